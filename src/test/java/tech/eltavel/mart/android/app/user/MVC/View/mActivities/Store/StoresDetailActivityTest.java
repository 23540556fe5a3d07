/*
 * Robolectric test of a store's details screen, started with storeID "1" after its menu has been
 * opened. It checks the info, timings, charges, address and phone, and that the four reviews
 * appear in a set order. It then checks that paging past them gives a toast, that the
 * delivery-charge slabs show, and that the web-pages button lists the store's pages and opens
 * StoreWebPageScreen.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreenTest;

/** Store details (info, timings, delivery charges, reviews with paging) and the store's web pages. */
@RunWith(RobolectricTestRunner.class)
public class StoresDetailActivityTest {

    @Test
    public void detailsReviewsAndWebPages() {
        Host host = new Host();
        host.launch();
        // the store's menu opens its details (its About link)
        MenuScreenTest.tap(host, "Green Leaf Kitchen");
        host.follow();
        Activity details = host.start(new Intent(host.app, StoresDetailActivity.class).putExtra("storeID", "1"));
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Green Leaf Kitchen", "Open :", "Monday:", "24 hrs", "₹150.0",
                "12 Park Road, Near City Park, Bengaluru, Karnataka, 560001", "9000000101", "Customer Ratings (4)")));
        // the reviews, newest first: the rated order, then the earlier ones
        List<String> reviewers = List.of("Asha Rao", "Arun P", "Deepa S", "Kiran M");
        // Starting at -1 lets the first name sit anywhere; indexOf gives -1 for an absent name, so
        // a missing reviewer fails too. Example: Asha Rao at 5 makes at 5, so Arun P must come
        // later than 5.
        int at = -1;
        for (String r : reviewers) {
            assertTrue(r + " after " + at + " in " + texts, texts.indexOf(r) > at);
            at = texts.indexOf(r);
        }
        MenuScreenTest.tap(host, "See more reviews");
        host.settle();
        // With all four reviews already shown, asking for more yields this toast.
        assertEquals("No More Reviews Available.", ShadowToast.getTextOfLatestToast());

        MenuScreenTest.tap(host, "View delivery charges");
        host.settle();
        texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("0 - 3.0 Km", "₹20.0", "3.0 - 6.0 Km", "₹40.0")));

        // The web pages open from the floating button, found by id rather than by a text.
        details.findViewById(tech.eltavel.mart.android.app.user.R.id.storeWebFloatBtn).performClick();
        host.settle();
        MenuScreenTest.tap(host, "Catering");
        Activity pages = host.follow();
        assertTrue(pages instanceof StoreWebPageScreen);
        texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Our Story", "Catering")));
        // "Festival Menu (draft)" must not be among the listed pages.
        assertFalse(texts.toString(), texts.contains("Festival Menu (draft)"));
    }
}
