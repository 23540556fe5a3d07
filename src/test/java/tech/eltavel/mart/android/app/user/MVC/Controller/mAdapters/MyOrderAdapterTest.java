package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import backend.Json;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;

/** A deliverer picks, leaves and completes orders from the pending list. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderAdapterTest {

    @Test
    public void theDelivererPicksLeavesAndCompletesOrders() {
        Host host = new Host();
        MyOrderFragmentTest.logIn(host, "deliverer");
        MyOrderFragmentTest.openMyOrders(host);

        // 5008 is confirmed and free: pick it
        tap(host, 5008, R.id.pickBtn);
        assertEquals("103", Json.str(order(host, 5008), "deliverer_user_id", ""));

        // then leave it, saying why
        tap(host, 5008, R.id.leaveBtn);
        ((TextView) host.dialog().findViewById(R.id.reason_edit)).setText("Bike broke down");
        host.dialog().findViewById(R.id.submit_btn).performClick();
        assertTrue(host.follow() instanceof ContainerScreen);
        assertEquals("", Json.str(order(host, 5008), "deliverer_user_id", ""));

        // 5002 is his already: complete it
        tap(host, 5002, R.id.completeBtn);
        assertEquals(15, Json.integer(order(host, 5002), "status", 0));

        List<String> log = new ArrayList<>();
        for (JsonObject l : host.backend.state().delivererLogs) log.add(Json.str(l, "order_id", "") + " " + Json.str(l, "log_type", ""));
        assertEquals("[4001 pick, 4001 leave, 5008 pick, 5008 leave, 5002 complete]", log.toString());
    }

    /** Each action left the one-shot "show my orders" flag up for the next start; a new process has it down. */
    @After
    public void newProcess() {
        ApplicationConstants.MYORDER = false;
    }

    /** Taps the button on the order's row and Yes in the confirmation, then follows. */
    private static void tap(Host host, int orderId, int button) {
        RecyclerView list = host.screen().findViewById(R.id.recyclerView);
        View row = list.getChildAt(MyOrderFragmentTest.rows(host).indexOf(String.valueOf(orderId)));
        assertEquals(View.VISIBLE, row.findViewById(button).getVisibility());
        row.findViewById(button).performClick();
        host.dialog().findViewById(R.id.yesTextView).performClick();
        host.follow();
    }

    private static JsonObject order(Host host, int orderId) {
        return host.backend.state().orders.get(orderId);
    }
}
