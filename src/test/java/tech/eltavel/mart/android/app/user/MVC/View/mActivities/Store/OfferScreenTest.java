/*
 * Robolectric test of the offers screen: it logs in as a customer, opens OfferScreen and checks
 * the offers of the first page. It scrolls to the end twice to page in more, pulls to refresh
 * after a backend change, and finally taps an offer to open the MenuScreen. It shares host.Host
 * and the tap and log-in helpers with other screen tests.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest;

import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreenTest;

/** The offers (best deal of each store), paged; pull to refresh; an offer opens its store's menu. */
@RunWith(RobolectricTestRunner.class)
public class OfferScreenTest {

    @Test
    public void offersPageRefreshAndOpenTheirStore() {
        Host host = new Host();
        MyOrderFragmentTest.logIn(host, "customer");
        host.launch();
        Activity offers = host.start(new Intent(host.app, OfferScreen.class));
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Green Leaf Kitchen", "Spice Route")));
        // the first page holds 10 offers; scrolled to its end, the list asks for the next
        androidx.recyclerview.widget.RecyclerView list = offers.findViewById(tech.eltavel.mart.android.app.user.R.id.dealsRecyclerView);
        // Two scroll-and-settle rounds: each reaches the list's current end, and settling between
        // them lets a requested page arrive and be appended before the next scroll.
        list.scrollBy(0, 100_000);
        host.settle();
        list.scrollBy(0, 100_000);
        host.settle();
        texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Brew Corner Cafe", "Eastside Organics")));
        // a closed store's offers are not listed
        assertFalse(texts.toString(), texts.contains("Night Owl Bakery"));

        // Changes the backend's store at index 12 to status 0, so its name can only vanish if the
        // refresh below fetches the offers again.
        host.backend.state().stores.get(12).addProperty("status", 0);
        pull(offers.findViewById(tech.eltavel.mart.android.app.user.R.id.swiperefresh));
        host.settle();
        texts = host.texts();
        assertFalse(texts.toString(), texts.contains(host.backend.state().stores.get(12).get("name").getAsString()));

        // Back to the top so the "Lunch Combo" row is laid out again; a RecyclerView keeps views
        // only for rows near the visible window.
        list.scrollBy(0, -100_000);
        host.settle();
        MenuScreenTest.tap(host, "Lunch Combo");
        assertTrue(host.follow() instanceof MenuScreen);
        assertTrue(host.texts().toString(), host.texts().contains("Dal, rice, two rotis and a sweet"));
        // Opening the offer leaves exactly one entry, 1016, under key "101" in the backend's
        // recently viewed list.
        assertEquals(List.of(1016), host.backend.state().recentlyViewed.get("101"));
    }

    /** Pulls the view's content down by 600 px and lets go. */
    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        // Down at y 10, a 90 px move that starts the drag, a long move to 610, then UP: 600 px of
        // travel in all. Ending with UP rather than CANCEL is what lets a pull-to-refresh fire.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_MOVE, 610}, {MotionEvent.ACTION_UP, 610}}) {
            // All events share down time and event time t and sit at x 50.
            MotionEvent e = MotionEvent.obtain(t, t, step[0], 50, step[1], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
    }
}
