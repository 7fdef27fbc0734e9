/*
 * Thin factories that pass fixed arguments to the AlertView constructor for three styles: Alert,
 * ActionSheet and AlertCenter. Each returns the new view and calls nothing else, so showing it is
 * left to the caller.
 */
package com.cynorex.dailytip.utils;

import android.content.Context;
import android.widget.EditText;

import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;

public class IOSAlertUtil {
    /**
     * Builds an Alert with the cancel label "取消" and a single "完成" button.
     */
    public static AlertView createEditAlertDialog(Context context,  String title,String msg,EditText eText ,OnItemClickListener listener) {
        AlertView mAlertViewExt = new AlertView(title, msg, "取消", null, new String[]{"完成"}, context, AlertView.Style.Alert, listener);
        return mAlertViewExt;
    }
    /**
     * Like the edit variant, but the caller supplies the confirm button labels.
     */
    public static AlertView createAlertDialog(Context context,  String title,String msg,String[] cofirms, OnItemClickListener listener) {
        AlertView mAlertView = new AlertView(title, msg, "取消", null, cofirms, context, AlertView.Style.Alert, listener);
        return mAlertView;
    }
    /**
     * Action-sheet style with no message line; the menus become the item buttons under a "取消"
     * cancel entry.
     */
    public static AlertView createActionSheetDialog(Context context,  String title,String[] menus, OnItemClickListener listener) {
        AlertView mAlertView = new AlertView(title, null, "取消", null, menus, context, AlertView.Style.ActionSheet, listener);
        return mAlertView;
    }
    /**
     * The caller picks the cancel label, and no other buttons are passed.
     */
    public static AlertView createAlert(Context context,  String title,String msg,String cancel, OnItemClickListener listener) {
        AlertView mAlertView = new AlertView(title, msg, cancel, null, null, context, AlertView.Style.Alert, listener);
        return mAlertView;
    }
    /**
     * Passes null for the cancel label, so only the supplied menu items are offered, in the
     * centred style.
     */
    public static AlertView createCenterActionSheetDialog(Context context,  String title,String msg, String[] munus,OnItemClickListener listener) {
        AlertView mAlertView = new AlertView(title, msg, null, null, munus, context, AlertView.Style.AlertCenter, listener);
        return mAlertView;
    }
}
