/*
 * Shows the replies under one tip in a pull-to-refresh list. A logged-in user can pick a row to
 * reply to it, or use the title bar button to write a new post. Replies come from the API in
 * requestComments and are cached as raw JSON under a URL-plus-tipId key. processComments parses
 * them into commentList, which the inner adapter reads directly on every getCount and getView
 * call. The count field shu sets how many replies are requested: load-more raises it, and refresh
 * reuses it. onResume and a broadcast with action refreshTipThreads both lead to onRefresh.
 */
package com.cynorex.dailytip.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.entity.Comment;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.http.TipAPI;
import com.cynorex.dailytip.responsebean.CommentResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.ImageUtils;
import com.cynorex.dailytip.utils.LogUtil;
import com.cynorex.dailytip.utils.StringUtil;
import com.cynorex.dailytip.view.RoundImageView;
import com.cynorex.dailytip.view.XListView;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/*
 ** @Description :跟帖列表
 **
 */
public class TipThreadActivty extends BaseActivity implements XListView.IXListViewListener{
	private static final String tag = "TipThreadActivty";
	private MyAdapter mAdapter1;
	private XListView mListView;
	private CommentResponse itemBean;
	private List<Comment> commentList = new ArrayList<Comment>();
	private TextView my_center_title_text,my_center_title_btn_right;
	private Button my_center_title_btn_left;
	private String tipId,replyUserId;
	/**
	 * Number of replies asked for per request. It starts at 10 and only grows, by 10 per
	 * load-more, so after two load-mores a refresh asks for 30.
	 */
	int shu =10;
	private LinearLayout ll_isloaded;
	private ProgressBar pb_isloading;
	private RefreshTipThreadReceiver br;
	private String userId;
	/**停止刷新*/

	private void onLoad() {
		// Resets both the pull header and the load-more footer. This runs right after a request is
		// started, not when it answers.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime();
	}

	/**下拉刷新*/
	@Override
	public void onRefresh() {
		// Runs 500 ms later on the calling thread's looper. Setting the adapter again rebuilds the
		// list from commentList as it is now; the new response reaches the list later through
		// processComments.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				requestComments(shu);
				mListView.setAdapter(mAdapter1);
				onLoad();
			}
		}, 500);
	}

	/**上拉加载更多*/
	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Grows the count instead of paging. The server is asked for the first shu replies
				// again (10 becomes 20), and the whole list is replaced.
				shu = shu + 10;
				requestComments(shu);
				// requestComments only starts an asynchronous call, so commentList here still
				// holds the previous result.
				if (commentList.size() == 0){
					showToast("没有数据了。。。");
				}
				mAdapter1.notifyDataSetChanged();
				onLoad();
			}
		}, 2000);
	}
	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_my_favorite);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// isLogin is read from preferences only here, so it reflects the login state at creation
		// time.
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		// tipId must be numeric, because requestComments passes it to Long.parseLong; a missing or
		// non-numeric extra throws there.
		tipId = getIntent().getStringExtra("id");
		replyUserId = getIntent().getStringExtra("replyUserId");
		userId  = ConfigSPUtil.getStringData("userId", "openVisitor");
		// The receiver is registered before any view exists and is unregistered in onDestroy.
		registerBoradcastReceiver();
	}

	@Override
	public void initView() {
		my_center_title_text = (TextView)findViewById(R.id.my_center_title_text);
		my_center_title_btn_left = (Button)findViewById(R.id.my_center_title_btn_left);
		my_center_title_btn_right = (TextView)findViewById(R.id.my_center_title_btn_right);
		pb_isloading = (ProgressBar)findViewById(R.id.pb_isloading);
		ll_isloaded = (LinearLayout)findViewById(R.id.ll_isloaded);
		// The loaded layout stays hidden and the spinner shows until processComments accepts a
		// response or a request fails.
		ll_isloaded.setVisibility(View.GONE);
		pb_isloading.setVisibility(View.VISIBLE);
		my_center_title_btn_right.setVisibility(View.VISIBLE);
		mListView = (XListView)findViewById(R.id.techan_xListView);
	}

	@Override
	public void initEventListener() {
		my_center_title_btn_left.setOnClickListener(this);
		my_center_title_btn_right.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {	
		my_center_title_text.setText("跟帖列表");	
		my_center_title_btn_right.setText("发帖");
		mAdapter1 = new MyAdapter();
		initData();
		// Enables the footer, which is what makes the list call onLoadMore.
		mListView.setPullLoadEnable(true);//设置是否加载更多
		mListView.setAdapter(mAdapter1);
		mListView.setXListViewListener(this);//设置监听
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position counts the list's refresh header, so subtracting 1 gives the
				// commentList index: tapping the first reply gives position 1, index 0.
				final int replyPosition = position -1;
				if (isLogin) {
					AlertView replyDialog = AppUtils.createActionSheetDialog(TipThreadActivty.this, null, new String[] {"回复"}, new OnItemClickListener() {	
						@Override
						public void onItemClick(Object o, int position) {					
							if (position != -1){
								Intent intent = new Intent(TipThreadActivty.this,ReplyCommentActivity.class);
								// commentList is read when the option is chosen. If a refresh
								// replaced the list in between, replyPosition indexes the new
								// list.
								intent.putExtra("tipId",commentList.get(replyPosition).tipId);
								intent.putExtra("commentUserId",commentList.get(replyPosition).commentUserId);
								startActivity(intent);
							}
						}
					});
					replyDialog.show();
				}
			}
		});

	}

	private void initData(){
		// This cache key is the same one requestComments writes under. initData only finds an
		// entry stored under this exact key.
		String urlString = "http://tips.example/topicTip/open/tip/userComment/listByTip"+tipId;
		// Holds the JSON last stored by requestComments, or nothing if no request for this tip has
		// succeeded yet.
		String comment = getCacheStr(urlString);
		// With a network, any cached copy is shown at once and then replaced by the fresh request.
		// Offline, the cache is the only source.
		if (AppUtils.isNetWork(getApplicationContext())) {
			if (StringUtil.isNotNull(comment)) {
				processComments(comment);
			}
			requestComments(shu);
		} else {
			LogUtil.log("=====本地保存的这篇文章的的评论===="+comment);
			if (!TextUtils.isEmpty(comment)) {
				processComments(comment);
			} else {
				showToast(R.string.not_have_network);
			}
		}
	}

	private void requestComments(int count){
		TipAPI tipApi = new TipAPI(this);
		tipApi.getCommentsByTipId(Long.parseLong(tipId), count, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int paramInt, Header[] headers, byte[] bytes) {
				// Decodes with the platform default charset.
				String content = new String(bytes);
				System.out.println("-------文章评论返回值-------" + content);
				// Every successful HTTP body is cached, even one whose errCode is not "0".
				// processComments ignores such a body whether it comes from here or from the
				// cache.
				setCacheStr("http://tips.example/topicTip/open/tip/userComment/listByTip" + tipId, content);
				processComments(content);
			}

			@Override
			public void onFailure(int paramInt, Header[] headers, byte[] bytes, Throwable throwable) {
				// 请求失败时可能没有响应体
				String content = bytes == null ? "" : new String(bytes);
				System.out.println("-------文章评论返回值-------" + content);
				// On failure the spinner is hidden and the current list is left unchanged.
				pb_isloading.setVisibility(View.GONE);
				ll_isloaded.setVisibility(View.VISIBLE);
				showToast("加载失败，请稍后重试");
			}
		});
	}
	protected void processComments(String comment) {		
		// Only errCode "0" changes anything. Any other code leaves the spinner and the previous
		// commentList as they are.
		itemBean = GsonUtil.jsonToBean(comment,CommentResponse.class);
		if (itemBean.errCode.equals("0")) {
			pb_isloading.setVisibility(View.GONE);
			ll_isloaded.setVisibility(View.VISIBLE);
			// Clears the list object currently held. If the response has no tipUserCommentList,
			// the list stays empty.
			commentList.clear();	
			if (itemBean.data.tipUserCommentList != null) {
				commentList = itemBean.data.tipUserCommentList;
			}
			// The adapter reads the commentList field on every call, so notifying it is enough
			// after the reference changes.
			if(mAdapter1==null){
				mAdapter1 = new MyAdapter();
				mListView.setAdapter(mAdapter1);
			}else{
				mAdapter1.notifyDataSetChanged();
			}
		}	
	}

	@Override
	public void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.my_center_title_btn_left:
			finish();
			break;
		case R.id.my_center_title_btn_right:
			if (isLogin){
				Intent intent = new Intent(TipThreadActivty.this,WritePostActivity.class);
				intent.putExtra("id", tipId);
				intent.putExtra("replyUserId", replyUserId);
				startActivity (intent);
			}else{
				// A guest sees a prompt to log in instead of the post screen.
				showLoginRemind();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 显示未登录对话框
	 */
	private void showLoginRemind(){
		AlertView loginAlert = AppUtils.createAlertDialog(this,"提示","您还没有登录，暂时不能使用本功能，现在登录？" ,new String[]{"确定"}, new OnItemClickListener() {			
			@Override
			public void onItemClick(Object o, int position) {
				if (position != -1){
					// This screen is finished after opening login, so returning from login does
					// not land back here.
					AppUtils.doIntent(TipThreadActivty.this, LoginActivity_.class, null);	
					finish();
				}
			}
		});
		loginAlert.setCancelable(true);
		loginAlert.show();
	}
	/**
	 * Keeps no copy of the data; every method indexes the activity's commentList.
	 */
	class MyAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return commentList.size();
		}
		@Override
		public Comment getItem(int position) {
			return commentList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses the holder stored in its tag, which avoids another round of
			// findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(TipThreadActivty.this, R.layout.layout_threadlist_item, null);
				holder.img_icon = (RoundImageView) convertView.findViewById(R.id.img_icon);
				holder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
				holder.tv_createTime = (TextView) convertView.findViewById(R.id.tv_createTime);
				holder.tv_tipComment = (TextView) convertView.findViewById(R.id.tv_tipComment);
				holder.tv_threadAuthor = (TextView) convertView.findViewById(R.id.tv_threadAuthor);
				holder.tv_threadContent = (TextView) convertView.findViewById(R.id.tv_threadContent);
				holder.ll_tipThread = (LinearLayout) convertView.findViewById(R.id.ll_tipThread);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			Comment comment = commentList.get(position);
			// An empty profile URL sets the default image, so a recycled row never keeps another
			// user's avatar.
			if (!StringUtil.isNullOrEmpty(comment.commentUserProfile)){
				ImageUtils.display(TipThreadActivty.this, holder.img_icon, comment.commentUserProfile);
			}else{
				holder.img_icon.setImageResource(R.drawable.img0);
			}
			holder.tv_username.setText(comment.commentUserNickname);
			holder.tv_createTime.setText(AppUtils.formatDuring(comment.createTime));
			// An empty replyUserId, or the literal text "null", marks a top-level reply shown as
			// plain content. Otherwise the row shows "@" plus the nickname and ":" plus the
			// content, for example "@Ann" and ":thanks".
			if (StringUtil.isNullOrEmpty(comment.replyUserId) || comment.replyUserId.equals("null")){
				holder.tv_tipComment.setVisibility(View.VISIBLE);
				holder.ll_tipThread.setVisibility(View.GONE);
				holder.tv_tipComment.setText(comment.content);
			}else{
				holder.tv_tipComment.setVisibility(View.GONE);
				holder.ll_tipThread.setVisibility(View.VISIBLE);
				holder.tv_threadAuthor.setText("@"+comment.replyUserNickname);
				holder.tv_threadContent.setText(":"+comment.content);
			}
			return convertView;
		}
		class ViewHolder{
			RoundImageView img_icon;
			TextView tv_username;
			TextView tv_createTime;
			TextView tv_tipComment;
			TextView tv_threadAuthor;
			TextView tv_threadContent;
			LinearLayout ll_tipThread;
		}
	}
	@Override
	protected void onResume() {
		// Runs on every resume, including the first. The first display therefore issues the
		// request from initData plus this one 500 ms later.
		onRefresh();
		super.onResume();
	}
	public void registerBoradcastReceiver(){
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("refreshTipThreads");
		//注册广播 
		myIntentFilter.setPriority(1000);  
		br = new RefreshTipThreadReceiver();
		// getAction(0) is the only action added to the filter above.
		Log.i(tag, "======尼玛======="+myIntentFilter.getAction(0).toString());
		registerReceiver(br, myIntentFilter);
	}
	class RefreshTipThreadReceiver extends  BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// Checks the action again even though the filter only admits refreshTipThreads.
			if(intent!=null && intent.getAction().equals("refreshTipThreads")){
				onRefresh();
			}
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in dealLogicBeforeInitView.
		unregisterReceiver(br);
	}
}
