/*
 * Base for the API classes: each instance takes the application context and the shared
 * AsyncHttpClient when constructed, and subclasses send their requests with them.
 */
package com.cynorex.dailytip.http.api;

import android.content.Context;

import com.cynorex.dailytip.App_;
import com.loopj.android.http.AsyncHttpClient;

/**
 * Open Api基类，抽取共用代码
 * 
 */
public class AbsOpenApi {

	protected Context mContext;
	protected AsyncHttpClient mAsyncHttpClient;

	public AbsOpenApi() {
		mContext = App_.getApp();
		mAsyncHttpClient = HttpClientUtil.getHttpClient(mContext);
	}

}
