/*
 * Shows one of the user's comments, with the commented tip's title, the creation time formatted by
 * TimeUtils.formatDuring, and the comment text.
 */
package com.cynorex.dailytip.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.model.entity.Comment;
import com.cynorex.dailytip.utils.TimeUtils;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.item_self_comment)
public class SelfCommentItemView extends LinearLayout {


	
	@ViewById(R.id.tvCommentTipTitle)
	TextView tvCommentTipTitle;
	@ViewById(R.id.tvCommentCreateTime)
	TextView tvCommentCreateTime;
	@ViewById(R.id.tvCommentContent)
	TextView tvCommentContent;
	
	private Context context;
	
	public SelfCommentItemView(Context context) {
		super(context);
	}
	
	/**
	 * Needs the child views to be bound already. It only sets text, so it can be called again on a
	 * recycled row.
	 */
	public void setCommentData(Comment comment) {
		tvCommentTipTitle.setText(comment.tipTitle);
		tvCommentCreateTime.setText(TimeUtils.formatDuring(comment.createTime));
		tvCommentContent.setText(comment.content);
		
	}

}
