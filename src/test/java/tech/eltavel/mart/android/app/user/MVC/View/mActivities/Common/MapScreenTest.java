/*
 * Opens the map from the start screen and reads the GoogleMap through its SupportMapFragment. It
 * checks the markers around the starting camera, then moves the camera to another area and checks
 * that a new store gets a marker, a card and its details. Clicking that marker shows its info
 * window, and clicking the window opens the store's menu with its id. The helpers fetch the map
 * and collect the marker titles.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.R;

/** The map of stores around its camera, their markers and cards; a store opens its menu. */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {

    @Test
    public void theStoresAroundTheCameraAreMarkedAndOneOpensItsMenu() {
        Host host = new Host();
        host.launch().findViewById(R.id.mapBtn).performClick();
        Activity screen = host.follow();
        assertTrue(screen instanceof MapScreen);
        GoogleMap map = map(screen);
        // At the starting camera position, at least these two stores have to be marked.
        assertTrue(titles(map).containsAll(List.of("Green Leaf Kitchen", "Daily Fresh Grocery")));

        // the user drags the map to Northside: the stores there are searched and marked
        map.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(new LatLng(13.15, 77.65)).zoom(13).build()));
        // Moving the camera starts a search around its new centre; settle lets that search answer
        // and its markers and cards be added.
        host.settle();
        assertTrue(titles(map).contains("Night Owl Bakery"));
        RecyclerView cards = screen.findViewById(R.id.nearMeRecyclerView);
        // The first card in the list has to be the new store, the one nearest the new centre.
        assertEquals("Night Owl Bakery", ((TextView) cards.getChildAt(0).findViewById(R.id.namTextView)).getText().toString());
        // The store sits at the camera's target, so its distance reads 0.0 Km; the price text is
        // checked in the same list.
        assertTrue(host.texts().containsAll(List.of("77 Hill Road, Bengaluru, Karnataka, 560064", "0.0 Km", "₹200.0")));
        Marker bakery = null;
        // Finds the marker by title; if the title were missing, bakery would stay null and
        // clickMarker would receive null.
        for (Marker m : map.getMarkers()) if ("Night Owl Bakery".equals(m.getTitle())) bakery = m;
        // clickMarker returns the info window view, which has to show the same name as the card.
        View window = map.clickMarker(bakery);
        assertEquals("Night Owl Bakery", ((TextView) window.findViewById(R.id.namTextView)).getText().toString());
        map.clickInfoWindow(bakery);
        Activity menu = host.follow();
        assertTrue(menu instanceof MenuScreen);
        // The store id travels to the menu as the string extra storeID.
        assertEquals("4", menu.getIntent().getStringExtra("storeID"));
    }

    /**
     * getMapAsync delivers the map through a callback, so the one-element array lets the lambda
     * hand it out; idling the main looper runs that callback before map[0] is read.
     */
    private static GoogleMap map(Activity screen) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.fragment_map))
                .getMapAsync(m -> map[0] = m);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        return map[0];
    }

    /**
     * Collects the titles of the map's markers in order, skipping markers that have none, so the
     * containsAll and contains checks never see null.
     */
    private static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<>();
        for (Marker m : map.getMarkers()) if (m.getTitle() != null) titles.add(m.getTitle());
        return titles;
    }
}
