/*
 * Shows the tips of one subscription as a paged list under a banner slider, with pull-to-refresh
 * and loading on scroll to the bottom. The fragment is the view for a SubscribeTipPresenter. It
 * sends requests from onCreateView, the bottom listener, onRefresh and TipListChangeEvent, and the
 * presenter answers through the IPagerView callbacks: setTipList, loadMoreTips, setBannerList and
 * the failure toasts. nextPage carries the page number the presenter hands back into the next
 * request. The fragment needs a "subscribe" argument and stays registered with EventBus from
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
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.BannerDetailActivity_;
import com.cynorex.dailytip.activity.TipBasicInfoActivity_;
import com.cynorex.dailytip.adapter.CardsAnimationAdapter;
import com.cynorex.dailytip.adapter.TipAdapter;
import com.cynorex.dailytip.http.api.HttpClientUtil;
import com.cynorex.dailytip.initview.InitView;
import com.cynorex.dailytip.iview.IPagerView;
import com.cynorex.dailytip.model.entity.BannerListItem;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.model.events.TipListChangeEvent;
import com.cynorex.dailytip.presenter.SubscribeTipPresenter;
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

public class CoupItemFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, BaseSliderView.OnSliderClickListener, IPagerView {
    private static final String TAG = CoupItemFragment.class.getSimpleName();
    protected View view;
    protected SwipeRefreshLayout  swipeLayout;
    protected SwipeListView mListView;
    protected ProgressBar mProgressBar;
    protected SliderLayout  mDemoSlider;
    protected TipAdapter tipAdapter;
    String getNetDataFailed;
    String connectServerFailed;
    protected Subscribe subscribe;
    protected SubscribeTipPresenter presenter = new SubscribeTipPresenter(this);
    protected List<TipListItem> tips;
    protected Activity activity;
    /**
     * Page number for the next list request. It starts at 1, onRefresh resets it to 1, and
     * setTipList and loadMoreTips overwrite it with the value the presenter passes in.
     */
    protected int nextPage = 1;
    /**
     * Set by onRefresh and cleared by dismissRefresh.
     */
    protected boolean isRefresh = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getArguments() must not be null and must hold a Subscribe under "subscribe". Without
        // arguments this line throws NullPointerException.
        Bundle args = getArguments();
        Log.i(TAG, "args======" + args);
        subscribe = (Subscribe) args.get("subscribe");
        presenter = new SubscribeTipPresenter(this);
        tips = new ArrayList<>();
        tipAdapter = new TipAdapter(getActivity());
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // activity was stored in onAttach, which runs before onCreateView, so it is set here.
        View view = View.inflate(activity, R.layout.activity_main, null);
        swipeLayout=(SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        mListView=(SwipeListView) view.findViewById(R.id.listview);
        mProgressBar=(ProgressBar) view.findViewById(R.id.progressBar);
        getNetDataFailed=activity.getResources().getString(R.string.get_net_data_failed);
        connectServerFailed=activity.getResources().getString(R.string.connect_server_failed);

        swipeLayout.setOnRefreshListener(this);
        InitView.instance().initSwipeRefreshLayout(swipeLayout);
        InitView.instance().initListView(mListView, getActivity());

        //初始化 Banner
        View headView= LayoutInflater.from(getActivity()).inflate(R.layout.head_item, null);
        mDemoSlider = (SliderLayout) headView.findViewById(R.id.slider);
        mListView.addHeaderView(headView);


        //为ListView设置适配器
        AnimationAdapter animationAdapter = new CardsAnimationAdapter(tipAdapter);
        // CardsAnimationAdapter wraps tipAdapter, so data changes go to tipAdapter while the list
        // shows the wrapper. setAbsListView gives the animation adapter the list it animates.
        animationAdapter.setAbsListView(mListView);
        mListView.setAdapter(animationAdapter);

        // First request for page nextPage (1) plus the banners. Both pass true, where onRefresh
        // passes false.
        presenter.getTipsUnderSubscribe(subscribe, nextPage, true);
        presenter.getBannerList(subscribe, true);
        Log.i(TAG, "这个方法执行了");
        // Requests page nextPage with its current value. nextPage only changes when the presenter
        // calls setTipList or loadMoreTips, so a second bottom scroll before that asks for the
        // same page again.
        mListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListView.setHasMore(true);
                presenter.getTipsUnderSubscribe(subscribe, nextPage, true);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), TipBasicInfoActivity_.class);
                // 列表带有头部 Banner，位置需减一
                intent.putExtra("tipBasicInfo",tipAdapter.getItem(position - 1));
                getActivity().startActivity(intent);
            }
        });
        return view;
    }

    public SubscribeTipPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for onCreateView, which inflates the layout with it and reads string resources from
        // it.
        this.activity=activity;
        super.onAttach(activity);
    }
    @Override
    public void onSliderClick(BaseSliderView slider) {
        Intent intent = new Intent(getActivity(), BannerDetailActivity_.class);
        // setBannerList puts noticeId into each slider's bundle. If the bundle has none, -1 is
        // sent.
        intent.putExtra("noticeId", slider.getBundle().getLong("noticeId", -1));
        getActivity().startActivity(intent);
    }

    @Override
    public void setTipList(List<TipListItem> tipList, int nextPage) {
        // Replaces the whole list with tipList instead of appending, and takes nextPage from the
        // presenter. It also stops the refresh indicator and re-arms bottom loading.
        dismissRefresh();
        this.nextPage=nextPage;
        tipAdapter.clear();
        tips.clear();
        tips.addAll(tipList);
        tipAdapter.refresh(tips);
        mListView.setHasMore(true);
        mListView.onBottomComplete();
    }

    @Override
    public void setBannerList(List<BannerListItem> bannerList) {
        // Old sliders are removed first, so repeated calls (the first load, then each refresh) do
        // not stack banners.
        mDemoSlider.removeAllSliders();
        for (BannerListItem banner : bannerList) {
            TextSliderView textSliderView = new TextSliderView(getActivity());
            textSliderView
                    .setOnSliderClickListener(this);
            textSliderView.description(banner.title)
                    .image(banner.posterLink);
            // The banner id travels in the slider bundle so that onSliderClick can open its
            // detail.
            textSliderView.getBundle().putLong("noticeId", banner.id);
            mDemoSlider.addSlider(textSliderView);
        }
        mDemoSlider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        mDemoSlider.setPresetIndicator(SliderLayout.PresetIndicators.Right_Bottom);
        mDemoSlider.setCustomAnimation(new DescriptionAnimation());
    }

    @Override
    public void loadMoreTips(List<TipListItem> tipList, int nextPage) {

        // Hides the progress bar, stores the presenter's next page number and appends tipList
        // after the items already in the adapter.
        mProgressBar.setVisibility(View.GONE);
        Log.i(TAG, "tips.contains(tipList)===" + tips.contains(tipList));
        Log.i(TAG, this.nextPage + "==" + nextPage + ":" + (this.nextPage==nextPage));
        this.nextPage=nextPage;
        tipAdapter.appendList(tipList);
        mListView.onBottomComplete();
        // An empty page ends paging. Pending HTTP requests are cancelled through HttpClientUtil,
        // bottom loading is turned off and the footer shows the no-more text. onRefresh turns
        // loading back on with setHasMore(true).
        if(tipList.isEmpty()){
            // 没有更多数据，停止加载更多
            HttpClientUtil.cancellAllHttpRequest();
            mListView.setHasMore(false);
            mListView.onBottomComplete();
            mListView.setFooterNoMoreText("没有更多了");
        }
    }

    /**
     * EventBus calls this on the main thread when a TipListChangeEvent is posted. A changed list
     * triggers the same reload as pull-to-refresh.
     */
    public void onEventMainThread(TipListChangeEvent tipListChangeEvent) {
        if (tipListChangeEvent.isChanged())
            this.onRefresh();
    }

    @Override
    public void showGetDataFailed() {
        Toast.makeText(getActivity(), R.string.get_net_data_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showConnectServerFailed() {
        Toast.makeText(getActivity(), R.string.connect_server_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {
        // Restarts paging at page 1 before the banner and list requests.
        nextPage=1;
        isRefresh=true;
        showRefreshing();
        mListView.setHasMore(true);
        presenter.getBannerList(this.subscribe, false);
        presenter.getTipsUnderSubscribe(subscribe, nextPage, false);
    }

    @Override
    public void showRefreshing() {
        mProgressBar.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void dismissRefresh() {
        // isRefresh is cleared whenever the indicator is hidden. The guard only skips a redundant
        // write.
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
