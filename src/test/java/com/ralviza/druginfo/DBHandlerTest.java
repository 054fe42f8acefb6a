/*
 * Reads the bundled database through DBHandler once TestApp.launch has installed it, and checks
 * the queries the screens rely on: the full list of 8 drugs, search by name prefix regardless of
 * case, the category text joined to a drug, and the favorite list following the stored flag.
 */
package com.ralviza.druginfo;

import static org.junit.Assert.assertEquals;

import com.ralviza.druginfo.data.DBHandler;
import com.ralviza.druginfo.entity.Drug;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The bundled drug.db as the screens read it, once the splash has installed it. */
@RunWith(RobolectricTestRunner.class)
public class DBHandlerTest {

    @Test
    public void listsAllDrugsByNamePrefixAndWithTheirCategories() {
        TestApp.launch();
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
        assertEquals(8, db.getAllDrug().size());
        assertEquals(List.of("Amoxicillin"), names(db.getAllDrug("am")));
        assertEquals(List.of("4-Aminosalicylic Acid"), names(db.getAllDrug("4")));
        // A prefix with no match gives an empty list rather than null.
        assertEquals(List.of(), names(db.getAllDrug("Xyz")));
        // Index 1 of the category query is Acetaminophen. Its categories come as one string, one
        // per line, each line starting with the "¤ " separator.
        Drug acetaminophen = db.getAllDrugCategory().get(1);
        assertEquals("Acetaminophen", acetaminophen.getName());
        assertEquals("¤ Analgesics\n¤ Antipyretics", acetaminophen.getCategory());
    }

    @Test
    public void favoritesFollowTheStoredFlag() throws Exception {
        TestApp.launch();
        DBHandler db = new DBHandler(RuntimeEnvironment.getApplication());
        assertEquals(List.of(), names(db.getAllDrugFavorite()));
        // queryForId takes the id as a string. Setting the flag and updating the row is enough for
        // the favorite query to include the drug, and clearing it removes the drug again.
        Drug drug = db.drugD.queryForId("6");
        drug.setFavorite(true);
        db.drugD.update(drug);
        assertEquals(List.of("Ciprofloxacin"), names(db.getAllDrugFavorite()));
        drug.setFavorite(false);
        db.drugD.update(drug);
        assertEquals(List.of(), names(db.getAllDrugFavorite()));
    }

    private static List<String> names(List<Drug> drugs) {
        List<String> names = new ArrayList<>();
        for (Drug drug : drugs) names.add(drug.getName());
        return names;
    }
}
