/*
 * Sets ApplicationConstants.ABOUT before starting a ContainerScreen so that it shows About us. The
 * first test reads the platform's contact texts, then follows the terms link into WebViewScreen
 * and checks the address its WebView loaded. The second test builds the container directly and
 * lets 300 ms pass so About us is up. It then destroys the container and advances the clock past
 * the fragment's own delay. It has no assertions and fails only if that late work throws.
 */
package tech.eltavel.mart.android.app.user.MVC.View.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.WebViewScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;

/** About us (the menu's About Us route) and its terms page in WebViewScreen. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsFragmentTest {

    @Test
    public void aboutUsShowsThePlatformAndOpensItsTerms() {
        Host host = new Host();
        host.launch();
        // The flag is set after launch, so only the ContainerScreen started next reads it.
        ApplicationConstants.ABOUT = true;
        Activity home = host.start(new Intent(host.app, ContainerScreen.class));
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.List.of(
                "Local Mart", "support@localmart.example", "1 Market Street, Central", "9000000901")));

        home.findViewById(R.id.terms_tv).performClick();
        Activity page = host.follow();
        assertTrue(page instanceof WebViewScreen);
        // The WebView's last loaded address must be the server's terms path.
        assertEquals("http://127.0.0.1:18080/terms", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void leavingBeforeItsDataLoadsIsSafe() {
        Host host = new Host();
        host.launch();
        ApplicationConstants.ABOUT = true;
        ActivityController<ContainerScreen> container = Robolectric.buildActivity(ContainerScreen.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));   // the container shows About us after 240 ms
        // Tearing the container down between the two delays makes the fragment's pending 270 ms
        // callback run after its activity is destroyed.
        container.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past About us' own 270 ms delay
    }
}
