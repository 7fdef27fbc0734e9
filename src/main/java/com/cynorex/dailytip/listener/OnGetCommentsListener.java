/*
 * Callbacks that deliver a Comment list and a maxId string on success, or report failure or
 * connection failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.Comment;

import java.util.List;

public interface OnGetCommentsListener {
    public void getCommentsSuccess(List<Comment> commentList, String maxId);
    public void getCommentsFailure();
    public void connectServerFailed();
}
