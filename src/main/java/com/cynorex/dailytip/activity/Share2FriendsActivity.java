/*
 * Invite-friends screen that shows the user's invite code and the reward rules as HTML-formatted
 * text, and starts a share to QQ, WeChat or the WeChat circle when the matching button is tapped.
 * The IShare2FriendsView getters expose this activity and the injected app name, share text and
 * target URL. The most recently created share object is kept so that onActivityResult can pass
 * activity results to its setSSOHandler.
 */
package com.cynorex.dailytip.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.IShare2FriendsView;
import com.cynorex.dailytip.share.BaseShareControl;
import com.cynorex.dailytip.share.QQShare;
import com.cynorex.dailytip.share.WeChatCircleShare;
import com.cynorex.dailytip.share.WeChatShare;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

/**
 * Description:邀请好友界面
 * 
 */
@EActivity(R.layout.activity_share2friends)
public class Share2FriendsActivity extends BaseActivity implements
		IShare2FriendsView {

	@ViewById(R.id.tvCommonTitleBarTitle)
	TextView tvBarTitle;
	@ViewById(R.id.tvInviteNumber)
	TextView tvInviteNumber;
	@ViewById(R.id.tvShareMethod)
	TextView tvShareMethod;
	@ViewById(R.id.tvClick2Share)
	TextView tvClick2Share;
	@ViewById(R.id.tvScanErWeiMa)
	TextView tvScanErWeiMa;
	@StringRes(R.string.app_name)
	String appName;
	@StringRes(R.string.share_content)
	String shareContent;
	@StringRes(R.string.share_targetUrl)
	String shareTargetUrl;
	@ColorRes(R.color.gray)
	int colorGray;
	private static final String TAG = Share2FriendsActivity.class
			.getSimpleName();
	private String userId;
	/**
	 * Read once at construction from the current account, then read again in initViews, which sets
	 * the value that is shown.
	 */
	private String userIdentityId = App_.getInstance().getAccount().userIdentityId;
	private BaseShareControl baseShareControl;

	@AfterViews
	protected void initViews() {
		userIdentityId = App_.getInstance().getAccount().userIdentityId;
		Log.e(TAG, "userIdentityId=====" + userIdentityId);
		tvBarTitle.setText("邀请好友");
		// The code sits in a red font tag; setTextColor below only grays the rest of the line,
		// because the color span from Html.fromHtml overrides the base text color.
		String source = "您的邀请码：<font color='red'>" + userIdentityId + "</font>";
		tvInviteNumber.setText(Html.fromHtml(source));
		tvInviteNumber.setTextColor(colorGray);
		// userId is passed to whichever share object a later click creates.
		userId = App_.getInstance().getAccount().userId;
		String shareMethod = "<ul>\n"
				+ "        <li><p><b>分享即获会员资格：</b>向朋友圈分享您的邀请码，就可以赢取5天会员资格！</li></p><br/>\n"
				+ "        <li><p><b>送给朋友会员资格：</b>向朋友分享您的邀请码，朋友下载注册APP后，即可获取15天会员资格；分享您的邀请码，又可多得15天会员资格！</li></p><br/>\n"
				+ "        <li><b>自己得到会员资格：</b>朋友用您的邀请码注册成功后，您立马可以得到15天的会员资格！奖励无上限哦！</li><br/>\n"
				+ "    </ul>";
		// Html.fromHtml turns the bold labels and line breaks into styled text.
		tvShareMethod.setText(Html.fromHtml(shareMethod));
		tvClick2Share.setText(Html.fromHtml("<li><b>点击分享APP到：</b></li>"));
		tvScanErWeiMa.setText(Html.fromHtml("<li><b>扫描二维码下载APP</b></li>"));
	}

	@Override
	public Activity getActivity() {
		return this;
	}

	@Override
	public String getShareTargetUrl() {
		return shareTargetUrl;
	}

	@Override
	public String getShareContent() {
		return shareContent;
	}

	@Override
	public String getAppName() {
		return appName;
	}

	@Click(R.id.ivCommonTitleBarReturn)
	protected void goback() {
		finish();
	}

	@Click(R.id.tvToQQ)
	protected void shareToQQ() {
		// Each share click replaces baseShareControl, so only the share started last receives
		// onActivityResult data.
		baseShareControl = new QQShare(this, userId);
	}

	@Click(R.id.tvToWeChat)
	protected void shareToWechat() {
		baseShareControl = new WeChatShare(this, userId);
	}

	@Click(R.id.tvToWeChatQuan)
	protected void shareToPengyouQuan() {
		baseShareControl = new WeChatCircleShare(this, userId);
	}

	@Override
	public void showShareSuccess() {
		showShortToast("分享成功");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Null when no share button has been tapped yet, in which case the result is only logged.
		if (baseShareControl != null) {
			baseShareControl.setSSOHandler(requestCode, resultCode, data);
		}
		Log.e(TAG, "requestCode=====" + requestCode + "\nresultCode======="
				+ resultCode + "\ndata=======" + data);
	}

}
