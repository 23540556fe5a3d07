/*
 * Runs a feedback form screen. It pre-fills name, mobile and email from the stored user, checks
 * the fields on submit, and posts them as JSON through CommonAsyncTask. The task then reports back
 * through OnPreExecute, OnPostExecute and OnErrorMessage. On back navigation it stores a screen
 * label in shared preferences, chosen from the "key" and "s_key" intent extras. The static
 * AppConstants.isShown flag is set by the connection check and cleared on back, and the
 * isFirstTime field controls how the connection check runs.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

/**
 * Acts as its own click listener and async-task callback, so every request result and button tap
 * comes back to this instance. The Google API client callbacks are also implemented here.
 */
public class FeedBackScreen extends BaseActivity implements View.OnClickListener, IAsyncTask , GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks{

    /**
     * View references are bound once in assignId and used by the validation and reset code.
     */
    private RelativeLayout back_btn,heading_layout;
    private EditText nameEditText,mobileEditText,emailEditText,subjectEditText,messageEditText;
    private TextView submit_btn;
    private  TextView store_name_textview;
    private Activity mActivity;
    /**
     * Navigation extras read from the launching intent. They stay null when the extra was not
     * supplied, and onBackPressed checks for that.
     */
    private String key = "";
    private String s_key = "";
    private Gson gson;
    private PlatformSettings currentPlatformSettings;
    private User currentUser = null;

    /**
     * Set to true in onCreate and cleared at most once by checkConnection, which uses it to limit
     * its retry to a single recursive call.
     */
    private boolean isFirstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        LayoutInflater inflater = getLayoutInflater();
        // With a non-null root, inflate attaches the layout to the container and returns that
        // container, so the later id lookups search inside it.
        final View view = inflater.inflate(R.layout.activity_feed_back_screen, (ViewGroup) findViewById(R.id.container));
        // Assigned before assignId because every helper call there takes mActivity as its context.
        mActivity = this;
        AppCommonFunctions.setStatusBarColor(this);
        gson = new Gson();
        assignId(view);
    }

    private void assignId(View view) {
        // Records this screen as the selected one as soon as it opens. onBackPressed later
        // overwrites the label.
        SharedPrefrencesHelper.setSelectedScreen("FeedBack", mActivity);
        key = getIntent().getStringExtra("key");
        s_key = getIntent().getStringExtra("s_key");


        // On a JSONException only a toast is shown, and setup continues with whatever values were
        // assigned before the failure.
        try{
            currentPlatformSettings = CartHelper.getPlatformSetting(mActivity);
            currentUser = CartHelper.getCurrentUser(mActivity);
        }catch (JSONException jse){
            CommonFunctions.showToast(mActivity, ""+jse.getMessage());
        }
        //Feedback Screen Components
        nameEditText = (EditText)view.findViewById(R.id.nameEditText);
        mobileEditText = (EditText)view.findViewById(R.id.mobileEditText);
        emailEditText = (EditText)view.findViewById(R.id.emailEditText);
        subjectEditText = (EditText)view.findViewById(R.id.subjectEditText);
        messageEditText = (EditText)view.findViewById(R.id.messageEditText);
        submit_btn = (TextView)view.findViewById(R.id.submit_btn);
        store_name_textview = (TextView) view.findViewById(R.id.store_name_textview);
        back_btn = (RelativeLayout)view.findViewById(R.id.back_btn);
        heading_layout = (RelativeLayout)view.findViewById(R.id.heading_layout);


        // The header reads a fixed "Feedback" title rather than a store name.
        store_name_textview.setText("Feedback");

        // Each identity field is pre-filled only when CommonFunctions.isNullValue reports a value.
        // Otherwise the field keeps its layout default.
        if(!CommonFunctions.isNullValue(currentUser.getUser_first_name())){
            nameEditText.setText(currentUser.getUser_first_name());
        }

        if(!CommonFunctions.isNullValue(currentUser.getField_phone_number())){
            mobileEditText.setText(currentUser.getField_phone_number());
        }

        if(!CommonFunctions.isNullValue(currentUser.getEmail())){
            emailEditText.setText(currentUser.getEmail());
        }



        store_name_textview.setTextColor(ContextCompat.getColor(mActivity,R.color.headerTitleColor));
        heading_layout.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.headerColor));

        // The side menu is shown only when the app is not configured with its menu at the bottom.
        if(AppConstants.IsMenuInBottom){
            isShowMenu(false);
        }
        else {
            isShowMenu(true);
        }

        back_btn.setOnClickListener(this);
        submit_btn.setOnClickListener(this);

        // Runs last, after views and listeners are ready, so it only updates flags.
        checkConnection();
    }

    /**
     * Trace when offline on first open: isFirstTime is true, so isShown becomes false and the
     * method recurses with isFirstTime false. The second pass sets isShown to true. When online,
     * the only effect is isShown false. isNetworkConnected is the inherited flag, not a fresh
     * network probe.
     */
    private void checkConnection(){
        if(isFirstTime == true){
            AppConstants.isShown = false;
        }

        if (!isNetworkConnected) {
            if(isFirstTime == true){
                isFirstTime = false;
                AppConstants.isShown = false;
                checkConnection();
            }
            else{
                AppConstants.isShown = true;
            }
        }
    }

    /**
     * Returns null because the async task is hosted by this activity, not a fragment.
     */
    @Nullable
    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * Gives the async task this activity as its context.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * Opens the progress dialog before the request starts. OnPostExecute and OnErrorMessage both
     * close it.
     */
    @Override
    public void OnPreExecute() {
        AppCommonFunctions.showDialog(mActivity);
    }

    /**
     * Four outcomes. Success with a message shows it and resets the form. Success without one
     * shows a generic toast and leaves the fields as typed. Failure shows the server message or a
     * generic one. A missing "success" key, or any other exception, falls to the catch block. The
     * tag is not read.
     */
    @Override
    public void OnPostExecute(String tag, JSONObject jsonObject) {

            try{
                if(jsonObject.getBoolean("success")){
                    if(jsonObject.has("message")){
                        String message = jsonObject.getString("message");
                        CommonFunctions.showToast(mActivity, message);
                        resetFields();
                    }
                    else{
                        CommonFunctions.showToast(mActivity, "Feedback submitted successfully");
                    }
                }
                else{
                    if(jsonObject.has("message")){
                        String message = jsonObject.getString("message");
                        CommonFunctions.showToast(mActivity, message);
                    }
                    else{
                        CommonFunctions.showToast(mActivity, "Feedback not submitted");
                    }
                }
                // Both the normal path and the catch path dismiss the dialog, so a parse error
                // does not leave it spinning.
                AppCommonFunctions.dismissDialog();
            }catch (Exception e){
                CommonFunctions.showToast(mActivity, ""+e.getMessage());
                AppCommonFunctions.dismissDialog();
            }
    }

    /**
     * Restores the pre-filled identity fields from currentUser and clears subject and message. A
     * field whose user value is absent keeps what the user typed.
     */
    private void resetFields(){
        if(!CommonFunctions.isNullValue(currentUser.getUser_first_name())){
            nameEditText.setText(currentUser.getUser_first_name());
        }

        if(!CommonFunctions.isNullValue(currentUser.getField_phone_number())){
            mobileEditText.setText(currentUser.getField_phone_number());
        }

        if(!CommonFunctions.isNullValue(currentUser.getEmail())){
            emailEditText.setText(currentUser.getEmail());
        }
        subjectEditText.setText("");
        messageEditText.setText("");
    }

    /**
     * Network or task errors arrive here. The raw message is shown and the dialog closed.
     */
    @Override
    public void OnErrorMessage(String message) {
        CommonFunctions.showToast(mActivity, ""+message);
        AppCommonFunctions.dismissDialog();
    }

    @Override
    public void onClick(View v) {
        // One listener serves both buttons, so it dispatches on the view id.
        switch (v.getId()){
            case R.id.back_btn:
                onBackPressed();
                break;

            case R.id.submit_btn:

                // Checks run in order, and the first failing field shows its toast and stops the
                // submit. An equalsIgnoreCase("") test is the same as an empty check.
                if(nameEditText.getText().toString().equalsIgnoreCase("")){
                    CommonFunctions.showToast(mActivity, "Please enter name");
                }
                else if(mobileEditText.getText().toString().equalsIgnoreCase("")){
                    CommonFunctions.showToast(mActivity, "Please enter mobile number");
                }
                else if(mobileEditText.getText().toString().length() < 10){
                    CommonFunctions.showToast(mActivity, "Please enter 10 digits mobile number");
                }
                else if(emailEditText.getText().toString().equalsIgnoreCase("")){
                    CommonFunctions.showToast(mActivity, "Please enter email");
                }
                else if(!CommonFunctions.isValidEmail(emailEditText.getText().toString())){
                    CommonFunctions.showToast(mActivity, "Please enter valid email");
                }
                else if(subjectEditText.getText().toString().equalsIgnoreCase("")){
                    CommonFunctions.showToast(mActivity, "Please enter subject");
                }
                else if(messageEditText.getText().toString().equalsIgnoreCase("")){
                    CommonFunctions.showToast(mActivity, "Please enter mesage");
                }
                else{
                    // The connectivity check happens only after validation passes, so an offline
                    // user still sees field errors first.
                    if(CommonFunctions.isNetWorking(mActivity)){
                        try{
                            JSONObject feedbackObject = new JSONObject();
                            feedbackObject.put("first_name", nameEditText.getText().toString());

                            // With a stored last name the typed name is combined with it, so first
                            // name "A" and last name "B" send last_name "A B". Without one an
                            // empty string is sent.
                            if(!CommonFunctions.isNullValue(currentUser.getUser_last_name())){
                                feedbackObject.put("last_name",  nameEditText.getText().toString()+" "+currentUser.getUser_last_name());
                            }
                            else{
                                feedbackObject.put("last_name", "");
                            }
                            feedbackObject.put("phone_number", mobileEditText.getText().toString());
                            feedbackObject.put("email", emailEditText.getText().toString());
                            feedbackObject.put("subject", subjectEditText.getText().toString());
                            feedbackObject.put("message", messageEditText.getText().toString());
                            // The whole JSON payload travels as one string parameter named "data",
                            // not as separate fields.
                            Hashtable<String,String> params = new Hashtable<>();
                            params.put("data",feedbackObject.toString());
                            // Request headers come from CartHelper's default set for this
                            // activity.
                            Hashtable<String,String > headers = CartHelper.getDefaultParameters(mActivity);
                            // execute() runs the request asynchronously. Passing this makes the
                            // result return through OnPreExecute and OnPostExecute or
                            // OnErrorMessage.
                            new CommonAsyncTask(params, headers, "/mart/api/execute?op=Chat.SendFeedback", AppConstants.AppBaseURL, this).execute();
                        }catch (JSONException jse){
                            CommonFunctions.showToast(mActivity, ""+jse.getMessage());
                        }
                    }
                    else{
                        CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                    }
                }
                break;
        }
    }


    /**
     * Before leaving, it maps the navigation extras to a screen label and stores it with
     * setSelectedScreen. Every comparison ignores case, so "s_Cart" also matches "s_cart".
     */
    @Override
    public void onBackPressed() {

        // Cleared on every exit so the next screen starts with the flag off.
        AppConstants.isShown = false;

        // With a null key no label is stored, and the activity simply closes.
        if (key != null) {

            // For "home" the label depends on s_key. For example, s_key "order" gives "My Orders".
            // A null or unknown s_key falls back to the store label.
            if (key.equalsIgnoreCase("home")) {
                if (s_key != null) {
                    if (s_key.equalsIgnoreCase("store")) {
                        // The label comes from CartHelper.applyStoreLabel applied to "@Stores",
                        // the same call used by every store-related branch below.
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
            // Both branches end with the default back behaviour, which closes the activity.
            super.onBackPressed();
        } else {
            super.onBackPressed();
        }

    }


    /**
     * The connection callbacks are implemented only to satisfy the interfaces and do nothing.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        // Only errors that offer a resolution start the resolution activity, with request code
        // 90000. Other failures are ignored.
        if (connectionResult.hasResolution()) {
            try {
                // Start an Activity that tries to resolve the error
                connectionResult.startResolutionForResult(this, 90000);

            } catch (IntentSender.SendIntentException e) {
                // Log the error
                e.printStackTrace();
            }
        }
    }

}
