/*
 * Checks the partner's item editor against the backend state held by Host. openEditor logs in as
 * partner, opens the store from the home and taps the first visible edit button on its menu. Each
 * test then changes fields, submits and reads item 1001 from the backend. The price test also
 * uploads a gallery picture and follows on to the reopened menu, while the other test flips the
 * non-discountable toggle. find skips any branch that is not visible, so only buttons a user could
 * see get tapped.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.Json;
import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreenTest;
import tech.eltavel.mart.android.app.user.R;

/** The partner edits an item and its picture from his store's menu; the stand-in keeps the change and the reopened menu shows it. */
@RunWith(RobolectricTestRunner.class)
public class EditItemScreenTest {

    @Test
    public void thePartnerChangesAnItemsPrice() {
        Host host = new Host();
        Activity screen = openEditor(host);
        assertTrue(screen instanceof EditItemScreen);
        // The editor opens on the item whose name fills this field. Later checks read it as item
        // 1001.
        assertEquals("Paneer Butter Masala", ((TextView) screen.findViewById(R.id.itemNmaeEdittext)).getText().toString());

        // The upload button starts an activity that follow() moves onto. The gallery choice is
        // then made in its dialog, and answer hands back RESULT_OK with Host's gallery picture.
        screen.findViewById(R.id.uploadImageBtn).performClick();
        host.follow();
        host.dialog().findViewById(R.id.gallery).performClick();
        host.answer(Activity.RESULT_OK, host.galleryPicture());
        ((TextView) screen.findViewById(R.id.priceEditText)).setText("240");
        screen.findViewById(R.id.submit_Item).performClick();
        host.settle();

        assertEquals("Item updated successfully", ShadowToast.getTextOfLatestToast());
        // The price is stored as the number 240.0, and item_category_id remains 1 after the
        // update.
        assertEquals(240.0, Json.num(host.backend.state().items.get(1001), "price", 0), 0.001);
        assertEquals(1, Json.num(host.backend.state().items.get(1001), "item_category_id", 0), 0.001);
        // Stripping BASE_URL from image_url leaves the key under which the upload is kept, and
        // that upload's content type must be JPEG.
        String picture = Json.str(host.backend.state().items.get(1001), "image_url", "").replace(BackendServer.BASE_URL, "");
        assertEquals("image/jpeg", host.backend.state().uploads.get(picture).contentType);
        // After the update the app moves to MenuScreen again, which must show the new price with
        // the rupee sign.
        Activity reopened = host.follow();
        assertTrue(reopened instanceof MenuScreen);
        assertTrue(host.texts().contains("\u20b9240.0"));
    }

    @Test
    public void thePartnerMarksAnItemNotDiscountable() {
        Host host = new Host();
        Activity screen = openEditor(host);
        // The item starts out discountable: is_non_discountable reads 0, which is also the default
        // used when the field is missing.
        assertEquals(0, Json.num(host.backend.state().items.get(1001), "is_non_discountable", 0), 0.001);

        // One click flips the toggle, so the submitted item carries 1.
        screen.findViewById(R.id.discountable_toggle).performClick();
        screen.findViewById(R.id.submit_Item).performClick();
        host.settle();

        assertEquals("Item updated successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Json.num(host.backend.state().items.get(1001), "is_non_discountable", 0), 0.001);
    }

    /** The partner's editor of Green Leaf Kitchen's first item, from its menu. */
    static Activity openEditor(Host host) {
        MyOrderFragmentTest.logIn(host, "partner");
        host.launch();
        MenuScreenTest.tap(host, "Green Leaf Kitchen");
        Activity menu = host.follow();
        // Searching from the decor view covers the whole window. A null result means no visible
        // edit button and fails here with NullPointerException.
        find(menu.getWindow().getDecorView(), R.id.edit_item_btn).performClick();
        Activity screen = host.follow();
        return screen;
    }

    /** The first visible view with the id. */
    static View find(View v, int id) {
        // A view that is invisible or gone hides its whole subtree, so nothing under it is
        // returned.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }
}
