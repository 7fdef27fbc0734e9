/*
 * Static helpers over ChannelDBOpt that keep subscriptions in two groups told apart by subStatus:
 * 2 marks a current subscription and 1 a history one. The save helpers stamp the status on every
 * element before one bulk save. cancleSubscribe moves an entry from 2 to 1. addSubscribe inserts
 * or updates, depending on whether a row with the same id and type already exists.
 */
package com.cynorex.dailytip.db.utils;

import android.content.Context;

import com.cynorex.dailytip.db.ChannelDBOpt;
import com.cynorex.dailytip.model.entity.Subscribe;

import de.greenrobot.daoexample.Channel;

import java.util.List;

public class SubscribeCache {

    public static List<Subscribe> getCurrentSubscribes(Context context) {
        return ChannelDBOpt.getInstance(context).getSubscribeListBySubStatus(2);
    }

    public static long getCurrentSubscribeCount(Context context) {
        // Counts by loading the full status-2 list and taking its size, which widens to long.
        return ChannelDBOpt.getInstance(context).getSubscribeListBySubStatus(2).size();
    }

    public static List<Subscribe> getHistorySubscribes(Context context) {
        return ChannelDBOpt.getInstance(context).getSubscribeListBySubStatus(1);
    }

    public static void deleteCurrentSubscribes(Context context) {
        ChannelDBOpt.getInstance(context).deleteBySubstatus(2);
    }

    public static void deleteHistorySubscribes(Context context) {
        ChannelDBOpt.getInstance(context).deleteBySubstatus(1);
    }

    public static void deleteAllSubscribes(Context context) {
        ChannelDBOpt.getInstance(context).deleteAll();
    }

    /**
     * Sets status 2 on each passed object in place, so the caller's objects change as well, then
     * saves the whole list in one call.
     */
    public static void saveCurrentSubscrives(Context context, List<Subscribe> currentSubscribes) {
        for (Subscribe s : currentSubscribes) {
            s.setSubStatus(2);
        }
        ChannelDBOpt.getInstance(context).saveSubscribeList(currentSubscribes);
    }

    /**
     * Works the same way as the save above, but stamps status 1 so the list is filed under
     * history.
     */
    public static void saveHistorySubscribes(Context context, List<Subscribe> currentSubscribes) {
        for (Subscribe s : currentSubscribes) {
            s.setSubStatus(1);
        }
        ChannelDBOpt.getInstance(context).saveSubscribeList(currentSubscribes);
    }

    /**
     * 从已订阅变为历史订阅
     *
     * @param context
     * @param subscribe
     */
    public static void cancleSubscribe(Context context, Subscribe subscribe) {
        subscribe.setSubStatus(1);
        ChannelDBOpt.getInstance(context).updateSubscribe(subscribe);
    }

    public static void addSubscribe(Context context, Subscribe subscribe) {
        // The status is set before the lookup, so both the insert and the update write status 2. A
        // history row with the same id and type therefore becomes current again instead of being
        // stored a second time.
        subscribe.setSubStatus(2);
        Channel dbSub = ChannelDBOpt.getInstance(context).getSubscribeByIdAndType(subscribe.id,
                subscribe.type);
        if (dbSub == null) {
            ChannelDBOpt.getInstance(context).saveSubscribe(subscribe);
        } else {
            ChannelDBOpt.getInstance(context).updateSubscribe(subscribe);
        }
    }
}
