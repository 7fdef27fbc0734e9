/*
 * Fetches every leaf topic through ITopicBiz for a topic list screen and hands the result to an
 * ITopicFragmentView, together with the PullToRefreshLayout that started the load. Failures are
 * split into a rejected fetch and a failed server connection.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.iview.ITopicFragmentView;
import com.cynorex.dailytip.listener.OnGetAllLeafTopicsListener;
import com.cynorex.dailytip.model.bizimpl.TopicBiz;
import com.cynorex.dailytip.model.bizs.ITopicBiz;
import com.cynorex.dailytip.wedget.pullableview.PullToRefreshLayout;

import de.greenrobot.daoexample.Topic;

import java.util.List;

public class TopicFragmentPresenter  {
    private static final String TAG = TopicFragmentPresenter.class.getSimpleName();
    private ITopicFragmentView topicFragmentView ;
    private ITopicBiz topicBiz;

    public TopicFragmentPresenter(ITopicFragmentView topicFragmentView) {
        this.topicFragmentView = topicFragmentView;
        topicBiz = new TopicBiz();
    }

    public void getAllLeafTopics(final PullToRefreshLayout pullToRefreshLayout){
        // The refreshing flag is turned on before the request starts, and this presenter does not
        // reset it in any callback.
        topicFragmentView.setIsRefreshing(true);
        topicBiz.getAllLeafTopics(new OnGetAllLeafTopicsListener() {
            @Override
            public void getLeafTopicsSuccess(List<Topic> topics) {
                // The layout is passed through untouched so the view can act on the same
                // pull-to-refresh control that triggered the load.
                topicFragmentView.setTopicList(topics,pullToRefreshLayout);
            }
            @Override
            public void getLeafTopicsFailure() {
                topicFragmentView.showGetNetDataFailed();
            }
            @Override
            public void connectServerFailure() {
                topicFragmentView.showConntectServerFailed();
            }
        });
    }
}
