/*
 * Declares user profile operations: full or basic info by user id, uploading a profile image file,
 * listing relationships, submitting feedback, updating info from a UserInfoResponse and recording
 * a share of a tip by type.
 */
package com.cynorex.dailytip.model.bizs;

import com.cynorex.dailytip.listener.OnGetUserBasicInfoListener;
import com.cynorex.dailytip.listener.OnGetUserFullInfoListener;
import com.cynorex.dailytip.listener.OnGetUserRelationShipsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.listener.OnUploadUserProfileListener;
import com.cynorex.dailytip.model.responseentity.UserInfoResponse;

import java.io.File;

public interface IUserBiz {
	public void getUserFullInfo(String userId, OnGetUserFullInfoListener onGetUserFullInfoListener);

	public void uploadUserProfile(File imageFile, OnUploadUserProfileListener onUploadUserProfileListener);

	public void getUserRelationShips(OnGetUserRelationShipsListener onGetUserRelationShipsListener);

	public void submitFeedback(String feedbackText, OnPostActionListener onPostActionListener);

	public void getUserBasicInfo(String userId, OnGetUserBasicInfoListener onGetUserBasicInfoListener);

	public void updateUserInfo(UserInfoResponse userInfo, OnPostActionListener onPostActionListener);
	
	/**
	 * The tip id and share type are passed as strings here, while other tip operations use a long
	 * id.
	 */
	public void addShare(String tipId, String shareType, OnPostActionListener onPostActionListener);
}
