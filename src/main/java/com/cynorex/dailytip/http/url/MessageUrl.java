package com.cynorex.dailytip.http.url;

/**
 * @requirement messageURL
 */
public class MessageUrl extends BaseUrl {

	public static final String MESSAGE_BATCH = "http://api.example/message/v1//statistic/batch";
	public static final String MESSAGE_DETAIL_LATEST = "http://api.example/message//v1//detail/latest";
	public static final String MESSAGE_DETAIL = "http://api.example/message/v1/detail/batchByCursor";
	public static final String MESSAGE_PUSHTOKEN_INSERT = "http://api.example/message/v1/pushToken/insert";
	
}
