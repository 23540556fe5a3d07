/*
 * Opens the settings screen, checks its explanation text, and taps its button. The first activity
 * started afterwards has to be the auto-start screen that the host's phone resolves.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.R;

/** The settings screen (the drawer's settings button intent) opens the phone's auto-start screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

    @Test
    public void theButtonOpensThePhonesAutoStartScreen() {
        Host host = new Host();
        // the host's phone resolves the first maker screen the helper knows
        ComponentName autoStart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        host.launch();
        Activity settings = host.start(new Intent(host.app, SettingScreen.class));

        // The sentence is compared exactly, so any change to the string resource breaks this
        // check.
        assertTrue(host.texts().contains("Allow the app to start on its own, so that order notifications reach you when it is closed."));
        settings.findViewById(R.id.openPermissionButton).performClick();
        // getNextStartedActivity returns the earliest intent not yet consumed, so nothing else may
        // be started between the tap and this check.
        assertEquals(autoStart, shadowOf(host.app).getNextStartedActivity().getComponent());
    }
}
