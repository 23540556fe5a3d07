/*
 * Opens the hybrid home from the start screen's menu button and checks its rows in several
 * configurations. The first test counts the category, top-item and store rows, then taps the
 * banner page in view and checks which store opens. The other tests turn on the inline search to
 * find items and then stores, a single store set that lists its store's catalogs, and a store
 * row's banner text. Each test that sets static AppConstants flags resets them in finally.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest;

import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.R;

/** The hybrid home's rows (categories, banners, exclusive stores, top items, recently viewed), a banner opening its store, the inline search; a store set's catalogs. */
@RunWith(RobolectricTestRunner.class)
public class HomeHybridTest {

    @Test
    public void theRowsLoadAndABannerOpensItsStore() {
        Host host = new Host();
        // Seeds items 1011 and 1004 as user 101's recently viewed before the home loads; they show
        // as Farmhouse Pizza and Cappuccino.
        host.backend.state().recentlyViewed.put("101", new java.util.ArrayList<>(List.of(1011, 1004)));
        MyOrderFragmentTest.logIn(host, "customer");

        host.launch().findViewById(R.id.menuBtn).performClick();
        Activity home = host.follow();
        assertTrue(home instanceof HomeHybrid);
        // top categories, the exclusive (featured) stores, the top (featured) items, the customer's recently viewed items
        assertEquals(3, ((RecyclerView) home.findViewById(R.id.categoryRecyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.topDealRecyclerView)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.store_recyclerview)).getAdapter().getItemCount());
        assertTrue(host.texts().containsAll(List.of("Restaurants", "Green Leaf Kitchen", "Masala Dosa", "Recently viewed", "Cappuccino", "Farmhouse Pizza")));

        // the primary banners aimed at the customer (stores 1, 2, 1); the page in view is tapped
        ViewPager banners = home.findViewById(R.id.bannerViewPager);
        // Three primary banners target the customer, pointing at stores 1, 2 and 1.
        assertEquals(3, banners.getAdapter().getCount());
        // ViewPager keeps neighbouring pages attached and its child order need not follow page
        // order, so the page in view is the child whose left edge is nearest the current scroll
        // offset.
        View page = banners.getChildAt(0);
        for (int i = 1; i < banners.getChildCount(); i++)
            if (Math.abs(banners.getChildAt(i).getLeft() - banners.getScrollX()) < Math.abs(page.getLeft() - banners.getScrollX()))
                page = banners.getChildAt(i);
        // Works out the page index from its position: with a width of 480, a left edge of 480
        // rounds to 1, which means store 2, while 0 or 960 means store 1.
        String expected = Math.round(page.getLeft() / (float) banners.getWidth()) == 1 ? "2" : "1";
        page.findViewById(R.id.imageView).performClick();
        Activity menu = host.follow();
        assertTrue(menu instanceof MenuScreen);
        assertEquals(expected, menu.getIntent().getStringExtra("storeID"));
    }

    @Test
    public void theInlineSearchFindsItemsThenStores() {
        Host host = new Host();
        host.launch().findViewById(R.id.menuBtn).performClick();
        Activity home = host.follow();
        // AppConstants.isSummaryNew is static, so it is set back to true in finally.
        AppConstants.isSummaryNew = false;    // the configuration whose search opens inline
        try {
            home.findViewById(R.id.search_rev).performClick();
            ((TextView) home.findViewById(R.id.search_textview2)).setText("cold");
            host.settle();
            RecyclerView items = home.findViewById(R.id.filterRecyclerView);
            // Exactly one item matches cold.
            assertEquals(1, items.getAdapter().getItemCount());
            assertTrue(host.texts().contains("Cold Brew"));

            // The toggle switches the search from items to stores; the same field is then reused
            // with new text.
            home.findViewById(R.id.storeToggleBtn).performClick();
            ((TextView) home.findViewById(R.id.search_textview2)).setText("corner");
            host.settle();
            RecyclerView stores = home.findViewById(R.id.storeFilterRecyclerView);
            assertEquals(2, stores.getAdapter().getItemCount());
            assertTrue(host.texts().containsAll(List.of("Brew Corner Cafe", "Corner Bakehouse")));
        } finally {
            AppConstants.isSummaryNew = true;
        }
    }

    @Test
    public void aStoreSetHomeListsTheCatalogsOfItsStore() {
        Host host = new Host();
        host.launch().findViewById(R.id.menuBtn).performClick();
        // AppConstants.StoreDetailWithStoreSetId and AppConstants.storeSetId are set after the tap
        // but before follow, so the home activity already sees them when it is created.
        AppConstants.StoreDetailWithStoreSetId = true;    // the configuration of a single store set
        AppConstants.storeSetId = 1;
        try {
            Activity home = host.follow();
            // The expected count is taken from the backend's catalogs for store 1 rather than
            // fixed, so it follows the seed data.
            long catalogs = host.backend.state().storeCatalogs.values().stream().filter(c -> c.get("store_id").getAsInt() == 1).count();
            assertEquals(catalogs, ((RecyclerView) home.findViewById(R.id.categoryRecyclerView)).getAdapter().getItemCount());
            // HomeHybrid.storeWrapper is static and has to hold store 1, the store of store set 1.
            assertEquals("Green Leaf Kitchen", HomeHybrid.storeWrapper.getStore().getName());
            assertTrue(host.texts().contains("Lunch"));
        } finally {
            AppConstants.StoreDetailWithStoreSetId = false;
            AppConstants.storeSetId = 0;
        }
    }

    @Test
    public void aStoreRowShowsItsBannerText() {
        Host host = new Host();
        MyOrderFragmentTest.logIn(host, "customer");

        host.launch().findViewById(R.id.menuBtn).performClick();
        Activity home = host.follow();
        assertTrue(home instanceof HomeHybrid);
        // Green Leaf Kitchen's banner text (its fax_number in the seed) shows on its exclusive-store row
        List<String> texts = host.texts();
        // The banner text has to show next to the store's name on its row.
        assertTrue(texts.toString(), texts.containsAll(List.of("Green Leaf Kitchen", "20% off on orders above 500")));
    }
}
