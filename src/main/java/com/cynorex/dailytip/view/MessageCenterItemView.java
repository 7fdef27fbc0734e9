/*
 * A message-center row for one MessageType, showing that type's name and icon, the latest
 * message's text and time, and an unread-count badge. The type is fixed at construction. After the
 * views are bound, initView writes the name and icon once and creates the badge on the type zone.
 * Later, setLatestMessage and setUnreadNumber update the row as new data arrives.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.constants.MessageType;
import com.cynorex.dailytip.model.entity.MessageBatchItem;
import com.cynorex.dailytip.model.entity.MessageDeatail;
import com.cynorex.dailytip.utils.TimeUtils;
import com.jauker.widget.BadgeView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_message_center)
public class MessageCenterItemView extends LinearLayout {

	private static final String TAG = MessageCenterItemView.class
			.getSimpleName();

	@ViewById(R.id.tvMessageTypeIcon)
	TextView tvMessageTypeIcon;

	@ViewById(R.id.tvLatestMessageTime)
	TextView tvLatestMessageTime;

	@ViewById(R.id.tvMessageTypeName)
	TextView tvMessageTypeName;

	@ViewById(R.id.tvLatestMessageContent)
	TextView tvLatestMessageContent;

	@ViewById(R.id.rvMessageTypeZone)
	RelativeLayout rvMessageTypeZone;

	BadgeView badgeView;

	Context context;

	MessageType messageType;

	/**
	 * The context and type are stored here because initView reads both after the views are bound,
	 * and it has no other source for them.
	 */
	public MessageCenterItemView(Context context, MessageType messageType) {
		super(context);
		this.context = context;
		this.messageType = messageType;
	}

	/**
	 * badgeView is created only here, so setUnreadNumber must not be called before this method has
	 * run.
	 */
	@AfterViews
	protected void initView() {
		tvMessageTypeName.setText(messageType.getName());
		tvMessageTypeIcon.setBackgroundResource(messageType.getIconId());
		badgeView = new BadgeView(context);
		badgeView.setTargetView(rvMessageTypeZone);
	}

	public MessageType getMessageType() {
		return this.messageType;
	}

	/**
	 * createTime is formatted by TimeUtils.formatDateByMDH; the content string is shown as is.
	 */
	public void setLatestMessage(MessageDeatail latestMessage) {
		tvLatestMessageContent.setText(latestMessage.messageContent);
		tvLatestMessageTime.setText(TimeUtils
				.formatDateByMDH(latestMessage.createTime));
	}

	public void setUnreadNumber(MessageBatchItem messageBatchItem) {
		badgeView.setBadgeCount(messageBatchItem.unreadNumber);
	}
}
