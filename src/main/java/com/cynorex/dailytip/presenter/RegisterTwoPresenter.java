/*
 * Completes registration with the password step. It validates the password pair and registers the
 * phone number, password, invite code and App_.getApp().getDeviceId_2() through accountBiz. It
 * then logs in with the same credentials and opens the recommend-subscribe screen. After
 * registration succeeds, it also sends the stored push token to the server, apart from the login.
 * The phone number and invite code are read from the view without checks here.
 */
package com.cynorex.dailytip.presenter;

import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.iview.IRegisterTwoView;
import com.cynorex.dailytip.listener.OnLoginListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.listener.OnRegisterListener;
import com.cynorex.dailytip.model.bizimpl.AccountBiz;
import com.cynorex.dailytip.model.bizimpl.MessageBiz;
import com.cynorex.dailytip.model.bizs.IAccountBiz;
import com.cynorex.dailytip.model.bizs.IMessageBiz;
import com.cynorex.dailytip.model.entity.Account;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.StringUtils;
import com.cynorex.dailytip.utils.VerifyCheck;

public class RegisterTwoPresenter {
    private static final String TAG = RegisterTwoPresenter.class
            .getSimpleName();

    private IRegisterTwoView registerTwoView;
    private IMessageBiz messageBiz;
    private IAccountBiz accountBiz;

    public RegisterTwoPresenter(IRegisterTwoView registerTwoView) {
        this.registerTwoView = registerTwoView;
        messageBiz = new MessageBiz();
        accountBiz = new AccountBiz();
    }

    /**
     * Checks run in this order: blank password, blank confirmation, password format, then
     * equality. For example, password "abc" with confirmation "" stops at the blank-confirmation
     * check and clears only that field, whatever VerifyCheck says of "abc".
     */
    public void register() {
        final String phoneNumber = registerTwoView.getPhoneNumber();
        final String inviteCode = registerTwoView.getInviteCode();
        final String password = registerTwoView.getPassword();
        String confirmPassword = registerTwoView.getConfirmPass();
        if (StringUtils.isBlank(password)) {
            registerTwoView.showPasswordIsNull();
            registerTwoView.clearPassword();
        } else if (StringUtils.isBlank(confirmPassword)) {
            registerTwoView.showConfirmPassIsNull();
            registerTwoView.clearConfirmPass();
        } else if (!VerifyCheck.isPasswordVerify(password)) {
            registerTwoView.showPassWordIsNotFormat();
            registerTwoView.clearPassword();
        } else if (!(password.equals(confirmPassword))) {
            registerTwoView.showTwoPassWordIsNotSame();
            registerTwoView.clearConfirmPass();
        } else {
            accountBiz.register(phoneNumber, password, inviteCode, App_
                    .getApp().getDeviceId_2(), new OnRegisterListener() {
                @Override
                public void registerSucess(Account account) {
                    // The success message is shown, and the token is sent, before the automatic
                    // login is started.
                    registerTwoView.showRegisterSuccess();

                    // 发送JPushToken到服务器
                    sendJPushTokenToServer();

                    // 注册成功后,自动登陆
                    accountBiz.login(phoneNumber, password, App_.getApp()
                            .getDeviceId_2(), new OnLoginListener() {

                        @Override
                        public void loginSuccess(Account user) {
                            // Only a successful login moves on. A plain login failure or a frozen
                            // account leaves the user on this screen with the registration success
                            // already shown.
                            registerTwoView.toRecommendSubscribeActivity();

                        }

                        @Override
                        public void loginFailed() {
                        }

                        @Override
                        public void boundByOtherDevice(Account user) {
                            // The login uses the same getDeviceId_2 value that was sent with the
                            // registration.
                            registerTwoView.showBoundByOtherDevice();

                        }

                        @Override
                        public void accountIsFrozen(Account user) {

                        }

                        @Override
                        public void connectServerFailed() {
                            registerTwoView.showConnectServerFailed();
                        }
                    });
                }

                @Override
                public void registerFailure() {
                    registerTwoView.showRegisterFailure();
                }

                @Override
                public void connectServerFailed() {
                    registerTwoView.showConnectServerFailed();
                }
            });

        }
    }

    /**
     * Does nothing when the jpushToken stored in ConfigSPUtil is blank. On success it saves
     * isSendJPushTokenToServer as true; both failure callbacks only log and leave that flag as it
     * was.
     */
    public void sendJPushTokenToServer() {
        String jPushToken = ConfigSPUtil.getStringData("jpushToken", "");
        if (!StringUtils.isBlank(jPushToken)) {
            messageBiz.sentPushTokenToServer(jPushToken,
                    new OnPostActionListener() {

                        @Override
                        public void postActionSuccess() {
                            Log.e(TAG, "发送JPushToken到服务器后台成功！");
                            ConfigSPUtil.saveBooleanData(
                                    "isSendJPushTokenToServer", true);

                        }

                        @Override
                        public void postActionFailed() {
                            Log.e(TAG, "发送JPushToken到服务器后台失败！");

                        }

                        @Override
                        public void connectServerFailed() {
                            Log.e(TAG, "发送JPushToken到服务器后台时网络异常！");

                        }
                    });

        }
    }

}
