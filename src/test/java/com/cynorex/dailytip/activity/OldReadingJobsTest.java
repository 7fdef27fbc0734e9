/*
 * Drives the tip-reading screens end to end under Robolectric, against a local HTTP server whose
 * in-memory store the tests seed and inspect. The screens covered are the summary, full text,
 * comment, thread, post, reply, own-column share and hand-note screens. Each test seeds the store
 * with newUser and newTip, opens a screen with an intent, and clicks its views. It follows each
 * intent a screen starts by rebuilding that intent through a Parcel, then asserts on visible text,
 * toasts and store records. Server replies arrive asynchronously, so checks after a click first
 * wait through idleUntil or idleFor. Every read and write of the store happens inside a block
 * synchronized on it, because the server thread changes it too.
 */
package com.cynorex.dailytip.activity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.db.utils.ShouzhaCache;
import com.cynorex.dailytip.http.url.BaseUrl;
import com.cynorex.dailytip.responsebean.TipItemsResponse;
import com.cynorex.dailytip.stub.Store;
import com.cynorex.dailytip.utils.CacheSPUtil;
import com.cynorex.dailytip.utils.CacheUtil;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.daoexample.Shouzha;
import de.greenrobot.daoexample.Tip;

public class OldReadingJobsTest extends AppTest {

    /**
     * Throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly in one step, which works for an EditText as well, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Suits only clicks that toast at once, inside performClick. Otherwise the text returned may
     * be a toast shown earlier in the test.
     */
    private static String click(Activity a, int id) {
        a.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Counts the toasts before the click and waits until one more has appeared. The text returned
     * is then the toast this click caused, even when it comes from an asynchronous server reply.
     */
    private static String clickAndWait(View v) {
        int before = ShadowToast.shownToastCount();
        v.performClick();
        idleUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case. The
     * last match in traversal order is returned, so a view added later to the window wins over an
     * earlier one. Returns null when nothing in the activity's own window matches.
     */
    private static View shown(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    /** The screen the given one started last, opened with its intent as the system hands it on (extras copied). */
    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the queue, so each started screen can be
        // followed only once. A null result fails at the next line.
        Intent sent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), sent.getComponent().getClassName());
        // Writing and reading back through a Parcel serializes the extras as a real start would.
        // The receiving screen therefore gets its own copy of a Tip, not the sender's object.
        Parcel p = Parcel.obtain();
        sent.writeToParcel(p, 0);
        // The Parcel must be rewound to the start before it is read back.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return open(screen, copy);
    }

    /**
     * The value must be a Tip or a String, or the cast throws. The ternary exists because the
     * putExtra overload is picked at compile time from the cast type.
     */
    private static <T extends Activity> T open(Class<T> screen, String key, Object value) {
        Intent i = new Intent(App_.getApp(), screen);
        return open(screen, value instanceof Tip ? i.putExtra(key, (Tip) value) : i.putExtra(key, (String) value));
    }

    /** A new user of the stand-in, logged in here; returns the user's id. */
    private static String newUser() {
        // The user is added under the store lock because the server thread reads the user list.
        // Ids come from the shared nextId counter, so they never collide with column, tip or
        // comment ids.
        Store.User u = new Store.User();
        synchronized (server().store) {
            // For example, nextId 10006 becomes userId "10007", mobile "1390010007", nickname
            // "读者10007" and identityId "R10007".
            u.base.userId = String.valueOf(++server().store.nextId);
            u.base.mobile = "13900" + u.base.userId;
            u.base.nickname = "读者" + u.base.userId;
            u.base.identityId = "R" + u.base.userId;
            u.password = "pass1234";
            server().store.users.add(u);
        }
        // Logs in through the app with the same number and password just stored, so later requests
        // carry this user's session.
        loginAs(u.base.mobile, "pass1234");
        return u.base.userId;
    }

    /** A new public tip with one picture, alone in a new column of the given owner. */
    private static Store.Tip newTip(String ownerId) {
        synchronized (server().store) {
            Store s = server().store;
            Store.Column c = new Store.Column();
            // The column and the tip both take ids from nextId, so the tip's id is always the
            // column's id plus one.
            c.id = ++s.nextId;
            c.ownerId = ownerId;
            c.name = "专栏" + c.id;
            s.columns.add(c);
            Store.Tip t = new Store.Tip();
            t.id = ++s.nextId;
            t.ownerId = ownerId;
            t.columnId = c.id;
            t.title = "第" + t.id + "招";
            t.description = "简介";
            t.articleSource = "来源";
            // These counts become the summary line "3人已学 | 1人推荐" checked in the first test.
            t.readCount = 3;
            t.praiseCount = 1;
            // The detail test expects the media marker to become an img tag for the single media
            // entry. The tag's size is 64 by 48, from the attribute "64*48", and {base} is
            // replaced by the server's address.
            t.currentContent = "<p>正文</p>###MEDIA#0###";
            Store.Media m = new Store.Media();
            m.src = "{base}/static/pic.png";
            m.attribute = "64*48";
            t.media.add(m);
            s.tips.add(t);
            return t;
        }
    }

    /** The tip as the old lists hand it on: parsed from the stand-in's list of its column. */
    private static Tip listed(Store.Tip t) throws IOException {
        // Fetches the column's list over HTTP, exactly as the app does. The new column holds only
        // this tip, so entry 0 of the parsed list is this tip.
        String json = new String(new URL(BaseUrl.TOPIC_TIP_URI + "/open/tip/listUnderColumnByPage?columnId=" + t.columnId).openStream().readAllBytes(), UTF_8);
        return GsonUtil.jsonToBean(json, TipItemsResponse.class).data.tipItemList.get(0);
    }

    private static boolean acted(String userId, long tipId, int type) {
        synchronized (server().store) {
            // True if any stored action matches this user, tip and action type.
            return server().store.actions.stream().anyMatch(a -> a.userId.equals(userId) && a.tipId == tipId && a.type == type);
        }
    }

    private static List<Store.Comment> comments(long tipId) {
        synchronized (server().store) {
            // Copies the filtered list while holding the lock, so callers can read it after the
            // server adds more comments. toList() alone would be unmodifiable.
            return new ArrayList<>(server().store.comments.stream().filter(c -> c.tipId == tipId).toList());
        }
    }

    private static int rows(ListView list) {
        // Counts data rows only, leaving out the list's header and footer views.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String row(ListView list, int index, int id) {
        // Passing a null convertView inflates a fresh row. The data index is shifted past the
        // headers to give the adapter position.
        return ((TextView) list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void summaryShowsTheTipAndReadingIsRecordedBeforeTheFullTextOpens() throws IOException {
        String me = newUser();
        Store.Tip t = newTip("10000");
        // The summary gets the Tip parsed from the column list, the form the old lists pass on.
        BasicMessageActivity basic = open(BasicMessageActivity.class, "tip", listed(t));
        assertEquals(t.title, text(basic, R.id.basic_title));
        assertEquals("3人已学 | 1人推荐", text(basic, R.id.basic_yixue));
        // The trailing newline is part of the text the summary sets.
        assertEquals("文章来源：来源\n", text(basic, R.id.basic_beizhu));
        basic.findViewById(R.id.basic_yueduquanwen).performClick();
        TipDetialsActivity full = follow(basic, TipDetialsActivity.class);
        // Waits for both effects of opening the full text: a type-4 action on the server and one
        // entry in this user's learned cache, whose flagRead is 1.
        idleUntil(() -> acted(me, t.id, 4) && CacheUtil.getLearnedCache(me).read().size() == 1);
        assertTrue(acted(me, t.id, 4));
        assertEquals(1, (int) CacheUtil.getLearnedCache(me).read().get(0).getFlagRead());
        // The full-text screen loads the title from the server, so it is read only after it shows
        // up.
        idleUntil(() -> text(full, R.id.detial_title).equals(t.title));
        assertEquals(t.title, text(full, R.id.detial_title));
    }

    @Test
    public void unlikingFromTheSummarySkipsTheTipAndAGuestCanOnlyRead() throws IOException {
        String me = newUser();
        Store.Tip t = newTip("10000");
        BasicMessageActivity basic = open(BasicMessageActivity.class, "tip", listed(t));
        // The toast comes from the server reply, and the screen then finishes itself.
        assertEquals("跳过成功", clickAndWait(basic.findViewById(R.id.basic_buganxingqu)));
        assertTrue(basic.isFinishing());
        assertTrue(acted(me, t.id, 5));

        // Clearing the login flag makes the next screen open as a guest's.
        ConfigSPUtil.saveBooleanData("is_login", false);
        BasicMessageActivity guest = open(BasicMessageActivity.class, "tip", listed(t));
        assertEquals(View.GONE, guest.findViewById(R.id.basic_buganxingqu).getVisibility());
        guest.findViewById(R.id.basic_yueduquanwen).performClick();
        // A guest's tap still starts the detail screen, carrying the tip id as a String extra.
        assertEquals(String.valueOf(t.id), shadowOf(guest).getNextStartedActivity().getStringExtra("id"));
        // Gives any report of the read time to reach the server before the check that none
        // arrived.
        idleFor(500);
        assertFalse(acted(me, t.id, 4));
    }

    @Test
    public void anExpiredMemberSharesTheAppToReadOnAndTheShareIsReported() throws IOException {
        String me = newUser();
        Store.Tip t = newTip("10000");
        // Marks the account expired directly, without loading the VIP info first.
        App_.getApp().getAccount().isVipDead = true; // as the VIP info read at home leaves it
        BasicMessageActivity basic = open(BasicMessageActivity.class, "tip", listed(t));
        basic.findViewById(R.id.basic_yueduquanwen).performClick();
        // On an expired account, reading the full text offers a share option instead of opening
        // the text.
        shown(basic, "分享").performClick();
        ShareActivity share = follow(basic, ShareActivity.class);
        assertFalse(acted(me, t.id, 4));

        // The invite code is "R" plus the user id, from the identityId set in newUser.
        assertEquals("您的邀请码：R" + me, text(share, R.id.tv_invite_number));
        // Records the list size first, so that index is the entry for this share.
        int before = UMSocialService.SHARES.size();
        assertEquals("分享成功", clickAndWait(share.findViewById(R.id.tv_share_to_wechat_btn)));
        assertEquals(SHARE_MEDIA.WEIXIN, UMSocialService.SHARES.get(before).platform);
        assertTrue(UMSocialService.SHARES.get(before).content.targetUrl.endsWith("?userIdentityId=R" + me));
        // A successful share clears the expired flag on the account.
        assertFalse(App_.getApp().getAccount().isVipDead);
        synchronized (server().store) {
            assertTrue(server().store.shares.stream().anyMatch(s -> s.userId.equals(me) && s.shareTarget.equals("weixin")));
        }
    }

    @Test
    public void fullTextShowsTheTipAndItsActionsAreKeptAndARatedCommentIsWritten() {
        String me = newUser();
        Store.Tip t = newTip("10000");
        TipDetialsActivity full = open(TipDetialsActivity.class, "id", String.valueOf(t.id));
        idleUntil(() -> text(full, R.id.detial_title).equals(t.title));
        // A new tip has no comments yet.
        assertEquals("0条跟帖", text(full, R.id.detials_comment));
        // The page is loaded as data with a base URL, so the HTML is read from the WebView shadow.
        String html = shadowOf((WebView) full.findViewById(R.id.detial_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<p>正文</p><img src=\"http://127.0.0.1:" + server().port() + "/static/pic.png\" width=\"64\" height=\"48\""));
        // Each action uses clickAndWait, so each toast is matched to its own click.
        assertEquals("推荐成功", clickAndWait(full.findViewById(R.id.detial_tuijian)));
        assertEquals("收藏成功", clickAndWait(full.findViewById(R.id.detial_shoucang)));
        assertEquals("签到成功", clickAndWait(full.findViewById(R.id.detial_qiandao)));
        assertTrue(acted(me, t.id, 1) && acted(me, t.id, 3) && acted(me, t.id, 6));
        // A second screen for the same tip reloads the user's actions from the server. Buttons for
        // actions already done become unclickable.
        TipDetialsActivity again = open(TipDetialsActivity.class, "id", String.valueOf(t.id));
        idleUntil(() -> !again.findViewById(R.id.detial_shoucang).isClickable());
        assertFalse(again.findViewById(R.id.detial_tuijian).isClickable());

        full.findViewById(R.id.detial_dianping).performClick();
        CommentActivity comment = follow(full, CommentActivity.class);
        assertEquals(t.title, text(comment, R.id.comment_title));
        // An empty comment is refused with an immediate toast, so the plain click is enough.
        assertEquals("写点什么吧！", click(comment, R.id.my_center_title_btn_right));
        comment.findViewById(R.id.img_three).performClick();
        type(comment, R.id.comment_content, "讲得清楚");
        assertEquals("评论成功", clickAndWait(comment.findViewById(R.id.my_center_title_btn_right)));
        assertEquals("讲得清楚", comments(t.id).get(0).content);
        synchronized (server().store) {
            // The rating picked with img_three reaches the server as rate "6" on one of the user's
            // actions for this tip.
            assertTrue(server().store.actions.stream().anyMatch(a -> a.userId.equals(me) && a.tipId == t.id && "6".equals(a.rate)));
        }
        // A second comment on the same tip is accepted as well, giving two stored comments.
        full.findViewById(R.id.detial_dianping).performClick();
        CommentActivity second = follow(full, CommentActivity.class);
        second.findViewById(R.id.img_four).performClick();
        type(second, R.id.comment_content, "又读了一遍");
        assertEquals("评论成功", clickAndWait(second.findViewById(R.id.my_center_title_btn_right)));
        assertEquals(2, comments(t.id).size());

        ConfigSPUtil.saveBooleanData("is_login", false);
        TipDetialsActivity guest = open(TipDetialsActivity.class, "id", String.valueOf(t.id));
        // A guest's check-in shows a confirm view; confirming it leads to the login screen.
        guest.findViewById(R.id.detial_qiandao).performClick();
        shown(guest, "确定").performClick();
        assertEquals(LoginActivity_.class.getName(), next(guest));
    }

    @Test
    public void threadListsTheCommentsAndRefreshesAfterAPostAndAReply() {
        newUser();
        Store.Tip t = newTip("10000");
        synchronized (server().store) {
            Store.Comment c = new Store.Comment();
            c.id = String.valueOf(++server().store.nextId);
            c.tipId = t.id;
            // Seeded as written a minute ago by user 10004, with no reply target.
            c.commentUserId = "10004";
            c.replyUserId = "";
            c.content = "很实用";
            c.createTime = System.currentTimeMillis() - 60000;
            server().store.comments.add(c);
        }
        TipDetialsActivity full = open(TipDetialsActivity.class, "id", String.valueOf(t.id));
        // The comment count on the full text comes from the server, so the test waits for it.
        idleUntil(() -> text(full, R.id.detials_comment).equals("1条跟帖"));
        full.findViewById(R.id.detials_comment).performClick();
        TipThreadActivty thread = follow(full, TipThreadActivty.class);
        ListView list = thread.findViewById(R.id.techan_xListView);
        // Lets the thread's first load start before polling the row count.
        idleFor(600);
        idleUntil(() -> rows(list) == 1);
        // This commenter's name shows as "VIP会员".
        assertEquals("VIP会员", row(list, 0, R.id.tv_username));
        assertEquals("很实用", row(list, 0, R.id.tv_tipComment));

        thread.findViewById(R.id.my_center_title_btn_right).performClick();
        WritePostActivity post = follow(thread, WritePostActivity.class);
        assertEquals("请写点什么吧!", click(post, R.id.tv_reply));
        type(post, R.id.et_threadContent, "我也试试");
        assertEquals("发帖成功", clickAndWait(post.findViewById(R.id.tv_reply)));
        idleFor(600);
        idleUntil(() -> rows(list) == 2);
        // The newest post is listed first, at row 0.
        assertEquals("我也试试", row(list, 0, R.id.tv_tipComment));

        // Adapter position 2, counting one header row, is data row 1. That is the seeded comment
        // below the new post, and the replyUserId check at the end confirms it.
        list.performItemClick(null, 2, 0);
        shown(thread, "回复").performClick();
        ReplyCommentActivity reply = follow(thread, ReplyCommentActivity.class);
        assertEquals("请写点什么吧!", click(reply, R.id.tv_reply));
        type(reply, R.id.et_threadContent, "谢谢分享");
        assertEquals("回复成功", clickAndWait(reply.findViewById(R.id.tv_reply)));
        idleFor(600);
        idleUntil(() -> rows(list) == 3);
        // A reply row shows the target user as "@" plus name, and the text after a colon.
        assertEquals("@VIP会员", row(list, 0, R.id.tv_threadAuthor));
        assertEquals(":谢谢分享", row(list, 0, R.id.tv_threadContent));
        assertEquals("10004", comments(t.id).get(2).replyUserId);
    }

    /**
     * Key prefix for the cached reply with a tip's shares; the tip id is appended to it.
     */
    private static final String AUDITS = "http://dailytip.example/topicTip/v1/tip/showShareTopicAuditByTipId";

    /** Opens a tip of the own column as its list does, once its text and its shares have come. */
    private static ShareTipDetialsActivity ownTip(Store.Tip t, String from) {
        // Empties the cached reply first, so the wait below only ends once a fresh reply has been
        // stored.
        CacheSPUtil.saveStringData(App_.getApp(), AUDITS + t.id, "");
        ShareTipDetialsActivity d = open(ShareTipDetialsActivity.class,
                new Intent(App_.getApp(), ShareTipDetialsActivity.class).putExtra("id", String.valueOf(t.id)).putExtra("from", from));
        idleUntil(() -> text(d, R.id.detial_title).equals(t.title) && !CacheSPUtil.getStringData(d, AUDITS + t.id, "").isEmpty());
        return d;
    }

    /** Taps an entry of the screen's "..." menu. */
    private static void menu(Activity detail, int entry) {
        detail.findViewById(R.id.rl_sharetip_detail_dots).performClick();
        // The menu is a PopupWindow, so its entry is found in the latest popup Robolectric
        // recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
    }

    @Test
    public void ownColumnTipIsSharedToATopicThenSetPrivateRevokingTheShareThenDeleted() {
        String me = newUser();
        Store.Tip t = newTip(me);
        ShareTipDetialsActivity detail = ownTip(t, "public");
        menu(detail, R.id.btn_share_to_topic);
        ShareTip2TopicActivity_ share = follow(detail, ShareTip2TopicActivity_.class);
        ListView leaves = share.findViewById(R.id.lvLeafTopic);
        // Waits for the two leaf topics the server lists.
        idleUntil(() -> leaves.getCount() == 2);
        leaves.performItemClick(null, 0, 0);
        idleUntil(() -> "分享成功，请耐心等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // The screen's share zone lists the topic just applied for.
        assertEquals("沟通技巧", ((TextView) ((LinearLayout) share.findViewById(R.id.llShareZone)).getChildAt(0)).getText().toString());

        // Reopening reads the pending share, so the privacy dialog can name its topic.
        ShareTipDetialsActivity back = ownTip(t, "public");
        menu(back, R.id.btn_set_privacy);
        assertTrue(shown(back, "这篇文章已经被申请分享到“沟通技巧”等专题，正在等待管理员审核，如设为私有，这些申请将会被撤销，确定撤销申请并设为私有吗？") != null);
        shown(back, "确定").performClick();
        idleUntil(back::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        synchronized (server().store) {
            // Read under the lock because the server thread sets this field.
            assertEquals(2, t.publicType);
            // Making the tip private removes every pending share audit for it.
            assertTrue(server().store.shareAudits.stream().noneMatch(a -> a.tipId == t.id));
        }

        ShareTipDetialsActivity privy = ownTip(t, "privacy");
        menu(privy, R.id.btn_delete);
        shown(privy, "确定").performClick();
        idleUntil(privy::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        synchronized (server().store) {
            // Deleting removes the tip from the server's store.
            assertTrue(server().store.tips.stream().noneMatch(x -> x.id == t.id));
        }
    }

    @Test
    public void handNotesAreAddedEditedAndDeletedInTheLocalDatabase() {
        newUser();
        // The tip id goes in as the String "3", while the database is queried below with the
        // number 3.
        ShouzhaActivity notes = open(ShouzhaActivity.class, "tipId", "3");
        ListView list = notes.findViewById(R.id.techan_xListView);
        assertEquals(0, rows(list));
        notes.findViewById(R.id.btn_addshouzha).performClick();
        // Peeking keeps the intent queued, so follow can still take it. The peeked intent is the
        // request that receiveResult matches.
        Intent toAdd = shadowOf(notes).peekNextStartedActivity();
        EditShouZhaActivity add = follow(notes, EditShouZhaActivity.class);
        assertEquals("请写点东西吧！", click(add, R.id.tv_reply));
        type(add, R.id.et_threadContent, "先记下来");
        add.findViewById(R.id.tv_reply).performClick();
        // Saving a note finishes the edit screen.
        assertTrue(add.isFinishing());
        // Robolectric does not route results between activities built on their own, so the result
        // is handed back by hand. That makes the notes list reload.
        shadowOf(notes).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        assertEquals(1, rows(list));
        assertEquals("先记下来", row(list, 0, R.id.tv_shouzha_content));

        // Position 1 counts the header, so this taps the first note.
        list.performItemClick(null, 1, 0);
        Intent toEdit = shadowOf(notes).peekNextStartedActivity();
        EditShouZhaActivity edit = follow(notes, EditShouZhaActivity.class);
        assertEquals("先记下来", text(edit, R.id.et_threadContent));
        type(edit, R.id.et_threadContent, "改过了");
        edit.findViewById(R.id.tv_reply).performClick();
        shadowOf(notes).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
        assertEquals("改过了", row(list, 0, R.id.tv_shouzha_content));
        List<Shouzha> kept = ShouzhaCache.getShouzhasByTipId(notes, 3); // App's database, as the current notes screen reads it
        assertEquals(1, kept.size());
        assertEquals("改过了", kept.get(0).getContent());

        // The first press turns on selection mode; the second press at 389 deletes the checked
        // rows.
        notes.findViewById(R.id.my_center_title_btn_right).performClick();
        // Adapter position 1 is the first note, after the header.
        View row = list.getAdapter().getView(1, null, list);
        ((CheckBox) row.findViewById(R.id.cb_select)).setChecked(true);
        // Redrawing with the same row as convertView must keep the check, so the selection has to
        // be held outside the view.
        assertTrue(((CheckBox) list.getAdapter().getView(1, row, list).findViewById(R.id.cb_select)).isChecked()); // drawn again, as after a scroll
        notes.findViewById(R.id.my_center_title_btn_right).performClick();
        assertEquals(0, rows(list));
        // Deletion reaches the local database, not just the list.
        assertTrue(ShouzhaCache.getShouzhasByTipId(notes, 3).isEmpty());
    }
}
