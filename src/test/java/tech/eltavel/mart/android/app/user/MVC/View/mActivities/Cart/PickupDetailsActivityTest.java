/*
 * Drives a pickup checkout from a filled cart to the order summary. It switches the cart to pickup
 * mode and checks out into the pickup details screen. It types a phone number that is not yet
 * verified, submits a wrong OTP, then the one the backend recorded, which opens the roulette
 * dialog. After the spin has run its course it picks the middle tip. The closing checks read the
 * cart's breakup through CartScreenTest.cart, so they depend on these steps running in this order.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreenTest.logIn;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreenTest.tap;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderBreakup;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreen;
import tech.eltavel.mart.android.app.user.R;

/** The pickup contact verified with an OTP, then the roulette's discount and a tip, each re-priced. */
@RunWith(RobolectricTestRunner.class)
public class PickupDetailsActivityTest {

    @Test
    public void aNewNumberNeedsItsOtpThenTheRouletteAndTipArePriced() throws Exception {
        Host host = new Host();
        logIn();
        CartScreenTest.cartWith(host, 1001, 2);                              // 440
        // Pickup mode has to be chosen before checkout; the next screen is expected to be the
        // pickup details activity.
        tap(host, host.screen().findViewById(R.id.pickup_mode_layout));
        host.screen().findViewById(R.id.checkout_btn).performClick();
        assertTrue(host.follow() instanceof PickupDetailsActivity);

        ((EditText) host.screen().findViewById(R.id.mobileEditText)).setText("9777766666");
        tap(host, host.screen().findViewById(R.id.checoutkButton));          // not verified: an OTP is sent
        assertTrue(host.texts().contains("Verify Phone Number"));
        android.app.Dialog otpDialog = host.dialog();
        String otp = host.backend.state().otps.get("9777766666");
        ((EditText) otpDialog.findViewById(R.id.otp_edittext)).setText(otp.equals("111111") ? "222222" : "111111");
        tap(host, otpDialog.findViewById(R.id.submit_btn));
        // The same otpDialog reference is reused below, so a rejected code has to leave the dialog
        // open.
        assertEquals("The OTP is invalid or has expired.", ShadowToast.getTextOfLatestToast());
        ((EditText) otpDialog.findViewById(R.id.otp_edittext)).setText(otp);
        tap(host, otpDialog.findViewById(R.id.submit_btn));                  // verified: the roulette
        // The verified number has to be saved on the customer's record in the backend, not just
        // accepted by the screen.
        assertTrue(host.backend.state().userByLogin("customer").getAsJsonArray("verified_phone_numbers").toString().contains("9777766666"));

        tap(host, host.dialog().findViewById(R.id.playImageView));           // spin; it stops after 11 s
        // Advances the main looper by 12 s, one second past the 11 s spin, so the stop callback
        // runs before settle drains the work it queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
        host.settle();
        ViewGroup tips = host.dialog().findViewById(R.id.tipLayout);         // the tip percents offered
        // Three tip options are offered, and the one at index 1, the middle option, has to read
        // 10%.
        assertEquals(3, tips.getChildCount());
        TextView tenPercent = tips.getChildAt(1).findViewById(R.id.tipAmountTextView);
        assertEquals("10%", tenPercent.getText().toString());
        tenPercent.performClick();
        assertTrue(host.follow() instanceof OrderSummaryScreen);

        OrderBreakup b = CartScreenTest.cart(host).getBreakup();
        double roulette = b.getPlatform_discount_pct();
        // The roulette result is random, so the test only requires it to be one of the four
        // values; the message shows the value that was drawn.
        assertTrue(String.valueOf(roulette), java.util.List.of(5.0, 10.0, 15.0, 25.0).contains(roulette));
        // The larger of the two discounts applies: a roulette of 5 gives 10, and a roulette of 25
        // gives 25.
        assertEquals(Math.max(10, roulette), b.getTotal_discount_pct(), 0.001);   // the better of the 10% deal and the roulette
        assertEquals(44.0, b.getTip_amount(), 0.001);                             // 10% of 440
        assertEquals("9777766666", CartScreenTest.cart(host).getUser_phone());
        // The net amount has to appear exactly as the rupee sign followed by the breakup value in
        // its Java string form; on failure the message prints every visible text.
        assertTrue(host.texts().toString(), host.texts().contains("₹" + b.getNet_amount()));
    }
}
