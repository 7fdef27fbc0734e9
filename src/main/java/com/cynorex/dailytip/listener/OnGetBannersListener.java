/*
 * Callbacks that deliver a list of BannerListItem on success, or report failure or no server
 * connection.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.BannerListItem;

import java.util.List;

public interface OnGetBannersListener {
    void onGetBannerNoticeListSuccess(List<BannerListItem> bannerListItems);

    void onGetBannerNoticeListFailure();

    void connectServerFailed();
}
