/*
 * Opens FilterActivity from the home's filter button and chooses a store category, an item
 * category and pickup. It checks the count on the filter screen, then the home's filtered store
 * list and badge. tap finds a row by the exact text of its nameTextView and clicks that text view.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;

/** Filters by store category, item category, order type and open status; the badge counts them. */
@RunWith(RobolectricTestRunner.class)
public class FilterActivityTest {

    @Test
    public void chosenFiltersAreCountedAndTheListReloadsFiltered() {
        Host host = new Host();
        host.launch().findViewById(R.id.filter_rev).performClick();
        Activity filters = host.follow();
        assertTrue(filters instanceof FilterActivity);
        List<String> texts = host.texts();
        // The grids list the seeded store and item categories.
        assertTrue(texts.containsAll(List.of("Restaurants", "Groceries", "Bakeries", "Cafes", "Vegetables", "Veg", "Beverages", "Fresh Produce")));

        tap(filters, R.id.filterGridView, "Groceries");
        tap(filters, R.id.dishGridView, "Fresh Produce");
        filters.findViewById(R.id.pickup_toggle).performClick();
        // After settling, the three choices give a count of (3).
        host.settle();
        assertEquals("(3)", ((TextView) filters.findViewById(R.id.filter_count_text)).getText().toString());

        filters.findViewById(R.id.showRestautantsButton).performClick();
        // Applying the filters returns to ContainerScreen, which lists only the three matching
        // stores.
        Activity home = host.follow();
        assertTrue(home instanceof ContainerScreen);
        texts = host.texts();
        assertTrue(texts.containsAll(List.of("3 Stores", "Daily Fresh Grocery", "Veggie Basket", "Eastside Organics")));
        assertFalse(texts.contains("Metro Mart"));
        assertEquals("3", ((TextView) home.findViewById(R.id.filterCountTV)).getText().toString());
    }

    private static void tap(Activity screen, int list, String name) {
        RecyclerView rows = screen.findViewById(list);
        // Only rows already laid out are searched, and the click goes to the name text view rather
        // than the row.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView row = rows.getChildAt(i).findViewById(R.id.nameTextView);
            if (row.getText().toString().equals(name)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
