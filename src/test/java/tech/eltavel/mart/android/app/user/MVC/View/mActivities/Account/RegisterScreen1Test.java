/*
 * This walks through registration starting from the login screen's sign-up link. The name, a new
 * mobile number and an email ask for a code, and the code recorded for that mobile is typed back.
 * Proceeding must then log the new user in on ContainerScreen. The assertions check the username
 * the backend assigns and that the full name was split into first and last names. They also check
 * that the token the app keeps authenticates the new user at the backend.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1Test.openLogin;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1Test.type;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;

/** Registration with the OTP sent to the new mobile number; the new user is logged in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterScreen1Test {

    @Test
    public void registeringWithTheSentOtpAddsAndLogsInTheUser() throws Exception {
        Host host = new Host();
        openLogin(host).findViewById(R.id.signupTextView).performClick();
        Activity register = host.follow();
        assertTrue(register instanceof RegisterScreen1);
        assertTrue(host.texts().contains("Local Mart"));
        // The full name goes into a single field, yet the backend record ends up with "Nair" as
        // the last name.
        type(register, R.id.fNameEditText, "Kavya Nair");
        type(register, R.id.mobileEditText, "9000000077");
        type(register, R.id.emailEditText, "kavya@mail.example");
        register.findViewById(R.id.sendOtpBtn).performClick();
        host.settle();
        // The code is read under the mobile number typed above, so the two must match.
        type(register, R.id.otpEditText, host.backend.state().otps.get("9000000077"));
        register.findViewById(R.id.proceed_btn).performClick();
        Activity next = host.follow();

        assertTrue(next instanceof ContainerScreen);
        User user = CartHelper.getCurrentUser(next);
        assertEquals("kavya", user.getUsername());
        JsonObject kept = host.backend.state().userByLogin("9000000077");
        assertEquals("Nair", kept.get("user_last_name").getAsString());
        // Here authenticate accepts the kept token in place of a password. Equality with the
        // stored record shows the app kept a token the backend knows.
        assertEquals(kept, host.backend.state().authenticate("kavya", user.getToken()));
    }
}
