/*
 * Tests the home screen's subscription tabs, paging, pull-to-refresh, left and right menus, guest
 * prompts and the two feedback screens against server().store. Users, columns, tips and actions
 * are written straight into the store under its lock rather than registered, so each test owns a
 * column of tips with ids no other test uses. The helpers find the page shown in home's frame, the
 * ViewPager's child fragment for a tab by its tag, and the tips between a list's header and footer
 * views; more and menu click and then wait for the list or page to change.
 */
package com.cynorex.dailytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.fragment.FeedBackPagerFragment;
import com.cynorex.dailytip.fragment.HotPagerFragment;
import com.cynorex.dailytip.fragment.StudiedTipsFragment;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.stub.Store;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeJobsTest extends AppTest {

    /**
     * Logs in a new user of the stand-in, subscribed to topic 21 and to a column of its own with n public tips no other
     * test sees, each of them given the user's actions of the types named (newest first).
     */
    static Store.User newUser(int n, int... actions) {
        Store s = server().store;
        Store.User u = new Store.User();
        synchronized (s) {
            // Every id comes from the shared s.nextId counter, so a user with id N gets column N+1
            // and tips N+2 up to N+1+n; the tests rely on this to name the column tab.
            u.base.userId = u.vip.userId = String.valueOf(++s.nextId);
            u.base.nickname = "读者" + u.base.userId;
            // The mobile number is built from the user count, which makes it different for each
            // user while users are only added.
            u.base.mobile = "1366" + (1000000 + s.users.size());
            u.password = "pass1234";
            // Setting the VIP expiry to now makes home show zero days left.
            u.vip.expiredTime = System.currentTimeMillis();
            Store.Column c = new Store.Column();
            c.id = ++s.nextId;
            c.name = "专栏" + c.id;
            c.ownerId = u.base.userId;
            for (int i = 1; i <= n; i++) {
                Store.Tip t = new Store.Tip();
                t.id = ++s.nextId;
                t.columnId = c.id;
                t.ownerId = u.base.userId;
                t.title = c.name + "第" + i + "招";
                t.currentContent = "<p>" + t.title + "</p>";
                t.articleSource = c.name;
                // Subtracting i makes tip 1 the newest and tip n the oldest; each action gets the
                // same time as its tip.
                t.createTime = System.currentTimeMillis() - i;
                s.tips.add(t);
                for (int type : actions) {
                    Store.Action a = new Store.Action();
                    a.userId = u.base.userId;
                    a.tipId = t.id;
                    a.type = type;
                    a.createTime = t.createTime;
                    s.actions.add(a);
                }
            }
            // Subscriptions are added in this order, and the tabs follow it: tab 0 is topic 21 and
            // tab 1 is the user's column.
            u.subs.add(new Store.Sub(21, 1));
            u.subs.add(new Store.Sub(c.id, 2));
            s.columns.add(c);
            s.users.add(u);
        }
        // Login happens after the lock is released, since it needs the server to answer.
        loginAs(u.base.mobile, "pass1234");
        return u;
    }

    /** The page on screen in home's frame. */
    static Fragment page(HomeActivity_ home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.frameLayoutHome);
    }

    /** Opens home for the logged-in user, once it shows its first page and the VIP deadline the stand-in decided. */
    static HomeActivity_ home() {
        HomeActivity_ home = open(HomeActivity_.class);
        TextView vip = home.findViewById(R.id.tvVipDeadline);
        // Home counts as ready only once a page is in the frame and the VIP text has arrived;
        // either can come first.
        idleUntil(() -> page(home) != null && vip.getText().toString().startsWith("您的会员"));
        return home;
    }

    /** Shows the i-th tab of home's daily-tips or hot-tips page and returns its list once it has tips. */
    static ListView tab(HomeActivity_ home, int i) {
        ((ViewPager) page(home).getView().findViewById(R.id.mViewPager)).setCurrentItem(i);
        // Selecting a tab does not build its fragment or load its tips right away, so this waits
        // for both.
        idleUntil(() -> tabPage(home, i) != null && tips(list(tabPage(home, i))).size() > 0);
        return list(tabPage(home, i));
    }

    private static Fragment tabPage(HomeActivity_ home, int i) {
        ViewPager pager = page(home).getView().findViewById(R.id.mViewPager);
        long id = ((FragmentPagerAdapter) pager.getAdapter()).getItemId(i);
        // FragmentPagerAdapter tags the fragments it adds as "android:switcher:" plus the pager id
        // and the item id, so a tab's fragment is found by that tag in the page's child fragment
        // manager.
        return page(home).getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + id);
    }

    static ListView list(Fragment f) {
        return f.getView().findViewById(R.id.listview);
    }

    static List<TipListItem> tips(ListView list) {
        List<TipListItem> tips = new ArrayList<>();
        // Only adapter positions between the header views and the footer views are tips.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            tips.add((TipListItem) list.getAdapter().getItem(i));
        }
        return tips;
    }

    /** Taps the list's "load more" footer and returns its text once the page has come. */
    static String more(ListView list) {
        // The footer is the adapter's last item, and its second child is the load-more button.
        Button footer = (Button) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(1);
        footer.performClick();
        // The button is disabled while a page loads; the wait ends when it is enabled again or
        // says there is nothing more.
        idleUntil(() -> footer.isEnabled() || footer.getText().equals("没有更多了"));
        return footer.getText().toString();
    }

    /** Taps an entry of home's left menu and lets the page change. */
    static void menu(HomeActivity_ home, int entry) {
        home.findViewById(entry).performClick();
        // A menu change gives nothing to wait on, so a fixed idle period of 100 is used instead.
        idleFor(100);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void dailyTipsShowATabPerSubscriptionPageOnAndRefresh() {
        Store.User u = newUser(12);
        HomeActivity_ home = home();
        assertEquals("每日一招", ((TextView) home.findViewById(R.id.title_recent)).getText().toString());
        ViewPager pager = home.findViewById(R.id.mViewPager);
        assertEquals("健康", pager.getAdapter().getPageTitle(0));
        // The column tab is named after the column id, which is one more than the user id.
        assertEquals("专栏" + (Long.parseLong(u.base.userId) + 1), pager.getAdapter().getPageTitle(1));
        assertEquals("每小时起身活动", tips(tab(home, 0)).get(0).title);

        ListView list = tab(home, 1);
        // The first page of 12 tips holds 10; one "more" brings the last 2, oldest last, and a
        // second reports the end.
        assertEquals(10, tips(list).size());
        assertEquals("点击加载更多", more(list));
        assertEquals(12, tips(list).size());
        assertEquals(pager.getAdapter().getPageTitle(1) + "第12招", tips(list).get(11).title);
        assertEquals("没有更多了", more(list));

        synchronized (server().store) {
            // Making tip 12 the newest lets the refresh be checked by what it puts on top.
            server().store.tips.stream().filter(t -> t.title.equals(pager.getAdapter().getPageTitle(1) + "第12招")).findFirst().get().createTime = System.currentTimeMillis();
        }
        ((SwipeRefreshLayout.OnRefreshListener) tabPage(home, 1)).onRefresh();
        idleUntil(() -> tips(list).size() == 10);
        assertEquals(pager.getAdapter().getPageTitle(1) + "第12招", tips(list).get(0).title);

        home.findViewById(R.id.button_more_columns).performClick();
        // next(home) is compared with class names; here the more-columns button must open the
        // topic column screen.
        assertEquals(TopicColumnActivity_.class.getName(), next(home));
    }

    @Test
    public void leftMenuSwitchesPagesAndHotTipsPageOn() {
        newUser(12);
        HomeActivity_ home = home();
        TextView title = home.findViewById(R.id.title_recent);
        menu(home, R.id.learns);
        assertEquals("已学", title.getText().toString());
        assertTrue(page(home) instanceof StudiedTipsFragment);
        menu(home, R.id.feedback);
        assertEquals("意见反馈", title.getText().toString());
        assertTrue(page(home) instanceof FeedBackPagerFragment);
        menu(home, R.id.hots);
        assertEquals("热门", title.getText().toString());
        assertTrue(page(home) instanceof HotPagerFragment);
        // The hot page hides the more-columns button the daily-tips page has.
        assertEquals(View.GONE, page(home).getView().findViewById(R.id.button_more_columns).getVisibility());

        ListView hot = tab(home, 1);
        assertEquals(10, tips(hot).size());
        String top = tips(hot).get(0).title;
        synchronized (server().store) {
            // The top hot tip is renamed on the server so the refresh can be seen to load fresh
            // data.
            server().store.tips.stream().filter(t -> t.title.equals(top)).findFirst().get().title = top + "（新）";
        }
        ((SwipeRefreshLayout.OnRefreshListener) tabPage(home, 1)).onRefresh();
        idleUntil(() -> tips(hot).get(0).title.equals(top + "（新）"));
        assertEquals(top + "（新）", tips(hot).get(0).title);
        assertEquals("点击加载更多", more(hot));
        assertEquals(12, tips(hot).size());
        assertEquals("没有更多了", more(hot));

        menu(home, R.id.coups);
        assertEquals("每日一招", title.getText().toString());
        // Going back to daily tips rebuilds its pager with one tab for each of the user's two
        // subscriptions.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.mViewPager)).getAdapter().getCount());
    }

    @Test
    public void rightMenuShowsTheUserAndOpensItsScreens() {
        Store.User u = newUser(0);
        synchronized (server().store) {
            // A stored message of type 1 for the user is what turns the unread dot on.
            Store.Message m = new Store.Message();
            m.userId = u.base.userId;
            m.messageType = 1;
            server().store.messages.add(m);
        }
        HomeActivity_ home = home();
        assertEquals("您的会员有效期还有:0天", ((TextView) home.findViewById(R.id.tvVipDeadline)).getText().toString());
        TextView nickname = home.findViewById(R.id.tvUserNickName);
        idleUntil(() -> nickname.getText().toString().equals(u.base.nickname));
        assertEquals(u.base.nickname, nickname.getText().toString());
        View dot = home.findViewById(R.id.iv_message_no_read);
        idleUntil(() -> shadowOf(dot.getBackground()).getCreatedFromResId() == R.drawable.message_no_read);
        assertEquals(R.drawable.message_no_read, shadowOf(dot.getBackground()).getCreatedFromResId());

        // Parallel arrays: clicking items[i] must start screens[i].
        int[] items = {R.id.ibUserInfoCenter, R.id.ibUserComments, R.id.ibSelfColumn, R.id.ibSettings, R.id.tvVipDeadline, R.id.iv_message_no_read};
        Class<?>[] screens = {UserInfoCenterActivity_.class, SelfCommentsActivity_.class, SelfColumnActivity_.class,
                SettingsActivity_.class, VipCenterActivity_.class, MessageCenterActivity_.class};
        for (int i = 0; i < items.length; i++) {
            home.findViewById(items[i]).performClick();
            assertEquals(screens[i].getName(), next(home));
        }
        home.findViewById(R.id.ibUnlikedTips).performClick();
        Intent unliked = shadowOf(home).getNextStartedActivity();
        assertEquals(TipsUnderActionTypeActivity_.class.getName(), unliked.getComponent().getClassName());
        // The unliked-tips entry opens the action-type list with actionType 5.
        assertEquals(5, unliked.getIntExtra("actionType", 0));
    }

    @Test
    public void aGuestTappingAUserItemIsAskedToLogIn() {
        // Without a logged-in user, the subscription extra gives home topic 21 to show.
        Intent intent = new Intent(App_.getApp(), HomeActivity_.class).putExtra("subscribe", new Subscribe(21L, "健康", 1));
        HomeActivity_ home = open(HomeActivity_.class, intent);
        assertEquals("每小时起身活动", tips(tab(home, 0)).get(0).title);
        home.findViewById(R.id.ibCollectedTips).performClick();
        // For a guest the collected-tips entry starts no activity and asks with a dialog instead.
        assertNull(next(home));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("您还没有登录，暂时不能进行此操作，确认登录吗？", ((TextView) ask.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        ask.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals(LoginActivity_.class.getName(), next(home));

        menu(home, R.id.learns);
        TextView guest = page(home).getView().findViewById(R.id.tvNoHaveData);
        // The studied page shows a guest message, and tapping it leads to login.
        assertEquals("每日一招，每天优秀一点点\n您现在已游客身份访问，点击登录", guest.getText().toString());
        guest.performClick();
        assertEquals(LoginActivity_.class.getName(), next(home));
    }

    /** The feedback the stand-in has received. */
    private static List<Store.Feedback> feedbacks() {
        synchronized (server().store) {
            // Copies under the lock so later size and index reads see a fixed list.
            return new ArrayList<>(server().store.feedbacks);
        }
    }

    @Test
    public void feedbackPageChecksTheTextAndSendsIt() {
        HomeActivity_ home = open(HomeActivity_.class);
        menu(home, R.id.feedback);
        // Counting first means only feedback sent by this test is checked, whatever earlier tests
        // sent.
        int before = feedbacks().size();
        home.findViewById(R.id.btnFeedback).performClick();
        assertEquals("反馈内容不能为空", toast());
        ((TextView) home.findViewById(R.id.etContactMethod)).setText("qq 12345");
        ((TextView) home.findViewById(R.id.etFeedback)).setText("首页的反馈");
        home.findViewById(R.id.btnFeedback).performClick();
        idleUntil(() -> "反馈成功".equals(toast()));
        assertEquals("反馈成功", toast());
        assertEquals("", ((TextView) home.findViewById(R.id.etFeedback)).getText().toString());
        assertEquals("", ((TextView) home.findViewById(R.id.etContactMethod)).getText().toString());
        assertEquals(before + 1, feedbacks().size());
        // The home page sends "android---", the contact, "-----" and the text joined into one
        // string.
        assertEquals("android---qq 12345-----首页的反馈", feedbacks().get(before).content);
    }

    @Test
    public void settingsFeedbackScreenChecksTheTextAndSendsIt() {
        newUser(0);
        HomeActivity_ home = home();
        home.findViewById(R.id.ibSettings).performClick();
        SettingsActivity_ settings = open(SettingsActivity_.class, shadowOf(home).getNextStartedActivity());
        settings.findViewById(R.id.tvFeedbck).performClick();
        EditFeedbackActivity_ edit = open(EditFeedbackActivity_.class, shadowOf(settings).getNextStartedActivity());
        int before = feedbacks().size();
        edit.findViewById(R.id.tvCommonTitleBarRight).performClick();
        // Empty text shows a toast and sends nothing.
        assertEquals("写点什么吧！", toast());
        ((TextView) edit.findViewById(R.id.etHandNote)).setText("设置里的反馈");
        edit.findViewById(R.id.tvCommonTitleBarRight).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("反馈成功", ((TextView) done.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertEquals(before + 1, feedbacks().size());
        // The settings screen has no contact field, so its content is "android---" followed by the
        // text.
        assertEquals("android---设置里的反馈", feedbacks().get(before).content);
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming the success dialog closes the feedback screen.
        assertTrue(edit.isFinishing());
    }
}
