/*
 * Shows a paged list of tips from one private column, with pull-to-refresh and load-more. initData
 * runs on every resume. With a network it requests page 1; without one it replays the last
 * response cached under a userId-based key. processTipsByColumnResponse parses a first-page reply,
 * saves the next page number, and either fills the list or shows the empty-state panel. onLoadMore
 * asks for that saved page and appends the results. Tapping a row records its id among read ids,
 * greys its title and opens the detail screen. columnId must be a numeric string before any
 * request, because Long.parseLong throws NumberFormatException on null or non-digits.
 */
package com.cynorex.dailytip.fragment;

import android.graphics.Color;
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

/**
 *	私有专栏文章列表Fragment界面
 */
public class PrivateTipsFragment extends Fragment implements XListView.IXListViewListener{

	protected static final String tag = "PrivacyTipsFragment";

	private XListView mListView;

	private View view;

	private ColumnTipsAdapter myAdapter;

	public String columnId;

	private Handler mHandler = new Handler();

	private LinearLayout not_hava_data;//没有文章的提示
	private ImageView not_have_data_img;
	private TextView not_have_data_tv;

	/**
	 * Holds the most recent parsed reply; the first-page and load-more handlers each overwrite it.
	 */
	private TipItemsResponse itemBean;

	/**
	 * Tips backing the click handler; replaced by each first-page reply.
	 */
	private List<Tip> privacyTipList = new ArrayList<Tip>();

	private String userId;

	/**
	 * Next page to request: reset to 1 by a refresh, then set to data.page + 1 after each
	 * successful reply.
	 */
	private int page;
	
	/**
	 * Ends both the refresh and load-more indicators and updates the shown refresh time.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime();
	}

	@Override
	public void onRefresh() {
		// After a 2000 ms delay the request is only sent, and onLoad runs straight away rather
		// than when the reply arrives.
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
				// Runs right after the request is sent, before any new rows exist; the rows are
				// added later by addAndRefresh in the reply handler.
				myAdapter.notifyDataSetChanged();
				onLoad();
			}

		}, 2000);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getActivity(), R.layout.frag_column_tips, null);
		mListView = (XListView) view.findViewById(R.id.lv_item_news);
		not_hava_data = (LinearLayout) view.findViewById(R.id.item_not_hava_data);
		not_have_data_img = (ImageView) view.findViewById(R.id.item_not_have_data_img);
		not_have_data_tv = (TextView) view.findViewById(R.id.item_not_have_data_tv);
		userId = ConfigSPUtil.getStringData("userId", null);
		return view;
	}
	@Override
	public void onResume() {
		// initData runs on every resume, so returning to this screen refetches page 1 and sets the
		// list listeners again.
		initData();
		super.onResume();
	}
	public void initData() {

		if(AppUtils.isNetWork(getActivity())){
			requestColumnTipsData();
		}else{
			// Offline, the response cached by the last successful page-1 request is parsed. An
			// empty result leaves the list as it was.
			String result = CacheSPUtil.getStringData(getActivity(), "http://meiriyizhao.com.cn/topicTip/v1/tip/listUnderColumnByPage_privacy_"+userId, "");
			if(StringUtil.isNotNull(result)){
				processTipsByColumnResponse(result);
			}
		}
		// 设置上拉加载更多功能
		mListView.setPullLoadEnable(true);

		// 设置监听器
		mListView.setXListViewListener(this);

		 mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

             @Override
             public void onItemClick(AdapterView<?> parent, View view,
                                     int position, long id)
             {
            	String ids = CacheSPUtil.getStringData(getActivity(), "column_privacy_read_ids", "");
            	// Row position p maps to privacyTipList index p-1, so row 1 opens the first tip.
            	// Ids are appended with a trailing comma: reading tips 5 then 9 stores "5,9,".
            	if(!ids.contains(privacyTipList.get(position-1).getId()+"")){
            		ids+=privacyTipList.get(position-1).getId()+",";
            		CacheSPUtil.saveStringData(getActivity(), "column_privacy_read_ids", ids);
            	}
            	changeReadState(view);
            	Bundle bundle = new Bundle();
            	// The detail screen gets the tip id as a string, plus "privacy" as its source.
            	bundle.putString("id", privacyTipList.get(position-1).getId()+"");
            	bundle.putString("from", "privacy");
            	AppUtils.doIntent(getActivity(), ShareTipDetialsActivity.class, bundle);
             }
         });
	}

	private void changeReadState(View view) {
		TextView tv = (TextView) view.findViewById(R.id.tv_title);
		tv.setTextColor(Color.GRAY);
		
	}

	//请求专栏下的文章列表数据
	private void requestColumnTipsData() {
		// A refresh always starts from page 1, whatever load-more reached.
		page = 1;
		TipAPI tipAPI = new TipAPI(getActivity());
		tipAPI.getPrivateTipListBySelfColumn(page,Long.parseLong(columnId), new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				System.out.println("请求专栏文章列表数据："+result);
				// Each reply is cached under the same key that initData reads offline, so it
				// replaces the previous copy.
				CacheSPUtil.saveStringData(getActivity(), "http://meiriyizhao.com.cn/topicTip/v1/tip/listUnderColumnByPage_privacy_"+userId, result);
				processTipsByColumnResponse(result);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// A failure only logs; the list and page stay unchanged.
				String result = responseBody == null ? "" : new String(responseBody);
				System.out.println("请求专栏文章列表数据失败："+result);
				
			
				
			}
		});
		
	}
    //处理更新专栏文章列表响应
	private void processTipsByColumnResponse(String result) {
		itemBean = GsonUtil.jsonToBean(result, TipItemsResponse.class);
		// Reads data.page only after the errCode check, since an error response may have null data.
		if(itemBean.errCode.equals("0")){
			// A reply with data.page 1 sets page to 2, so the next load-more asks for page 2.
			page = itemBean.data.page+1;
			privacyTipList.clear();
			if(itemBean.data.tipItemList!=null&&!itemBean.data.tipItemList.isEmpty()){
				// Any previous list is dropped. From now on the click handler reads the list from
				// this reply.
				privacyTipList = itemBean.data.tipItemList;
				mListView.setVisibility(View.VISIBLE);
				not_hava_data.setVisibility(View.GONE);
				// The adapter is made once; later replies pass their list to refresh instead of
				// setting a new adapter.
				if(myAdapter == null){
					myAdapter = new ColumnTipsAdapter(getActivity(), privacyTipList);
		    		mListView.setAdapter(myAdapter);
				}else{
					myAdapter.refresh(privacyTipList);
				}
				
				onLoad();
			}else{
				// An empty page hides the list; a later non-empty response makes it visible again.
				mListView.setVisibility(View.GONE);
				not_hava_data.setVisibility(View.VISIBLE);
				not_have_data_img.setBackgroundResource(R.drawable.not_have_data);
				not_have_data_tv.setText("您的私有版块没有文章，快去Web端上传吧...");
			}
		}
	}
    //请求更多专栏文章
	protected void requestMoreColumnTipsData() {
		TipAPI tipAPI = new TipAPI(getActivity());
		// Uses the page left by the last full response.
		tipAPI.getPrivateTipListBySelfColumn(page,Long.parseLong(columnId), new AsyncHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				String result = new String(responseBody);
				System.out.println("请求专栏文章列表数据："+result);
				itemBean = GsonUtil.jsonToBean(result, TipItemsResponse.class);
				if(itemBean.errCode.equals("0")){
					// Moves page forward even when the reply holds no tips.
					page = itemBean.data.page+1;
					if(itemBean.data.tipItemList!=null&&!itemBean.data.tipItemList.isEmpty()){
						 // New tips are added to the adapter only; privacyTipList keeps just the
						 // first-page items.
						 myAdapter.addAndRefresh(itemBean.data.tipItemList);
						 onLoad();
					}else{
						Toast.makeText(getActivity(), "没有更多文章了", Toast.LENGTH_SHORT).show();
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
