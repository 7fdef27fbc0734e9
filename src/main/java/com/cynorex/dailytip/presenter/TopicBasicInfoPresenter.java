/*
 * Drives a topic or column info screen: it fetches a column by id and subscribes to or
 * unsubscribes from a Topic or Column through ISubscribeBiz. Each subscription change shows an
 * SVProgressHUD on the view's activity and dismisses it in every callback branch. On success it
 * updates the button, writes the change into SubscribeCache and into TopicCache or ColumnCache,
 * and posts SubscribeChangeEvent(true) on the default EventBus. The subscription kind is an
 * integer, 1 for topics and 2 for columns, used both in the server call and in the cached
 * Subscribe so the two stay matched.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.db.utils.ColumnCache;
import com.cynorex.dailytip.db.utils.SubscribeCache;
import com.cynorex.dailytip.db.utils.TopicCache;
import com.cynorex.dailytip.iview.ITopicBasicInfoView;
import com.cynorex.dailytip.listener.OnFetchSelfColumnListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.ColumnBiz;
import com.cynorex.dailytip.model.bizimpl.SubscribeBiz;
import com.cynorex.dailytip.model.bizs.IColumnBiz;
import com.cynorex.dailytip.model.bizs.ISubscribeBiz;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.events.SubscribeChangeEvent;
import com.cynorex.dailytip.wedget.progressdialog.SVProgressHUD;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Column;
import de.greenrobot.daoexample.Topic;

public class TopicBasicInfoPresenter {
    private static final String TAG = TopicBasicInfoPresenter.class.getSimpleName();
    /**
     * Both biz objects are created when the fields are initialised, before the constructor stores
     * the view.
     */
    private ISubscribeBiz subscribeBiz = new SubscribeBiz();
    private ITopicBasicInfoView topicBasicInfoView ;
    private IColumnBiz columnBiz = new ColumnBiz();

    public TopicBasicInfoPresenter(ITopicBasicInfoView topicBasicInfoView) {
        this.topicBasicInfoView = topicBasicInfoView;
    }

    /**
     * Only the Column from the success callback reaches the view; the tips count and visit count
     * it also receives are dropped.
     */
    public void showColumnById(long columnId){
        columnBiz.showColumnById(columnId,new OnFetchSelfColumnListener() {
            @Override
            public void fetchSelfColumnSuccess(int tipsCount, int visitCount, Column column) {
                topicBasicInfoView.setColumn(column);
            }

            @Override
            public void fetchSelfColumnFailure() {
                topicBasicInfoView.showGetColumnFailed();
            }

            @Override
            public void connectServerFailure() {
                topicBasicInfoView.showConnectServerFailed();
            }
        });
    }

    public void addTopic(final Topic topic){
        // The HUD is shown before the request, and each of the three callbacks dismisses it first.
        // Any new callback branch must also dismiss it, or the spinner stays on screen.
        SVProgressHUD.show(topicBasicInfoView.getActivity());
        subscribeBiz.addSubscribe(topic.getId(), 1, new OnPostActionListener() {
            @Override
            public void postActionSuccess() {
                // Local caches are updated only after the server accepts the change. On a rejected
                // post or a connection failure, nothing local changes.
                SVProgressHUD.dismiss(topicBasicInfoView.getActivity());
                topicBasicInfoView.showAddSubscribeSuccess();
                topicBasicInfoView.changeButtonToGrey();
                // Kind 1 matches the value sent to addSubscribe above. cancellTopic builds the
                // same Subscribe (id, name, 1) to remove it again.
                Subscribe subscribe = new Subscribe(topic.getId(),topic.getName(),1);
                SubscribeCache.addSubscribe(App_.getInstance(),subscribe);
                TopicCache.subscribeTopic(App_.getInstance(),topic); //更新本地数据库
                // Posted last, after both caches are written, so any subscriber that reads the
                // caches on this event finds them already updated.
                EventBus.getDefault().post(new SubscribeChangeEvent(true));
            }
            @Override
            public void postActionFailed() {
                SVProgressHUD.dismiss(topicBasicInfoView.getActivity());
                topicBasicInfoView.showAddSubscribeFailure();
            }
            @Override
            public void connectServerFailed() {
                SVProgressHUD.dismiss(topicBasicInfoView.getActivity());
                topicBasicInfoView.showConnectServerFailed();
            }
        });
    }

    public void cancellTopic(final Topic topic){
        SVProgressHUD.show(topicBasicInfoView.getActivity());
        subscribeBiz.cancelSubscribe(topic.getId(), 1, new OnPostActionListener() {
            @Override
            public void postActionSuccess() {
                SVProgressHUD.dismiss(topicBasicInfoView.getActivity());
                // Reverses addTopic: the button goes back to green, the matching Subscribe is
                // removed from SubscribeCache, and TopicCache marks the topic as cancelled.
                topicBasicInfoView.showCancellSubscribeSuccess();
                topicBasicInfoView.changeButtonToGreen();
                Subscribe subscribe = new Subscribe(topic.getId(),topic.getName(),1);
                SubscribeCache.cancleSubscribe(App_.getInstance(),subscribe);
                TopicCache.cancelTopic(App_.getInstance(),topic); //更新本地数据库
                EventBus.getDefault().post(new SubscribeChangeEvent(true));
            }

            // As with adding, a failed cancel leaves the button and both caches unchanged; only
            // the HUD is closed and a message shown.
            @Override
            public void postActionFailed() {
                SVProgressHUD.dismiss(topicBasicInfoView.getActivity());
                topicBasicInfoView.showCancellSubscribeFailure();
            }

            @Override
            public void connectServerFailed() {
                SVProgressHUD.dismiss(topicBasicInfoView.getActivity());
                topicBasicInfoView.showConnectServerFailed();
            }
        });
    }

    public void addColumn(final Column column){
        SVProgressHUD.show(topicBasicInfoView.getActivity());
        // Kind 2 marks a column subscription and is repeated in the Subscribe built on success.
        subscribeBiz.addSubscribe(column.getId(), 2, new OnPostActionListener() {
            @Override
            public void postActionSuccess() {
                SVProgressHUD.dismiss(topicBasicInfoView.getActivity());
                topicBasicInfoView.showAddSubscribeSuccess();
                topicBasicInfoView.changeButtonToGrey();
                Subscribe subscribe = new Subscribe(column.getId(),column.getName(),2);
                SubscribeCache.addSubscribe(App_.getApp(), subscribe);
                // The column paths update ColumnCache instead of TopicCache and use App_.getApp()
                // as the context; otherwise the flow mirrors addTopic.
                ColumnCache.subscribeColumn(App_.getApp(), column);
                EventBus.getDefault().post(new SubscribeChangeEvent(true));
            }

            @Override
            public void postActionFailed() {
                SVProgressHUD.dismiss(topicBasicInfoView.getActivity());
                topicBasicInfoView.showAddSubscribeFailure();
            }

            @Override
            public void connectServerFailed() {
                SVProgressHUD.dismiss(topicBasicInfoView.getActivity());
                topicBasicInfoView.showConnectServerFailed();
            }
        });
    }

    public void cancellColumn(final Column column){
        SVProgressHUD.show(topicBasicInfoView.getActivity());
        subscribeBiz.cancelSubscribe(column.getId(), 2, new OnPostActionListener() {
            @Override
            public void postActionSuccess() {
                SVProgressHUD.dismiss(topicBasicInfoView.getActivity());
                topicBasicInfoView.showCancellSubscribeSuccess();
                topicBasicInfoView.changeButtonToGreen();
                // Must carry the same id and kind 2 used by addColumn so that SubscribeCache
                // removes the matching entry.
                Subscribe subscribe = new Subscribe(column.getId(),column.getName(),2);
                SubscribeCache.cancleSubscribe(App_.getApp(),subscribe);
                ColumnCache.cancelColumn(App_.getApp(),column);
                // Topic and column changes post the same event type, so listeners cannot tell from
                // it which kind changed.
                EventBus.getDefault().post(new SubscribeChangeEvent(true));
            }

            @Override
            public void postActionFailed() {
                SVProgressHUD.dismiss(topicBasicInfoView.getActivity());
                topicBasicInfoView.showCancellSubscribeFailure();
            }

            @Override
            public void connectServerFailed() {
                SVProgressHUD.dismiss(topicBasicInfoView.getActivity());
                topicBasicInfoView.showConnectServerFailed();
            }
        });
    }
}
