/*
 * Exercises subscriptions end to end against server().store. The flows are: loading subscriptions
 * at start, the topic and column lists, the topic/column detail page, a column's tip list, the
 * first-run topic picker, and failure handling. Each test registers and logs in its own user with
 * a distinct phone number, so their subscriptions stay separate. A subscription is a Store.Sub of
 * id and type; in this data topics are type 1 and columns type 2. Results are checked three ways:
 * Home's ViewPager tab titles, freshly built list rows, and the store's subscription list.
 */
package com.cynorex.dailytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.db.utils.SubscribeCache;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.stub.Store;
import com.cynorex.dailytip.utils.ConfigSPUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SubscriptionJobsTest extends AppTest {

    /** A stand-in user of the test's own with the given subscriptions, logged in. */
    private static Store.User user(String phone, Store.Sub... subs) {
        // The phone number serves as both user id and mobile. The user is added to the store
        // before loginAs, so the login request can find them.
        Store.User u = new Store.User();
        u.base.userId = u.base.mobile = phone;
        u.password = "pass1234";
        u.subs.addAll(Arrays.asList(subs));
        synchronized (server().store) {
            server().store.users.add(u);
        }
        loginAs(phone, "pass1234");
        return u;
    }

    /**
     * Reads the store's copy of the user's subscriptions, holding the store's monitor. A match
     * needs both id and type, so topic 12 and column 12 are kept apart.
     */
    private static boolean subscribed(Store.User u, long id, int type) {
        synchronized (server().store) {
            return u.subs.stream().anyMatch(s -> s.id == id && s.type == type);
        }
    }

    /** Home's tabs, by title. */
    private static List<String> tabs(Activity home) {
        // Returns an empty list while Home has no pager yet. Callers can therefore poll with
        // !tabs(home).isEmpty().
        ViewPager pager = home.findViewById(R.id.mViewPager);
        List<String> out = new ArrayList<>();
        for (int i = 0; pager != null && i < pager.getAdapter().getCount(); i++) out.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        return out;
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Footer rows, such as a load-more row, are excluded. Only data rows are read for their
        // leaf-name label.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) out.add(text(row(list, i), R.id.tvLeafTopicName));
        return out;
    }

    private static View row(ListView list, int i) {
        // A new row view is built on every call, so it always reflects the adapter's current data
        // rather than a stale recycled view.
        return list.getAdapter().getView(i, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean checked(ListView list, int i) {
        return ((CheckBox) row(list, i).findViewById(R.id.cbSelect)).isChecked();
    }

    private static void click(AbsListView list, int i) {
        // Passes i as both position and row id, the same values a tap on that row would deliver.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
    }

    private static View hud(Activity screen) {
        // Finds the progress overlay by its tag under the content view. It is null once the
        // overlay has been dismissed.
        return screen.findViewById(android.R.id.content).findViewWithTag("SVProgressHUD");
    }

    @Test
    public void appLoadsSubscriptionsAtStartAndHomeOpensTheTopicPageWhereSubscribingChangesTheTabs() {
        Store.User u = user("13707000001", new Store.Sub(11, 1), new Store.Sub(101, 2));
        // The local subscription cache is wiped and onCreate is run again. The two cached entries
        // must therefore come back from the server.
        SubscribeCache.deleteAllSubscribes(App_.getApp());
        App_.getApp().onCreate(); // the app starts again with the login saved
        idleUntil(() -> SubscribeCache.getCurrentSubscribes(App_.getApp()).size() == 2);
        HomeActivity_ home = open(HomeActivity_.class);
        idleUntil(() -> !tabs(home).isEmpty());
        // Tabs list topic subscriptions first, then columns.
        assertEquals(Arrays.asList("沟通技巧", "每日一招编辑部"), tabs(home));

        home.findViewById(R.id.button_more_columns).performClick();
        assertEquals(TopicColumnActivity_.class.getName(), next(home));
        TopicColumnActivity_ screen = open(TopicColumnActivity_.class);
        ListView parents = screen.findViewById(R.id.lvParentTopic), leaves = screen.findViewById(R.id.lvLeafTopic);
        // The leaf list fills asynchronously with the first parent's topics. Topic 11 is
        // subscribed and 12 is not, which the checkboxes mirror.
        idleUntil(() -> leaves.getAdapter().getCount() == 2);
        assertEquals(2, parents.getAdapter().getCount());
        assertEquals(Arrays.asList("沟通技巧", "时间管理"), names(leaves));
        assertTrue(checked(leaves, 0));
        assertFalse(checked(leaves, 1));

        // Ticking the second leaf subscribes topic 12. Its tab is appended at the end of Home's
        // tabs.
        row(leaves, 1).findViewById(R.id.cbSelect).performClick();
        idleUntil(() -> tabs(home).size() == 3 && checked(leaves, 1));
        assertTrue(subscribed(u, 12, 1));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("沟通技巧", "每日一招编辑部", "时间管理"), tabs(home));
        assertTrue(checked(leaves, 1));

        // Unticking the first leaf removes topic 11's tab from the front, and the rest keep their
        // order.
        row(leaves, 0).findViewById(R.id.cbSelect).performClick();
        idleUntil(() -> tabs(home).size() == 2);
        assertFalse(subscribed(u, 11, 1));
        assertEquals("已取消订阅", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("每日一招编辑部", "时间管理"), tabs(home));

        // Selecting the second parent reloads the leaf list with its topics.
        click(parents, 1);
        idleUntil(() -> names(leaves).contains("健康"));
        assertEquals(Arrays.asList("健康", "理财"), names(leaves));
        click(leaves, 0);
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(TopicBasicInfoActivity_.class.getName(), info.getComponent().getClassName());
        TopicBasicInfoActivity_ topic = open(TopicBasicInfoActivity_.class, info);
        assertEquals("健康", text(topic, R.id.tvTitle));
        assertEquals("身体好", text(topic, R.id.tvSignature));
        assertEquals("健康小常识", text(topic, R.id.tvDescription));
        assertEquals("订阅", text(topic, R.id.btnSubscribe));
        // Subscribing from the detail page flips the button label and appends topic 21 as Home's
        // third tab.
        topic.findViewById(R.id.btnSubscribe).performClick();
        idleUntil(() -> tabs(home).size() == 3);
        assertTrue(subscribed(u, 21, 1));
        assertEquals("取消订阅", text(topic, R.id.btnSubscribe));
        assertEquals("健康", tabs(home).get(2));
    }

    @Test
    public void columnPageSubscribesAndItsRowOpensTheColumnWhoseTipsOpenATip() {
        Store.User u = user("13707000002", new Store.Sub(101, 2));
        HomeActivity_ home = open(HomeActivity_.class);
        idleUntil(() -> !tabs(home).isEmpty());
        TopicColumnActivity_ screen = open(TopicColumnActivity_.class);
        // The column button switches the pager to its second page, index 1.
        screen.findViewById(R.id.bt_column).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.mViewPager)).getCurrentItem());
        ListView columns = screen.findViewById(R.id.listview);
        idleUntil(() -> names(columns).size() == 2);
        assertEquals(Arrays.asList("每日一招编辑部", "效率达人"), names(columns));
        assertTrue(checked(columns, 0));
        // Ticking the second column subscribes column 102. The first is already subscribed through
        // the user's initial Sub.
        row(columns, 1).findViewById(R.id.cbSelect).performClick();
        idleUntil(() -> tabs(home).size() == 2);
        assertTrue(subscribed(u, 102, 2));
        assertEquals(Arrays.asList("每日一招编辑部", "效率达人"), tabs(home));

        click(columns, 0);
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(TopicBasicInfoActivity_.class.getName(), info.getComponent().getClassName());
        TopicBasicInfoActivity_ column = open(TopicBasicInfoActivity_.class, info);
        assertEquals("每日一招编辑部", text(column, R.id.tvCommonTitleBarTitle));
        assertEquals("编辑部每日精选", text(column, R.id.tvDescription));
        assertEquals("取消订阅", text(column, R.id.btnSubscribe));
        // Unsubscribing 101 from the detail page leaves only the 102 tab.
        column.findViewById(R.id.btnSubscribe).performClick();
        idleUntil(() -> tabs(home).size() == 1);
        assertFalse(subscribed(u, 101, 2));
        assertEquals("订阅", text(column, R.id.btnSubscribe));
        assertEquals("取消订阅成功", ShadowToast.getTextOfLatestToast());

        // The tip-list zone opens the column's tips.
        column.findViewById(R.id.rlTipListZone).performClick();
        Intent list = shadowOf(column).getNextStartedActivity();
        assertEquals(TopicColumnTipsActivity_.class.getName(), list.getComponent().getClassName());
        TopicColumnTipsActivity_ tips = open(TopicColumnTipsActivity_.class, list);
        assertEquals("每日一招编辑部", text(tips, R.id.tvCommonTitleBarTitle));
        ListView rows = tips.findViewById(R.id.listview);
        idleUntil(() -> rows.getAdapter().getCount() > 1);
        List<String> titles = new ArrayList<>();
        // The last adapter row is the load-more footer, so it is left out of the titles.
        for (int i = 0; i < rows.getAdapter().getCount() - 1; i++) titles.add(((TipListItem) rows.getAdapter().getItem(i)).title);
        assertEquals(Arrays.asList("开会前先写下三个要点", "先说结论再说原因", "记账从一周开始", "把明天的事写在今晚"), titles);
        // Row 4 is that footer, and its second child is the load-more button.
        Button more = (Button) ((ViewGroup) rows.getAdapter().getView(4, null, rows)).getChildAt(1);
        more.performClick();
        // With no further tips, the button shows the no-more text. The count stays 5: four tips
        // plus the footer.
        idleUntil(() -> more.getText().toString().equals("没有更多了"));
        assertEquals("没有更多了", more.getText().toString());
        assertEquals(5, rows.getAdapter().getCount());
        click(rows, 1);
        Intent tip = shadowOf(tips).getNextStartedActivity();
        assertEquals(TipBasicInfoActivity_.class.getName(), tip.getComponent().getClassName());
        // The tapped row's TipListItem is handed to the tip page as a serializable extra.
        assertEquals("先说结论再说原因", ((TipListItem) tip.getSerializableExtra("tipBasicInfo")).title);
    }

    @Test
    public void aTipRowsColumnZoneOpensItsColumnForAUserAndTheTipForAGuest() {
        Store.User u = user("13707000003", new Store.Sub(102, 2));
        HomeActivity_ home = open(HomeActivity_.class);
        // The list may still be loading, so the wait needs more than two adapter rows.
        idleUntil(() -> home.findViewById(R.id.listview) != null && ((ListView) home.findViewById(R.id.listview)).getAdapter().getCount() > 2);
        ListView tips = home.findViewById(R.id.listview);
        // The adapter counts header views. Position getHeaderViewsCount() is therefore the first
        // tip row.
        View row = tips.getAdapter().getView(tips.getHeaderViewsCount(), null, tips);
        row.findViewById(R.id.rl_column_zone).performClick();
        Intent info = shadowOf(home).getNextStartedActivity();
        // The row's column zone passes the column id as a long extra; -1 would mean it is missing.
        assertEquals(102L, info.getLongExtra("columnId", -1));
        TopicBasicInfoActivity_ column = open(TopicBasicInfoActivity_.class, info);
        idleUntil(() -> text(column, R.id.tvTitle).equals("效率达人"));
        assertEquals("效率第一", text(column, R.id.tvSignature));
        assertEquals("取消订阅", text(column, R.id.btnSubscribe));
        column.findViewById(R.id.btnSubscribe).performClick();
        idleUntil(() -> text(column, R.id.btnSubscribe).equals("订阅"));
        assertEquals("订阅", text(column, R.id.btnSubscribe));
        assertFalse(subscribed(u, 102, 2));

        // With the login flag cleared, the same zone opens the tip itself instead of its column.
        ConfigSPUtil.saveBooleanData("isLogin", false);
        row.findViewById(R.id.rl_column_zone).performClick();
        assertEquals(TipBasicInfoActivity_.class.getName(), next(home));
    }

    @Test
    public void aLoggedInStartAsksForTopicsAndSavesTheChoiceAsSubscriptions() {
        Store.User u = user("13707000004");
        // These flags keep the splash screen off its first-run path and away from the version
        // dialog, so a logged-in start reaches the topic picker.
        ConfigSPUtil.saveBooleanData("isFirstTimeUseApp", false);
        ConfigSPUtil.saveBooleanData("isCheckAppVersionAuto", false);
        SplanshActivity_ splash = open(SplanshActivity_.class);
        idleUntil(() -> {
            idleFor(500);
            return splash.isFinishing();
        });
        assertEquals(RecommendTopicsActivity_.class.getName(), next(splash));
        RecommendTopicsActivity_ choice = open(RecommendTopicsActivity_.class);
        GridView grid = choice.findViewById(R.id.gridview_recommend_subscribe);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        assertEquals("时间管理", text(grid.getAdapter().getView(1, null, grid), R.id.tv_collectionName));
        choice.findViewById(R.id.btn_choose_ok).performClick();
        // Confirming with nothing chosen only shows the toast and starts no activity.
        assertEquals("请至少选择一个专题！", ShadowToast.getTextOfLatestToast());
        assertNull(next(choice));
        // The fifth cell opens the topic page instead of selecting a topic.
        click(grid, 4);
        assertEquals(TopicColumnActivity_.class.getName(), next(choice));

        // Selecting the second cell subscribes topic 12 right away, and the local cache gets its
        // name.
        click(grid, 1);
        idleUntil(() -> !SubscribeCache.getCurrentSubscribes(App_.getApp()).isEmpty());
        assertTrue(subscribed(u, 12, 1));
        assertEquals("时间管理", SubscribeCache.getCurrentSubscribes(App_.getApp()).get(0).getName());
        // The don't-show row clears isShowFirstPage, so later starts skip this page.
        choice.findViewById(R.id.ll_dontshow_this_page).performClick();
        assertFalse(ConfigSPUtil.getBooleanData("isShowFirstPage", true));
        // With a choice made, confirming moves to Home and finishes the picker.
        choice.findViewById(R.id.btn_choose_ok).performClick();
        assertEquals(HomeActivity_.class.getName(), next(choice));
        assertTrue(choice.isFinishing());
    }

    @Test
    public void aFailedSubscribeClosesTheSpinnerOnBothPages() {
        Store.User u = user("13707000005");
        TopicColumnActivity_ screen = open(TopicColumnActivity_.class);
        ListView leaves = screen.findViewById(R.id.lvLeafTopic), columns = screen.findViewById(R.id.listview);
        idleUntil(() -> leaves.getAdapter().getCount() == 2 && names(columns).size() == 2);
        synchronized (server().store) {
            // With the refresh token cleared and the user's sessions removed, the next subscribe
            // request cannot succeed.
            u.refreshToken = null;
            server().store.sessions.values().removeIf(u.base.userId::equals);
        }
        row(leaves, 0).findViewById(R.id.cbSelect).performClick();
        // The spinner appears as soon as the checkbox is clicked. It must be removed once the
        // failed request returns.
        assertNotNull(hud(screen));
        idleUntil(() -> hud(screen) == null);
        assertNull(hud(screen));

        // The same failure is then checked on the column page.
        screen.findViewById(R.id.bt_column).performClick();
        row(columns, 0).findViewById(R.id.cbSelect).performClick();
        assertNotNull(hud(screen));
        idleUntil(() -> hud(screen) == null);
        assertNull(hud(screen));
        // Neither failed attempt left a subscription in the store.
        assertTrue(u.subs.isEmpty());
    }
}
