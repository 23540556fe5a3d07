/*
 * Checks that tapping a store on the home opens its menu with that store's catalogs, prices, offer
 * and coupons. It also checks that typing into the menu's search narrows the filter list, and that
 * the menu opens from an intent carrying only a store id. tap, find and collect walk only the
 * visible view tree, depth first. tap is public and the cart tests reuse it.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.common.MVC.Model.Coupon.Coupon;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;

/** The store menu, reached from a store row of the home. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreenTest {

    @Test
    public void aStoreRowOpensItsMenuWithItsCatalogsCouponsAndSearch() {
        Host host = new Host();
        host.launch();
        tap(host, "Green Leaf Kitchen");
        Activity menu = host.follow();

        assertTrue(menu instanceof MenuScreen);
        List<String> texts = host.texts();
        for (String shown : new String[] {"Lunch", "Beverages", "Paneer Butter Masala", "Farmhouse Pizza", "Masala Chai", "₹220.0", "Get 12.0% off"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        // An item from another store's catalog must not appear in this menu.
        assertFalse(texts.toString(), texts.contains("Tomatoes 1 kg"));
        List<String> codes = new ArrayList<>();
        for (Coupon c : SharedPrefrencesHelper.getCouponList(menu)) codes.add(c.getCoupon_code());
        // The coupons are read from shared preferences through the menu as context, and must be
        // exactly these two codes, in this order.
        assertEquals(List.of("WELCOME10", "GREEN50"), codes);

        // search_textview is static on MenuScreen, so setting it reaches the open menu; the host
        // settles before the filter list is read.
        MenuScreen.search_textview.setText("chai");
        host.settle();
        View results = menu.findViewById(tech.eltavel.mart.android.app.user.R.id.filterrecyclerview);
        List<String> found = new ArrayList<>();
        collect(results, found);
        assertTrue(found.toString(), found.contains("Masala Chai"));
        assertFalse(found.toString(), found.contains("Paneer Butter Masala"));
    }

    @Test
    public void aMenuStartedWithOnlyTheStoreIdShowsThatStoresMenu() {
        Host host = new Host();
        Activity home = host.launch();
        // The flag is set before the menu starts with nothing but storeID "1", and the menu must
        // still list that store's dishes.
        SharedPrefrencesHelper.setIsDetailFirstCall(true, home);
        Activity menu = host.start(new android.content.Intent(home, MenuScreen.class).putExtra("storeID", "1"));   // as the emptied partner cart does
        assertTrue(menu instanceof MenuScreen);
        assertTrue(host.texts().toString(), host.texts().contains("Paneer Butter Masala"));
    }

    /** Taps the first visible view showing the text, or the nearest clickable parent. */
    public static void tap(Host host, String text) {
        // Climbs from the matched text to the nearest ancestor with a click listener, since the
        // label itself may have none; that ancestor receives the click.
        View v = find(host.screen().getWindow().getDecorView(), text);
        while (v != null && !v.hasOnClickListeners()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
        if (v == null) throw new AssertionError("nothing to tap shows " + text + ": " + host.texts());
        v.performClick();
    }

    private static View find(View view, String text) {
        // A hidden view prunes its whole subtree, so text inside hidden layouts is never matched.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Gathers the trimmed text of every visible TextView under the view, in depth-first order,
     * skipping hidden subtrees.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString().trim());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
