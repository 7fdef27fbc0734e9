/*
 * A two-button toggle between topics and columns, inflated from topic_column_switch and starting
 * in the topic state. Clicks report to the OnSwitchListener, and the caller sets the highlight
 * itself by calling swithToTopic or swithToColumn.
 */
package com.cynorex.dailytip.wedget;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cynorex.dailytip.R;

public class TopicColumnSwitch extends LinearLayout {
	Button btColumn;
	Button btTopic;
	private Context context;
	private View view;
	/**
	 * Must be set before a button is clicked; the handlers call it without checking for null.
	 */
	private OnSwitchListener onSwitchListener;
	
	public interface OnSwitchListener{
		void toTopic();
		void toColumn();
	}
	
	public TopicColumnSwitch(Context context) {
		super(context);
		Log.e("TopicColumnSwitch", "context====="+context);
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
		swithToTopic();
		btTopic.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSwitchListener.toTopic();
			}
		});
		btColumn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onSwitchListener.toColumn();
			}
		});
		return view;
	}
	
	/**转成话题**/
	public void swithToTopic(){
		// topic2 and column2 mark the selected button, while topic1 and column1 mark the
		// unselected one.
		btColumn.setBackgroundResource(R.drawable.column1);
		btTopic.setBackgroundResource(R.drawable.topic2);
		
	}
	
	/**转成专栏**/
	public void swithToColumn(){
		btTopic.setBackgroundResource(R.drawable.topic1);
		btColumn.setBackgroundResource(R.drawable.column2);		
	}
}
