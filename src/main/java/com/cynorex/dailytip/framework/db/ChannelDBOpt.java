/*
 * Maps Subscribe objects to and from Channel rows in the greenDAO database, using the pair of
 * collection id and type as the lookup key for each row. One lazily created instance takes its
 * DaoSession from SoftApplication on the first getInstance call and keeps the ChannelDao for every
 * later call. Single saves and list saves look up the id and type first and skip pairs already
 * stored, while update and delete act only on a row that is found. Reads copy id, name, type and
 * subStatus back into new Subscribe objects.
 */
package com.cynorex.dailytip.framework.db;

import android.content.Context;
import android.util.Log;

import com.cynorex.dailytip.application.SoftApplication;
import com.cynorex.dailytip.model.entity.Subscribe;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.Channel;
import de.greenrobot.daoexample.ChannelDao;
import de.greenrobot.daoexample.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class ChannelDBOpt {

	private static final String TAG = ChannelDBOpt.class.getSimpleName();

	private static ChannelDBOpt instance;

	private static Context appContext;

	private ChannelDao channelDao;

	private DaoSession mDaoSession;

	private ChannelDBOpt() {
	}

	/**
	 * Not synchronized; only the first call's context is used to fetch the session, and contexts
	 * passed on later calls are ignored.
	 */
	public static ChannelDBOpt getInstance(Context context) {
		if (instance == null) {
			instance = new ChannelDBOpt();

			if (appContext == null) {
				appContext = context.getApplicationContext();
			}

			instance.mDaoSession = SoftApplication.getDaoSession(context);
			instance.channelDao = instance.mDaoSession.getChannelDao();
		}

		return instance;

	}

	public void saveSubscribe(Subscribe subscribe) {

		// The lookup makes the id and type pair act as a unique key, so saving the same pair twice
		// only logs and leaves the stored name and status as they were.
		Channel oldChannel = this.getSubscribeByIdAndType(subscribe.getId(), subscribe.getType());
		if (oldChannel != null) {
			Log.e(TAG, "订阅在数据库中已存在。。。");
		} else {
			Channel channel = new Channel();
			channel.setCollectionId(subscribe.id);
			channel.setType(subscribe.type);
			channel.setName(subscribe.name);
			channel.setSubStatus(subscribe.subStatus);

			// isSuc holds the row id that greenDAO's insert returns, not a true or false flag.
			long isSuc = channelDao.insert(channel);
			Log.e(TAG, "插入了一条数据：" + subscribe.getName() + "/t" + "是否成功？ " + isSuc);
		}

	}

	public void deleteSubscribe(Subscribe suScribe) {
		Channel channel = this.getSubscribeByIdAndType(suScribe.getId(), suScribe.getType());
		if (channel != null) {
			channelDao.delete(channel);
		}
	}

	public void updateSubscribe(Subscribe subscribe) {
		// Only name and subStatus are copied, since id and type are the key the row was found by.
		Channel channel = this.getSubscribeByIdAndType(subscribe.getId(), subscribe.getType());
		if (channel != null) {
			channel.setName(subscribe.name);
			channel.setSubStatus(subscribe.subStatus);
			channelDao.update(channel);
		}
	}

	public Channel getSubscribeByIdAndType(long collectionId, int type) {
		Channel channel;
		QueryBuilder<Channel> queryBuilder = channelDao.queryBuilder();
		queryBuilder.where(queryBuilder.and(ChannelDao.Properties.CollectionId.eq(collectionId), ChannelDao.Properties.Type.eq(type)));
		// unique() gives null when no row matches and throws if several match, which the save
		// paths avoid by checking for the pair before inserting.
		channel = queryBuilder.unique();
		if (channel == null) {
			channel = null;
		}

		return channel;
	}

	public List<Subscribe> getSubscribeListBySubStatus(int subsTatus) {
		QueryBuilder<Channel> queryBuilder = channelDao.queryBuilder();
		queryBuilder.where(ChannelDao.Properties.SubStatus.eq(subsTatus));
		List<Channel> channelList = queryBuilder.list();
		Log.e(TAG, "获取到的Channel集合长度为：" + channelList.size());

		// Both branches return this list, so a status with no rows yields an empty list, never
		// null.
		List<Subscribe> subsribeList = new ArrayList<Subscribe>();
		if (channelList != null && !channelList.isEmpty()) {
			Subscribe subscribe;
			for (Channel channel : channelList) {
				subscribe = new Subscribe();
				subscribe.id = channel.getCollectionId();
				subscribe.name = channel.getName();
				subscribe.type = channel.getType();
				subscribe.subStatus = channel.getSubStatus();
				subsribeList.add(subscribe);
			}
			return subsribeList;
		} else {
			return subsribeList;
		}
	}

	/**
	 * Inserts in one transaction every entry whose id and type are not yet stored, like
	 * saveSubscribe; entries already in the table are skipped.
	 */
	public void saveSubscribeList(List<Subscribe> subscribeList) {
		List<Channel> channels = new ArrayList<Channel>();
		Channel channel;
		// Each check queries only rows already stored, so two entries with the same id and type
		// inside subscribeList are both inserted.
		for (Subscribe subscribe : subscribeList) {
			if (this.getSubscribeByIdAndType(subscribe.getId(), subscribe.getType()) != null) {
				continue;
			}
			channel = new Channel();
			channel.setCollectionId(subscribe.id);
			channel.setType(subscribe.type);
			channel.setName(subscribe.name);
			channel.setSubStatus(subscribe.subStatus);
			channels.add(channel);
		}

		// If every entry already exists, an empty list is passed to insertInTx.
		channelDao.insertInTx(channels);
	}

	public List<Subscribe> loadAll() {
		List<Channel> channels = channelDao.loadAll();
		// Unlike getSubscribeListBySubStatus, this returns null rather than an empty list when the
		// table has no rows.
		List<Subscribe> subscribeList = null;
		if (channels != null && !channels.isEmpty()) {
			subscribeList = new ArrayList<Subscribe>();
			Subscribe subscribe;
			for (Channel channel : channels) {
				subscribe = new Subscribe();
				subscribe.id = channel.getCollectionId();
				subscribe.name = channel.getName();
				subscribe.type = channel.getType();
				subscribe.subStatus = channel.getSubStatus();
				subscribeList.add(subscribe);
			}
			return subscribeList;
		} else {
			return subscribeList;
		}
	}

	public void deleteAll() {
		channelDao.deleteAll();
	}

	public void deleteBySubstatus(int subStatus) {
		// Matching rows are loaded first and then deleted as entities in one transaction.
		QueryBuilder<Channel> queryBuilder = channelDao.queryBuilder();
		queryBuilder.where(ChannelDao.Properties.SubStatus.eq(subStatus));
		List<Channel> channelList = queryBuilder.list();
		if (channelList != null) {
			channelDao.deleteInTx(channelList);
		}
	}

}// end outer class
