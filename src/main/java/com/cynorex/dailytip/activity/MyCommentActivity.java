/*
 * Shows the signed-in user's comments in a pull-to-refresh list paged by a server cursor. When the
 * stored login flag is set, setup fetches the first page; after that the list's refresh and
 * load-more callbacks either refetch the first page or append the page at nextCursor, each after a
 * 2-second delay. Each reply is parsed into a CommentResponse. The first-page handler replaces
 * commentList and toggles the progress, loaded and empty-state views, while the paging handler
 * appends to it. The adapter reads commentList directly, so changes to that field or its contents
 * are followed by notifyDataSetChanged or a new adapter.
 */
package com.cynorex.dailytip.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.cynorex.dailytip.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * @Description 评论
 */
@SuppressLint("ShowToast")
public class MyCommentActivity extends BaseActivity implements
		XListView.IXListViewListener {
	private Button my_center_title_btn_left;
	private TextView my_center_title_text;
	private XListView mListView;
	private Myadpter mAdapter1;
	private LinearLayout not_hava_data;
	private ImageView not_hava_data_img;
	private TextView not_hava_data_tv;
	private CommentResponse itemBean;
	private String nextCursor;
	private ProgressBar pb_isloading;
	private LinearLayout ll_isloaded;
	private boolean is_login;
	int shu = 10;
	/**
	 * Shared by both response handlers and the adapter; processCommentData may swap it for the
	 * list inside the response, so an outside reference to it can go stale.
	 */
	private List<Comment> commentList = new ArrayList<Comment>();

	/**
	 * Ends both the pull-down and pull-up indicators and stamps the refresh time; it runs after
	 * each delayed request is sent and also from getView.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime();
	}

	/**
	 * 下啦刷新
	 */
	@Override
	public void onRefresh() {
		// Waits 2000 ms through a Handler on the calling thread before restarting from the first
		// page; onLoad runs as soon as the request is sent, not when its reply arrives.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				requestMyComments();
				onLoad();
			}
		}, 2000);
	}

	/**
	 * 上啦加载更多
	 */
	@Override
	public void onLoadMore() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// An empty, null or "0" cursor means there is nothing left to page.
				if (nextCursor == null || nextCursor.equals("")
						|| nextCursor.equals("0")) {
					showToast("没有更多了...");
				} else {
					requestMoreMyComments();
				}
				onLoad();
			}
		}, 2000);

	}

	/**
	 * 退出当前Activity，回到上层主Activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A single back press (not a held repeat) closes the screen; false is returned for every
		// key, back included, so nothing is marked as consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	/**
	 *初始请求加载所有用户发布的评论
	 */
	private void requestMyComments() {
		// The first page always starts from the cursor "+0", so a refresh drops any paging
		// position; processCommentData then stores the server's next cursor.
		nextCursor = "+0";
		TipAPI mTipAPI = new TipAPI(this);
		mTipAPI.getMyComment(nextCursor, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String result = new String(arg2);
				Log.e("TAG", "-------我的评论请求返回值！-------"+result);
				processCommentData(result);
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				// The body can be null on failure, so an empty string is logged instead; the
				// progress bar still gives way to the loaded area, just as on success.
				String result = arg2 == null ? "" : new String(arg2);
				Log.e("TAG", "-------我的评论请求返回值！-------"+result);
				pb_isloading.setVisibility(View.GONE);
				ll_isloaded.setVisibility(View.VISIBLE);
				showToast("加载失败");
			}
		});
	}
	
	/**
	 * 上拉加载更多，从nextCursor处继续请求评论
	 */
	private void requestMoreMyComments() {
		TipAPI mTipAPI = new TipAPI(this);
		// Asks for the page after nextCursor; a failure is only logged, leaving the list and
		// cursor as they were.
		mTipAPI.getMyComment(nextCursor, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String result = new String(arg2);
				Log.e("TAG", "-------我的评论请求返回值！-------"+result);
				processMoreCommentData(result);
			}
			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				String result = arg2 == null ? "" : new String(arg2);
				Log.e("TAG", "-------我的评论请求返回值！-------"+result);
			}
		});

	}

	// 评论网络返回的数据
	private void processCommentData(String result) {
		itemBean = GsonUtil.jsonToBean(result, CommentResponse.class);
		// Only errCode "0" counts as success; any other code leaves the list and cursor
		// unchanged and ends the loading state with a message.
		if (itemBean.errCode.equals("0")) {
			// Clearing and notifying first empties the shown rows, so an empty reply leaves no
			// stale comments behind the no-data placeholder.
			commentList.clear();
			if (mAdapter1 != null) {
				mAdapter1.notifyDataSetChanged();
			}
			// 获取评论刷新时用到的标识索引
			nextCursor = itemBean.data.nextCursor;

			pb_isloading.setVisibility(View.GONE);
			ll_isloaded.setVisibility(View.VISIBLE);

			if (itemBean.data.tipUserCommentList == null
					|| itemBean.data.tipUserCommentList.isEmpty()) {
				mListView.setVisibility(View.GONE);
				not_hava_data.setVisibility(View.VISIBLE);
				not_hava_data_img.setImageResource(R.drawable.not_have_data);
				not_hava_data_tv.setText("您没有评论记录！");

			} else {
				// The field now points at the response's own list, which later pages append to;
				// the adapter sees it because it reads the field on every call.
				commentList = itemBean.data.tipUserCommentList;
				if (mAdapter1 == null) {
					mAdapter1 = new Myadpter();
					mListView.setAdapter(mAdapter1);
				} else {
					mAdapter1.notifyDataSetChanged();
				}
			}
		} else {
			pb_isloading.setVisibility(View.GONE);
			ll_isloaded.setVisibility(View.VISIBLE);
			showToast("加载失败");
		}
	}

	// 评论分页处理后的数据
	private void processMoreCommentData(String result) {
		itemBean = GsonUtil.jsonToBean(result, CommentResponse.class);
		// Failure codes are ignored here, and the cursor moves only on success; a non-empty page
		// is appended, e.g. 10 shown plus 10 received makes getCount return 20.
		if (itemBean.errCode.equals("0")) {
			// 获取评论刷新时用到的标识索引
			nextCursor = itemBean.data.nextCursor;

			if (itemBean.data.tipUserCommentList != null
					&& !itemBean.data.tipUserCommentList.isEmpty()) {
				commentList.addAll(itemBean.data.tipUserCommentList);
				mAdapter1.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_my_favorite);
	}

	@Override
	public void dealLogicBeforeInitView() {
		// Read before the views exist; dealLogicAfterInitView uses it to decide whether anything
		// is loaded or wired up at all.
		is_login = ConfigSPUtil.getBooleanData("is_login", false);
	}

	@Override
	public void initView() {
		my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
		my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
		mListView = (XListView) findViewById(R.id.techan_xListView);
		not_hava_data = (LinearLayout) findViewById(R.id.item_not_hava_data);
		not_hava_data_img = (ImageView) findViewById(R.id.item_not_have_data_img);
		not_hava_data_tv = (TextView) findViewById(R.id.item_not_have_data_tv);
		pb_isloading = (ProgressBar) this.findViewById(R.id.pb_isloading);
		ll_isloaded = (LinearLayout) this.findViewById(R.id.ll_isloaded);
		// Stays hidden until the first request ends, when it takes the place of the progress bar.
		ll_isloaded.setVisibility(View.INVISIBLE);
	}

	@Override
	public void initEventListener() {
		my_center_title_btn_left.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		my_center_title_text.setText("我的评论");
			// Logged-out users get only the title: no request, no adapter, no pull listeners and
			// no row clicks.
			if (is_login) {
				mAdapter1 = new Myadpter();
				if (AppUtils.isNetWork(getApplicationContext())) {
					requestMyComments();
				} else {
					showToast(R.string.not_have_network);
				}
				mListView.setPullLoadEnable(true);
				mListView.setAdapter(mAdapter1);
				mListView.setXListViewListener(this);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getApplicationContext(),TipDetialsActivity.class);
						// Rows are offset by one, treating list position 0 as a header, so row 1
						// opens commentList.get(0); the tip id goes out as the "id" extra.
						intent.putExtra("id", commentList.get(position-1).tipId);
						startActivity(intent);
					}
				});
			}
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.my_center_title_btn_left: // 回退
			finish();
			break;
		}
	}

	class Myadpter extends BaseAdapter {

		@Override
		public int getCount() {
			// Counts the current commentList field, so a reassigned list is shown without needing
			// a new adapter.
			return commentList.size();
		}

		@Override
		public Object getItem(int position) {
			return commentList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		class ViewHolder{
			TextView my_comment_title;
			TextView my_comment_create_time;
			TextView my_comment_content;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// A row is inflated, with its three text views cached in a ViewHolder tag, only when
			// no recycled view is passed in; otherwise the cached holder is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(getApplicationContext(), R.layout.layout_my_comment_item, null);
				holder.my_comment_title = (TextView) convertView.findViewById(R.id.my_comment_title);
				holder.my_comment_create_time = (TextView) convertView.findViewById(R.id.my_comment_create_time);
				holder.my_comment_content = (TextView) convertView.findViewById(R.id.my_comment_content);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.my_comment_title.setText(commentList.get(position).tipTitle);
			long createTime = commentList.get(position).createTime;
			String createtime = AppUtils.formatDuring(createTime);
			holder.my_comment_create_time.setText(createtime);
			holder.my_comment_content.setText(commentList.get(position).content);
			// Binding any row also stops the refresh and load-more indicators and updates the
			// refresh time.
			onLoad();
			return convertView;
		}
	}
}
