/*
 * Pushes two messages of different types through the host, as if they had been received, then
 * opens the inbox and checks their titles and bodies. Clear has to empty both the screen and the
 * notification database.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static tech.eltavel.mart.android.app.user.MVC.Controller.FCMClasses.MyFirebaseMessagingServiceTest.message;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.NotificationDbHelper;
import tech.eltavel.mart.android.app.user.R;

/** The inbox lists the stored notifications; Clear empties it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationScreenTest {

    @Test
    public void theInboxListsReceivedNotificationsUntilCleared() {
        Host host = new Host();
        host.launch();
        // The messages are pushed before the inbox opens, so the list has to come from what was
        // stored, not from live updates.
        host.push(message("general_notification", "Welcome", "Thanks for joining."));
        host.push(message("order_confirmation_notification", "VP#5001", "Your order is confirmed."));
        Activity inbox = host.start(new Intent(host.app, NotificationScreen.class));
        // Both types of message show, so the inbox does not filter by type.
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.List.of("Welcome", "Thanks for joining.", "VP#5001")));

        // Clearing is checked twice: settle lets the list refresh, and the database is then read
        // directly.
        inbox.findViewById(R.id.clearNotificationTextView).performClick();
        host.settle();
        assertFalse(host.texts().contains("Welcome"));
        // A new NotificationDbHelper reads the same stored rows, so an empty result shows they
        // were deleted, not just hidden.
        assertTrue(new NotificationDbHelper(inbox).getAllValueInDb().isEmpty());
    }
}
