/*
 * Decides where the home screen's subscriptions come from: if the local cache already has current
 * subscriptions the pager is built at once, otherwise they are fetched from the server, the cache
 * is replaced with the user's subscriptions and the pager is built after that.
 */
package com.cynorex.dailytip.presenter;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.db.utils.SubscribeCache;
import com.cynorex.dailytip.iview.IHomeView;
import com.cynorex.dailytip.listener.OnLoadSubscribesListener;
import com.cynorex.dailytip.model.bizimpl.SubscribeBiz;
import com.cynorex.dailytip.model.bizs.ISubscribeBiz;
import com.cynorex.dailytip.model.entity.Subscribe;

import java.util.List;

public class HomePresenter {
	private static final String TAG = HomePresenter.class.getSimpleName();
	private IHomeView mainView;
	private ISubscribeBiz subscribeBiz;

	public HomePresenter(IHomeView mainView) {
		this.mainView = mainView;
		this.subscribeBiz = new SubscribeBiz();
	}

	public void getUserSubscribes() {
		List<Subscribe> currList = SubscribeCache
				.getCurrentSubscribes(App_.getInstance());
		if (!currList.isEmpty()) {
			mainView.initPagerData();
		} else {
			subscribeBiz.getUserSubscribes(new OnLoadSubscribesListener() {

				@Override
				public void loadSubscribesSuccess(
						List<Subscribe> userSubscribes,
						List<Subscribe> hisSubscribes) {
					// Every cached subscription is deleted before saving, so the cache ends up
					// holding exactly the fetched user list; the history list is not stored.
					SubscribeCache.deleteAllSubscribes(App_.getInstance());
					SubscribeCache.saveCurrentSubscrives(App_.getInstance(),
							userSubscribes);
					mainView.initPagerData();
				}

				@Override
				public void loadSubscribesFailed() {
				}

				@Override
				public void connectServerFailed() {
				}
			});
		}

	}
}
