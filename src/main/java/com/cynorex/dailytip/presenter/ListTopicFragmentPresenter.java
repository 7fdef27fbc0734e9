/*
 * Drives a two-level topic browser and topic subscriptions. getAllParentTopics fetches the root
 * topics, shows them and, when the list is not empty, loads the children of the first one;
 * getLeafTopicsByParentId shows the children of any parent. Each successful fetch is written to
 * TopicCache after the view is updated. Each failure or connection error instead shows the
 * matching list read from that cache. Subscribing and unsubscribing follow the column presenter's
 * steps with type value 1: a progress dialog, then on success cache updates, a
 * SubscribeChangeEvent and a view callback.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.db.utils.SubscribeCache;
import com.cynorex.dailytip.db.utils.TopicCache;
import com.cynorex.dailytip.iview.IListTopicFragmentView;
import com.cynorex.dailytip.listener.OnGetAllLeafTopicsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.SubscribeBiz;
import com.cynorex.dailytip.model.bizimpl.TopicBiz;
import com.cynorex.dailytip.model.bizs.ISubscribeBiz;
import com.cynorex.dailytip.model.bizs.ITopicBiz;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.events.SubscribeChangeEvent;
import com.cynorex.dailytip.wedget.progressdialog.SVProgressHUD;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Topic;

import java.util.List;

/**
 * 展示主题模块控制的Presenter
 */
public class ListTopicFragmentPresenter {

	private static final String TAG =  ListTopicFragmentPresenter.class.getSimpleName();

	private ITopicBiz topicBiz;
	private ISubscribeBiz subscribeBiz;
	
	private IListTopicFragmentView topicFragmentView;

	/**
	 * 构造函数，初始化变量
	 */
	public ListTopicFragmentPresenter(IListTopicFragmentView topicFragmentView) {
		super();
		topicBiz = new TopicBiz();
		subscribeBiz = new SubscribeBiz();
		this.topicFragmentView = topicFragmentView;
	}

	public void getAllParentTopics() {
		topicBiz.getAllParentTopics(new OnGetAllLeafTopicsListener() {
			
			@Override
			public void getLeafTopicsSuccess(List<Topic> topics) {
				topicFragmentView.setParentTopicList(topics);
				// The isEmpty check keeps get(0) from failing on an empty list; with no roots, no
				// child request is made.
				if (!topics.isEmpty()) {
					getLeafTopicsByParentId(topics.get(0).getId());
				}
				// Saved only after the view is updated and the child request is started, so the
				// cache holds the latest server copy of the roots.
				TopicCache.saveTopics(App_.getInstance(), topics);
			}
			
			@Override
			public void getLeafTopicsFailure() {
				// The last cached roots are shown, and no child request is made on this path, so
				// the child list is not refreshed.
				List<Topic> topics = TopicCache.getRootTopicList(App_.getInstance());
				topicFragmentView.setParentTopicList(topics);
			}
			
			@Override
			public void connectServerFailure() {
				List<Topic> topics = TopicCache.getRootTopicList(App_.getInstance());
				topicFragmentView.setParentTopicList(topics);
			}
		});
	}
	
	public void getLeafTopicsByParentId(final long parentId) {
		// parentId is final so that the failure callbacks can use it to read the same parent's
		// children from the cache.
		topicBiz.getLeafTopicsByParentTopicId(parentId,new OnGetAllLeafTopicsListener() {
			
			@Override
			public void getLeafTopicsSuccess(List<Topic> topics) {
				topicFragmentView.setChildTopicList(topics);
				// Caches the children, so a later failed request for this parent can fall back to
				// them.
				TopicCache.saveTopics(App_.getInstance(), topics);
			}
			
			@Override
			public void getLeafTopicsFailure() {
				List<Topic> topics = TopicCache.getChildrenTopics(App_.getInstance(), parentId);
				topicFragmentView.setChildTopicList(topics);
			}
			
			@Override
			public void connectServerFailure() {
				List<Topic> topics = TopicCache.getChildrenTopics(App_.getInstance(), parentId);
				topicFragmentView.setChildTopicList(topics);
			}
		});
	}
	

	/**
	 * 添加主题
	 * param topic
	 */
	public void addTopic(final Topic topic) {
		// Every outcome below dismisses the dialog.
		SVProgressHUD.show(topicFragmentView.getTheActivity());
		// Type value 1 is used here and again in the cached Subscribe built on success.
		subscribeBiz.addSubscribe(topic.getId(), 1,new OnPostActionListener() {
			
			@Override
			public void postActionSuccess() {
				SVProgressHUD.dismiss(topicFragmentView.getTheActivity());
				Subscribe channel = new Subscribe(topic.getId(), topic.getName(), Integer.valueOf(1));
				//保存订阅信息到缓存中
				SubscribeCache.addSubscribe(App_.getInstance(), channel);
				//保存主题订阅信息到缓存中
				TopicCache.subscribeTopic(App_.getInstance(), topic);
				//发送订阅变化事件，通知MainActivity处理
				EventBus.getDefault().post(new SubscribeChangeEvent(true));
				//显示添加成功
				topicFragmentView.showAddTopicSuccess();
			}
			
			@Override
			public void postActionFailed() {
				SVProgressHUD.dismiss(topicFragmentView.getTheActivity());
			}
			
			@Override
			public void connectServerFailed() {
				SVProgressHUD.dismiss(topicFragmentView.getTheActivity());
			}
		});
	}

	/**
	 * 取消订阅主题
	 * param topic
	 */
	public void cancellTopic(final Topic topic) {
		// Shown before the request; each of the three outcomes below dismisses it.
		SVProgressHUD.show(topicFragmentView.getTheActivity());
		subscribeBiz.cancelSubscribe(topic.getId(), 1,new OnPostActionListener() {
			
			@Override
			public void postActionSuccess() {
				SVProgressHUD.dismiss(topicFragmentView.getTheActivity());
				// Uses the same type value 1 as the cancel request; on success it is removed from
				// both caches before the change event is posted.
				Subscribe channel = new Subscribe(topic.getId(), topic.getName(), Integer.valueOf(1));
				//从缓存中删除订阅消息
				SubscribeCache.cancleSubscribe(App_.getInstance(), channel);
				//从缓存中删除主题订阅消息
				TopicCache.cancelTopic(App_.getInstance(), topic);
				//发送订阅变化事件，通知MainActivity处理
				EventBus.getDefault().post(new SubscribeChangeEvent(true));
				//显示取消成功
				topicFragmentView.showCancellTopicSuccess();
			}
			
			@Override
			public void postActionFailed() {
				SVProgressHUD.dismiss(topicFragmentView.getTheActivity());
			}
			
			@Override
			public void connectServerFailed() {
				SVProgressHUD.dismiss(topicFragmentView.getTheActivity());
			}
		});
	}

}
