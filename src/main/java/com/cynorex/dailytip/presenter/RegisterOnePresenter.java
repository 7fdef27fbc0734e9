/*
 * Drives the first registration step. It validates the phone number, makes sure the number is not
 * yet registered, requests a verification code, and then checks the code the user typed before
 * opening the invite-code screen. Both entry points read their input from the view on each call
 * and repeat the phone checks, so the number can be edited between requesting and checking the
 * code. Each validation failure shows one message and clears only the field at fault.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IRegisterOneView;
import com.cynorex.dailytip.listener.OnCheckIsRegisterListener;
import com.cynorex.dailytip.listener.OnCheckVerifyNumberListener;
import com.cynorex.dailytip.listener.OnGetVerifyNumberListerner;
import com.cynorex.dailytip.model.bizimpl.AccountBiz;
import com.cynorex.dailytip.model.bizs.IAccountBiz;
import com.cynorex.dailytip.utils.StringUtils;
import com.cynorex.dailytip.utils.VerifyCheck;

public class RegisterOnePresenter {
    private static final String TAG = RegisterOnePresenter.class
            .getSimpleName();

    private IRegisterOneView registerOneView;
    private IAccountBiz accountBiz;

    public RegisterOnePresenter(IRegisterOneView registerOneView) {
        this.registerOneView = registerOneView;
        accountBiz = new AccountBiz();
    }

    /**
     * Checks run blank first, then format, so a blank number never reaches VerifyCheck. Only a
     * well-formed number causes a network call, and the code is requested only after
     * checkIsRegister answers isNotRegister.
     */
    public void getVerifyCode() {
        final String phoneNumber = registerOneView.getPhoneNumber();

        if (StringUtils.isBlank(phoneNumber)) {
            registerOneView.showPhoneNumberIsNull();
            registerOneView.clearPhoneNumber();
        } else if (!VerifyCheck.isMobilePhoneVerify(phoneNumber)) {
            registerOneView.showIsNotAPhoneNumber();
            registerOneView.clearPhoneNumber();
        } else {
            // 确保手机号未被注册,再获取验证码
            accountBiz.checkIsRegister(phoneNumber,
                    new OnCheckIsRegisterListener() {

                        @Override
                        public void isRegister() {
                            // An already registered number gets a message, and no code is
                            // requested.
                            registerOneView.showIsAlreadyRegisted();
                        }

                        @Override
                        public void isNotRegister() {
                            accountBiz
                                    .getVerifyNumber(
                                            phoneNumber,
                                            new OnGetVerifyNumberListerner() {

                                                @Override
                                                public void onSuccess() {
                                                    registerOneView
                                                            .showMessageIsSendToYou();

                                                }

                                                // A failed request for the code shows nothing to the
                                                // user.
                                                @Override
                                                public void onFailue() {

                                                }

                                                @Override
                                                public void onConnectServerFailed() {
                                                    registerOneView
                                                            .showConnectServerFailed();

                                                }
                                            });
                        }

                        @Override
                        public void connectServerFailed() {
                            registerOneView.showConnectServerFailed();

                        }

                    });
        }
    }

    /**
     * The phone number is checked again because it is read again here. The code must be non-blank
     * and exactly four characters long: for example, "123" or "12345" clears the field with
     * showIsNotAVerifyCode and never reaches the server.
     */
    public void checkVerifyCode() {
        final String vCode = registerOneView.getVerifyCode();
        final String phoneNumber = registerOneView.getPhoneNumber();
        if (StringUtils.isBlank(phoneNumber)) {
            registerOneView.showPhoneNumberIsNull();
            registerOneView.clearPhoneNumber();
        } else if (!VerifyCheck.isMobilePhoneVerify(phoneNumber)) {
            registerOneView.showIsNotAPhoneNumber();
            registerOneView.clearPhoneNumber();
        } else if (StringUtils.isBlank(vCode)) {
            registerOneView.showVerifyCodeIsNull();
            registerOneView.clearVerifyCode();
        } else if (vCode.length() != 4) {
            registerOneView.showIsNotAVerifyCode();
            registerOneView.clearVerifyCode();
        } else {
            // 验证码验证正确进入下一步
            accountBiz.checkVerifyNumber(phoneNumber, vCode,
                    new OnCheckVerifyNumberListener() {
                        @Override
                        public void isRight() {
                            // Only a code the server confirms moves the user on to the next step.
                            registerOneView.toFillInvitedCodeActivity();
                        }

                        @Override
                        public void isWrong() {
                            // A wrong code from the server shows the same message as a malformed
                            // one, but leaves the field as typed.
                            registerOneView.showIsNotAVerifyCode();
                        }

                        @Override
                        public void onConnectServerFailed() {
                            registerOneView.showConnectServerFailed();
                        }
                    });
        }
    }

}
