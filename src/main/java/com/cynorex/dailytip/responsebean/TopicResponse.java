/*
 * Response model whose data field is an array of Topic objects.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.framework.base.BaseResponse;

import de.greenrobot.daoexample.Topic;

public class TopicResponse
  extends BaseResponse
{
  public Topic[] data;
}
