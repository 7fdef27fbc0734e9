/*
 * Page-numbered tip list response: data holds the page, a count and the TipListItem entries.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.List;

public class TipListResponse extends BaseResponse{

    public Data data;

    public class Data{
        public int page;
        public int count;
        public List<TipListItem> tipItemList;
    }

}
