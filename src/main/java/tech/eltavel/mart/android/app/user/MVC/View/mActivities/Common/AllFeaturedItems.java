/*
 * Shows featured catalog items in a two-column grid, loaded page by page from the catalog search
 * endpoint and optionally filtered by a name typed into a search field. onCreate inflates the
 * layout and calls assignID, which wires the views, listeners and debounce timer, then triggers
 * the first load. Every load goes through getFilterDeals, which posts the search with this
 * activity as the IAsyncTask callback. OnPostExecute then replaces or extends catalogItemList and
 * rebuilds the adapter. The fields currentPage, isLoadMore and isClear are shared between the
 * scroll listener, the timer and the callbacks, and they decide whether a response replaces or
 * appends.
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
import android.widget.TextView;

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

public class AllFeaturedItems extends BaseActivity implements View.OnClickListener,  GoogleApiClient.OnConnectionFailedListener, IAsyncTask {
    private Activity mActivity;
    private TextView store_name_textview;
    private String currentSearch="";
    private boolean isClear=false;
    private CountDownTimer countDownTimer;
    /**
     * Static view references, assigned in assignID each time the activity is created.
     */
    public static CustomAutoCompleteTextView_ search_textview;
    public static RelativeLayout back_btn,search_container,search_btn,Close_btn;
    private List<CatalogItem> catalogItemList=new ArrayList<>();
    private ItemSearchAdapter itemSearchAdapter;
    private RecyclerView filterrecyclerview;
    /**
     * isFirstTime is set in onCreate and lets checkConnection run the initial load; isLoadMore
     * blocks further page requests until the pending one answers, fails or finds no network.
     */
    private boolean isFirstTime=false,isLoadMore=false;
    /**
     * Holds the start offset of the last request; zero means the response replaces the list, and
     * anything higher means it is appended.
     */
    private int currentPage=0;
    private GridLayoutManager layoutManager;
    private PlatformSettings platformSettings;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime=true;
        View v = getLayoutInflater().inflate(R.layout.activity_all_featured_items, (ViewGroup)findViewById(R.id.container));
        mActivity = this;
        AppCommonFunctions.setStatusBarColor(mActivity);
        assignID(v);
    }
    @Override
    public Context getContext() {
        return mActivity;
    }

    private void assignID(View v) {
        // The side menu is shown unless the app places its menu at the bottom.
        if (AppConstants.IsMenuInBottom){
            isShowMenu(false);
        }else {
            isShowMenu(true);
        }
        try {
            // If the stored settings fail to parse, platformSettings stays null and is passed to
            // the adapter as such.
            platformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        search_textview = (CustomAutoCompleteTextView_) v.findViewById(R.id.search_textview);
        back_btn = (RelativeLayout) v.findViewById(R.id.back_btn);
        search_container = (RelativeLayout) v.findViewById(R.id.search_container);
        search_btn = (RelativeLayout) v.findViewById(R.id.search_btn);
        Close_btn = (RelativeLayout) v.findViewById(R.id.Close_btn);
        store_name_textview = (TextView) v.findViewById(R.id.store_name_textview);
        filterrecyclerview = (RecyclerView) v.findViewById(R.id.filterrecyclerview);
        layoutManager = new GridLayoutManager(mActivity, 2);
        filterrecyclerview.setLayoutManager(layoutManager);
        filterrecyclerview.setHasFixedSize(true);
        store_name_textview.setVisibility(View.VISIBLE);
        store_name_textview.setText("All Products");
        // Starts in title mode, with the title visible and the search field hidden until the
        // search button is pressed.
        search_container.setVisibility(View.GONE);
        Close_btn.setVisibility(View.GONE);
        search_btn.setVisibility(View.VISIBLE);

        search_textview.requestFocus();
        search_textview.setCursorVisible(true);
        search_textview.setFocusable(true);
        search_btn.setOnClickListener(this);
        Close_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        checkConnection();
        search_textview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a non-empty edit starts the timer, so erasing the text by hand never
                // reaches onFinish on its own.
                if(s.length()>0){
                    countDownTimer.start();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        filterrecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Loads more only when no page is pending, at least 5 items are loaded and the
                // last item is fully visible. For example, after a first page of 6 items, reaching
                // index 5 calls getFilterDeals(6).
                if(!isLoadMore && catalogItemList.size()>=5 && layoutManager.findLastCompletelyVisibleItemPosition() == ( catalogItemList.size() - 1)){
                    //bottom of list!
                    isLoadMore=true;
                    // The current list size is passed as the page start, so the next request
                    // begins at the first item not yet shown.
                    getFilterDeals( catalogItemList.size());

                }
            }
        });
        // Debounces typing: runs the search once input has been idle for the timer period
        countDownTimer = new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                // Reads the field at the moment the timer fires, so only the text left after
                // typing stops is searched.
                currentSearch= search_textview.getText().toString();
                if(!currentSearch.equalsIgnoreCase("")){
                    isClear=true;
                    // The search token is written to preferences only when it differs, ignoring
                    // case, from the stored one.
                    if(!SharedPrefrencesHelper.getOrderSearchToken(mActivity).equalsIgnoreCase(currentSearch)){
                        SharedPrefrencesHelper.setOrderSearchToken(currentSearch,mActivity);
                    }
                    getFilterDeals(0);
                    // Restarting here repeats the search every 2 seconds until a response or an
                    // error arrives, because OnPostExecute and OnErrorMessage cancel the timer.
                    // Without a network no request is sent, so nothing is repeated.
                    if (CommonFunctions.isNetWorking(mActivity)) {
                        countDownTimer.start();
                    }
                }else {
                    // When the text is empty, the unfiltered list is reloaded only if a search has
                    // already run.
                    if(isClear){
                        getFilterDeals(0);
                    }
                    countDownTimer.cancel();
                }
            }
        };

    }
    private void checkConnection() {
        if(isFirstTime){
            // Resets the shared shown flag before the first unfiltered request.
            AppConstants.isShown=false;
            getFilterDeals(0);
        }

    }
    private void getFilterDeals(int page) {
        // Recorded before the network check so that OnPostExecute can tell a fresh load from an
        // appended page.
        currentPage=page;
        if (CommonFunctions.isNetWorking( mActivity)) {
            Hashtable<String, String> apiParam = CartHelper.getDefaultParameters (mActivity);
            CatalogItemSearchParams catalogSearchItemParams = new CatalogItemSearchParams();
            catalogSearchItemParams.setPageStart(page);
            // Order counts are requested only when the row item type is configured as Deal.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                catalogSearchItemParams.setWith_user_order_counts(true);
            }
            // Each request asks for 6 items starting at the given offset, limited to featured
            // items.
            catalogSearchItemParams.setPageSize(6);
            catalogSearchItemParams.setFeatured(true);
            // The name filter is always the field's current text, so a load-more during a search
            // stays filtered.
            catalogSearchItemParams.setName(search_textview.getText().toString());
            String searchParam = new Gson().toJson(catalogSearchItemParams);
            Hashtable<String, String> apiData = new Hashtable<>();
            apiData.put("search_params", searchParam);
            // The endpoint path is also the service name that OnPostExecute matches against.
            new CommonAsyncTask(apiData, apiParam,"/mart/api/execute?op=Catalog.SearchCatalogItems", AppConstants.AppBaseURL, this).execute();

        } else {
            // Without a network the load-more flag is released so that a later scroll can retry,
            // and the error is shown either in the custom view or as a toast.
            isLoadMore=false;
            if(AppConstants.isCustomNetworkErrorView){
                networkStatusView(false);
            }
            else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }

        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.Close_btn:
                // Close acts only while the search container is open, switching back to title
                // mode.
                if(search_container.getVisibility()==View.VISIBLE){
                    search_container.setVisibility(View.GONE);
                    store_name_textview.setVisibility(View.VISIBLE);
                    Close_btn.setVisibility(View.GONE);
                    search_btn.setVisibility(View.VISIBLE);
                    // Emptying the text does not restart the timer, and the cancel drops any
                    // pending search. After a search has run, the unfiltered list is reloaded.
                    search_textview.setText("");
                    countDownTimer.cancel();
                    currentSearch = "";
                    if(isClear){
                        getFilterDeals(0);
                    }
                }

                break;
            case R.id.search_btn:
                // Opens the search container and keyboard only while it is hidden.
                if(search_container.getVisibility()==View.GONE){
                    CommonFunctions.showKeyboard(mActivity);
                    store_name_textview.setVisibility(View.GONE);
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
    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * Shows the side menu regardless of the bottom-menu setting.
     */
    public void callSideMenu() {

        isShowMenu(true);
    }

    @Override
    public void OnPreExecute() {
        // The progress dialog appears for every request, including load-more pages and repeated
        // searches.
        AppCommonFunctions.showDialog(mActivity);
    }

    @Override
    public void OnPostExecute(String serviceName, JSONObject jsonObject) {
        // Responses from any other service name are ignored.
        if(serviceName.equalsIgnoreCase("/mart/api/execute?op=Catalog.SearchCatalogItems")){
            countDownTimer.cancel();
            isLoadMore=false;
            AppCommonFunctions.dismissDialog();
            try{
                if (jsonObject.getBoolean("success")) {
                    // A data value that counts as null hides the grid instead of being parsed.
                    if (!CommonFunctions.isNullValue(jsonObject.getString("data"))) {
                        JSONArray data = jsonObject.getJSONArray("data");
                        if (data.length() > 0) {
                            // Page 0 replaces the list. A later page keeps it and scrolls to the
                            // index where the first new item will land; for example, with 6 items
                            // loaded it scrolls to 6.
                            if(currentPage==0){
                                catalogItemList.clear();
                            }
                            if(currentPage>0){
                                layoutManager.scrollToPosition(catalogItemList.size());
                            }
                            filterrecyclerview.setVisibility(View.VISIBLE);
                            for (int i = 0; i < data.length(); i++) {
                                CatalogItem product = ParserHelper.parseCatalogItem(data.getJSONObject(i));
                                catalogItemList.add(product);
                            }
                            // A new adapter is built over the whole list after each non-empty
                            // page.
                            setFilterAdapterNew(catalogItemList, mActivity);

                        }else {
                            // With an empty page, a new search clears the list; otherwise the list
                            // stays visible only when more than one item is already loaded; a
                            // single item is hidden.
                            if(currentPage==0){
                                catalogItemList.clear();
                            }
                            if(catalogItemList.size()>1){
                                CommonFunctions.showToast(mActivity,"No more "+ CartHelper.applyItemLabel("@Item",mActivity));
                                filterrecyclerview.setVisibility(View.VISIBLE);
                            }else {
                                filterrecyclerview.setVisibility(View.GONE);
                            }
                        }
                    }else {
                        filterrecyclerview.setVisibility(View.GONE);

                    }
                } else {
                    // A failed response shows the server message when one is present, and a
                    // generic "No" item message otherwise.
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        CommonFunctions.showToast(mActivity,""+message);
                    } else {
                        CommonFunctions.showToast(mActivity,"No "+ CartHelper.applyItemLabel("@Item",mActivity));
                    }

                }
            } catch (Exception e) {
                // Any JSON or parsing error ends up as a toast showing the exception message.
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }

    }

    private void setFilterAdapterNew(List<CatalogItem> catalogItemList, Activity mActivity) {
        // The keyboard is hidden each time results are displayed.
        CommonFunctions.hideKeyboard(mActivity);
        itemSearchAdapter = new ItemSearchAdapter(mActivity, catalogItemList,platformSettings);
        filterrecyclerview.setAdapter(itemSearchAdapter);
    }

    @Override
    public void OnErrorMessage(String serviceName) {
        // A failed request also ends the repeating search, as a response does.
        countDownTimer.cancel();
        isLoadMore=false;
        AppCommonFunctions.dismissDialog();
    }
}
