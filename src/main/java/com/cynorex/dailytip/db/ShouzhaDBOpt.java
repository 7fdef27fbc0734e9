/*
 * Wraps the greenDAO ShouzhaDao behind a lazily created single instance, forwarding inserts,
 * updates and deletes of Shouzha entities and querying them by their TipId column. getInstance
 * must be called first, since it binds the DAO from App_'s DaoSession.
 */
package com.cynorex.dailytip.db;

import android.content.Context;

import com.cynorex.dailytip.App_;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.DaoSession;
import de.greenrobot.daoexample.Shouzha;
import de.greenrobot.daoexample.ShouzhaDao;

import java.util.List;

public class ShouzhaDBOpt {

	private static final String TAG = ShouzhaDBOpt.class.getSimpleName();
	private DaoSession mDaoSession;
	private ShouzhaDao shouzhaDao;
	private static ShouzhaDBOpt instance;
	private static Context appContext;

	private ShouzhaDBOpt() {
		super();
	}

	public static ShouzhaDBOpt getInstance(Context context) {
		if (instance == null) {
			instance = new ShouzhaDBOpt();
			if (appContext == null)
				appContext = context.getApplicationContext();
			instance.mDaoSession = App_.getDaoSession(context);
			instance.shouzhaDao = instance.mDaoSession.getShouzhaDao();
		}
		return instance;
	}

	/**
	 *插入shouzha
	 * 
	 * @param shouzha
	 */
	public void saveShouzha(Shouzha shouzha) {
		// Plain insert rather than insertOrReplace, so no existing row is overwritten.
		shouzhaDao.insert(shouzha);
	}

	public void deleteShouzha(Shouzha shouzha) {
		shouzhaDao.delete(shouzha);
	}

	public void deleteShouzhaList(List<Shouzha> shouzhaList) {
		// Removes all given entities in one transaction.
		shouzhaDao.deleteInTx(shouzhaList);
	}
	
	public void updateShouzha(Shouzha shouzha) {
		shouzhaDao.update(shouzha);
	}

	/**
	 * Returns every Shouzha whose TipId equals tipId, as a list that is empty, not null, when none
	 * match.
	 */
	public List<Shouzha> getShouzhaByTipId(long tipId) {
		QueryBuilder<Shouzha> builder = shouzhaDao.queryBuilder();
		builder.where(ShouzhaDao.Properties.TipId.eq(tipId));
		return builder.list();
	}
	
	/**
	 * 删除数据库中全部数据。
	 */
	public void deleteAll() {
		shouzhaDao.deleteAll();
	}
}
