/*
 * Login outcomes that AccountBiz.login and relogin report, one callback for each errCode branch or
 * for HTTP failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.Account;

public interface OnLoginListener {
    void loginSuccess(Account account);
    void boundByOtherDevice(Account account);
    void accountIsFrozen(Account account);
    void loginFailed();
    void connectServerFailed();
}
