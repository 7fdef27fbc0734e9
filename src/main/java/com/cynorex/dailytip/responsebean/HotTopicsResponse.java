/*
 * Response model whose nested Data carries a Column list alongside a Topic list.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.framework.base.BaseResponse;

import de.greenrobot.daoexample.Column;
import de.greenrobot.daoexample.Topic;

import java.util.List;

public class HotTopicsResponse
  extends BaseResponse
{
  public Data data;

  public class Data
  {
    public List<Column> columnList;
    public List<Topic> topicList;

    public Data() {}
  }
}
