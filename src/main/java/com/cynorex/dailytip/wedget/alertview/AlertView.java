/*
 * Builds an alert or action sheet out of plain views and lays it over the activity's content
 * frame. The constructor lays out everything once: a dimming root, a content container placed by
 * style, a white panel holding an optional header, and buttons. show adds the root to the frame
 * and dismiss takes it off, with optional enter and exit animations chosen by gravity. Any button
 * reports its position to the listener and then dismisses. isShowing, which checks whether the
 * root has a parent, keeps repeated show and dismiss calls harmless.
 */
package com.cynorex.dailytip.wedget.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * iOS-style alert or action sheet laid over the activity's content. Items are numbered from 0
 * (destructive ones first, then the others); the cancel button reports -1.
 */
public class AlertView {
	public enum Style {
		ActionSheet, Alert, AlertCenter
	}

	/**
	 * Position reported for the cancel button, kept apart from item positions, which start at 0.
	 */
	private static final int CANCEL_POSITION = -1;
	private final Context context;
	private final OnItemClickListener onItemClickListener;
	/**
	 * The content frame the overlay is added to, not the whole window decor. The cast means the
	 * context must be an Activity.
	 */
	private final ViewGroup decorView;
	private final FrameLayout rootView;
	private final LinearLayout contentContainer;
	/**
	 * BOTTOM for an action sheet and CENTER otherwise. show and dismiss pass it on to pick the
	 * animations.
	 */
	private final int gravity;
	private final float density;
	/**
	 * The panel that holds the header and, unless the buttons sit side by side, the buttons.
	 * addExtView inserts into it.
	 */
	private final LinearLayout body;
	/**
	 * Index at which an extra view goes in body: just after the header when there is a title or
	 * message, otherwise first.
	 */
	private final int extIndex;
	/**
	 * True only while an exit animation runs, so a second dismiss does not start another one.
	 */
	private boolean dismissing;

	public AlertView(String title, String msg, String cancel, String[] destructive, String[] others, Context context,
			Style style, OnItemClickListener onItemClickListener) {
		this.context = context;
		this.onItemClickListener = onItemClickListener;
		density = context.getResources().getDisplayMetrics().density;
		decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
		rootView = new FrameLayout(context);
		rootView.setBackgroundColor(0x60000000);
		// A clickable root takes every touch outside the box, so the screen underneath cannot be
		// touched while the box shows.
		rootView.setClickable(true);
		contentContainer = new LinearLayout(context);
		contentContainer.setOrientation(LinearLayout.VERTICAL);
		// Being clickable makes the box take its own touches, so taps on it do not reach the
		// root's cancel listener.
		contentContainer.setClickable(true);
		boolean sheet = style == Style.ActionSheet;
		gravity = sheet ? Gravity.BOTTOM : Gravity.CENTER;
		// A sheet spans the width with a 10dp margin all round; an alert or centred alert is 270dp
		// wide.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(sheet ? ViewGroup.LayoutParams.MATCH_PARENT : dp(270),
				ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
		int margin = sheet ? dp(10) : 0;
		lp.setMargins(margin, margin, margin, margin);
		rootView.addView(contentContainer, lp);

		List<String> items = new ArrayList<>();
		int destructiveCount = destructive == null ? 0 : destructive.length;
		// Destructive labels go first so their positions are 0 to destructiveCount − 1. For
		// example, one destructive and two others give positions 0, 1 and 2.
		if (destructive != null) items.addAll(Arrays.asList(destructive));
		if (others != null) items.addAll(Arrays.asList(others));

		LinearLayout panel = panel(LinearLayout.VERTICAL);
		body = panel;
		extIndex = title != null || msg != null ? 1 : 0;
		if (title != null || msg != null) {
			LinearLayout header = new LinearLayout(context);
			header.setOrientation(LinearLayout.VERTICAL);
			if (title != null) header.addView(text(title, Color.BLACK, 17, true));
			if (msg != null) header.addView(text(msg, Color.DKGRAY, 14, false));
			panel.addView(header);
		}
		// Two buttons of an alert sit side by side, cancel on the left.
		boolean horizontal = style == Style.Alert && items.size() + (cancel == null ? 0 : 1) == 2;
		// In the vertical case the buttons go straight into the main panel under the header.
		LinearLayout buttons = horizontal ? panel(LinearLayout.HORIZONTAL) : panel;
		if (horizontal) panel.addView(buttons);
		// In a row, cancel is added before the items so it stands on the left.
		if (cancel != null && horizontal) addButton(buttons, cancel, CANCEL_POSITION, false, horizontal);
		for (int i = 0; i < items.size(); i++) {
			addButton(buttons, items.get(i), i, i < destructiveCount, horizontal);
		}
		contentContainer.addView(panel);
		// Outside a row, cancel always comes last. A sheet gives it its own panel 8dp below the
		// main one, and an alert puts it at the end of the button list.
		if (cancel != null && !horizontal) {
			if (sheet) {
				LinearLayout cancelPanel = panel(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				cancelLp.topMargin = dp(8);
				contentContainer.addView(cancelPanel, cancelLp);
				addButton(cancelPanel, cancel, CANCEL_POSITION, false, false);
			} else {
				addButton(buttons, cancel, CANCEL_POSITION, false, false);
			}
		}
	}

	private int dp(int value) {
		return (int) (value * density);
	}

	/** A rounded white box whose children are parted by thin grey lines. */
	private LinearLayout panel(int orientation) {
		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(orientation);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.WHITE);
		background.setCornerRadius(dp(8));
		panel.setBackgroundDrawable(background);
		GradientDrawable divider = new GradientDrawable();
		divider.setColor(Color.LTGRAY);
		divider.setSize(1, 1);
		panel.setDividerDrawable(divider);
		panel.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
		return panel;
	}

	private TextView text(String s, int color, int sizeSp, boolean bold) {
		TextView textView = new TextView(context);
		textView.setText(s);
		textView.setTextColor(color);
		textView.setTextSize(sizeSp);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(dp(12), dp(10), dp(12), dp(10));
		if (bold) textView.setTypeface(Typeface.DEFAULT_BOLD);
		return textView;
	}

	private void addButton(LinearLayout parent, String label, final int position, boolean destructive, boolean horizontal) {
		// Destructive labels are red and the rest blue. Only cancel is bold, since bold is keyed
		// to the cancel position.
		TextView button = text(label, destructive ? 0xFFFF3B30 : 0xFF007AFF, 17, position == CANCEL_POSITION);
		button.setMinHeight(dp(44));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener hears the click before dismiss starts, and it may be null.
				if (onItemClickListener != null) onItemClickListener.onItemClick(AlertView.this, position);
				dismiss();
			}
		});
		// In a row each button has width 0 with weight 1, so the buttons share the row equally.
		parent.addView(button, horizontal ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
				: new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** With cancelable set, a touch outside the box dismisses it. */
	public AlertView setCancelable(boolean cancelable) {
		// Passing null drops any earlier outside-touch listener.
		rootView.setOnClickListener(cancelable ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		} : null);
		// Setting a click listener to null also clears clickable, so it is set back to keep
		// touches from reaching the screen below.
		rootView.setClickable(true);
		return this;
	}

	/** Lifts the box by this many pixels, e.g. above the soft keyboard. */
	public void setMarginBottom(int marginBottom) {
		// Assumes the layout params set in the constructor, which are FrameLayout ones.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentContainer.getLayoutParams();
		lp.bottomMargin = marginBottom;
		contentContainer.setLayoutParams(lp);
	}

	/** Puts a view, e.g. an input field, between the message and the buttons. */
	public void addExtView(View extView) {
		// Each call inserts at the same index, so a later extra view sits above an earlier one.
		body.addView(extView, extIndex);
	}

	public boolean isShowing() {
		return rootView.getParent() != null;
	}

	public void show() {
		if (isShowing()) return;
		decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		int anim = AlertAnimateUtil.getAnimationResource(gravity, true);
		// A value of -1 from the helper means no enter animation, and the box just appears.
		if (anim != -1) contentContainer.startAnimation(AnimationUtils.loadAnimation(context, anim));
	}

	public void dismiss() {
		if (dismissing || !isShowing()) return;
		int anim = AlertAnimateUtil.getAnimationResource(gravity, false);
		// With no exit animation the root is removed at once, and dismissing is never set.
		if (anim == -1) {
			decorView.removeView(rootView);
			return;
		}
		dismissing = true;
		Animation out = AnimationUtils.loadAnimation(context, anim);
		out.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Removal is posted so it runs after the animation callback returns, rather than
				// changing the hierarchy from inside it. The flag clears only once the root is
				// gone.
				decorView.post(new Runnable() {
					@Override
					public void run() {
						decorView.removeView(rootView);
						dismissing = false;
					}
				});
			}
		});
		contentContainer.startAnimation(out);
	}
}
