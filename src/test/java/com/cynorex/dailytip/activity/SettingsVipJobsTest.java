/*
 * Drives the settings, update-check, help, logout and VIP screens under Robolectric. Each test
 * checks what a screen shows and what it leaves behind in preferences, cache files, server().store
 * or started intents. Activities are opened through helpers inherited from AppTest or imported
 * from MessageProfileJobsTest. Asynchronous results are awaited with idleUntil, which polls until
 * its condition holds. Edits to server().store are made while holding that store's monitor. A row
 * a test adds is removed again in a finally block.
 */
package com.cynorex.dailytip.activity;

import static com.cynorex.dailytip.activity.MessageProfileJobsTest.clickText;
import static com.cynorex.dailytip.activity.MessageProfileJobsTest.dialogTitle;
import static com.cynorex.dailytip.activity.MessageProfileJobsTest.login;
import static com.cynorex.dailytip.activity.MessageProfileJobsTest.newUser;
import static com.cynorex.dailytip.activity.MessageProfileJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.Constants;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.stub.Store;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.TimeUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingsVipJobsTest extends AppTest {

    /**
     * Presses the confirm button of the most recently shown SweetAlert dialog. If no dialog has
     * been shown, getLatestDialog is null and this throws.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Starts the launcher and returns the screen it leads to. */
    private static String launch() {
        // The splash screen picks its destination after a delay. The loop therefore advances the
        // clock 100 ms per pass until an activity has been started. next then yields that
        // activity's class name, which callers compare against.
        Activity splash = Robolectric.buildActivity(SplanshActivity_.class).setup().get();
        idleUntil(() -> {
            idleFor(100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return next(splash);
    }

    /**
     * Requires the switch to start checked, clicks it once, then reads the preference. The default
     * passed to getBooleanData is true, so a key that was never written fails the assertFalse just
     * as an unchanged one would.
     */
    private static void switchOff(Activity settings, int id, String key) {
        CompoundButton s = settings.findViewById(id);
        assertTrue(s.isChecked());
        s.performClick();
        assertFalse(ConfigSPUtil.getBooleanData(key, true));
    }

    @Test
    public void switchesAreStoredAndTheLauncherHonoursThem() {
        Store.User u = newUser();
        login(u);
        // With the first-use flag cleared, the launcher's destination below depends on the
        // switches and the login alone.
        ConfigSPUtil.saveBooleanData("isFirstTimeUseApp", false);
        SettingsActivity_ settings = open(SettingsActivity_.class);
        assertEquals("设置", text(settings, R.id.tvCommonTitleBarTitle));
        switchOff(settings, R.id.switchSkipUnlikes, "isSkipUnlikes");
        switchOff(settings, R.id.switchSkipRecommendTopicActivity, "isShowFirstPage");
        switchOff(settings, R.id.switchCheckAppVersion, "isCheckAppVersionAuto");
        // Turning the switches off must not raise any dialog. After launch this is checked again:
        // with the update-check switch off, starting the app shows no version dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        // With the recommend-page switch off and a user logged in, the launcher goes straight to
        // Home.
        assertEquals(HomeActivity_.class.getName(), launch());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        // The settings activity is still live, so its auto-login switch can be turned off
        // afterwards. That alone sends the next launch to the login screen.
        switchOff(settings, R.id.swithAutoLogin, "isAutoLogin");
        assertEquals(LoginActivity_.class.getName(), launch());
    }

    @Test
    public void cacheSizeIsShownAndCleared() throws Exception {
        // The two files hold 2048 + 1024 = 3072 bytes, which is 3.00 KB. The regex accepts 3.0
        // followed by any one digit, so the two-decimal form passes.
        File image = new File(Constants.IMAGE_CACHE_PATH, "a.jpg"), file = new File(Constants.FILE_CACHE_PATH, "b");
        // Files.write does not create parent directories, so both cache folders are made first.
        image.getParentFile().mkdirs();
        file.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[2048]);
        Files.write(file.toPath(), new byte[1024]);
        SettingsActivity_ settings = open(SettingsActivity_.class);
        assertTrue(text(settings, R.id.tvCacheSize).matches("3\\.0\\dKB"));
        // The storage row asks for confirmation before clearing. After confirm, both files are
        // deleted and the label reads 0KB.
        settings.findViewById(R.id.llyoutStorage).performClick();
        confirm();
        assertEquals("0KB", text(settings, R.id.tvCacheSize));
        assertFalse(image.exists() || file.exists());
    }

    @Test
    public void updateCheckOffersTheStandInsNewerVersionOrSaysLatest() {
        // The store's preloaded versions include one newer than the running app. The first check
        // therefore shows the new-version dialog. Confirming it downloads a package and starts an
        // install intent for result.
        SettingsActivity_ settings = open(SettingsActivity_.class);
        settings.findViewById(R.id.llyoutCheckAppVersion).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("发现新版本", dialogTitle());
        confirm();
        idleUntil(() -> shadowOf(settings).peekNextStartedActivityForResult() != null);
        Intent install = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent's data points at the downloaded package, which must not be empty.
        assertTrue(new File(install.getData().getPath()).length() > 0);

        // This row carries the app's own version and the largest possible update time. The check
        // is then expected to report the app as current, so this row must win over the preloaded
        // newer one.
        Store.AppVersion same = new Store.AppVersion();
        same.appSystem = "android";
        same.appVersion = App_.getApp().getCurrentVersion();
        same.appUpdateTime = Long.MAX_VALUE;
        synchronized (server().store) {
            server().store.appVersions.add(same);
        }
        try {
            settings.findViewById(R.id.llyoutCheckAppVersion).performClick();
            idleUntil(() -> text(settings, R.id.tvCheckVersion).equals("当前为最新版本"));
            // The up-to-date message is drawn in red.
            assertEquals(Color.RED, ((TextView) settings.findViewById(R.id.tvCheckVersion)).getCurrentTextColor());
            // 2.10 is newer than 2.2 although it sorts before it as text.
            synchronized (server().store) {
                // Only the first dot-and-digits group is replaced. For example, 2.2.2 becomes
                // 2.10.2, which must be treated as a newer version.
                same.appVersion = App_.getApp().getCurrentVersion().replaceFirst("\\.\\d+", ".10");
            }
            settings.findViewById(R.id.llyoutCheckAppVersion).performClick();
            idleUntil(() -> "发现新版本".equals(dialogTitle()));
            assertEquals("发现新版本", dialogTitle());
        } finally {
            // Runs even when an assertion fails, so the added row never stays in the store for
            // later tests.
            synchronized (server().store) {
                server().store.appVersions.remove(same);
            }
        }
    }

    @Test
    public void helpFeedbackAndAboutUs() {
        Store.User u = newUser();
        login(u);
        SettingsActivity_ settings = open(SettingsActivity_.class);
        // This row opens the help choices, each picked by its visible text. The row is clicked
        // again before the second choice because the first choice consumes the chooser.
        settings.findViewById(R.id.llyoutMyPoints).performClick();
        clickText(settings, "QQ咨询");
        assertEquals("QQ号码已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // Choosing QQ copies the number to the clipboard as the first item of the primary clip, as
        // well as showing the toast.
        assertEquals("123456789", clip.getPrimaryClip().getItemAt(0).getText().toString());
        settings.findViewById(R.id.llyoutMyPoints).performClick();
        clickText(settings, "电话咨询");
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Choosing phone starts an ACTION_CALL intent with a tel: URI rather than a dial screen.
        assertEquals("tel:01000000000", call.getDataString());

        settings.findViewById(R.id.tvFeedbck).performClick();
        // The feedback screen is built from the exact intent settings started, so any extras it
        // carries reach it.
        EditFeedbackActivity_ feedback = open(EditFeedbackActivity_.class, shadowOf(settings).getNextStartedActivity());
        ((EditText) feedback.findViewById(R.id.etHandNote)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.tvCommonTitleBarRight).performClick();
        // A dialog appears once the submission is handled, and only then is the store checked.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        synchronized (server().store) {
            // endsWith rather than equals is used, because the stored content may carry text
            // before what was typed.
            assertTrue(server().store.feedbacks.stream().anyMatch(f -> u.base.userId.equals(f.userId) && f.content.endsWith("希望增加夜间模式")));
        }

        settings.findViewById(R.id.tvAboutUs).performClick();
        AboutUsActivity_ about = open(AboutUsActivity_.class, shadowOf(settings).getNextStartedActivity());
        // The about screen prefixes the current version name with "version ".
        assertEquals("version 2.2.2", text(about, R.id.tvVersionName));
    }

    /**
     * The session map's values are user ids. Counting the entries equal to this user's id gives
     * how many sessions the server holds for them.
     */
    private static long sessions(Store.User u) {
        synchronized (server().store) {
            return server().store.sessions.values().stream().filter(u.base.userId::equals).count();
        }
    }

    @Test
    public void logoutGoesBackToLoginAndHomesMenuAsksToLogIn() {
        Store.User u = newUser();
        login(u);
        HomeActivity_ home = open(HomeActivity_.class);
        idleUntil(() -> text(home, R.id.tvUserNickName).equals(u.base.nickname));
        home.findViewById(R.id.ibSettings).performClick();
        SettingsActivity_ settings = open(SettingsActivity_.class, shadowOf(home).getNextStartedActivity());
        // Pending requests are allowed to finish before counting, so the baseline is not taken
        // mid-login.
        settle();
        long sessions = sessions(u);
        settings.findViewById(R.id.btnLogin).performClick();
        assertEquals("确定要退出登录吗？", dialogTitle());
        confirm();
        idleUntil(settings::isFinishing);
        assertEquals(LoginActivity_.class.getName(), next(settings));
        assertFalse(App_.getApp().getAccount().isLogin);
        // Logging out removes exactly one of this user's sessions on the server, and also clears
        // the local login flag.
        assertEquals(sessions - 1, sessions(u));
        // Home stays open and must blank the nickname when the user logs out.
        assertEquals("", text(home, R.id.tvUserNickName));
        home.findViewById(R.id.ibSettings).performClick();
        // With no login, the settings button shows a SweetAlert prompt instead of opening
        // settings. Its text sits in the dialog's content_text view.
        assertEquals("您还没有登录，暂时不能进行此操作，确认登录吗？",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.content_text));
    }

    @Test
    public void vipCenterShowsTheStandInsVipDataAndOpensSharing() {
        Store.User u = newUser();
        long now = System.currentTimeMillis();
        synchronized (server().store) {
            // The account was created 10 days ago and expires one minute short of 20 days from
            // now. The label still shows 20, so a partial day counts as a whole one.
            u.vip.generateTime = now - 10 * 86400000L;
            u.vip.expiredTime = now + 20 * 86400000L - 60000;
            // vipActions maps an action key to a count. Key 4 feeds the share count (2次) and key 2
            // the invite count (1次).
            u.vipActions.put(4, 2);
            u.vipActions.put(2, 1);
        }
        login(u);
        HomeActivity_ home = open(HomeActivity_.class);
        idleUntil(() -> text(home, R.id.tvVipDeadline).equals("您的会员有效期还有:20天"));
        home.findViewById(R.id.tvVipDeadline).performClick();
        VipCenterActivity_ vip = open(VipCenterActivity_.class, shadowOf(home).getNextStartedActivity());
        // Both labels load asynchronously. The wait requires the earned days and a non-empty
        // remaining-days label before anything else is read.
        idleUntil(() -> text(vip, R.id.tvEarnedVipDays).equals("25天") && !text(vip, R.id.tvLeftVipDays).isEmpty());
        assertEquals("用户会员信息", text(vip, R.id.tvCommonTitleBarTitle));
        assertEquals("20", text(vip, R.id.tvLeftVipDays));
        assertEquals(TimeUtils.formatBaseDate(u.vip.generateTime), text(vip, R.id.tvAccountCreateTime));
        assertEquals(TimeUtils.formatBaseDate(u.vip.expiredTime), text(vip, R.id.tvVipExpiredTime));
        assertEquals("2次", text(vip, R.id.tvShareCount));
        assertEquals("1次", text(vip, R.id.tvInvitedCount));
        vip.findViewById(R.id.ivJoinToShare).performClick();
        Share2FriendsActivity_ share = open(Share2FriendsActivity_.class, shadowOf(vip).getNextStartedActivity());
        share.findViewById(R.id.tvToWeChatQuan).performClick();
        // Sharing to the WeChat feed raises the store's key-4 count from 2 to 3.
        idleUntil(() -> u.vipActions.get(4) == 3);
        // A fresh VIP centre is opened so the values are read again from the server.
        VipCenterActivity_ again = open(VipCenterActivity_.class);
        // One more share moves earned days from 25 to 30 and left days from 20 to 25, so one share
        // is worth five days in this data.
        idleUntil(() -> text(again, R.id.tvEarnedVipDays).equals("30天") && !text(again, R.id.tvLeftVipDays).isEmpty());
        assertEquals("3次", text(again, R.id.tvShareCount));
        assertEquals("25", text(again, R.id.tvLeftVipDays));
        assertFalse(App_.getApp().getAccount().isVipDead);
    }

    @Test
    public void anExpiredVipStaysExpired() {
        Store.User u = newUser();
        synchronized (server().store) {
            // Expiry three days in the past must give negative remaining days, not zero.
            u.vip.expiredTime = System.currentTimeMillis() - 3 * 86400000L;
        }
        login(u);
        HomeActivity_ home = open(HomeActivity_.class);
        idleUntil(() -> text(home, R.id.tvVipDeadline).startsWith("您的会员有效期还有"));
        // The remaining count is shown as -3 in red, and the account is flagged isVipDead. The VIP
        // centre shows the same -3.
        assertEquals("您的会员有效期还有:-3天", text(home, R.id.tvVipDeadline));
        assertEquals(Color.RED, ((TextView) home.findViewById(R.id.tvVipDeadline)).getCurrentTextColor());
        assertTrue(App_.getApp().getAccount().isVipDead);
        VipCenterActivity_ vip = open(VipCenterActivity_.class);
        idleUntil(() -> text(vip, R.id.tvLeftVipDays).equals("-3"));
    }
}
