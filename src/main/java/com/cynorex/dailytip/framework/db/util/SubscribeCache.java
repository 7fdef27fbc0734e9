/*
 * Presents the Channel table as two lists of subscriptions: current ones stored with subStatus 2
 * and history ones with 1. Save helpers stamp the status on each Subscribe before passing them to
 * ChannelDBOpt, and reads and deletes filter by the same two values.
 */
package com.cynorex.dailytip.framework.db.util;

import android.content.Context;

import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.framework.db.ChannelDBOpt;

import de.greenrobot.daoexample.Channel;

import java.util.List;

public class SubscribeCache {

	public static List<Subscribe> getCurrentSubscribes(Context context) {
		return ChannelDBOpt.getInstance(context).getSubscribeListBySubStatus(2);
	}

	public static long getCurrentSubscribeCount(Context context) {
		// Builds the full list of current subscriptions only to count it.
		return ChannelDBOpt.getInstance(context).getSubscribeListBySubStatus(2).size();
	}

	public static List<Subscribe> getHistorySubscribes(Context context) {
		return ChannelDBOpt.getInstance(context).getSubscribeListBySubStatus(1);
	}

	public static void deleteCurrentSubscribes(Context context) {
		ChannelDBOpt.getInstance(context).deleteBySubstatus(2);
	}

	public static void deleteHistorySubscribes(Context context) {
		ChannelDBOpt.getInstance(context).deleteBySubstatus(1);
	}

	public static void deleteAllSubscribes(Context context) {
		ChannelDBOpt.getInstance(context).deleteAll();
	}

	public static void saveCurrentSubscrives(Context context, List<Subscribe> cSubscribeList) {
		// Stamping also changes the caller's objects, and entries whose id and type already exist
		// keep their stored status because saveSubscribeList skips them.
		for (Subscribe subscribe : cSubscribeList) {
			subscribe.setSubStatus(2);
		}

		ChannelDBOpt.getInstance(context).saveSubscribeList(cSubscribeList);
	}

	public static void saveHistorySubscribes(Context context, List<Subscribe> hSubscribeList) {
		for (Subscribe subscribe : hSubscribeList) {
			subscribe.setSubStatus(1);
		}

		ChannelDBOpt.getInstance(context).saveSubscribeList(hSubscribeList);
	}

	public static void cancleSubscribe(Context context, Subscribe subscribe) {
		// updateSubscribe does nothing when the pair is not stored, so cancelling an unknown
		// subscription adds no row.
		subscribe.setSubStatus(1);
		ChannelDBOpt.getInstance(context).updateSubscribe(subscribe);
	}

	public static void addSubscribe(Context context, Subscribe subscribe) {

		// The status is set first so that both the insert path and the update path store 2.
		subscribe.setSubStatus(2);
		Channel channel = ChannelDBOpt.getInstance(context).getSubscribeByIdAndType(subscribe.id, subscribe.type);
		if (channel == null) {
			// 本地数据库不存在的Channel，则添加
			ChannelDBOpt.getInstance(context).saveSubscribe(subscribe);
		} else {
			// 本地数据库中存在（要么在已订阅中，要么在备选项中），则更新
			ChannelDBOpt.getInstance(context).updateSubscribe(subscribe);
		}
	}

}
