/*
 * Shows the signed-in user's wish list fetched from the server, with pull-to-refresh and removal
 * of single items. assignId loads the platform settings and user, picks a two-column grid or a
 * single-column list, and wires the refresh view. It then calls checkConnection, which waits 1.5
 * seconds before requesting the list. Requests go through CommonAsyncTask with this activity as
 * the IAsyncTask callback. OnPreExecute, OnPostExecute and OnErrorMessage therefore handle both
 * the list request and the remove request, told apart by the origin path. Each non-empty list
 * response replaces catalogItemList, stores the item ids in shared preferences and rebuilds the
 * adapter.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.ParserHelper;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.MaterialRefreshView;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.WishListAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.WishListIdModel;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.Util;

public class WishListScreen extends BaseActivity implements View.OnClickListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, IAsyncTask{
    private TextView store_name_textview;
    private RecyclerView dealsRecyclerView;
    private LinearLayoutManager layoutManager;
    private Activity mActivity;
    private RelativeLayout back_btn,heading_layout;
    private Gson gson;
    private User currentUser=null;
    private boolean isLoadMore=false;
    private PlatformSettings currentPlatformSettings;
    /**
     * Static and public, so it is shared across instances and readable by other classes.
     * OnPreExecute shows the loading dialog only while it is true, and a pull-to-refresh sets it
     * back to true.
     */
    public static boolean isShowLoader=true;
    private RecyclerRefreshLayout swiperefresh;
    /**
     * Holds the items currently shown. It is cleared and refilled on each non-empty list response
     * and handed to the adapter.
     */
    private List<CatalogItem> catalogItemList=new ArrayList<>();
    private boolean isFirstTime=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = getLayoutInflater();
        isFirstTime=true;
        // Inflating with the container as root attaches the layout to it and returns the
        // container, so view lookups search this screen's layout.
        View view = mInflater.inflate(R.layout.activity_wish_list_screen, (ViewGroup) findViewById(R.id.container));
        mActivity = this;
        SharedPrefrencesHelper.setSelectedScreen("Wish List",mActivity);
        gson=new Gson();
        assignId(view);

    }

    private void assignId(View view){
        // If the stored settings or user cannot be parsed, the error is only toasted. Any field
        // not yet assigned stays null, and currentPlatformSettings then reaches the adapter as
        // null.
        try {
            currentPlatformSettings = CartHelper.getPlatformSetting(mActivity);
            currentUser = CartHelper.getCurrentUser(mActivity);
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
        store_name_textview=(TextView)view.findViewById(R.id.store_name_textview);
        back_btn=(RelativeLayout)view.findViewById(R.id.back_btn);
        store_name_textview.setText("Wish List");
        swiperefresh=(RecyclerRefreshLayout)view.findViewById(R.id.swiperefresh);
        dealsRecyclerView=(RecyclerView)view.findViewById(R.id.dealsRecyclerView);
        heading_layout=(RelativeLayout)view.findViewById(R.id.heading_layout);
        layoutManager= new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        // A StoreCatalogRowItemCount of Double, in any letter case, gives a two-column grid; any
        // other value gives a single vertical column.
        if (AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double")){
            GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 2);
            dealsRecyclerView.setLayoutManager(mLayoutManager);
            dealsRecyclerView.setHasFixedSize(true);
        }else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
            dealsRecyclerView.setLayoutManager(layoutManager);
            dealsRecyclerView.setHasFixedSize(true);
        }
        heading_layout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.headerColor));
        store_name_textview.setTextColor(ContextCompat.getColor(mActivity, R.color.headerTitleColor));
        // The side menu is shown only when the menu is not configured to sit at the bottom.
        if (AppConstants.IsMenuInBottom)
            isShowMenu(false);
        else
            isShowMenu(true);
        back_btn.setOnClickListener(this);
        setSwipeRefreshlayout();
        checkConnection();
    }

    private void checkConnection() {
        if (isFirstTime==true){
            AppConstants.isShown=false;
        }
        // Wait for the network state to settle; retry once before flagging offline
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs on the main thread after the 1.5 second delay. If the first pass is still
                // offline it calls checkConnection again, so the offline flag is set about 3
                // seconds after the screen opens.
                if (BaseActivity.isNetworkConnected){
                    getWishList(0);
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
        }, 1500);

    }

    private void setSwipeRefreshlayout() {
        final ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(0, 0);
        swiperefresh.setRefreshView(new MaterialRefreshView(mActivity), lp);
        swiperefresh.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh clears the current items and forces the loader before reloading. When
                // offline it stops the indicator and shows the internet error toast.
                if (Util.isNetWorking(mActivity)) {
                    swiperefresh.setActivated(true);
                    catalogItemList.clear();
                    isShowLoader=true;
                    getWishList(0);
                } else {
                    swiperefresh.setRefreshing(false);
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
            }
        });
    }

    /**
     * Sends the default parameters to the GetWishListItems operation; the reply arrives in
     * OnPostExecute with that path as its origin.
     */
    private void getWishList(int offset){
        Hashtable<String, String> hashtable=CartHelper.getDefaultParameters(mActivity);
        CommonAsyncTask commonAsyncTask = new CommonAsyncTask(null, hashtable, "/mart/api/execute?op=User.GetWishListItems", AppConstants.AppBaseURL, this);
        commonAsyncTask.execute();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_btn:
                AppConstants.isShown=false;
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only results that carry a resolution start it, with request code 90000. Failures without
        // one are ignored.
        if (connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, 90000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void OnPreExecute() {
        // Shows the loading dialog for every request, list or removal, while isShowLoader is true.
        if (isShowLoader)
            AppCommonFunctions.showDialog(mActivity);
    }

    @Override
    public void OnPostExecute(String origin, JSONObject jsonObject) {
        // The refresh indicator is stopped for every response, whichever request produced it.
        swiperefresh.setRefreshing(false);
        // The origin is compared case-insensitively with the removal path; every other origin,
        // including the list path, is treated as a list response.
        if (origin.equalsIgnoreCase("/mart/api/execute?op=User.RemoveWishListItem")){
            try {
                AppCommonFunctions.dismissDialog();
                // The list is requested again after a removal whether or not the removal
                // succeeded, so the shown items are always reloaded.
                if (jsonObject.getBoolean("success")){
                    CommonFunctions.showToast(mActivity,CartHelper.applyItemLabel("@Item",mActivity)+" removed successfully from Wish List");
                }
                getWishList(0);
            }catch (Exception e){
                CommonFunctions.showToast(mActivity,""+e.getMessage());
            }
        }else {
            AppCommonFunctions.dismissDialog();
            try {
                if(jsonObject.getBoolean("success")){
                    // A data value that CommonFunctions.isNullValue rejects is handled like an
                    // empty array: the stored ids are set to null and the list is hidden.
                    // getString runs before getJSONArray, so a missing data key throws and is
                    // reported by the catch toast.
                    if(!CommonFunctions.isNullValue(jsonObject.getString("data"))){
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        if(jsonArray.length()>0){
                            ArrayList<WishListIdModel>wishListId=new ArrayList<>();
                            wishListId.clear();
                            catalogItemList.clear();
                            dealsRecyclerView.setVisibility(View.VISIBLE);
                            // Each element is parsed into a CatalogItem, and its store catalog
                            // item id is also kept as a WishListIdModel. For three returned items,
                            // three items are shown and three ids are written to shared
                            // preferences.
                            for(int i=0;i<jsonArray.length();i++){
                                CatalogItem catalogItem = ParserHelper.parseCatalogItem(jsonArray.getJSONObject(i));
                                catalogItemList.add(catalogItem);
                                WishListIdModel wishListIdModel=new WishListIdModel();
                                wishListIdModel.setStore_catalog_item_id(String.valueOf(catalogItem.getStore_catalog_item_id()));
                                wishListId.add(wishListIdModel);

                            }
                            SharedPrefrencesHelper.setWishList(wishListId,mActivity);
                            setStoreAdapterNew(catalogItemList,mActivity);
                        }else{
                            SharedPrefrencesHelper.setWishList(null,mActivity);
                            dealsRecyclerView.setVisibility(View.GONE);
                        }
                    }else{
                        SharedPrefrencesHelper.setWishList(null,mActivity);
                        dealsRecyclerView.setVisibility(View.GONE);
                    }
                }
                else {
                    AppCommonFunctions.dismissDialog();
                    // When success is false, the server's message is toasted if present. Otherwise
                    // the toast reads No followed by the configured item label.
                    if (jsonObject.has("message")){
                        String errorMessage=jsonObject.getString("message");
                        CommonFunctions.showToast(mActivity,""+errorMessage);
                    }else{
                        CommonFunctions.showToast(mActivity,"No "+CartHelper.applyItemLabel("@Item",mActivity));
                    }

                    AppCommonFunctions.dismissDialog();
                }
            }catch (Exception e){
                // Any parse or missing-key error is shown as its message; the list branch has
                // already dismissed the dialog before the try, so it does not stay open.
                CommonFunctions.showToast(mActivity,""+e.getMessage());
            }
        }
    }

    private void setStoreAdapterNew(List<CatalogItem> catalogItemList,Activity activity){
        WishListAdapter wishListAdapter=new WishListAdapter(activity,catalogItemList,currentPlatformSettings);
        dealsRecyclerView.setAdapter(wishListAdapter);
    }
    @Override
    public void OnErrorMessage(String error) {
        // Request failures stop the refresh indicator and close the dialog before toasting the
        // error text.
        swiperefresh.setRefreshing(false);
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + error);
    }
    /**
     * Removes one item by its store catalog item id. The id is sent as an extra parameter to
     * RemoveWishListItem alongside the default parameters, and the response triggers a reload of
     * the list.
     */
    public void removeToWishList(int storeCatalogItemId){
        Hashtable<String, String> hashtable=CartHelper.getDefaultParameters(mActivity);
        Hashtable<String, String> addParamsToAuth = new Hashtable<>();
        addParamsToAuth.put("store_catalog_item_id", String.valueOf(storeCatalogItemId));
        CommonAsyncTask commonAsyncTask = new CommonAsyncTask(addParamsToAuth, hashtable, "/mart/api/execute?op=User.RemoveWishListItem", AppConstants.AppBaseURL, this);
        commonAsyncTask.execute();
    }
}
