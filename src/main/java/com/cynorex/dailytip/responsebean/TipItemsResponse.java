/*
 * Response model whose Data holds a tipItemList together with integer page and count.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.framework.base.BaseResponse;

import de.greenrobot.daoexample.Tip;

import java.util.List;

public class TipItemsResponse
  extends BaseResponse
{
  public Data data;

  public class Data
  {
    public List<Tip> tipItemList;
    public int page;
    public int count;

    public Data() {}
  }
}
