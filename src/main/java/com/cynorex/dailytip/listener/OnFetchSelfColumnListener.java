/*
 * Callbacks for fetching the user's own Column, which is passed with type and actionType on
 * success.
 */
package com.cynorex.dailytip.listener;

import de.greenrobot.daoexample.Column;

/**
 * 获取用户自己专栏的监听器
 */
public interface OnFetchSelfColumnListener {
    void fetchSelfColumnSuccess(int type, int actionType, Column column);
    void fetchSelfColumnFailure();
    void connectServerFailure();
}
