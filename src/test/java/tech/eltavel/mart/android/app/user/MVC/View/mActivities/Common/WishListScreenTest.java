/*
 * Logs in as customer and turns on the store-set flag, which shows the hearts on menu rows. It
 * adds an item from a store's menu and checks the backend's wish list, then removes the item from
 * the wish list screen. The heartOf and row helpers find a named row's heart by walking the view
 * tree. The flag is static, so the finally block resets it for later tests.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest;

import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreenTest;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

/** Hearts on the menu rows add to the wish list; the wish list shows it; its hearts remove. */
@RunWith(RobolectricTestRunner.class)
public class WishListScreenTest {

    @Test
    public void aHeartAddsTheItemTheListShowsItAndItsHeartRemovesIt() {
        Host host = new Host();
        MyOrderFragmentTest.logIn(host, "customer");
        host.launch();
        // hearts show on rows where stores are browsed by store set
        AppConstants.StoreDetailWithStoreSetId = true;
        // AppConstants.StoreDetailWithStoreSetId is static and outlives this test, so it is reset
        // in finally even when an assertion fails.
        try {
            MenuScreenTest.tap(host, "Green Leaf Kitchen");
            assertTrue(host.follow() instanceof MenuScreen);
            heartOf(host, "Dal Tadka").performClick();
            host.settle();
            // Item 1001 is already on user 101's list, so this tap adds the other item; since 1001
            // is all that remains after removal, Dal Tadka is 1002.
            assertEquals(Set.of(1001, 1002), host.backend.state().wishLists.get("101"));

            // The wish list screen has to list both the stored item and the newly added one.
            host.start(new Intent(host.app, WishListScreen.class));
            List<String> texts = host.texts();
            assertTrue(texts.toString(), texts.contains("Paneer Butter Masala") && texts.contains("Dal Tadka"));

            heartOf(host, "Dal Tadka").performClick();
            host.settle();
            // The set comparison checks that the tap on the wish list screen removed exactly one
            // entry from the backend.
            assertEquals(Set.of(1001), host.backend.state().wishLists.get("101"));
            texts = host.texts();
            assertTrue(texts.toString(), texts.contains("Paneer Butter Masala"));
            // The row has to leave the screen as well, so the list is refreshed after the removal.
            assertFalse(texts.toString(), texts.contains("Dal Tadka"));
        } finally {
            AppConstants.StoreDetailWithStoreSetId = false;
        }
    }

    /** The heart of the row that shows the item's name. */
    private static ToggleButton heartOf(Host host, String name) {
        // The search starts from the window's decor view, so it covers the whole screen; if no row
        // matches, row returns null and the next line throws.
        View row = row(host.screen().getWindow().getDecorView(), name);
        ToggleButton heart = row.findViewById(tech.eltavel.mart.android.app.user.R.id.wishBtn);
        // The heart must be visible, not just present in the layout, because the flag decides
        // whether it shows.
        assertTrue(heart.isShown());
        return heart;
    }

    /**
     * A depth-first search for the row that shows the given name. findViewById also matches a
     * view's descendants, so enclosing layouts pass the heart test too; requiring the parent to be
     * a RecyclerView makes the list item itself the result, not its container. Views that are not
     * shown are skipped along with their subtrees.
     */
    private static View row(View view, String name) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.isShown() && child.findViewById(tech.eltavel.mart.android.app.user.R.id.wishBtn) != null) {
                    View named = child.findViewById(tech.eltavel.mart.android.app.user.R.id.namTextView);
                    if (named instanceof android.widget.TextView && name.equals(((android.widget.TextView) named).getText().toString())
                            && group instanceof androidx.recyclerview.widget.RecyclerView) return child;
                    // A shown child that has a heart somewhere below it but is not the row itself
                    // is searched further.
                    View found = row(child, name);
                    if (found != null) return found;
                }
            }
        }
        // Null when no shown list item under this view has both a heart and the matching name.
        return null;
    }
}
