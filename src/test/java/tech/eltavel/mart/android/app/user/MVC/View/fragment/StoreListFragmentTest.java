/*
 * These tests drive the home store list through Host. launch opens the start screen, texts reads
 * the strings on screen, and settle is called after each scroll or click before the next read. The
 * first test checks the first page, the page that loads after a scroll to the last row, and the
 * list narrowed by the first advertisement. The second test checks that a name search shows a
 * store the first page does not list.
 */
package tech.eltavel.mart.android.app.user.MVC.View.fragment;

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
import tech.eltavel.mart.android.app.user.R;

/** The store list home, its pages and advertisements, and search by name. */
@RunWith(RobolectricTestRunner.class)
public class StoreListFragmentTest {

    @Test
    public void theHomeListsTheNearestStoresAPageAtATimeAndAnAdvertisementFiltersThem() {
        Host host = new Host();
        Activity home = host.launch();
        List<String> texts = host.texts();
        assertTrue(texts.contains("10 Stores"));
        // This reads the string right after the "All Stores" heading, so the check relies on the
        // heading and the first row being read in screen order.
        assertEquals("Green Leaf Kitchen", texts.get(texts.indexOf("All Stores") + 1));
        assertTrue(texts.containsAll(List.of("0.06 Km", "₹150.0", "4.5", "4 ratings", "20% off")));
        // Night Owl Bakery is not on the first page; it shows up only after the next page loads
        // below.
        assertFalse(texts.contains("Night Owl Bakery"));

        // scrolled to the last row, the next page comes
        RecyclerView stores = home.findViewById(R.id.store_recyclerview);
        // Position 9 is the tenth row, the last of the ten counted above. Reaching it loads the
        // next page, and the count then reads 12.
        stores.scrollToPosition(9);
        host.settle();
        assertTrue(host.texts().containsAll(List.of("12 Stores", "Night Owl Bakery", "Closed:", "20.72 Km")));

        // the advertisements aimed at this place; the groceries one lists the grocery stores
        RecyclerView ads = home.findViewById(R.id.populer_recyclerview);
        assertEquals(2, ads.getAdapter().getItemCount());
        // Clicking the first advertisement's banner applies its filter. The filter badge then
        // reads 1, and only the four grocery stores remain.
        ads.getChildAt(0).findViewById(R.id.bannerImage).performClick();
        host.settle();
        texts = host.texts();
        assertTrue(texts.containsAll(List.of("4 Stores", "Daily Fresh Grocery", "Metro Mart", "Veggie Basket", "Eastside Organics")));
        assertFalse(texts.contains("Green Leaf Kitchen"));
        assertEquals("1", ((TextView) home.findViewById(R.id.filterCountTV)).getText().toString());
    }

    @Test
    public void searchingByNameAsksTheServerForStoresNotYetLoaded() {
        Host host = new Host();
        Activity home = host.launch();
        home.findViewById(R.id.search_rev).performClick();
        ((TextView) home.findViewById(R.id.search_textview)).setText("organics");
        host.settle();
        List<String> texts = host.texts();
        assertTrue(texts.containsAll(List.of("1 Store", "Eastside Organics")));
        assertFalse(texts.contains("Green Leaf Kitchen"));
    }
}
