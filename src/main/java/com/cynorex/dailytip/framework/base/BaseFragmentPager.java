/*
 * Adds four things to BasePager: a tag, the child page shown now, a key hook that consumes nothing
 * by default and an empty destroy hook. It can also finish the host activity.
 */
package com.cynorex.dailytip.framework.base;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;

/**
 * A top-level page of the older home screen, living inside its host activity.
 */
public abstract class BaseFragmentPager extends BasePager {

	public String tag;

	public BaseFragmentPager(Context context) {
		super(context);
	}

	/** The child page shown now, null for a page without children. */
	public abstract BasePager getCurrentPager();

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	protected void onDestroy() {
	}

	public void finish() {
		((Activity) context).finish();
	}
}
