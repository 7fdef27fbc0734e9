/*
 * Callbacks that deliver one BannerDetail on success, or report failure or connection failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.BannerDetail;

public interface OnGetBannerDetailListener {
    void onGetBannerDetailSuccess(BannerDetail bannerDetail);

    void onGetBannerDetailFailure();

    void connectServerFailed();
}
