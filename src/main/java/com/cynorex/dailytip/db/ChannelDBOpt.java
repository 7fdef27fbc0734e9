/*
 * Keeps subscription records in the greenDAO Channel table, copying id (as collectionId), type,
 * name and subStatus between Subscribe objects and Channel rows. A lazily created single instance
 * holds the ChannelDao from App_'s DaoSession, so getInstance must run before any other method. A
 * row is identified by its collectionId and type pair: saves look the pair up first and skip it
 * when found, while update and delete touch only the row that lookup returns.
 */
package com.cynorex.dailytip.db;

import android.content.Context;
import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.model.entity.Subscribe;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.Channel;
import de.greenrobot.daoexample.ChannelDao;
import de.greenrobot.daoexample.DaoSession;

import java.util.ArrayList;
import java.util.List;

public class ChannelDBOpt {

	private static final String TAG = ChannelDBOpt.class.getSimpleName();
	private DaoSession mDaoSession;
	private ChannelDao channelDao;
	private static ChannelDBOpt instance;
	private static Context appContext;

	private ChannelDBOpt() {
		super();
	}

	/**
	 * Only the first call builds the instance and uses its context; later calls return that same
	 * object.
	 */
	public static ChannelDBOpt getInstance(Context context) {
		if (instance == null) {
			instance = new ChannelDBOpt();
			if (appContext == null)
				appContext = context.getApplicationContext();
			instance.mDaoSession = App_.getDaoSession(context);
			instance.channelDao = instance.mDaoSession.getChannelDao();
		}
		return instance;
	}

	/**
	 * 保存一个订阅。
	 * 
	 * @param subscribe
	 */
	public void saveSubscribe(Subscribe subscribe) {
		// A stored id and type pair leaves the table unchanged; the call only logs an error.
		Channel subscribeInfo = getSubscribeByIdAndType(subscribe.getId(),
				subscribe.getType());
		if (subscribeInfo != null) {
			Log.e(TAG, "订阅在数据库中已存在。。。");
		} else {
			Channel newSubscribe = new Channel();
			newSubscribe.setCollectionId(subscribe.id);
			newSubscribe.setType(subscribe.type);
			newSubscribe.setName(subscribe.name);
			newSubscribe.setSubStatus(subscribe.subStatus);

			// greenDAO insert returns the new row id, which the log prints as isSuc.
			long isSuc = channelDao.insert(newSubscribe);
			Log.e(TAG, "插入了一条数据：" + subscribe.getName() + "/t是否成功？ " + isSuc);
		}

	}

	/**
	 * Removes only the row found by id and type; nothing happens without one.
	 */
	public void deleteSubscribe(Subscribe subscribe) {
		Channel subscribeInfo = getSubscribeByIdAndType(subscribe.getId(),
				subscribe.getType());
		if (subscribeInfo != null) {
			channelDao.delete(subscribeInfo);
		}
	}

	/**
	 * Only name and subStatus change; id and type are the lookup key, and a missing row is
	 * ignored.
	 */
	public void updateSubscribe(Subscribe subscribe) {
		Channel subscribeInfo = getSubscribeByIdAndType(subscribe.getId(),
				subscribe.getType());
		if (subscribeInfo != null) {
			subscribeInfo.setName(subscribe.name);
			subscribeInfo.setSubStatus(subscribe.subStatus);
			channelDao.update(subscribeInfo);
		}
	}

	/**
	 * Both columns must match in one AND clause; unique() yields null when nothing matches.
	 */
	public Channel getSubscribeByIdAndType(long collectionId, int collectionType) {
		QueryBuilder<Channel> builder = channelDao.queryBuilder();
		builder.where(builder.and(ChannelDao.Properties.CollectionId
				.eq(collectionId), ChannelDao.Properties.Type
				.eq(collectionType)));
		Channel ret = builder.unique();
		if (ret == null)
			return null;
		return ret;
	}

	/**
	 * 根据subStatus获取订阅集合。
	 * 
	 * @return
	 */
	public List<Subscribe> getSubscribeListBySubStatus(int subStatus) {
		QueryBuilder<Channel> builder = channelDao.queryBuilder();
		builder.where(ChannelDao.Properties.SubStatus.eq(subStatus));
		List<Channel> channelList = builder.list();
		Log.e(TAG, "获取到的Channel集合长度为：" + channelList.size());
		List<Subscribe> subscribeList = new ArrayList<Subscribe>();
		// Each match becomes a Subscribe with the same four fields; no match gives an empty list,
		// not null.
		if (channelList != null && !channelList.isEmpty()) {
			for (Channel info : channelList) {
				Subscribe subscribe = new Subscribe();
				subscribe.id = info.getCollectionId();
				subscribe.name = info.getName();
				subscribe.type = info.getType();
				subscribe.subStatus = info.getSubStatus();
				subscribeList.add(subscribe);
			}
		}
		return subscribeList;
	}

	/**
	 * 保存订阅集合。
	 * 
	 */
	public void saveSubscribeList(List<Subscribe> subscribeList) {
		// Rows are gathered first and written in one transaction; for example, three subscribes of
		// which one pair is already stored insert two rows.
		List<Channel> saveList = new ArrayList<Channel>();
		for (Subscribe subscribe : subscribeList) {
			// An id and type already stored are skipped, so getSubscribeByIdAndType stays unique.
			if (this.getSubscribeByIdAndType(subscribe.getId(), subscribe.getType()) != null) {
				continue;
			}
			Channel info = new Channel();
			info.setCollectionId(subscribe.id);
			info.setType(subscribe.type);
			info.setName(subscribe.name);
			info.setSubStatus(subscribe.subStatus);
			saveList.add(info);
		}
		
		channelDao.insertInTx(saveList);
	}

	/**
	 * 获取订阅集合。
	 * 
	 * @return
	 */
	public List<Subscribe> loadAll() {
		// Unlike getSubscribeListBySubStatus, an empty table yields null rather than an empty
		// list.
		List<Subscribe> ret = null;
		List<Channel> loadAll = channelDao.loadAll();
		if (loadAll != null && !loadAll.isEmpty()) {
			ret = new ArrayList<Subscribe>();
			for (Channel info : loadAll) {
				Subscribe subscribe = new Subscribe();
				subscribe.id = info.getCollectionId();
				subscribe.name = info.getName();
				subscribe.type = info.getType();
				subscribe.subStatus = info.getSubStatus();
				ret.add(subscribe);
			}
		}
		return ret;
	}

	/**
	 * 删除数据库中全部数据。
	 */
	public void deleteAll() {
		channelDao.deleteAll();
	}

	/**
	 * 根据SubStatus删除
	 * 
	 * @param subStatus
	 */
	public void deleteBySubstatus(int subStatus) {
		// Every row with this subStatus is loaded and then removed in one transaction.
		QueryBuilder<Channel> builder = channelDao.queryBuilder();
		builder.where(ChannelDao.Properties.SubStatus.eq(subStatus));
		List<Channel> list = builder.list();
		if(list != null){
			channelDao.deleteInTx(list);
		}
	}

}
