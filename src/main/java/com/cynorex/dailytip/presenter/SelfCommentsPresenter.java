/*
 * Loads the user's own comments by cursor and passes them to the comment view. It reads the cache
 * when asked and data is available, and otherwise the network. The last requested cursor is kept
 * so the callback can tell a first load from a further one.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IUserCommentsView;
import com.cynorex.dailytip.listener.OnGetCommentsListener;
import com.cynorex.dailytip.model.bizimpl.CommentBiz;
import com.cynorex.dailytip.model.bizs.ICommentBiz;
import com.cynorex.dailytip.model.entity.Comment;

import java.util.List;

public class SelfCommentsPresenter implements OnGetCommentsListener {

  private static final String TAG = SelfCommentsPresenter.class.getSimpleName();

  private IUserCommentsView commentsView;
  private ICommentBiz commentBiz;
  private String cursor;

  public SelfCommentsPresenter(IUserCommentsView commentsView) {
    commentBiz = new CommentBiz();
    this.commentsView = commentsView;
  }

  public void getSelfComments(String cursor, boolean cache) {
    this.cursor = cursor;
    if (cache) {
      // The network request runs only when the cache reports no data.
      boolean hasCache = commentBiz.getSelfCommentsFromCache(cursor, this);
      if (!hasCache) {
        commentBiz.getSelfCommentsFromHttp(cursor, this);
      }
    } else {
      commentBiz.getSelfCommentsFromHttp(cursor, this);
    }
  }

  @Override public void getCommentsSuccess(List<Comment> comments, String nextCursor) {
    // Only the cursor "+0" replaces the list; any other cursor appends to it. Putting the literal
    // first means a null cursor does not throw here.
    if ("+0".equals(cursor)) {
      commentsView.setComments(comments, nextCursor);
    } else {
      commentsView.setMoreComments(comments, nextCursor);
    }
  }

  @Override public void getCommentsFailure() {
    commentsView.showGetNetDataFailed();
  }

  @Override public void connectServerFailed() {
    commentsView.showConnectServerFailed();
  }
}
