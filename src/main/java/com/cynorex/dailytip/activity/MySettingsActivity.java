/*
 * Builds the personal settings screen. It reads the auto-login and skip-uninterested flags from
 * ConfigSPUtil before the views exist, shows them on two switches, and writes each switch change
 * back under the same key before broadcasting refreshTipList. Row clicks open confirm dialogs or
 * other screens: clearing the cache wipes data through DataCleanManager and resets the size label,
 * the help dialog dials or copies a contact number, and logout may notify the server, then opens
 * the login screen and blanks the stored credentials. The cache size shown is computed once, after
 * the views are set up.
 */
package com.cynorex.dailytip.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.http.UserAPI;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.DataCleanManager;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.wedget.UISwitchButton;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

import org.apache.http.Header;

/**
 * 我的设置Activity
 */
@SuppressLint("NewApi")
public class MySettingsActivity extends BaseActivity {

	private Button my_center_title_btn_left;
	private TextView my_center_title_text;

	private RelativeLayout clean_cache, usinghelp, feedback, about_us;
	private UISwitchButton setting_auto_login, setting_uninterested;
	private Button logout;

	private TextView setting_huancun;
	/**
	 * Holds the last parsed logout reply; it is written only from the requestLogout success
	 * callback.
	 */
	private BaseResponse baseResponse;

	/**
	 * Both flags are loaded in dealLogicBeforeInitView and are only used to give the switches
	 * their starting state in initView, so that method must have run first.
	 */
	private boolean auto_login;
	private boolean filter_uninterested;

	/**
	 * 请求退出登陆
	 */
	protected void requestLogout() {
		// "phone" is the telephony service name; the device id read from it is the logout call's
		// only argument besides the handler.
		TelephonyManager tm = (TelephonyManager) getSystemService("phone");
		UserAPI mUserAPI = new UserAPI(this);
		// The callback runs after the request completes, and by then the activity may already be
		// finished, since the logout dialog calls finish() right after starting this request.
		mUserAPI.logout(tm.getDeviceId(), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				System.out.println("requestLogout:::::>>" + result);
				baseResponse = GsonUtil.jsonToBean(result, BaseResponse.class);
				// Only errCode "0" counts as success and ends the analytics profile session; any
				// other code, and any transport failure below, is only logged, and the user sees
				// no message.
				if (baseResponse.errCode.equals("0")) {
					System.out
							.println("我的设置-----》退出请求成功");
					// 友盟
					MobclickAgent.onProfileSignOff();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				System.out.println("我的设置-----》退出请求失败");
			}
		});
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_settings);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Both default to true when the key is absent, so a fresh install shows both switches on.
		auto_login = ConfigSPUtil.getBooleanData("auto_login",
				true);
		filter_uninterested = ConfigSPUtil.getBooleanData(
				"filter_uninterested", true);
	}

	@Override
	public void initView() {
		my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
		my_center_title_text = (TextView) findViewById(R.id.tvCommonTitleBarTitle);

		clean_cache = (RelativeLayout) findViewById(R.id.clean_cache);
		usinghelp = (RelativeLayout) findViewById(R.id.usinghelp);
		feedback = (RelativeLayout) findViewById(R.id.feedback);
		about_us = (RelativeLayout) findViewById(R.id.about_us);
		logout = (Button) findViewById(R.id.logout);

		setting_huancun = (TextView) findViewById(R.id.setting_huancun);
		setting_auto_login = (UISwitchButton) findViewById(R.id.swithAutoLogin);
		setting_uninterested = (UISwitchButton) findViewById(R.id.switchSkipUnlikes);
		// 设置开关的初始状态
		setting_auto_login.setChecked(auto_login);
		setting_uninterested.setChecked(filter_uninterested);
	}

	@Override
	public void initEventListener() {
		clean_cache.setOnClickListener(this);
		usinghelp.setOnClickListener(this);
		feedback.setOnClickListener(this);
		about_us.setOnClickListener(this);
		logout.setOnClickListener(this);
		my_center_title_btn_left.setOnClickListener(this);

		// Each switch gets its own listener that saves the new state under its key and then
		// broadcasts refreshTipList.
		AutoLoginListener autoLoginListener = new AutoLoginListener();
		setting_auto_login.setOnCheckedChangeListener(autoLoginListener);
		FilterUnInterestedListener filterUnInterestedListener = new FilterUnInterestedListener();
		setting_uninterested.setOnCheckedChangeListener(filterUnInterestedListener);
	}

	@Override
	public void dealLogicAfterInitView() {
		// The cache label is filled here, once; after that it only changes when cleanCache sets it
		// to 0KB.
		my_center_title_text.setText("个人设置");
		// 获取设置大小
		setting_huancun.setText(getCacheSize());
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.clean_cache:
			// Only the first button ("清理", position 0) runs cleanCache; any other position does
			// nothing here.
			AlertView cleanCacheAlert = AppUtils.createAlertDialog(this, "提示",
					"此操作会删除您看过的所有文章的缓存\n确认清理吗？", new String[] { "清理" },
					new OnItemClickListener() {
						
						@Override
						public void onItemClick(Object item, int position) {
							if (position == 0) {
								cleanCache();
							}
						}
					});
			cleanCacheAlert.setCancelable(true);
			cleanCacheAlert.show();
			break;
		case R.id.usinghelp:
			// Position 0 places a call and position 1 copies the account number to the clipboard;
			// other positions do nothing.
			AlertView helpAlertDialog = AppUtils.createAlertDialog(this, "使用帮助",
					"如有任何疑问,欢迎联系我们。\n电话：(8610)55501234\nQQ号码：123456789", new String[] {
							"电话咨询", "QQ咨询" }, new OnItemClickListener() {

				@Override
				public void onItemClick(Object item, int position) {
					if (position == 0) {
						callTelephone();
					}
					if (position == 1) {
						clipQQ();
					}

				}
			});
			helpAlertDialog.setCancelable(true);
			helpAlertDialog.show();

			break;
		case R.id.feedback:
			AppUtils.doIntent(this, FeekBackActivity.class, null);
			break;
		case R.id.about_us:
			AppUtils.doIntent(this, AboutUsActivity_.class, null);
			break;
		case R.id.logout:
			AlertView logoutAlert = AppUtils.createAlertDialog(this, "提示",
					"确定要退出登录吗?", new String[] { "确定" },
					new OnItemClickListener() {
						@Override
						public void onItemClick(Object item, int position) {
							// Any real button press (position other than -1) logs out. The server
							// request is sent only when the network is up, but the local sign-out
							// below runs either way, so the user is signed out on this device even
							// offline.
							if (position != -1) {
								if (AppUtils
										.isNetWork(getApplicationContext())) {
									requestLogout();// 发出请求
								}
								AppUtils.doIntent(MySettingsActivity.this,
										LoginActivity_.class, null);
								// Stored credentials are cleared after LoginActivity is launched
								// but before this screen and HomeActivity close;
								// The current screens, the home screen among them, close too.
								ConfigSPUtil.saveStringData(
										"userId",
										null);
								ConfigSPUtil.saveStringData(
										"refreshToken",
										null);
								ConfigSPUtil.saveBooleanData(
										"is_login", false);
								ConfigSPUtil.saveStringData(
										"phoneNumber", "");
								ConfigSPUtil.saveStringData(
										"password", "");
								App_.getApp().quit();
								finish();
							}

						}
					});
			logoutAlert.setCancelable(true);
			logoutAlert.show();
			break;
		case R.id.my_center_title_btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 打电话给运营者
	 */
	private void callTelephone() {
		// ACTION_CALL dials at once instead of opening the dialer, which on Android needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL,
				Uri.parse("tel:01055501234"));
		startActivity(intent);
	}

	/**
	 * 复制QQ号码
	 */
	private void clipQQ() {
		// The strict > 11 check sends API level 11 itself down the legacy
		// android.text.ClipboardManager branch; newer levels use ClipData with no label.
		if (Build.VERSION.SDK_INT > 11) {
			ClipboardManager c = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			c.setPrimaryClip(ClipData.newPlainText(null, "123456789"));
		} else {
			android.text.ClipboardManager c = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			c.setText("123456789");
		}
		System.out.println("QQ---->123456789");
		showToast("QQ号码已复制到粘贴板");
	}

	/**
	 * 清理缓存。
	 */
	private void cleanCache() {
		// After clearing, the label is set to 0KB directly rather than being measured again with
		// getCacheSize.
		DataCleanManager.cleanApplicationData(this);
		System.out.println("点击了清理缓存。。。。。");
		setting_huancun.setText("0KB");

	}

	/**
	 * 获取缓存数据大小
	 */
	private String getCacheSize() {
		// The total is the sum of three parts: the databases folder, the single
		// shared_prefs/cache.xml file and the cache directory. For example, 2048 bytes of
		// databases, a missing cache.xml (File.length gives 0) and 1024 bytes of cache add up to
		// 3072, which getFormatSize turns into the label text.
		long total = 0;
		String dbFolder = "databases";
		String shared_prefsFile = "shared_prefs/cache.xml";

		String CacheSize = "";
		try {
			File fileDb = new File("/data/data/"
					+ softApplication.getPackageName() + "/" + dbFolder);
			long dbSize = DataCleanManager.getFolderSize(fileDb);
			File shared_prefs = new File("/data/data/"
					+ softApplication.getPackageName() + "/" + shared_prefsFile);
			long shared_prefsSize = shared_prefs.length();

			File cacheFile = new File(softApplication.getCacheDir().toString());
			long cacheSize = DataCleanManager.getFolderSize(cacheFile);

			total = dbSize + shared_prefsSize + cacheSize;
			CacheSize = DataCleanManager.getFormatSize(total);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CacheSize;
	}

	/**
	 * 刷新提示列表-----提示列表接收--
	 */
	private void sendBroadCast() {
		// Sends the refreshTipList action with no extras through the activity's own context; both
		// switch listeners call this after every change.
		Intent mIntent = new Intent();
		mIntent.setAction("refreshTipList");
		sendBroadcast(mIntent);
	}

	class AutoLoginListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Saves exactly the new isChecked value, and the broadcast that follows is sent for
			// both on and off.
			if (isChecked) {
				ConfigSPUtil.saveBooleanData(
						"auto_login", true);
			} else {
				ConfigSPUtil.saveBooleanData(
						"auto_login", false);
			}
			sendBroadCast();
		}
	}

	class FilterUnInterestedListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Same pattern as AutoLoginListener, under the filter_uninterested key.
			if (isChecked) {
				ConfigSPUtil.saveBooleanData(
						"filter_uninterested", true);
			} else {
				ConfigSPUtil.saveBooleanData(
						"filter_uninterested", false);
			}
			sendBroadCast();
		}
	}

}
