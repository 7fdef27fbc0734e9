/*
 * Lists shared topics, showing each topic's name and a coloured review status. Each row caches its
 * child views in a ViewHolder kept in the view's tag, so recycled rows skip findViewById.
 * setSharedTopics replaces the whole list and redraws it. The last row's separator is given full
 * parent width.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.model.entity.SharedTopic;

import java.util.ArrayList;

public class SharedTopicsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<SharedTopic> sharedTopics = new ArrayList<SharedTopic>();

    public SharedTopicsAdapter(Context context) {
        this.context = context;
    }

    /**
     * The passed list is kept by reference, not copied.
     */
    public void setSharedTopics(ArrayList<SharedTopic> sharedTopics) {
        this.sharedTopics = sharedTopics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sharedTopics.size();
    }

    @Override
    public SharedTopic getItem(int i) {
        return sharedTopics.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // On first use, inflates item_shared_topics and stores its three child views in the tag;
        // recycled rows only read the stored holder back.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_shared_topics, null);
            viewHolder.tv_checking_column_name = (TextView) view.findViewById(R.id.tv_checking_column_name);
            viewHolder.tv_checking_column_status = (TextView) view.findViewById(R.id.tv_checking_column_status);
            viewHolder.view_sep_line = view.findViewById(R.id.view_sep_line);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_checking_column_name.setText(sharedTopics.get(position).topicName);
        //  2 审核不通过  4 待审核  8 审核通过
        switch (sharedTopics.get(position).status) {
            // Status codes pick the label and colour: 2 is red, 4 is yellow and 8 is green. Any
            // other value matches no case and leaves the status view with whatever text and colour
            // it last had.
            case 2:
                viewHolder.tv_checking_column_status.setText("审核不通过");
                viewHolder.tv_checking_column_status.setTextColor(context.getResources().getColor(R.color.red));
                break;
            case 4:
                viewHolder.tv_checking_column_status.setText("等待审核");
                viewHolder.tv_checking_column_status.setTextColor(context.getResources().getColor(R.color.yellow));
                break;
            case 8:
                viewHolder.tv_checking_column_status.setText("审核通过");
                viewHolder.tv_checking_column_status.setTextColor(context.getResources().getColor(R.color.green));
                break;
        }
        // Runs only for the final position; e.g. with 5 topics it applies to position 4, giving
        // that row's separator fill-parent width and wrapped height.
        if (position == sharedTopics.size() - 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            viewHolder.view_sep_line.setLayoutParams(layoutParams);
        }

        return view;
    }


    /**
     * Holds a row's child views so rebinding needs no lookups.
     */
    class ViewHolder {
        TextView tv_checking_column_name;
        TextView tv_checking_column_status;
        View view_sep_line;
    }
}
