/*
 * Logs in as customer, opens the feedback screen from My Account, fills in the subject and
 * message, and submits. After settling, it checks the thank-you toast and the entry the backend
 * kept, including user fields that were never typed into the form.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import static org.junit.Assert.assertEquals;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1Test.loggedIn;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1Test.openMyAccount;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1Test.type;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import tech.eltavel.mart.android.app.user.R;

/** Feedback from My Account reaches the stand-in, which keeps it. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackScreenTest {

    @Test
    public void sentFeedbackIsKept() {
        Host host = new Host();
        // The account has to be logged in first, because the kept feedback is expected to carry
        // this account's email and id.
        loggedIn(host, "customer");
        openMyAccount(host).findViewById(R.id.feedBackBtn).performClick();
        Activity feedback = host.follow();
        type(feedback, R.id.subjectEditText, "Late delivery");
        type(feedback, R.id.messageEditText, "My order came an hour late.");
        feedback.findViewById(R.id.submit_btn).performClick();
        // Settling lets the submit request reach the backend and its response show the toast
        // before the checks run.
        host.settle();

        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
        // get(0) assumes each new Host starts with an empty feedback list, so this submit is the
        // first entry.
        JsonObject kept = host.backend.state().feedback.get(0);
        assertEquals("Late delivery", kept.get("subject").getAsString());
        // The email and user_id are never typed; they come from the logged-in customer, user 101,
        // so the screen has to attach them itself.
        assertEquals("customer@localmart.example", kept.get("email").getAsString());
        assertEquals("101", kept.get("user_id").getAsString());
    }
}
