/*
 * Shows the about screen. After the views are bound, it sets the title and shows the running
 * version name from App.getCurrentVersion, and the back button just finishes the activity.
 */
package com.cynorex.dailytip.activity;

import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_aboutus)
public class AboutUsActivity extends BaseActivity {

	@ViewById(R.id.tvCommonTitleBarTitle)
	TextView tvBarTitle;
	@ViewById(R.id.tvVersionName)
	TextView tvVersionName;

	@AfterViews
	protected void initViews() {
		tvBarTitle.setText("关于我们");
		// If the version lookup failed, getCurrentVersion returns "", so only "version " is shown.
		tvVersionName.setText("version " + App_.getApp().getCurrentVersion());
	}

	@Click(R.id.back)
	protected void goback() {
		finish();
	}
}
