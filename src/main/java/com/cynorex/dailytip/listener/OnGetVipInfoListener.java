package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.VipInfo;

/**
 * 获取某个用户的VIP信息时的监听器
 */
public interface OnGetVipInfoListener {
    /**
     * 获取VIP信息成功
     * @param vipInfo
     *          VIP信息实体类
     */
    void onGetVipInfoSuccess(VipInfo vipInfo);

    /**
     * 获取VIP信息失败
     */
    void onGetVipInfoFailure();

    /**
     * 连接服务器失败
     */
    void onConnectServerFailure();
}
