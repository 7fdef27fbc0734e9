/*
 * Response model whose data field is a plain list of Tip objects.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.framework.base.BaseResponse;

import de.greenrobot.daoexample.Tip;

import java.util.List;

public class HotTipListResponse
  extends BaseResponse
{
  public List<Tip> data;
}
