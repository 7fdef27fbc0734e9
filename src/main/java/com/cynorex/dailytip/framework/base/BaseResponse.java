/*
 * Base of the parsed answers, carrying the server's error code and message.
 */
package com.cynorex.dailytip.framework.base;

/**
 * Error fields of every answer the older screens parse; errCode "0" means success.
 */
public class BaseResponse {

	public String errCode;
	public String errMessage;
}
