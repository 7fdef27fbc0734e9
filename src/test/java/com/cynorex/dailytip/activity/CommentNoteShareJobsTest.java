/*
 * Drives the comment, reply, hand-note and share screens end to end, with the account and comment
 * logic answering through the server reached by server(). Each test starts from a freshly
 * registered and logged-in phone number, so that user's comments, actions and shares can be picked
 * out of server().store by user id. Screens are reached the way a user reaches them: a view is
 * clicked, the intent the activity started is followed into the next screen, and idleUntil waits
 * for the asynchronous answers to reach the views before anything is checked. Every read of
 * server().store holds the store's monitor.
 */
package com.cynorex.dailytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.db.utils.ShouzhaCache;
import com.cynorex.dailytip.listener.OnCheckVerifyNumberListener;
import com.cynorex.dailytip.listener.OnGetVerifyNumberListerner;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.listener.OnRegisterListener;
import com.cynorex.dailytip.model.bizimpl.AccountBiz;
import com.cynorex.dailytip.model.bizimpl.CommentBiz;
import com.cynorex.dailytip.model.entity.Comment;
import com.cynorex.dailytip.stub.Store;
import com.cynorex.dailytip.wedget.HintEditText;
import com.cynorex.dailytip.wxapi.WXEntryActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.daoexample.Shouzha;

public class CommentNoteShareJobsTest extends AppTest {

    /** Registers a new phone number through the app's account logic, logs it in and returns its user id. */
    private static String newUser(String phone) {
        // Runs the account steps strictly in order, each awaited before the next: the check reads
        // the code the server recorded for this phone, so it only exists once the send step has
        // been handled, and registration needs the checked number.
        AccountBiz account = new AccountBiz();
        Calls<OnGetVerifyNumberListerner> sent = calls(OnGetVerifyNumberListerner.class);
        account.getVerifyNumber(phone, sent.listener);
        sent.await();
        Calls<OnCheckVerifyNumberListener> checked = calls(OnCheckVerifyNumberListener.class);
        account.checkVerifyNumber(phone, server().lastVerifyCode(phone), checked.listener);
        checked.await();
        Calls<OnRegisterListener> registered = calls(OnRegisterListener.class);
        account.register(phone, "pass1234", "", App_.getApp().getDeviceId_2(), registered.listener);
        assertEquals("registerSucess", registered.await());
        // Logging in after registering is what fills App_.getApp().getAccount(), which is where
        // the new user's id is read from.
        loginAs(phone, "pass1234");
        return App_.getApp().getAccount().userId;
    }

    /**
     * Posts as whoever is logged in and fails the test unless the listener reports success, so
     * callers can rely on the comment being stored.
     */
    private static void comment(long tipId, String content) {
        Calls<OnPostActionListener> c = calls(OnPostActionListener.class);
        new CommentBiz().postUserComment(tipId, content, c.listener);
        assertEquals("postActionSuccess", c.await());
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // getNextStartedActivity hands out each started intent once, so a started screen can be
        // followed only once; the same intent is passed to open so its extras (such as the tip id)
        // reach the new screen.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lets answers land until the view shows the text, then checks it. */
    private static void assertShows(Activity a, int id, String expected) {
        // The final assert matters when the wait gives up without a match: it turns that into a
        // failure that shows the text actually on screen.
        idleUntil(() -> text(a, id).equals(expected));
        assertEquals(expected, text(a, id));
    }

    private static List<Store.Comment> commentsBy(String userId) {
        List<Store.Comment> out = new ArrayList<>();
        // Copies matches into a new list while holding the lock, so server threads cannot change
        // the comment list during the loop and callers get a snapshot.
        synchronized (server().store) {
            for (Store.Comment c : server().store.comments) if (c.commentUserId.equals(userId)) out.add(c);
        }
        return out;
    }

    private static int rows(ListView list) {
        // Leaves out footer views such as a load-more row, so the count is only the comments
        // shown; 10 comments plus one footer give 10.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static TipDetailActivity_ detail(long tipId) {
        // The tip id goes in as a long extra under "tipId", which is how the detail screen learns
        // which tip to load.
        return open(TipDetailActivity_.class, new Intent(App_.getApp(), TipDetailActivity_.class).putExtra("tipId", tipId));
    }

    @Test
    public void ratedCommentWrittenFromTheDetailBeforeItLoadedCountsThere() {
        String me = newUser("13900080001");
        final TipDetailActivity_ detail;
        synchronized (server().store) { // the stand-in answers nothing while its store is held
            // Both the detail screen and the tap on its comment button happen while the lock is
            // held, so the editor opens before the detail has received anything.
            detail = detail(6);
            detail.findViewById(R.id.tvComment).performClick();
        }
        EditCommentActivity_ edit = follow(detail, EditCommentActivity_.class);
        // Only after the lock is released does the detail's first answer arrive, showing zero
        // comments while the editor is still open.
        assertShows(detail, R.id.tvUserCommentCount, "0条跟帖");

        // An empty submission only shows a toast; the check below proves nothing was posted.
        edit.findViewById(R.id.tvCommonTitleBarRight).performClick();
        assertEquals("写点什么吧！", ShadowToast.getTextOfLatestToast());
        assertTrue(commentsBy(me).isEmpty());

        // Tapping the third star sets the rating that is posted with this comment.
        edit.findViewById(R.id.ivXingxing3).performClick();
        ((HintEditText) edit.findViewById(R.id.hetCommentContent)).setText("睡前写三件事，很有用");
        edit.findViewById(R.id.tvCommonTitleBarRight).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("睡前写三件事，很有用", commentsBy(me).get(0).content);
        assertEquals(6, commentsBy(me).get(0).tipId);
        synchronized (server().store) {
            // Posting a rated comment also stores one action for this user of type 2 with rate
            // "6"; counting exactly one guards against duplicates.
            assertEquals(1, server().store.actions.stream().filter(a -> a.userId.equals(me) && a.type == 2 && "6".equals(a.rate)).count());
        }
        // The detail opened earlier updates its count on its own once the comment is posted; it is
        // not reopened.
        assertShows(detail, R.id.tvUserCommentCount, "1条跟帖");

        detail.findViewById(R.id.tvComment).performClick();
        EditCommentActivity_ again = follow(detail, EditCommentActivity_.class);
        // A second comment on the same tip, rated with the fifth star.
        again.findViewById(R.id.ivXingxing5).performClick();
        ((HintEditText) again.findViewById(R.id.hetCommentContent)).setText("又试了一周");
        again.findViewById(R.id.tvCommonTitleBarRight).performClick();
        idleUntil(again::isFinishing);
        assertEquals("评论成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(2, commentsBy(me).size());
        assertShows(detail, R.id.tvUserCommentCount, "2条跟帖");
        detail.findViewById(R.id.tvUserCommentCount).performClick();
        ListView list = follow(detail, UserCommentsActivity_.class).findViewById(R.id.listview);
        // The user's comments list newest first, so the later comment is at position 0.
        idleUntil(() -> rows(list) == 2);
        assertEquals("又试了一周", ((Comment) list.getItemAtPosition(0)).content);
        assertEquals("睡前写三件事，很有用", ((Comment) list.getItemAtPosition(1)).content);
    }

    @Test
    public void tipCommentsPageByCursorAndTakeAReply() {
        // One user writes all 11 comments, and then a second user logs in to read and reply, so
        // the reply targets someone else.
        String other = newUser("13900080002");
        for (int i = 1; i <= 11; i++) comment(4, "第" + i + "条");
        String me = newUser("13900080003");
        TipDetailActivity_ detail = detail(4);
        assertShows(detail, R.id.tvUserCommentCount, "11条跟帖");
        detail.findViewById(R.id.tvUserCommentCount).performClick();
        UserCommentsActivity_ comments = follow(detail, UserCommentsActivity_.class);
        ListView list = comments.findViewById(R.id.listview);
        // The first page holds 10 comments, newest first.
        idleUntil(() -> rows(list) == 10);
        assertEquals("第11条", ((Comment) list.getItemAtPosition(0)).content);
        ((View.OnClickListener) list).onClick(list);
        idleUntil(() -> rows(list) == 11);
        assertEquals(11, rows(list));
        assertEquals("第1条", ((Comment) list.getItemAtPosition(10)).content);

        // Clicking row 1 (the tenth comment) shows a reply button, which is found by its text in
        // the window's views.
        shadowOf(list).performItemClick(1);
        ArrayList<View> reply = new ArrayList<>();
        comments.getWindow().getDecorView().findViewsWithText(reply, "回复", View.FIND_VIEWS_WITH_TEXT);
        reply.get(0).performClick();
        EditReplyActivity_ edit = follow(comments, EditReplyActivity_.class);
        // The screen title tells a reply (跟帖) apart from a new post (发帖), as the next test checks.
        assertEquals("跟帖", text(edit, R.id.tvCommonTitleBarTitle));
        edit.findViewById(R.id.tvCommonTitleBarRight).performClick();
        assertEquals("写点什么吧！", ShadowToast.getTextOfLatestToast());
        ((HintEditText) edit.findViewById(R.id.mHintEditText)).setText("同意第10条");
        edit.findViewById(R.id.tvCommonTitleBarRight).performClick();
        idleUntil(edit::isFinishing);
        // The stored reply names the author of the clicked comment as its replyUserId.
        assertEquals(other, commentsBy(me).get(0).replyUserId);
        idleUntil(() -> "同意第10条".equals(((Comment) list.getItemAtPosition(0)).content));
        // After the reply, the list reloads to a first page of 10 with the reply on top rather
        // than growing to 12.
        assertEquals(10, rows(list));
        View row = list.getAdapter().getView(0, null, list);
        // The row is built straight from the adapter to read the "@" label naming the replied-to
        // user.
        assertEquals("@user0002", ((TextView) row.findViewById(R.id.tvReplyUserNickName)).getText().toString());
        // The detail screen's count now includes the reply: 11 comments plus 1 make 12.
        assertShows(detail, R.id.tvUserCommentCount, "12条跟帖");
    }

    @Test
    public void ownCommentsFromTheRightMenuOpenTheirTipsAndFollowNewPosts() {
        newUser("13900080004");
        comment(2, "先说结论确实省时间");
        HomeActivity_ home = open(HomeActivity_.class);
        home.findViewById(R.id.ibUserComments).performClick();
        SelfCommentsActivity_ mine = follow(home, SelfCommentsActivity_.class);
        ListView list = mine.findViewById(R.id.listview);
        idleUntil(() -> rows(list) == 1);
        // Each row of the user's own comments carries the title of the tip it was written on.
        assertEquals("先说结论再说原因", ((Comment) list.getItemAtPosition(0)).tipTitle);

        // Tapping the row opens the detail of that tip, which shows the one comment.
        shadowOf(list).performItemClick(0);
        TipDetailActivity_ detail = follow(mine, TipDetailActivity_.class);
        assertShows(detail, R.id.tvUserCommentCount, "1条跟帖");
        detail.findViewById(R.id.tvUserCommentCount).performClick();
        UserCommentsActivity_ comments = follow(detail, UserCommentsActivity_.class);
        // The title bar's right button on the comments screen starts a new post, not a reply.
        comments.findViewById(R.id.tvCommonTitleBarRight).performClick();
        EditReplyActivity_ post = follow(comments, EditReplyActivity_.class);
        assertEquals("发帖", text(post, R.id.tvCommonTitleBarTitle));
        ((HintEditText) post.findViewById(R.id.mHintEditText)).setText("再补一句");
        post.findViewById(R.id.tvCommonTitleBarRight).performClick();
        // The comments list behind the post screen grows to 2 on its own, with the new post first.
        idleUntil(() -> rows(list) == 2);
        assertEquals("再补一句", ((Comment) list.getItemAtPosition(0)).content);
    }

    @Test
    public void handNoteAddedFromTheDetailIsKeptLocallyAndCounted() {
        newUser("13900080005");
        TipDetailActivity_ detail = detail(3);
        detail.findViewById(R.id.tvHandnote).performClick();
        HandNotesActivity_ notes = follow(detail, HandNotesActivity_.class);
        ListView list = notes.findViewById(R.id.mListView);
        // A new user starts with no hand notes for this tip.
        assertEquals(0, list.getCount());
        notes.findViewById(R.id.btnAddHandNote).performClick();
        // The intent is kept so the editor's result can be delivered back to the notes screen
        // below.
        Intent add = shadowOf(notes).getNextStartedActivity();
        EditHandNoteActivity_ edit = open(EditHandNoteActivity_.class, add);

        // Empty text shows a toast and leaves the editor open.
        edit.findViewById(R.id.tvCommonTitleBarRight).performClick();
        assertEquals("请写点东西吧！", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.etHandNote)).setText("  25分钟一轮  ");
        edit.findViewById(R.id.tvCommonTitleBarRight).performClick();
        assertTrue(edit.isFinishing());
        // The note is kept in the local cache under the tip id, not sent to the server.
        List<Shouzha> kept = ShouzhaCache.getShouzhasByTipId(App_.getApp(), 3);
        assertEquals(1, kept.size());
        assertEquals("25分钟一轮", kept.get(0).getContent());

        // The editor's result is handed back to the notes screen by hand, after which both the
        // list and the detail's badge show one note.
        shadowOf(notes).receiveResult(add, shadowOf(edit).getResultCode(), null);
        assertEquals(1, list.getCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.action_handnotes_count).getVisibility());
        assertEquals("1", text(detail, R.id.action_handnotes_count));
    }

    @Test
    public void sharingTheAppReachesTheShareServiceAndExtendsTheVip() throws Exception {
        String me = newUser("13900080006");
        // The invite code shown and appended to share links is the account's userIdentityId.
        String code = App_.getApp().getAccount().userIdentityId;
        HomeActivity_ home = open(HomeActivity_.class);
        assertShows(home, R.id.tvVipDeadline, "您的会员有效期还有:0天");
        home.findViewById(R.id.tvVipDeadline).performClick();
        VipCenterActivity_ vip = follow(home, VipCenterActivity_.class);
        vip.findViewById(R.id.ivJoinToShare).performClick();
        Share2FriendsActivity_ share = follow(vip, Share2FriendsActivity_.class);
        assertEquals("您的邀请码：" + code, text(share, R.id.tvInviteNumber));
        assertTrue(text(share, R.id.tvShareMethod).contains("分享即获会员资格"));

        // Only records added after this point are checked, so shares recorded by earlier tests do
        // not matter.
        int before = UMSocialService.SHARES.size();
        // The buttons and platforms are parallel arrays: button i must produce a share to platform
        // i.
        int[] buttons = {R.id.tvToQQ, R.id.tvToWeChat, R.id.tvToWeChatQuan};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE};
        for (int i = 0; i < 3; i++) {
            share.findViewById(buttons[i]).performClick();
            assertEquals(platforms[i], UMSocialService.SHARES.get(before + i).platform);
            assertTrue(UMSocialService.SHARES.get(before + i).content.targetUrl.endsWith("?userIdentityId=" + code));
            // Each share adds 5 days: after the first share 5, after the second 10, after the
            // third 15.
            String days = "您的会员有效期还有:" + 5 * (i + 1) + "天";
            assertShows(home, R.id.tvVipDeadline, days);
        }
        synchronized (server().store) {
            List<String> targets = new ArrayList<>();
            for (Store.Share s : server().store.shares) if (s.userId.equals(me)) targets.add(s.shareTarget);
            // The server holds one share per platform for this user, in the order the buttons were
            // tapped.
            assertEquals(List.of("qq", "weixin", "weixin_circle"), targets);
        }

        // getActivityInfo throws if WXEntryActivity is not declared in the manifest, which fails
        // the test through its throws clause.
        App_.getApp().getPackageManager().getActivityInfo(new ComponentName(App_.getApp(), WXEntryActivity.class), 0);
        assertTrue(open(WXEntryActivity.class).isFinishing());
    }
}
