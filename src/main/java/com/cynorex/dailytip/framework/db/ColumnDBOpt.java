/*
 * Singleton wrapper over greenDAO's ColumnDao: getInstance takes the DaoSession from
 * SoftApplication on first use, and each method forwards to one DAO call.
 */
package com.cynorex.dailytip.framework.db;

import android.content.Context;

import com.cynorex.dailytip.application.SoftApplication;

import de.greenrobot.daoexample.Column;
import de.greenrobot.daoexample.ColumnDao;
import de.greenrobot.daoexample.DaoSession;

import java.util.List;

public class ColumnDBOpt {

	private static final String TAG = ColumnDBOpt.class.getSimpleName();

	private static ColumnDBOpt instance;

	private static Context appContext;

	private ColumnDao columnDao;

	private DaoSession mDaoSession;

	private ColumnDBOpt() {
	}

	public static ColumnDBOpt getInstance(Context context) {
		if (instance == null) {
			instance = new ColumnDBOpt();

			if (appContext == null) {
				appContext = context.getApplicationContext();
			}

			instance.mDaoSession = SoftApplication.getDaoSession(context);
			instance.columnDao = instance.mDaoSession.getColumnDao();
		}

		return instance;
	}

	public void saveColumn(Column column) {
		// insertOrReplace overwrites any row with the same key instead of failing on it.
		columnDao.insertOrReplace(column);
	}

	public void saveColumnList(List<Column> columnList) {
		columnDao.insertOrReplaceInTx(columnList);
	}

	public void deleteColumn(Column column) {
		columnDao.delete(column);
	}

	public void deteleColumn(long id) {
		// Deletes by primary key without loading the row first.
		columnDao.deleteByKey(id);
	}

	public void updateColumn(Column column) {
		columnDao.update(column);
	}

	public Column loadColumn(long id) {
		// load returns null when no row has this key.
		return columnDao.load(id);
	}

	public List<Column> loadAll() {
		return columnDao.loadAll();
	}

	public void deleteAll() {
		columnDao.deleteAll();
	}

}// end outer class
