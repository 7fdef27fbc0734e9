/*
 * Declares per-tip user actions: thumbing up, collecting, signing in, skipping and reading a tip,
 * fetching the actions on a tip, and deleting actions of one type for a list of TipListItem
 * entries. Writes report through OnPostActionListener.
 */
package com.cynorex.dailytip.model.bizs;

import com.cynorex.dailytip.listener.OnGetUserActionsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.List;

public interface IUserActionBiz {
	public void thumbUp(long tipId, OnPostActionListener onPostActionListener);
	
	public void collect(long tipId, OnPostActionListener onPostActionListener);
	
	public void signIn(long tipId, OnPostActionListener onPostActionListener);
	
	public void skipThisTip(long tipId, OnPostActionListener onPostActionListener);
	
	public void getUserActions(long tipId, OnGetUserActionsListener onGetUserActionsListener);

	public void readTipDetail(long tipId, OnPostActionListener onPostActionListener);

	public void deleteUserActionsByType(List<TipListItem> tipListItems, int actionType,
			OnPostActionListener onPostActionListener);
}
