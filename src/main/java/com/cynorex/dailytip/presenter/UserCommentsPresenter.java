/*
 * Fetches comments under a tip one page at a time. Each request gets its own listener, which sends
 * the outcome to the comments view.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IUserCommentsView;
import com.cynorex.dailytip.listener.OnGetCommentsListener;
import com.cynorex.dailytip.model.bizimpl.CommentBiz;
import com.cynorex.dailytip.model.bizs.ICommentBiz;
import com.cynorex.dailytip.model.entity.Comment;

import java.util.List;

public class UserCommentsPresenter {
    private ICommentBiz commentBiz;
    private IUserCommentsView commentsView;
    private static final String TAG = UserCommentsPresenter.class.getSimpleName();

    public UserCommentsPresenter(IUserCommentsView commentsView) {
        commentBiz = new CommentBiz();
        this.commentsView = commentsView;
    }

    /**
     * The listener captures this call's cursor, so each response is matched to its own request:
     * "+0" replaces the shown comments and any other cursor appends them. A failure to get data
     * and a failure to reach the server go to separate view messages.
     */
    public void getUserComments(long tipId, String cursor) {
        commentBiz.getCommentsUnderTip(tipId, cursor, new OnGetCommentsListener() {
            @Override
            public void getCommentsSuccess(List<Comment> comments, String nextCursor) {
                if ("+0".equals(cursor)) {
                    commentsView.setComments(comments, nextCursor);
                } else {
                    commentsView.setMoreComments(comments, nextCursor);
                }
            }

            @Override
            public void getCommentsFailure() {
                commentsView.showGetNetDataFailed();
            }

            @Override
            public void connectServerFailed() {
                commentsView.showConnectServerFailed();
            }
        });
    }
}
