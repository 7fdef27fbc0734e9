/*
 * List adapter for topics where each row has a subscribe checkbox. Clicks on that checkbox are not
 * acted on here but passed to the registered OnItemCheckBoxStateChangeListener, as onCancelled or
 * onSelected depending on the topic's current subscription status. The list starts empty and
 * setTopicList replaces it as a whole; setShowCheckBox sets whether the checkbox appears on rows
 * bound afterward.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynorex.dailytip.view.ListSubscribeItemView;
import com.cynorex.dailytip.view.ListSubscribeItemView_;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.daoexample.Topic;

import java.util.ArrayList;
import java.util.List;

public class LeafTopicAdapter extends BaseAdapter{
    private List<Topic> list = new ArrayList<>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private boolean isShowCheckBox=true;

    public LeafTopicAdapter(Context context){
        this.context=context;
    }

    public void setTopicList(List<Topic> topicList){
        // The given list is stored as is and must be non-null, since getCount calls size() on it.
        list=topicList;
        notifyDataSetChanged();
    }

    public void setShowCheckBox(boolean isShowCheckBox) {
        // There is no notifyDataSetChanged here, so only rows bound after this call pick up the
        // new visibility.
        this.isShowCheckBox = isShowCheckBox;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListSubscribeItemView itemView;
        if(convertView == null){
            itemView= ListSubscribeItemView_.build(context);
        }
        else {
            itemView= (ListSubscribeItemView) convertView;
        }
        if(isShowCheckBox){
            itemView.setCheckBoxVisible(true);
        }
        else {
            itemView.setCheckBoxVisible(false);
        }
        itemView.setTopic(list.get(position));
        // The click listener is replaced at every bind, so a recycled row reports its new position
        // instead of the old one.
        itemView.getCbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read when the click happens: a non-null value other than 1 calls
                // onCancelled, and null or 1 calls onSelected. The listener is called without a
                // null check, so it must be set before any click.
                if(list.get(position).getSubStatus()!=null && list.get(position).getSubStatus()!= 1) { //取消订阅
                onItemCheckBoxStateChangeListener.onCancelled(position);
            } else {
                    onItemCheckBoxStateChangeListener.onSelected(position);
                }
            }
        });
        return itemView;
    }

   /**
    * The callbacks receive only the position; the receiver uses getItem to find the topic.
    */
   public interface OnItemCheckBoxStateChangeListener{
       public void onCancelled( int position);//cancel
       public void onSelected( int position);//checked
    }

    OnItemCheckBoxStateChangeListener onItemCheckBoxStateChangeListener;

    public void setOnItemCheckBoxStateChangeListener(OnItemCheckBoxStateChangeListener onItemCheckBoxStateChangeListener) {
        this.onItemCheckBoxStateChangeListener = onItemCheckBoxStateChangeListener;
    }
}
