/*
 * Shows the paged list of tips under one subscription passed in by the caller, with
 * pull-to-refresh and loading of further pages at the list bottom. initViews reads the Subscribe
 * from the Intent, wires the swipe layout and list, and asks TopicColumnTipsPresenter for page
 * nextPage. The presenter answers through the ITopicColumnTipsView callbacks: setTipList replaces
 * the list and loadMoreTips appends to it. nextPage is the shared paging state, since each data
 * callback stores the page number the presenter hands back and every request reads it. Tapping a
 * tip opens its detail screen.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.CardsAnimationAdapter;
import com.cynorex.dailytip.adapter.CommonTipsAdapter;
import com.cynorex.dailytip.base.BaseActivity;
import com.cynorex.dailytip.http.api.HttpClientUtil;
import com.cynorex.dailytip.initview.InitView;
import com.cynorex.dailytip.iview.ITopicColumnTipsView;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.presenter.TopicColumnTipsPresenter;
import com.cynorex.dailytip.wedget.swiptlistview.SwipeListView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.StringRes;

@EActivity(R.layout.activity_common_list)
public class TopicColumnTipsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, ITopicColumnTipsView {

    @ViewById(R.id.listview)
    protected SwipeListView mListView;
    @ViewById(R.id.back)
    protected TextView btnCommonTitleBarGoback;
    @ViewById(R.id.tvCommonTitleBarTitle)
    protected TextView tvCommonTitleBarTitle;
    @ViewById(R.id.progressBar)
    protected ProgressBar mProgressBar;
    @ViewById(R.id.swipe_container)
    protected SwipeRefreshLayout swipeLayout;

    @StringRes(R.string.get_net_data_failed)
    String getNetDataFailed;
    @StringRes(R.string.connect_server_failed)
    String connectServerFailed;

    private static final String TAG = TopicColumnTipsActivity.class.getSimpleName();

    /**
     * 从前一个页面传递过来的栏目或者专题
     */
    private Subscribe subscribe;

    /**
     * 下一页的页码
     */
    protected int nextPage = 1;

    /**
     * 是否是刷新操作
     */
    protected boolean isRefresh = false;

    /**
     * 存放提示列表
     */
    protected List<TipListItem> tips = new ArrayList<>();

    /**
     * The list holds the CardsAnimationAdapter wrapper built in initViews, so data changes are
     * made on this inner adapter directly.
     */
    protected CommonTipsAdapter tipAdapter = new CommonTipsAdapter(this);

    /**
     * Built with this activity as its view, so every result comes back through the callback
     * methods below.
     */
    private TopicColumnTipsPresenter presenter = new TopicColumnTipsPresenter(this);

    @AfterViews
    protected void initViews() {

        // The starting Intent must carry a Subscribe under the key "subscribe"; without it
        // subscribe is null and the next line throws.
        subscribe = (Subscribe) getIntent().getSerializableExtra("subscribe");
        tvCommonTitleBarTitle.setText(subscribe.getName());

        swipeLayout.setOnRefreshListener(this);
        InitView.instance().initSwipeRefreshLayout(swipeLayout);
        InitView.instance().initListView(mListView, this);

        // The animation wrapper gets the list through setAbsListView before it is installed as
        // that list's adapter.
        AnimationAdapter animatedAdapter = new CardsAnimationAdapter(tipAdapter);
        animatedAdapter.setAbsListView(mListView);
        mListView.setAdapter(animatedAdapter);

        // nextPage still holds its initial 1 here, so the first request is for page 1.
        presenter.getTipsUnderSubscribe(subscribe, nextPage, true);

        Log.e(TAG, "这个方法执行了");

        mListView.setOnBottomListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Paging is switched back on before each bottom load; loadMoreTips switches it off
                // again once a page comes back empty.
                mListView.setHasMore(true);
                presenter.getTipsUnderSubscribe(subscribe, nextPage, true);
            }
        });
    }

    @Click(R.id.back)
    protected void goback() {
        finish();
    }


    @Override
    public void onRefresh() {
        // Resets to page 1 and passes false where the first load and bottom loads pass true.
        nextPage = 1;
        isRefresh = true;
        this.showRefreshing();
        presenter.getTipsUnderSubscribe(subscribe, nextPage, false);
    }

    @Override
    public void showGetDataFailed() {
        dismissRefresh();
        showShortToast(getNetDataFailed);
    }

    @Override
    public void showConnectServerFailed() {
        dismissRefresh();
        showShortToast(connectServerFailed);
    }


    @Override
    public void setTipList(List<TipListItem> tipList, int nextPage) {
        dismissRefresh();
        this.nextPage = nextPage;
        // Adapter and local list are both emptied before refilling, so a refresh replaces what was
        // shown; for example 20 shown items and a 10-item response leave 10 rows.
        tipAdapter.clear();
        tips.clear();
        tips.addAll(tipList);
        tipAdapter.refresh(tips);
        mListView.setHasMore(true);
        mListView.onBottomComplete();
    }

    @ItemClick(R.id.listview)
    protected void itemClick(TipListItem tipListItem) {
        Intent intent = new Intent(TopicColumnTipsActivity.this, TipBasicInfoActivity_.class);
        intent.putExtra("tipBasicInfo", tipListItem);
        startActivity(intent);
    }

    @Override
    public void loadMoreTips(List<TipListItem> tipList, int nextPage) {
        this.nextPage = nextPage;
        // New items go to the adapter only, not into tips.
        tipAdapter.appendList(tipList);
        mListView.onBottomComplete();

        // An empty page ends paging: pending HTTP requests are cancelled, load-more is disabled
        // and the footer shows the no-more text.
        if (tipList.isEmpty()) {
            HttpClientUtil.cancellAllHttpRequest();
            mListView.setHasMore(false);
            mListView.onBottomComplete();
            mListView.setFooterNoMoreText("没有更多了");
        }
    }

    @Override
    public void showRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void dismissRefresh() {

        if (isRefresh) {
            isRefresh = false;
        }

        // Reached from setTipList and both failure callbacks, so the progress bar and swipe
        // spinner are hidden on each of those outcomes.
        mProgressBar.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
    }
}
