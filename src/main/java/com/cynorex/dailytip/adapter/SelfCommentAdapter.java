/*
 * Reuses UserCommentAdapter's list handling and only swaps the row view for a SelfCommentItemView,
 * filled through getItem.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cynorex.dailytip.view.SelfCommentItemView;
import com.cynorex.dailytip.view.SelfCommentItemView_;

/**
 * The comments the user wrote: the same list as a tip's comments, in the rows of the user's own.
 */
public class SelfCommentAdapter extends UserCommentAdapter {

	public SelfCommentAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelfCommentItemView itemView;
		if (convertView == null) {
			// Uses the parent's context, since the context stored by the parent class is private.
			itemView = SelfCommentItemView_.build(parent.getContext());
		} else {
			itemView = (SelfCommentItemView) convertView;
		}
		itemView.setCommentData(getItem(position));
		return itemView;
	}
}
