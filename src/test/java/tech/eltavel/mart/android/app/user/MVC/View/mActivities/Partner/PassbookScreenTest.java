/*
 * Drives the partner's passbook end to end under Robolectric. A Host logs in as partner and
 * launches the home, and openMenuEntry reaches the passbook through the bottom menu. The test then
 * picks a store through the debounced search, applies two date ranges through the filter dialog,
 * and opens the order behind the first voucher entry. settleUntil and openMenuEntry are static,
 * and StatementsScreenTest reuses them. Both rely on Host tracking the current screen, dialog and
 * on-screen texts between calls.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderDetailsActivity;
import tech.eltavel.mart.android.app.user.R;

/** The partner's passbook from the bottom menu, its date filter, and a voucher's order. */
@RunWith(RobolectricTestRunner.class)
public class PassbookScreenTest {

    @Test
    public void thePartnerSeesWhatIsDueForHisCompletedOrdersFiltersByDateAndOpensAnOrder() {
        Host host = new Host();
        MyOrderFragmentTest.logIn(host, "partner");
        host.launch();
        // Needs a launched home, because openMenuEntry starts by clicking address_container on the
        // current screen.
        Activity passbook = openMenuEntry(host, "Passbook");

        assertTrue(passbook instanceof PassbookScreen);
        List<String> texts = host.texts();
        // the one completed order of the partner's store in the last 30 days: 324.0 paid, nothing to the platform
        assertTrue(texts.toString(), texts.contains("Green Leaf Kitchen") && texts.contains("324.0"));

        // choose the store, then filter to days without a completed order
        ((TextView) passbook.findViewById(R.id.searchStoreEditText)).setText("green");
        RecyclerView stores = passbook.findViewById(R.id.storeRecyclerView);
        // The store list fills only after the debounced search fires, so this waits through
        // several settles instead of one.
        settleUntil(host, () -> stores.getChildCount() > 0);
        // Clicking the first row picks the store. The settle that follows lets the passbook reload
        // for it before the filter is used.
        stores.getChildAt(0).findViewById(R.id.complete_view).performClick();
        host.settle();
        // The first range ends before the completed order's day. Nothing matches, and the screen
        // reports this with a toast instead of rows.
        passbook.findViewById(R.id.filterBtn).performClick();
        ((TextView) host.dialog().findViewById(R.id.start_date)).setText(host.seedDate("2026-12-13"));
        ((TextView) host.dialog().findViewById(R.id.end_date)).setText(host.seedDate("2026-12-16"));
        host.dialog().findViewById(R.id.submit_btn).performClick();
        host.settle();
        assertEquals("No records in passbook", ShadowToast.getTextOfLatestToast());

        // A one-day range on the order's own day brings back its voucher. host.dialog() is asked
        // again each time for the dialog this click opens.
        passbook.findViewById(R.id.filterBtn).performClick();
        ((TextView) host.dialog().findViewById(R.id.start_date)).setText(host.seedDate("2026-12-12"));
        ((TextView) host.dialog().findViewById(R.id.end_date)).setText(host.seedDate("2026-12-12"));
        host.dialog().findViewById(R.id.submit_btn).performClick();
        host.settle();
        RecyclerView vouchers = passbook.findViewById(R.id.log_recyclerView);
        // Expanding the first voucher loads its order entries, which only appear after settling.
        vouchers.getChildAt(0).findViewById(R.id.complete_view).performClick();
        RecyclerView entries = vouchers.getChildAt(0).findViewById(R.id.orderRecyclerView);
        settleUntil(host, () -> entries.getChildCount() > 0);
        View entry = entries.getChildAt(0);
        // The net amount equals the 324.0 paid, because nothing goes to the platform for this
        // order.
        assertEquals("Net Amount : 324.0", ((TextView) entry.findViewById(R.id.netAmountTextView)).getText().toString());
        entry.findViewById(R.id.viewOrderTextView).performClick();

        // follow() moves Host onto the activity the tap started, so the texts checked next are
        // those of the order details.
        assertTrue(host.follow() instanceof OrderDetailsActivity);
        assertTrue(host.texts().toString(), host.texts().contains("Order ID 5003") && host.texts().contains("₹324.0"));
    }

    /** Lets the app run until the condition holds (a debounced search fires 2 s after typing). */
    static void settleUntil(Host host, BooleanSupplier condition) {
        // Settles at most five times. If the condition never holds, the loop ends without failing,
        // and the caller's next lookup on the empty list fails instead.
        for (int i = 0; i < 5 && !condition.getAsBoolean(); i++) host.settle();
    }

    /** From the home, opens a screen with the bottom menu, taps its entry with the given label and follows. */
    static Activity openMenuEntry(Host host, String label) {
        // Tapping the address container from the home leads to the screen that carries the bottom
        // menu, and follow() moves Host onto it.
        host.screen().findViewById(R.id.address_container).performClick();
        host.follow();
        RecyclerView menu = host.screen().findViewById(R.id.bottomRecyclerView);
        // Only rows the RecyclerView has already laid out are searched, so a label beyond them
        // counts as missing.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View entry = menu.getChildAt(i);
            if (label.equals(((TextView) entry.findViewById(R.id.optionsTextView)).getText().toString())) {
                entry.performClick();
                // Returns the activity the entry started, which callers then check by type.
                return host.follow();
            }
        }
        // The message lists every text on screen, so a renamed label is easy to spot.
        throw new AssertionError("no menu entry " + label + " in " + host.texts());
    }
}
