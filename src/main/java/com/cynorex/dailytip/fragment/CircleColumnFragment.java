/*
 * Fragment that shows a grid of columns loaded page by page through ColumnFragmentPresenter. The
 * presenter calls back into setColumnList for a first or refreshed page and into loadMoreColumns
 * for later pages. The page field holds the value the presenter hands back and is sent with the
 * next load-more; pull-down refresh resets it to 1. The fragment registers with EventBus in
 * onCreate, unregisters in onDestroy, and requests page 1 again whenever a SubscribeChangeEvent
 * reports a change. Tapping an item opens TopicBasicInfoActivity_ with that column under the
 * "column" extra.
 */
package com.cynorex.dailytip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.TopicBasicInfoActivity_;
import com.cynorex.dailytip.adapter.ColumnAdapter;
import com.cynorex.dailytip.iview.IColumnFragmentView;
import com.cynorex.dailytip.model.events.SubscribeChangeEvent;
import com.cynorex.dailytip.presenter.ColumnFragmentPresenter;
import com.cynorex.dailytip.wedget.pullableview.PullToRefreshLayout;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Column;

import java.util.ArrayList;
import java.util.List;

public class CircleColumnFragment extends Fragment implements PullToRefreshLayout
        .OnRefreshListener,IColumnFragmentView {
    private View view;
    private GridView gridView;
    private ProgressBar mProgressBar;
    private PullToRefreshLayout pullToRefreshLayout;
    private List<Column>columnList;
    private ColumnAdapter columnAdapter;
    /**
     * Read and written through isRefreshing and setRefreshing; here it only decides the progress
     * bar's visibility in the callbacks.
     */
    private boolean isRefreshing;
    /**
     * Page to request on the next load-more. It starts at 1, is reset to 1 by onRefresh, and is
     * replaced by the page value each presenter callback supplies.
     */
    private int page = 1;
    private ColumnFragmentPresenter presenter;

    /**
     * Toast texts, read from string resources in onCreateView before the first load is started.
     */
    String getNetDataFailed;
    String connectServerFailed;
    String noMoreData;

    private Activity activity;

    private static final String TAG = CircleColumnFragment.class.getSimpleName();

    public static final int PAGE_TAG = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity is kept here and used as the Context for inflation, resources, the
        // adapter and intents.
        activity = getActivity();
        presenter = new ColumnFragmentPresenter(this);
        columnList = new ArrayList<>();
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = View.inflate(activity,R.layout.fragment_topic_column,null);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_view);
        gridView = (GridView) view.findViewById(R.id.content_view);

        getNetDataFailed = activity.getResources().getString(R.string.get_net_data_failed);
        connectServerFailed = activity.getResources().getString(R.string.connect_server_failed);
        noMoreData = activity.getResources().getString(R.string.no_more_data);

        columnAdapter = new ColumnAdapter(activity,gridView);
        // The adapter starts with the empty list made in onCreate; real data arrives later through
        // the presenter callbacks.
        columnAdapter.refresh(columnList);
        gridView.setAdapter(columnAdapter);

        //下拉刷新以及加载更多
        pullToRefreshLayout.setOnRefreshListener(this);
        // The initial load passes no refresh layout, so the callbacks skip the refresh and
        // load-more finish calls.
        presenter.getColumnsByCursor(page, null);

        //点击跳转
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, TopicBasicInfoActivity_.class);
                // Column must be Serializable or Parcelable for this putExtra overload to compile;
                // the item at the tapped position is what gets sent.
                intent.putExtra("column", columnAdapter.getItem(position));
                activity.startActivity(intent);
            }
        });

        return view;
    }

    //EventBus成功运行的方法
    public void onEventMainThread(SubscribeChangeEvent event) {
        //当被订阅的内容发生变化时，重新获取专栏内容
        if (event.isChanged()) {
            Log.e(TAG, "专栏页面收到了订阅变化的公知");
            // Requests page 1 with no refresh layout, like the initial load; the page field stays
            // as it is until the presenter calls back.
            presenter.getColumnsByCursor(1, null);
        }
    }

    @Override
    public boolean isRefreshing() {
        return isRefreshing;
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        this.isRefreshing = isRefreshing;
    }

    @Override
    public void showGetNetDataFailed() {
        Toast.makeText(getActivity(), getNetDataFailed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showConntectServerFailed() {
        Toast.makeText(getActivity(), connectServerFailed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setColumnList(List<Column> list, int page, PullToRefreshLayout
            pullToRefreshLayout) {
        if(isRefreshing){
            mProgressBar.setVisibility(View.VISIBLE);
        }else {
            mProgressBar.setVisibility(View.GONE);
        }
        // Stores the page the presenter returns, so the next onLoadMore asks for it.
        this.page = page;
        mProgressBar.setVisibility(View.GONE);
        columnAdapter.refresh(list);
        // The layout is null when the request came from the initial load or an event reload rather
        // than a pull gesture, so there is no indicator to close.
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.refreshFinish(0);
        }
    }

    @Override
    public void loadMoreColumns(List<Column> list, int page, PullToRefreshLayout
            pullToRefreshLayout) {
        // An empty page shows the no-more-data toast, then execution continues through the shared
        // steps below.
        if (list.isEmpty()) {
            if (pullToRefreshLayout != null) {
                pullToRefreshLayout.loadmoreFinish(0);
            }
            Toast.makeText(getActivity(), noMoreData, Toast.LENGTH_SHORT).show();
        }
        if(isRefreshing){
            mProgressBar.setVisibility(View.VISIBLE);
        }else {
            mProgressBar.setVisibility(View.GONE);
        }
        // Takes the presenter's page value, as setColumnList does, so the next pull-up requests
        // it.
        this.page = page;
        mProgressBar.setVisibility(View.GONE);
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.loadmoreFinish(0);
        }
        columnAdapter.addAndRefresh(list);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Resets the page before the request, so a pull-down refresh always fetches the first
        // page.
        page = 1;
        presenter.getColumnsByCursor(page, pullToRefreshLayout);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Requests the page stored by the last callback; before any callback arrives this is still
        // 1.
        presenter.getColumnsByCursor(page, pullToRefreshLayout);
    }

    //停止接收通知
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops delivering events to a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
