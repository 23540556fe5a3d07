/*
 * Shows locally stored notifications in a vertical list inside the base activity's container and
 * lets the user delete them all. onCreate inflates the layout, opens the NotificationDbHelper and
 * hands off to assignId, which wires views and listeners and then calls checkConnection. The list
 * is loaded from the database only when BaseActivity reports a network. The isClearDB flag links
 * the clear click to getNotificationFromLocalDb, so an empty result right after a clear is
 * reported as cleared rather than as nothing found. A location-API GoogleApiClient is rebuilt and
 * connected on every resume and disconnected on pause.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.NotificationDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.NotificationDbModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.NotificationAdapter;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class NotificationScreen extends BaseActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener
{
    private RecyclerView store_recyclerview;
    private TextView store_name_textview;
    private RelativeLayout back_btn,search_btn,searchLayout;
    private Activity mActivity;
    private TextView clearNotificationTextView;
    public static GoogleApiClient googleApiClient;
    private LinearLayoutManager layoutManager;
    private NotificationDbHelper notificationDbHelper;
    private GoogleApiClient mGoogleApiClient;
    /**
     * isClearDB is set only by the clear click and reset by the next empty load. isFirstTime is
     * true from onCreate until checkConnection finds the network down once.
     */
    private boolean isClearDB=false,isFirstTime=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = getLayoutInflater();
        isFirstTime=true;
        // With a non-null root, inflate attaches the layout to the base activity's container and
        // returns that container, so later findViewById calls on view search this screen's own
        // children.
        View view = mInflater.inflate(R.layout.activity_notification_screen, (ViewGroup) findViewById(R.id.container));
        mActivity = this;
        AppCommonFunctions.setStatusBarColor(mActivity);
        // The helper is created before assignId because checkConnection, reached from there, may
        // read the database straight away.
        notificationDbHelper=new NotificationDbHelper(mActivity);
        assignId(view);
    }

    private void assignId(View view) {
        // The side menu is shown only when the menu is not configured to sit at the bottom.
        if (AppConstants.IsMenuInBottom)
            isShowMenu(false);
        else
            isShowMenu(true);

        SharedPrefrencesHelper.setSelectedScreen("Notification",mActivity);
        store_recyclerview = (RecyclerView) view.findViewById(R.id.store_recyclerview);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        store_recyclerview.setLayoutManager(layoutManager);
        store_recyclerview.setHasFixedSize(true);
        store_name_textview =(TextView)view.findViewById(R.id.store_name_textview);
        back_btn =(RelativeLayout)view.findViewById(R.id.back_btn);
        search_btn =(RelativeLayout)view.findViewById(R.id.search_btn1);
        searchLayout =(RelativeLayout)view.findViewById(R.id.searchLayout);
        clearNotificationTextView=(TextView)view.findViewById(R.id.clearNotificationTextView);

        store_name_textview.setText("Notifications");
        searchLayout.setVisibility(View.GONE);
        search_btn.setVisibility(View.GONE);
        back_btn.setOnClickListener(this);
        clearNotificationTextView.setOnClickListener(this);
        checkConnection();
    }
    /**
     * Loads notifications when BaseActivity reports a network. Otherwise the first call clears
     * isFirstTime and re-runs itself once, and because the network flag is read again with nothing
     * in between, that second pass sets AppConstants.isShown to true while still offline. Example:
     * the screen is opened offline, so call one resets isShown to false and call two finds
     * isFirstTime false and sets isShown to true.
     */
    private void checkConnection() {
        if (isFirstTime==true){
            AppConstants.isShown=false;
        }
        if (BaseActivity.isNetworkConnected){
            getNotificationFromLocalDb();
        }else {
            if (isFirstTime==true){
                isFirstTime=false;
                AppConstants.isShown=false;
                checkConnection();
            }else {
                AppConstants.isShown=true;
            }
        }
    }

    private void getNotificationFromLocalDb() {
        // Reads every stored row. A non-empty list shows the clear button and the list with a
        // fresh adapter. An empty list leaves their visibility as it was unless the empty result
        // follows a clear.
        ArrayList<NotificationDbModel>notificationDbModelArrayList=notificationDbHelper.getAllValueInDb();
        if (notificationDbModelArrayList.size()>0){
            clearNotificationTextView.setVisibility(View.VISIBLE);
            store_recyclerview.setVisibility(View.VISIBLE);
            NotificationAdapter notificationAdapter=new NotificationAdapter(mActivity,notificationDbModelArrayList);
            store_recyclerview.setAdapter(notificationAdapter);
        }else {
            if (isClearDB==true){
                isClearDB=false;
                CommonFunctions.showToast(mActivity,"All notification clear.");
                store_recyclerview.setVisibility(View.GONE);
                clearNotificationTextView.setVisibility(View.GONE);
            }else {
                CommonFunctions.showToast(mActivity,"No notification found.");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                AppConstants.isShown=false;
                onBackPressed();
                break;
            case R.id.clearNotificationTextView:
                // The flag must be set before the delete and reload, so the now-empty reload
                // toasts that everything was cleared and hides the list instead of reporting that
                // none were found.
                isClearDB=true;
                notificationDbHelper.DeleteCompleteDb();
                getNotificationFromLocalDb();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new client is built and connected on each resume, and onPause disconnects whichever
        // client was built last.
        ConnectGoogleClient();
        // The static client is fetched from the Global application only while it is null, and is
        // then kept across instances of this screen.
        if (googleApiClient == null) {
            googleApiClient = ((Global) getApplication()).getGoogleApiClient(NotificationScreen.this, this);
        }
    }
    @Override
    public void onPause() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onPause();
    }
    private void ConnectGoogleClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }
    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
