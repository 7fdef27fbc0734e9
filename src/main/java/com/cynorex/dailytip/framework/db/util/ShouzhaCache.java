/*
 * Static pass-through from a Context to the ShouzhaDBOpt singleton for reading, saving, updating
 * and deleting Shouzha rows.
 */
package com.cynorex.dailytip.framework.db.util;

import android.content.Context;

import com.cynorex.dailytip.framework.db.ShouzhaDBOpt;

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
		// Reads the tip's rows and then deletes them; the read and the delete are two separate
		// steps, not a single transaction.
		List<Shouzha> shouzhaList = ShouzhaDBOpt.getInstance(context).getShouzhaByTipId(tipId);
		ShouzhaDBOpt.getInstance(context).deleteShouzhaList(shouzhaList);

	}

	public static void deleteShouzhaList(Context context, List<Shouzha> shouzhas) {
		ShouzhaDBOpt.getInstance(context).deleteShouzhaList(shouzhas);
	}

}
