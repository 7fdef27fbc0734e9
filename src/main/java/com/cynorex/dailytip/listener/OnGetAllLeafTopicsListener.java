/*
 * Callbacks that deliver the leaf Topic list on success, or report failure or connection failure.
 */
package com.cynorex.dailytip.listener;

import de.greenrobot.daoexample.Topic;

import java.util.List;

/**
 * 获取所有叶子节点小方格的监听器
 */
public interface OnGetAllLeafTopicsListener {
    void getLeafTopicsSuccess(List<Topic> topics);
    void getLeafTopicsFailure();
    void connectServerFailure();
}
