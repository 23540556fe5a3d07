/*
 * This checks the login screen opened directly by intent. It shows the app's name and accepts a
 * phone number with a password. After login it goes to HomeHybrid rather than ContainerScreen, and
 * HomeHybrid shows its "Top Items" section.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1Test.type;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.R;

/** On the start's login screen (the intent Splash builds when login shows on startup), under the app's name. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreen2Test {

    @Test
    public void passwordLoginOpensTheHybridHome() throws Exception {
        Host host = new Host();
        // The cold start runs first, and only then is the login intent started.
        host.launch();
        Activity login = host.start(new Intent(host.app, LoginScreen2.class));
        assertTrue(host.texts().contains("Local Mart"));
        login.findViewById(R.id.loginTypeBtn).performClick();
        // A phone number is accepted as the login; this one belongs to the deliverer account, as
        // the username check below shows.
        type(login, R.id.emailEditText, "9000000003");
        type(login, R.id.passwordEditText, "deliverer123");
        login.findViewById(R.id.sendOtpBtn).performClick();
        Activity next = host.follow();

        assertTrue(next instanceof HomeHybrid);
        assertEquals("deliverer", CartHelper.getCurrentUser(next).getUsername());
        assertTrue(host.texts().toString(), host.texts().contains("Top Items"));
    }
}
