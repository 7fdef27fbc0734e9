/*
 * Takes the text typed into an edit screen, writes it into one field of either a user-info
 * response or a Column chosen by a numeric page code, and sends the changed object to the server
 * through the user or column business object. Both update methods first reject blank input with a
 * prompt, so nothing is sent for an empty field. On success the view is told and closed with a
 * result code and the updated object; update failures and connection errors each go to their own
 * view method.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.IEidtSomethingView;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.ColumnBiz;
import com.cynorex.dailytip.model.bizimpl.UserBiz;
import com.cynorex.dailytip.model.bizs.IColumnBiz;
import com.cynorex.dailytip.model.bizs.IUserBiz;
import com.cynorex.dailytip.model.responseentity.UserInfoResponse;
import com.cynorex.dailytip.utils.StringUtils;

import de.greenrobot.daoexample.Column;

public class EditSomethingPresenter {
	private static final String TAG = EditSomethingPresenter.class
			.getSimpleName();
	private IEidtSomethingView eidtSomethingView;
	private IUserBiz userBiz;
	private IColumnBiz columnBiz;
	/**
	 * Result codes handed to finishActivity so the caller can tell a column edit (10) from a
	 * user-info edit (20).
	 */
	private static final int RESULT_MODIFY_COLUMN = 10;
	private static final int RESULT_MODIFY_USERINFO = 20;

	public EditSomethingPresenter(IEidtSomethingView eidtSomethingView) {
		this.eidtSomethingView = eidtSomethingView;
		this.userBiz = new UserBiz();
		this.columnBiz = new ColumnBiz();
	}

	/**
	 * The response object is changed in place before the request is made, so the caller's object
	 * already holds the new text even if the server update then fails.
	 */
	public void updateUserInfo(final UserInfoResponse userInfoResponse,
			final int fromPage) {
		String content = eidtSomethingView.getEditContent();
		if (StringUtils.isBlank(content)) {
			eidtSomethingView.showWriteSomething();
		} else {
			// 1: nickname, 2: company
			switch (fromPage) {
			case 1:
				userInfoResponse.userBaseInfo.nickname = content;
				break;
			case 2:
				userInfoResponse.userExternalInfo.company = content;
				break;
			// Any other page code changes no field, yet the unchanged object is still sent below.
			default:
				break;
			}

			userBiz.updateUserInfo(userInfoResponse, new OnPostActionListener() {

				@Override
				public void postActionSuccess() {
					eidtSomethingView.modifySuccess();
					eidtSomethingView.finishActivity(RESULT_MODIFY_USERINFO,
							userInfoResponse);
				}

				@Override
				public void postActionFailed() {
					eidtSomethingView.modifyFailure();
				}

				@Override
				public void connectServerFailed() {
					eidtSomethingView.connectServerFailed();
				}
			});

		}
	}

	/**
	 * Same flow as updateUserInfo, but for a Column; the column passed in is modified through its
	 * setters before the request, so it carries the new text whatever the server answers.
	 */
	public void updateColunInfo(final Column column, int fromPage) {
		String content = eidtSomethingView.getEditContent();
		if (StringUtils.isBlank(content)) {
			eidtSomethingView.showWriteSomething();
		} else {
			// 3: name, 4: signature, 5: description
			switch (fromPage) {
			case 3:
				column.setName(content);
				break;
			case 4:
				column.setSignature(content);
				break;
			case 5:
				column.setDescription(content);
				break;

			// As with user info, an unknown page code still sends the column without changes.
			default:
				break;
			}

			columnBiz.updateColumn(column, new OnPostActionListener() {

				@Override
				public void postActionSuccess() {
					eidtSomethingView.modifySuccess();
					eidtSomethingView.finishActivity(RESULT_MODIFY_COLUMN,
							column);
				}

				@Override
				public void postActionFailed() {
					eidtSomethingView.modifyFailure();
				}

				@Override
				public void connectServerFailed() {
					eidtSomethingView.connectServerFailed();
				}
			});

		}
	}
}
