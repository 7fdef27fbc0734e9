/*
 * Outcomes of AccountBiz.checkInvitedCode; a valid code needs errCode "0" and data true.
 */
package com.cynorex.dailytip.listener;

/**
 * 检测邀请码是否合法的监听器
 */
public interface OnCheckInviteCodeListener {
    void isAInviteCode();
    void isNotAInviteCode();
    void conntectServerFailed();
}
