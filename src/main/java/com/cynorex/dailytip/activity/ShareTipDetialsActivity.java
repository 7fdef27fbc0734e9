/*
 * Shows one tip by id in a WebView and offers a popup menu to make it public or private, delete
 * it, share it to a topic, or open related screens. Each onResume calls onRefresh, which runs
 * initdata: it renders cached JSON at once and, when online, fetches fresh detail (cached and
 * rendered again) and the tip's share-audit status into statusBean. processTipDetailData fills
 * tipDetail and builds HTML in which media markers become img tags, and MyWebViewClient then
 * injects a script that sends image clicks to JavascriptInterface.openImage. The make-private and
 * delete actions read statusBean and return silently while it is still null.
 */
package com.cynorex.dailytip.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.entity.CheckTopic;
import com.cynorex.dailytip.entity.MediaItem;
import com.cynorex.dailytip.entity.TipResponseEntity;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.http.TipAPI;
import com.cynorex.dailytip.responsebean.TipResponse;
import com.cynorex.dailytip.responsebean.TipShareStatusResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtil;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

public class ShareTipDetialsActivity extends BaseActivity {

	private LinearLayout not_hava_data;
    private ImageView not_have_data_img;
    private TextView not_have_data_tv;
    protected static final String tag = "ShareTipDetialsActivity";
	private TipResponseEntity tipDetail;
	private TextView detial_title;
	private WebView detial_webview;
	/**
	 * Taken from the "id" extra; several paths run Long.parseLong on it, so it must hold a decimal
	 * long.
	 */
	private String tipId;
	private boolean is_login;
	private TextView detial_suoshujigou;
	/**
	 * Last rendered article HTML, kept so the back key can reload it without rebuilding.
	 */
	private String htmlstring;
	private ImageView iv_tiptail_image;
	private ProgressBar pb_isloading;
	private LinearLayout ll_isloaded;
	/**
	 * Taken from the "from" extra; "public" or "privacy" picks the menu label and what the privacy
	 * button does.
	 */
	private String from;
	private LinearLayout mDotsMemu;
	private List<View> dotList=new ArrayList<View>();
	private PopupWindow popupwindow;
	private Button detials_title_btn_left;
	/**
	 * Null until the audit-status request succeeds; each later success replaces it.
	 */
	private TipShareStatusResponse statusBean;

	/**
	 * Called from onResume and from RefreshTipDetailReceiver, so every resume reloads the cache
	 * and repeats both requests.
	 */
	public void onRefresh() {
		initdata();
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_share_tip_detial);
		
				
	}

	@Override
	public void dealLogicBeforeInitView() {
		tipId = this.getIntent().getStringExtra("id");
		from = this.getIntent().getStringExtra("from");
		Log.e(tag, "tipId====="+tipId);
		// Read once here, then passed to requestTextDetails on every refresh.
		is_login = ConfigSPUtil.getBooleanData("is_login", false);
		
	}

	@Override
	public void initView() {
		not_hava_data = (LinearLayout) findViewById(R.id.not_hava_network);
	    not_have_data_img = (ImageView) findViewById(R.id.not_have_data_img);
	    not_have_data_tv = (TextView) findViewById(R.id.not_have_data_tv);
		detial_webview = (WebView) findViewById(R.id.detial_webview);
		detial_webview.setBackgroundColor(Color.parseColor("#f6f6f6"));
		detial_title = (TextView) findViewById(R.id.detial_title);
		detial_suoshujigou = (TextView) findViewById(R.id.detial_suoshujigou);
		detials_title_btn_left = (Button) this.findViewById(R.id.detials_title_btn_left);
		mDotsMemu  = (LinearLayout) findViewById(R.id.rl_sharetip_detail_dots);
		// Must run after mDotsMemu is found, since it adds the dot views to that layout.
		initDots();
		iv_tiptail_image = (ImageView) findViewById(R.id.iv_tiptail_image);
		pb_isloading = (ProgressBar) findViewById(R.id.pb_isloading);
		ll_isloaded = (LinearLayout) findViewById(R.id.ll_isloaded);
		// Stays hidden until processTipDetailData gets errCode "0" and shows it.
		ll_isloaded.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initEventListener() {
		detials_title_btn_left.setOnClickListener(this);
		mDotsMemu.setOnClickListener(this);
		
		// Returning true consumes the long press, so the WebView's own long-press handling does
		// not run.
		detial_webview.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		
	}
	
	private void initdata() {
		// The key must match the one requestTextDetails writes, or the offline path never finds a
		// cached copy.
		String detials_result = getCacheStr("http://dailytip.example/topicTip/v1/tip/show/"
					+ tipId);
		if (AppUtils.isNetWork(getApplicationContext())) {
			// 请求网络
			if (StringUtil.isNotNull(detials_result)) {
				// The cached copy is shown first; the network response then renders over it.
				processTipDetailData(detials_result);
			}
			
			requestTextDetails(is_login);
			
			
			// Audit status is fetched on every refresh so the menu actions see the server's
			// current view.
			requestTipCheckingStauts(Long.parseLong(tipId));
		} else {
			// 请求缓存
			Log.e(tag, "detials_result------>>>>"+detials_result);
			if (StringUtil.isNotNull(detials_result)) {
				processTipDetailData(detials_result);
			} else {
				// Offline with no cache: only the no-network placeholder is shown.
				not_hava_data
						.setVisibility(View.VISIBLE);
				not_have_data_img
						.setBackgroundResource(R.drawable.not_have_network);
				not_have_data_tv.setText(R.string.not_have_network);
			}
		}
	}
	    private void initDots(){
	        // Clearing both the layout and the list makes repeated calls leave exactly three dots.
	        mDotsMemu.removeAllViews();
	        if(dotList==null){
	        	dotList = new ArrayList<View>();
	        }
	        dotList.clear();
	        for (int i = 0; i < 3; i++) {
	            View view = new View(this);
	            view.setBackgroundResource(R.drawable.dot_normal);
	            // Each dot is 6dp square with 3dp on each side.
	            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dp2px(this, 6),
	                    AppUtils.dp2px(this,6));
	            params.setMargins(AppUtils.dp2px(this, 3), 0, AppUtils.dp2px(this, 3), 0);
	            mDotsMemu.addView(view, params);
	            dotList.add(view);
	        }
	    }
	@Override
	public void onClickEvent(View v) {
			switch(v.getId())
			{
			case R.id.detials_title_btn_left:
				finish();
				break;
				
			case R.id.rl_sharetip_detail_dots:
				// Toggles the menu: a missing or hidden window is rebuilt and shown, a showing one
				// is dismissed.
				if(popupwindow==null||popupwindow.isShowing()==false)
				{
					initmPopupWindowView();
					// 在dots下面显示
					popupwindow.showAsDropDown(mDotsMemu, 0, AppUtils.px2dp(this, 5));
				}
				else
				{
					popupwindow.dismiss();
				}
				break;
			
			}
	}
		// 创建pupupwindow菜单的界面
			public void initmPopupWindowView() {
				// 获取菜单布局的视图
				View customView = getLayoutInflater().inflate(R.layout.layout_popview_menu, null,
						false);

				TextView btn_set_privacy = (TextView) customView.findViewById(R.id.btn_set_privacy);
				TextView btn_share_to_topic = (TextView) customView.findViewById(R.id.btn_share_to_topic);
				TextView btn_goto_shouzha = (TextView) customView.findViewById(R.id.btn_goto_shouzha);
				TextView btn_delete = (TextView) customView.findViewById(R.id.btn_delete);
				TextView btn_to_threadlist = (TextView) customView.findViewById(R.id.btn_to_threadlist);
				
				// 创建PopupWindow实例，宽度100dp，高度自适应
				popupwindow = new PopupWindow(customView, AppUtils.dp2px(this, 100),
						LinearLayout.LayoutParams.WRAP_CONTENT);
				// 设置动画效果 [R.style.AnimationFade 是自己事先定义好的]
				popupwindow.setAnimationStyle(R.style.AnimationFade);
				// 自定义view添加触摸事件
				customView.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {

						// A touch that reaches the menu's root view dismisses it and clears the
						// field, so the next dots click builds a fresh window.
						if (popupwindow != null && popupwindow.isShowing()) {
							popupwindow.dismiss();
							popupwindow = null;
						}

						return false;
					}
				});
				// Label follows the current state; from "privacy" the share-to-topic entry is
				// hidden too.
				if("public".equals(from))
				{
					btn_set_privacy.setText("设为私有");
				}
				if("privacy".equals(from))
				{
					btn_set_privacy.setText("设为公开");
					btn_share_to_topic.setVisibility(View.GONE);
				}
				
				btn_delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (popupwindow != null && popupwindow.isShowing()) {
							popupwindow.dismiss();
							popupwindow = null;
						}
						// Deleting needs the network; deleteTip still returns early if statusBean
						// has not arrived.
						if (AppUtils.isNetWork(getApplicationContext())) {
							deleteTip();
						} else {
							showToast(R.string.not_have_network);
						}
						
					}
				});
				btn_set_privacy.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (popupwindow != null && popupwindow.isShowing()) {
							popupwindow.dismiss();
							popupwindow = null;
						}
						if (AppUtils.isNetWork(getApplicationContext())) {
							// From "public" the audit list decides the outcome; from "privacy"
							// publicType is set to 1 and sent directly, with no audit check.
							if("public".equals(from))
							{
								 updateTipStatus();
							}
							if ("privacy".equals(from) && tipDetail != null) {
								
								tipDetail.meta.publicType = 1;
								 requestUpdateTip(tipDetail);
							}
							
						} else {
							showToast(R.string.not_have_network);
						}
					}
				});
				btn_share_to_topic.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (popupwindow != null && popupwindow.isShowing()) {
							popupwindow.dismiss();
							popupwindow = null;
						}
						Bundle bundle = new Bundle();
						// This target receives the id as a long under "tipId"; the two entries
						// below pass it as a string.
						bundle.putLong("tipId", Long.parseLong(tipId));
						AppUtils.doIntent(ShareTipDetialsActivity.this, ShareTip2TopicActivity_.class, bundle);
					}
				});	
				btn_goto_shouzha.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (popupwindow != null && popupwindow.isShowing()) {
							popupwindow.dismiss();
							popupwindow = null;
						}
						Bundle bundle = new Bundle();
						bundle.putString("tipId", tipId);
						AppUtils.doIntent(ShareTipDetialsActivity.this, ShouzhaActivity.class, bundle);
					}
				});	
				
				btn_to_threadlist.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (popupwindow != null && popupwindow.isShowing()) {
							popupwindow.dismiss();
							popupwindow = null;
						}
						Bundle bundle = new Bundle();
						bundle.putString("id", tipId);
						AppUtils.doIntent(ShareTipDetialsActivity.this, TipThreadActivty.class, bundle);
					}
				});	
		}
			protected void requestUpdateTip(TipResponseEntity tipResponseEntity) {
				TipAPI tipAPI = new TipAPI(getApplicationContext());
				// Sends only the id and publicType; on errCode "0" it toasts and closes the
				// screen, and on failure it only logs.
				tipAPI.requestUpdateTip(tipResponseEntity.id,tipResponseEntity.meta.publicType,new AsyncHttpResponseHandler(){

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);
						BaseResponse bean = GsonUtil.jsonToBean(result, BaseResponse.class);
						Log.e(tag, "请求更新文章结果："+result);
						if(bean.errCode.equals("0"))
						{
							showToast("设置成功");
							finish();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
							Throwable error) {
						String result = responseBody == null ? "" : new String(responseBody);
						Log.e(tag, "请求删除文章结果："+"失败__"+result);
						
					}
					}
				);
			}
		private void requestDeleteTip() {
			TipAPI tipAPI = new TipAPI(getApplicationContext());
			// Deletion is requested by the string id; success closes the screen, failure only
			// logs.
			tipAPI.requestDeleteTip(tipId,new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String result = new String(responseBody);
					BaseResponse bean = GsonUtil.jsonToBean(result, BaseResponse.class);
					Log.e(tag, "请求删除文章结果："+result);
					if(bean.errCode.equals("0"))
					{
						showToast("删除成功");
						finish();
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					String result = responseBody == null ? "" : new String(responseBody);
					Log.e(tag, "请求删除文章结果："+"失败"+result);
					
				}
				}
			);
		}
	
	public void requestTextDetails(boolean is_login) {
		
		TipAPI mTipAPI = new TipAPI(this);
		// On success the raw body is cached before rendering; on failure only a log is written, so
		// any cached rendering stays on screen.
		mTipAPI.getTextDetails(is_login, tipId, new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
						String result = new String(responseBody);
						setCacheStr(
								"http://dailytip.example/topicTip/v1/tip/show/" + tipId,
								result);
						processTipDetailData(result);
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e(tag, "分享文章详情页面请求网络结果失败。。。");
					}
				});

	}
		private void requestTipCheckingStauts(long id) {
			TipAPI tiApi = new TipAPI(this);
			tiApi.getTipCheckingStatus(id, new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String result = new String(responseBody);
					// Stored under its own key, distinct from the detail cache key.
					setCacheStr("http://dailytip.example/topicTip/v1/tip/showShareTopicAuditByTipId"+tipId, result);
					Log.e(tag, "这篇文章的分享的请求结果为："+result);
					statusBean = GsonUtil.jsonToBean(result, TipShareStatusResponse.class);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					Log.e(tag, "这篇文章的分享的请求失败");
					
				}
			});
		}
		private void updateTipStatus() {
			if (statusBean == null) {
				return;
			}
			Log.e(tag, "statusBean.data=="+(statusBean.data == null ? "null" : String.valueOf(statusBean.data.length)));
			// Only errCode "0" with a non-null data array goes on; anything else just logs the
			// code.
			if (statusBean.errCode.equals("0")&&statusBean.data!=null)
			{
				
				Log.e(tag, "statusBean.data=="+statusBean.data.length);
				//审核的结果信息
				final List<CheckTopic> checkTopics = new ArrayList<CheckTopic>();
				/**
				 * 如果无结果：则更新状态为私有。
				 */
				if(statusBean.data.length==0)
				{
					//更新文章状态为私有
					tipDetail.meta.publicType = 2;
					 // No share requests: publicType 2 is sent straight away, with no
					 // confirmation.
					 requestUpdateTip(tipDetail);
				}
				else
				{
					/**
					 * 1.如果有一个申请的状态是8，那么，直接弹出提醒：
					 * 文章已被分享到"xxx"专题，无法设为私有。
					 * 2：如果所有申请的状态都不是8，那么，弹出弹框：
					 * 文章已被申请分享到"xxx"专题,"xxx"专题,等专题，确定撤销申请并设为私有吗？
					 */
					for(CheckTopic checkTopic : statusBean.data)
					{
						//如果状态为8
						if(checkTopic.status==8)
					{
						// The first status-8 entry ends the method with a toast and an alert;
						// entries with other statuses are collected for the prompt below.
						showToast("此文章已成功分享到“"+checkTopic.topicName+"”专题，无法设为私有！");
						AppUtils.createAlert(this, "提示", "此文章已成功分享到“"+checkTopic.topicName+"”专题，无法设为私有，如需要，请于我们联系！",
								"好",new OnItemClickListener(){

								
									@Override
									public void onItemClick(Object item, int position) {
									}

									
								}).show();
						//如果找到，并且只要status是8的，就直接结束，弹出对话框，告诉分享成功的专题是。。。
						return;
					}
					else
					{
						checkTopics.add(checkTopic);
					}
					}
					// Lists every pending topic, e.g. topics A and B give “A”、“B” followed by the
					// fixed suffix.
					StringBuffer sb = new StringBuffer();
					sb.append("这篇文章已经被申请分享到");
					//否则，如果只要是其他状态的，则对话框提示，只用把结果保存，弹出对话框
					for (int i = 0; i < checkTopics.size(); i++) {
						// The last name gets no trailing separator.
						if(i==checkTopics.size()-1)
						{
							sb.append("“").append(checkTopics.get(i).topicName).append("”");
						}
						else
						{
							sb.append("“").append(checkTopics.get(i).topicName).append("”、");
						}
					}
					sb.append("等专题，正在等待管理员审核，如设为私有，这些申请将会被撤销，确定撤销申请并设为私有吗？");
					Log.e(tag, "提示信息为："+sb.toString());
					// Any callback position other than -1 revokes the listed requests, then makes
					// the tip private.
					AppUtils.createAlertDialog(this, "提示", sb.toString(),
							new String[]{"确定"}, new OnItemClickListener(){

								@Override
								public void onItemClick(Object item, int position) {
									if (position != -1) {
										//撤销申请并设为私有
										revokeSharesAndSetAsPrivacy(tipDetail,checkTopics);
									}
								}
					}).setCancelable(true).show();
				}
				
				
			}
			else
			{
				Log.e(tag, "statusBean.errCode="+statusBean.errCode);
			}
						
		}
		/**
		 * Same checks as updateTipStatus, but pending requests do not block deletion; only a
		 * status-8 entry stops it, otherwise the user confirms.
		 */
		private void deleteTip() {
			if (statusBean == null) {
				return;
			}
			if (statusBean.errCode.equals("0")&&statusBean.data!=null)
			{
				
				Log.e(tag, "statusBean.data=="+statusBean.data.length);
				/**
				 * 如果无分享申请：直接确认删除。
				 */
				if(statusBean.data.length==0)
				{
					AppUtils.createAlertDialog(this, "提示", "确定要删除此文章吗？",
							new String[]{"确定"}, new OnItemClickListener(){

								@Override
								public void onItemClick(Object item, int position) {
									if (position != -1) {
										//请求删除这篇文章的网络请求
										requestDeleteTip();
									}
								}
					}).setCancelable(true).show();
				}
				else
				{
					/**
					 * 1.如果有一个申请的状态是8，那么，直接弹出提醒：
					 * 文章已被分享到"xxx"专题，无法删除。
					 * 2：否则，弹出弹框确认是否删除。
					 */
					for(CheckTopic checkTopic : statusBean.data)
					{
						//如果状态为8
						if(checkTopic.status==8)
					{
						showToast("此文章已成功分享到“"+checkTopic.topicName+"”专题，无法删除！");
						AppUtils.createAlert(this, "提示", "此文章已成功分享到“"+checkTopic.topicName+"”专题，如果需要删除，请于我们联系！",
								"好",new OnItemClickListener(){

								
									@Override
									public void onItemClick(Object item, int position) {
									}

									
								}).show();
						//如果找到，并且只要status是8的，就直接结束，弹出对话框，告诉分享成功的专题是。。。
						return;
					}
					}
					// Reached only when no entry had status 8.
					AppUtils.createAlertDialog(this, "提示", "确定要删除此文章吗？",
							new String[]{"确定"}, new OnItemClickListener(){

								@Override
								public void onItemClick(Object item, int position) {
									if (position != -1) {
										//请求删除这篇文章的网络请求
										requestDeleteTip();
									}
								}
					}).setCancelable(true).show();
				}	
			}
			else
			{
				Log.e(tag, "statusBean.errCode="+statusBean.errCode);
			}
						
		
		}
	
		/**
		 * Chains two requests: revoke the listed share requests, and only when that returns
		 * errCode "0" send publicType 2 via requestUpdateTip, which closes the screen on success.
		 */
		protected void revokeSharesAndSetAsPrivacy(final TipResponseEntity tip,List<CheckTopic> checkTopics) {
			TipAPI tipAPI = new TipAPI(this);
			tipAPI.revokeShareTip2Topics(Long.parseLong(tip.id),checkTopics,new AsyncHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
					String result = new String(responseBody);
					Log.e(tag, "撤销分享的结果为："+result);
					//如果撤销成功，则请求更新文章状态为私有
					BaseResponse response = GsonUtil.jsonToBean(result, BaseResponse.class);
					if(response.errCode.equals("0"))
					{
						tip.meta.publicType = 2;
						requestUpdateTip(tip);
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
						Throwable error) {
					String result = responseBody == null ? "" : new String(responseBody);
					Log.e(tag, "撤销分享失败，结果为："+result);
				}
			});
		}
	/**
	 * Used for both cached and fresh JSON; errCode "0" fills the views, anything else shows the
	 * load-failure placeholder.
	 */
	private void processTipDetailData(String detials_result) {
		TipResponse tipResponse = GsonUtil.jsonToBean(detials_result, TipResponse.class);
		if (tipResponse.errCode.equals("0")) {
			pb_isloading.setVisibility(View.GONE);
			ll_isloaded.setVisibility(View.VISIBLE);
			// Must be set before replace runs, because replace reads the media list from
			// tipDetail.
			tipDetail = tipResponse.data;
			detial_title.setText(tipDetail.meta.title);
			if (StringUtil.isNotNull(tipDetail.meta.articleRemark)) {
				detial_suoshujigou.setText(tipDetail.meta.articleRemark);
			} else {
				detial_suoshujigou.setVisibility(View.GONE);
			}
			// The inline style sets page margin, background, line height, font size and colour
			// before the converted content.
			htmlstring = "<style>body{margin:0;background-color:#f6f6f6;line-height:180%;font-size:18px;color:#323232}</style>"+replace(tipDetail.content.contentHelper.currentContent).trim();
			System.out.println("htmlstring------->"+htmlstring);
			detial_webview.getSettings().setDefaultTextEncodingName("UTF-8"); 
			detial_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
			// The name "imagelistner" must match the object the injected script calls.
			detial_webview.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");

			detial_webview.setWebViewClient(new MyWebViewClient());
			detial_webview.loadDataWithBaseURL(null, htmlstring,
			 "text/html", "UTF-8", null);
			detial_webview.getSettings().setSupportZoom(true);
		} else {
			showToast("数据加载失败!");
			not_hava_data
					.setVisibility(View.VISIBLE);
			not_have_data_img
					.setBackgroundResource(R.drawable.not_have_network);
			not_have_data_tv.setText("数据加载失败！");
		}
	}
	/**
	 * Bridge object exposed to page scripts; its openImage is the only method carrying the
	 * JavascriptInterface annotation.
	 */
	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void openImage(String img) {
			System.out.println(img);
			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.setClass(context,ShowWebImageActivity_.class);
			context.startActivity(intent);
			System.out.println(img);
		}

	}
	private void addImageClickListner() {
		Log.e(tag, "点击了图片。。。。。");
		// Sets onclick only on img elements present when it runs, so it is called from
		// onPageFinished.
		detial_webview.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{" + "    objs[i].onclick=function()  " + "    {  "
				+ "        window.imagelistner.openImage(this.src);  "
				+ "    }  " + "}" + "})()");

	}
	@Override
	protected void onResume() {
		onRefresh();
		super.onResume();
	}
//把正文中的标签：###MEDIA#0### … ###MEDIA#999###
//替换为<img>标签，宽高取自对应媒体项的attribute（宽*高），超出屏幕宽度时按比例缩小
private String replace(String str) {
		String regex = "[#]{3}MEDIA#[0-9]{1,3}[#]{3}";
		Pattern pattern = Pattern.compile(regex);
	    Matcher matcher = pattern.matcher(str);
	    String newStr = str;
	    int i=0;
	    // With a null or empty media list the text is returned unchanged.
	    if(tipDetail.content.contentHelper.mediaItemModelList==null||tipDetail.content.contentHelper.mediaItemModelList.size()==0)
	    {
	    	return str;
	    }
	   while(matcher.find())
		{
		    //  匹配到的字符串
	    String temp = str.substring(matcher.start(),matcher.end());
		System.out.println("temp---->"+temp);
		//获取第i个item,然后获取该item的src，attribute...
		MediaItem media =  tipDetail.content.contentHelper.mediaItemModelList.get(i);
	
		String src = media.src;
		String attribute = media.attribute;//"宽*高"
		
		System.out.println("media...attribute="+attribute);
		// An attribute of one character or less ends the method with the original text, so no
		// marker is replaced.
		if(attribute.length()<=1)
		{
			return str;
		}
		// Parsed as float and truncated, so "640.5*480" gives width 640.
		int width =(int) Float.parseFloat(attribute.substring(0, attribute.indexOf("*")).trim());
		int height =(int) Float.parseFloat(attribute.substring(attribute.indexOf("*")+1, attribute.length()).trim());
		 
		if(width>AppUtils.px2dp(this, getScreenWidth()))
		{
			height = (int) (height * (1.0 * AppUtils.px2dp(this, getScreenWidth()) / width));
			width = AppUtils.px2dp(this, getScreenWidth());
		}
		System.out.println("screenWidth----->"+AppUtils.px2dp(this, getScreenWidth()));
		System.out.println("media...width="+width);
		System.out.println("media...height="+height);
		// String.replace swaps every copy of this marker text, so repeated identical markers all
		// get this item's image.
		newStr = newStr.replace(temp, "<img src=\""+src+"\" width=\""+width+"\" height=\""+height+"\" alt=\"\"/>");
		i++;
		}
				return newStr;
	}
	class RefreshTipDetailReceiver extends BroadcastReceiver{
		@Override
	    public void onReceive(Context context, Intent intent) {
	        // Only the "refreshTipDetail" action triggers a reload.
	        if(intent != null && intent.getAction().equals("refreshTipDetail")){
		       onRefresh();
	        }
		}
	}
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event)  
    {  
        // When the WebView has history, it steps back, restores the bridge removed on link
        // navigation, and reloads the saved article HTML.
        if (keyCode == KeyEvent.KEYCODE_BACK && detial_webview.canGoBack())   
        {  
            detial_webview.goBack(); //goBack()表示返回WebView的上一页面 
            detial_webview.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
            detial_webview.loadDataWithBaseURL(null, htmlstring,
        			 "text/html", "UTF-8", null);
            return true;  
        }  
        return super.onKeyDown(keyCode, event);  
    }  
	// 注入js函数监听
	private class MyWebViewClient extends WebViewClient {
		// 点击超链接时调用
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Pages reached through links lose the image bridge; the back key adds it again.
			view.removeJavascriptInterface("imagelistner");
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// 页面下载完毕,打开JS功能
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// The article (htmlstring, shown as about:blank) drops the links followed before it,
			// so that back leaves the screen from it.
			if ("about:blank".equals(url)) {
				view.clearHistory();
			}
			addImageClickListner();
			// The tail image is set one second after each page finishes loading.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					iv_tiptail_image
							.setImageResource(R.drawable.tipdetail_tailpic);
				}
			}, 1000);
		}

		// 页面开始下载时打开JS功能
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		// 加载失败
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}
}
