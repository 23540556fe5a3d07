package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;

/** S4 password login from My Account, and a refused password. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreen1Test {

    /** From the start: the bottom menu's My Account, then its Login button. */
    static Activity openLogin(Host host) {
        host.launch().findViewById(R.id.address_container).performClick();
        host.follow();
        RecyclerView menu = host.screen().findViewById(R.id.bottomRecyclerView);
        for (int i = 0; i < menu.getChildCount(); i++) {
            View entry = menu.getChildAt(i);
            if ("My Account".equals(((TextView) entry.findViewById(R.id.optionsTextView)).getText().toString())) entry.performClick();
        }
        host.follow().findViewById(R.id.loginTextView).performClick();
        return host.follow();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Activity signInWithPassword(Host host, String login, String password) {
        Activity login1 = openLogin(host);
        login1.findViewById(R.id.loginTypeBtn).performClick();
        type(login1, R.id.emailEditText, login);
        type(login1, R.id.passwordEditText, password);
        login1.findViewById(R.id.sendOtpBtn).performClick();
        return host.follow();
    }

    @Test
    public void passwordLoginKeepsTheUserAndGoesBackToTheAccount() throws Exception {
        Host host = new Host();
        Activity next = signInWithPassword(host, "customer@localmart.example", "customer123");

        assertTrue(next instanceof ContainerScreen);
        assertEquals("customer", CartHelper.getCurrentUser(next).getUsername());
        assertEquals("Asha", new AccountDbHelper(next).getAllValueInDb().get(0).getUser_first_name());
        assertTrue(host.texts().toString(), host.texts().contains("Asha"));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Host host = new Host();
        Activity still = signInWithPassword(host, "customer", "wrong");

        assertTrue(still instanceof LoginScreen1);
        assertEquals("Invalid username or password.", ShadowToast.getTextOfLatestToast());
        assertNull(CartHelper.getCurrentUser(still));
    }
}
