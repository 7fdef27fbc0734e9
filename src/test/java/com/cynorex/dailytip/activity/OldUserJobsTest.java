/*
 * Drives the user's own pages end to end: collected and unliked tips, own comments, profile, VIP
 * page, feedback and settings. They run against the same server store as the reading tests, with
 * newUser, home and toast taken from HomeJobsTest. The old paged lists carry a header and a "more"
 * footer. The helpers therefore turn data indexes into adapter positions by adding the header
 * count, and more() taps the last adapter item and then waits for the row count. Alert views show
 * inside the activity's window, found through a recursive walk for exact text. A started screen is
 * checked by class name, then opened from its intent when a test goes on with it.
 */
package com.cynorex.dailytip.activity;

import static com.cynorex.dailytip.activity.HomeJobsTest.home;
import static com.cynorex.dailytip.activity.HomeJobsTest.newUser;
import static com.cynorex.dailytip.activity.HomeJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.stub.Store;
import com.cynorex.dailytip.utils.CacheUtil;
import com.cynorex.dailytip.utils.ConfigSPUtil;

import de.greenrobot.daoexample.Tip;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.stream.IntStream;

import org.junit.Test;

public class OldUserJobsTest extends AppTest {

    static int rows(ListView l) {
        // A list with no adapter yet counts as empty, so polling before the first load does not
        // throw.
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    static View row(ListView l, int i) {
        return l.getAdapter().getView(i + l.getHeaderViewsCount(), null, l);
    }

    /** Taps the i-th row (after the list's header). */
    static void tap(ListView l, int i) {
        // The adapter position includes the headers; the data index is passed as the id.
        l.performItemClick(row(l, i), i + l.getHeaderViewsCount(), i);
    }

    /** Taps the "more" footer of an old list and waits until it holds the given number of rows. */
    static void more(ListView l, int expected) {
        // The last adapter item is the footer. The fixed idle gives the page request time to start
        // before polling.
        l.getAdapter().getView(l.getAdapter().getCount() - 1, null, l).performClick();
        idleFor(2000);
        idleUntil(() -> rows(l) == expected);
        assertEquals(expected, rows(l));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The view showing the given text inside v (for the old alert views laid over a screen). */
    static View withText(View v, String text) {
        // Needs exact, case-sensitive equality, unlike findViewsWithText. The walk is depth-first
        // and returns the first match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Presses a button of the alert shown over the screen and lets the alert go. */
    static void press(Activity a, String button) {
        // Throws NullPointerException if no view shows the text. The idle afterwards lets the
        // alert finish closing.
        withText(a.getWindow().getDecorView(), button).performClick();
        idleFor(1000);
    }

    static Intent started(Activity from, Class<?> screen) {
        // Takes the intent off the queue, so a second call sees the screen started after this one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static boolean acted(Store.User u, long tipId, int type) {
        synchronized (server().store) {
            return server().store.actions.stream().anyMatch(a -> a.userId.equals(u.base.userId) && a.tipId == tipId && a.type == type);
        }
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.techan_xListView);
    }

    private static Tip tip(ListView l, int i) {
        // getItem takes an adapter position, so the header count is added to the data index.
        return (Tip) l.getAdapter().getItem(i + l.getHeaderViewsCount());
    }

    /** How many different tips a list shows. */
    static long distinct(ListView l) {
        // Catches a page that repeats an earlier one: for example, 12 rows holding one duplicate
        // give 11.
        return IntStream.range(0, rows(l)).mapToObj(i -> tip(l, i).getId()).distinct().count();
    }

    /** Puts the list in edit mode, selects its first row and sends the title bar's right button again. */
    private static void selectFirstAndSend(Activity a, String action) {
        a.findViewById(R.id.my_center_title_btn_right).performClick();
        // After the first press, the title button shows the action's label.
        assertEquals(action, text(a, R.id.my_center_title_btn_right));
        idleFor(100);
        View row = row(list(a), 0);
        ((CheckBox) row.findViewById(R.id.cb_select)).setChecked(true);
        // Redrawing with the same row as convertView must keep the check, so the selection is held
        // outside the view.
        assertTrue(((CheckBox) list(a).getAdapter().getView(list(a).getHeaderViewsCount(), row, list(a)).findViewById(R.id.cb_select)).isChecked()); // drawn again, as after a scroll
        // The second press sends the action for the checked rows.
        a.findViewById(R.id.my_center_title_btn_right).performClick();
    }

    @Test
    public void collectedTipsPageOnOpenTheirSummaryAndTheSelectedAreDeleted() {
        Store.User u = newUser(12, 3);
        MyFavoriteActivity fav = open(MyFavoriteActivity.class);
        ListView list = list(fav);
        idleUntil(() -> rows(list) == 10);
        assertEquals("我的收藏", text(fav, R.id.my_center_title_text));
        assertEquals(10, rows(list));
        // The first page holds 10 rows, and one tap on the footer brings it to 12.
        more(list, 12);
        Tip first = tip(list, 0), last = tip(list, 11);
        assertEquals(12, distinct(list));

        // Position 0 is the header, which starts nothing.
        list.performItemClick(list, 0, 0);
        assertNull(shadowOf(fav).getNextStartedActivity());
        tap(list, 0);
        BasicMessageActivity summary = open(BasicMessageActivity.class, started(fav, BasicMessageActivity.class));
        assertEquals(first.getTitle(), text(summary, R.id.basic_title));
        summary.findViewById(R.id.basic_yueduquanwen).performClick();
        idleUntil(() -> !CacheUtil.getLearnedCache(u.base.userId).read().isEmpty());
        tap(list, 0);
        // Once the learned cache holds the tip, the list passes it on with flagRead 1.
        assertEquals(1, (int) ((Tip) started(fav, BasicMessageActivity.class).getSerializableExtra("tip")).getFlagRead());

        selectFirstAndSend(fav, "删除");
        // Deleting removes the user's type-3 action for the chosen tip only; the last tip keeps
        // its own.
        idleUntil(() -> !acted(u, first.getId(), 3));
        assertFalse(acted(u, first.getId(), 3));
        assertTrue(acted(u, last.getId(), 3));
        // The list reloads with 10 of the 11 tips left, and the deleted tip is no longer first.
        idleUntil(() -> rows(list) == 10);
        assertNotEquals(first.getId(), tip(list, 0).getId());
    }

    @Test
    public void unlikedTipsPageOnOpenTheirDetailAndTheSelectedAreRestored() {
        Store.User u = newUser(12, 5);
        MyBuGanXingQuActivity unliked = open(MyBuGanXingQuActivity.class);
        ListView list = list(unliked);
        idleUntil(() -> rows(list) == 10);
        assertEquals("不感兴趣", text(unliked, R.id.my_center_title_text));
        more(list, 12);
        Tip first = tip(list, 0);

        tap(list, 0);
        // An unliked tip opens the full text directly, with its id as a String extra.
        assertEquals(String.valueOf(first.getId()), started(unliked, TipDetialsActivity.class).getStringExtra("id"));

        selectFirstAndSend(unliked, "恢复");
        idleUntil(() -> !acted(u, first.getId(), 5));
        assertFalse(acted(u, first.getId(), 5));
        assertTrue(acted(u, tip(list, 1).getId(), 5));
    }

    @Test
    public void anExpiredMemberIsOfferedSharingInsteadOfAnUnlikedTip() {
        newUser(1, 5);
        // Visits home first; after that, tapping an unliked tip offers sharing.
        home();
        MyBuGanXingQuActivity unliked = open(MyBuGanXingQuActivity.class);
        ListView list = list(unliked);
        idleUntil(() -> rows(list) == 1);
        tap(list, 0);
        press(unliked, "分享");
        started(unliked, ShareActivity.class);
        // Only the share screen is started, and no detail screen follows.
        assertNull(shadowOf(unliked).getNextStartedActivity());
    }

    @Test
    public void ownCommentsPageOnAndOpenTheirTip() {
        Store.User u = newUser(1);
        Store s = server().store;
        long tipId, now = System.currentTimeMillis();
        synchronized (s) {
            // The tip last added to the store is the one all eleven comments belong to.
            tipId = s.tips.get(s.tips.size() - 1).id;
            for (int i = 1; i <= 11; i++) {
                Store.Comment c = new Store.Comment();
                c.id = String.valueOf(++s.nextId);
                c.commentUserId = u.base.userId;
                c.tipId = tipId;
                c.content = "评论" + i;
                // Each later comment is a millisecond older, so "评论1" is the newest and is listed
                // first.
                c.createTime = now - i;
                s.comments.add(c);
            }
        }
        MyCommentActivity comments = open(MyCommentActivity.class);
        ListView list = list(comments);
        idleUntil(() -> rows(list) == 10);
        View row = row(list, 0);
        assertEquals("评论1", ((TextView) row.findViewById(R.id.my_comment_content)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.my_comment_title)).getText().toString().endsWith("第1招"));
        // The second page adds the one remaining comment.
        more(list, 11);
        assertEquals("评论11", ((TextView) row(list, 10).findViewById(R.id.my_comment_content)).getText().toString());
        // A third tap finds nothing more and says so in a toast.
        more(list, 11);
        assertEquals("没有更多了...", toast());
        // Polls at most about 20 times to give any extra rows a chance to appear. The counter
        // lives in an array because the lambda needs an effectively final variable.
        int[] polls = {0};
        idleUntil(() -> rows(list) > 11 || ++polls[0] > 20);
        assertEquals(11, rows(list));

        tap(list, 10);
        assertEquals(String.valueOf(tipId), started(comments, TipDetialsActivity.class).getStringExtra("id"));
    }

    @Test
    public void theProfileShowsTheAccountAndSavesItsEdits() {
        Store.User u = newUser(0);
        synchronized (server().store) {
            Store.Relation r = new Store.Relation();
            r.userId = u.base.userId;
            r.relationUserId = "10004";
            r.relation = 1;
            server().store.relations.add(r);
        }
        MyMessageActivity profile = open(MyMessageActivity.class);
        // Both the account and the relation come from the server, so the test waits for both
        // fields.
        idleUntil(() -> text(profile, R.id.tv_user_name).length() > 0 && text(profile, R.id.tv_relationUserId).length() > 0);
        assertEquals(u.base.nickname, text(profile, R.id.tv_user_name));
        assertEquals("普通用户", text(profile, R.id.tv_user_type));
        assertEquals("激活", text(profile, R.id.tv_zhuangtai));
        assertEquals(u.base.mobile, text(profile, R.id.tv_register_phone));
        assertEquals("pass1234", text(profile, R.id.tv_password));
        // The related user 10004 shows as "VIP004".
        assertEquals("VIP004", text(profile, R.id.tv_relationUserId));
        assertFalse(profile.findViewById(R.id.user_fillInvitedCode).isClickable());
        profile.findViewById(R.id.user_password).performClick();
        assertEquals("SelfInfo", started(profile, FindPasswordOneActivity.class).getStringExtra("from"));
        profile.findViewById(R.id.user_vipDeadLine).performClick();
        started(profile, VipInfoActivity.class);

        profile.findViewById(R.id.user_username).performClick();
        // The edit dialog's field lives in the activity's window.
        EditText name = profile.getWindow().getDecorView().findViewById(R.id.etName);
        assertEquals(u.base.nickname, name.getText().toString());
        // A name of only spaces is refused, so it is trimmed before the check.
        name.setText("  ");
        press(profile, "完成");
        assertEquals("用户名不能为空！", toast());
        profile.findViewById(R.id.user_suozaijigou).performClick();
        ((EditText) profile.getWindow().getDecorView().findViewById(R.id.etName)).setText("新机构");
        press(profile, "完成");
        idleUntil(() -> "修改信息成功！".equals(toast()));
        assertEquals("新机构", text(profile, R.id.tv_jigou));
        synchronized (server().store) {
            assertEquals("新机构", u.ext.company);
            // The refused rename left the nickname unchanged.
            assertEquals(u.base.nickname, "读者" + u.base.userId);
        }

        profile.findViewById(R.id.user_gangwei).performClick();
        Intent pick = started(profile, JobTableActivity.class);
        JobTableActivity jobs = open(JobTableActivity.class, pick);
        ExpandableListView table = jobs.findViewById(R.id.exlv_jobtable);
        table.expandGroup(1);
        String job = (String) table.getExpandableListAdapter().getChild(1, 2);
        // The flat position of group 1, child 2 is valid only after the group is expanded.
        int at = table.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 2));
        table.performItemClick(table.getAdapter().getView(at, null, table), at, 0);
        assertTrue(jobs.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(jobs).getResultCode());
        // Robolectric does not deliver results by itself, so the picker's result is passed back to
        // the profile.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, shadowOf(jobs).getResultIntent());
        assertEquals(job, text(profile, R.id.tv_gangwei));
        // The job is saved on the server after the screen shows it, so the test waits for it.
        idleUntil(() -> job.equals(u.ext.job));
        synchronized (server().store) {
            assertEquals(job, u.ext.job);
        }
    }

    @Test
    public void theVipPageShowsTheDaysLeftAndHowTheyWereEarned() {
        Store.User u = newUser(0);
        synchronized (server().store) {
            // Ten days minus one minute still shows as "10", so part of a day counts as a whole
            // day.
            u.vip.expiredTime = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(10) - 60000;
            u.vipActions.put(4, 2);
            u.vipActions.put(2, 1);
        }
        VipInfoActivity vip = open(VipInfoActivity.class);
        idleUntil(() -> text(vip, R.id.tv_leftViptime).length() > 0 && text(vip, R.id.tv_getVipDays).length() > 0);
        assertEquals("10", text(vip, R.id.tv_leftViptime));
        assertEquals("2次", text(vip, R.id.tv_shareCount));
        assertEquals("1次", text(vip, R.id.tv_successfulInviteCount));
        // With these seeded counts, the page totals 25 days.
        assertEquals("25天", text(vip, R.id.tv_getVipDays));
        vip.findViewById(R.id.iv_joinShare).performClick();
        started(vip, ShareActivity.class);

        // A second user with no expiry seeded shows 0 days.
        newUser(0);
        VipInfoActivity expired = open(VipInfoActivity.class);
        idleUntil(() -> text(expired, R.id.tv_leftViptime).length() > 0);
        assertEquals("0", text(expired, R.id.tv_leftViptime));
    }

    @Test
    public void feedbackIsSentWithTheDeviceAndEvenAnEmptyOneIsSent() {
        newUser(0);
        // The loop runs once with text and once empty; both are sent and finish the screen.
        for (String typed : new String[]{"希望增加夜间模式", ""}) {
            FeekBackActivity feedback = open(FeekBackActivity.class);
            ((EditText) feedback.findViewById(R.id.feedback_et)).setText(typed);
            feedback.findViewById(R.id.feedback_bt).performClick();
            idleUntil(feedback::isFinishing);
            assertTrue(feedback.isFinishing());
            assertEquals("您的反馈已成功提交，我们会尽快处理...", toast());
            synchronized (server().store) {
                Store.Feedback f = server().store.feedbacks.get(server().store.feedbacks.size() - 1);
                // The server receives the text with "android---" in front of it.
                assertEquals("android---" + typed, f.content);
            }
        }
    }

    @Test
    public void settingsMeasureAndCleanTheCacheSaveTheSwitchesAndLogOut() throws Exception {
        Store.User u = newUser(0);
        File cached = new File(App_.getApp().getCacheDir(), "DailyTip/cached-tip");
        cached.getParentFile().mkdirs();
        // Writes 4096 bytes into the app cache, so the measured size is more than 0KB before
        // cleaning.
        Files.write(cached.toPath(), new byte[4096]);
        ConfigSPUtil.saveBooleanData("filter_uninterested", false);
        MySettingsActivity settings = open(MySettingsActivity.class);
        assertEquals("个人设置", text(settings, R.id.tvCommonTitleBarTitle));
        assertNotEquals("0KB", text(settings, R.id.setting_huancun));
        settings.findViewById(R.id.clean_cache).performClick();
        press(settings, "清理");
        assertEquals("0KB", text(settings, R.id.setting_huancun));
        assertFalse(cached.exists());

        CompoundButton autoLogin = settings.findViewById(R.id.swithAutoLogin);
        CompoundButton filter = settings.findViewById(R.id.switchSkipUnlikes);
        assertTrue(autoLogin.isChecked());
        assertFalse(filter.isChecked());
        autoLogin.performClick();
        // The default passed is true, so false here proves that a value was stored.
        assertFalse(ConfigSPUtil.getBooleanData("auto_login", true));
        filter.performClick();
        assertTrue(ConfigSPUtil.getBooleanData("filter_uninterested", false));
        // Turning the filter on sends a "refreshTipList" broadcast, which is the second one
        // recorded.
        assertEquals("refreshTipList", shadowOf(App_.getApp()).getBroadcastIntents().get(1).getAction());

        settings.findViewById(R.id.feedback).performClick();
        started(settings, FeekBackActivity.class);

        settings.findViewById(R.id.logout).performClick();
        press(settings, "确定");
        started(settings, LoginActivity_.class);
        assertTrue(settings.isFinishing());
        assertFalse(App_.getApp().getAccount().isLogin);
        assertNull(ConfigSPUtil.getStringData("userId", null));
        // The server drops the session after the screen has finished, so the test waits for it.
        idleUntil(() -> !server().store.sessions.containsValue(u.base.userId));
        synchronized (server().store) {
            assertFalse(server().store.sessions.containsValue(u.base.userId));
        }
    }
}
