/*
 * Response whose data holds two separate Subscribe lists, subCollectionList and hisCollectionList.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.Subscribe;

import java.util.List;

public class SubscribeResponse extends BaseResponse{

    public Data data;

    public class Data{
        public List<Subscribe> subCollectionList;
        public List<Subscribe> hisCollectionList;
    }

}
