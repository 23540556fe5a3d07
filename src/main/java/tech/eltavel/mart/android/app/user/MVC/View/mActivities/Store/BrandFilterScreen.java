/*
 * Shows the variation options of one catalog so the user can narrow a product list, and keeps a
 * count of the options already chosen. onCreate reads the "catalog_id" extra and loads the
 * platform settings and cart. It binds the views, then checkConnection requests the catalog's
 * variations. The response comes back through the IAsyncTask callbacks: OnPreExecute shows a
 * progress dialog, and OnPostExecute parses the list into BrandCatalog models for the adapter. The
 * chosen catalog and options live in SharedPrefrencesHelper, so "clear all" wipes them there and
 * setFilterCount recounts from the stored comma-separated string.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.ParserHelper;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.BrandFilterModel.BrandCatalog;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.BrandFilterAdapter;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class BrandFilterScreen extends BaseActivity implements View.OnClickListener, IAsyncTask {
    /**
     * Static, so these views outlive this instance and can be replaced by a newer one; onDestroy
     * nulls them only while they still point at this activity's own views.
     */
    public static RecyclerView brandRecyclerView, optionRecyclerView;
    BrandFilterAdapter brandFilterAdapter;
    RelativeLayout clearAllTextView;
    private Toolbar toolbar;
    private TextView showRestautantsButton;
    private PlatformSettings platformSettings;
    private static User currentUser;
    private static Global global;
    private Activity mActivity;
    private static Cart currentCart;
    /**
     * Static like the recycler views and cleared together with them in onDestroy; setFilterCount
     * writes to it, so it must be bound before any count is shown.
     */
    public static TextView filter_count_text;
    private ArrayList<BrandCatalog> brandCatalogs;
    private AccountDbHelper accountDbHelper;
    private String key = "";
    private String catalog_id = "";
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
        // A root is passed, so the layout is attached to the BaseActivity container and the
        // returned view is that container, which the later findViewById lookups search.
        View contentView = inflater.inflate(R.layout.activity_brandf_filter_screen, (ViewGroup) findViewById(R.id.container));
        mActivity = this;
        key = getIntent().getStringExtra("key");
        accountDbHelper = new AccountDbHelper(mActivity);
        AppCommonFunctions.setStatusBarColor(mActivity);
        global = (Global) getApplicationContext();
        try {
            // Read inside the try only by placement; if CartHelper throws JSONException,
            // platformSettings and currentCart stay null and the screen still opens.
            catalog_id = getIntent().getStringExtra("catalog_id");

            platformSettings = CartHelper.getPlatformSetting(mActivity);
            currentCart = CartHelper.getCurrentCart(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Views must be bound before checkConnection, because a connected start calls
        // setFilterCount, which writes to filter_count_text.
        assignIds(contentView);
        listners();
        checkConnection();
    }

    private void listners() {
        clearAllTextView.setOnClickListener(this);
        showRestautantsButton.setOnClickListener(this);

    }

    private void assignIds(View contentView) {
        // AppConstants.IsMenuInBottom picks whether BaseActivity's menu is shown on this screen.
        if (AppConstants.IsMenuInBottom) {
            isShowMenu(false);
        } else {
            isShowMenu(true);
        }
        filter_count_text = (TextView) contentView.findViewById(R.id.filter_count_text);
        clearAllTextView = (RelativeLayout) contentView.findViewById(R.id.clearAllTextView);
        showRestautantsButton = (TextView) contentView.findViewById(R.id.showRestautantsButton);
        brandRecyclerView = (RecyclerView) contentView.findViewById(R.id.brandRecyclerView);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        brandRecyclerView.setLayoutManager(linearLayoutManager1);
        optionRecyclerView = (RecyclerView) contentView.findViewById(R.id.optionRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        optionRecyclerView.setLayoutManager(linearLayoutManager);
        toolbar = contentView.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        clearAllTextView.setOnClickListener(this);
        showRestautantsButton.setOnClickListener(this);


    }

    /**
     * When connected, fires the request and shows the current count. When offline on the first
     * call, it clears isFirstTime and recurses once; the second pass reads isNetworkConnected
     * again and, if still offline, sets AppConstants.isShown to true.
     */
    private void checkConnection() {
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (isNetworkConnected) {
            getBrandFiltetr();
            setFilterCount();
        } else if (isFirstTime) {
            isFirstTime = false;
            AppConstants.isShown = false;
            checkConnection();
        } else {
            AppConstants.isShown = true;
        }
    }

    private void getBrandFiltetr() {
        Hashtable<String, String> requestParams = CartHelper.getDefaultParameters(mActivity);
        Hashtable<String, String> tParams = new Hashtable<>();
        tParams.put("catalog_id", catalog_id);
        // Only one request type is sent from here, so OnPostExecute does not inspect apiName.
        new CommonAsyncTask(tParams, requestParams, "/mart/api/execute?op=Catalog.GetCatalogItemVariations", AppConstants.AppBaseURL, this).execute();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clearAllTextView:
                // Nulls both stored selections, then recounts to "(0)" and redraws the rows so
                // they lose their selected state.
                SharedPrefrencesHelper.setSelectedCatalog(null, mActivity);
                SharedPrefrencesHelper.setSelectedCatalogOption(null, mActivity);
                setFilterCount();
                if (brandFilterAdapter != null) {
                    brandFilterAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.showRestautantsButton:
                // isShown is reset before leaving, just as the toolbar's home button does.
                AppConstants.isShown = false;
                onBackPressed();
                break;


        }

    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void OnPreExecute() {
        AppCommonFunctions.showDialog(mActivity);
    }

    @Override
    public void OnPostExecute(String apiName, JSONObject jsonObject) {
        // Dismissed before parsing, so every branch below, including the exception path, closes
        // the dialog.
        AppCommonFunctions.dismissDialog();
        try {
            if (jsonObject.getBoolean("success")) {
                // A null "data" value leaves the lists and any earlier adapter as they are.
                if (CommonFunctions.isNullValue(jsonObject.getString("data"))) {
                } else {
                    JSONArray cArray = jsonObject.getJSONArray("data");
                    // An empty array likewise changes nothing: no new catalogs and no new adapter.
                    if (cArray.length() > 0) {
                        BrandCatalog brandCatalog;
                        brandCatalogs = new ArrayList<>();
                        for (int j = 0; j < cArray.length(); j++) {
                            brandCatalog = ParserHelper.parseBrandCatalogModel(cArray.getJSONObject(j));
                            brandCatalogs.add(brandCatalog);
                        }
                        setAdapter();
                    }
                }
            } else {
                // A failed response hides both lists and toasts the server's message, or a fixed
                // text when there is none.
                optionRecyclerView.setVisibility(View.GONE);
                brandRecyclerView.setVisibility(View.GONE);
                if (jsonObject.has("message")) {
                    CommonFunctions.showToast(mActivity, "" + jsonObject.getString("message"));
                } else {
                    CommonFunctions.showToast(mActivity, "No category found");
                }
            }
        } catch (Exception ex) {
            CommonFunctions.showToast(mActivity, "" + ex.getMessage());
        }
    }

    private void setAdapter() {
        // A new adapter is built from the freshly parsed list each time a response arrives.
        brandFilterAdapter = new BrandFilterAdapter(mActivity, brandCatalogs);
        brandRecyclerView.setAdapter(brandFilterAdapter);
    }


    @Override
    public void OnErrorMessage(String message) {
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, "" + message);
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    protected void onDestroy() {
        // Comparing against this activity's own view tells whether a newer instance has already
        // replaced the statics; only if not are they released.
        if (brandRecyclerView != null && brandRecyclerView == findViewById(R.id.brandRecyclerView)) {
            brandRecyclerView = null;
            optionRecyclerView = null;
            filter_count_text = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                AppConstants.isShown = false;
                onBackPressed();
                break;
            default:
                break;
        }
        // The superclass still receives the item, including after the home case has handled it.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Counts the chosen options from the stored comma-separated string and shows the count in
     * parentheses; a null-valued selection shows "(0)".
     */
    public void setFilterCount() {
        if (!CommonFunctions.isNullValue(SharedPrefrencesHelper.getSelectedCatalogOption(mActivity))) {
            // For example, "3,7,9" splits into three items and shows "(3)", and a single value
            // with no comma shows "(1)".
            List<String> valueList = Arrays.asList((SharedPrefrencesHelper.getSelectedCatalogOption(mActivity)).split(","));
            filter_count_text.setText("(" + String.valueOf(valueList.size()) + ")");
        } else {
            filter_count_text.setText("(0)");
        }
    }
}
