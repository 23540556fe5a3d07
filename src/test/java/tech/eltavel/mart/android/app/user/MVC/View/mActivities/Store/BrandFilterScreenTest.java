/*
 * Checks that, while AppConstants.StoreDetailWithStoreSetId is true, the offers' filter opens
 * BrandFilterScreen and a chosen brand narrows the offers. The test opens a store from the home,
 * makes it the current store through CartHelper and starts OfferScreen with a section's ids. It
 * then ticks one brand and goes back. The flag is a static shared across tests in the process, so
 * it is reset in a finally block. The private helpers walk view trees to find a row by its texts
 * and the first CompoundButton inside it.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreenTest;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

/** In store-set mode the offers' filter opens the brand filter; a chosen brand filters the offers. */
@RunWith(RobolectricTestRunner.class)
public class BrandFilterScreenTest {

    @Test
    public void aChosenFarmFiltersTheSectionsOffers() {
        Host host = new Host();
        host.launch();
        MenuScreenTest.tap(host, "Green Leaf Kitchen");
        Activity menu = host.follow();
        // the cart holds this store's items, so it is the current store (as adding an item keeps it)
        CartHelper.setCurrentStoreWrapper(MenuScreen.storeWrapper, menu);
        AppConstants.StoreDetailWithStoreSetId = true;
        try {
            // a section of the store's catalog opens its offers (SectionAdapterWithImage)
            Activity offers = host.start(new Intent(host.app, OfferScreen.class).putExtra("key", "sub").putExtra("data", "")
                    .putExtra("subCatId", "204").putExtra("catId", "303").putExtra("catalog_id", "3"));
            List<String> texts = host.texts();
            // Before filtering, all three items of the section are listed.
            assertTrue(texts.toString(), texts.containsAll(List.of("Tomatoes 1 kg", "Onions 1 kg", "Spinach Bunch")));

            // The filter button starts BrandFilterScreen, which follow() picks up.
            offers.findViewById(tech.eltavel.mart.android.app.user.R.id.filter_rev).performClick();
            Activity brands = host.follow();
            assertTrue(brands instanceof BrandFilterScreen);
            texts = host.texts();
            // The list shows the "Farm" heading, the section's brands and a "(0)" count of chosen
            // brands. "Roast" is absent.
            assertTrue(texts.toString(), texts.containsAll(List.of("Farm", "Hillside Farms", "River Valley", "(0)")));
            assertFalse(texts.toString(), texts.contains("Roast"));

            checkBoxOf(brands.findViewById(tech.eltavel.mart.android.app.user.R.id.optionRecyclerView), "Hillside Farms").performClick();
            // Ticking one brand raises the count label to (1).
            assertTrue(host.texts().toString(), host.texts().contains("(1)"));
            // The show button is tapped through whatever text it currently carries, so its label
            // is not fixed by this test.
            MenuScreenTest.tap(host, ((TextView) brands.findViewById(tech.eltavel.mart.android.app.user.R.id.showRestautantsButton)).getText().toString());

            // back() closes the brand screen and returns to the offers screen, which now lists
            // only the chosen brand's items.
            assertTrue(host.back() instanceof OfferScreen);
            texts = host.texts();
            assertTrue(texts.toString(), texts.containsAll(List.of("Tomatoes 1 kg", "Spinach Bunch")));
            assertFalse(texts.toString(), texts.contains("Onions 1 kg"));
            // The badge counts a single active filter.
            assertEquals("1", ((TextView) offers.findViewById(tech.eltavel.mart.android.app.user.R.id.filterCountTV)).getText().toString());
        } finally {
            // Reset even when an assertion fails, because the static flag would otherwise carry
            // over into later tests.
            AppConstants.StoreDetailWithStoreSetId = false;
        }
    }

    /** The check box in the row that shows the text. */
    private static CompoundButton checkBoxOf(ViewGroup list, String text) {
        // Rows are matched on any of their trimmed texts, and the first row that matches wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Returns null if the matching row holds no CompoundButton, and the caller's
            // performClick then throws NullPointerException.
            if (MenuScreenTestTexts.of(row).contains(text)) return firstCheckBox(row);
        }
        throw new AssertionError("no row shows " + text);
    }

    private static CompoundButton firstCheckBox(View v) {
        // Searches depth first, children in order, and returns the first CompoundButton met. This
        // may be the view passed in.
        if (v instanceof CompoundButton) return (CompoundButton) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CompoundButton c = firstCheckBox(((ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        }
        // Reached when neither the view nor anything below it is a CompoundButton.
        return null;
    }

    /** The texts a view shows. */
    private static final class MenuScreenTestTexts {
        static List<String> of(View v) {
            List<String> out = new java.util.ArrayList<>();
            collect(v, out);
            return out;
        }

        private static void collect(View v, List<String> out) {
            // Each TextView's text is trimmed, so padded labels still match exactly.
            // CompoundButton extends TextView, so check box labels are collected too.
            if (v instanceof TextView) out.add(((TextView) v).getText().toString().trim());
            // Descends into every child, whether it is visible or not.
            if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
