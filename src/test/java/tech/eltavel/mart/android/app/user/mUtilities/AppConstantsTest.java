/*
 * Checks that a cart built through CartScreenTest.cartWith (arguments 1001 and 1) shows the label
 * "Checkout Cart".
 */
package tech.eltavel.mart.android.app.user.mUtilities;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreenTest;

/** A config string that a screen shows: the cart's checkout button label. */
@RunWith(RobolectricTestRunner.class)
public class AppConstantsTest {

    @Test
    public void theCartsCheckoutButtonShowsTheCheckoutLabel() throws Exception {
        Host host = new Host();
        CartScreenTest.cartWith(host, 1001, 1);
        assertTrue(host.texts().toString(), host.texts().contains("Checkout Cart"));
    }
}
