/*
 * Reads the feedback text and an optional contact from the view, rejects blank feedback, and
 * submits the rest through the user business object, reporting success, failure or a connection
 * error back to the view.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IFeedbackView;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.UserBiz;
import com.cynorex.dailytip.model.bizs.IUserBiz;
import com.cynorex.dailytip.utils.StringUtils;

public class FeedbackPresenter {

	private static final String TAG = FeedbackPresenter.class.getSimpleName();
	private IFeedbackView feedbackView;
	private IUserBiz userBiz;

	public FeedbackPresenter(IFeedbackView feedbackView) {
		this.feedbackView = feedbackView;
		userBiz = new UserBiz();
	}

	public void feedBack() {
		String feedbackText = feedbackView.getFeedbackContent();
		String contactMethod = feedbackView.getContactMethod();
		if (StringUtils.isBlank(feedbackText)) {
			feedbackView.showEditSomething();
			feedbackView.clearFeedbackContent();
		} else {
			// A non-blank contact is put in front with a separator: contact "abc" and text "hi"
			// are sent as "abc-----hi"; a blank contact sends the text alone.
			if (!StringUtils.isBlank(contactMethod)) {
				feedbackText = contactMethod + "-----" + feedbackText;
			}

			userBiz.submitFeedback(feedbackText, new OnPostActionListener() {

				@Override
				public void postActionSuccess() {
					// Both inputs are cleared only on success, so a failed send keeps what the
					// user typed.
					feedbackView.showFeedbackSuccess();
					feedbackView.clearFeedbackContent();
					feedbackView.clearContactMethod();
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
}
