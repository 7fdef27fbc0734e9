/*
 * Posts a starred comment on a tip, using the view's text and rating. Blank text is rejected
 * before any request is made. On success the screen closes and a CommentsChangeEvent(true) is
 * posted on the default EventBus, so any subscriber can reload its comments.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IEditCommentView;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.CommentBiz;
import com.cynorex.dailytip.model.bizs.ICommentBiz;
import com.cynorex.dailytip.model.events.CommentsChangeEvent;
import com.cynorex.dailytip.utils.StringUtils;
import com.ypy.eventbus.EventBus;

public class EditCommentPresenter {
	private final static String TAG = EditCommentPresenter.class
			.getSimpleName();
	private IEditCommentView editCommentView;
	private ICommentBiz commentBiz;
	public EditCommentPresenter(IEditCommentView commentView){
		editCommentView = commentView;
		commentBiz = new CommentBiz();
	}
	public void postStarComment(long tipId) {
		String content = editCommentView.getCommentContent();
		// The rating is passed on as read, with no range check here.
		int starRate = editCommentView.getCommentStarRate();
		if(StringUtils.isBlank(content)){
			editCommentView.showWriteSomething();
			return;
		}
		commentBiz.postStarComment(tipId, content, starRate,
				new OnPostActionListener() {

					@Override
					public void postActionSuccess() {
						editCommentView.showPostCommentSuccess();
						editCommentView.finishActivity();
						// The event is posted after finishActivity, so other screens learn of the
						// new comment even though this one is closing.
						EventBus.getDefault().post(
								new CommentsChangeEvent(true));
					}

					@Override
					public void postActionFailed() {
						editCommentView.showPostCommentFailure();
					}

					@Override
					public void connectServerFailed() {
						editCommentView.showConnectServerFailed();
					}
				});
	}
}
