/*
 * Response carrying one BannerDetail in data, plus the base error fields.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.BannerDetail;

public class BannerDetailResponse extends BaseResponse{

    public BannerDetail data;

}
