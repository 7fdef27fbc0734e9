/*
 * Singleton greenDAO helper for Topic rows that also reads them as a tree: each row points to its
 * parent through ParentId, and a ParentId of 0 marks a root. getInstance sets up the TopicDao from
 * SoftApplication's DaoSession on the first call.
 */
package com.cynorex.dailytip.framework.db;

import android.content.Context;

import com.cynorex.dailytip.application.SoftApplication;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.DaoSession;
import de.greenrobot.daoexample.Topic;
import de.greenrobot.daoexample.TopicDao;

import java.util.List;

public class TopicDBOpt {

	private static final String TAG = TopicDBOpt.class.getSimpleName();

	private static TopicDBOpt instance;

	private static Context appContext;

	private TopicDao topicDao;

	private DaoSession mDaoSession;

	private TopicDBOpt() {
	}

	public static TopicDBOpt getInstance(Context context) {
		if (instance == null) {
			instance = new TopicDBOpt();

			if (appContext == null) {
				appContext = context.getApplicationContext();
			}

			instance.mDaoSession = SoftApplication.getDaoSession(context);
			instance.topicDao = instance.mDaoSession.getTopicDao();
		}

		return instance;
	}

	public void saveTopic(Topic topic) {
		// insertOrReplace overwrites a stored topic with the same key, so saving again replaces
		// every field, subStatus included.
		topicDao.insertOrReplace(topic);
	}

	public void saveTopicList(List<Topic> topicList) {
		topicDao.insertOrReplaceInTx(topicList);
	}

	public void deleteTopic(Topic topic) {
		topicDao.delete(topic);
	}

	public void deleteTopic(long id) {
		// Overload that deletes by primary key without loading the row first.
		topicDao.deleteByKey(id);
	}

	public void updateTopic(Topic topic) {
		topicDao.update(topic);
	}

	public Topic loadTopic(long id) {
		return topicDao.load(id);
	}

	public List<Topic> loadAll() {
		return topicDao.loadAll();
	}

	public List<Topic> getRootTopicList() {
		QueryBuilder<Topic> queryBuilder = topicDao.queryBuilder();
		// ParentId 0 is the root marker, so getChildrenTopicsByParentId(0) returns these same
		// rows.
		queryBuilder.where(TopicDao.Properties.ParentId.eq(0));
		return queryBuilder.list();
	}

	public List<Topic> getChildrenTopicsByParentId(long parentId) {
		QueryBuilder<Topic> queryBuilder = topicDao.queryBuilder();
		// Matches only direct children, one level down, not deeper descendants.
		queryBuilder.where(TopicDao.Properties.ParentId.eq(parentId));
		return queryBuilder.list();
	}

	public void deleteAll() {
		topicDao.deleteAll();
	}
}// end outer class
