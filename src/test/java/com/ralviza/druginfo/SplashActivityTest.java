/*
 * Robolectric tests for SplashActivity, which copies the bundled drug.db asset into the app's
 * databases folder on a worker thread, records database version 4 and, one second later, starts
 * MainActivity. The tests check a fresh install, that a stored version of 4 keeps the database
 * while a lower one copies it again, and that a failed copy shows an error toast and finishes
 * without starting anything. Because the copy runs off the main thread, the tests mix real sleeps,
 * which give the worker time, with TestApp.idle, which advances the main looper's clock.
 */
package com.ralviza.druginfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.druginfo.data.DBHandler;
import com.ralviza.druginfo.data.DatabaseHelper;
import com.ralviza.druginfo.entity.Drug;
import com.ralviza.druginfo.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The README's start command: it prints what the main screen shows after the launch. */
    @Test
    public void freshInstallCopiesTheDatabaseAndOpensMainAfterOneSecond() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        File db = context.getDatabasePath("drug.db");
        long size = context.getAssets().open("drug.db").readAllBytes().length;
        // Polls in real time, up to 100 × 20 ms = 2 s, until the copied file is as long as the
        // asset; a short extra sleep follows as margin.
        for (int i = 0; i < 100 && db.length() < size; i++) Thread.sleep(20);
        Thread.sleep(50);
        // 900 ms of looper time is still short of the one-second delay, so nothing may have been
        // started yet.
        TestApp.idle(900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // awaitNextActivity idles 100 ms per attempt, which carries the clock past one second.
        Intent next = TestApp.awaitNextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(4, DatabaseHelper.getDatabaseVersion(context));

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String title = ((TextView) main.findViewById(R.id.txt_titleapp)).getText().toString();
        RecyclerView list = main.findViewById(R.id.lv_main);
        StringBuilder names = new StringBuilder();
        // Only laid-out rows are child views, so the printed names may be fewer than the eight
        // items the adapter holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append("\n  ").append(((TextView) list.getChildAt(i).findViewById(R.id.txt_nama)).getText());
        }
        System.out.println("Main screen: " + title + names);
        assertEquals("DrugINFO Search", title);
        assertEquals(8, list.getAdapter().getItemCount());
    }

    @Test
    public void storedVersionBelowFourCopiesTheDatabaseOnceMore() throws Exception {
        TestApp.launch();
        markFavorite("5");
        DatabaseHelper.setDatabaseVersion(context, 4);
        // With version 4 stored the database is left alone, so the favorite set on drug 5
        // survives.
        TestApp.awaitNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(1, new DBHandler(context).getAllDrugFavorite().size());

        DatabaseHelper.setDatabaseVersion(context, 3);
        // Version 3 is below 4, so the asset is copied over the database again, the favorite is
        // lost and version 4 is stored.
        TestApp.awaitNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(0, new DBHandler(context).getAllDrugFavorite().size());
        assertEquals(4, DatabaseHelper.getDatabaseVersion(context));
    }

    @Test
    public void failedCopyShowsTheErrorAndClosesTheSplash() throws Exception {
        // A plain file where the databases folder belongs: nothing can be opened or copied there.
        File dir = context.getDatabasePath("drug.db").getParentFile();
        // File.delete removes a directory only when it is empty; if it fails, createNewFile
        // returns false and the assertion stops the test.
        dir.delete();
        assertTrue(dir.createNewFile());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits up to 2 s of real time for the worker's failure to finish the splash, then idles
        // so that work posted to the main thread runs.
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) Thread.sleep(20);
        TestApp.idle(100);
        assertTrue(splash.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error memuat basisdata"));
        // After a failed copy, MainActivity is not started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Loads the drug with the given id through DBHandler's drugD, marks it as a favorite and
     * writes it back.
     */
    static void markFavorite(String id) throws Exception {
        DBHandler handler = new DBHandler(RuntimeEnvironment.getApplication());
        Drug drug = handler.drugD.queryForId(id);
        drug.setFavorite(true);
        handler.drugD.update(drug);
    }
}
