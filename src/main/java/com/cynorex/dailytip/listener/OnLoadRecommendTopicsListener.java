/*
 * Callbacks for loading recommended Topic data: the list on success, or failure or connection
 * failure.
 */
package com.cynorex.dailytip.listener;

import de.greenrobot.daoexample.Topic;

import java.util.List;

/**
     * 加载推荐大方格数据的监听器
     */
    public interface OnLoadRecommendTopicsListener {
        public void loadTopicsSuccess(List<Topic> topics);

        public void loadTopicsFailed();

        public void connectServerFailed();
    }
