/*
 * Gives older code one application-like object backed by App_. getApp returns a cached wrapper and
 * rebuilds it whenever App_.getApp() is not the object it wraps. User info is refreshed from App's
 * account on every read. Writes push only the VIP-expired flag back to that account.
 */
package com.cynorex.dailytip.application;

import android.content.Context;
import android.content.ContextWrapper;

import com.cynorex.dailytip.App;
import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.entity.UserInfo;
import com.cynorex.dailytip.model.entity.Account;

import de.greenrobot.daoexample.DaoSession;

/**
 * The older screens' application object: not an Application, but a facade over the one application
 * (App_), sharing its database session and its account.
 */
public class SoftApplication extends ContextWrapper {

	private static SoftApplication instance;
	private UserInfo userInfo = new UserInfo();

	private SoftApplication(Context base) {
		super(base);
	}

	public static SoftApplication getApp() {
		// The comparison is by identity, so a different App_ object gets a fresh wrapper, and the
		// UserInfo kept in the old one is dropped.
		if (instance == null || instance.getBaseContext() != App_.getApp()) {
			instance = new SoftApplication(App_.getApp());
		}
		return instance;
	}

	public static DaoSession getDaoSession(Context context) {
		return App.getDaoSession(context);
	}

	/** The account fields come from App's account; the others are kept here. Never null. */
	public UserInfo getUserInfo() {
		Account account = App_.getApp().getAccount();
		// The same UserInfo object is overwritten and returned on every call, so a caller holding
		// it sees later changes.
		userInfo.userId = account.userId;
		userInfo.phoneNumber = account.phoneNumber;
		userInfo.password = account.password;
		userInfo.refreshToken = account.refreshToken;
		userInfo.userIdentityId = account.userIdentityId;
		userInfo.isVipDead = account.isVipDead;
		return userInfo;
	}

	/** The callers store the account fields in the config preferences themselves. */
	public void setUserInfo(UserInfo userInfo) {
		// Only isVipDead reaches the account. The account fields of the given object are
		// overwritten by the next getUserInfo.
		this.userInfo = userInfo;
		App_.getApp().getAccount().isVipDead = userInfo.isVipDead;
	}

	public void updateUserInfo(UserInfo userInfo) {
		setUserInfo(userInfo);
	}

	public String getAppVersionName() {
		return App_.getApp().getCurrentVersion();
	}
}
