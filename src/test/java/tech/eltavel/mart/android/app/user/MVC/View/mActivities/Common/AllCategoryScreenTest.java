/*
 * Opens the category list directly and checks that the top-level names are shown while a child
 * category's name is not. It then taps Groceries and checks that the offer screen lists only
 * grocery stores and their items.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreenTest;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;

/** The top-level categories; a category opens the offers of its stores. */
@RunWith(RobolectricTestRunner.class)
public class AllCategoryScreenTest {

    @Test
    public void topLevelCategoriesAndACategoryOpensItsOffers() {
        Host host = new Host();
        host.launch();
        host.start(new Intent(host.app, AllCategoryScreen.class));
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Restaurants", "Groceries", "Bakeries")));
        // North Indian is one of the children of category 1 in the next test, so its absence shows
        // that only the top level is listed.
        assertFalse(texts.toString(), texts.contains("North Indian"));

        MenuScreenTest.tap(host, "Groceries");
        Activity offers = host.follow();
        assertTrue(offers instanceof OfferScreen);
        texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Metro Mart", "Veggie Basket", "Carrots 1 kg")));
        // A restaurant's name must be absent, which shows the offers are filtered by the tapped
        // category.
        assertFalse(texts.toString(), texts.contains("Green Leaf Kitchen"));
    }
}
