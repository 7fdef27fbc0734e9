/*
 * Thin wrapper over the greenDAO ColumnDao in which each method forwards one call, working
 * directly on Column entities with no conversion. The single instance, built lazily by getInstance
 * from App_'s DaoSession, must exist before other calls.
 */
package com.cynorex.dailytip.db;

import android.content.Context;

import com.cynorex.dailytip.App_;

import de.greenrobot.daoexample.Column;
import de.greenrobot.daoexample.ColumnDao;
import de.greenrobot.daoexample.DaoSession;

import java.util.List;

/**
 * 专栏数据库操作类。
 * 
 */
public class ColumnDBOpt {

	private static final String TAG = ColumnDBOpt.class.getSimpleName();
	private DaoSession mDaoSession;
	private ColumnDao columnDao;
	private static ColumnDBOpt instance;
	private static Context appContext;

	private ColumnDBOpt() {
		super();
	}

	/**
	 * Only the first call's context is used; later arguments are ignored.
	 */
	public static ColumnDBOpt getInstance(Context context) {
		if (instance == null) {
			instance = new ColumnDBOpt();
			if (appContext == null)
				appContext = context.getApplicationContext();
			instance.mDaoSession = App_.getDaoSession(context);
			instance.columnDao = instance.mDaoSession.getColumnDao();
		}
		return instance;
	}

	/**
	 * 插入一个专栏到数据库。
	 * 
	 * @param column
	 */
	public void saveColumn(Column column) {
		// insertOrReplace overwrites a row with the same primary key instead of failing, so saving
		// twice is allowed.
		columnDao.insertOrReplace(column);
	}

	/**
	 * 批量插入专栏到数据库。
	 * 
	 * @param columnList
	 */
	public void saveColumnList(List<Column> columnList) {
		// The whole list goes in one transaction, with the same replace-on-key behaviour as
		// saveColumn.
		columnDao.insertOrReplaceInTx(columnList);
	}

	/**
	 * 删除数据库中的专栏。
	 * 
	 * @param column
	 */
	public void deleteColumn(Column column) {
		columnDao.delete(column);
	}

	/**
	 * 根据主键删除
	 * 
	 * @param key
	 */
	public void deteleColumn(long key) {
		columnDao.deleteByKey(key);
	}

	/**
	 * 更新数据库中的专栏。
	 * 
	 * @param column
	 */
	public void updateColumn(Column column) {
		columnDao.update(column);
	}

	/**
	 * 根据主键加载专栏。
	 * 
	 * @param key
	 * @return
	 */
	public Column loadColumn(long key) {
		// load returns null when no row has this key.
		return columnDao.load(key);
	}

	/**
	 * 读取数据库全部专栏。
	 * 
	 * @return
	 */
	public List<Column> loadAll() {
		return columnDao.loadAll();
	}

	/**
	 * 删除数据库中全部数据。
	 */
	public void deleteAll() {
		columnDao.deleteAll();
	}

}
