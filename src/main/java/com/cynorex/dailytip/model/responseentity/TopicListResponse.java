/*
 * Response carrying a list of Topic entries directly in data.
 */
package com.cynorex.dailytip.model.responseentity;

import de.greenrobot.daoexample.Topic;

import java.util.List;

public class TopicListResponse extends BaseResponse{

    public List<Topic> data;

}
