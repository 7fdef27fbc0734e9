/*
 * Base of the older Activity-based screens. It fetches the shared SoftApplication wrapper before
 * any hook runs, then leaves layout, views and listeners to subclasses. The shared helpers give
 * short toasts, the screen size in pixels and a string cache kept in preferences.
 */
package com.cynorex.dailytip.framework.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cynorex.dailytip.application.SoftApplication;
import com.cynorex.dailytip.utils.CacheSPUtil;

/**
 * Base of the older screens. onCreate runs the hooks in this order: setContentLayout (nothing
 * touches the window before it), dealLogicBeforeInitView, initView, initEventListener,
 * dealLogicAfterInitView. Clicks on views given this listener go to onClickEvent.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

	protected SoftApplication softApplication;
	protected boolean isLogin;
	protected boolean isAllowFullScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that every hook can use softApplication.
		softApplication = SoftApplication.getApp();
		setContentLayout();
		dealLogicBeforeInitView();
		initView();
		initEventListener();
		dealLogicAfterInitView();
	}

	public abstract void setContentLayout();

	public abstract void dealLogicBeforeInitView();

	public abstract void initView();

	public void initEventListener() {
	}

	public abstract void dealLogicAfterInitView();

	public abstract void onClickEvent(View view);

	@Override
	public void onClick(View view) {
		// Subclasses pass this activity as the click listener of their views and branch on the
		// view in onClickEvent.
		onClickEvent(view);
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public int getScreenWidth() {
		// Width in pixels for the current orientation, since the display metrics follow rotation.
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	/** Raw answers cached under their URL; "" when none is kept. */
	public String getCacheStr(String key) {
		return CacheSPUtil.getStringData(this, key, "");
	}

	public void setCacheStr(String key, String value) {
		// Stored under the key exactly as given, so saving a key again overwrites its value.
		CacheSPUtil.saveStringData(this, key, value);
	}
}
