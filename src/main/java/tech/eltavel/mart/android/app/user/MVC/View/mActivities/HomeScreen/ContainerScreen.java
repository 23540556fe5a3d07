/*
 * Hosts the home screen: it inflates the home layout into the base activity's container, stores
 * the header views in public static fields and shows one fragment at a time in the frame layout.
 * onCreate hands off to assignId, which loads the cart, sets up the header, checks the connection,
 * fills in the address header and posts a delayed call to populateFragment. populateFragment picks
 * the fragment from static ApplicationConstants flags, clearing the flag it used, and otherwise
 * shows the store list. If the delayed call fires after instance state is saved, it sets
 * populatePending and onResume does the populate instead. Activity results and permission results
 * are passed on to the fragment currently in the frame.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.GPSTracker;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.Model.LocationPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.AboutUsFragment;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragment;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.ProfileFragment;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.StoreListFragment;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.CustomAutoCompleteTextView_;
import tech.eltavel.mart.android.app.user.utils.Util;

public class ContainerScreen extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, DrawerLayout.DrawerListener {

    private GPSTracker gps;
    /**
     * These are static, so each call to assignId overwrites them with the views of the most
     * recently created instance.
     */
    public static ImageView search_icon_image, menuIconImageView;
    public static TextView cityname_tv, city_area_tv, header_title_tv, filter_count_text, baloonTextView;
    public static CustomAutoCompleteTextView_ search_textview;
    public static RelativeLayout search_rev, clear_rev, filter_rev, search_container, filterCountRev, barLayout, menuBtn;
    public static LinearLayout address_container;
    /**
     * Filled in by assignId and left null if reading the cart throws a JSONException;
     * populateFragment treats null the same as a cart without search params.
     */
    private Cart currentCart = null;
    /**
     * Refreshed on every onResume; if reading the user throws, it keeps its previous value.
     */
    private static User currentUser;

    /**
     * signOut calls isConnected on this, so it must be set before signOut runs; a null here is
     * caught by signOut's outer catch, which only prints the stack trace.
     */
    public static GoogleApiClient googleApiClient;
    private boolean isContact = false;
    /**
     * Set in onCreate and cleared by checkConnection only when there is no network on the first
     * pass.
     */
    private boolean isFirstTime = false;
    /**
     * Created during construction on the main thread, so the posted runnable also runs on the main
     * thread.
     */
    private final Handler populateHandler = new Handler();
    /**
     * Set when the delayed populate could not commit a fragment; onResume checks it and runs the
     * populate then.
     */
    private boolean populatePending = false;
    private final Runnable populateRunnable = new Runnable() {
        @Override
        public void run() {
            // Committing a fragment transaction after onSaveInstanceState throws an
            // IllegalStateException, so the work is deferred to onResume instead.
            if (getSupportFragmentManager().isStateSaved()) {
                populatePending = true;
                return;
            }
            populateFragment();
        }
    };
    private Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = getLayoutInflater();
        isFirstTime = true;
        // inflate with a non-null root attaches the layout to that root and returns the root
        // itself, so assignId looks up views under the container. super.onCreate must already have
        // set a layout that holds R.id.container.
        View view = inflater.inflate(R.layout.activity_home, (ViewGroup) findViewById(R.id.container));
        context = this;
        // A stored notification image is shown in a dialog as soon as the screen is created.
        if (!CommonFunctions.isNullValue(SharedPrefrencesHelper.getNotificationImage(ContainerScreen.this))) {
            CartHelper.showNotificationDailog(context, SharedPrefrencesHelper.getNotificationImage(ContainerScreen.this));
        }
        AppCommonFunctions.setStatusBarColor((Activity) ContainerScreen.this);
        assignId(view);
    }

    private void assignId(View view) {

        // On the first pass the offline notice flag starts cleared; checkConnection may set it
        // again further down.
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        try {
            currentCart = CartHelper.getCurrentCart(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        menuBtn = view.findViewById(R.id.menuBtn);
        baloonTextView = view.findViewById(R.id.baloonTextView);
        search_icon_image = view.findViewById(R.id.search_icon_image);
        cityname_tv = view.findViewById(R.id.cityname_tv);
        city_area_tv = view.findViewById(R.id.city_area_tv);
        header_title_tv = view.findViewById(R.id.header_title_tv);
        search_textview = view.findViewById(R.id.search_textview);
        search_container = view.findViewById(R.id.search_container);
        address_container = view.findViewById(R.id.address_container);
        search_rev = view.findViewById(R.id.search_rev);
        clear_rev = view.findViewById(R.id.clear_rev);
        filter_rev = view.findViewById(R.id.filter_rev);
        filter_count_text = view.findViewById(R.id.filterCountTV);
        filterCountRev = view.findViewById(R.id.filterCountRev);
        barLayout = view.findViewById(R.id.barLayout);
        menuIconImageView = view.findViewById(R.id.menuIconImageView);

        // Only the search toggle goes to this activity's onClick; the menu button gets its own
        // listener below.
        search_rev.setOnClickListener(this);
        search_icon_image.setBackgroundResource(R.mipmap.n_header_search);
        // The order matters: checkConnection reads isFirstTime, and setScreenTour needs the views
        // bound above.
        checkConnection();
        setScreenTour();
        SharedPrefrencesHelper.setNotificationData("", context);
        // Fragment population waits 240 ms; onDestroy removes this callback if the activity goes
        // away first.
        populateHandler.postDelayed(populateRunnable, 240);

        menuBtn.setVisibility(View.VISIBLE);
        // There are two header modes. With the side menu, the menu button opens the drawer. With
        // the bottom menu, the side menu is hidden and the icon becomes a 40 by 32 back image,
        // sized in raw pixels because LayoutParams take pixels.
        if (!AppConstants.IsMenuInBottom) {
            barLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.headerColor));
            header_title_tv.setTextColor(ContextCompat.getColor(context, R.color.headerTitleColor));
            menuBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // drawer_layout is not declared here, so it is a field inherited from
                    // BaseActivity.
                    drawer_layout.openDrawer(Gravity.START);
                }
            });
            isShowMenu(true);
        } else {
            isShowMenu(false);
            ViewGroup.LayoutParams params = menuIconImageView.getLayoutParams();
            params.width = 40;
            params.height = 32;
            menuIconImageView.setLayoutParams(params);
            menuIconImageView.setBackgroundResource(R.mipmap.n_back);
            header_title_tv.setTextColor(ContextCompat.getColor(context, R.color.headerTitleColor));
            barLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.headerColor));
        }
    }

    // Without a network on the first pass, checks once more before marking the offline notice as shown
    private void checkConnection() {
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (!BaseActivity.isNetworkConnected) {
            if (isFirstTime) {
                isFirstTime = false;
                AppConstants.isShown = false;
                // The recursive call sees isFirstTime as false, so when the device is still
                // offline it sets isShown to true. The recursion is one level deep at most:
                // offline on the first pass ends with isShown true and isFirstTime false.
                checkConnection();
            } else {
                AppConstants.isShown = true;
            }
        }
    }

    /**
     * Uses the same rule as assignId: the side menu shows only when the menu is not at the bottom.
     */
    public void callSideMenu() {
        if (AppConstants.IsMenuInBottom) {
            BaseActivity.isShowMenu(false);
        } else {
            BaseActivity.isShowMenu(true);
        }
    }

    public void setSideMenuitems() {
        callSideMenu();
    }

    @Override
    public void onClick(final View v) {
        int id = v.getId();
        // Switches the header between the address view and the search box. Going to search shows
        // the keyboard and hides the filter button; going back hides the keyboard and shows the
        // filter button again.
        if (id == R.id.search_rev) {
            search_textview.setCursorVisible(true);
            search_textview.setFocusable(true);
            if (address_container.getVisibility() == View.VISIBLE) {
                CommonFunctions.showKeyboard(context);
                address_container.setVisibility(View.GONE);
                search_container.setVisibility(View.VISIBLE);
                filter_rev.setVisibility(View.GONE);
            } else {
                CommonFunctions.hideKeyboard(context);
                address_container.setVisibility(View.VISIBLE);
                search_container.setVisibility(View.GONE);
                filter_rev.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back never finishes this activity by default in
        // either branch.
        AppConstants.isShown = false;
        // In hybrid mode, the search params and cuisine filter are cleared and HomeHybrid starts
        // with no transition animation; this activity stays in the back stack.
        if (AppConstants.HomeScreen.equalsIgnoreCase("HomeHybrid")) {
            CartHelper.setSearchParamsAfterClear(context);
            FilterPrefrences.setCuisineFilterList(null, context);
            Intent intent = new Intent(context, HomeHybrid.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            // The exit confirmation dialog is shown first, and any open drawer is closed behind
            // it.
            CartHelper.customAlertDialog(context, null, null, "Are you sure you want to exit?", "");
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            }
        }
    }

    /**
     * Replaces whatever is in frameLayout. commit runs asynchronously and throws if state is
     * already saved, which is why populateRunnable checks isStateSaved before calling this.
     */
    public void OnFragmentReplace(Fragment fragment) {
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction fTransaction = fmanager.beginTransaction();
        fTransaction.replace(R.id.frameLayout, fragment);
        fTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 111 forwards successful results to the current fragment. A place autocomplete
        // error is only logged.
        if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                Fragment fragment = getSupportFragmentManager().findFragmentById(
                        R.id.frameLayout);
                fragment.onActivityResult(requestCode, resultCode, data);
            } else if (resultCode == PlaceAutocomplete.RESULT_ERROR) {
                Status status = PlaceAutocomplete.getStatus(this, data);
                Log.i("Error", status.getStatusMessage());
            }
        }
        // Request 112 carries "address" and "latlong" extras, which are logged before the result
        // goes to the fragment.
        if (requestCode == 112 && resultCode == Activity.RESULT_OK) {
            String address_line1 = data.getStringExtra("address");
            String latlong = data.getStringExtra("latlong");
            Log.i("address : ", address_line1);
            Log.i("latlng : ", latlong);

            Fragment fragment = getSupportFragmentManager().findFragmentById(
                    R.id.frameLayout);
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        // Requests 1, 0 and 121 are forwarded only on RESULT_OK and only when a fragment is
        // present.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
        if(requestCode == 121 && resultCode == Activity.RESULT_OK){
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
        // super runs after the forwarding for every request code, including ones not handled
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to whichever fragment is in the frame; nothing is forwarded when
        // the frame is empty.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        if (f != null) {
            f.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (isContact) {
                isContact = false;
            }
        }
    }

    /**
     * Resets the header to show the address: the search box and title are hidden, and the area
     * line is hidden when the stored area is an empty string.
     */
    private void setScreenTour() {
        address_container.setVisibility(View.VISIBLE);
        search_container.setVisibility(View.GONE);
        header_title_tv.setVisibility(View.GONE);
        cityname_tv.setText(LocationPrefrences.getCurrentAddressCity(context));
        city_area_tv.setText(LocationPrefrences.getCurrentAddressArea(context));
        if (LocationPrefrences.getCurrentAddressArea(context).equalsIgnoreCase("")) {
            city_area_tv.setVisibility(View.GONE);
        } else {
            city_area_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            currentUser = CartHelper.getCurrentUser(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Finishes a populate that populateRunnable skipped because state was saved; state is no
        // longer saved after super.onResume.
        if (populatePending) {
            populatePending = false;
            populateFragment();
        }
    }

    /**
     * The flags are checked in priority order: MYORDER, then MYPROFILE, then ABOUT. Each is
     * one-shot and cleared before its fragment is shown. For example, with both MYPROFILE and
     * ABOUT true, the profile is shown and ABOUT stays true for the next populate. Only My Orders
     * switches the header to a title.
     */
    private void populateFragment() {
        if (ApplicationConstants.MYORDER) {
            ApplicationConstants.MYORDER = false;
            address_container.setVisibility(View.GONE);
            header_title_tv.setVisibility(View.VISIBLE);
            header_title_tv.setText("My Orders");
            SharedPrefrencesHelper.setSelectedScreen("My Order", context);
            OnFragmentReplace(new MyOrderFragment());
        } else if (ApplicationConstants.MYPROFILE) {
            ApplicationConstants.MYPROFILE = false;
            SharedPrefrencesHelper.setSelectedScreen("My Account", context);
            OnFragmentReplace(new ProfileFragment());
        } else if (ApplicationConstants.ABOUT) {
            ApplicationConstants.ABOUT = false;
            SharedPrefrencesHelper.setSelectedScreen("About Us", context);
            OnFragmentReplace(new AboutUsFragment());
        } else {
            // Every fallback branch shows the store list and clears HOME. The header text is
            // refreshed first only when the cart has search params and a non-empty stored city.
            if (currentCart != null && currentCart.getSearch_params() != null) {
                if (!LocationPrefrences.getCurrentAddressCity(context).equalsIgnoreCase("")) {
                    cityname_tv.setText(LocationPrefrences.getCurrentAddressCity(context));
                    city_area_tv.setText(LocationPrefrences.getCurrentAddressArea(context));
                    if (LocationPrefrences.getCurrentAddressArea(context).equalsIgnoreCase("")) {
                        city_area_tv.setVisibility(View.GONE);
                    } else {
                        city_area_tv.setVisibility(View.VISIBLE);
                    }
                    ApplicationConstants.HOME = false;
                    OnFragmentReplace(new StoreListFragment());
                } else {
                    ApplicationConstants.HOME = false;
                    OnFragmentReplace(new StoreListFragment());
                }
            } else {
                ApplicationConstants.HOME = false;
                OnFragmentReplace(new StoreListFragment());
            }
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // An unresolvable error has occurred and Google APIs (including Sign-In) will not
        // be available.
        Log.d("Failed", "onConnectionFailed:" + connectionResult);
    }

    public void signOut() {
        // RemoveUtils runs first. When the Google client is connected, the Facebook logout,
        // clearing of the stored user id, email and name, the toast and the restart run in the
        // sign-out callback; otherwise they run right away.
        try {
            Util.RemoveUtils(context);
            if (googleApiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        try {
                            LoginManager.getInstance().logOut();
                            Util.setUserId(context, null);
                            Util.setUserEMail(context, null);
                            Util.setUserName(context, null);
                            Toast.makeText(context, "Logout Suceessful", Toast.LENGTH_SHORT).show();
                            // This starts a new ContainerScreen on top; the current instance is
                            // not finished here.
                            context.startActivity(new Intent(context, ContainerScreen.class));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                try {
                    LoginManager.getInstance().logOut();
                    Util.setUserId(context, null);
                    Util.setUserEMail(context, null);
                    Util.setUserName(context, null);
                    Toast.makeText(context, "Logout Suceessful", Toast.LENGTH_SHORT).show();
                    context.startActivity(new Intent(context, ContainerScreen.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // gps is only stopped when it holds a tracker; no tracker is created in this class.
        if(gps != null){
            gps.stopUsingGPS();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback stops a pending populate from committing a fragment on a destroyed
        // activity.
        populateHandler.removeCallbacks(populateRunnable);
        if(gps != null){
            gps.stopUsingGPS();
        }
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // The keyboard is hidden only when the opened view's id is drawer_layout; a failure to
        // hide it is printed and ignored.
        int id = drawerView.getId();
        if (id == R.id.drawer_layout) {
            try {
                CommonFunctions.hideKeyboard(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This and the next two callbacks are required by DrawerListener and do nothing here.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
