/*
 * Checks two BaseActivity behaviours. The first test taps the home's address container to reach
 * the menu screen. For each of the three bottom-menu rows it records the row's label and the
 * simple class name of the fragment that the opened screen holds in frameLayout, then restarts a
 * copy of the menu screen's intent. The second test removes the active network in Robolectric's
 * ConnectivityManager shadow and broadcasts CONNECTIVITY_ACTION. It then checks that the banner
 * shows and that the static isNetworkConnected flag is down.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.R;

/** The bottom menu (SideMenuAdapter over CartHelper.sideMenuActions) and the connectivity banner. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void theBottomMenuListsItsEntriesAndEachOpensItsScreen() {
        Host host = new Host();
        host.launch().findViewById(R.id.address_container).performClick();
        // The intent is kept so that each round can return to the same menu by starting a fresh
        // copy of it.
        Intent menuScreen = host.follow().getIntent();
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The list is looked up again each round, because host.screen() is a newly started
            // menu activity.
            RecyclerView menu = host.screen().findViewById(R.id.bottomRecyclerView);
            assertEquals(3, menu.getAdapter().getItemCount());
            View entry = menu.getChildAt(i);
            String label = ((TextView) entry.findViewById(R.id.optionsTextView)).getText().toString();
            entry.performClick();
            FragmentActivity screen = (FragmentActivity) host.follow();
            // Each entry reads as label, then ">", then fragment class, for example
            // "Stores>StoreListFragment".
            opened.add(label + ">" + screen.getSupportFragmentManager().findFragmentById(R.id.frameLayout).getClass().getSimpleName());
            host.start(new Intent(menuScreen));
        }
        // "My Orders" shows the configured MyOrderLabel
        assertEquals(Arrays.asList("Stores>StoreListFragment", "My Orders>MyOrderFragment", "My Account>ProfileFragment"), opened);
    }

    @Test
    public void theBannerTellsWhenTheConnectionDrops() {
        Host host = new Host();
        Activity home = host.launch();
        // With no active network info, the connection reads as down. The broadcast makes the
        // receiver check again, and settle lets the work it posts run.
        shadowOf(home.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        host.settle();

        assertTrue(home.findViewById(R.id.notConnectedTextView).isShown());
        assertTrue(host.texts().contains("No internet connection"));
        // The flag is static, so its value is shared by every activity, not just by home.
        assertFalse(BaseActivity.isNetworkConnected);
    }
}
