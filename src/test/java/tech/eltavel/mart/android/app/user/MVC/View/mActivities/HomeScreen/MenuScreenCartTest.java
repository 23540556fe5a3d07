/*
 * Drives the store menu and cart end to end under Robolectric. Items are added by tapping the add
 * button of the matching menu row, and a customized item is set up in its dialog. The cart's
 * subtotal and total are then checked against hand-worked sums. The test goes back to the home,
 * opens a second store and confirms that adding there replaces the cart. The helpers walk the live
 * view tree depth first and return the first match, so each lookup depends on which screen or
 * dialog the host reports as in front.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;

/** Items added from a store's menu, plain and customized; another store's item asks to replace the cart. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreenCartTest {

    @Test
    public void plainAndCustomizedItemsFillTheCartAndAnotherStoresItemAsksToReplaceIt() throws Exception {
        Host host = new Host();
        host.launch();
        MenuScreenTest.tap(host, "Green Leaf Kitchen");
        Activity menu = host.follow();

        add(host, "Paneer Butter Masala");                         // plain: straight into the cart
        // The menu's count badge reads 1 after the single plain add.
        assertEquals("1", text(menu, R.id.countTextView));

        add(host, "Farmhouse Pizza");                              // sizes and options: the customization dialog
        for (String choice : new String[] {"Large", "Cheese Burst", "Olives"}) choose(host, choice);
        // One tap of plus, after which the dialog total is 978.0: twice the 489 of 399 + 60 + 30
        // that the cart subtotal below also uses.
        host.dialog().findViewById(R.id.plusImageView).performClick();
        assertEquals("₹978.0", text(host.dialog().getWindow().getDecorView(), R.id.TotalAmountTextView));
        host.dialog().findViewById(R.id.addtoplatebtn).performClick();
        host.settle();
        // The badge reads 2 even though the pizza went in as two units, so it counts cart entries
        // rather than units.
        assertEquals("2", text(menu, R.id.countTextView));

        menu.findViewById(R.id.cartRev).performClick();            // the cart, priced by Order.Breakup
        assertTrue(host.follow() instanceof CartScreen);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("Size: Large", "₹978.0")));
        assertEquals("₹1198", text(host.screen(), R.id.pricesubtotalTextView));   // 220 + 2 x (399 + 60 + 30)
        // Worked: 1198 less 20% is 958.4, 5% tax adds 47.92 for 1006.32, and 30 delivery makes
        // 1036.32; unlike the subtotal, this text has a space after the rupee sign.
        assertEquals("₹ 1036.32", text(host.screen(), R.id.priceTextView));      // less the 20% deal, 5% tax, 30 delivery

        host.screen().onBackPressed();                             // back to the menu, back to the home
        host.back().onBackPressed();
        host.back();
        MenuScreenTest.tap(host, "Spice Route");
        host.follow();
        add(host, "Masala Dosa");
        // The texts are joined so the phrase can be found inside a longer line of the
        // confirmation, which a plain contains on the list would miss.
        assertTrue(host.texts().toString(), String.join(" ", host.texts()).contains("from another"));
        host.dialog().findViewById(R.id.yesTextView).performClick();
        host.settle();
        // After confirming, the cart holds only the new store's item: one entry, store 5, and an
        // items total of 90.0 at that store's prices.
        assertEquals(1, CartHelper.showCartCount(host.screen()));
        assertEquals(5, CartHelper.getCurrentCart(host.screen()).getOrder_details().getStore_id());
        assertEquals(90.0, CartHelper.getCurrentCart(host.screen()).getOrder_details().getBreakup().getItems_total_amount(), 0.001);   // priced for the new store
        assertEquals("1", text(host.screen(), R.id.countTextView));
    }

    /**
     * Reads the text of a view found under either an activity or a view; any other argument, or an
     * id that is not a TextView, fails its cast.
     */
    private static String text(Object in, int id) {
        View view = in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** Taps the add button of the menu row that shows the item's name. */
    private static void add(Host host, String name) {
        View row = row(host.screen().getWindow().getDecorView(), name);
        // Fails with the current screen texts listed, so a missing row shows what was on screen
        // instead.
        if (row == null) throw new AssertionError("no row shows " + name + ": " + host.texts());
        row.findViewById(R.id.add_item_to_late).performClick();
        host.settle();
    }

    /**
     * Depth-first search for a menu row: a visible ViewGroup whose parent is a RecyclerView and
     * which holds both an add button and a name label whose trimmed text equals the name. Hidden
     * subtrees are pruned, and the first match in child order wins.
     */
    private static View row(View view, String name) {
        if (view.getVisibility() != View.VISIBLE || !(view instanceof ViewGroup)) return null;
        TextView title = view.findViewById(R.id.namTextView);
        if (view.getParent() instanceof RecyclerView && title != null && view.findViewById(R.id.add_item_to_late) != null
                && name.equals(title.getText().toString().trim())) return view;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View f = row(((ViewGroup) view).getChildAt(i), name);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps the toggle of the customization dialog's row that shows the size's or option's name. */
    private static void choose(Host host, String name) {
        // Starts from the matching text and climbs parents until one contains the toggle, so the
        // tap lands on the toggle of that text's own row.
        View found = find(host.dialog().getWindow().getDecorView(), name);
        while (found != null && found.findViewById(R.id.checkBoxImageView1) == null) found = (View) found.getParent();
        if (found == null) throw new AssertionError("no row shows " + name + ": " + host.texts());
        found.findViewById(R.id.checkBoxImageView1).performClick();
        host.settle();
    }

    /**
     * Unlike the menu lookup, this search also descends into hidden views; it returns the first
     * TextView whose trimmed text equals the name.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View f = find(((ViewGroup) view).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
