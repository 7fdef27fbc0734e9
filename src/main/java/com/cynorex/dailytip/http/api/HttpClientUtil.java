/*
 * Holds one process-wide AsyncHttpClient, created lazily under the class lock with 2 retries and a
 * 5000 ms timeout; every API class shares it and its cookies.
 */
package com.cynorex.dailytip.http.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;

/**
 * AsyncHttpClient工具类
 * 
 */
public class HttpClientUtil {
	private static AsyncHttpClient mClient = null;

	public synchronized static AsyncHttpClient getHttpClient(Context context) {
		if (mClient == null) {
			mClient = new AsyncHttpClient();
			mClient.setMaxRetriesAndTimeout(2, 5000);
		}
		// Every call attaches a new persistent cookie store built on the application context,
		// replacing the previous one.
		PersistentCookieStore myCookieStore = new PersistentCookieStore(context.getApplicationContext());
		mClient.setCookieStore(myCookieStore);
		return mClient;
	}
	/**
	 * 取消了所有的网络请求
	 */
	public static void  cancellAllHttpRequest(){
		// mClient exists only after getHttpClient has run; this interrupts running requests as
		// well as queued ones.
		mClient.cancelAllRequests(true);
		
	}

}
