/*
 * Response model whose nested Data holds a Column list together with integer page and count
 * values.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.framework.base.BaseResponse;

import de.greenrobot.daoexample.Column;

import java.util.List;

public class ColumnResponse
  extends BaseResponse
{
  public Data data;

  public class Data
  {
    public List<Column> columnList;
    public int page;
    public int count;

    public Data() {}
  }
}
