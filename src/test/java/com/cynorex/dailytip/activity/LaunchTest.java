/*
 * Drives the app's start-up path under Robolectric. launch() builds the splash screen, waits for a
 * new dialog, checks that it is the upgrade prompt and cancels it, then runs the main looper so
 * the splash screen starts its successor and finishes. The first test walks the guide pager to its
 * last page, whose start button opens login and clears the first-run flag, so a second launch goes
 * straight to login; the second test sets that flag beforehand.
 */
package com.cynorex.dailytip.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.AppTest;
import com.cynorex.dailytip.utils.ConfigSPUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LaunchTest extends AppTest {

    /** Starts the launcher, declines the offered upgrade, and returns the screen it leads to. */
    private Intent launch() {
        // The dialog present before start-up is remembered so that the wait below ends only when a
        // new dialog appears, not on one left over from earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        SplanshActivity_ splash = Robolectric.buildActivity(SplanshActivity_.class).setup().get();
        idleUntil(() -> ShadowDialog.getLatestDialog() != before);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) update.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        update.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // Advances the paused main looper by three seconds so delayed work posted by the splash
        // screen runs; the started activity is read only after this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertTrue(splash.isFinishing());
        return next;
    }

    @Test
    public void firstRunShowsTheGuideThenLogin() {
        Intent next = launch();
        assertEquals(GuideActivity_.class.getName(), next.getComponent().getClassName());

        GuideActivity_ guide = Robolectric.buildActivity(GuideActivity_.class, next).setup().get();
        View start = guide.findViewById(R.id.btnGuideStart);
        // The start button stays hidden until the pager shows its last page, e.g. item 2 of a
        // three-page adapter.
        assertEquals(View.GONE, start.getVisibility());
        ViewPager pager = guide.findViewById(R.id.view_pager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(LoginActivity_.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertFalse(ConfigSPUtil.getBooleanData("isFirstTimeUseApp", true));

        assertEquals(LoginActivity_.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void laterRunWithoutSavedLoginGoesStraightToLogin() {
        ConfigSPUtil.saveBooleanData("isFirstTimeUseApp", false);
        Intent next = launch();
        assertEquals(LoginActivity_.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(LoginActivity_.class, next).setup().get();
        assertFalse(login.isFinishing());
    }
}
