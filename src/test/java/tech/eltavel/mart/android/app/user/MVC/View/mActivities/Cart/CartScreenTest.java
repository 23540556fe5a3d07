/*
 * These tests cover the cart screen, using a cart filled by the shared cartWith helper. Prices are
 * read from the TextViews the screen fills once the backend's breakup arrives. The private helpers
 * tap and tapRow click a view or a row's button and then settle; text reads a TextView. The worked
 * prices follow from item 1001 at 220 and item 1005 at 40, a 5% tax, a flat ₹30 delivery charge
 * while no address is known, and a 10% deal from 300.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.common.MVC.Controller.ParserHelper;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1;

/** The cart re-priced by Order.Breakup: quantities, remove, clear, order types, charges, minimum order, checkout. */
@RunWith(RobolectricTestRunner.class)
public class CartScreenTest {

    /** The start, then items added to the cart of Green Leaf Kitchen as the menu's code adds them, then the cart. */
    public static Activity cartWith(Host host, int... itemIdAndQuantity) throws Exception {
        Activity home = host.launch();
        StoreWrapper wrapper = new StoreWrapper();
        // The second store in the backend's list is parsed from its JSON text with the app's own
        // ParserHelper, so the wrapper holds the store as the app builds it.
        wrapper.setStore(ParserHelper.parseStore(new JSONObject(host.backend.state().stores.get(1).toString())));
        // The wrapper gets an empty catalog list; each item is added by id only, through the
        // OrderItems below.
        wrapper.setStore_catalog_items(new ArrayList<>());
        tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart cart = CartHelper.getCurrentCart(home);
        if (cart.getSearch_params() == null) {   // the home keeps none when it lists every store
            cart.setSearch_params(new tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams());
            CartHelper.setCurrentCart(cart, home);
        }
        // The arguments must be pairs of id and quantity. With an odd count, the read at i + 1
        // runs past the end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < itemIdAndQuantity.length; i += 2) {
            OrderItem item = new OrderItem();
            item.setStore_catalog_item_id(itemIdAndQuantity[i]);
            item.setQuantity(itemIdAndQuantity[i + 1]);
            // Each item goes through CartHelper.addItem with the action "added" and null as the
            // fourth argument.
            CartHelper.addItem(wrapper, item, "added", null, home);
        }
        // The extras open the cart for an item of store 1, and the cart screen is what this
        // returns.
        return host.start(new Intent(home, CartScreen.class).putExtra("key", "item").putExtra("storeId", "1"));
    }

    /** The order held in the cart. */
    public static tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail cart(Host host) throws Exception {
        // This reads the current cart's order from the screen on top; it is null once the cart has
        // been cleared.
        return CartHelper.getCurrentCart(host.screen()).getOrder_details();
    }

    /**
     * This clicks a view by id and settles, so the repriced values are on screen before the next
     * read.
     */
    private static void tap(Host host, int id) {
        host.screen().findViewById(id).performClick();
        host.settle();
    }

    private static void tapRow(Host host, int position, int id) {
        RecyclerView list = host.screen().findViewById(R.id.itemListView);
        // The list is measured and laid out at 1080 by 4000 so its rows are bound.
        // findViewHolderForAdapterPosition returns null for a position with no bound row, and the
        // click then throws.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        host.settle();
    }

    private static String text(Host host, int id) {
        return ((android.widget.TextView) host.screen().findViewById(id)).getText().toString();
    }

    @Test
    public void quantitiesRemoveAndOrderTypesAreRepricedByTheServer() throws Exception {
        Host host = new Host();
        cartWith(host, 1001, 1, 1005, 1);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Paneer Butter Masala") && texts.contains("Masala Chai"));
        assertEquals("₹260", text(host, R.id.pricesubtotalTextView));
        // delivery by default: the flat charge (the cart's address is not known yet) and 5% tax
        assertEquals("₹30.0", text(host, R.id.delivery_value));
        // ₹ 303 is 260 plus 13 of 5% tax plus the ₹30 flat charge.
        assertEquals("₹ 303", text(host, R.id.priceTextView));

        tapRow(host, 0, R.id.plus_btn);           // 2 x 220 + 40 = 480: the 10% deal above 300
        assertEquals("₹480", text(host, R.id.pricesubtotalTextView));
        assertEquals("-₹48", text(host, R.id.discountText));
        // 480 less 48 is 432; adding 21.6 of tax and 30 of delivery gives 483.6.
        assertEquals("₹ 483.6", text(host, R.id.priceTextView));

        tapRow(host, 1, R.id.itemdeleteTextView); // remove the chai
        // Removal waits for remove_btn in the confirm dialog.
        host.dialog().findViewById(R.id.remove_btn).performClick();
        host.settle();
        assertEquals("₹440", text(host, R.id.pricesubtotalTextView));
        assertFalse(host.texts().contains("Masala Chai"));

        tap(host, R.id.pickup_mode_layout);       // pickup: no delivery charge, the 20% pickup deal above 500 not reached
        assertEquals(View.GONE, host.screen().findViewById(R.id.delivery_layout).getVisibility());
        // 440 less the 10% deal is 396; adding 19.8 of tax gives 415.8, with no delivery charge.
        assertEquals("₹ 415.8", text(host, R.id.priceTextView));
        // The cart now records delivery mode 2 for pickup.
        assertEquals(2, CartHelper.getCurrentCart(host.screen()).getOrder_details().getDelivery_mode());

        tap(host, R.id.delivery_mode_layout);     // back to delivery: the charges table
        tap(host, R.id.deliver_chargers_btn);
        // The charges table lists each distance band with its price.
        assertTrue(host.texts().toString(), host.texts().containsAll(List.of("0 - 3.0 Km", "₹20.0", "3.0 - 6.0 Km", "₹40.0")));
    }

    @Test
    public void theMinimumOrderHoldsCheckoutAndLoggedOutCheckoutAsksToLogin() throws Exception {
        Host host = new Host();
        cartWith(host, 1005, 2);                  // 80, below the delivery minimum of 150
        tap(host, R.id.checkout_btn);
        // Checkout is refused with a toast naming the ₹150.0 minimum, and the screen stays on the
        // cart.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("minimum order total before taxes is ₹150.0"));
        assertTrue(host.screen() instanceof CartScreen);

        tap(host, R.id.dinein_mode_layout);       // dine-in has no minimum
        ((EditText) host.screen().findViewById(R.id.order_instructionET)).setText("Less spicy");
        // With no user logged in, checkout opens LoginScreen1, and the typed instruction stays on
        // the cart's order.
        host.screen().findViewById(R.id.checkout_btn).performClick();
        assertTrue(host.follow() instanceof LoginScreen1);
        assertEquals("Less spicy", CartHelper.getCurrentCart(host.screen()).getOrder_details().getInstructions());
    }

    @Test
    public void clearEmptiesTheCart() throws Exception {
        Host host = new Host();
        cartWith(host, 1002, 1);
        tap(host, R.id.clear_cart_textview);
        // Clearing waits for the yes in the confirm dialog.
        host.dialog().findViewById(R.id.yesTextView).performClick();
        host.settle();
        assertTrue(host.texts().toString(), host.texts().contains("Your cart is empty"));
        assertNull(CartHelper.getCurrentCart(host.screen()).getOrder_details());
        // With the order gone, the cart count drops to zero.
        assertEquals(0, CartHelper.showCartCount(host.screen()));
    }
}
