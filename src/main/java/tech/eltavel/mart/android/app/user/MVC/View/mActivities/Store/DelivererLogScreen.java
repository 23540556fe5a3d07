/*
 * Lists deliverer log entries in pages, with pull-to-refresh and load-more on scroll. onCreate
 * binds the views, marks this screen as selected, and calls checkConnection. When connected, a
 * one-second delayed task loads settings, requests page 0 and installs the refresh and scroll
 * listeners. Every request goes through getDelivererLogs, which sends the current list size as the
 * page offset; OnPostExecute either replaces the list or appends to it, depending on isLoadMore.
 * onBackPressed maps the "key" and "s_key" extras to the screen label stored in
 * SharedPrefrencesHelper before closing.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dinuscxj.refresh.RecyclerRefreshLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderSearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DelivererLogModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.MaterialRefreshView;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.DelivererLogAdapter;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class DelivererLogScreen extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, IAsyncTask {

    private RelativeLayout back_btn;
    private RecyclerView log_recyclerView;
    private LinearLayoutManager layoutManager;
    private PlatformSettings platformSettings;
    private DelivererLogAdapter delivererLogAdapter;
    private Activity mActivity;
    /**
     * Holds all entries loaded so far; its size is the offset sent for the next page.
     */
    private ArrayList<DelivererLogModel> logArrayList = new ArrayList<>();
    private RecyclerRefreshLayout swiperefresh;
    private String key = "";
    private String s_key = "";
    /**
     * True while a load-more request is in flight. OnPostExecute also uses it to choose between
     * appending and replacing, and it stays true after an empty page, which stops further paging.
     */
    private boolean isLoadMore = false;
    /**
     * Lets checkConnection look at the network state a second time when the first check finds no
     * connection.
     */
    private boolean isFirstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        LayoutInflater inflater = getLayoutInflater();
        // Attached to the BaseActivity container; the returned view is that container, and the
        // lookups in assignId search it.
        View contentView = inflater.inflate(R.layout.activity_deliverer_log_screen, (ViewGroup) findViewById(R.id.container));
        mActivity = this;
        AppCommonFunctions.setStatusBarColor(this);
        assignId(contentView);
    }

    private void assignId(View contentView) {
        if (AppConstants.IsMenuInBottom) {
            isShowMenu(false);
        } else {
            isShowMenu(true);
        }
        // Records this screen as the selected one; onBackPressed overwrites it with the label of
        // the screen being returned to.
        SharedPrefrencesHelper.setSelectedScreen("Deliverer Logs", mActivity);
        // Either extra may be absent and so null; onBackPressed checks both before comparing.
        key = getIntent().getStringExtra("key");
        s_key = getIntent().getStringExtra("s_key");
        back_btn = (RelativeLayout) contentView.findViewById(R.id.back_btn);
        log_recyclerView = (RecyclerView) contentView.findViewById(R.id.log_recyclerView);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        log_recyclerView.setLayoutManager(layoutManager);
        log_recyclerView.setHasFixedSize(true);
        swiperefresh = contentView.findViewById(R.id.swiperefresh);
        back_btn.setOnClickListener(this);
        checkConnection();
    }

    /**
     * Same retry pattern as elsewhere: when offline on the first call, it clears isFirstTime and
     * recurses once; if still offline, it sets AppConstants.isShown to true. When connected, all
     * setup runs only after the delayed task below.
     */
    private void checkConnection() {
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (isNetworkConnected) {
            Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        // A JSONException is only logged, leaving platformSettings null; the
                        // request still goes out.
                        platformSettings = CartHelper.getPlatformSetting(mActivity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getDelivererLogs(0);
                    // The refresh view gets zero-size layout params and is installed only inside
                    // this task, so pull-to-refresh has no listener until the delay has passed.
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(0, 0);
                    swiperefresh.setRefreshView(new MaterialRefreshView(mActivity), layoutParams);
                    swiperefresh.setOnRefreshListener(new RecyclerRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Refresh always restarts from offset 0. When offline, the spinner is
                            // stopped at once so it does not hang.
                            if (CommonFunctions.isNetWorking(mActivity)) {
                                swiperefresh.setActivated(true);
                                // Clearing here, and again in OnPostExecute, means a refresh shows
                                // only the first page.
                                logArrayList.clear();
                                getDelivererLogs(0);
                            } else {
                                swiperefresh.setRefreshing(false);
                                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                            }
                        }
                    });
                    log_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            super.onScrolled(recyclerView, dx, dy);
                            // Paging starts only once at least 6 entries are loaded and the last
                            // one is fully visible. isLoadMore blocks further requests until a
                            // response or error arrives, and either one clears it, except an
                            // empty page, after which paging stops.
                            if (!isLoadMore && (logArrayList.size() >= 6)) {
                                if (layoutManager.findLastCompletelyVisibleItemPosition() == logArrayList.size() - 1) {
                                    isLoadMore = true;
                                    getDelivererLogs(logArrayList.size());
                                }
                            }

                        }
                    });
                }
            };
            // Posted to a Handler built on the main thread, so the request and the listener setup
            // run on the UI thread one second after creation.
            handler.postDelayed(r, 1 * 1000);
        } else if (isFirstTime) {
            isFirstTime = false;
            AppConstants.isShown = false;
            checkConnection();
        } else {
            AppConstants.isShown = true;
        }
    }

    /**
     * Builds the search parameters, serializes them with Gson into the single "search_params"
     * field, and posts them to the deliverer-log operation; the reply arrives in OnPostExecute or
     * OnErrorMessage.
     */
    private void getDelivererLogs(int pageStart) {
        if (CommonFunctions.isNetWorking(mActivity)) {
            OrderSearchParams params = new OrderSearchParams();
            // The offset is the number of entries already held; after ten entries, the next call
            // asks for pageStart 10.
            params.setPageStart(pageStart);
            // Optional filters are added only when configured: the store set when
            // ShowStoreDetailOnStartup is on, and since_order_id only when it is positive.
            if (AppConstants.ShowStoreDetailOnStartup) {
                params.setStore_set_id(AppConstants.storeSetId);
            }
            if (AppConstants.since_order_id > 0) {
                params.setSince_order_id(AppConstants.since_order_id);
            }
            Gson gson = new Gson();

            Hashtable<String, String> tParams = new Hashtable<>();
            tParams.put("search_params", gson.toJson(params));
            Hashtable<String, String> requestParams = CartHelper.getDefaultParameters(mActivity);
            new CommonAsyncTask(tParams, requestParams, "/mart/api/execute?op=Delivery.GetDelivererLog", AppConstants.AppBaseURL, this).execute();
        } else {
            // Clearing the flag when offline lets a later scroll try again instead of staying
            // blocked.
            isLoadMore = false;
            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
        }
    }

    /**
     * Clears isShown and, when "key" is present, stores the label of the screen being returned to,
     * then shows the menu again. For "home", "s_key" picks among stores, orders, account and
     * about, defaulting to the stores label. Unknown keys fall back to "Home". With no key, only
     * the default back behaviour runs.
     */
    @Override
    public void onBackPressed() {
        AppConstants.isShown = false;
        if (key != null) {
            if (key.equalsIgnoreCase("home")) {
                if (s_key != null) {
                    if (s_key.equalsIgnoreCase("store")) {
                        // The "@Stores" placeholder is passed through CartHelper.applyStoreLabel
                        // rather than stored as is.
                        SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
                    } else if (s_key.equalsIgnoreCase("order")) {
                        SharedPrefrencesHelper.setSelectedScreen("My Orders", mActivity);
                    } else if (s_key.equalsIgnoreCase("account")) {
                        SharedPrefrencesHelper.setSelectedScreen("My Account", mActivity);
                    } else if (s_key.equalsIgnoreCase("about")) {
                        SharedPrefrencesHelper.setSelectedScreen("About Us", mActivity);
                    } else {
                        SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
                    }
                } else {
                    SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
                }
            } else if (key.equalsIgnoreCase("h_address")) {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("h_city")) {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("filter")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_details")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_login")) {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("s_register")) {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("s_list")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_Cart")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_delivery")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_pickup")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_pick_address")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_summary")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_successfull")) {
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores", mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_take")) {
                SharedPrefrencesHelper.setSelectedScreen("Take Order", mActivity);
            } else if (key.equalsIgnoreCase("s_search")) {
                SharedPrefrencesHelper.setSelectedScreen("Take Order", mActivity);
            } else {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            }
            isShowMenu(true);
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Required by GoogleApiClient.OnConnectionFailedListener; it does nothing here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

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
        // Paired with dismissDialog in every OnPostExecute branch and in OnErrorMessage.
        AppCommonFunctions.showDialog(mActivity);
    }

    @Override
    public void OnPostExecute(String apiName, JSONObject jsonObject) {
        try {
            // The refresh spinner stops for every outcome, before the response is parsed.
            swiperefresh.setRefreshing(false);
            if (jsonObject.getBoolean("success")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (isLoadMore) {
                    // A non-empty page clears the flag so paging can continue; an empty page sets
                    // it to true, so onScrolled never requests another page.
                    isLoadMore = jsonArray.length() == 0;
                    // Scrolls to the last entry held before the new page is appended, that is,
                    // where the user was.
                    layoutManager.scrollToPosition(logArrayList.size() - 1);
                } else {
                    // A non-paging response (first load or refresh) replaces the whole list.
                    logArrayList.clear();
                }
                // An empty page, including an empty load-more page, leaves the list as it is and
                // shows "No logs found".
                if(jsonArray.length()!=0){
                    JSONObject logObj;
                    DelivererLogModel deliveryLogModel;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        logObj = jsonArray.getJSONObject(i);
                        deliveryLogModel = new DelivererLogModel();
                        // Each field is read with a strict getter, so a missing key throws, and
                        // the catch below reports it and resets isLoadMore.
                        deliveryLogModel.setDeliverer_log_id(logObj.getInt("deliverer_log_id"));
                        deliveryLogModel.setStore_id(logObj.getInt("store_id"));
                        deliveryLogModel.setStore_name(logObj.getString("store_name"));
                        deliveryLogModel.setOrder_id(logObj.getInt("order_id"));
                        deliveryLogModel.setDeliverer_user_id(logObj.getInt("deliverer_user_id"));
                        deliveryLogModel.setDeliverer_user_name(logObj.getString("deliverer_user_name"));
                        deliveryLogModel.setDeliverer_user_owner_role(logObj.getString("deliverer_user_owner_role"));
                        deliveryLogModel.setLog_type(logObj.getString("log_type"));
                        deliveryLogModel.setComments(logObj.getString("comments"));
                        deliveryLogModel.setCreated_time(logObj.getString("created_time"));
                        deliveryLogModel.setOrder_amount(logObj.getDouble("order_amount"));
                        logArrayList.add(deliveryLogModel);
                    }
                    // A new adapter is built over the whole list after each non-empty page.
                    setLogAdapter();
                }else{
                    CommonFunctions.showToast(mActivity,"No logs found");
                }
                AppCommonFunctions.dismissDialog();
            } else {
                if (jsonObject.has("message")) {
                    CommonFunctions.showToast(mActivity, "" + jsonObject.getString("message"));
                } else {
                    CommonFunctions.showToast(mActivity, "No logs found");
                }
                // A failed response also unblocks paging so the user can scroll to retry.
                isLoadMore = false;
                AppCommonFunctions.dismissDialog();
            }
        } catch (Exception ex) {
            isLoadMore = false;
            AppCommonFunctions.dismissDialog();
            CommonFunctions.showToast(mActivity, "" + ex.getMessage());
        }
    }

    private void setLogAdapter() {
        delivererLogAdapter = new DelivererLogAdapter(mActivity, logArrayList);
        log_recyclerView.setAdapter(delivererLogAdapter);
    }

    @Override
    public void OnErrorMessage(String message) {
        // Transport errors unblock paging and stop the spinner, as the failure branches in
        // OnPostExecute do.
        isLoadMore = false;
        swiperefresh.setRefreshing(false);
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + message);
    }

}
