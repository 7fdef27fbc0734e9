/*
 * Shows the hot tips of one subscription as a list under a banner slider, with pull-to-refresh and
 * loading on scroll to the bottom, driven through a HotTipsPresenter. Instead of pages it asks for
 * the first count tips. count grows by 10 on each bottom scroll and goes back to 10 on refresh,
 * and setTipList replaces the shown list with each reply. setTipList ends paging when a
 * bottom-load reply is the same size as the shown list, using isRefresh to tell a refresh from a
 * bottom-load. The fragment needs a "subscribe" argument and stays registered with EventBus from
 * onCreate to onDestroy.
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
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.BannerDetailActivity_;
import com.cynorex.dailytip.adapter.CardsAnimationAdapter;
import com.cynorex.dailytip.adapter.TipAdapter;
import com.cynorex.dailytip.http.api.HttpClientUtil;
import com.cynorex.dailytip.initview.InitView;
import com.cynorex.dailytip.iview.IPagerView;
import com.cynorex.dailytip.model.entity.BannerListItem;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.model.events.TipListChangeEvent;
import com.cynorex.dailytip.presenter.HotTipsPresenter;
import com.cynorex.dailytip.wedget.swiptlistview.SwipeListView;
import com.cynorex.dailytip.wedget.viewimage.Animations.DescriptionAnimation;
import com.cynorex.dailytip.wedget.viewimage.Animations.SliderLayout;
import com.cynorex.dailytip.wedget.viewimage.SliderTypes.BaseSliderView;
import com.cynorex.dailytip.wedget.viewimage.SliderTypes.TextSliderView;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.ypy.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HotItemFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseSliderView.OnSliderClickListener, IPagerView {
    private static final String TAG = HotItemFragment.class.getSimpleName();
    protected View view;
    protected SwipeRefreshLayout swipeLayout;
    protected SwipeListView mListView;
    protected ProgressBar mProgressBar;
    protected SliderLayout mDemoSlider;
    protected TipAdapter tipAdapter;
    String getNetDataFailed;
    String connectServerFailed;
    protected Subscribe subscribe;
    protected HotTipsPresenter presenter;
    protected List<TipListItem> tips;
    protected Activity activity;
    /**
     * Number of tips to request: 10 at first, plus 10 on each bottom scroll, and back to 10 on
     * refresh.
     */
    protected int count = 10;
    protected boolean isRefresh = false;
    /**
     * Becomes false once a bottom-load reply is the same size as the shown list. While false, the
     * bottom listener makes no request. setTipList's else branch sets it back to true.
     */
    boolean hasMoreDta = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() must not be null and must hold a Subscribe under "subscribe". Otherwise
        // this line throws.
        Bundle args = getArguments();
        Log.i(TAG, "args======" + args);
        subscribe = (Subscribe) args.get("subscribe");
        presenter = new HotTipsPresenter(this);
        tips = new ArrayList<>();
        tipAdapter = new TipAdapter(getActivity());
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity was stored in onAttach, which runs before onCreateView.
        View view = View.inflate(activity, R.layout.activity_main, null);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mListView = (SwipeListView) view.findViewById(R.id.listview);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        getNetDataFailed = activity.getResources().getString(R.string.get_net_data_failed);
        connectServerFailed = activity.getResources().getString(R.string.connect_server_failed);
        swipeLayout.setOnRefreshListener(this);
        InitView.instance().initSwipeRefreshLayout(swipeLayout);
        InitView.instance().initListView(mListView, getActivity());

        //初始化 Banner
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_item, null);
        mDemoSlider = (SliderLayout) headView.findViewById(R.id.slider);
        mListView.addHeaderView(headView);


        //为ListView设置适配器
        AnimationAdapter animationAdapter = new CardsAnimationAdapter(tipAdapter);
        // CardsAnimationAdapter wraps tipAdapter. Data changes go to tipAdapter, while the list
        // shows the animated wrapper.
        animationAdapter.setAbsListView(mListView);
        mListView.setAdapter(animationAdapter);

        // First request for the top 10 hot tips. isRefresh is false here, so if the reply is
        // empty, the size check in setTipList (0 == 0) marks the list as having no more data.
        presenter.getHotTipsUnderSubscribe(subscribe, count, true);
        presenter.getBannerList(subscribe, true);
        Log.i(TAG, "这个方法执行了");
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With count 10 and 10 tips shown, a bottom scroll asks for 20. A reply of 20
                // replaces the list, while a reply of 10 counts as nothing new and sets hasMoreDta
                // to false. From then on this branch is skipped and only the no-more footer is
                // shown.
                if (hasMoreDta) {
                    // 每次多请求 10 条热门内容
                    count += 10;
                    presenter.getHotTipsUnderSubscribe(subscribe, count, false);
                } else {
                    mListView.setHasMore(false);
                    mListView.onBottomComplete();
                    mListView.setFooterNoMoreText("没有更多了");
                }
            }
        });
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for onCreateView, which inflates the layout with it and reads string resources from
        // it.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        Intent intent = new Intent(getActivity(), BannerDetailActivity_.class);
        // noticeId is only put into the bundle for non-placeholder banners. Otherwise -1 is sent.
        intent.putExtra("noticeId", slider.getBundle().getLong("noticeId", -1));
        getActivity().startActivity(intent);
    }

    @Override
    public void setTipList(List<TipListItem> tipList, int nextPage) {
        // Captured before dismissRefresh, which clears isRefresh, so that a refresh reply of
        // unchanged size still replaces the list.
        boolean refreshing = isRefresh;
        dismissRefresh();
        // If the size did not grow on a bottom-load, the result is treated as having no new items,
        // even if the contents differ, and the old list stays on screen.
        if (!refreshing && tips.size() == tipList.size()) {
            HttpClientUtil.cancellAllHttpRequest();
            hasMoreDta = false;
            mListView.setHasMore(false);
            mListView.onBottomComplete();
            mListView.setFooterNoMoreText("没有更多了");
        } else {
            Log.e(TAG, "tipList.size=====" + tipList.size());
            tipAdapter.clear();
            tips.clear();
            hasMoreDta = true;
            tips.addAll(tipList);
            tipAdapter.refresh(tips);
            mListView.setHasMore(true);
            mListView.onBottomComplete();
        }

    }

    @Override
    public void setBannerList(List<BannerListItem> bannerList) {
        // Old sliders are removed first, so repeated calls do not stack banners.
        mDemoSlider.removeAllSliders();
        for (BannerListItem banner : bannerList) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            // posterLink "drawable" marks a placeholder banner. It shows the bundled default image
            // with no description, no click listener and no noticeId, so tapping it opens nothing.
            if (banner.posterLink.equals("drawable"))
                textSliderView.image(R.drawable.banner_default_image);
            else {
                textSliderView.setOnSliderClickListener(this);
                textSliderView.description(banner.title)
                        .image(banner.posterLink);
                textSliderView.getBundle().putLong("noticeId", banner.id);
            }
            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
    }

    @Override
    public void loadMoreTips(List<TipListItem> tipList, int nextPage) {
    }

    public void onEventMainThread(TipListChangeEvent tipListChangeEvent) {
        if (tipListChangeEvent.isChanged())
            this.onRefresh();
    }

    @Override
    public void showGetDataFailed() {
        // Hides the indicators so that a failed refresh or load does not leave the spinner
        // running.
        dismissRefresh();
        Toast.makeText(getActivity(), R.string.get_net_data_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showConnectServerFailed() {
        // Same as above: the refresh indicator is stopped before the toast.
        dismissRefresh();
        Toast.makeText(getActivity(), R.string.connect_server_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // isRefresh makes setTipList accept the reply even when its size equals the shown list's.
        isRefresh = true;
        showRefreshing();
        mListView.setHasMore(true);
        presenter.getBannerList(this.subscribe, false);
        // Back to 10 tips. The refresh reply always takes setTipList's else branch, which sets
        // hasMoreDta to true again.
        count = 10;
        presenter.getHotTipsUnderSubscribe(subscribe, count, false);
    }

    @Override
    public void showRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void dismissRefresh() {
        // isRefresh is cleared whenever the indicator is hidden, which is why setTipList reads it
        // before calling this.
        if (isRefresh) isRefresh = false;
        mProgressBar.setVisibility(View.GONE);
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // After detaching, clears the support Fragment's private mChildFragmentManager by
            // reflection, so a later attach builds a new child manager instead of reusing the one
            // bound to the old host. If the field is not found or cannot be written, the exception
            // is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            //noinspection ConstantConditions
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
