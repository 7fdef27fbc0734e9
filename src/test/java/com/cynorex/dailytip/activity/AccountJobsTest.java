/*
 * Drives the account screens as a user would: login with its field checks, rebinding an account to
 * another device, logging in again from the splash and settings screens, registration, password
 * reset and guest topic choice. Each screen is opened with the intent the previous one started,
 * and text is typed into its fields. Results are read from the latest toast, SweetAlert dialog or
 * started intent while the main looper is pumped. Outcomes are also checked against the server's
 * Store, which is read under its own lock because the server may change it while answering.
 */
package com.cynorex.dailytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.model.entity.Account;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.stub.Store;
import com.cynorex.dailytip.utils.ConfigSPUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountJobsTest extends AppTest {

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Clicks a view and returns the toast it shows at once (the screen's own checks need no server). */
    private static String click(Activity a, int id) {
        // ShadowToast keeps the latest toast, so a click that shows no toast returns the text of
        // an earlier one, or null if there has been none.
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and waits for the toast the server's answer brings. */
    private static String clickAndWait(Activity a, int id) {
        // Counting toasts before the click tells a new toast apart from an earlier one with the
        // same text.
        int before = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent clickUntilNext(Activity a, int id) {
        a.findViewById(id).performClick();
        // peekNextStartedActivity leaves the intent in place; the get below then consumes it.
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static boolean shows(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches text contained in a view, ignoring case, so part of a
        // message is enough.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    /**
     * The last dialog confirmed. confirm waits for a different dialog, even when two dialogs in a
     * row share a title.
     */
    private Dialog confirmed;

    /** Waits for a new SweetAlert dialog with the title, and presses its confirm button. */
    private void confirm(String title) {
        // Both tests are needed, because the title alone could still match the dialog confirmed
        // just before.
        idleUntil(() -> ShadowDialog.getLatestDialog() != confirmed && title.equals(dialogTitle()));
        assertEquals(title, dialogTitle());
        confirmed = ShadowDialog.getLatestDialog();
        confirmed.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    private static String dialogTitle() {
        // Null before any dialog has been shown; otherwise the text of SweetAlert's title view.
        return ShadowDialog.getLatestDialog() == null ? null : ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    private static Intent login(String phone, String password) {
        LoginActivity_ login = open(LoginActivity_.class);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_pass, password);
        // Returns, and consumes, the intent of the screen the login leads to.
        return clickUntilNext(login, R.id.btn_login);
    }

    private static Store.User user(String phone) {
        synchronized (server().store) {
            // The first user whose mobile number matches, or null if there is none.
            return server().store.users.stream().filter(u -> phone.equals(u.base.mobile)).findFirst().orElse(null);
        }
    }

    private static boolean hasSession(String userId) {
        synchronized (server().store) {
            // The session map's values are user ids, so any session for the id counts as logged in
            // on the server.
            return server().store.sessions.containsValue(userId);
        }
    }

    private static void onDevice(String deviceId) {
        // Makes TelephonyManager report the given id, so the login comes from a device the account
        // is not yet bound to.
        shadowOf((TelephonyManager) App_.getApp().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
    }

    @Test
    public void loginChecksItsFieldsAndAnswersThenGoesToTopicChoice() {
        LoginActivity_ login = open(LoginActivity_.class);
        // The first two checks run in the screen without a request, so click can read the toast at
        // once.
        assertEquals("用户名不能为空！", click(login, R.id.btn_login));
        type(login, R.id.login_phone, "12345");
        assertEquals("用户名格式不正确！", click(login, R.id.btn_login));
        // A badly formed number is also cleared from the field.
        assertEquals("", ((TextView) login.findViewById(R.id.login_phone)).getText().toString());
        type(login, R.id.login_phone, "13899990000");
        // From here on the server's answer brings the toast: for an unknown number, an empty
        // password and a wrong password.
        assertEquals("用户名不存在！", clickAndWait(login, R.id.btn_login));
        type(login, R.id.login_phone, "13800000001");
        assertEquals("密码不能为空！", clickAndWait(login, R.id.btn_login));
        type(login, R.id.login_pass, "wrong-pass");
        assertEquals("用户名或密码错误！", clickAndWait(login, R.id.btn_login));
        // Five clicks gave exactly five toasts, so none was skipped or shown twice.
        assertEquals(5, ShadowToast.shownToastCount());

        type(login, R.id.login_phone, "13800000002");
        type(login, R.id.login_pass, "pass1234");
        login.findViewById(R.id.btn_login).performClick();
        // The frozen account's message appears as text on the screen rather than as a toast, and
        // no screen is started.
        idleUntil(() -> shows(login, "帐号被冻结"));
        assertTrue(shows(login, "帐号被冻结"));
        assertNull(next(login));

        // A good login opens topic choice, marks the app's account as logged in for user 10001,
        // and leaves a session for that user on the server.
        assertEquals(RecommendTopicsActivity_.class.getName(), login("13800000001", "pass1234").getComponent().getClassName());
        Account account = App_.getApp().getAccount();
        assertTrue(account.isLogin);
        assertEquals("10001", account.userId);
        assertTrue(hasSession("10001"));
    }

    @Test
    public void accountOnAnotherDeviceIsReboundAtOnceForA100Number() {
        onDevice("phone-of-test-a");
        LoginActivity_ login = open(LoginActivity_.class);
        type(login, R.id.login_phone, "10000000005");
        type(login, R.id.login_pass, "pass1234");
        login.findViewById(R.id.btn_login).performClick();
        // Two dialogs in turn: the prompt, then the report that the device was bound. No verify
        // code is asked for this number.
        confirm("提示");
        confirm("绑定此设备成功");
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(RecommendTopicsActivity_.class.getName(), next(login));
        // The server now holds the new device id for the user.
        assertEquals("phone-of-test-a", user("10000000005").deviceId);
        assertTrue(App_.getApp().getAccount().isLogin);
    }

    @Test
    public void accountOnAnotherDeviceIsReboundWithAVerifyCode() {
        onDevice("phone-of-test-b");
        LoginActivity_ login = open(LoginActivity_.class);
        type(login, R.id.login_phone, "13800000006");
        type(login, R.id.login_pass, "pass1234");
        login.findViewById(R.id.btn_login).performClick();
        confirm("提示");
        // For this number, the prompt leads to the bind screen instead of rebinding at once.
        Intent toBind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindNewPhoneActivity_.class.getName(), toBind.getComponent().getClassName());

        BindNewPhoneActivity_ bind = open(BindNewPhoneActivity_.class, toBind);
        assertEquals("验证码不能为空！", click(bind, R.id.btnBindNewPhone));
        assertEquals("验证码已发送，请注意查收！", clickAndWait(bind, R.id.btnGetVerifyCode));
        String code = server().lastVerifyCode("13800000006");
        // Types a code that surely differs from the one sent: 1111 if the sent code is 0000, else
        // 0000.
        type(bind, R.id.etVerifyCode, code.equals("0000") ? "1111" : "0000");
        assertEquals("验证码错误,请输入正确的验证码！", clickAndWait(bind, R.id.btnBindNewPhone));
        type(bind, R.id.etVerifyCode, code);
        bind.findViewById(R.id.btnBindNewPhone).performClick();
        confirm("提示");
        // After binding the app returns to login, and a fresh login from the new device then
        // succeeds.
        assertEquals(LoginActivity_.class.getName(), next(bind));
        assertEquals("phone-of-test-b", user("13800000006").deviceId);

        assertEquals(RecommendTopicsActivity_.class.getName(), login("13800000006", "pass1234").getComponent().getClassName());
    }

    @Test
    public void splashLogsTheSavedAccountInAgain() {
        loginAs("13800000001", "pass1234");
        // Turns off the guide and the automatic version check, so the splash screen goes straight
        // to the saved account.
        ConfigSPUtil.saveBooleanData("isFirstTimeUseApp", false);
        ConfigSPUtil.saveBooleanData("isCheckAppVersionAuto", false);
        synchronized (server().store) {
            // Removes the user's server sessions, so hasSession can become true again only through
            // a new login made by the splash screen.
            server().store.sessions.values().removeIf("10001"::equals);
        }
        SplanshActivity_ splash = open(SplanshActivity_.class);
        idleUntil(() -> hasSession("10001"));
        settle();
        // Lets the splash screen's delay run out before checking which screen it started.
        idleFor(2500);
        assertEquals(RecommendTopicsActivity_.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void settingsLogOutAfterTheSessionWasRenewedByRefreshToken() {
        loginAs("13800000001", "pass1234");
        String token = App_.getApp().getAccount().refreshToken;
        synchronized (server().store) {
            server().store.sessions.values().removeIf("10001"::equals);
        }
        SettingsActivity_ settings = open(SettingsActivity_.class);
        idleUntil(() -> hasSession("10001"));
        assertTrue(hasSession("10001"));
        // The session was renewed from the stored refresh token, and the app kept that same token.
        assertEquals(token, App_.getApp().getAccount().refreshToken);

        settings.findViewById(R.id.btnLogin).performClick();
        confirm("确定要退出登录吗？");
        idleUntil(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(LoginActivity_.class.getName(), next(settings));
        // Logging out ends the server session and clears the app's account, with the phone number
        // set to empty.
        assertFalse(hasSession("10001"));
        assertFalse(App_.getApp().getAccount().isLogin);
        assertEquals("", App_.getApp().getAccount().phoneNumber);
    }

    @Test
    public void registerWithVerifyCodeInviteCodeAndPasswordThenLoggedIn() {
        String phone = "13912345678";
        RegisterOneActivity_ one = open(RegisterOneActivity_.class);
        TextView protocol = one.findViewById(R.id.tvReadProtocol);
        ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class)[0].onClick(protocol);
        Intent toProtocol = shadowOf(one).getNextStartedActivity();
        UserProtocolActivity_ page = open(UserProtocolActivity_.class, toProtocol);
        // The page loads an HTML file bundled in the app's assets into its WebView.
        assertEquals("file:///android_asset/fuwuxieyi.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.wbProtocol)).getLastLoadedUrl());

        assertEquals("手机号不能为空", click(one, R.id.btnGetVerifyCode));
        type(one, R.id.etPhoneNumber, "23912345678");
        assertEquals("手机号不正确", click(one, R.id.btnGetVerifyCode));
        // A number the screen rejects never reaches the server, so no code was sent for it.
        assertNull(server().lastVerifyCode("23912345678"));
        type(one, R.id.etPhoneNumber, "13800000001");
        assertEquals("此号码已被注册", clickAndWait(one, R.id.btnGetVerifyCode));
        type(one, R.id.etPhoneNumber, phone);
        assertEquals("验证码已发送，请注意查收", clickAndWait(one, R.id.btnGetVerifyCode));
        // A two-digit code fails the screen's own check without a request.
        type(one, R.id.etVerifyCode, "12");
        assertEquals("验证码不正确", click(one, R.id.btnNextStep));
        // The code the server sent last is read back from it, as the user would receive it.
        type(one, R.id.etVerifyCode, server().lastVerifyCode(phone));
        Intent toInvite = clickUntilNext(one, R.id.btnNextStep);

        FillInvitedCodeActivity_ invite = open(FillInvitedCodeActivity_.class, toInvite);
        // AB1 fails the local format check, ZZ99ZZ is well formed but unknown to the server, and
        // AB12CD is accepted.
        type(invite, R.id.etInvitedCode, "AB1");
        assertEquals("邀请码格式不正确！", click(invite, R.id.btnOkNext));
        type(invite, R.id.etInvitedCode, "ZZ99ZZ");
        assertEquals("邀请码不存在，请填写正确的邀请码！", clickAndWait(invite, R.id.btnOkNext));
        type(invite, R.id.etInvitedCode, "AB12CD");
        Intent toPassword = clickUntilNext(invite, R.id.btnOkNext);

        RegisterTwoActivity_ two = open(RegisterTwoActivity_.class, toPassword);
        assertEquals(phone, ((TextView) two.findViewById(R.id.tvPhoneNumber)).getText().toString());
        // abc fails the format check, then two passwords that differ are refused, and only the
        // matching pair registers.
        type(two, R.id.etPassword, "abc");
        type(two, R.id.etConfirmPass, "abc");
        assertEquals("密码格式错误", click(two, R.id.btnRegister));
        type(two, R.id.etPassword, "secret77");
        type(two, R.id.etConfirmPass, "secret78");
        assertEquals("两次密码不一致", click(two, R.id.btnRegister));
        type(two, R.id.etConfirmPass, "secret77");
        assertEquals(RecommendTopicsActivity_.class.getName(), clickUntilNext(two, R.id.btnRegister).getComponent().getClassName());
        // The success toast has been shown by the time the next screen is started.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        Store.User u = user(phone);
        assertEquals("secret77", u.password);
        assertTrue(App_.getApp().getAccount().isLogin);
        assertEquals(u.base.userId, App_.getApp().getAccount().userId);
        synchronized (server().store) {
            // Registering with the invite code links the new user to user 10001 in the server's
            // relations.
            assertTrue(server().store.relations.stream().anyMatch(r -> r.userId.equals(u.base.userId) && "10001".equals(r.relationUserId)));
        }
    }

    @Test
    public void forgottenPasswordIsResetWithAVerifyCodeThenLogsIn() {
        String phone = "13800000007";
        Intent toForget = clickUntilNext(open(LoginActivity_.class), R.id.btn_forget_pass);
        ForgetPassOneActivity_ one = open(ForgetPassOneActivity_.class, toForget);
        type(one, R.id.etPhoneNumber, "13899990001");
        assertEquals("此帐号不存在，请先注册", clickAndWait(one, R.id.btnGetVerifyCode));
        // An unknown number gets no code.
        assertNull(server().lastVerifyCode("13899990001"));
        type(one, R.id.etPhoneNumber, phone);
        // The empty-code check runs before any code has been requested.
        assertEquals("验证码不能为空", click(one, R.id.btnNextStep));
        assertEquals("验证码已发送，请注意查收", clickAndWait(one, R.id.btnGetVerifyCode));
        type(one, R.id.etVerifyCode, server().lastVerifyCode(phone));
        Intent toReset = clickUntilNext(one, R.id.btnNextStep);

        ForgetPassTwoActivity_ two = open(ForgetPassTwoActivity_.class, toReset);
        assertEquals(phone, ((TextView) two.findViewById(R.id.tvPhoneNumber)).getText().toString());
        // a b fails the screen's password format check; then two different passwords fail; then
        // the matching pair is sent.
        type(two, R.id.etPassword, "a b");
        assertEquals("密码格式不正确", click(two, R.id.btnSubmitResetPass));
        type(two, R.id.etPassword, "renewed88");
        type(two, R.id.etConfirmPass, "renewed8");
        assertEquals("两次输入密码不一致", click(two, R.id.btnSubmitResetPass));
        type(two, R.id.etConfirmPass, "renewed88");
        assertEquals("重置密码成功", clickAndWait(two, R.id.btnSubmitResetPass));
        // The reset screen closes itself on success, and the server stores the new password.
        assertTrue(two.isFinishing());
        assertEquals("renewed88", user(phone).password);

        assertEquals(RecommendTopicsActivity_.class.getName(), login(phone, "renewed88").getComponent().getClassName());
    }

    @Test
    public void guestChoosesOneTopicAndHomeShowsItsTips() {
        LoginActivity_ login = open(LoginActivity_.class);
        // btn_stroll goes on as a guest, without logging in.
        Intent toTopics = clickUntilNext(login, R.id.btn_stroll);
        RecommendTopicsActivity_ topics = open(RecommendTopicsActivity_.class, toTopics);
        GridView grid = topics.findViewById(R.id.gridview_recommend_subscribe);
        idleUntil(() -> grid.getAdapter() != null);
        // The grid is filled by an answer from the server, and the test expects five topics.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("请至少选择一个专题！", click(topics, R.id.btn_choose_ok));
        // GridView children exist only after layout; populateItems creates them so that items can
        // be clicked.
        shadowOf(grid).populateItems();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Two chosen topics are refused for a guest. Clicking the second one again deselects it,
        // leaving one.
        assertEquals("游客只能选择一个专题！", click(topics, R.id.btn_choose_ok));
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent toHome = clickUntilNext(topics, R.id.btn_choose_ok);
        assertEquals(HomeActivity_.class.getName(), toHome.getComponent().getClassName());

        HomeActivity_ home = open(HomeActivity_.class, toHome);
        ListView list = home.findViewById(R.id.listview);
        // Waits until the list holds more rows than its headers, that is, until tips have loaded.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Only TipListItem rows are counted; headers and other rows are skipped.
            if (adapter.getItem(i) instanceof TipListItem) {
                titles.add(((TipListItem) adapter.getItem(i)).title);
            }
        }
        // The two tips expected for the chosen topic, in list order.
        assertEquals(List.of("开会前先写下三个要点", "先说结论再说原因"), titles);
    }
}
