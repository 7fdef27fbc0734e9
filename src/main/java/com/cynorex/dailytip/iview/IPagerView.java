/*
 * Pager page that pairs a banner list with a cursor-paged tip list: setTipList replaces the list
 * and loadMoreTips appends, both taking an int cursor for the next page. It also has refresh
 * control and failure signals.
 */
package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.entity.BannerListItem;
import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.List;

public interface IPagerView {

	/**
	 * 显示刷新
	 */
	public void showRefreshing();
	
	/**
	 * 隐藏刷新
	 */
	public void dismissRefresh();
	
	/**
	 * 设置banner list
	 */
	public void setBannerList(List<BannerListItem> bannerList);
	
	/**
	 * 设置最新的数据以及nextCursor
	 * @param tipList
	 * @param nextCursor
	 */
	public void setTipList(List<TipListItem> tipList, int nextCursor);
	
	/**
	 * 加载更多数据
	 */
	public void loadMoreTips(List<TipListItem> tipList, int nextCursor);
	
	/**
	 * 显示获取数据失败
	 */
	public void showGetDataFailed();
	
	/**
	 * 显示服务器连接失败
	 */
	public void showConnectServerFailed();
}
