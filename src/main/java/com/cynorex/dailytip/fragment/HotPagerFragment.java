/*
 * Reuses the parent's tab layout and subscription choice and hides the "+" button once the parent
 * has built the view. It fills the pager with HotItemFragment pages instead, each given its
 * subscription under the "subscribe" argument. Titles come from the same list in the same order,
 * so tab i always names fragment i.
 */
package com.cynorex.dailytip.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynorex.dailytip.adapter.BaseFragmentPagerAdapter;
import com.cynorex.dailytip.model.entity.Subscribe;

import java.util.ArrayList;

/**
 * 热门: the same tabs as 每日一招, each holding the hot tips of its subscription; no "+".
 */
public class HotPagerFragment extends CoupPagerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // btnMoreColumns exists only after super.onCreateView, so this line must follow that call.
        btnMoreColumns.setVisibility(View.GONE);
        return view;
    }

    @Override
    protected PagerAdapter createAdapter() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();
        // Called from within super.onCreateView, after subscribes has been assigned, so the list
        // is ready here.
        for (Subscribe subscribe : subscribes) {
            HotItemFragment hotItemFragment = new HotItemFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("subscribe", subscribe);
            hotItemFragment.setArguments(bundle);
            fragments.add(hotItemFragment);
        }
        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return subscribes.get(position).getName();
            }
        };
        adapter.setFragments(fragments);
        return adapter;
    }
}
