/*
 * This runs the reset-password screen from start to finish. The account's username asks the
 * backend for a code. The code the backend recorded for the account's phone is typed back with the
 * new password twice. After that the backend must accept only the new password.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1Test.type;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import tech.eltavel.mart.android.app.user.R;

/** Reset password with the OTP sent to the account's phone (the menu's Reset Password intent). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void theSentOtpSetsTheNewPassword() {
        Host host = new Host();
        host.launch();
        Activity screen = host.start(new Intent(host.app, ChangePassword.class));
        type(screen, R.id.userNameEditText, "partner");
        screen.findViewById(R.id.sendOtpBtn).performClick();
        host.settle();
        // The code is read from the backend's OTP table under the account's phone number, not
        // under the username typed above.
        type(screen, R.id.otpEditText, host.backend.state().otps.get("9000000002"));
        type(screen, R.id.passwordEditText, "fresh-pass");
        type(screen, R.id.confirmPasswordEditText, "fresh-pass");
        screen.findViewById(R.id.proceed_btn).performClick();
        host.settle();

        assertEquals("Your password has been reset.", ShadowToast.getTextOfLatestToast());
        assertNotNull(host.backend.state().authenticate("partner", "fresh-pass"));
        // partner123 is the password that worked before the reset; a null from authenticate means
        // it is now refused.
        assertNull(host.backend.state().authenticate("partner", "partner123"));
    }
}
