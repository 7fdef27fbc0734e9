/*
 * Robolectric tests that walk through the reading screens: a banner notice and its image, a tip's
 * summary and detail, the membership-expiry stop, the guest login prompt, and the learned and
 * collected lists. Each test opens a screen by intent, follows the activity it starts with follow,
 * and waits for async loads with idleUntil. It then checks both the visible text and the actions
 * the test server's store recorded. Users and the home screen come from the HomeJobsTest helpers,
 * and the store is read and edited only while holding its lock.
 */
package com.cynorex.dailytip.activity;

import static com.cynorex.dailytip.activity.HomeJobsTest.home;
import static com.cynorex.dailytip.activity.HomeJobsTest.list;
import static com.cynorex.dailytip.activity.HomeJobsTest.menu;
import static com.cynorex.dailytip.activity.HomeJobsTest.more;
import static com.cynorex.dailytip.activity.HomeJobsTest.newUser;
import static com.cynorex.dailytip.activity.HomeJobsTest.page;
import static com.cynorex.dailytip.activity.HomeJobsTest.tab;
import static com.cynorex.dailytip.activity.HomeJobsTest.tips;
import static com.cynorex.dailytip.activity.HomeJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.model.bizimpl.UserBiz;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.stub.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReadingJobsTest extends AppTest {

    /** Opens the screen the given one started last. */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // If the screen started nothing, next is null and the following line throws a
        // NullPointerException rather than failing an assertion.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Comparing class names first makes a wrong destination fail with a readable message
        // before any attempt to open it.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** Taps the tip part of the i-th row of a daily-tips list and opens the summary it leads to. */
    private static TipBasicInfoActivity_ openRow(Activity home, ListView list, int i) {
        // Adapter positions count header views, so tip row i sits at i plus the header count; with
        // one header, row 0 is adapter position 1. Passing a null convertView builds a fresh row,
        // so the click listener bound in getView is the one that runs.
        list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list).findViewById(R.id.ll_tip_zone).performClick();
        return follow(home, TipBasicInfoActivity_.class);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * missing from the layout.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that checks a view before its children and returns the first exact text
     * match, or null if none matches; for a view that is not a ViewGroup the loop never runs.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Reads the action list while holding the store's monitor, the same lock the tests take when
     * editing tips. A match needs the user id, tip id and action type to all agree.
     */
    private static boolean acted(Store.User u, long tipId, int type) {
        synchronized (server().store) {
            return server().store.actions.stream().anyMatch(a -> a.userId.equals(u.base.userId) && a.tipId == tipId && a.type == type);
        }
    }

    @Test
    public void aBannerOpensItsNoticeAndAnImageInIt() {
        // No newUser call comes first, so the home screen opens only from this subscription extra.
        Intent intent = new Intent(App_.getApp(), HomeActivity_.class).putExtra("subscribe", new Subscribe(101L, "每日一招编辑部", 2));
        HomeActivity_ home = open(HomeActivity_.class, intent);
        ListView list = tab(home, 0);
        // The banner arrives asynchronously, so the test waits for its title text before searching
        // for it again.
        idleUntil(() -> withText(list, "欢迎来到每日一招") != null);
        ((View) withText(list, "欢迎来到每日一招").getParent().getParent()).performClick();
        BannerDetailActivity_ banner = follow(home, BannerDetailActivity_.class);
        assertEquals("公告详情", text(banner, R.id.tvCommonTitleBarTitle));
        WebView web = banner.findViewById(R.id.wbBannerWebView);
        idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // The expected image URL is built from the local test server's port, so the page has to
        // carry an address that points at that server.
        String image = "http://127.0.0.1:" + server().port() + "/static/banner-1.png";
        assertTrue(html, html.contains("<p>每天学一招。</p><img src=\"" + image + "\""));

        ((BannerDetailActivity.JavascriptInterface) shadowOf(web).getJavascriptInterface("imagelistner")).openImage(image + ",");
        ShowWebImageActivity_ shown = follow(banner, ShowWebImageActivity_.class);
        assertEquals(image, text(shown, R.id.show_webimage_imagepath_textview));
    }

    @Test
    public void aTipRowShowsItsSummaryAndSkippingItLeavesTheList() {
        Store.User u = newUser(3);
        HomeActivity_ home = home();
        ListView list = tab(home, 1);
        // The first tip is captured before opening it so its removal can be checked after the
        // skip.
        TipListItem first = tips(list).get(0);
        TipBasicInfoActivity_ summary = openRow(home, list, 0);
        assertEquals("基本信息", text(summary, R.id.tvCommonTitleBarTitle));
        assertEquals(first.title, text(summary, R.id.tvTipTitle));
        assertEquals(first.columnName, text(summary, R.id.tvTipColumnName));
        assertEquals("0人已学 | 0人推荐", text(summary, R.id.tvTipStudidCount));
        assertEquals("文章来源：" + first.columnName + "\n\n", text(summary, R.id.tvTipOtherInfo));

        // Skipping must close the summary, record action type 5 for the tip, and reload the list
        // so that tip no longer appears.
        summary.findViewById(R.id.btnSkipThisTip).performClick();
        idleUntil(summary::isFinishing);
        assertTrue(summary.isFinishing());
        assertTrue(acted(u, first.id, 5));
        idleUntil(() -> tips(list).size() == 2);
        assertFalse(tips(list).stream().anyMatch(t -> t.id == first.id));
    }

    @Test
    public void readingANewTipRecordsItAndTheDetailDoesItsActions() {
        Store.User u = newUser(1);
        AppTest.Calls<OnPostActionListener> shared = calls(OnPostActionListener.class);
        new UserBiz().addShare("weixin", "", shared.listener);
        // After this share, the home header reports five days left; the expired-user test makes no
        // share and sees zero.
        assertEquals("postActionSuccess", shared.await());
        HomeActivity_ home = home();
        assertEquals("您的会员有效期还有:5天", text(home, R.id.tvVipDeadline));
        TipListItem tip = tips(tab(home, 1)).get(0);
        // Edits the server's tip under the store lock: it appends a media placeholder and a media
        // entry whose src uses the {base} token. The detail page must then render an img tag with
        // the server's real address, as checked below.
        synchronized (server().store) {
            Store.Tip t = server().store.tips.stream().filter(x -> x.id == tip.id).findFirst().get();
            t.currentContent += "###MEDIA#0###";
            Store.Media m = new Store.Media();
            m.src = "{base}/static/pic.png";
            t.media.add(m);
        }
        TipBasicInfoActivity_ summary = openRow(home, tab(home, 1), 0);
        summary.findViewById(R.id.btnReadTipDetail).performClick();
        TipDetailActivity_ detail = follow(summary, TipDetailActivity_.class);
        // Opening the detail records action type 4 (read) for the tip.
        idleUntil(() -> acted(u, tip.id, 4));
        assertTrue(acted(u, tip.id, 4));

        idleUntil(() -> text(detail, R.id.tvTipTitle).equals(tip.title));
        assertEquals(tip.title, text(detail, R.id.tvTipTitle));
        assertEquals("0条跟帖", text(detail, R.id.tvUserCommentCount));
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wb_details)).getLastLoadDataWithBaseURL().data
                .endsWith("<p>" + tip.title + "</p><img src=\"http://127.0.0.1:" + server().port() + "/static/pic.png\" alt=\"\"/>"));
        // These parallel arrays share an index. For example, i = 1 clicks tvCollect, expects the
        // toast 收藏成功, expects ivActionCollect to be selected, and expects action type 3.
        int[] buttons = {R.id.tvSignIn, R.id.tvCollect, R.id.tvPraise};
        int[] icons = {R.id.ivActionSignIn, R.id.ivActionCollect, R.id.ivActionPraise};
        String[] toasts = {"签到成功", "收藏成功", "推荐成功"};
        int[] types = {6, 3, 1};
        for (int i = 0; i < buttons.length; i++) {
            detail.findViewById(buttons[i]).performClick();
            String done = toasts[i];
            // done is copied into a local so the lambda captures an effectively final value.
            idleUntil(() -> done.equals(toast()));
            assertEquals(done, toast());
            assertTrue(detail.findViewById(icons[i]).isSelected());
            assertTrue(acted(u, tip.id, types[i]));
        }
        // A fresh detail screen loads the stored actions from the server. The test waits for the
        // praise button to turn green, then requires all three buttons to be green.
        TipDetailActivity_ again = open(TipDetailActivity_.class, new Intent(App_.getApp(), TipDetailActivity_.class).putExtra("tipId", tip.id));
        int green = again.getResources().getColor(R.color.main_green);
        idleUntil(() -> ((TextView) again.findViewById(R.id.tvPraise)).getCurrentTextColor() == green);
        for (int button : buttons) {
            assertEquals(green, ((TextView) again.findViewById(button)).getCurrentTextColor());
        }
    }

    @Test
    public void anExpiredUserIsStoppedBeforeANewTip() {
        Store.User u = newUser(1);
        HomeActivity_ home = home();
        assertEquals("您的会员有效期还有:0天", text(home, R.id.tvVipDeadline));
        TipListItem tip = tips(tab(home, 1)).get(0);
        TipBasicInfoActivity_ summary = openRow(home, tab(home, 1), 0);
        summary.findViewById(R.id.btnReadTipDetail).performClick();
        // A null result means no screen was started; a warning dialog appears instead.
        assertNull(next(summary));
        Dialog warning = ShadowDialog.getLatestDialog();
        assertEquals("您的帐号会员资格已到期，无法阅读新文章，分享APP到微博或朋友圈可以续期，现在分享？",
                ((TextView) warning.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        warning.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(Share2FriendsActivity_.class.getName(), next(summary));
        // Since the detail never opened, no read action (type 4) may exist for the tip.
        assertFalse(acted(u, tip.id, 4));
    }

    @Test
    public void aGuestReadsButIsAskedToLogInForTheActions() {
        // No user is created here, so the screen runs as a guest and the summary hides the skip
        // button.
        Intent intent = new Intent(App_.getApp(), HomeActivity_.class).putExtra("subscribe", new Subscribe(21L, "健康", 1));
        HomeActivity_ home = open(HomeActivity_.class, intent);
        TipBasicInfoActivity_ summary = openRow(home, tab(home, 0), 0);
        assertEquals(View.GONE, summary.findViewById(R.id.btnSkipThisTip).getVisibility());
        summary.findViewById(R.id.btnReadTipDetail).performClick();
        TipDetailActivity_ detail = follow(summary, TipDetailActivity_.class);
        idleUntil(() -> text(detail, R.id.tvTipTitle).equals("每小时起身活动"));
        assertEquals("每小时起身活动", text(detail, R.id.tvTipTitle));
        detail.findViewById(R.id.tvCollect).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还没有登录，暂时不能进行此操作，确认登录吗？", ((TextView) ask.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        // The collect icon stays unselected while the login question is pending.
        assertFalse(detail.findViewById(R.id.ivActionCollect).isSelected());
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(LoginActivity_.class.getName(), next(detail));
    }

    @Test
    public void learnedTipsPageOnAndOpenATipWithoutTheVipCheck() {
        newUser(12, 4);
        HomeActivity_ home = home();
        menu(home, R.id.learns);
        ListView learned = list(page(home));
        // The first page holds ten tips, and more loads the next page and returns the footer text,
        // after which all twelve are listed.
        idleUntil(() -> tips(learned).size() == 10);
        assertEquals(10, tips(learned).size());
        assertEquals("没有更多了", more(learned));
        assertEquals(12, tips(learned).size());
        TipListItem last = tips(learned).get(11);
        // Position 11 is clicked and compared with tip index 11, so this test relies on the
        // learned list matching item positions to tip indexes.
        learned.performItemClick(null, 11, 11);
        TipBasicInfoActivity_ summary = follow(home, TipBasicInfoActivity_.class);
        assertEquals(last.title, text(summary, R.id.tvTipTitle));
        summary.findViewById(R.id.btnReadTipDetail).performClick();
        // The detail starts at once, with no warning dialog in between.
        assertEquals(TipDetailActivity_.class.getName(), next(summary));

        // The standalone studied screen must page the same way and end with the same last tip.
        StudiedTipsActivity_ studied = open(StudiedTipsActivity_.class);
        assertEquals("已学", text(studied, R.id.tvCommonTitleBarTitle));
        ListView list = studied.findViewById(R.id.listview);
        idleUntil(() -> tips(list).size() == 10);
        assertEquals("没有更多了", more(list));
        assertEquals(last.title, tips(list).get(11).title);
    }

    @Test
    public void collectedTipsPageOnOpenAndDeleteInEditMode() {
        Store.User u = newUser(12, 3);
        HomeActivity_ home = home();
        home.findViewById(R.id.ibCollectedTips).performClick();
        TipsUnderActionTypeActivity_ collected = follow(home, TipsUnderActionTypeActivity_.class);
        assertEquals("我的收藏", text(collected, R.id.tvCommonTitleBarTitle));
        ListView list = collected.findViewById(R.id.listview);
        idleUntil(() -> tips(list).size() == 10);
        assertEquals("没有更多了", more(list));
        assertEquals(12, tips(list).size());
        list.performItemClick(null, 11, 11);
        assertEquals(tips(list).get(11).title, text(follow(collected, TipBasicInfoActivity_.class), R.id.tvTipTitle));

        TextView edit = collected.findViewById(R.id.tvCommonTitleBarRight);
        // The first tap switches the list into edit mode and relabels the button; the second tap
        // deletes the checked rows.
        edit.performClick();
        assertEquals("删除", edit.getText().toString());
        TipListItem a = tips(list).get(0), b = tips(list).get(11);
        for (int i : new int[]{0, 11}) {
            View row = list.getAdapter().getView(i, null, list);
            ((CheckBox) row.findViewById(R.id.cb_select)).setChecked(true);
            // Redrawing the row with itself as convertView checks that the checked state follows
            // the position, not the recycled view.
            assertTrue(((CheckBox) list.getAdapter().getView(i, row, list).findViewById(R.id.cb_select)).isChecked()); // drawn again, as after a scroll
        }
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        idleUntil(() -> "删除成功".equals(toast()));
        assertEquals("删除成功", toast());
        assertEquals(10, tips(list).size());
        // Deletion removes the collect action (type 3) for both checked tips, while the tips that
        // remain keep theirs.
        assertFalse(acted(u, a.id, 3) || acted(u, b.id, 3));
        assertTrue(acted(u, tips(list).get(0).id, 3));

        home.findViewById(R.id.ibUnlikedTips).performClick();
        TipsUnderActionTypeActivity_ unliked = follow(home, TipsUnderActionTypeActivity_.class);
        assertEquals("不感兴趣", text(unliked, R.id.tvCommonTitleBarTitle));
        // The empty message fills in once loading ends, so the test waits for any text before
        // comparing it.
        idleUntil(() -> text(unliked, R.id.tvNoHaveData).length() > 0);
        assertEquals("您还没有标记记录", text(unliked, R.id.tvNoHaveData));
    }
}
