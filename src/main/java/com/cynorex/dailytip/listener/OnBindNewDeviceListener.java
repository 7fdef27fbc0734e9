/*
 * Callbacks that AccountBiz.bindNewDevice reports through: errCode "0", any other code, or HTTP
 * failure.
 */
package com.cynorex.dailytip.listener;

public interface OnBindNewDeviceListener {
    /**
     * 通知绑定设备成功
     */
    void bindNewDeviceSuccess();

    /**
     * 通知绑定设备失败
     */
    void bindNewDeviceFailure();

    /**
     * 连接服务器失败
     */
    void connectServerFailure();
}
