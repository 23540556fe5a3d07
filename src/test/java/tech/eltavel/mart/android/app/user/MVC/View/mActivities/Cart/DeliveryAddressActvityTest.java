/*
 * These tests cover the delivery address screen reached by checkout from a logged-in cart. The
 * first test picks the saved address, passes the deliverability check, skips the roulette and the
 * tip, and checks the summary's charges. The second deletes the saved address, adds one whose
 * phone must be confirmed by an OTP, then edits it. The private helpers build a row view, type
 * into a field, and read the customer's addresses from the backend record.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreenTest.logIn;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreenTest.tap;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreen;
import tech.eltavel.mart.android.app.user.R;

/** Delivery addresses (list, choose, add with the phone's OTP, edit, delete) and the deliverability check. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressActvityTest {

    /**
     * This builds the row's view from the adapter with no convertView, so a row can be used
     * without laying out the list.
     */
    private static View row(Host host, int position) {
        ListView list = host.screen().findViewById(R.id.recyclerViewAddressList);
        return list.getAdapter().getView(position, null, list);
    }

    private static void type(Host host, int id, String text) {
        ((android.widget.TextView) host.screen().findViewById(id)).setText(text);
    }

    private static JsonArray addresses(Host host) {
        // The array is read from the backend record on every call, so its size reflects the latest
        // save or delete.
        return host.backend.state().userByLogin("customer").getAsJsonArray("addresses");
    }

    @Test
    public void aSavedAddressIsDeliverableAndPricedWithItsDistanceCharge() throws Exception {
        Host host = new Host();
        logIn();
        CartScreenTest.cartWith(host, 1001, 1, 1002, 1);                  // 370: the 10% deal from 300
        host.screen().findViewById(R.id.checkout_btn).performClick();
        assertTrue(host.follow() instanceof DeliveryAddressActvity);
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.List.of("Delivery Address", "22 Residency Road", "Asha Rao")));
        row(host, 0);                                                     // the first address is chosen when shown
        tap(host, host.screen().findViewById(R.id.checkOutButton));       // deliverable: the roulette
        // After the roulette is skipped, the dialog's text reports the 10% discount, and the next
        // skipButton belongs to the dialog shown after that.
        tap(host, host.dialog().findViewById(R.id.skipButton));
        assertTrue(host.texts().toString(), host.texts().stream().anyMatch(t -> t.contains("skipped roulette, so a discount of 10% has")));
        host.dialog().findViewById(R.id.skipButton).performClick();       // no tip
        Activity summary = host.follow();
        assertTrue(summary instanceof OrderSummaryScreen);
        // 370 less the 10% deal, 16.65 tax, 20 for 0.2 km
        assertEquals(20.0, CartScreenTest.cart(host).getBreakup().getDelivery_charges_amount(), 0.001);
        assertEquals(10.0, CartScreenTest.cart(host).getBreakup().getPlatform_discount_pct(), 0.001);  // the deal's, sent on skip
        // 370 less 37 is 333; adding 16.65 of tax and 20 of delivery gives 369.65.
        assertTrue(host.texts().toString(), host.texts().contains("₹369.65"));
    }

    @Test
    public void addressesAreDeletedAddedWithTheirPhonesOtpAndEdited() throws Exception {
        Host host = new Host();
        logIn();
        CartScreenTest.cartWith(host, 1001, 1);
        host.screen().findViewById(R.id.checkout_btn).performClick();
        host.follow();

        row(host, 0).findViewById(R.id.delete_address).performClick();    // delete the saved one
        tap(host, host.dialog().findViewById(R.id.yesTextView));
        // The backend record has no addresses left, and the screen falls back to the add form.
        assertEquals(0, addresses(host).size());
        assertTrue(host.texts().contains("Add New Address"));

        type(host, R.id.address_edittext, "Central, Bengaluru, Karnataka");
        type(host, R.id.house_edittext, "12 A");
        type(host, R.id.name_edittext, "Ravi");
        type(host, R.id.phone_edittext, "9888877777");                   // not the account's number: an OTP is sent
        tap(host, host.screen().findViewById(R.id.home_layout));
        tap(host, host.screen().findViewById(R.id.saveButton));
        String otp = host.backend.state().otps.get("9888877777");
        ((EditText) host.dialog().findViewById(R.id.otp_edittext)).setText(otp.equals("111111") ? "222222" : "111111");
        tap(host, host.dialog().findViewById(R.id.submit_btn));
        assertEquals("The OTP is invalid or has expired.", ShadowToast.getTextOfLatestToast());
        // A wrong code saves nothing.
        assertEquals(0, addresses(host).size());
        tap(host, host.screen().findViewById(R.id.saveButton));           // a new code
        // The code is read again because pressing save a second time issued a new one in the
        // backend's table.
        otp = host.backend.state().otps.get("9888877777");
        ((EditText) host.dialog().findViewById(R.id.otp_edittext)).setText(otp);
        tap(host, host.dialog().findViewById(R.id.submit_btn));
        JsonObject added = addresses(host).get(0).getAsJsonObject();
        assertEquals("Ravi", added.get("contact_name").getAsString());
        // The stored latitude equals the first service area's latitude, which is the position
        // given to the typed Central address.
        assertEquals(host.backend.state().serviceAreas.get(0).get("latitude").getAsDouble(), added.get("latitude").getAsDouble(), 0.0001);
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.List.of("Delivery Address", "Ravi", "12 A")));

        row(host, 0).findViewById(R.id.edit_address).performClick();     // edit: the verified number needs no OTP now
        type(host, R.id.name_edittext, "Ravi K");
        tap(host, host.screen().findViewById(R.id.saveButton));
        assertEquals("Address updated successfully", ShadowToast.getTextOfLatestToast());
        // Editing replaces the address in place: the list still holds one entry, now with the new
        // name.
        assertEquals(1, addresses(host).size());
        assertEquals("Ravi K", addresses(host).get(0).getAsJsonObject().get("contact_name").getAsString());
    }
}
