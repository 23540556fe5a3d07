/*
 * Runs the store location picker. On creation it picks a layout by screen height, wires the
 * buttons, shows the cart badge and fills a grid of featured service areas, either from a cached
 * list or from the server. The two location buttons need platform settings first: when none are
 * stored, they fetch them, and the isCurrent flag records which button started the fetch.
 * OnPostExecute then continues to the location permission request or to the manual screen. A
 * granted permission leads to getLocation, which saves the device address into the cart's search
 * parameters and opens the home screen.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Location.FeaturedArea;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.DerivedSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AppDatabase;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.DbModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.EqualSpacingItemDecoration;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.GPSTracker;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.HandelKillCallBack;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.FeaturedAreaAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.Model.LocationPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.RegisterScreen1;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeWebViewScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;

/**
 * Receives its own server responses through the IAsyncTask callbacks, and handles clicks and
 * Google API connection callbacks itself.
 */
public class LocationSelectionScreen extends BaseActivity
        implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, IAsyncTask {
    /**
     * Never assigned in this class, so the disconnect in onStop runs only if a client object
     * exists and is connected.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationRequest mLocationRequest;
    private User currentUser = null;
    private Cart currentCart;
    private PlatformSettings platformSettings = null;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * both places must use the same value.
     */
    private int LOCATION_PERMISSION_CODE = 2;
    /**
     * Stays null until getLocation runs, which is why onPause and onDestroy check it before
     * stopping updates.
     */
    private GPSTracker gps;
    private Activity mActivity;
    Gson gson;
    /**
     * Set by whichever location button triggers a settings fetch. OnPostExecute reads it to choose
     * the next step: true requests the location permission, false opens ManualLocationScreen.
     */
    private boolean isCurrent = false;
    private TextView manual_location_btn,register_btn;
    private int deviceHieght = 0;
    private int deviceWidth = 0;
    private LinearLayout login_layout;
    private RelativeLayout rev1;
    private LinearLayout order_layout;
    private Animation rotate_anim,animation;
    private RelativeLayout or_layout,use_my_location_btn,order_btn,login_btn,floating_btn;
    private TextView account_btn,item_count_textview;
    private AppDatabase appDatabase;
    private AccountDbHelper accountDbHelper;
    private ImageView locationIcon;
    /**
     * Lets checkConnection retry exactly once when the first check finds no network.
     */
    private boolean isFirstTime = false;
    private GridLayoutManager gridLayoutManager;
    /**
     * Rebuilt from each successful featured-areas response and then cached through
     * SharedPrefrencesHelper.
     */
    private ArrayList<FeaturedArea> featuredAreaArrayList;
    private RecyclerView populerCitiesRecyclerview;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Static, so it is shared by every instance of this screen; it is reassigned from the
     * application context in each onCreate.
     */
    private static Global global;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before assignId, because assignId calls checkConnection, which reads this
        // flag.
        isFirstTime = true;

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Only the height decides the layout below; the width is stored but not used for that
        // choice.
        deviceHieght = metrics.heightPixels;
        deviceWidth = metrics.widthPixels;

        // Pick the layout by screen height
        LayoutInflater inflater = getLayoutInflater();
        View view = null;
        // Heights up to 1280 px use activity_select_address_screen, and heights above 1280
        // px use activity_select_address_screen2. For example, a 1920 px tall display gets the
        // second layout. Both inflate into R.id.container.
        if (deviceHieght <=800) {
            // The 800 px and 1280 px branches inflate the same layout, so only heights above 1280
            // px behave differently.
            view = inflater.inflate(R.layout.activity_select_address_screen,
                    (ViewGroup) findViewById(R.id.container));
        } else if (deviceHieght > 800 && deviceHieght <= 1280) {
            view = inflater.inflate(R.layout.activity_select_address_screen,
                    (ViewGroup) findViewById(R.id.container));
        } else {
            view = inflater.inflate(R.layout.activity_select_address_screen2,
                    (ViewGroup) findViewById(R.id.container));
        }

        mActivity=this;
        // Clears the flag that the login and register buttons set to true before they leave this
        // screen.
        ApplicationConstants.MYADDRESS=false;
        appDatabase=new AppDatabase(mActivity);
        accountDbHelper=new AccountDbHelper(mActivity);
        global=(Global) getApplicationContext();
        gson= new Gson();
        // Runs after mActivity, the database helpers and gson are assigned, because assignId and
        // the callbacks it triggers use them.
        assignId(view);
        // Starts HandelKillCallBack as a started service, so it is not tied to this activity's
        // lifetime.
        startService(new Intent(this, HandelKillCallBack.class));
    }

    /**
     * Binds every view and click listener, sets up the featured-area grid and the cart badge, then
     * calls checkConnection to load the area list. Any id missing from the chosen layout would
     * cause a NullPointerException when its listener is set.
     */
    private void assignId(View view) {
        BaseActivity.isShowMenu(true);
        SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
        or_layout = view.findViewById(R.id.or_layout);
        use_my_location_btn = view.findViewById(R.id.use_my_location_btn);
        manual_location_btn =  view.findViewById(R.id.manual_location_btn);
        login_layout =  view.findViewById(R.id.login_layout);
        order_layout =  view.findViewById(R.id.order_layout);

        login_btn = view.findViewById(R.id.login_btn);
        order_btn = view.findViewById(R.id.order_btn);
        account_btn =  view.findViewById(R.id.account_btn);
        register_btn =  view.findViewById(R.id.register_btn);
        item_count_textview =  view.findViewById(R.id.item_count_textview);
        floating_btn = view.findViewById(R.id.floating_btn);
        rev1 = view.findViewById(R.id.rev1);

        populerCitiesRecyclerview=view.findViewById(R.id.populerCitiesRecyclerview);
        // Three equal columns, vertical scrolling. This grid manager, not the horizontal linear
        // one made next, is the one attached to the RecyclerView.
        gridLayoutManager=new GridLayoutManager(LocationSelectionScreen.this,3,GridLayoutManager.VERTICAL,false);
        linearLayoutManager=new LinearLayoutManager(mActivity,LinearLayoutManager.HORIZONTAL,false);
        // Adds 16 px between items, with 0 as the second argument to the decoration.
        populerCitiesRecyclerview.addItemDecoration(new EqualSpacingItemDecoration(16, 0));
        populerCitiesRecyclerview.setLayoutManager(gridLayoutManager);
        populerCitiesRecyclerview.setHasFixedSize(true);

        try {
            // Shows the floating cart button only when the cart holds at least one item. For
            // example, a count of 3 shows the badge with the text "3". If reading the count throws
            // a JSONException, the exception is only logged and the button keeps its layout
            // visibility.
            if (CartHelper.showCartCount(mActivity)>=1){
                floating_btn.setVisibility(View.VISIBLE);
                item_count_textview.setText(String.valueOf(CartHelper.showCartCount(mActivity)));
            }
            else {
                floating_btn.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        use_my_location_btn.setOnClickListener(this);
        manual_location_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        order_btn.setOnClickListener(this);
        account_btn.setOnClickListener(this);
        floating_btn.setOnClickListener(this);
        // Called last, so the RecyclerView already has its layout manager when an adapter is set
        // from the cache.
        checkConnection();
    }

    /**
     * Loads featured areas using the inherited isNetworkConnected flag. Online, the first call
     * sets the "area first call" preference and fetches from the server. Later calls use the
     * cached list when it is non-empty and fetch again otherwise. Offline on the first pass, it
     * clears isFirstTime and calls itself once. That second pass sets AppConstants.isShown to
     * true, so the recursion stops after one extra call.
     */
    private void checkConnection(){
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (isNetworkConnected) {
            if (SharedPrefrencesHelper.getIsAreaFirstCall(mActivity)){
                ArrayList<FeaturedArea> featuredArea = SharedPrefrencesHelper.getAreaList(mActivity);
                if (featuredArea != null) {
                    if (featuredArea != null && featuredArea.size() > 0) {
                        setPopularAreaAdapter(featuredArea);
                    } else {
                        getPopularAreas();
                    }
                }
                else {
                    getPopularAreas();
                }
            }
            else {
                // Marks the list as requested, so later visits try the cached list from
                // setAreaList before going to the network.
                SharedPrefrencesHelper.setIsAreaFirstCall(true,mActivity);
                getPopularAreas();
            }
        } else {
            if (isFirstTime) {
                isFirstTime = false;
                AppConstants.isShown = false;
                checkConnection();
            } else {
                AppConstants.isShown = true;
            }
        }
    }

    /**
     * Posts the default parameters to the featured-areas operation. The endpoint string must match
     * the one OnPostExecute compares against, because that comparison is the only way the response
     * finds its handler.
     */
    private void getPopularAreas() {
        Hashtable<String, String> default_parameters = CartHelper.getDefaultParameters(mActivity);
        CommonAsyncTask asyncTask = new CommonAsyncTask(null, default_parameters, "/mart/api/execute?op=ServiceArea.GetFeaturedServiceAreas", AppConstants.AppBaseURL, this);
        asyncTask.execute();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates whenever the screen leaves the foreground, so GPS does not keep
        // running behind other screens.
        if (gps != null) {
            gps.stopUsingGPS();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        {
            if (gps != null) {
                gps.stopUsingGPS();
            }
        }
    }

    /**
     * Reloads the cart, user and platform settings on every resume, so returning from login or
     * registration switches the bottom layout at once. When settings are missing and the device is
     * online, the fetch is handled by OnPostExecute, which then branches on the current isCurrent
     * value. That value is false unless the location button was tapped, and false leads to
     * ManualLocationScreen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            currentCart = CartHelper.getCurrentCart(mActivity);
            currentUser = CartHelper.getCurrentUser(mActivity);
            platformSettings = CartHelper.getPlatformSetting(mActivity);

            if (platformSettings == null) {
                if (CommonFunctions.isNetWorking(mActivity)){
                    Hashtable<String, String> default_parameters = CartHelper.getDefaultParameters(mActivity);
                    CommonAsyncTask asyncTask = new CommonAsyncTask(null, default_parameters, "/mart/api/execute?op=App.EffectivePlatformSettings", AppConstants.AppBaseURL, this);
                    asyncTask.execute();
                }
                else {
                    CommonFunctions.showToast(mActivity,""+mActivity.getString(R.string.internet_error));
                }
            }
            // A null user shows the login and register buttons; a signed-in user sees the orders
            // and account buttons instead.
            if (currentUser==null){
                login_layout.setVisibility(View.VISIBLE);
                order_layout.setVisibility(View.GONE);
            }
            else {
                login_layout.setVisibility(View.GONE);
                order_layout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dispatches clicks by view id. Every navigation branch here calls finish, so this screen does
     * not stay on the back stack behind the screen it opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manual_location_btn:
                // Without platform settings the manual flow cannot start yet. The settings are
                // fetched first, and OnPostExecute opens ManualLocationScreen once they arrive.
                if (platformSettings==null){
                    isCurrent=false;
                    if (CommonFunctions.isNetWorking(mActivity)){
                        Hashtable<String, String> default_parameters = CartHelper.getDefaultParameters(mActivity);
                        CommonAsyncTask asyncTask = new CommonAsyncTask(null, default_parameters, "/mart/api/execute?op=App.EffectivePlatformSettings", AppConstants.AppBaseURL, this);
                        asyncTask.execute();
                    }
                    else {
                        CommonFunctions.showToast(mActivity,""+mActivity.getString(R.string.internet_error));
                    }
                }
                else {
                    startActivity(new Intent(mActivity, ManualLocationScreen.class).putExtra("key",""));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    finish();
                }

                break;
            case R.id.use_my_location_btn:
                // Same gate as the manual button, except isCurrent is set to true, so a successful
                // fetch continues into the permission request.
                if (platformSettings==null){
                    isCurrent=true;
                    if (CommonFunctions.isNetWorking(mActivity)){
                        Hashtable<String, String> default_parameters = CartHelper.getDefaultParameters(mActivity);
                        CommonAsyncTask asyncTask = new CommonAsyncTask(null, default_parameters, "/mart/api/execute?op=App.EffectivePlatformSettings", AppConstants.AppBaseURL, this);
                        asyncTask.execute();
                    }
                    else {
                        CommonFunctions.showToast(mActivity,""+mActivity.getString(R.string.internet_error));
                    }
                }
                else {
                    requestLocationPermission();
                }
                break;
            case R.id.login_btn:
                // The flag and the "address" extra tell the login screen that it was opened from
                // the address flow.
                ApplicationConstants.MYADDRESS=true;
                startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key","address"));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
                break;

            case R.id.register_btn:
                ApplicationConstants.MYADDRESS=true;
                startActivity(new Intent(mActivity, RegisterScreen1.class).putExtra("key","address"));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
                break;
            case R.id.order_btn:
                // Clears the stored order search key, token and first-call state before opening
                // the orders view, so it starts with a fresh, unfiltered query.
                ApplicationConstants.MYORDER=true;
                SharedPrefrencesHelper.setOrderSearchKey("",mActivity);
                SharedPrefrencesHelper.setIsOrderFirstCall(true,mActivity);
                SharedPrefrencesHelper.setOrderSearchToken("",mActivity);
                SharedPrefrencesHelper.setSelectedScreen("My Order",mActivity);
                startActivity(new Intent(mActivity, ContainerScreen.class).putExtra("key",""));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
                break;
            case R.id.account_btn:
                // ContainerScreen decides what to show from the selected-screen preference and the
                // MYPROFILE flag set here.
                SharedPrefrencesHelper.setSelectedScreen("My Account",mActivity);
                ApplicationConstants.MYPROFILE=true;
                startActivity(new Intent(mActivity, ContainerScreen.class).putExtra("key",""));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
                break;
            case R.id.floating_btn:
                // The "address" extra tells CartScreen that it was opened from this screen.
                startActivity(new Intent(mActivity, CartScreen.class).putExtra("key","address"));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
                break;
        }
    }

    /**
     * Both branches make the same fine-location request with LOCATION_PERMISSION_CODE, so no
     * rationale is shown. The answer arrives in onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_CODE);
        } else {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    LOCATION_PERMISSION_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == LOCATION_PERMISSION_CODE) {
            // The length check handles an interrupted request, which Android reports with empty
            // result arrays.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation();
            } else {
                CommonFunctions.showToast(mActivity, "You just denied the location permission");
            }
        }
    }

    /**
     * Reads the current position from a new GPSTracker, turns it into an address and stores it as
     * the cart's search location, then opens the home screen. If location is off, the tracker
     * shows its settings prompt instead. An empty address or no network ends the method with a
     * toast.
     */
    public void getLocation() {
        gps = new GPSTracker(mActivity);
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            Location location = gps.getLocation();
            String address = CommonFunctions.AddressFromLocation(mActivity, location);
            if (!address.equalsIgnoreCase("")) {
                if (CommonFunctions.isNetWorking(mActivity)) {
                    try {
                        // The whole address text is saved as the city and the area is cleared, so
                        // a device location never carries an area name from an earlier manual
                        // pick.
                        LocationPrefrences.setCurrentAddressCity(address,mActivity);
                        LocationPrefrences.setCurrentAddressArea("",mActivity);
                        SearchParams searchParams = new SearchParams();
                        searchParams.setLatitude(latitude);
                        searchParams.setLongitude(longitude);
                        searchParams.setUser_address(address);
                        // Device-located searches always ask for both delivery modes.
                        searchParams.setDelivery_mode(DeliveryMode.BOTH);
                        if (currentCart!=null){
                            currentCart.setSearch_params(searchParams);
                        }
                        else {
                            // A new Cart is created only when none is stored. An existing cart
                            // keeps its other contents and only has its search parameters
                            // replaced.
                            currentCart= new Cart();
                            currentCart.setSearch_params(searchParams);
                        }
                        // Clears the saved filters and the store search key and token, and resets
                        // the first-call flag, so the store list reloads for the new location
                        // instead of reusing old results.
                        FilterPrefrences.removeFilterPreferences(mActivity);
                        CartHelper.setCurrentCart(currentCart,mActivity);
                        SharedPrefrencesHelper.setStoreSearchKey("",mActivity);
                        SharedPrefrencesHelper.setSearchToken("",mActivity);
                        SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity),mActivity);
                        SharedPrefrencesHelper.setIsFirstCall(true,mActivity);

                        // The app name, compared without regard to case, picks the home screen: a
                        // match opens the web view home, and any other name opens ContainerScreen
                        // with the HOME flag set. Neither branch calls finish, so this screen
                        // stays on the back stack.
                        if (CartHelper.getAppName(mActivity).equalsIgnoreCase("Apni Market")) {
                            Intent intent=new Intent(LocationSelectionScreen.this, HomeWebViewScreen.class);
                            intent.putExtra("key","home");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        }
                        else {
                            ApplicationConstants.HOME=true;
                            Intent intent=new Intent(LocationSelectionScreen.this, ContainerScreen.class);
                            intent.putExtra("key","home");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonFunctions.showToast(mActivity, "" + mActivity.getString(R.string.internet_error));
                }
            } else {
                CommonFunctions.showToast(mActivity, "Unable to get your location please try again.");
            }
        } else {
            gps.showSettingsAlert();
        }
    }

    /**
     * Left empty; nothing here needs to happen when the client connects.
     */
    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    /**
     * Starts the resolution Google Play services offers, using request code 90000. Failures
     * without a resolution are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(LocationSelectionScreen.this, 90000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop() {
        // Disconnects before super.onStop, and only for a client that is still connected.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        super.onStop();
    }

    /**
     * Does not call super, so Back never closes the screen directly; it shows the shared exit
     * confirmation dialog and sets AppConstants.isShown to true.
     */
    @Override
    public void onBackPressed() {
        AppConstants.isShown=true;
        CartHelper.customAlertDialog(mActivity,null,null,"Are you sure you want to exit?","");
    }

    /**
     * Builds a non-cancelable exit dialog: No only dismisses it, and Yes moves the whole task to
     * the background without finishing the activity.
     */
    private void showCustomAlertDialog() {
        final Dialog dialog = new Dialog(LocationSelectionScreen.this);
        dialog.setContentView(R.layout.alertdialogview);
        dialog.setCancelable(false);

        TextView NoTextView, yesTextView, display_message;
        NoTextView = (TextView) dialog.findViewById(R.id.NoTextView);
        yesTextView = (TextView) dialog.findViewById(R.id.yesTextView);
        display_message = (TextView) dialog.findViewById(R.id.textView15);
        display_message.setText("Are you sure you want to exit?");

        NoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LocationSelectionScreen.this.moveTaskToBack(true);
            }
        });
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
    }

    /**
     * Gives CommonAsyncTask the context it works with.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * Shows the progress dialog when a request starts. Each result path in OnPostExecute, and
     * OnErrorMessage, dismisses it.
     */
    @Override
    public void OnPreExecute() {
        AppCommonFunctions.showDialog(mActivity);
    }

    /**
     * Routes each server response by its endpoint string, compared without regard to case. Any
     * other endpoint is ignored and leaves the progress dialog open.
     */
    @Override
    public void OnPostExecute(String endPoint, JSONObject response) {
        if (endPoint.equalsIgnoreCase("/mart/api/execute?op=App.EffectivePlatformSettings")) {
            try {

                // A missing "success" key throws here and ends in the catch below, which shows the
                // exception message.
                if (response.getBoolean("success")){
                    JSONObject data = response.getJSONObject("data");
                    platformSettings = gson.fromJson(data.toString(), PlatformSettings.class);
                    DerivedSettings derivedSettings = platformSettings.getDerived_settings();

                    // Normalises the currency symbol. A symbol of "INR", "Rs" or "Rs." in any case
                    // becomes the rupee sign. Otherwise a payment currency code of exactly "USD"
                    // gives "$ ", with a trailing space. For example, "rs." becomes the rupee
                    // sign, while "EUR" with code "EUR" stays "EUR".
                    if (derivedSettings.getCurrency_symbol().equalsIgnoreCase("INR") || derivedSettings.getCurrency_symbol().equalsIgnoreCase("Rs")
                            || derivedSettings.getCurrency_symbol().equalsIgnoreCase("Rs.")){
                        derivedSettings.setCurrency_symbol("\u20b9");
                        platformSettings.setDerived_settings(derivedSettings);
                    }
                    else {
                        if ("USD".equals(platformSettings.getPayment_settings().getCurrency_code())){
                            derivedSettings.setCurrency_symbol("$ ");
                            platformSettings.setDerived_settings(derivedSettings);
                        }
                    }

                    // Saves the settings as a single JSON value under the key "PlatformSettings",
                    // which CartHelper.getPlatformSetting can later read back.
                    DbModel dbModel=new DbModel();

                    dbModel.setItemKey("PlatformSettings");
                    dbModel.setItemValue(gson.toJson(platformSettings));
                    // The choice depends on whether the table holds any rows at all, not on
                    // whether this key already exists: any existing row leads to an update by key,
                    // and an empty table leads to an insert.
                    if (appDatabase.getAllValueInDb().size()>0){
                        appDatabase.updateByKey(dbModel, "PlatformSettings");
                    }
                    else {
                        appDatabase.addValueInDb(dbModel);
                    }
                    // Must run before the navigation below, so the next screens see constants that
                    // match the new settings.
                    AppConstants.initializeWithPlatformSettings(mActivity, platformSettings);
                    if (isCurrent){
                        requestLocationPermission();
                    }
                    else {
                        startActivity(new Intent(mActivity, ManualLocationScreen.class).putExtra("key",""));
                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        finish();
                    }
                    // Dismissed after navigation starts; on the manual path this activity is
                    // already finishing.
                    AppCommonFunctions.dismissDialog();
                }
                else {
                    // Shows the server's message when one is present, and a generic restart hint
                    // otherwise.
                    if (response.has("message")) {
                        String msg = response.getString("message");
                        CommonFunctions.showToast(mActivity, "" + msg);
                    }
                    else{
                        CommonFunctions.showToast(mActivity, "Please restart app again.");
                    }
                    AppCommonFunctions.dismissDialog();
                }
            } catch (Exception e) {
                AppCommonFunctions.dismissDialog();
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }
        else if (endPoint.equalsIgnoreCase("/mart/api/execute?op=ServiceArea.GetFeaturedServiceAreas")) {
            try {
                if (response.getBoolean("success")){
                    // Expects "data" to be an array; any other type throws and falls through to
                    // the catch.
                    JSONArray jsonArray = response.getJSONArray("data");
                    featuredAreaArrayList = new ArrayList<>();
                    featuredAreaArrayList.clear();
                    // An empty array caches nothing and leaves the RecyclerView as it was; only
                    // the dialog is dismissed.
                    if (jsonArray.length()>0){
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject cur = jsonArray.getJSONObject(i);
                            FeaturedArea featuredArea = new FeaturedArea();
                            // The name, latitude, longitude and address must be present. One
                            // missing field throws and drops the whole response, while image_url
                            // is optional and stored as null when absent.
                            featuredArea.setName(cur.getString("name"));
                            featuredArea.setLatitude(cur.getDouble("latitude"));
                            featuredArea.setLongitude(cur.getDouble("longitude"));
                            featuredArea.setAddress(cur.getString("address"));
                            if (cur.has("image_url")){
                                featuredArea.setImage_url(cur.getString("image_url"));
                            }
                            else {
                                featuredArea.setImage_url(null);
                            }

                            featuredAreaArrayList.add(featuredArea);
                        }
                        if (featuredAreaArrayList.size()>0) {
                            // Caches the list so checkConnection can show it later without another
                            // request.
                            SharedPrefrencesHelper.setAreaList(featuredAreaArrayList,mActivity);
                            populerCitiesRecyclerview.setVisibility(View.VISIBLE);
                           setPopularAreaAdapter(featuredAreaArrayList);
                        } else {
                            populerCitiesRecyclerview.setVisibility(View.GONE);
                        }
                    }
                    AppCommonFunctions.dismissDialog();
                }
                else {
                    if (response.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + response.getString("message"));
                    }
                    else{
                        // Without a server message, the fallback text uses the store label from
                        // CartHelper.applyStoreLabel.
                        CommonFunctions.showToast(mActivity, "No nearby "+CartHelper.applyStoreLabel("@Store",mActivity));
                    }
                    AppCommonFunctions.dismissDialog();
                }
            } catch (Exception e) {
                AppCommonFunctions.dismissDialog();
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }
    }

    /**
     * Makes the grid visible and attaches a new adapter for the given list, replacing any earlier
     * adapter. It is used both for cached and for freshly fetched areas.
     */
    private void setPopularAreaAdapter(ArrayList<FeaturedArea> featuredAreaArrayList){
        populerCitiesRecyclerview.setVisibility(View.VISIBLE);
        ArrayList<Location> locations = new ArrayList<>();
        FeaturedAreaAdapter adapter=new FeaturedAreaAdapter(mActivity,featuredAreaArrayList);
        populerCitiesRecyclerview.setAdapter(adapter);
    }

    /**
     * Called on request failure. It closes the progress dialog opened in OnPreExecute and shows
     * the message as a toast.
     */
    @Override
    public void OnErrorMessage(String message) {
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + message);
    }

    /**
     * Asks for the phone call permission with ApplicationConstants.CALL_PERMISSION_CODE. Both
     * branches make the same request.
     */
    private void requestCallPermission1() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    ApplicationConstants.CALL_PERMISSION_CODE);
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    ApplicationConstants.CALL_PERMISSION_CODE);
        }
    }
    /**
     * Returns null because this screen is an activity and supplies no fragment to the async task.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }
}
