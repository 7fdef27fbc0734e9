/*
 * Shows one of four pagers at a time inside a FrameLayout and keeps the title bar in step with it.
 * initView reads the login flag and an optional topic argument, then registers a receiver for
 * "refreshTipList". initData builds the pagers and, when a network is present, syncs subscriptions
 * into the local SubscribeCache. Logged-in users get the server's lists. Other users get the
 * current topic as their only subscription. Each path rebuilds the pagers once the cache is
 * written. The receiver reloads the active inner pager, but only when the shown pager is tagged
 * CoupPager or HotPager.
 */
package com.cynorex.dailytip.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.HomeActivity;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.framework.base.BaseFragment;
import com.cynorex.dailytip.framework.base.BaseFragmentPager;
import com.cynorex.dailytip.framework.db.util.SubscribeCache;
import com.cynorex.dailytip.framework.http.SubscribeAPI;
import com.cynorex.dailytip.pager.CoupPager;
import com.cynorex.dailytip.pager.Feedback;
import com.cynorex.dailytip.pager.HotPager;
import com.cynorex.dailytip.pager.LearnedPager;
import com.cynorex.dailytip.responsebean.CollectionResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.wedget.progressdialog.SVProgressHUD;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Topic;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class HomeFragment extends BaseFragment{
	
	protected static final String TAG ="HomeFragment";
	
	private FrameLayout home_fragment_fl;
	/**
	 * Index into pagerList and titleList of the pager on screen; only switchPager sets it.
	 */
	private int currentPage;
	/**
	 * Parallel to pagerList: entry i is the title shown for pager i, so both lists must keep the
	 * same order.
	 */
	private List<String> titleList = new ArrayList<String>();
	private List<BaseFragmentPager> pagerList = new ArrayList<BaseFragmentPager>();
	private RefreshTipListReceiver br;
	/**
	 * Stays null when no arguments are passed; the not-logged-in subscription path reads its id
	 * and name.
	 */
	private Topic topic;
	@Override
	public View initView() {
		// Read once here; initData passes it to requestUserSubscribe to choose between the server
		// path and the local path.
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		view =View.inflate(context,R.layout.fragment_home,null);
		home_fragment_fl = (FrameLayout) view.findViewById(R.id.home_fragment_fl);
		slidingMenu = ((HomeActivity) context).getSlidingMenu();
		if(getArguments()!=null){
			topic = (Topic) getArguments().get("topic");
			Log.e(TAG, "接受到的专题为:"+topic.getName());
		}
		initTitleBar();
	    // Registered on every initView and released in onDestroy, so the two calls must stay
	    // paired.
	    registerBoradcastReceiver();
		return view;
	}
	//注册广播接收器
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("refreshTipList");
		
		// Highest priority an app may request, so this receiver is reached early if the broadcast
		// is sent as an ordered broadcast.
		myIntentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		br = new RefreshTipListReceiver();
		context.registerReceiver(br, myIntentFilter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(br);
	}
	
	
	@Override
	public void initData() {
		initTitleList();
		// Pagers are built in both branches so something shows at once. With a network, the
		// subscription sync then rebuilds them and jumps back to pager 0.
		if(AppUtils.isNetWork(context)){
			initPageData();
		    requestUserSubscribe(isLogin);
		}else{
			initPageData();
		}
		
	}
	private void initPageData() {
		// Cleared first because initPageData runs again after each subscription sync; without it
		// the list would grow to 8, 12 and so on.
		pagerList.clear();
	    pagerList.add(new CoupPager(context));
		pagerList.add(new LearnedPager(context));
		pagerList.add(new HotPager(context));
		Feedback feedback = new Feedback(context);
		pagerList.add(feedback);
		Log.e(TAG, "pagerList===="+pagerList.size());
		// switchPager reads titleList, so initTitleList must already have run, as initData
		// ensures.
		switchPager(0);
	}
    //标题列表：每日一招 已学 热门 意见反馈
	private void initTitleList() {
		titleList.clear();
		titleList.add("每日一招");
		titleList.add("已学");
		titleList.add("热门");
		titleList.add("意见反馈");
	}

	public BaseFragmentPager getCurrentFragmentPager() {
		// Throws IndexOutOfBoundsException if called before initPageData has filled pagerList.
		return pagerList.get(currentPage);
	}

	//切换pager页面
	public void switchPager(int position) {
		currentPage = position;
		//改变主页标题
		txt_title.setText(titleList.get(position));
		//动态添加视图
		home_fragment_fl.removeAllViews();
		BaseFragmentPager baseFragmentPager = pagerList.get(position);
			home_fragment_fl.addView(baseFragmentPager.getRootView());
	    
		    
		   
	}
	 //获取订阅
    private void requestUserSubscribe(boolean is_login) {
    	if(is_login){//已经登录就通过网络查询最新订阅数据，否则以当前专题作为本地订阅
    		SubscribeAPI mSubscribeAPI = new SubscribeAPI(context);
    	     mSubscribeAPI.getUserSubscribe(new AsyncHttpResponseHandler() {
    			
    			@Override
    			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
    				 String result = new String(responseBody);
    					Log.e(TAG, "获取用户的订阅："+result);
    					CollectionResponse response = GsonUtil.jsonToBean(result, CollectionResponse.class);
    					List<Subscribe> userChannelList = new ArrayList<Subscribe>();
    					List<Subscribe> otherChannelList = new ArrayList<Subscribe>();
    					// Only errCode "0" rewrites the cache. Any other code leaves local
    					// subscriptions untouched and shows a toast.
    					if(response.errCode.equals("0")){
    						if(response.data!=null){
    							if(response.data.subCollectionList!=null&&!response.data.subCollectionList.isEmpty()){
    								for(Subscribe subscribe:response.data.subCollectionList){
    									// Status 2 marks current subscriptions; status 1 marks
    									// history entries saved below.
    									subscribe.setSubStatus(2);
    									userChannelList.add(subscribe);
    								}
    								
    							}
    							if(response.data.hisCollectionList!=null){
    								for(Subscribe subscribe:response.data.hisCollectionList){
    									subscribe.setSubStatus(1);
    									otherChannelList.add(subscribe);
    								}
    							}
    						}
    						//从本地数据库清空订阅表数据
    						SubscribeCache.deleteAllSubscribes(context);
    						//将网络数据保存到本地数据库中
    						SubscribeCache.saveCurrentSubscrives(context , userChannelList);
    						SubscribeCache.saveHistorySubscribes(context , otherChannelList);
    						//订阅数据改变后初始化pagerlist
    						initPageData();
    					}else{
    						Toast.makeText(context, R.string.request_data_failed, Toast.LENGTH_SHORT).show();
    					}
    			}
    			
    			@Override
    			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    				SVProgressHUD.dismiss(context);
    				Toast.makeText(context, R.string.not_have_network, Toast.LENGTH_SHORT).show();
    			}
    		});
    	}else{
    		SubscribeCache.deleteAllSubscribes(context);
    		List<Subscribe> subscribes = new ArrayList<Subscribe>();
    		// The cache ends up holding exactly one current subscription, built from topic with
    		// status 1.
    		Subscribe subscribe = new Subscribe(topic.getId(), topic.getName(), 1);
    		subscribes.add(subscribe);
    		SubscribeCache.saveCurrentSubscrives(context, subscribes );
    		initPageData();
    	}
	}
    //自定义广播接收器，接受广播，刷新文章列表
    class RefreshTipListReceiver extends BroadcastReceiver{
		 
        @Override  
        public void onReceive(Context context, Intent intent) {  
                // Null intents are ignored.
                if(intent == null){
                	
                }else if(intent.getAction().equals("refreshTipList")){
                	Log.e(TAG,"接受到了刷新文章列表的广播");
                	BaseFragmentPager bfPager = getCurrentFragmentPager();
                	// Other pager tags ignore the broadcast; for these two, the inner pager
                	// currently shown reloads its data.
                	if("CoupPager".equals(bfPager.tag)||"HotPager".equals(bfPager.tag)){
                		bfPager.getCurrentPager().initData();
                		Log.e(TAG,"已刷新。。。。。。。。。");
                	}
                	
                }
        }
   }
}
