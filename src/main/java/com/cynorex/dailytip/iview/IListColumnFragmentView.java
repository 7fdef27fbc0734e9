package com.cynorex.dailytip.iview;

import android.app.Activity;

import com.cynorex.dailytip.view.ListSubscribeItemView;

import de.greenrobot.daoexample.Column;

import java.util.List;

/**
 * Column list with subscribe buttons; pageIndex tells the view which page the given columns belong
 * to.
 */
public interface IListColumnFragmentView {

	/**
	 * 设置专栏列表
	 * @param columns
	 */
	public void setColumnList(List<Column> columns, int pageIndex);
	
	/**
	 * 获取当前选中的itemView
	 * @return itemView
	 */
	public ListSubscribeItemView getSelectedItemView();
	
	/**
	 * 显示添加专栏成功
	 * @param itemView
	 */
	public void showAddColumnSuccess(ListSubscribeItemView itemView);
	
	/**
	 * 显示取消专栏成功
	 * @param itemView
	 */
	public void showCancellColumnSuccess(ListSubscribeItemView itemView);
	
	/**
	 * 获取当前的Activity
	 * @return Activity
	 */
	public Activity getTheActivity();
	
	/**
	 * 隐藏刷新
	 */
	public void dismissRefresh();
	
	/**
	 * 显示刷新
	 */
	public void showRefreshing();
	
	/**
	 * 显示获取不到数据
	 */
	public void getNetDataFailed();
	
	/**
	 * 连接失败
	 */
	public void connectServerFailed();
	
	/**
	 * 在原有的专栏列表中增加数据
	 * @param columns
	 * @param pageIndex
	 */
	public void loadMoreColumns(List<Column> columns, int pageIndex);
}
