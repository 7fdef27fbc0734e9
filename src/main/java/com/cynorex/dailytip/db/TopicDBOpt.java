/*
 * Wraps the greenDAO TopicDao behind a lazily created single instance bound through App_'s
 * DaoSession, and adds two queries on the ParentId column that read topics as a tree. Saves use
 * insertOrReplace, overwriting a row with the same primary key; getInstance must be called before
 * anything else.
 */
package com.cynorex.dailytip.db;

import android.content.Context;

import com.cynorex.dailytip.App_;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.DaoSession;
import de.greenrobot.daoexample.Topic;
import de.greenrobot.daoexample.TopicDao;

import java.util.List;

public class TopicDBOpt {

	private static final String TAG = TopicDBOpt.class.getSimpleName();
	private DaoSession mDaoSession;
	private TopicDao topicDao;

	private static TopicDBOpt instance;
	private static Context appContext;

	private TopicDBOpt() {
		super();
	}

	public static TopicDBOpt getInstance(Context context) {
		if (instance == null) {
			instance = new TopicDBOpt();
			if (appContext == null)
				appContext = context.getApplicationContext();
			instance.mDaoSession = App_.getDaoSession(context);
			instance.topicDao = instance.mDaoSession.getTopicDao();
		}
		return instance;
	}

	public void saveTopic(Topic topic) {
		topicDao.insertOrReplace(topic);
	}

	/**
	 * 批量插入标签到数据库。
	 * 
	 * @param topicList
	 */
	public void saveTopicList(List<Topic> topicList) {
		// One transaction for the whole list.
		topicDao.insertOrReplaceInTx(topicList);
	}

	public void deleteTopic(Topic topic) {
		topicDao.delete(topic);
	}

	/**
	 * 根据主键删除
	 * 
	 * @param key
	 */
	public void deleteTopic(long key) {
		topicDao.deleteByKey(key);
	}

	public void updateTopic(Topic topic) {
		topicDao.update(topic);
	}

	/**
	 * 根据主键加载标签。
	 * 
	 * @param key
	 * @return
	 */
	public Topic loadTopic(long key) {
		return topicDao.load(key);
	}

	/**
	 * 读取数据库全部标签。
	 * 
	 * @return
	 */
	public List<Topic> loadAll() {
		return topicDao.loadAll();
	}

	/**
	 * 获取根标签集合
	 * 
	 * @return
	 */
	public List<Topic> getRootTopicList() {
		QueryBuilder<Topic> builder = topicDao.queryBuilder();
		// Topics with ParentId 0 count as roots, so a root must be stored with parent 0; a null
		// ParentId would not match this equality test.
		builder.where(TopicDao.Properties.ParentId.eq(0));
		return builder.list();
	}

	/**
	 * 根据父ID获得子topics
	 * 
	 * @param parentId
	 * @return
	 */
	public List<Topic> getChildrenTopicsByParentId(long parentId) {
		QueryBuilder<Topic> builder = topicDao.queryBuilder();
		// Returns direct children only, one level down; passing 0 gives the same result as
		// getRootTopicList.
		builder.where(TopicDao.Properties.ParentId.eq(parentId));
		return builder.list();
	}

	/**
	 * 删除数据库中全部数据。
	 */
	public void deleteAll() {
		topicDao.deleteAll();
	}

}
