package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.UserAction;

import java.util.List;

/**
 * 获取某个券商帐号的操作列表
 */
public interface OnGetUserActionsListener {
    /**
     * 获取成功
     * @param userActions
     *          操作实体列表
     */
    void getUserActionsSuccess(List<UserAction> userActions);

    /**
     * 获取失败
     */
    void getUserActionsFailure();

    /**
     * 连接服务器失败
     */
    void connectServerFailed();
}
