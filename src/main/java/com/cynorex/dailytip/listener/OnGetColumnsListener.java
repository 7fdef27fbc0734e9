package com.cynorex.dailytip.listener;

import de.greenrobot.daoexample.Column;

import java.util.List;

/**
 * 获取专栏的监听器
 */
public interface OnGetColumnsListener {
    /**
     * 获取成功
     *
     * @param columns
     */
    void getColumnsSuccess(List<Column> columns, int total);

    /**
     * 获取失败
     */
    void getColumnsFailure();

    /**
     * 连接服务器失败
     */
    void connectServerFailed();
}
