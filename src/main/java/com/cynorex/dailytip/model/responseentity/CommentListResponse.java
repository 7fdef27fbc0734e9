/*
 * Cursor-paged comments response: data holds one page of Comment records with next and previous
 * cursor strings.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.Comment;

import java.util.List;

public class CommentListResponse extends BaseResponse{

    public Data data;

    public class Data{
        public List<Comment> tipUserCommentList;
        public String nextCursor;
        public String previousCursor;
    }

}
