/*
 * Implements IAccountBiz by sending each account request through a new UserApi instance and
 * handling the reply in an anonymous AsyncHttpResponseHandler. Every onSuccess decodes the body to
 * a String, parses it with GsonUtil into a response class, and branches on errCode, where "0"
 * counts as success. Every onFailure goes straight to the listener's connection-failure callback.
 * Of the eleven methods, only login, relogin and register write into the Account taken from the
 * app object. bindNewDevice later reads userId from that Account, so it depends on one of those
 * having run first. Results reach callers only through the listeners, because every method returns
 * void.
 */
package com.cynorex.dailytip.model.bizimpl;

import android.util.Log;

import com.cynorex.dailytip.App;
import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.http.api.UserApi;
import com.cynorex.dailytip.listener.OnAddRelationShipListener;
import com.cynorex.dailytip.listener.OnBindNewDeviceListener;
import com.cynorex.dailytip.listener.OnCheckInviteCodeListener;
import com.cynorex.dailytip.listener.OnCheckIsRegisterListener;
import com.cynorex.dailytip.listener.OnCheckVerifyNumberListener;
import com.cynorex.dailytip.listener.OnGetVerifyNumberListerner;
import com.cynorex.dailytip.listener.OnLoginListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.listener.OnRegisterListener;
import com.cynorex.dailytip.model.bizs.IAccountBiz;
import com.cynorex.dailytip.model.entity.Account;
import com.cynorex.dailytip.model.responseentity.BaseResponse;
import com.cynorex.dailytip.model.responseentity.CheckInviteCodeResponse;
import com.cynorex.dailytip.model.responseentity.RegisterResponse;
import com.cynorex.dailytip.utils.GsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 账号相关的业务
 */
public class AccountBiz implements IAccountBiz {
    /**
     * 登入
     * @param phoneNumber
     * @param password
     * @param onLoginListener
     */
    @Override
    public void login(final String phoneNumber,final String password,final  String deviceId,final OnLoginListener onLoginListener) {
        // The call returns at once and the handler runs when the server answers, so Account fields
        // are only updated by the time a listener callback fires.
        new UserApi().login(phoneNumber, password, deviceId,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decodes the body with the platform default charset.
                String result = new String(bytes);
                // RegisterResponse carries errCode, userId, refreshToken, userIdentityId and
                // isRegister, and login, relogin, checkIsRegister and register all parse into it.
                RegisterResponse response = GsonUtil.jsonToBean(result, RegisterResponse.class);
                // Logs errCode at error level under the tag AccoutBiz for every reply, successful
                // or not.
                Log.e("AccoutBiz","用户登录结果为："+response.errCode);
                // The branches below modify this fetched Account in place, so any field a branch
                // does not assign keeps the value it already held.
                Account account = App_.getApp().getAccount();
                // errCode is compared as a string, and putting the literal first means a null
                // errCode falls to the else branch instead of throwing.
                if ("0".equals(response.errCode)) {
                    account.phoneNumber = phoneNumber;
                    account.password = password;
                    account.userId = response.userId;
                    account.refreshToken = response.refreshToken;
                    account.userIdentityId = response.userIdentityId;
                    account.isLogin = true;
                    // setAccount runs before loginSuccess. Keep that order if the callback reads
                    // the account back from the app object.
                    App_.getApp().setAccount(account);
                    onLoginListener.loginSuccess(account);
                } else if ("3900".equals(response.errCode)) {
                    account.phoneNumber = phoneNumber;
                    account.password = password;
                    account.userId = response.userId;
                    account.refreshToken = response.refreshToken;
                    account.userIdentityId = response.userIdentityId;
                    account.isLogin = false;
                    // This branch and the 3800 branch save through App.getApp(), while the other
                    // branches use App_.getApp().
                    App.getApp().setAccount(account);
                    onLoginListener.boundByOtherDevice(account);
                } else if ("3800".equals(response.errCode)) {
                    // Replaces the fetched Account with a new one that carries only isLogin false,
                    // so the phone number, password and tokens are not kept.
                    account = new Account();
                    account.isLogin = false;
                    App.getApp().setAccount(account);
                    onLoginListener.accountIsFrozen(account);
                } else {
                    // Any other errCode keeps the fetched Account's fields but clears isLogin and
                    // saves it; loginFailed gets no account argument.
                    account.isLogin = false;
                    App_.getApp().setAccount(account);
                    onLoginListener.loginFailed();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The async-http library calls this on transport errors and on non-2xx statuses,
                // and the Account is left unchanged in that case.
                onLoginListener.connectServerFailed();
            }
        });
    }

    /**
     * 检查手机号码是没有注册
     * @param phoneNumber
     * @param onCheckIsRegisterListener
     */
    @Override
    public void checkIsRegister(String phoneNumber, final OnCheckIsRegisterListener onCheckIsRegisterListener) {
        // Both a non-zero errCode and isRegister false lead to isNotRegister, so a server-side
        // error is reported to the listener the same way as an unregistered number.
        new UserApi().isRegister(phoneNumber, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                RegisterResponse response = GsonUtil.jsonToBean(result, RegisterResponse.class);
                if ("0".equals(response.errCode) && response.isRegister) {
                    onCheckIsRegisterListener.isRegister();
                } else {
                    onCheckIsRegisterListener.isNotRegister();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onCheckIsRegisterListener.connectServerFailed();
            }
        });
    }

    /**
     * 用户重新登陆
     * @param refreshToken
     * @param onLoginListener
     */
    @Override
    public void relogin(String refreshToken, final OnLoginListener onLoginListener) {
        // Sends the refresh token passed in plus the device id read from getDeviceId_2; no phone
        // number or password is sent.
        new UserApi().reLogin(refreshToken, App_.getApp().getDeviceId_2(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                RegisterResponse response = GsonUtil.jsonToBean(result, RegisterResponse.class);
                Account account = App_.getApp().getAccount();
                // Success updates only userId, refreshToken and isLogin. userIdentityId keeps its
                // earlier value, whereas the 3900 branch overwrites it.
                if("0".equals(response.errCode)) {
                    account.userId = response.userId;
                    account.refreshToken = response.refreshToken;
                    account.isLogin = true;
                    App_.getApp().setAccount(account);
                    onLoginListener.loginSuccess(account);
                } else if("3800".equals(response.errCode)) {
                    // The fresh Account goes only to accountIsFrozen, and no setAccount call is
                    // made in this branch.
                    account = new Account();
                    account.isLogin = false;
                    onLoginListener.accountIsFrozen(account);
                } else if("3900".equals(response.errCode)) {
                    // Same handling as login's 3900 branch, apart from the phone number and
                    // password, which are not touched.
                    account.userId = response.userId;
                    account.refreshToken = response.refreshToken;
                    account.userIdentityId = response.userIdentityId;
                    account.isLogin = false;
                    App.getApp().setAccount(account);
                    onLoginListener.boundByOtherDevice(account);
                } else {
                    // Other codes leave the Account unchanged and unsaved.
                    onLoginListener.loginFailed();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onLoginListener.connectServerFailed();
            }
        });
    }

    /**
     * 向服务器发送验证码，并检验其是否正确、
     * @param verifyCode
     * @param onCheckVerifyNumberListener
     */
    @Override
    public void checkVerifyNumber(String phoneNumber, String verifyCode, final OnCheckVerifyNumberListener onCheckVerifyNumberListener) {
        // Sends the phone number with the code. Only errCode "0" means a match, and every other
        // code is reported as isWrong.
        new UserApi().isVericationCodeRight(phoneNumber, verifyCode, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                BaseResponse baseResponse = GsonUtil.jsonToBean(json, BaseResponse.class);
                if ("0".equals(baseResponse.errCode)) {
                    onCheckVerifyNumberListener.isRight();
                } else {
                    onCheckVerifyNumberListener.isWrong();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onCheckVerifyNumberListener.onConnectServerFailed();
            }
        });
    }

    /**
     * Requests a verification code for the phone number. errCode "0" goes to onSuccess and any
     * other code to onFailue, and the Account is not touched.
     */
    @Override
    public void getVerifyNumber(String phoneNumber, final OnGetVerifyNumberListerner onGetVerifyNumberListerner) {
        new UserApi().getVerifyCode(phoneNumber, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                BaseResponse baseResponse = GsonUtil.jsonToBean(result, BaseResponse.class);
                if ("0".equals(baseResponse.errCode)) {
                    onGetVerifyNumberListerner.onSuccess();
                } else {
                    onGetVerifyNumberListerner.onFailue();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onGetVerifyNumberListerner.onConnectServerFailed();
            }
        });
    }

    @Override
    public void checkInvitedCode(String invitedCode, final OnCheckInviteCodeListener onCheckInviteCodeListener) {
        new UserApi().verifyInvitedCode(invitedCode, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                CheckInviteCodeResponse checkInviteCodeResponse = GsonUtil.jsonToBean(json, CheckInviteCodeResponse.class);
                // Valid only when errCode is "0" and the boolean data field is true. For example,
                // errCode "0" with data false is reported as isNotAInviteCode.
                if ("0".equals(checkInviteCodeResponse.errCode)&&checkInviteCodeResponse.data) {
                    onCheckInviteCodeListener.isAInviteCode();
                } else {
                    onCheckInviteCodeListener.isNotAInviteCode();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onCheckInviteCodeListener.conntectServerFailed();
            }
        });
    }

    @Override
    public void addRelationShip(String relationId, int relation, final OnAddRelationShipListener onAddRelationShipListener) {
        // relationId and the int relation are passed on to UserApi unchanged, and the outcome
        // depends only on whether errCode is "0".
        new UserApi().addUserRelationship(relationId, relation, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                BaseResponse baseResponse = GsonUtil.jsonToBean(json, BaseResponse.class);
                if ("0".equals(baseResponse.errCode)) {
                    onAddRelationShipListener.addRelationShipSucess();
                } else {
                    onAddRelationShipListener.addRelationShipFailure();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onAddRelationShipListener.connectServerFailed();
            }
        });
    }

    /**
     * 退出登陆的操作
     * @param onPostActionListener
     */
    @Override
    public void logout(final OnPostActionListener onPostActionListener) {
        // Gets the device id through App_.getInstance() rather than getApp(). The stored Account,
        // including isLogin, is not changed whatever the result.
        new UserApi().logout(App_.getInstance().getDeviceId_2(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String result = new String(bytes);
                BaseResponse response = GsonUtil.jsonToBean(result, BaseResponse.class);
                if ("0".equals(response.errCode)) {
                    onPostActionListener.postActionSuccess();
                } else {
                    onPostActionListener.postActionFailed();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onPostActionListener.connectServerFailed();
            }
        });
    }

    /**
     * 用户注册
     * @param phoneNumber
     * @param password
     * @param onRegisterListener
     */
    @Override
    public void register(final String phoneNumber,final String password,String inviteCode, String deviceId,final OnRegisterListener onRegisterListener) {
        // UserApi.register takes inviteCode first, which differs from this method's parameter
        // order, so take care when editing the arguments.
        new UserApi().register(inviteCode, phoneNumber, password,deviceId, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                RegisterResponse registerResponse = GsonUtil.jsonToBean(json, RegisterResponse.class);
                Account account = App_.getApp().getAccount();
                if ("0".equals(registerResponse.errCode)) {
                    account.phoneNumber = phoneNumber;
                    account.password = password;
                    account.refreshToken = registerResponse.refreshToken;
                    account.userId = registerResponse.userId;
                    account.userIdentityId = registerResponse.userIdentityId;
                    // isLogin stays false after a successful registration, so registering alone
                    // does not mark the account as logged in.
                    account.isLogin = false;
                    App_.getApp().setAccount(account);
                    onRegisterListener.registerSucess(account);
                } else {
                    // On failure the Account is neither modified nor saved.
                    onRegisterListener.registerFailure();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onRegisterListener.connectServerFailed();
            }
        });
    }

    /**
     * 绑定新设备
     */
    @Override
    public void bindNewDevice(final OnBindNewDeviceListener onBindNewDeviceListener) {
        // Reads userId from the app's Account at call time, so a prior login, relogin or register
        // must have stored it; the device id comes from getDeviceId_2.
        new UserApi().requestBindNewDevice(App_.getApp().getAccount().userId, App_.getApp().getDeviceId_2(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                BaseResponse baseResponse = GsonUtil.jsonToBean(json, BaseResponse.class);
                if ("0".equals(baseResponse.errCode)) {
                    onBindNewDeviceListener.bindNewDeviceSuccess();
                } else {
                    onBindNewDeviceListener.bindNewDeviceFailure();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onBindNewDeviceListener.connectServerFailure();
            }
        });
    }

    /**
     * 重置用户密码
     * @param password
     */
    @Override
    public void resetPassword(String phoneNumber, String password, String deviceId, final OnPostActionListener onPostActionListener) {
        // deviceId comes from the caller here, whereas relogin, logout and bindNewDevice read
        // getDeviceId_2 themselves. The stored Account's password is not updated on success.
        new UserApi().resetPassword(phoneNumber, password, deviceId,new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                BaseResponse baseResponse = GsonUtil.jsonToBean(json, BaseResponse.class);
                if ("0".equals(baseResponse.errCode)) {
                    onPostActionListener.postActionSuccess();
                } else {
                    onPostActionListener.postActionFailed();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onPostActionListener.connectServerFailed();
            }
        });
    }
}
