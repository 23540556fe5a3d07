/*
 * Checks the partner's order statement for the store found by "green". openGreenStatement logs in
 * as partner, reaches the statement through PassbookScreenTest's menu helper and picks the store
 * through the debounced search. Each test first edits order 5003 in the backend state held by
 * Host, before opening the screen, so the first load already sees the change. One test adds a
 * refund and walks the orders, adjustments, chargebacks and summary tabs. The other sets a tip and
 * reads it from the first order row.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest;
import tech.eltavel.mart.android.app.user.R;

/** The partner's order statement of his store: orders, adjustments, chargebacks and summary. */
@RunWith(RobolectricTestRunner.class)
public class StatementsScreenTest {

    @Test
    public void thePartnerReadsTheStatementOfHisStore() {
        Host host = new Host();
        // the platform refunded 50.0 of the completed order 5003 earlier
        JsonObject refund = new JsonObject();
        // Builds a refund record with an amount, a comment and a time. seedDate is given a
        // display-format date string here.
        refund.addProperty("amount", 50.0);
        refund.addProperty("comments", "Late delivery");
        refund.addProperty("time", host.seedDate("December 13, 2026, 10:00 AM"));
        JsonArray refunds = new JsonArray();
        refunds.add(refund);
        // Attached under "refunds" on order 5003. The chargeback tab is later expected to show it
        // as -50.0 with a "Refund: " prefix.
        host.backend.state().orders.get(5003).add("refunds", refunds);
        Activity screen = openGreenStatement(host);
        List<String> texts = host.texts();
        // The statement lists order 5003 and leaves order 5001 out.
        assertTrue(texts.toString(), texts.contains("Order Id : 5003") && !texts.contains("Order Id : 5001"));

        screen.findViewById(R.id.adjustmentTabBtn).performClick();
        // With no adjustments the tab answers with a toast instead of rows. The toast is read
        // straight after the click, with no settle.
        assertEquals("Adjustments not available.", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.chargeBackTabBtn).performClick();
        host.settle();
        texts = host.texts();
        assertTrue(texts.toString(), texts.contains("-50.0") && texts.contains("Refund: Late delivery"));

        screen.findViewById(R.id.summaryTabBtn).performClick();
        host.settle();
        // The summary for the single order shows a gross subtotal of 360.0 and a total of 324.0,
        // the same 324.0 the passbook reports as paid.
        assertEquals("Count : 1", ((TextView) screen.findViewById(R.id.countText)).getText().toString());
        assertEquals("360.0", ((TextView) screen.findViewById(R.id.grossSubTotalTextView)).getText().toString());
        assertEquals("324.0", ((TextView) screen.findViewById(R.id.totalDebitCreditText)).getText().toString());
    }

    @Test
    public void anOrderRowShowsItsTipWhenTipsAreEnabled() {
        Host host = new Host();
        // the seed's tips are enabled; order 5003 was given a tip of 25.0
        host.backend.state().orders.get(5003).getAsJsonObject("order_details").getAsJsonObject("breakup").addProperty("tip_amount", 25.0);
        Activity screen = openGreenStatement(host);
        RecyclerView orders = screen.findViewById(R.id.log_recyclerView);
        // The first row is order 5003, the only order the statement lists.
        TextView tip = orders.getChildAt(0).findViewById(R.id.tipTextView);
        // isShown needs the view and all its parents to be visible, so this fails if the tip
        // column is hidden.
        assertTrue(host.texts().toString(), tip.isShown());
        assertEquals("25.0", tip.getText().toString());
    }

    /** The partner's Order Statement of the store found by "green". */
    static Activity openGreenStatement(Host host) {
        MyOrderFragmentTest.logIn(host, "partner");
        host.launch();
        // Reuses the passbook test's menu walk, with the "Order Statement" label.
        Activity screen = PassbookScreenTest.openMenuEntry(host, "Order Statement");

        ((TextView) screen.findViewById(R.id.searchStoreEditText)).setText("green");
        RecyclerView stores = screen.findViewById(R.id.storeRecyclerView);
        // Search results arrive only after the debounce, so several settles are allowed.
        PassbookScreenTest.settleUntil(host, () -> stores.getChildCount() > 0);
        stores.getChildAt(0).findViewById(R.id.complete_view).performClick();
        // Lets the statement load for the chosen store before callers read it.
        host.settle();
        return screen;
    }
}
