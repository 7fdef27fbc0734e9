/*
 * Holds a private list of Comment objects and renders each in a UserCommentItemView, reusing
 * recycled rows. setComments replaces the list with a copy, clear empties it, and both redraw.
 */
package com.cynorex.dailytip.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cynorex.dailytip.model.entity.Comment;
import com.cynorex.dailytip.view.UserCommentItemView;
import com.cynorex.dailytip.view.UserCommentItemView_;

import java.util.ArrayList;
import java.util.List;

/**
 * The follow-up comments on a tip.
 */
public class UserCommentAdapter extends BaseAdapter {
	private List<Comment> comments = new ArrayList<>();
	private Context context;

	public UserCommentAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Copies the comments, so the caller may go on changing its own list.
	 */
	public void setComments(List<Comment> comments) {
		this.comments = new ArrayList<>(comments);
		notifyDataSetChanged();
	}

	public void clear() {
		// Empties this adapter's own copy, never the list that was passed to setComments.
		comments.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Comment getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when the comments change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserCommentItemView itemView;
		if (convertView == null) {
			itemView = UserCommentItemView_.build(context);
		} else {
			itemView = (UserCommentItemView) convertView;
		}
		itemView.setComment(comments.get(position));
		return itemView;
	}
}
