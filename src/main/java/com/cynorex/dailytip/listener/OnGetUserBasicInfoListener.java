/*
 * Callbacks that deliver a UserInfoResponse for basic info, or report failure or connection
 * failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.responseentity.UserInfoResponse;

/**
 * 获取基本信息的监听器
 */
public interface OnGetUserBasicInfoListener {
    void getUserBasicInfoSuccess(UserInfoResponse userInfoResponse);
    void getUserBasicInfoFailure();
    void connectServerFailure();
}
