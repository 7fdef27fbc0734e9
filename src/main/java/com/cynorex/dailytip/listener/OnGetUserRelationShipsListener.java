/*
 * Callbacks for a relation list: RelatedUser entries plus an isMe flag on success, else failure or
 * connection failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.RelatedUser;

import java.util.List;

/**
 * 获取用户关系人列表的监听器
 *
 */
public interface OnGetUserRelationShipsListener {
    void getRelationsSuccess(boolean isMe,List<RelatedUser> relatedUserList);
    void getRelationsFailure();
    void connectServerFailed();
}
