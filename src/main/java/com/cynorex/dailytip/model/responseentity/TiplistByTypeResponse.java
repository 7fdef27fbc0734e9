/*
 * Tip list response offering both paging styles: cursor strings at the top level and, inside data,
 * page, count and total count beside the TipListItem entries.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.List;

public class TiplistByTypeResponse extends BaseResponse{

    public String nextCursor;
    public String previousCursor;
    public Data data;

    public class Data{

        public int page;
        public int count;
        public List<TipListItem> tipItemList;
        public int totalCount;

    }

}
