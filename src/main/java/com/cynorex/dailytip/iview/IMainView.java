/*
 * Main screen: set-up steps build the pager, its tab bar and a sliding menu, and it takes
 * Subscribe entries to show. It navigates to subscription management or to topic and column
 * screens, shows two kinds of failure, and exits the app.
 */
package com.cynorex.dailytip.iview;

import com.cynorex.dailytip.model.entity.Subscribe;

import java.util.List;

public interface IMainView {

	/**
	 * 初始化ViewPager
	 */
	public void initViewPager();
	
	/**
	 * 初始化ViewPager对应的bar
	 */
	public void initTabColumn();
	
	/**
	 * 设置数据
	 */
	public void initData(List<Subscribe> subscribes);
	
	/**
	 * 初始化侧边栏
	 */
	public void initSlidingMenu();
	
	/**
	 * 跳到管理订阅号的Activity
	 */
	public void toSubscribeManageActivity();
	
	/**
	 * 跳到主题Column的Activity
	 */
	public void toTopicAndColumnActivity();
	
	/**
	 * 显示网络问题
	 */
	public void showConnectServerFailed();
	
	/**
	 * 显示获取不到数据
	 */
	public void showGetDataFailed();
	
	/**
	 * 退出应用
	 */
	public void exitApp();
}
