/*
 * Response carrying a list of BannerListItem summaries in data.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.BannerListItem;

import java.util.List;

public class BannerListResponse extends BaseResponse{

    public List<BannerListItem> data;

}
