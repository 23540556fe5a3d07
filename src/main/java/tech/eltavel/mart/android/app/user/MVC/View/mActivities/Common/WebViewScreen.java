/*
 * Shows a web page addressed relative to AppConstants.AppBaseURL inside the base activity's
 * container, with an optional title bar. onCreate reads the page path and title from the url and
 * name intent extras. findid then configures the AdvancedWebView and installs a client whose
 * constructor shows the loading dialog and whose page-finished callback dismisses it. It then
 * starts the load and runs the same one-retry offline check the other screens use. The back button
 * lives in a static field that onDestroy releases.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import im.delight.android.webview.AdvancedWebView;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class WebViewScreen extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener,View.OnClickListener{
    /**
     * Static, so it outlives the activity; onDestroy clears it only while it still belongs to this
     * instance.
     */
    public static RelativeLayout back_btn;
    private RelativeLayout heading_layout;
    private TextView store_name_textview;
    private AdvancedWebView webview1;
    private Activity mActivity;
    private String url="",headerName="";
    private boolean isFirstTime=false;
    public static RelativeLayout currentLocationBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater mInflater = getLayoutInflater();
        isFirstTime=true;
        View view = mInflater.inflate(R.layout.activity_web_view_screen, (ViewGroup) findViewById(R.id.container));
        mActivity=this;
        // Either extra may be absent; the title is checked with CommonFunctions.isNullValue before
        // it is used.
        url=getIntent().getStringExtra("url");
        headerName=getIntent().getStringExtra("name");
        findid(view);
    }
    private void findid(View view){
        if (AppConstants.IsMenuInBottom)
            BaseActivity.isShowMenu(false);
        else
            BaseActivity.isShowMenu(true);
        back_btn = (RelativeLayout) view.findViewById(R.id.back_btn);
        heading_layout = (RelativeLayout) view.findViewById(R.id.heading_layout);
        store_name_textview = (TextView) view.findViewById(R.id.store_name_textview);
        webview1=(AdvancedWebView) view.findViewById(R.id.webView);
        webview1.setLongClickable(false);
        webview1.getSettings().setJavaScriptEnabled(true);
        if(!CommonFunctions.isNullValue(headerName)){
            heading_layout.setVisibility(View.VISIBLE);
            store_name_textview.setText(headerName);
        }else{
            heading_layout.setVisibility(View.GONE);
        }
        String pdf = AppConstants.AppBaseURL;

        // The client is installed before loadUrl because its constructor opens the loading dialog
        // that onPageFinished later dismisses.
        webview1.setWebViewClient(new AppWebViewClients());
        // The extra is appended directly to the base URL, so a url extra of /about loads the base
        // URL followed by /about.
        webview1.loadUrl(pdf + url);
        back_btn.setOnClickListener(this);
        checkConnection();
    }
    /**
     * Unlike the other screens, a connected network triggers nothing here because findid has
     * already started the page load. Offline, the first call re-runs once and the second sets
     * AppConstants.isShown to true.
     */
    private void checkConnection() {
        if (isFirstTime==true){
            AppConstants.isShown=false;
        }
        if (!BaseActivity.isNetworkConnected){
            if (isFirstTime==true){
                isFirstTime=false;
                AppConstants.isShown=false;
                checkConnection();
            }else {
                AppConstants.isShown=true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Comparing the context keeps a newer instance's button from being cleared when an older
        // instance is destroyed after it.
        if (back_btn != null && back_btn.getContext() == this) {
            back_btn = null;
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                AppConstants.isShown=false;
                onBackPressed();
                break;
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
    public class AppWebViewClients extends WebViewClient {
        public AppWebViewClients() {
            AppCommonFunctions.showDialog(mActivity);
        }

        /**
         * Every navigation, including link taps, is loaded in this same view and reported as
         * handled, so the page never leaves the WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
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
