/*
 * Response carrying a list of TipListItem entries directly in data, with no paging fields.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.List;

public class HotTipListResponse extends BaseResponse{

    public List<TipListItem> data;

}
