/*
 * Settings screen that reads and writes four boolean preferences through ConfigSPUtil and passes
 * every cache, contact, version, download and logout action to SettingPresenter, which answers
 * through the ISettingView callbacks. Cache clearing and logout each ask for confirmation in a
 * SweetAlertDialog before calling the presenter. The help entry opens an action sheet whose button
 * index picks phone or QQ contact. A version check either marks the version as latest in red or
 * opens a non-cancelable upgrade dialog that hands the download URL and a progress dialog to the
 * presenter, and toInstallApkView launches whatever install Intent it is given.
 */
package com.cynorex.dailytip.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.ISettingView;
import com.cynorex.dailytip.model.entity.AppVersion;
import com.cynorex.dailytip.model.events.TipListChangeEvent;
import com.cynorex.dailytip.presenter.SettingPresenter;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.IOSAlertUtil;
import com.cynorex.dailytip.wedget.UISwitchButton;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;
import com.ypy.eventbus.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

/**
 * Description:设置界面
 * 
 */
@EActivity(R.layout.activity_settings)
public class SettingsActivity extends BaseActivity implements ISettingView {
	private static final String TAG = SettingsActivity.class.getSimpleName();
	@ViewById(R.id.switchSkipUnlikes)
	UISwitchButton switchSkipUnlikes;
	@ViewById(R.id.swithAutoLogin)
	UISwitchButton switchAutoLogin;
	@StringRes(R.string.connect_server_failed)
	String connectServerFailed;
	@ViewById(R.id.tvCacheSize)
	TextView tvCacheSize;
	@ViewById(R.id.switchSkipRecommendTopicActivity)
	UISwitchButton switchSkipRecommendTopicActivity;
	@ViewById(R.id.switchCheckAppVersion)
	UISwitchButton switchCheckAppVersion;
	@ViewById(R.id.tvCheckVersion)
	TextView tvVersionName;
	private SettingPresenter presenter = new SettingPresenter(this);

	@ViewById(R.id.tvCommonTitleBarTitle)
	TextView tvBarTitle;
	/**
	 * Position 0 calls presenter.callPhone and position 1 calls presenter.clipQQ; any other
	 * position, such as the third label "取消" in help(), falls through and does nothing here.
	 */
	OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(Object o, int position) {
			if (position == 0) {
				presenter.callPhone();
			}
			if (position == 1) {
				presenter.clipQQ();
			}
		}
	};

	@Click(R.id.ivCommonTitleBarReturn)
	protected void goback() {
		finish();
	}

	@Click(R.id.llyoutStorage)
	protected void cleanCache() {

		// Clearing removes the cached copies of every article read, so it sits behind a confirm
		// step; only the confirm button reaches presenter.cleanCache.
		SweetAlertDialog dialog = new SweetAlertDialog(this,
				SweetAlertDialog.NORMAL_TYPE);
		dialog.setTitleText("提示")
				.setContentText("此操作会删除您看过的所有文章的缓存，确定清理吗？")
				.setCancelText("取消").setConfirmText("确定")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						dialog.dismissWithAnimation();
						presenter.cleanCache();
					}
				}).setCancelable(true);
		dialog.show();
	}

	@Click(R.id.llyoutCheckAppVersion)
	protected void checkAppVersion() {
		presenter.checkAppVersion();
	}

	@Click(R.id.llyoutMyPoints)
	protected void help() {
		// Builds a centered action sheet with three button labels; itemClickListener acts on their
		// positions.
		AlertView dialog = IOSAlertUtil.createCenterActionSheetDialog(this,
				"使用帮助", "如有任何疑问,欢迎联系我们。\n电话：(8610)00000000\nQQ号码：100000001",
				new String[] { "电话咨询", "QQ咨询", "取消" }, itemClickListener);
		dialog.setCancelable(true);
		dialog.show();
	}

	@Click(R.id.tvFeedbck)
	protected void feedback() {
		startActivity(new Intent(this, EditFeedbackActivity_.class));
	}

	@Click(R.id.tvAboutUs)
	protected void aboutUs() {
		startActivity(new Intent(this, AboutUsActivity_.class));
	}

	@Click(R.id.btnLogin)
	protected void logout() {
		SweetAlertDialog dialog = new SweetAlertDialog(this,
				SweetAlertDialog.NORMAL_TYPE);
		// Only the confirm button reaches presenter.logout; the dialog can also be dismissed
		// without logging out.
		dialog.setTitleText("确定要退出登录吗？").setCancelText("取消").setConfirmText("确定")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						dialog.dismissWithAnimation();
						presenter.logout();
					}
				}).setCancelable(true);
		dialog.show();
	}

	@AfterViews
	protected void initViews() {
		tvBarTitle.setText("设置");
		// The size is requested here and shown later when the presenter calls setCacheSize.
		presenter.getCacheSize();
		// 开关的初始化
		switchAutoLogin.setChecked(ConfigSPUtil.getBooleanData("isAutoLogin",
				true));
		// Each switch shows checked when its key has never been saved, because true is the default
		// passed to getBooleanData.
		switchSkipUnlikes.setChecked(ConfigSPUtil.getBooleanData(
				"isSkipUnlikes", true));
		switchSkipRecommendTopicActivity.setChecked(ConfigSPUtil
				.getBooleanData("isShowFirstPage", true));
		switchCheckAppVersion.setChecked(ConfigSPUtil.getBooleanData(
				"isCheckAppVersionAuto", true));
		// Listeners are attached only after the initial setChecked calls, so loading the saved
		// values neither writes them back nor posts a TipListChangeEvent.
		initCheckdChangeListener();
	}

	/**
	 * 初始化按钮事件监听
	 */
	private void initCheckdChangeListener() {
		switchAutoLogin
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						ConfigSPUtil.saveBooleanData("isAutoLogin", isChecked);
					}
				});
		switchSkipUnlikes
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The only switch here that also posts an event: TipListChangeEvent(true)
						// goes out on the default EventBus after the new value is saved.
						ConfigSPUtil.saveBooleanData("isSkipUnlikes",
								isChecked);
						EventBus.getDefault().post(new TipListChangeEvent(true));
					}
				});
		// This switch is stored under the key "isShowFirstPage", the same key initViews reads for
		// it.
		switchSkipRecommendTopicActivity
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						ConfigSPUtil.saveBooleanData("isShowFirstPage",
								isChecked);
					}
				});
		switchCheckAppVersion
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton compoundButton,
							boolean b) {
						ConfigSPUtil.saveBooleanData("isCheckAppVersionAuto", b);
					}
				});
	}

	@Override
	public void setCacheSize(String cacheSize) {
		tvCacheSize.setText(cacheSize);
	}

	@Override
	public void finishActivity() {
		finish();
	}

	/**
	 * Gives the presenter an Activity while it otherwise sees only the ISettingView interface.
	 */
	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public void showClipQQDone() {
		showShortToast("QQ号码已复制到粘贴板");
	}

	/**
	 * Login is started and this activity is finished, so Back from the login screen does not
	 * return to settings.
	 */
	@Override
	public void toLonginActivity() {
		startActivity(new Intent(this, LoginActivity_.class));
		finishActivity();
	}

	@Override
	public void setLatestVersion() {
		tvVersionName.setText("当前为最新版本");
		tvVersionName.setTextColor(Color.RED);
	}

	@Override
	public void showFindNewVersion(final AppVersion version) {
		SweetAlertDialog dialog = new SweetAlertDialog(this,
				SweetAlertDialog.NORMAL_TYPE);
		// setCancelable(false) leaves the two buttons as the only way out: "以后再说" just dismisses,
		// and "立即升级" dismisses and starts the download.
		dialog.setTitleText("发现新版本").setCancelText("以后再说")
				.setConfirmText("立即升级")
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						dialog.dismissWithAnimation();
					}
				}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						dialog.dismissWithAnimation();
						// The progress dialog is created here but not shown; it goes to
						// presenter.downloadApk with version.appUrl, and SettingsActivity.this is
						// used because plain this would be the click listener.
						SweetAlertDialog progressDialog = new SweetAlertDialog(
								SettingsActivity.this.getActivity(),
								SweetAlertDialog.PROGRESS_TYPE);
						presenter.downloadApk(version.appUrl, progressDialog);
					}
				}).setCancelable(false);
		dialog.show();
	}

	@Override
	public void toInstallApkView(Intent intent) {
		// The install Intent is started for a result under request code 111.
		startActivityForResult(intent, 111);
	}

}
