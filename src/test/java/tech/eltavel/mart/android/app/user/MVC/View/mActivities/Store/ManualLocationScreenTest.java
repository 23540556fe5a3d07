/*
 * Checks ManualLocationScreen two ways: by typing into the places field and choosing a city and
 * then a place, and by taking the device position set through Host.locate. Both paths end in
 * home(), which checks the first listed store and the latitude and longitude kept in the current
 * cart's search params. choose taps the suggestion row whose name matches exactly.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.LocationPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;

/** The location from the device's fix, and a city then a place chosen by hand. */
@RunWith(RobolectricTestRunner.class)
public class ManualLocationScreenTest {

    @Test
    public void aCityThenAPlaceChosenByHandIsGeocodedAndKept() throws Exception {
        Host host = new Host();
        // The home's address container opens the manual location screen.
        host.launch().findViewById(R.id.address_container).performClick();
        Activity screen = host.follow();
        assertTrue(screen instanceof ManualLocationScreen);

        ((TextView) screen.findViewById(R.id.atv_places)).setText("Beng");
        // Settling lets the suggestions for the typed text fill city_recyclerView.
        host.settle();
        choose(screen, "Bengaluru");
        ((TextView) screen.findViewById(R.id.atv_places)).setText("North");
        host.settle();
        // The same field is typed again, now for a place. Its suggestion carries the area, city
        // and state together.
        choose(screen, "Northside, Bengaluru, Karnataka");

        Activity home = home(host, "Night Owl Bakery", 13.15, 77.65);
        assertEquals("Northside, Bengaluru, Karnataka", LocationPrefrences.getCurrentAddressArea(home));
        assertEquals("Bengaluru", LocationPrefrences.getCurrentAddressCity(home));

        // a second choice starts again from the city
        home.findViewById(R.id.address_container).performClick();
        Activity again = host.follow();
        ((TextView) again.findViewById(R.id.atv_places)).setText("Beng");
        host.settle();
        // Choosing the city must work again, showing that the screen starts from cities on each
        // visit.
        choose(again, "Bengaluru");
    }

    @Test
    public void myLocationTakesTheDevicesFix() throws Exception {
        Host host = new Host();
        host.launch().findViewById(R.id.address_container).performClick();
        Activity screen = host.follow();
        // The position is set before tapping my-location, so the screen receives these
        // coordinates.
        host.locate(12.97, 77.75);
        screen.findViewById(R.id.user_my_location).performClick();

        Activity home = home(host, "Eastside Organics", 12.97, 77.75);
        // For a device position, the saved city holds the full area string.
        assertEquals("Eastside, Bengaluru, Karnataka", LocationPrefrences.getCurrentAddressCity(home));
    }

    /** Back on the home, which lists the store first and keeps the position. */
    private static Activity home(Host host, String firstStore, double latitude, double longitude) throws Exception {
        Activity home = host.follow();
        assertTrue(home instanceof ContainerScreen);
        List<String> texts = host.texts();
        assertEquals(firstStore, texts.get(texts.indexOf("All Stores") + 1));
        // The kept latitude and longitude are compared with a 1e-9 tolerance.
        SearchParams kept = CartHelper.getCurrentCart(home).getSearch_params();
        assertEquals(latitude, kept.getLatitude(), 1e-9);
        assertEquals(longitude, kept.getLongitude(), 1e-9);
        return home;
    }

    private static void choose(Activity screen, String place) {
        RecyclerView rows = screen.findViewById(R.id.city_recyclerView);
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.cityname_tv);
            // Names must match exactly, so a partial suggestion does not count.
            if (name.getText().toString().equals(place)) {
                rows.getChildAt(i).findViewById(R.id.complete_view).performClick();
                return;
            }
        }
        throw new AssertionError(place + " not offered");
    }
}
