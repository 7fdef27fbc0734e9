/*
 * Statistics response model: a type, a total, tip ids, and per-date items pairing a dateId and
 * name with a count.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.framework.base.BaseResponse;

public class TipStatisticsResponse
  extends BaseResponse
{
  public int type;
  public int numbers;
  public int[] tipIds;
  public StatisticItem[] statisticItems;

  public class StatisticItem
  {
    public int dateId;
    public int numbers;
    public String dateName;
    public StatisticItem() {}
  }
}
