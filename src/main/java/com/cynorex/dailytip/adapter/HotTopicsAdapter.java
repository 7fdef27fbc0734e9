/*
 * Grid adapter for hot topics that shows every topic plus one trailing "more" tile, sized to a
 * third of the grid's width and height. refresh replaces the topic list and AddAndRrefresh appends
 * to it. getView inflates a new tile on every call and uses the "more" artwork when the position
 * equals the list size.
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

public class HotTopicsAdapter extends BaseAdapter {
	private static final String TAG = HotTopicsAdapter.class.getSimpleName();
	
    private Context context;
    private List<Topic> list;
    private GridView mGridView;
    
	/**
	 * getCount reads list.size(), so the list passed here, or through refresh, must be non-null
	 * before the grid asks for the count.
	 */
	public HotTopicsAdapter(Context context, List<Topic> list, GridView gridView) {
		this.list = list;
		this.context = context;
		mGridView = gridView;
	}
	
	public void refresh(List<Topic> list){
		this.list=list;
		notifyDataSetChanged();
	}
	
	public List<Topic> getList() {
		return list;
	}
	
	/**
	 * The first call adopts the list; later calls append to the current list object, which is
	 * whatever the caller passed to the constructor or refresh.
	 */
	public void AddAndRrefresh(List<Topic> list){
		if(this.list==null){
			this.list=list;
		}
		else{
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}

	// 末尾多出一个"更多"格子
	@Override
	public int getCount() {
		// For example, 5 topics give a count of 6: positions 0 to 4 are topics and position 5 is
		// the "more" tile.
		return list.size()+1;
	}

	@Override
	public Topic getItem(int position) {
		// Only positions below list.size() have a Topic; the trailing "more" position has none.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every call inflates and fills a new tile.
		View view = View.inflate(context, R.layout.recommend_topic_item,null);
		CircleImageView riv_collectionIcon = (CircleImageView) view.findViewById(R.id.round_iv_collectionIcon);
		TextView tv_collectionName = (TextView) view.findViewById(R.id.tv_collectionName);
		if (position == list.size()) {
			riv_collectionIcon.setImageResource(R.drawable.hot_topics_more_bg);
			tv_collectionName.setText("更多");
		}
		else {
            Topic collection = list.get(position);
			// A non-null status other than 1 shows the fixed drawable URI; a null status or 1
			// loads the topic's own icon URL.
			if (collection.getSubStatus()!= null && collection.getSubStatus()!= 1) { //没有订阅

                String url = "drawable://2130837704";
                ImageLoader.getInstance().displayImage(url, riv_collectionIcon);

			}
			else {
				ImageLoader.getInstance().displayImage(collection.getIconUrl(), riv_collectionIcon);//频道Icon
			}

			tv_collectionName.setText(collection.getName());
		}
		

		int gridViewHeight = mGridView.getHeight();
		int gridviewWidth = mGridView.getWidth();
		// Each tile is a third of the grid in both directions, so a 900x900 px grid gives 300x300
		// tiles, with remainders dropped.
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(gridviewWidth/3, gridViewHeight/3  );
		
		view.setLayoutParams(layoutParams);
		
		return view;
	}

}
