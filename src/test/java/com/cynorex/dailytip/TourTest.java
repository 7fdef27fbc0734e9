/*
 * Walks the app end to end under Robolectric with native graphics. The walk covers the splash
 * screen and its upgrade dialog, the guide pager, login, topic choice, each left-menu page of the
 * home screen, a tip's detail, and every entry of the right menu. Each screen is opened from the
 * intent its predecessor started. show prints the screen's visible texts and saves a numbered PNG
 * of its decor view. The only assertion is that login leads through topic choice to HomeActivity_;
 * otherwise the test fails only when an expected view or started screen is not found.
 */
package com.cynorex.dailytip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cynorex.dailytip.activity.HomeActivity_;
import com.cynorex.dailytip.activity.SplanshActivity_;
import com.cynorex.dailytip.http.url.BaseUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program as a user meets it: the backend stand-in, then the app from its launcher through its
 * own navigation. Prints what each screen shows and saves a PNG of it under target/screens/.
 * Run: mvn -B test -Dtest=TourTest
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TourTest extends AppTest {

    /**
     * Counts the saved pictures, so the file names sort in the order the screens were shown.
     */
    private int shots;

    @Test
    public void tour() throws Exception {
        System.out.println("backend stand-in: " + BaseUrl.HOST);
        Activity splash = Robolectric.buildActivity(SplanshActivity_.class).setup().get();
        show(splash);
        // The latest dialog is taken to be the upgrade offer, and it is dismissed with its cancel
        // button.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        show("upgrade offer", upgrade.getWindow().getDecorView());
        upgrade.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // Advances the clock by three seconds so the splash screen's timed work can run and start
        // the next screen, which follow then opens.
        idleFor(3000);

        Activity guide = follow(splash);
        ViewPager pages = guide.findViewById(R.id.view_pager);
        // Moves to the last page, which holds btnGuideStart.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        show(guide);
        Activity login = click(guide, R.id.btnGuideStart);
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.login_pass)).setText("pass1234");
        show(login);
        Activity recommend = click(login, R.id.btn_login);
        Activity home = click(recommend, R.id.btn_choose_ok);
        assertEquals(HomeActivity_.class, home.getClass());

        for (int page : new int[]{R.id.learns, R.id.hots, R.id.feedback, R.id.coups}) {
            // Each page is reached by opening the left menu from the top bar, giving it 500 ms to
            // show, and then choosing the entry.
            home.findViewById(R.id.top_head).performClick();
            idleFor(500);
            if (page == R.id.learns) {
                show("left menu", home.getWindow().getDecorView());
            }
            home.findViewById(page).performClick();
            settle();
            show(home);
        }
        ListView tips = home.findViewById(R.id.listview);
        // Clicks the row at position 1 with id 0. The screen it starts is followed, and that
        // screen's detail button is clicked.
        tips.performItemClick(tips.getChildAt(1), 1, 0);
        click(follow(home), R.id.btnReadTipDetail);
        // button_more_columns opens a screen whose title switch is then flipped to its other side.
        otherSide(click(home, R.id.button_more_columns));

        home.findViewById(R.id.top_more).performClick();
        idleFor(500);
        show("right menu", home.getWindow().getDecorView());
        for (int entry : new int[]{R.id.iv_message_no_read, R.id.tvVipDeadline, R.id.ibUserInfoCenter, R.id.ibUserComments,
                R.id.ibCollectedTips, R.id.ibUnlikedTips, R.id.ibSelfColumn, R.id.ibSettings}) {
            Activity screen = click(home, entry);
            // The self-column screen has one more level: its column-tips screen, shown with its
            // switch on the other side.
            if (entry == R.id.ibSelfColumn) {
                otherSide(click(screen, R.id.rlColumnTips));
            }
        }
    }

    /** Shows a screen with a two-way switch in its title bar again, its other side chosen. */
    private void otherSide(Activity screen) throws Exception {
        screen.findViewById(R.id.bt_column).performClick();
        settle();
        show(screen);
    }

    /** Clicks a view of the screen and opens the screen it starts. */
    private Activity click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        // Waits for the click's possibly asynchronous work to start a screen, without consuming
        // the intent, which follow then takes.
        idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return follow(screen);
    }

    /** Opens the screen the given one started, as the system would. */
    private Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class named in the intent is built with that same intent, so its extras reach the
        // new screen. An intent with no component throws here.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        settle();
        show(screen);
        return screen;
    }

    private void show(Activity screen) throws Exception {
        show(screen.getClass().getSimpleName().replace("Activity_", ""), screen.getWindow().getDecorView());
    }

    /** Prints the texts on screen and saves the picture. */
    private void show(String name, View root) throws Exception {
        // Gives pending layout and posted work 300 ms of clock time before the texts are read and
        // the view is drawn.
        idleFor(300);
        List<String> texts = new ArrayList<>();
        texts(root, texts);
        System.out.println("== " + name + ": " + String.join(" | ", texts));
        // A root that has not been laid out has zero width or height, and createBitmap throws for
        // that.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // For example, the third picture, of a screen named right menu, is saved as
        // 03-right-menu.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name.replace(' ', '-')));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void texts(View view, List<String> out) {
        // Views that are hidden or entirely off screen are skipped, together with their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint in brackets; for example, an empty field whose
            // hint is Phone prints [Phone]. With no hint either, nothing is printed.
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.trim().isEmpty()) {
                // Newlines become spaces, so each screen prints on one line.
                out.add(shown.trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
