/*
 * Response with a list of RelatedUser models and a hasData flag beside it.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.RelatedUser;

import java.util.List;

public class UserRelationResponse extends BaseResponse{

    public List<RelatedUser> models;
    public boolean hasData;

}
