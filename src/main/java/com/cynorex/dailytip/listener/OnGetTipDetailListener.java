/*
 * Callbacks that deliver one Tip's detail, or report failure or connection failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.Tip;

public interface OnGetTipDetailListener {
    void getTipDetailSuccess(Tip tip);

    void getTipDetailFailure();

    void connectServerFailed();
}
