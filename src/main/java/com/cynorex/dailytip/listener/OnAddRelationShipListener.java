package com.cynorex.dailytip.listener;

/**
 * 用户添加关系人时的监听器
 */
public interface OnAddRelationShipListener {
    /**
     * 添加成功
     */
    void addRelationShipSucess();

    /**
     * 添加失败
     */
    void addRelationShipFailure();

    /**
     * 连接服务器失败
     */
    void connectServerFailed();
}
