/*
 * Cursor-paged tip list response that LearnedPager parses, reading tips from data.tipItemList.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.framework.base.BaseResponse;

import de.greenrobot.daoexample.Tip;

import java.util.List;

public class TiplistByTypeResponse
  extends BaseResponse
{
  public String previousCursor;
  /**
   * LearnedPager copies this into its paging state; null, empty or "0" stops load-more.
   */
  public String nextCursor;
  public Data data;

  public class Data
  {
    public int page;
    public int count;
    public int totalCount;
    public List<Tip> tipItemList;

    public Data() {}
  }
}
