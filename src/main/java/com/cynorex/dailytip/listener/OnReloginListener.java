/*
 * Re-login callbacks: the Account on success, else failure or connection failure.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.Account;

public interface OnReloginListener {
    void reLoginSuccess(Account account);
    void reLoginFailed();
    void connectServerFailed();
}
