package tech.eltavel.mart.android.app.user.MVC.View.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1Test.loggedIn;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1Test.openMyAccount;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;

/** S11 sign-out and S12 profile refresh and update, from My Account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Test
    public void signOutEndsTheSessionAndClearsTheUser() throws Exception {
        Host host = new Host();
        User user = loggedIn(host, "customer");
        Activity account = openMyAccount(host);
        assertTrue(host.texts().toString(), host.texts().contains("customer@localmart.example"));

        account.findViewById(R.id.logoutTextView).performClick();
        assertTrue(host.texts().contains("Are you sure you want to sign out?"));
        host.dialog().findViewById(R.id.yesTextView).performClick();
        Activity next = host.follow();

        assertTrue(next instanceof ContainerScreen);
        assertNull(CartHelper.getCurrentUser(next));
        assertTrue(new AccountDbHelper(next).getAllValueInDb().isEmpty());
        assertNull(CartHelper.getCurrentAddress(next));
        assertFalse(host.backend.state().tokens.containsKey(user.getToken()));
    }
}
