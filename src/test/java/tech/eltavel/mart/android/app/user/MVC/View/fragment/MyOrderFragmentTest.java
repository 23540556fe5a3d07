package tech.eltavel.mart.android.app.user.MVC.View.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;

/** The order list of the menu's orders entry (User.GetOrders), and a deliverer's pending deliveries. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderFragmentTest {

    /** A returning user: the seed's user, kept as logged in (the password is accepted as the token). */
    public static void logIn(Host host, String username) {
        // a new process: the one-shot flags that an earlier test's screens left are down again
        ApplicationConstants.MYORDER = false;
        MyOrderFragment.isServerRefreshCall = false;
        JsonObject seed = host.backend.state().userByLogin(username);
        User user = new User();
        user.setUser_id(seed.get("user_id").getAsString());
        user.setUsername(username);
        user.setToken(seed.get("password").getAsString());
        List<String> roles = new ArrayList<>();
        for (JsonElement role : seed.getAsJsonArray("role_names")) roles.add(role.getAsString());
        // the login parser keeps an empty role list as null
        user.setRole_names(roles.isEmpty() ? null : roles.toArray(new String[0]));
        CartHelper.setCurrentUser(user, Robolectric.buildActivity(Activity.class).get());
    }

    /** From the start: the menu's orders entry. */
    public static Activity openMyOrders(Host host) {
        Activity home = host.launch();
        assertTrue(home.toString(), home instanceof ContainerScreen);
        home.findViewById(R.id.address_container).performClick();
        host.follow();
        RecyclerView menu = host.screen().findViewById(R.id.bottomRecyclerView);
        menu.getChildAt(1).performClick();
        return host.follow();
    }

    /** The order ids of the list's rows, in order. */
    public static List<String> rows(Host host) {
        RecyclerView list = host.screen().findViewById(R.id.recyclerView);
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) ids.add(id(rowAt(host, i)));
        return ids;
    }

    private static String id(View row) {
        return ((TextView) row.findViewById(R.id.OrderIDText)).getText().toString().replace("Order ID : ", "");
    }

    /** The row at the position, scrolled into view. */
    private static View rowAt(Host host, int position) {
        RecyclerView list = host.screen().findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the order, scrolled into view. */
    public static View row(Host host, int orderId) {
        return rowAt(host, rows(host).indexOf(String.valueOf(orderId)));
    }

    /** The status that the order's row shows. */
    public static String status(Host host, int orderId) {
        return ((TextView) row(host, orderId).findViewById(R.id.openCloseTextView)).getText().toString();
    }

    /** Taps the row of the order and follows to its details. */
    public static Activity openOrder(Host host, int orderId) {
        row(host, orderId).findViewById(R.id.complete_view).performClick();
        return host.follow();
    }

    @Test
    public void theCustomerSeesTheirOrdersNewestFirstSearchesByStoreAndRefreshes() {
        Host host = new Host();
        logIn(host, "customer");
        Activity screen = openMyOrders(host);

        assertTrue(screen instanceof ContainerScreen);
        assertEquals(Arrays.asList("5008", "5006", "5005", "5004", "5003", "5002", "5001"), rows(host));
        List<String> texts = host.texts();
        for (String seen : new String[] {"Green Leaf Kitchen", "Pending", "Confirmed", "Completed", "Cancelled", "₹461.1",
                host.seedDate("December 15, 2026, 07:45 PM")}) {
            assertTrue(seen + " in " + texts, texts.contains(seen));
        }

        // the search box asks the server for the orders at stores named so
        ContainerScreen.search_rev.performClick();
        ContainerScreen.search_textview.setText("fresh");
        host.settle();
        assertEquals(Arrays.asList("5008", "5005"), rows(host));

        // a new order shows after pulling the list down
        ContainerScreen.clear_rev.performClick();
        host.settle();
        JsonObject placed = host.backend.state().orders.get(5001).deepCopy();
        placed.addProperty("order_id", 5009);
        host.backend.state().orders.put(5009, placed);
        pull(screen.findViewById(R.id.swiperefresh));
        host.settle();
        assertEquals("5009", rows(host).get(0));
    }

    @Test
    public void theNextPageLoadsWhenTheLastRowComesIntoView() {
        Host host = new Host();
        for (int id = 5101; id <= 5105; id++) {
            JsonObject more = host.backend.state().orders.get(5001).deepCopy();
            more.addProperty("order_id", id);
            host.backend.state().orders.put(id, more);
        }
        logIn(host, "customer");
        openMyOrders(host);

        // pages hold 10; the first page's rows all fit the screen, so the next one is asked for at once
        assertEquals(Arrays.asList("5105", "5104", "5103", "5102", "5101", "5008", "5006", "5005", "5004", "5003", "5002", "5001"),
                rows(host));
    }

    @Test
    public void theFilterDialogNarrowsTheListToADateRange() {
        Host host = new Host();
        logIn(host, "customer");
        openMyOrders(host);

        ContainerScreen.filter_rev.performClick();
        Dialog filter = host.dialog();
        pick(host, filter.findViewById(R.id.start_date), 12);
        pick(host, filter.findViewById(R.id.end_date), 15);
        filter.findViewById(R.id.submit_btn).performClick();
        host.settle();

        assertEquals(Arrays.asList("5008", "5006", "5003", "5002", "5001"), rows(host));
    }

    /** Taps the date field and picks that day of the seed's December 2026, as the stand-in moved it. */
    private static void pick(Host host, View field, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) host.dialog();
        LocalDate date = LocalDate.parse(host.seedDate(String.format("2026-12-%02d", day)));
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    @Test
    public void aDelivererSeesTheConfirmedDeliveriesTheyHoldOrMayPick() {
        Host host = new Host();
        logIn(host, "deliverer");
        openMyOrders(host);

        assertEquals(Arrays.asList("5008", "5002"), rows(host));
        assertTrue(row(host, 5008).findViewById(R.id.pickBtn).isShown());
        assertTrue(row(host, 5002).findViewById(R.id.delivererBtnLayout).isShown());
        assertFalse(row(host, 5002).findViewById(R.id.pickBtn).isShown());
    }

    private static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        for (int y = 40; y <= 400; y += 60) view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 10, 400, 0));
    }
}
