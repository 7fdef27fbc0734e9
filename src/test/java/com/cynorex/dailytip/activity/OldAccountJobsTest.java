/*
 * Exercises the account screens of the older launcher flow under Robolectric, against the test
 * server's in-memory store: the launcher's version check and routing, the guide pages, automatic
 * login from a saved account, rebinding an account to a new device, and changing a password with a
 * verify code. Each test first sets up state in two places that must agree. One is the server
 * store, with its users, sessions and app versions, always touched while synchronized on the
 * store. The other is the app's saved preferences and the telephony device id. It then opens
 * screens, clicks views and waits on toasts, dialogs or started activities.
 */
package com.cynorex.dailytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.stub.Store;
import com.cynorex.dailytip.utils.ConfigSPUtil;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OldAccountJobsTest extends AppTest {

    /**
     * Replaces the text of the TextView with the given id. A cast failure or a null lookup here
     * means the id is not a TextView on this screen.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks a view and returns the toast it shows at once (the screen's own checks need no server). */
    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The latest toast is read without idling, so only a toast raised during the click itself
        // is seen. If the click shows none, an older toast, or null, comes back instead.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks and waits for the toast the server's answer brings. */
    private static String clickAndWait(Activity a, int id) {
        // The count is taken before the click so that a toast left over from an earlier step
        // cannot end the wait. The wait ends at the first new toast, even if the server's answer
        // brings more than one.
        int before = ShadowToast.shownToastCount();
        a.findViewById(id).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    private static View shown(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Only this activity's decor view is searched. The last match in traversal order is
        // returned, and null when nothing matches, which callers use as a "not shown yet" test.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** A user of the stand-in (password pass1234), bound to the given device; null: none yet. */
    private static Store.User newUser(String phone, String device) {
        Store.User u = new Store.User();
        u.password = "pass1234";
        u.deviceId = device;
        u.base.mobile = phone;
        u.base.userId = "u" + phone;
        // substring(7) keeps everything after the seventh character, which is the last four digits
        // of an 11-digit number. For example, 13900120003 gives 老用户0003. A phone shorter than
        // seven characters throws.
        u.base.nickname = "老用户" + phone.substring(7);
        u.refreshToken = "rt-" + phone;
        synchronized (server().store) {
            server().store.users.add(u);
        }
        return u;
    }

    /** The login an earlier run of the app kept on this device. */
    private static void savedLogin(Store.User u) {
        // is_first=false makes the launcher skip the guide. The remaining keys copy the given
        // user's fields, so the launcher finds a complete saved login for exactly that store user.
        ConfigSPUtil.saveBooleanData("is_first", false);
        ConfigSPUtil.saveStringData("userId", u.base.userId);
        ConfigSPUtil.saveStringData("phoneNumber", u.base.mobile);
        ConfigSPUtil.saveStringData("password", u.password);
        ConfigSPUtil.saveStringData("refreshToken", u.refreshToken);
    }

    private static void onDevice(String deviceId) {
        // Sets the device id the shadow TelephonyManager reports. The rebinding tests make this
        // differ from the device the store binds the user to.
        shadowOf((TelephonyManager) App_.getApp().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
    }

    private static boolean hasSession(String userId) {
        synchronized (server().store) {
            // Sessions map to user ids, so this asks whether any session at all belongs to the
            // user.
            return server().store.sessions.containsValue(userId);
        }
    }

    /** Starts the old launcher while the backend offers this app's own version, until it moves on or asks. */
    private static WelcomeActivity welcome() {
        Store.AppVersion current = new Store.AppVersion();
        current.appSystem = "android";
        current.appVersion = App_.getApp().getCurrentVersion();
        // With Long.MAX_VALUE as its update time, this record for the app's own version is the
        // latest. Without it the launcher stops at the newer-version prompt that the first test
        // checks.
        current.appUpdateTime = Long.MAX_VALUE;
        synchronized (server().store) {
            server().store.appVersions.add(current);
        }
        try {
            WelcomeActivity w = open(WelcomeActivity.class);
            // The wait ends when the launcher starts its next screen or when a dialog showing 提示
            // appears. The rebinding tests click through that dialog.
            idleUntil(() -> shadowOf(w).peekNextStartedActivity() != null || shown(w, "提示") != null);
            return w;
        } finally {
            // Removing the record in finally keeps it out of any later launch in the same test,
            // even when the wait fails.
            synchronized (server().store) {
                server().store.appVersions.remove(current);
            }
        }
    }

    @Test
    public void welcomeOffersTheNewerVersionAndRefusesADownloadNotSignedAsThisApp() {
        // No record for this app's own version is added here, so the launcher finds only the
        // store's newer version and prompts.
        WelcomeActivity w = open(WelcomeActivity.class);
        idleUntil(() -> shown(w, "发现新版本") != null);
        assertTrue(shown(w, "修复若干问题，提升稳定性") != null);
        shown(w, "更新").performClick();
        idleUntil(() -> shown(w, "下载失败！") != null);
        assertTrue(shown(w, "下载失败！") != null);
        // After the failed download the launcher neither starts another screen nor finishes.
        assertNull(next(w));
        assertFalse(w.isFinishing());
    }

    @Test
    public void firstRunShowsTheGuideThenLoginAndLaterRunsGoToLogin() {
        WelcomeActivity w = welcome();
        assertEquals(GuideActivity_.class.getName(), next(w));
        assertTrue(w.isFinishing());
        GuideActivity_ guide = open(GuideActivity_.class);
        ViewPager pager = guide.findViewById(R.id.view_pager);
        // The start button is pressed only after paging to the last guide page, which getCount() -
        // 1 selects.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        guide.findViewById(R.id.btnGuideStart).performClick();
        assertEquals(LoginActivity_.class.getName(), next(guide));

        // Once the guide has been through, a second launch goes straight to the login screen.
        assertEquals(LoginActivity_.class.getName(), next(welcome()));
    }

    @Test
    public void guidePagesShowTheirImageAndPageAndGoBack() {
        String[] pages = {"img_one", "img_two", "img_three"};
        Class<?>[] screens = {ImageOneActivity.class, ImageTwoActivity.class, ImageThreeActivity.class};
        for (int i = 0; i < 3; i++) {
            Activity page = open(screens[i].asSubclass(Activity.class));
            assertEquals("file:///android_asset/" + pages[i] + ".html", shadowOf((WebView) page.findViewById(R.id.img_one_wv)).getLastLoadedUrl());
            page.findViewById(R.id.register_title_btn_left).performClick();
            assertTrue(page.isFinishing());
        }
    }

    @Test
    public void welcomeLogsTheSavedAccountInByRefreshTokenElsePhoneAndPassword() {
        loginAs("13800000001", "pass1234");
        ConfigSPUtil.saveBooleanData("is_first", false);
        synchronized (server().store) {
            // Dropping user 10001's sessions means any session found afterwards was made by this
            // launch.
            server().store.sessions.values().removeIf("10001"::equals);
        }
        assertEquals(HotTopicsActivity.class.getName(), next(welcome()));
        assertTrue(hasSession("10001"));

        // With the saved refresh token rejected and is_login cleared, the only way in is the saved
        // phone and password. The final check shows the account then holds the refresh token the
        // server keeps for 10001.
        ConfigSPUtil.saveStringData("refreshToken", "no-longer-valid");
        ConfigSPUtil.saveBooleanData("is_login", false);
        assertEquals(HotTopicsActivity.class.getName(), next(welcome()));
        assertTrue(App_.getApp().getAccount().isLogin);
        synchronized (server().store) {
            assertEquals(server().store.users.stream().filter(x -> x.base.userId.equals("10001")).findFirst().get().refreshToken, App_.getApp().getAccount().refreshToken);
        }
    }

    @Test
    public void welcomeRebindsA100NumberUsedOnAnotherDeviceAtOnce() {
        // This number begins with 100 and is bound to another device. Confirming the prompt
        // rebinds it at once with no verify-code screen, unlike the 139 number in the next test.
        Store.User u = newUser("10000120001", "device-elsewhere");
        savedLogin(u);
        onDevice("old-phone-a");
        WelcomeActivity w = welcome();
        // The launcher does not log in while the saved account's device does not match this one.
        assertFalse(App_.getApp().getAccount().isLogin);
        shown(w, "确定").performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("绑定新设备成功，请重新登录！", ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(LoginActivity_.class.getName(), next(w));
        // The store now binds the user to the device this test set.
        assertEquals("old-phone-a", u.deviceId);
    }

    @Test
    public void welcomeSendsANumberUsedOnAnotherDeviceToRebindItWithAVerifyCode() {
        Store.User u = newUser("13900120002", "device-elsewhere");
        savedLogin(u);
        onDevice("old-phone-b");
        WelcomeActivity w = welcome();
        shown(w, "确定").performClick();
        // For this number, confirming the prompt starts the bind screen instead. Its intent is
        // handed to open so the screen gets the extras the launcher put on it.
        Intent toBind = shadowOf(w).getNextStartedActivity();
        assertEquals(BindNewNumberActivity.class.getName(), toBind.getComponent().getClassName());

        BindNewNumberActivity bind = open(BindNewNumberActivity.class, toBind);
        assertEquals("绑定新设备", text(bind, R.id.my_center_title_text));
        // An empty code is refused by the screen itself before any request is sent.
        assertEquals("请输入验证码", click(bind, R.id.btn_bind_new_number));
        assertEquals("验证码已发送，请注意查收", clickAndWait(bind, R.id.btn_get_verify_code));
        // A second code request straight after the first is refused by the server as too frequent.
        assertEquals("请求验证码过于频繁", clickAndWait(bind, R.id.btn_get_verify_code));
        String code = server().lastVerifyCode(u.base.mobile);
        // Chooses a code sure to differ from the issued one: 1111 when the real code is 0000,
        // otherwise 0000.
        type(bind, R.id.et_bind_verify_code, code.equals("0000") ? "1111" : "0000");
        assertEquals("验证码输入有误", clickAndWait(bind, R.id.btn_bind_new_number));
        // A rejected code leaves the store's binding untouched.
        assertEquals("device-elsewhere", u.deviceId);
        type(bind, R.id.et_bind_verify_code, code);
        bind.findViewById(R.id.btn_bind_new_number).performClick();
        idleUntil(bind::isFinishing);
        assertEquals(LoginActivity_.class.getName(), next(bind));
        assertEquals("old-phone-b", u.deviceId);
    }

    @Test
    public void passwordIsChangedWithTheScreensChecksAndAVerifyCode() {
        FindPasswordOneActivity forgot = open(FindPasswordOneActivity.class);
        // The number is first checked on the screen: an empty field, then the seven-digit 1390012,
        // are both refused without the server.
        assertEquals("请输入手机号", click(forgot, R.id.findpass_code_bt));
        type(forgot, R.id.findpass_phone_number, "1390012");
        assertEquals("您输入的手机号不合法", click(forgot, R.id.findpass_code_bt));
        type(forgot, R.id.findpass_phone_number, "13900129999");
        // A well-formed number with no account is refused by the server, and no code is recorded
        // for it.
        assertEquals("此帐号不存在，请先注册！", clickAndWait(forgot, R.id.findpass_code_bt));
        assertNull(server().lastVerifyCode("13900129999"));

        Store.User u = newUser("13900120003", null);
        loginAs(u.base.mobile, "pass1234");
        // Opened with from=SelfInfo after a login, the screen is titled for changing the password
        // and shows the logged-in number in a disabled field.
        FindPasswordOneActivity one = open(FindPasswordOneActivity.class,
                new Intent(App_.getApp(), FindPasswordOneActivity.class).putExtra("from", "SelfInfo"));
        assertEquals("修改密码", text(one, R.id.title_text));
        assertEquals(u.base.mobile, text(one, R.id.findpass_phone_number));
        assertFalse(one.findViewById(R.id.findpass_phone_number).isEnabled());
        assertEquals("请输入验证码", click(one, R.id.findpass_next));
        type(one, R.id.findpass_code_et, "12");
        // A code shorter than four digits, here 12, is caught on the screen.
        assertEquals("验证码为4位数", click(one, R.id.findpass_next));
        assertEquals("验证码已发送，请注意查收", clickAndWait(one, R.id.findpass_code_bt));
        String code = server().lastVerifyCode(u.base.mobile);
        type(one, R.id.findpass_code_et, code.equals("0000") ? "1111" : "0000");
        assertEquals("验证码输入有误", clickAndWait(one, R.id.findpass_next));
        type(one, R.id.findpass_code_et, code);
        one.findViewById(R.id.findpass_next).performClick();
        idleUntil(one::isFinishing);
        Intent toTwo = shadowOf(one).getNextStartedActivity();
        assertEquals(FindPasswordTwoActivity.class.getName(), toTwo.getComponent().getClassName());

        FindPasswordTwoActivity two = open(FindPasswordTwoActivity.class, toTwo);
        assertEquals(u.base.mobile, text(two, R.id.findpass_two_phone_number));
        type(two, R.id.findpass_two_pass, "abc");
        // Passwords under six characters are refused locally; abc has three.
        assertEquals("密码长度不能小于6位", click(two, R.id.findpass_bt_submit));
        type(two, R.id.findpass_two_pass, "renewed12");
        type(two, R.id.findpass_config_pass, "renewed13");
        assertEquals("两次输入密码不一致", click(two, R.id.findpass_bt_submit));
        // A mismatch also clears the first password field, so both fields are typed again.
        assertEquals("", text(two, R.id.findpass_two_pass));
        type(two, R.id.findpass_two_pass, "renewed12");
        type(two, R.id.findpass_config_pass, "renewed12");
        assertEquals("修改成功", clickAndWait(two, R.id.findpass_bt_submit));
        assertTrue(two.isFinishing());
        // The store's copy of the user now holds the new password.
        assertEquals("renewed12", u.password);
        MyMessageActivity profile = open(MyMessageActivity.class);
        // The profile name arrives from a request, so the test waits for any text before comparing
        // it with the nickname.
        idleUntil(() -> text(profile, R.id.tv_user_name).length() > 0);
        assertEquals(u.base.nickname, text(profile, R.id.tv_user_name));
        ConfigSPUtil.saveBooleanData("is_first", false);
        // With the guide skipped, the launcher still reaches the hot-topics screen after the
        // password change.
        assertEquals(HotTopicsActivity.class.getName(), next(welcome()));
    }
}
