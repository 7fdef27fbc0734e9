/*
 * A list row for subscribing to either a Topic or a Column, with one method for each. Both paths
 * fill the same icon, name and signature views, and set the checkbox from the subscription status.
 * The icon is loaded by URL through the shared ImageLoader only when the URL is not blank. The
 * checkbox can be shown or hidden by the caller, and getCbSelect lets it read or listen to the
 * box.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.daoexample.Column;
import de.greenrobot.daoexample.Topic;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_leaf_topic)
public class ListSubscribeItemView extends LinearLayout {

	@ViewById(R.id.ivLeafTopicIcon)
	ImageView ivIcon;

	@ViewById(R.id.tvLeafTopicName)
	TextView tvName;

	@ViewById(R.id.tvLeafTopicSignature)
	TextView tvSignature;
	
	@ViewById(R.id.cbSelect)
	CheckBox cbSelect;
	
	ImageLoader imageLoader = ImageLoader.getInstance();

	Context context;

	public ListSubscribeItemView(Context context) {
		super(context);
	}

	@AfterViews
	protected void initViews() {
	}

	public CheckBox getCbSelect() {
		return cbSelect;
	}

	public void setCheckBoxVisible(boolean isVisible) {
		if (isVisible) {
			cbSelect.setVisibility(View.VISIBLE);
		} else {
			cbSelect.setVisibility(View.GONE);
		}
	}

	/**
	 * A blank icon URL leaves ivIcon untouched, so a recycled row may still show the previous
	 * item's icon. A subStatus of null or 1 unchecks the box, and any other value, such as 0 or 2,
	 * checks it.
	 */
	public void setTopic(Topic topic) {
		if (!StringUtils.isBlank(topic.getIconUrl()))
			imageLoader.displayImage(topic.getIconUrl(), ivIcon);
		tvName.setText(topic.getName());
		tvSignature.setText(topic.getSignature());
		if (topic.getSubStatus() == null
				|| topic.getSubStatus().intValue() == 1) {
			cbSelect.setChecked(false);
		} else {
			cbSelect.setChecked(true);
		}
	}

	/**
	 * Applies the same icon and status rules as setTopic, but to a Column.
	 */
	public void setColumn(Column column) {
		if (!StringUtils.isBlank(column.getIconUrl()))
			imageLoader.displayImage(column.getIconUrl(), ivIcon);
		tvName.setText(column.getName());
		tvSignature.setText(column.getSignature());
		if (column.getSubStatus() == null
				|| column.getSubStatus().intValue() == 1) {
			cbSelect.setChecked(false);
		} else {
			cbSelect.setChecked(true);
		}
	}
	
}
