/*
 * Lists tips in CommonTipItemView rows, with a delete mode in which each row shows a check box.
 * Checked items collect in deleteTips, which getDeleteTips exposes live, alongside the shown list.
 * refresh, clear and every change of mode empty that selection, while appendList keeps it. Each
 * bind restores the box from deleteTips, so selection survives row recycling.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.view.CommonTipItemView;
import com.cynorex.dailytip.view.CommonTipItemView_;

import java.util.ArrayList;
import java.util.List;

public class TypeTipsAdapter extends BaseAdapter {
    private static final String TAG = TypeTipsAdapter.class.getSimpleName();
    /**
     * Public and also returned by getLists, so outside code can read or change the shown items
     * directly; such changes need notifyDataSetChanged to appear.
     */
    public List<TipListItem> lists = new ArrayList<TipListItem>();
    private Context context;
    private boolean isDeleteState = false;
    /**
     * Holds the selected items themselves, not positions, so a selection still refers to the same
     * item after appends.
     */
    private List<TipListItem> deleteTips = new ArrayList<>();

    public TypeTipsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The selection is dropped together with the old items it referred to.
     */
    public void refresh(List<TipListItem> list) {
        lists.clear();
        deleteTips.clear();
        lists.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * An append keeps the current selection; duplicates are skipped by TipListItem equality.
     */
    public void appendList(List<TipListItem> list) {
        if (list != null && list.size() > 0) {
            for (TipListItem item : list) {
                Log.e(TAG, "this.lists是否包含item" + lists.contains(item));
                if (!lists.contains(item)) {
                    lists.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        lists.clear();
        deleteTips.clear();
        notifyDataSetChanged();
    }

    /**
     * Entering or leaving delete mode drops every selection, so the boxes are shown unchecked on
     * redraw.
     */
    public void setDeleteState(boolean isDeleteState) {
        deleteTips.clear();
        this.isDeleteState = isDeleteState;
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<TipListItem> getDeleteTips() {
        return deleteTips;
    }

    public List<TipListItem> getLists() {
        return lists;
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
    public View getView(final int position, View view, ViewGroup viewGroup) {
        CommonTipItemView tipItemView;


        if (view == null) {
            tipItemView = CommonTipItemView_.build(context);
        } else {
            tipItemView = (CommonTipItemView) view;
        }
        tipItemView.setTipData(lists.get(position));
        // Box visibility follows the mode on each bind, so toggling the mode and notifying redraws
        // every visible row.
        if (isDeleteState) {
            tipItemView.setCheckBoxVisible();
        } else {
            tipItemView.setCheckBoxGone();
        }
        // Each bind restores the box from deleteTips, with the previous row's listener detached.
        tipItemView.getCbSelect().setOnCheckedChangeListener(null);
        tipItemView.getCbSelect().setChecked(deleteTips.contains(lists.get(position)));

        tipItemView.getCbSelect().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // position is captured per bind, so the item added or removed is the one this row
                // now shows; e.g. checking row 2 adds lists.get(2), and unchecking removes that
                // same item.
                if (isChecked) {
                    deleteTips.add(lists.get(position));
                } else {
                    deleteTips.remove(lists.get(position));
                }
            }
        });


        return tipItemView;
    }
}
