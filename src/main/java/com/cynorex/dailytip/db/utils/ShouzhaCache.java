/*
 * Static helpers that pass Shouzha reads, saves, updates and deletes to the ShouzhaDBOpt
 * singleton, fetched from the Context on each call. Entries are grouped by tip id, so all entries
 * of one tip can be listed or removed together.
 */
package com.cynorex.dailytip.db.utils;

import android.content.Context;

import com.cynorex.dailytip.db.ShouzhaDBOpt;

import de.greenrobot.daoexample.Shouzha;

import java.util.List;

public class ShouzhaCache {

    public static List<Shouzha> getShouzhasByTipId(Context context, long tipId) {
        return ShouzhaDBOpt.getInstance(context).getShouzhaByTipId(tipId);
    }

    public static void saveShouzha(Context context, Shouzha shouzha) {
        ShouzhaDBOpt.getInstance(context).saveShouzha(shouzha);
    }

    public static void updateShouzha(Context context, Shouzha shouzha) {
        ShouzhaDBOpt.getInstance(context).updateShouzha(shouzha);
    }

    public static void deleteShouzha(Context context, Shouzha shouzha) {
        ShouzhaDBOpt.getInstance(context).deleteShouzha(shouzha);
    }

    public static void deleteShouzhasByTipId(Context context, long tipId) {
        // Deleting by tip id takes two steps: load that tip's entries, then delete exactly that
        // loaded list, so only rows the lookup matched are removed.
        List<Shouzha> shouzhas = ShouzhaDBOpt.getInstance(context).getShouzhaByTipId(tipId);
        ShouzhaDBOpt.getInstance(context).deleteShouzhaList(shouzhas);
    }

    public static void deleteShouzhaList(Context context, List<Shouzha> shouzhas) {
        ShouzhaDBOpt.getInstance(context).deleteShouzhaList(shouzhas);
    }
}
