/*
 * Declares tip queries and changes. Most reads come in pairs with identical parameters: a FromHttp
 * method returning void and a FromCache method returning boolean, both delivering data to the same
 * listener. Lists cover tips under a Subscribe, regular and hot, public and privacy tips of a
 * column, a single tip's detail, and a user's collected, studied and unliked tips.
 */
package com.cynorex.dailytip.model.bizs;

import com.cynorex.dailytip.listener.OnGetTipDetailListener;
import com.cynorex.dailytip.listener.OnGetTipsByActionTypeListener;
import com.cynorex.dailytip.listener.OnGetTipsUnderSubscribeListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.entity.Subscribe;

public interface ITipBiz {
	/**
	 * Subscribe lists are paged by pageIndex, as are the column lists below.
	 */
	public void getTipsUnderSubscribeFromHttp(int pageIndex, Subscribe subscribe,
			OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener);

	public boolean getTipsUnderSubscribeFromCache(int pageIndex, Subscribe subscribe,
			OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener);
			
	public void getHotTipsUnderSubscribeFromHttp(int pageIndex, Subscribe subscribe,
			OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener);

	public boolean getHotTipsUnderSubscribeFromCache(int pageIndex, Subscribe subscribe,
			OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener);
			
	/**
	 * Column tip lists are keyed by a column id rather than a Subscribe but reuse
	 * OnGetTipsUnderSubscribeListener.
	 */
	public void getPublicTipsUnderSelfColumnFromHttp(int pageIndex, long columnId,
			OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener);

	public boolean getPublicTipsUnderSelfColumnFromCache(int pageIndex,
			long columnId, OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener);

	public void getPrivacyTipsUnderSelfColumnFromHttp(int pageIndex,
			long columnId, OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener);

	public boolean getPrivacyTipsUnderSelfColumnFromCache( int pageIndex,
			long columnId, OnGetTipsUnderSubscribeListener onGetTipsUnderSubscribeListener);
			
	public void getTipDetailFromHttp(long tipId,  OnGetTipDetailListener onGetTipDetailListener);
	
	public boolean getTipDetailFromCache(long tipId,  OnGetTipDetailListener onGetTipDetailListener);
	
	/**
	 * Updates and deletes carry only the tip id, plus an update type for updateTip, and report
	 * through OnPostActionListener.
	 */
	public void updateTip(long tipId, int updateType, OnPostActionListener listener);
	
	/**
	 * Per-user lists take a user id and share OnGetTipsByActionTypeListener across collected,
	 * studied and unliked tips.
	 */
	public void getCollectTipsFromHttp(String userId, OnGetTipsByActionTypeListener onGetTipsByActionTypeListener);
	
	public boolean getCollectTipsFromCache(String userId, OnGetTipsByActionTypeListener onGetTipsByActionTypeListener);
	
	public void getStudiedTipsFromHttp(String userId,OnGetTipsByActionTypeListener onGetTipsByActionTypeListener);
	
	public boolean getStudiedTipsFromCache(String userId, OnGetTipsByActionTypeListener onGetTipsByActionTypeListener);
	
	public void getUnlikedTipsFromHttp(String userId ,OnGetTipsByActionTypeListener onGetTipsByActionTypeListener);
	
	public boolean getUnlikedTipsFromCache(String userId, OnGetTipsByActionTypeListener onGetTipsByActionTypeListener);

	public void deleteTip(long tipId, OnPostActionListener onPostActionListener);
}
