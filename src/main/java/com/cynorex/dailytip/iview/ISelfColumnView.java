package com.cynorex.dailytip.iview;

import de.greenrobot.daoexample.Column;

/**
 * Own column screen; requestCode and startY are passed through with the column to the view as
 * received.
 */
public interface ISelfColumnView {

	/**
	 * 设置自己的专栏
	 * @param column
	 * @param requestCode
	 * @param startY
	 */
	public void setSelfColumn(Column column, int requestCode, int startY);
	
	/**
	 * 显示没有Tip的Dialog并Activity不可见
	 */
	public void showHasNoTipsDialog();
	
	/**
	 * 显示获取不到网络数据
	 */
	public void showGetNetDataFailed();
	
	/**
	 * 显示连接服务器失败
	 */
	public void showConnectServerFailed();
	
	/**
	 * 显示请求公开成功
	 */
	public void showRequestForOpenSuccess();
	
	/**
	 * 显示请求公开失败
	 */
	public void showRequestForOpenFailure();
}
