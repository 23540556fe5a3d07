/*
 * Exercises the partner's order-taking screen against the backend state held by Host. The first
 * test starts SelectStoreScreen with the extras the menu uses, picks the store by search, adds an
 * item, chooses pickup and places the order with two taps, then inspects the new order object. The
 * second test starts TakeOrderScreen directly for store "1" and saves, loads and deletes a draft,
 * checking DraftOrderDb's row count along the way. addItem types a query, settles, and taps the
 * first search result, so it needs at least one match.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Json;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.DraftOrderDb;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest;
import tech.eltavel.mart.android.app.user.R;

/** The partner takes an order for a customer at his store; drafts are saved, loaded and deleted. */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderScreenTest {

    @Test
    public void thePartnerPicksHisStoreAndPlacesACashOrderForACustomer() {
        Host host = new Host();
        MyOrderFragmentTest.logIn(host, "partner");
        host.launch();
        // as the menu's Take Order entry opens it when no store is chosen yet
        Activity select = host.start(new Intent(host.app, SelectStoreScreen.class).putExtra("key", "home").putExtra("s_key", "store"));
        ((TextView) select.findViewById(R.id.searchStoreEditText)).setText("green");
        // The search button runs the search at once, and the settle lets results reach
        // store_recyclerview.
        select.findViewById(R.id.search_btn1).performClick();
        host.settle();
        ((RecyclerView) select.findViewById(R.id.store_recyclerview)).getChildAt(0).findViewById(R.id.complete_view).performClick();
        Activity screen = host.follow();
        assertTrue(screen instanceof TakeOrderScreen);

        addItem(host, screen, "dal");
        screen.findViewById(R.id.pickup_mode_layout).performClick();
        ((TextView) screen.findViewById(R.id.nameEditText)).setText("Kiran");
        ((TextView) screen.findViewById(R.id.mobileEditText)).setText("9000000099");
        TextView place = screen.findViewById(R.id.place_order_btn);
        // The first tap brings up the breakup while the button still reads Place Order. Orders are
        // counted only after it, so the count below isolates the order the second tap creates.
        place.performClick();
        host.settle();
        // the partner's breakup: 150.0, no delivery charge for a pickup
        assertEquals("Place Order", place.getText().toString());
        assertTrue(host.texts().toString(), host.texts().contains("₹ 150.0"));
        int before = host.backend.state().orders.size();
        place.performClick();
        host.settle();

        assertEquals("Order placed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, host.backend.state().orders.size());
        // The order at position "before" in the values list is taken as the newly placed one.
        JsonObject order = new ArrayList<>(host.backend.state().orders.values()).get(before);
        JsonObject details = order.getAsJsonObject("order_details");
        assertEquals("Kiran", Json.str(order, "user_name", ""));
        assertTrue(Json.bool(details, "is_partner_order", false));
        // These are the numeric payment and delivery codes this cash pickup order is stored with.
        assertEquals(1, Json.integer(order, "payment_mode", 0));
        assertEquals(2, Json.integer(details, "delivery_mode", 0));
    }

    @Test
    public void aDraftIsSavedLoadedAndDeleted() {
        Host host = new Host();
        MyOrderFragmentTest.logIn(host, "partner");
        host.launch();
        // as the store list's row opens it for the partner's own store
        Activity screen = host.start(new Intent(host.app, TakeOrderScreen.class).putExtra("storeID", "1"));
        addItem(host, screen, "dal");
        ((TextView) screen.findViewById(R.id.nameEditText)).setText("Kiran");

        // Saving writes the draft to the local draft table and empties the on-screen order, so the
        // item name disappears from the screen.
        screen.findViewById(R.id.saveOrderTextView).performClick();
        host.settle();
        // This DraftOrderDb, built on the screen's context, reads the table the screen wrote to.
        // It is reused for the final count after the delete.
        DraftOrderDb drafts = new DraftOrderDb(screen);
        assertEquals(1, drafts.getAllValueInDb().size());
        assertTrue(host.texts().toString(), !host.texts().contains("Dal Tadka"));
        // the next order's mode can be chosen on the emptied order
        screen.findViewById(R.id.pickup_mode_layout).performClick();

        // Loading opens a dialog that lists drafts with their customer name and item count.
        // Tapping a row puts its items and name back on the screen.
        screen.findViewById(R.id.loadOrderTextView).performClick();
        host.settle();
        RecyclerView list = host.dialog().findViewById(R.id.draftOrderRecyclerView);
        assertTrue(host.texts().toString(), host.texts().contains("Kiran") && host.texts().contains("(1 items)"));
        list.getChildAt(0).performClick();
        host.settle();
        assertTrue(host.texts().toString(), host.texts().contains("Dal Tadka"));
        assertEquals("Kiran", ((TextView) screen.findViewById(R.id.nameEditText)).getText().toString());

        screen.findViewById(R.id.loadOrderTextView).performClick();
        host.settle();
        ((RecyclerView) host.dialog().findViewById(R.id.draftOrderRecyclerView)).getChildAt(0).findViewById(R.id.delete_cart).performClick();
        // Deleting asks for confirmation. Only after "yes" and a settle is the draft table
        // expected to be empty.
        host.dialog().findViewById(R.id.yesTextView).performClick();
        host.settle();
        assertEquals(0, drafts.getAllValueInDb().size());
    }

    /** Searches the store's items and adds the first one found. */
    static void addItem(Host host, Activity screen, String query) {
        ((TextView) screen.findViewById(R.id.searchItemEditText)).setText(query);
        // The settle lets the item search run. Without it the result list may have no child, and
        // getChildAt(0) would return null.
        host.settle();
        RecyclerView found = screen.findViewById(R.id.searchItemRecyclerView);
        // Only the first result is tapped, so the query must bring the wanted item to the top.
        found.getChildAt(0).findViewById(R.id.select_city).performClick();
        host.settle();
    }
}
