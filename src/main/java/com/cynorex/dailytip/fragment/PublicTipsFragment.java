/*
 * Shows the public tips of one column in a pull-to-refresh list, loading pages from TipAPI and
 * falling back to the last cached first-page response when there is no network. Each resume calls
 * initData, which reloads the first page and wires the refresh, load-more and item-click
 * listeners. The shared page field links the two request paths: a first-page load resets it to 1,
 * and every successful response sets it to the returned page plus one, so the next load-more asks
 * for the following page. columnId must hold a parseable long before the fragment resumes.
 */
package com.cynorex.dailytip.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.ShareTipDetialsActivity;
import com.cynorex.dailytip.adapter.ColumnTipsAdapter;
import com.cynorex.dailytip.framework.http.TipAPI;
import com.cynorex.dailytip.responsebean.TipItemsResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.CacheSPUtil;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.StringUtil;
import com.cynorex.dailytip.view.XListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Tip;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class PublicTipsFragment extends Fragment implements XListView.IXListViewListener {
	protected static final String tag = "PublicTipsFragment";
    private View view;
    private XListView mListView;
    private ColumnTipsAdapter myAdapter;
    private List<Tip> publicTipList = new ArrayList<Tip>();
    private Handler mHandler = new Handler();
    private TipItemsResponse itemBean;
    private LinearLayout not_hava_data;
    private ImageView not_have_data_img;
    private TextView not_have_data_tv;
    public String columnId;
    private int page;
    private String userId;
    
    /**
     * Ends both the refresh and load-more indicators and stamps the refresh time, whichever
     * gesture started.
     */
    private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime();
	}
    
    @Override
	public void onRefresh() {
		// After a 2000 ms delay the request is sent and onLoad runs at once, so the indicator
		// closes before the asynchronous response arrives.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				requestColumnTipsData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				requestMoreColumnTipsData();
				onLoad();
			}
		}, 2000);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.frag_column_tips, null);
		mListView = (XListView) view.findViewById(R.id.lv_item_news);
		not_hava_data = (LinearLayout)view.findViewById(R.id.item_not_hava_data);
		not_have_data_img = (ImageView)view.findViewById(R.id.item_not_have_data_img);
		not_have_data_tv = (TextView)view.findViewById(R.id.item_not_have_data_tv);
		// Read once per view creation; it becomes part of the cache key, keeping one user's cached
		// list apart from another's.
		userId = ConfigSPUtil.getStringData("userId", "");
		return view;
	}
	
	@Override
		public void onResume() {
			// initData runs on every resume, so returning to the fragment refetches page 1 and
			// registers the listeners again.
			initData();
			super.onResume();
		}
	
	
	public void initData() {
		if(AppUtils.isNetWork(getActivity())){
			requestColumnTipsData();
		}else{
			// Offline, the raw JSON saved by the last successful first-page request is parsed
			// exactly as a live response; with no cache the list is left unchanged.
			String result = CacheSPUtil.getStringData(getActivity(), "http://meiriyizhao.com.cn/topicTip/v1/tip/listUnderColumnByPage_public_" + userId, "");
			if(StringUtil.isNotNull(result)){
				processTipsByColumnResponse(result);
			}
		}
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Read ids are kept as one comma-joined string; opening a tip appends its id once,
				// e.g. "5," then "5,9,".
				String ids = CacheSPUtil.getStringData(getActivity(), "column_public_read_ids", "");
				//判断已读条目
				if(!ids.contains(publicTipList.get(position - 1).getId() + "")){
					ids = ids + publicTipList.get(position - 1).getId() + ",";
				    CacheSPUtil.saveStringData(getActivity(), "column_public_read_ids", ids);
				}
				changeReadState(view);
				Bundle bundle = new Bundle();
				bundle.putString("id", publicTipList.get(position - 1).getId() + "");
				bundle.putString("from", "public");
				AppUtils.doIntent(getActivity(), ShareTipDetialsActivity.class, bundle);
			}
		});
	}
	
	private void changeReadState(View view){
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		// Opaque gray marks the row as read right away, without waiting for the adapter to redraw.
		tv_title.setTextColor(0xFF888888);
	}

	private void requestColumnTipsData() {
		// A first-page load always starts from page 1, discarding any load-more progress.
		page = 1;
		TipAPI tipAPI = new TipAPI(getActivity());
		tipAPI.getPublicTipListBySelfColumn(page, Long.parseLong(columnId), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				// Only first-page responses are cached, under the same key initData reads when
				// offline.
				CacheSPUtil.saveStringData(getActivity(), "http://meiriyizhao.com.cn/topicTip/v1/tip/listUnderColumnByPage_public_" + userId, result);
				System.out.println("请求专栏文章列表数据："+result);
				processTipsByColumnResponse(result);
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// Failures are only logged; the list and empty-state view keep their current
				// state.
				String result = responseBody == null ? "" : new String(responseBody);
				System.out.println("请求专栏文章列表数据失败："+result);
			}
		});
	}
	
	private void processTipsByColumnResponse(String result) {
		itemBean = GsonUtil.jsonToBean(result, TipItemsResponse.class);
		// Responses with any errCode other than "0" are ignored and leave page unchanged.
		if(itemBean.errCode.equals("0")){
			// If the server returns page 1, page becomes 2 for the next load-more.
			page = itemBean.data.page+1;
			// An empty first page hides the list and shows the empty-state view. A later non-empty
			// response shows the list again and hides the empty-state view.
			if(itemBean.data.tipItemList == null || itemBean.data.tipItemList.isEmpty()){
			  mListView.setVisibility(View.GONE);
			  not_hava_data.setVisibility(View.VISIBLE);
			  not_have_data_img.setBackgroundResource(R.drawable.not_have_data);
			  not_have_data_tv.setText("您的公开版块没有文章，快去Web端上传吧...");
			}else{
				mListView.setVisibility(View.VISIBLE);
				not_hava_data.setVisibility(View.GONE);
				// Clearing the old list before swapping in the response list empties the list the
				// adapter may still hold.
				publicTipList.clear();
			    publicTipList = itemBean.data.tipItemList;
			    // The adapter is created once and later refreshed with each new list.
			    if(myAdapter == null){
			    	myAdapter = new ColumnTipsAdapter(getActivity(), publicTipList);
					mListView.setAdapter(myAdapter);
			    }else{
			    	myAdapter.refresh(publicTipList);
			    }
			}
		}
	}
	
	protected void requestMoreColumnTipsData() {
		TipAPI tipAPI = new TipAPI(getActivity());
		tipAPI.getPublicTipListBySelfColumn(page, Long.parseLong(columnId), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				System.out.println("请求专栏文章列表数据："+result);
				itemBean = GsonUtil.jsonToBean(result, TipItemsResponse.class);
				if(itemBean.errCode.equals("0")){
					// page advances even when the returned list is empty, so a further load-more
					// asks for the page after it.
					page = itemBean.data.page+1;
					if(itemBean.data.tipItemList == null || itemBean.data.tipItemList.isEmpty()){
					  Toast.makeText(getActivity(), "没有更多文章了", Toast.LENGTH_SHORT).show();
					  onLoad();
					}else{
						// Appends this page's items to those the adapter already shows instead of
						// replacing them.
						myAdapter.addAndRefresh(itemBean.data.tipItemList);
						onLoad();
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				String result = responseBody == null ? "" : new String(responseBody);
				System.out.println("请求专栏文章列表数据失败："+result);
			}
		});
	}
}
