/*
 * Outcomes of AccountBiz.register; success passes the filled-in Account with isLogin false.
 */
package com.cynorex.dailytip.listener;

import com.cynorex.dailytip.model.entity.Account;

public interface OnRegisterListener {
    void registerSucess(Account account);
    void registerFailure();
    void connectServerFailed();
}
