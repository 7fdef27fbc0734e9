/*
 * Outcomes of AccountBiz.checkVerifyNumber: right on errCode "0", wrong otherwise.
 */
package com.cynorex.dailytip.listener;

public interface OnCheckVerifyNumberListener {
    void isRight();
    void isWrong();
    void onConnectServerFailed();
}
