/*
 * Lists the column endpoints under the topic-tip path: paged listing, lookup, a request to open
 * the user's own column, and reading and editing that column.
 */
package com.cynorex.dailytip.http.url;

/**
 * @requirement 啪啪栏目
 */
public class ColumnUrl extends BaseUrl {

	public static final String GET_ALL_COLUMN = TOPIC_TIP_URI + "/column/listByPage";
	public static final String SHOW_COLUMN_BY_ID = TOPIC_TIP_URI + "/column/show";
	public static final String APPLY_SELFCOLUMN_OPEN = TOPIC_TIP_URI + "/column/applySelfColumnForOpen";
	
	/**
	 * Fetching and updating the user's own column share the /column prefix with the public listing
	 * and lookup calls.
	 */
	public static final String FETCH_SELF_COLUMN = TOPIC_TIP_URI + "/column/fetchSelfColumn";
	public static final String UPDATE_COLUMN_INFO = TOPIC_TIP_URI + "/column/updateForUser";
	
	// 未登录情况下获取啪啪栏目
	public static final String OPEN_GET_ALL_COLUMN = TOPIC_TIP_URI + "/open/column/listByPage";
}
