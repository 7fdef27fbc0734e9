/*
 * Outcomes of AccountBiz.checkIsRegister; isRegister needs errCode "0" and isRegister true.
 */
package com.cynorex.dailytip.listener;

public interface OnCheckIsRegisterListener {
    void isRegister();
    void isNotRegister();
    void connectServerFailed();
}
