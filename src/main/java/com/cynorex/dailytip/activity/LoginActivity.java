/*
 * Login screen acting as the view for LoginPresenter. The presenter reads the trimmed phone and
 * password through the getters and reports each outcome through a show callback: a validation
 * toast, a device-binding dialog, a frozen-account alert or navigation. Binding flows chain
 * together: confirming the warning calls bindNewDevice, and OK on the success dialog calls login
 * again. The back button uses a press-twice-within-3000 ms rule to end the process.
 */
package com.cynorex.dailytip.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.ILoginView;
import com.cynorex.dailytip.presenter.LoginPresenter;
import com.cynorex.dailytip.utils.IOSAlertUtil;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class LoginActivity extends BaseActivity implements ILoginView
{
    private static final String TAG = LoginActivity.class.getSimpleName();
    private double back_pressed;
    @ViewById(R.id.btn_login)
    Button btnLogin;
    @ViewById(R.id.btn_register)
    Button btnRegister;
    @ViewById(R.id.btn_forget_pass)
    Button btnForgetPass;
    @ViewById(R.id.btn_stroll)
    Button btnStroll;
    @ViewById(R.id.login_phone)
    EditText etPhoneNumber;
    @ViewById(R.id.login_pass)
    EditText etPassword;
    @ViewById(R.id.rlLoginBar)
    RelativeLayout rlLoginBar;
    private LoginPresenter presenter = new LoginPresenter(this);

    @AfterViews
    protected void initEditText()
    {
        // The phone field is made focusable in touch mode like the password field, so requestFocus
        // in the clear methods can move focus to either field.
        etPhoneNumber.setFocusable(true);
        etPhoneNumber.setFocusableInTouchMode(true);
        etPassword.setFocusableInTouchMode(true);

    }

    @Click(R.id.btn_login)
    protected void login()
    {
        // The button starts with the registration check rather than login itself; the presenter
        // decides what follows.
        presenter.checkIsRegister();
    }

    @Click(R.id.btn_forget_pass)
    protected void toForgetPass1Activity()
    {
        Intent intent = new Intent(LoginActivity.this,
                ForgetPassOneActivity_.class);
        intent.putExtra("from", "forgetPass");
        startActivity(intent);
    }

    @Click(R.id.btn_register)
    protected void toRegisterActivity()
    {

        Intent intent = new Intent(LoginActivity.this, RegisterOneActivity_.class);

        startActivity(intent);
    }

    @Override
    public boolean isSupportSlide()
    {
        return false;
    }

    @Override
    public String getPhoneNumber()
    {
        // Both getters trim, so a value made only of spaces reaches the presenter as an empty
        // string.
        return etPhoneNumber.getText().toString().trim();
    }

    @Override
    public String getPassword()
    {
        return etPassword.getText().toString().trim();
    }

    @Override
    public void clearPhoneNumber()
    {
        // Clearing a field also moves focus to it so the user can retype at once.
        etPhoneNumber.setText("");
        etPhoneNumber.requestFocus();
    }

    @Override
    public void clearPassword()
    {
        etPassword.setText("");
        etPassword.requestFocus();
    }

    /**
     * Also bound to the stroll button. finish() removes the login screen, so back from the next
     * screen does not return here.
     */
    @Override
    @Click(R.id.btn_stroll)
    public void toMainActivity()
    {
        Intent intent = new Intent(LoginActivity.this,
                RecommendTopicsActivity_.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void showLoginFailed()
    {
        showShortToast("用户名或密码错误！");

    }

    @Override
    public void showConnectServerFailed()
    {
        showShortToast("网络连接失败！");

    }

    @Override
    public void showPasswordIsNull()
    {
        showShortToast("密码不能为空！");
    }

    @Override
    public void showPhoneNumberIsNull()
    {
        showShortToast("用户名不能为空！");
    }

    @Override
    public void showIsNotAPhoneNumber()
    {
        showShortToast("用户名格式不正确！");
    }

    @Override
    public void showBoundByOtherDialog()
    {
        // Declared final so the confirm listener can dismiss this same dialog before the presenter
        // starts the rebinding.
        final SweetAlertDialog dialog = new SweetAlertDialog(this,
                SweetAlertDialog.WARNING_TYPE);

        dialog.setTitleText("提示").setCancelText("取消").setConfirmText("绑定此设备")
                .setContentText("您的帐号已被另一台设备绑定，如果想要继续在此设备上登录，需要重新绑定该设备，确定绑定该设备吗？")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog)
                    {
                        dialog.dismissWithAnimation();
                        presenter.bindNewDevice();

                    }
                }).setCancelable(true);
        dialog.show();

    }

    @Override
    public void showAccountIsFrozen()
    {

        // Sets the accoutIsFrozen flag inherited from BaseActivity before the alert is shown.
        accoutIsFrozen = true;
        IOSAlertUtil.createAlertDialog(LoginActivity.this, "帐号被冻结",
                "如有任何疑问，请联系我们。\n电话：(8610)55501234\nQQ号：123456789",
                new String[] { "电话咨询", "QQ咨询" }, new OnItemClickListener()
                {

                    @Override
                    public void onItemClick(Object o, int position)
                    {
                        // Position 0 is the first option (phone) and position 1 the second (QQ),
                        // matching the order of the string array.
                        if (position == 0)
                        {
                            // 拨打电话
                            baseActivityPresenter.callPhone();

                        }
                        if (position == 1)
                        {
                            // 复制qq
                            baseActivityPresenter.clipQQ();
                            showLongToast("QQ号码已复制到粘贴板");

                        }
                    }
                }).setCancelable(false).show();

    }

    @Override
    public void showBoundNewDeviceSuccess()
    {
        new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)

        .setTitleText("绑定此设备成功")
                .setConfirmText("OK")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog)
                    {
                        // After a successful binding, OK retries the login through the presenter.
                        presenter.login();

                    }
                }).show();

    }

    @Override
    public void showBoundNewDeviceFailure()
    {
        new SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                .setTitleText("绑定此设备失败，请检查网络或稍后重试").setConfirmText("OK").show();

    }

    @Override
    public void toBindNewPhoneActivity()
    {
        startActivity(new Intent(LoginActivity.this,
                BindNewPhoneActivity_.class));

    }

    @Override
    public String toString()
    {
        return super.toString();
    }

    @Override
    public void showIsNotRegister()
    {
        showShortToast("用户名不存在！");

    }

    @Override
    public Activity getActivity()
    {
        return this;
    }

    @Override
    public void showClipQQDone()
    {
        showShortToast("QQ号码已复制到粘贴板");

    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onBackPressed()
    {
        // The same double-press rule as HomeActivity: a second press within 3000 ms of the last
        // stored press quits the app and the process, while any other press shows the toast. Every
        // press that reaches this point updates back_pressed.
        if (back_pressed + 3000 > System.currentTimeMillis())
        {
            finish();
            super.onBackPressed();
            App_.getApp().quit();
            System.exit(0);
        } else
        {
            showCustomToast(getString(R.string.press_again_exit));
        }
        back_pressed = System.currentTimeMillis();

    }
}
