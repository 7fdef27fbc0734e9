/*
 * Static helpers that send topic reads and writes to the TopicDBOpt singleton, fetched from the
 * Context on each call. Topics form a parent-child tree: root topics and the children of a given
 * parent id are queried separately. The subscribe and cancel helpers set subStatus to 2 or 1 on
 * the passed topic before updating it.
 */
package com.cynorex.dailytip.db.utils;

import android.content.Context;

import com.cynorex.dailytip.db.TopicDBOpt;

import de.greenrobot.daoexample.Topic;

import java.util.ArrayList;
import java.util.List;

public class TopicCache {

    public static List<Topic> getRootTopicList(Context context) {
       return TopicDBOpt.getInstance(context).getRootTopicList();
    }

    public static List<Topic> getChildrenTopics(Context context, long parentId) {
        return TopicDBOpt.getInstance(context).getChildrenTopicsByParentId(parentId);
    }

    public static List<Topic> getAllChildrenTopics(Context context) {
        List<Topic> topics = new ArrayList<>();
        List<Topic> list = TopicDBOpt.getInstance(context).loadAll();
        // Returns a new ArrayList copied from loadAll's result, so callers can change it freely.
        return new ArrayList<>(list);
    }
    public static void saveTopics(Context context, List<Topic> list){
        TopicDBOpt.getInstance(context).saveTopicList(list);
    }

    public static void deleteAll(Context context) {
        TopicDBOpt.getInstance(context).deleteAll();
    }

    public static void subscribeTopic(Context context, Topic topic) {
        // Sets the status first, because updateTopic persists the object in its current state.
        topic.setSubStatus(2);
        TopicDBOpt.getInstance(context).updateTopic(topic);
    }

    public static void cancelTopic(Context context, Topic topic) {
        topic.setSubStatus(1);
        TopicDBOpt.getInstance(context).updateTopic(topic);
    }

}
