/*
 * Covers the order summary reached from a pickup or dine-in cart: coupons, the payment list, the
 * Razorpay and Paytm sheets, the dine-in schedule, and placing the order. The static helpers log a
 * customer in and fill a cart through CartScreenTest. They then pass the contact, roulette and tip
 * steps, tick a payment method and apply a coupon. Each test compares the backend's last order
 * with hand-worked sums. The cart here is priced at 440 with a 10% deal and 5% tax, which gives
 * 415.8 with no coupon.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreenTest;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.PickupDetailsActivity;
import tech.eltavel.mart.android.app.user.R;

/** The order summary, its coupons and payment methods, and placing the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderSummaryScreenTest {

    /**
     * Stores the customer through CartHelper with a bare Robolectric activity as context, before
     * any screen is launched; the placed order later carries this phone number.
     */
    public static void logIn() {
        User customer = new User();
        customer.setUser_id("101");
        customer.setUsername("customer");
        customer.setUser_first_name("Asha");
        customer.setField_phone_number("9000000001");
        customer.setToken("customer123");
        CartHelper.setCurrentUser(customer, Robolectric.buildActivity(Activity.class).get());
    }

    public static void tap(Host host, View view) {
        view.performClick();
        host.settle();
    }

    /** Logged in, a pickup cart of the given items through the pickup contact, roulette and tip skipped, to the summary. */
    static Activity pickupSummary(Host host, int... items) throws Exception {
        return summary(host, R.id.pickup_mode_layout, items);
    }

    /** As pickupSummary, in the order type of the cart's mode row given. */
    static Activity summary(Host host, int modeRow, int... items) throws Exception {
        logIn();
        CartScreenTest.cartWith(host, items);
        // The mode row chosen here decides the stored order type: the tests expect delivery_mode 2
        // from the pickup row and 3 from the dine-in row.
        tap(host, host.screen().findViewById(modeRow));
        host.screen().findViewById(R.id.checkout_btn).performClick();
        assertTrue(host.follow() instanceof PickupDetailsActivity);
        tap(host, host.screen().findViewById(R.id.checoutkButton));      // the account's own number: verified
        tap(host, host.dialog().findViewById(R.id.skipButton));          // roulette skipped
        host.dialog().findViewById(R.id.skipButton).performClick();      // no tip
        return host.follow();
    }

    static void pay(Host host, String method) {
        ListView payments = host.screen().findViewById(R.id.payment_recyclerview);
        for (int i = 0; i < payments.getAdapter().getCount(); i++) {
            // Builds each row through the adapter with no recycled view, so rows not laid out on
            // screen are reached too. It checks only a row whose label equals the method exactly;
            // a name that matches no row checks nothing and raises no error.
            View row = payments.getAdapter().getView(i, null, payments);
            if (((android.widget.TextView) row.findViewById(R.id.condimentsTextView)).getText().toString().equals(method)) {
                ((CompoundButton) row.findViewById(R.id.checkBoxImageView)).setChecked(true);
            }
        }
    }

    @Test
    public void aCashPickupOrderIsPlacedAndTheCartEmptied() throws Exception {
        Host host = new Host();
        Activity summary = pickupSummary(host, 1001, 2);
        assertTrue(summary instanceof OrderSummaryScreen);
        pay(host, "Cash");
        host.screen().findViewById(R.id.bottom_view).performClick();
        Activity done = host.follow();
        assertTrue(done instanceof OrderSuccesfulActivity);
        JsonObject placed = null;
        // Keeps the last value the orders map yields as the placed order.
        for (JsonObject o : host.backend.state().orders.values()) placed = o;
        assertEquals(101, placed.get("user_id").getAsInt());
        // Worked: 440 less the 10% deal is 396, and 5% tax adds 19.8 for 415.8.
        assertEquals(415.8, placed.get("net_amount").getAsDouble(), 0.001);   // 440 less the 10% deal, 5% tax
        assertEquals(2, placed.getAsJsonObject("order_details").get("delivery_mode").getAsInt());
        assertEquals("9000000001", placed.get("user_phone").getAsString());
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.List.of("Order Successful",
                "Order Id : " + placed.get("order_id").getAsInt(), "Cash", "Asha", "(10.0%)", "₹415.8")));
        // Placing the order empties the cart, which then holds no order details.
        assertNull(CartHelper.getCurrentCart(done).getOrder_details());
    }

    private static JsonObject lastOrder(Host host) {
        JsonObject placed = null;
        for (JsonObject o : host.backend.state().orders.values()) placed = o;
        return placed;
    }

    @Test
    public void razorpayUnpaidPlacesNothingAndPaidPlacesWithThePaymentId() throws Exception {
        Host host = new Host();
        pickupSummary(host, 1001, 2);
        // The order count taken before the unpaid attempt proves that closing the sheet placed
        // nothing.
        int before = host.backend.state().orders.size();
        pay(host, "Online (NetBanking/Card/ Wallet)");
        tap(host, host.screen().findViewById(R.id.bottom_view));          // the sheet is closed unpaid
        assertEquals("Payment cancelled by user.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, host.backend.state().orders.size());
        assertTrue(host.screen() instanceof OrderSummaryScreen);

        // The test payment id is static on Checkout and is cleared in finally, so a failed
        // assertion cannot leave it set for later tests.
        com.razorpay.Checkout.setTestPaymentId("pay_standin_1");
        try {
            host.screen().findViewById(R.id.bottom_view).performClick();
            assertTrue(host.follow() instanceof OrderSuccesfulActivity);
        } finally {
            com.razorpay.Checkout.setTestPaymentId(null);
        }
        // The placed order keeps the sheet's payment id and names razorpay as its method.
        assertEquals("pay_standin_1", lastOrder(host).get("payment_id").getAsString());
        assertEquals("razorpay", lastOrder(host).get("payment_method").getAsString());
    }

    @Test
    public void paytmPaidIsValidatedThenPlacedAndUnpaidPlacesNothing() throws Exception {
        Host host = new Host();
        pickupSummary(host, 1001, 2);
        int before = host.backend.state().orders.size();
        pay(host, "Paytm");
        tap(host, host.screen().findViewById(R.id.bottom_view));          // checksum, then the sheet closed unpaid
        assertEquals("Payment Cancelled", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, host.backend.state().orders.size());

        // The same finally reset applies to Paytm's static transaction id.
        com.paytm.pgsdk.PaytmPGService.setTestTransactionId("TXN0001");
        try {
            host.screen().findViewById(R.id.bottom_view).performClick();
            assertTrue(host.follow() instanceof OrderSuccesfulActivity);
        } finally {
            com.paytm.pgsdk.PaytmPGService.setTestTransactionId(null);
        }
        // A paid Paytm order is placed with the transaction id as payment_id and the same 415.8
        // net amount.
        assertEquals("TXN0001", lastOrder(host).get("payment_id").getAsString());
        assertEquals("paytm", lastOrder(host).get("payment_method").getAsString());
        assertEquals(415.8, lastOrder(host).get("net_amount").getAsDouble(), 0.001);
    }

    private static void coupon(Host host, String code) {
        // Opens the coupon dialog from the summary, types the code and applies it; each caller
        // reads the outcome from the latest toast.
        tap(host, host.screen().findViewById(R.id.coupon_title));
        android.app.Dialog dialog = host.dialog();
        ((android.widget.EditText) dialog.findViewById(R.id.coupon_edittext1)).setText(code);
        tap(host, dialog.findViewById(R.id.applycuoupontextview));
    }

    @Test
    public void couponsAreAppliedRefusedAndClearedThenPlacedWithTheOrder() throws Exception {
        Host host = new Host();
        pickupSummary(host, 1001, 2);                                     // 440 less the 10% deal
        coupon(host, "GREEN50");                                          // needs 400 after the deals
        // 396 is below GREEN50's 400 minimum, so the cart keeps no coupon.
        assertEquals("Coupon GREEN50 needs an order of at least 400.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertNull(CartScreenTest.cart(host).getCoupon_detail());

        coupon(host, "WELCOME10");                                        // 10% of 396
        assertEquals("Coupon applied successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // WELCOME10 takes 10% of 396, which is 39.6, leaving 356.4; 5% tax adds 17.82 for 374.22.
        assertEquals(39.6, CartScreenTest.cart(host).getCoupon_detail().getDiscount_amount(), 0.001);
        assertTrue(host.texts().toString(), host.texts().contains("₹374.22"));   // 356.4 + 5% tax

        tap(host, host.screen().findViewById(R.id.coupon_clear));
        assertEquals("Coupon cleared successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Clearing the coupon restores the 415.8 total.
        assertTrue(host.texts().toString(), host.texts().contains("₹415.8"));

        coupon(host, "WELCOME10");
        pay(host, "Cash");
        host.screen().findViewById(R.id.bottom_view).performClick();
        assertTrue(host.follow() instanceof OrderSuccesfulActivity);
        // The coupon travels in order_details.coupon_detail, and the net amount matches the
        // couponed total.
        assertEquals("WELCOME10", lastOrder(host).getAsJsonObject("order_details").getAsJsonObject("coupon_detail").get("coupon_code").getAsString());
        assertEquals(374.22, lastOrder(host).get("net_amount").getAsDouble(), 0.001);
    }

    @Test
    public void aDineInOrderCarriesTheChosenDateTimeAndPeople() throws Exception {
        Host host = new Host();
        summary(host, R.id.dinein_mode_layout, 1001, 2);
        tap(host, host.screen().findViewById(R.id.dateLayout));
        android.app.DatePickerDialog date = (android.app.DatePickerDialog) host.dialog();
        java.time.LocalDate day = java.time.LocalDate.now().plusDays(30);
        // Thirty days ahead; DatePicker months start at zero, hence the minus one.
        date.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        tap(host, date.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        tap(host, host.screen().findViewById(R.id.timerLayout));
        android.app.Dialog time = host.dialog();
        // The hour and minute fields are stepped with their increase buttons until they read 19
        // and 30, which gives the stored time 19:30.
        while (!((android.widget.TextView) time.findViewById(R.id.hr1TextView)).getText().toString().equals("19"))
            tap(host, time.findViewById(R.id.hrIncreaseBtn));
        while (!((android.widget.TextView) time.findViewById(R.id.min1TextView)).getText().toString().equals("30"))
            tap(host, time.findViewById(R.id.minIncreaseBtn));
        tap(host, time.findViewById(R.id.setBtn));
        ((android.widget.EditText) host.screen().findViewById(R.id.numberOfPeopleEditText)).setText("4");
        pay(host, "Online (NetBanking/Card/ Wallet)");
        tap(host, host.screen().findViewById(R.id.bottom_view));          // the checkout opens for dine-in too; closed unpaid
        assertEquals("Payment cancelled by user.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pay(host, "Cash");
        host.screen().findViewById(R.id.bottom_view).performClick();
        assertTrue(host.follow() instanceof OrderSuccesfulActivity);
        JsonObject od = lastOrder(host).getAsJsonObject("order_details");
        assertEquals(3, od.get("delivery_mode").getAsInt());
        // LocalDate.toString gives yyyy-MM-dd, the form schedule_date is compared in.
        assertEquals(day.toString(), od.get("schedule_date").getAsString());
        assertEquals("19:30", od.get("schedule_time").getAsString());
        // Along with the date and time, the dine-in order stores the four people typed into the
        // field.
        assertEquals(4, od.get("num_people").getAsInt());
    }

    @Test
    public void aDineInOrderWithNoPeopleAsksForThemAndPlacesNothing() throws Exception {
        Host host = new Host();
        summary(host, R.id.dinein_mode_layout, 1001, 2);
        int before = host.backend.state().orders.size();
        pay(host, "Cash");                                                // people left empty
        tap(host, host.screen().findViewById(R.id.bottom_view));
        // With no people count the summary refuses with this toast, adds no order and stays on the
        // summary screen.
        assertEquals("Enter number of people", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, host.backend.state().orders.size());
        assertTrue(host.screen() instanceof OrderSummaryScreen);
    }
}
