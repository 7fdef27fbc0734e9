/*
 * Callbacks that deliver a UserInfoResponse for full user info, or report failure or connection
 * failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.responseentity.UserInfoResponse;

/**
 * 获取用户完整信息的监听器
 */
public interface OnGetUserFullInfoListener {
    void getUserFullInfoSuccess(UserInfoResponse userInfoResponse);
    void getUserFullInfoFailure();
    void onConnectServerFailure();
}
