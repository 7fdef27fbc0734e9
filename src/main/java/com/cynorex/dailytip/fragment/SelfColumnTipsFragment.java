/*
 * Lists the articles of one column filtered by publicType, with pull-to-refresh, bottom paging,
 * and a tap that opens an article's detail activity. onCreate reads publicType and column from the
 * arguments and registers on the event bus. onCreateView inflates the layout by hand, wires the
 * list and starts the first loads, and getPublicType and getColumn return the two argument values
 * as part of the view interface. SelfColumnTipsFragmentPresenter answers through setTipList, which
 * replaces the rows or shows an empty-state text, and loadMoreTips, which appends. nextPage and
 * hasMoreDta hold the paging state: onRefresh resets both, answers store the presenter's nextPage,
 * and an empty appended page stops bottom requests.
 */
package com.cynorex.dailytip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.SelfColumnTipDetailActivity_;
import com.cynorex.dailytip.adapter.CardsAnimationAdapter;
import com.cynorex.dailytip.adapter.SelfColumnTipAdapter;
import com.cynorex.dailytip.initview.InitView;
import com.cynorex.dailytip.iview.ISelfColumnTipsFragmentView;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.model.events.SelfColumnTipsChangeEvent;
import com.cynorex.dailytip.presenter.SelfColumnTipsFragmentPresenter;
import com.cynorex.dailytip.wedget.swiptlistview.SwipeListView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Column;

import java.util.ArrayList;
import java.util.List;

public class SelfColumnTipsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ISelfColumnTipsFragmentView{
    private static final String TAG = SelfColumnTipsFragment.class.getSimpleName();

    protected SwipeRefreshLayout swipeLayout;                   // 列表刷新控件
    protected SwipeListView mListView;                        // 列表控件
    protected ProgressBar mProgressBar;                         // 进度条控件
    protected TextView tvHasNoData;

    private SelfColumnTipAdapter tipAdapter;      //  文章列表适配器
    /**
     * Page the bottom listener requests next. onRefresh sets it to 1, and it is then replaced by
     * the value passed to each non-empty setTipList and every loadMoreTips. For example, after a
     * refresh returns with nextPage 2, reaching the bottom requests page 2.
     */
    protected int nextPage = 1;                                 // 表示下一页的页码
    protected boolean isRefresh = false;
    /**
     * Backing list that setTipList refills; loadMoreTips appends to the adapter directly instead.
     */
    protected List<TipListItem> tips = new ArrayList<TipListItem>();
    /**
     * Cleared only by an empty loadMoreTips page; while false, reaching the bottom no longer
     * requests data. Set again by onRefresh.
     */
    boolean hasMoreDta = true;

    private Activity activity;
    /**
     * Read from the arguments. The values 1 and 2 choose the empty-state text in setTipList, and
     * the value is passed on to the detail activity.
     */
    private int publicType;                                        // 文章的查看权限

    private Column column;
    private SelfColumnTipsFragmentPresenter presenter = new SelfColumnTipsFragmentPresenter(this);
    String getNetDataFailed;
    String connectServerFailed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // getArguments must return a Bundle holding publicType and a Serializable column, or this
        // line throws; a missing publicType reads as 0.
        publicType  = getArguments().getInt("publicType");
        column  = (Column)getArguments().getSerializable("column");
        tipAdapter = new SelfColumnTipAdapter(getActivity());
        // Unregistered in onDestroy; while the fragment is registered, each changed
        // SelfColumnTipsChangeEvent triggers onRefresh.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so layout attributes on the root element of the XML are
        // ignored.
        View view = View.inflate(activity, R.layout.activity_main, null);

        // 初始化控件
        swipeLayout =  (SwipeRefreshLayout)view.findViewById(R.id.swipe_container);
        mListView  = (SwipeListView) view.findViewById(R.id.listview);
        mProgressBar  = (ProgressBar) view.findViewById(R.id.progressBar);
        tvHasNoData = (TextView) view.findViewById(R.id.tvNoHaveData);

        // The strings are read here and not at declaration because they need the activity stored
        // in onCreate.
        getNetDataFailed = activity.getResources().getString(R.string.get_net_data_failed);
        connectServerFailed = activity.getResources().getString(R.string.connect_server_failed);

        swipeLayout.setOnRefreshListener(this);                    // 设置下拉刷新监听
        InitView.instance().initSwipeRefreshLayout(swipeLayout);   // 初始化刷新控件格式

        InitView.instance().initListView(mListView,getActivity());     // 初始化ListView格式

        AnimationAdapter animationAdapter = new CardsAnimationAdapter(tipAdapter);
        animationAdapter.setAbsListView(mListView);
        mListView.setAdapter(animationAdapter);

        // This call and the onRefresh just below both request page 1, the first from the cache
        // if it holds the page and the second from the network.
        presenter.getSefColumnTips(nextPage,true);    // 查询文章数据

        this.onRefresh();

        // ListView滑动到底部加载更多
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hasMoreDta){
                    presenter.getSefColumnTips(nextPage,true);
                }
            }
        });

        // 列表点击的事件监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, SelfColumnTipDetailActivity_.class);
                // Passes only the tapped item's id and the publicType, not the whole item.
                intent.putExtra("tipId",tipAdapter.getItem(position).getId());
                intent.putExtra("publicType",publicType);
                activity.startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public int getPublicType(){
        return publicType;
    }

    @Override
    public Column getColumn(){
        return column;
    }

    /**
     * 接收到下拉刷新加载数据的操作
     */
    @Override
    public void onRefresh() {

        showRefreshing();                                   // 显示加载中的视图
        // Hides any empty-state text left by an earlier empty result before reloading.
        tvHasNoData.setVisibility(View.GONE);               // 隐藏显示没有数据的TextView
        // Paging restarts at 1 and hasMoreDta is reset, so bottom loading works again.
        hasMoreDta = true;
        nextPage = 1;                                       // 下一页的页数为1
        presenter.getSefColumnTips(nextPage,false);            // 去获取文章数据
    }

    /**
     * 接收自己专栏下的文章变化的消息
     * @param tipListChangeEvent
     */
    public void onEventMainThread(SelfColumnTipsChangeEvent tipListChangeEvent){
        if(tipListChangeEvent.isChanged()){
            Log.e(TAG,"自己专栏下的文章列表改变了！");
            this.onRefresh();
        }
    }


    /**
     * 设置自己专栏中的文章列表
     * @param tipList
     * @param nextPage
     */
    @Override
    public void setTipList(List<TipListItem> tipList, int nextPage) {
        dismissRefresh();                       // 隐藏加载中控件

        // Null and empty results are treated alike: the rows are cleared, the empty-state text is
        // shown, and nextPage and the footer state stay unchanged.
        if(tipList!=null&&!tipList.isEmpty()){  //如果返回的不为空
            // A non-empty first page re-arms the footer, for example after an earlier empty page
            // had switched it to the no-more text.
            mListView.setHasMore(true);
            this.nextPage = nextPage;
            // Both the adapter and the backing list are cleared before the new page goes in, so
            // this call replaces the rows instead of appending.
            tipAdapter.clear();                 // 清空当前列表中的数据
            tips.clear();
            tips.addAll(tipList);               // 设置列表中的数据
            tipAdapter.refresh(tips);
            mListView.onBottomComplete();

        }else{                                // 如果返回为空
            tipAdapter.clear();               // 清空当前列表中的数据
            tvHasNoData.setVisibility(View.VISIBLE);
            // publicType 1 and 2 choose the message; any other value keeps whatever text the view
            // already had.
            if(publicType==1){
                tvHasNoData.setText("没有公开文章");
            }
            if(publicType==2){
                tvHasNoData.setText("没有私有文章");
            }

        }
    }

    /**
     * 加载更多Tip
     * @param tipList   新的数据
     * @param nextPage  下一页页码
     */
    @Override
    public void loadMoreTips(List<TipListItem> tipList, int nextPage) {
        dismissRefresh();
        mProgressBar.setVisibility(View.GONE);
        this.nextPage = nextPage;
        tipAdapter.appendList(tipList);
        mListView.onBottomComplete();

        // An empty page ends paging: the flag stops the bottom listener, and the footer switches
        // to the no-more text. nextPage was already overwritten above.
        if(tipList.isEmpty()){

            hasMoreDta = false;

            mListView.setHasMore(false);
            mListView.onBottomComplete();
            mListView.setFooterNoMoreText("没有更多了");
        }
    }

    /**
     * 网络数据获取失败的提示
     */
    @Override
    public void showGetNetDataFailed() {
        dismissRefresh();
        Toast.makeText(getActivity(),getNetDataFailed,Toast.LENGTH_SHORT).show();
    }

    /**
     * 连接服务器失败的网络失败提示
     */
    @Override
    public void showConnectServerFailed() {
        dismissRefresh();
        Toast.makeText(getActivity(),connectServerFailed,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void dismissRefresh() {
        if(isRefresh){
            isRefresh = false;
        }
        mProgressBar.setVisibility(View.GONE);
         swipeLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
