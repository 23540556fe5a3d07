/*
 * This test follows a logged-in cart through checkout to the map screen for a new address. It
 * captures the map fragment's GoogleMap, moves the camera to a point, and checks the place name
 * shown in the search field. After a house number is typed and the address confirmed, the delivery
 * address form must hold both values. Saving must store the place, house number, city, state,
 * country, postal code and latitude on the customer's backend record.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreenTest.logIn;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreenTest.tap;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.R;

/** The delivery address picked on the map, from the delivery address screen's "add new address". */
@RunWith(RobolectricTestRunner.class)
public class AddressPickupScreenTest {

    @Test
    public void theAddressPannedToOnTheMapFillsTheFormAndIsSavedWithItsCityAndCountry() throws Exception {
        Host host = new Host();
        // Logging in before the cart is built makes checkout lead to the address screen rather
        // than the login screen.
        logIn();
        CartScreenTest.cartWith(host, 1001, 1);
        tap(host, host.screen().findViewById(R.id.checkout_btn));
        host.follow();
        host.screen().findViewById(R.id.add_new_address).performClick();
        assertTrue(host.follow() instanceof AddressPickupScreen);

        // A one-element array lets the lambda store the map, since any local it captures must be
        // effectively final.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) host.screen()).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_map)).getMapAsync(m -> map[0] = m);
        // Settling here lets the getMapAsync callback run, so map[0] is set before it is used.
        host.settle();
        map[0].animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(13.15, 77.65), 16));   // the user pans to Northside
        // Settling after the camera move lets the screen react to the new centre and fill the
        // search field.
        host.settle();
        assertEquals("Northside, Bengaluru, Karnataka", ((TextView) host.screen().findViewById(R.id.search_places_atv)).getText().toString());
        ((TextView) host.screen().findViewById(R.id.house_number_Et)).setText("7 B");
        // Confirming carries the picked place and the house number into the delivery address form.
        host.screen().findViewById(R.id.confirmAddressButton).performClick();
        assertTrue(host.follow() instanceof DeliveryAddressActvity);
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.List.of("Add New Address", "Northside, Bengaluru, Karnataka", "7 B")));

        ((TextView) host.screen().findViewById(R.id.name_edittext)).setText("Asha Rao");
        ((TextView) host.screen().findViewById(R.id.phone_edittext)).setText("9000000001");
        tap(host, host.screen().findViewById(R.id.saveButton));
        JsonArray addresses = host.backend.state().userByLogin("customer").getAsJsonArray("addresses");
        // The new address is the last entry in the record's list, after any saved earlier.
        JsonObject saved = addresses.get(addresses.size() - 1).getAsJsonObject();
        assertEquals("Northside, Bengaluru, Karnataka", saved.get("address_line2").getAsString());
        assertEquals("7 B", saved.get("address_line1").getAsString());
        // The four parts are joined into one string so a single assertion checks them all.
        assertEquals("Bengaluru|Karnataka|India|560064", saved.get("city").getAsString() + "|" + saved.get("state").getAsString()
                + "|" + saved.get("country").getAsString() + "|" + saved.get("postal_code").getAsString());
        // The latitude must match the panned point within 0.0001.
        assertEquals(13.15, saved.get("latitude").getAsDouble(), 0.0001);
    }
}
