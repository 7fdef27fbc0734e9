/*
 * Lists the Tip articles under one topic or column passed in as "channel", with pull-to-refresh
 * and load-more on an XListView. On start it first renders any cached reply, stored under the list
 * URL plus channel.id, and then, when online, fetches page 1 and overwrites that cache.
 * processTipList replaces the contents of the shared tipList and processMoreTipList appends to it.
 * The adapter holds the same list object, so notifyDataSetChanged is enough to show either change.
 * nextPage is the shared paging cursor: a first-page request resets it to 1, and each accepted
 * reply sets it to the returned page plus one.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.http.TipAPI;
import com.cynorex.dailytip.responsebean.TipItemsResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.ImageUtils;
import com.cynorex.dailytip.utils.StringUtil;
import com.cynorex.dailytip.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Tip;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 专题所属文章列表
 */
public class TopicClassListActivity extends BaseActivity implements XListView.IXListViewListener {
	private XListView mListView;
	/**
	 * Page size passed as count to every request, for the first page and for load-more alike.
	 */
	int shu = 10;
	private Handler mHandler = new Handler();
	private Myadpter mAdapter1;
	private Button my_center_title_btn_left;
	private TextView my_center_title_text;
	private TipItemsResponse itemBean;
	private Subscribe channel;
	private List<Tip> tipList = new ArrayList<Tip>();
	private boolean isLogin;
	private int nextPage = 1;
	private LinearLayout ll_isloaded;
	private ProgressBar pb_isloading;
	private LinearLayout not_hava_data;
	private ImageView not_hava_data_icon;
	private TextView not_hava_data_tv;

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_my_favorite);
	}

	@Override
	public void dealLogicBeforeInitView() {
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		channel = (Subscribe) getIntent().getSerializableExtra("channel");

	}

	@Override
	public void initView() {

		my_center_title_btn_left = (Button) findViewById(R.id.my_center_title_btn_left);
		my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
		ll_isloaded = (LinearLayout) findViewById(R.id.ll_isloaded);
		pb_isloading = (ProgressBar) findViewById(R.id.pb_isloading);
		mListView = (XListView) findViewById(R.id.techan_xListView);
		not_hava_data = (LinearLayout) findViewById(R.id.item_not_hava_data);
		not_hava_data_icon = (ImageView) findViewById(R.id.item_not_have_data_img);
		not_hava_data_tv = (TextView) findViewById(R.id.item_not_have_data_tv);
		my_center_title_text.setText(channel.getName());
		my_center_title_btn_left.setOnClickListener(this);

	}

	@Override
	public void dealLogicAfterInitView() {

		// The cache key is the list URL with channel.id appended, so id 7 gives
		// "...listUnderColumnByPage7". requestTipListByTopicId writes to the same key, so cached
		// and fresh data for one channel share a single slot.
		String result = getCacheStr("http://tips.example/topicTip/v1/tip/listUnderColumnByPage" + channel.id);

		// In both branches the cached reply is rendered first, so the screen is not blank while
		// waiting. Only with a network does a fresh page-1 request follow, and its reply replaces
		// the cached list on screen.
		if (AppUtils.isNetWork(getApplicationContext())) {

			if (StringUtil.isNotNull(result)) {
				processTipList(result);
			}
			requestTipListByTopicId(shu);
		} else {
			if (StringUtil.isNotNull(result)) {
				processTipList(result);
			}
			showToast(R.string.not_have_network);
		}

		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getApplicationContext(), BasicMessageActivity.class);
				// The offset of one means position 1 opens tipList.get(0).
				intent.putExtra("tip", (Serializable) tipList.get(position - 1));// 这里首项有空白
				intent.putExtra("from", "TopicClassList");
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.my_center_title_btn_left:
			finish();
			break;
		}
	}

	// 根据专题或专栏获取文章列表
	private void requestTipListByTopicId(int count) {
		// Resetting the cursor to 1 makes a refresh always reload from the first page. The spinner
		// stays visible until processTipList or onFailure swaps it back for the loaded area.
		nextPage = 1;
		pb_isloading.setVisibility(View.VISIBLE);
		ll_isloaded.setVisibility(View.GONE);
		TipAPI tipApi = new TipAPI(this);
		tipApi.getTipListBySubscribe(isLogin, 0, nextPage, channel, count, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);

				// The raw body is cached before it is parsed, whatever its errCode, so the next
				// start renders exactly this reply.
				setCacheStr("http://tips.example/topicTip/v1/tip/listUnderColumnByPage" + channel.id, result);

				Log.e("TopicClassActivity", "获取专题下的文章列表结果为:" + result);
				processTipList(result);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				String result = responseBody == null ? "" : new String(responseBody);
				Log.e("TopicClassActivity", "获取专题下的文章列表失败，结果为:" + result);
				pb_isloading.setVisibility(View.GONE);
				ll_isloaded.setVisibility(View.VISIBLE);
				showToast("加载失败");
			}
		});
	}

	/**
	 * Unlike the first-page request, it neither resets nextPage nor shows the spinner. It asks for
	 * whatever page the last accepted reply set, so after page 1 was returned it requests page 2.
	 * A failed request leaves the list and the cursor unchanged.
	 */
	private void requestMoreTipListByTopicId(int count) {

		TipAPI tipApi = new TipAPI(this);
		tipApi.getTipListBySubscribe(isLogin, 0, nextPage, channel, count, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				processMoreTipList(result);

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * Cached and fresh replies both pass through here. Any errCode other than "0" hides the
	 * spinner and shows a load-failure toast. A non-empty list replaces tipList's contents; the
	 * adapter is created and attached on the first data and only notified after that. A null or
	 * empty list hides the XListView and shows the empty-state panel instead.
	 */
	protected void processTipList(String result) {
		itemBean = GsonUtil.jsonToBean(result, TipItemsResponse.class);
		if ((itemBean.errCode).equals("0")) {
			pb_isloading.setVisibility(View.GONE);
			ll_isloaded.setVisibility(View.VISIBLE);
			nextPage = itemBean.data.page + 1;
			if (itemBean.data.tipItemList != null && !itemBean.data.tipItemList.isEmpty()) {
				tipList.clear();
				tipList.addAll(itemBean.data.tipItemList);
				if (mAdapter1 == null) {
					mAdapter1 = new Myadpter(tipList);
					mListView.setAdapter(mAdapter1);
				} else {
					mAdapter1.notifyDataSetChanged();
				}

			} else {
				pb_isloading.setVisibility(View.GONE);
				mListView.setVisibility(View.GONE);
				not_hava_data.setVisibility(View.VISIBLE);
				not_hava_data_icon.setImageResource(R.drawable.not_have_data);
				not_hava_data_tv.setText("本专题暂无文章，欢迎分享好文");
			}
		} else {
			pb_isloading.setVisibility(View.GONE);
			ll_isloaded.setVisibility(View.VISIBLE);
			showToast("加载失败");
		}
	}

	/**
	 * Appends one further page. An empty page shows a no-more-articles toast and stops the
	 * indicators through onLoad. A non-empty page does not call onLoad here; the indicators stop
	 * when getView binds the redrawn rows. A non-zero errCode is ignored and nextPage stays as it
	 * was.
	 */
	protected void processMoreTipList(String result) {
		itemBean = GsonUtil.jsonToBean(result, TipItemsResponse.class);
		if ((itemBean.errCode).equals("0")) {
			nextPage = itemBean.data.page + 1;
			if (itemBean.data.tipItemList != null && !itemBean.data.tipItemList.isEmpty()) {
				tipList.addAll(itemBean.data.tipItemList);
				mAdapter1.notifyDataSetChanged();
			} else {
				Toast.makeText(this, "没有更多文章了", Toast.LENGTH_SHORT).show();
				onLoad();
			}
		}
	}

	/**
	 * Ends both the pull-refresh and the load-more animations and stamps the refresh time. It is
	 * called from several places, including every getView.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime();
	}

	@Override
	public void onRefresh() {
		// After 2000 ms it starts a first-page request and re-attaches the current adapter. It
		// then stops the indicators at once instead of waiting for the reply.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestTipListByTopicId(shu);
				mListView.setAdapter(mAdapter1);
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// Uses the same 2000 ms delay. The load-more indicator keeps running until
		// processMoreTipList or a row bind calls onLoad.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				requestMoreTipListByTopicId(shu);
			}
		}, 2000);
	}

	/**
	 * Keeps the list reference it is given, so clear and addAll on tipList are visible to it
	 * without a new adapter.
	 */
	class Myadpter extends BaseAdapter {
		private List<Tip> list;

		public Myadpter(List<Tip> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row reuses its ViewHolder from the tag, so views are inflated and looked
			// up only for new rows.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(TopicClassListActivity.this, R.layout.layout_news_item, null);
				holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
				holder.tv_discreption = (TextView) convertView.findViewById(R.id.tv_discreption);
				holder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
				holder.tv_yixue = (TextView) convertView.findViewById(R.id.tv_yixue);
				holder.xingxing = (ImageView) convertView.findViewById(R.id.xingxing);
				holder.xingxing1 = (ImageView) convertView.findViewById(R.id.xingxing1);
				holder.xingxing2 = (ImageView) convertView.findViewById(R.id.xingxing2);
				holder.xingxing3 = (ImageView) convertView.findViewById(R.id.xingxing3);
				holder.xingxing4 = (ImageView) convertView.findViewById(R.id.xingxing4);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (list.get(position).getColumnIconUrl() != null) {
				ImageUtils.display(TopicClassListActivity.this, holder.img_icon, list.get(position).getColumnIconUrl());
			}
			double rateSum = list.get(position).getStarRate();
			// Recycled rows first get all stars unlit again.
			holder.xingxing.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing1.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing2.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing3.setBackgroundResource(R.drawable.xingxing_hui);
			holder.xingxing4.setBackgroundResource(R.drawable.xingxing_hui);
			// Lights stars in steps of two. 0 or less lights none, up to 2 lights one, up to 4
			// two, up to 6 three, up to 8 four, and up to 10 all five, so 5.5 lights three. A rate
			// above 10 matches no branch and leaves all five gray.
			if (rateSum <= 0) {

			} else if (rateSum <= 2) {
				holder.xingxing.setBackgroundResource(R.drawable.xingxing_huang);
			} else if (rateSum <= 4) {
				holder.xingxing.setBackgroundResource(R.drawable.xingxing_huang);
				holder.xingxing1.setBackgroundResource(R.drawable.xingxing_huang);
			} else if (rateSum <= 6) {
				holder.xingxing.setBackgroundResource(R.drawable.xingxing_huang);
				holder.xingxing1.setBackgroundResource(R.drawable.xingxing_huang);
				holder.xingxing2.setBackgroundResource(R.drawable.xingxing_huang);
			} else if (rateSum <= 8) {
				holder.xingxing.setBackgroundResource(R.drawable.xingxing_huang);
				holder.xingxing1.setBackgroundResource(R.drawable.xingxing_huang);
				holder.xingxing2.setBackgroundResource(R.drawable.xingxing_huang);
				holder.xingxing3.setBackgroundResource(R.drawable.xingxing_huang);
			} else if (rateSum <= 10) {
				holder.xingxing.setBackgroundResource(R.drawable.xingxing_huang);
				holder.xingxing1.setBackgroundResource(R.drawable.xingxing_huang);
				holder.xingxing2.setBackgroundResource(R.drawable.xingxing_huang);
				holder.xingxing3.setBackgroundResource(R.drawable.xingxing_huang);
				holder.xingxing4.setBackgroundResource(R.drawable.xingxing_huang);
			}
			holder.tv_title.setText(list.get(position).getTitle());
			holder.tv_discreption.setText(list.get(position).getDescription());
			holder.tv_yixue.setText(list.get(position).getLearnCount() + "人已学|" + list.get(position).getPraiseCount() + "人推荐");
			// Binding any row stops both indicators, which is how a successful refresh or
			// non-empty load-more ends them.
			onLoad();

			return convertView;
		}

	}

	/**
	 * Holds a row's child views, found once when the row is inflated and stored as the row's tag.
	 */
	class ViewHolder {
		TextView tv_title;
		TextView tv_discreption;
		ImageView img_icon;
		TextView tv_yixue;
		ImageView xingxing, xingxing1, xingxing2, xingxing3, xingxing4;
	}

	@Override
	protected void onDestroy() {
		mHandler = null;
		super.onDestroy();
	}
}
