/*
 * Opens DetailActivity under Robolectric with a drug_id extra and checks what it shows and does.
 * The checks cover the drug's texts, the twelve collapsible sections, closing with a toast when
 * the id is bad, the favorite menu item that writes the flag and changes its title, share and copy
 * of one shared text, and ad loading with its interstitial count. The open helper installs the
 * database by launching the app only when drug.db is not yet on disk. It then runs the activity
 * through setup, so the views and toolbar menu exist before a test touches them.
 */
package com.ralviza.druginfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;
import com.ralviza.druginfo.data.AdHelperFull;
import com.ralviza.druginfo.data.DBHandler;
import com.ralviza.druginfo.view.DetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    /**
     * Each row holds the ids of one section in a fixed order: the header, its arrow image and its
     * text. The loop below reads them by index 0, 1 and 2.
     */
    private static final int[][] SECTIONS = {
            {R.id.rl_des, R.id.img_des, R.id.txt_des},
            {R.id.rl_indication, R.id.img_indication, R.id.txt_indication},
            {R.id.rl_brand, R.id.img_brands, R.id.txt_brands},
            {R.id.rl_dosages, R.id.img_dosages, R.id.txt_dosages},
            {R.id.rl_prices, R.id.img_prices, R.id.txt_prices},
            {R.id.rl_pharmacology, R.id.img_pharmacology, R.id.txt_pharmacology},
            {R.id.rl_category, R.id.img_categories, R.id.txt_categories},
            {R.id.rl_synonims, R.id.img_synonims, R.id.txt_synonims},
            {R.id.rl_mecanismofaction, R.id.img_mecanismofaction, R.id.txt_mecanismofaction},
            {R.id.rl_interaction, R.id.img_interaction, R.id.txt_interaction},
            {R.id.rl_metabolism, R.id.img_metabolism, R.id.txt_metabolism},
            {R.id.rl_absorbtion, R.id.img_absorbtion, R.id.txt_absorbtion}};

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsTheDrugAndEachHeaderCollapsesAndExpandsItsText() {
        DetailActivity detail = open("5");
        assertEquals("Aspirin", text(detail, R.id.txt_title));
        assertEquals("A salicylate used for pain, fever and to prevent clots.", text(detail, R.id.txt_des));
        assertEquals("Bayer Aspirin, Ecotrin", text(detail, R.id.txt_brands));
        assertEquals("Rapid, from the stomach and small intestine.", text(detail, R.id.txt_absorbtion));
        // Every section starts expanded and holds text. A first click on the header hides the text
        // and shows the down arrow, and a second click brings back both the text and the up arrow.
        for (int[] section : SECTIONS) {
            View text = detail.findViewById(section[2]);
            ImageView arrow = detail.findViewById(section[1]);
            assertFalse(text(detail, section[2]).isEmpty());
            detail.findViewById(section[0]).performClick();
            assertEquals(View.GONE, text.getVisibility());
            // getCreatedFromResId tells which drawable resource the arrow was loaded from.
            assertEquals(R.drawable.ic_arrow_down, shadowOf(arrow.getDrawable()).getCreatedFromResId());
            detail.findViewById(section[0]).performClick();
            assertEquals(View.VISIBLE, text.getVisibility());
            assertEquals(R.drawable.ic_arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void missingEmptyOrUnknownIdClosesWithAToast() {
        TestApp.launch();
        // A missing extra, an empty id and an id with no row in the database all have to end the
        // same way.
        Intent[] intents = {new Intent(context, DetailActivity.class),
                new Intent(context, DetailActivity.class).putExtra("drug_id", ""),
                new Intent(context, DetailActivity.class).putExtra("drug_id", "999")};
        for (Intent intent : intents) {
            // The toast record is reset so that the latest toast comes from this launch and not
            // from the loop's previous intent.
            ShadowToast.reset();
            // Android skips start and resume for an activity that finished in onCreate.
            DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).create().get();
            assertTrue(detail.isFinishing());
            assertEquals("cant access drug data.", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void favoriteTogglesIsStoredAndSwapsTheMenu() throws Exception {
        DetailActivity detail = open("2");
        assertEquals(context.getString(R.string.action_add_favorite), favoriteTitle(detail));
        shadowOf(detail).clickMenuItem(R.id.action_favorite);
        // The test idles before reading the row back through a fresh DBHandler, so the flag must
        // have reached the database, and not just the screen.
        TestApp.idle(100);
        assertTrue(new DBHandler(context).drugD.queryForId("2").getFavorite());
        assertEquals(context.getString(R.string.action_remove_favorite), favoriteTitle(detail));
        shadowOf(detail).clickMenuItem(R.id.action_favorite);
        TestApp.idle(100);
        assertFalse(new DBHandler(context).drugD.queryForId("2").getFavorite());
        assertEquals(context.getString(R.string.action_add_favorite), favoriteTitle(detail));
    }

    @Test
    public void shareSendsAndCopyClipsTheDrugText() {
        DetailActivity detail = open("8");
        shadowOf(detail).clickMenuItem(R.id.action_share);
        // Share starts a chooser that wraps the send intent. Its text is the labeled fields, from
        // Name to Absorbtion, separated by blank lines.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Name:Ibuprofen\n\nDescription:\n"));
        assertTrue(text.endsWith("\n\nAbsorbtion:\nRapid and complete."));

        shadowOf(detail).clickMenuItem(R.id.action_copy);
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts exactly the shared text on the clipboard and confirms it with a toast.
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("copied to clipboard", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerIsRequestedAndInterstitialOnEveryFifthScreen() {
        DetailActivity detail = open("1");
        AdView banner = detail.findViewById(R.id.ad);
        assertEquals(context.getString(R.string.bannerID), banner.getAdUnitId());
        assertTrue(banner.isLoading());
        // The count drops by one on each open, showing 3 after the first. It reaches 0 on the
        // fourth and is back at 4 on the fifth, where the interstitial turn comes round.
        assertEquals(3, AdHelperFull.getAdCount(context));
        for (int i = 0; i < 3; i++) open("1");
        assertEquals(0, AdHelperFull.getAdCount(context));
        open("1");
        assertEquals(4, AdHelperFull.getAdCount(context));
    }

    private DetailActivity open(String id) {
        // Only the first open in a test launches the app to install drug.db. setup then drives the
        // activity through create, start, resume and visible.
        if (!context.getDatabasePath("drug.db").exists()) TestApp.launch();
        Intent intent = new Intent(context, DetailActivity.class).putExtra("drug_id", id);
        return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
    }

    private static String text(DetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static String favoriteTitle(DetailActivity detail) {
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // The title is read from the toolbar's menu, which is where the activity's favorite item
        // lives.
        return toolbar.getMenu().findItem(R.id.action_favorite).getTitle().toString();
    }
}
