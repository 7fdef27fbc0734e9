/*
 * Shows one tip and the current user's actions on it. On view setup it registers with EventBus,
 * reads tipId from the intent, configures the WebView and asks the presenter for the tip, the
 * user's actions and the user's hand notes. The presenter answers through the ITipDetailView
 * callbacks, which fill the header, render the HTML and mark action buttons. Button clicks either
 * forward tipId to the presenter or open another screen with it. EventBus events and onResume
 * re-query, so changes made on other screens show up here. After each page load, injected script
 * sends image taps through the JavaScript bridge to an image viewer.
 */
package com.cynorex.dailytip.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.iview.ITipDetailView;
import com.cynorex.dailytip.model.entity.Media;
import com.cynorex.dailytip.model.entity.Tip;
import com.cynorex.dailytip.model.entity.UserAction;
import com.cynorex.dailytip.model.events.CommentsChangeEvent;
import com.cynorex.dailytip.model.events.HandnoteChangeEvent;
import com.cynorex.dailytip.presenter.TipDetailPresenter;
import com.cynorex.dailytip.utils.BaseTools;
import com.cynorex.dailytip.utils.DataTools;
import com.cynorex.dailytip.utils.TimeUtils;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Shouzha;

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

/**
 * Covers the addJavascriptInterface calls in initWebView and setTip.
 */
@SuppressLint("JavascriptInterface")
@EActivity(R.layout.activity_tip_detail)
public class TipDetailActivity extends BaseActivity implements
		ITipDetailView {

	private static final String TAG = TipDetailActivity.class.getSimpleName();
	@ViewById(R.id.ivTipTailImage)
	ImageView ivTipTailImage;
	@ViewById(R.id.wb_details)
	WebView webView;
	@ViewById(R.id.svWebView)
	ScrollView svWebView;
	@ViewById(R.id.ss_htmlprogessbar)
	ProgressBar progressBar;

	@ViewById(R.id.customview_layout)
	FrameLayout customview_layout;

	// titler
	@ViewById(R.id.title)
	TextView title;
	@ColorRes(R.color.white)
	int whiteColor;

	@ViewById(R.id.tvTipTitle)
	TextView tvTipTitle;
	@ViewById(R.id.tvTipSourceAndTime)
	TextView tvSourceAndTime;
	@ViewById(R.id.tvUserCommentCount)
	TextView tvUserCommentCount;

	@StringRes(R.string.connect_server_failed)
	String connectServerFailed;
	@StringRes(R.string.get_net_data_failed)
	String getNetDataFailed;
	@StringRes(R.string.post_action_failed)
	String postActionFailed;

	/**
	 * Built in setTip as a CSS prefix followed by the tip's HTML body.
	 */
	private String tipHttpContent;
	/**
	 * Set to true only when setUserActions sees an action of type 2.
	 */
	private boolean isStarCommented = false;
	/**
	 * Stays null until the presenter calls setTip, which is why toEditCommentActivity checks it
	 * before reading the title.
	 */
	private Tip tip;
	/**
	 * Set to 0 when the intent has no "tipId" extra; every presenter call and child intent passes
	 * this value.
	 */
	private long tipId;

	/**
	 * Created with the activity itself as the view, so the presenter's callbacks land on the
	 * methods below.
	 */
	private TipDetailPresenter presenter = new TipDetailPresenter(this);

	@Click(R.id.tvSignIn)
	protected void signIn() {
		presenter.signIn(tipId);
	}

	@Click(R.id.tvHandnote)
	protected void writeHandNotes() {
		// Hand notes and comments share this login gate; when logged out, the dialog offers to
		// open LoginActivity_ instead.
		if (!App_.getApp().getAccount().isLogin) {
			showPleaseLoginFirstDialog();
		} else {
			Intent intent = new Intent(this, HandNotesActivity_.class);
			intent.putExtra("tipId", tipId);
			startActivity(intent);
		}
	}

	@Click(R.id.tvComment)
	protected void toEditCommentActivity() {
		if (!App_.getApp().getAccount().isLogin) {
			showPleaseLoginFirstDialog();
		} else {
			Intent intent = new Intent(this, EditCommentActivity_.class);
			intent.putExtra("tipId", tipId);
			// If the detail request has not answered yet, the extra is sent as null.
			intent.putExtra("tipTitle", tip == null ? null : tip.meta.title);
			startActivity(intent);
		}
	}

	@Click(R.id.tvUserCommentCount)
	protected void toUserCommentActivity() {
		// No login check, so reading comments is open to everyone.
		Intent intent = new Intent(this, UserCommentsActivity_.class);
		intent.putExtra("tipId", tipId);
		startActivity(intent);
	}

	@Click(R.id.leftlayoutimg)
	protected void goback() {
		finish();
	}

	@Click(R.id.tvCollect)
	protected void collect() {
		presenter.collect(tipId);
	}

	@Click(R.id.tvPraise)
	protected void thumbUp() {
		presenter.thumbUp(tipId);
	}

	@ViewById(R.id.tvSignIn)
	TextView tvSignIn;
	@ViewById(R.id.ivActionSignIn)
	ImageView ivActionSignIn;
	@ViewById(R.id.tvHandnote)
	TextView tvHandnote;
	@ViewById(R.id.ivActionWrite)
	ImageView ivActionWrite;
	@ViewById(R.id.action_handnotes_count)
	TextView action_handnotes_count;
	@ViewById(R.id.tvComment)
	TextView tvComment;
	@ViewById(R.id.ivActionComment)
	ImageView ivActionComment;
	@ViewById(R.id.tvCollect)
	TextView tvCollect;
	@ViewById(R.id.ivActionCollect)
	ImageView ivActionCollect;
	@ViewById(R.id.tvPraise)
	TextView tvPraise;
	@ViewById(R.id.ivActionPraise)
	ImageView ivActionPraise;

	@AfterViews
	protected void init() {
		// Registration is undone in onDestroy; without that pairing the bus would keep a reference
		// to a finished activity.
		EventBus.getDefault().register(this);
		tipId = getIntent().getLongExtra("tipId", 0);
		initView();
		// The WebView clients must be in place before getData, because setTip loads HTML into this
		// same WebView.
		initWebView();
		getData();
	}

	private void getData() {
		// Passes true here, while the comment-change handler passes false.
		presenter.getTipDetail(tipId, true);
		presenter.getUserActions(tipId);
		presenter.getUserHandNotes(tipId);
	}

	private void initWebView() {
		WebSettings settings = webView.getSettings();
		// Needed both for the script injected by addImageClickListner and for the bridge below.
		settings.setJavaScriptEnabled(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setSupportZoom(true);
		webView.setBackgroundResource(R.color.transparent);
		// The name "imagelistner" must match window.imagelistner in the injected script.
		webView.addJavascriptInterface(new JavascriptInterface(
				getApplicationContext()), "imagelistner");
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.setWebViewClient(new MyWebViewClient());
	}

	private void initView() {
		progressBar.setVisibility(ProgressBar.VISIBLE);
		title.setTextSize(13);
		title.setTextColor(whiteColor);
		title.setVisibility(View.VISIBLE);
		// Hides the count until setUserHandNotes reports at least one note.
		if (!App_.getInstance().getAccount().isLogin) {
			action_handnotes_count.setVisibility(View.GONE);
		}
	}

	@Override
	public void setTip(Tip tip) {
		this.tip = tip;
		// Assumes tip.meta and tip.content are non-null.
		tvTipTitle.setText(tip.meta.title);
		tvSourceAndTime.setText("来源："+tip.meta.articleSource+"\n时间："
				+ TimeUtils.formatDateByFullForm(tip.meta.createTime));
		tvUserCommentCount.setText(tip.meta.commentCount + "条跟帖");
		// The CSS limits images to the page width and keeps their aspect ratio. For example, an
		// 800px image in a 360px-wide view is drawn 360px wide.
		tipHttpContent = "<style type=\"text/css\">img{max-width:100%;height:auto;}body{margin:0;background-color:#f6f6f6;line-height:180%;font-size:18px;color:#323232}</style>"
				+ tip.content.content;
		// Adds the bridge again, because shouldOverrideUrlLoading removes it after link
		// navigation; rendering a tip restores it.
		webView.addJavascriptInterface(new JavascriptInterface(
				getApplicationContext()), "imagelistner");
		webView.loadDataWithBaseURL(null, tipHttpContent, "text/html", "utf-8",
				null);

	}

	@Override
	public void setUserActions(List<UserAction> actions) {
		// Types other than 1, 2, 3 and 6 are ignored. Buttons are only ever switched on, never
		// reset, so repeated calls from onResume cannot clear a state.
		for (UserAction action : actions) {
			switch (action.type) {
			case 1:
				ivActionPraise.setPressed(true);
				ivActionPraise.setClickable(false);
				tvPraise.setTextColor(getResources()
						.getColor(R.color.main_green));
				break;
			case 2:
				ivActionComment
						.setImageResource(R.drawable.ic_action_commeded_yet);
				isStarCommented = true;
				ivActionComment.setClickable(false);
				tvComment.setTextColor(getResources()
						.getColor(R.color.main_green));
				break;
			case 3:
				ivActionCollect.setPressed(true);
				ivActionCollect.setSelected(true);
				ivActionCollect.setClickable(false);
				tvCollect.setTextColor(getResources()
						.getColor(R.color.main_green));
				break;
			case 6:
				ivActionSignIn.setPressed(true);
				ivActionSignIn.setClickable(false);
				tvSignIn.setTextColor(getResources()
						.getColor(R.color.main_green));
				break;
			}
		}
	}

	@Override
	public void setUserHandNotes(List<Shouzha> notes) {
		// Expects a non-null list; an empty list hides the count badge.
		if (!notes.isEmpty()) {
			action_handnotes_count.setVisibility(View.VISIBLE);
			action_handnotes_count.setText(String.valueOf(notes.size()));
			ivActionWrite.setImageResource(R.drawable.ic_action_write_yet);
			tvHandnote.setTextColor(getResources().getColor(R.color.main_green));
		} else {
			action_handnotes_count.setVisibility(View.GONE);
		}
	}

	/**
	 * EventBus finds this handler by its onEventMainThread name and runs it on the UI thread.
	 * Reloading the detail refreshes the comment count in the header.
	 */
	public void onEventMainThread(CommentsChangeEvent vipInfoChangeEvent) {
		Log.e(TAG, "接收到了评论变化的通知");
		if (vipInfoChangeEvent.isChanged()) {
			presenter.getUserActions(tipId);
			presenter.getTipDetail(tipId, false);
		}
	}

	public void onEventMainThread(HandnoteChangeEvent handnoteChangeEvent) {
		if (handnoteChangeEvent.isChanged()) {
			presenter.getUserHandNotes(tipId);
		}
	}

	/**
	 * Also runs right after the first setup, so on the first show these two requests are made
	 * twice, once from getData and once here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		presenter.getUserActions(tipId);
		presenter.getUserHandNotes(tipId);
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
	public void showPostActionFailed() {
		showShortToast(postActionFailed);
	}

	@Override
	public void showPleaseLoginFirstDialog() {
		// The confirm button opens LoginActivity_; the dialog can be dismissed with back.
		SweetAlertDialog dialog = new SweetAlertDialog(this, 0);
		dialog.setTitleText("提示")
				.setContentText("您还没有登录，暂时不能进行此操作，确认登录吗？")
				.setCancelText("继续逛逛").setConfirmText("立即登录")
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						startActivity(new Intent(TipDetailActivity.this,
								LoginActivity_.class));
					}
				}).setCancelable(true);
		dialog.show();
	}

	@Override
	public void changeActionBtnStateAndShowToast(int actionType) {
		// Marks a button after a successful action and shows a toast. Unlike setUserActions, it
		// also sets praise to selected. Any other type does nothing.
		switch (actionType) {
		case 3:
			ivActionCollect.setPressed(true);
			ivActionCollect.setSelected(true);
			ivActionCollect.setClickable(false);
			showShortToast("收藏成功");
			tvCollect.setTextColor(getResources().getColor(R.color.main_green));
			break;
		case 1:
			ivActionPraise.setPressed(true);
			ivActionPraise.setSelected(true);
			ivActionPraise.setClickable(false);
			showShortToast("推荐成功");
			tvPraise.setTextColor(getResources().getColor(R.color.main_green));
			break;
		case 6:
			ivActionSignIn.setPressed(true);
			ivActionSignIn.setSelected(true);
			ivActionSignIn.setClickable(false);
			showShortToast("签到成功");
			tvSignIn.setTextColor(getResources().getColor(R.color.main_green));
			break;
		}
	}

	/**
	 * Receives the application context from both registration sites, so starting an activity needs
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	public class JavascriptInterface {
		private Context context;

		public JavascriptInterface(Context context) {
			this.context = context;
		}

		@android.webkit.JavascriptInterface
		public void openImage(String img) {
			// The injected script passes this.src, a single URL; the untouched string is what goes
			// into the "image" extra.
			String[] imgs = img.split(",");
			ArrayList<String> imgsUrl = new ArrayList<String>();
			for (String anImg : imgs) {
				imgsUrl.add(anImg);
				Log.i("图片的URL>>>>>>>>>>>>>>>>>", anImg);
			}
			Log.e(TAG, "图片的URL>>>>>>>>>>>>>>>>>" + img);

			Intent intent = new Intent();
			intent.putExtra("image", img);
			intent.setClass(context, ShowWebImageActivity_.class);
			// Required because the context is not an activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches the register call in init.
		EventBus.getDefault().unregister(this);
	}

	private void addImageClickListner() {
		// Loops over every img element and sets its onclick to call the bridge with the image's
		// src. It runs after each finished page, since a new document has no handlers.
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "for(var i=0;i<objs.length;i++)  " + "{"
				+ "    objs[i].onclick=function()  " + "    {  "
				+ "        window.imagelistner.openImage(this.src);  " + "    }"
				+ "  }" + "})()");

	}

	/**
	 * Finds markers matching the regex and replaces the i-th match with an img tag built from the
	 * i-th entry of mediaItemModelList. The list therefore needs at least as many entries as there
	 * are markers. Each attribute has the form "W*H", and the whole input comes back unchanged as
	 * soon as one attribute is at most one character long.
	 */
	private String replace(String html, Tip tip) {
		String regex = "[#]{3}MEDIA#[0-9]{1,3}[#]{3}";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(html);

		String temp;// media图片代替字符串
		String newStr = html;
		int i = 0;// mediaNo
		while (matcher.find()) {
			temp = html.substring(matcher.start(), matcher.end());
			System.out.println("temp---->" + temp);
			// media
			Media media = tip.content.contentHelper.mediaItemModelList.get(i);
			String src = media.src;
			String attribute = media.attribute;
			if (attribute.length() <= 1)
				return html;
			String imgWidth = attribute.substring(0, attribute.indexOf("*"))
					.trim();
			String imgHeight = attribute
					.substring(attribute.indexOf("*") + 1, attribute.length())
					.trim();
			int width = 0;
			int height = 0;
			if (!"".equals(imgWidth))
				width = (int) Float.parseFloat(imgWidth);
			if (!"".equals(imgHeight))
				height = (int) Float.parseFloat(attribute.substring(
						attribute.indexOf("*") + 1, attribute.length()).trim());
			// Scales an image down when it is wider than the screen. For example, with attribute
			// "640*480" on a 360dp-wide screen, height becomes 480*360/640 = 270 and width becomes
			// 360.
			if (width > DataTools.px2dip(this,
					BaseTools.getWindowsWidth(this))) {
				// 如果width有值，width>手机宽
				height = (int) (height * (DataTools.px2dip(this,
						BaseTools.getWindowsWidth(this)) * 1d / width));
				width = DataTools.px2dip(this,
						BaseTools.getWindowsWidth(this));
			}
			System.out
					.println("screenWidth----->"
							+ DataTools.px2dip(this,
									BaseTools.getWindowsWidth(this)));
			System.out.println("media...width=" + width);
			System.out.println("media...height=" + height);
			// A zero width emits an img tag with no size; a zero height emits one with only the
			// width.
			if (width == 0) {
				newStr = newStr.replace(temp, "<img src=\"" + src
						+ "\" \" alt=\"\"/>");
				i++;
				continue;
			} else if (height == 0) {
				newStr = newStr.replace(temp, "<img src=\"" + src
						+ "\" width=\"" + width + "\" \" alt=\"\"/>");
				i++;
				continue;
			}
			newStr = newStr.replace(temp, "<img src=\"" + src + "\" width=\""
					+ width + "\" height=\"" + height + "\" alt=\"\"/>");
			i++;
		}

		html = newStr;

		return html;
	}

	private class MyWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// A value of 100 is not written; the bar is hidden in onPageFinished instead.
			if (newProgress != 100) {
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A tapped link loads inside this WebView without the image bridge; returning true
			// keeps navigation out of other apps.
			view.removeJavascriptInterface("imagelistner");
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageFinished(view, url);
			// Wires image taps for the document that just finished loading.
			addImageClickListner();
			// Swaps the progress bar for the content. The tail image is set one second later
			// through a Handler on the UI thread.
			progressBar.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);

			// 延迟1秒显示文章尾的图片
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					ivTipTailImage
							.setImageResource(R.drawable.tipdetail_tailpic);
				}
			}, 1000);

		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			view.getSettings().setJavaScriptEnabled(true);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Hides the spinner on a load error; the WebView's visibility is left as it is.
			progressBar.setVisibility(View.GONE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

	}

}
