/*
 * Exercises the column, topic and subscription screens against the test server's in-memory store.
 * It covers a member's own column with its state, tip lists, statistics and editing; a tip's list
 * of share reviews; the hot-topics picker for members and guests; and subscribing to topics and
 * columns. Subscriptions are checked in two places, the server's per-user list under the store's
 * lock and the app's local SubscribeCache, since the screens are expected to change both. Grids
 * and lists are driven by building a cell from the adapter and clicking it, then waiting with
 * idleUntil for the asynchronous answer to show.
 */
package com.cynorex.dailytip.activity;

import static com.cynorex.dailytip.activity.HomeJobsTest.newUser;
import static com.cynorex.dailytip.activity.HomeJobsTest.toast;
import static com.cynorex.dailytip.activity.OldUserJobsTest.distinct;
import static com.cynorex.dailytip.activity.OldUserJobsTest.more;
import static com.cynorex.dailytip.activity.OldUserJobsTest.press;
import static com.cynorex.dailytip.activity.OldUserJobsTest.row;
import static com.cynorex.dailytip.activity.OldUserJobsTest.rows;
import static com.cynorex.dailytip.activity.OldUserJobsTest.started;
import static com.cynorex.dailytip.activity.OldUserJobsTest.tap;
import static com.cynorex.dailytip.activity.OldUserJobsTest.text;
import static com.cynorex.dailytip.activity.OldUserJobsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.adapter.HotTopicsAdapter;
import com.cynorex.dailytip.entity.CheckTopic;
import com.cynorex.dailytip.framework.db.util.SubscribeCache;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.presenter.SplashPresenter;
import com.cynorex.dailytip.stub.Store;

import de.greenrobot.daoexample.Column;
import de.greenrobot.daoexample.Tip;
import de.greenrobot.daoexample.Topic;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class OldColumnTopicJobsTest extends AppTest {

    private static Store.Column column(Store.User u) {
        synchronized (server().store) {
            // Returns the first column owned by the user. get() throws NoSuchElementException when
            // the user owns none.
            return server().store.columns.stream().filter(c -> u.base.userId.equals(c.ownerId)).findFirst().get();
        }
    }

    private static boolean subscribed(Store.User u, long id, int type) {
        synchronized (server().store) {
            // Reads the server-side subscriptions of this user. In these tests type 1 is used for
            // topics (for example id 11 or 12) and type 2 for columns (for example id 102).
            return u.subs.stream().anyMatch(s -> s.id == id && s.type == type);
        }
    }

    private static Subscribe local(long id, int type) {
        // Looks in the app's local subscription cache and gives null when no entry matches both id
        // and type.
        return SubscribeCache.getCurrentSubscribes(App_.getApp()).stream().filter(s -> s.id == id && s.type == type).findFirst().orElse(null);
    }

    /** Keeps the user's subscriptions in the local database, as the app does after login. */
    private static void loadSubscriptions(int count) {
        // Fetches the logged-in user's subscriptions into the local cache, then waits until
        // exactly count are cached. The assertion makes a wrong count fail here rather than in a
        // later step.
        new SplashPresenter(null).getUserSubscribes();
        idleUntil(() -> SubscribeCache.getCurrentSubscribeCount(App_.getApp()) == count);
        assertEquals(count, SubscribeCache.getCurrentSubscribeCount(App_.getApp()));
    }

    /** Taps the grid cell whose text is the given name. */
    private static void tapCell(GridView grid, String name) {
        // Each cell is built fresh with getView(i, null, grid), not taken from the screen, and
        // clicked with its position as both position and id. A name found in no cell fails with
        // AssertionError.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (withText(cell, name) != null) {
                grid.performItemClick(cell, i, i);
                return;
            }
        }
        throw new AssertionError("no cell " + name);
    }

    private static void tapCell(GridView grid, int i) {
        // Clicks by position alone. This relies on the grid's order: cell 0 is topic 11 and cell 1
        // is topic 12 in the tests below.
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
    }

    private static ListView tab(FragmentActivity tips, String tag) {
        // The fragment for the tab is looked up by tag only after it exists. The wait then lasts
        // until its list has at least one row, so callers start from a loaded first page.
        idleUntil(() -> tips.getSupportFragmentManager().findFragmentByTag(tag) != null);
        ListView list = tips.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.lv_item_news);
        idleUntil(() -> rows(list) > 0);
        return list;
    }

    @Test
    public void theOwnColumnShowsItsStateAsksToOpenAndLeadsToItsPages() {
        Store.User u = newUser(2);
        Store.Column c = column(u);
        MyColumnActivity mine = open(MyColumnActivity.class);
        // The screen fills from a request, so the test waits for the tip count to match the two
        // tips newUser(2) gives the column.
        idleUntil(() -> text(mine, R.id.tv_mycolumn_tipCount).equals("2"));
        assertEquals("我的专栏", text(mine, R.id.my_center_title_text));
        assertEquals("名称：" + c.name, text(mine, R.id.tv_mycolumn_title));
        assertEquals("0", text(mine, R.id.tv_mycolumn_visitCount));
        assertEquals("未开放", text(mine, R.id.tv_mycolumn_privacy));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_request_open).getVisibility());

        mine.findViewById(R.id.btn_request_open).performClick();
        // Asking to open the column switches its state to 审核中, hides the button, and sets the
        // store's column status to 4.
        idleUntil(() -> text(mine, R.id.tv_mycolumn_privacy).equals("审核中"));
        assertEquals(View.GONE, mine.findViewById(R.id.btn_request_open).getVisibility());
        synchronized (server().store) {
            assertEquals(4, c.status);
        }

        mine.findViewById(R.id.ll_column_count).performClick();
        // The tips count opens the tip list with the column id as a string extra, and the visit
        // count opens statistics with the tip count, here "2".
        assertEquals(String.valueOf(c.id), started(mine, MyColumnTipsActivity.class).getStringExtra("columnId"));
        mine.findViewById(R.id.ll_visited_count).performClick();
        assertEquals("2", started(mine, MyColumnStatisticsActivity.class).getStringExtra("tipsCount"));
        mine.findViewById(R.id.my_center_title_right_img).performClick();
        assertEquals(c.name, ((Column) started(mine, UpdateMyColumnActivity.class).getSerializableExtra("column")).getName());
    }

    @Test
    public void anEmptyColumnIsAskedForTips() {
        newUser(0);
        MyColumnActivity mine = open(MyColumnActivity.class);
        idleUntil(() -> text(mine, R.id.tv_mycolumn_tipCount).equals("0"));
        assertNotNull(withText(mine.getWindow().getDecorView(), "您还没有上传任何文章呢，快去web端上传吧！\nwww.dailytip.example"));
    }

    @Test
    public void theColumnsPublicAndPrivateTipsPageOnAndOpenTheirDetail() {
        Store.User u = newUser(32);
        Store.Column c = column(u);
        synchronized (server().store) {
            // Of the column's 32 tips, all after the first 11 become publicType 2. That leaves 11
            // on the public tab and 21 on the private tab.
            server().store.tips.stream().filter(t -> t.columnId != null && t.columnId == c.id).skip(11).forEach(t -> t.publicType = 2);
        }
        MyColumnTipsActivity tips = open(MyColumnTipsActivity.class,
                new Intent(App_.getApp(), MyColumnTipsActivity.class).putExtra("columnId", String.valueOf(c.id)));
        ListView pub = tab(tips, "PUBLIC");
        // Both tabs load ten rows at first. The public tab then grows to 11 and the private tab to
        // 20 and then 21.
        assertEquals(10, rows(pub));
        more(pub, 11);
        tap(pub, 10);
        Intent detail = started(tips, ShareTipDetialsActivity.class);
        // The row index passed to tap is one less than the adapter position read back. Here row 10
        // is item 11, which shows the adapter counts one position ahead of the rows.
        assertEquals(String.valueOf(((Tip) pub.getAdapter().getItem(11)).getId()), detail.getStringExtra("id"));
        assertEquals("public", detail.getStringExtra("from"));

        tips.findViewById(R.id.bt_private_tips).performClick();
        ListView own = tab(tips, "PRIVACY");
        assertEquals(10, rows(own));
        more(own, 20);
        more(own, 21);
        // 21 distinct items after three pages shows that no tip was repeated or lost across the
        // page boundaries.
        assertEquals(21, distinct(own));
        tap(own, 20);
        detail = started(tips, ShareTipDetialsActivity.class);
        assertEquals(String.valueOf(((Tip) own.getAdapter().getItem(21)).getId()), detail.getStringExtra("id"));
        assertEquals("privacy", detail.getStringExtra("from"));
    }

    @Test
    public void statisticsShowTodaysReadsOfTheOwnTips() {
        Store.User u = newUser(2);
        synchronized (server().store) {
            Store.Action a = new Store.Action();
            // A read (action type 4) by another user on one of this user's tips, stamped now, is
            // what the today figure counts. The expected "1" is that single action.
            a.userId = "10004";
            a.tipId = server().store.tips.stream().filter(t -> u.base.userId.equals(t.ownerId)).findFirst().get().id;
            a.type = 4;
            a.createTime = System.currentTimeMillis();
            server().store.actions.add(a);
        }
        MyColumnStatisticsActivity stats = open(MyColumnStatisticsActivity.class,
                new Intent(App_.getApp(), MyColumnStatisticsActivity.class).putExtra("tipsCount", "2"));
        idleUntil(() -> text(stats, R.id.tv_tip_today_increase).length() > 0);
        assertEquals("访问统计", text(stats, R.id.my_center_title_text));
        assertEquals("1", text(stats, R.id.tv_tip_today_increase));
        // The total shown comes from the tipsCount extra, "2".
        assertEquals("2", text(stats, R.id.tv_tip_total_count));
    }

    @Test
    public void theColumnsIconAndNameAreEditedAndSaved() {
        Store.User u = newUser(1);
        Store.Column c = column(u);
        MyColumnActivity mine = open(MyColumnActivity.class);
        idleUntil(() -> text(mine, R.id.tv_mycolumn_tipCount).equals("1"));
        mine.findViewById(R.id.my_center_title_right_img).performClick();
        UpdateMyColumnActivity update = open(UpdateMyColumnActivity.class, started(mine, UpdateMyColumnActivity.class));
        assertEquals(c.name, text(update, R.id.tv_column_name));

        update.findViewById(R.id.rl_column_icon).performClick();
        press(update, "从手机相册选择");
        Intent pick = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Picking an image returns a content URI, which makes the screen start a crop. The crop
        // result then carries a 34 by 34 bitmap in its data extra.
        shadowOf(update).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        Intent crop = shadowOf(update).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap photo = Bitmap.createBitmap(34, 34, Bitmap.Config.ARGB_8888);
        shadowOf(update).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Dialog upload = ShadowDialog.getLatestDialog();
        TextView title = upload.findViewById(cn.pedant.SweetAlert.R.id.title_text);
        // The upload dialog's title changes to the success text once the server answers. After
        // that, the store's column icon URL points under /upload/.
        idleUntil(() -> title.getText().toString().equals("上传图片成功!"));
        assertEquals("上传图片成功!", title.getText().toString());
        synchronized (server().store) {
            assertTrue(c.iconUrl, c.iconUrl.contains("/upload/"));
        }
        upload.dismiss();

        update.findViewById(R.id.rl_column_name).performClick();
        Intent toEdit = started(update, EditColumnInfoActivity.class);
        assertEquals("modify_column_name", toEdit.getStringExtra("action"));
        EditColumnInfoActivity edit = open(EditColumnInfoActivity.class, toEdit);
        EditText field = edit.findViewById(R.id.et_column_info);
        assertEquals(c.name, field.getText().toString());
        assertEquals("专栏名称不能超过10个字", text(edit, R.id.tv_column_info_rules));
        // The new name has 11 characters. The screen keeps the first 10, as its rule text says,
        // and returns them with result code 10.
        field.setText("每天进步一点点的小专栏");
        edit.findViewById(R.id.my_center_title_btn_right).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(10, shadowOf(edit).getResultCode());
        assertEquals("每天进步一点点的小专", shadowOf(edit).getResultIntent().getStringExtra("columnName"));
        // The edit screen's result is fed back into the update screen by hand, as Robolectric does
        // not pass results between activities on its own.
        shadowOf(update).receiveResult(toEdit, 10, shadowOf(edit).getResultIntent());
        assertEquals("每天进步一点点的小专", text(update, R.id.tv_column_name));

        update.findViewById(R.id.my_center_title_btn_right).performClick();
        // Saving sends the shortened name to the server; the store's column holds it once the
        // success toast appears.
        idleUntil(() -> "保存成功".equals(toast()));
        synchronized (server().store) {
            assertEquals("每天进步一点点的小专", c.name);
        }
    }

    @Test
    public void aTipsShareReviewsAreListedWithTheirState() {
        ArrayList<CheckTopic> reviews = new ArrayList<>();
        synchronized (server().store) {
            for (Store.Audit a : server().store.shareAudits) {
                // Only the store's reviews of tip 7 are copied into CheckTopic objects, in store
                // order, and passed to the screen as an extra.
                if (a.tipId != 7) continue;
                CheckTopic t = new CheckTopic();
                t.topicId = a.topicId;
                t.topicName = a.topicName;
                t.status = a.status;
                reviews.add(t);
            }
        }
        TipCheckingStatusActivity status = open(TipCheckingStatusActivity.class,
                new Intent(App_.getApp(), TipCheckingStatusActivity.class).putExtra("checkTopics", reviews));
        ListView list = status.findViewById(R.id.lv_tip_checking_column);
        assertEquals(reviews.size(), list.getAdapter().getCount());
        // The review with status 8 is drawn as approved with its topic name, here 时间管理.
        View approved = list.getAdapter().getView(reviews.indexOf(reviews.stream().filter(t -> t.status == 8).findFirst().get()), null, list);
        assertEquals("时间管理", ((TextView) approved.findViewById(R.id.tv_checking_column_name)).getText().toString());
        assertEquals("审核通过", ((TextView) approved.findViewById(R.id.tv_checking_column_status)).getText().toString());
        status.findViewById(R.id.btn_tip_checking_column_ok).performClick();
        assertTrue(status.isFinishing());
    }

    @Test
    public void aMemberChoosesTopicsOnTheHotTopicsPageAndMaySkipIt() {
        Store.User u = newUser(0);
        HotTopicsActivity hot = open(HotTopicsActivity.class);
        GridView grid = hot.findViewById(R.id.gridview_recommend_subscribe);
        idleUntil(() -> grid.getAdapter() != null);
        // The picker offers five cells. Cell 0 subscribes topic 11 on the server and in the local
        // cache; cell 2 unsubscribes topic 21; cell 4 opens the full topic and column list.
        assertEquals(5, grid.getAdapter().getCount());
        tapCell(grid, 0);
        idleUntil(() -> local(11, 1) != null);
        assertTrue(subscribed(u, 11, 1));
        tapCell(grid, 2);
        idleUntil(() -> !subscribed(u, 21, 1));
        assertFalse(subscribed(u, 21, 1));
        tapCell(grid, 4);
        started(hot, TopicAndColumnActivity.class);

        HotTopicsActivity second = open(HotTopicsActivity.class);
        GridView cells = second.findViewById(R.id.gridview_recommend_subscribe);
        // A second opening reads the earlier subscription back: cell 0 is marked with subStatus 2,
        // the value these tests use for an already subscribed topic.
        idleUntil(() -> Integer.valueOf(2).equals(((HotTopicsAdapter) cells.getAdapter()).getList().get(0).getSubStatus()));
        tapCell(cells, 0);
        // Clicking cell 0 again clears the only choice, so confirming is refused until cell 1 is
        // picked.
        second.findViewById(R.id.btn_choose_ok).performClick();
        assertEquals("请至少选择一个您感兴趣的专题！", toast());
        tapCell(cells, 1);
        second.findViewById(R.id.ll_dontshow_this_page).performClick();
        second.findViewById(R.id.btn_choose_ok).performClick();
        started(second, HomeActivity_.class);
        assertTrue(second.isFinishing());
        // After confirming with the "don't show" option checked, the picker opens home straight
        // away and finishes on later launches.
        HotTopicsActivity again = open(HotTopicsActivity.class);
        started(again, HomeActivity_.class);
        assertTrue(again.isFinishing());
    }

    @Test
    public void aGuestChoosesExactlyOneHotTopic() {
        HotTopicsActivity hot = open(HotTopicsActivity.class);
        GridView grid = hot.findViewById(R.id.gridview_recommend_subscribe);
        idleUntil(() -> grid.getAdapter() != null);
        // With no user, the "don't show" checkbox is hidden and the picker demands exactly one
        // choice.
        assertEquals(View.GONE, hot.findViewById(R.id.cb_dontshow_this_page).getVisibility());
        hot.findViewById(R.id.btn_choose_ok).performClick();
        assertEquals("请选择一个您感兴趣的专题！", toast());
        tapCell(grid, 0);
        tapCell(grid, 1);
        hot.findViewById(R.id.btn_choose_ok).performClick();
        assertEquals("您现在是游客，只能选择一个专题！", toast());
        // Clicking cell 0 again unselects it, leaving only cell 1, which is topic 12, 时间管理. That
        // topic reaches home in the subscribe extra.
        tapCell(grid, 0);
        hot.findViewById(R.id.btn_choose_ok).performClick();
        Subscribe chosen = (Subscribe) started(hot, HomeActivity_.class).getSerializableExtra("subscribe");
        assertEquals(12L, (long) chosen.id);
        assertEquals("时间管理", chosen.name);

        TopicAndColumnActivity all = open(TopicAndColumnActivity.class);
        GridView grid2 = all.findViewById(R.id.content_view);
        idleUntil(() -> grid2.getAdapter() != null && grid2.getAdapter().getCount() >= 4);
        tapCell(grid2, "沟通技巧");
        // A guest who taps a topic in the full list is sent to login after confirming the dialog.
        press(all, "确定");
        started(all, LoginActivity_.class);
    }

    @Test
    public void topicsAndColumnsAreListedAndOpenTheirPages() {
        newUser(0);
        TopicAndColumnActivity all = open(TopicAndColumnActivity.class);
        GridView grid = all.findViewById(R.id.content_view);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 4);
        tapCell(grid, "沟通技巧");
        Topic topic = (Topic) started(all, TopicBasicMessageActivity.class).getSerializableExtra("topic");
        assertEquals(11L, (long) topic.getId());
        // For a new member, topic 11 carries subStatus 1, the unsubscribed value, when passed to
        // its page.
        assertEquals(1, (int) topic.getSubStatus());

        all.findViewById(R.id.bt_column).performClick();
        // The column tab swaps the same grid's adapter, so the wait lasts until it holds the two
        // columns rather than topics.
        idleUntil(() -> grid.getAdapter().getCount() == 2 && grid.getAdapter().getItem(0) instanceof Column);
        tapCell(grid, "效率达人");
        Column column = (Column) started(all, ColumnBasicMessageActivity.class).getSerializableExtra("column");
        assertEquals(102L, (long) column.getId());
    }

    @Test
    public void aTopicIsSubscribedAndUnsubscribedButTheLastSubscriptionStays() {
        Store.User u = newUser(0);
        // A new member starts with two subscriptions, which must be in the local cache before the
        // subscribe screens run.
        loadSubscriptions(2);
        TopicAndColumnActivity all = open(TopicAndColumnActivity.class);
        GridView grid = all.findViewById(R.id.content_view);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() >= 4);
        tapCell(grid, "时间管理");
        TopicBasicMessageActivity topic = open(TopicBasicMessageActivity.class, started(all, TopicBasicMessageActivity.class));
        assertEquals("时间管理", text(topic, R.id.topic_basic_title));
        assertEquals("做时间的主人", text(topic, R.id.topic_basic_discreption));
        assertEquals("订阅", text(topic, R.id.topic_basic_dingyue));
        topic.findViewById(R.id.topic_basic_dingyue).performClick();
        // Each click flips the button text only after the server answers, and the server list and
        // local cache change with it.
        idleUntil(() -> "取消订阅".equals(text(topic, R.id.topic_basic_dingyue)));
        assertTrue(subscribed(u, 12, 1));
        assertNotNull(local(12, 1));
        topic.findViewById(R.id.topic_basic_dingyue).performClick();
        idleUntil(() -> "订阅".equals(text(topic, R.id.topic_basic_dingyue)));
        assertFalse(subscribed(u, 12, 1));
        assertEquals(null, local(12, 1));
        topic.findViewById(R.id.topic_basic_class_list).performClick();
        assertEquals(12L, (long) ((Subscribe) started(topic, TopicClassListActivity.class).getSerializableExtra("channel")).id);

        // The second member keeps only its topic subscriptions, and the local cache is emptied, so
        // exactly one subscription, topic 21, is cached before the page opens.
        Store.User alone = newUser(0);
        synchronized (server().store) {
            alone.subs.removeIf(s -> s.type == 2);
        }
        SubscribeCache.deleteAllSubscribes(App_.getApp());
        loadSubscriptions(1);
        Topic health = new Topic();
        health.setId(21L);
        health.setName("健康");
        health.setSubStatus(2);
        TopicBasicMessageActivity last = open(TopicBasicMessageActivity.class,
                new Intent(App_.getApp(), TopicBasicMessageActivity.class).putExtra("topic", health));
        last.findViewById(R.id.topic_basic_dingyue).performClick();
        // Unsubscribing the last subscription is refused with a toast. After half a second the
        // server still lists topic 21, so no unsubscribe request took effect.
        assertEquals("请至少订阅一个专题或专栏！", toast());
        idleFor(500);
        assertTrue(subscribed(alone, 21, 1));
    }

    @Test
    public void aColumnIsSubscribedAndUnsubscribedAndListsItsTips() {
        Store.User u = newUser(0);
        loadSubscriptions(2);
        TopicAndColumnActivity all = open(TopicAndColumnActivity.class);
        GridView grid = all.findViewById(R.id.content_view);
        all.findViewById(R.id.bt_column).performClick();
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2 && grid.getAdapter().getItem(0) instanceof Column);
        tapCell(grid, "效率达人");
        ColumnBasicMessageActivity column = open(ColumnBasicMessageActivity.class, started(all, ColumnBasicMessageActivity.class));
        assertEquals("效率第一", text(column, R.id.topic_basic_signature));
        column.findViewById(R.id.topic_basic_dingyue).performClick();
        idleUntil(() -> "取消订阅".equals(text(column, R.id.topic_basic_dingyue)));
        // Subscribing a column also shows a success toast, which topics are not checked for.
        assertEquals("订阅成功", toast());
        assertTrue(subscribed(u, 102, 2));
        assertNotNull(local(102, 2));
        column.findViewById(R.id.topic_basic_dingyue).performClick();
        idleUntil(() -> "订阅".equals(text(column, R.id.topic_basic_dingyue)));
        assertFalse(subscribed(u, 102, 2));

        column.findViewById(R.id.topic_basic_class_list).performClick();
        TopicClassListActivity tips = open(TopicClassListActivity.class, started(column, TopicClassListActivity.class));
        ListView list = tips.findViewById(R.id.techan_xListView);
        // The list screen for column 102 shows its two tips. Item 1 is the first tip, again one
        // position ahead of row 0.
        idleUntil(() -> rows(list) == 2);
        assertEquals("效率达人", text(tips, R.id.my_center_title_text));
        assertEquals("番茄工作法", ((Tip) list.getAdapter().getItem(1)).getTitle());
    }

    @Test
    public void aChannelsTipsPageOnAndOpenTheirSummary() {
        Store.User u = newUser(12);
        Store.Column c = column(u);
        TopicClassListActivity tips = open(TopicClassListActivity.class,
                new Intent(App_.getApp(), TopicClassListActivity.class).putExtra("channel", new Subscribe(c.id, c.name, 2)));
        ListView list = tips.findViewById(R.id.techan_xListView);
        // A column with 12 tips shows 10 rows first and 12 after one more page. Row 11 is item 12,
        // whose title is the column name followed by 第12招.
        idleUntil(() -> rows(list) == 10);
        more(list, 12);
        tap(list, 11);
        Intent toSummary = started(tips, BasicMessageActivity.class);
        assertEquals("TopicClassList", toSummary.getStringExtra("from"));
        BasicMessageActivity summary = open(BasicMessageActivity.class, toSummary);
        assertEquals(c.name + "第12招", text(summary, R.id.basic_title));
        // Opened from this list, the summary hides basic_buganxingqu.
        assertEquals(View.GONE, summary.findViewById(R.id.basic_buganxingqu).getVisibility());

        TopicClassListActivity topic = open(TopicClassListActivity.class,
                new Intent(App_.getApp(), TopicClassListActivity.class).putExtra("channel", new Subscribe(12L, "时间管理", 1)));
        ListView topicTips = topic.findViewById(R.id.techan_xListView);
        idleUntil(() -> rows(topicTips) > 0);
        boolean found = false;
        // Adapter positions 1 through rows(topicTips) cover every loaded row, matching the
        // one-ahead offset seen above. The test only needs 番茄工作法 to be somewhere among topic 12's
        // tips.
        for (int i = 1; i <= rows(topicTips); i++) found |= "番茄工作法".equals(((Tip) topicTips.getAdapter().getItem(i)).getTitle());
        assertTrue(found);
    }
}
