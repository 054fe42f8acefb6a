/*
 * Robolectric tests that start the app through TestApp.launch, which runs the splash screen until
 * it opens MainActivity, and then check what MainActivity shows and starts. They cover the
 * floating buttons that swap the fragment in R.id.content together with the title, and
 * notifications 1 and 2 that show and hide the loading wheel. They also cover the menu items, the
 * one-time hint and the single analytics helper. Time-dependent steps advance the main looper's
 * clock with TestApp.idle rather than waiting in real time.
 */
package com.ralviza.druginfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ralviza.druginfo.data.NotificationCenter;
import com.ralviza.druginfo.view.ActivityAbout;
import com.ralviza.druginfo.view.FragmentCategory;
import com.ralviza.druginfo.view.FragmentFavorit;
import com.ralviza.druginfo.view.FragmentSearch;
import com.ralviza.druginfo.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The hint test counts on each test being a first start, which holds because Robolectric gives
 * every test a fresh application with empty preferences.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void floatingMenuSwitchesScreensAndTitles() {
        MainActivity main = TestApp.launch();
        assertScreen(main, "DrugINFO Search", FragmentSearch.class);
        main.findViewById(R.id.btn_favorite).performClick();
        // Idling 100 ms lets the work posted by the click, such as the fragment transaction, run
        // before the check reads R.id.content.
        TestApp.idle(100);
        assertScreen(main, "DrugINFO Favorite", FragmentFavorit.class);
        main.findViewById(R.id.btn_category).performClick();
        TestApp.idle(100);
        assertScreen(main, "DrugINFO Category", FragmentCategory.class);
        main.findViewById(R.id.btn_search).performClick();
        TestApp.idle(100);
        assertScreen(main, "DrugINFO Search", FragmentSearch.class);
    }

    @Test
    public void loadingWheelShowsOnOneAndHidesOnTwo() {
        MainActivity main = TestApp.launch();
        View wheel = main.findViewById(R.id.pgr_main);
        // No idle runs between posting and checking, so the test expects the visibility to change
        // within the postNotificationName call itself.
        NotificationCenter.getInstance().postNotificationName(1);
        assertEquals(View.VISIBLE, wheel.getVisibility());
        NotificationCenter.getInstance().postNotificationName(2);
        assertEquals(View.GONE, wheel.getVisibility());
    }

    @Test
    public void menuShowsHelpAndOpensAboutRateAndMore() {
        MainActivity main = TestApp.launch();
        // Counting before the click keeps the check relative, so a dialog already shown during
        // launch does not upset it.
        int shown = ShadowDialog.getShownDialogs().size();
        shadowOf(main).clickMenuItem(R.id.action_help);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(main).clickMenuItem(R.id.action_about);
        // getNextStartedActivity removes the intent it returns, so each later call sees only
        // activities started after that.
        Intent about = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityAbout.class.getName(), about.getComponent().getClassName());
        // The about screen is built from the very intent the menu sent, so any extras MainActivity
        // put in it reach the screen.
        ActivityAbout screen = Robolectric.buildActivity(ActivityAbout.class, about).setup().get();
        assertEquals("Version 1.0", ((TextView) screen.findViewById(R.id.txt_about_version)).getText().toString());

        shadowOf(main).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=com.ralviza.druginfo", shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.action_more);
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("market://search"));
    }

    @Test
    public void hintComesOneSecondAfterTheFirstStartOnly() {
        TestApp.launch();
        // 900 ms is short of the one-second delay, and the next 200 ms carry the clock to 1100 ms,
        // so the hint must appear in between.
        TestApp.idle(900);
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        TestApp.idle(200);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A second MainActivity in the same test is a later start; even after 2000 ms only the one
        // hint has been shown, so the first-start mark outlives the activity instance.
        Robolectric.buildActivity(MainActivity.class).setup();
        TestApp.idle(2000);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void analyticsTrackerIsBuiltOnce() {
        MainActivity main = TestApp.launch();
        assertNotNull(GAHelper.getInstance(main));
        // The same instance comes back for the activity and for the application context, so the
        // helper does not keep one per context.
        assertSame(GAHelper.getInstance(main), GAHelper.getInstance(RuntimeEnvironment.getApplication()));
    }

    /**
     * Both the title text and the class of the fragment now in R.id.content must match for the
     * screen to count as shown.
     */
    private static void assertScreen(MainActivity main, String title, Class<?> fragment) {
        assertEquals(title, ((TextView) main.findViewById(R.id.txt_titleapp)).getText().toString());
        assertEquals(fragment, main.getSupportFragmentManager().findFragmentById(R.id.content).getClass());
    }
}
