/*
 * Exercises a column owner's screens against the test server. The flows are the column's state and
 * open request, editing its fields, uploading its icon from the album or the camera through a
 * crop, the read statistics, the public and private tips pages, a tip's menu, and sharing a tip to
 * topics. Each test first calls newOwner, which seeds the store with a logged-in user owning one
 * column with a public and a private tip and keeps them in fields for later asserts. All reads and
 * writes of the store happen under its lock, and holding that lock keeps the server from
 * answering, which some tests use to tap screens before they load. Intents between screens are
 * passed through delivered, so extras arrive as copies the way the system hands them over.
 */
package com.cynorex.dailytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Button;
import android.widget.TextView;

import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.stub.Store;

import de.greenrobot.daoexample.Column;
import de.greenrobot.daoexample.Topic;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class SelfColumnJobsTest extends AppTest {

    /**
     * Set by newOwner and read by the helpers and asserts; changed only under the store's lock.
     */
    private Store.Column column;
    private Store.Tip publicTip, privateTip;

    /** A new user who owns a column in the given state with one public and one private tip, logged in. */
    private void newOwner(int status) {
        // Ids come from the store's one counter, so user, column and tips never collide; with
        // nextId at 40 the user is 41 with mobile 1390041, the column is 42 named 专栏42, and the
        // tips are 43 (public) and 44 (private).
        Store.User u = new Store.User();
        synchronized (server().store) {
            Store s = server().store;
            u.password = "pass1234";
            u.base.userId = String.valueOf(++s.nextId);
            u.base.mobile = "13900" + u.base.userId;
            u.base.nickname = "作者" + u.base.userId;
            s.users.add(u);
            column = new Store.Column();
            column.id = ++s.nextId;
            column.ownerId = u.base.userId;
            column.name = "专栏" + column.id;
            column.signature = "签名";
            column.description = "简介";
            column.status = status;
            column.visitCount = 5;
            s.columns.add(column);
            // Made after the column because tip() reads its id, owner and name.
            publicTip = tip(1);
            privateTip = tip(2);
        }
        // Logs in after leaving the lock, since logging in needs the server to answer.
        loginAs(u.base.mobile, "pass1234");
    }

    /** A tip in the column; the store's lock is held. */
    private Store.Tip tip(int publicType) {
        Store s = server().store;
        Store.Tip t = new Store.Tip();
        t.id = ++s.nextId;
        t.ownerId = column.ownerId;
        t.columnId = column.id;
        t.publicType = publicType;
        // publicType 1 titles the tip as public; any other value titles it as private.
        t.title = (publicType == 1 ? "公开招" : "私有招") + t.id;
        t.description = "说明";
        t.articleSource = column.name;
        t.currentContent = "<p>内容</p>";
        t.createTime = System.currentTimeMillis() + t.id; // newer tips first
        s.tips.add(t);
        return t;
    }

    private static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Under the lock, as the server reads the status while answering.
     */
    private void setStatus(int status) {
        synchronized (server().store) {
            column.status = status;
        }
    }

    /**
     * Waits for the loaded state text, so a screen opened right after setStatus shows the new
     * status.
     */
    private SelfColumnActivity_ openShowing(String state) {
        SelfColumnActivity_ screen = open(SelfColumnActivity_.class);
        idleUntil(() -> text(screen, R.id.tvColumnState).equals(state));
        assertEquals(state, text(screen, R.id.tvColumnState));
        return screen;
    }

    @Test
    public void ownColumnShowsItsStateAndRequestsOpen() {
        newOwner(1);
        HomeActivity_ home = open(HomeActivity_.class);
        home.findViewById(R.id.ibSelfColumn).performClick();
        assertEquals(SelfColumnActivity_.class.getName(), next(home));
        SelfColumnActivity_ screen;
        synchronized (server().store) { // the stand-in answers nothing yet: rows tapped before the column has loaded
            screen = open(SelfColumnActivity_.class);
            screen.findViewById(R.id.btnRequestOpen).performClick();
            screen.findViewById(R.id.rlColumnTips).performClick();
            screen.findViewById(R.id.rlModifySelfColumn).performClick();
            // Every one of the three taps is ignored while the column has not loaded, so nothing
            // was started.
            assertNull(next(screen));
        }
        // Leaving the lock lets the load finish; the count 2 covers the public and the private
        // tip.
        idleUntil(() -> text(screen, R.id.tvName).equals(column.name));
        assertEquals("签名", text(screen, R.id.tvSignature));
        assertEquals("简介", text(screen, R.id.tvDescription));
        assertEquals("未开放", text(screen, R.id.tvColumnState));
        assertEquals("2", text(screen, R.id.tvTipsCount));
        assertEquals("5", text(screen, R.id.tvVisitCount));
        Button request = screen.findViewById(R.id.btnRequestOpen);
        assertEquals("申请开放", request.getText().toString());
        request.performClick();
        // A successful request hides the button and moves the column to status 4, which later
        // screens show as 审核中.
        idleUntil(() -> request.getVisibility() == View.GONE);
        assertEquals("申请开放成功，请耐心等待审核", ShadowToast.getTextOfLatestToast());
        synchronized (server().store) {
            assertEquals(4, column.status);
        }
        screen.findViewById(R.id.rlColumnTips).performClick();
        // The tips row hands on the loaded column as a serializable extra, the statistic row the
        // tip count.
        assertEquals(column.id, ((Column) shadowOf(screen).getNextStartedActivity().getSerializableExtra("column")).getId().longValue());
        screen.findViewById(R.id.rlStatistic).performClick();
        assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("tipsCount", -1));
        screen.findViewById(R.id.rlModifySelfColumn).performClick();
        assertEquals(ModifySelfColumnActivity_.class.getName(), next(screen));

        setStatus(2); // refused by the review: asks again
        SelfColumnActivity_ refused = openShowing("审核未通过");
        assertEquals("重新申请", text(refused, R.id.btnRequestOpen));
        setStatus(8); // opened meanwhile: the stand-in refuses the request
        refused.findViewById(R.id.btnRequestOpen).performClick();
        // The refusal is the test's second toast, after the first request's success, and the
        // button stays visible for another try.
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(refused.getString(R.string.post_action_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.btnRequestOpen).getVisibility());
        setStatus(2);
        refused.findViewById(R.id.btnRequestOpen).performClick();
        // The third toast is this request's success; a new screen then shows 审核中 with the button
        // gone, and status 8 shows 已开放 with it gone too.
        idleUntil(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(View.GONE, openShowing("审核中").findViewById(R.id.btnRequestOpen).getVisibility());
        setStatus(8);
        assertEquals(View.GONE, openShowing("已开放").findViewById(R.id.btnRequestOpen).getVisibility());
    }

    /** The intent the own-column screen hands on when the given row is tapped after loading. */
    private Intent fromColumnScreen(int row) {
        SelfColumnActivity_ screen = open(SelfColumnActivity_.class);
        // Waits for the name first, because taps made before the column loads start nothing.
        idleUntil(() -> text(screen, R.id.tvName).equals(column.name));
        screen.findViewById(row).performClick();
        return delivered(shadowOf(screen).getNextStartedActivity());
    }

    /** The intent as the system hands it to the started screen: through a Parcel, so extras are copies. */
    private static Intent delivered(Intent sent) {
        // Writes the intent to a Parcel and reads it back from position 0; without the rewind the
        // read would start at the end. Recycling returns the Parcel to its pool. The started
        // screen then holds copies of extras such as the Column, not the sender's objects.
        Parcel p = Parcel.obtain();
        sent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return copy;
    }

    /** Opens the field editor from the edit screen's row, types the text and taps "完成". */
    private EditSomeThingActivity_ edit(ModifySelfColumnActivity_ modify, int row, String typed) {
        // The editor's input is the first child of the hint layout, and the title bar's right text
        // acts as its done button.
        modify.findViewById(row).performClick();
        EditSomeThingActivity_ edit = open(EditSomeThingActivity_.class, delivered(shadowOf(modify).getNextStartedActivity()));
        ((EditText) ((ViewGroup) edit.findViewById(R.id.mHintEditText)).getChildAt(0)).setText(typed);
        edit.findViewById(R.id.tvCommonTitleBarRight).performClick();
        return edit;
    }

    @Test
    public void editsTheColumnFieldByFieldWithinTheirLengths() {
        newOwner(8);
        SelfColumnActivity_ screen = open(SelfColumnActivity_.class);
        idleUntil(() -> text(screen, R.id.tvName).equals(column.name));
        screen.findViewById(R.id.rlModifySelfColumn).performClick();
        ModifySelfColumnActivity_ modify = open(ModifySelfColumnActivity_.class, delivered(shadowOf(screen).getNextStartedActivity()));
        assertEquals(column.name, text(modify, R.id.tvColumnName));
        assertEquals("签名", text(modify, R.id.tvColumnSignature));

        // Blank input is refused with a toast.
        EditSomeThingActivity_ name = edit(modify, R.id.rlColumnNameZone, "  ");
        assertEquals("专栏名称", text(name, R.id.tvCommonTitleBarTitle));
        assertEquals("写点什么吧", ShadowToast.getTextOfLatestToast());
        // Twelve characters are cut to the first ten, as the edit screen's name shows once the
        // save has finished.
        name = edit(modify, R.id.rlColumnNameZone, "一二三四五六七八九十十一");
        idleUntil(name::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("一二三四五六七八九十", text(modify, R.id.tvColumnName));

        EditSomeThingActivity_ signature = edit(modify, R.id.rlColumnSignatureZone, "新签名");
        idleUntil(signature::isFinishing);
        assertEquals("新签名", text(modify, R.id.tvColumnSignature));
        // Saving the description updates the own-column screen as well, which now shows the new
        // name and description without being reopened.
        idleUntil(edit(modify, R.id.rlColumnDescriptionZone, "新简介")::isFinishing);
        assertEquals("一二三四五六七八九十", text(screen, R.id.tvName));
        assertEquals("新简介", text(screen, R.id.tvDescription));
        synchronized (server().store) {
            assertEquals("一二三四五六七八九十", column.name);
            assertEquals("新签名", column.signature);
            assertEquals("新简介", column.description);
        }
    }

    /** The system's media scanner, as far as the camera intent of an app of target SDK 22 needs it: the photo file gets a content Uri. */
    public static class MediaScanner extends ContentProvider {
        static String scanned;

        /**
         * Keeps its argument in a static field so the test can read it without the provider
         * instance, and answers one fixed content Uri; the other operations answer nothing.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Taps the newest view showing the text (an action sheet's item). */
    private static void tap(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Several views may carry the label, such as a sheet shown again, so the last one found is
        // taken as the newest; the idle afterwards lets the work queued by the tap run.
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(found.size() - 1).performClick();
        idleFor(1000);
    }

    private static String dialogTitle() {
        // Title of the most recent dialog; fails with an exception when none has been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString();
    }

    /** Crops as the system's crop screen would (a 340 x 340 bitmap), then waits for the upload's end. */
    private void cropAndUpload(ModifySelfColumnActivity_ modify, Uri picture) {
        // The crop is asked for with a result on the exact picture Uri; answering with a 340 x 340
        // bitmap in the data extra hands it back to the screen.
        Intent crop = shadowOf(modify).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picture, crop.getData());
        shadowOf(modify).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(340, 340, Bitmap.Config.ARGB_8888)));
        // The upload shows a progress dialog titled 正在上传..., whose title changes once the server
        // has answered; a success title is expected.
        idleUntil(() -> !dialogTitle().equals("正在上传..."));
        assertEquals("上传图像成功!", dialogTitle());
    }

    private String uploadedIcon() {
        synchronized (server().store) {
            // The part of the icon URL after its last slash keys the stored bytes in the store's
            // uploads map, which must be non-empty.
            assertTrue(column.iconUrl, column.iconUrl.contains("/upload/"));
            assertTrue(server().store.uploads.get(column.iconUrl.substring(column.iconUrl.lastIndexOf('/') + 1)).length > 0);
            return column.iconUrl;
        }
    }

    @Test
    public void columnIconFromAlbumOrCameraIsCroppedAndUploaded() throws Exception {
        newOwner(8);
        ModifySelfColumnActivity_ modify = open(ModifySelfColumnActivity_.class, fromColumnScreen(R.id.rlModifySelfColumn));
        // With storage unmounted the camera entry only warns and starts nothing.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        modify.findViewById(R.id.ivColumnIcon).performClick();
        tap(modify, "相机");
        assertEquals("请确认是否已经插入SD卡", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(modify).getNextStartedActivity());

        modify.findViewById(R.id.ivColumnIcon).performClick();
        tap(modify, "相册");
        // Album path: the picked file is an 800 x 600 PNG in the cache directory, and its file Uri
        // must reach the crop unchanged.
        Intent pick = shadowOf(modify).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(modify.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(modify).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        cropAndUpload(modify, Uri.fromFile(photo));
        String fromAlbum = uploadedIcon();

        // The camera path needs mounted storage and the MediaScanner provider, which gives the
        // capture's output a content Uri.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        modify.findViewById(R.id.ivColumnIcon).performClick();
        tap(modify, "相机");
        Intent camera = shadowOf(modify).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content://media/external/images/media/1", camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
        File shot = new File(MediaScanner.scanned); // where the camera writes the photo
        // The photo is copied to the scanned path and the capture answers with no data, so the
        // screen finds the photo by that path, and the crop gets the path's file Uri.
        Files.copy(photo.toPath(), shot.toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(modify).receiveResult(camera, Activity.RESULT_OK, null);
        cropAndUpload(modify, Uri.fromFile(shot));
        // Each upload gets its own URL, so the camera icon differs from the album one.
        assertTrue(!fromAlbum.equals(uploadedIcon()));
    }

    @Test
    public void statisticsShowTipsAndReadersOfTodayTheWeekAndTheMonth() {
        newOwner(8);
        synchronized (server().store) { // readers learned the owner's tips today (2), 3, 20 and 40 days ago
            // Every seeded action is type 4 from the same reader, kept under the lock like all
            // store writes.
            for (int daysAgo : new int[]{0, 0, 3, 20, 40}) {
                Store.Action a = new Store.Action();
                a.userId = "10004";
                a.tipId = daysAgo == 0 ? privateTip.id : publicTip.id;
                a.type = 4;
                // One day is 86400000 ms, so three days ago is now minus 259200000.
                a.createTime = System.currentTimeMillis() - daysAgo * 86400000L;
                server().store.actions.add(a);
            }
        }
        SelfColumnStatisticActivity_ stats = open(SelfColumnStatisticActivity_.class, fromColumnScreen(R.id.rlStatistic));
        // The total comes from the count handed on by the column screen, so it shows without
        // waiting.
        assertEquals("2", text(stats, R.id.tvTotalTipsCount));
        idleUntil(() -> text(stats, R.id.tvTodayIncreaseReadCount).equals("2"));
        assertEquals("2", text(stats, R.id.tvTodayIncreaseReadCount));
        idleUntil(() -> chart(stats, R.id.lineViewYueChart).size() == 30);
        // The week chart has seven entries ending today: index 6 holds today's two and index 3 the
        // one of three days ago. In the thirty-entry month chart, twenty days ago is index 29 − 20
        // = 9. A sum of 4 shows that the action of forty days ago falls outside.
        assertEquals(Arrays.asList(0, 0, 0, 1, 0, 0, 2), chart(stats, R.id.lineViewZhouChart));
        List<Integer> month = chart(stats, R.id.lineViewYueChart);
        assertEquals(1, (int) month.get(9));
        assertEquals(4, month.stream().mapToInt(Integer::intValue).sum());

        SelfColumnStatisticActivity_ direct = open(SelfColumnStatisticActivity_.class); // no count handed on: fetched
        idleUntil(() -> text(direct, R.id.tvTotalTipsCount).equals("2"));
        assertEquals("2", text(direct, R.id.tvTotalTipsCount));
    }

    private static List<Integer> chart(Activity screen, int id) {
        // Reads the chart view's private dataList field by reflection, since the values are not
        // shown as text.
        return ReflectionHelpers.getField(screen.findViewById(id), "dataList");
    }

    /**
     * Adds a public tip plus one share-review record for the topic; in these tests status 4 shows
     * as waiting for review and 8 as a share the review took.
     */
    private Store.Tip sharedTip(long topicId, String topicName, int auditStatus) {
        synchronized (server().store) {
            Store.Tip t = tip(1);
            Store.Audit a = new Store.Audit();
            a.tipId = t.id;
            a.topicId = topicId;
            a.topicName = topicName;
            a.status = auditStatus;
            server().store.shareAudits.add(a);
            return t;
        }
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString();
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** The tips the page of the given type lists. */
    private static ListView page(SelfColumnTipsActivity_ screen, int publicType) {
        // The fragment at index publicType − 1 is taken, so the public page is the first and the
        // private page the second; this relies on the fragment manager's list order.
        return screen.getSupportFragmentManager().getFragments().get(publicType - 1).getView().findViewById(R.id.listview);
    }

    private static String title(ListView list, int position) {
        return ((TipListItem) list.getItemAtPosition(position)).title;
    }

    /** Taps the status button of the list's row. */
    private static void tapStatus(ListView list, int position) {
        // Builds a fresh row view and clicks its status button, which acts on the tip at that
        // position.
        list.getAdapter().getView(position, null, list).findViewById(R.id.btn_tips_status).performClick();
    }

    @Test
    public void tipsPagesListPublicAndPrivateTipsAndTheRowStatusButtonActs() {
        newOwner(8);
        Store.Tip shared = sharedTip(12, "时间管理", 4); // a newer public tip waits for review under one topic
        SelfColumnTipsActivity_ screen = open(SelfColumnTipsActivity_.class, fromColumnScreen(R.id.rlColumnTips));
        ListView publicPage = page(screen, 1), privatePage = page(screen, 2);
        idleUntil(() -> publicPage.getCount() == 3 && privatePage.getCount() == 2); // rows and the list's footer
        // Newest first: the shared tip was created last, so it heads the public page.
        assertEquals(shared.title, title(publicPage, 0));
        assertEquals(publicTip.title, title(publicPage, 1));
        assertEquals(privateTip.title, title(privatePage, 0));
        screen.findViewById(R.id.bt_column).performClick(); // the title bar's switch turns the pages
        // Item 1 of the pager is the private page.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.mViewPager)).getCurrentItem());

        // Row 1 of the public page is the plain public tip; its detail gets the tip's id and its
        // public type.
        publicPage.performItemClick(null, 1, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelfColumnTipDetailActivity_.class.getName(), detail.getComponent().getClassName());
        assertEquals(publicTip.id, detail.getLongExtra("tipId", -1));
        assertEquals(1, detail.getIntExtra("publicType", -1));

        tapStatus(publicPage, 0); // shared: its topics and their review state
        // The shared tip's topics are fetched before their screen starts, so wait for that start.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        SharedTopicsActivity_ topics = open(SharedTopicsActivity_.class, delivered(shadowOf(screen).getNextStartedActivity()));
        ListView topicList = topics.findViewById(R.id.lvSharedTopics);
        View topicRow = topicList.getAdapter().getView(0, null, topicList);
        assertEquals("时间管理", ((TextView) topicRow.findViewById(R.id.tv_checking_column_name)).getText().toString());
        // Review status 4 reads as waiting for review.
        assertEquals("等待审核", ((TextView) topicRow.findViewById(R.id.tv_checking_column_status)).getText().toString());

        tapStatus(publicPage, 1); // not shared: the offer to share it
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("这篇文章未被分享到任何专题，现在分享吗？", dialogText());
        confirmDialog();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(ShareTip2TopicActivity_.class.getName(), share.getComponent().getClassName());
        assertEquals(publicTip.id, share.getLongExtra("tipId", -1));

        // A private row's status button offers to make the tip public.
        assertEquals("公开\n文章", ((TextView) privatePage.getAdapter().getView(0, null, privatePage).findViewById(R.id.btn_tips_status)).getText().toString());
        tapStatus(privatePage, 0); // made public: both pages follow
        // The public page now holds three rows and its footer. By creation time the private tip,
        // made after publicTip, sits between the shared tip and publicTip at position 1. The
        // private page keeps only its footer.
        idleUntil(() -> publicPage.getCount() == 4);
        assertEquals(privateTip.title, title(publicPage, 1));
        idleUntil(() -> privatePage.getCount() == 1);
        synchronized (server().store) {
            assertEquals(1, privateTip.publicType);
        }
    }

    private static Intent tipIntent(Store.Tip tip) {
        // Carries the same extras the tips page's row hands on.
        return new Intent().putExtra("tipId", tip.id).putExtra("publicType", tip.publicType);
    }

    /** Opens the tip as its page's row does and waits until the tip and its shared topics have loaded. */
    private static SelfColumnTipDetailActivity_ openTip(Store.Tip tip) {
        SelfColumnTipDetailActivity_ detail = open(SelfColumnTipDetailActivity_.class,
                tipIntent(tip).setClass(App_.getApp(), SelfColumnTipDetailActivity_.class));
        // Both the tip and its shared topics must have loaded, as the menu's answers depend on the
        // topics.
        idleUntil(() -> detail.getTip() != null && detail.getSharedTopics() != null);
        assertEquals(tip.title, text(detail, R.id.tvTipTitle));
        return detail;
    }

    private static PopupWindow popup() {
        // The latest popup window shown in the application, or null when none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps an entry of the screen's "…" menu. */
    private static void menu(SelfColumnTipDetailActivity_ detail, int entry) {
        // The popup only exists after the dots are tapped, so its entry is looked up afterwards.
        detail.findViewById(R.id.llDots).performClick();
        popup().getContentView().findViewById(entry).performClick();
    }

    @Test
    public void tipMenuTogglesPublicOpensNotesAndThreadAndDeletes() {
        newOwner(8);
        synchronized (server().store) { // the menu waits for the tip
            SelfColumnTipDetailActivity_ early = open(SelfColumnTipDetailActivity_.class,
                    tipIntent(publicTip).setClass(App_.getApp(), SelfColumnTipDetailActivity_.class));
            early.findViewById(R.id.llDots).performClick();
            // With the lock held the tip never loads, and the dots show no menu.
            assertNull(popup());
        }
        SelfColumnTipDetailActivity_ detail = openTip(publicTip);
        assertTrue(text(detail, R.id.tvTipSourceAndTime).startsWith("来源：" + column.name));
        menu(detail, R.id.btn_goto_shouzha);
        Intent notes = shadowOf(detail).getNextStartedActivity();
        assertEquals(HandNotesActivity_.class.getName(), notes.getComponent().getClassName());
        assertEquals(publicTip.id, notes.getLongExtra("tipId", -1));
        menu(detail, R.id.btn_to_threadlist);
        Intent thread = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserCommentsActivity_.class.getName(), thread.getComponent().getClassName());
        assertEquals(publicTip.id, thread.getLongExtra("tipId", -1));
        // Making a public tip private asks first; after confirming, the screen finishes with a
        // toast.
        menu(detail, R.id.btn_set_privacy);
        assertEquals("确定设为私有吗？", dialogTitle());
        confirmDialog();
        idleUntil(detail::isFinishing);
        assertEquals("设为私有成功", ShadowToast.getTextOfLatestToast());

        SelfColumnTipDetailActivity_ hidden = openTip(privateTip);
        // The other way needs no confirmation: the private tip turns public and the screen
        // finishes.
        menu(hidden, R.id.btn_set_privacy);
        idleUntil(hidden::isFinishing);
        assertEquals("设为公开成功", ShadowToast.getTextOfLatestToast());
        synchronized (server().store) {
            assertEquals(2, publicTip.publicType);
            assertEquals(1, privateTip.publicType);
        }

        Store.Tip approved = sharedTip(12, "时间管理", 8); // taken into a topic: neither private nor deleted here
        SelfColumnTipDetailActivity_ kept = openTip(approved);
        menu(kept, R.id.btn_delete);
        // Both deleting and making private are refused with a dialog naming the first topic the
        // tip was taken into.
        assertEquals("这篇文章已经被成功分享到“时间管理”等专题，如果需要删除，请于我们联系！", dialogText());
        menu(kept, R.id.btn_set_privacy);
        assertEquals("这篇文章已经被成功分享到“时间管理”等专题，无法设为私有，如确实需要，请与我们联系！", dialogText());

        Store.Tip pending = sharedTip(11, "沟通技巧", 4); // waiting for review: the request is revoked first
        SelfColumnTipDetailActivity_ revoked = openTip(pending);
        menu(revoked, R.id.btn_set_privacy);
        // After confirming, the tip is private and no review record of it is left, while the
        // approved tip stays public and stored.
        assertTrue(dialogText().startsWith("这篇文章已经被申请分享到“沟通技巧”等专题"));
        confirmDialog();
        idleUntil(revoked::isFinishing);
        synchronized (server().store) {
            assertEquals(2, pending.publicType);
            assertTrue(server().store.shareAudits.stream().noneMatch(a -> a.tipId == pending.id));
            assertEquals(1, approved.publicType);
            assertTrue(server().store.tips.contains(approved));
        }

        // With no topic left, the same tip can be deleted after a confirmation.
        SelfColumnTipDetailActivity_ deleted = openTip(pending);
        menu(deleted, R.id.btn_delete);
        assertEquals("确定删除此文章吗？", dialogTitle());
        confirmDialog();
        idleUntil(deleted::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        synchronized (server().store) {
            assertTrue(!server().store.tips.contains(pending));
        }
    }

    private static void pick(ListView list, int position) {
        list.performItemClick(null, position, position);
    }

    private List<Long> auditedTopics(Store.Tip tip) {
        // The tip's topic ids from the review records, sorted and read under the lock.
        synchronized (server().store) {
            return server().store.shareAudits.stream().filter(a -> a.tipId == tip.id).map(a -> a.topicId).sorted().collect(Collectors.toList());
        }
    }

    @Test
    public void tipIsSharedToAtMostThreeLeafTopics() {
        newOwner(8);
        SelfColumnTipDetailActivity_ detail = openTip(publicTip);
        menu(detail, R.id.btn_share_to_topic);
        ShareTip2TopicActivity_ share = open(ShareTip2TopicActivity_.class, delivered(shadowOf(detail).getNextStartedActivity()));
        ListView parents = share.findViewById(R.id.lvParentTopic), leaves = share.findViewById(R.id.lvLeafTopic);
        LinearLayout chosen = share.findViewById(R.id.llShareZone);
        // Parents and their leaf topics load later; the first parent has two leaves.
        idleUntil(() -> leaves.getCount() == 2);
        assertEquals("职场", ((Topic) parents.getItemAtPosition(0)).getName());
        assertEquals("沟通技巧", ((Topic) leaves.getItemAtPosition(0)).getName());
        // Two new shares each give a success toast; picking row 1 again adds none, so the count
        // stops at two.
        pick(leaves, 0);
        pick(leaves, 1);
        pick(leaves, 1); // already chosen
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("分享成功，请耐心等待审核", ShadowToast.getTextOfLatestToast());
        // Switching parent reloads the leaves; the third share succeeds, and the fourth pick is
        // refused by the limit of three, making four toasts in all.
        pick(parents, 1);
        idleUntil(() -> "健康".equals(((Topic) leaves.getItemAtPosition(0)).getName()));
        pick(leaves, 0);
        pick(leaves, 1);
        assertEquals("最多只能分享至三个专题", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> ShadowToast.shownToastCount() == 4);
        assertEquals(3, chosen.getChildCount());
        // 11 and 12 are the first parent's leaves and 21 the second's.
        assertEquals(Arrays.asList(11L, 12L, 21L), auditedTopics(publicTip));

        chosen.getChildAt(0).performClick(); // a pending share is revoked
        idleUntil(() -> auditedTopics(publicTip).size() == 2);
        assertEquals(Arrays.asList(12L, 21L), auditedTopics(publicTip));
        synchronized (server().store) { // the review takes "时间管理": its share stays
            server().store.shareAudits.stream().filter(a -> a.tipId == publicTip.id && a.topicId == 12).forEach(a -> a.status = 8);
        }
        SelfColumnTipDetailActivity_ again = openTip(publicTip);
        menu(again, R.id.btn_share_to_topic);
        ShareTip2TopicActivity_ reshare = open(ShareTip2TopicActivity_.class, delivered(shadowOf(again).getNextStartedActivity()));
        LinearLayout shared = reshare.findViewById(R.id.llShareZone);
        // The reopened screen lists the shares already made, starting with the approved 时间管理.
        assertEquals("时间管理", ((Button) shared.getChildAt(0)).getText().toString());
        // Tapping an approved share changes nothing: after a second of idling it is still listed
        // and its record stays.
        shared.getChildAt(0).performClick();
        idleFor(1000);
        assertEquals(2, shared.getChildCount());
        assertEquals(Arrays.asList(12L, 21L), auditedTopics(publicTip));
    }
}
