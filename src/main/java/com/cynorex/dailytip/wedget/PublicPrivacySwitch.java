/*
 * A two-button toggle between public and private tips, built from the topic_column_switch layout
 * with the buttons relabelled. A click only forwards to the OnSwitchListener; the highlighted
 * backgrounds change only when the caller calls swithToPublic or swithToPrivacy.
 */
package com.cynorex.dailytip.wedget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cynorex.dailytip.R;

/**
 * 公共，隐私按钮
 */
public class PublicPrivacySwitch extends LinearLayout {
	Button btColumn;
	Button btTopic;
	private Context context;
	private View view;
	/**
	 * Must be set before any click, because both click handlers call it without a null check.
	 */
	private OnSwitchListener onSwitchListener;
	
	public interface OnSwitchListener{
		void toPublicTips();
		void toPrivacyTips();
	}
	
	public PublicPrivacySwitch(Context context) {
		super(context);
		this.context = context;
		view = initViews();
	}
	
	public void setOnSwitchListener(OnSwitchListener onSwitchListener){
		this.onSwitchListener = onSwitchListener;
	}

	public View initViews() {
		View view = View.inflate(context, R.layout.topic_column_switch, null);
		btTopic = (Button) view.findViewById(R.id.bt_topic);
		btColumn = (Button) view.findViewById(R.id.bt_column);
		// bt_topic serves as the public button and bt_column as the private one.
		btTopic.setText("公开");
		btColumn.setText("私有");
		// The switch starts in the public state.
		swithToPublic();
		btTopic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSwitchListener.toPublicTips();
			}
		});
		btColumn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSwitchListener.toPrivacyTips();
			}
		});
		return view;
	}
	
	/**转成公共**/
	public void swithToPublic(){
		// The drawables ending in 2 mark the selected button and those ending in 1 the other
		// button; swithToPrivacy reverses the pair.
		btColumn.setBackgroundResource(R.drawable.private_tips1);
		btTopic.setBackgroundResource(R.drawable.public_tips2);
		
	}
	
	/**转成隐私**/
	public void swithToPrivacy(){
		btTopic.setBackgroundResource(R.drawable.public_tips1);
		btColumn.setBackgroundResource(R.drawable.private_tips2);		
	}
}
