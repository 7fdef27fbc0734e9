/*
 * List adapter for columns where every row shows a subscribe checkbox. A checkbox click is passed
 * to the listener together with the row view and the position, as onCancelled or onSelected
 * depending on the column's subscription status. The column list starts empty and setColumnList
 * replaces it as a whole.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynorex.dailytip.view.ListSubscribeItemView;
import com.cynorex.dailytip.view.ListSubscribeItemView_;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.daoexample.Column;

import java.util.ArrayList;
import java.util.List;

/**
 * 专栏
 */
public class ListColumnAdapter extends BaseAdapter{
    List<Column> columnList = new ArrayList<>();
    ImageLoader imageLoader = ImageLoader.getInstance();
    Context context;

    public ListColumnAdapter(Context context){
        this.context = context;
    }
    /**
     * The listener is called without a null check, so it must be set before any checkbox can be
     * clicked.
     */
    OnItemCheckBoxStateChangeListener listener;
    public void setItemCheckBoxStateChangeListener(OnItemCheckBoxStateChangeListener listener) {
        this.listener = listener;
    }

    public void setColumnList(List<Column> columnList) {
        // The list is stored as is and must be non-null, since getCount calls size() on it.
        this.columnList = columnList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return columnList.size();
    }

    @Override
    public Column getItem(int position) {
        return columnList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ListSubscribeItemView itemView;
        if (convertView == null) {
            itemView = ListSubscribeItemView_.build(context);
        } else {
            itemView = (ListSubscribeItemView) convertView;
        }
        itemView.setCheckBoxVisible(true);
        itemView.setColumn(columnList.get(position));
        // A final copy lets the click handler pass this exact row view to the listener, which can
        // then update that row directly.
        final ListSubscribeItemView view = itemView;

        // The listener is replaced at every bind, so a recycled row reports the position it
        // currently shows.
        itemView.getCbSelect().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read at click time: a non-null value other than 1 calls
                // onCancelled, and null or 1 calls onSelected.
                if(columnList.get(position).getSubStatus()!=null && columnList.get(position).getSubStatus()!= 1) { //取消订阅
                    listener.onCancelled(view,position);
                }
                else{
                    listener.onSelected(view,position);
                }

            }
        });
        return itemView;
    }

    public interface OnItemCheckBoxStateChangeListener{
       void onCancelled(ListSubscribeItemView itempView, int position);

       void onSelected(ListSubscribeItemView itempView, int position);
    }

}
