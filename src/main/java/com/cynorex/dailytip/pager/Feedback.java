/*
 * Shows a text box and a submit button. The entry is sent through UserAPI.submitFeedback only when
 * AppUtils reports a network. A successful reply shows a non-cancelable success dialog and clears
 * the box. Confirming the dialog switches the home fragment back to pager 0. There are no child
 * pagers and nothing to preload, so initData is empty and getCurrentPager returns null.
 */
package com.cynorex.dailytip.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.HomeActivity;
import com.cynorex.dailytip.framework.base.BaseFragmentPager;
import com.cynorex.dailytip.framework.base.BasePager;
import com.cynorex.dailytip.framework.http.UserAPI;
import com.cynorex.dailytip.utils.AppUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

@SuppressLint("ShowToast")
public class Feedback extends BaseFragmentPager {
	protected static final String tag = "Feedback";
	private EditText feedback_et;
	private Button feedback_bt;

	public Feedback(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		view = View.inflate(context, R.layout.layout_feedback, null);
		feedback_et = (EditText) view.findViewById(R.id.feedback_et);
		feedback_bt = (Button) view.findViewById(R.id.feedback_bt);

		feedback_bt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a network the click does nothing at all, and no message is shown.
				if (AppUtils.isNetWork(context)) {
					submitFeedback();
				}
			}
		});
		feedback_et.setSelectAllOnFocus(true);
		return view;
	}

	@Override
	public void initData() {

	}

	private void submitFeedback() {
		UserAPI mUserAPI = new UserAPI(context);
		// Leading and trailing whitespace is trimmed before the entry is sent.
		String content = feedback_et.getText().toString().trim();
		mUserAPI.submitFeedback(tm.getDeviceId(), content,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						Log.i(tag, "*-*-*-*返回请求返回值-*-*-*" + result);
						// Focus is cleared before the dialog appears.
						feedback_et.clearFocus();
						final SweetAlertDialog dialog = new SweetAlertDialog(
								context, SweetAlertDialog.SUCCESS_TYPE);

						dialog.setTitleText("反馈成功");
						dialog.setContentText("感谢您宝贵的意见，您的意见是我们不断进步的动力!我们会尽快处理并与您联系:)");
						dialog.setConfirmText("完成");
						// Not cancelable, so the only way out is the confirm button, which also
						// navigates.
						dialog.setCancelable(false);
						dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								((HomeActivity) context).getHomeFragment()
										.switchPager(0);
								dialog.dismiss();
							}
						});
						dialog.show();
						// The box is cleared as soon as the dialog is shown, not when the user
						// confirms.
						feedback_et.setText("");

					}

					// On failure there is no dialog and no reset, so the typed text stays in the
					// box.
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {

					}
				});
	}

	@Override
	public BasePager getCurrentPager() {
		return null;
	}

}
