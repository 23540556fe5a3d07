/*
 * Exercises the common JSON layer in two ways. The first test runs CommonAsyncTask for real
 * against BackendServer over HTTP and passes the answer's "data" object to
 * ParserHelper.parsePlatformSetting. The other tests hand ParserHelper small hand-written
 * JSONObjects that probe its edge rules. A JSON null reads like an absent key, except in User
 * fields, where it becomes an empty string. Numbers and booleans may arrive as text. A null or
 * absent nested section leaves only that sub-object null, and its sibling sections still parse.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import java.util.Hashtable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.Order;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.User;

/** The HTTP task against the backend stand-in, and the parser rules that every answer goes through. */
@RunWith(RobolectricTestRunner.class)
public class ParserHelperTest {

    @Test
    public void theTaskFetchesThePlatformSettingsAndTheParserReadsThem() throws Exception {
        // The server is started, or the running one is taken, and reset before the request is
        // sent, so the values asserted below come from what it serves after that reset.
        BackendServer.start().reset();
        // A one-element array lets the anonymous callback store its result even though captured
        // locals must be effectively final; null here means no answer has arrived yet and keeps
        // the wait loop below going.
        JSONObject[] answer = new JSONObject[1];
        new CommonAsyncTask(null, new Hashtable<>(), "/mart/api/execute?op=App.EffectivePlatformSettings",
                BackendServer.BASE_URL, new IAsyncTask() {
            public void OnPreExecute() {}
            public void OnPostExecute(String url, JSONObject json) { answer[0] = json; }
            // Throwing here turns an error reported by the task into the test's failure, instead
            // of a silent wait that ends with answer[0] still null.
            public void OnErrorMessage(String message) { throw new AssertionError(message); }
            public Context getContext() { return RuntimeEnvironment.getApplication(); }
            public Fragment getFragment() { return null; }
        }).execute();
        // The loop polls up to 500 times, 10 ms apart, which is about 5 seconds. Each round idles
        // the paused Robolectric main looper so that a callback posted there can run. If no answer
        // ever comes, answer[0] stays null and the next line fails with a NullPointerException.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(answer[0].getBoolean("success"));
        // Only the envelope's "data" member goes to the parser; the "success" flag is checked
        // separately, just above.
        PlatformSettings settings = ParserHelper.parsePlatformSetting(answer[0].getJSONObject("data"));
        assertEquals("INR", settings.getPayment_settings().getCurrency_code());
        assertEquals("VP", settings.getOrder_settings().getOrder_number_prefix());
        assertEquals(10, settings.getGeneral_settings().getDefault_page_size());
        assertEquals("Local Mart", settings.getDerived_settings().getSite_name());
        assertEquals(3, settings.getPayment_settings().getPayment_methods_settings().size());
    }

    @Test
    public void aNullValueIsTreatedLikeAMissingKeyExceptWhereTheParserBlanksIt() throws Exception {
        // "name" is a real JSON null, while "image_url" is the four-letter text "null". Both come
        // back as Java null, so the parser treats that literal string like a missing value.
        StoreCategory category = ParserHelper.parseStoreCategory(new JSONObject("{\"name\": null, \"image_url\": \"null\"}"));
        assertNull(category.getName());
        assertNull(category.getImage_url());

        // For User the same JSON null becomes "" instead of null. The empty object parsed just
        // below has no keys at all, so its username stays null.
        User withNulls = ParserHelper.parseUser(new JSONObject("{\"username\": null, \"email\": null}"));
        assertEquals("", withNulls.getUsername());
        assertEquals("", withNulls.getEmail());
        User without = ParserHelper.parseUser(new JSONObject("{}"));
        assertNull(without.getUsername());
    }

    @Test
    public void numbersMayComeAsText() throws Exception {
        // The id arrives as the text "15" and still reads as the int 15, while status arrives as a
        // real number.
        StoreCategory category = ParserHelper.parseStoreCategory(new JSONObject("{\"store_category_id\": \"15\", \"status\": 1}"));
        assertEquals(15, category.getStore_category_id());
        assertEquals(1, category.getStatus());

        // "true" and "20" are strings, and they are read as a boolean and an int.
        JSONObject general = new JSONObject("{\"general_settings\": {\"use_miles\": \"true\", \"default_page_size\": \"20\"}}");
        PlatformSettings settings = ParserHelper.parsePlatformSetting(general);
        assertTrue(settings.getGeneral_settings().isUse_miles());
        assertEquals(20, settings.getGeneral_settings().getDefault_page_size());
        // The text "0" counts as a value, not as null, so a zero sent as text is not dropped.
        assertFalse(CommonFunctions.isNullValue("0"));
    }

    @Test
    public void aMissingOrNullPartLeavesTheRestParsed() throws Exception {
        // delivery_settings and timings are absent, pickup's "enabled" and dine-in's minimum
        // amount are null, and the distance is null. None of these stops the other fields from
        // parsing.
        Store store = ParserHelper.parseStore(new JSONObject("{\"store_id\": 1, \"order_types\": {\"pickup_settings\": {\"enabled\": null,"
                + " \"estimated_pickup_time_minutes\": 15}, \"dinein_settings\": {\"enabled\": true, \"minimum_order_amount\": null}},"
                + " \"derived_fields\": {\"distance\": null}, \"image_url\": \"a.png\"}"));
        assertNull(store.getOrder_types().getDelivery_settings());
        assertEquals(15, store.getOrder_types().getPickup_settings().getEstimated_pickup_time_minutes());
        assertTrue(store.getOrder_types().getDinein_settings().isEnabled());
        assertNull(store.getTimings());
        assertEquals("a.png", store.getImage_url());

        // A null general_settings section does not stop order_settings from being read.
        PlatformSettings settings = ParserHelper.parsePlatformSetting(new JSONObject("{\"general_settings\": null, \"order_settings\": {\"order_number_prefix\": \"VP\"}}"));
        assertEquals("VP", settings.getOrder_settings().getOrder_number_prefix());

        // an order that no deliverer has picked yet
        Order order = ParserHelper.parseOrder(new JSONObject("{\"order_id\": 5001, \"payment_method\": \"cash\"}"), Robolectric.setupActivity(Activity.class));
        // parseOrder also takes an Activity. A missing deliverer_user_id comes back as "", not
        // null.
        assertEquals("", order.getDeliverer_user_id());
        assertEquals("cash", order.getPayment_method());
    }
}
