package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.entity.TipListItem;

import de.greenrobot.daoexample.Column;

import java.util.List;

/**
 * Tips of one's own column, filtered by the public state from getPublicType and paged by an int
 * page number.
 */
public interface ISelfColumnTipsFragmentView {
	/**
	 * 获取当前的Column
	 * @return
	 */
	public Column getColumn();
	
	/**
	 * 获取public状态
	 * @return
	 */
	public int getPublicType();
	/**
	 * 显示加载中
	 */
	public void showRefreshing();
	
	/**
	 * 停止加载
	 */
	public void dismissRefresh();
	
	/**
	 * 设置Tips的列表和nextCursor等于page
	 * @param tipList
	 * @param page
	 */
	public void setTipList(List<TipListItem> tipList, int page);
	
	/**
	 * 加载更多的数据
	 * @param tipList
	 * @param page
	 */
	public void loadMoreTips(List<TipListItem> tipList, int page);
	
	/**
	 * 显示获取不到网络数据
	 */
	public void showGetNetDataFailed();
	
	/**
	 * 显示服务器连接错误
	 */
	public void showConnectServerFailed();
	
}
