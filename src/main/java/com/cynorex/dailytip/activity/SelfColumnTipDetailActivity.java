/*
 * Shows one tip's detail. init reads tipId and publicType from the launching Intent, sets up the
 * title and WebView, and then asks the presenter for the tip and its shared topics. The presenter
 * answers through setTip, setSharedTopics and the show* callbacks of ISelfColumnTipDetailView.
 * setTip wraps the tip's HTML in a style block and loads it, and the WebView client hides the
 * progress bar and hooks image clicks when the page finishes. A popup on the dots deletes the tip,
 * toggles its privacy, or opens the share, hand-notes or comments screens for the same tipId,
 * while publicType picks the privacy label and call and is flipped on success.
 */
package com.cynorex.dailytip.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.ISelfColumnTipDetailView;
import com.cynorex.dailytip.model.entity.Media;
import com.cynorex.dailytip.model.entity.SharedTopic;
import com.cynorex.dailytip.model.entity.Tip;
import com.cynorex.dailytip.presenter.SelfColumnTipDetailPresenter;
import com.cynorex.dailytip.utils.BaseTools;
import com.cynorex.dailytip.utils.DataTools;
import com.cynorex.dailytip.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.ColorRes;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_selfcolumn_tip_detail)
@SuppressLint("JavascriptInterface")
public class SelfColumnTipDetailActivity extends BaseActivity implements
		ISelfColumnTipDetailView {
	/**
	 * Log tag for the link-handling warning and the marker trace in replace.
	 */
	private static final String TAG = SelfColumnTipDetailActivity.class
			.getSimpleName();
	
	@ViewById(R.id.llDots)
	LinearLayout mDotsMemu;
	
	@ViewById(R.id.title)
	TextView title;
	
	@ViewById(R.id.svWebView)
	ScrollView svWebView;

	/**
	 * -1 when the Intent carries no "tipId"; passed unchanged to the presenter and to every screen
	 * the menu opens.
	 */
	private long tipId;
	/**
	 * Only 1 and 2 are acted on by the menu and the update toasts; with -1 (no extra) the privacy
	 * button keeps its layout text and only dismisses the menu.
	 */
	private int publicType;
	
	/**
	 * Built at field initialisation with this activity as its view; its results come back through
	 * the interface methods below.
	 */
	private SelfColumnTipDetailPresenter presenter = new SelfColumnTipDetailPresenter(
			this);
	
	@ViewById(R.id.wb_details)
	WebView webView;

	@ViewById(R.id.ss_htmlprogessbar)
	ProgressBar progressBar;
	
	@ViewById(R.id.tvTipTitle)
	TextView tvTipTitle;
	
	@ViewById(R.id.ivTipTailImage)
	ImageView ivTipTailImage;
	
	@ViewById(R.id.tvTipSourceAndTime)
	TextView tvSourceAndTime;
	
	@ColorRes(R.color.white)
	int whiteColor;

	@StringRes(R.string.connect_server_failed)
	String connectServerFailed;

	@StringRes(R.string.get_net_data_failed)
	String getNetDataFailed;

	/**
	 * Stays null until the presenter calls setSharedTopics; showPopMenu will not open while it is
	 * null, and the whole list is handed to ShareTip2TopicActivity_.
	 */
	private ArrayList<SharedTopic> sharedTopics;

	/**
	 * Set only by setTip; while null the menu stays closed.
	 */
	private Tip tip;
	
	/**
	 * Rebuilt on every open by initPopupWindowMenu; each menu button and the touch listener null
	 * it after dismissing, so the next dots tap builds a fresh menu.
	 */
	private PopupWindow popupwindow;

	/**
	 * The last HTML string handed to the WebView by setTip.
	 */
	private String tipHttpContent;

	/**
	 * Views and WebView clients are configured before getData, so content delivered even by a
	 * synchronous presenter answer reaches a prepared WebView.
	 */
	@AfterViews
	protected void init() {
		tipId = getIntent().getLongExtra("tipId", -1);
		publicType = getIntent().getIntExtra("publicType", -1);
		
		initView();
		initWebView();
		getData();
		initDots();
	}

	public Activity getActivity() {
		return this;
	}
	
	/**
	 * The menu needs both answers: showPopMenu checks tip and sharedTopics before opening.
	 */
	private void getData() {
		presenter.getSelfColumnTipDetail(tipId, true);
		presenter.getSharedTopics(tipId);
	}
	
	/**
	 * Draws three 6dp dots with 3dp side margins that serve as the menu button; the local list
	 * only collects the created views.
	 */
	private void initDots(){
		List<View> mDots = new ArrayList<View>();
		mDotsMemu.removeAllViews();
		if(mDots==null){
			mDots = new ArrayList<View>();
		}
		mDots.clear();
		for (int i = 0; i < 3; i++) {
			View view = new View(this);
			view.setBackgroundResource(R.drawable.dot_normal);
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					DataTools.dip2px(SelfColumnTipDetailActivity.this, 6),
					DataTools.dip2px(SelfColumnTipDetailActivity.this, 6));
			linearParams.setMargins(
					DataTools.dip2px(SelfColumnTipDetailActivity.this, 3), 0,
					DataTools.dip2px(SelfColumnTipDetailActivity.this, 3), 0);
			mDotsMemu.addView(view, linearParams);
			mDots.add(view);
		}
	}
	


	/**
	 * JavaScript must stay on for addImageClickListner's script, which reaches the bridge
	 * registered here under the name its code calls, window.imagelistner.
	 */
	private void initWebView() {

		// 对WebView做一些设置,让它更适应手机
		WebSettings webSettings = this.webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webSettings.setDefaultTextEncodingName("UTF-8"); // 设置默认为utf-8
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setSupportZoom(true);

		webView.setBackgroundResource(R.color.transparent);
		// 设置Web视图
		webView.addJavascriptInterface(
				new JavascriptInterface(getApplicationContext()),
				"imagelistner");
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new MyWebViewClient());
	}

	/**
	 * The progress bar starts visible; only onPageFinished or onReceivedError hide it.
	 */
	private void initView() {
		progressBar.setVisibility(View.VISIBLE);
		title.setTextSize(13f);
		title.setTextColor(whiteColor);
		title.setVisibility(View.VISIBLE);
	}

	@Click(R.id.goback)
	protected void goback() {
		finish();
	}
	
	@Override
	public void finishActivity() {
		this.finish();
	}

	/**
	 * Toggles: a tap while the menu shows dismisses it, otherwise a new popup is built and dropped
	 * below the dots with a vertical offset of DataTools.px2dip of 5.
	 */
	@Click(R.id.llDots)
	protected void showPopMenu() {
		if (tip == null || sharedTopics == null) return; // not loaded yet
		if (popupwindow != null && popupwindow.isShowing()) {
			popupwindow.dismiss();
		} else {
			initPopupWindowMenu();
			popupwindow.showAsDropDown(mDotsMemu, 0,
					DataTools.px2dip(SelfColumnTipDetailActivity.this, 5));
		}
	}

	/**
	 * Inflates a new 100dp-wide menu on each call; every button listener dismisses and nulls
	 * popupwindow before acting.
	 */
	private void initPopupWindowMenu() {
		View popupWindwosView = getLayoutInflater().inflate(
				R.layout.layout_popview_menu, null, false);
		TextView btn_set_privacy = (TextView) popupWindwosView
				.findViewById(R.id.btn_set_privacy);

		TextView btn_share_to_topic = (TextView) popupWindwosView
				.findViewById(R.id.btn_share_to_topic);

		TextView btn_goto_shouzha = (TextView) popupWindwosView
				.findViewById(R.id.btn_goto_shouzha);

		TextView btn_delete = (TextView) popupWindwosView
				.findViewById(R.id.btn_delete);
		
		
        TextView btn_to_threadlist = (TextView) popupWindwosView
                .findViewById(R.id.btn_to_threadlist);

		popupwindow = new PopupWindow(popupWindwosView, DataTools.dip2px(
				SelfColumnTipDetailActivity.this, 100), LinearLayout.LayoutParams.WRAP_CONTENT);
		popupwindow.setAnimationStyle(R.style.AnimationFade);

		// A touch reaching the menu's root view closes it; returning false leaves the event
		// unconsumed.
		popupWindwosView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				return false;
			}
		});

		// The label follows the current state: 1 offers making the tip private, 2 offers making it
		// public.
		if (publicType == 1) {
			btn_set_privacy.setText("设为私有");
		}

		if (publicType == 2) {
			btn_set_privacy.setText("设为公开");
		}

		btn_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				presenter.deleteTip();
			}
		});

		// Only the presenter request is made here; publicType changes in showUpdateSuccess, so a
		// failed update leaves the label and the next action as they were.
		btn_set_privacy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}

				if (publicType == 1) {
					presenter.changeToPrivacy();
				}

				if (publicType == 2) {
					presenter.changeToPublic();
				}

			}
		});

		// sharedTopics is non-null here because showPopMenu checks it before this menu is built.
		btn_share_to_topic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				Intent intent = new Intent(SelfColumnTipDetailActivity.this,
						ShareTip2TopicActivity_.class);
				intent.putExtra("tipId", tipId);
				intent.putExtra("sharedTopics", sharedTopics);
				startActivity(intent);

			}
		});

		btn_goto_shouzha.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow = null;
				}
				Intent intent = new Intent(SelfColumnTipDetailActivity.this,
						HandNotesActivity_.class);
				intent.putExtra("tipId", tipId);
				startActivity(intent);
			}
		});
		
		btn_to_threadlist.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                    popupwindow = null;
                }
                Intent intent = new Intent(SelfColumnTipDetailActivity.this,
                        UserCommentsActivity_.class);
                intent.putExtra("tipId", tipId);
                startActivity(intent);
            }
        });
	}

	@Override
	public ArrayList<SharedTopic> getSharedTopics() {
		return sharedTopics;
	}

	public void setSharedTopics(ArrayList<SharedTopic> sharedTopics) {
		this.sharedTopics = sharedTopics;
	}

	@Override
	public Tip getTip() {
		return tip;
	}

	/**
	 * Expects tip, tip.meta and tip.content to be non-null. It fills the title and the source/time
	 * line and then loads the styled HTML with a null base URL.
	 */
	@Override
	public void setTip(Tip tip) {
		this.tip = tip;

		tvTipTitle.setText(tip.meta.title);
		tvSourceAndTime.setText("来源："+tip.meta.articleSource+"\n时间：" + TimeUtils.formatDate(tip.meta.createTime));
		
		// The style caps images at full width with automatic height, so large pictures fit the
		// screen, and sets the page background, line height and a 18px font.
		tipHttpContent = "<style type=\"text/css\">img{max-width:100%;height:auto;}body{margin:0;background-color:#f6f6f6;line-height:180%;font-size:18px;color:#323232}</style>"+tip.content.content;
		
		webView.loadDataWithBaseURL(null,tipHttpContent, "text/html", "utf-8", null);
	}

	@Override
	public void showConnectServerFailed() {
		showShortToast(connectServerFailed);
	}

	@Override
	public void showGetNetDataFailed() {
		showShortToast(getNetDataFailed);
	}

	@Override
	public void showDeleteFailed() {
		showShortToast("删除失败，请稍后重试");
	}

	@Override
	public void showDeleteSuccess() {
		showShortToast("删除成功");
	}

	/**
	 * The toast reads publicType before the flip on the last line: 1 becomes 2 and 2 becomes 1,
	 * and any other value is kept. Example: a public tip (1) made private shows the
	 * private-success toast, and the next menu offers making it public.
	 */
	@Override
	public void showUpdateSuccess() {
		if (publicType==1) {
			showShortToast("设为私有成功");
		}
		if (publicType==2) {
			showShortToast("设为公开成功");
		}
		publicType = publicType == 1 ? 2 : (publicType == 2 ? 1 : publicType);
	}

	/**
	 * publicType is left unchanged on failure, so the same action is offered again.
	 */
	@Override
	public void showUpdateFailed() {
		if (publicType==1) {
			showShortToast("设为私有失败，请稍后重试");
		}
		if (publicType==2) {
			showShortToast("设为公开失败，请稍后重试");
		}
	}

	// 获取js获取图片URL
	private void addImageClickListner() {
		// Injected script collects every img src into one comma-terminated string and makes each
		// image's click pass that whole string to the bridge; two images a and b give "a,b,".
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\");"
				+ "var imgurl=''; for(var i=0;i<objs.length;i++)  {" 
				+ "imgurl+=objs[i].src+',';"
				+ "    objs[i].onclick=function()  " + "    {  " 
				+ "        window.imagelistner.openImage(imgurl);" + "      }  " + "}"
				+ "})()");
	}

	// js通信接口---获取js获取图片URL
	public class JavascriptInterface {

		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		/**
		 * split drops trailing empty strings, so "a,b," yields [a, b]; each URL is collected and
		 * logged.
		 */
		@android.webkit.JavascriptInterface
		public void openImage(String img) {
			String[] imgs = img.split(",");
			ArrayList<String> imgsUrl = new ArrayList<String>();
			for (String string : imgs) {
				imgsUrl.add(string);
				Log.i("图片的URL>>>>>>>>>>>>>>>>>", string);
			}
		}
	}

	/**
	 * A value of 100 is not written to the bar because onPageFinished hides the bar anyway.
	 */
	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress != 100) {
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	private class MyWebViewClient extends WebViewClient {
		/**
		 * Every link tap becomes an external VIEW intent in the BROWSABLE category; returning true
		 * keeps the WebView on the tip content, and a missing handler is only logged.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Log.w(TAG, "no activity to open " + url, e);
			}
            // 如果不需要其他对点击链接事件的处理返回true，否则返回false
            return true;
		} 
		

		/**
		 * The image script is injected once the document exists, then the progress bar is hidden
		 * and the tail image is set one second later through a Handler on the calling thread's
		 * looper.
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);

			addImageClickListner();

			progressBar.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					ivTipTailImage.setImageResource(R.drawable.tipdetail_tailpic);
				}
			}, 1000);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		/**
		 * Only the progress bar is hidden; the WebView's visibility is left as is.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			progressBar.setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	/**
	 * Replaces each ###MEDIA#n### marker (1–3 digits) with an img tag built from the media at the
	 * same match index, not the number in the marker. attribute holds "width*height", and one
	 * whose length is 1 or less returns the input with no replacements at all. String.replace
	 * swaps every copy of a marker's text at once.
	 */
	private String replace(String str, Tip tip) {
		String regex = "[#]{3}MEDIA#[0-9]{1,3}[#]{3}";

		Pattern p = Pattern.compile(regex); // 获取 Pattern 对象

		Matcher m = p.matcher(str);

		String temp;
		int i = 0;
		String strF = str;
		while (m.find()) {
			temp = str.substring(m.start(), m.end());
			Log.e(TAG, "temp...." + temp);

			Media media = tip.content.contentHelper.mediaItemModelList.get(i);

			String src = media.src;
			String attribute = media.attribute;

			if (attribute.length() <= 1) {
				return str;
			}

			String imgWidth = attribute
					.substring(0, attribute.indexOf("*")).trim();
			String imgHeight = attribute.substring(attribute.indexOf("*") + 1,
					attribute.length()).trim();

			int width = 0;
			int height = 0;
			if (!"".equals(imgWidth)) {
				width = (int) Float.parseFloat(imgWidth);
			}

			if (!"".equals(imgHeight)) {
				height = (int) Float
						.parseFloat(attribute.substring(
								attribute.indexOf("*") + 1, attribute.length())
								.trim());
			}

			// Widths wider than the screen in dp are clamped and the height scaled by the same
			// ratio: on a 360dp screen, "720*400" gives width 360, height 200.
			if (width > DataTools.px2dip(this,
					BaseTools.getWindowsWidth(this))) {
				height = (int) (height * (1.0
						* DataTools
								.px2dip(this, BaseTools.getWindowsWidth(this)) / width));
				width = DataTools.px2dip(this,
						BaseTools.getWindowsWidth(this));
			}

			System.out.println("screenWidth----->"
					+ DataTools.px2dip(this,
							BaseTools.getWindowsWidth(this)));
			System.out.println("media...width=" + width);
			System.out.println("media...height=" + height);

			// The tag is chosen by which sizes are known: width 0 omits both sizes, and height 0
			// sets only the width.
			if (width == 0) {
				strF = strF.replace(temp, "<img src=\"" + src + "\" \""
						+ " alt=\"\"/>");
			} else if (height == 0) {
				strF = strF.replace(temp, "<img src=\"" + src + "\" " + "width=\""
						+ width + "\" \"" + " alt=\"\"/>");
			} else {
				strF = strF.replace(temp, "<img src=\"" + src + "\" " + "width=\""
						+ width + "\" " + "height=\"" + height
						 + "\" alt=\"\"/>");
			}

			i++;
		}
		str = strF;
		return str;
	}
}
