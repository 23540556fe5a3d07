/*
 * Tests the saved-account list in the drawer header of the side-menu layout. drawerAccounts first
 * launches the app normally, then sets the static AppConstants.IsMenuInBottom to false. It starts
 * a new ContainerScreen that is built with that layout and clicks the header to show the accounts.
 * One test logs in two users and switches to the first one. The other adds a deliverer login and
 * checks that both accounts are kept.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1Test.loggedIn;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

/** The drawer header's saved accounts (side-menu layout): switch to one, add another. */
@RunWith(RobolectricTestRunner.class)
public class AccountsAdapterTest {

    @After
    public void bottomMenuAgain() {
        // The static flag keeps its value after the test ends, so it is put back to true here for
        // the tests that follow.
        AppConstants.IsMenuInBottom = true;
    }

    /** The home in the side-menu layout (IsMenuInBottom false), its drawer header opened on the saved accounts. */
    private static Activity drawerAccounts(Host host) {
        // The launch runs with the bottom menu; only the ContainerScreen started after the flag
        // changes uses the side layout.
        host.launch();
        AppConstants.IsMenuInBottom = false;
        Activity home = host.start(new Intent(host.app, ContainerScreen.class));
        home.findViewById(R.id.header).performClick();
        return home;
    }

    @Test
    public void aSavedAccountBecomesTheCurrentUser() throws Exception {
        Host host = new Host();
        // partner logs in first and customer second, which leaves customer as the current user and
        // two saved accounts.
        loggedIn(host, "partner");
        loggedIn(host, "customer");
        Activity home = drawerAccounts(host);
        RecyclerView accounts = home.findViewById(R.id.accountListview);
        // Pending main-thread work is settled before the rows are counted, so the list has been
        // filled.
        host.settle();
        assertEquals(2, accounts.getAdapter().getItemCount());
        // Row 0 is the partner account, as the username check after the switch shows.
        accounts.getChildAt(0).findViewById(R.id.complete_view).performClick();
        assertTrue(host.texts().contains("Are you sure want to switch current account?"));
        // Confirming the switch starts a new activity, and follow() picks that activity up.
        host.dialog().findViewById(R.id.yesTextView).performClick();
        Activity next = host.follow();

        assertTrue(next instanceof ContainerScreen);
        assertEquals("partner", CartHelper.getCurrentUser(next).getUsername());
    }

    @Test
    public void addAccountLogsInAnotherUserBesideTheFirst() throws Exception {
        Host host = new Host();
        loggedIn(host, "customer");
        drawerAccounts(host).findViewById(R.id.add_account_rev).performClick();
        Activity login = host.follow();
        assertTrue(login instanceof LoginScreen1);
        // The login-type button is tapped before the fields are filled, and sendOtpBtn then
        // submits this username and password pair.
        login.findViewById(R.id.loginTypeBtn).performClick();
        ((EditText) login.findViewById(R.id.emailEditText)).setText("deliverer");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("deliverer123");
        login.findViewById(R.id.sendOtpBtn).performClick();
        Activity next = host.follow();

        assertEquals("deliverer", CartHelper.getCurrentUser(next).getUsername());
        // There are two stored rows, customer and deliverer, so adding an account keeps the first
        // one instead of replacing it.
        assertEquals(2, new AccountDbHelper(next).getAllValueInDb().size());
    }
}
