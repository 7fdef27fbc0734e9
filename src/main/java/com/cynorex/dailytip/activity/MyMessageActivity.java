/*
 * Shows the signed-in user's profile and lets them edit the nickname, company and job. Saved login
 * data is read first: the user id drives both requests and the password is shown as stored. On a
 * network connection, two independent requests fill the views: one loads the full profile into
 * userBean, the other looks up the inviter relation. Edits change userBean in place, update the
 * label at once and send the whole bean through updateUserInfo. Password, VIP and invite-code rows
 * only open other screens, and the job row returns its choice through onActivityResult.
 */
package com.cynorex.dailytip.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.entity.UserFullInfoBean;
import com.cynorex.dailytip.entity.UserInfo;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.http.UserAPI;
import com.cynorex.dailytip.responsebean.UserRelationResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtil;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public class MyMessageActivity extends BaseActivity {

	/**
	 * Log tag shared by every Log call in this class.
	 */
	protected static final String tag = "MyMessageActivity";
	private Button my_center_title_btn_left;
	private TextView my_center_title_text;
	
	private RelativeLayout user_username;
	private RelativeLayout user_password;
	private RelativeLayout user_suozaijigou;
	private RelativeLayout user_gangwei;
	private RelativeLayout user_fillInvitedCode;//填写邀请码
	private RelativeLayout user_vipDeadLine;//VIP截止日期
	
    private TextView tv_user_name;//用户名
    private TextView tv_password;//服务码
    private TextView tv_user_type;//用户类型
    private TextView tv_jigou;//所在机构
    private TextView tv_gangwei;//岗位
    private TextView tv_register_phone;//注册手机
    private TextView tv_zhuangtai;//状态
    private TextView tv_user_vipDeanLine;//VIP截止日期
    private TextView tv_relationUserId;//邀请人邀请码
    /**
     * Starts as the prompt to fill in an inviter code and is switched to the inviter caption once
     * a relation is found.
     */
    private TextView tv_fill_invitedcode;//CASE1, 填写邀请人的邀请码；CASE2, 邀请人的邀请码
    
    /**
     * Read from preferences before the views are built; it keys both requests and the relation
     * cache entry.
     */
    private String userId;
    private String relationUserId;
    private String password;
    private long expiredTime;

    /**
     * Stays null until the full-info response is parsed, so the nickname and company rows and
     * onActivityResult check it before use.
     */
    private UserFullInfoBean userBean;//个人详细信息
    
    
    /**
     * Replaced by every showEditAlert call, so the confirm listeners always read the field of the
     * most recently shown dialog.
     */
    private EditText eText;
    private ViewGroup extView;// 可以是任意view
	private InputMethodManager imm;
    
	@Override
	public void setContentLayout() {
		
		setContentView(R.layout.activity_my_message);
	}

	@Override
	public  void dealLogicBeforeInitView() {
		//初始化登录信息
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		// May be null when nothing is stored; it is passed on unchanged to the requests and the
		// cache key.
		userId = ConfigSPUtil.getStringData("userId", null);
		// Shown as is in the password row by processUserFullInfo.
		password = ConfigSPUtil.getStringData("password", null);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	public void initView() {
		my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
		
		my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
		
		user_username = (RelativeLayout) findViewById(R.id.user_username);
		user_password = (RelativeLayout) findViewById(R.id.user_password);
		user_suozaijigou = (RelativeLayout) findViewById(R.id.user_suozaijigou);
		user_gangwei = (RelativeLayout) findViewById(R.id.user_gangwei);
		user_fillInvitedCode = (RelativeLayout) findViewById(R.id.user_fillInvitedCode);
		user_vipDeadLine = (RelativeLayout) findViewById(R.id.user_vipDeadLine);
		
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_password = (TextView) findViewById(R.id.tv_password);
		tv_user_type = (TextView) findViewById(R.id.tv_user_type);
		tv_jigou = (TextView) findViewById(R.id.tv_jigou);
		tv_gangwei = (TextView) findViewById(R.id.tv_gangwei);
		tv_register_phone = (TextView) findViewById(R.id.tv_register_phone);
		tv_zhuangtai = (TextView) findViewById(R.id.tv_zhuangtai);
		tv_user_vipDeanLine = (TextView) findViewById(R.id.tv_user_vipDeadLine);
		tv_relationUserId = (TextView) findViewById(R.id.tv_relationUserId);
		tv_fill_invitedcode = (TextView) findViewById(R.id.tv_fill_invitedcode);
	}

	@Override
	public void initEventListener() {
		// The ids registered here are exactly the cases handled in onClickEvent.
		my_center_title_btn_left.setOnClickListener(this);
		user_username.setOnClickListener(this);
		user_password.setOnClickListener(this);
		user_suozaijigou.setOnClickListener(this);
		user_gangwei.setOnClickListener(this);
		user_fillInvitedCode.setOnClickListener(this);
		user_vipDeadLine.setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {
		my_center_title_text.setText("个人信息");
		
		// This key is built the same way as the one the relation response is saved under in
		// getUserRelationShip.
		String key = "http://meiriyizhao.com.cn/user/v1/user/batchUserOneWayRelation"+userId;
		ConfigSPUtil.getStringData(key, "");
		
		// Without a network neither request is sent, and the views keep their layout defaults.
		if (AppUtils.isNetWork(getApplicationContext())) {
			//有网络时请求用户信息
			requestUserFullInfo();
			// The two requests are not chained, so their responses may arrive in either order, and
			// each one updates only its own views.
			getUserRelationShip();
		}else {
			//提示没有网络
			showToast(R.string.not_have_network);
		}
	}

	/**
	 * 请求用户详细信息
	 */
	private void requestUserFullInfo() {
		UserAPI mUserAPI = new UserAPI(this);
		// Each new UserAPI is bound to this activity, and the response body is decoded with the
		// platform default charset.
		mUserAPI.getUserFullInfo(userId, new AsyncHttpResponseHandler(){
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				Log.i(tag, "----------请求用户完整信息返回值-------------"+result);
				processUserFullInfo(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A failure is only logged, so the labels keep their defaults and userBean stays
				// null.
				Log.i(tag, "----------请求用户完整信息失败！！！-------------"+(responseBody == null ? "" : new String(responseBody)));
			}
		});
		
	}

	/**
	 * 处理个人完整书信
	 * @param result
	 */
	private void processUserFullInfo(String result) {
		// The parsed bean is stored even when errCode is not "0", which makes the edit dialogs
		// available anyway.
		userBean = GsonUtil.jsonToBean(result, UserFullInfoBean.class);
		if (userBean.errCode.equals("0")) {
			//更新显示的个人信息
			tv_user_name.setText(userBean.userBaseInfo.nickname);
			tv_password.setText(password);
			// Role codes "0", "1" and "2" each map to a fixed label, and any other value leaves
			// the current text in place.
			if (userBean.userBaseInfo.role.equals("0")) {
				tv_user_type.setText("机构用户");
			}else if (userBean.userBaseInfo.role.equals("1")) {
				tv_user_type.setText("普通用户");
			}else if (userBean.userBaseInfo.role.equals("2")) {
				tv_user_type.setText("管理员");
			}
			tv_jigou.setText(userBean.userExternalInfo.company);
			tv_gangwei.setText(userBean.userExternalInfo.job);
			tv_register_phone.setText(userBean.userBaseInfo.mobile);
			// The status codes "1", "2", "16" and "32" map to four labels, and any other value
			// leaves the text unchanged.
			if (userBean.userBaseInfo.status.equals("1")) {
				tv_zhuangtai.setText("VIP");
			}else if (userBean.userBaseInfo.status.equals("2")) {
				tv_zhuangtai.setText("激活");
			}else if (userBean.userBaseInfo.status.equals("16")) {
				tv_zhuangtai.setText("冻结");
			}else if (userBean.userBaseInfo.status.equals("32")) {
				tv_zhuangtai.setText("注销");
			}
			
		}
		
	}
	
	/**
	 * 获取用户与他人的关系（邀请关系）
	 */
	private void getUserRelationShip(){
		// This local hides the field of the same name and holds the same stored userId as the
		// field userId.
		String relationUserId = ConfigSPUtil.getStringData("userId", null);
		UserAPI api = new UserAPI(this);
		api.getUserRelationship(relationUserId, 1, new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				Log.e(tag, "获取的用户关系结果为："+ result);
				// The raw response is cached under the userId-specific key before it is parsed.
				ConfigSPUtil.saveStringData("http://meiriyizhao.com.cn/user/v1/user/batchUserOneWayRelation"+userId, result);
				processGetUserRelationShip(result);				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				String result = responseBody == null ? "" : new String(responseBody);
				Log.e(tag, "获取的用户关系结果为："+ result);
			}
		});
		
	}
	
	/**
	 * 解析获取到的用户关系
	 * @param result
	 */
	private void processGetUserRelationShip(String result){
		Log.e(tag, "获取的用户关系结果为："+ result);
		UserRelationResponse response = GsonUtil.jsonToBean(result, UserRelationResponse.class);
		// The relation is applied only when errCode is "0" and hasData is set, and only the first
		// model is read.
		if (response.errCode.equals("0") && response.hasData) {
			//获取的用户关系成功！！,，
			tv_fill_invitedcode.setText("邀请人的邀请码：");
			
			UserInfo userInfo = softApplication.getUserInfo();
			// The inviter's identityId is written into the application-wide UserInfo and stored
			// back through setUserInfo.
			userInfo.relationUserIdentityId = response.models.get(0).baseInfo.identityId;
			
			softApplication.setUserInfo(userInfo);
			tv_relationUserId.setText(response.models.get(0).baseInfo.identityId);
			// This runs after initEventListener, so the invite-code row stops taking clicks once
			// an inviter is known.
			user_fillInvitedCode.setClickable(false);
		}
	}

	
	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.user_username:
			//修改用户名
				if (userBean == null) {
					break;
				}
				String oldString = userBean.userBaseInfo.nickname;
				
				//用户修改用户名
				showEditAlert("请输入用户名", null, oldString, new OnItemClickListener(){

					@Override
					public void onItemClick(Object o, int position) {
					
						if (position != -1) { //不是点击取消
							// Text that is empty after trimming is rejected with a toast and no
							// request is sent.
							if (StringUtil.isNullOrEmpty(eText.getText().toString().trim())) {
								showToast("用户名不能为空！");
							}else {
								//请求更新用户信息
								System.out.println("修改后的用户名是:>>>>>>>>"+ eText.getText().toString().trim());
								// The bean and the label change before the server answers, so they
								// keep the new name even if the update fails.
								userBean.userBaseInfo.nickname = eText.getText().toString().trim();
								updateUserInfo(userBean);
								
								//更新用户信息
								tv_user_name.setText(eText.getText().toString().trim());
								
							}
							
						}
					
					}});
			break;
		case R.id.user_password:
			//修改密码
			Bundle passwordBundle = new Bundle();
			// The "from" extra tells the password screen which page opened it.
			passwordBundle.putString("from", "SelfInfo");
			AppUtils.doIntent(this, FindPasswordOneActivity.class, passwordBundle);	
			
			break;
		case R.id.user_suozaijigou:
			//修改所在机构
			if (userBean == null) {
				break;
			}
			String olString = userBean.userExternalInfo.company;
			
			showEditAlert("请输入所在机构", null, olString, new OnItemClickListener() {
				
				@Override
				public void onItemClick(Object o, int position) {
					if (position != -1) { //不是点击取消
						if (StringUtil.isNullOrEmpty(eText.getText().toString().trim())) {
							showToast("所在机构不能为空！");
						}else {
							//请求更新用户信息
							System.out.println("修改后的公司是:>>>>>>>>"+ eText.getText().toString().trim());
							// Same flow as the nickname edit, applied to the company field of
							// userExternalInfo.
							userBean.userExternalInfo.company = eText.getText().toString().trim();
							updateUserInfo(userBean);
							
							//更新用户信息
							tv_jigou.setText(eText.getText().toString().trim());
							
						}
						
					}                                                               
				}
			});
			
			break;
		case R.id.user_gangwei:
			//修改岗位
			//跳转到onActivityForResult页面，选择对应的职位
			AppUtils.doIntentForResult(this, JobTableActivity.class, null, 10);
			break;
		case R.id.user_vipDeadLine:
			//VIP截止日期
			AppUtils.doIntent(this, VipInfoActivity.class, null);
			
			break;
		case R.id.user_fillInvitedCode:
			//填写邀请码
			Bundle invitedCodeBundle = new Bundle();
			// Tags the invite-code screen as opened from this profile page.
			invitedCodeBundle.putString("from", "fromMyInfoPage");
			AppUtils.doIntent(this, FillInvitedCodeActivity_.class, invitedCodeBundle);
			
			break;
		case R.id.my_center_title_btn_left:
			
			finish();
			break;

		default:
			break;
		}
		
	}

	/**
	 * 编辑用户信息
	 * @param title 输入提示
	 */
	private void showEditAlert(String title, String msg, String oldText, OnItemClickListener clickListener ) {
		// A fresh form is inflated on each call, so eText and extView always point at the current
		// dialog.
		extView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.alertext_form, null);
		eText = (EditText) extView.findViewById(R.id.etName);
		eText.setText(oldText);
		eText.setHint(title);//设置提示
		
		// The dialog is created before the focus listener, because the listener moves this final
		// instance.
		final AlertView mAlertViewExt = AppUtils.createEditAlertDialog(this,title, msg,  eText, clickListener );
		
		eText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Gaining focus toggles the keyboard, and losing focus hides it using the field's
				// window token.
				if (hasFocus) {
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}else {
					imm.hideSoftInputFromWindow(eText.getWindowToken(), 0);
				}
				boolean isOpen=imm.isActive();
				// The dialog gets a fixed bottom margin only while the field is focused and the
				// input method is active, and it goes back to 0 otherwise.
				mAlertViewExt.setMarginBottom((hasFocus&&isOpen) ? 180 : 0);
			}
		});
		
		
        // Selecting all on focus lets typing replace the prefilled old value in a single step.
        eText.setSelectAllOnFocus(true);
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return for request 10 with a loaded profile is applied, and the "job"
		// extra becomes both the label and the bean's job.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK && userBean != null) {
			String jobString = data.getStringExtra("job");
			
			tv_gangwei.setText(jobString);
			//具体更新岗位
			userBean.userExternalInfo.job = jobString;
			//请求更新信息
			updateUserInfo(userBean);
		}
	}
	
	/**
	 * 更新用户信息
	 */
	private void updateUserInfo(final UserFullInfoBean userFullInfoBean) {
		UserAPI userAPI = new UserAPI(this);
		// Without a network only a toast is shown, but by then the caller has already changed the
		// label and the bean.
		if (AppUtils.isNetWork(this)) {//如果有网络
			userAPI.updateUserInfo(userFullInfoBean, new AsyncHttpResponseHandler() {
				
				@Override
				public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
					String result = new String(arg2);
					System.out.println("个人中心=======请求成功========"+result);
					BaseResponse bean = GsonUtil.jsonToBean(result, BaseResponse.class);
					// Only errCode "0" counts as success, and any other code gets a failure toast.
					if (bean.errCode.equals("0")) {
						System.out.println("个人中心-----》修改用户信息成功");
						//更新本地保存的用户名
						UserInfo userInfo = softApplication.getUserInfo();
						// Only the nickname is copied into the local UserInfo, whichever field was
						// edited, so a company or job update rewrites the unchanged name.
						userInfo.nickName = userFullInfoBean.userBaseInfo.nickname;
						softApplication.setUserInfo(userInfo);
						
						showToast("修改信息成功！");
					}else {
						System.out.println("个人中心-----》修改用户信息失败");
						showToast("修改失败，请检测网络");
					}
					
					
				}
				
				@Override
				public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
					// A transport failure is only logged, with no toast, so the screen still shows
					// the edited value.
					String result = arg2 == null ? "" : new String(arg2);
					System.out.println("个人中心=======请求失败========"+result);
				}
			});
		}else {//如果没有网络
			showToast(R.string.not_have_network);
		}
		
	}

}
