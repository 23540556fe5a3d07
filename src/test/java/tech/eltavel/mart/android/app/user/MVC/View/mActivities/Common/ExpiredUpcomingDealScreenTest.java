/*
 * Starts the deal screen once with the key extra Expired and once with Upcoming. Each time it
 * checks that the list holds its own deal and neither the other list's deal nor Lunch Combo.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** Expired and upcoming deals, each list as the side menu opens it. */
@RunWith(RobolectricTestRunner.class)
public class ExpiredUpcomingDealScreenTest {

    @Test
    public void expiredAndUpcomingDealsListOnlyTheirOwn() {
        Host host = new Host();
        host.launch();
        // The key extra alone selects which list is loaded; the same screen class serves both
        // lists.
        host.start(new Intent(host.app, ExpiredUpcomingDealScreen.class).putExtra("key", "Expired"));
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Festive Thali"));
        // Lunch Combo is absent from both lists, so a deal in neither state must never appear.
        assertFalse(texts.toString(), texts.contains("Monsoon Pakora Platter") || texts.contains("Lunch Combo"));

        host.start(new Intent(host.app, ExpiredUpcomingDealScreen.class).putExtra("key", "Upcoming"));
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Monsoon Pakora Platter"));
        // Both absences are checked, so a screen that listed every deal would fail here.
        assertFalse(texts.toString(), texts.contains("Festive Thali") || texts.contains("Lunch Combo"));
    }
}
