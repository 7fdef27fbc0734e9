/*
 * Callbacks that deliver TipListItem entries and an int count, or report failure or connection
 * failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.List;

public interface OnGetTipsUnderSubscribeListener {
    void loadSucess(List<TipListItem> tipLists, int count);

    void loadFailed();

    void connectServerFailed();
}
