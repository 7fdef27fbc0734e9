/*
 * Drives the account, subscription and tip business classes against the running backend and checks
 * which listener callback each request ends in. From AppTest, calls(...) builds a recording
 * listener for a listener interface. Its await() gives the name of the callback that was reached,
 * and arg(i) gives that callback's arguments. server() lets a test read the verify code the server
 * issued. The tests assume that accounts 13800000002 to 13800000004 with password pass1234 and
 * topic 21 already exist on the server.
 */
package com.cynorex.dailytip.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.AppTest.Calls;
import com.cynorex.dailytip.listener.OnCheckVerifyNumberListener;
import com.cynorex.dailytip.listener.OnGetTipDetailListener;
import com.cynorex.dailytip.listener.OnGetTipsUnderSubscribeListener;
import com.cynorex.dailytip.listener.OnGetVerifyNumberListerner;
import com.cynorex.dailytip.listener.OnLoadSubscribesListener;
import com.cynorex.dailytip.listener.OnLoginListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.listener.OnRegisterListener;
import com.cynorex.dailytip.model.bizimpl.AccountBiz;
import com.cynorex.dailytip.model.bizimpl.SubscribeBiz;
import com.cynorex.dailytip.model.bizimpl.TipBiz;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.entity.Tip;
import com.cynorex.dailytip.model.entity.TipListItem;

import java.util.List;

import org.junit.Test;

public class BizAgainstServerTest extends AppTest {

    private final AccountBiz account = new AccountBiz();

    /**
     * Logs in with this device's id and returns the callback name, such as "loginSuccess" or
     * "loginFailed", so the tests can assert on it in one line.
     */
    private String login(String phone, String password) {
        Calls<OnLoginListener> c = calls(OnLoginListener.class);
        account.login(phone, password, App_.getApp().getDeviceId_2(), c.listener);
        return c.await();
    }

    @Test
    public void registerWithVerifyCodeThenLoginAndRelogin() {
        String phone = "13911112222";
        Calls<OnGetVerifyNumberListerner> sent = calls(OnGetVerifyNumberListerner.class);
        account.getVerifyNumber(phone, sent.listener);
        assertEquals("onSuccess", sent.await());
        // Reads the code the server generated, standing in for the SMS a user would receive.
        String code = server().lastVerifyCode(phone);

        Calls<OnCheckVerifyNumberListener> wrong = calls(OnCheckVerifyNumberListener.class);
        // Any code other than the real one must be refused. 0000 is tried unless the real code
        // happens to be 0000, in which case 1111 is used.
        account.checkVerifyNumber(phone, code.equals("0000") ? "1111" : "0000", wrong.listener);
        assertEquals("isWrong", wrong.await());
        Calls<OnCheckVerifyNumberListener> right = calls(OnCheckVerifyNumberListener.class);
        account.checkVerifyNumber(phone, code, right.listener);
        assertEquals("isRight", right.await());

        Calls<OnRegisterListener> registered = calls(OnRegisterListener.class);
        // Registers with an empty invite code. This only works because the number was verified
        // just above.
        account.register(phone, "secret99", "", App_.getApp().getDeviceId_2(), registered.listener);
        assertEquals("registerSucess", registered.await());

        // A wrong password must end in loginFailed and leave the app's account marked as logged
        // out.
        assertEquals("loginFailed", login(phone, "wrong-pass"));
        assertFalse(App_.getApp().getAccount().isLogin);
        assertEquals("loginSuccess", login(phone, "secret99"));
        assertTrue(App_.getApp().getAccount().isLogin);

        Calls<OnLoginListener> relogin = calls(OnLoginListener.class);
        // Uses the refresh token kept on the app's account by the successful login just above.
        account.relogin(App_.getApp().getAccount().refreshToken, relogin.listener);
        assertEquals("loginSuccess", relogin.await());
    }

    @Test
    public void frozenAndOtherDeviceAccountsGetTheirCallbacks() {
        // These two accounts must be refused with their own callbacks instead of getting a
        // session.
        assertEquals("accountIsFrozen", login("13800000002", "pass1234"));
        assertEquals("boundByOtherDevice", login("13800000003", "pass1234"));
    }

    @Test
    public void subscribeListTipsAndDetailThenLoggedOutCallFails() {
        assertEquals("loginSuccess", login("13800000004", "pass1234"));
        SubscribeBiz subscribes = new SubscribeBiz();
        Calls<OnPostActionListener> added = calls(OnPostActionListener.class);
        subscribes.addSubscribe(21L, 1, added.listener);
        assertEquals("postActionSuccess", added.await());
        Calls<OnLoadSubscribesListener> loaded = calls(OnLoadSubscribesListener.class);
        subscribes.getUserSubscribes(loaded.listener);
        assertEquals("loadSubscribesSuccess", loaded.await());
        List<Subscribe> current = loaded.arg(0);
        Subscribe topic = null;
        // Both id and type must match. The list's string form is the assertion message, so a miss
        // shows what the server returned.
        for (Subscribe s : current) {
            if (s.getId() == 21L && s.getType() == 1) topic = s;
        }
        assertTrue(current.toString(), topic != null);

        Calls<OnGetTipsUnderSubscribeListener> tips = calls(OnGetTipsUnderSubscribeListener.class);
        // Asks for page 1 of the tips under the subscription just found.
        new TipBiz().getTipsUnderSubscribeFromHttp(1, topic, tips.listener);
        assertEquals("loadSucess", tips.await());
        List<TipListItem> items = tips.arg(0);
        assertFalse(items.isEmpty());

        Calls<OnGetTipDetailListener> detail = calls(OnGetTipDetailListener.class);
        new TipBiz().getTipDetailFromHttp(items.get(0).id, detail.listener);
        assertEquals("getTipDetailSuccess", detail.await());
        Tip tip = detail.arg(0);
        // The list item and the detail must describe the same tip, so the first item's title has
        // to equal the detail's meta title.
        assertEquals(items.get(0).title, tip.meta.title);

        Calls<OnPostActionListener> out = calls(OnPostActionListener.class);
        account.logout(out.listener);
        assertEquals("postActionSuccess", out.await());
        Calls<OnPostActionListener> denied = calls(OnPostActionListener.class);
        // After logout the same kind of request must fail, which shows the session is gone.
        subscribes.addSubscribe(22L, 1, denied.listener);
        assertEquals("postActionFailed", denied.await());
    }
}
