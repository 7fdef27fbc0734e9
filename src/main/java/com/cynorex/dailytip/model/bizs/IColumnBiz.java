/*
 * Declares column operations: paged column lists from HTTP or cache, fetching the user's own
 * column or a column by id through one listener type, updating a Column, and requesting that a
 * column be opened. Reads return data through their listeners, and changes report through
 * OnPostActionListener.
 */
package com.cynorex.dailytip.model.bizs;

import com.cynorex.dailytip.listener.OnFetchSelfColumnListener;
import com.cynorex.dailytip.listener.OnGetColumnsListener;
import com.cynorex.dailytip.listener.OnPostActionListener;

import de.greenrobot.daoexample.Column;

public interface IColumnBiz {

	public void getColumnsByPageFromHttp(int position, OnGetColumnsListener onGetColumnsListener);
	
	public boolean getColumnsByPageFromCache(int pageIndex, OnGetColumnsListener onGetColumnsListener);

	public void fetchSelfColumn(OnFetchSelfColumnListener onFetchSelfColumnListener);
	public void showColumnById(long id, OnFetchSelfColumnListener listener);

	public void updateColumn(Column column, OnPostActionListener onPostActionListener);
	
	public void requestSelfColumnForOpen(int requestType, OnPostActionListener onPostActionListener);
}
