/*
 * Paged column response: data holds the page number, a count and the list of Column items.
 */
package com.cynorex.dailytip.model.responseentity;

import de.greenrobot.daoexample.Column;

import java.util.List;

public class ColumnListResponse extends BaseResponse{

    public Data data;

    public class Data{

        public int page;
        public int count;
        public List<Column> columnList;

    }

}
