/*
 * Comment page response: a tipUserCommentList with nextCursor and previousCursor strings for
 * moving between pages.
 */
package com.cynorex.dailytip.responsebean;

import com.cynorex.dailytip.entity.Comment;
import com.cynorex.dailytip.framework.base.BaseResponse;

import java.util.List;

public class CommentResponse
  extends BaseResponse
{
  public Data data;

  public class Data
  {
    public String nextCursor;
    public String previousCursor;
    public List<Comment> tipUserCommentList;

    public Data() {}
  }
}
