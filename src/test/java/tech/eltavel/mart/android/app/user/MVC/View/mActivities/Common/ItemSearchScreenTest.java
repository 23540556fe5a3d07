/*
 * Exercises item search across all stores, plus the featured-items list. The first test types a
 * query and checks that only matching items show. The second stops the backend before typing, and
 * checks that the failed search leaves no loading dialog behind.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

/** Item search across the stores, and all featured items. */
@RunWith(RobolectricTestRunner.class)
public class ItemSearchScreenTest {

    @Test
    public void typedTextFindsItemsOfAnyStoreAndFeaturedItemsList() {
        Host host = new Host();
        host.launch();
        Activity search = host.start(new Intent(host.app, ItemSearchScreen.class));
        ((TextView) search.findViewById(tech.eltavel.mart.android.app.user.R.id.search_textview)).setText("pizza");
        host.settle();
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Farmhouse Pizza"));
        // Dal Tadka matches nothing in pizza, so its absence shows the results are filtered by the
        // query.
        assertFalse(texts.toString(), texts.contains("Dal Tadka"));

        // A separate screen lists every featured item; Dal Tadka is not featured, so it must be
        // absent.
        host.start(new Intent(host.app, AllFeaturedItems.class));
        texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Masala Dosa", "Chocolate Cake")));
        assertFalse(texts.toString(), texts.contains("Dal Tadka"));
    }

    @Test
    public void aSearchTheServerDoesNotAnswerStopsAndClosesItsLoader() {
        Host host = new Host();
        host.launch();
        Activity search = host.start(new Intent(host.app, ItemSearchScreen.class));
        host.backend.stop();   // the next Host starts it again
        ((TextView) search.findViewById(tech.eltavel.mart.android.app.user.R.id.search_textview)).setText("pizza");
        host.settle();
        // With the server down, a dialog still showing would mean the loader was never dismissed
        // on failure.
        assertNull(host.dialog());
    }
}
