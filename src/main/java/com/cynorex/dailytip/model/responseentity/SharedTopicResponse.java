/*
 * Response carrying an ArrayList of SharedTopic entries in data.
 */
package com.cynorex.dailytip.model.responseentity;

import com.cynorex.dailytip.model.entity.SharedTopic;

import java.util.ArrayList;

public class SharedTopicResponse extends BaseResponse{

    public ArrayList<SharedTopic> data;

}
