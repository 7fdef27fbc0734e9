/*
 * Drives the splash screen: a background thread asks the server for the latest app version while
 * the welcome image shows, then posts a result code to mHandler on the main thread. A newer
 * version opens an update dialog that downloads the APK, checks its signature against the
 * installed app and hands it to the package installer. Any other result falls through to
 * enterHome, which routes to the guide, to automatic login or to the login screen. Automatic login
 * first tries the saved refresh token, then the saved phone number and password, and stores each
 * successful result in SoftApplication and ConfigSPUtil.
 */
package com.cynorex.dailytip.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.application.SoftApplication;
import com.cynorex.dailytip.entity.UserInfo;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.http.AuthAPI;
import com.cynorex.dailytip.framework.http.ServerInterfaceDef;
import com.cynorex.dailytip.framework.http.UserAPI;
import com.cynorex.dailytip.responsebean.AppVersionResponse;
import com.cynorex.dailytip.responsebean.RegisterResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.ImageUtils;
import com.cynorex.dailytip.utils.StringUtil;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.cynorex.dailytip.wedget.progressdialog.SVProgressHUD;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.apache.http.Header;

public class WelcomeActivity extends BaseActivity {

	private static final String TAG = WelcomeActivity.class.getSimpleName();
	private ImageView ad_image;
	/**
	 * Result codes the version-check thread sends to mHandler; every code except MSG_UPDATE_DIALOG
	 * leads straight to enterHome, so a failed check never stops startup.
	 */
	protected static final int MSG_UPDATE_DIALOG = 1;
	protected static final int MSG_UPDATE_HOME = 2;
	protected static final int MSG_SRVER_ERROR = 3;
	protected static final int MSG_URL_ERROR = 4;
	protected static final int MSG_IO_ERROR = 5;
	protected static final int MSG_JSON_ERROR = 6;
	/**
	 * Both flags are read in dealLogicBeforeInitView with a default of true, so a fresh install
	 * goes to the guide and later runs try automatic login.
	 */
	private boolean is_first;
	private boolean auto_login;
	private String refreshToken;
	/**
	 * Last parsed login response; the device-binding dialog callback reads its userId after
	 * processResponse returns.
	 */
	private RegisterResponse responseBean;
	private TelephonyManager tm;
	private String phoneNumber;
	private String pass;
	/**
	 * Written by the update thread before it posts MSG_UPDATE_DIALOG; showdialog, download and
	 * installApk read its entity and rely on that message having arrived first.
	 */
	private AppVersionResponse lastestApkVersionBean;
	/**
	 * Download percentage from 0 to 100, written by onLoading and also used for the first progress
	 * label.
	 */
	private int progress = 0;
	public static boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Created on the main thread, so messages from the worker thread are handled there and may
	 * touch views; onDestroy sets it to null so a late worker result is dropped.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_DIALOG:
				showdialog();
				break;
			case MSG_UPDATE_HOME:
				Log.e(TAG, "没有新版本，不升级");
				enterHome();
				break;
			case MSG_SRVER_ERROR:
				enterHome();
				break;
			case MSG_URL_ERROR:
				enterHome();
				break;
			case MSG_IO_ERROR:
				enterHome();
				break;
			case MSG_JSON_ERROR:
				enterHome();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Position -1 ends the whole process, so the user cannot skip the update; any other position
	 * starts the download, but only when a network is available.
	 */
	protected void showdialog() {
		AlertView updateAlert = AppUtils.createAlertDialog(this, "发现新版本", lastestApkVersionBean.entity.appDesc, 
				new String[] {"更新"}, new OnItemClickListener() {
					@Override
					public void onItemClick(Object o, int position) {
						if (position == -1) {
							System.exit(0);
						} else {
							if (AppUtils.isNetWork(WelcomeActivity.this)) {
								download();
							}
						}
					}
				});
		updateAlert.show();
	}

	/**
	 * The stored refresh token and the device id go to the server; a response body goes to
	 * processReloginResponse, while a transport failure sends the user to the login screen.
	 */
	private void requestReLogin() {
		refreshToken = ConfigSPUtil.getStringData("refreshToken", null);
		UserAPI userApi = new UserAPI(this);
		userApi.reLogin(refreshToken, tm.getDeviceId(), new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				processReloginResponse(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				AppUtils.doIntent(WelcomeActivity.this, LoginActivity_.class, null);
				finish();
			}
		});
		
	}

	/**
	 * Only errCode "0" counts as success, and it stores just userId and refreshToken; any other
	 * code falls back to login with the saved phone number and password.
	 */
	private void processReloginResponse(String result) {
		responseBean = GsonUtil.jsonToBean(result, RegisterResponse.class);
		if (responseBean.errCode.equals("0")) {
			UserInfo userInfo = new UserInfo();
			userInfo.userId = responseBean.userId;
			userInfo.refreshToken = responseBean.refreshToken;
			SoftApplication.getApp().setUserInfo(userInfo);
			ConfigSPUtil.saveBooleanData("is_login", true);
			ConfigSPUtil.saveStringData("userId", responseBean.userId);
			ConfigSPUtil.saveStringData("refreshToken", responseBean.refreshToken);
			long loginTime = System.currentTimeMillis();
			ConfigSPUtil.saveLongData("last_loginTime", loginTime);
			AppUtils.doIntent(this, HotTopicsActivity.class, null);
			finish();
		} else {
			reLoginByNameAndPass();
		}
	}

	/**
	 * Both saved credentials must be non-null, otherwise the user goes straight to the login
	 * screen with no request.
	 */
	private void reLoginByNameAndPass() {
		if (StringUtil.isNotNull(phoneNumber) && StringUtil.isNotNull(pass)) {
			AuthAPI authApi = new AuthAPI(this);
			authApi.login(phoneNumber, pass, tm.getDeviceId(), new AsyncHttpResponseHandler() {

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String result = new String(responseBody);
					processResponse(result);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					AppUtils.doIntent(WelcomeActivity.this, LoginActivity_.class, null);
					finish();
				}
			});
		} else {
			AppUtils.doIntent(WelcomeActivity.this, LoginActivity_.class, null);
			finish();
		}
	}
	
	/**
	 * Three outcomes: "0" saves the full login state and opens HotTopicsActivity, "3900" asks
	 * whether to bind this device, and any other code opens the login screen.
	 */
	private void processResponse(String result) {
		responseBean = GsonUtil.jsonToBean(result, RegisterResponse.class);
		if (responseBean.errCode.equals("0")) {
			// The existing UserInfo is reused when present, so fields not set below keep their
			// values.
			UserInfo userInfo = softApplication.getUserInfo();
			if (userInfo == null) {
				userInfo = new UserInfo();
			}
			userInfo.userId = responseBean.userId;
			userInfo.password = pass;
			userInfo.phoneNumber = phoneNumber;
			userInfo.refreshToken = responseBean.refreshToken;
			userInfo.userIdentityId = responseBean.userIdentityId;
			softApplication.updateUserInfo(userInfo);
			ConfigSPUtil.saveBooleanData("is_login", true);
			ConfigSPUtil.saveStringData("userId", responseBean.userId);
			ConfigSPUtil.saveStringData("phoneNumber", phoneNumber);
			ConfigSPUtil.saveStringData("password", pass);
			ConfigSPUtil.saveStringData("refreshToken", responseBean.refreshToken);
			ConfigSPUtil.saveStringData("userIdentityId", responseBean.userIdentityId);
			long loginTime = System.currentTimeMillis();
			ConfigSPUtil.saveLongData("last_loginTime", loginTime);
			AppUtils.doIntent(this, HotTopicsActivity.class, null);
			finish();
		} else if (responseBean.errCode.equals("3900")) {
			ConfigSPUtil.saveBooleanData("is_login", false);
			AlertView dialog = AppUtils.createAlertDialog(WelcomeActivity.this,
					"提示", "您的帐号已被另一台设备绑定，如果想要继续在此设备上登录，需要重新绑定该设备，确定绑定该设备吗？",
					new String[] { "确定" }, new OnItemClickListener() {
						@Override
						public void onItemClick(Object o, int position) {
							if (position == -1) {
								AppUtils.doIntent(WelcomeActivity.this, LoginActivity_.class, null);
								finish();
							} else {
								// Numbers starting with "100" are rebound on the spot with the
								// userId from the failed login; all others go to
								// BindNewNumberActivity carrying the phone number.
								if (phoneNumber.startsWith("100")) {
									bindNewPhoneNumber(responseBean.userId);
								} else {
									Bundle bundle = new Bundle();
									bundle.putString("phoneNumber", phoneNumber);
									AppUtils.doIntent(WelcomeActivity.this, BindNewNumberActivity.class, bundle);
									finish();
								}
							}
						}
					});
			dialog.show();
		} else {
			AppUtils.doIntent(this, LoginActivity_.class, null);
			finish();
		}
	}

	/**
	 * Saves to DailyTip/Apks/dailytip_<appVersion>.apk on external storage; installApk rebuilds
	 * the same path, so the two must stay in step.
	 */
	protected void download() {
		HttpUtils httpUtils = new HttpUtils();
		String extr = Environment.getExternalStorageDirectory().toString();
		File apkFile = new File(extr + "/DailyTip/Apks" + "/dailytip_"
				+ lastestApkVersionBean.entity.appVersion + ".apk");
		String targetPath = apkFile.getAbsolutePath().toString();
		String apkUrl = lastestApkVersionBean.entity.appUrl;
		SVProgressHUD.showWithProgress(this, "正在下载：" + progress + "%", SVProgressHUD.SVProgressHUDMaskType.Black);
		httpUtils.download(apkUrl, targetPath,
				new RequestCallBack<File>() {
					@Override
					public void onSuccess(
							ResponseInfo<File> responseInfo) {
						// 取消进度条显示
						SVProgressHUD.dismiss(WelcomeActivity.this);
						// Resets the shared progress bar to 0 so a later download starts from an
						// empty bar.
						SVProgressHUD.getProgressBar(WelcomeActivity.this).setProgress(0);
						SVProgressHUD.showSuccessWithStatus(WelcomeActivity.this, "下载成功！");
						installApk();
					}

					@Override
					public void onFailure(HttpException error,
							String msg) {
						Log.e("下载APP",
								"下载APP结果失败，发生异常为：" + error.toString()
										+ "\n结果为：" + msg);
						SVProgressHUD.showErrorWithStatus(WelcomeActivity.this, "下载失败！", SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
					}

					@Override
					public void onLoading(long total,
							long current, boolean isUploading) {
						super.onLoading(total, current, isUploading);
						// The percentage comes from integer division, e.g. current 512000 of total
						// 2048000 gives 51200000 / 2048000 = 25.
						progress = (int) (current * 100 / total);
						SVProgressHUD.getProgressBar(WelcomeActivity.this).setProgress(progress);
						SVProgressHUD.setText(WelcomeActivity.this, "进度 " + progress + "%");
					}
				});
	}

	/**
	 * Every outcome ends on the login screen: success and error each show a dialog first, and a
	 * transport failure goes there directly.
	 */
	private void bindNewPhoneNumber(String userId) {
		AuthAPI authAPI = new AuthAPI(this);
		authAPI.requestBindNewDevice(userId, tm.getDeviceId(), new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				Log.e(TAG, "绑定新设备请求的结果:" + result);
				BaseResponse bean = GsonUtil.jsonToBean(result, BaseResponse.class);
				if (bean.errCode.equals("0")) {
					final SweetAlertDialog dialog = new SweetAlertDialog(WelcomeActivity.this, SweetAlertDialog.SUCCESS_TYPE);
					dialog.setTitleText("绑定新设备成功，请重新登录！")
							.setConfirmText("确定")
							.setConfirmClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sweetAlertDialog) {
											AppUtils.doIntent(WelcomeActivity.this, LoginActivity_.class, null);
											finish();
											dialog.dismiss();
										}
									});
					dialog.show();
				} else {
					final SweetAlertDialog dialog = new SweetAlertDialog(WelcomeActivity.this, SweetAlertDialog.ERROR_TYPE);
					dialog.setTitleText("绑定新设备失败，请稍后重试！").setCancelText("确定")
							.setCancelClickListener(
									new SweetAlertDialog.OnSweetClickListener() {
										@Override
										public void onClick(
												SweetAlertDialog sweetAlertDialog) {
											AppUtils.doIntent(WelcomeActivity.this, LoginActivity_.class, null);
											finish();
											dialog.dismiss();
										}
									});
					dialog.show();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				// The failure body may be null, so an empty string is logged instead.
				String result = responseBody != null ? new String(responseBody) : "";
				Log.e(TAG, "绑定新设备请求失败，结果:" + result);
				AppUtils.doIntent(WelcomeActivity.this, LoginActivity_.class, null);
				finish();
			}
		});
	}

	/**
	 * The downloaded file is opened with ACTION_VIEW and the package-archive MIME type only after
	 * the signature check passes.
	 */
	protected void installApk() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		String extr = Environment.getExternalStorageDirectory().toString();
		File apkFile = new File(extr + "/DailyTip/Apks" + "/dailytip_"
				+ lastestApkVersionBean.entity.appVersion + ".apk");
		if (!isSignedAsThisApp(apkFile)) {
			Log.e(TAG, "安装包签名与当前应用不一致");
			// A file that fails the check is deleted and reported as a failed download, and the
			// installer is never started.
			apkFile.delete();
			SVProgressHUD.showErrorWithStatus(WelcomeActivity.this, "下载失败！", SVProgressHUD.SVProgressHUDMaskType.GradientCancel);
			return;
		}
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		startActivityForResult(intent, 0);
	}

	/**
	 * False when the archive cannot be parsed, has no signatures, declares a different package
	 * name, or the installed app has no signatures or cannot be found.
	 */
	private boolean isSignedAsThisApp(File apkFile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			// Set comparison ignores order and duplicates, so the archive must carry exactly the
			// same set of signatures as the installed package.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Runs on a new thread because HttpURLConnection blocks, and the splash always lasts at least
	 * three seconds whatever the outcome.
	 */
	private void update() {
		new Thread() {
			public void run() {
				Message message = Message.obtain();
				long startTime = System.currentTimeMillis();
				try {
					URL url = new URL(
							ServerInterfaceDef.GET_APP_LATEST_VERSION);
					HttpURLConnection openConnection = (HttpURLConnection) url.openConnection();
					openConnection.setConnectTimeout(5000);
					openConnection.setRequestMethod("GET");
					// Only HTTP 200 is parsed; any other status is treated as a server error.
					if (openConnection.getResponseCode() == 200) {
						InputStream in = openConnection.getInputStream();
						String json = StringUtil.getStreamString(in);
						Log.e(TAG, "访问的结果为：" + json);
						if (StringUtil.isNotNull(json)) {
							lastestApkVersionBean = GsonUtil.jsonToBean(json, AppVersionResponse.class);
							if (lastestApkVersionBean.errCode.equals("0")) {
								// A plain string comparison, so any difference from the running
								// version name, older or newer, opens the update dialog.
								if (lastestApkVersionBean.entity.appVersion.equals(softApplication.getAppVersionName())) {
									message.what = MSG_UPDATE_HOME;// 进入应用程序主界面
								} else {
									message.what = MSG_UPDATE_DIALOG;
								}
							} else {
								message.what = MSG_SRVER_ERROR;
							}							
						} else {
							message.what = MSG_JSON_ERROR;
						}
					} else {
						message.what = MSG_SRVER_ERROR;
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					message.what = MSG_URL_ERROR;
					// This return still runs the finally block, so the message with this code is
					// still sent after the minimum delay.
					return;
				} catch (IOException e) {
					e.printStackTrace();
					message.what = MSG_IO_ERROR;
					return;
				} catch (RuntimeException e) {
					e.printStackTrace();
					// Also catches runtime failures during parsing, such as a NullPointerException
					// when the parsed bean or its entity is missing.
					message.what = MSG_JSON_ERROR;
				} finally {
					long endTime = System.currentTimeMillis();
					long dTime = endTime - startTime;
					// Pads the splash to three seconds, e.g. a check that takes 1200 ms then
					// sleeps 1800 ms.
					if (dTime < 3000) {
						SystemClock.sleep(3000 - dTime);
					}
					// 页面已销毁时不再分发消息
					Handler handler = mHandler;
					if (handler != null) {
						handler.sendMessage(message);
					}
				}
			}
		}.start();
	}
	
	@Override
	public void setContentLayout() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);
	}

	@Override
	public void dealLogicBeforeInitView() {
		is_first = ConfigSPUtil.getBooleanData("is_first", true);
		auto_login = ConfigSPUtil.getBooleanData("auto_login", true);
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		phoneNumber = ConfigSPUtil.getStringData("phoneNumber", null);
		pass = ConfigSPUtil.getStringData("password", null);
		
		Log.i(TAG, "deviceId:" + tm.getDeviceId());
	}

	@Override
	public void initView() {
		ad_image = (ImageView) findViewById(R.id.ad_image);
		// Clears the image cache before display, so the welcome image is fetched again from the
		// server on each launch.
		ImageUtils.clearCache(WelcomeActivity.this);
		ImageUtils.display(this, ad_image, ServerInterfaceDef.GET_WELCOME_IMAGE);
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}

	/**
	 * First launch goes to the guide; later launches try the saved token when auto_login is set,
	 * otherwise open the login screen.
	 */
	private void enterHome() {
		if (is_first) {
			AppUtils.doIntent(this, GuideActivity_.class, null);
			finish();
		} else {
			if (auto_login) {
				requestReLogin();
			} else {
				AppUtils.doIntent(this, LoginActivity_.class, null);
				finish();
			}
		}
	}

	@Override
	public void onClickEvent(View v) {

	}

	@Override
	protected void onDestroy() {
		mHandler = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Runs on every resume, so returning to this screen starts another version check and
		// another routing pass.
		update();
		super.onResume();
	}
}
