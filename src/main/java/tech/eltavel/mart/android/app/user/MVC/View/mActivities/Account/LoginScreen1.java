/*
 * Runs the sign-in screen, which offers five flows: username and password, one-time code by SMS,
 * Google, Facebook, and a password-reset email. Every server call goes through CommonAsyncTask,
 * which reports back to OnPreExecute, OnPostExecute or OnErrorMessage; OnPostExecute chooses a
 * branch by matching the request path. When no platform settings are stored, a login first fetches
 * App.EffectivePlatformSettings, and the settings branch then resumes whichever flow `loginWith`
 * recorded. Each successful login builds a User, saves it through CartHelper and the account
 * table, and then picks the next screen from the `key` extra, the ApplicationConstants flags and
 * the state of the stored cart.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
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
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AppDatabase;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.DbModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.CustomTypefaceSpan;
import tech.eltavel.mart.android.app.user.MVC.Controller.SMSRetriverClasses.AppSignatureHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SMSRetriverClasses.SMSReceiver;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.DeliveryAddressActvity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.PickupDetailsActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderDetailsActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.LocationSelectionScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.entity.StoresInfo;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * As the IAsyncTask listener it gets every network result; as the Google connection-failure
 * listener and the SMS OTP listener it gets callbacks from the Google client and from SMSReceiver.
 */
public class LoginScreen1 extends BaseActivity implements View.OnClickListener, IAsyncTask, GoogleApiClient.OnConnectionFailedListener, SMSReceiver.OTPReceiveListener {
    /**
     * Request code for the Google sign-in intent; onActivityResult sends results carrying this
     * code to handleSignInResult and every other result to the Facebook callback manager.
     */
    private final static int RC_SIGN_IN = 9001;
    private Activity mActivity;
    private EditText emailEditText, passwordEditText;
    private RelativeLayout facebook_button, signupTextView, googlePlusButton, closeImageView;
    /**
     * key holds the "key" intent extra and can be null; it picks both the back destination and
     * whether a login ends in OrderDetailsActivity. email_ keeps the address last entered in the
     * forgot-password dialog.
     */
    private String key = "", email_;
    private Context context;
    private AccountDbHelper accountDbHelper;
    private AppDatabase appDatabase;
    private PlatformSettings platformSettings;
    /**
     * OnPostExecute shows the reset confirmation only while this is true; the send button in the
     * forgot-password dialog sets it to true before each request.
     */
    private boolean isResendClicked = true;
    /**
     * sendOtpBtn's label acts as state: onClick reads its text ("Request OTP", "Sign In" or
     * anything else) to decide what a tap does, so any change to these labels must also be made in
     * onClick.
     */
    private TextView forgotTextView, facebook_button1, googlePlusButton1, loginTypeBtn, otp_label, sendOtpBtn,
            otpWarringMessageText, signInButton, app_name_text;
    private RelativeLayout hide_pass, password_layout;
    private ImageView hide_image;
    /**
     * loginWith names the flow to resume once settings arrive ("phone", "google" or "facebook").
     * login_type is compared without case ("password", "otp" or "OTP"). otp_id comes from the
     * dispatch response and is sent back with the code. password_ is whatever was typed at the
     * last password attempt.
     */
    private String loginWith = "phone", login_type = "password", otp_id = "", password_;
    /**
     * Per-activity Google client for sign-in: built in assignIds, connected in onStart and
     * disconnected in onStop; loginWithGoogle does nothing unless it is connected.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Static, so it is shared by all instances; it is reloaded from CartHelper in onResume and in
     * redirectToNextScreen before the cart checks read it.
     */
    private static User currentUser;
    /**
     * Static client that this class only replaces from Global in onResume when it already exists
     * and is disconnected, and only disconnects in onPause.
     */
    public static GoogleApiClient googleApiClient;
    private GoogleSignInOptions gso;
    private Global global;
    private LoginButton loginButton;
    private CallbackManager callbackManager;
    private ProfileTracker profileTracker;
    private ShareDialog shareDialog;
    private Dialog confirmationDialog;
    /**
     * True only during the first checkConnection pass after onCreate; checkConnection clears it
     * before calling itself again.
     */
    private boolean isFirstTime = false;
    private SMSReceiver smsReceiver;
    /**
     * Tracks whether smsReceiver is registered, so unregisterSmsReceiver never calls
     * unregisterReceiver for a receiver that is not registered, which Android answers with an
     * IllegalArgumentException.
     */
    private boolean isSmsReceiverRegistered = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        // The SDK is initialised before the layout is inflated because the layout contains a
        // Facebook LoginButton.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Inflates the sign-in layout into the view with id container, which must already exist
        // once super.onCreate has returned; every later lookup uses this returned view.
        View v = getLayoutInflater().inflate(R.layout.activity_signin, (ViewGroup) findViewById(R.id.container));
        this.context = this;
        this.mActivity = this;
        smsReceiver = new SMSReceiver();
        assignIds(v);
        // The callback manager has to exist before registerCallback; onActivityResult passes
        // Facebook results to it, and that is what fires the callbacks below.
        callbackManager = CallbackManager.Factory.create();
        // The email permission is requested because FbupdateUI rejects any account whose profile
        // has no email.
        List<String> permissionNeeds = Arrays.asList("email", "public_profile");
        loginButton.setPermissions(permissionNeeds);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                FbupdateUI(accessToken);
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), "Facebook login cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Called after assignIds because it attaches listeners to views that assignIds has just
        // looked up.
        listners();

    }

    /**
     * Sets AppConstants.isShown from BaseActivity's isNetworkConnected. With no network on the
     * first pass, it clears isFirstTime and calls itself once, and that second pass sets isShown
     * to true; with a network it only resets isShown on the first pass.
     */
    private void checkConnection()
    {
        if (isFirstTime)
        {
            AppConstants.isShown = false;
        }

        if (!isNetworkConnected)
        {
            if(isFirstTime)
            {
                isFirstTime = false;
                AppConstants.isShown = false;
                checkConnection();
            }
            else
            {
                AppConstants.isShown = true;
            }
        }
    }

    /**
     * Routes these views to onClick; sendOtpBtn is wired in assignIds, while hide_pass and
     * loginTypeBtn have listeners of their own.
     */
    private void listners() {
        signInButton.setOnClickListener(this);
        googlePlusButton.setOnClickListener(this);
        signupTextView.setOnClickListener(this);
        googlePlusButton1.setOnClickListener(this);
        facebook_button.setOnClickListener(this);
        facebook_button1.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        forgotTextView.setOnClickListener(this);
    }

    /**
     * Loads settings, looks up every view, puts the UI into OTP mode, builds the Google client and
     * wires the toggles; it must run before listners and before any click.
     */
    private void assignIds(View v) {
        BaseActivity.isShowMenu(true);
        // Null when the extra is missing; callers either check with isNullValue or compare from
        // the literal side, as in "myOrder".equalsIgnoreCase(key).
        key = getIntent().getStringExtra("key");
        appDatabase = new AppDatabase(mActivity);
        accountDbHelper = new AccountDbHelper(mActivity);
        AppCommonFunctions.setStatusBarColor(LoginScreen1.this);
        global = (Global) getApplicationContext();
        try {
            // A JSON failure leaves platformSettings null, which sends the login buttons down the
            // settings-fetch path.
            platformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        closeImageView = (RelativeLayout) v.findViewById(R.id.back_btn);
        emailEditText = (EditText) v.findViewById(R.id.emailEditText);
        passwordEditText = (EditText) v.findViewById(R.id.passwordEditText);
        signInButton = (TextView) v.findViewById(R.id.signInButton);
        app_name_text = (TextView) v.findViewById(R.id.app_name_text);
        googlePlusButton = (RelativeLayout) v.findViewById(R.id.googlePlusButton);
        facebook_button = (RelativeLayout) v.findViewById(R.id.facebook_button);
        hide_pass = (RelativeLayout) v.findViewById(R.id.hide_pass);
        signupTextView = (RelativeLayout) v.findViewById(R.id.signupTextView);
        forgotTextView = (TextView) v.findViewById(R.id.forgotTextView);
        googlePlusButton1 = (TextView) v.findViewById(R.id.googlePlusButton1);
        facebook_button1 = (TextView) v.findViewById(R.id.facebook_button1);
        loginButton = (LoginButton) v.findViewById(R.id.loginButton);
        hide_image = (ImageView) v.findViewById(R.id.hide_image);
        loginTypeBtn = (TextView) v.findViewById(R.id.loginTypeBtn);
        password_layout = (RelativeLayout) v.findViewById(R.id.password_layout);
        otp_label = (TextView) v.findViewById(R.id.otp_label);
        sendOtpBtn = (TextView) v.findViewById(R.id.sendOtpBtn);
        otpWarringMessageText = (TextView) v.findViewById(R.id.otpWarringMessageText);
        // The title uses the app name when store details are shown at startup, otherwise the site
        // name from settings; if neither applies, the layout's own text stays.
        if (AppConstants.ShowStoreDetailOnStartup)
        {
            app_name_text.setText(AppConstants.AppName);
        }
        else if (platformSettings != null)
        {
            app_name_text.setText(platformSettings.getDerived_settings().getSite_name());
        }

        // Starting UI is OTP mode: the field accepts digits and the buttons read "Sign In With
        // Password" and "Request OTP". The visibility calls near the end of this method then hide
        // the code field until a code has been sent.
        otp_label.setText("OTP");

        hide_pass.setVisibility(View.GONE);
        otpWarringMessageText.setVisibility(View.VISIBLE);
        passwordEditText.setHint("Please enter OTP");
        passwordEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        loginTypeBtn.setText("   Sign In With Password   ");
        sendOtpBtn.setText("Request OTP");

        // The server auth code is requested only when settings supply a Google client id; false
        // means the flow does not force a refresh token. Without the request, handleSignInResult
        // finds no auth code and shows its error toast.
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail();
        if (platformSettings != null)
        {
            String googleClientKey = platformSettings.getGoogle_settings().getClient_id();
            gsoBuilder.requestServerAuthCode(googleClientKey, false);
        }
        gso = gsoBuilder.build();

        // Built once here; onStart connects it and onStop disconnects it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        emailEditText.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Clears any earlier validation error as soon as the field holds text.
                if (!TextUtils.isEmpty(s.toString()))
                {
                    emailEditText.setError(null);
                }
            }

        });

        hide_pass.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Toggles password visibility only when the field holds text; the current state is
                // read from the icon by comparing its drawable constant state with n_unhide.
                if (!passwordEditText.getText().toString().equalsIgnoreCase(""))
                {
                    if (hide_image.getBackground().getConstantState().equals(getResources().getDrawable(R.mipmap.n_unhide).getConstantState()))
                    {
                        // The icon was n_unhide, so the text is shown as plain text and the icon
                        // changes to n_hide; the selection call keeps the cursor at the end after
                        // the input type changes.
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        hide_image.setBackgroundResource(R.mipmap.n_hide);
                        passwordEditText.setSelection(passwordEditText.length());
                    }
                    else
                    {
                        // Otherwise the text goes back to masked input and the icon back to
                        // n_unhide.
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        hide_image.setBackgroundResource(R.mipmap.n_unhide);
                        passwordEditText.setSelection(passwordEditText.length());
                    }

                }
            }
        });

        loginTypeBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The mode is read from the button's own label, so this string, spaces included,
                // must match the labels set in assignIds and in both branches below.
                if (loginTypeBtn.getText().toString().equalsIgnoreCase("   Sign In With Password   "))
                {
                    // Password mode: the entry field and eye toggle are shown, the hint uses the
                    // bundled Poppins font through CustomTypefaceSpan, and sendOtpBtn becomes
                    // "Sign In" so a tap goes straight to the password login.
                    login_type = "password";
                    otp_label.setText("Password");
                    otp_label.setVisibility(View.VISIBLE);
                    password_layout.setVisibility(View.VISIBLE);
                    hide_pass.setVisibility(View.VISIBLE);
                    otpWarringMessageText.setVisibility(View.GONE);
                    Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/poppinsregular.ttf");
                    SpannableString str = new SpannableString("Please enter password");
                    CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(customFont);
                    str.setSpan(typefaceSpan, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    passwordEditText.setHint(str);
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    loginTypeBtn.setText("   Sign In With OTP   ");
                    sendOtpBtn.setText("Sign In");
                }
                else
                {
                    // OTP mode: sendOtpBtn goes back to "Request OTP", and the entry field is
                    // shown only if an otp_id from an earlier dispatch is still held.
                    login_type = "otp";
                    otp_label.setText("OTP");
                    hide_pass.setVisibility(View.GONE);
                    otpWarringMessageText.setVisibility(View.GONE);
                    Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/poppinsregular.ttf");
                    SpannableString str = new SpannableString("Please enter OTP");
                    CustomTypefaceSpan typefaceSpan = new CustomTypefaceSpan(customFont);
                    str.setSpan(typefaceSpan, 0, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    passwordEditText.setHint(str);
                    passwordEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    loginTypeBtn.setText("   Sign In With Password   ");
                    sendOtpBtn.setText("Request OTP");

                    if (!CommonFunctions.isNullValue(otp_id))
                    {
                        otp_label.setVisibility(View.VISIBLE);
                        password_layout.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        otp_label.setVisibility(View.GONE);
                        password_layout.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Hides the code field, label and warning until DispatchUsernameOtp succeeds; this also
        // undoes the warning made visible earlier in this method.
        password_layout.setVisibility(View.GONE);
        otp_label.setVisibility(View.GONE);
        otpWarringMessageText.setVisibility(View.GONE);

        AppSignatureHelper appSignature = new AppSignatureHelper(mActivity);
        // Logs the first app signature hash; the SMS Retriever API only delivers messages that
        // contain the app's hash.
        Log.i("Hash", "HashKey: " + appSignature.getAppSignatures().get(0));

        sendOtpBtn.setOnClickListener(this);
        // Runs last, once all views and state are ready.
        checkConnection();
    }

    /**
     * Starts the retriever first and then registers the receiver for SMS_RETRIEVED_ACTION; setting
     * the flag lets onOTPReceived or onDestroy unregister it later.
     */
    private void callSmsRetriver() {
        startSMSListener();
        smsReceiver.setOTPListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        mActivity.registerReceiver(smsReceiver, intentFilter);
        isSmsReceiverRegistered = true;

    }


    /**
     * Starts a one-off SMS Retriever wait; both result listeners are empty, so a failure only
     * means the code is not filled in automatically and the user types it.
     */
    private void startSMSListener() {
        SmsRetrieverClient client = SmsRetriever.getClient(mActivity);
        Task<Void> task = client.startSmsRetriever();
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

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reloads the saved user on every resume, so the cart checks in redirectToNextScreen
            // see any login saved elsewhere.
            LoginScreen1.currentUser = CartHelper.getCurrentUser(mActivity);
            if (googleApiClient != null && !googleApiClient.isConnected()) {
                googleApiClient = ((Global) getApplication()).getGoogleApiClient(this, this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void callSideMenu()
    {
        BaseActivity.isShowMenu(true);
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void OnPreExecute() {
        // Shows the progress dialog before each request; OnPostExecute and OnErrorMessage both
        // close it first.
        AppCommonFunctions.showDialog(mActivity);
    }

    @Override
    public void OnPostExecute(String url, JSONObject result) {
        AppCommonFunctions.dismissDialog();
        try
        {
            if (url.equalsIgnoreCase("/mart/api/execute?op=User.ResetPassword"))
            {
                // A successful reset request only shows a toast; on failure the server's message
                // is shown if there is one, otherwise a generic error.
                if (result.getBoolean("success"))
                {
                    Log.i("Response :", result.toString());
                    if (isResendClicked)
                        showresetPasswordDialog();
                }
                else
                {
                    if (result.has("message"))
                    {
                        Toast.makeText(this, result.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(this, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
            else if (url.equalsIgnoreCase("/mart/api/execute?op=User.DispatchUsernameOtp"))
            {
                try
                {
                    // A code was sent: the screen moves to code entry, login_type becomes "OTP",
                    // and sendOtpBtn becomes "Sign In" so the next tap sends LoginWithOtp. The
                    // returned otp_id is kept to go with that request, and the SMS retriever
                    // starts so the code can be filled in by itself.
                    if(result.getBoolean("success"))
                    {
                        login_type = "OTP";
                        password_layout.setVisibility(View.VISIBLE);
                        otp_label.setVisibility(View.VISIBLE);
                        otpWarringMessageText.setVisibility(View.GONE);
                        otp_label.setText("OTP");
                        passwordEditText.setHint("Please enter OTP");
                        sendOtpBtn.setText("Sign In");
                        otpWarringMessageText.setVisibility(View.GONE);
                        JSONObject object = result.getJSONObject("data");
                        otp_id = object.getString("otp_id");
                        CommonFunctions.showToast(mActivity, "An OTP has been sent to your mobile number, please enter the same above to login");
                        callSmsRetriver();
                    }
                    else
                    {
                        if (result.has("message"))
                        {
                            Toast.makeText(this, result.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Toast.makeText(this, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (JSONException e)
                {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
            }
            else if (url.equalsIgnoreCase("/mart/api/execute?op=Google.Login"))
            {
                try
                {
                    String success;
                    // getString turns a JSON boolean into "true" or "false", so this check accepts
                    // success sent either as a boolean or as a string.
                    success = result.getString("success");
                    if (success.equalsIgnoreCase("true"))
                    {

                        JSONObject jsonData = result.getJSONObject("data");
                        String user_first_name = jsonData.getString("user_first_name");
                        String  field_phone_number= jsonData.getString("field_phone_number");
                        // Name and phone are saved to preferences through Util before the User is
                        // built, so they are kept even if a later field read throws.
                        Util.setUserNameAddress(context, user_first_name);
                        Util.setMobile(context, field_phone_number);
                        User user = new User();
                        // getJSONArray throws if role_names is missing or is not an array; the
                        // catch below then shows the message. An empty array gives null roles, and
                        // ["a","b"] gives a two-element array.
                        JSONArray role_namesJSON = jsonData.getJSONArray("role_names");


                        if (role_namesJSON != null && !jsonData.getString("role_names").equalsIgnoreCase("[]")) {
                            String[] role_names = new String[role_namesJSON.length()];
                            for (int i = 0; i < role_namesJSON.length(); i++) {
                                role_names[i] = role_namesJSON.optString(i);
                            }
                            user.setRole_names(role_names);
                        } else {
                            user.setRole_names(null);
                        }
                        user.setUser_id(jsonData.getString("user_id"));
                        user.setUsername(jsonData.getString("username"));
                        user.setToken(jsonData.getString("token"));
                        user.setUser_first_name(jsonData.getString("user_first_name"));
                        user.setUser_last_name(jsonData.getString("user_last_name"));
                        user.setEmail(jsonData.getString("email"));
                        user.setImage_url(jsonData.getString("image_url"));
                        user.setField_phone_number(jsonData.getString("field_phone_number"));
                        // The user is saved as current, then upserted into the account table: an
                        // empty table gets an insert, otherwise a row is updated when isUserExist
                        // matches and inserted when it does not.
                        CartHelper.setCurrentUser(user, mActivity);
                        if (accountDbHelper.getAllValueInDb().size() > 0) {
                            if (accountDbHelper.isUserExist(user)) {
                                accountDbHelper.updateByUserID(user);
                            } else {
                                accountDbHelper.addValueInDb(user);
                            }
                        } else {
                            accountDbHelper.addValueInDb(user);
                        }
                        // Compared from the literal side, so a null key falls through to
                        // redirectToNextScreen.
                        if ("myOrder".equalsIgnoreCase(key)) {
                            startActivity(new Intent(context, OrderDetailsActivity.class));
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            finish();
                        }else{
                            redirectToNextScreen();
                        }
                    } else {
                        if (result.has("message"))
                        {
                            Toast.makeText(this, result.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(this, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (Exception e)
                {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
            }
            else if (url.equalsIgnoreCase("/mart/api/execute?op=Facebook.Login"))
            {
                try
                {
                    String success;
                    success = result.getString("success");
                    // Same handling as Google.Login; the one difference is on failure, below.
                    if (success.equalsIgnoreCase("true"))
                    {
                        JSONObject jsonData = result.getJSONObject("data");
                        String user_first_name = jsonData.getString("user_first_name");
                        String  field_phone_number= jsonData.getString("field_phone_number");
                        Util.setUserNameAddress(context, user_first_name);
                        Util.setMobile(context, field_phone_number);
                        User user = new User();
                        JSONArray role_namesJSON = jsonData.getJSONArray("role_names");


                        if (role_namesJSON != null && !jsonData.getString("role_names").equalsIgnoreCase("[]")) {
                            String[] role_names = new String[role_namesJSON.length()];
                            for (int i = 0; i < role_namesJSON.length(); i++) {
                                role_names[i] = role_namesJSON.optString(i);
                            }
                            user.setRole_names(role_names);
                        } else {
                            user.setRole_names(null);
                        }
                        user.setUser_id(jsonData.getString("user_id"));
                        user.setUsername(jsonData.getString("username"));
                        user.setToken(jsonData.getString("token"));
                        user.setUser_first_name(jsonData.getString("user_first_name"));
                        user.setUser_last_name(jsonData.getString("user_last_name"));
                        user.setEmail(jsonData.getString("email"));
                        user.setImage_url(jsonData.getString("image_url"));
                        user.setField_phone_number(jsonData.getString("field_phone_number"));
                        CartHelper.setCurrentUser(user, mActivity);
                        if (accountDbHelper.getAllValueInDb().size() > 0) {
                            if (accountDbHelper.isUserExist(user)) {
                                accountDbHelper.updateByUserID(user);
                            } else {
                                accountDbHelper.addValueInDb(user);
                            }
                        } else {
                            accountDbHelper.addValueInDb(user);
                        }
                        if ("myOrder".equalsIgnoreCase(key)){
                            startActivity(new Intent(context, OrderDetailsActivity.class));
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            finish();
                        }
                        else{
                            redirectToNextScreen();
                        }
                    } else {
                        // A server rejection also logs out of the Facebook SDK, so the next
                        // attempt starts from a fresh Facebook login.
                        LoginManager.getInstance().logOut();
                        if (result.has("message"))
                        {
                            Toast.makeText(this, result.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(this, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e)
                {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
            }
            else if (url.equalsIgnoreCase("/mart/api/execute?op=User.LoginWithOtp"))
            {
                try {
                    // The code was accepted; the User is built the same way as in the social-login
                    // branches, with extra handling for names and the token.
                    if(result.getString("success").equalsIgnoreCase("true")){
                        try {
                            JSONObject jsonData = result.getJSONObject("data");
                            User user = new User();
                            JSONArray role_namesJSON = jsonData.getJSONArray("role_names");
                            if (role_namesJSON != null && !jsonData.getString("role_names").equalsIgnoreCase("[]")) {
                                String[] role_names = new String[role_namesJSON.length()];
                                for (int i = 0; i < role_namesJSON.length(); i++) {
                                    role_names[i] = role_namesJSON.optString(i);
                                }
                                user.setRole_names(role_names);
                            } else {
                                user.setRole_names(null);
                            }

                            // With org.json, getString on a JSON null gives the text "null", which
                            // is saved as an empty name.
                            if (jsonData.getString("user_first_name").equalsIgnoreCase("null") || jsonData.getString("user_first_name") == null) {
                                user.setUser_first_name("");
                            } else {
                                user.setUser_first_name(jsonData.getString("user_first_name"));
                            }
                            if (jsonData.getString("user_last_name").equalsIgnoreCase("null") || jsonData.getString("user_last_name") == null) {
                                user.setUser_last_name("");
                            } else {
                                user.setUser_last_name(jsonData.getString("user_last_name"));
                            }
                            user.setUser_id(jsonData.getString("user_id"));
                            user.setUsername(jsonData.getString("username"));
                            // Uses the server's token when the response has one; otherwise falls
                            // back to the last typed password, and leaves the token unset if that
                            // is empty.
                            if (jsonData.has("token"))
                            {
                                user.setToken(jsonData.getString("token"));
                            }
                            else if (!CommonFunctions.isNullValue(password_))
                            {
                                user.setToken(password_);
                            }
                            user.setEmail(jsonData.getString("email"));
                            user.setImage_url(jsonData.getString("image_url"));
                            user.setField_phone_number(jsonData.getString("field_phone_number"));
                            CartHelper.setCurrentUser(user, mActivity);
                            if (accountDbHelper.getAllValueInDb().size() > 0) {
                                if (accountDbHelper.isUserExist(user)) {
                                    accountDbHelper.updateByUserID(user);
                                } else {
                                    accountDbHelper.addValueInDb(user);
                                }
                            } else {
                                accountDbHelper.addValueInDb(user);
                            }
                            Util.setUserNameAddress(mActivity, jsonData.getString("user_first_name"));
                            Util.setMobile(mActivity, jsonData.getString("field_phone_number"));
                            if ("myOrder".equalsIgnoreCase(key)){
                                startActivity(new Intent(context, OrderDetailsActivity.class));
                                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                finish();
                            }else{
                                redirectToNextScreen();
                            }
                        }catch (Exception e){
                            CommonFunctions.showToast(mActivity, "" + e.getMessage());
                        }
                    }
                    else{
                        // A failure with no message field shows no toast here, unlike the other
                        // branches.
                        if (result.has("message"))
                        {
                            String msg = null;
                            try {
                              msg  = result.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                }catch (JSONException e){
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }

            } else if (url.equalsIgnoreCase("/mart/api/execute?op=User.Ping")) {
            try {
                // Password login succeeded. The User is built like the OTP case, but the token is
                // always the password the user typed.
                if(result.getString("success").equalsIgnoreCase("true")){
                    try {
                        JSONObject jsonData = result.getJSONObject("data");
                        User user = new User();
                        JSONArray role_namesJSON = jsonData.getJSONArray("role_names");
                        if (role_namesJSON != null && !jsonData.getString("role_names").equalsIgnoreCase("[]")) {
                            String[] role_names = new String[role_namesJSON.length()];
                            for (int i = 0; i < role_namesJSON.length(); i++) {
                                role_names[i] = role_namesJSON.optString(i);
                            }
                            user.setRole_names(role_names);
                        } else {
                            user.setRole_names(null);
                        }

                        if (jsonData.getString("user_first_name").equalsIgnoreCase("null") || jsonData.getString("user_first_name") == null) {
                            user.setUser_first_name("");
                        } else {
                            user.setUser_first_name(jsonData.getString("user_first_name"));
                        }
                        if (jsonData.getString("user_last_name").equalsIgnoreCase("null") || jsonData.getString("user_last_name") == null) {
                            user.setUser_last_name("");
                        } else {
                            user.setUser_last_name(jsonData.getString("user_last_name"));
                        }
                        user.setUser_id(jsonData.getString("user_id"));
                        user.setUsername(jsonData.getString("username"));
                        // password_ was set by startSignInProcess just before the Ping request, so
                        // it holds the password that was just checked.
                        user.setToken(password_);
                        user.setEmail(jsonData.getString("email"));
                        user.setImage_url(jsonData.getString("image_url"));
                        user.setField_phone_number(jsonData.getString("field_phone_number"));
                        CartHelper.setCurrentUser(user, mActivity);
                        if (accountDbHelper.getAllValueInDb().size() > 0) {
                            if (accountDbHelper.isUserExist(user)) {
                                accountDbHelper.updateByUserID(user);
                            } else {
                                accountDbHelper.addValueInDb(user);
                            }
                        } else {
                            accountDbHelper.addValueInDb(user);
                        }
                        Util.setUserNameAddress(mActivity, jsonData.getString("user_first_name"));
                        Util.setMobile(mActivity, jsonData.getString("field_phone_number"));
                        if ("myOrder".equalsIgnoreCase(key)){
                            startActivity(new Intent(context, OrderDetailsActivity.class));
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            finish();
                        }else{
                            redirectToNextScreen();
                        }
                    }catch (Exception e){
                        CommonFunctions.showToast(mActivity, "" + e.getMessage());
                    }
                }
                else{
                    if (result.has("message"))
                    {
                        String msg = null;
                        try {
                            msg  = result.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            }catch (JSONException e){
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }

            } else if (url.equalsIgnoreCase("/mart/api/execute?op=App.EffectivePlatformSettings")) {
                try {

                    // Platform settings arrived: they are parsed with Gson, the currency symbol is
                    // adjusted, and the result is stored, applied and read back before the pending
                    // login resumes.
                    if (result.getBoolean("success")) {

                        JSONObject jsonArray = result.getJSONObject("data");
                        Gson gSon = new Gson();
                        PlatformSettings platformSettings = gSon.fromJson(jsonArray.toString(), PlatformSettings.class);
                        DerivedSettings derivedSettings = platformSettings.getDerived_settings();
                        // "INR", "Rs" and "Rs." become the rupee sign; otherwise a payment
                        // currency code of "USD" gives "$ "; any other value is kept as sent.
                        if (derivedSettings.getCurrency_symbol().equalsIgnoreCase("INR") || derivedSettings.getCurrency_symbol().equalsIgnoreCase("Rs") || derivedSettings.getCurrency_symbol().equalsIgnoreCase("Rs.")) {
                            derivedSettings.setCurrency_symbol("\u20b9");
                            platformSettings.setDerived_settings(derivedSettings);
                        } else if ("USD".equals(platformSettings.getPayment_settings().getCurrency_code())) {
                            derivedSettings.setCurrency_symbol("$ ");
                            platformSettings.setDerived_settings(derivedSettings);
                        }

                        DbModel dbModel = new DbModel();
                        dbModel.setItemKey("PlatformSettings");
                        dbModel.setItemValue(gSon.toJson(platformSettings));
                        // The settings are stored as JSON under the key PlatformSettings; the
                        // choice between update and insert depends only on whether the table has
                        // any rows at all.
                        if (appDatabase.getAllValueInDb().size() > 0)  // update the stored settings if the db already has entries
                        {
                            appDatabase.updateByKey(dbModel, "PlatformSettings");
                        } else {
                            appDatabase.addValueInDb(dbModel);
                        }
                        AppConstants.initializeWithPlatformSettings(mActivity, platformSettings);
                        // Reloads the field from storage, not from the local variable that shadows
                        // it, so later taps find settings present and skip the fetch.
                        this.platformSettings = CartHelper.getPlatformSetting(mActivity);
                        // Resumes the flow that caused the fetch; for example, loginWith "google"
                        // calls loginWithGoogle again, which now opens the sign-in intent because
                        // settings exist.
                        if (loginWith.equalsIgnoreCase("phone"))
                        {
                            loginWithPhone();
                        } else if (loginWith.equalsIgnoreCase("google"))
                        {
                            loginWithGoogle();
                        } else if (loginWith.equalsIgnoreCase("facebook"))
                        {
                            loginWithFacebook();
                        }

                    } else {
                        if (result.has("message")) {
                            CommonFunctions.showToast(mActivity, "" + result.getString("message"));

                        } else {
                            CommonFunctions.showToast(mActivity, "Please restart app again.");
                        }
                    }

                } catch (Exception e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }

            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Chooses the screen after a successful login, checking in this order: store details at
     * startup, a specific app name, the MYORDER, MYPROFILE and MYADDRESS flags, and finally the
     * cart check; exactly one branch is taken.
     */
    private void redirectToNextScreen() throws JSONException {
        if (AppConstants.ShowStoreDetailOnStartup) {
            SharedPrefrencesHelper.setIsDetailFirstCall(true, mActivity);
            startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if (CartHelper.getAppName(mActivity).equalsIgnoreCase("Apni Market")) {
            Cart currentCart = CartHelper.getCurrentCart(mActivity);
            LoginScreen1.currentUser = CartHelper.getCurrentUser(mActivity);
            if (currentUser != null) {
                if (isCartNotEmpty()) {
                    if (ApplicationConstants.IS_ACCOUNT_SWITCH) {
                        showConfirmationDialog("address", "Are you sure want to clear your " + CartHelper.applyCartLabel("@CartLabel", mActivity));
                    } else {
                        redirectScreen(currentCart);
                    }
                } else {
                    redirectScreen(currentCart);
                }
            } else {
                redirectScreen(currentCart);
            }

        } else if (ApplicationConstants.MYORDER) {
            ApplicationConstants.MYORDER = true;
            startActivity(new Intent(context, ContainerScreen.class));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if (ApplicationConstants.MYPROFILE) {
            startActivity(new Intent(context, ContainerScreen.class));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if (ApplicationConstants.MYADDRESS) {
            startActivity(new Intent(context, LocationSelectionScreen.class));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else {
            Cart currentCart = CartHelper.getCurrentCart(mActivity);
            LoginScreen1.currentUser = CartHelper.getCurrentUser(mActivity);
            if (currentUser != null) {
                if (isCartNotEmpty()) {
                    if (ApplicationConstants.IS_ACCOUNT_SWITCH) {
                        showConfirmationDialog("address", "Are you sure want to clear your " + CartHelper.applyCartLabel("@CartLabel", mActivity));
                    } else {
                        redirectScreen(currentCart);
                    }
                } else {
                    redirectScreen(currentCart);
                }
            } else {
                redirectScreen(currentCart);
            }
        }
    }

    /**
     * Picks the landing screen from the cart. A null cart or missing search parameters goes home,
     * a cart with items goes to delivery-address or pickup details according to its delivery mode,
     * and anything else goes home with the first-call preference set.
     */
    private void redirectScreen(Cart currentCart) throws JSONException {
        if (currentCart != null) {

            if (currentCart.getSearch_params() == null) {
                if (AppConstants.ShowStoreDetailOnStartup) {
                    SharedPrefrencesHelper.setIsDetailFirstCall(true, mActivity);
                    startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    finish();
                } else {
                    new SearchParams().setDelivery_mode(DeliveryMode.Pickup);
                    ApplicationConstants.HOME = true;
                    startActivity(new Intent(context, ContainerScreen.class));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    finish();
                }
            } else {
                if (isCartNotEmpty()) {

                    // Both targets get key "plate", which those screens receive as their own "key"
                    // extra.
                    if (currentCart.getOrder_details().getDelivery_mode() == DeliveryMode.Delivery) {
                        startActivity(new Intent(context, DeliveryAddressActvity.class).putExtra("key", "plate").putExtra("back_key", ""));
                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        finish();
                    } else {
                        startActivity(new Intent(context, PickupDetailsActivity.class).putExtra("key", "plate"));
                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        finish();
                    }
                } else {
                    if (AppConstants.ShowStoreDetailOnStartup) {
                        SharedPrefrencesHelper.setIsDetailFirstCall(true, mActivity);
                        startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        finish();
                    } else {
                        SharedPrefrencesHelper.setIsFirstCall(true, mActivity);
                        startActivity(new Intent(context, ContainerScreen.class));
                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        finish();
                    }
                }
            }
        } else {
            if (AppConstants.ShowStoreDetailOnStartup) {
                SharedPrefrencesHelper.setIsDetailFirstCall(true, mActivity);
                startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            } else {
                ApplicationConstants.HOME = true;
                startActivity(new Intent(context, ContainerScreen.class));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            }
        }
    }

    /**
     * Makes only null checks, so a cart whose items collection is present but empty still returns
     * true.
     */
    private boolean isCartNotEmpty() throws JSONException {
        Cart currentCart = CartHelper.getCurrentCart(mActivity);
        if (currentCart != null && currentCart.getOrder_details() != null && currentCart.getOrder_details().getItems() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void OnErrorMessage(String msg) {
        AppCommonFunctions.dismissDialog();
        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
        if (mGoogleApiClient.isConnected())
            Auth.GoogleSignInApi.signOut(mGoogleApiClient)
                    .setResultCallback(
                            new ResultCallback<Status>()
                            {
                                @Override
                                public void onResult(Status status)
                                {
                                    try
                                    {
                                        LoginManager.getInstance().logOut();
                                        Util.setUserId(context, null);
                                        Util.setUserEMail(context, null);
                                        Util.setUserName(context, null);
                                    } catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                            });
    }


    /**
     * Checks both fields and that the network is up, then sends User.Ping with device_info,
     * user_info and store_set_id. user_info is a JSON object of the two fields, for example
     * {"username":"user1","token":"pass1"}. The result lands in the Ping branch of OnPostExecute.
     */
    private void startSignInProcess() throws Exception
    {
        final String email = emailEditText.getText().toString();
        // Stored in the field because the Ping and OTP success branches later use it as the user's
        // token.
        password_ = passwordEditText.getText().toString();

        if (TextUtils.isEmpty(email))
        {
            CommonFunctions.showToast(mActivity, "Please enter email/mobile number");
        }
        else if (TextUtils.isEmpty(password_))
        {
            CommonFunctions.showToast(mActivity, "Please enter password");
        }
        else if (Util.isNetWorking(context))
        {
            Hashtable<String, String> postData = new Hashtable<>();
            Gson gson = new Gson();
            postData.put("device_info", gson.toJson(CartHelper.getCurrentDeviceInfo(mActivity)));
            Hashtable<String, String> user_info_hashtable = new Hashtable<>();
            user_info_hashtable.put("username", email);
            user_info_hashtable.put("token", password_);
            postData.put("user_info", gson.toJson(user_info_hashtable));
            postData.put("store_set_id", String.valueOf(AppConstants.storeSetId));
            new CommonAsyncTask(null, postData, "/mart/api/execute?op=User.Ping", AppConstants.AppBaseURL, LoginScreen1.this).execute();
        }
        else
        {
            Toast.makeText(context, "" + context.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Resets the connection-warning flag whenever the screen is left by back. A "backpress"
        // key also ends any account switch before the normal back; any other non-null key
        // navigates through redirectBack.
        AppConstants.isShown = false;
        if (!CommonFunctions.isNullValue(key))
        {
            if (key.equalsIgnoreCase("backpress"))
            {
                ApplicationConstants.IS_ACCOUNT_SWITCH = false;
                super.onBackPressed();
            } else {
                redirectBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Maps the key to a screen and finishes; a key that matches no branch does nothing and the
     * screen stays open. Comparisons ignore case.
     */
    private void redirectBack()
    {

        AppConstants.isShown = false;

        if (key.equalsIgnoreCase("plate")) {
            startActivity(new Intent(mActivity, CartScreen.class).putExtra("key", "item"));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if (key.equalsIgnoreCase("myorder")) {
            ApplicationConstants.MYORDER = true;
            startActivity(new Intent(mActivity, ContainerScreen.class));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if (key.equalsIgnoreCase("address")) {
            startActivity(new Intent(mActivity, LocationSelectionScreen.class));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if (key.equalsIgnoreCase("myOrder")) {
            startActivity(new Intent(mActivity, OrderDetailsActivity.class));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if (key.equalsIgnoreCase("home")) {
            ApplicationConstants.HOME = true;
            startActivity(new Intent(mActivity, ContainerScreen.class));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.back_btn:

                // Same routing as onBackPressed, but this button leaves IS_ACCOUNT_SWITCH and
                // AppConstants.isShown unchanged.
                if (!CommonFunctions.isNullValue(key))
                {
                    if (key.equalsIgnoreCase("backpress"))
                    {
                        super.onBackPressed();
                    }
                    else
                    {
                        redirectBack();
                    }
                }
                else
                {
                    super.onBackPressed();
                }
                break;
            case R.id.facebook_button:

                try
                {
                    loginWithFacebook();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            case R.id.facebook_button1:

                try
                {
                    loginWithFacebook();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                break;
            case R.id.forgotTextView:

                showForgotPasswordDialog();
                break;
            case R.id.googlePlusButton1:
                loginWithGoogle();
                break;
            case R.id.googlePlusButton:
                loginWithGoogle();
                break;
            case R.id.sendOtpBtn:
                // With the "Request OTP" label a username is required, and
                // User.DispatchUsernameOtp is sent with the default parameters; success switches
                // the button to "Sign In".
                if (sendOtpBtn.getText().toString().equalsIgnoreCase("Request OTP"))
                {
                    if (emailEditText.getText().toString().equalsIgnoreCase(""))
                    {
                        CommonFunctions.showToast(mActivity, "Please enter user name");
                    }
                    else if (CommonFunctions.isNetWorking(mActivity))
                    {
                        Hashtable<String ,String> postData = CartHelper.getDefaultParameters(mActivity);
                        Hashtable<String ,String> data = new Hashtable<>();
                        data.put("username" , emailEditText.getText().toString());

                        new CommonAsyncTask(data, postData, "/mart/api/execute?op=User.DispatchUsernameOtp",AppConstants.AppBaseURL ,this).execute();

                    }
                    else
                    {
                        CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                    }
                }
                else if (sendOtpBtn.getText().toString().equalsIgnoreCase("Sign In"))
                {
                    // Password mode records "phone" as the pending flow, so if settings still have
                    // to be fetched, the settings branch calls loginWithPhone when they arrive.
                    if (login_type.equalsIgnoreCase("password"))
                    {
                        loginWith = "phone";
                        if (platformSettings == null)
                        {
                            if (CommonFunctions.isNetWorking(mActivity))
                            {
                                Hashtable<String, String> defalut_hashtable = CartHelper.getDefaultParameters(mActivity);
                                new CommonAsyncTask(null, defalut_hashtable, "/mart/api/execute?op=App.EffectivePlatformSettings", AppConstants.AppBaseURL, this).execute();

                            }
                            else
                            {
                                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                            }
                        }
                        else
                        {
                            loginWithPhone();
                        }

                    }
                    else
                    {
                        // OTP mode needs the username, the code and the otp_id kept from the
                        // dispatch; this request uses getDefaultParameters2, unlike the others,
                        // which use getDefaultParameters.
                        if (emailEditText.getText().toString().equalsIgnoreCase(""))
                        {
                            CommonFunctions.showToast(mActivity, "Please enter user name");
                        }
                        else if (passwordEditText.getText().toString().equalsIgnoreCase(""))
                        {
                            CommonFunctions.showToast(mActivity, "Please enter OTP");
                        }
                        else if (CommonFunctions.isNetWorking(mActivity))
                        {
                            Hashtable<String ,String> postData = CartHelper.getDefaultParameters2(mActivity);
                            Hashtable<String ,String> data = new Hashtable<>();
                            data.put("username" , emailEditText.getText().toString());
                            data.put("otp" , passwordEditText.getText().toString());
                            data.put("otp_id" , otp_id);

                            new CommonAsyncTask(data, postData, "/mart/api/execute?op=User.LoginWithOtp",AppConstants.AppBaseURL ,this).execute();
                        }
                        else
                        {
                            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                        }

                    }
                }
                else
                {
                    // Any other label means a third state: when passwords are enabled, the screen
                    // goes back to password entry and the button reads "Request OTP" again.
                    if (AppConstants.PasswordEnabled)
                    {
                        login_type = "password";
                        sendOtpBtn.setText("Request OTP");
                        otp_label.setText("Password");
                        passwordEditText.setHint("Enter password");
                        otpWarringMessageText.setVisibility(View.GONE);
                    }
                }

                break;
            case R.id.signInButton:

                // Same choice as the "Sign In" label on sendOtpBtn, but with no check of the
                // button's text.
                if (login_type.equalsIgnoreCase("password"))
                {
                    loginWith = "phone";
                    if (platformSettings == null)
                    {
                        if (CommonFunctions.isNetWorking(mActivity))
                        {
                            Hashtable<String, String> defalut_hashtable = CartHelper.getDefaultParameters(mActivity);
                            new CommonAsyncTask(null, defalut_hashtable, "/mart/api/execute?op=App.EffectivePlatformSettings", AppConstants.AppBaseURL, this).execute();

                        }
                        else
                        {
                            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                        }
                    }
                    else
                    {
                        loginWithPhone();
                    }

                }
                else
                {
                    if (emailEditText.getText().toString().equalsIgnoreCase(""))
                    {
                        CommonFunctions.showToast(mActivity, "Please enter user name");
                    }
                    else if (passwordEditText.getText().toString().equalsIgnoreCase(""))
                    {
                        CommonFunctions.showToast(mActivity, "Please enter OTP");
                    }
                    else if (CommonFunctions.isNetWorking(mActivity))
                    {
                        Hashtable<String ,String> postData = CartHelper.getDefaultParameters2(mActivity);
                        Hashtable<String ,String> data = new Hashtable<>();
                        data.put("username" , emailEditText.getText().toString());
                        data.put("otp" , passwordEditText.getText().toString());
                        data.put("otp_id" , otp_id);

                        new CommonAsyncTask(data, postData, "/mart/api/execute?op=User.LoginWithOtp",AppConstants.AppBaseURL ,this).execute();
                    }
                    else
                    {
                        CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                    }

                }

                break;
            case R.id.signupTextView:
                try {
                    // The key is passed on so registration can use the same destination; this
                    // screen is not finished, so back returns to it.
                    startActivity(new Intent(context, RegisterScreen1.class).putExtra("key", key));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * During an account switch with items in the cart, the user must first agree that the cart
     * will be cleared; otherwise sign-in starts at once. Any exception is only logged.
     */
    private void loginWithPhone()
    {
        try
        {
            if (ApplicationConstants.IS_ACCOUNT_SWITCH)
            {
                if (isCartNotEmpty())
                {
                    showConfirmationDialog("phone", "Are you sure want to login? Your selection will be removed from your " + CartHelper.applyCartLabel("@CartLabel", mActivity));
                }
                else
                {
                    startSignInProcess();
                }
            }
            else
            {
                startSignInProcess();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Records "facebook" as the pending flow, fetches settings first if they are missing, and
     * otherwise applies the same account-switch cart prompt as loginWithPhone before starting the
     * SDK login.
     */
    private void loginWithFacebook() throws JSONException {
        loginWith = "facebook";
        if (platformSettings == null) {
            if (CommonFunctions.isNetWorking(mActivity)) {
                Hashtable<String, String> defalut_hashtable = CartHelper.getDefaultParameters(mActivity);
                new CommonAsyncTask(null, defalut_hashtable, "/mart/api/execute?op=App.EffectivePlatformSettings", AppConstants.AppBaseURL, this).execute();

            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }
        } else {
            if (ApplicationConstants.IS_ACCOUNT_SWITCH)
            {
                if (isCartNotEmpty())
                {
                    showConfirmationDialog("facebook" ,"Are you sure want to login? Your selection will be removed from your " + CartHelper.applyCartLabel("@CartLabel", mActivity));
                }
                else
                {
                    if (CommonFunctions.isNetWorking(context))
                    {
                        // Logging out first clears any cached Facebook session, so the click on
                        // the hidden LoginButton starts a new login and does not offer to log out.
                        LoginManager.getInstance().logOut();
                        loginButton.performClick();
                    } else {
                        Toast.makeText(context, "" + context.getString(R.string.internet_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if (CommonFunctions.isNetWorking(context))
            {
                LoginManager.getInstance().logOut();
                loginButton.performClick();
            } else {
                Toast.makeText(context, "" + context.getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Records "google" as the pending flow; when the client is not yet connected nothing happens
     * and no message is shown. Unlike the other flows, this path has no account-switch cart
     * prompt.
     */
    private void loginWithGoogle() {
        loginWith = "google";
        if (Util.isNetWorking(context)) {
            if (mGoogleApiClient.isConnected()) {
                // Signing out first clears the remembered account, so the Google account picker
                // appears again; the settings check runs inside the callback because signing out
                // is asynchronous.
                Auth.GoogleSignInApi.signOut(mGoogleApiClient)
                        .setResultCallback(
                                new ResultCallback<Status>()
                                {

                                    @Override
                                    public void onResult(Status status)
                                    {
                                        if (platformSettings == null)
                                        {
                                            if (CommonFunctions.isNetWorking(mActivity))
                                            {
                                                Hashtable<String, String> defalut_hashtable = CartHelper.getDefaultParameters(mActivity);
                                                new CommonAsyncTask(null, defalut_hashtable, "/mart/api/execute?op=App.EffectivePlatformSettings", AppConstants.AppBaseURL, LoginScreen1.this).execute();

                                            }
                                            else
                                            {
                                                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                                            }
                                        }
                                        else
                                        {
                                            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                                            startActivityForResult(signInIntent, RC_SIGN_IN);
                                        }
                                    }
                                });
            }

        } else {
            Toast.makeText(context, "" + context.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens a dialog filled in with the login field's text; only text that isValidEmail accepts is
     * sent for a reset, and the dialog can only be closed with its cancel icon.
     */
    private void showForgotPasswordDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_forgotpass);

        dialog.setCancelable(false);


        ImageView cancelImageView = (ImageView) dialog.findViewById(R.id.cancelImageView);
        final EditText emailEditText_ = (EditText) dialog.findViewById(R.id.emailEditText);
        emailEditText_.setText(emailEditText.getText().toString());

        Button sendButton = (Button) dialog.findViewById(R.id.sendButton);

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = emailEditText_.getText().toString();
                if (CommonFunctions.isValidEmail(email)) {
                    email_ = email;
                    if (!TextUtils.isEmpty(email_)) {
                        dialog.dismiss();
                        isResendClicked = true;
                        getOtpforPassword(email_);
                    } else {
                        Toast.makeText(context, "Please enter email", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Invalid email", Toast.LENGTH_SHORT).show();
                }

            }
        });

        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The transparent background is set after show, so the layout's own shape is what appears.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Sends the address to User.ResetPassword; the reply is handled by the ResetPassword branch of
     * OnPostExecute.
     */
    private void getOtpforPassword(String email) {
        StoresInfo storeinfo = new StoresInfo();
        storeinfo.setEmail(email);
        if (Util.isNetWorking(context)) {
            Hashtable<String, String> data = new Hashtable<>();
            data.put("email", email);
            Hashtable<String, String> defalut_hashtable = CartHelper.getDefaultParameters(mActivity);
            new CommonAsyncTask(data, defalut_hashtable, "/mart/api/execute?op=User.ResetPassword", AppConstants.AppBaseURL, this).execute();
        } else {
            Toast.makeText(context, "" + context.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void showresetPasswordDialog() {

        Toast.makeText(context, "An email has been sent to your registred email id to reset your password", Toast.LENGTH_SHORT).show();

    }

    /**
     * Asks the Graph API for id, first name, last name and email, and runs the callback when the
     * reply arrives. Only accounts with an email go on: the names are saved and the access token
     * is sent to Facebook.Login.
     */
    private void FbupdateUI(AccessToken tokens) {
        GraphRequest request = GraphRequest.newMeRequest(
                tokens, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {


                        Log.i("LoginActivity", response.toString());

                        // Get facebook data from login
                        Bundle bFacebookData = object != null ? getFacebookData(object) : null;

                        // A missing or unparsable profile gives a null bundle, and that is
                        // rejected the same way as a profile without an email.
                        if (bFacebookData != null && !CommonFunctions.isNullValue(bFacebookData.getString("email"))) {
                            String fName = bFacebookData.getString("first_name");
                            String lName = bFacebookData.getString("last_name");

                            if (fName != null) {
                                try {
                                    Util.setFirstName(context, fName);
                                    Util.setLastName(context, lName);
                                    Util.setUserName(context, fName + " " + lName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Hashtable<String, String> defaltParam = CartHelper.getDefaultParameters(mActivity);
                            Hashtable<String, String> data = new Hashtable<>();
                            data.put("access_token", tokens.getToken().toString());
                            new CommonAsyncTask(data, defaltParam, "/mart/api/execute?op=Facebook.Login", AppConstants.AppBaseURL, LoginScreen1.this).execute();
                        } else {
                            CommonFunctions.showToast(mActivity, "Your facebook account does not have associate email, please use an account with email to login with facebook.");
                        }


                    }
                });
        Bundle params = new Bundle();
        params.putString("fields", "id, first_name, last_name, email");
        request.setParameters(params);
        request.executeAsync();
    }

    /**
     * Copies the profile into a Bundle and adds a picture URL built from the id; the optional
     * fields are copied only when present. A JSON error, such as a missing id, or a bad URL
     * returns null.
     */
    private Bundle getFacebookData(JSONObject object) {
        try {
            Bundle bundle = new Bundle();
            String id = object.getString("id");

            try {
                URL profile_pic = new URL(
                        "https://graph.facebook.com/" + id + "/picture?width=200&height=150");
                Log.i("profile_pic", profile_pic + "");

                bundle.putString("profile_pic", profile_pic.toString());
                bundle.putString("idFacebook", id);
                if (object.has("first_name"))
                    bundle.putString("first_name", object.getString("first_name"));
                if (object.has("last_name"))
                    bundle.putString("last_name", object.getString("last_name"));
                if (object.has("email"))
                    bundle.putString("email", object.getString("email"));

                return bundle;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            return null;
        } catch (JSONException e) {
            Log.d("Exceptions", "Error parsing JSON");
        }
        return null;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Only the static client is disconnected here; the activity's own client is handled in
        // onStop.
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy while the activity is still valid;
        // the flag makes this a no-op when nothing is registered.
        unregisterSmsReceiver();
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Requests with RC_SIGN_IN come from Google sign-in; any other result is passed to the
        // Facebook callback manager, which triggers the callbacks registered in onCreate.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sends the server auth code to Google.Login only when sign-in succeeded, a non-empty code
     * came back and the account has an email; each failed check shows its own toast.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Google Sign In was successful, authenticate with your server
            GoogleSignInAccount acct = result.getSignInAccount();
            String authCode = acct.getServerAuthCode();
            if (authCode != null && !authCode.isEmpty()) {
                if (!CommonFunctions.isNullValue(acct.getEmail()))
                {
                    String fullName = acct.getDisplayName();
                    if (fullName != null)
                    {
                        try
                        {
                            // The display name is split on spaces: the first word becomes the
                            // first name and the second, if there is one, the last name, so "Alpha
                            // Beta Gamma" gives "Alpha" and "Beta", while the full string is kept
                            // as the user name.
                            String firstName[] = fullName.split(" ");
                            Util.setFirstName(context, firstName[0].toString());
                            if (firstName.length > 1 && firstName[1] != null) {
                                Util.setLastName(context, firstName[1].toString());
                            }
                            Util.setUserName(context, fullName);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                    Hashtable<String, String> defaltParam = CartHelper.getDefaultParameters(mActivity);
                    Hashtable<String, String> data = new Hashtable<>();
                    data.put("auth_code", authCode);
                    new CommonAsyncTask(data, defaltParam, "/mart/api/execute?op=Google.Login", AppConstants.AppBaseURL, LoginScreen1.this).execute();

                }
                else
                {
                    CommonFunctions.showToast(mActivity, "Your google account does not have associated email, please use an account with email to login with google " + result.getStatus().getStatusCode() + " " + result.getStatus().getStatusMessage());
                }

            } else {
                Toast.makeText(context, "Error: Your Google account did not return an appropriate response for authentcation. Please use other login methods available on this screen.", Toast.LENGTH_LONG).show();
                Gson gson = new Gson();
            }
        } else {
            CommonFunctions.showToast(mActivity, "Google Login Cancelled:- " + result.getStatus().getStatusCode() + " " + result.getStatus().getStatusMessage());
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("Failed", "onConnectionFailed:" + connectionResult);
    }

    @Override
    protected void onStart() {
        // Connecting here lets loginWithGoogle find the client ready; onStop disconnects it again.
        mGoogleApiClient.connect();
        super.onStart();

    }

    @Override
    protected void onStop() {
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    /**
     * Shows a non-cancellable yes/no dialog. The key parameter hides the field of the same name
     * and selects what "yes" does; "no" just closes the dialog and no login happens.
     */
    private void showConfirmationDialog(final String key, String message)
    {
        confirmationDialog = new Dialog(context);
        confirmationDialog.setContentView(R.layout.confirmation_dailog);
        confirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmationDialog.setCancelable(false);
        confirmationDialog.show();
        TextView cancel_btn = (TextView) confirmationDialog.findViewById(R.id.NoTextView);
        TextView ok_btn = (TextView) confirmationDialog.findViewById(R.id.yesTextView);
        TextView title_text = (TextView) confirmationDialog.findViewById(R.id.textView15);
        title_text.setText(message);
        cancel_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmationDialog.dismiss();
            }
        });
        ok_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                confirmationDialog.dismiss();
                // Ending the account switch first means later cart checks in loginWithPhone,
                // loginWithFacebook and redirectToNextScreen no longer show this prompt.
                ApplicationConstants.IS_ACCOUNT_SWITCH = false;

                // "address" clears the cart and opens the address screen, "phone" clears it and
                // runs the password sign-in, and "facebook" clears it and starts the Facebook
                // login if the network is up.
                if (key.equalsIgnoreCase("address")) {
                    clearCart();
                    redirectToAddressScreen();
                } else if (key.equalsIgnoreCase("phone")) {
                    try {
                        clearCart();
                        startSignInProcess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (key.equalsIgnoreCase("facebook")) {
                    if (CommonFunctions.isNetWorking(context)) {
                        clearCart();
                        loginButton.performClick();
                    } else {
                        Toast.makeText(context, "" + context.getString(R.string.internet_error), Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

    }

    /**
     * Removes the order details and saves the cart again, so isCartNotEmpty returns false
     * afterwards; JSON and IO failures are only logged.
     */
    private void clearCart() {
        try {
            Cart currentCart = CartHelper.getCurrentCart(mActivity);
            currentCart.setOrder_details(null);
            CartHelper.setCurrentCart(currentCart, mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void redirectToAddressScreen() {
        startActivity(new Intent(context, LocationSelectionScreen.class));
        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        finish();
    }

    @Override
    public Fragment getFragment() {
        // This listener is an activity, not a fragment, so it reports no fragment.
        return null;
    }

    @Override
    public void onOTPReceived(String otp) {

        unregisterSmsReceiver();
        passwordEditText.setText(otp);

    }

    /**
     * Unregisters only if registered and then clears the flag, so repeated calls from
     * onOTPReceived and onDestroy do no harm.
     */
    private void unregisterSmsReceiver() {
        if (isSmsReceiverRegistered) {
            mActivity.unregisterReceiver(smsReceiver);
            isSmsReceiverRegistered = false;
        }
    }

    @Override
    public void onOTPReceivedError(String error) {
        CommonFunctions.showToast(mActivity,""+error);
    }

    @Override
    public void onOTPTimeOut() {

    }
}
