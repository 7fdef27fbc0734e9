/*
 * Fragment that shows a grid of leaf topics, fetched as one whole set through
 * TopicFragmentPresenter with no paging. The initial load, pull-down refresh and each
 * SubscribeChangeEvent that reports a change all call getAllLeafTopics. Its result comes back
 * through setTopicList and replaces the adapter contents. Pull-up load-more sends no request: it
 * shows the no-more-data toast and closes the indicator after one second. The fragment registers
 * with EventBus in onCreate and unregisters in onDestroy; tapping an item opens
 * TopicBasicInfoActivity_ with that topic under the "topic" extra.
 */
package com.cynorex.dailytip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.TopicBasicInfoActivity_;
import com.cynorex.dailytip.adapter.TopicAdapter;
import com.cynorex.dailytip.iview.ITopicFragmentView;
import com.cynorex.dailytip.model.events.SubscribeChangeEvent;
import com.cynorex.dailytip.presenter.TopicFragmentPresenter;
import com.cynorex.dailytip.wedget.pullableview.PullToRefreshLayout;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Topic;

import java.util.ArrayList;
import java.util.List;

public class CircleTopicFragment extends Fragment implements PullToRefreshLayout.OnRefreshListener, ITopicFragmentView {
    private View view;
    private GridView gridView;
    private ProgressBar mProgressBar;
    private PullToRefreshLayout pullToRefreshLayout;
    private List<Topic>topics;
    private TopicAdapter topicAdapter;
    /**
     * Written by setIsRefreshing, which also shows or hides the progress bar, and read back
     * through isRefreshing.
     */
    private boolean isRefreshing;

    private TopicFragmentPresenter presenter;

    String getNetDataFailed;
    String connectServerFailed;
    String noMoreData;

    private Activity activity;
    public static final int PAGE_TAG = 1;
    private static final String TAG = CircleTopicFragment.class.getSimpleName();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new TopicFragmentPresenter(this);
        activity = getActivity();
        // Empty list the adapter is first filled with, before any data arrives.
        topics = new ArrayList<Topic>();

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

        topicAdapter = new TopicAdapter(activity, gridView);
        topicAdapter.refresh(topics);
        gridView.setAdapter(topicAdapter);

        //初始化数据
        presenter.getAllLeafTopics(null);
        // The initial load just above passes null, so its callback has no layout to finish; only
        // pull gestures after this line supply one.
        pullToRefreshLayout.setOnRefreshListener(this);

        //点击跳转
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, TopicBasicInfoActivity_.class);
                // Topic must be Serializable or Parcelable for this putExtra overload to compile;
                // the tapped item is sent under the "topic" key.
                intent.putExtra("topic", topicAdapter.getItem(position));
                activity.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public boolean isRefreshing() {
        return isRefreshing;
    }

    @Override
    public void setIsRefreshing(boolean isRefreshing) {
        // Keeps the flag and the progress bar in step: true shows the bar and false hides it.
        this.isRefreshing = isRefreshing;
        if (isRefreshing) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    //EventBus成功运行的方法
    public void onEventMainThread(SubscribeChangeEvent event) {
        //当被订阅的内容发生变化时，重新获取话题内容
        if (event.isChanged()) {
            // Reloads the full set with no refresh layout, the same way as the initial load.
            presenter.getAllLeafTopics(null);
        }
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
    public void setTopicList(List<Topic> list, PullToRefreshLayout pullToRefreshLayout) {
        // Clears the refreshing state and hides the progress bar before the layout and adapter are
        // updated.
        setIsRefreshing(false);
        // Null for the initial load and for event reloads, which have no pull indicator to close.
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.refreshFinish(0);
        }
        // Replaces the whole grid with the new list, since topics are not paged.
        topicAdapter.refresh(list);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        presenter.getAllLeafTopics(pullToRefreshLayout);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // A Handler made here binds to the Looper of the calling thread, which for this UI
        // callback is the main thread, so the toast and loadmoreFinish run there. The message is
        // handled after 1000 ms, so the indicator stays up for about one second.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Toast.makeText(activity, noMoreData, Toast.LENGTH_SHORT).show();
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so no events reach the fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
