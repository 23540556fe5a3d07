/*
 * These tests cover the login screen reached from My Account: password and OTP login, a refused
 * password, forgot password, and Google and Facebook sign-in. Other test classes use the static
 * helpers openMyAccount, openLogin, loggedIn and type to reach the same screens or to start
 * already logged in. Each test builds its own Host. The Google and Facebook accounts that some
 * tests set are cleared after every test.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;

/** Password login from My Account and a refused password; OTP login; Google; Facebook; forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreen1Test {

    /**
     * The Google and Facebook accounts are set through static calls, so they are cleared after
     * each test to keep them out of later tests in the same run.
     */
    @After
    public void signInServicesAnswerNoAccount() {
        GoogleSignInApi.setTestAccount(null);
        LoginManager.setTestAccount(null);
    }

    /** From the start: the bottom menu's My Account (the profile). */
    public static Activity openMyAccount(Host host) {
        // This clicks address_container on the launched start screen and follows to the screen
        // whose bottomRecyclerView holds the menu.
        host.launch().findViewById(R.id.address_container).performClick();
        host.follow();
        RecyclerView menu = host.screen().findViewById(R.id.bottomRecyclerView);
        // Only rows the RecyclerView has laid out as children are scanned. Each row whose
        // optionsTextView reads exactly "My Account" is clicked. If no row matches, nothing is
        // clicked before the follow below.
        for (int i = 0; i < menu.getChildCount(); i++) {
            View entry = menu.getChildAt(i);
            if ("My Account".equals(((TextView) entry.findViewById(R.id.optionsTextView)).getText().toString())) entry.performClick();
        }
        return host.follow();
    }

    /** From the start: My Account's Login button, logged out. */
    static Activity openLogin(Host host) {
        openMyAccount(host).findViewById(R.id.loginTextView).performClick();
        return host.follow();
    }

    /** Keeps the user as the app does after a login (current user, saved account) with a token the stand-in issued. */
    public static User loggedIn(Host host, String username) {
        // The backend's record for the login is turned into a User with Gson, so the field names
        // match the record's JSON keys.
        JsonObject kept = host.backend.state().userByLogin(username);
        User user = new Gson().fromJson(kept, User.class);
        // A zero-length role array is replaced with null, so a user with no roles keeps no array
        // at all.
        if (user.getRole_names().length == 0) user.setRole_names(null);
        // The token is issued by the backend for this exact record, so it appears among the
        // backend's known tokens.
        user.setToken(host.backend.state().issueToken(kept));
        // A bare Activity is built but never created or shown. It only serves as the Context that
        // CartHelper and AccountDbHelper need.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        CartHelper.setCurrentUser(user, any);
        new AccountDbHelper(any).addValueInDb(user);
        return user;
    }

    /**
     * This replaces the whole text of the view with the given id. The cast fails if that view is
     * not an EditText.
     */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static Activity signInWithPassword(Host host, String login, String password) {
        Activity login1 = openLogin(host);
        // loginTypeBtn switches the screen into password mode. The tests pass both a username and
        // an email as the login.
        login1.findViewById(R.id.loginTypeBtn).performClick();
        type(login1, R.id.emailEditText, login);
        type(login1, R.id.passwordEditText, password);
        // In both modes, sendOtpBtn submits the form.
        login1.findViewById(R.id.sendOtpBtn).performClick();
        // This returns the screen the app shows next: ContainerScreen on success, or the login
        // screen itself when the login is refused.
        return host.follow();
    }

    @Test
    public void passwordLoginKeepsTheUserAndGoesBackToTheAccount() throws Exception {
        Host host = new Host();
        Activity next = signInWithPassword(host, "customer@localmart.example", "customer123");

        assertTrue(next instanceof ContainerScreen);
        assertEquals("customer", CartHelper.getCurrentUser(next).getUsername());
        // The saved account row is the user who just logged in, checked by first name.
        assertEquals("Asha", new AccountDbHelper(next).getAllValueInDb().get(0).getUser_first_name());
        assertTrue(host.texts().toString(), host.texts().contains("Asha"));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        Host host = new Host();
        Activity still = signInWithPassword(host, "customer", "wrong");

        assertTrue(still instanceof LoginScreen1);
        assertEquals(host.texts().toString(), "Invalid username or password.", ShadowToast.getTextOfLatestToast());
        // A refused login must leave no current user behind.
        assertNull(CartHelper.getCurrentUser(still));
    }

    @Test
    public void otpLoginRefusesAWrongCodeThenLogsInWithTheSentOne() throws Exception {
        Host host = new Host();
        Activity login = openLogin(host);
        type(login, R.id.emailEditText, "customer");
        login.findViewById(R.id.sendOtpBtn).performClick();
        host.settle();
        // The sent code is read from the backend under the customer's phone number.
        String code = host.backend.state().otps.get("9000000001");

        // This types a code that is sure to differ from the sent one: 111111 if the sent code is
        // 000000, otherwise 000000.
        type(login, R.id.passwordEditText, "000000".equals(code) ? "111111" : "000000");
        // In OTP mode the same sendOtpBtn asks for a code, and once a code is typed it submits it.
        login.findViewById(R.id.sendOtpBtn).performClick();
        host.settle();
        assertEquals("The OTP is invalid or has expired.", ShadowToast.getTextOfLatestToast());

        type(login, R.id.passwordEditText, code);
        login.findViewById(R.id.sendOtpBtn).performClick();
        Activity next = host.follow();
        assertTrue(next + " " + ShadowToast.getTextOfLatestToast() + host.texts(), next instanceof ContainerScreen);
        // The logged-in user must carry id 101 and a token that the backend's token table holds.
        assertEquals("101", CartHelper.getCurrentUser(next).getUser_id());
        assertTrue(host.backend.state().tokens.containsKey(CartHelper.getCurrentUser(next).getToken()));
    }

    @Test
    public void otpLoginAfterARefusedPasswordKeepsTheServersTokenNotTheTypedPassword() throws Exception {
        Host host = new Host();
        Activity login = signInWithPassword(host, "customer", "wrong");
        assertTrue(login instanceof LoginScreen1);

        // Clicking loginTypeBtn again leaves password mode. The username typed during the refused
        // attempt is still in the field, so the code goes to that account's phone.
        login.findViewById(R.id.loginTypeBtn).performClick();
        login.findViewById(R.id.sendOtpBtn).performClick();
        host.settle();
        // The OTP goes into the same field that held "wrong", which is why the kept token is also
        // checked against that text.
        type(login, R.id.passwordEditText, host.backend.state().otps.get("9000000001"));
        login.findViewById(R.id.sendOtpBtn).performClick();
        Activity next = host.follow();

        assertTrue(next + " " + ShadowToast.getTextOfLatestToast(), next instanceof ContainerScreen);
        String token = CartHelper.getCurrentUser(next).getToken();
        assertTrue(token, host.backend.state().tokens.containsKey(token));
        assertTrue(!"wrong".equals(token));
    }

    @Test
    public void forgotPasswordSendsAResetToTheEmail() {
        Host host = new Host();
        Activity login = openLogin(host);
        // forgotTextView opens a dialog, not a screen, so the form is reached through
        // host.dialog().
        login.findViewById(R.id.forgotTextView).performClick();
        Dialog dialog = host.dialog();
        ((EditText) dialog.findViewById(R.id.emailEditText)).setText("customer@localmart.example");
        dialog.findViewById(R.id.sendButton).performClick();
        host.settle();

        assertEquals("An email has been sent to your registred email id to reset your password", ShadowToast.getTextOfLatestToast());
        // The reset code is recorded under the email itself, not under a phone number.
        assertTrue(host.backend.state().otps.containsKey("customer@localmart.example"));
    }

    @Test
    public void googleSignInLogsInTheAccountsUser() throws Exception {
        Host host = new Host();
        // This sets the account Google sign-in hands back. Its email matches the customer record,
        // whose username the app then logs in as.
        GoogleSignInApi.setTestAccount(new GoogleSignInAccount("customer@localmart.example", "Asha Rao", "google-code-asha"));
        openLogin(host).findViewById(R.id.googlePlusButton1).performClick();
        host.settle();
        // answer delivers RESULT_OK with an empty Intent as the sign-in result and returns the
        // screen shown next.
        Activity next = host.answer(Activity.RESULT_OK, new android.content.Intent());

        assertTrue(next + " " + ShadowToast.getTextOfLatestToast(), next instanceof ContainerScreen);
        assertEquals("customer", CartHelper.getCurrentUser(next).getUsername());
    }

    @Test
    public void facebookLoginAddsANewUserOnFirstLogin() throws Exception {
        Host host = new Host();
        // The Facebook profile's email belongs to no backend user, so the first login creates the
        // account, and its username comes out as kiran.
        JSONObject me = new JSONObject().put("id", "77").put("first_name", "Kiran").put("last_name", "Mehta").put("email", "kiran@mail.example");
        LoginManager.setTestAccount(new AccessToken("facebook-token-kiran", me));
        openLogin(host).findViewById(R.id.facebook_button1).performClick();
        Activity next = host.follow();

        assertTrue(next instanceof ContainerScreen);
        assertEquals("Kiran", CartHelper.getCurrentUser(next).getUser_first_name());
        assertEquals("kiran", host.backend.state().userByLogin("kiran@mail.example").get("username").getAsString());
    }
}
