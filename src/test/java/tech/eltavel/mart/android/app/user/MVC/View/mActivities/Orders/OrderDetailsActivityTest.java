/*
 * Exercises the order details screen for the customer, the store's partner and the admin, checking
 * results against the host's backend state. Each test logs in, opens My Orders and opens an order
 * by id, reusing MyOrderFragmentTest's steps. It then drives buttons and dialogs and checks both
 * the on-screen texts and the stored order, store or user JSON. tap settles the host after a
 * click, while tapInDialog follows whatever screens the dialog opens. The order ids refer to
 * seeded orders whose fields the expected values depend on.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest.logIn;
import static tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest.openMyOrders;
import static tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest.openOrder;
import static tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest.row;
import static tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest.status;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.R;

/** An order's details and what the customer, the store's partner and the platform admin do there. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsActivityTest {

    /**
     * Logs in first, since both the order list and the order shown depend on the current account.
     */
    private static Activity open(Host host, String username, int orderId) {
        logIn(host, username);
        openMyOrders(host);
        return openOrder(host, orderId);
    }

    /**
     * Looks the order up again on every call, so a read after an action sees what the backend then
     * holds.
     */
    private static JsonObject order(Host host, int orderId) {
        return host.backend.state().orders.get(orderId);
    }

    /**
     * Clicks a view of the screen and settles, for taps that open a dialog or menu on the same
     * screen.
     */
    private static void tap(Host host, Activity screen, int id) {
        screen.findViewById(id).performClick();
        host.settle();
    }

    /** Taps a view of the dialog in front, then follows the screens it opens. */
    private static Activity tapInDialog(Host host, int id) {
        host.dialog().findViewById(id).performClick();
        return host.follow();
    }

    @Test
    public void theDetailsShowItemsOptionsTotalsAndStatus() {
        Host host = new Host();
        Activity details = open(host, "customer", 5001);

        assertTrue(details instanceof OrderDetailsActivity);
        RecyclerView items = details.findViewById(R.id.itemListView);
        // The first row's name is tapped before the texts are read; the size, crust and toppings
        // lines below are expected only after that tap.
        items.getChildAt(0).findViewById(R.id.itemNameTextView).performClick();
        host.settle();
        List<String> texts = host.texts();
        // Worked totals: 479.0 for the items, less the 47.9 discount (10%), plus 30.0 gives 461.1.
        for (String seen : new String[] {"Order ID 5001", "(Green Leaf Kitchen)", "Pending", "Delivery", "Asha Rao",
                "Special Instruction:Less spicy please", "Farmhouse Pizza", "Size: Medium", "Crust: Cheese Burst", "Toppings: Extra Cheese",
                "Masala Chai", "2X", "₹479.0", "-₹47.9", "₹30.0", "₹461.1"}) {
            assertTrue(seen + " in " + texts, texts.contains(seen));
        }

        // a scheduled dine-in order shows its time and party size
        details.findViewById(R.id.back_btn).performClick();
        // Back on the list, order 5006 is opened to check the scheduled dine-in fields.
        host.follow();
        openOrder(host, 5006);
        texts = host.texts();
        for (String seen : new String[] {"Dine-in", host.seedDate("2026-12-16") + ", 10:30 AM", "Number of peoples : 2"}) {
            assertTrue(seen + " in " + texts, texts.contains(seen));
        }
    }

    @Test
    public void aCustomerIsRefusedAnotherUsersOrder() {
        Host host = new Host();
        logIn(host, "customer");
        Activity home = host.launch();
        // as a notification about order 5007 (placed by the partner) would open it
        SharedPrefrencesHelper.setCurrentOrderID("5007", home);
        // Starting the details with the stored id of someone else's order must show a toast and
        // land on ContainerScreen rather than the details.
        Activity next = host.start(new Intent(home, OrderDetailsActivity.class));

        assertTrue(ShadowToast.showedToast("Order not found."));
        assertTrue(next instanceof ContainerScreen);
    }

    @Test
    public void theCustomerCancelsAJustPlacedOrderWithAReason() {
        Host host = new Host();
        // placed a minute ago, so the three minutes to cancel are still running
        order(host, 5001).getAsJsonObject("derived_fields").addProperty("created_time_formatted",
                new SimpleDateFormat("MMMM dd, yyyy, hh:mm a", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 60_000)));
        Activity details = open(host, "customer", 5001);

        tap(host, details, R.id.cancelordettextview);
        RecyclerView reasons = host.dialog().findViewById(R.id.reason_lv);
        // The second reason row is toggled; its text is the cancellation_reason expected below.
        reasons.getChildAt(1).findViewById(R.id.toggle_btn).performClick();
        Activity list = tapInDialog(host, R.id.openCloseTextView);

        JsonObject cancelled = order(host, 5001);
        assertEquals(100, cancelled.get("status").getAsInt());
        assertEquals("Delivery is taking too long", cancelled.get("cancellation_reason").getAsString());
        assertTrue(ShadowToast.showedToast("Order #5001 cancelled."));
        // After submitting, the host follows away from the details screen.
        assertFalse(list instanceof OrderDetailsActivity);
        // The backend's status becomes 100 while the list labels the order Cancelled.
        assertEquals("Cancelled", status(host, 5001));
    }

    @Test
    public void theCustomerRatesACompletedOrderButNotAPendingOne() {
        Host host = new Host();
        Activity details = open(host, "customer", 5001);
        tap(host, details, R.id.reviewButton);
        host.dialog().findViewById(R.id.star_4).performClick();
        tapInDialog(host, R.id.openCloseTextView);
        // Order 5001 is still pending, so the four-star rating is refused with a toast and
        // user_rating stays JSON null.
        assertTrue(ShadowToast.showedToast("Only a completed order can be rated."));
        assertTrue(order(host, 5001).get("user_rating").isJsonNull());

        details.findViewById(R.id.back_btn).performClick();
        host.follow();
        // Order 5005 can be rated. After five stars and a note, the rating block shows and store
        // 2's count and total read 3 and 14.
        details = openOrder(host, 5005);
        tap(host, details, R.id.reviewButton);
        host.dialog().findViewById(R.id.star_5).performClick();
        ((EditText) host.dialog().findViewById(R.id.specialNoteEditText)).setText("Fresh and on time");
        tapInDialog(host, R.id.openCloseTextView);

        assertTrue(details.findViewById(R.id.rating_layout).isShown());
        assertTrue(host.texts().contains("Fresh and on time"));
        assertEquals(5, order(host, 5005).get("user_rating").getAsInt());
        JsonObject store = host.backend.state().stores.get(2);
        assertEquals(3, store.get("user_rating_count").getAsInt());
        assertEquals(14, store.get("user_rating_total").getAsInt());
    }

    @Test
    public void thePlatformAdminDeletesARating() {
        Host host = new Host();
        // The admin sees order 5003's review together with a delete control for it.
        Activity details = open(host, "admin", 5003);
        assertTrue(host.texts().contains("Tasty biryani, packed well"));
        assertTrue(details.findViewById(R.id.rating_layout).isShown());
        assertTrue(details.findViewById(R.id.delete_review).isShown());

        tap(host, details, R.id.delete_review);
        tapInDialog(host, R.id.yesTextView);

        assertTrue(ShadowToast.showedToast("Review deleted successfully"));
        // The delete hides the rating block, nulls user_rating on the order, and leaves store 1's
        // rating count at 3.
        assertFalse(details.findViewById(R.id.rating_layout).isShown());
        assertTrue(order(host, 5003).get("user_rating").isJsonNull());
        assertEquals(3, host.backend.state().stores.get(1).get("user_rating_count").getAsInt());
    }

    @Test
    public void thePartnerConfirmsAPendingOrderOfTheirStore() {
        Host host = new Host();
        Activity details = open(host, "partner", 5001);
        // For the partner, the main button reads Confirm Order on the pending order.
        assertEquals("Confirm Order", ((TextView) details.findViewById(R.id.confirmordettextview)).getText().toString());
        tap(host, details, R.id.confirmordettextview);
        tapInDialog(host, R.id.yesTextView);

        // Confirming stores status 10, and the list shows the order as Confirmed.
        assertEquals(10, order(host, 5001).get("status").getAsInt());
        assertEquals("Confirmed", status(host, 5001));
    }

    @Test
    public void thePartnerCancelsAConfirmedOrderFromTheSettingsMenu() {
        Host host = new Host();
        Activity details = open(host, "partner", 5002);
        tap(host, details, R.id.setting_btn);
        // For the partner the cancel action sits behind the settings menu; the first reason row
        // gives Ordered by mistake.
        tap(host, details, R.id.cancelOption);
        RecyclerView reasons = host.dialog().findViewById(R.id.reason_lv);
        reasons.getChildAt(0).findViewById(R.id.toggle_btn).performClick();
        tapInDialog(host, R.id.openCloseTextView);

        assertEquals(100, order(host, 5002).get("status").getAsInt());
        assertEquals("Ordered by mistake", order(host, 5002).get("cancellation_reason").getAsString());
        assertEquals("Cancelled", status(host, 5002));
    }

    @Test
    public void thePlatformAdminCompletesAConfirmedOrder() {
        Host host = new Host();
        Activity details = open(host, "admin", 5002);
        // The admin sees the same button as Complete Order on the confirmed order, and confirming
        // stores status 15.
        assertEquals("Complete Order", ((TextView) details.findViewById(R.id.confirmordettextview)).getText().toString());
        tap(host, details, R.id.confirmordettextview);
        tapInDialog(host, R.id.yesTextView);

        assertEquals(15, order(host, 5002).get("status").getAsInt());
        assertEquals("Completed", status(host, 5002));
    }

    @Test
    public void thePlatformAdminBlocksAndUnblocksTheCustomerMarksTheOrderAsTestAndRefundsIt() {
        Host host = new Host();
        Activity details = open(host, "admin", 5005);
        // The assertions re-read this same user object after each action.
        JsonObject customer = host.backend.state().userByLogin("customer");

        // Every settings action opens the menu first, because the options are reached only through
        // it.
        tap(host, details, R.id.setting_btn);
        tap(host, details, R.id.blockUserOption);
        tapInDialog(host, R.id.yesTextView);
        assertTrue(ShadowToast.showedToast("User blocked successfully"));
        assertTrue(customer.get("blocked").getAsBoolean());
        tap(host, details, R.id.setting_btn);
        tap(host, details, R.id.unblockUserOption);
        tapInDialog(host, R.id.yesTextView);
        assertTrue(ShadowToast.showedToast("User unblocked successfully"));
        assertFalse(customer.get("blocked").getAsBoolean());

        tap(host, details, R.id.setting_btn);
        tap(host, details, R.id.markTestOption);
        tapInDialog(host, R.id.yesTextView);
        assertEquals("1", order(host, 5005).get("is_test").getAsString());
        // The list row of the marked order shows the test icon; the details are then reopened from
        // the list for the refund.
        assertTrue(row(host, 5005).findViewById(R.id.is_test_icon).isShown());

        details = openOrder(host, 5005);
        tap(host, details, R.id.refund_button);
        Dialog refund = host.dialog();
        ((EditText) refund.findViewById(R.id.amount_edit)).setText("500");
        ((EditText) refund.findViewById(R.id.reason_edit)).setText("Tomatoes were bruised");
        refund.findViewById(R.id.submit_btn).performClick();
        host.settle();
        // 500 is refused because at most 155.0 can be refunded; the latest toast text is the
        // failure message, so an unexpected toast is visible.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("At most 155.0 can be refunded."));
        ((EditText) refund.findViewById(R.id.amount_edit)).setText("40");
        refund.findViewById(R.id.submit_btn).performClick();
        host.follow();
        assertTrue(ShadowToast.showedToast("Refunded 40.0 of payment pay_standin5005."));
        assertEquals(40.0, order(host, 5005).getAsJsonArray("refunds").get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
    }

    @Test
    public void theCustomerRepeatsAnOrderIntoTheCart() {
        Host host = new Host();
        Activity details = open(host, "customer", 5001);
        // Repeating the order copies its items, option line, prices and special note into the
        // cart, with the same 479 items sum the details showed.
        details.findViewById(R.id.repeatOrderBtn).performClick();
        Activity cart = host.follow();

        assertTrue(cart instanceof CartScreen);
        List<String> texts = host.texts();
        for (String seen : new String[] {"(Green Leaf Kitchen)", "Farmhouse Pizza", "Size: Medium", "₹399.0", "Masala Chai", "₹80.0",
                "Less spicy please", "₹479"}) {
            assertTrue(seen + " in " + texts, texts.contains(seen));
        }
    }
}
