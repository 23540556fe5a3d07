/*
 * Both tests start from LoginScreen1Test's loggedIn and openMyAccount. Sign-out is confirmed in a
 * dialog, and the test then checks that the current user, saved accounts and current address are
 * cleared. It also checks that the session token is gone from the server's token map. The profile
 * update picks a gallery picture, changes the first name and saves. It then enters the OTP that
 * the server stored for the user's phone. Finally it checks the server's user record, the verified
 * flag and the uploaded picture's content type and bytes.
 */
package tech.eltavel.mart.android.app.user.MVC.View.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1Test.loggedIn;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1Test.openMyAccount;
import static tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1Test.type;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.Host;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;

/** Sign-out and profile refresh and update, from My Account. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {

    @Test
    public void signOutEndsTheSessionAndClearsTheUser() throws Exception {
        Host host = new Host();
        // The returned user is kept so that its token can be looked up on the server after
        // sign-out.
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
        // The token must also be gone on the server side, which shows that sign-out sent a request
        // and did not only clear local state.
        assertFalse(host.backend.state().tokens.containsKey(user.getToken()));
    }

    @Test
    public void anUpdateWithAPictureAsksForTheOtpThenSavesIt() {
        Host host = new Host();
        loggedIn(host, "newcomer");
        Activity account = openMyAccount(host);
        assertTrue(host.texts().toString(), host.texts().contains("Nila"));
        // The edit-image tap first starts a screen, which is followed, and then a dialog offering
        // the gallery. host.answer delivers RESULT_OK with a picture as that pick's result.
        account.findViewById(R.id.editImage).performClick();
        host.follow();
        host.dialog().findViewById(R.id.gallery).performClick();
        host.answer(Activity.RESULT_OK, host.galleryPicture());
        type(account, R.id.nameTextView, "Neela");
        account.findViewById(R.id.saveTextView).performClick();
        // Settling lets the save request come back, so the OTP dialog exists when it is looked up.
        host.settle();

        Dialog otp = host.dialog();
        ((EditText) otp.findViewById(R.id.otp_edittext)).setText(host.backend.state().otps.get("9000000005"));
        otp.findViewById(R.id.submit_btn).performClick();
        host.settle();

        JsonObject kept = host.backend.state().userByLogin("newcomer");
        assertEquals("Neela", kept.get("user_first_name").getAsString());
        assertTrue(kept.get("phone_verified").getAsBoolean());
        // image_url is absolute, so the base URL is stripped to get the key used in the server's
        // uploads map.
        String picture = kept.get("image_url").getAsString().replace(BackendServer.BASE_URL, "");
        assertEquals("image/jpeg", host.backend.state().uploads.get(picture).contentType);
        // Checking the stored bytes as well as the content type shows that the picture's data was
        // uploaded, not only its type.
        assertEquals((byte) 0xFF, host.backend.state().uploads.get(picture).bytes[0]);
        // The screen shows the new name once the OTP step has finished.
        assertTrue(host.texts().contains("Neela"));
    }
}
