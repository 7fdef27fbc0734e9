/*
 * Standalone model declaring its own errCode and errMessage, plus a CheckTopic array.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.entity.CheckTopic;

public class TipShareStatusResponse
{
  public String errCode;
  public String errMessage;
  public CheckTopic[] data;
}
