/*
 * Posts either a top-level comment on a tip or a reply to another user's comment, depending on
 * whether the view supplies a target user id. Both paths handle results the same way: success
 * shows a message, closes the screen and posts CommentsChangeEvent(true), while failures are shown
 * and the screen stays open.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IEditReplyView;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.CommentBiz;
import com.cynorex.dailytip.model.bizs.ICommentBiz;
import com.cynorex.dailytip.model.events.CommentsChangeEvent;
import com.cynorex.dailytip.utils.StringUtils;
import com.ypy.eventbus.EventBus;

public class EditReplyPresenter {
	private final static String TAG = EditReplyPresenter.class.getSimpleName();
	private ICommentBiz commentBiz;
	private IEditReplyView replyView;

	public EditReplyPresenter(IEditReplyView replyView) {
		this.replyView = replyView;
		commentBiz = new CommentBiz();
	}

	public void postReply() {
		long tipId = replyView.getTipId();
		String replyUserId = replyView.getReplyUserId();
		String content = replyView.getReplyContent();
		// The content is checked before the target is chosen, so neither request is ever sent with
		// blank text.
		if(StringUtils.isBlank(content)){
			replyView.showWriteSomething();
			return;
		}
		// With no target user id, the text goes out as a plain comment on the tip; with one, it is
		// sent as a reply addressed to that user.
		if (StringUtils.isBlank(replyUserId)) {
			commentBiz.postUserComment(tipId, content, new OnPostActionListener() {

				@Override
				public void postActionSuccess() {
					replyView.showReplySuccess();
					replyView.finishActity();
					EventBus.getDefault().post(new CommentsChangeEvent(true));
				}

				@Override
				public void postActionFailed() {
					replyView.showReplyFailure();
				}

				@Override
				public void connectServerFailed() {
					replyView.connectServerFailed();
				}
			});
		} else {
			commentBiz.replyUserComment(tipId, replyUserId, content,
					new OnPostActionListener() {

						@Override
						public void postActionSuccess() {
							replyView.showReplySuccess();
							replyView.finishActity();
							EventBus.getDefault()
									.post(new CommentsChangeEvent(true));
						}

						@Override
						public void postActionFailed() {
							replyView.showReplyFailure();
						}

						@Override
						public void connectServerFailed() {
							replyView.connectServerFailed();
						}
					});
		}
	}
}
