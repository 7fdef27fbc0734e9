/*
 * Lets the user share the current tip into topics and withdraw those shares. Topics load in two
 * steps: getAllParentTopics fills the parent list and then loads the leaves of the first parent
 * automatically, while later parent choices call getLeafTopicsByParentId directly. Share and
 * revoke calls read the tip id from the view at call time and send all the chosen topics through
 * ITopicBiz in one request. Share results go back to the view, but revoke results are only logged
 * unless the server cannot be reached.
 */
package com.cynorex.dailytip.presenter;

import android.util.Log;

import com.cynorex.dailytip.iview.IShareTip2TopicView;
import com.cynorex.dailytip.listener.OnGetAllLeafTopicsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.TopicBiz;
import com.cynorex.dailytip.model.bizs.ITopicBiz;
import com.cynorex.dailytip.model.entity.SharedTopic;

import de.greenrobot.daoexample.Topic;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享小知识至专题
 */
public class ShareTip2TopicPresenter {
    private static final String TAG = ShareTip2TopicPresenter.class.getSimpleName();

    private IShareTip2TopicView shareTip2TopicView;

    private ITopicBiz topicBiz;

//---------------------------------------PUBLIC API-----------------------------------------

    public ShareTip2TopicPresenter(IShareTip2TopicView shareTip2TopicView){
        this.shareTip2TopicView = shareTip2TopicView;

        // Each presenter creates its own TopicBiz in the constructor.
        this.topicBiz = new TopicBiz();
    }

    // 获取所有的父专题
    public void getAllParentTopics(){
        // The listener type named for leaf topics is reused here for parent topics. On success it
        // receives the parent list.
        topicBiz.getAllParentTopics(new OnGetAllLeafTopicsListener() {
            @Override
            public void getLeafTopicsSuccess(List<Topic> topicList) {
                shareTip2TopicView.setParentTopicList(topicList);
                // This guard keeps get(0) from throwing on an empty list. With no parents, no leaf
                // request is made, so the view keeps whatever leaf list it already had.
                if (!topicList.isEmpty()) {
                    // Preselects the first parent: for parents [A, B], A's leaves are loaded.
                    getLeafTopicsByParentId(topicList.get(0).getId());
                }
            }

            @Override
            public void getLeafTopicsFailure() {

            }

            @Override
            public void connectServerFailure() {

            }
        });
    }

    // 根据父专题ID，获取叶子专题
    public void getLeafTopicsByParentId(long parentTopicId){
        // Only success updates the view; a failure or network error leaves the current leaf list
        // unchanged.
        topicBiz.getLeafTopicsByParentTopicId(parentTopicId, new OnGetAllLeafTopicsListener() {
            @Override
            public void getLeafTopicsSuccess(List<Topic> topicList) {
                shareTip2TopicView.setLeafTopicList(topicList);
            }

            @Override
            public void getLeafTopicsFailure() {

            }

            @Override
            public void connectServerFailure() {

            }
        });
    }

    // 将小知识分享至某个专题
    public void shareTip2Topic(Topic topic){
        // The single topic's id is wrapped in a one-element list, so the same shareTipToTopics
        // call serves both one topic and many.
        List<Long> topicIds = new ArrayList<>();
        topicIds.add(topic.getId());
        // The tip id is read from the view when the request is sent, so the view must already know
        // which tip is being shared.
        topicBiz.shareTipToTopics(shareTip2TopicView.getTipId(), topicIds, new OnPostActionListener() {
            @Override
            public void postActionSuccess() {
                shareTip2TopicView.showSharedSuccess();
            }

            @Override
            public void postActionFailed() {
                shareTip2TopicView.showSharedFailure();
            }

            @Override
            public void connectServerFailed() {
                shareTip2TopicView.showConnectServerFailed();
            }
        });
    }

    // 将小知识分享至某些专题
    public void shareTip2TopicList(List<Topic> topicList){
        List<Long> topicIds = new ArrayList<>();
        // Ids keep the input order. An empty input produces an empty id list, which is still sent.
        for (Topic topic : topicList){
            topicIds.add(topic.getId());
        }
        topicBiz.shareTipToTopics(shareTip2TopicView.getTipId(), topicIds, new OnPostActionListener() {
            @Override
            public void postActionSuccess() {
                shareTip2TopicView.showSharedSuccess();
            }

            @Override
            public void postActionFailed() {
                shareTip2TopicView.showSharedFailure();
            }

            @Override
            public void connectServerFailed() {
                shareTip2TopicView.showConnectServerFailed();
            }
        });
    }

    // 撤销对某个专题的分享
    public void revokeSharedTopic(SharedTopic topic){
        // Uses the same one-element wrapping as shareTip2Topic, but passes the SharedTopic objects
        // whole instead of their ids.
        List<SharedTopic> topicList = new ArrayList<>();
        topicList.add(topic);
        topicBiz.revokeShareTip2Topics(shareTip2TopicView.getTipId(), topicList, new OnPostActionListener() {
            @Override
            public void postActionSuccess() {
                // The listener reads the parameter topic, so it must stay effectively final for
                // the anonymous class to capture it.
                Log.i(TAG, "撤销对专题" + topic.topicName + "的分享成功");
            }

            @Override
            public void postActionFailed() {
                Log.i(TAG, "撤销对专题"+topic.topicName+"的分享失败");
            }

            @Override
            public void connectServerFailed() {
                // Only a network failure reaches the view; revoke success and failure are logged
                // and nothing more.
                shareTip2TopicView.showConnectServerFailed();
            }
        });
    }

    // 撤销对多个专题的分享
    public void revokeSharedTopics(List<SharedTopic> topicList){
        topicBiz.revokeShareTip2Topics(shareTip2TopicView.getTipId(), topicList, new OnPostActionListener() {
            @Override
            public void postActionSuccess() {
                // The message uses the list's toString, so its text depends on how SharedTopic
                // renders itself.
                Log.i(TAG, "撤销对专题"+topicList.toString()+"的分享成功");
            }

            @Override
            public void postActionFailed() {
                Log.i(TAG, "撤销对专题"+topicList.toString()+"的分享失败");
            }

            @Override
            public void connectServerFailed() {
                shareTip2TopicView.showConnectServerFailed();
            }
        });
    }

}
