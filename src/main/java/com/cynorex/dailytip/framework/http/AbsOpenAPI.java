/*
 * Base class for the API wrappers: it keeps the caller's Context and takes the shared client from
 * HttpClientUtil, which every subclass uses to send its requests.
 */
package com.cynorex.dailytip.framework.http;

import android.content.Context;

import com.cynorex.dailytip.utils.HttpClientUtil;
import com.loopj.android.http.AsyncHttpClient;

public class AbsOpenAPI {
  protected AsyncHttpClient mAsyncHttpClient;
  protected Context mContext;

  public AbsOpenAPI(Context context) {
    this.mContext = context;
    mAsyncHttpClient = HttpClientUtil.getHttpClient(context);
  }
}
