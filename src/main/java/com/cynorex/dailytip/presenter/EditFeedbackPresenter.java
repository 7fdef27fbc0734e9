/*
 * Sends the user's feedback text through UserBiz and reports success, failure or a connection
 * error to the view. Blank text is refused locally.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IEditFeedbackView;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.UserBiz;
import com.cynorex.dailytip.model.bizs.IUserBiz;
import com.cynorex.dailytip.utils.StringUtils;

public class EditFeedbackPresenter {
	private final static String TAG = EditFeedbackPresenter.class.getSimpleName();
	private IEditFeedbackView feedbackView;
	private IUserBiz userBiz;
	public EditFeedbackPresenter(IEditFeedbackView feedbackView) {
		this.feedbackView = feedbackView;
		userBiz = new UserBiz();
	}
	public void submitFeedback() {
		// On blank input the view shows a prompt and clears the field. Otherwise the content is
		// read a second time for the request, so whatever the view returns at that moment is what
		// gets sent.
		if (StringUtils.isBlank(feedbackView.getFeedbackContent())) {
			feedbackView.showEditSomething();
			feedbackView.clearFeedbackContent();
			return;
		}
		userBiz.submitFeedback(feedbackView.getFeedbackContent(),new OnPostActionListener() {
			@Override
			public void postActionSuccess() {
				feedbackView.showFeedbackSuccess();
			}

			@Override
			public void postActionFailed() {
				feedbackView.showFeedbackFailure();
			}

			@Override
			public void connectServerFailed() {
				feedbackView.showConnectServerFailed();
			}
		});
	}
}
