/*
 * Callbacks for an app version check: the AppVersion result, a failure, or a server connection
 * failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.AppVersion;

/**
 * 检测移动应用版本号的监听器
 */
public interface   OnCheckAppVersionListener {
    void checkVersionSuccess(AppVersion appVersion);
    void checkVersionFailed();
    void connectServerFailed();
}
