/*
 * Loads the web home in a WebView and checks the URL it opened. It then fetches the same page's
 * HTML, pulls the data attributes of a named link, and passes them to the page's JavaScript bridge
 * as a tap would. A store link has to open that store's menu, and a category link has to open a
 * list of that category's stores.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.R;

/** The web home loads the platform's home page; a tapped store or category opens it. */
@RunWith(RobolectricTestRunner.class)
public class HomeWebViewScreenTest {

    @Test
    public void theHomePageLoadsAndItsStoreAndCategoryLinksOpenThem() throws Exception {
        Host host = new Host();
        Activity start = host.launch();
        Activity web = host.start(new Intent(start, HomeWebViewScreen.class));
        WebView page = web.findViewById(R.id.webView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The WebView has to point at the backend the host runs locally, on the pages/home path.
        assertEquals("http://127.0.0.1:18080/pages/home", url);

        // the page's script hands a tapped link's data attributes to the app
        String html;
        // Reads the page straight from the same URL, so the attributes given to the bridge are
        // exactly what the page holds.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The tap goes through the bridge, not the rendered page, so the app's handling of the
        // attributes is what gets tested.
        tap(host, page, link(html, "Daily Fresh Grocery"));
        Activity menu = host.follow();
        assertTrue(menu instanceof MenuScreen);
        assertEquals("2", menu.getIntent().getStringExtra("storeID"));

        // A new web home is started because the previous one gave way to the menu screen.
        web = host.start(new Intent(start, HomeWebViewScreen.class));
        tap(host, web.findViewById(R.id.webView), link(html, "Bakeries"));
        Activity list = host.follow();
        assertTrue(list instanceof ContainerScreen);
        List<String> texts = host.texts();
        // The category list has to report its store count and list only that category's stores.
        assertTrue(texts.containsAll(List.of("2 Stores", "Corner Bakehouse", "Night Owl Bakery")));
        assertFalse(texts.contains("Green Leaf Kitchen"));
    }

    /** The data- attributes of the page's link with this text, as the page's script passes them. */
    private static String link(String html, String text) {
        // Matches an anchor whose href is # and whose text is exactly the given text, quoted so
        // that regex characters in it are literal; group 1 holds every attribute after the href.
        Matcher m = Pattern.compile("<a href=\"#\" ([^>]*)>" + Pattern.quote(text) + "</a>").matcher(html);
        assertTrue(text + " linked", m.find());
        return m.group(1);
    }

    private static void tap(Host host, WebView page, String attributes) throws Exception {
        // Gets the object registered on the WebView under the JavaScript name ok, then calls its
        // performClick(String) by reflection, so no compile-time type is needed; settle runs what
        // the call starts.
        Object bridge = shadowOf(page).getJavascriptInterface("ok");
        bridge.getClass().getMethod("performClick", String.class).invoke(bridge, attributes);
        host.settle();
    }
}
