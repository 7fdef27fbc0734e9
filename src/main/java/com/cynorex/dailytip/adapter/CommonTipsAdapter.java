/*
 * Keeps its own copy of tip list items and shows each in a CommonTipItemView with the checkbox
 * hidden. refresh replaces the content, appendList adds only items not yet held for paging, and
 * clear empties the list. Every change ends in notifyDataSetChanged.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.view.CommonTipItemView;
import com.cynorex.dailytip.view.CommonTipItemView_;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain tip list (rows without the delete checkbox).
 */
public class CommonTipsAdapter extends BaseAdapter {
    private List<TipListItem> lists = new ArrayList<TipListItem>();
    private Context context;

    public CommonTipsAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the items, so the caller's list is not kept.
     */
    public void refresh(List<TipListItem> list) {
        lists.clear();
        lists.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Items already present (by equals) are skipped, so overlapping pages add no duplicates.
     */
    public void appendList(List<TipListItem> list) {
        if (list != null) {
            for (TipListItem item : list) {
                // The lookup is linear, so one append costs about list size times page size
                // comparisons: 200 held items and a page of 20 make up to 4000 equals calls.
                if (!lists.contains(item)) {
                    lists.add(item);
                }
            }
        }
        // Notifies even for a null list, which only redraws the current rows.
        notifyDataSetChanged();
    }

    public void clear() {
        lists.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public TipListItem getItem(int i) {
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CommonTipItemView tipItemView;
        if (view == null) {
            tipItemView = CommonTipItemView_.build(context);
        } else {
            // A recycled view is cast back, so this adapter must only get its own rows as
            // convertView.
            tipItemView = (CommonTipItemView) view;
        }
        // Hidden on every bind, not only on creation, so the checkbox state of a reused view is
        // reset each time.
        tipItemView.setCheckBoxGone();
        tipItemView.setTipData(lists.get(position));
        return tipItemView;
    }
}
