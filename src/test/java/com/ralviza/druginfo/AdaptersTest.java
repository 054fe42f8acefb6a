/*
 * Robolectric checks of three list adapters built straight from in-memory lists, without the
 * database. They cover AdapterObat's 27 letter sections and the row each one leads to, how
 * AdapterObat and LargeAdapter treat rows with empty or null names, and AdapterMenu's three kinds
 * of row, chosen by NavMenuItem type.
 */
package com.ralviza.druginfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralviza.druginfo.component.AdapterMenu;
import com.ralviza.druginfo.component.NavMenuItem;
import com.ralviza.druginfo.component.fastscroller.LargeAdapter;
import com.ralviza.druginfo.entity.Drug;
import com.ralviza.druginfo.view.AdapterObat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void drugSectionsFindTheFirstRowOfALetterOrOfAnEarlierOne() {
        AdapterObat adapter = new AdapterObat(context, List.of(new Drug("4-Aminosalicylic Acid"),
                new Drug("acetaminophen"), new Drug("Aspirin"), new Drug("Ciprofloxacin"), new Drug("Ibuprofen")));
        // The sections are "#" for names that start with a digit, then A to Z, giving 27 entries.
        assertEquals(27, adapter.getSections().length);
        assertEquals("#", adapter.getSections()[0]);
        assertEquals("Z", adapter.getSections()[26]);
        assertEquals(0, adapter.getPositionForSection(0));
        // Section 1 ("A") finds lower-case "acetaminophen" at row 1, so the match ignores case.
        assertEquals(1, adapter.getPositionForSection(1));
        assertEquals(3, adapter.getPositionForSection(3));
        // No name starts with D, so section 4 gives 3, the first row of C, the nearest earlier
        // section that has rows.
        assertEquals(3, adapter.getPositionForSection(4));
        // Z has no rows either, so it falls back to row 4, where I, the last letter present,
        // begins.
        assertEquals(4, adapter.getPositionForSection(26));
        assertEquals("Aspirin", ((TextView) adapter.getView(2, null, new FrameLayout(context))
                .findViewById(R.id.txt_nama)).getText().toString());

        AdapterObat noDigits = new AdapterObat(context, List.of(new Drug("Ciprofloxacin")));
        // Section 2 ("B") and every section before it are empty in this list, so the result is row
        // 0.
        assertEquals(0, noDigits.getPositionForSection(2));
    }

    @Test
    public void rowsWithoutANameAreSkippedWhenFastScrolling() {
        List<Drug> drugs = List.of(new Drug(""), new Drug((String) null), new Drug("Aspirin"));
        AdapterObat adapter = new AdapterObat(context, drugs);
        // Rows 0 and 1 have an empty name and a null name, yet "A" still finds Aspirin at row 2,
        // and section 0 gives row 0.
        assertEquals(2, adapter.getPositionForSection(1));
        assertEquals(0, adapter.getPositionForSection(0));
        LargeAdapter large = new LargeAdapter(drugs, null);
        // The bubble shows a name's first letter, and shows "" for both the empty name and the
        // null name.
        assertEquals("", large.getTextToShowInBubble(0));
        assertEquals("", large.getTextToShowInBubble(1));
        assertEquals("A", large.getTextToShowInBubble(2));
    }

    @Test
    public void menuRowsAreHeaderIconOrSeparatorByType() {
        AdapterMenu adapter = new AdapterMenu(context, List.of(new NavMenuItem(0, "Drugs"),
                new NavMenuItem(1, "Search", R.drawable.ic_arrow_up, "search"), new NavMenuItem(2)));
        FrameLayout parent = new FrameLayout(context);
        // Type 0 builds a header with a title and no icon view, type 1 adds the given icon, and
        // type 2 is a separator with no title view.
        View header = adapter.getView(0, null, parent);
        assertEquals("Drugs", ((TextView) header.findViewById(R.id.txt_title)).getText().toString());
        assertNull(header.findViewById(R.id.img_icon));
        View icon = adapter.getView(1, null, parent);
        assertEquals("Search", ((TextView) icon.findViewById(R.id.txt_title)).getText().toString());
        assertNotNull(((android.widget.ImageView) icon.findViewById(R.id.img_icon)).getDrawable());
        View separator = adapter.getView(2, null, parent);
        assertNull(separator.findViewById(R.id.txt_title));
    }
}
