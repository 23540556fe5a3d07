/*
 * Lets the user search the server for stores by name and shows the matches in a vertical list.
 * onCreate inflates the layout into the base activity's container, and assignId wires up the
 * views, labels and listeners. The keyboard search action or the search button calls searchStore,
 * which saves the query into the current partner cart and starts a CommonAsyncTask. That task
 * reports back through the IAsyncTask callbacks: OnPostExecute turns the JSON reply into Store
 * objects for a StoresAdapter. On back press, the intent extras key and s_key decide which screen
 * label is stored as selected before leaving.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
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
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoresAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.Cart.PartnerCart;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class SelectStoreScreen extends BaseActivity implements TextView.OnEditorActionListener, IAsyncTask, View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks {
    /**
     * Replaced by a fresh object on every search that passes validation. Because it is static, all
     * instances of this activity share it and other code can read it without an instance.
     */
    public static SearchParams searchParams;
    private PlatformSettings currentPlatformSettings;
    private Activity mActivity;
    private Gson gson;

    private RecyclerView store_recyclerview;
    private LinearLayoutManager layoutManager;
    private EditText searchStoreEditText;
    private TextView store_name_textview;
    private RelativeLayout back_btn,search_btn;
    /**
     * Both defaults are overwritten in assignId by getStringExtra, which returns null when the
     * extra is absent, so onBackPressed checks for null rather than relying on these empty
     * defaults.
     */
    private String key = "";
    private String s_key = "";
    /**
     * Set true in onCreate and cleared by checkConnection, so only the first check after creation
     * follows the first-time branch.
     */
    private boolean isFirstTime = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        // Because attachToRoot is true, inflate returns the container itself, so the findViewById
        // calls in assignId search the whole container, including the newly added layout.
        View view = getLayoutInflater().inflate(R.layout.activity_select_store_screen, (ViewGroup) findViewById(R.id.container), true);
        mActivity = this;
        gson = new Gson();
        assignId(view);
    }

    private void assignId(View view) {

        // The top menu is shown exactly when the menu is not configured to sit at the bottom.
        if(AppConstants.IsMenuInBottom){
            isShowMenu(false);
        } else {
            isShowMenu(true);
        }
        // Marks this screen as selected while it is open; onBackPressed overwrites the value with
        // the label of the screen being returned to.
        SharedPrefrencesHelper.setSelectedScreen("Take Order",mActivity);


        // Either extra may be null when the caller did not supply it; only onBackPressed reads
        // them.
        key = getIntent().getStringExtra("key");
        s_key = getIntent().getStringExtra("s_key");


        store_recyclerview = (RecyclerView) view.findViewById(R.id.store_recyclerview);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        store_recyclerview.setLayoutManager(layoutManager);
        store_recyclerview.setHasFixedSize(true);
        store_name_textview = (TextView) view.findViewById(R.id.store_name_textview);
        back_btn = (RelativeLayout) view.findViewById(R.id.back_btn);
        search_btn = (RelativeLayout) view.findViewById(R.id.search_btn1);
        searchStoreEditText = (EditText) view.findViewById(R.id.searchStoreEditText);
        // Title and hint pass the word through applyStoreCategoryLabel, so they follow the
        // configured category wording instead of a fixed string.
        store_name_textview.setText("Select " + CartHelper.applyStoreCategoryLabel("Store",mActivity));
        searchStoreEditText.setHint("Enter "+CartHelper.applyStoreCategoryLabel("Store",mActivity)+" name");
        try {
            // If reading the settings throws, the stack trace is printed and the field stays null;
            // the screen still finishes setting up.
            currentPlatformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        searchStoreEditText.setOnEditorActionListener(this);
        search_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        checkConnection();
    }
    /**
     * Maintains AppConstants.isShown using the isNetworkConnected flag. Connected on the first
     * call: isShown ends false. Offline on the first call: the method clears isFirstTime and calls
     * itself once; the second pass takes the else branch, so isShown ends true. The recursion is
     * at most one level deep, because isFirstTime is already false on the inner call.
     */
    private void checkConnection()
    {
        if(isFirstTime){
            AppConstants.isShown = false;
        }
        if (!isNetworkConnected) {
            if(isFirstTime){
                isFirstTime = false;
                AppConstants.isShown = false;
                checkConnection();
            } else {
                AppConstants.isShown = true;
            }

        }
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.searchStoreEditText:
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchStore();
                }
                break;
        }
        return false;
    }
    private void searchStore() {

        // Only a completely empty field is rejected; a field of spaces passes and is sent as the
        // name.
        if (searchStoreEditText.getText().toString().equalsIgnoreCase("")){
            CommonFunctions.showToast(mActivity,"Please enter "+ CartHelper.applyStoreCategoryLabel("Store",mActivity)+" name");
        } else {
            if (CommonFunctions.isNetWorking(mActivity)) {

                // Stays null if reading the cart throws, and in that case the save below is
                // skipped but the search still runs.
                PartnerCart currentPartnerCart = null;
                try {
                    currentPartnerCart = CartHelper.getCurrentPartnerCart(mActivity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                searchParams = new SearchParams();
                searchParams.setName(searchStoreEditText.getText().toString());
                // Stores the new search params in the current partner cart, when one is available,
                // before the request is sent, so they persist even if the request fails.
                if (currentPartnerCart != null) {
                    currentPartnerCart.setSearch_params(searchParams);
                    try {
                        CartHelper.setCurrentPartnerCart(currentPartnerCart, mActivity);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The request body has a single "search_params" entry holding Gson's JSON of a
                // SearchParams in which only the name is set.
                Hashtable<String, String> hashtableParam = new Hashtable<>();
                hashtableParam.put("search_params", gson.toJson(searchParams));

                Hashtable<String, String> hashtableHeaders = CartHelper.getDefaultParameters(mActivity);
                String urlToChange = "/mart/api/execute?op=Store.Search";
                // Passing this as the IAsyncTask routes OnPreExecute, OnPostExecute and
                // OnErrorMessage back to this activity. The default parameters from CartHelper
                // travel as headers.
                new CommonAsyncTask(hashtableParam, hashtableHeaders, urlToChange, AppConstants.AppBaseURL, this).execute();
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }
        }
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public Fragment getFragment() {
        // Returns null because the task is driven by an activity rather than a fragment.
        return null;
    }

    @Override
    public void OnPreExecute() {
        // Shows a progress dialog; OnPostExecute and OnErrorMessage dismiss it on each of their
        // paths.
        AppCommonFunctions.showDialog(mActivity);
    }

    @Override
    public void OnPostExecute(String output, JSONObject jsonObject) {
        try {
            if (jsonObject.getBoolean("success")) {
                ArrayList<Store> storeList = new ArrayList<>();
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray.length()==0){
                    // Hiding rather than clearing keeps the old adapter, so a later successful
                    // search only has to make the list visible again.
                    store_recyclerview.setVisibility(View.GONE);
                    CommonFunctions.showToast(mActivity,"No "+CartHelper.applyStoreLabel("@Store",mActivity));
                } else {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        storeList.add(ParserHelper.parseStore(jsonArray.getJSONObject(i)));
                    }
                    setAdapter(storeList);
                }
            } else {
                store_recyclerview.setVisibility(View.GONE);
                if (jsonObject.has("message")){
                    CommonFunctions.showToast(mActivity, "" + jsonObject.getString("message"));
                } else {
                    CommonFunctions.showToast(mActivity,"No "+CartHelper.applyStoreLabel("@Store",mActivity));
                }
            }
            AppCommonFunctions.dismissDialog();
        } catch (Exception e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
            AppCommonFunctions.dismissDialog();
        }
    }

    private void setAdapter(ArrayList<Store> storeList) {
        // Visibility is restored here because an earlier empty or failed search may have set the
        // list to GONE.
        store_recyclerview.setVisibility(View.VISIBLE);
        // A new adapter replaces the old one on each successful search, so results never
        // accumulate across searches.
        StoresAdapter adapter = new StoresAdapter(mActivity, storeList);
        store_recyclerview.setAdapter(adapter);
    }

    @Override
    public void OnErrorMessage(String message) {
        CommonFunctions.showToast(mActivity, "" + message);
        AppCommonFunctions.dismissDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // Routing through onBackPressed makes the on-screen back button run the same
                // selected-screen bookkeeping as the system back key.
                onBackPressed();
                break;

            case R.id.search_btn1:
                searchStore();
                break;
        }
    }
    @Override
    protected void onResume()
    {
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        AppConstants.isShown = false;
        if (key!=null){

            // Under "home", a null or unrecognised s_key falls back to the stores label, the same
            // as "store".
            if (key.equalsIgnoreCase("home")){
                if (s_key!=null) {
                    if (s_key.equalsIgnoreCase("store")) {
                        SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity), mActivity);
                    } else if (s_key.equalsIgnoreCase("order")){
                        SharedPrefrencesHelper.setSelectedScreen("My Orders", mActivity);
                    } else if (s_key.equalsIgnoreCase("account")){
                        SharedPrefrencesHelper.setSelectedScreen("My Account", mActivity);
                    }else if (s_key.equalsIgnoreCase("about")){
                        SharedPrefrencesHelper.setSelectedScreen("About Us", mActivity);
                    }else {
                        SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity), mActivity);
                    }
                } else {
                    SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity), mActivity);
                }
            } else if (key.equalsIgnoreCase("h_address")){
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("h_city")){
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("filter")){
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_details")){
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_login")){
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("s_register")){
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            } else if (key.equalsIgnoreCase("s_list")){
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_Cart")){
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_delivery")){
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_pickup")){
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_pick_address")){
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_summary")){
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_successfull")){
                SharedPrefrencesHelper.setSelectedScreen(CartHelper.applyStoreLabel("@Stores",mActivity), mActivity);
            } else if (key.equalsIgnoreCase("s_take")){
                SharedPrefrencesHelper.setSelectedScreen("Take Order", mActivity);
            } else if (key.equalsIgnoreCase("s_search")){
                SharedPrefrencesHelper.setSelectedScreen("Take Order", mActivity);
            } else {
                SharedPrefrencesHelper.setSelectedScreen("Home", mActivity);
            }
            // The menu is forced visible before leaving, whatever IsMenuInBottom chose in
            // assignId.
            isShowMenu(true);
            super.onBackPressed();
        } else {
            // With no key extra, the activity closes without changing the selected screen or the
            // menu.
            super.onBackPressed();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // When no resolution is offered, the failure is ignored. When one is offered, it is
        // started with request code 90000, which tags the result delivered back to this activity.
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this, 90000);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }
}
