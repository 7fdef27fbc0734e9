/*
 * A list row for one message, showing an optional image, the message text, its creation time, and
 * an arrow whose visibility depends on messageType and messageDetailType. setMessageDetail
 * rewrites the icon, text and time on every call. The arrow is also rewritten, except for unknown
 * message types. The image is loaded through the shared ImageLoader with list display options
 * fetched once per view.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.model.entity.MessageDeatail;
import com.cynorex.dailytip.utils.Options;
import com.cynorex.dailytip.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_message_detail)
public class MessageDetailItemView extends LinearLayout {

	@ViewById(R.id.ivMessageIcon)
	ImageView ivMessageIcon;

	@ViewById(R.id.tvMessageContent)
	TextView tvMessageContent;

	@ViewById(R.id.tvMessageTime)
	TextView tvMessageTime;
	
	@ViewById(R.id.ivArrow)
	ImageView ivArrow;
	
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	DisplayImageOptions options;
	
	Context context;

	public MessageDetailItemView(Context context) {
		super(context);
		this.context = context;
		options = Options.getListOptions();
	}
	
	public void setArrowVisible(){
		this.ivArrow.setVisibility(View.VISIBLE);
	}
	
	public void setArrowGone(){
		this.ivArrow.setVisibility(View.GONE);
	}

	public void setMessageDetail(MessageDeatail messageDetail) {

		// The icon is shown only when an image URL is present; otherwise it is hidden and cleared.
		if (!StringUtils.isBlank(messageDetail.messageParams.image)) {
			ivMessageIcon.setVisibility(View.VISIBLE);
			imageLoader.displayImage(messageDetail.messageParams.image, ivMessageIcon, options);
		} else {
			// Cancelling the pending load matters for recycled rows. Otherwise, an earlier URL
			// request could still fill the now-hidden icon after it has been cleared.
			imageLoader.cancelDisplayTask(ivMessageIcon);
			ivMessageIcon.setImageDrawable(null);
			ivMessageIcon.setVisibility(View.GONE);
		}
		// Show the arrow only for message kinds that lead to a detail page
		switch (messageDetail.messageType) {
		case 1:
			setArrowVisible();
			break;
		case 2:
			// For type 2, only detail types 202 and 203 show the arrow. For example, 201 hides it.
			switch (messageDetail.messageDetailType) {
			case 202:
			case 203:
				setArrowVisible();
				break;
			default:
				setArrowGone();
				break;
			}
			break;
		case 3:
			setArrowGone();
			break;
		case 4:
			// Type 4 shows the arrow for detail types 403 through 406 and hides it for all others.
			switch (messageDetail.messageDetailType) {
			case 403:
			case 404:
			case 405:
			case 406:
				setArrowVisible();
				break;
			default:
				setArrowGone();
				break;
			}
			break;
		case 5:
			switch (messageDetail.messageDetailType) {
			case 501:
			case 502:
			case 503:
				setArrowVisible();
				break;
			default:
				setArrowGone();
				break;
			}
			break;
		case 6:
			setArrowVisible();
			break;
		// An unknown messageType leaves the arrow as it was, so a recycled row keeps the previous
		// message's arrow state.
		default:
			break;
		}

		tvMessageContent.setText(messageDetail.messageContent);
		// createTime is taken as milliseconds since the epoch. A new SimpleDateFormat is built for
		// each call in the default locale and time zone, giving year, month and day, two spaces,
		// then a 24-hour hour:minute.
		Date date = new Date();
		date.setTime(messageDetail.createTime);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String sd = sdf.format(date);
		tvMessageTime.setText(sd);
	}

}
