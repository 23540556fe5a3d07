/*
 * Signs up a new user by phone number and one-time code, or by Google or Facebook, then saves the
 * returned user and moves on to the next screen. Every server call goes through CommonAsyncTask
 * with this activity as its IAsyncTask callback, so OnPreExecute shows a progress dialog and
 * OnPostExecute picks a branch by the operation path string and parses the reply. The phone path
 * needs a successful GenerateRegistrationOtp call first, because that reply supplies otp_id and
 * starts the SMS retriever that can fill the code field by itself. Google and Facebook sign-in
 * fetch platform settings first when none are cached, and OnPostExecute then restarts the chosen
 * sign-in from the registerWith field. After any successful register or login,
 * redirectToNextScreen picks the destination from static flags in ApplicationConstants and from
 * the stored cart.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.DerivedSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AppDatabase;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.DbModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SMSRetriverClasses.SMSReceiver;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.DeliveryAddressActvity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.PickupDetailsActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.LocationSelectionScreen;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * The activity is its own click listener, Google connection-failure listener, async-task callback
 * and OTP listener, so every one of those callbacks arrives in a method of this class and shares
 * its fields.
 */
public class RegisterScreen2 extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, IAsyncTask, SMSReceiver.OTPReceiveListener {
    /**
     * Request code for the Google sign-in intent; onActivityResult sends results with this code to
     * handleSignInResult and passes every other code to the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Static, so one value is shared by every instance of the class; onResume and
     * redirectToNextScreen reload it from CartHelper before it is read.
     */
    private static User currentUser;

    /**
     * Public and static; this class only disconnects it in onPause and swaps it for the client
     * from Global in onResume, and only when it is already non-null.
     */
    public static GoogleApiClient googleApiClient;
    /**
     * Built in onCreate with only the Credentials API added; public and static, so it can be
     * reached without this instance.
     */
    public static GoogleApiClient mCredentialsApiClient;
    private RelativeLayout facebook_button;
    private RelativeLayout googlePlusButton, back_btn, proceed_btn;
    private AppDatabase appDatabase;
    private Global global;
    private Activity mActivity;
    private CallbackManager callbackManager;
    private TextView googlePlusButton1, facebook_button1, app_name_text;
    private LoginButton loginButton;
    private String singup_via = "email";
    private EditText emailEditText, passwordEditText, fNameEditText, mobileEditText, confirmEditText;
    private TextView signInButton;
    private RelativeLayout hide_pass, hide_pass2;
    private ImageView hide_image, hide_image2;
    private AccountDbHelper accountDbHelper;
    private LinearLayout signupTextView, passwordLayout1, passwordLayout2;
    private Dialog confirmationDialog, otpDialog;
    /**
     * otp_id stays empty until a GenerateRegistrationOtp reply sets it, and is then sent with
     * User.Register; key is read from the launching intent and handed back unchanged to
     * LoginScreen2.
     */
    private String otp_id = "", key = "";
    /**
     * Null means no platform settings are cached; in that case the Google and Facebook flows fetch
     * them first instead of signing in.
     */
    private PlatformSettings platformSetting = null;
    private boolean isAlreadrSend = false;
    /**
     * Google sign-in client built in assignIds, connected in onStart and disconnected in onStop;
     * registerWithGoogle signs out through it only while it is connected.
     */
    private GoogleApiClient mGoogleApiClient;
    private SMSReceiver smsReceiver;
    private GoogleSignInOptions gso;
    private TextView sendOtpBtn, resendOtpBtn;
    private LinearLayout otpLayout2;
    private EditText otpEditText;
    /**
     * Starts as phone; the Google and Facebook flows overwrite it before any network call, so the
     * platform-settings reply knows which sign-in to restart.
     */
    private String registerWith="phone";
    /**
     * Set to true in onCreate and read by checkConnection, which clears it on its first pass when
     * the network is down.
     */
    private boolean isFirstTime=false;
    /**
     * Tracks whether smsReceiver is registered, so onOTPReceived and onDestroy unregister it at
     * most once; Android throws IllegalArgumentException when a receiver that is not registered is
     * unregistered.
     */
    private boolean isSmsReceiverRegistered = false;

    /**
     * Sets up the SDKs, views and clients, then wires the Facebook login button; assignIds must
     * run before the button is used, because it is the step that finds the button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime=true;
        // Runs before setContentView because the inflated layout contains a Facebook LoginButton.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_signup_new);
        mActivity = RegisterScreen2.this;
        smsReceiver = new SMSReceiver();
        accountDbHelper = new AccountDbHelper(mActivity);
        AppCommonFunctions.setStatusBarColor(mActivity);
        mCredentialsApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.CREDENTIALS_API)
                .build();

        // Also creates mGoogleApiClient, which onStart connects, so it has to run inside onCreate.
        assignIds();
        // Receives the activity results that onActivityResult forwards for any request code other
        // than RC_SIGN_IN, and hands them to the FacebookCallback registered below.
        callbackManager = CallbackManager.Factory.create();
        // Set the initial permissions to request from the user while logging in
        List<String> permissionNeeds = Arrays.asList("email", "public_profile");
        loginButton.setPermissions(permissionNeeds);
        // Register a callback for responses
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {

            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // Hands the token to FbupdateUI, which reads the profile and then sends the token
                // to the server's Facebook.Login operation.
                FbupdateUI(accessToken);
            }

            @Override
            public void onCancel() {
                Toast.makeText(mActivity, "Facebook login cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(mActivity, "" + exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds every view, reads the key extra and the cached platform settings, and builds the
     * Google sign-in options; the options depend on platformSetting, so it is loaded first.
     */
    private void assignIds() {
        appDatabase = new AppDatabase(mActivity);
        // Null when the launching intent carried no key extra; the value is passed on as-is
        // whenever this screen returns to LoginScreen2.
        key = getIntent().getStringExtra("key");
        global = (Global) getApplicationContext();
        otpEditText = findViewById(R.id.otpEditText);
        sendOtpBtn = findViewById(R.id.sendOtpBtn);
        passwordLayout1 = findViewById(R.id.passwordLayout1);
        passwordLayout2 = findViewById(R.id.passwordLayout2);
        otpLayout2 = findViewById(R.id.otpLayout2);
        emailEditText = findViewById(R.id.emailEditText);
        fNameEditText = findViewById(R.id.fNameEditText);
        facebook_button = findViewById(R.id.facebook_button);
        googlePlusButton = findViewById(R.id.googlePlusButton);
        back_btn = findViewById(R.id.back_btn);
        proceed_btn = findViewById(R.id.proceed_btn);
        googlePlusButton1 = findViewById(R.id.googlePlusButton1);
        loginButton = (LoginButton) findViewById(R.id.loginButton);
        facebook_button1 = findViewById(R.id.facebook_button1);
        app_name_text = findViewById(R.id.app_name_text);
        passwordEditText = findViewById(R.id.passwordEditText);
        confirmEditText = findViewById(R.id.confirmPasswordEditText);
        signInButton = findViewById(R.id.signInButton);
        hide_pass = findViewById(R.id.hide_pass);
        hide_pass2 = findViewById(R.id.hide_pass2);
        signupTextView = findViewById(R.id.signupTextView);
        mobileEditText = findViewById(R.id.mobileEditText);
        hide_image = findViewById(R.id.hide_image);
        hide_image2 = findViewById(R.id.hide_image2);
        resendOtpBtn = findViewById(R.id.resendOtpBtn);
        // The same flag decides in registerWithOTP whether the password fields are checked and
        // sent, or a generated password is sent instead.
        if (AppConstants.PasswordEnabled) {
            passwordLayout1.setVisibility(View.VISIBLE);
            passwordLayout2.setVisibility(View.VISIBLE);
        } else {
            passwordLayout1.setVisibility(View.GONE);
            passwordLayout2.setVisibility(View.GONE);
        }
        // The code row stays hidden until a GenerateRegistrationOtp reply succeeds; a failed reply
        // hides it again.
        otpLayout2.setVisibility(View.GONE);
        try {
            // A JSONException here only shows a toast, so platformSetting can still be null and
            // the Google and Facebook flows will fetch settings on demand.
            platformSetting = CartHelper.getPlatformSetting(mActivity);
            // The fixed app name takes priority; the site name from the settings is used only when
            // that flag is off and settings exist.
            if(AppConstants.ShowStoreDetailOnStartup) {
                app_name_text.setText(" " + AppConstants.AppName);
            }else if (platformSetting != null) {
                app_name_text.setText(" " + platformSetting.getDerived_settings().getSite_name());
            }
    } catch (JSONException e) {
        CommonFunctions.showToast(mActivity, "" + e.getMessage());
    }
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail();
        // A server auth code is requested only when settings are present; without it
        // getServerAuthCode returns null and handleSignInResult shows its error toast instead of
        // calling Google.Login.
        if (platformSetting != null) {
            gsoBuilder.requestServerAuthCode(platformSetting.getGoogle_settings().getClient_id(), false);
        }
        gso = gsoBuilder.build();
        // Built without auto-manage, so connecting and disconnecting are left to onStart and
        // onStop.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();



        // Every listener is this activity, so each tap lands in the onClick switch, keyed by view
        // id.
        facebook_button.setOnClickListener(this);
        facebook_button1.setOnClickListener(this);
        googlePlusButton1.setOnClickListener(this);
        googlePlusButton.setOnClickListener(this);
        proceed_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        signupTextView.setOnClickListener(this);
        hide_pass.setOnClickListener(this);
        hide_pass2.setOnClickListener(this);
        sendOtpBtn.setOnClickListener(this);
        resendOtpBtn.setOnClickListener(this);
    }

    private void checkConnection() {
        if(isFirstTime){
            AppConstants.isShown = false;
        }
        if (!BaseActivity.isNetworkConnected) {
            if(isFirstTime){
                isFirstTime=false;
                AppConstants.isShown = false;
                checkConnection();
            }else {
                AppConstants.isShown = true;
            }
        }
    }

    /**
     * Returns to LoginScreen2 with the same key and clears the shared isShown flag, the same steps
     * as the back button.
     */
    @Override
    public void onBackPressed() {
        AppConstants.isShown = false;
        startActivity(new Intent(mActivity, LoginScreen2.class).putExtra("key", key));
        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        finish();
        super.onBackPressed();
    }

    /**
     * Two views each start Facebook and Google sign-in; the send and resend buttons issue the same
     * OTP request, and proceed submits the registration.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.facebook_button1:
                registerWithFacebook();
                break;
            case R.id.facebook_button:
                registerWithFacebook();
                break;
            case R.id.googlePlusButton:
                registerWithGoogle();
                break;
            case R.id.googlePlusButton1:
                registerWithGoogle();
                break;

            case R.id.sendOtpBtn:
                // The number must be non-empty and at least 10 characters; for example 98765 has
                // length 5 and is rejected, while any longer input passes because no upper bound
                // is checked.
                if (mobileEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter mobile number");
                } else if (mobileEditText.getText().toString().length() < 10) {
                    CommonFunctions.showToast(mActivity, "Please enter valid mobile number");
                } else {
                    if (CommonFunctions.isNetWorking(mActivity)) {
                        Hashtable<String, String> default_Params = CartHelper.getDefaultParameters(mActivity);
                        Hashtable<String, String> params = new Hashtable<String, String>();
                        params.put("user_phone_number", mobileEditText.getText().toString());
                        params.put("user_email", emailEditText.getText().toString());
                        // The reply arrives in the GenerateRegistrationOtp branch of
                        // OnPostExecute, which stores otp_id and shows the code row.
                        CommonAsyncTask service = new CommonAsyncTask(params, default_Params, "/mart/api/execute?op=User.GenerateRegistrationOtp", AppConstants.AppBaseURL, this);
                        service.execute();
                    } else {
                        CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                    }
                }
                break;
            // Sends the same request as the send button; a successful reply replaces otp_id, so
            // only the newest code's id goes with User.Register.
            case R.id.resendOtpBtn:
                if (mobileEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter mobile number");
                } else if (mobileEditText.getText().toString().length() < 10) {
                    CommonFunctions.showToast(mActivity, "Please enter valid mobile number");
                } else {
                    if (CommonFunctions.isNetWorking(mActivity)) {
                        Hashtable<String, String> default_Params = CartHelper.getDefaultParameters(mActivity);
                        Hashtable<String, String> params = new Hashtable<String, String>();
                        params.put("user_phone_number", mobileEditText.getText().toString());
                        params.put("user_email", emailEditText.getText().toString());
                        CommonAsyncTask service = new CommonAsyncTask(params, default_Params, "/mart/api/execute?op=User.GenerateRegistrationOtp", AppConstants.AppBaseURL, this);
                        service.execute();
                    } else {
                        CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                    }
                }
                break;
            // All validation and the User.Register call live in registerWithOTP.
            case R.id.proceed_btn:
                registerWithOTP();
                break;
            case R.id.back_btn:
                AppConstants.isShown = false;
                startActivity(new Intent(mActivity, LoginScreen2.class).putExtra("key", key));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
                break;

            // Unlike the back button, this path leaves AppConstants.isShown untouched.
            case R.id.signupTextView:
                startActivity(new Intent(mActivity, LoginScreen2.class).putExtra("key", key));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
                break;

            // The current icon shows the state: when its drawable matches n_unhide the text is
            // made visible and the icon becomes n_hide, otherwise the field is masked again;
            // nothing happens while the field is empty.
            case R.id.hide_pass:
                if (!passwordEditText.getText().toString().equalsIgnoreCase("")) {
                    Drawable.ConstantState state = hide_image.getBackground().getConstantState();

                    Drawable hide = getResources().getDrawable(R.mipmap.n_unhide);

                    // Drawables loaded from the same resource share one ConstantState, so this
                    // equality identifies which icon is set.
                    if (state.equals(hide.getConstantState())) {
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        hide_image.setBackgroundResource(R.mipmap.n_hide);
                        // Changing the input type can move the cursor, so it is placed back at the
                        // end of the text.
                        passwordEditText.setSelection(passwordEditText.length());
                    } else {
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        hide_image.setBackgroundResource(R.mipmap.n_unhide);
                        passwordEditText.setSelection(passwordEditText.length());
                    }
                }
                break;
            // Same toggle as the password field, applied to the confirm field and its own icon.
            case R.id.hide_pass2:
                if (!confirmEditText.getText().toString().equalsIgnoreCase("")) {
                    Drawable.ConstantState state = hide_image2.getBackground().getConstantState();
                    Drawable hide = getResources().getDrawable(R.mipmap.n_unhide);
                    if (state.equals(hide.getConstantState())) {
                        confirmEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        hide_image2.setBackgroundResource(R.mipmap.n_hide);
                        confirmEditText.setSelection(confirmEditText.length());
                    } else {
                        confirmEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        hide_image2.setBackgroundResource(R.mipmap.n_unhide);
                        confirmEditText.setSelection(confirmEditText.length());
                    }
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown; both branches need name,
     * mobile, email and code, and the password branch also needs matching password fields.
     */
    private void registerWithOTP() {
        if (AppConstants.PasswordEnabled) {
            if (fNameEditText.getText().toString().equalsIgnoreCase("")) {
                CommonFunctions.showToast(mActivity, "Please enter name");
            } else if (mobileEditText.getText().toString().equalsIgnoreCase("")) {
                CommonFunctions.showToast(mActivity, "Please enter mobile number");
            } else if (mobileEditText.getText().toString().length() < 10) {
                CommonFunctions.showToast(mActivity, "Please enter valid mobile number");
            } else if (TextUtils.isEmpty(emailEditText.getText().toString())) {
                CommonFunctions.showToast(mActivity, "Please enter email");
            } else if (TextUtils.isEmpty(passwordEditText.getText().toString())) {
                CommonFunctions.showToast(mActivity, "Please enter password");
            } else if (TextUtils.isEmpty(confirmEditText.getText().toString())) {
                CommonFunctions.showToast(mActivity, "Please enter confirm password");
            } else if (!passwordEditText.getText().toString().equals(confirmEditText.getText().toString())) {
                CommonFunctions.showToast(mActivity, "Password and Confirm Password fields should be same");
            } else if (otpEditText.getText().toString().equalsIgnoreCase("")) {
                CommonFunctions.showToast(mActivity, "Please enter OTP");
            } else {
                if (CommonFunctions.isNetWorking(mActivity)) {
                    Hashtable<String, String> default_Params = CartHelper.getDefaultParameters(mActivity);
                    Hashtable<String, String> params = new Hashtable<String, String>();
                    // Splits at the first space only; for example Ana Maria Lopez gives first name
                    // Ana and last name Maria Lopez, and a leading space gives an empty first name
                    // with the rest as last name.
                    if (fNameEditText.getText().toString().contains(" ")) {
                        String[] result = fNameEditText.getText().toString().split(" ", 2);
                        params.put("user_first_name", result[0]);
                        params.put("user_last_name", result[1]);
                    } else {
                        params.put("user_first_name", fNameEditText.getText().toString());
                        params.put("user_last_name", "");

                    }
                    // The confirm field is sent; it equals the password field because the check
                    // above rejects any mismatch.
                    params.put("password", confirmEditText.getText().toString());
                    // Empty unless a GenerateRegistrationOtp reply has succeeded since the screen
                    // opened.
                    params.put("otp_id", otp_id);
                    params.put("otp", otpEditText.getText().toString());
                    params.put("email", emailEditText.getText().toString());
                    params.put("user_phone_number", mobileEditText.getText().toString());
                    // The reply is parsed in the User.Register branch of OnPostExecute, which
                    // stores the user and redirects.
                    CommonAsyncTask service = new CommonAsyncTask(params, default_Params, "/mart/api/execute?op=User.Register", AppConstants.AppBaseURL, this);
                    service.execute();
                } else {
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
            }
        } else {
            if (fNameEditText.getText().toString().equalsIgnoreCase("")) {
                CommonFunctions.showToast(mActivity, "Please enter name");
            } else if (mobileEditText.getText().toString().equalsIgnoreCase("")) {
                CommonFunctions.showToast(mActivity, "Please enter mobile number");
            } else if (mobileEditText.getText().toString().length() < 10) {
                CommonFunctions.showToast(mActivity, "Please enter valid mobile number");
            } else if (TextUtils.isEmpty(emailEditText.getText().toString())) {
                CommonFunctions.showToast(mActivity, "Please enter email");
            } else if (otpEditText.getText().toString().equalsIgnoreCase("")) {
                CommonFunctions.showToast(mActivity, "Please enter OTP");
            } else {
                if (CommonFunctions.isNetWorking(mActivity)) {
                    Hashtable<String, String> default_Params = CartHelper.getDefaultParameters(mActivity);
                    Hashtable<String, String> params = new Hashtable<String, String>();
                    if (fNameEditText.getText().toString().contains(" ")) {
                        String[] result = fNameEditText.getText().toString().split(" ", 2);
                        params.put("user_first_name", result[0]);
                        params.put("user_last_name", result[1]);
                    } else {
                        params.put("user_first_name", fNameEditText.getText().toString());
                        params.put("user_last_name", "");
                    }
                    params.put("email", emailEditText.getText().toString());
                    // With passwords turned off the account still gets a password, produced by
                    // CommonFunctions.randomString with length 8.
                    params.put("password", CommonFunctions.randomString(8));
                    params.put("otp_id", otp_id);
                    params.put("otp", otpEditText.getText().toString());
                    params.put("user_phone_number", mobileEditText.getText().toString());
                    CommonAsyncTask service = new CommonAsyncTask(params, default_Params, "/mart/api/execute?op=User.Register", AppConstants.AppBaseURL, this);
                    service.execute();
                } else {
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
            }
        }
    }

    /**
     * Needs platform settings for the Google client id; when they are missing it fetches them, and
     * OnPostExecute calls this method again once they are saved.
     */
    private void registerWithGoogle() {
        // Set before any early return, so the settings reply can tell that Google sign-in is
        // waiting.
        registerWith="google";
        if (platformSetting == null) {
            if (CommonFunctions.isNetWorking(mActivity)) {
                Hashtable<String, String> default_Params = CartHelper.getDefaultParameters(mActivity);
                // No operation parameters, only the default ones from CartHelper.
                CommonAsyncTask service = new CommonAsyncTask(null, default_Params, "/mart/api/execute?op=App.EffectivePlatformSettings", AppConstants.AppBaseURL, this);
                service.execute();
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }
        } else {
            if (Util.isNetWorking(mActivity)) {
                if (mGoogleApiClient.isConnected()) {
                    // Signing out first clears the previously chosen account, so the sign-in
                    // intent offers the account picker; the intent is started without waiting for
                    // this result.
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(Status status) {

                                }
                            });
                }
                Intent intent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                // The result returns through onActivityResult with RC_SIGN_IN and is handled in
                // handleSignInResult.
                startActivityForResult(intent, RC_SIGN_IN);
            } else {
                Toast.makeText(mActivity, "Please check inernet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same settings-first order as the Google flow; once settings exist it starts the Facebook
     * login through the LoginButton.
     */
    private void registerWithFacebook() {
        registerWith="facebook";
        if (platformSetting == null) {
            if (CommonFunctions.isNetWorking(mActivity)) {
                Hashtable<String, String> default_Params = CartHelper.getDefaultParameters(mActivity);
                CommonAsyncTask service = new CommonAsyncTask(null, default_Params, "/mart/api/execute?op=App.EffectivePlatformSettings", AppConstants.AppBaseURL, this);
                service.execute();
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }
        } else {
            if (CommonFunctions.isNetWorking(mActivity)) {
                // Clicking the LoginButton in code starts the Facebook login whose callback was
                // registered in onCreate.
                loginButton.performClick();
            } else {
                Toast.makeText(mActivity, "" + getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Requests the user's Graph profile with the access token; an email is required before the
     * token is sent to the server.
     */
    private void FbupdateUI(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject user, GraphResponse graphResponse) {
                Log.i("LoginActivity", graphResponse.toString());
                // A null profile object, or one without an id, yields no bundle and ends the flow
                // with a toast.
                Bundle bFacebookData = user == null ? null : getFacebookData(user);
                if (bFacebookData == null) {
                    CommonFunctions.showToast(mActivity, "Unable to read your facebook profile, please try again.");
                    return;
                }
                String first_name = bFacebookData.getString("first_name");
                String last_name = bFacebookData.getString("last_name");
                String email = bFacebookData.getString("email");

                // Accounts without an email never reach the server; the user is asked to use
                // another account.
                if (!CommonFunctions.isNullValue(email)) {
                    if (first_name != null) {
                        try {
                            // The names are saved locally before the server call; any exception
                            // here is only printed, so the login request is still sent.
                            Util.setFirstName(mActivity, first_name);
                            Util.setLastName(mActivity, last_name);
                            Util.setUserName(mActivity, first_name + " " + last_name);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Hashtable<String, String> default_Params = CartHelper.getDefaultParameters(mActivity);
                    Hashtable<String, String> params = new Hashtable<String, String>();
                    // The server receives the Facebook token itself and answers in the
                    // Facebook.Login branch of OnPostExecute.
                    params.put("access_token", accessToken.getToken().toString());
                    CommonAsyncTask service = new CommonAsyncTask(params, default_Params, "/mart/api/execute?op=Facebook.Login", AppConstants.AppBaseURL, RegisterScreen2.this);
                    service.execute();
                } else {
                    CommonFunctions.showToast(mActivity, "Your facebook account does not have associate email, please use an account with email to login with facebook.");
                }
            }
        });

        Bundle parameters = new Bundle();
        // Email has to be among the requested fields, or the check above would always reject the
        // account.
        parameters.putString("fields", "id, first_name, last_name, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Copies the id and any present name and email fields into a Bundle, and returns null when the
     * id is missing or the picture URL cannot be built.
     */
    private Bundle getFacebookData(JSONObject object) {
        try {
            Bundle bundle = new Bundle();
            // getString throws JSONException when id is absent, which drops to the outer catch and
            // returns null.
            String id = object.getString("id");

            try {
                // The picture URL is built from the id with a fixed width and height and stored
                // under profile_pic.
                URL profile_pic = new URL("https://graph.facebook.com/" + id + "/picture?width=200&height=150");
                Log.i("profile_pic", profile_pic + "");
                bundle.putString("profile_pic", profile_pic.toString());

                bundle.putString("idFacebook", id);
                // Each optional field is copied only when present, so a missing one is read back
                // as null by Bundle.getString.
                if (object.has("first_name"))
                    bundle.putString("first_name", object.getString("first_name"));
                if (object.has("last_name"))
                    bundle.putString("last_name", object.getString("last_name"));
                if (object.has("email"))
                    bundle.putString("email", object.getString("email"));
                return bundle;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }

        } catch (JSONException e) {
            Log.d("Exceptions", "Error parsing JSON");
            return null;
        }
    }

    /**
     * Disconnects the shared static client while paused; onResume gets a fresh one from Global.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }

    }

    /**
     * Reloads the current user, and replaces the static client only when it exists but is no
     * longer connected, which is the state onPause leaves it in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            currentUser = CartHelper.getCurrentUser(mActivity);
            if (googleApiClient != null && !googleApiClient.isConnected()) {
                googleApiClient = ((Global) getApplication()).getGoogleApiClient(this, this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the SMS receiver only if it is still registered, because onOTPReceived may
     * already have done so.
     */
    @Override
    protected void onDestroy() {
        if (isSmsReceiverRegistered) {
            mActivity.unregisterReceiver(smsReceiver);
            isSmsReceiverRegistered = false;
        }
        super.onDestroy();
    }

    /**
     * Failures are only logged; sign-in attempts still check isConnected before using the client.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("Failed", "onConnectionFailed:" + connectionResult);
    }

    /**
     * Pairs with onStop so the Google client is connected only while the screen is started.
     */
    @Override
    protected void onStart() {
        mGoogleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    /**
     * CommonAsyncTask gets its context from here, which is this activity.
     */
    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * The callbacks belong to an activity, so there is no fragment to return.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    /**
     * Shows the shared progress dialog; OnPostExecute and OnErrorMessage both dismiss it first.
     */
    @Override
    public void OnPreExecute() {
        AppCommonFunctions.showDialog(mActivity);
    }

    /**
     * Picks a branch by comparing the operation path, ignoring case, with the exact strings passed
     * to CommonAsyncTask; a reply for any other path is ignored after the dialog closes.
     */
    @Override
    public void OnPostExecute(String webServiceName, JSONObject mainObject) {
        AppCommonFunctions.dismissDialog();
        if (webServiceName.equalsIgnoreCase("/mart/api/execute?op=User.Register")) {
            try {
                // success is read as text and compared with true; a missing key throws and ends in
                // the outer toast.
                if (mainObject.getString("success").equalsIgnoreCase("true")) {
                    // Clears the stored OTP id once registration succeeds.
                    SharedPrefrencesHelper.setOtpID("",mActivity);
                    try {
                        JSONObject dataObject = mainObject.getJSONObject("data");
                        JsonParser parser = new JsonParser();
                        User user = new User();
                        // getJSONArray throws when role_names is missing or not an array, so the
                        // whole branch ends in the catch toast.
                        JSONArray jsonArry = dataObject.getJSONArray("role_names");
                        // An empty array stores null roles; for example a reply of two role names
                        // gives a two-element array in the same order.
                        if (jsonArry == null || dataObject.getString("role_names").equalsIgnoreCase("[]")) {
                            user.setRole_names(null);
                        } else {
                            String[] roleNames = new String[jsonArry.length()];
                            for (int i = 0; i < jsonArry.length(); i++) {
                                roleNames[i] = jsonArry.optString(i);
                            }
                            user.setRole_names(roleNames);
                        }
                        user.setUser_id(dataObject.getString("user_id"));
                        user.setUsername(dataObject.getString("username"));
                        // The stored token comes from the response, as it does for Google and
                        // Facebook logins.
                        user.setToken(dataObject.getString("token"));
                        user.setUser_first_name(dataObject.getString("user_first_name"));
                        user.setUser_last_name(dataObject.getString("user_last_name"));
                        user.setEmail(dataObject.getString("email"));
                        user.setImage_url(dataObject.getString("image_url"));
                        user.setField_phone_number(dataObject.getString("field_phone_number"));
                        // The user is saved through CartHelper before redirecting, because
                        // redirectToNextScreen reads the current user back from it.
                        CartHelper.setCurrentUser(user, mActivity);
                        redirectToNextScreen();
                    } catch (Exception e) {
                        CommonFunctions.showToast(mActivity, "" + e.getMessage());
                    }
                } else {
                    // The error text comes from message when present, otherwise from the first
                    // element of data; for example data holding a one-item array of Email taken
                    // shows Email taken.
                    if (mainObject.has("message")) {
                        String message = mainObject.getString("message");
                        Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();
                    } else {
                        // getString returns the array as JSON text, which is parsed again to read
                        // its first element.
                        String data = mainObject.getString("data");
                        JSONArray dataJsonArr = new JSONArray(data);
                        String message = dataJsonArr.getString(0);
                        Toast.makeText(mActivity, "" + message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (webServiceName.equalsIgnoreCase("/mart/api/execute?op=Google.Login")) {
            try {
                if (mainObject.getString("success").equalsIgnoreCase("true")) {
                    JSONObject dataObject = mainObject.getJSONObject("data");
                    User user = new User();
                    JSONArray jsonArry = dataObject.getJSONArray("role_names");
                    if (jsonArry == null || dataObject.getString("role_names").equalsIgnoreCase("[]")) {
                        user.setRole_names(null);
                    } else {
                        String[] roleNames = new String[jsonArry.length()];
                        for (int i = 0; i < jsonArry.length(); i++) {
                            roleNames[i] = jsonArry.optString(i);
                        }
                        user.setRole_names(roleNames);
                    }
                    user.setUser_id(dataObject.getString("user_id"));
                    user.setUsername(dataObject.getString("username"));
                    user.setToken(dataObject.getString("token"));
                    user.setUser_first_name(dataObject.getString("user_first_name"));
                    user.setUser_last_name(dataObject.getString("user_last_name"));
                    user.setEmail(dataObject.getString("email"));
                    user.setImage_url(dataObject.getString("image_url"));
                    user.setField_phone_number(dataObject.getString("field_phone_number"));
                    CartHelper.setCurrentUser(user, mActivity);
                    redirectToNextScreen();
                } else {

                    if (mainObject.has("message")) {
                        String message = mainObject.getString("message");
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (webServiceName.equalsIgnoreCase("/mart/api/execute?op=Facebook.Login")) {
            try {
                if (mainObject.getString("success").equalsIgnoreCase("true")) {
                    JSONObject dataObject = mainObject.getJSONObject("data");
                    String first_name = dataObject.getString("user_first_name");
                    String mobileNo = dataObject.getString("field_phone_number");
                    Util.setUserNameAddress(mActivity, first_name);
                    Util.setMobile(mActivity, mobileNo);
                    User user = new User();
                    JSONArray jsonArry = dataObject.getJSONArray("role_names");
                    if (jsonArry == null || dataObject.getString("role_names").equalsIgnoreCase("[]")) {
                        user.setRole_names(null);
                    } else {
                        String[] roleNames = new String[jsonArry.length()];
                        for (int i = 0; i < jsonArry.length(); i++) {
                            roleNames[i] = jsonArry.optString(i);
                        }
                        user.setRole_names(roleNames);
                    }

                    user.setUser_id(dataObject.getString("user_id"));
                    user.setUsername(dataObject.getString("username"));
                    user.setToken(dataObject.getString("token"));
                    user.setUser_first_name(dataObject.getString("user_first_name"));
                    user.setUser_last_name(dataObject.getString("user_last_name"));
                    user.setEmail(dataObject.getString("email"));
                    user.setImage_url(dataObject.getString("image_url"));
                    user.setField_phone_number(dataObject.getString("field_phone_number"));
                    CartHelper.setCurrentUser(user, mActivity);
                    redirectToNextScreen();
                } else {
                    // Logs out of Facebook on a failed server login, so the next tap starts a new
                    // Facebook login.
                    LoginManager.getInstance().logOut();
                    if (mainObject.has("message")) {
                        String message = mainObject.getString("message");
                        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }
        else if(webServiceName.equalsIgnoreCase("/mart/api/execute?op=User.GenerateRegistrationOtp")){
                try {
                    if (mainObject.getString("success").equalsIgnoreCase("true")) {
                         // Kept in the field and sent with User.Register; a later resend replaces
                         // it.
                         otp_id = mainObject.getJSONObject("data").getString("otp_id");
                        otpLayout2.setVisibility(View.VISIBLE);
                        resendOtpBtn.setVisibility(View.VISIBLE);
                        callSmsRetriver();
                        CommonFunctions.showToast(mActivity, "An OTP has been sent to your mobile number, please enter the same above to complete registration");
                    } else {
                        otpLayout2.setVisibility(View.GONE);
                        if (mainObject.has("message")) {
                            String message = mainObject.getString("message");
                            CommonFunctions.showToast(mActivity, "" + message);
                        } else {
                            CommonFunctions.showToast(mActivity, "An error occurred, please try later.");
                        }
                    }
                } catch (Exception e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
        }
        else if (webServiceName.equalsIgnoreCase("/mart/api/execute?op=App.EffectivePlatformSettings")) {
            try {
                // This branch reads success as a boolean, unlike the others, which compare it as
                // text.
                if (mainObject.getBoolean("success")) {
                    JSONObject dataObject = mainObject.getJSONObject("data");
                    Gson gson = new Gson();
                    PlatformSettings platformSettings = gson.fromJson(dataObject.toString(), PlatformSettings.class);
                    DerivedSettings setting = platformSettings.getDerived_settings();
                    // A symbol of INR, Rs or Rs. in any case is replaced by a fixed Unicode
                    // symbol; otherwise a USD currency code sets the symbol to a dollar sign and a
                    // space, and any other value is kept.
                    if (setting.getCurrency_symbol().equalsIgnoreCase("INR") || setting.getCurrency_symbol().equalsIgnoreCase("Rs") || setting.getCurrency_symbol().equalsIgnoreCase("Rs.")) {
                        String andUnicode = "\u20B9";
                        setting.setCurrency_symbol(andUnicode);
                        platformSettings.setDerived_settings(setting);
                    } else if ("USD".equals(platformSettings.getPayment_settings().getCurrency_code())) {
                        String andUnicode = "$" + " ";
                        setting.setCurrency_symbol(andUnicode);
                        platformSettings.setDerived_settings(setting);
                    }
                    DbModel model = new DbModel();
                    model.setItemKey("PlatformSettings");
                    model.setItemValue(gson.toJson(platformSettings));
                    // If the table holds any row, the PlatformSettings key is updated in place;
                    // only an empty table gets a new row.
                    if (appDatabase.getAllValueInDb().size() > 0) {
                        appDatabase.updateByKey(model, "PlatformSettings");
                    } else {
                        appDatabase.addValueInDb(model);
                    }
                    AppConstants.initializeWithPlatformSettings(mActivity, platformSettings);
                    // Reloaded through CartHelper so the restarted sign-in below finds non-null
                    // settings and takes its sign-in branch instead of fetching again.
                    platformSetting = CartHelper.getPlatformSetting(mActivity);
                    // Resume the sign-in that was waiting for the platform settings
                    if(registerWith.equalsIgnoreCase("google")){
                        registerWithGoogle();
                    }else if(registerWith.equalsIgnoreCase("facebook")){
                        registerWithFacebook();
                    }
                } else {
                    if (mainObject.has("message")) {
                        String message = mainObject.getString("message");
                        CommonFunctions.showToast(mActivity, "" + message);
                    } else {
                        CommonFunctions.showToast(mActivity, "Please restart app again.");
                    }
                }
            } catch (Exception e) {

                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }

        }
    }

    /**
     * Closes the dialog and shows the error; when the Google client is connected it also signs out
     * of Google and Facebook and clears the stored user id, email and name.
     */
    @Override
    public void OnErrorMessage(String errorMessage) {
        AppCommonFunctions.dismissDialog();
        Toast.makeText(mActivity, "" + errorMessage, Toast.LENGTH_SHORT).show();
        if (mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            {
                                try {
                                    LoginManager.getInstance().logOut();
                                    // These clears run inside the sign-out callback, so they
                                    // happen only when the Google client was connected.
                                    Util.setUserId(mActivity, null);
                                    Util.setUserEMail(mActivity, null);
                                    Util.setUserName(mActivity, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        }
    }

    // Starts the SMS retriever and registers the OTP receiver
    private void callSmsRetriver() {
        startSMSListener();
        smsReceiver.setOTPListener(RegisterScreen2.this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The receiver listens for SmsRetriever.SMS_RETRIEVED_ACTION and reports back through
        // onOTPReceived, onOTPTimeOut or onOTPReceivedError; the flag lets those paths and
        // onDestroy unregister it.
        mActivity.registerReceiver(smsReceiver,intentFilter);
        isSmsReceiverRegistered = true;
    }

    /**
     * Starts Play services SMS retrieval; both listeners are empty, so success and failure are not
     * reported to the user.
     */
    private void startSMSListener() {
        Task<Void> task = SmsRetriever.getClient(mActivity).startSmsRetriever();
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
            }
        });
    }

    /**
     * When the stored app name matches a fixed name the cart check runs at once; otherwise
     * HomeHybrid, then the MYORDER, MYPROFILE and MYADDRESS flags in that order, are tried before
     * the same cart check.
     */
    private void redirectToNextScreen() throws JSONException {
        if (CartHelper.getAppName(mActivity).equalsIgnoreCase("Apni Market")) {
            Cart cartList = CartHelper.getCurrentCart(mActivity);
            currentUser = CartHelper.getCurrentUser(mActivity);
            if (currentUser != null) {
                // With a signed-in user, a cart holding items and IS_ACCOUNT_SWITCH set, the user
                // is asked before the cart is cleared; every other case goes to redirectScreen.
                if (isCartNotEmpty()) {
                    if (ApplicationConstants.IS_ACCOUNT_SWITCH) {
                        showConfirmationDialog("address", "Are you sure want to clear your " + CartHelper.applyCartLabel("@CartLabel", mActivity));
                    } else {
                        redirectScreen(cartList);
                    }
                } else {
                    redirectScreen(cartList);
                }
            } else {
                redirectScreen(cartList);
            }
        } else {
            // HomeScreen is compared ignoring case with HomeHybrid.
            if (AppConstants.HomeScreen.equalsIgnoreCase("HomeHybrid")) {
                startActivity(new Intent(mActivity, HomeHybrid.class));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            } else {
                if (ApplicationConstants.MYORDER) {
                    ApplicationConstants.MYORDER = true;
                    startActivity(new Intent(mActivity, ContainerScreen.class));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    finish();
                } else if (ApplicationConstants.MYPROFILE) {
                    startActivity(new Intent(mActivity, ContainerScreen.class));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    finish();
                } else if (ApplicationConstants.MYADDRESS) {
                    startActivity(new Intent(mActivity, LocationSelectionScreen.class));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    finish();
                }else {
                    // Same cart decision as the first branch, reached when no flag above chose a
                    // screen.
                    Cart cartList = CartHelper.getCurrentCart(mActivity);
                    currentUser = CartHelper.getCurrentUser(mActivity);
                    if (currentUser != null) {
                        if (isCartNotEmpty()) {
                            if (ApplicationConstants.IS_ACCOUNT_SWITCH) {
                                showConfirmationDialog("address", "Are you sure want to clear your " + CartHelper.applyCartLabel("@CartLabel", mActivity));
                            } else {
                                redirectScreen(cartList);
                            }
                        } else {
                            redirectScreen(cartList);
                        }
                    } else {
                        redirectScreen(cartList);
                    }
                }
            }
        }
    }

    /**
     * Not cancelable, so the user must pick; No only dismisses and leaves this screen open, while
     * Yes with key address clears the account-switch flag and opens the address flow.
     */
    private void showConfirmationDialog(final String key, String msg) {
        confirmationDialog = new Dialog(mActivity);
        confirmationDialog.setContentView(R.layout.confirmation_dailog);
        confirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmationDialog.setCancelable(false);
        confirmationDialog.show();
        TextView noTextView = confirmationDialog.findViewById(R.id.NoTextView);
        TextView yesTextView = confirmationDialog.findViewById(R.id.yesTextView);
        TextView textView15 = confirmationDialog.findViewById(R.id.textView15);
        textView15.setText(msg);
        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmationDialog.dismiss();
            }
        });
        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parameter key shadows the activity's key field, so this compares the value
                // passed in.
                if (key.equalsIgnoreCase("address")) {
                    ApplicationConstants.IS_ACCOUNT_SWITCH = false;
                    redirectToAddressScreen();
                }
            }
        });
    }

    /**
     * Clears the order details in the stored cart, saves it, then opens LocationSelectionScreen; a
     * failure only prints its stack trace and the screen stays open.
     */
    private void redirectToAddressScreen() {
        try {
            Cart cartList = CartHelper.getCurrentCart(mActivity);
            cartList.setOrder_details(null);
            CartHelper.setCurrentCart(cartList, mActivity);
            startActivity(new Intent(mActivity, LocationSelectionScreen.class));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null cart, or one without search params, opens ContainerScreen with HOME set; a cart with
     * items opens the delivery or pickup details screen by delivery mode; otherwise the first-call
     * flag is set and ContainerScreen opens.
     */
    private void redirectScreen(Cart cartList) throws JSONException {
        if (cartList != null) {
               if(cartList.getSearch_params()==null){
                   // This SearchParams is built but not stored anywhere, so it does not change the
                   // cart.
                   SearchParams searchParams=new SearchParams();
                   searchParams.setDelivery_mode(DeliveryMode.Pickup);
                   ApplicationConstants.HOME=true;
                   startActivity(new Intent(mActivity, ContainerScreen.class));
                   overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                   finish();
               }else{
                   if (isCartNotEmpty()) {
                       // Reached only after isCartNotEmpty found non-null order details and items
                       // in the stored cart; any mode other than Delivery goes to the pickup
                       // screen.
                       if (cartList.getOrder_details().getDelivery_mode() == DeliveryMode.Delivery) {
                           Intent intent = new Intent(mActivity, DeliveryAddressActvity.class);
                           intent.putExtra("key", "plate");
                           intent.putExtra("back_key", "");
                           startActivity(intent);
                           overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                           finish();
                       } else {
                           Intent intent = new Intent(mActivity, PickupDetailsActivity.class);
                           intent.putExtra("key", "plate");
                           startActivity(intent);
                           overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                           finish();
                       }

                   } else {
                       // The first-call flag is set only on the empty-cart path before
                       // ContainerScreen opens.
                       SharedPrefrencesHelper.setIsFirstCall(true,mActivity);
                       startActivity(new Intent(mActivity, ContainerScreen.class));
                       overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                       finish();
                   }
               }

        } else {
            ApplicationConstants.HOME=true;
            startActivity(new Intent(mActivity, ContainerScreen.class));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        }
    }

    /**
     * Reads the stored cart again and returns true once the cart, its order details and its item
     * list are all non-null; a non-null but empty item list still counts as not empty.
     */
    private boolean isCartNotEmpty() throws JSONException {
        Cart cartList = CartHelper.getCurrentCart(mActivity);
        if (cartList != null) {
            if (cartList.getOrder_details() != null) {
                if (cartList.getOrder_details().getItems() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result returned from launching the Intent from Auth.GoogleSignInApi.getSignInIntent(...);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            // Forwarding is needed for the FacebookCallback registered in onCreate to run after
            // the Facebook login screen returns.
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * On success with a server auth code and an email, saves the name locally and sends the code
     * to Google.Login; each other outcome ends with a toast.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Signed in successfully
            GoogleSignInAccount acct = result.getSignInAccount();
            // Null or empty when the sign-in options did not request a server auth code, which
            // happens when no platform settings were loaded in assignIds.
            String authToken = acct.getServerAuthCode();
            if (authToken == null || authToken.isEmpty()) {
                Toast.makeText(mActivity, "Error: Your Google account did not return an appropriate response for authentcation. Please use other login methods available on this screen.", Toast.LENGTH_LONG).show();
                Gson mGson = new Gson();
            } else {
                if (!CommonFunctions.isNullValue(acct.getEmail())) {
                    String personName = acct.getDisplayName();
                    if (personName != null) {
                        try {
                            // Splits on every space and keeps only the first two parts; for
                            // example Ana Maria Lopez saves first name Ana and last name Maria,
                            // unlike the phone path.
                            String[] parts = personName.split(" ");
                            String fName = parts[0];
                            Util.setFirstName(mActivity, fName.toString());
                            if (parts.length > 1) {
                                Util.setLastName(mActivity, parts[1].toString());
                            }
                            Util.setUserName(mActivity, personName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Hashtable<String, String> default_Params = CartHelper.getDefaultParameters(mActivity);
                    Hashtable<String, String> params = new Hashtable<String, String>();
                    // The server exchanges this code itself; its reply is handled in the
                    // Google.Login branch of OnPostExecute.
                    params.put("auth_code", authToken);
                    CommonAsyncTask service = new CommonAsyncTask(params, default_Params, "/mart/api/execute?op=Google.Login", AppConstants.AppBaseURL, this);
                    service.execute();
                } else {
                    CommonFunctions.showToast(mActivity, "Your google account does not have associate email, please use an account with email to login with google.");
                }
            }
        } else {
            // Shows the status code and message from the failed result.
            CommonFunctions.showToast(mActivity, "Google Login Cancelled." + result.getStatus().getStatusCode() + " " + result.getStatus().getStatusMessage());
        }
    }

    /**
     * Unregisters the receiver once and puts the code into the field; the user still has to tap
     * proceed to register.
     */
    @Override
    public void onOTPReceived(String otp) {
        if (isSmsReceiverRegistered) {
            mActivity.unregisterReceiver(smsReceiver);
            isSmsReceiverRegistered = false;
        }
        otpEditText.setText(otp);
    }

    @Override
    public void onOTPTimeOut() {
        // Only a toast; the receiver stays registered until a code arrives or the activity is
        // destroyed.
        CommonFunctions.showToast(mActivity, "Otp Time Out");
    }

    @Override
    public void onOTPReceivedError(String error) {
        CommonFunctions.showToast(mActivity, "" + error);
    }
}
