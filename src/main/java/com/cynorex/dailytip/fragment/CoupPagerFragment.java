/*
 * Builds a tab strip over a ViewPager of tip lists, one tab per subscription. The subscriptions
 * come from the "subscribe" argument when it is present, else from the subscription cache.
 * createAdapter, which subclasses override, turns them into pages titled by subscription name.
 * getCurrentPager lets the host treat the visible tab as a BaseItemPager whose refresh goes to
 * that tab's fragment. subscribes, mViewPager and btnMoreColumns are set in onCreateView and read
 * by subclasses afterwards.
 */
package com.cynorex.dailytip.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.TopicColumnActivity_;
import com.cynorex.dailytip.adapter.TipsFragmentPagerAdapter;
import com.cynorex.dailytip.base.BaseFragment;
import com.cynorex.dailytip.base.BaseItemPager;
import com.cynorex.dailytip.db.utils.SubscribeCache;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.viewpagerindicator.TabPageIndicator;

import java.util.Collections;
import java.util.List;

/**
 * 每日一招: a tab of tips per current subscription (a guest gets the one "subscribe" argument he
 * chose), and "+" opening the topic and column choice.
 */
public class CoupPagerFragment extends BaseFragment {

    protected List<Subscribe> subscribes;
    protected ViewPager mViewPager;
    protected View btnMoreColumns;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coup, container, false);
        Subscribe subscribe = getArguments() == null ? null
                : (Subscribe) getArguments().getSerializable("subscribe");
        // A one-item list pins the fragment to that subscription. singletonList is immutable, so
        // nothing may add to subscribes in that case.
        subscribes = subscribe != null ? Collections.singletonList(subscribe)
                : SubscribeCache.getCurrentSubscribes(getActivity());
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
        // Must follow the subscribes assignment, because createAdapter reads that list.
        mViewPager.setAdapter(createAdapter());
        TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.mColumnHorizontalScrollView);
        // Bound after the adapter is set, because the indicator takes its tab titles from the
        // pager's adapter.
        indicator.setViewPager(mViewPager);
        btnMoreColumns = view.findViewById(R.id.button_more_columns);
        btnMoreColumns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), TopicColumnActivity_.class));
            }
        });
        return view;
    }

    /**
     * One CoupItemFragment per subscription, titled by its name.
     */
    protected PagerAdapter createAdapter() {
        return new TipsFragmentPagerAdapter(getChildFragmentManager(), subscribes) {
            @Override
            public CharSequence getPageTitle(int position) {
                return subscribes.get(position).getName();
            }
        };
    }

    /**
     * The tab on screen as a pager; its onRefresh reloads that tab (nothing without tabs).
     */
    @Override
    public BaseItemPager getCurrentPager() {
        final Fragment page = getCurrentPage();
        // The subscription is the pager's current item. It is null when no page is visible, for
        // example before the fragment is added.
        return new BaseItemPager(getActivity(), page == null ? null : subscribes.get(mViewPager.getCurrentItem())) {
            @Override
            public void onRefresh() {
                if (page != null) {
                    ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
                }
            }

            @Override
            public View initView() {
                return page == null ? null : page.getView();
            }

            @Override
            public void initData() {
                onRefresh();
            }
        };
    }

    /** The pager marks the page on screen as the only one visible to the user. */
    private Fragment getCurrentPage() {
        if (isAdded()) {
            for (Fragment page : getChildFragmentManager().getFragments()) {
                if (page.getUserVisibleHint()) {
                    // The first page with the hint wins. Of the pages kept alive, only the
                    // selected one has it set.
                    return page;
                }
            }
        }
        return null;
    }
}
