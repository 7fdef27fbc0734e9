/*
 * Declares subscription operations: recommended topics, where a flag picks cache or network
 * instead of a separate method pair, adding and cancelling a subscription by id and type, and
 * listing the user's subscriptions.
 */
package com.cynorex.dailytip.model.bizs;

import com.cynorex.dailytip.listener.OnLoadRecommendTopicsListener;
import com.cynorex.dailytip.listener.OnLoadSubscribesListener;
import com.cynorex.dailytip.listener.OnPostActionListener;

public interface ISubscribeBiz {
	public void getRecommendTopics(boolean isFromCache, OnLoadRecommendTopicsListener onLoadRecommendsListener);

	public void addSubscribe(long subscribeId, int subscribeType, OnPostActionListener onPostActionListener);

	public void getUserSubscribes(OnLoadSubscribesListener onLoadSubscribesListener);

	public void cancelSubscribe(long subscribeId, int subscribeType, OnPostActionListener onPostActionListener);

}
