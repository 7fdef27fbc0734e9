/*
 * Response model whose nested Data holds two Subscribe lists: subCollectionList and
 * hisCollectionList.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.framework.base.BaseResponse;

import java.util.List;

public class CollectionResponse
  extends BaseResponse
{
  public Data data;

  public class Data
  {
    public List<Subscribe> subCollectionList;
    public List<Subscribe> hisCollectionList;

    public Data() {}
  }
}
