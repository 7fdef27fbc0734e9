/*
 * Builds the message endpoints on BASE_URI rather than TOPIC_TIP_URI, so each constant spells out
 * its own message service prefix for batch statistics, details and push tokens.
 */
package com.cynorex.dailytip.http.url;

/**
 * @requirement messageURL
 */
public class MessageUrl extends BaseUrl {

	public static final String MESSAGE_BATCH = BASE_URI + "/message/v1//statistic/batch";
	public static final String MESSAGE_DETAIL_LATEST = BASE_URI + "/message//v1//detail/latest";
	public static final String MESSAGE_DETAIL = BASE_URI + "/message/v1/detail/batchByCursor";
	public static final String MESSAGE_PUSHTOKEN_INSERT = BASE_URI + "/message/v1/pushToken/insert";
	
}
