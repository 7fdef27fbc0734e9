/*
 * Places left and right menus behind a content view and slides the content aside to uncover one.
 * attachToActivity moves the activity's root view into this layout, above any menus already added.
 * addBehind keeps menus below the content when it already exists. A single showing value records
 * which of content, left menu or right menu is open, and an intercepted tap on the visible strip
 * of content closes the menu.
 */
package com.cynorex.dailytip.wedget.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Left and right menus lying behind the content view; showing a menu slides the content aside.
 */
public class SlidingMenu extends FrameLayout {
	private static final int CONTENT = 0, MENU = 1, SECONDARY_MENU = 2;
	/** Width of content left visible beside an open menu. */
	private final int offset;
	private View menu, secondaryMenu, content;
	/**
	 * Which of CONTENT, MENU or SECONDARY_MENU is open. The is...Showing methods and toggle read
	 * it.
	 */
	private int showing = CONTENT;

	public SlidingMenu(Context context) {
		super(context);
		offset = (int) (60 * context.getResources().getDisplayMetrics().density);
	}

	public void setMenu(View view) {
		menu = addBehind(view, false);
	}

	public void setSecondaryMenu(View view) {
		secondaryMenu = addBehind(view, true);
	}

	private View addBehind(View view, boolean right) {
		LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The left menu stops short of the right edge and the right menu starts past the left
		// edge, so neither spreads under the content strip left beside it.
		if (right) lp.leftMargin = offset; else lp.rightMargin = offset;
		view.setVisibility(INVISIBLE);
		// Inserting at the content's index puts a menu under the content, whether the menu is set
		// before or after attaching.
		addView(view, content == null ? getChildCount() : indexOfChild(content), lp);
		return view;
	}

	/** Moves the activity's content view above the menus and puts this layout in its place. */
	public void attachToActivity(Activity activity) {
		ViewGroup frame = (ViewGroup) activity.findViewById(android.R.id.content);
		// Takes the first child of the activity's content frame as the content. attachToActivity
		// must be called once, after setContentView.
		content = frame.getChildAt(0);
		frame.removeView(content);
		addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		frame.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return showing == MENU;
	}

	public boolean isSecondaryMenuShowing() {
		return showing == SECONDARY_MENU;
	}

	public void showMenu() {
		show(MENU);
	}

	public void showSecondaryMenu() {
		show(SECONDARY_MENU);
	}

	public void showContent() {
		show(CONTENT);
	}

	public void toggle() {
		// Toggling from either open menu returns to content; from content it always opens the left
		// menu.
		show(showing == CONTENT ? MENU : CONTENT);
	}

	private void show(int which) {
		showing = which;
		// Menus are not hidden when going back to content, so the open one stays in view while the
		// content slides over it.
		if (which != CONTENT) {
			if (menu != null) menu.setVisibility(which == MENU ? VISIBLE : INVISIBLE);
			if (secondaryMenu != null) secondaryMenu.setVisibility(which == SECONDARY_MENU ? VISIBLE : INVISIBLE);
		}
		// The content slides until only the strip remains in view. With width 1080 and a strip of
		// 180 it moves 900 pixels right for the left menu, or 900 left for the right menu.
		int distance = getWidth() - offset;
		content.animate().translationX(which == MENU ? distance : which == SECONDARY_MENU ? -distance : 0).setDuration(250);
	}

	/** A touch on the content strip beside an open menu closes the menu. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The content's bounds are shifted by its translation to find where it sits on screen now.
		// Intercepting the down there takes the gesture from the content and closes the menu.
		if (showing != CONTENT && ev.getAction() == MotionEvent.ACTION_DOWN
				&& ev.getX() >= content.getLeft() + content.getTranslationX()
				&& ev.getX() <= content.getRight() + content.getTranslationX()) {
			showContent();
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
