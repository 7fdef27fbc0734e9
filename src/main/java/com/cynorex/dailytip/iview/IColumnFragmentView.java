/*
 * Column list screen: a first page replaces the list and later pages append, and a refreshing flag
 * can be set and read back while a load runs.
 */
package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.wedget.pullableview.PullToRefreshLayout;

import de.greenrobot.daoexample.Column;

import java.util.List;

/**
 *专栏Fragment接口
 *
 *t_token	用户凭证
1	field:int	0 全部专栏按最新发布时间排序
1 我的专栏按最新更新时间排序
2热门专栏按专栏订阅量倒序排序
page	数据页
 *
 */
public interface IColumnFragmentView {

	/**
	 * field picks one of the sort orders described above, and refreshView is the pull-to-refresh
	 * layout that issued the request.
	 */
	public void setColumnList(List<Column> columns, int field, PullToRefreshLayout refreshView);
	
	public void loadMoreColumns(List<Column> columns, int field, PullToRefreshLayout refreshView);
	
	public void showGetNetDataFailed();
	
	public void showConntectServerFailed();
	
	public void setRefreshing(boolean isRefreshing);
	
	public boolean isRefreshing();
}
