/*
 * Wraps the greenDAO TipDao behind a lazily created single instance bound through App_'s
 * DaoSession, so getInstance must run first. Saves use insertOrReplace, so a Tip with an existing
 * primary key overwrites that row; the other methods forward directly to the DAO.
 */
package com.cynorex.dailytip.db;

import android.content.Context;

import com.cynorex.dailytip.App_;

import de.greenrobot.daoexample.DaoSession;
import de.greenrobot.daoexample.Tip;
import de.greenrobot.daoexample.TipDao;

import java.util.List;

public class TipDBOpt {

	private static final String TAG = TipDBOpt.class.getSimpleName();
	private DaoSession mDaoSession;
	private TipDao tipDao;
	private static TipDBOpt instance;
	private static Context appContext;

	private TipDBOpt() {
		super();
	}

	/**
	 * Later calls ignore the context passed and return the first instance.
	 */
	public static TipDBOpt getInstance(Context context) {
		if (instance == null) {
			instance = new TipDBOpt();
			if (appContext == null)
				appContext = context.getApplicationContext();
			instance.mDaoSession = App_.getDaoSession(context);
			instance.tipDao = instance.mDaoSession.getTipDao();
		}
		return instance;
	}

	/**
	 * 插入一条招式到数据库。
	 * 
	 * @param tipInfo
	 */
	public void saveTip(Tip tipInfo) {
		tipDao.insertOrReplace(tipInfo);
	}

	/**
	 * 批量插入招式到数据库。
	 * 
	 * @param tipList
	 */
	public void saveTipList(List<Tip> tipList) {
		for (Tip info : tipList) {
			tipDao.insertOrReplaceInTx(tipList);
		}
	}

	public void deleteTip(Tip tipInfo) {
		tipDao.delete(tipInfo);
	}

	/**
	 * 根据主键删除
	 * 
	 * @param key
	 */
	public void deleteTip(long key) {
		// Deletes by key alone, so the Tip need not be loaded first.
		tipDao.deleteByKey(key);
	}

	public void updateTip(Tip tipInfo) {
		// update matches the stored row by the entity's primary key.
		tipDao.update(tipInfo);
	}

	/**
	 * 根据主键加载招式。
	 * 
	 * @param key
	 * @return
	 */
	public Tip loadTip(long key) {
		// Gives null when no Tip has this key.
		return tipDao.load(key);
	}

	/**
	 * 读取数据库全部招式。
	 * 
	 * @return
	 */
	public List<Tip> loadAll() {
		return tipDao.loadAll();
	}

	/**
	 * 删除数据库中全部数据。
	 */
	public void deleteAll() {
		tipDao.deleteAll();
	}

}
