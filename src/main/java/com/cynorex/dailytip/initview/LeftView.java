/*
 * Provides the left sliding-menu panel with four buttons. Each click hides the menu, records which
 * entry was chosen, and asks the hosting HomeActivity to switch pages. Separately, the host can
 * call swithButtonBg to highlight the active entry. AndroidAnnotations generates a subclass that
 * inflates the layout and binds the button fields, so the buttons are unset during the
 * constructor.
 */
package com.cynorex.dailytip.initview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.HomeActivity;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.constants.LeftMenu;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.slidingmenu_left)
public class LeftView extends LinearLayout {

	/**
	 * Cast from the constructor argument; any Context that is not a BaseActivity throws
	 * ClassCastException at construction, and the click handlers further require it to be a
	 * HomeActivity.
	 */
	private final BaseActivity context;
	
	/**
	 * Stays null until the first click, so getCurrentSelected can return null.
	 */
	private LeftMenu currentSelected;
	
	@ViewById(R.id.coups)
	Button coups;
	
	@ViewById(R.id.learns)
	Button learns;
	
	@ViewById(R.id.hots)
	Button hots;
	
	@ViewById(R.id.feedback)
	Button feedback;

	public LeftView(Context context) {
		super(context);
		this.context = (BaseActivity) context;
	}

	@Click(R.id.coups)
	public void enterCoups(View view) {
		// The menu is hidden before the page switch, so the new page is shown with the content in
		// front.
		isShow();
		currentSelected = LeftMenu.COUP;
		((HomeActivity)context).switchPager(currentSelected);
	}
	
	@Click(R.id.learns)
	public void enterLearns(View view) {
		isShow();
		currentSelected = LeftMenu.LEARN;
		((HomeActivity)context).switchPager(currentSelected);
	}
	
	@Click(R.id.hots)
	public void enterHots(View view) {
		isShow();
		currentSelected = LeftMenu.HOT;
		((HomeActivity)context).switchPager(currentSelected);
	}
	
	@Click(R.id.feedback)
	public void enterFeedBack(View view) {
		isShow();
		currentSelected = LeftMenu.FEEDBACK;
		((HomeActivity)context).switchPager(currentSelected);
	}
	
	public LeftMenu getCurrentSelected() {
		return currentSelected;
	}
	
	/**
	 * Gives the selected background to exactly one button and a transparent one to the other
	 * three. It does not change currentSelected, so the caller keeps the highlight and the
	 * selection in step. Passing null throws NullPointerException in the switch.
	 */
	public void swithButtonBg(LeftMenu currentMenu) {
		switch (currentMenu) {
		case COUP:
			coups.setBackgroundResource(R.drawable.reside_selected_bg);
			learns.setBackgroundResource(R.drawable.trans_bg);
			hots.setBackgroundResource(R.drawable.trans_bg);
			feedback.setBackgroundResource(R.drawable.trans_bg);
			break;
		case LEARN:
			coups.setBackgroundResource(R.drawable.trans_bg);
			learns.setBackgroundResource(R.drawable.reside_selected_bg);
			hots.setBackgroundResource(R.drawable.trans_bg);
			feedback.setBackgroundResource(R.drawable.trans_bg);
			break;
		case HOT:
			coups.setBackgroundResource(R.drawable.trans_bg);
			learns.setBackgroundResource(R.drawable.trans_bg);
			hots.setBackgroundResource(R.drawable.reside_selected_bg);
			feedback.setBackgroundResource(R.drawable.trans_bg);
			break;
		case FEEDBACK:
			coups.setBackgroundResource(R.drawable.trans_bg);
			learns.setBackgroundResource(R.drawable.trans_bg);
			hots.setBackgroundResource(R.drawable.trans_bg);
			feedback.setBackgroundResource(R.drawable.reside_selected_bg);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Despite its name, this closes the menu: when the shared SlidingMenuView's menu is open, it
	 * shows the content; otherwise it does nothing.
	 */
	public void isShow() {
		if (SlidingMenuView.instance().slidingMenu.isMenuShowing()) {
			SlidingMenuView.instance().slidingMenu.showContent();
		}
	}
}
