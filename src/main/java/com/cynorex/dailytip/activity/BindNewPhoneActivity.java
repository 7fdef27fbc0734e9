/*
 * Screen for binding the account to a new device with a verification code. Requesting a code
 * starts a 60 s countdown on the button and asks BindNewPhonePresenter to send the code. Pressing
 * bind lets the presenter read the code through getVerifyCodeText and report back through the show
 * callbacks, which show toasts or a success dialog.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IBindNewPhoneView;
import com.cynorex.dailytip.presenter.BindNewPhonePresenter;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_bind_new_phone)
public class BindNewPhoneActivity extends BaseActivity implements IBindNewPhoneView {
    @ViewById(R.id.btnGetVerifyCode)
    Button btnGetVerifyCode;
    @ViewById(R.id.tvCommonTitleBarTitle)
    TextView tvBarTitle;
    @ViewById(R.id.btnBindNewPhone)
    Button btnBindNewPhone;
    @ViewById(R.id.etVerifyCode)
    EditText etVerifyCode;
    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;

    private static final String TAG = BindNewPhoneActivity.class
            .getSimpleName();
    /**
     * Counts down on the request button. While running, the button is grey, not clickable and
     * shows whole seconds left (42000 ms left shows "42秒后重新获取"); on finish its text, green
     * background and clickability return.
     */
    class TimeCount extends CountDownTimer
    {
        public TimeCount(long millisInFuture,long countDownInterval)
        {
            super(millisInFuture,countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish()
        {//计时完毕时触发
            btnGetVerifyCode.setText("点击获取验证码");
            btnGetVerifyCode.setClickable(true);
            btnGetVerifyCode.setBackgroundResource(R.drawable.title_green_bg);
        }
        @Override
        public void onTick(long millisUntilFinished)
        {//计时过程显示
            btnGetVerifyCode.setClickable(false);
            btnGetVerifyCode.setBackgroundResource(R.drawable.huise_bg);
            btnGetVerifyCode.setText(millisUntilFinished /1000+"秒后重新获取");
        }
    }
    /**
     * 60000 ms in total, ticking every 1000 ms; each activity instance has its own timer.
     */
    private TimeCount timeCount = new TimeCount(60000, 1000);

    private BindNewPhonePresenter presenter = new BindNewPhonePresenter(this);

    @AfterViews
    protected void initViews() {
        tvBarTitle.setText("绑定新设备");
    }

    @Click(R.id.btnGetVerifyCode)
    protected void getVerifyCode(){
        // The countdown starts before the request is made and runs whether or not sending
        // succeeds.
        timeCount.start();
        presenter.getVerifyCode();
    }

    @Click(R.id.back)
    protected void goback(){
        finish();
    }

    @Click(R.id.btnBindNewPhone)
    protected void bindNewPhone(){
        presenter.bindNewDevice();
    }

    @Override
    public String getVerifyCodeText() {
        // Trimmed, so a code made only of spaces comes back empty.
        return etVerifyCode.getText().toString().trim();
    }

    @Override
    public void clearVerifyCode() {
        // Clears the field and puts focus back so a new code can be typed straight away.
        etVerifyCode.setText("");
        etVerifyCode.requestFocus();
    }

    @Override
    public void showVerifyCodeIsNull() {
        showShortToast("验证码不能为空！");
    }

    @Override
    public void showVerifyCodeIsWrong() {
        showShortToast("验证码错误,请输入正确的验证码！");
    }

    @Override
    public void showBindNewDeviceSuccess() {
        // Pressing OK opens the login screen, since the dialog tells the user to log in again
        // after binding.
        SweetAlertDialog dialog=new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText("提示")
                .setContentText("绑定新设备成功，请重新登陆")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        startActivity(new Intent(BindNewPhoneActivity.this,LoginActivity_.class));
                    }
                });
        dialog.show();
    }

    @Override
    public void showBindNewDeviceFailure() {
        showShortToast("绑定新设备失败，请稍后重试！");
    }

    @Override
    public void showVerifyCodeIsSend() {
        showShortToast("验证码已发送，请注意查收！");
    }

    @Override
    public void showConnectServerFailed() {
        showShortToast(connectServerFailed);
    }

}
