/*
 * Holds a page's context and view. Subclasses create the view in initView and fill it in initData,
 * which is not called here.
 */
package com.cynorex.dailytip.framework.base;

import android.content.Context;
import android.view.View;

/**
 * A page of the older home screen; its view exists as soon as it is built.
 */
public abstract class BasePager {

	public Context context;
	public View view;

	public BasePager(Context context) {
		this.context = context;
		// initView runs before the subclass's own fields are set
		view = initView();
	}

	public abstract View initView();

	public abstract void initData();
}
