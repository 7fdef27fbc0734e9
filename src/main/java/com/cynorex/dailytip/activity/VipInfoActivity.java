/*
 * Shows the user's VIP membership: days left, start and end dates, share and invite counts, and
 * the total bonus days earned from them. Every onResume, cached response strings are drawn first,
 * keyed by request URL plus userId. With a network, both requests are then sent, and each response
 * is drawn again and cached under the same key. Without a network, only cached data is shown,
 * followed by a toast. The userId is read from config before the views are built and is used in
 * both the requests and the cache keys.
 */
package com.cynorex.dailytip.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.http.UserAPI;
import com.cynorex.dailytip.responsebean.VipActionsResponse;
import com.cynorex.dailytip.responsebean.VipInfoResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 获取会员权限信息
 * 
 */
public class VipInfoActivity extends BaseActivity {

	private Button my_center_title_btn_left;
	private TextView my_center_title_text;

	private TextView tv_leftViptime, tv_createTime, tv_vipDeadline,
			tv_shareCount, tv_successfulInviteCount;
	private ImageView iv_joinShare;
	private TextView tv_getVipDays;
	private String userId;
	/**
	 * Expiry time in milliseconds, compared against System.currentTimeMillis in processVipInfo.
	 */
	private long expiredTime;
	private static final String TAG = "VipInfoActivity";

	private VipActionsResponse vipActionBean;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_vip_info);
	}

	@Override
	public void dealLogicBeforeInitView() {
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		userId = ConfigSPUtil.getStringData("userId", null);
	}

	@Override
	public void initView() {
		my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
		my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
		my_center_title_text.setText("用户会员信息");

		// 左剩时间
		tv_leftViptime = (TextView) findViewById(R.id.tv_leftViptime);
		// 会员开始时间
		tv_createTime = (TextView) findViewById(R.id.tv_createTime);
		// 会员截至时间
		tv_vipDeadline = (TextView) findViewById(R.id.tv_vipDeadline);
		// 分享次数
		tv_shareCount = (TextView) findViewById(R.id.tv_shareCount);
		// 成功邀请数
		tv_successfulInviteCount = (TextView) findViewById(R.id.tv_successfulInviteCount);
		iv_joinShare = (ImageView) findViewById(R.id.iv_joinShare);

		tv_getVipDays = (TextView) findViewById(R.id.tv_getVipDays);
	}

	@Override
	public void dealLogicAfterInitView() {

	}

	@Override
	protected void onResume() {
		// The data is reloaded on every resume, including when the user comes back from
		// ShareActivity.
		initData();
		super.onResume();
	}

	private void initData() {
		// These cache keys must match the keys used by setCacheStr in the two response handlers,
		// or cached data is never found.
		String vipAction_url = "http://meiriyizhao.com.cn/user/v1/vip/action/get" + userId;
		String userVipInfo_url = "http://meiriyizhao.com.cn/user/open/vip/info" + userId;
		String vipActionResult = getCacheStr(vipAction_url);
		String userVipInfoResult = getCacheStr(userVipInfo_url);
		if (AppUtils.isNetWork(this)) {
			// Cached data is drawn before the requests go out, so the screen is filled while they
			// run.
			if (StringUtil.isNotNull(vipActionResult)) {
				processVipActions(vipActionResult);
			}
			getUserVipActions();
			if (StringUtil.isNotNull(userVipInfoResult)) {
				processVipInfo(userVipInfoResult);
			}
			requestVipInfo();
		} else {
			if (StringUtil.isNotNull(vipActionResult)) {
				processVipActions(vipActionResult);
			}

			if (StringUtil.isNotNull(userVipInfoResult)) {
				processVipInfo(userVipInfoResult);
			}
			showToast(R.string.not_have_network);
		}
	}

	private void requestVipInfo() {
		UserAPI userAPI = new UserAPI(this);
		userAPI.getUserVipInfo(userId, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				Log.e(TAG, "获取用户VIP会员信息结果为" + result);
				setCacheStr("http://meiriyizhao.com.cn/user/open/vip/info" + userId, result);
				processVipInfo(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String result = responseBody == null ? "" : new String(responseBody);
				Log.e(TAG, "获取用户VIP会员信息失败，结果为" + result);
			}
		});
	}

	private void processVipInfo(String result) {
		VipInfoResponse vipInfoResponse = GsonUtil.jsonToBean(result,
				VipInfoResponse.class);
		// Views change only on errCode "0"; any other code leaves earlier values, such as cached
		// ones, in place.
		if (vipInfoResponse.errCode.equals("0")) {
			expiredTime = vipInfoResponse.item.expiredTime;
			// Rounds the remaining time up to whole days: 1.2 days left shows 2, and 0.1 days
			// shows 1. A past expiry gives a negative count, which is clamped to 0.
			int leftVipDays = (int) Math.ceil((expiredTime - System
					.currentTimeMillis()) / (double) (1000 * 60 * 60 * 24));
			if (leftVipDays < 0) {
				leftVipDays = 0;
			}
			// 会员剩余天数
			tv_leftViptime.setText(leftVipDays + "");
			// 会员截至时间
			tv_vipDeadline.setText(AppUtils
					.formatBaseDate(vipInfoResponse.item.expiredTime));
			// 会员创建时间
			tv_createTime.setText(AppUtils
					.formatBaseDate(vipInfoResponse.item.generateTime));

		}
	}

	private void getUserVipActions() {
		UserAPI userAPI = new UserAPI(this);
		userAPI.getUserVipActions(userId, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				Log.e(TAG, "获取用户VIP行为信息结果为：\n" + result);
				processVipActions(result);
				setCacheStr("http://meiriyizhao.com.cn/user/v1/vip/action/get" + userId, result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String result = responseBody == null ? "" : new String(responseBody);
				Log.e(TAG, "获取用户VIP行为记录失败，结果为：" + result);
			}
		});
	}

	protected void processVipActions(String result) {
		vipActionBean = GsonUtil.jsonToBean(result, VipActionsResponse.class);
		if (vipActionBean.errCode.equals("0")) {
			// An empty actions array leaves all three views unchanged.
			if (vipActionBean.actions.length > 0) {
				int shareCount = 0;
				int invitedCount = 0;
				// Type 4 gives the share count and type 2 the invite count; other types are
				// ignored, and a repeated type keeps its last entry. For example, 3 invites and 2
				// shares give 15*3 + 5*2 = 55 days.
				for (int i = 0; i < vipActionBean.actions.length; i++) {
					if (vipActionBean.actions[i].actionType == 4) {
						shareCount = vipActionBean.actions[i].actionNumber;
					}
					if (vipActionBean.actions[i].actionType == 2) {
						invitedCount = vipActionBean.actions[i].actionNumber;
					}
				}
				// 成功邀请数(每次邀请+15天)
				tv_successfulInviteCount.setText(invitedCount+"次");
				// 分享次数(每次分享+5天)
				tv_shareCount.setText(shareCount + "次");
				// 共计获取天数
				tv_getVipDays.setText((15 * invitedCount + 5 * shareCount) + "天");
			}
		}
	}

	@Override
	public void initEventListener() {
		my_center_title_btn_left.setOnClickListener(this);
		iv_joinShare.setOnClickListener(this);
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.my_center_title_btn_left:
			finish();
			break;
		case R.id.iv_joinShare:
			// Opens the share screen with no extras; coming back runs onResume, which reloads the
			// counts.
			AppUtils.doIntent(this, ShareActivity.class, null);
			break;
		default:
			break;
		}
	}
}
