/*
 * Keeps one process-wide AsyncHttpClient, created lazily with two retries and a 15-second timeout.
 */
package com.cynorex.dailytip.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

public class HttpClientUtil {

	private static AsyncHttpClient mClient = null;

	public synchronized static AsyncHttpClient getHttpClient(Context context) {
		if (mClient == null) {
			mClient = new AsyncHttpClient();
			// 设定最多重新请求两次，超时15秒
			mClient.setMaxRetriesAndTimeout(2, 15000);
		}
		//设置automatic session cookies using an instance of PersistentCookieStore
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context.getApplicationContext());
		mClient.setCookieStore(myCookieStore);
		return mClient;
	}
}
