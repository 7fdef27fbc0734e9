/*
 * Feeds a pager one CoupItemFragment per Subscribe, passing that Subscribe to the fragment in its
 * arguments under "subscribe". setSubscribes swaps the list and notifies. With getItemPosition
 * returning POSITION_NONE, every existing page is treated as gone and rebuilt.
 */
package com.cynorex.dailytip.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.cynorex.dailytip.fragment.CoupItemFragment;
import com.cynorex.dailytip.model.entity.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class TipsFragmentPagerAdapter extends FragmentPagerAdapter {
    private final FragmentManager fm;
    private List<Subscribe> subscribes = new ArrayList<Subscribe>();

    public TipsFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public TipsFragmentPagerAdapter(FragmentManager fm, List<Subscribe> subscribes) {
        super(fm);
        this.fm = fm;
        this.subscribes = subscribes;
    }

    /**
     * The list is kept by reference, and the page count follows its size; e.g. three subscriptions
     * give three pages.
     */
    public void setSubscribes(List<Subscribe> subscribes) {
        this.subscribes = subscribes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return subscribes.size();
    }

    @Override
    public CoupItemFragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment is found under the tag built
        // from getItemId, so this runs for Subscribe objects not yet shown.
        Subscribe subscribe = subscribes.get(position);
        CoupItemFragment coupItemFragment = new CoupItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("subscribe", subscribe);
        coupItemFragment.setArguments(bundle);
        return coupItemFragment;
    }


    @Override
    public int getItemPosition(Object object) {
        // Makes the pager destroy and re-create every page on notifyDataSetChanged, instead of
        // keeping pages at their old positions.
        return POSITION_NONE;
    }

    /**
     * Ties the page id to the Subscribe object, so a new list yields new fragments.
     */
    @Override
    public long getItemId(int position) {
        return System.identityHashCode(subscribes.get(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object ret = super.instantiateItem(container, position);
        return ret;
    }

}
