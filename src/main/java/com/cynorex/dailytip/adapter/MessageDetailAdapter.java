/*
 * List adapter for message details with two ways to load data: setMessageDeatailList replaces the
 * list and appendMessageDetails adds entries to its end. A row is built the first time it is
 * needed, reused afterward, and given the detail for its current position.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynorex.dailytip.model.entity.MessageDeatail;
import com.cynorex.dailytip.view.MessageDetailItemView;
import com.cynorex.dailytip.view.MessageDetailItemView_;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailAdapter extends BaseAdapter {

	Context context;
	List<MessageDeatail> messageDeatailList;
	
	public MessageDetailAdapter(Context context) {
		this.context = context;
		messageDeatailList = new ArrayList<>();
	}
	public void setMessageDeatailList(List<MessageDeatail> messageDeatailList) {
		// The list is stored as is; a later appendMessageDetails adds to this same object, so it
		// must allow addAll and the caller's list grows too.
		this.messageDeatailList = messageDeatailList;
		notifyDataSetChanged();
	}
	public void appendMessageDetails(List<MessageDeatail> messageDeatails) {
		// New entries go at the end, so existing positions keep their data; for example, 20 shown
		// plus 10 appended gives 30, with the new ones at positions 20 to 29.
		messageDeatailList.addAll(messageDeatails);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return messageDeatailList.size();
	}

	@Override
	public MessageDeatail getItem(int position) {
		return messageDeatailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageDetailItemView  itemView;
		if(convertView==null){
			itemView=MessageDetailItemView_.build(context);
		}
		else {
			itemView= (MessageDetailItemView) convertView;
		}
		// A recycled row keeps its view and only has its displayed detail replaced.
		itemView.setMessageDetail(messageDeatailList.get(position));
		return itemView;
	}

}
