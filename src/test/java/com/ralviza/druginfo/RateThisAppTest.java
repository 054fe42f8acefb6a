/*
 * Robolectric tests for the rate prompt that MainActivity shows once the stored first-start date
 * is at least seven days old and ten starts have been counted. The prompt offers OK, a neutral
 * choice and "No, thanks". The helpers write the "RateThisApp" preferences directly to age that
 * date, and they drive the activity through pause, stop, start and resume to add starts without
 * building new activities. ShadowAlertDialog.reset between phases makes each null check see only
 * prompts from that phase.
 */
package com.ralviza.druginfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ralviza.druginfo.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateThisAppTest {

    @Test
    public void dialogWaitsForSevenDaysAndTenStartsAndNeverReturnsAfterNo() {
        ActivityController<MainActivity> main = firstStart();
        backdateFirstStart(7);
        // firstStart's two starts plus seven restarts make nine, one short of ten, so no prompt
        // yet; the next restart makes ten and it shows.
        restart(main, 7);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        restart(main, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Rate DrugINFO", shadowOf(dialog).getTitle().toString());
        assertEquals("No, thanks", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // An AlertDialog button runs its listener through a posted message, so idling lets the
        // choice be recorded.
        TestApp.idle(100);

        ShadowAlertDialog.reset();
        backdateFirstStart(30);
        // Thirty days and twenty more starts meet both limits many times over, yet nothing shows,
        // so "No, thanks" is kept.
        restart(main, 20);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void cancelAsksAgainLaterAndOkOpensTheMarketPage() {
        ActivityController<MainActivity> main = firstStart();
        backdateFirstStart(8);
        // Eight days and 2 + 9 = 11 starts meet both limits, so the prompt shows.
        restart(main, 9);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestApp.idle(100);

        ShadowAlertDialog.reset();
        restart(main, 10);
        // After the neutral button, ten further starts alone bring nothing back; once the date is
        // moved back seven days again, one start shows it, so the neutral choice restarts the
        // waiting period.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        backdateFirstStart(7);
        restart(main, 1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.idle(100);
        assertEquals("market://details?id=com.ralviza.druginfo",
                shadowOf(main.get()).getNextStartedActivity().getDataString());
        ShadowAlertDialog.reset();
        restart(main, 10);
        // After OK, ten more starts show no prompt either.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Two starts: the splash opens the main screen, then the user opens it again. */
    private static ActivityController<MainActivity> firstStart() {
        TestApp.launch();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Moves the first start that RateThisApp keeps back by some days. */
    private static void backdateFirstStart(int days) {
        // The 24L makes the product long: 30 days is 2,592,000,000 ms, past int's 2,147,483,647.
        // commit writes at once, so the next start reads the new date.
        RuntimeEnvironment.getApplication().getSharedPreferences("RateThisApp", Context.MODE_PRIVATE).edit()
                .putLong("rta_install_date", System.currentTimeMillis() - days * 24L * 60 * 60 * 1000).commit();
    }

    /** The user leaves the main screen and comes back, which starts it again. */
    private static void restart(ActivityController<MainActivity> main, int times) {
        // Each pass counts as one more start of the same activity.
        for (int i = 0; i < times; i++) main.pause().stop().start().resume();
    }
}
