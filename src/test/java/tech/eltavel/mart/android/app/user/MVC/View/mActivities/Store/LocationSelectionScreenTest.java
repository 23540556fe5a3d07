/*
 * Starts LocationSelectionScreen over the home and checks which service areas are featured. It
 * then taps one area and checks the home's first store and the saved city.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.Model.LocationPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;

/** The location landing lists the featured service areas; one sets the location. */
@RunWith(RobolectricTestRunner.class)
public class LocationSelectionScreenTest {

    @Test
    public void aFeaturedAreaBecomesTheLocation() {
        Host host = new Host();
        Activity home = host.launch();
        Activity landing = host.start(new Intent(home, LocationSelectionScreen.class));
        List<String> texts = host.texts();
        assertTrue(texts.containsAll(List.of("Central", "Northside")));
        assertFalse(texts.contains("Eastside"));

        RecyclerView areas = landing.findViewById(R.id.populerCitiesRecyclerview);
        // Every row whose name is Northside gets tapped. follow() then takes the activity the tap
        // started.
        for (int i = 0; i < areas.getChildCount(); i++)
            if (((TextView) areas.getChildAt(i).findViewById(R.id.namTextView)).getText().toString().equals("Northside"))
                areas.getChildAt(i).findViewById(R.id.complete_view).performClick();
        home = host.follow();
        assertTrue(home instanceof ContainerScreen);
        texts = host.texts();
        // The entry right after "All Stores" is the first store in the home's list.
        assertEquals("Night Owl Bakery", texts.get(texts.indexOf("All Stores") + 1));
        assertEquals("Northside", LocationPrefrences.getCurrentAddressCity(home));
    }
}
