/*
 * Builds the two-sided sliding menu of the home activity and keeps it in a shared instance, so the
 * menu views can reach it later.
 */
package com.cynorex.dailytip.initview;

import com.cynorex.dailytip.activity.HomeActivity;
import com.cynorex.dailytip.wedget.slidingmenu.SlidingMenu;

/**
 * Builds the home screen's sliding menu and keeps it for the menu views.
 */
public class SlidingMenuView {
	private static SlidingMenuView instance;
	/**
	 * Stays null until initSlidingMenuView has run.
	 */
	public SlidingMenu slidingMenu;

	public static SlidingMenuView instance() {
		if (instance == null) {
			instance = new SlidingMenuView();
		}
		return instance;
	}

	/**
	 * Each call builds a new menu and replaces the one kept before. The left view is the primary
	 * menu, the right view is the secondary one, and the menu is attached to the activity last.
	 */
	public SlidingMenu initSlidingMenuView(HomeActivity activity, LeftView leftView, RightView rightView) {
		slidingMenu = new SlidingMenu(activity);
		slidingMenu.setMenu(leftView);
		slidingMenu.setSecondaryMenu(rightView);
		slidingMenu.attachToActivity(activity);
		return slidingMenu;
	}
}
