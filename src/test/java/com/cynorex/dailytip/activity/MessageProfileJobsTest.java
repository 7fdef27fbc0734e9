/*
 * Exercises the message center, message detail lists, push-token upload, profile editing,
 * invite-code entry, password reset and avatar upload against the test server's in-memory store.
 * Each test seeds users and messages with newUser() and message(), logs in, opens screens and
 * drives them through clicks and activity results, then checks both the UI and the store. Every
 * store access holds the store's monitor, and the idleUntil waits let server responses reach the
 * screens before any assertion runs. text(), row() and rows() read list rows through the adapter
 * rather than the laid-out screen.
 */
package com.cynorex.dailytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.constants.MessageType;
import com.cynorex.dailytip.stub.Store;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.wedget.HintEditText;
import com.jauker.widget.BadgeView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MessageProfileJobsTest extends AppTest {

    /** A new user in the stand-in (no inviter yet); the app is not logged in. */
    static Store.User newUser() {
        Store.User u = new Store.User();
        // Holding the store's monitor keeps these writes from interleaving with other code that
        // locks the same store, as the assertions below do.
        synchronized (server().store) {
            Store s = server().store;
            u.password = "pass1234";
            // nextId is shared with messages, so user and message ids never repeat; e.g. id 42
            // gives mobile 1370042 and identity code N2.
            u.base.userId = u.ext.userId = String.valueOf(++s.nextId);
            u.base.mobile = "13700" + u.base.userId;
            u.base.identityId = "N" + u.base.userId.substring(1);
            u.base.nickname = "新人" + u.base.userId;
            u.ext.userRealName = "张新人";
            u.ext.company = "新公司";
            u.ext.job = "行政";
            u.base.createTime = u.vip.generateTime = u.vip.expiredTime = System.currentTimeMillis();
            s.users.add(u);
        }
        return u;
    }

    static void login(Store.User u) {
        loginAs(u.base.mobile, u.password);
    }

    /** A message to the user, newer than the ones before it; read (status 1) or not. */
    private static void message(Store.User u, int type, int detailType, String content, int status, long tipId, String... data) {
        synchronized (server().store) {
            Store.Message m = new Store.Message();
            m.id = ++server().store.nextId;
            m.userId = u.base.userId;
            m.messageType = type;
            m.messageDetailType = detailType;
            m.messageContent = content;
            m.status = status;
            // Backdated one day, plus the id in milliseconds, so each later call gets a strictly
            // later time; messages with ids 5 and 6 differ by 1 ms, and the newest lands in row 0
            // of a detail list.
            m.createTime = System.currentTimeMillis() - 86400000L + m.id;
            m.messageParams.tipId = tipId;
            m.messageParams.data = List.of(data);
            server().store.messages.add(m);
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Builds a fresh row view through the adapter with no recycled view, so the text is readable
     * whether or not the row is laid out on screen.
     */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    static int rows(ListView list) {
        // Footers are not rows; ten messages plus a load-more footer give an adapter count of 11
        // but 10 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /**
     * Depth-first search that returns the first BadgeView in v or its descendants, or null when
     * there is none.
     */
    private static BadgeView badge(View v) {
        if (v instanceof BadgeView) return (BadgeView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            BadgeView b = badge(((ViewGroup) v).getChildAt(i));
            if (b != null) return b;
        }
        return null;
    }

    private static int background(View v) {
        // Yields the resource id the background drawable was created from, so it can be compared
        // with R.drawable constants.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void messageCenterShowsCategoriesAndReadingClearsHomesUnreadDot() {
        Store.User u = newUser();
        message(u, 1, 101, "新招：先写三个要点", 1, 1);
        message(u, 5, 501, "有人评论了你的招", 0, 1);
        message(u, 5, 503, "你的招今天被学了", 0, 7);
        login(u);
        HomeActivity_ home = open(HomeActivity_.class);
        View dot = home.findViewById(R.id.iv_message_no_read);
        // The dot switches to the unread drawable only after the unread state has come back from
        // the server.
        idleUntil(() -> background(dot) == R.drawable.message_no_read);
        dot.performClick();
        assertEquals(MessageCenterActivity_.class.getName(), next(home));

        MessageCenterActivity_ center = open(MessageCenterActivity_.class);
        ListView list = center.findViewById(R.id.listview);
        // The category rows are built asynchronously; the wait targets row 4, comments, whose
        // newest message was seeded last.
        idleUntil(() -> "你的招今天被学了".equals(text(row(list, 4), R.id.tvLatestMessageContent)));
        assertEquals("消息中心", text(center, R.id.tvCommonTitleBarTitle));
        // Message types 1 to 6 appear as rows 0 to 5 in the order of names below.
        assertEquals(6, rows(list));
        String[] names = {"新文速递", "账户信息", "用户权限", "审核通知", "评论通知", "通知公告"};
        for (int i = 0; i < 6; i++) assertEquals(names[i], text(row(list, i), R.id.tvMessageTypeName));
        assertEquals("新招：先写三个要点", text(row(list, 0), R.id.tvLatestMessageContent));
        assertEquals("暂无消息", text(row(list, 1), R.id.tvLatestMessageContent));
        // The newest-tip message was seeded read (status 1), so its badge is hidden; the two
        // unread comment messages give row 4 a badge of 2.
        assertEquals(View.GONE, badge(row(list, 0)).getVisibility());
        assertEquals(View.VISIBLE, badge(row(list, 4)).getVisibility());
        assertEquals("2", badge(row(list, 4)).getText().toString());

        // Clicks position 4 with id 4 and no view, which opens the detail list for the comment
        // type.
        list.performItemClick(null, 4, 4);
        Intent detail = shadowOf(center).getNextStartedActivity();
        assertEquals(MessageType.COMMENT, detail.getSerializableExtra("messageType"));
        MessageDetailActivity_ details = open(MessageDetailActivity_.class, detail);
        ListView messages = details.findViewById(R.id.listview);
        idleUntil(() -> rows(messages) == 2);
        assertEquals("评论通知", text(details, R.id.tvCommonTitleBarTitle));
        assertEquals("你的招今天被学了", text(row(messages, 0), R.id.tvMessageContent));
        assertEquals("有人评论了你的招", text(row(messages, 1), R.id.tvMessageContent));
        // Every message of this user is read now; the two comment messages changed to status 1
        // when their list was opened.
        synchronized (server().store) {
            assertTrue(server().store.messages.stream().filter(m -> m.userId.equals(u.base.userId)).allMatch(m -> m.status == 1));
        }
        // With no unread messages left, the home dot falls back to the plain tip drawable.
        idleUntil(() -> background(dot) == R.drawable.message_tip);
        assertEquals(R.drawable.message_tip, background(dot));

        // Row 0 is the 503 message and opens column statistics; row 1 is the 501 message and opens
        // the tip detail carrying its tipId 1.
        messages.performItemClick(null, 0, 0);
        assertEquals(SelfColumnStatisticActivity_.class.getName(), next(details));
        messages.performItemClick(null, 1, 1);
        Intent tip = shadowOf(details).getNextStartedActivity();
        assertEquals(TipDetailActivity_.class.getName(), tip.getComponent().getClassName());
        assertEquals(1L, tip.getLongExtra("tipId", 0));
    }

    private static MessageDetailActivity_ details(MessageType type) {
        MessageDetailActivity_ d = open(MessageDetailActivity_.class,
                new Intent(App_.getApp(), MessageDetailActivity_.class).putExtra("messageType", type));
        // Ends on either a loaded row or the empty-state view, so the helper also works for a type
        // with no messages.
        idleUntil(() -> rows(d.findViewById(R.id.listview)) > 0 || d.findViewById(R.id.tvNoHaveData).getVisibility() == View.VISIBLE);
        return d;
    }

    private static Intent tap(Activity screen, int position) {
        ((ListView) screen.findViewById(R.id.listview)).performItemClick(null, position, position);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aMessageOpensTheScreenItPointsToAndTheListPagesOn() {
        Store.User u = newUser();
        // Eleven new-tip messages with tipIds 1 to 11; the first page shows the newest ten, 11
        // down to 2.
        for (int i = 1; i <= 11; i++) message(u, 1, 101, "新招" + i, 0, i);
        message(u, 2, 202, "会员到期了", 0, 0);
        message(u, 2, 203, "好友用了你的邀请码", 0, 0);
        message(u, 4, 403, "专栏已开通", 0, 0);
        message(u, 4, 405, "分享已通过审核", 0, 7);
        message(u, 6, 601, "新版上线", 0, 0, "{base}/static/notice.html");
        login(u);

        MessageDetailActivity_ newTips = details(MessageType.NEWTIP);
        ListView list = newTips.findViewById(R.id.listview);
        assertEquals(10, rows(list));
        // Index 10 is the footer after the ten rows; its second child is the load-more button.
        Button more = (Button) ((ViewGroup) row(list, 10)).getChildAt(1);
        more.performClick();
        // The second page adds only the oldest message, and the button then reports that nothing
        // more is left.
        idleUntil(() -> rows(list) == 11);
        assertEquals("新招1", text(row(list, 10), R.id.tvMessageContent));
        assertEquals("没有更多了", more.getText().toString());
        assertEquals(11L, tap(newTips, 0).getLongExtra("tipId", 0));

        MessageDetailActivity_ account = details(MessageType.ACCOUNT);
        // The newer account message (203, invite code used) is row 0 and opens sharing; the older
        // 202 opens the VIP center.
        assertEquals(Share2FriendsActivity_.class.getName(), tap(account, 0).getComponent().getClassName());
        assertEquals(VipCenterActivity_.class.getName(), tap(account, 1).getComponent().getClassName());

        MessageDetailActivity_ audit = details(MessageType.AUDIT);
        // The newer audit message (405) carries tipId 7, which is passed to the column tip detail;
        // the 403 message opens the column screen.
        Intent tip = tap(audit, 0);
        assertEquals(SelfColumnTipDetailActivity_.class.getName(), tip.getComponent().getClassName());
        assertEquals(7L, tip.getLongExtra("tipId", -1));
        assertEquals(SelfColumnActivity_.class.getName(), tap(audit, 1).getComponent().getClassName());

        Intent page = tap(details(MessageType.NOTIFICATION), 0);
        NotificationDetailActivity_ notice = open(NotificationDetailActivity_.class, page);
        assertEquals("通知详情", text(notice, R.id.tvCommonTitleBarTitle));
        // The loaded URL is the message data with its {base} prefix replaced by the local server's
        // address and port.
        assertEquals("http://127.0.0.1:" + server().port() + "/static/notice.html",
                shadowOf((WebView) notice.findViewById(R.id.webView)).getLastLoadedUrl());

        // No user-right messages were seeded, so the empty-state text shows.
        assertEquals("暂无消息", text(details(MessageType.USERRIGHT), R.id.tvNoHaveData));
    }

    @Test
    public void pushTokenReachesTheStandInWhenTheUserLogsIn() {
        Store.User u = newUser();
        // The token is saved before login; after login the app sets isSendJPushTokenToServer, and
        // the wait then finds the token stored on the user.
        ConfigSPUtil.saveStringData("jpushToken", "push-" + u.base.userId);
        LoginActivity_ screen = open(LoginActivity_.class);
        ((EditText) screen.findViewById(R.id.login_phone)).setText(u.base.mobile);
        ((EditText) screen.findViewById(R.id.login_pass)).setText(u.password);
        screen.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> ConfigSPUtil.getBooleanData("isSendJPushTokenToServer", false));
        synchronized (server().store) {
            assertEquals("push-" + u.base.userId, u.pushToken);
        }
    }

    /** Clicks the view that shows this text, e.g. an item of an action sheet. */
    static void clickText(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Collects every view whose text contains label; the last match in traversal order is
        // clicked, and an empty result throws.
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
    }

    /**
     * Opens the edit screen from a profile row, types value and taps the title bar's right action;
     * the screen is returned so callers can check its toast or whether it finished.
     */
    private static EditSomeThingActivity_ edit(UserInfoCenterActivity_ center, int row, String value) {
        center.findViewById(row).performClick();
        EditSomeThingActivity_ edit = open(EditSomeThingActivity_.class, shadowOf(center).getNextStartedActivity());
        ((HintEditText) edit.findViewById(R.id.mHintEditText)).setText(value);
        edit.findViewById(R.id.tvCommonTitleBarRight).performClick();
        return edit;
    }

    @Test
    public void profileShowsTheUserAndEditsNicknameCompanyAndJob() {
        Store.User u = newUser();
        login(u);
        HomeActivity_ home = open(HomeActivity_.class);
        home.findViewById(R.id.ibUserInfoCenter).performClick();
        assertEquals(UserInfoCenterActivity_.class.getName(), next(home));
        UserInfoCenterActivity_ center = open(UserInfoCenterActivity_.class);
        idleUntil(() -> text(center, R.id.tvUserNickName).equals(u.base.nickname));
        assertEquals("普通用户", text(center, R.id.tvUserType));
        assertEquals("新公司", text(center, R.id.tvUserCompany));
        assertEquals("行政", text(center, R.id.tvUserJob));
        assertEquals(u.base.mobile, text(center, R.id.tvUserPhone));
        assertEquals("激活", text(center, R.id.tvAccountState));

        // A value of one space is rejected: a toast appears and the edit screen stays open.
        EditSomeThingActivity_ nickname = edit(center, R.id.rlUserNickName, " ");
        assertEquals("编辑昵称", text(nickname, R.id.tvCommonTitleBarTitle));
        assertEquals("写点什么吧", ShadowToast.getTextOfLatestToast());
        assertFalse(nickname.isFinishing());
        nickname = edit(center, R.id.rlUserNickName, "小新");
        idleUntil(nickname::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小新", text(center, R.id.tvUserNickName));
        // The home screen, still alive, shows the new nickname as well, without being reopened.
        assertEquals("小新", text(home, R.id.tvUserNickName));

        EditSomeThingActivity_ company = edit(center, R.id.rlUserCompany, "另一家公司");
        assertEquals("编辑所在机构", text(company, R.id.tvCommonTitleBarTitle));
        idleUntil(company::isFinishing);
        assertEquals("另一家公司", text(center, R.id.tvUserCompany));

        center.findViewById(R.id.rlUserJob).performClick();
        JobListActivity_ jobs = open(JobListActivity_.class, shadowOf(center).getNextStartedActivity());
        ExpandableListView table = jobs.findViewById(R.id.exlv_jobtable);
        ExpandableListAdapter groups = table.getExpandableListAdapter();
        int g = 0;
        while (!"技术".equals(groups.getGroup(g))) g++;
        assertEquals("测试工程师", groups.getChild(g, 1));
        table.expandGroup(g);
        // Flat positions count group headers and expanded children, so the packed group/child
        // position is converted before the click.
        int at = table.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 1));
        table.performItemClick(table.getChildAt(at), at, 0);
        idleUntil(jobs::isFinishing);
        assertEquals("测试工程师", text(center, R.id.tvUserJob));
        // The store holds all three edits, and the real name, which was never edited, is
        // unchanged.
        synchronized (server().store) {
            assertEquals("小新", u.base.nickname);
            assertEquals("另一家公司", u.ext.company);
            assertEquals("测试工程师", u.ext.job);
            assertEquals("张新人", u.ext.userRealName);
        }
    }

    @Test
    public void aUserWithoutInviterFillsInTheInvitersCode() {
        // Both users start without an inviter; the one made first supplies the identity code to
        // enter.
        Store.User inviter = newUser(), u = newUser();
        login(u);
        UserInfoCenterActivity_ center = open(UserInfoCenterActivity_.class);
        idleUntil(() -> text(center, R.id.tvUserNickName).equals(u.base.nickname));
        assertEquals("填写邀请码", text(center, R.id.tv_fill_invitedcode));
        center.findViewById(R.id.rlFillInviteCode).performClick();
        FillInvitedCodeActivity_ fill = open(FillInvitedCodeActivity_.class, shadowOf(center).getNextStartedActivity());
        // The skip button is hidden when this screen is opened from the profile.
        assertEquals(View.GONE, fill.findViewById(R.id.btnSkipFillInvitedCode).getVisibility());
        EditText code = fill.findViewById(R.id.etInvitedCode);
        code.setText("AB-12");
        fill.findViewById(R.id.btnOkNext).performClick();
        // AB-12 fails the format check and only a toast results; the valid code below finishes the
        // screen.
        assertEquals("邀请码格式不正确！", ShadowToast.getTextOfLatestToast());
        code.setText(inviter.base.identityId);
        fill.findViewById(R.id.btnOkNext).performClick();
        idleUntil(fill::isFinishing);
        synchronized (server().store) {
            assertTrue(server().store.relations.stream().anyMatch(r -> r.userId.equals(u.base.userId)
                    && r.relationUserId.equals(inviter.base.userId) && r.relation == 1));
            // Entering the code records a relation of type 1 from the user to the inviter and sets
            // the inviter's vipActions entry 2 to 1.
            assertEquals(Integer.valueOf(1), inviter.vipActions.get(2));
        }

        UserInfoCenterActivity_ again = open(UserInfoCenterActivity_.class);
        // A freshly opened profile shows the inviter's identity code in place of the fill-in
        // prompt, and the arrow is hidden.
        idleUntil(() -> text(again, R.id.tvRelationUserId).equals(inviter.base.identityId));
        assertEquals("邀请人的邀请码", text(again, R.id.tv_fill_invitedcode));
        assertEquals(View.GONE, again.findViewById(R.id.ivInviteCodeArrow).getVisibility());
    }

    @Test
    public void passwordIsChangedThroughTheForgotPasswordScreens() {
        Store.User u = newUser();
        login(u);
        UserInfoCenterActivity_ center = open(UserInfoCenterActivity_.class);
        center.findViewById(R.id.rlUserPassWord).performClick();
        ForgetPassOneActivity_ one = open(ForgetPassOneActivity_.class, shadowOf(center).getNextStartedActivity());
        assertEquals("修改密码", text(one, R.id.tvCommonTitleBarTitle));
        assertEquals(u.base.mobile, text(one, R.id.etPhoneNumber));
        one.findViewById(R.id.btnGetVerifyCode).performClick();
        // The server keeps the last code sent to each mobile, so the test reads it there and types
        // it in.
        idleUntil(() -> server().lastVerifyCode(u.base.mobile) != null);
        ((EditText) one.findViewById(R.id.etVerifyCode)).setText(server().lastVerifyCode(u.base.mobile));
        one.findViewById(R.id.btnNextStep).performClick();
        idleUntil(one::isFinishing);

        ForgetPassTwoActivity_ two = open(ForgetPassTwoActivity_.class, shadowOf(one).getNextStartedActivity());
        assertEquals(u.base.mobile, text(two, R.id.tvPhoneNumber));
        ((EditText) two.findViewById(R.id.etPassword)).setText("newpass99");
        ((EditText) two.findViewById(R.id.etConfirmPass)).setText("newpass99");
        two.findViewById(R.id.btnSubmitResetPass).performClick();
        idleUntil(two::isFinishing);
        assertEquals("重置密码成功", ShadowToast.getTextOfLatestToast());
        synchronized (server().store) {
            assertEquals("newpass99", u.password);
        }
        UserInfoCenterActivity_ after = open(UserInfoCenterActivity_.class);
        idleUntil(() -> text(after, R.id.tvUserNickName).equals(u.base.nickname));
        assertEquals(u.base.mobile, text(after, R.id.tvUserPhone));
        // Clearing first-run and automatic version checks keeps the guide and the upgrade dialog
        // out of this launch.
        ConfigSPUtil.saveBooleanData("isFirstTimeUseApp", false);
        ConfigSPUtil.saveBooleanData("isCheckAppVersionAuto", false);
        SplanshActivity_ splash = open(SplanshActivity_.class);
        settle();
        idleFor(2500);
        // With the login still saved after the reset, the splash screen leads to topic
        // recommendations rather than to login.
        assertEquals(RecommendTopicsActivity_.class.getName(), next(splash));
    }

    static String dialogTitle() {
        // Title text of the newest SweetAlert dialog.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), cn.pedant.SweetAlert.R.id.title_text);
    }

    @Test
    public void avatarTakenOrPickedIsCroppedAndUploadedKeepingTheProfile() {
        Store.User u = newUser();
        login(u);
        HomeActivity_ home = open(HomeActivity_.class);
        idleUntil(() -> text(home, R.id.tvUserNickName).equals(u.base.nickname));

        // With storage unmounted, the camera option only shows a toast; the gallery option below
        // still works.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        home.findViewById(R.id.civUserPhoto).performClick();
        clickText(home, "相机拍照");
        assertEquals("请确认是否已经插入SD卡", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.civUserPhoto).performClick();
        clickText(home, "相册选取");
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/1");
        // Returning the picked image makes the app request a crop of that same URI.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());

        // The crop result carries a 340×340 bitmap in its data extra, and that bitmap is uploaded.
        shadowOf(home).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_8888)));
        // The progress dialog is reused, so the wait ends when its title changes from the
        // uploading text to the result.
        idleUntil(() -> !dialogTitle().equals("正在上传..."));
        assertEquals("上传头像成功!", dialogTitle());
        synchronized (server().store) {
            // The profile becomes an upload URL with a numeric file name, e.g. …/upload/17.jpg,
            // whose part after the last slash, 17.jpg, is the key of non-empty bytes in uploads.
            assertTrue(u.base.profile.matches("http://127.0.0.1:\\d+/upload/\\d+\\.jpg"));
            assertTrue(server().store.uploads.get(u.base.profile.substring(u.base.profile.lastIndexOf('/') + 1)).length > 0);
            // Uploading the avatar leaves nickname, company, job and real name as they were
            // seeded.
            assertEquals(u.base.nickname, "新人" + u.base.userId);
            assertEquals("新公司", u.ext.company);
            assertEquals("行政", u.ext.job);
            assertEquals("张新人", u.ext.userRealName);
        }
    }
}
