/*
 * Outcomes of AccountBiz.getVerifyNumber: errCode "0", any other code, or HTTP failure.
 */
package com.cynorex.dailytip.listener;

public interface OnGetVerifyNumberListerner {
    void onSuccess();
    void onFailue();
    void onConnectServerFailed();
}
