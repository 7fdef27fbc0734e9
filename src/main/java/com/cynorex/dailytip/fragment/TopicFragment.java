/*
 * Shows a two-pane topic browser: a left list of topic categories and a right list of the selected
 * category's sub-topics, each with a subscribe check box. Loading is cache-first: each step reads
 * a cached JSON response from CacheSPUtil and renders it, then, when the network is up, requests
 * fresh data that is rendered again. The category response supplies the ids, and the selected
 * category's id both extends the sub-topic cache key and parameterises the sub-topic request.
 * Check box taps update isCheckedMap and the Topic's subStatus locally, then call the subscribe
 * API. On errCode "0" they update SubscribeCache and broadcast "refreshChannel".
 */
package com.cynorex.dailytip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.LongSparseArray;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.LoginActivity_;
import com.cynorex.dailytip.activity.TopicBasicMessageActivity;
import com.cynorex.dailytip.application.SoftApplication;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.db.util.SubscribeCache;
import com.cynorex.dailytip.framework.http.SubscribeAPI;
import com.cynorex.dailytip.framework.http.TopicAPI;
import com.cynorex.dailytip.responsebean.TopicResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.CacheSPUtil;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.ImageUtils;
import com.cynorex.dailytip.utils.StringUtil;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.cynorex.dailytip.wedget.progressdialog.SVProgressHUD;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Topic;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class TopicFragment extends Fragment {

	private View view;
	@ViewInject(R.id.topic_lv_type)
	private ListView topic_lv_type;
	/**
	 * Category names in the same order as topicBean.data, so one list position indexes both.
	 */
	private List<String> topicTypeList = new ArrayList<String>();
	@ViewInject(R.id.topic_lv_content)
	private ListView topic_lv_content;
	private List<Topic> topicContentList = new ArrayList<Topic>();
	/**
	 * Subscription state keyed by topic id, true meaning subscribed; it is rebuilt on each
	 * sub-topic load and read by the content adapter when binding check boxes.
	 */
	private LongSparseArray<Boolean> isCheckedMap = new LongSparseArray<Boolean>();
	protected static final String tag = "TopicFragment";
	/**
	 * Read once in onCreateView, so a later login or logout is not seen until the view is created
	 * again.
	 */
	private boolean isLogin;
	/**
	 * Last category response whose data was non-null; itemClickLis looks up category ids in it by
	 * list position.
	 */
	private TopicResponse topicBean;
	private BaseResponse baseResponse;
	private MyTopicAdapger myTopicAdapger;
	/**
	 * Index of the selected category, used for the row highlight, for reselection in onResume and
	 * as the "position" extra for the detail screen.
	 */
	private int currentPosition = 0;
	private MyTopicContentAdapter topicContentAdapter;
	private Topic topicBasic;
	/**
	 * Sent as the broadcast extra after a successful unsubscribe.
	 */
	public Subscribe currentChannel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.fragment_topic, null);
		// Injection must follow inflation so the @ViewInject list fields are set before they are
		// configured below.
		ViewUtils.inject(this, view);// 注意需要注入view
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		topic_lv_type.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		topic_lv_type.setOnItemClickListener(itemClickLis);
		// currentPosition starts at 0, so the first load shows the sub-topics of the first
		// category.
		initData(currentPosition);
		return view;
	}

	private void initData(int position) {
		// The cache key is the endpoint string; an empty string comes back when nothing is cached.
		String result = CacheSPUtil.getStringData(getActivity(),
				"http://meiriyizhao.com.cn/topicTip/v1/topic/listAllSubTopics", "");
		// Online, any cached copy is shown at once and then refreshed by the request; offline,
		// only the cache is used, with a toast when it is empty.
		if (AppUtils.isNetWork(getActivity())) {
			if (StringUtil.isNotNull(result)) {
				processAllTopic(result, position);
			}
			requestAllTopic(position, isLogin);
		} else {
			if (StringUtil.isNotNull(result)) {
				processAllTopic(result, position);
			} else {
				Toast.makeText(getActivity(), R.string.not_have_network,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Scrolls the category list back to the selected row when the fragment returns to the
		// foreground.
		topic_lv_type.setSelection(currentPosition);
	}

	// 获取网络数据：所有专题类型
	private void requestAllTopic(final int position, final boolean isLogin) {
		TopicAPI topicAPI = new TopicAPI(getActivity());
		topicAPI.getAllTopic(isLogin, 0, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				String result = new String(arg2);
				Log.i(tag, "====requestAllTopic===" + result);
				// Only a logged-in response is written to the cache; a guest response is shown but
				// not stored.
				if (isLogin) {
					CacheSPUtil
							.saveStringData(getActivity(),
									"http://meiriyizhao.com.cn/topicTip/v1/topic/listAllSubTopics", result);
				}
				// 解析与展示
				processAllTopic(result, position);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
			}
		});
	}

	// 解析与展示：所有专题类型
	private void processAllTopic(String result, int position) {
		TopicResponse response = GsonUtil.jsonToBean(result, TopicResponse.class);
		// A response without data leaves the previous categories and adapters untouched.
		if (response.data == null) {
			return;
		}
		topicBean = response;
		topicTypeList.clear();
		for (int i = 0; i < topicBean.data.length; i++) {
			topicTypeList.add(topicBean.data[i].getName());
		}
		// The adapter is created on the first successful load and only notified afterwards, so the
		// list keeps one adapter over topicTypeList.
		if (topicBean.errCode.equals("0")) {
			topic_lv_type.setSelection(0);
			if (myTopicAdapger == null) {
				myTopicAdapger = new MyTopicAdapger();
				topic_lv_type.setAdapter(myTopicAdapger);
			} else {
				myTopicAdapger.notifyDataSetChanged();
			}

		}
		// The category at the given position selects the sub-topics; its cache key is the base key
		// with the id appended, so id 7 gives the base key followed by "7".
		long topicId = topicBean.data[position].getId();
		String subTopicsString = CacheSPUtil.getStringData(getActivity(),
				"http://meiriyizhao.com.cn/topicTip/v1/topic/listAllSubTopics" + topicId, "");
		if (AppUtils.isNetWork(getActivity())) {
			if (StringUtil.isNotNull(subTopicsString)) {
				processAllTopicsItem(subTopicsString);
			}
			rquestAllTopicsItem(isLogin, topicId);
		} else {
			if (StringUtil.isNotNull(subTopicsString)) {
				processAllTopicsItem(subTopicsString);
			}
		}
	}

	private void rquestAllTopicsItem(boolean isLogin, final long topicId) {
		TopicAPI topicAPI = new TopicAPI(getActivity());
		topicAPI.getAllTopicsItem(isLogin, topicId,
				new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int arg0, Header[] arg1,
					byte[] arg2) {
				String subTopicsString = new String(arg2);
				// Sub-topic responses are cached whatever the login state, unlike the category
				// list.
				CacheSPUtil
				.saveStringData(
						getActivity(),
						"http://meiriyizhao.com.cn/topicTip/v1/topic/listAllSubTopics"
						+ topicId,
						subTopicsString);
				// 处理返回的数据
				processAllTopicsItem(subTopicsString);
			}

			@Override
			public void onFailure(int arg0, Header[] arg1,
					byte[] arg2, Throwable arg3) {
				return;
			}
		});
	}

	private void processAllTopicsItem(String result) {
		TopicResponse topicBean = GsonUtil.jsonToBean(result,
				TopicResponse.class);
		// Only errCode "0" replaces the shown sub-topics; any other code keeps the previous list.
		if (topicBean.errCode.equals("0")) {
			topicContentList.clear();
			isCheckedMap.clear();
			for (int j = 0; j < topicBean.data.length; j++) {
				topicContentList.add(topicBean.data[j]);
				// subStatus null, 0 or 1 counts as not subscribed; any other value, such as the 2
				// the check box writes, counts as subscribed.
				if (topicBean.data[j].getSubStatus() == null || topicBean.data[j].getSubStatus() == 0|| topicBean.data[j].getSubStatus() == 1) {
					isCheckedMap.put(topicBean.data[j].getId(), false);
				}else{
					isCheckedMap.put(topicBean.data[j].getId(), true);
				}
			}
			// A new adapter is built on each load; it holds topicContentList itself and the
			// isLogin value of this moment.
			topicContentAdapter = new MyTopicContentAdapter(topicContentList,
					isLogin);
			topic_lv_content.setAdapter(topicContentAdapter);
			topicContentAdapter.notifyDataSetChanged();
			// The listener reads topicContentList when clicked, so the position maps onto
			// whichever sub-topics are currently shown.
			topic_lv_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (isLogin) {
						topicBasic = topicContentList.get(position);
						Intent in = new Intent(getActivity(),
								TopicBasicMessageActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("topic", topicBasic);
						// The category index travels as a string, not an int.
						bundle.putString("position", currentPosition + "");
						in.putExtras(bundle);
						getActivity().startActivity(in);
					} else {
						showLoginRemind();
					}
				}
			});
		}
	}
    
	private void showLoginRemind() {
		AlertView loginAlert = AppUtils.createAlertDialog(getActivity(), "提示",
				"您还没有登录，暂时不能使用本功能，现在登录？", new String[] { "确定" },
				new OnItemClickListener() {
					public void onItemClick(Object o, int position) {
						// Any item index other than -1 opens the login screen and finishes the
						// host activity.
						if (position != -1) {
							AppUtils.doIntent(getActivity(),
									LoginActivity_.class, null);
							getActivity().finish();
						}
					}
				});
		loginAlert.setCancelable(true);
		loginAlert.show();
	}

	// 父类listview条目点击事件
	private AdapterView.OnItemClickListener itemClickLis = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// currentPosition is updated before notifying so getView moves the gray highlight to
			// the tapped row.
			currentPosition = position;

			myTopicAdapger.notifyDataSetChanged();
			long topicId = topicBean.data[position].getId();
			String subTopicsString = CacheSPUtil.getStringData(getActivity(),
					"http://meiriyizhao.com.cn/topicTip/v1/topic/listAllSubTopics" + topicId, "");
			// Same cache-first sequence as in processAllTopic: cached sub-topics first, then a
			// refresh when online.
			if (AppUtils.isNetWork(getActivity())) {
				if (StringUtil.isNotNull(subTopicsString)) {
					processAllTopicsItem(subTopicsString);
				}
				rquestAllTopicsItem(isLogin, topicId);
			} else {
				if (StringUtil.isNotNull(subTopicsString)) {
					processAllTopicsItem(subTopicsString);
				}
			}
			myTopicAdapger.notifyDataSetChanged();
		}
	};

	/**
	 * Adapter for the category list; it reads topicTypeList and currentPosition from the fragment.
	 */
	class MyTopicAdapger extends BaseAdapter {

		@Override
		public int getCount() {
			return topicTypeList.size();
		}

		@Override
		public Object getItem(int position) {
			return topicTypeList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.topic_type_lv_item, null);
				holder = new ViewHolder();
				holder.topic_type_item_tv = (TextView) convertView
						.findViewById(R.id.topic_type_item_tv);
				holder.topic_type_item_rl = (RelativeLayout) convertView
						.findViewById(R.id.topic_type_item_rl);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.topic_type_item_tv.setText(topicTypeList.get(position));
			// The selected row gets R.color.gray and every other row R.color.gray_qian, so
			// recycled rows are repainted each bind.
			if(position == currentPosition){
				holder.topic_type_item_rl.setBackgroundResource(R.color.gray);				
			}else{
				holder.topic_type_item_rl.setBackgroundResource(R.color.gray_qian);
			}
			return convertView;

		}

		class ViewHolder {
			TextView topic_type_item_tv;
			RelativeLayout topic_type_item_rl;
		}

	}

	/**
	 * Adapter for the sub-topic list; check box state comes from the fragment's isCheckedMap, not
	 * from the Topic objects.
	 */
	class MyTopicContentAdapter extends BaseAdapter {
		private List<Topic> list;
		/**
		 * Copy of the login state fixed when the adapter is built.
		 */
		private boolean isLogin;

		public MyTopicContentAdapter(List<Topic> list, boolean isLogin) {
			super();
			this.list = list;
			this.isLogin = isLogin;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh holder is allocated each call but replaced by the tagged one when a row is
			// recycled.
			ContentViewHolder contentViewHolder = new ContentViewHolder();
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.topic_content_lv_item, null);
				contentViewHolder.topic_content_img = (ImageView) convertView
						.findViewById(R.id.topic_content_img);
				contentViewHolder.topic_content_title = (TextView) convertView
						.findViewById(R.id.topic_content_title);
				contentViewHolder.topic_content_signature = (TextView) convertView
						.findViewById(R.id.topic_content_signature);
				contentViewHolder.topic_content_cb = (CheckBox) convertView
						.findViewById(R.id.topic_content_cb);
				contentViewHolder.topic_content_cb.setTag(position);
				convertView.setTag(contentViewHolder);
			} else {
				contentViewHolder = (ContentViewHolder) convertView.getTag();
			}
			// Guests get no check box.
			if (!isLogin) {
				contentViewHolder.topic_content_cb.setVisibility(View.GONE);
			}
			// State is looked up by topic id, so a recycled row shows the state of the topic it
			// now displays.
			contentViewHolder.topic_content_cb.setChecked(isCheckedMap.get(list
					.get(position).getId()));
			// The listener is set again on every bind so it captures this call's position.
			contentViewHolder.topic_content_cb
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							long topicId = list.get(position).getId();
							// Toggle: an unsubscribed state (null, 0 or 1) becomes subscribed with
							// status 2, otherwise unsubscribed with status 1. The local map and
							// the Topic change before, and apart from, any request.
							if (list.get(position).getSubStatus() == null || list.get(position).getSubStatus() == 0|| list.get(position).getSubStatus() == 1) {
								isCheckedMap.put(list.get(position).getId(),
										true);
								list.get(position).setSubStatus(2);
								Subscribe subscribe = new Subscribe();
								subscribe.setId(list.get(position).getId());
								subscribe.setName(list.get(position).getName());
								subscribe.setType(1);
								subscribe.setSubStatus(2);
								// Offline, only the local state changes; no request is sent.
								if (AppUtils.isNetWork(getActivity())) {
									requestAddTopic(topicId, subscribe);
								}
							} else {								
								isCheckedMap.put(list.get(position).getId(),
										false);
								list.get(position).setSubStatus(1);
								if(AppUtils.isNetWork(getActivity())){
									Subscribe subscribe = new Subscribe();
									subscribe.setId(list.get(position).getId());
									subscribe.setName(list.get(position).getName());
									subscribe.setType(1);
									subscribe.setSubStatus(1);
									requestDeleteTopic(topicId, subscribe);
									System.out.println("删除一个订阅。。。。。。。。");
								}
							}
						}
					});
			// The icon is loaded only when the topic has a URL.
			if (list.get(position).getIconUrl() != null) {
				ImageUtils.display(getActivity(),
						contentViewHolder.topic_content_img, list.get(position)
								.getIconUrl());
			}
			// Title and signature come from topicContentList, the same list this adapter was
			// given.
			contentViewHolder.topic_content_title.setText(topicContentList.get(
					position).getName());
			contentViewHolder.topic_content_signature
					.setText(topicContentList.get(position).getSignature());
			return convertView;
		}

		class ContentViewHolder {
			ImageView topic_content_img;
			TextView topic_content_title;
			TextView topic_content_signature;
			CheckBox topic_content_cb;
		}
	}

	// 添加"已定阅"的标签
	protected void requestAddTopic(long topicId, final Subscribe item) {
		// The progress indicator is dismissed in both callbacks, so it stays up until the request
		// ends.
		SVProgressHUD.show(getActivity());
		SubscribeAPI subscribeAPI = new SubscribeAPI(getActivity());
		subscribeAPI.addTopicOrColumn(topicId, 1,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						SVProgressHUD.dismiss(getActivity());
						String result = new String(arg2);
						Log.i(tag, "-----------------" + result);
						baseResponse = GsonUtil.jsonToBean(result,
								BaseResponse.class);
						// Only errCode "0" stores the subscription in SubscribeCache and
						// broadcasts it; other codes change nothing further.
						if (baseResponse.errCode.equals("0")) {
							Toast.makeText(getActivity(), "专题已添加", Toast.LENGTH_SHORT).show();
							SubscribeCache.addSubscribe(getActivity(),item);
							sendBroadCast(item);
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						SVProgressHUD.dismiss(getActivity());
						String result = arg2 == null ? "" : new String(arg2);
						Log.i(tag, "-----------------" + result);
					}

				});
	}

	// 更新：取消"已定阅"的标签
	protected void requestDeleteTopic(Long topicId, final Subscribe item) {
		SVProgressHUD.show(getActivity());
		SubscribeAPI subscribeAPI = new SubscribeAPI(getActivity());
		subscribeAPI.deleteTopicOrColumn(topicId, 1,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						SVProgressHUD.dismiss(getActivity());
						String result = new String(arg2);
						Log.i(tag, "--------删除订阅结果---------" + result);

						baseResponse = GsonUtil.jsonToBean(result,
								BaseResponse.class);
						if (baseResponse.errCode.equals("0")) {
							Toast.makeText(getActivity(), "专题已取消", Toast.LENGTH_SHORT).show();
							SubscribeCache.cancleSubscribe(getActivity(),item);
							// The broadcast carries the currentChannel field rather than the
							// removed item.
							sendBroadCast(currentChannel);
						}
					}

					@Override
					public void onFailure(int arg0, Header[] arg1, byte[] arg2,
							Throwable arg3) {
						SVProgressHUD.dismiss(getActivity());
						String result = arg2 == null ? "" : new String(arg2);
						Log.i(tag, "--------取消订阅结果失败---------" + result);
					}

				});
	}

	// 发出刷新频道界面的广播
	private void sendBroadCast(Subscribe channel) {
		// Broadcast with action "refreshChannel" and the Subscribe as extra "currentChannel", sent
		// through the application context rather than the activity.
		Intent mIntent = new Intent();
		mIntent.setAction("refreshChannel");
		mIntent.putExtra("currentChannel", channel);
		SoftApplication.getApp().sendBroadcast(mIntent);
	}

}
