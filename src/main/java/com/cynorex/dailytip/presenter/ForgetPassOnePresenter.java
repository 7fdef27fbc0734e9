/*
 * Drives the first step of password recovery: sending a verification code to a phone number and
 * checking the code the user types. Sending first asks the server whether the number is registered
 * and requests a code only if it is, so the two account calls are chained inside callbacks.
 * Checking repeats the phone checks, then requires a code of exactly four characters before asking
 * the server, and on a match moves to the screen that sets the new password.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IForgetPass1View;
import com.cynorex.dailytip.listener.OnCheckIsRegisterListener;
import com.cynorex.dailytip.listener.OnCheckVerifyNumberListener;
import com.cynorex.dailytip.listener.OnGetVerifyNumberListerner;
import com.cynorex.dailytip.model.bizimpl.AccountBiz;
import com.cynorex.dailytip.model.bizs.IAccountBiz;
import com.cynorex.dailytip.utils.StringUtils;
import com.cynorex.dailytip.utils.VerifyCheck;

public class ForgetPassOnePresenter {
	private static final String TAG = ForgetPassOnePresenter.class
			.getSimpleName();
	private IForgetPass1View forgetPass1View;
	private IAccountBiz accountBiz;
	public ForgetPassOnePresenter(IForgetPass1View forgetPass1View) {
		this.forgetPass1View = forgetPass1View;
		accountBiz = new AccountBiz();
	}
	
	public void getVerifyCode(){
		// Declared final so the nested callback can reuse the same number for the code request.
		final String phoneNumber = forgetPass1View.getPhoneNumber();
		if(StringUtils.isBlank(phoneNumber)){
			forgetPass1View.showPhoneNumberIsNull();
			forgetPass1View.clearPhoneNumber();
		}else{
			if(!VerifyCheck.isMobilePhoneVerify(phoneNumber)){
				forgetPass1View.showIsNotAPhoneNumber();
				forgetPass1View.clearPhoneNumber();
			}else{
				// The registration check gates the request, so an unregistered number never leads
				// to a code being sent.
				accountBiz.checkIsRegister(phoneNumber, new OnCheckIsRegisterListener() {
					
					@Override
					public void isRegister() {
						//已经注册，获取验证码
						accountBiz.getVerifyNumber(phoneNumber, new OnGetVerifyNumberListerner() {
							
							@Override
							public void onSuccess() {
								forgetPass1View.showMessageIsSendToYou();
							}
							
							@Override
							public void onFailue() {
								
							}
							
							@Override
							public void onConnectServerFailed() {
								forgetPass1View.showConnectServerFailed();
							}
						});
					}
					
					@Override
					public void isNotRegister() {
						//未注册,提示注册
						forgetPass1View.showIsNotRegisted();
					}
					
					@Override
					public void connectServerFailed() {
						//连接失败
						forgetPass1View.showConnectServerFailed();
					}
				});
			}
		}
	}
	
	/**
	 * The phone number is validated before the code, so with both fields wrong only the phone
	 * error is shown.
	 */
	public void checkVerifyCode(){
		String verifyCodeString = forgetPass1View.getVerifyCode();
		String phoneNumber = forgetPass1View.getPhoneNumber();
		
		if(StringUtils.isBlank(phoneNumber)){
			forgetPass1View.showPhoneNumberIsNull();
			forgetPass1View.clearPhoneNumber();
		}else{
			if(!VerifyCheck.isMobilePhoneVerify(phoneNumber)){
				forgetPass1View.showIsNotAPhoneNumber();
				forgetPass1View.clearPhoneNumber();
			}else{
				if(StringUtils.isBlank(verifyCodeString)){
					forgetPass1View.showVerifyCodeIsNull();
					forgetPass1View.clearVerifyCode();
				}else{
					// Only the length is checked locally: "1234" and "abcd" both reach the server,
					// while "123" is rejected here and cleared.
					if(verifyCodeString.length() != 4){
						forgetPass1View.showIsNotAVerifyCode();
						forgetPass1View.clearVerifyCode();
					}else{
						//验证，跳到设置密码的activity
						accountBiz.checkVerifyNumber(phoneNumber, verifyCodeString, new OnCheckVerifyNumberListener() {
							
							@Override
							public void isRight() {
								//验证码正确，跳转到重置密码activity
								forgetPass1View.toForgetPass2Activity();
							}
							
							// A server rejection shows the same message as a bad length but leaves
							// the typed code in place.
							@Override
							public void isWrong() {
								//验证码错误
								forgetPass1View.showIsNotAVerifyCode();
							}
							
							@Override
							public void onConnectServerFailed() {
								forgetPass1View.showConnectServerFailed();
							}
						});
					}
				}
			}
		}
			
	}
}
