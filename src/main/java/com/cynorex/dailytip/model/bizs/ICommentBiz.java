/*
 * Declares comment operations: a user's own comments from HTTP or cache, comments under a tip,
 * posting a comment, replying to a comment by id with a user name, and posting a star rating.
 * Reads report through OnGetCommentsListener and writes through OnPostActionListener.
 */
package com.cynorex.dailytip.model.bizs;

import com.cynorex.dailytip.listener.OnGetCommentsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;

public interface ICommentBiz {
	public void getSelfCommentsFromHttp(String userId, OnGetCommentsListener onGetCommentsListener);

	public boolean getSelfCommentsFromCache(String userId, OnGetCommentsListener onGetCommentsListener);

	public void getCommentsUnderTip(long tipId, String userId, OnGetCommentsListener onGetCommentsListener);

	public void postUserComment(long tipId, String commentContent, OnPostActionListener onPostActionListener);

	public void replyUserComment(long commentId, String userName,
			 String replyContent, OnPostActionListener onPostActionListener);

	public void postStarComment(long tipId, String userId, int star, OnPostActionListener onPostActionListener);
}
