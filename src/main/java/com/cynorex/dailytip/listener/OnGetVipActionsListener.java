package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.VipAction;

import java.util.List;

/**
 * 获取某个vip用户的操作列表时的监听器
 */
public interface OnGetVipActionsListener {
    /**
     * 获取VIP成功
     * @param vipActionList
     *          包含vip操作实体类的列表
     */
    void onGetVipActionsSuccess(List<VipAction> vipActionList);

    /**
     * 获取VIP失败
     */
    void onGetVipActionsFailure();

    /**
     * 连接服务器失败
     */
    void onConnectServerFailure();
}
