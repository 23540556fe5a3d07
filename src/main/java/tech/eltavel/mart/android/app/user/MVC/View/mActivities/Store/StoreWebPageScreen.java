/*
 * Shows a store's web content inside the app. onCreate reads the store id, a relative page url and
 * a title from the launching intent. checkConnection then loads that url, joined to the app base
 * URL, into the embedded web view and asks the backend for the store's web pages, which fill a
 * horizontal tab strip. Until the async callbacks report back, a placeholder panel with a loading
 * message covers the content. OnPostExecute then either reveals the content with its tabs or keeps
 * the panel with a "no pages" message.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import im.delight.android.webview.AdvancedWebView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.ParserHelper;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWebModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.WebPageTabAdapter;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class StoreWebPageScreen extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, IAsyncTask {
    private Activity mActivity;
    private RelativeLayout back_btn;
    private AdvancedWebView webView;
    /**
     * The empty defaults are overwritten in onCreate by the intent extras, which are null if the
     * launcher did not supply them.
     */
    private String store_id="", url="", name="";
    private LinearLayout mainLayout;
    private RecyclerView storeTabRecyclerView;
    private LinearLayoutManager layoutManager;
    private TextView title_text, noPageTextView;
    private RelativeLayout noPageLayout;
    private List<StoreWebModel> storeWebModelList;
    /**
     * Set true in onCreate so checkConnection retries exactly once while offline before it sets
     * AppConstants.isShown to true.
     */
    private boolean isFirstTime=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime=true;
        // Inflating with a root attaches the layout to the container and returns that root, so the
        // lookups in assignId search within it.
        View view = getLayoutInflater().inflate(R.layout.activity_store_web_page_screen, (ViewGroup) findViewById(R.id.container));
        mActivity = this;
        store_id = getIntent().getStringExtra("store_id");
        url = getIntent().getStringExtra("url");
        name = getIntent().getStringExtra("name");
        // Must run after the extras are read, because it sets the title and starts loading from
        // url.
        assignId(view);
    }

    private void assignId(View view) {
        noPageLayout = view.findViewById(R.id.noPageLayout);
        mainLayout = view.findViewById(R.id.mainLayout);
        webView = view.findViewById(R.id.webView);
        back_btn = view.findViewById(R.id.back_btn);
        title_text = view.findViewById(R.id.title_text);
        noPageTextView = view.findViewById(R.id.noPageTextView);
        storeTabRecyclerView = view.findViewById(R.id.storeTabRecyclerView);
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        storeTabRecyclerView.setLayoutManager(layoutManager);
        storeTabRecyclerView.setHasFixedSize(true);
        back_btn.setOnClickListener(this);

        // Content stays hidden behind the placeholder until OnPostExecute finds at least one page.
        mainLayout.setVisibility(View.GONE);
        noPageLayout.setVisibility(View.VISIBLE);
        noPageTextView.setText("Loading pages....");
        title_text.setText(name);

        checkConnection();
    }

    private void checkConnection() {
        if(isFirstTime){
            AppConstants.isShown = false;
        }
        // isNetworkConnected is the inherited flag; this method never changes it.
        if(isNetworkConnected){
            setWebViewUrl(url);
            getStroeWebPages();
        }
        else{
            // Retry once on the first attempt before flagging the offline state
            if(isFirstTime){
                isFirstTime=false;
                AppConstants.isShown = false;
                checkConnection();
            }
            else {
                AppConstants.isShown = true;
            }
        }
    }

    private void getStroeWebPages() {
        // This is a second, separate check. When it fails, only a toast appears and the
        // placeholder keeps showing "Loading pages....".
        if (CommonFunctions.isNetWorking(mActivity)) {
            Hashtable<String, String> params = new Hashtable<>();
            params.put("store_id", store_id);
            Hashtable<String, String> headers = CartHelper.getDefaultParameters(mActivity);
            // OnPostExecute handles only responses whose classCode equals this same path, ignoring
            // case, so the two strings must stay identical.
            new CommonAsyncTask(params, headers,
                    "/mart/api/execute?op=Store_Web.GetStorePageDataForCurrentUser", AppConstants.AppBaseURL, StoreWebPageScreen.this).execute();
        } else {
            CommonFunctions.showToast(mActivity, getString(R.string.internet_error) + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                // Clears the shared flag before leaving the screen.
                AppConstants.isShown = false;
                onBackPressed();
                break;
        }
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void OnPreExecute() {
        // The same progress dialog is also shown by the AppWebViewClients constructor.
        // OnPostExecute, OnErrorMessage and onPageFinished dismiss it.
        AppCommonFunctions.showDialog(mActivity);
    }

    @Override
    public void OnPostExecute(String classCode, JSONObject response) {
        AppCommonFunctions.dismissDialog();
        if (classCode.equalsIgnoreCase("/mart/api/execute?op=Store_Web.GetStorePageDataForCurrentUser")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    JSONArray jsonArray = response.getJSONArray("data");
                    // An empty data array is treated the same as a failed request: the placeholder
                    // shows "No Web Pages Available".
                    if(jsonArray.length()>0){
                        noPageLayout.setVisibility(View.GONE);
                        mainLayout.setVisibility(View.VISIBLE);
                        // A fresh list for each response means a repeated request replaces the
                        // tabs rather than appending to them.
                        storeWebModelList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            StoreWebModel model = ParserHelper.parseStoreWebModel(jsonArray.getJSONObject(i));
                            storeWebModelList.add(model);
                        }
                        setWebPageAdapter();
                    }
                    else{
                        noPageLayout.setVisibility(View.VISIBLE);
                        noPageTextView.setText("No Web Pages Available");
                        mainLayout.setVisibility(View.GONE);
                    }
                } else {
                    noPageLayout.setVisibility(View.VISIBLE);
                    noPageTextView.setText("No Web Pages Available");
                    mainLayout.setVisibility(View.GONE);
                    if (response.has("message"))
                        CommonFunctions.showToast(mActivity, response.getString("message"));
                    else
                        CommonFunctions.showToast(mActivity, "No data found");
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, e.getMessage() + "");
            }
        }
    }

    private void setWebPageAdapter() {
        // A new adapter over the current list replaces any previous one.
        WebPageTabAdapter mAdapter = new WebPageTabAdapter(mActivity, storeWebModelList);
        storeTabRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void OnErrorMessage(String message) {
        // The placeholder is left untouched, so the user still sees the loading text after a
        // failed request.
        AppCommonFunctions.dismissDialog();
        CommonFunctions.showToast(mActivity, message + "");
    }

    public void setWebViewUrl(String url) {
        // The relative url is joined to AppBaseURL by plain string concatenation, so a null url
        // becomes the text "null" at the end.
        webView.loadUrl(AppConstants.AppBaseURL + url);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new AppWebViewClients());
    }

    /**
     * Constructing this client shows the progress dialog, and each finished page load dismisses
     * it. It also keeps link navigation inside the web view.
     */
    public class AppWebViewClients extends WebViewClient {
        public AppWebViewClients(){
            AppCommonFunctions.showDialog(mActivity);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in the same view and returning true stops the WebView from handing
            // the navigation to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            AppCommonFunctions.dismissDialog();
        }
    }
}
