/*
 * Second step of resetting a password: the user sets a new password for the phone number verified
 * in step one. ForgetPass2Presenter reads the phone number, password and confirmation through the
 * getters, validates them, and reports through the show* and clear* callbacks. In "modifyPass"
 * mode the phone number comes from the signed-in account rather than the intent. On success in
 * that mode the stored account's password is also updated before the screen closes.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IForgetPass2View;
import com.cynorex.dailytip.model.entity.Account;
import com.cynorex.dailytip.presenter.ForgetPass2Presenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 重置密码页面
 */

@EActivity(R.layout.activity_forgetpass2)
public class ForgetPassTwoActivity extends BaseActivity implements IForgetPass2View {

    @ViewById(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;

    @ViewById(R.id.etPassword)
    EditText etPassword;

    @ViewById(R.id.etConfirmPass)
    EditText etConfirmPass;

    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvBarTitle;

    String from;
    /**
     * Comes from step one and is used only in "forgetPass" mode.
     */
    String phoneNumber;

    ForgetPass2Presenter presenter = new ForgetPass2Presenter(this);

    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;

    @AfterViews
    protected void initViews() {
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        from = getIntent().getStringExtra("from");
        tvBarTitle.setText("重置密码");
        if ("forgetPass".equals(from)) {
            tvPhoneNumber.setText(phoneNumber);
        }
        if ("modifyPass".equals(from)) {
            // Here the account's number is shown instead of the intent value.
            tvPhoneNumber.setText(App_.getApp().getAccount().phoneNumber);
        }
    }

    @Click(R.id.btnSubmitResetPass)
    protected void submitResetPass() {
        presenter.resetPass();
    }

    @Click(R.id.btnCancellResetPass)
    protected void cancellResetPass() {
        finish();
    }

    @Click(R.id.tvCommonTitleBarLeft)
    protected void goback() {

        // Step one finished itself, so going back means starting it again with the same mode; this
        // screen is not finished and stays beneath it.
        Intent intent = new Intent(ForgetPassTwoActivity.this, ForgetPassOneActivity_.class);
        intent.putExtra("from", from);
        startActivity(intent);
    }

    @Override
    public String getPhoneNumber() {
        // When from matches neither mode the result is "", which the presenter receives as an
        // empty phone number.
        String number = "";
        if ("forgetPass".equals(from)) {
            number = phoneNumber;
        }
        if ("modifyPass".equals(from)) {
            number = App_.getApp().getAccount().phoneNumber;
        }
        return number;
    }

    @Override
    public String getPassword() {
        // Leading and trailing spaces are removed, so "  abc " is validated, and saved, as "abc".
        return etPassword.getText().toString().trim();
    }

    @Override
    public String getConfirmPass() {
        return etConfirmPass.getText().toString().trim();
    }

    @Override
    public void clearPassword() {
        etPassword.setText("");
        etPassword.requestFocus();
    }

    @Override
    public void clearConfirmPass() {
        etConfirmPass.setText("");
        etConfirmPass.requestFocus();
    }

    @Override
    public void showPasswordIsNull() {
        showShortToast("密码不能为空");
        clearPassword();
    }

    @Override
    public void showConfirmPassIsNull() {
        showShortToast("确认密码不能为空");
        clearConfirmPass();
    }

    @Override
    public void showPassAndConfirmPassIsNotSame() {
        showShortToast("两次输入密码不一致");
        // On a mismatch only the confirmation is cleared; the first password is kept.
        clearConfirmPass();
    }

    @Override
    public void showPassFormIsWrong() {
        showShortToast("密码格式不正确");
        clearPassword();
    }

    @Override
    public void showResetPassSuccess() {
        showShortToast("重置密码成功");
        if ("modifyPass".equals(from)) {
            // The signed-in account keeps the new password for its next automatic login.
            Account account = App_.getApp().getAccount();
            // getPassword gives the trimmed text still in the password field.
            account.password = getPassword();
            App_.getApp().setAccount(account);
        }
        finish();
    }

    @Override
    public void showResetPassFailure() {
        showShortToast("修改失败，请检查网络或稍后重试");
    }

    @Override
    public void showConnectServerFailed() {
        // Uses the same message as a rejected reset.
        showShortToast("修改失败，请检查网络或稍后重试");
    }
}
