/*
 * Declares what an activity hosting a SlidingMenu exposes: three ways to set the view shown behind
 * the content, the menu itself, and calls that open or close it.
 */
package com.cynorex.dailytip.wedget.slidingmenu.app;

import android.view.View;
import android.view.ViewGroup;

import com.cynorex.dailytip.wedget.slidingmenu.SlidingMenu;

public interface SlidingActivityBase {

    void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams);

    void setBehindContentView(View view);

    void setBehindContentView(int layoutResID);

    SlidingMenu getSlidingMenu();

    void toggle();

    void showContent();

    void showMenu();

    void showSecondaryMenu();

    void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
}
