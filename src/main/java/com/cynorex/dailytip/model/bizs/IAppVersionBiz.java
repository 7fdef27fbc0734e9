/*
 * Declares checking the app's version and downloading an APK from a given URL, each reporting back
 * through its own listener.
 */
package com.cynorex.dailytip.model.bizs;

import com.cynorex.dailytip.listener.OnCheckAppVersionListener;
import com.cynorex.dailytip.listener.OnDownLoadAppListener;

public interface IAppVersionBiz {
	public void checkAppVersion(OnCheckAppVersionListener onCheckAppVersionListener);

	public void downloadAppVersion(String apkUrl, OnDownLoadAppListener onDownLoadAppListener);
}
