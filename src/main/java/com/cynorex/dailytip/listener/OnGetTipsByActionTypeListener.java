/*
 * Callbacks for tip lists fetched by action type: TipListItem entries and a maxId string on
 * success, else failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.List;

/**
 * 按照用户的操作状态获取散装条列表
 */
public interface OnGetTipsByActionTypeListener {
    public void getTipsSuccess(List<TipListItem> tipLists, String maxId);
    public void getTipsFailure();
    public void connectServerFailed();
}
