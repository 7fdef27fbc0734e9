/*
 * Base for a page object built from a context and a Subscribe, which creates its root view once in
 * the constructor.
 */
package com.cynorex.dailytip.base;

import android.content.Context;
import android.view.View;

import com.cynorex.dailytip.model.entity.Subscribe;

public abstract class BaseItemPager {

	public View view;
	public Context context;
	public Subscribe subscribe;

	public BaseItemPager(Context context, Subscribe subscribe) {
		super();
		this.context = context;
		this.subscribe = subscribe;
		// initView runs here, after context and subscribe are set, so implementations can use
		// those two fields.
		this.view = initView();
	}

	public View getRootView() {
		return view;
	}

	public abstract void onRefresh();

	public abstract View initView();

	public abstract void initData();
}
