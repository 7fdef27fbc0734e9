/*
 * Backs a list of TipListItem rows, each drawn by a SelfColumnTipsItemView that is built once and
 * rebound when recycled. refresh swaps in the caller's list, appendList adds only items not
 * already present, and clear empties the current list. Each of the three ends with
 * notifyDataSetChanged so the list redraws.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.view.SelfColumnTipsItemView;
import com.cynorex.dailytip.view.SelfColumnTipsItemView_;

import java.util.ArrayList;
import java.util.List;

public class SelfColumnTipAdapter extends BaseAdapter {
    private static final String TAG = SelfColumnTipAdapter.class.getSimpleName();
    private Context context;
    private List<TipListItem> tipList;

    public SelfColumnTipAdapter(Context context) {
        this.context = context;
        tipList = new ArrayList<TipListItem>();
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later appendList and clear
     * calls change that same list.
     */
    public void refresh(List<TipListItem> tipList) {
        this.tipList = tipList;
        notifyDataSetChanged();
    }

    public void appendList(List<TipListItem> tipList) {
        if (tipList != null && tipList.size() > 0) {
            for (TipListItem item : tipList) {
                // Duplicates are decided by TipListItem equality through contains; e.g. appending
                // [A, B] to [A] leaves [A, B].
                if (!this.tipList.contains(item)) {
                    this.tipList.add(item);
                }
            }
        }
        // Notifies even when the input was null or empty and nothing was added.
        notifyDataSetChanged();
    }

    public void clear() {
        tipList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tipList.size();
    }

    @Override
    public TipListItem getItem(int i) {
        return tipList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        SelfColumnTipsItemView selfColumnTipsItemView;

        // A null view means no recycled row is available, so a new item view is built; otherwise
        // the recycled one is cast back and rebound to this position.
        if (view == null) {
            selfColumnTipsItemView = SelfColumnTipsItemView_.build(context);
        } else {
            selfColumnTipsItemView = (SelfColumnTipsItemView) view;
        }
        selfColumnTipsItemView.setTipListItem(tipList.get(position));

        return selfColumnTipsItemView;
    }
}
