/*
 * Drives MainActivity's drug list from outside after TestApp.launch: typing in the search box,
 * dragging the fast scroller, picking spinner categories and opening favorites. Each time, it
 * reads the names that the RecyclerView lays out. Taps on rows are checked through the detail
 * intent they start and its drug_id extra. The fast scroller's views are reached by child index,
 * with the bubble first and the handle second, the order in which FastScroller adds them.
 */
package com.ralviza.druginfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviza.druginfo.view.DetailActivity;
import com.ralviza.druginfo.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrugListsTest {

    @Test
    public void searchFiltersByNamePrefixAndTapOpensDetail() {
        MainActivity main = TestApp.launch();
        EditText search = main.findViewById(R.id.edt_search);
        // Search matches a name prefix regardless of case, so "as" keeps Ascorbic Acid and
        // Aspirin, and an empty box brings back all 8 drugs.
        search.setText("as");
        assertEquals(List.of("Ascorbic Acid", "Aspirin"), names(main));
        search.setText("zz");
        assertEquals(List.of(), names(main));
        search.setText("");
        assertEquals(8, names(main).size());

        search.setText("Asp");
        assertEquals(List.of("Aspirin"), names(main));
        list(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // Aspirin is drug id 5, the same row that DetailActivityTest opens by that id.
        assertEquals("5", detail.getStringExtra("drug_id"));
    }

    @Test
    public void fastScrollerDragScrollsTheListAndShowsTheFirstLetter() {
        MainActivity main = TestApp.launch();
        ViewGroup scroller = main.findViewById(R.id.fastscroller);
        TextView bubble = (TextView) scroller.getChildAt(0);
        View handle = scroller.getChildAt(1);
        // One pixel into the handle's column, because FastScroller hands a press left of the
        // handle on to the list instead of starting a drag.
        float x = handle.getX() + 1;
        scroller.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, 0));
        // A press at y 0 gives proportion 0 and row 0, so the bubble shows the first character of
        // "4-Aminosalicylic Acid".
        assertEquals("4", bubble.getText().toString());
        scroller.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, x, scroller.getHeight()));
        TestApp.idle(100);
        assertEquals("I", bubble.getText().toString());
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals(7, list(main).getChildAdapterPosition(list(main).getChildAt(list(main).getChildCount() - 1)));
        scroller.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, scroller.getHeight()));
        // Releasing hides the bubble, which lets scroll events move the handle again.
        assertEquals(View.INVISIBLE, bubble.getVisibility());
    }

    @Test
    public void categoryKeepsItsDrugsAndAllListsEveryDrug() {
        MainActivity main = TestApp.launch();
        // The category screen opens on the first spinner entry, Analgesics, shown without its
        // separator, and lists its three drugs.
        main.findViewById(R.id.btn_category).performClick();
        TestApp.idle(100);
        Spinner spinner = main.findViewById(R.id.spn_category);
        assertEquals(5, spinner.getCount());
        TextView first = spinner.getSelectedView().findViewById(R.id.txt_category);
        assertEquals("Analgesics", first.getText().toString());
        assertEquals(List.of("Acetaminophen", "Aspirin", "Ibuprofen"), names(main));

        // Entry 2 keeps only Acetaminophen and Aspirin, while the last entry, 4, lists every drug.
        spinner.setSelection(2);
        TestApp.idle(100);
        assertEquals(List.of("Acetaminophen", "Aspirin"), names(main));
        spinner.setSelection(4);
        TestApp.idle(100);
        assertEquals(8, names(main).size());

        spinner.setSelection(1);
        TestApp.idle(100);
        // Row 1 under entry 1 is drug id 3.
        list(main).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("3", shadowOf(main).getNextStartedActivity().getStringExtra("drug_id"));
    }

    @Test
    public void favoritesShowTheHintUntilADrugIsFavorite() throws Exception {
        MainActivity main = TestApp.launch();
        main.findViewById(R.id.btn_favorite).performClick();
        TestApp.idle(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_hint).getVisibility());
        assertEquals(View.GONE, list(main).getVisibility());

        // markFavorite sets the flag for drug 7 outside the screen. Tapping favorites again
        // reloads the list, so the hint goes away and the drug appears.
        SplashActivityTest.markFavorite("7");
        main.findViewById(R.id.btn_favorite).performClick();
        TestApp.idle(100);
        assertEquals(View.GONE, main.findViewById(R.id.txt_hint).getVisibility());
        assertEquals(List.of("Cyanocobalamin"), names(main));
        list(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("7", shadowOf(main).getNextStartedActivity().getStringExtra("drug_id"));
    }

    private static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.lv_main);
    }

    /** The names the list shows, laid out on a screen tall enough for every row. */
    private static List<String> names(MainActivity main) {
        RecyclerView list = list(main);
        // Measuring and laying out by hand at 4000 px tall makes every row a child, so getChildAt
        // can walk all the rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txt_nama)).getText().toString());
        }
        return names;
    }

    private static MotionEvent touch(int action, float x, float y) {
        // The down time and the event time are both now, and the last 0 means no modifier keys.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }
}
