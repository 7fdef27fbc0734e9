/*
 * Loads the user's subscriptions and the recommended topics for the view, and subscribes or
 * unsubscribes single topics. Each change the server confirms is mirrored into the local
 * SubscribeCache and TopicCache. getUserSubscribes replaces the whole local subscription list and
 * only then chains into getRecommendTopics, so the view receives the user's subscriptions before
 * the recommendations are requested. Every local change is followed by a SubscribeChangeEvent on
 * the default EventBus. Failures of subscribe and unsubscribe are only logged.
 */
package com.cynorex.dailytip.presenter;

import android.util.Log;

import com.cynorex.dailytip.App;
import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.db.utils.SubscribeCache;
import com.cynorex.dailytip.db.utils.TopicCache;
import com.cynorex.dailytip.iview.IRecomendTopicsView;
import com.cynorex.dailytip.listener.OnLoadRecommendTopicsListener;
import com.cynorex.dailytip.listener.OnLoadSubscribesListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.SubscribeBiz;
import com.cynorex.dailytip.model.bizs.ISubscribeBiz;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.events.SubscribeChangeEvent;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Topic;

import java.util.List;

public class RecommendTopicsPresenter {
    private static final String TAG = RecommendTopicsPresenter.class
            .getSimpleName();

    private IRecomendTopicsView recomendTopicsView;
    private ISubscribeBiz subscribeBiz;

    public RecommendTopicsPresenter(IRecomendTopicsView recomendTopicsView) {
        this.recomendTopicsView = recomendTopicsView;
        subscribeBiz = new SubscribeBiz();
    }

    public void getUserSubscribes() {
        subscribeBiz.getUserSubscribes(new OnLoadSubscribesListener() {

            // Only the first list is cached and passed to the view; hissubscribesData is not read.
            @Override
            public void loadSubscribesSuccess(
                    List<Subscribe> usersubscribesData,
                    List<Subscribe> hissubscribesData) {
                // 清理上次本地个人数据
                SubscribeCache.deleteAllSubscribes(App_.getInstance());
                // 将此次个人数据保存到本地
                SubscribeCache.saveCurrentSubscrives(App_.getInstance(),
                        usersubscribesData);

                // 发出订阅信息已改变的事件
                EventBus.getDefault().post(new SubscribeChangeEvent(true));

                // Recommendations are requested only from this success path.
                recomendTopicsView.setUserSubscribes(usersubscribesData);
                // 加载推荐订阅
                getRecommendTopics();

            }

            // A failed load shows nothing and also skips loading the recommended topics.
            @Override
            public void loadSubscribesFailed() {

            }

            @Override
            public void connectServerFailed() {

            }
        });
    }

    public void getRecommendTopics() {
        // Also callable on its own; the current account's isLogin flag is sent with the request,
        // and each outcome maps to exactly one view method.
        subscribeBiz.getRecommendTopics(App.getApp().getAccount().isLogin,
                new OnLoadRecommendTopicsListener() {

                    @Override
                    public void loadTopicsSuccess(List<Topic> recommendTopics) {
                        recomendTopicsView.setData(recommendTopics);

                    }

                    @Override
                    public void loadTopicsFailed() {
                        recomendTopicsView.showGetRecommendTopicsFailed();

                    }

                    @Override
                    public void connectServerFailed() {
                        recomendTopicsView.showConnectServerFailed();

                    }

                });

    }

    public void addSubscribe(final Topic topic) {
        // The same 1 is stored in the local Subscribe built on success, so the cached entry
        // matches what was sent to the server.
        subscribeBiz.addSubscribe(topic.getId(), 1, new OnPostActionListener() {

            @Override
            public void postActionSuccess() {
                Log.e(TAG, "订阅-" + topic.getName() + "-成功！");
                // The caches change only after the server confirms, so a failed or unreachable
                // request leaves local state as it was.
                Subscribe subscribe = new Subscribe(topic.getId(),
                        topic.getName(), 1);
                // 向本地写入订阅的主题
                SubscribeCache.addSubscribe(App_.getInstance(), subscribe);
                // 向本地写入订阅主题内容
                TopicCache.subscribeTopic(App_.getInstance(), topic);

                // 发出订阅信息已改变的事件
                EventBus.getDefault().post(new SubscribeChangeEvent(true));

            }

            @Override
            public void postActionFailed() {
                Log.e(TAG, "订阅-" + topic.getName() + "-失败！");

            }

            @Override
            public void connectServerFailed() {
                Log.i(TAG, "网络连接失败！");

            }
        });
    }

    public void cancelSubscribe(final Topic topic) {
        // Mirrors addSubscribe: on success, a Subscribe built with the same id, name and 1 is
        // removed from SubscribeCache, and the topic is removed from TopicCache.
        subscribeBiz.cancelSubscribe(topic.getId(), 1,
                new OnPostActionListener() {

                    @Override
                    public void postActionSuccess() {
                        Log.e(TAG, "取消订阅-" + topic.getName() + "-成功！");
                        Subscribe subscribe = new Subscribe(topic.getId(), topic
                                .getName(), 1);
                        // 从本地删除取消订阅的主题
                        SubscribeCache.cancleSubscribe(App_.getInstance(),
                                subscribe);
                        // 从本地删除订阅这个主题的内容
                        TopicCache.cancelTopic(App_.getInstance(), topic);

                        // 发出订阅信息已改变的事件
                        EventBus.getDefault().post(new SubscribeChangeEvent(true));
                    }

                    @Override
                    public void postActionFailed() {
                        Log.i(TAG, "取消订阅-" + topic.getName() + "-失败！");
                    }

                    @Override
                    public void connectServerFailed() {
                        Log.i(TAG, "网络连接失败！");
                    }

                });

    }

}
