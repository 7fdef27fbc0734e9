/*
 * Response model listing related users, each with base info, a last timestamp and an integer
 * relation, plus a hasData flag.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.entity.UserBaseInfo;
import com.cynorex.dailytip.framework.base.BaseResponse;

import java.util.List;

public class UserRelationResponse
  extends BaseResponse
{
  public boolean hasData;
  public List<RelationUser> models;

  public class RelationUser
  {
    public UserBaseInfo baseInfo;
    public long lastTimestamp;
    public int relation;
    public RelationUser() {}
  }
}
