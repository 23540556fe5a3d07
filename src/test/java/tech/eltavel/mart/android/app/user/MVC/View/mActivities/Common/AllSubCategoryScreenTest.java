/*
 * Starts the sub-category screen twice with a catId extra. Category 1 lists its children. Category
 * 21 has no children, so it leads straight to an offer screen with only that category's stores.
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
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.OfferScreen;

/** A category's sub-categories (StoreCategory.GetChildStoreCategories); a leaf opens its offers. */
@RunWith(RobolectricTestRunner.class)
public class AllSubCategoryScreenTest {

    @Test
    public void aCategoryListsItsChildrenAndALeafOpensItsOffers() {
        Host host = new Host();
        host.launch();
        host.start(new Intent(host.app, AllSubCategoryScreen.class).putExtra("catId", "1"));
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("North Indian", "Cafes")));
        // Vegetables sits under another category, so its absence shows that only catId 1's
        // children are listed.
        assertFalse(texts.toString(), texts.contains("Vegetables"));

        // For a leaf category the screen hands over to OfferScreen, and host.start returns that
        // final activity rather than AllSubCategoryScreen.
        assertTrue(host.start(new Intent(host.app, AllSubCategoryScreen.class).putExtra("catId", "21")) instanceof OfferScreen);
        texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Daily Fresh Grocery", "Veggie Basket")));
        // Metro Mart is a grocery store outside category 21, so its absence shows the offers are
        // limited to this leaf.
        assertFalse(texts.toString(), texts.contains("Metro Mart"));
    }
}
