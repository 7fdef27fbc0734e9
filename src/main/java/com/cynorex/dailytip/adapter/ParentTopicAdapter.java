/*
 * Lists first-level topics by name and marks one position as selected. The selected row gets a
 * white background and green text, and the rest get a transparent background and gray text.
 * setTopicList replaces the list and redraws, while setSelectedPosition only records the index.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cynorex.dailytip.R;

import de.greenrobot.daoexample.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * First-level topics; the selected one is highlighted.
 */
public class ParentTopicAdapter extends BaseAdapter {
    private List<Topic> list = new ArrayList<>();
    private Context context;
    /**
     * Starts at 0, so the first topic is highlighted before any choice. An index past the end of
     * the list highlights nothing.
     */
    private int selectedPosition = 0;

    public ParentTopicAdapter(Context context) {
        this.context = context;
    }

    public void setTopicList(List<Topic> topicList) {
        // The given list is kept, not copied.
        list = topicList;
        notifyDataSetChanged();
    }

    /**
     * The caller redraws with notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Topic getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_parent_topic, null);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tvParentTopicName);
        tvName.setText(list.get(position).getName());
        boolean selected = position == selectedPosition;
        // Background and text color are set in both branches because rows are recycled. A row that
        // was drawn as selected must be reset when it is reused for another position.
        convertView.setBackgroundResource(selected ? R.color.white : R.color.transparent);
        tvName.setTextColor(context.getResources().getColor(selected ? R.color.main_green : R.color.gray));
        return convertView;
    }
}
