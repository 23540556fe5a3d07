/*
 * These tests exercise the cold start through Host.launch under four backend setups: logged out,
 * logged in, platform offline, and a minimum app version set to 9.0. The logged-out and logged-in
 * starts end on ContainerScreen. They are checked for what the start stores locally: the platform
 * settings row, and the wish list only when someone is logged in. The offline start stays on
 * SplashActivity with a dialog. The private helpers message and ok read that dialog's text and
 * press its positive button.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest;

import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AppDatabase;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;

/** The cold start, its routes, its retry dialog and the forced upgrade. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void loggedOutStartKeepsTheSettingsAndShowsTheStoresNearby() {
        Host host = new Host();
        Activity home = host.launch();

        assertTrue(home instanceof ContainerScreen);
        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.contains("Green Leaf Kitchen"));
        assertTrue(texts.toString(), texts.contains("10 Stores"));
        // The first row of AppDatabase must have the key PlatformSettings, written during the
        // start.
        assertEquals("PlatformSettings", new AppDatabase(home).getAllValueInDb().get(0).getItemKey());
        // No one is logged in, so no wish list is stored.
        assertNull(SharedPrefrencesHelper.getWishList(home));
    }

    @Test
    public void loggedInStartAlsoKeepsTheWishList() {
        Host host = new Host();
        // Logging in before launch makes the start keep the user's wish list as well.
        MyOrderFragmentTest.logIn(host, "customer");

        Activity home = host.launch();

        assertTrue(home instanceof ContainerScreen);
        assertEquals("1001", SharedPrefrencesHelper.getWishList(home).get(0).getStore_catalog_item_id());
    }

    @Test
    public void aRefusedStartShowsTheMessageAndRetriesOnOk() {
        Host host = new Host();
        // This is set before launch so the very first start request is refused.
        host.backend.state().platformOffline = true;
        Activity splash = host.launch();

        assertTrue(splash instanceof SplashActivity);
        assertEquals(host.backend.state().offlineMessage, message(host.dialog()));

        // The platform is back online before the first OK, yet the next dialog still shows the
        // network error text. Only the second OK moves on to ContainerScreen.
        host.backend.state().platformOffline = false;
        ok(host);
        assertEquals("An error occurred trying to connect to the server. Please verify your network settings and tap OK.",
                message(host.dialog()));
        ok(host);
        assertTrue(host.follow() instanceof ContainerScreen);
    }

    @Test
    public void anOldVersionIsToldToUpgrade() {
        Host host = new Host();
        // With 9.0 as the minimum, the start must show the upgrade dialog; the check only looks
        // for the word "update".
        host.backend.state().minAppVersion = "9.0";
        host.launch();

        Dialog dialog = host.dialog();
        assertNotNull(dialog);
        assertTrue(message(dialog).contains("update"));
    }

    /**
     * This reads the dialog's standard message view, where an AlertDialog places its message text.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * This presses the positive button of the current dialog, which must be an AlertDialog, then
     * settles so the retry has run before the next read.
     */
    private static void ok(Host host) {
        ((AlertDialog) host.dialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        host.settle();
    }
}
