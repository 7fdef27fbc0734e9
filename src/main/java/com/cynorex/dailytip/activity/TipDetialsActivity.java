/*
 * Shows the detail page of one tip, picked by the "id" extra. It first renders the cached JSON for
 * the tip and for the user's actions on it. When a network is present, it requests both again and
 * caches each raw reply under a key built from tipId. processTipDetailData fills the title, remark
 * and comment count, and turns the body into HTML whose media markers become sized img tags. That
 * HTML is loaded into the WebView with a JavaScript bridge that opens tapped images.
 * processUserAction and requestAction mark action buttons pressed and unclickable, and initData
 * runs after the views exist and again on every onResume.
 */
package com.cynorex.dailytip.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.entity.MediaItem;
import com.cynorex.dailytip.entity.UserAction;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.db.util.ShouzhaCache;
import com.cynorex.dailytip.framework.http.TipAPI;
import com.cynorex.dailytip.responsebean.TipDetailResponse;
import com.cynorex.dailytip.responsebean.UserActionResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.CacheSPUtil;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtil;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Shouzha;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;

@SuppressLint("ShowToast")
public class TipDetialsActivity extends BaseActivity {

	private Button detials_title_btn_left;
	private Button detials_comment;
	private TextView detial_title;
	private TextView detial_suoshujigou;
	private WebView detial_webview;

	private RadioButton detial_qiandao;
	private RadioButton detial_tuijian;
	private RadioButton detial_shoucang;
	private RadioButton detial_shouzha;
	private RadioButton detial_dianping;

	private LinearLayout ll_isloaded;
	private ProgressBar pb_isloading;
	private ImageView iv_tiptail_image;

	/**
	 * The last HTML built by processTipDetailData; onKeyDown reloads it after going back, so it
	 * must be set before any link can be followed.
	 */
	private String htmlstring;

	/**
	 * The last parsed detail reply. The click handlers for detial_dianping, detial_shouzha and the
	 * comment button read its fields, and replace reads its media list.
	 */
	private TipDetailResponse tipDetial;
	/**
	 * Notes stored locally for this tip. Only whether the list is empty is used, to set the
	 * detial_shouzha state, and it is reloaded in dealLogicBeforeInitView and onResume.
	 */
	private List<Shouzha> shouZhaList = new ArrayList<Shouzha>();
	protected static final String tag = "TipDetialsActivity";
	private String tipId;
	/**
	 * The action code last read in processUserAction, or -1 before any is read; requestAction's
	 * parameter of the same name hides it.
	 */
	private int type = -1;
	private UserAction[] actions;
	private LinearLayout not_hava_data;
	private ImageView not_have_data_img;
	private TextView not_have_data_tv;
	
	/**
	 * Called by RefreshTipDetailReceiver; it requests the user actions only when logged in, as
	 * initData does.
	 */
	public void onRefresh() {
		requestTextDetails();
		if(isLogin) getUserAction();
	}

	@Override  
	public void setContentLayout() {
		setContentView(R.layout.layout_tip_detial);
	}

	@Override
	public void dealLogicBeforeInitView() {
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		tipId = getIntent().getStringExtra("id");
		// tipId must be a numeric string, since Long.parseLong throws on a missing or non-numeric
		// "id" extra.
		shouZhaList = ShouzhaCache.getShouzhasByTipId(this,
				Long.parseLong(tipId));
		Log.e(getClass().getSimpleName(), "isLogin......" + isLogin);
	}

	@Override
	public void initView() {
		not_hava_data = (LinearLayout) findViewById(R.id.not_hava_network);
		not_have_data_img=(ImageView) findViewById(R.id.not_have_data_img);
		not_have_data_tv=(TextView) findViewById(R.id.not_have_data_tv);
		detial_webview = (WebView) findViewById(R.id.detial_webview);
		detial_webview.setBackgroundColor(Color.parseColor("#f6f6f6"));
		detial_title = (TextView) findViewById(R.id.detial_title);
		detial_suoshujigou = (TextView) findViewById(R.id.detial_suoshujigou);
		detial_qiandao = (RadioButton) findViewById(R.id.detial_qiandao);
		detial_dianping = (RadioButton) findViewById(R.id.detial_dianping);
		detial_shouzha = (RadioButton) findViewById(R.id.detial_shouzha);
		detial_shoucang = (RadioButton) findViewById(R.id.detial_shoucang);
		detial_tuijian = (RadioButton) findViewById(R.id.detial_tuijian);
		detials_title_btn_left = (Button) findViewById(R.id.detials_title_btn_left);
		detials_comment = (Button) findViewById(R.id.detials_comment);
		iv_tiptail_image = (ImageView) findViewById(R.id.iv_tiptail_image);
		pb_isloading = (ProgressBar) findViewById(R.id.pb_isloading);
		ll_isloaded = (LinearLayout) findViewById(R.id.ll_isloaded);
		// Stays hidden until a detail reply with errCode "0" is rendered, so until then only the
		// progress bar shows.
		ll_isloaded.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initEventListener() {
		detial_qiandao.setOnClickListener(this);
		detial_dianping.setOnClickListener(this);
		detial_shouzha.setOnClickListener(this);
		detial_shoucang.setOnClickListener(this);
		detial_tuijian.setOnClickListener(this);
		detials_title_btn_left.setOnClickListener(this);
		// Returning true consumes every long press, so the WebView's own long-press handling never
		// runs.
		detial_webview.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
	}

	@Override
	public void dealLogicAfterInitView() {
		initData();
	}

	/**
	 * Works cache-first: the note state is set from the local list, and the cached detail and
	 * action replies are read under the same keys the request callbacks write.
	 */
	private void initData() {
		// 根据本地手札设置按钮状态
		if (shouZhaList.isEmpty()) {
			detial_shouzha.setPressed(false);
			detial_shouzha.setChecked(false);
		} else {
			detial_shouzha.setPressed(true);
			detial_shouzha.setChecked(true);
		}
		//从缓存种获得断点详情
		String detials_result = getCacheStr("http://tips.example/topicTip/v1/tip/show/"+tipId);
		//从缓存中获得用户操作
		String action_result = getCacheStr("http://tips.example/topicTip/v1/tip/userAction/show/"+tipId);
		//判断网络状态
		if (AppUtils.isNetWork(getApplicationContext())) {
			// With a network, any cached detail is drawn at once and then redrawn when
			// requestTextDetails succeeds.
			if (StringUtil.isNotNull(detials_result)) {
				processTipDetailData(detials_result);

			}
			requestTextDetails();
			if(isLogin) getUserAction();//请求获得用户操作
		} else {
			// Offline, cached actions are applied only for a logged-in user. With no cached
			// detail, the no-network placeholder is shown instead of content.
			if (isLogin && StringUtil.isNotNull(action_result)) {
				processUserAction(action_result);	
			}
			if (!TextUtils.isEmpty(detials_result)) {
				processTipDetailData(detials_result);
			} else {
				not_hava_data.setVisibility(View.VISIBLE);
				not_have_data_img
						.setBackgroundResource(R.drawable.not_have_network);
				not_have_data_tv
						.setText(R.string.not_have_network);
			}
		}

	}

	/**
	 * Any item position other than -1 opens the login screen and finishes this activity, so the
	 * page is rebuilt if the user comes back.
	 */
	private void showLoginRemind(){
		AlertView loginAlert=AppUtils.createAlertDialog(this, "提示", "您还没有登录，暂时不能使用本功能，现在登录？", new String [] {"确定"}, new OnItemClickListener(){
			@Override
			public void onItemClick(Object o, int position) {
				if(position!=-1){
					AppUtils.doIntent(TipDetialsActivity.this, LoginActivity_.class, null);
					finish();
				}
			} 
		});
		loginAlert.setCancelable(true);
		loginAlert.show();
	}
	
	@Override
	public void onClickEvent(View view) {
		// Each action button needs a login and otherwise shows the reminder. qiandao sends code 6,
		// shoucang code 3 and tuijian code 1, the same codes processUserAction maps back to those
		// buttons.
		switch (view.getId()) {
		case R.id.detials_title_btn_left:// 返回
			finish();
			break;
		case R.id.detial_qiandao:// 签到 
			if(isLogin){
				Log.i(tag, "*******签到******");
				requestAction(6);
			}else{
				showLoginRemind();
			}
			break;
		case R.id.detial_dianping:// 点评
			if(isLogin){
				Log.i(tag, "*******点评******");
				Intent intent = new Intent(this, CommentActivity.class);
				intent.putExtra("tipId", tipId);
				// Title and userId come from the last parsed detail, so this needs
				// processTipDetailData to have run at least once.
				intent.putExtra("title", tipDetial.data.meta.title);
				intent.putExtra("replyUserId", tipDetial.data.meta.userId);
				startActivity(intent);
			}else{
				showLoginRemind();
			}
			break;
		case R.id.detial_shouzha:// 手札
			Log.i(tag, "*******手札******");
			if(isLogin){
				Bundle bundle = new Bundle();
				bundle.putString("tipId", tipDetial.data.id);
				// Opens the note screen with request code 1000; onResume reloads the note list
				// when it returns.
				AppUtils.doIntentForResult(this, ShouzhaActivity.class, bundle,
						1000);
			}else{
				showLoginRemind();
			}
			break;
		case R.id.detial_shoucang:// 收藏
			if(isLogin){
				Log.i(tag, "*******收藏******");
				requestAction(3);
			}else{
				showLoginRemind();
			}
			break;
		case R.id.detial_tuijian:// 推荐
			if(isLogin){
				Log.i(tag, "*******推荐******");
				requestAction(1);
			}else{
				showLoginRemind();
			}
			
			break;
		default:
			break;
		}

	}

	/**
	 * Fetches this user's actions on the tip, caches the raw body before parsing it so an offline
	 * initData can reuse it, then applies it to the buttons.
	 */
	public void getUserAction() {
		TipAPI mTipAPI = new TipAPI(this);
		mTipAPI.getUserAction(tipId, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				// new String(byte[]) decodes with the platform default charset.
				String result = new String(responseBody);
				Log.e(tag, "获取userAction的结果为：" + result);
				Log.e(tag, "文章的id为" + tipId);
				setCacheStr("http://tips.example/topicTip/v1/tip/userAction/show/"+tipId, result);
				
				processUserAction(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String result = responseBody == null ? "" : new String(responseBody);
				Log.e(tag, "获取userAction的结果失败，为：" + result);
			}
		});
	}

	/**
	 * Each action's type string is parsed as an int. Codes 1, 2, 3 and 6 lock detial_tuijian,
	 * detial_dianping, detial_shoucang and detial_qiandao, and any other code is ignored. For
	 * example, types "1" and "6" lock detial_tuijian and detial_qiandao, and nothing here ever
	 * unlocks a button.
	 */
	private void processUserAction(String action_result) {

		UserActionResponse bean = GsonUtil.jsonToBean(action_result,UserActionResponse.class);
		actions = bean.actions;
		for (int i = 0; i < actions.length; i++) {
			type = Integer.parseInt(actions[i].type);
			if (type == 1) {
				detial_tuijian.setPressed(true);
				detial_tuijian.setClickable(false);
			}
			if (type == 2) {
				detial_dianping.setPressed(true);
				detial_dianping.setClickable(false);
			}
			if (type == 3) {
				detial_shoucang.setPressed(true);
				detial_shoucang.setClickable(false);
			}
			if (type == 6) {
				detial_qiandao.setPressed(true);
				detial_qiandao.setClickable(false);
			}
		}
	}

	/**
	 * On success the body is cached and rendered; on failure only a toast is shown, so any cached
	 * content stays on screen.
	 */
	public void requestTextDetails() {
		TipAPI mTipAPI = new TipAPI(this);
		mTipAPI.getTextDetails(isLogin, tipId, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				setCacheStr("http://tips.example/topicTip/v1/tip/show/"+tipId, result);
				processTipDetailData(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				showToast(R.string.request_data_failed);
			}
		});
	}

	/**
	 * 创建操作userAciton
	 */
	private void requestAction(final int type) {
		TipAPI mTipAPI = new TipAPI(this);
		// Only codes 1, 3 and 6 change a button below; a reply with an errCode other than "0"
		// shows a failure toast and leaves the buttons as they are.
		mTipAPI.createUserAction(Long.parseLong(tipId), type, new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String result = new String(responseBody);
						BaseResponse response = GsonUtil.jsonToBean(result,BaseResponse.class);
						Log.e(tag, "请求后台记录useraction结果为：" + result);
						// The reply is stored before errCode is checked, so failed replies are
						// saved too; the key differs from the one initData reads.
						CacheSPUtil.saveStringData(getApplicationContext(),"http://tips.example/topicTip/v1/tip/userAciton/create" + tipId,result);
						if (!response.errCode.equals("0")){
							showToast("操作失败，请稍后重试...");
							return;
						}
						
						if (type == 1) {
							detial_tuijian.setPressed(true);
							detial_tuijian.setClickable(false);
							showToast("推荐成功");
						} else if (type == 3) {
							detial_shoucang.setPressed(true);
							detial_shoucang.setClickable(false);
							showToast("收藏成功");
						} else if (type == 6) {
							detial_qiandao.setPressed(true);
							detial_qiandao.setClickable(false);
							showToast("签到成功");
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						showToast(R.string.not_have_network);
					}
				});
	}

	/**
	 * A reply with errCode "0" fills the header and WebView. Any other code shows the placeholder
	 * with a message that the article is under review.
	 */
	private void processTipDetailData(String result) {
		tipDetial = GsonUtil.jsonToBean(result, TipDetailResponse.class);
		if (tipDetial.errCode.equals("0")) {
			pb_isloading.setVisibility(View.GONE);
			ll_isloaded.setVisibility(View.VISIBLE);
			detial_title.setText(tipDetial.data.meta.title);
			if (StringUtil.isNotNull(tipDetial.data.meta.articleRemark)) {
				detial_suoshujigou.setText(tipDetial.data.meta.articleRemark);
			} else {
				detial_suoshujigou.setVisibility(View.GONE);
			}
			detials_comment.setText(tipDetial.data.meta.commentCount + "条跟帖");
			detials_comment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TipDetialsActivity.this,
							TipThreadActivty.class);
					intent.putExtra("id", tipId);
					intent.putExtra("replyUserId", tipDetial.data.meta.userId);
					startActivity(intent);

				}
			});
			// The CSS prefix matches the WebView's #f6f6f6 background and sets zero margin, 180%
			// line height and 18px text before the converted body.
			htmlstring = "<style type=\"text/css\">body{margin:0;background-color:#f6f6f6;line-height:180%;font-size:18px;color:#323232}</style>"
					+ replace(tipDetial.data.content.contentHelper.currentContent)
							.trim();
			System.out.println("htmlstring------->" + htmlstring);
			detial_webview.getSettings().setDefaultTextEncodingName("UTF-8"); // 设置默认为utf-8
			detial_webview.getSettings().setLayoutAlgorithm(
					WebSettings.LayoutAlgorithm.SINGLE_COLUMN); 
			// The name "imagelistner" must match the object the script in addImageClickListner
			// calls.
			detial_webview.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
			detial_webview.setWebViewClient(new MyWebViewClient());
			// A null base URL makes the page report as about:blank, which MyWebViewClient checks
			// to clear history.
			detial_webview.loadDataWithBaseURL(null, htmlstring, "text/html","UTF-8", null);// 第三个参数是你需要显示的内容的HTML代码，第四个参数是指定使用的编码方式
			detial_webview.getSettings().setSupportZoom(true);

		} else {
			showToast("文章正在审核中!");
			not_hava_data.setVisibility(View.VISIBLE);
			not_have_data_img.setBackgroundResource(R.drawable.not_have_network);
			not_have_data_tv.setText("文章正在审核中！");
		}
	}

	/**
	 * Followed links load inside this WebView. The bridge is removed first, so only the article
	 * page can call openImage until onKeyDown adds it back.
	 */
	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.removeJavascriptInterface("imagelistner");
			view.loadUrl(url);
			return true;

		}

		public void onPageFinished(WebView view, String url) {
			// JavaScript is switched on at each page start and finish. The image script is then
			// injected after every page finishes, and the tail image is set one second later.
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// The article (htmlstring, shown as about:blank) drops the links followed before it,
			// so that back leaves the screen from it.
			if ("about:blank".equals(url)) {
				view.clearHistory();
			}
			addImageClickListner();
			 new Handler().postDelayed(new Runnable() {
				 @Override
				public void run() {
					 iv_tiptail_image.setImageResource(R.drawable.tipdetail_tailpic);
				}
			 }, 1000);
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	// 注入js函数
		private void addImageClickListner() {
		Log.e(tag, "点击了图片。。。。。");
		// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
		detial_webview
				.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"img\"); "
						+ "for(var i=0;i<objs.length;i++)  "
						+ "{" 
						+ "    objs[i].onclick=function()  "
						+ "    {  "
						+ "        window.imagelistner.openImage(this.src);  "
						+ "    }  " + "}" + "})()");
	}

	 @Override
	 protected void onResume() {
		 shouZhaList.clear();
		 shouZhaList = ShouzhaCache.getShouzhasByTipId(this, Long.parseLong(tipId));
		 initData();
		 super.onResume();
	 }

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Markers are "###MEDIA#" plus one to three digits plus "###". The i-th match uses the i-th
	 * entry of mediaItemModelList by order, not by its digits. The attribute must be
	 * "width*height", and an attribute of length 0 or 1 returns the unchanged text, dropping
	 * replacements already made.
	 */
	private String replace(String text) {
		String regex = "[#]{3}MEDIA#[0-9]{1,3}[#]{3}";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(text);
		String newStr = text;
		int i = 0;
		while (matcher.find()) {
			String temp = text.substring(matcher.start(), matcher.end());
			System.out.println("temp---->" + temp);
			MediaItem media = tipDetial.data.content.contentHelper.mediaItemModelList.get(i);
			String src = media.src;
			String attribute = media.attribute;
			if(attribute.length()<=1){
				return text;
			}
			System.out.println("media...attribute=" + attribute);
			// Both parts are parsed as floats and truncated, so "640.5*480" gives width 640 and
			// height 480.
			int width = (int) Float.parseFloat(attribute.substring( 0,attribute.indexOf("*")).trim());
			int height = (int) Float.parseFloat(attribute.substring(attribute.indexOf("*") + 1,attribute.length()).trim());
			// Images wider than the screen in dp are scaled to fit. With "800*600" on a 360 dp
			// screen, height becomes 600*360/800=270 and width becomes 360.
			if (width > AppUtils.px2dp(this, getScreenWidth())) {
				height = (int) (height * (1.0 * AppUtils.px2dp(this,getScreenWidth()) / width));
				width = AppUtils.px2dp(this, getScreenWidth());
			}
			System.out.println("screenWidth----->"+AppUtils.px2dp(this, getScreenWidth()));
			System.out.println("media...width=" + width);
			System.out.println("media...height=" + height);
			// String.replace swaps every copy of this marker, so a repeated marker takes the first
			// matching item's image.
			newStr = newStr.replace(temp, "<img src=\""+src+"\" width=\""
					+ width + "\" height=\"" + height + "\" alt=\"\"/>");
			i++;
		}
		text = newStr;
		return text;
	}

	/**
	 * 按返回键且WebView可以后退时，读取本地的htmlcode再次加载。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && detial_webview.canGoBack()) {
			detial_webview.goBack();
			detial_webview.addJavascriptInterface(new JavascriptInterface(this), "imagelistner");
			detial_webview.loadDataWithBaseURL(null, htmlstring, "text/html","UTF-8", null);
			consumed = true;
		} else
			consumed = super.onKeyDown(keyCode, event);

		return consumed;
	}

	/**
	 * 供页面中的js调用，点击图片时打开图片页面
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
			intent.setClass(context, ShowWebImageActivity_.class);

			context.startActivity(intent);
			System.out.println(img);
		}

	}

	/**
	 * A null intent is ignored. Only the action "refreshTipDetail" triggers onRefresh.
	 */
	class RefreshTipDetailReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null)
				return;
			if (intent.getAction().equals("refreshTipDetail")) {
				onRefresh();
			}
		}
	}

}
