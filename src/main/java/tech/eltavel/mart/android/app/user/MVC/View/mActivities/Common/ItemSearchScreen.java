/*
 * Searches the catalog by item name as the user types, and shows the matching items in a
 * two-column grid. onCreate inflates the layout, and assignID wires the views. Each text change
 * that leaves the field non-empty shows the grid and starts countDownTimer; its onFinish stores
 * the search token and calls getFilterDeals. getFilterDeals posts the query as JSON through
 * CommonAsyncTask, with this activity as the IAsyncTask callback. OnPreExecute shows a dialog, and
 * OnPostExecute or OnErrorMessage dismisses it and cancels the timer; OnPostExecute also parses
 * the returned array into catalogItemList and hands it to a new ItemSearchAdapter.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItemSearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.ItemSearchAdapter;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.CustomAutoCompleteTextView_;

public class ItemSearchScreen extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, IAsyncTask {
    public RelativeLayout back_btn;
    public RelativeLayout search_container;
    public CustomAutoCompleteTextView_ search_textview;
    public RelativeLayout search_btn, Close_btn;
    private Activity mActivity;
    private RecyclerView filterrecyclerview;
    /**
     * Text captured when the timer finishes; the close button resets it to empty.
     */
    private String currentSearch = "";
    /**
     * Set once any non-empty search has run and never set back to false here, so a later timer
     * finish with an empty field still sends a request.
     */
    private boolean isClear = false;
    private CountDownTimer countDownTimer;
    /**
     * Reused across responses: it is cleared and refilled only when a non-empty array arrives.
     */
    private List<CatalogItem> catalogItemList = new ArrayList<>();
    private ItemSearchAdapter itemSearchAdapter;
    /**
     * Set true in onCreate before assignID runs, so checkConnection resets AppConstants.isShown on
     * every creation of this screen.
     */
    private boolean isFirstTime = false;
    /**
     * Stays null if CartHelper.getPlatformSetting throws a JSONException, and is passed as it is
     * to each new adapter.
     */
    private PlatformSettings platformSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        // With a non-null root, inflate attaches the layout to the base container and returns that
        // container, which assignID then searches for this screen's views.
        View v = getLayoutInflater().inflate(R.layout.activity_item_list_screen, (ViewGroup) findViewById(R.id.container));
        // This screen itself; the listeners, the timer and the request callbacks all use it.
        mActivity = this;
        AppCommonFunctions.setStatusBarColor(this);
        assignID(v);
    }

    private void assignID(View view) {
        // The side menu is shown only when the menu is not placed at the bottom.
        if (AppConstants.IsMenuInBottom) {
            isShowMenu(false);
        } else {
            isShowMenu(true);
        }
        try {
            platformSettings = CartHelper.getPlatformSetting(mActivity);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        search_textview = (CustomAutoCompleteTextView_) view.findViewById(R.id.search_textview);
        back_btn = (RelativeLayout) view.findViewById(R.id.back_btn);
        search_container = (RelativeLayout) view.findViewById(R.id.search_container);
        search_btn = (RelativeLayout) view.findViewById(R.id.search_btn);
        Close_btn = (RelativeLayout) view.findViewById(R.id.Close_btn);
        filterrecyclerview = (RecyclerView) view.findViewById(R.id.filterrecyclerview);
        GridLayoutManager horizontals = new GridLayoutManager(mActivity, 2);
        filterrecyclerview.setLayoutManager(horizontals);
        filterrecyclerview.setHasFixedSize(true);
        // Starts with the search box open and focused, the reverse of the state the close button
        // leaves.
        search_container.setVisibility(View.VISIBLE);
        Close_btn.setVisibility(View.VISIBLE);
        search_btn.setVisibility(View.GONE);
        search_textview.requestFocus();
        search_textview.setCursorVisible(true);
        search_textview.setFocusable(true);
        search_btn.setOnClickListener(this);
        Close_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        checkConnection();
        // The watcher is added before countDownTimer is created; this works because the watcher
        // only runs on later text changes, after assignID has returned and the field is set.
        search_textview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field only hides the grid and starts nothing: typing "ab" starts the
                // timer twice, and deleting back to "" starts it not at all.
                if (s.length() > 0) {
                    filterrecyclerview.setVisibility(View.VISIBLE);
                    countDownTimer.start();
                } else {
                    filterrecyclerview.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Runs the search once typing has paused for two seconds
        countDownTimer = new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                currentSearch = search_textview.getText().toString();
                if (!currentSearch.equalsIgnoreCase("")) {
                    isClear = true;

                    // Saved only when it differs from the stored token, so repeated timer runs
                    // with the same text do not rewrite it.
                    if (!SharedPrefrencesHelper.getOrderSearchToken(mActivity).equalsIgnoreCase(currentSearch))
                        SharedPrefrencesHelper.setOrderSearchToken(currentSearch, mActivity);
                    getFilterDeals(0);
                    // Restarting here repeats the same search every two seconds until
                    // OnPostExecute or OnErrorMessage cancels the timer. Without a network no
                    // request is sent, so nothing is repeated.
                    if (CommonFunctions.isNetWorking(mActivity)) {
                        countDownTimer.start();
                    }

                } else {
                    // Reached only when the timer was already running as the field became empty;
                    // after an earlier non-empty search, this sends one more request with an empty
                    // name and then stops the timer.
                    if (isClear)
                        getFilterDeals(0);
                    countDownTimer.cancel();
                }
            }
        };
    }

    private void checkConnection() {

        if (isFirstTime) {
            AppConstants.isShown = false;
        }
    }

    /**
     * Both calls in this screen pass 0, so every request asks for the first page. The name is read
     * from the text field at call time, not from currentSearch.
     */
    private void getFilterDeals(int pagestart) {

        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable defParam = CartHelper.getDefaultParameters(mActivity);
            CatalogItemSearchParams catalogItemSearchParams = new CatalogItemSearchParams();
            catalogItemSearchParams.setPageStart(pagestart);

            // Only for the Deal row type, compared ignoring case, does the request ask for user
            // order counts.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                catalogItemSearchParams.setWith_user_order_counts(true);

            }

            catalogItemSearchParams.setPageSize(5);
            catalogItemSearchParams.setName(search_textview.getText().toString());

            // The whole params object travels as one JSON string under search_params, alongside
            // the default parameters.
            String search_params = new Gson().toJson(catalogItemSearchParams);
            Hashtable ht = new Hashtable();
            ht.put("search_params", search_params);

            // The op path must match the string OnPostExecute compares against, or the response is
            // ignored.
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(ht, defParam, "/mart/api/execute?op=Catalog.SearchCatalogItems", AppConstants.AppBaseURL, this);
            commonAsyncTask.execute();
        } else {
            // Without a network, no request is sent and the timer is not restarted; the user sees
            // either the custom status view or a toast.
            if (AppConstants.isCustomNetworkErrorView)
                networkStatusView(false);
            else
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            // Clearing the text fires the watcher, which hides the grid; the cancel that follows
            // stops any search still counting down.
            case R.id.Close_btn:

                if (search_container.getVisibility() == View.VISIBLE) {
                    search_container.setVisibility(View.GONE);
                    Close_btn.setVisibility(View.GONE);
                    search_btn.setVisibility(View.VISIBLE);
                    search_textview.setText("");
                    countDownTimer.cancel();
                    currentSearch = "";
                }

                break;
            case R.id.search_btn:

                // Reopens the box in the same state assignID sets up, and also shows the keyboard.
                if (search_container.getVisibility() == View.GONE) {
                    CommonFunctions.showKeyboard(mActivity);
                    search_container.setVisibility(View.VISIBLE);
                    Close_btn.setVisibility(View.VISIBLE);
                    search_btn.setVisibility(View.GONE);
                    search_textview.requestFocus();
                    search_textview.setCursorVisible(true);
                    search_textview.setFocusable(true);
                }

                break;

        }

    }

    /**
     * Shows the side menu whatever AppConstants.IsMenuInBottom says.
     */
    public void callSideMenu() {
        isShowMenu(true);
    }

    @Override
    public Fragment getFragment() {
        // Returns null because the request callbacks are tied to this activity, which getContext
        // supplies.
        return null;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void OnPreExecute() {
        // Runs for each request, including every repeat started by the timer.
        AppCommonFunctions.showDialog(mActivity);
    }

    @Override
    public void OnPostExecute(String url, JSONObject data) {
        // Responses for any other path fall through without cancelling the timer or dismissing the
        // dialog.
        if (url.equalsIgnoreCase("/mart/api/execute?op=Catalog.SearchCatalogItems")) {
            countDownTimer.cancel();
            AppCommonFunctions.dismissDialog();
            try {
                if (data.getBoolean("success")) {
                    // A data value that CommonFunctions.isNullValue flags hides the grid, just as
                    // an empty array does.
                    if (!CommonFunctions.isNullValue(data.getString("data"))) {
                        JSONArray jsonArray = data.getJSONArray("data");
                        if (jsonArray.length() > 0) {
                            // Cleared only here, so failed or empty responses keep the last items
                            // in the list.
                            catalogItemList.clear();
                            filterrecyclerview.setVisibility(View.VISIBLE);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                CatalogItem catalogItem = ParserHelper.parseCatalogItem(jsonObject);
                                catalogItemList.add(catalogItem);
                            }
                            setFilterAdapterNew(catalogItemList, mActivity);
                        } else {
                            filterrecyclerview.setVisibility(View.GONE);
                        }
                    } else {
                        filterrecyclerview.setVisibility(View.GONE);
                    }
                } else {
                    // When success is false, the grid keeps its last state; the toast shows the
                    // server message or "No " followed by the item label.
                    if (data.has("message")) {
                        String message = data.getString("message");
                        CommonFunctions.showToast(mActivity, "" + message);
                    } else
                        CommonFunctions.showToast(mActivity, "No " + CartHelper.applyItemLabel("@Item", mActivity));
                }
            } catch (Exception e) {
                // A parse or type error ends the handling with a toast of its message instead of
                // being thrown.
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }
    }

    @Override
    public void OnErrorMessage(String error) {
        // A failed request also ends the repeating search, as a response does.
        countDownTimer.cancel();
        AppCommonFunctions.dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a pending onFinish from sending a request after the screen is
        // gone.
        countDownTimer.cancel();
    }

    /**
     * Builds a new adapter for each result set instead of updating the old one, and hides the
     * keyboard so the grid can be seen. The parameters shadow the fields of the same names.
     */
    private void setFilterAdapterNew(List<CatalogItem> catalogItemList, Activity mActivity) {
        CommonFunctions.hideKeyboard(mActivity);
        itemSearchAdapter = new ItemSearchAdapter(mActivity, catalogItemList, platformSettings);
        filterrecyclerview.setAdapter(itemSearchAdapter);

    }
}
