/*
 * Response whose data holds two lists side by side: Topic items and Column items.
 */
package com.cynorex.dailytip.model.responseentity;

import de.greenrobot.daoexample.Column;
import de.greenrobot.daoexample.Topic;

import java.util.List;

public class HotTopicListResponse extends BaseResponse{

    public Data data;

    public class Data{

        public List<Topic> topicList;
        public List<Column> columnList;

    }

}
