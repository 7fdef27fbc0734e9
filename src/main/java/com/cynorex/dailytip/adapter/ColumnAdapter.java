/*
 * Grid adapter for columns that lays tiles out three across and four down, each tile showing an
 * icon and a name. refresh replaces the column list and addAndRefresh extends it. getView reuses
 * rows through a ViewHolder kept in the view tag, and it sizes every tile from the GridView's
 * current width and height, so the grid must already be laid out for tiles to get a nonzero size.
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

import de.greenrobot.daoexample.Column;

import java.util.List;

public class ColumnAdapter extends BaseAdapter {

    private Context context;
    private GridView mGridView;
    private List<Column> columnList;
    private ViewHolder viewHolder;

    public ColumnAdapter(Context context, GridView gridView) {
        this.context = context;
        mGridView = gridView;
    }

    /**
     * The given list is stored as is, with no copy; addAndRefresh later appends to this same
     * object, so the caller's list grows with it.
     */
    public void refresh(List<Column> topics) {
        columnList = topics;
        notifyDataSetChanged();
    }

    public void addAndRefresh(List<Column> topics) {
        if (columnList == null) {
            // On the first load the given list is adopted directly; later calls append to it.
            columnList = topics;
        } else {
            if (columnList.contains(topics)) {
                return;
            }
            columnList.addAll(topics);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // columnList starts out null, so refresh or addAndRefresh must run before the grid asks
        // for the count.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row is inflated only when nothing is being recycled; its two child views are
        // cached in the tag so reused rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context,
                    R.layout.recommend_topic_item, null);

            holder.rivTopicIcon = (CircleImageView) convertView
                    .findViewById(R.id.round_iv_collectionIcon);
            holder.tvTopicName = (TextView) convertView
                    .findViewById(R.id.tv_collectionName);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Column collection = columnList.get(position);

        // A non-null status other than 1 shows the fixed drawable URI instead of the column's own
        // icon; a null status or 1 loads getIconUrl.
        if (collection.getSubStatus() != null
                && collection.getSubStatus() != 1) { // 没有订阅

            String url = "drawable://2130837704";
            ImageLoader.getInstance().displayImage(url, holder.rivTopicIcon);
        } else {
            ImageLoader.getInstance().displayImage(collection.getIconUrl(),
                    holder.rivTopicIcon);
        }
        holder.tvTopicName.setText(collection.getName());
        // 每个格子占网格宽度的 1/3、高度的 1/4
        int gridViewHeight = mGridView.getHeight();
        int gridviewWidth = mGridView.getWidth();
        // Integer division drops the remainder: a 900x1200 px grid gives 300x300 tiles, and a grid
        // not yet laid out (0x0) gives 0x0 tiles.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(gridviewWidth / 3,
                gridViewHeight / 4);

        convertView.setLayoutParams(layoutParams);
        return convertView;
    }

    class ViewHolder {
        CircleImageView rivTopicIcon;
        TextView tvTopicName;
    }
}
