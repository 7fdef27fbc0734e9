/*
 * Singleton access to the Shouzha table, set up from the DaoSession that SoftApplication holds,
 * with plain DAO pass-through methods plus one query by tip id.
 */
package com.cynorex.dailytip.framework.db;

import android.content.Context;

import com.cynorex.dailytip.application.SoftApplication;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.daoexample.DaoSession;
import de.greenrobot.daoexample.Shouzha;
import de.greenrobot.daoexample.ShouzhaDao;

import java.util.List;

public class ShouzhaDBOpt {

	private static final String TAG = ShouzhaDBOpt.class.getSimpleName();

	private static ShouzhaDBOpt instance;

	private static Context appContext;

	private ShouzhaDao shouzhaDao;

	private DaoSession mDaoSession;

	private ShouzhaDBOpt() {
	}

	public static ShouzhaDBOpt getInstance(Context context) {
		if (instance == null) {
			instance = new ShouzhaDBOpt();

			if (appContext == null) {
				appContext = context.getApplicationContext();
			}

			instance.mDaoSession = SoftApplication.getDaoSession(context);
			instance.shouzhaDao = instance.mDaoSession.getShouzhaDao();
		}

		return instance;

	}

	public void saveShouzha(Shouzha Shouzha) {
		// Plain insert, unlike the insertOrReplace used for columns and topics, so a row whose key
		// already exists is not overwritten.
		shouzhaDao.insert(Shouzha);
	}

	public void deleteShouzha(Shouzha shouzha) {
		shouzhaDao.delete(shouzha);
	}

	public void deleteShouzhaList(final List<Shouzha> shouzhaList) {
		// Deletes all the given rows in one transaction.
		shouzhaDao.deleteInTx(shouzhaList);
	}

	public void updateShouzha(Shouzha shouzha) {
		shouzhaDao.update(shouzha);
	}

	public List<Shouzha> getShouzhaByTipId(long tipId) {

		QueryBuilder<Shouzha> queryBuilder = shouzhaDao.queryBuilder();
		// Returns every Shouzha whose TipId matches, as a list that is empty when none do.
		queryBuilder.where(ShouzhaDao.Properties.TipId.eq(tipId));
		return queryBuilder.list();

	}

	public void deleteAll() {
		shouzhaDao.deleteAll();
	}

}// end outer class
