/*
 * Base screen that loads the activity_base layout and keeps its network banner, bottom menu and
 * side drawer in static fields, so static methods can update them from anywhere. Each onCreate
 * overwrites those fields, so networkStatusView and isShowMenu act on the most recently created
 * instance and need onCreate to have run first. The connectivity receiver is registered in
 * onResume and unregistered in onPause. One GoogleApiClient is shared by all instances through a
 * static field.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses;

import android.app.Activity;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.OptionModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.SideMenuAdapter;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class BaseActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener {
    /**
     * Container for the connected and not-connected messages. Tapping it hides it.
     */
    public static RelativeLayout rootView;
    public static TextView connectedTextView;
    public static TextView notConnectedTextView;
    private static RecyclerView bottomRecyclerView;
    /**
     * Activity from the most recent onCreate, used as the context by the static menu methods.
     */
    private static Activity mActivity;
    private static RelativeLayout sideMenuParentView;
    private static RelativeLayout bottomMenu;
    /**
     * The last state passed to networkStatusView. The delayed hide checks it again when it runs.
     */
    public static boolean isNetworkConnected;
    public static DrawerLayout drawer_layout;
    public static GoogleApiClient googleApiClient;
    private LinearLayoutManager layoutManager;
    NetworkChangeReceiver receiver;
    IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        mActivity = BaseActivity.this;
        AppCommonFunctions.setStatusBarColor(BaseActivity.this);
        sideMenuParentView = findViewById(R.id.sideMenuParentView);
        drawer_layout = findViewById(R.id.drawer_layout);
        rootView = findViewById(R.id.rootView);
        notConnectedTextView = findViewById(R.id.notConnectedTextView);
        connectedTextView = findViewById(R.id.connectedTextView);
        bottomMenu = findViewById(R.id.bottomMenu);
        bottomRecyclerView = findViewById(R.id.bottomRecyclerView);
        layoutManager = new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        bottomRecyclerView.setLayoutManager(layoutManager);
        rootView.setOnClickListener(this);
        // The receiver and filter are only built here. Registration happens in onResume, so it
        // pairs with unregisterReceiver in onPause.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        receiver = new NetworkChangeReceiver();

        // A status above 0 counts as connected. The result is only printed and does not change the
        // banner.
        int conn = NetworkUtil.getConnectivityStatus(BaseActivity.this);
        if (conn > 0) {
            System.out.println("Connect");
        } else {
            System.out.println("No connection");
        }
    }

    /**
     * Records the state and updates the banner. The first call only sets AppConstants.isShown and
     * leaves the banner's visibility as it is; later calls make it visible. When connected, the
     * banner hides after 1500 ms unless a later call has reported a disconnect by then.
     */
    public static void networkStatusView(boolean isConnected) {
        isNetworkConnected = isConnected;
        if (AppConstants.isShown) {
            if (rootView.getVisibility() != View.VISIBLE) {
                rootView.setVisibility(View.VISIBLE);
            }
        } else {
            AppConstants.isShown = true;
        }

        if (isConnected) {
            connectedTextView.setVisibility(View.VISIBLE);
            notConnectedTextView.setVisibility(View.GONE);
            // The no-argument Handler binds to the calling thread's Looper, so this has to run on
            // a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (isNetworkConnected) {
                        rootView.setVisibility(View.GONE);
                    }
                }
            }, 1500);

        } else {
            connectedTextView.setVisibility(View.GONE);
            notConnectedTextView.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        // The shared client is disconnected but the reference is kept, so the null check in
        // onResume skips fetching a new client from Global.
        unregisterReceiver(receiver);
        if (googleApiClient != null)
            googleApiClient.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.registerReceiver(receiver, intentFilter);
        if (googleApiClient == null)
            googleApiClient = ((Global) getApplication()).getGoogleApiClient(BaseActivity.this, BaseActivity.this);

    }

    /**
     * Connection failures are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    /**
     * Fills the horizontal bottom bar with the items from CartHelper.sideMenuActions. A JSON error
     * is shown as a toast, and the bar's adapter is left unchanged.
     */
    private static void setBottomMenu() {
        try {
            List<OptionModel> sideMenuData = CartHelper.sideMenuActions(mActivity);
            SideMenuAdapter adapter = new SideMenuAdapter(mActivity, drawer_layout, sideMenuData, googleApiClient, null);
            bottomRecyclerView.setAdapter(adapter);
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }

    }

    /**
     * When isShow is true, AppConstants.IsMenuInBottom picks the menu style. If it is false, the
     * bottom bar is hidden and the side drawer is filled; if it is true, the drawer is locked
     * closed and the bottom bar is shown and filled. When isShow is false, the bar is hidden and
     * the drawer locked closed.
     */
    public static void isShowMenu(boolean isShow) {
        if (isShow) {
            if (!AppConstants.IsMenuInBottom) {
                bottomMenu.setVisibility(View.GONE);
                CartHelper.setSideMenuItemsNew(mActivity, drawer_layout, null, sideMenuParentView);
            } else {
                drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                bottomMenu.setVisibility(View.VISIBLE);
                setBottomMenu();
            }
        } else {
            bottomMenu.setVisibility(View.GONE);
            drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rootView) {
            rootView.setVisibility(View.GONE);
        }

    }
}
