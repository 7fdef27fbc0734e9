/*
 * Response model whose Data pairs one Column with visitCount and tipsCount strings.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.framework.base.BaseResponse;

import de.greenrobot.daoexample.Column;

public class SelfColumnResponse
  extends BaseResponse
{
  public Data data;

  public class Data
  {
    public String visitCount;
    public String tipsCount;
    public Column column;

    public Data() {}
  }
}
