/*
 * Shows a home page in a WebView, chosen at random from up to five URLs in the platform settings,
 * together with a location header, a floating cart button and a side menu. onCreate runs assignId,
 * which loads the cart and asks for location permission when the cart has no coordinates. onResume
 * and reconnect events call showLocationAndLoadWebView, which either gets a GPS fix in getLocation
 * or fills the header and calls populateWebView. populateWebView builds the URL list, records the
 * chosen index for the loader decision, and exposes a JavaScript bridge named "ok". A tap in the
 * page sends data- attributes through that bridge, which rewrites the cart's search params and
 * opens the store menu, the store list or an external viewer. The fields currentCart,
 * search_params and htmlStringList are shared across these steps.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import im.delight.android.webview.AdvancedWebView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreOpenStatus;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.ConnectivityReceiver;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.GPSTracker;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.Model.LocationPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.LocationSelectionScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.ManualLocationScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;

/**
 * The activity is its own click listener, its own connection-failure listener, and its own
 * connectivity listener, which onResume registers on Global.
 */
public class HomeWebViewScreen extends AppCompatActivity implements
        GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, ConnectivityReceiver.ConnectivityReceiverListener {

    /**
     * Request code passed to requestPermissions and checked again in onRequestPermissionsResult.
     */
    private int LOCATION_PERMISSION_CODE = 2;
    private Activity mActivity;
    private DrawerLayout drawer;
    private RelativeLayout menu_icon, sideMenuParentView;
    private AdvancedWebView webView;
    private GPSTracker gps;
    /**
     * Static, so it is shared by every instance. onResume creates it only while it is still null,
     * so later instances reuse the first client.
     */
    public static GoogleApiClient googleApiClient;
    private TextView cityNameTV, cityAreaTV, item_count_textview;
    private LinearLayout address_container;
    private RelativeLayout floating_btn;
    /**
     * Working search params. assignId loads them from the cart, and the JavaScript bridge and
     * getLocation replace them before the cart is saved.
     */
    private SearchParams search_params = null;
    /**
     * Link taken from a data-url attribute. onResume resets it to empty so that a link from an
     * earlier tap does not send a later tap to the browser.
     */
    private String externalUrl = "";
    /**
     * Set to true when a tapped element has a category, store or url attribute. It goes back to
     * false only when the attribute string has no "data-" at all.
     */
    private boolean isDataAvailable = false;
    private PlatformSettings currentPlatformSettings;
    /**
     * Non-empty home page URLs in settings order. populateWebView rebuilds the list, and
     * isHomePageHost reads it to decide which links stay inside the WebView.
     */
    private List<String> htmlStringList;
    /**
     * Set by isLoaderShow: true when the chosen page index differs from the stored one, or when
     * nothing is stored yet.
     */
    private boolean isLoader = false;
    private int selectedRandomNumber = 0;
    private Cart currentCart;
    /**
     * True from onCreate until populateWebView finds no network, clears it and retries once.
     */
    private boolean isFirstTime = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        setContentView(R.layout.activity_home_web_view_screen);
        mActivity = this;
        AppCommonFunctions.setStatusBarColor(mActivity);
        // assignId looks up views, so it has to run after setContentView.
        assignId();

        // Stores the CartHelper platform/partner/delivery check as the custom notification flag,
        // so it is refreshed each time the activity is created.
        if (CartHelper.isPlatformOrPatnerOrDelivery(mActivity)) {
            SharedPrefrencesHelper.setIsCustomNotification(true,mActivity);
        } else {
            SharedPrefrencesHelper.setIsCustomNotification(false,mActivity);
        }
    }

    //Assign id's
    private void assignId() {

        // Records Home as the selected screen before any navigation from this activity.
        SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        menu_icon = (RelativeLayout) findViewById(R.id.menu_icon);
        webView = (AdvancedWebView) findViewById(R.id.webView);
        sideMenuParentView = (RelativeLayout) findViewById(R.id.sideMenuParentView);
        cityNameTV = (TextView) findViewById(R.id.cityNameTV);
        cityAreaTV = (TextView) findViewById(R.id.cityAreaTV);
        address_container = (LinearLayout) findViewById(R.id.address_container);
        floating_btn = (RelativeLayout) findViewById(R.id.floating_btn);
        item_count_textview = (TextView) findViewById(R.id.item_count_textview);

        // On click Listener
        menu_icon.setOnClickListener(this);
        // All three clickable views are handled in onClick, which switches on the view id.
        floating_btn.setOnClickListener(this);
        address_container.setOnClickListener(this);

        try {
            // This cart copy is kept in the field that setAddressValues, getLocation and the
            // bridge's save steps use later.
            currentCart = CartHelper.getCurrentCart(mActivity);
            Cart currentCart = CartHelper.getCurrentCart(mActivity);
            search_params = currentCart.getSearch_params();
            currentPlatformSettings = CartHelper.getPlatformSetting(mActivity);

            // Coordinates of exactly 0,0 count as unset, the same as missing params, and both
            // cases ask for permission. Otherwise the header is filled from the saved address.
            if (currentCart.getSearch_params() != null) {
                if (currentCart.getSearch_params().getLatitude() == 0 && currentCart.getSearch_params().getLongitude() == 0) {
                    requestLocationPermission();
                } else {
                    setAddressValues();
                }
            } else {
                requestLocationPermission();
            }
            // The cart button appears only when the count is positive, and its badge shows the
            // count. With zero items the button is hidden.
            if (CartHelper.showCartCount(mActivity) > 0) {
                floating_btn.setVisibility(View.VISIBLE);
                item_count_textview.setText(String.valueOf(CartHelper.showCartCount(mActivity)));
            } else {
                floating_btn.setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            // If reading the cart fails, the rest of the setup in this block is skipped and the
            // error is only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // gps exists only after getLocation has run, so the null check covers screens where
        // coordinates were already known.
        if (gps != null)
            gps.stopUsingGPS();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same stop as in onPause, in case the tracker was created after the last pause.
        if (gps != null)
            gps.stopUsingGPS();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void populateWebView() {
        // On the first pass the shared isShown flag is cleared before any loading.
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        // When offline, the first call clears isFirstTime and calls itself again. Because the flag
        // is now false, that second call only sets isShown to true, so the recursion is at most
        // one level deep.
        if (BaseActivity.isNetworkConnected) {
            // The URL list must be rebuilt before selection. getSelectedHtmlString returns null
            // when every configured URL is empty.
            fetchHomePages();
            String url = getSelectedHtmlString();
            //set webClient
            webView.setWebViewClient(client);
            // Javascript inabled on webview
            webView.getSettings().setJavaScriptEnabled(true);
            // isLoader was just set inside getSelectedHtmlString, so the dialog opens only when a
            // different page from last time is chosen. onPageFinished dismisses it.
            if (isLoader) {
                AppCommonFunctions.showDialog(mActivity);
            }
            //load the url
            webView.loadUrl(url);
            // onResume hid the WebView. It is shown one second after loading starts, and only if
            // the network is still up.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (CommonFunctions.isNetWorking(mActivity)) {
                        webView.setVisibility(View.VISIBLE);
                    }
                }
            }, 1000);
            // Set object for interface
            webView.addJavascriptInterface(new Object() {
                @JavascriptInterface
                public void performClick(String dataAttributes) {
                    if (CommonFunctions.isNetWorking(mActivity)) {

                        // The selected banner is cleared on every tap, whatever the attributes
                        // hold.
                        SharedPrefrencesHelper.setSelectedBanner("", mActivity);
                        // Text with no "data-" takes the reset branch further down, which clears
                        // the filters and opens the store list.
                        if (dataAttributes.contains("data-")) {
                            // Tokens are split on single spaces. For example, data-store_id="12"
                            // class="x" gives two tokens: the first is stored as a pair and the
                            // second adds the no_data key.
                            String[] allPairs = dataAttributes.split(" ");
                            Hashtable<String, String> hashtable = new Hashtable<String, String>();
                            try {
                                // Fresh params that carry over only the saved coordinates, so
                                // category, store and other filters from earlier searches are
                                // dropped.
                                search_params = new SearchParams();
                                Cart cart = CartHelper.getCurrentCart(mActivity);
                                SearchParams searchParams = cart.getSearch_params();
                                if (searchParams != null) {
                                    search_params.setLongitude(searchParams.getLongitude());
                                    search_params.setLatitude(searchParams.getLatitude());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            for (int i = 0; i < allPairs.length; i++) {
                                if (allPairs[i].contains("data-")) {

                                    // Each data- attribute is split at the first "=" and its quotes are
                                    // dropped. For example, data-store_id="12" becomes key
                                    // data-store_id with value 12.
                                    String[] splitKeyValue = allPairs[i].split("=", 2);
                                    if (splitKeyValue.length > 1) {
                                        hashtable.put(splitKeyValue[0], splitKeyValue[1].replace("\"", ""));
                                    }
                                } else {
                                    // Any token without "data-" adds the key no_data, which
                                    // matches none of the key checks below.
                                    hashtable.put("no_data", "false");
                                }
                            }
                            // Hashtable iteration order is not insertion order. The loop stops at
                            // the first key containing store_id or url, so when both are present,
                            // the one that wins depends on that order.
                            for (String key : hashtable.keySet()) {

                                String value = hashtable.get(key);
                                if (key.contains("store_category_id")) {
                                    int[] store_category_id = new int[1];
                                    store_category_id[0] = Integer.parseInt(value);
                                    // A single category becomes a one-element array;
                                    // data-store_category_id="7" gives {7}.
                                    search_params.setStore_category_ids(store_category_id);
                                    isDataAvailable = true;
                                }
                                if (key.contains("store_id")) {
                                    // The detail first-call flag is set before the store screen is
                                    // opened further down.
                                    SharedPrefrencesHelper.setIsDetailFirstCall(true, mActivity);
                                    search_params.setStore_id(Integer.parseInt(value));
                                    int storeId = Integer.parseInt(value);
                                    isDataAvailable = true;
                                    break;
                                }
                                // A match on url wins over navigation inside the app, because the
                                // branch below checks externalUrl first.
                                if (key.contains("url")) {
                                    externalUrl = value;
                                    isDataAvailable = true;
                                    break;
                                }
                            }
                        } else {
                            isDataAvailable = false;
                        }

                        if (isDataAvailable) {
                            // A non-empty externalUrl opens in an external viewer and the cart is
                            // left unchanged.
                            if (!CommonFunctions.isNullValue(externalUrl)) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(externalUrl));
                                browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(browserIntent);
                            } else {
                                // The save is posted to the UI thread, but startActivity below is
                                // called directly from the bridge thread, so the save may run
                                // after navigation has started.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        currentCart.setSearch_params(search_params);
                                        try {
                                            CartHelper.setCurrentCart(currentCart, mActivity);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                // A positive store id opens MenuScreen with the id as a string and
                                // the key HomeWebView. A category alone opens ContainerScreen with
                                // the HOME and first-call flags set.
                                if (search_params.getStore_id() > 0) {
                                    mActivity.startActivity(new Intent(mActivity, MenuScreen.class).putExtra("storeID",String.valueOf(search_params.getStore_id()))
                                            .putExtra("key", "HomeWebView"));
                                    mActivity.overridePendingTransition(0, 0);
                                } else {
                                    ApplicationConstants.HOME = true;
                                    SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                                    mActivity.startActivity(new Intent(mActivity, ContainerScreen.class));
                                    mActivity.overridePendingTransition(0, 0);
                                }
                            }
                        } else {
                            // No-data path: keeps only the coordinates, empties the saved
                            // order-type and store-type filters, nulls the id lists, allows both
                            // delivery modes and any open status, saves the cart, opens
                            // ContainerScreen and finishes this activity.
                            SearchParams searchParams = new SearchParams();
                            searchParams.setLatitude(search_params.getLatitude());
                            searchParams.setLongitude(search_params.getLongitude());
                            FilterPrefrences.setOrderTypeFilter(new ArrayList<>(), mActivity);
                            FilterPrefrences.setStoreTypeFilter(new ArrayList<>(), mActivity);
                            search_params = searchParams;
                            search_params.setStore_category_ids(null);
                            search_params.setService_area_ids(null);
                            search_params.setItem_category_ids(null);
                            search_params.setStore_ids(null);
                            search_params.setDelivery_mode(DeliveryMode.BOTH);
                            search_params.setStore_open_status(StoreOpenStatus.Any);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        currentCart.setSearch_params(search_params);
                                        CartHelper.setCurrentCart(currentCart, mActivity);

                                        ApplicationConstants.HOME = true;
                                        SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                                        mActivity.startActivity(new Intent(mActivity, ContainerScreen.class));
                                        mActivity.overridePendingTransition(0, 0);
                                        finish();

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    } else {
                        // The tap is ignored, apart from a toast, while the network check fails.
                        CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                    }
                }
            }, "ok");
            // Long presses are disabled so the page does not show the WebView's long-press menu.
            webView.setLongClickable(false);
        } else {
            if (isFirstTime) {
                isFirstTime = false;
                AppConstants.isShown = false;
                populateWebView();
            } else {
                AppConstants.isShown = true;
            }

        }
    }

    // Gps alert Box
    private void gpsAlertBox() {
        // The dialog cannot be dismissed without choosing. OK opens the system location settings
        // and keeps this activity; No opens LocationSelectionScreen and finishes this one.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("Your GPS is turned off. Please enable to find stores");
        builder.setCancelable(false);
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                dialog.dismiss();
                // Navigate to location settings screen
                mActivity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                dialog.dismiss();
                startActivity(new Intent(mActivity, LocationSelectionScreen.class));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    // Request Location Permission
    private void requestLocationPermission() {
        // Permission is requested on every call whatever the rationale check returns. The answer
        // arrives in onRequestPermissionsResult with LOCATION_PERMISSION_CODE.
        ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // Runtime Permission
        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                LOCATION_PERMISSION_CODE);
    }


    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {

        // Coming back online reruns the same location-and-load path that onResume uses.
        if (isConnected) {
            showLocationAndLoadWebView();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    //Display SetAddressValues
    private void setAddressValues() {
        // The header is filled from the stored city and area. The area line is hidden when it is
        // empty, and both lines are blanked when there are no params or no stored city.
        if (currentCart.getSearch_params() != null) {
            // Current Address Prefrences
            if (!LocationPrefrences.getCurrentAddressCity(mActivity).equalsIgnoreCase("")) {
                cityNameTV.setText(LocationPrefrences.getCurrentAddressCity(mActivity));
                cityAreaTV.setText(LocationPrefrences.getCurrentAddressArea(mActivity));
                if (LocationPrefrences.getCurrentAddressArea(mActivity).equalsIgnoreCase("")) {
                    cityAreaTV.setVisibility(View.GONE);
                } else {
                    cityAreaTV.setVisibility(View.VISIBLE);
                }
            } else {
                cityNameTV.setText("");
                cityAreaTV.setText("");
            }
        } else {
            cityNameTV.setText("");
            cityAreaTV.setText("");
        }
    }

    /**
     * Collects up to five URLs in the order 1 to 5, skipping any that CommonFunctions.isNullValue
     * rejects. For example, if only URLs 2 and 5 are set, the list is [url2, url5] with indexes 0
     * and 1.
     */
    private void fetchHomePages() {
        String homeScreen1Url = currentPlatformSettings.getApi_settings().getApp_settings().getHome_screen_settings().getHome_screen1_url();
        String homeScreen2Url = currentPlatformSettings.getApi_settings().getApp_settings().getHome_screen_settings().getHome_screen2_url();
        String homeScreen3Url = currentPlatformSettings.getApi_settings().getApp_settings().getHome_screen_settings().getHome_screen3_url();
        String homeScreen4Url = currentPlatformSettings.getApi_settings().getApp_settings().getHome_screen_settings().getHome_screen4_url();
        String homeScreen5Url = currentPlatformSettings.getApi_settings().getApp_settings().getHome_screen_settings().getHome_screen5_url();
        htmlStringList = new ArrayList<>();
        if (!CommonFunctions.isNullValue(homeScreen1Url)) {
            htmlStringList.add(homeScreen1Url);
        }
        if (!CommonFunctions.isNullValue(homeScreen2Url)) {
            htmlStringList.add(homeScreen2Url);
        }
        if (!CommonFunctions.isNullValue(homeScreen3Url)) {
            htmlStringList.add(homeScreen3Url);
        }
        if (!CommonFunctions.isNullValue(homeScreen4Url)) {
            htmlStringList.add(homeScreen4Url);
        }
        if (!CommonFunctions.isNullValue(homeScreen5Url)) {
            htmlStringList.add(homeScreen5Url);
        }
    }

    /**
     * With one URL, index 0 is used. With two to five URLs, CommonFunctions.getRandom picks from 0
     * to n-1. An empty list returns null and skips isLoaderShow, so isLoader keeps its previous
     * value. Sizes above five cannot occur, because fetchHomePages adds at most five.
     */
    private String getSelectedHtmlString() {
        String htmlString = null;
        int selectedUrlValue = 0;

        if (htmlStringList.size() > 0) {
            if (htmlStringList.size() == 1) {
                htmlString = htmlStringList.get(0);
                selectedUrlValue = 0;
                selectedRandomNumber = 0;
                // isLoaderShow also stores the chosen index, which the next selection compares
                // against.
                isLoaderShow(selectedUrlValue);

            } else if (htmlStringList.size() == 2) {
                int[] array = {0, 1};
                selectedUrlValue = CommonFunctions.getRandom(array);
                selectedRandomNumber = selectedUrlValue;
                isLoaderShow(selectedUrlValue);
                htmlString = htmlStringList.get(selectedUrlValue);
            } else if (htmlStringList.size() == 3) {
                int[] array = {0, 1, 2};
                selectedUrlValue = CommonFunctions.getRandom(array);
                selectedRandomNumber = selectedUrlValue;
                isLoaderShow(selectedUrlValue);
                htmlString = htmlStringList.get(selectedUrlValue);
            } else if (htmlStringList.size() == 4) {
                int[] array = {0, 1, 2, 3};
                selectedUrlValue = CommonFunctions.getRandom(array);
                selectedRandomNumber = selectedUrlValue;
                isLoaderShow(selectedUrlValue);
                htmlString = htmlStringList.get(selectedUrlValue);

            } else if (htmlStringList.size() == 5) {
                int[] array = {0, 1, 2, 3, 4};
                selectedUrlValue = CommonFunctions.getRandom(array);
                selectedRandomNumber = selectedUrlValue;
                isLoaderShow(selectedUrlValue);
                htmlString = htmlStringList.get(selectedUrlValue);

            }
        }
        return htmlString;
    }

    /**
     * Compares the new index, as a string, with the one stored last time. For example, if "2" is
     * stored, picking 2 gives false and picking 0 gives true and stores "0". Nothing stored yet
     * always gives true.
     */
    private void isLoaderShow(int randomNumber) {
        if (SharedPrefrencesHelper.getSelectedRandomNumber(mActivity).equalsIgnoreCase("")) {
            isLoader = true;
        } else {
            if (SharedPrefrencesHelper.getSelectedRandomNumber(mActivity).equalsIgnoreCase(String.valueOf(randomNumber))) {
                isLoader = false;
            } else {
                isLoader = true;
            }
        }
        SharedPrefrencesHelper.setSelectedRandomNumber(String.valueOf(randomNumber), mActivity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity so that network changes reach onNetworkConnectionChanged while
        // it is in the foreground.
        Global.getInstance().setConnectivityListener(this);
        // The page stays hidden until the delayed runnable in populateWebView shows it.
        webView.setVisibility(View.GONE);
        externalUrl = "";
        if (googleApiClient == null) {
            googleApiClient = ((Global) getApplication()).getGoogleApiClient(this, this);
        }
        // The side menu is rebuilt on every resume with the shared client.
        CartHelper.setSideMenuItemsNew(mActivity, drawer, googleApiClient, sideMenuParentView);
        // Offline, only a toast is shown and the WebView stays hidden until
        // onNetworkConnectionChanged reports a connection.
        if (CommonFunctions.isNetWorking(mActivity)) {
            showLocationAndLoadWebView();
        } else {
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    private void showLocationAndLoadWebView() {
        // Reads the cart from CartHelper each time rather than the field. With no coordinates,
        // enabled GPS leads to getLocation and disabled GPS leads to the alert. With coordinates,
        // GPS state does not matter and the header and page are loaded.
        if (CommonFunctions.CheckIsGpsEnable(mActivity)) {
            try {
                if (CartHelper.getCurrentCart(mActivity).getSearch_params() != null) {
                    if (CartHelper.getCurrentCart(mActivity).getSearch_params().getLatitude() == 0 && CartHelper.getCurrentCart(mActivity).getSearch_params().getLongitude() == 0) {
                        getLocation();
                    } else {
                        setAddressValues();
                        populateWebView();
                    }
                } else {
                    getLocation();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (CartHelper.getCurrentCart(mActivity).getSearch_params() != null) {
                    if (CartHelper.getCurrentCart(mActivity).getSearch_params().getLatitude() == 0 && CartHelper.getCurrentCart(mActivity).getSearch_params().getLongitude() == 0) {
                        gpsAlertBox();
                    } else {
                        setAddressValues();
                        populateWebView();
                    }
                } else {
                    gpsAlertBox();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Connection failures of the Google API client are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    //Side menu call
    public void callSideMenu() {
        // Refreshes the side menu and the visibility of the cart button; unlike assignId, it
        // leaves the badge text as it is.
        try {
            CartHelper.setSideMenuItemsNew(mActivity, drawer, googleApiClient, sideMenuParentView);
            // Cart Count
            if (CartHelper.showCartCount(mActivity) > 0) {
                floating_btn.setVisibility(View.VISIBLE);
            } else {
                floating_btn.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //OnClick events
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_icon) {
            drawer.openDrawer(GravityCompat.START);
        } else if (id == R.id.address_container) {
            // The address header opens ManualLocationScreen with the key "category".
            startActivity(new Intent(mActivity, ManualLocationScreen.class).putExtra("key", "category"));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        } else if (id == R.id.floating_btn) {
            // Home is stored as the selected screen before the cart opens, and the extra "homeNew"
            // is passed to CartScreen.
            SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            mActivity.startActivity(new Intent(mActivity, CartScreen.class).putExtra("key", "homeNew"));
            mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        }
    }

    private WebViewClient client = new WebViewClient() {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The condition is true only for ERROR_HOST_LOOKUP, so only a failed host lookup hides
            // the page and shows the network toast.
            if (errorCode != WebViewClient.ERROR_FILE_NOT_FOUND && errorCode == WebViewClient.ERROR_HOST_LOOKUP) {
                webView.setVisibility(View.GONE);
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links whose host matches a configured home page stay in the WebView; all other links
            // go to an external viewer. True is returned in both cases, so the WebView's own
            // handling is always skipped.
            if (isHomePageHost(url)) {
                view.loadUrl(url);
            } else {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the loader dialog that populateWebView may have opened.
            AppCommonFunctions.dismissDialog();
        }
    };

    private boolean isHomePageHost(String url) {
        // A URL without a host, such as a relative one, returns false and is sent to an external
        // viewer.
        String host = Uri.parse(url).getHost();
        if (host == null || htmlStringList == null) {
            return false;
        }
        for (String page : htmlStringList) {
            // Hosts are compared ignoring case, so the paths and schemes of the configured pages
            // play no part.
            if (host.equalsIgnoreCase(Uri.parse(page).getHost())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {

        // super is not called, so Back never closes the activity directly. It shows an exit
        // confirmation from CartHelper and closes the drawer if it is open.
        AppConstants.isShown = false;
        CartHelper.customAlertDialog(mActivity, null, null, "Are you sure you want to exit?", "");
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        //close the drawer if it is open

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
    }


    // Runtime Permission
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_CODE) {
            // When permission is granted and GPS is on, a location fix is taken. When permission
            // is granted but GPS is off, nothing happens here. A denial shows a toast, opens
            // LocationSelectionScreen and finishes this activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (CommonFunctions.CheckIsGpsEnable(mActivity)) {
                    getLocation();
                }
            } else {
                CommonFunctions.showToast(mActivity, "You just denied the location permission");
                // Go to the location selection Screen
                startActivity(new Intent(mActivity, LocationSelectionScreen.class));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            }
        }
    }

    public void getLocation() {
        // Stored in the field so that onPause and onDestroy can stop the tracker.
        gps = new GPSTracker(mActivity);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            Location location = gps.getLocation();
            // If no address is resolved, nothing is saved and no page is loaded.
            String Address = CommonFunctions.AddressFromLocation(mActivity, location);

            if (!Address.equalsIgnoreCase("")) {
                if (CommonFunctions.isNetWorking(mActivity)) {
                    try {
                        // Current Address Prefrences
                        LocationPrefrences.setCurrentAddressCity(Address, mActivity);
                        LocationPrefrences.setCurrentAddressArea("", mActivity);

                        // Search params
                        SearchParams SearchParams = new SearchParams();
                        SearchParams.setLatitude(latitude);
                        SearchParams.setLongitude(longitude);
                        SearchParams.setUser_address(Address);
                        SearchParams.setDelivery_mode(DeliveryMode.BOTH);
                        currentCart.setSearch_params(SearchParams);
                        search_params = SearchParams;
                        CartHelper.setCurrentCart(currentCart, mActivity);
                        // Search Params
                        SharedPrefrencesHelper.setStoreSearchKey("", mActivity);
                        SharedPrefrencesHelper.setSearchToken("", mActivity);
                        // The selected screen becomes the store label from applyStoreLabel, and
                        // the search key and token are cleared so that the next store search
                        // starts fresh.
                        SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
                        SharedPrefrencesHelper.setIsFirstCall(true, mActivity);

                        // Filter Prefrences
                        FilterPrefrences.removeFilterPreferences(mActivity);
                        // The header is filled after the cart is saved, and the page then loads
                        // only if the network is still up.
                        setAddressValues();
                        // Load the home page
                        if (CommonFunctions.isNetWorking(mActivity)) {
                            populateWebView();
                        } else {
                            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
            }
        } else {
            // Can't get location.GPS or network is not enabled.Ask user to enable GPS/network in settings.
            gps.showSettingsAlert();
        }
    }

}
