/*
 * Supplies the main screen with the user's current subscriptions.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.db.utils.SubscribeCache;
import com.cynorex.dailytip.iview.IMainView;
import com.cynorex.dailytip.model.bizimpl.SubscribeBiz;
import com.cynorex.dailytip.model.bizs.ISubscribeBiz;
import com.cynorex.dailytip.model.entity.Subscribe;

import java.util.List;

/**
 * 控制MainActivity的Presenter类
 */
public class MainPresenter {

	private static final String TAG = MainPresenter.class.getSimpleName();

	private IMainView mainView;
	private ISubscribeBiz subscribeBiz;

	/**
	 * 构造函数，初始化变量
	 */
	public MainPresenter(IMainView mainView) {
		super();
		this.mainView = mainView;
		subscribeBiz = new SubscribeBiz();
	}

	/**
	 * 得到用户已经订阅的消息
	 */
	public void getUserSubscribes() {
		// Read synchronously from the local cache, not the server, so the view receives the list
		// before this method returns.
		List<Subscribe> subscribes = SubscribeCache.getCurrentSubscribes(App_
				.getInstance());
		mainView.initData(subscribes);
	}

}
