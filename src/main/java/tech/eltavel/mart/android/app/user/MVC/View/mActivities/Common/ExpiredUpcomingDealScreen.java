/*
 * Shows a vertical list of either expired or upcoming deals, chosen by the "key" intent extra:
 * "Expired" in any letter case selects expired deals and any other value selects upcoming ones.
 * onCreate inflates the layout and loads the cart and platform settings. assignId then wires the
 * header views and the paging scroll listener and calls checkConnection, which requests the first
 * page. getDeals builds a catalog search from the cart's coordinates and runs it on
 * CommonAsyncTask, which answers through this activity's IAsyncTask callbacks. OnPostExecute
 * appends the parsed items to catalogItemList and rebuilds the adapter, and the isLoadMore flag it
 * shares with the scroll listener keeps scrolling from starting a second page request while one is
 * pending.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItemSearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.OpenTimeType;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.TopDealAdapter;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.CustomAutoCompleteTextView_;

/**
 * Implements IAsyncTask so CommonAsyncTask can return search results here, and
 * OnConnectionFailedListener to satisfy GoogleApiClient.
 */
public class ExpiredUpcomingDealScreen extends BaseActivity implements IAsyncTask,GoogleApiClient.OnConnectionFailedListener {

    /**
     * Cart whose search params supply the latitude and longitude for every request; getDeals reads
     * it without a null check.
     */
    private Cart currentCart = null;

    private RecyclerView dealsRecyclerView;

    private Activity mActivity;

    private TopDealAdapter storesDetailAdapter;
    /**
     * Holds every page received so far, and its size is used as the offset of the next page.
     */
    private List<CatalogItem> catalogItemList = new ArrayList<>();
    private boolean isFirstCall = true;
    /**
     * True while a scroll-triggered page is pending; it is also left true after an empty page
     * arrives for a non-empty list, which stops further paging.
     */
    private boolean isLoadMore = false;
    private boolean isShowLoader = false;
    private boolean isStoreFilter = false;
    private boolean isBannerTab =false;
    private boolean isClear =false;
    private Cart mCart;
    private static User currentUser;
    private PlatformSettings platformSettings = null;
    private LinearLayoutManager linearLayoutManager;
    private String key="";

    /**
     * These static view fields are reassigned in assignId on each creation, so they refer to the
     * most recently created screen's views.
     */
    public static TextView baloonTextView,noDealTextView;

    public static CustomAutoCompleteTextView_ search_textview;
    public static ImageView search_icon_image,menuIconImageView;
    public static TextView cityname_tv,header_title_tv,city_area_tv,filter_count_text;
    public static LinearLayout address_container;
    public static RelativeLayout search_rev,clear_rev,filter_rev,search_container,filterCountRev,barLayout,menuBtn;
    /**
     * Set in onCreate so checkConnection can retry once before it reports being offline.
     */
    private boolean isFirstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime=true;
        LayoutInflater layoutInflater = getLayoutInflater();
        // With a non-null root the layout is attached to the base activity's container and the
        // container is returned, so the lookups in assignId search the inflated children.
        View view = layoutInflater.inflate(R.layout.activity_expired_upcoming_deal_screen, (ViewGroup) findViewById(R.id.container));
        mActivity = ExpiredUpcomingDealScreen.this;
        AppCommonFunctions.setStatusBarColor(mActivity);
        key = getIntent().getStringExtra("key");
        // The same key test chooses the stored screen label here, the header title in assignId and
        // the OpenTimeType in getDeals, so all three stay consistent.
        if (key.equalsIgnoreCase("Expired"))
        {
            SharedPrefrencesHelper.setSelectedScreen("Expired Deals",mActivity);
        }
        else
        {
            SharedPrefrencesHelper.setSelectedScreen("Upcoming Deals",mActivity);
        }
        // Parse failures are only printed, which leaves mCart or platformSettings null;
        // platformSettings is later passed to the adapter as it is.
        try {
            mCart = CartHelper.getCurrentCart(mActivity);
            platformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        assignId(view);
    }

    private void assignId(View view) {
        BaseActivity.isShowMenu(true);
        try {
            // Loaded again separately from mCart, because getDeals uses this field for the search
            // coordinates.
            currentCart = CartHelper.getCurrentCart(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        search_textview = view.findViewById(R.id.search_textview);
        search_icon_image = view.findViewById(R.id.search_icon_image);
        cityname_tv = view.findViewById(R.id.cityname_tv);
        city_area_tv = view.findViewById(R.id.city_area_tv);
        header_title_tv = view.findViewById(R.id.header_title_tv);
        noDealTextView = view.findViewById(R.id.noDealTextView);
        search_container = view.findViewById(R.id.search_container);
        address_container = view.findViewById(R.id.address_container);
        search_rev = view.findViewById(R.id.search_rev);
        clear_rev = view.findViewById(R.id.clear_rev);
        filter_rev = view.findViewById(R.id.filter_rev);
        filter_count_text = view.findViewById(R.id.filterCountTV);
        filterCountRev = view.findViewById(R.id.filterCountRev);
        barLayout = view.findViewById(R.id.barLayout);
        menuBtn = view.findViewById(R.id.menuBtn);
        menuIconImageView = view.findViewById(R.id.menuIconImageView);

        search_icon_image.setBackgroundResource(R.mipmap.n_header_search);

        dealsRecyclerView = (RecyclerView) view.findViewById(R.id.dealsRecyclerView);
        linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        dealsRecyclerView.setLayoutManager(linearLayoutManager);
        SharedPrefrencesHelper.setNotificationData("",mActivity);

        // The header shows only the title; the search, address, filter and clear controls are
        // hidden on this screen.
        search_textview.setText("");
        header_title_tv.setVisibility(View.VISIBLE);
        address_container.setVisibility(View.GONE);
        search_container.setVisibility(View.GONE);
        search_rev.setVisibility(View.INVISIBLE);
        filter_rev.setVisibility(View.GONE);
        clear_rev.setVisibility(View.GONE);

        // With the menu at the top, the menu button opens the drawer; with the menu at the bottom,
        // the icon is swapped for a back arrow and the drawer is not shown.
        if (!AppConstants.IsMenuInBottom){
            barLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.headerColor));
            header_title_tv.setTextColor(ContextCompat.getColor(mActivity,R.color.headerTitleColor));
            menuBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawer_layout.openDrawer(GravityCompat.START);

                }
            });
            BaseActivity.isShowMenu(true);
        }else {
            BaseActivity.isShowMenu(false);
            ViewGroup.LayoutParams params = menuIconImageView.getLayoutParams();
            // LayoutParams sizes are in raw pixels, so the icon is 40 by 32 pixels whatever the
            // screen density.
            params.width = 40;
            params.height = 32;
            menuIconImageView.setLayoutParams(params);
            menuIconImageView.setBackgroundResource(R.mipmap.n_back);
            header_title_tv.setTextColor(ContextCompat.getColor(mActivity,R.color.headerTitleColor));
            barLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.headerColor));
        }

        if (key.equalsIgnoreCase("Expired")) {
            header_title_tv.setText("Expired Deals");
        } else {
            header_title_tv.setText("Upcoming Deals");
        }

        dealsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Load the next page once the last item is fully visible
                if (!isLoadMore && catalogItemList.size() >= 6 && ((linearLayoutManager.findLastCompletelyVisibleItemPosition()) == (catalogItemList.size() - 1))) {
                    // The flag is raised before the request so the following scroll events fail
                    // the guard until a callback clears it. For example, with 25 items the last
                    // index is 24, and once it is fully visible getDeals(25) requests the next
                    // page.
                    isLoadMore = true;
                    isShowLoader = true;
                    getDeals(catalogItemList.size());
                }

            }
        });
        // Runs last, after the layout manager and the scroll listener exist, so the first response
        // can be shown and paged.
        checkConnection();
    }

    /**
     * isNetworkConnected comes from the base activity. When it is false on the first pass,
     * isFirstTime is cleared and the method runs once more; a second failure sets
     * AppConstants.isShown to true instead of recursing again.
     */
    private void checkConnection() {
        if(isFirstTime) {
            AppConstants.isShown = false;
        }
        if (isNetworkConnected) {
            getDeals(0);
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
     * Sends one page request starting at offset, which is 0 for the first load and the current
     * list size for later pages; the result arrives asynchronously in OnPostExecute or
     * OnErrorMessage.
     */
    private void getDeals(int offset) {
        if (CommonFunctions.isNetWorking(mActivity)) {
            SearchParams searchParams = currentCart.getSearch_params();

            Hashtable<String, String> headerParams = CartHelper.getDefaultParameters(mActivity);

            CatalogItemSearchParams mCatalogItemSearchParams = new CatalogItemSearchParams();
            // Gson leaves out null fields by default, so the featured filter is not sent at all.
            mCatalogItemSearchParams.setFeatured(null);
            mCatalogItemSearchParams.setLatitude(searchParams.getLatitude());
            mCatalogItemSearchParams.setLongitude(searchParams.getLongitude());
            mCatalogItemSearchParams.setPageStart(offset);

            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                mCatalogItemSearchParams.setWith_user_order_counts(true);
            }

            // Expired maps to OpenTimeType.Expired and any other key maps to OpenTimeType.Future.
            if (key.equalsIgnoreCase("Expired")) {
                mCatalogItemSearchParams.setOpen_time_type(OpenTimeType.Expired);
            } else {
                mCatalogItemSearchParams.setOpen_time_type(OpenTimeType.Future);

            }
            // Each page holds at most 25 items, so a full first page easily meets the scroll
            // listener's 6-item minimum.
            mCatalogItemSearchParams.setPageSize(25);

            Gson gson = new Gson();
            String jsonInString = gson.toJson(mCatalogItemSearchParams);

            Hashtable<String, String> bodyParams = new Hashtable<>();
            // The whole parameter object is sent as one JSON string under the search_params form
            // field.
            bodyParams.put("search_params", jsonInString);

            // This endpoint string must match the one tested in OnPostExecute, or the response is
            // ignored.
            CommonAsyncTask mCommonAsyncTask = new CommonAsyncTask(bodyParams, headerParams, "/mart/api/execute?op=Catalog.SearchCatalogItems", AppConstants.AppBaseURL, ExpiredUpcomingDealScreen.this);
            mCommonAsyncTask.execute();

        } else {
            // Clearing the flag when offline lets a later scroll try the same page again.
            isLoadMore = false;
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Resets the shared flag before leaving the screen through the toolbar home
                // button.
                AppConstants.isShown = false;
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void OnPreExecute() {
        // A blocking progress dialog is shown for every request, including scroll-triggered pages.
        AppCommonFunctions.showDialog(mActivity);

    }

    @Override
    public void OnPostExecute(String endPoint, JSONObject response) {
        // The dialog is dismissed first, so it closes even if parsing the response throws.
        AppCommonFunctions.dismissDialog();
        isShowLoader = false;
        if (endPoint.equalsIgnoreCase("/mart/api/execute?op=Catalog.SearchCatalogItems")) {

            try {
                if (response.getBoolean("success")) {

                    // In filter mode a fresh (non-load-more) response replaces the list instead of
                    // appending to it.
                    if (isStoreFilter) {
                        if (isLoadMore) {
                            isLoadMore = false;
                        } else {
                            isLoadMore = false;
                            catalogItemList.clear();
                        }
                    } else {
                        // A load-more response keeps the view at the last item already shown, and
                        // the new rows appear below it.
                        if (isLoadMore) {
                            isLoadMore = false;
                            linearLayoutManager.scrollToPosition((catalogItemList.size() - 1));
                        } else if (!isFirstCall) {
                            if (isLoadMore) {
                                isLoadMore = false;
                                linearLayoutManager.scrollToPosition((catalogItemList.size() - 1));
                            }

                        }
                    }

                    JSONArray jsonArray = response.getJSONArray("data");
                    // An empty page means either the end of the data or no matching deals at all.
                    if (jsonArray.length() == 0) {

                        if (catalogItemList.size() > 0) {
                            // Setting the flag here blocks the scroll listener from requesting
                            // pages past the end.
                            isLoadMore = true;
                            noDealTextView.setVisibility(View.GONE);
                            dealsRecyclerView.setVisibility(View.VISIBLE);
                            CommonFunctions.showToast(mActivity, "No more " + CartHelper.applyItemLabel("@Item", mActivity));
                        } else {
                            noDealTextView.setVisibility(View.VISIBLE);
                            dealsRecyclerView.setVisibility(View.GONE);
                            CommonFunctions.showToast(mActivity, "No " + CartHelper.applyItemLabel("@Item", mActivity));
                        }
                    } else {
                        noDealTextView.setVisibility(View.GONE);
                        dealsRecyclerView.setVisibility(View.VISIBLE);
                        // Items are appended in server order, so the list grows by at most one
                        // page per response.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            CatalogItem mCatalogItem = ParserHelper.parseCatalogItem(jsonArray.getJSONObject(i));
                            catalogItemList.add(mCatalogItem);
                        }
                        // The full accumulated list is handed to a new adapter on each page.
                        setStoreAdapter(catalogItemList, mActivity);
                    }

                } else {
                    // Clearing the flag on a server-reported failure lets scrolling retry the
                    // page.
                    isLoadMore = false;
                    AppCommonFunctions.dismissDialog();
                    if (response.has("message")) {
                        String message = response.getString("message");
                        CommonFunctions.showToast(mActivity, "" + message);
                    } else {
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyItemLabel("@Item", mActivity));
                    }
                    AppCommonFunctions.dismissDialog();
                }
            } catch (Exception e) {
                // Any parse or view error clears the flag and shows the exception message as a
                // toast.
                isLoadMore = false;
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }

        }
    }

    @Override
    public void OnErrorMessage(String message) {
        // A transport error also clears the flag, so the next scroll can request the page again.
        isLoadMore = false;
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + message);
    }

    @Override
    public Fragment getFragment() {
        // Results are handled by the activity itself, so no fragment is supplied to the task.
        return null;
    }
    /**
     * Replacing the adapter instead of notifying the old one redraws the whole list; the dialog is
     * dismissed again here in case it is still showing.
     */
    private void setStoreAdapter(List<CatalogItem> storeDetailModels, Activity activity) {
        storesDetailAdapter = new TopDealAdapter(activity, storeDetailModels, platformSettings, null);
        dealsRecyclerView.setAdapter(storesDetailAdapter);
        AppCommonFunctions.dismissDialog();
    }
}
