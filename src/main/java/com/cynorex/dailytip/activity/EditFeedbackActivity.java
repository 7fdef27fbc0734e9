/*
 * Collects free-text feedback and sends it through a presenter that holds this activity as its
 * view. initViews sets up the title bar and gives the text field focus, with a listener that opens
 * the soft keyboard when the field gains focus and hides it when focus is lost. The send button
 * calls the presenter, which can read the trimmed text through getFeedbackContent and answer
 * through the toast methods or showFeedbackSuccess. The layout is the same one
 * EditHandNoteActivity uses, which is why the field's id is etHandNote.
 */
package com.cynorex.dailytip.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IEditFeedbackView;
import com.cynorex.dailytip.presenter.EditFeedbackPresenter;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 
 * @description 用户反馈页面
 */
@EActivity(R.layout.activity_edit_handnote)
public class EditFeedbackActivity extends BaseActivity implements
		IEditFeedbackView {

	private static final String TAG = EditFeedbackActivity.class
			.getSimpleName();

	@ViewById(R.id.tvCommonTitleBarTitle)
	TextView tvBarTitle;
	@ViewById(R.id.tvCommonTitleBarRight)
	TextView tvBarRight;
	@ViewById(R.id.etHandNote)
	EditText etFeedbackContent;
	
	@StringRes(R.string.connect_server_failed)
	String connectServerFailed;

	@SystemService
	InputMethodManager imm;

	EditFeedbackPresenter presenter = new EditFeedbackPresenter(this);

	@AfterViews
	protected void initViews() {
		tvBarTitle.setText("意见反馈");

		tvBarRight.setVisibility(View.VISIBLE);
		tvBarRight.setText("发送");

		etFeedbackContent.setFocusable(true);
		etFeedbackContent.setFocusableInTouchMode(true);
		etFeedbackContent.requestFocus();
		etFeedbackContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// toggleSoftInput flips the keyboard's current state rather than forcing it
					// open, while hiding on focus loss uses the field's window token.
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					imm.hideSoftInputFromWindow(
							etFeedbackContent.getWindowToken(), 0);
				}
			}
		});
		// With select-all on focus, text already in the field is selected whenever it gains focus
		// again, so typing replaces it.
		etFeedbackContent.setSelectAllOnFocus(true);
	}

	@Click(R.id.back)
	protected void goback() {
		finish();
	}

	@Click(R.id.tvCommonTitleBarRight)
	protected void submitFeedback() {
		presenter.submitFeedback();
	}

	@Override
	public String getFeedbackContent() {
		// Trimmed, so input made only of spaces comes back as an empty string.
		return etFeedbackContent.getText().toString().trim();
	}

	@Override
	public void clearFeedbackContent() {
		etFeedbackContent.setText("");
		etFeedbackContent.requestFocus();
	}

	@Override
	public void showFeedbackSuccess() {

		// 2：成功样式的对话框
		final SweetAlertDialog dialog = new SweetAlertDialog(this, 2);

		dialog.setTitleText("反馈成功");
		dialog.setContentText("感谢您宝贵的意见，您的意见是我们不断进步的动力!我们会尽快处理并与您联系:)");
		dialog.setConfirmText("完成");
		// Not cancelable, so back presses and taps outside do not close it; only the confirm
		// button dismisses it and then closes the page.
		dialog.setCancelable(false);
		dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				dialog.dismiss();
				finish();
			}
		});
		dialog.show();
		// The field is cleared as soon as the dialog is shown, not when the user confirms it.
		etFeedbackContent.setText("");
	}

	@Override
	public void showEditSomething() {
		showShortToast("写点什么吧！");
	}

	@Override
	public void showFeedbackFailure() {
		showShortToast("提交失败，请稍后重试");
	}

	@Override
	public void showConnectServerFailed() {
		showShortToast(connectServerFailed);
	}

}
