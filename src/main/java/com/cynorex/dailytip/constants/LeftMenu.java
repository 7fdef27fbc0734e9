/*
 * Four menu entries, each holding a fixed display title returned by getTitle.
 */
package com.cynorex.dailytip.constants;

public enum LeftMenu {

	COUP("每日一招"), LEARN("已学"), HOT("热门"), FEEDBACK("意见反馈");

	private String title;

	private LeftMenu(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
