/*
 * Fills a GridView with topics, each cell showing a round icon and the topic name, sized from the
 * grid's current dimensions. refresh replaces the list, while addAndRefresh appends to it, or
 * adopts the given list when none is set yet. Cells are recycled through a ViewHolder stored in
 * each view's tag.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.wedget.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.daoexample.Topic;

import java.util.List;

public class TopicAdapter extends BaseAdapter {
    private Context context;
    private List<Topic> topicList;
    private GridView mGridView;
    /**
     * Reassigned on every getView call, so it only refers to the cell being bound at that moment.
     */
    private ViewHolder viewHolder;

    public TopicAdapter(Context context, GridView gridView) {
        this.context = context;
        mGridView = gridView;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void refresh(List<Topic> topics) {
        this.topicList = topics;
        notifyDataSetChanged();
    }

    public void addAndRefresh(List<Topic> topics) {
        // The first list passed is adopted as is. Later calls addAll into it with no duplicate
        // check, which also grows the list first handed in.
        if (topicList == null) {
            topicList = topics;
        } else {
            topicList.addAll(topics);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return topicList.size();
    }

    @Override
    public Topic getItem(int i) {
        return topicList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.recommend_topic_item, null);
            viewHolder.rivTopicIcon = (CircleImageView) view.findViewById(R.id.round_iv_collectionIcon);
            viewHolder.tvTopicName = (TextView) view.findViewById(R.id.tv_collectionName);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Topic collection = topicList.get(position);
        // A null or 1 subscription status shows the topic's own icon from its URL; any other
        // status shows a fixed bundled drawable.
        if(collection.getSubStatus() == null || collection.getSubStatus() == 1){
            ImageLoader.getInstance().displayImage(collection.getIconUrl(), viewHolder.rivTopicIcon);
        }else{
            String uri = "drawable://2130837704";
            ImageLoader.getInstance().displayImage(uri, viewHolder.rivTopicIcon);
        }


        viewHolder.tvTopicName.setText(collection.getName());

        // Each cell is a third of the grid's width and a quarter of its height, sized for 3 across
        // and 4 down. e.g. a 900×1200 grid gives 300×300 cells, and integer division drops
        // remainders, so a width of 1000 gives 333.
        int height = mGridView.getHeight();
        int width = mGridView.getWidth();
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(width / 3, height / 4);
        view.setLayoutParams(layoutParams);

        return view;
    }

    class ViewHolder {
        CircleImageView rivTopicIcon;
        TextView tvTopicName;
    }
}
