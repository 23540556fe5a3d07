/*
 * Runs at app launch: it shows an optional logo, stores the FCM token and picks the first screen.
 * On resume it routes a pending push notification to order details or, for marketing
 * notifications, to the store screen. The notification is read from shared preferences first,
 * otherwise from the launch intent's extras, and a marketing payload's search_params are turned
 * into cart search parameters and filter preferences by setSearchParams. Without a notification,
 * WellComeCall requests the effective platform settings. OnPostExecute stores them, opens the home
 * screen chosen by AppConstants and the login state, then requests the wish list, whose reply
 * returns through the same OnPostExecute.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.ParserHelper;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.DerivedSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreOpenStatus;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AppDatabase;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.DbModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.NotificationDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.NotificationDbModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.CustomAlertDialog;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.Model.WishListIdModel;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeWebViewScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderDetailsActivity;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * Acts as the callback target for its own CommonAsyncTask requests through IAsyncTask, and for
 * CustomAlertDialog button taps through MyDialogListener, so every network reply and alert action
 * ends up back in this activity.
 */
public class SplashActivity extends FragmentActivity implements IAsyncTask, CustomAlertDialog.MyDialogListener  {

    /**
     * Set to this activity in onCreate; every helper call, preference write and navigation below
     * passes it as the context.
     */
    private Activity mActivity;
    /**
     * Read again on each onResume; the notification routes use its order_settings prefix to pull
     * an order id out of a notification title.
     */
    private PlatformSettings platformSettings;
    private Global global;
    private NotificationDbHelper notificationDbHelper;
    /**
     * Shared by every notification route in onResume and setSearchParams for the screen they start
     * before finishing the splash.
     */
    private Intent myIntent;
    /**
     * Static, so it outlives this activity; it is set to true only when a notification opens
     * OrderDetailsActivity and is never reset here.
     */
    public static boolean isNotification = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ImageView logoImageView;
    private Gson gson;
    /**
     * Local store that keeps the serialized platform settings under the item key PlatformSettings.
     */
    private AppDatabase appDatabase;
    /**
     * Base URL for the platform settings request, taken from the AppBaseUrl string resource in
     * onCreate.
     */
    private String AppBaseURL = "";
    private Handler handler;
    /**
     * Two-state switch for the error alert: "1" means the next button tap shows the network
     * message, "0" means the next tap retries the settings request. A failed settings reply resets
     * it to "1".
     */
    private String key = "1";

    /**
     * Sets up the splash view, Firebase and local storage. Screen routing does not happen here; it
     * starts in onResume, which Android calls after onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mActivity = SplashActivity.this;
        // Must run before the IsSplashLogo check just below, because that flag is one of the
        // values it sets up.
        AppConstants.setAppConstantValue(mActivity);

        // Starts the asynchronous token request; its result overwrites the token that is read
        // synchronously later in this method once the task completes.
        getFcmToken();
        logoImageView = (ImageView) findViewById(R.id.logoImageView);

        if (AppConstants.IsSplashLogo) {
            logoImageView.setVisibility(View.VISIBLE);
        } else {
            logoImageView.setVisibility(View.GONE);
        }
        notificationDbHelper = new NotificationDbHelper(mActivity);
        AppBaseURL = getString(R.string.AppBaseUrl);
        // The cast assumes the application class declared for the app is Global; any other class
        // makes this line throw ClassCastException.
        global = (Global) getApplicationContext();
        AppCommonFunctions.setStatusBarColor(mActivity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        gson = new Gson();

        AppCommonFunctions.getVersionCode(mActivity, global);

        // Add code to print out the key hash
        CommonFunctions.printKeyHash(SplashActivity.this);

        appDatabase = new AppDatabase(mActivity);

        // getToken may return null before Firebase has a token; the value is stored anyway and
        // replaced when getFcmToken's listener fires.
        String newToken = FirebaseInstanceId.getInstance().getToken();
        SharedPrefrencesHelper.setFcmToken(newToken, mActivity);
        Log.e("FCM Token", "" + newToken);

        // Any exception from Util.setMethod is shown as a toast instead of stopping the launch.
        try {
            Util.setMethod(mActivity, 0);
        } catch (Exception e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
    }

    /**
     * Asks Firebase for the instance id and stores its token in shared preferences when the task
     * completes. Called from onCreate and again on every platform settings reply.
     */
    private void getFcmToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // A failed task issues the same request again before logging the failure,
                        // so the token is requested once more for each failure.
                        if (!task.isSuccessful()) {
                            getFcmToken();
                            Log.w("FCM TOKEN Failed", task.getException());
                            return;
                        }
                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        // Overwrites any token stored earlier, including a null one written by the
                        // synchronous getToken call.
                        SharedPrefrencesHelper.setFcmToken(token, mActivity);
                        Log.i("FCM TOKEN", token);
                    }
                });
    }

    /**
     * Decides where the launch goes. Stored notification data wins over intent extras; with
     * neither, the platform settings are fetched and OnPostExecute does the routing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A JSONException only shows a toast; platformSettings then keeps whatever value it held
        // before.
        try {
            platformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }

        // Notification data saved to shared preferences before this screen opened; an empty string
        // means nothing is pending.
        String notificationData = SharedPrefrencesHelper.getNotificationData(mActivity);
        // Only when no stored notification is pending are the launch intent's extras inspected;
        // both sources are never combined.
        if (notificationData.equalsIgnoreCase("")) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // A "type" extra marks the intent as coming from a tapped notification; extras
                // without it fall through to the normal settings fetch.
                if (extras.containsKey("type")) {
                    // Each tapped notification is recorded in the notification database before
                    // routing. Extras carry no JSON payload, so the data column is left empty.
                    NotificationDbModel notificationDbModel = new NotificationDbModel();
                    notificationDbModel.setType(extras.getString("type"));
                    notificationDbModel.setNotification_message(extras.getString("body"));
                    notificationDbModel.setNotification_title(extras.getString("title"));
                    notificationDbModel.setNotification_data("");
                    notificationDbHelper.addValueInFilterDb(notificationDbModel);

                    // The four order lifecycle types all open order details for the order named in
                    // the notification title.
                    if (extras.getString("type").equalsIgnoreCase("order_submission_notification") || extras.getString("type").equalsIgnoreCase("order_confirmation_notification") ||
                            extras.getString("type").equalsIgnoreCase("order_completed_notification") || extras.getString("type").equalsIgnoreCase("order_cancellation_notification")) {
                        isNotification = true;
                        myIntent = new Intent(SplashActivity.this, OrderDetailsActivity.class);
                        // Removes the order number prefix followed by "#" and trims. With prefix
                        // ORD, the title "ORD#1024" yields the order id 1024, which
                        // OrderDetailsActivity reads from preferences.
                        String orderId = extras.getString("title").replace(platformSettings.getOrder_settings().getOrder_number_prefix() + "#", "").trim();
                        SharedPrefrencesHelper.setCurrentOrderID(orderId, mActivity);
                        startActivity(myIntent);
                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        // Finishing removes the splash from the back stack, so Back from the
                        // opened screen does not return here.
                        finish();

                    } else if (extras.getString("type").equalsIgnoreCase("marketing_user_notification")) {

                        // The image URL, or an empty string when none is given, is saved for the
                        // screen that shows the marketing content.
                        if (!CommonFunctions.isNullValue(extras.getString("image_url"))) {
                            SharedPrefrencesHelper.setNotificationImage(extras.getString("image_url"), mActivity);
                        } else {
                            SharedPrefrencesHelper.setNotificationImage("", mActivity);
                        }
                        // Unwraps braces that arrive quoted. The text "{"key":"v"}", wrapped in
                        // outer quotes, becomes {"key":"v"}, because the three characters quote,
                        // open brace, quote become open brace, quote, and quote, close brace,
                        // quote become quote, close brace.
                        String filterJson = extras.getString("search_params").replaceAll("(\"\\{\")", "\\{\"").replaceAll("(\"\\}\")", "\"\\}");
                        try {
                            // On success setSearchParams also clears the pending notification data
                            // and opens the store screen, so nothing else runs after it here.
                            setSearchParams(new JSONObject(filterJson));
                        } catch (JSONException e) {
                            CommonFunctions.showToast(mActivity, "" + e.getMessage());
                            SharedPrefrencesHelper.setNotificationData("", mActivity);
                            WellComeCall();
                        } catch (IOException e) {
                            CommonFunctions.showToast(mActivity, "" + e.getMessage());
                        }
                    } else {
                        // Any other notification type clears pending data and goes straight to the
                        // store screens without fetching platform settings.
                        SharedPrefrencesHelper.setNotificationData("", mActivity);
                        // With ShowStoreDetailOnStartup set, the single store menu opens with key
                        // "exit"; otherwise the container home screen opens.
                        if (AppConstants.ShowStoreDetailOnStartup) {
                            myIntent = new Intent(SplashActivity.this, MenuScreen.class);
                            myIntent.putExtra("key", "exit");
                            startActivity(myIntent);
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            finish();
                        } else {
                            // Static flag set before ContainerScreen opens.
                            ApplicationConstants.HOME = true;
                            myIntent = new Intent(SplashActivity.this, ContainerScreen.class);
                            startActivity(myIntent);
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            finish();
                        }
                    }

                } else {
                    // Extras without a "type" are an ordinary launch, so the platform settings are
                    // fetched.
                    WellComeCall();
                }
            } else {
                WellComeCall();
            }
        } else {

            try {
                // The stored string must be a JSON object with type, body and title; a missing key
                // throws JSONException, which the outer catch at the end of onResume handles.
                JSONObject jsonObject = new JSONObject(notificationData);

                NotificationDbModel notificationDbModel = new NotificationDbModel();
                notificationDbModel.setType(jsonObject.getString("type"));
                notificationDbModel.setNotification_message(jsonObject.getString("body"));
                notificationDbModel.setNotification_title(jsonObject.getString("title"));
                // Unlike the extras path, the full stored JSON is kept with the database record.
                notificationDbModel.setNotification_data(jsonObject.toString());
                notificationDbHelper.addValueInFilterDb(notificationDbModel);

                // Marketing notifications with a non-empty image_url are handled first. Every
                // other type is routed by the branch that follows.
                // When image_url is present but null-valued, the routing below matches the
                // no-image_url branch.
                if (jsonObject.has("image_url")) {
                    if (!CommonFunctions.isNullValue(jsonObject.getString("image_url")) && jsonObject.getString("type").equalsIgnoreCase("marketing_user_notification")) {
                            if (jsonObject.has("image_url")) {
                                String image_url = jsonObject.getString("image_url");

                                if (!CommonFunctions.isNullValue(image_url)) {
                                    SharedPrefrencesHelper.setNotificationImage(image_url, mActivity);
                                } else {
                                    SharedPrefrencesHelper.setNotificationImage("", mActivity);
                                }
                            }

                            // The search_params lookup sits outside the inner try, so a missing
                            // key is handled by the outer catch, which clears pending data and
                            // fetches settings.
                            String filterJson = jsonObject.getString("search_params").replaceAll("(\"\\{\")", "\\{\"").replaceAll("(\"\\}\")", "\"\\}");
                            try {
                                setSearchParams(new JSONObject(filterJson));
                            } catch (JSONException e) {
                                CommonFunctions.showToast(mActivity, "" + e.getMessage());
                                SharedPrefrencesHelper.setNotificationData("", mActivity);
                                WellComeCall();
                            }
                    } else {
                        // Reached when image_url is null-like or the type is not marketing; order
                        // types route to order details exactly as in the extras path.
                        if (jsonObject.getString("type").equalsIgnoreCase("order_submission_notification") || jsonObject.getString("type").equalsIgnoreCase("order_confirmation_notification") ||
                                jsonObject.getString("type").equalsIgnoreCase("order_completed_notification") || jsonObject.getString("type").equalsIgnoreCase("order_cancellation_notification")) {
                            isNotification = true;
                            myIntent = new Intent(SplashActivity.this, OrderDetailsActivity.class);
                            // Same title parsing as the extras path, for example "ORD#1024" with
                            // prefix ORD gives 1024.
                            String orderId = jsonObject.getString("title").replace(platformSettings.getOrder_settings().getOrder_number_prefix() + "#", "").trim();
                            SharedPrefrencesHelper.setCurrentOrderID(orderId, mActivity);
                            startActivity(myIntent);
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            finish();

                        } else if (jsonObject.getString("type").equalsIgnoreCase("marketing_user_notification")) {

                            // A marketing notification reaching here has a null-like image_url, so
                            // the else branch stores an empty image.
                            if (jsonObject.has("image_url")) {
                                String image_url = jsonObject.getString("image_url");

                                if (!CommonFunctions.isNullValue(image_url)) {
                                    SharedPrefrencesHelper.setNotificationImage(image_url, mActivity);
                                } else {
                                    SharedPrefrencesHelper.setNotificationImage("", mActivity);
                                }
                            }

                            String filterJson = jsonObject.getString("search_params").replaceAll("(\"\\{\")", "\\{\"").replaceAll("(\"\\}\")", "\"\\}");
                            try {
                                setSearchParams(new JSONObject(filterJson));
                            } catch (JSONException e) {
                                CommonFunctions.showToast(mActivity, "" + e.getMessage());
                                SharedPrefrencesHelper.setNotificationData("", mActivity);
                                WellComeCall();
                            }
                        } else {
                            // Unknown types skip the settings fetch and open the store or
                            // container screen directly.
                            SharedPrefrencesHelper.setNotificationData("", mActivity);
                            if (AppConstants.ShowStoreDetailOnStartup) {
                                myIntent = new Intent(SplashActivity.this, MenuScreen.class);
                                myIntent.putExtra("key", "exit");
                                startActivity(myIntent);
                                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                finish();
                            } else {
                                ApplicationConstants.HOME = true;
                                myIntent = new Intent(SplashActivity.this, ContainerScreen.class);
                                startActivity(myIntent);
                                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                finish();
                            }
                        }
                    }
                } else {
                    // Payloads with no image_url key follow the same three-way routing: order
                    // types, marketing, then everything else.
                    if (jsonObject.getString("type").equalsIgnoreCase("order_submission_notification") || jsonObject.getString("type").equalsIgnoreCase("order_confirmation_notification") ||
                            jsonObject.getString("type").equalsIgnoreCase("order_completed_notification") || jsonObject.getString("type").equalsIgnoreCase("order_cancellation_notification")) {
                        isNotification = true;
                        myIntent = new Intent(SplashActivity.this, OrderDetailsActivity.class);
                        String orderId = jsonObject.getString("title").replace(platformSettings.getOrder_settings().getOrder_number_prefix() + "#", "").trim();
                        SharedPrefrencesHelper.setCurrentOrderID(orderId, mActivity);
                        startActivity(myIntent);
                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        finish();
                    } else if (jsonObject.getString("type").equalsIgnoreCase("marketing_user_notification")) {

                        if (jsonObject.has("image_url")) {
                            String image_url = jsonObject.getString("image_url");

                            if (!CommonFunctions.isNullValue(image_url)) {
                                SharedPrefrencesHelper.setNotificationImage(image_url, mActivity);
                            } else {
                                SharedPrefrencesHelper.setNotificationImage("", mActivity);
                            }
                        }

                        String filterJson = jsonObject.getString("search_params").replaceAll("(\"\\{\")", "\\{\"").replaceAll("(\"\\}\")", "\"\\}");
                        try {
                            setSearchParams(new JSONObject(filterJson));
                        } catch (JSONException e) {
                            CommonFunctions.showToast(mActivity, "" + e.getMessage());
                            SharedPrefrencesHelper.setNotificationData("", mActivity);
                            WellComeCall();
                        }
                    } else {
                        SharedPrefrencesHelper.setNotificationData("", mActivity);
                        if (AppConstants.ShowStoreDetailOnStartup) {
                            myIntent = new Intent(SplashActivity.this, MenuScreen.class);
                            myIntent.putExtra("key", "exit");
                            startActivity(myIntent);
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            finish();
                        } else {
                            ApplicationConstants.HOME = true;
                            myIntent = new Intent(SplashActivity.this, ContainerScreen.class);
                            startActivity(myIntent);
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            finish();
                        }
                    }
                }
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
                SharedPrefrencesHelper.setNotificationData("", mActivity);
                WellComeCall();
            } catch (IOException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Merges a marketing notification's search_params into the current cart's search parameters,
     * mirrors the choices into the filter preferences, saves the cart and opens the store screen.
     * Keys missing from the JSON leave the earlier values untouched, except delivery_mode and
     * distance, which are reset to defaults.
     */
    private void setSearchParams(JSONObject jsonObject) throws JSONException, IOException {
        Cart currentCart = CartHelper.getCurrentCart(mActivity);
        SearchParams searchParams = currentCart.getSearch_params();
        // A cart without saved search parameters starts from a new SearchParams.
        if (searchParams == null)
            searchParams = new SearchParams();

        // The value is a JSON array text whose entries are parsed as ints; the array ["3","7"]
        // gives store ids {3, 7}. A null-like value clears the store filter.
        if (jsonObject.has("store_ids")) {
            String store_ids = jsonObject.getString("store_ids");
            if (!CommonFunctions.isNullValue(store_ids)) {
                JSONArray idJsonArray = new JSONArray(store_ids);
                int[] ids = new int[idJsonArray.length()];
                for (int index = 0; index < idJsonArray.length(); index++) {
                    ids[index] = Integer.parseInt(idJsonArray.getString(index));
                }
                searchParams.setStore_ids(ids);
            } else {
                searchParams.setStore_ids(null);
            }
        }

        // A null-like address is stored as an empty string, not null.
        if (jsonObject.has("user_address")) {
            if (!CommonFunctions.isNullValue(jsonObject.getString("user_address"))) {
                searchParams.setUser_address(jsonObject.getString("user_address"));
            } else {
                searchParams.setUser_address("");
            }
        }

        // Zero is treated as "not given": a latitude of 0 keeps the previous value instead of
        // overwriting it. Longitude below follows the same rule.
        if (jsonObject.has("latitude")) {
            if (!CommonFunctions.isNullValue(jsonObject.getString("latitude"))) {
                double lat = jsonObject.getDouble("latitude");
                if (lat != 0) {
                    searchParams.setLatitude(lat);
                }
            }
        }

        if (jsonObject.has("longitude")) {
            if (!CommonFunctions.isNullValue(jsonObject.getString("longitude"))) {
                double lang = jsonObject.getDouble("longitude");
                if (lang != 0) {
                    searchParams.setLongitude(lang);
                }
            }
        }

        // The numeric mode is stored, and the matching filter label is saved as a one-item list:
        // Pickup maps to "pickup", Delivery to "delivery", Dinein to "dinein", and any other
        // number to "both".
        if (jsonObject.has("delivery_mode")) {
            if (!CommonFunctions.isNullValue(jsonObject.getString("delivery_mode"))) {
                String delivery_mode = jsonObject.getString("delivery_mode");
                searchParams.setDelivery_mode(Integer.parseInt(delivery_mode));
                ArrayList<String> orderTypeFilterList = new ArrayList<>();
                if (Integer.parseInt(delivery_mode) == DeliveryMode.Pickup) {
                    orderTypeFilterList.add("pickup");
                    // The filter-active flag is set in every branch, including the catch-all
                    // "both" case.
                    SharedPrefrencesHelper.setIsFilter(true, mActivity);
                } else if (Integer.parseInt(delivery_mode) == DeliveryMode.Delivery) {
                    orderTypeFilterList.add("delivery");
                    SharedPrefrencesHelper.setIsFilter(true, mActivity);
                } else if (Integer.parseInt(delivery_mode) == DeliveryMode.Dinein) {
                    orderTypeFilterList.add("dinein");
                    SharedPrefrencesHelper.setIsFilter(true, mActivity);
                } else {
                    orderTypeFilterList.add("both");
                    SharedPrefrencesHelper.setIsFilter(true, mActivity);
                }
                FilterPrefrences.setOrderTypeFilter(orderTypeFilterList, mActivity);
            } else {
                // A null-like mode clears the order type filter and falls back to
                // DeliveryMode.BOTH.
                FilterPrefrences.setOrderTypeFilter(null, mActivity);
                searchParams.setDelivery_mode(DeliveryMode.BOTH);
            }
        } else {
            FilterPrefrences.setOrderTypeFilter(null, mActivity);
            searchParams.setDelivery_mode(DeliveryMode.BOTH);
        }


        // Distance is reset to 0 when absent or null-like; otherwise the text is parsed as an int,
        // for example "5" gives 5.
        if (jsonObject.has("distance")) {
            if (!CommonFunctions.isNullValue(jsonObject.getString("distance"))) {
                searchParams.setDistance(Integer.parseInt(jsonObject.getString("distance")));
            } else {
                searchParams.setDistance(0);
            }
        } else {
            searchParams.setDistance(0);
        }

        // Category ids fill both the int array in the search parameters and a string list for the
        // cuisine filter, in the same order; ["2","9"] gives {2, 9} and ["2","9"].
        if (jsonObject.has("store_category_ids")) {
            String store_category_ids = jsonObject.getString("store_category_ids");
            if (!CommonFunctions.isNullValue(store_category_ids)) {
                JSONArray storeCategoryIdArray = new JSONArray(store_category_ids);
                int[] storeCategoryIds = new int[storeCategoryIdArray.length()];
                ArrayList<String> cuisineFilterList = new ArrayList<>();
                for (int index = 0; index < storeCategoryIdArray.length(); index++) {
                    storeCategoryIds[index] = Integer.parseInt(storeCategoryIdArray.getString(index));
                    cuisineFilterList.add(storeCategoryIdArray.getString(index));
                }

                FilterPrefrences.setCuisineFilterList(cuisineFilterList, mActivity);

                searchParams.setStore_category_ids(storeCategoryIds);
                SharedPrefrencesHelper.setIsFilter(true, mActivity);
            } else {
                FilterPrefrences.setCuisineFilterList(null, mActivity);
                searchParams.setStore_category_ids(null);
            }
        }

        // Item category ids feed the dish filter. A null-like value stores an empty dish list,
        // whereas the cuisine filter above is cleared with null.
        if (jsonObject.has("item_category_ids")) {
            String item_category_ids = jsonObject.getString("item_category_ids");
            if (!CommonFunctions.isNullValue(item_category_ids)) {
                JSONArray idJsonArray = new JSONArray(item_category_ids);
                int[] ids = new int[idJsonArray.length()];
                ArrayList<String> dishFilterList = new ArrayList<>();
                for (int index = 0; index < idJsonArray.length(); index++) {
                    ids[index] = Integer.parseInt(idJsonArray.getString(index));
                    dishFilterList.add(idJsonArray.getString(index));
                }

                searchParams.setItem_category_ids(ids);
                FilterPrefrences.setDishFilterList(dishFilterList, mActivity);
                SharedPrefrencesHelper.setIsFilter(true, mActivity);
            } else {
                FilterPrefrences.setDishFilterList(new ArrayList<>(), mActivity);
                searchParams.setItem_category_ids(null);
            }
        }

        // Open maps to "open", Closed to "close" and any other number to "both"; each of them
        // marks the filter as active.
        if (jsonObject.has("store_open_status")) {
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_open_status"))) {
                String store_open_status = jsonObject.getString("store_open_status");
                searchParams.setStore_open_status(Integer.parseInt(store_open_status));
                ArrayList<String> deliveryModeFilter = new ArrayList<>();
                if (Integer.parseInt(store_open_status) == StoreOpenStatus.Open) {
                    deliveryModeFilter.add("open");
                    SharedPrefrencesHelper.setIsFilter(true, mActivity);
                } else if (Integer.parseInt(store_open_status) == StoreOpenStatus.Closed) {
                    deliveryModeFilter.add("close");
                    SharedPrefrencesHelper.setIsFilter(true, mActivity);
                } else {
                    SharedPrefrencesHelper.setIsFilter(true, mActivity);
                    deliveryModeFilter.add("both");
                }
                FilterPrefrences.setStoreTypeFilter(deliveryModeFilter, mActivity);
            } else {
                // A null-like status is stored as 0 and the store type filter is cleared.
                searchParams.setStore_open_status(0);
                FilterPrefrences.setStoreTypeFilter(null, mActivity);
            }
        }

        // The paging start comes from the notification when given; a null-like value restarts at
        // 0.
        if (jsonObject.has("pageStart")) {
            if (!CommonFunctions.isNullValue(jsonObject.getString("pageStart"))) {
                searchParams.setPageStart(Integer.parseInt(jsonObject.getString("pageStart")));
            } else {
                searchParams.setPageStart(0);
            }
        }

        // A null-like name becomes an empty search term.
        if (jsonObject.has("name")) {
            if (!CommonFunctions.isNullValue(jsonObject.getString("name"))) {
                searchParams.setName(jsonObject.getString("name"));
            } else {
                searchParams.setName("");
            }
        }

        // Parsed like store_ids; ["4"] gives service area ids {4}, and a null-like value clears
        // them.
        if (jsonObject.has("service_area_ids")) {
            String service_area_ids = jsonObject.getString("service_area_ids");
            if (!CommonFunctions.isNullValue(service_area_ids)) {
                JSONArray idJsonArray = new JSONArray(service_area_ids);
                int[] ids = new int[idJsonArray.length()];
                for (int index = 0; index < idJsonArray.length(); index++) {
                    ids[index] = Integer.parseInt(idJsonArray.getString(index));
                }
                searchParams.setService_area_ids(ids);
            } else {
                searchParams.setService_area_ids(null);
            }
        }

        // Clearing the pending data stops the next onResume from replaying this notification; the
        // first-call flag is set to true before the store screen opens.
        SharedPrefrencesHelper.setNotificationData("", mActivity);
        SharedPrefrencesHelper.setIsFirstCall(true, mActivity);

        // The updated parameters only take effect once the cart is written back through
        // CartHelper.
        currentCart.setSearch_params(searchParams);
        CartHelper.setCurrentCart(currentCart, mActivity);

        // The choice of screen matches the direct routes in onResume: the single store menu or the
        // container home.
        if (AppConstants.ShowStoreDetailOnStartup) {
            myIntent = new Intent(SplashActivity.this, MenuScreen.class);
            myIntent.putExtra("key", "exit");
            startActivity(myIntent);
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else {
            ApplicationConstants.HOME = true;
            myIntent = new Intent(SplashActivity.this, ContainerScreen.class);
            startActivity(myIntent);
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        }
    }

    /**
     * Requests the effective platform settings when the device is online; the reply arrives in
     * OnPostExecute under the same endpoint string. Offline, only a toast is shown and the splash
     * stays.
     */
    private void WellComeCall() {
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> params = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(null, params, "/mart/api/execute?op=App.EffectivePlatformSettings", AppBaseURL, SplashActivity.this);
            commonAsyncTask.execute();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    /**
     * Gives CommonAsyncTask the context for its requests and callbacks.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * No fragment is involved; the requests are issued from this activity.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * The progress dialog is skipped when the home screen is HomeHybrid; dismissDialog is still
     * called on every reply or error.
     */
    @Override
    public void OnPreExecute() {
        if (!AppConstants.HomeScreen.equalsIgnoreCase("HomeHybrid")) {
            AppCommonFunctions.showDialog(mActivity);
        }
    }

    /**
     * Handles both requests issued here. The endpoint string picks the branch: the settings reply
     * stores settings and routes, and any other endpoint is treated as the wish list reply.
     */
    @Override
    public void OnPostExecute(String EndPoint, JSONObject jsonObject) {
        AppCommonFunctions.dismissDialog();

        // The token is refreshed on every reply, wish list replies included, before the endpoint
        // is checked.
        String newToken = FirebaseInstanceId.getInstance().getToken();
        SharedPrefrencesHelper.setFcmToken(newToken, mActivity);
        Log.e("FCM Token", "" + newToken);

        // Must match the endpoint passed to CommonAsyncTask in WellComeCall and onLeftClicked
        // exactly, apart from letter case.
        if (EndPoint.equalsIgnoreCase("/mart/api/execute?op=App.EffectivePlatformSettings")) {
            try {
                getFcmToken();
                // A reply without a boolean "success" throws and is caught below, which shows only
                // a toast and leaves the splash on screen.
                if (jsonObject.getBoolean("success")) {
                    PlatformSettings platformSettings = ParserHelper.parsePlatformSetting(jsonObject.getJSONObject("data"));

                    DerivedSettings derivedSettings = platformSettings.getDerived_settings();

                    /*Added for curnecy symbol*/
                    if (derivedSettings.getCurrency_symbol().equalsIgnoreCase("INR") || derivedSettings.getCurrency_symbol().equalsIgnoreCase("Rs")
                            || derivedSettings.getCurrency_symbol().equalsIgnoreCase("Rs.")) {
                        // A currency symbol of INR, Rs or Rs. in any case is replaced by the rupee
                        // sign before the settings are saved.
                        derivedSettings.setCurrency_symbol("\u20B9");
                        platformSettings.setDerived_settings(derivedSettings);
                    } else if ("USD".equals(platformSettings.getPayment_settings().getCurrency_code())) {
                        derivedSettings.setCurrency_symbol("$ ");
                        platformSettings.setDerived_settings(derivedSettings);
                    }

                    // The settings are saved as Gson JSON under the PlatformSettings key, which
                    // CartHelper.getPlatformSetting reads on later launches.
                    DbModel dbModel = new DbModel();
                    dbModel.setItemKey("PlatformSettings");
                    dbModel.setItemValue(gson.toJson(platformSettings));

                    // Any existing row leads to an update by key; an empty table gets a fresh
                    // insert.
                    if (appDatabase.getAllValueInDb().size() > 0) {
                        appDatabase.updateByKey(dbModel, "PlatformSettings");
                    } else {
                        appDatabase.addValueInDb(dbModel);
                    }
                    // Must run before the HomeScreen and ShowStoreDetailOnStartup checks below,
                    // which read values set from these settings.
                    AppConstants.initializeWithPlatformSettings(mActivity, platformSettings);
                    // A stored user picks the home screen from AppConstants.HomeScreen; with no
                    // user, ShowLoginOnStartup can send the launch to login first.
                    if (CartHelper.getCurrentUser(mActivity) != null) {
                        if (AppConstants.HomeScreen.equalsIgnoreCase("StoreSearch")) {
                            if (AppConstants.ShowStoreDetailOnStartup) {
                                // Unlike the direct routes in onResume, these routes set the
                                // first-call flags and pass key "home" to ContainerScreen.
                                SharedPrefrencesHelper.setIsDetailFirstCall(true, mActivity);
                                Intent intent = new Intent(mActivity, MenuScreen.class);
                                intent.putExtra("key", "exit");
                                mActivity.startActivity(intent);
                                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            } else {
                                SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                                ApplicationConstants.HOME = true;
                                Intent intent = new Intent(mActivity, ContainerScreen.class);
                                intent.putExtra("key", "home");
                                mActivity.startActivity(intent);
                                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            }
                        } else if (AppConstants.HomeScreen.equalsIgnoreCase("HomeWebView")) {
                            Intent intent = new Intent(mActivity, HomeWebViewScreen.class);
                            mActivity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        } else if (AppConstants.HomeScreen.equalsIgnoreCase("HomeHybrid")) {
                            Intent intent = new Intent(mActivity, HomeHybrid.class);
                            mActivity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        } else {
                            SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                            ApplicationConstants.HOME = true;
                            Intent intent = new Intent(mActivity, ContainerScreen.class);
                            intent.putExtra("key", "home");
                            mActivity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        }
                        // Requested after the next screen has started; the reply still comes back
                        // to this activity's OnPostExecute.
                        getWishList(0);
                    } else {
                        // Without a user, the login screen opens first when ShowLoginOnStartup is
                        // set, whatever HomeScreen is.
                        if (AppConstants.ShowLoginOnStartup) {
                            Intent intent = new Intent(mActivity, LoginScreen2.class);
                            mActivity.startActivity(intent);
                            mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        } else {
                            if (AppConstants.HomeScreen.equalsIgnoreCase("StoreSearch")) {
                                if (AppConstants.ShowStoreDetailOnStartup) {
                                    SharedPrefrencesHelper.setIsDetailFirstCall(true, mActivity);
                                    Intent intent = new Intent(mActivity, MenuScreen.class);
                                    intent.putExtra("key", "exit");
                                    mActivity.startActivity(intent);
                                    mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                } else {
                                    SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                                    ApplicationConstants.HOME = true;
                                    Intent intent = new Intent(mActivity, ContainerScreen.class);
                                    intent.putExtra("key", "home");
                                    mActivity.startActivity(intent);
                                    mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                }
                            } else if (AppConstants.HomeScreen.equalsIgnoreCase("HomeWebView")) {
                                Intent intent = new Intent(mActivity, HomeWebViewScreen.class);
                                mActivity.startActivity(intent);
                                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            } else if (AppConstants.HomeScreen.equalsIgnoreCase("HomeHybrid")) {
                                Intent intent = new Intent(mActivity, LoginScreen2.class);
                                mActivity.startActivity(intent);
                                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            } else {
                                SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                                ApplicationConstants.HOME = true;
                                Intent intent = new Intent(mActivity, ContainerScreen.class);
                                intent.putExtra("key", "home");
                                mActivity.startActivity(intent);
                                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            }
                        }
                    }
                } else {
                    // A failed settings reply shows the server message, or a restart prompt when
                    // there is none, and arms the two-step alert through key.
                    if (jsonObject.has("message")) {
                        key = "1";
                        showAlertDialog(jsonObject.getString("message"));
                    } else {
                        key = "1";
                        showAlertDialog("Please restart app again.");
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else {
            try {
                if (jsonObject.getBoolean("success")) {
                    // A null-like data value clears the saved wish list.
                    if (!CommonFunctions.isNullValue(jsonObject.getString("data"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        ArrayList<WishListIdModel> wishListIdModels = new ArrayList<>();
                        wishListIdModels.clear();
                        // An empty array also clears the saved list, storing null rather than an
                        // empty list.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                CatalogItem catalogItem = ParserHelper.parseCatalogItem(jsonArray.getJSONObject(i));
                                WishListIdModel wishListIdModel = new WishListIdModel();
                                // Only the catalog item id is kept, as a string; items with ids 12
                                // and 40 are saved as "12" and "40".
                                wishListIdModel.setStore_catalog_item_id("" + catalogItem.getStore_catalog_item_id());
                                wishListIdModels.add(wishListIdModel);
                            }
                            SharedPrefrencesHelper.setWishList(wishListIdModels, mActivity);
                        } else {
                            SharedPrefrencesHelper.setWishList(null, mActivity);
                        }
                    } else {
                        SharedPrefrencesHelper.setWishList(null, mActivity);
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }
    }

    /**
     * Dismisses the progress dialog and shows the error text; no retry is made here.
     */
    @Override
    public void OnErrorMessage(String errorMessage) {
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + errorMessage);
    }

    /**
     * Asks for the user's wish list items. The pageStart argument is not added to the request
     * parameters.
     */
    private void getWishList(int pageStart) {
        Hashtable<String, String> params = CartHelper.getDefaultParameters(mActivity);
        // Uses AppConstants.AppBaseURL here, not the AppBaseURL field that the settings request
        // uses.
        CommonAsyncTask commonAsyncTask = new CommonAsyncTask(null, params, "/mart/api/execute?op=User.GetWishListItems", AppConstants.AppBaseURL, SplashActivity.this);
        commonAsyncTask.execute();

    }

    /**
     * The title is empty and the message is prefixed with an empty string, so a null message is
     * shown as "null".
     */
    private void showAlertDialog(String msg) {
        DialogFragment newFragment = CustomAlertDialog.newInstance("", "" + msg);
        newFragment.show(getSupportFragmentManager(), "fragment_alert");
    }

    /**
     * The first tap after a failed settings reply sets key to "0" and shows a network message; the
     * tap after that sends the settings request again, and its reply can rearm the cycle.
     */
    @Override
    public void onLeftClicked(DialogFragment dialog) {
        if (key.equalsIgnoreCase("1")) {
            key = "0";
            showAlertDialog("An error occurred trying to connect to the server. Please verify your network settings and tap OK.");
        } else {
            // The retry does not check connectivity, unlike WellComeCall.
            Hashtable<String, String> params = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(null, params, "/mart/api/execute?op=App.EffectivePlatformSettings", AppBaseURL, SplashActivity.this);
            commonAsyncTask.execute();
        }
    }

}
