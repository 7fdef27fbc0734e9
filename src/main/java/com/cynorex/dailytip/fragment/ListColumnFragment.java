/*
 * Shows a paged, pull-to-refresh list of columns and lets the user subscribe to or unsubscribe
 * from each one with its checkbox. AndroidAnnotations injects the views and resources and runs
 * init before initViews. The fragment then hands every data request to
 * ListColumnFragmentPresenter, which answers through the IListColumnFragmentView methods:
 * setColumnList replaces the list, loadMoreColumns appends to it, and the failure methods stop the
 * spinners and report. nextPage is the shared paging cursor: refresh resets it to 1, each answer
 * stores the page the presenter reports next, and the bottom listener requests that page. A
 * SubscribeChangeEvent on the bus triggers a full refresh.
 */
package com.cynorex.dailytip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.TopicBasicInfoActivity_;
import com.cynorex.dailytip.adapter.CardsAnimationAdapter;
import com.cynorex.dailytip.adapter.ListColumnAdapter;
import com.cynorex.dailytip.http.api.HttpClientUtil;
import com.cynorex.dailytip.initview.InitView;
import com.cynorex.dailytip.iview.IListColumnFragmentView;
import com.cynorex.dailytip.model.events.SubscribeChangeEvent;
import com.cynorex.dailytip.presenter.ListColumnFragmentPresenter;
import com.cynorex.dailytip.view.ListSubscribeItemView;
import com.cynorex.dailytip.wedget.swiptlistview.SwipeListView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Column;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.DrawableRes;
import org.androidannotations.annotations.res.StringRes;

/**
 * 专栏列表主页面Fragment
 */
@EFragment(R.layout.fragment_list_column)
public class ListColumnFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        IListColumnFragmentView, ListColumnAdapter.OnItemCheckBoxStateChangeListener {

    private static final String TAG = ListColumnFragment.class.getSimpleName();
    @ViewById(R.id.listview)
    protected SwipeListView mListView;
    @ViewById(R.id.progressBar)
    protected ProgressBar mProgressBar;
    @ViewById(R.id.swipe_container)
    protected SwipeRefreshLayout  swipeLayout;
    @ViewById(R.id.tvNoHaveData)
    TextView tvNoHaveData ;

    @DrawableRes(R.drawable.no_network)
    Drawable drawableNoNet;
    @StringRes(R.string.get_net_data_failed)
    String getNetDataFailed;
    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;
    /**
     * Page number the next bottom request sends. setColumnList and loadMoreColumns overwrite it
     * with whatever nextPage the presenter passes. For example, once page 1 arrives with nextPage
     * 2, scrolling to the bottom asks for page 2.
     */
    protected int nextPage = 1;   // 专栏下一页的页码数

    protected ListColumnAdapter columnAdapter;    // 专栏列表的适配器
    /**
     * The list the adapter is pointed at. setColumnList clears and refills it, loadMoreColumns
     * appends to it, and the list objects passed in by callers are never kept themselves.
     */
    protected List<Column> columnList;            // 专栏列表的数据

    protected ListColumnFragmentPresenter presenter = new ListColumnFragmentPresenter(this);   // 专栏列表的Presenter层，负责调用model

    /**
     * Row whose checkbox was last toggled. onSelected and onCancelled save it before calling the
     * presenter, so it can be read back through getSelectedItemView while that call is handled.
     */
    protected ListSubscribeItemView selectItemView;

    /**
     * Runs after injection but before initViews, so the adapter already exists when initViews
     * wraps it for the list view.
     */
    @AfterInject
    protected void init(){
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // SubscribeChangeEvent for the whole lifetime of the fragment.
        EventBus.getDefault().register(this);
        columnAdapter = new ListColumnAdapter(getActivity());
        columnList = new ArrayList<Column>();
        columnAdapter.setItemCheckBoxStateChangeListener(this);
    }

    @AfterViews
    protected void initViews(){

        swipeLayout.setOnRefreshListener(this);                    // 设置下拉刷新监听
        InitView.instance().initSwipeRefreshLayout(swipeLayout);   // 初始化刷新控件格式

        InitView.instance().initListView(mListView,getActivity());     // 初始化ListView格式
        // The column adapter is wrapped in a card animation adapter, which must be given its list
        // view before it is set as the list's adapter.
        AnimationAdapter animationAdapter = new CardsAnimationAdapter(columnAdapter);
        animationAdapter.setAbsListView(mListView);
        mListView.setAdapter(animationAdapter);

        // Initial load of page 1 with the same true flag the bottom listener uses; onRefresh is
        // the only caller here that passes false.
        presenter.getColumnList(nextPage, true);
        Log.e(TAG,"这个方法执行了");

        // ListView滑动到底部加载更多
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-arms the footer before asking for nextPage; loadMoreColumns switches it off
                // again when that page comes back empty.
                mListView.setHasMore(true);
                presenter.getColumnList(nextPage,true);
            }
        });

    }

    /**
     * 列表中的点击事件，进入专栏明细页面
     * @param column
     */
    @ItemClick(R.id.listview)
    protected void itemClick(Column column){

        // The clicked Column travels as the "column" extra, so Column has to be Serializable or
        // Parcelable for putExtra to accept it.
        Intent intent = new Intent(getActivity(), TopicBasicInfoActivity_.class);
        intent.putExtra("column",column);
        getActivity().startActivity(intent);
    }


    // *************************** 以下为接口中的方法  *************************** //

    @Override
    public ListSubscribeItemView getSelectedItemView() {
        return selectItemView;
    }

    @Override
    public Activity getTheActivity() {
        return getActivity();
    }

    @Override
    public void onRefresh() {
        showRefreshing();
        // Goes back to page 1 and re-enables bottom loading; the false flag is what sets this
        // reload apart from the initial and bottom requests.
        nextPage = 1;
        mListView.setHasMore(true);
        presenter.getColumnList(nextPage, false);
    }

    /**
     * 接收订阅状态改变的消息
     * @param changeEvent
     */
    public void onEventMainThread(SubscribeChangeEvent changeEvent){
        if(changeEvent.isChanged()){
            Log.e(TAG,"专栏页面收到了订阅变化的公知");
            this.onRefresh();                                       // 重新拉取数据刷新列表
        }
    }


    /**
     * 更新专栏列表
     * @param columnList
     */
    @Override
    public void setColumnList(List<Column> columnList,int nextPage) {
        dismissRefresh();
        this.nextPage = nextPage;
        // Replaces the whole list instead of appending, and onBottomComplete below ends any footer
        // loading state.
        this.columnList.clear();
        this.columnList.addAll(columnList);
        columnAdapter.setColumnList(this.columnList);
        mListView.onBottomComplete();
    }

    /**
     * 加载更多专栏数据
     * @param columns
     */
    @Override
    public void loadMoreColumns(List<Column> columns,int nextPage) {
        dismissRefresh();
        this.nextPage = nextPage;
        columnList.addAll(columns);
        columnAdapter.setColumnList(columnList);
        mListView.onBottomComplete();

        // An empty page ends paging: pending HTTP requests are cancelled, bottom loading is
        // disabled and the footer shows the no-more text. nextPage was already overwritten above.
        if (columns.isEmpty()) {
            HttpClientUtil.cancellAllHttpRequest();
            mListView.setHasMore(false);
            mListView.onBottomComplete();
            mListView.setFooterNoMoreText("没有更多了");
        }

    }

    /**
     * 订阅某个专栏
     * @param checked
     */
    @Override
    public void onSelected(ListSubscribeItemView view, int checked) {
        selectItemView = view;
        // checked is a row position, which the adapter maps to the Column to subscribe.
        presenter.addColumn(columnAdapter.getItem(checked));
    }

    /**
     * 取消订阅某个专栏
     * @param unChecked
     */
    @Override
    public void onCancelled(ListSubscribeItemView view,int unChecked) {
        selectItemView = view;
        presenter.cancellColumn(columnAdapter.getItem(unChecked));
    }

    /**
     * 获取网络数据失败的操作
     */
    @Override
    public void getNetDataFailed() {
        dismissRefresh();
        Toast.makeText(getActivity(),getNetDataFailed, Toast.LENGTH_SHORT).show();
    }

    /**
     * 与服务器建立的连接失败的网络失败
     */
    @Override
    public void connectServerFailed() {
        dismissRefresh();
        Toast.makeText(getActivity(),connectServerFailed,Toast.LENGTH_SHORT).show();
        tvNoHaveData.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws with the drawable's own bounds, so these are set to its
        // minimum size first. The text is then emptied so only the no-network icon shows.
        drawableNoNet.setBounds(0,0,drawableNoNet.getMinimumWidth(),drawableNoNet.getMinimumHeight());
        tvNoHaveData.setCompoundDrawables(null,drawableNoNet,null,null);
        tvNoHaveData.setText("");
    }

    @Override
    public void showRefreshing() {
         mProgressBar.setVisibility(View.VISIBLE);
         swipeLayout.setRefreshing(true);
    }

    @Override
    public void dismissRefresh() {
         mProgressBar.setVisibility(View.GONE);
         swipeLayout.setRefreshing(false);
    }

    @Override
    public void showAddColumnSuccess(ListSubscribeItemView view) {
        Toast.makeText(getTheActivity(),"订阅成功",Toast.LENGTH_LONG).show();
    }

    @Override
    public void showCancellColumnSuccess(ListSubscribeItemView view) {
       Toast.makeText(getTheActivity(),"已取消订阅",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
