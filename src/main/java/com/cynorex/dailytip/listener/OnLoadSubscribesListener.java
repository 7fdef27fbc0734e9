/*
 * Callbacks that deliver two Subscribe lists, userSubscribeList and recommendSubscribeList, on
 * success, or report failure or connection failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.Subscribe;

import java.util.List;

/**
 * 加载大方格菜单数据的监听器
 */
public interface OnLoadSubscribesListener {
    public void loadSubscribesSuccess(List<Subscribe> userSubscribeList, List<Subscribe> recommendSubscribeList);

    public void loadSubscribesFailed();

    public void connectServerFailed();
}
