package com.cynorex.dailytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.R;
import com.cynorex.dailytip.stub.Store;

import de.greenrobot.daoexample.Column;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SelfColumnJobsTest extends AppTest {

    private Store.Column column;
    private Store.Tip publicTip, privateTip;

    /** A new user who owns a column in the given state with one public and one private tip, logged in. */
    private void newOwner(int status) {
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
            publicTip = tip(s, u, 1);
            privateTip = tip(s, u, 2);
        }
        loginAs(u.base.mobile, "pass1234");
    }

    private Store.Tip tip(Store s, Store.User u, int publicType) {
        Store.Tip t = new Store.Tip();
        t.id = ++s.nextId;
        t.ownerId = u.base.userId;
        t.columnId = column.id;
        t.publicType = publicType;
        t.title = (publicType == 1 ? "公开招" : "私有招") + t.id;
        t.description = "说明";
        t.articleSource = column.name;
        t.currentContent = "<p>内容</p>";
        t.createTime = System.currentTimeMillis();
        s.tips.add(t);
        return t;
    }

    private static String text(Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void setStatus(int status) {
        synchronized (server().store) {
            column.status = status;
        }
    }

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
            assertNull(next(screen));
        }
        idleUntil(() -> text(screen, R.id.tvName).equals(column.name));
        assertEquals("签名", text(screen, R.id.tvSignature));
        assertEquals("简介", text(screen, R.id.tvDescription));
        assertEquals("未开放", text(screen, R.id.tvColumnState));
        assertEquals("2", text(screen, R.id.tvTipsCount));
        assertEquals("5", text(screen, R.id.tvVisitCount));
        Button request = screen.findViewById(R.id.btnRequestOpen);
        assertEquals("申请开放", request.getText().toString());
        request.performClick();
        idleUntil(() -> request.getVisibility() == View.GONE);
        assertEquals("申请开放成功，请耐心等待审核", ShadowToast.getTextOfLatestToast());
        synchronized (server().store) {
            assertEquals(4, column.status);
        }
        screen.findViewById(R.id.rlColumnTips).performClick();
        assertEquals(column.id, ((Column) shadowOf(screen).getNextStartedActivity().getSerializableExtra("column")).getId().longValue());
        screen.findViewById(R.id.rlStatistic).performClick();
        assertEquals(2, shadowOf(screen).getNextStartedActivity().getIntExtra("tipsCount", -1));
        screen.findViewById(R.id.rlModifySelfColumn).performClick();
        assertEquals(ModifySelfColumnActivity_.class.getName(), next(screen));

        setStatus(2); // refused by the review: asks again
        SelfColumnActivity_ refused = openShowing("审核未通过");
        assertEquals("重新申请", text(refused, R.id.btnRequestOpen));
        refused.findViewById(R.id.btnRequestOpen).performClick();
        idleUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(View.GONE, openShowing("审核中").findViewById(R.id.btnRequestOpen).getVisibility());
        setStatus(8);
        assertEquals(View.GONE, openShowing("已开放").findViewById(R.id.btnRequestOpen).getVisibility());
    }
}
