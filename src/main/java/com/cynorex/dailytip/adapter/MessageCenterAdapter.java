/*
 * Adapter over a caller-supplied list of prebuilt MessageCenterItemView rows, one row per message
 * type, rather than rows it inflates itself. In each getView it matches the row's type against
 * unread-count batch items and latest-message details and pushes any match into that row. Each of
 * the three setters replaces one list and redraws; the view list sets the rows and the count, and
 * the other two only add data to those rows.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynorex.dailytip.model.entity.MessageBatchItem;
import com.cynorex.dailytip.model.entity.MessageDeatail;
import com.cynorex.dailytip.view.MessageCenterItemView;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAdapter extends BaseAdapter {

	private static final String TAG = MessageCenterAdapter.class.getSimpleName();
	Context context;
	List<MessageCenterItemView> messageViews=new ArrayList<>();
	List<MessageBatchItem> messageBatchItemList=new ArrayList<>();
	List<MessageDeatail> messageDeatailList = new ArrayList<>();

	
	public MessageCenterAdapter(Context context) {
		this.context = context;
	}
	
	public void setMessageViews(List<MessageCenterItemView> messageViews) {
		this.messageViews = messageViews;
		notifyDataSetChanged();
	}
	public void setMessageDeatailList(List<MessageDeatail> messageDeatailList) {
		this.messageDeatailList = messageDeatailList;
		notifyDataSetChanged();
	}
	
	public void setMessageBatchItemList(List<MessageBatchItem> messageBatchItemList) {
		this.messageBatchItemList = messageBatchItemList;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return messageViews.size();
	}

	@Override
	public MessageCenterItemView getItem(int position) {
		return messageViews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// convertView is ignored because each position already owns its own view instance, which
		// is returned every time.
		MessageCenterItemView messageCenterItemView = messageViews.get(position);
		// When either list is null or empty its setter is not called, so the row keeps whatever
		// unread count or latest message it showed before.
		if(messageBatchItemList!=null && !messageBatchItemList.isEmpty()){

			// Every matching entry is applied in order, so if a type appears more than once, the
			// last matching entry is the one the row shows.
			for(MessageBatchItem item : messageBatchItemList){
				if(item.getMessageType()==messageCenterItemView.getMessageType().getType()){
					messageCenterItemView.setUnreadNumber(item);
				}
			}
		}
		if(messageDeatailList != null && !messageDeatailList.isEmpty()){
			for(MessageDeatail detail : messageDeatailList){
				if(detail.messageType == messageCenterItemView.getMessageType().getType()){
					messageCenterItemView.setLatestMessage(detail);
				}
			}
		}

		return messageCenterItemView;

	}

}
