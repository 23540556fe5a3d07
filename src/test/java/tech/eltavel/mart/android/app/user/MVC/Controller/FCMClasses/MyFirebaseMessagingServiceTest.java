/*
 * Drives MyFirebaseMessagingService through Host. message builds the data map that a push carries,
 * Host.push delivers it and returns the Notification that was posted, and Host.open opens that
 * notification and returns the activity it starts. The first test checks the notification's title
 * and text and the row that NotificationDbHelper stored. The second test logs a customer in and
 * checks how three message types route: a completed order goes to OrderDetailsActivity, while
 * marketing and general messages go to ContainerScreen.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.FCMClasses;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1Test.loggedIn;

import android.app.Activity;
import android.app.Notification;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.NotificationDbHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderDetailsActivity;

/** A push message is stored and shown; opening it routes by its type. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * The type is reused as android_channel_id, so every message built here names a channel after
     * its own type.
     */
    public static Map<String, String> message(String type, String title, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("title", title);
        data.put("body", body);
        data.put("android_channel_id", type);
        return data;
    }

    @Test
    public void aPushIsStoredAndShownAsANotification() {
        Host host = new Host();
        host.launch();
        Notification shown = host.push(message("order_confirmation_notification", "VP#5001", "Your order is confirmed."));

        assertEquals("VP#5001", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your order is confirmed.", shown.extras.getString(Notification.EXTRA_TEXT));
        // Robolectric gives each test a fresh application, so this push is the only stored
        // notification and index 0 is its row.
        assertEquals("VP#5001", new NotificationDbHelper(host.app).getAllValueInDb().get(0).getNotification_title());
    }

    @Test
    public void openingANotificationRoutesByItsType() throws Exception {
        Host host = new Host();
        // The customer is logged in before launch, so the app starts with that user as the current
        // one.
        loggedIn(host, "customer");
        host.launch();
        Activity order = host.open(host.push(message("order_completed_notification", "VP#5002", "Delivered.")));
        assertTrue(order.getClass().getName(), order instanceof OrderDetailsActivity);
        // The payload has no order-id field, only type, title, body and channel, so the 5002 on
        // this screen has to come from the title or body the push carried.
        assertTrue(host.texts().contains("Order ID 5002"));

        Map<String, String> marketing = message("marketing_user_notification", "Weekend deals", "Fresh bakes near you.");
        // search_params is JSON text whose store_ids value is itself the string "[2]". Opening the
        // push puts it into the current cart's search params, where it reads back as the int array
        // {2}.
        marketing.put("search_params", "{\"store_ids\":\"[2]\",\"name\":\"\"}");
        Activity home = host.open(host.push(marketing));
        assertTrue(home instanceof ContainerScreen);
        assertArrayEquals(new int[] {2}, CartHelper.getCurrentCart(home).getSearch_params().getStore_ids());

        assertTrue(host.open(host.push(message("general_notification", "Hello", "News."))) instanceof ContainerScreen);
    }
}
