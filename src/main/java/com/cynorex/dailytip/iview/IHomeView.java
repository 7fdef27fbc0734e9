/*
 * A single callback asks the implementer to fill its pager with data.
 */
package com.cynorex.dailytip.iview;

public interface IHomeView {

	
	/**
	 * 设置数据
	 */
	public void initPagerData();
}
