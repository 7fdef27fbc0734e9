/*
 * Shows a list of Shouzha entries and reports a successful deletion.
 */
package com.cynorex.dailytip.iview;

import de.greenrobot.daoexample.Shouzha;

import java.util.List;

public interface IHandNotesView {

	/**
	 * 设置手札列表
	 * @param handNotes
	 */
	public void setHandNotes(List<Shouzha> handNotes);
	
	/**
	 * 显示删除成功并刷新页面
	 */
	public void showDeleteSuccess();
}
