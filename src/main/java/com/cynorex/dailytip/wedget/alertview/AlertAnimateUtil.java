/*
 * Picks the enter or exit animation resource for an alert from its gravity.
 */
package com.cynorex.dailytip.wedget.alertview;

import android.view.Gravity;

import com.cynorex.dailytip.R;

public class AlertAnimateUtil {

    private static final int INVALID = -1;

    /**
     * Only exact BOTTOM or CENTER match a case. Any other value, including combined flags such as
     * BOTTOM|CENTER_HORIZONTAL (80|1 = 81), returns INVALID (-1).
     */
    static int getAnimationResource(int gravity, boolean isInAnimation){
        int resId = INVALID;
        switch (gravity){
            case Gravity.BOTTOM:
                resId = isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
                break;
            case Gravity.CENTER:
                resId = isInAnimation ? R.anim.fade_in_center : R.anim.fade_out_center;
                break;
        }

        return resId;
    }
}
