/*
 * Shows the user's invite code and lets them pick one of three share targets. The user id and
 * invite code come from ConfigSPUtil before the views are built, and the code is drawn in red
 * through an HTML font tag. Each share button replaces baseShareControl with a new share object
 * for the stored user id. That object is kept so that results returned to onActivityResult can be
 * passed on to it.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.share.BaseShareControl;
import com.cynorex.dailytip.utils.share.QQShare;
import com.cynorex.dailytip.utils.share.WeChatCircleShare;
import com.cynorex.dailytip.utils.share.WeChatShare;

/**
 * 进行应用程序分享的Activity，实现邀请朋友功能
 * 
 */
@SuppressWarnings("deprecation")
public class ShareActivity extends BaseActivity {

	private String userId, inviteCode;
	private Button my_center_title_btn_left;
	private TextView my_center_title_text, tv_invite_number;

	private TextView tv_share_to_qq_btn, tv_share_to_wechat_btn,
			tv_share_to_pengyouquan_btn;

	/**
	 * Holds the share object from the most recent button tap; each tap replaces the one before.
	 */
	private BaseShareControl baseShareControl;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_share);
	}

	@Override
	public void dealLogicBeforeInitView() {
		isLogin = ConfigSPUtil.getBooleanData(
				"is_login", false);
		userId = ConfigSPUtil.getStringData(
				"userId", null);
		// The invite code is stored under userIdentityId; if it is absent the field stays null,
		// and the label reads "null" because string concatenation writes null as that text.
		inviteCode = ConfigSPUtil.getStringData(
				"userIdentityId", null);
	}

	@Override
	public void initView() {
		my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
		my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);

		tv_invite_number = (TextView) findViewById(R.id.tv_invite_number);
		tv_share_to_qq_btn = (TextView) findViewById(R.id.tv_share_to_qq_btn);
		tv_share_to_wechat_btn = (TextView) findViewById(R.id.tv_share_to_wechat_btn);
		tv_share_to_pengyouquan_btn = (TextView) findViewById(R.id.tv_share_to_pengyouquan_btn);
		// 改变文字颜色，显示邀请码
		String source = "您的邀请码：<font color='red'>" + inviteCode + "</font>";
		// Html.fromHtml turns the font tag into a red span around the code.
		tv_invite_number.setText(Html.fromHtml(source));

		my_center_title_text.setText("邀请好友");
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	public void initEventListener() {
		my_center_title_btn_left.setOnClickListener(this);
		tv_share_to_qq_btn.setOnClickListener(this);
		tv_share_to_pengyouquan_btn.setOnClickListener(this);
		tv_share_to_wechat_btn.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.tv_share_to_qq_btn:
			// Only builds the share object for the chosen target; no other call is made on it
			// here, and each tap creates a fresh one.
			baseShareControl = new QQShare(this, userId);
			break;
		case R.id.tv_share_to_wechat_btn:
			baseShareControl = new WeChatShare(this, userId);
			break;
		case R.id.tv_share_to_pengyouquan_btn:
			baseShareControl = new WeChatCircleShare(this, userId);
			break;
		case R.id.my_center_title_btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// baseShareControl is null until a share button has been tapped, so a result arriving
		// first is skipped; otherwise the result is passed on so the SSO login can finish.
		if (baseShareControl != null) {
			baseShareControl.setSSOHandler(requestCode, resultCode, data);
		}
	}
}
