/*
 * Callbacks for an apk download: progress, the finished File, failure, or connection failure.
 */
package com.cynorex.dailytip.listener;

import java.io.File;

/**
 * 下载apk包的监听器
 */
public interface OnDownLoadAppListener {
    void downloading(int progress);

    void downloadSuccess(File apkFile);

    void downloadFailed();

    void connectServerFailed();
}
