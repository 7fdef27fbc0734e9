/*
 * First step of resetting a password: the user enters a phone number and a verification code, and
 * ForgetPassOnePresenter validates them and calls back the show*, clear* and toForgetPass2Activity
 * methods. The "from" extra selects the mode: "forgetPass" titles the page for recovery, while
 * "modifyPass" fills in the signed-in account's phone number and locks the field. Only after the
 * presenter reports that a code was sent does the 60-second TimeCount disable the request button
 * and count down, restoring it at the end. The phone number and mode are passed on to
 * ForgetPassTwoActivity_.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IForgetPass1View;
import com.cynorex.dailytip.presenter.ForgetPassOnePresenter;
import com.cynorex.dailytip.wedget.ClearEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * 收取验证码找会密码的一步
 */

@EActivity(R.layout.activity_forgetpass1)
public class ForgetPassOneActivity extends BaseActivity implements IForgetPass1View {

    @ViewById(R.id.etPhoneNumber)
    ClearEditText etPhoneNumber;

    @ViewById(R.id.btnGetVerifyCode)
    Button btnGetVerifyCode;

    @ViewById(R.id.etVerifyCode)
    EditText etVerifyCode;

    @ViewById(R.id.btnNextStep)
    Button btnNextStep;

    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvBarTitle;

    /**
     * If from matches neither mode, no title is set and the phone field stays editable.
     */
    String from;

    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;

    //    倒计时器
    private TimeCount time = new TimeCount(60000, 1000);

    private ForgetPassOnePresenter presenter = new ForgetPassOnePresenter(this);

    @AfterViews
    protected void initViews() {

        from = getIntent().getStringExtra("from");
        if ("forgetPass".equals(from)) {
            tvBarTitle.setText("找回密码");
        }
        if ("modifyPass".equals(from)) {
            tvBarTitle.setText("修改密码");

            // Reads the phone number from the current account, so this mode expects a signed-in
            // account.
            etPhoneNumber.setText(App_.getApp().getAccount().phoneNumber);
//                etPhoneNumber须为ClearEditText
            etPhoneNumber.setEditable(false);

        }
    }

    @Click(R.id.btnGetVerifyCode)
    protected void requestGetVerifyCode() {
        // The countdown blocks repeat requests by making this button unclickable until onFinish.
        presenter.getVerifyCode();
    }

    @Click(R.id.btnNextStep)
    protected void nexeStep() {
        presenter.checkVerifyCode();
    }

    @Click(R.id.tvCommonTitleBarLeft)
    protected void goback() {
        finish();
    }

    @Override
    public void toForgetPass2Activity() {
        Intent intent = new Intent(ForgetPassOneActivity.this, ForgetPassTwoActivity_.class);
        intent.putExtra("phoneNumber", getPhoneNumber());
        // The mode travels on so step two knows where its phone number comes from.
        intent.putExtra("from", from);
        startActivity(intent);
        // Finishing removes this step from the stack; step two's back button starts a new one with
        // the same mode.
        finish();
    }

    @Override
    public String getPhoneNumber() {
        // In "modifyPass" mode this returns the prefilled account number, because the field is not
        // editable.
        return etPhoneNumber.getText().toString().trim();
    }

    @Override
    public String getVerifyCode() {
        return etVerifyCode.getText().toString().trim();
    }

    @Override
    public void clearPhoneNumber() {
        etPhoneNumber.setText("");
        etPhoneNumber.requestFocus();
    }

    @Override
    public void clearVerifyCode() {
        etVerifyCode.setText("");
        etVerifyCode.requestFocus();
    }

    @Override
    public void showPhoneNumberIsNull() {
        showShortToast("手机号不能为空");
        // Each error message also clears the wrong field and moves focus to it, so the user
        // retypes only that value.
        clearPhoneNumber();
    }

    @Override
    public void showVerifyCodeIsNull() {
        showShortToast("验证码不能为空");
        clearVerifyCode();
    }

    @Override
    public void showIsNotAPhoneNumber() {
        showShortToast("手机号格式不正确，请填写正确的手机号");
        clearPhoneNumber();
    }

    @Override
    public void showIsNotAVerifyCode() {
        showShortToast("验证码不正确，请填写正确的验证码");
        clearVerifyCode();
    }

    @Override
    public void showIsNotRegisted() {
        showShortToast("此帐号不存在，请先注册");
    }

    @Override
    public void showMessageIsSendToYou() {
        // The timer starts only on the presenter's confirmation, so a failed request leaves the
        // button usable.
        time.start();
        showShortToast("验证码已发送，请注意查收");
    }

    @Override
    public void showConnectServerFailed() {
        showShortToast(connectServerFailed);
    }

    //修改验证按钮操作
    class TimeCount extends CountDownTimer {
        /**
         * Built with 60000 ms in total and one tick per 1000 ms.
         */
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Puts back the original label, clickability and green background so a new code can be
            // requested.
            btnGetVerifyCode.setText("点击获取验证码");
            btnGetVerifyCode.setClickable(true);
            btnGetVerifyCode.setBackgroundResource(R.drawable.title_green_bg);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Applied again on every tick, so the button is disabled from the first tick onward.
            btnGetVerifyCode.setClickable(false);
            btnGetVerifyCode.setBackgroundResource(R.drawable.huise_bg);
            // Integer division drops the remainder: 59400 ms left shows as 59.
            btnGetVerifyCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }
    }
}
