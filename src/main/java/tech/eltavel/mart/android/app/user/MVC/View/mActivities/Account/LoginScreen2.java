/*
 * Runs the login screen, which offers username login by password or by one-time code, Google
 * sign-in and Facebook login. Every server call goes through CommonAsyncTask with this activity as
 * its IAsyncTask callback, and OnPostExecute picks the handler by comparing the API path. A
 * successful login builds a User from the response "data", saves it with CartHelper.setCurrentUser
 * and in the account table, then opens HomeHybrid and finishes. Password, Google and Facebook
 * login first need platform settings. When those are missing, App.EffectivePlatformSettings is
 * fetched, and loginWith records which flow to resume afterwards. The labels of sendOtpBtn and
 * loginTypeBtn act as UI state: click handlers read them back to decide what a tap does.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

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
import com.rd.PageIndicatorView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.pzienowicz.autoscrollviewpager.AutoScrollViewPager;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.DerivedSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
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
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.LoginPagerAdapter;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderDetailsActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.LocationSelectionScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.entity.StoresInfo;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * The activity is its own click listener for most buttons, its own connection-failure listener for
 * Google, its own callback for every CommonAsyncTask result and the listener for codes read from
 * SMS, so all of these paths meet in the methods below.
 */
public class LoginScreen2 extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, IAsyncTask, SMSReceiver.OTPReceiveListener {
    private static final String EMAIL = "email";
    /**
     * Request code for the Google sign-in intent; onActivityResult compares against it to send the
     * result to handleSignInResult instead of the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 9001;
    /**
     * Static, so the value is shared by every instance of this screen; onResume reloads it from
     * CartHelper on each resume.
     */
    private static User currentUser;
    /**
     * Looked up in assignIds; it is static so callSideMenu can pass the same drawer to CartHelper
     * when building the side menu.
     */
    public static DrawerLayout drawer;
    /**
     * Static client, separate from mGoogleApiClient. onResume replaces it only when it is already
     * non-null and not connected, and onPause disconnects it.
     */
    public static GoogleApiClient googleApiClient;
    private AccountDbHelper accountDbHelper;
    private AppDatabase appDatabase;
    private TextView app_name_text;
    private LinearLayout callLayout;
    private CallbackManager callbackManager;
    private Dialog confirmationDialog;
    private Context context;
    private EditText emailEditText;
    private LinearLayout emailLayout;
    private String email_;
    private TextView email_label;
    private RelativeLayout facebook_button;
    private TextView facebook_button1;
    private FrameLayout fbLayout;
    private TextView forgotTextView;
    private Global global;
    private RelativeLayout googlePlusButton;
    private TextView googlePlusButton1;
    private GoogleSignInOptions gso;
    private ImageView hide_image;
    private RelativeLayout hide_pass;
    private Animation left_swipe;
    private Animation left_swipe2;
    private LoginButton loginButton;
    private TextView loginTypeBtn;
    private Activity mActivity;
    /**
     * Instance client that carries the Google sign-in API; onStart connects it and onStop
     * disconnects it, and loginWithGoogle only acts while it is connected.
     */
    private GoogleApiClient mGoogleApiClient;
    private TextView otpWarringMessageText;
    private TextView otp_label;
    private PageIndicatorView pagerIndicator;
    private EditText passwordEditText;
    private String password_;
    private RelativeLayout password_layout;
    private PlatformSettings platformSettings;
    private ProfileTracker profileTracker;
    private TextView resendOtpBtn;
    private Animation right_swipe;
    private Animation right_swipe2;
    private TextView sendOtpBtn;
    private ShareDialog shareDialog;
    private RelativeLayout sideMenuParentView;
    private TextView signInButton;
    private RelativeLayout signupTextView;
    private SMSReceiver smsReceiver;
    /**
     * Guards unregisterSmsReceiver so the receiver is unregistered at most once per registration;
     * Android throws IllegalArgumentException when a receiver that is not registered is
     * unregistered.
     */
    private boolean isSmsReceiverRegistered = false;
    private AutoScrollViewPager viewPager;
    private LinearLayout whatsAppLayout;
    /**
     * Taken from the launching intent's "key" extra and may be null; the back button uses it to
     * choose a destination, and signup passes it on to RegisterScreen2.
     */
    private String key = "";
    /**
     * Read by the ResetPassword handler, which shows the confirmation toast only while this is
     * true; the forgot-password dialog sets it to true before each request.
     */
    private boolean isResendClicked = true;
    /**
     * Names the login flow ("phone", "google" or "facebook") to resume once the platform-settings
     * response arrives; each login entry point sets it before it may trigger that fetch.
     */
    private String loginWith = "phone";
    /**
     * Compared case-insensitively to choose between password login (User.Ping) and code login
     * (User.LoginWithOtp). The value "OTP" set after a code is dispatched therefore behaves the
     * same as "otp".
     */
    private String login_type = "password";
    /**
     * Empty until User.DispatchUsernameOtp succeeds. It is then sent with User.LoginWithOtp,
     * cleared before a resend, and decides whether the code field shows when the user toggles back
     * to code mode.
     */
    private String otp_id = "";
    /**
     * Request code for a hint request; onActivityResult only logs the credential when this code
     * comes back with RESULT_OK.
     */
    private int RC_HINT = 2;
    /**
     * Banner images for the layout-3 pager; the array length also sets the page indicator's count.
     */
    private int[] imageArray = {R.mipmap.banner1, R.mipmap.banner2};
    /**
     * Set true in onCreate so checkConnection can retry once when there is no network at startup;
     * checkConnection clears it after that retry.
     */
    private boolean isFirstTime = false;

    /**
     * Order matters here: the Facebook SDK is initialised before the layout holding the
     * LoginButton is inflated, and assignIds must run before the callback is registered because it
     * is where loginButton is looked up.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;

        FacebookSdk.sdkInitialize(getApplicationContext());
        // The same AppConstants.LoginScreen test is repeated in assignIds. Value "3" selects the
        // layout with the banner pager and contact shortcuts; any other value uses the plain
        // layout, where those views are never looked up.
        if(AppConstants.LoginScreen.equalsIgnoreCase("3"))
            setContentView(R.layout.activity_new_login_screen3);
        else
            setContentView(R.layout.activity_new_login_screen);

        context = this;
        mActivity = this;
        // Created here but registered for SMS broadcasts only after a code is dispatched, in
        // callSmsRetriver.
        smsReceiver = new SMSReceiver();
        assignIds();

        // onActivityResult forwards every result that is not the Google or hint request to this
        // manager, which is how the LoginButton's result reaches the callback registered below.
        callbackManager = CallbackManager.Factory.create();
        List<String> permissionNeeds = Arrays.asList("email", "public_profile");
        loginButton.setPermissions(permissionNeeds);
        // A successful Facebook login hands the access token to FbupdateUI, which reads the
        // profile through the Graph API and then sends the token to the server.
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            public void onSuccess(LoginResult loginResult) {
                AccessToken _accessToken = loginResult.getAccessToken();
                LoginScreen2.this.FbupdateUI(_accessToken);
            }

            public void onCancel() {
                Toast.makeText(LoginScreen2.this.getApplicationContext(), "Facebook login cancelled", Toast.LENGTH_SHORT).show();
            }

            public void onError(FacebookException exception) {
                Toast.makeText(LoginScreen2.this.getApplicationContext(), "" + exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Must run after assignIds, because each view it wires is looked up there and would still
        // be null otherwise.
        listners();
    }

    /**
     * Sends each button to onClick(View), which switches on the view id. The WhatsApp, call and
     * email shortcuts are wired separately, only in the layout-3 branch of assignIds.
     */
    private void listners(){
        signInButton.setOnClickListener(this);
        googlePlusButton.setOnClickListener(this);
        signupTextView.setOnClickListener(this);
        googlePlusButton1.setOnClickListener(this);
        facebook_button1.setOnClickListener(this);
        facebook_button1.setOnClickListener(this);
        forgotTextView.setOnClickListener(this);
        sendOtpBtn.setOnClickListener(this);
        resendOtpBtn.setOnClickListener(this);
    }

    private void assignIds() {
        // Null when the extra is absent; onClick checks it with isNullValue before calling
        // redirectBack, which compares it directly.
        key = getIntent().getStringExtra("key");
        this.appDatabase = new AppDatabase(mActivity);
        this.accountDbHelper = new AccountDbHelper(mActivity);
        AppCommonFunctions.setStatusBarColor((Activity) this);
        global = (Global) getApplicationContext();
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // On a parse failure platformSettings stays null. The login flows then treat it as missing
        // and fetch the settings from the server before they proceed.
        try {
            platformSettings = CartHelper.getPlatformSetting(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        right_swipe = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right1);
        right_swipe2 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_right2);
        left_swipe = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left1);
        left_swipe2 = AnimationUtils.loadAnimation(mActivity, R.anim.slide_left2);
        otp_label = (TextView) findViewById(R.id.otp_label);
        sendOtpBtn = (TextView) findViewById(R.id.sendOtpBtn);
        email_label = (TextView) findViewById(R.id.email_label);
        loginTypeBtn = (TextView) findViewById(R.id.loginTypeBtn);
        password_layout = (RelativeLayout) findViewById(R.id.password_layout);
        sideMenuParentView = (RelativeLayout) findViewById(R.id.sideMenuParentView);

        emailEditText = (EditText) findViewById(R.id.emailEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        CustomTypefaceSpan font = new CustomTypefaceSpan(Typeface.createFromAsset(context.getAssets(), "fonts/poppinsregular.ttf"));
        SpannableString password_hint = new SpannableString("Please enter password");
        password_hint.setSpan(font, 0, password_hint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        signInButton = (TextView) findViewById(R.id.signInButton);
        app_name_text = (TextView) findViewById(R.id.app_name_text);
        googlePlusButton = (RelativeLayout) findViewById(R.id.googlePlusButton);
        facebook_button = (RelativeLayout) findViewById(R.id.facebook_button);
        hide_pass = (RelativeLayout) findViewById(R.id.hide_pass);
        signupTextView = (RelativeLayout) findViewById(R.id.signupTextView);
        forgotTextView = (TextView) findViewById(R.id.forgotTextView);
        googlePlusButton1 = (TextView) findViewById(R.id.googlePlusButton1);
        facebook_button1 = (TextView) findViewById(R.id.facebook_button1);
        loginButton = (LoginButton) findViewById(R.id.loginButton);
        hide_image = (ImageView) findViewById(R.id.hide_image);
        otpWarringMessageText = (TextView) findViewById(R.id.otpWarringMessageText);
        fbLayout = (FrameLayout) findViewById(R.id.fbLayout);
        resendOtpBtn = (TextView) findViewById(R.id.resendOtpBtn);
        callLayout = (LinearLayout) findViewById(R.id.callLayout);
        emailLayout = (LinearLayout) findViewById(R.id.emailLayout);
        whatsAppLayout = (LinearLayout) findViewById(R.id.whatsAppLayout);

        // Starting state: the RelativeLayout Google and Facebook buttons and the
        // password-visibility toggle are hidden, so the TextView variants googlePlusButton1 and
        // facebook_button1 are the visible entry points.
        app_name_text.setText(getString(R.string.AppName));
        fbLayout.setVisibility(View.GONE);
        googlePlusButton.setVisibility(View.GONE);
        otp_label.setText("OTP");
        hide_pass.setVisibility(View.GONE);
        otpWarringMessageText.setVisibility(View.VISIBLE);
        // loginTypeBtn's label is read back by its own click listener. While it reads "Sign In
        // With Password", the next tap switches the screen into password mode.
        loginTypeBtn.setText("   Sign In With Password   ");

        // A server auth code is requested only when settings loaded, using the Google client id
        // from them. Without that request getServerAuthCode returns nothing, and
        // handleSignInResult stops with an error toast.
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail();
        if (platformSettings != null) {
            gsoBuilder.requestServerAuthCode(platformSettings.getGoogle_settings().getClient_id(), false);
        }
        gso = gsoBuilder.build();

        // Built but not connected; onStart connects it, and loginWithGoogle checks isConnected
        // before using it.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // Only afterTextChanged does work: it clears any error shown on the username field as soon
        // as the field holds text again.
        emailEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(editable.toString())) {
                    emailEditText.setError(null);
                }
            }
        });

        // Does nothing while the password field is empty. The current state is found by comparing
        // the icon's constant state with the n_unhide drawable: 1 is TYPE_CLASS_TEXT (visible
        // text) and 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (0x01 | 0x80, masked).
        // The selection is moved to the end after each input-type change so the cursor stays after
        // the text.
        hide_pass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!LoginScreen2.this.passwordEditText.getText().toString().equalsIgnoreCase("")) {
                    if (LoginScreen2.this.hide_image.getBackground().getConstantState().equals(LoginScreen2.this.getResources().getDrawable(R.mipmap.n_unhide).getConstantState())) {
                        LoginScreen2.this.passwordEditText.setInputType(1);
                        LoginScreen2.this.hide_image.setBackgroundResource(R.mipmap.n_hide);
                        LoginScreen2.this.passwordEditText.setSelection(LoginScreen2.this.passwordEditText.length());
                        return;
                    }
                    LoginScreen2.this.passwordEditText.setInputType(129);
                    LoginScreen2.this.hide_image.setBackgroundResource(R.mipmap.n_unhide);
                    LoginScreen2.this.passwordEditText.setSelection(LoginScreen2.this.passwordEditText.length());
                }
            }
        });


        // The toggle decides the mode from its own current label and then relabels itself to offer
        // the other mode next time.
        loginTypeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (loginTypeBtn.getText().toString().equalsIgnoreCase("   Sign In With Password   ")) {
                    // Password mode: the field and visibility toggle show with masked input, and
                    // sendOtpBtn is relabelled "Sign In" so its next tap takes the sign-in branch
                    // of onClick.
                    login_type = "password";
                    otp_label.setText("Password");
                    otp_label.setVisibility(View.VISIBLE);
                    password_layout.setVisibility(View.VISIBLE);
                    hide_pass.setVisibility(View.VISIBLE);
                    otpWarringMessageText.setVisibility(View.GONE);
                    CustomTypefaceSpan font = new CustomTypefaceSpan(Typeface.createFromAsset(context.getAssets(), "fonts/poppinsregular.ttf"));
                    SpannableString spannableString = new SpannableString("Password");
                    spannableString.setSpan(font, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    loginTypeBtn.setText("   Sign In With OTP   ");
                    sendOtpBtn.setText("Sign In");
                    return;
                }
                // Code mode: numeric input and a "Request OTP" label, so the next sendOtpBtn tap
                // dispatches a code. The entry field stays visible only if otp_id shows that a
                // code was already dispatched.
                login_type = "otp";
                otp_label.setText("OTP");
                hide_pass.setVisibility(View.GONE);
                otpWarringMessageText.setVisibility(View.GONE);
                CustomTypefaceSpan font = new CustomTypefaceSpan(Typeface.createFromAsset(context.getAssets(), "fonts/poppinsregular.ttf"));
                SpannableString spannableString = new SpannableString("Please enter OTP");
                spannableString.setSpan(font, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                passwordEditText.setHint(spannableString);
                passwordEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                loginTypeBtn.setText("   Sign In With Password   ");
                sendOtpBtn.setText("Request OTP");
                if (!CommonFunctions.isNullValue(otp_id)) {
                    otp_label.setVisibility(View.VISIBLE);
                    password_layout.setVisibility(View.VISIBLE);
                } else {
                    otp_label.setVisibility(View.GONE);
                    password_layout.setVisibility(View.GONE);
                }
            }
        });
        // Layout 3 starts with the field shown and a "Login" label, which onClick treats like
        // "Sign In". Because login_type starts as "password", this layout logs in through
        // User.Ping.
        if(AppConstants.LoginScreen.equalsIgnoreCase("3")){
            password_layout.setVisibility(View.VISIBLE);
            sendOtpBtn.setText("Login");
            //to set ScrollView
            viewPager = (AutoScrollViewPager)findViewById(R.id.viewPager);
            LoginPagerAdapter mCustomPagerAdapter = new LoginPagerAdapter(imageArray, mActivity);
            viewPager.setAdapter(mCustomPagerAdapter);
            // The pager advances every 4000 ms and wraps around from the last banner to the first.
            viewPager.setInterval(4000);
            viewPager.setCycle(true);
            viewPager.startAutoScroll();

            //to set view Indicator
            pagerIndicator = (PageIndicatorView) findViewById(R.id.pageIndicatorView);
            pagerIndicator.setCount(imageArray.length);
            // The indicator is driven by page parity rather than by index: an even page selects 2
            // and an odd page selects 0, so page 0 gives 2 and page 1 gives 0.
            pagerIndicator.setSelection(2);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public void onPageScrolled(int i, float v, int i1) {
                }

                public void onPageSelected(int i) {
                    if (i % 2 == 0){
                        pagerIndicator.setSelection(2);
                    }
                    else {
                        pagerIndicator.setSelection(0);
                    }
                }

                public void onPageScrollStateChanged(int i) {
                }
            });
            whatsAppLayout.setOnClickListener(this);
            callLayout.setOnClickListener(this);
            emailLayout.setOnClickListener(this);
        }
        else {
            // The plain layout starts ready to request a code: the button reads "Request OTP" and
            // the field accepts digits only.
            sendOtpBtn.setText("Request OTP");
            passwordEditText.setHint("Please enter OTP");
            passwordEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // In both layouts the label and warning stay hidden until a code is dispatched or the mode
        // is toggled.
        otp_label.setVisibility(View.GONE);
        otpWarringMessageText.setVisibility(View.GONE);

        // The instance is not kept, so only the constructor's own effects matter here.
        new AppSignatureHelper(mActivity);
        checkConnection();
    }

    /**
     * Only updates AppConstants.isShown. Offline at startup: the first call clears isShown and
     * isFirstTime and recurses; the second call is still offline with isFirstTime false, so
     * isShown ends true. Online at startup, isShown ends false after the first line.
     */
    private void checkConnection(){
        if (isFirstTime)
            AppConstants.isShown = false;
        if (!BaseActivity.isNetworkConnected) {
            if (isFirstTime) {
                isFirstTime = false;
                AppConstants.isShown = false;
                checkConnection();
            }
            else
                AppConstants.isShown = true;
        }
    }

    /**
     * The retriever is started before the receiver is registered. The isSmsReceiverRegistered flag
     * lets onOTPReceived or onDestroy unregister it exactly once.
     */
    private void callSmsRetriver(){
        startSMSListener();
        smsReceiver.setOTPListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        mActivity.registerReceiver(smsReceiver, intentFilter);
        isSmsReceiverRegistered = true;
    }

    /**
     * starting the SMS listener service.
     */
    private void startSMSListener() {
        // Both listeners are empty, so whether startSmsRetriever succeeded is never checked; a
        // failure just means no code arrives through onOTPReceived.
        SmsRetrieverClient mClient = SmsRetriever.getClient(mActivity);
        Task<Void> mTask = mClient.startSmsRetriever();
        mTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
            }
        });
        mTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * getCurrentUser comes first inside the try, so if it throws JSONException the static client
     * refresh is skipped for this resume. The client is replaced only when it already exists and
     * is disconnected, and it comes from Global with this activity as its listener.
     */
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
     * Hands the drawer, the static Google client and the side-menu container to CartHelper, which
     * builds the menu items.
     */
    public void callSideMenu() {
        CartHelper.setSideMenuItemsNew(this.mActivity, drawer, googleApiClient, sideMenuParentView);
    }


    /**
     * Part of IAsyncTask; returns the context stored in onCreate.
     */
    public Context getContext() {
        return this.context;
    }

    /**
     * Shows the progress dialog before each request; OnPostExecute and OnErrorMessage both dismiss
     * it first thing.
     */
    public void OnPreExecute() {
        AppCommonFunctions.showDialog(this.mActivity);
    }

    /**
     * Dispatches on the API path with case-insensitive equality against the full path string. A
     * path that matches none of the branches only dismisses the dialog.
     */
    public void OnPostExecute(String apiName, JSONObject response) {
        AppCommonFunctions.dismissDialog();
        String message;
        // Code-login success is handled like password login below, except that the token comes
        // from the response when present.
        if (apiName.equalsIgnoreCase("/mart/api/execute?op=User.LoginWithOtp")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    try {
                        JSONObject data = response.getJSONObject("data");
                        User user = new User();
                        JSONArray roles = data.getJSONArray("role_names");
                        // A role_names value that serialises as "[]" becomes null; anything else
                        // is copied with optString. For example ["a","b"] becomes {"a","b"}.
                        // getJSONArray throws when the key is missing, which lands in the outer
                        // catch as a toast.
                        if (roles == null || data.getString("role_names").equalsIgnoreCase("[]")) {
                            user.setRole_names(null);
                        } else {
                            String[] roleArray = new String[roles.length()];
                            for (int i = 0; i < roles.length(); i++) {
                                roleArray[i] = roles.optString(i);
                            }
                            user.setRole_names(roleArray);
                        }
                        try {
                            String user_first_name = "";
                            // org.json returns the text "null" for a JSON null, so such first and
                            // last names are stored as empty strings. A missing key throws and is
                            // caught below.
                            if (data.getString("user_first_name").equalsIgnoreCase("null") || data.getString("user_first_name") == null) {
                                user.setUser_first_name(user_first_name);
                            } else {
                                user.setUser_first_name(data.getString("user_first_name"));
                            }
                            user_first_name = "";
                            if (data.getString("user_last_name").equalsIgnoreCase("null") || data.getString("user_last_name") == null) {
                                user.setUser_last_name(user_first_name);
                            } else {
                                user.setUser_last_name(data.getString("user_last_name"));
                            }
                            user.setUser_id(data.getString("user_id"));
                            user.setUsername(data.getString("username"));
                            // The token comes from the response when it has one; otherwise
                            // password_ is used, which holds whatever startSignInProcess last
                            // read, if that is non-empty.
                            if (data.has("token")) {
                                user.setToken(data.getString("token"));
                            }
                            else if (!CommonFunctions.isNullValue(password_)) {
                                user.setToken(password_);
                            }
                            user.setEmail(data.getString("email"));
                            user.setImage_url(data.getString("image_url"));
                            user.setField_phone_number(data.getString("field_phone_number"));

                            // Persists the session and then upserts the account table: when the
                            // table has rows the user is updated if it already exists and added if
                            // not, and an empty table always gets an add.
                            CartHelper.setCurrentUser(user, mActivity);
                            if (accountDbHelper.getAllValueInDb().size() > 0) {
                                if (accountDbHelper.isUserExist(user)) {
                                    accountDbHelper.updateByUserID(user);
                                } else {
                                    accountDbHelper.addValueInDb(user);
                                }
                            }
                            else{
                                accountDbHelper.addValueInDb(user);
                            }
                            // Util receives the raw response strings here, not the empty-string
                            // substitutes set on the User above.
                            Util.setUserNameAddress(mActivity, data.getString("user_first_name"));
                            Util.setMobile(mActivity, data.getString("field_phone_number"));
                            // finish() removes the login screen from the back stack, so back from
                            // HomeHybrid does not return here.
                            startActivity(new Intent(context, HomeHybrid.class));
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            finish();
                        } catch (Exception e) {
                            CommonFunctions.showToast(mActivity, "" + e.getMessage());
                        }
                    } catch (Exception e) {
                        CommonFunctions.showToast(mActivity, "" + e.getMessage());
                    }
                } else {
                    // A failure without a "message" field shows nothing beyond dismissing the
                    // dialog.
                    if (response.has("message")) {
                        message = null;
                        try {
                            message = response.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (apiName.equalsIgnoreCase("/mart/api/execute?op=User.DispatchUsernameOtp")) {
            try {
                if (response.getBoolean("success")) {
                    resendOtpBtn.setVisibility(View.VISIBLE);
                    login_type = "OTP";
                    password_layout.setVisibility(View.VISIBLE);
                    otp_label.setVisibility(View.VISIBLE);
                    otpWarringMessageText.setVisibility(View.GONE);
                    otp_label.setText("OTP");
                    passwordEditText.setHint("Please enter OTP");
                    sendOtpBtn.setText("Sign In");
                    otpWarringMessageText.setVisibility(View.GONE);
                    JSONObject jObj = response.getJSONObject("data");
                    otp_id = jObj.getString("otp_id");
                    CommonFunctions.showToast(mActivity, "An OTP has been sent to your mobile number, please enter the same above to login");
                    callSmsRetriver();
                    return;
                }
                if (response.has("message")) {
                    Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(this, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                return;
            } catch (JSONException e2) {
                CommonFunctions.showToast(mActivity, "" + e2.getMessage());
                return;
            }
        } else if (apiName.equalsIgnoreCase("/mart/api/execute?op=User.ResetPassword")) {
            try {
                if (response.getBoolean("success")) {
                    Log.i("Response :", response.toString());
                    if (isResendClicked) {
                        showresetPasswordDialog();
                        return;
                    }
                    return;
                }
                if (response.has("message")) {
                    Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(this, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                return;
            } catch (JSONException e3) {
                e3.printStackTrace();
                return;
            }
        } else if (apiName.equalsIgnoreCase("/mart/api/execute?op=Google.Login")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    JSONObject data = response.getJSONObject("data");
                    String firstName = data.getString("user_first_name");
                    String mobile = data.getString("field_phone_number");
                    Util.setUserNameAddress(context, firstName);
                    Util.setMobile(context, mobile);
                    User user = new User();
                    JSONArray roles = data.getJSONArray("role_names");
                    if (roles == null || data.getString("role_names").equalsIgnoreCase("[]")) {
                        user.setRole_names(null);
                    } else {
                        String[] roleArray = new String[roles.length()];
                        for (int i = 0; i < roles.length(); i++) {
                            roleArray[i] = roles.optString(i);
                        }
                        user.setRole_names(roleArray);
                    }
                    user.setUser_id(data.getString("user_id"));
                    user.setUsername(data.getString("username"));
                    user.setToken(data.getString("token"));
                    user.setUser_first_name(data.getString("user_first_name"));
                    user.setUser_last_name(data.getString("user_last_name"));
                    user.setEmail(data.getString("email"));
                    user.setImage_url(data.getString("image_url"));
                    user.setField_phone_number(data.getString("field_phone_number"));
                    CartHelper.setCurrentUser(user, mActivity);
                    if (accountDbHelper.getAllValueInDb().size() > 0) {
                        if (accountDbHelper.isUserExist(user)) {
                            accountDbHelper.updateByUserID(user);
                        } else {
                            accountDbHelper.addValueInDb(user);
                        }
                    }
                    else{
                        accountDbHelper.addValueInDb(user);
                    }
                    startActivity(new Intent(context, HomeHybrid.class));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    finish();
                    return;
                } else if (response.has("message")) {
                    Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e4) {
                e4.printStackTrace();
                return;
            }
        } else if (apiName.equalsIgnoreCase("/mart/api/execute?op=Facebook.Login")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    JSONObject data = response.getJSONObject("data");
                    String firstName = data.getString("user_first_name");
                    String mobile = data.getString("field_phone_number");
                    Util.setUserNameAddress(context, firstName);
                    Util.setMobile(context, mobile);
                    User user = new User();
                    JSONArray roles = data.getJSONArray("role_names");
                    if (roles != null && !data.getString("role_names").equalsIgnoreCase("[]")) {
                        String[] roleArray = new String[roles.length()];
                        for (int i = 0; i < roles.length(); i++) {
                            roleArray[i] = roles.optString(i);
                        }
                        user.setRole_names(roleArray);
                    } else {
                        user.setRole_names(null);
                    }

                    user.setUser_id(data.getString("user_id"));
                    user.setUsername(data.getString("username"));
                    user.setToken(data.getString("token"));
                    user.setUser_first_name(data.getString("user_first_name"));
                    user.setUser_last_name(data.getString("user_last_name"));
                    user.setEmail(data.getString("email"));
                    user.setImage_url(data.getString("image_url"));
                    user.setField_phone_number(data.getString("field_phone_number"));
                    CartHelper.setCurrentUser(user, mActivity);
                    if (accountDbHelper.getAllValueInDb().size() > 0) {
                        if (accountDbHelper.isUserExist(user)) {
                            accountDbHelper.updateByUserID(user);
                        } else {
                            accountDbHelper.addValueInDb(user);
                        }
                    }
                    else{
                        accountDbHelper.addValueInDb(user);
                    }
                    startActivity(new Intent(context, HomeHybrid.class));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    finish();
                } else {
                    LoginManager.getInstance().logOut();
                    if (response.has("message")) {
                        Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e5) {
                CommonFunctions.showToast(mActivity, "" + e5.getMessage());
            }
        } else if (apiName.equalsIgnoreCase("/mart/api/execute?op=User.Ping")) {
            try {
                if (response.getString("success").equalsIgnoreCase("true")) {
                    try {
                        JSONObject data = response.getJSONObject("data");
                        User user = new User();
                        JSONArray roles = data.getJSONArray("role_names");
                        if (roles == null || data.getString("role_names").equalsIgnoreCase("[]")) {
                            user.setRole_names(null);
                        } else {
                            String[] roleArray = new String[roles.length()];
                            for (int i = 0; i < roles.length(); i++) {
                                roleArray[i] = roles.optString(i);
                            }
                            user.setRole_names(roleArray);
                        }
                        try {
                            String user_first_name = "";
                            if (data.getString("user_first_name").equalsIgnoreCase("null") || data.getString("user_first_name") == null) {
                                user.setUser_first_name(user_first_name);
                            } else {
                                user.setUser_first_name(data.getString("user_first_name"));
                            }
                            user_first_name = "";
                            if (data.getString("user_last_name").equalsIgnoreCase("null") || data.getString("user_last_name") == null) {
                                user.setUser_last_name(user_first_name);
                            } else {
                                user.setUser_last_name(data.getString("user_last_name"));
                            }
                            user.setUser_id(data.getString("user_id"));
                            user.setUsername(data.getString("username"));
                            user.setToken(password_);
                            user.setEmail(data.getString("email"));
                            user.setImage_url(data.getString("image_url"));
                            user.setField_phone_number(data.getString("field_phone_number"));

                            CartHelper.setCurrentUser(user, mActivity);
                            if (accountDbHelper.getAllValueInDb().size() > 0) {
                                if (accountDbHelper.isUserExist(user)) {
                                    accountDbHelper.updateByUserID(user);
                                } else {
                                    accountDbHelper.addValueInDb(user);
                                }
                            }
                            else{
                                accountDbHelper.addValueInDb(user);
                            }
                            Util.setUserNameAddress(mActivity, data.getString("user_first_name"));
                            Util.setMobile(mActivity, data.getString("field_phone_number"));
                            startActivity(new Intent(context, HomeHybrid.class));
                            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                            finish();
                        } catch (Exception e) {
                            CommonFunctions.showToast(mActivity, "" + e.getMessage());
                        }
                    } catch (Exception e) {
                        CommonFunctions.showToast(mActivity, "" + e.getMessage());
                    }
                } else {
                    if (response.has("message")) {
                        message = null;
                        try {
                            message = response.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (apiName.equalsIgnoreCase("/mart/api/execute?op=App.EffectivePlatformSettings")) {
            try {
                if (response.getBoolean("success")) {
                    JSONObject data = response.getJSONObject("data");
                    Gson gson = new Gson();
                    PlatformSettings platformSettings_ = gson.fromJson(data.toString(), PlatformSettings.class);
                    DerivedSettings derivedSettings = platformSettings_.getDerived_settings();
                    if (derivedSettings.getCurrency_symbol().equalsIgnoreCase("INR") || derivedSettings.getCurrency_symbol().equalsIgnoreCase("Rs") || derivedSettings.getCurrency_symbol().equalsIgnoreCase("Rs.")) {
                        derivedSettings.setCurrency_symbol("\u20b9");
                        platformSettings_.setDerived_settings(derivedSettings);
                    }
                    else if("USD".equals(platformSettings_.getPayment_settings().getCurrency_code())){
                        derivedSettings.setCurrency_symbol("$ ");
                        platformSettings_.setDerived_settings(derivedSettings);
                    }
                    DbModel model = new DbModel();
                    model.setItemKey("PlatformSettings");
                    model.setItemValue(gson.toJson(platformSettings_));
                    // When the table already has any row, the "PlatformSettings" entry is updated
                    // by key; an empty table gets a new row.
                    if (appDatabase.getAllValueInDb().size() > 0)
                        appDatabase.updateByKey(model, "PlatformSettings");
                    else
                        appDatabase.addValueInDb(model);
                    // The field is reloaded from CartHelper after initialising AppConstants, so
                    // later checks see the stored copy, which includes the adjusted currency
                    // symbol.
                    AppConstants.initializeWithPlatformSettings(mActivity, platformSettings_);
                    platformSettings = CartHelper.getPlatformSetting(mActivity);

                    // Resumes the flow that triggered the fetch; with platformSettings now loaded,
                    // the login methods go straight on instead of fetching again.
                    if (loginWith.equalsIgnoreCase("phone")) {
                        loginWithPhone();
                    } else if (loginWith.equalsIgnoreCase("google")) {
                        loginWithGoogle();
                    } else if (loginWith.equalsIgnoreCase("facebook")) {
                        loginWithFacebook();
                    }

                } else if (response.has("message")) {
                    CommonFunctions.showToast(mActivity, "" + response.getString("message"));
                } else {
                    CommonFunctions.showToast(mActivity, "Please restart app again.");
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }
    }

    /**
     * Returns true as soon as the cart, its order details and its items list are all non-null,
     * whatever the list's size; clearCart nulls the order details, which makes this false.
     */
    private boolean isCartNotEmpty() throws JSONException {
        Cart cart = CartHelper.getCurrentCart(mActivity);
        if (cart == null || cart.getOrder_details() == null || cart.getOrder_details().getItems() == null) {
            return false;
        }
        return true;
    }

    /**
     * Any request error dismisses the dialog and toasts the message. If the Google client is
     * connected, it signs out of Google and then, in the callback, logs out of Facebook and clears
     * the stored user id, email and name.
     */
    public void OnErrorMessage(String message) {
        AppCommonFunctions.dismissDialog();
        Toast.makeText(this.context, "" + message, Toast.LENGTH_SHORT).show();
        if (this.mGoogleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(this.mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                public void onResult(Status status) {
                    try {
                        LoginManager.getInstance().logOut();
                        Util.setUserId(context, null);
                        Util.setUserEMail(context, null);
                        Util.setUserName(context, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Both fields must be non-empty. The device info and a JSON object {"username": ..., "token":
     * <password>} go in the second map with the store set id. Hashtable rejects null values, but
     * each value here comes from toString, toJson or String.valueOf, which do not return null.
     */
    private void startSignInProcess() throws Exception {
        String username = emailEditText.getText().toString();
        password_ = passwordEditText.getText().toString();

        if (TextUtils.isEmpty(username)) {
            CommonFunctions.showToast(mActivity, "Please enter email/mobile number");
            return;
        } else if (TextUtils.isEmpty(password_)) {
            CommonFunctions.showToast(mActivity, "Please enter password");
            return;
        }

        if (Util.isNetWorking(context)) {
            Hashtable<String, String> params = new Hashtable<String, String>();
            Gson gson = new Gson();
            params.put("device_info", gson.toJson(CartHelper.getCurrentDeviceInfo(mActivity)));
            Hashtable<String, String> user_info = new Hashtable<String, String>();
            user_info.put("username", username);
            user_info.put("token", password_);
            params.put("user_info", gson.toJson(user_info));
            params.put("store_set_id", String.valueOf(AppConstants.storeSetId));
            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(null, params, "/mart/api/execute?op=User.Ping", AppConstants.AppBaseURL, this);
            commonAsyncTask.execute();
        } else {
            Toast.makeText(context, "" + context.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overriding system back to move the task to the background means this screen is never
     * finished by back; the back_btn case in onClick calls super.onBackPressed directly to get the
     * normal behaviour.
     */
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    /**
     * Keys are matched case-insensitively. "plate" opens the cart with key "item", "myorder" and
     * "home" set their static ApplicationConstants flag before opening ContainerScreen, and
     * "address" opens location selection. Any other key does nothing, and the screen stays open.
     */
    private void redirectBack() {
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

    /**
     * One handler for every wired view, switching on its id; each case returns on its own, except
     * that the sendOtpBtn case falls through to the PasswordEnabled block when its label matches
     * neither known text.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // A null, empty or "backpress" key uses the framework's back behaviour and bypasses
            // this class's moveTaskToBack override; any other key goes through redirectBack.
            case R.id.back_btn:
                if (!CommonFunctions.isNullValue(key)) {
                    if (key.equalsIgnoreCase("backpress")) {
                        super.onBackPressed();
                    } else {
                        redirectBack();
                    }
                } else {
                    super.onBackPressed();
                }
                return;
            // The call, email and WhatsApp shortcuts are wired only in layout 3 and open fixed
            // contacts through CommonFunctions.
            case R.id.callLayout:
                CommonFunctions.openCallIntent(mActivity, "+15550100001");
                return;
            case R.id.emailLayout:
                CommonFunctions.openEmailComposer(mActivity, "support@shop.example");
                return;
            // Both Facebook buttons call the same method; a JSONException from the cart check is
            // only logged.
            case R.id.facebook_button:
                try {
                    loginWithFacebook();
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.facebook_button1:
                try {
                    loginWithFacebook();
                    return;
                } catch (JSONException e2) {
                    e2.printStackTrace();
                    return;
                }
            case R.id.forgotTextView:
                showForgotPasswordDialog();
                return;
            case R.id.googlePlusButton:
                loginWithGoogle();
                return;
            case R.id.googlePlusButton1:
                loginWithGoogle();
                return;
            // otp_id is cleared before the username check, so even a rejected resend drops the
            // previous id. A successful dispatch stores the new one.
            case R.id.resendOtpBtn:
                otp_id = "";
                if (emailEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter user name");
                    return;
                } else if (CommonFunctions.isNetWorking(mActivity)) {
                    Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
                    Hashtable<String, String> params = new Hashtable<String, String>();
                    params.put("username", emailEditText.getText().toString());
                    CommonAsyncTask asyncTask2 = new CommonAsyncTask(params, defaultParameters, "/mart/api/execute?op=User.DispatchUsernameOtp", AppConstants.AppBaseURL, this);
                    asyncTask2.execute();
                    return;
                } else {
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                    return;
                }
            // The button's label decides the action. "Request OTP" dispatches a code, "Sign In" or
            // "Login" signs in, and any other label falls through to the PasswordEnabled block
            // below.
            case R.id.sendOtpBtn:
                if (sendOtpBtn.getText().toString().equalsIgnoreCase("Request OTP")) {
                    if (emailEditText.getText().toString().equalsIgnoreCase("")) {
                        CommonFunctions.showToast(mActivity, "Please enter user name");
                        return;
                    } else if (CommonFunctions.isNetWorking(mActivity)) {
                        Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
                        Hashtable<String, String> params = new Hashtable<String, String>();
                        params.put("username", emailEditText.getText().toString());
                        CommonAsyncTask asyncTask2 = new CommonAsyncTask(params, defaultParameters, "/mart/api/execute?op=User.DispatchUsernameOtp", AppConstants.AppBaseURL, this);
                        asyncTask2.execute();
                        return;
                    } else {
                        CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                        return;
                    }
                }
                if(sendOtpBtn.getText().toString().equalsIgnoreCase("Sign In") || sendOtpBtn.getText().toString().equalsIgnoreCase("Login")) {
                    if(login_type.equalsIgnoreCase("password")) {
                        loginWith = "phone";
                        // With no settings, loginWith is "phone", so the settings handler in
                        // OnPostExecute calls loginWithPhone once they arrive.
                        if (platformSettings == null) {
                            if (CommonFunctions.isNetWorking(mActivity)) {
                                Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
                                CommonAsyncTask asyncTask2 = new CommonAsyncTask(null, defaultParameters, "/mart/api/execute?op=App.EffectivePlatformSettings", AppConstants.AppBaseURL, this);
                                asyncTask2.execute();
                                return;
                            } else {
                                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                                return;
                            }
                        } else {
                            loginWithPhone();
                            return;
                        }
                    }
                    else{
                        // Code login needs a username and a code; otp_id is sent as it stands, and
                        // it is empty when no dispatch has succeeded since the last resend.
                        if (emailEditText.getText().toString().equalsIgnoreCase("")) {
                            CommonFunctions.showToast(mActivity, "Please enter user name");
                            return;
                        }
                        if (passwordEditText.getText().toString().equalsIgnoreCase("")) {
                            CommonFunctions.showToast(mActivity, "Please enter OTP");
                            return;
                        } else if (CommonFunctions.isNetWorking(mActivity)) {
                            Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
                            Hashtable<String, String> params = new Hashtable<String, String>();
                            params.put("username", emailEditText.getText().toString());
                            params.put("otp", passwordEditText.getText().toString());
                            params.put("otp_id", otp_id);
                            CommonAsyncTask asyncTask2 = new CommonAsyncTask(params, defaultParameters, "/mart/api/execute?op=User.LoginWithOtp", AppConstants.AppBaseURL, this);
                            asyncTask2.execute();
                            return;
                        } else {
                            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                            return;
                        }
                    }
                }
                // Reached only when the label is neither "Request OTP", "Sign In" nor "Login".
                // With PasswordEnabled it sets password mode and relabels the controls, and
                // otherwise the tap does nothing.
                if (AppConstants.PasswordEnabled) {
                    login_type = "password";
                    sendOtpBtn.setText("Request OTP");
                    otp_label.setText("Password");
                    passwordEditText.setHint("Enter password");
                    otpWarringMessageText.setVisibility(View.GONE);
                    return;
                }
                return;
            // Same sign-in logic as the "Sign In" branch of sendOtpBtn, without checking any label
            // first.
            case R.id.signInButton:
                if (login_type.equalsIgnoreCase("password")) {
                    loginWith = "phone";
                    if (platformSettings == null) {
                        if (CommonFunctions.isNetWorking(mActivity)) {
                            Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
                            CommonAsyncTask asyncTask2 = new CommonAsyncTask(null, defaultParameters, "/mart/api/execute?op=App.EffectivePlatformSettings", AppConstants.AppBaseURL, this);
                            asyncTask2.execute();
                            return;
                        } else {
                            CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                            return;
                        }
                    } else {
                        loginWithPhone();
                        return;
                    }
                } else if (emailEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter user name");
                    return;
                } else if (passwordEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter OTP");
                    return;
                } else if (CommonFunctions.isNetWorking(mActivity)) {
                    Hashtable<String, String> defaultParameters2 = CartHelper.getDefaultParameters(mActivity);
                    Hashtable<String, String> params2 = new Hashtable<String, String>();
                    params2.put("username", emailEditText.getText().toString());
                    params2.put("otp", passwordEditText.getText().toString());
                    params2.put("otp_id", otp_id);
                    CommonAsyncTask asyncTask = new CommonAsyncTask(params2, defaultParameters2, "/mart/api/execute?op=User.LoginWithOtp", AppConstants.AppBaseURL, this);
                    asyncTask.execute();
                    return;
                } else {
                    CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                    return;
                }
            // The screen is not finished, so returning from registration comes back here with the
            // same key.
            case R.id.signupTextView:
                try {
                    startActivity(new Intent(context, RegisterScreen2.class).putExtra("key", key));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    return;
                }
            case R.id.whatsAppLayout:
                    CommonFunctions.openWhatsAppConversationUsingUri(mActivity, "+15550100002", "Hi");
                    return;
            default:
                return;
        }
    }

    /**
     * When an account switch is pending and the cart has items, confirmation comes first, and its
     * "phone" action clears the cart before signing in. Exceptions here are only logged.
     */
    private void loginWithPhone() {
        try {
            if(ApplicationConstants.IS_ACCOUNT_SWITCH) {
                if ((isCartNotEmpty())) {
                    showConfirmationDialog("phone", "Are you sure want to login? Your selection will be removed from your " + CartHelper.applyCartLabel("@CartLabel", mActivity));
                } else {
                    startSignInProcess();
                }
            }
            else {
                startSignInProcess();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loginWith is set before the settings check, so a fetched settings response resumes Facebook
     * login. Logging out first clears any earlier session before the hidden LoginButton is clicked
     * in code, and the outcome arrives through the callback registered in onCreate.
     */
    private void loginWithFacebook() throws JSONException {
        loginWith = "facebook";
        if (platformSettings == null) {
            if (CommonFunctions.isNetWorking(mActivity)) {
                Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
                CommonAsyncTask asyncTask2 = new CommonAsyncTask(null, defaultParameters, "/mart/api/execute?op=App.EffectivePlatformSettings", AppConstants.AppBaseURL, this);
                asyncTask2.execute();
            } else {
                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
            }
        } else if(ApplicationConstants.IS_ACCOUNT_SWITCH){
            if ((isCartNotEmpty())) {
                showConfirmationDialog("facebook", "Are you sure want to login? Your selection will be removed from your " + CartHelper.applyCartLabel("@CartLabel", mActivity));
            } else {
                if (CommonFunctions.isNetWorking(context)) {
                    LoginManager.getInstance().logOut();
                    this.loginButton.performClick();
                } else {
                    Toast.makeText(context, "" + context.getString(R.string.internet_error), Toast.LENGTH_LONG).show();
                }
            }
        }
        else {
            if (CommonFunctions.isNetWorking(context)) {
                LoginManager.getInstance().logOut();
                this.loginButton.performClick();
            } else {
                Toast.makeText(context, "" + context.getString(R.string.internet_error), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Works only while mGoogleApiClient is connected. Signing out first drops the cached account,
     * so the sign-in intent asks for an account again; the settings check runs inside the sign-out
     * callback, and the result returns through onActivityResult with RC_SIGN_IN.
     */
    private void loginWithGoogle() {
        loginWith = "google";
        if (Util.isNetWorking(context)) {
            if (mGoogleApiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {

                    @Override
                    public void onResult(Status status) {

                        if (platformSettings == null) {
                            if (CommonFunctions.isNetWorking(mActivity)) {
                                Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
                                CommonAsyncTask asyncTask2 = new CommonAsyncTask(null, defaultParameters, "/mart/api/execute?op=App.EffectivePlatformSettings", AppConstants.AppBaseURL, LoginScreen2.this);
                                asyncTask2.execute();
                                return;
                            } else {
                                CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                                return;
                            }
                        } else {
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
     * The dialog cannot be dismissed by back or outside taps; only the cancel icon or a valid send
     * closes it. The email is pre-filled from the main username field, checked with isValidEmail,
     * then sent through getOtpforPassword.
     */
    private void showForgotPasswordDialog() {
        final Dialog dialog = new Dialog(this.context);
        dialog.setContentView(R.layout.dialog_forgotpass);
        dialog.setCancelable(false);
        ImageView cancelImageView = (ImageView) dialog.findViewById(R.id.cancelImageView);
        final EditText emailEditText_ = (EditText) dialog.findViewById(R.id.emailEditText);
        emailEditText_.setText(this.emailEditText.getText().toString());
        ((Button) dialog.findViewById(R.id.sendButton)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String email = emailEditText_.getText().toString();
                if (CommonFunctions.isValidEmail(email)) {
                    LoginScreen2.this.email_ = email;
                    if (!TextUtils.isEmpty(email)) {
                        dialog.dismiss();
                        LoginScreen2.this.isResendClicked = true;
                        LoginScreen2.this.getOtpforPassword(email);
                        return;
                    }
                    Toast.makeText(LoginScreen2.this.context, "Please enter email", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(LoginScreen2.this.context, "Invalid email", Toast.LENGTH_SHORT).show();
            }
        });
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Setting a colour of 0 makes the window background fully transparent, so only the dialog
        // layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Sends only the email, in the request parameters, alongside the default parameters; without a
     * network it toasts and sends nothing.
     */
    private void getOtpforPassword(String email) {
        StoresInfo storesInfo = new StoresInfo();
        storesInfo.setEmail(email);
        if (Util.isNetWorking(context)) {
            Hashtable<String, String> params = new Hashtable<String, String>();
            params.put("email", email);
            Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
            CommonAsyncTask asyncTask2 = new CommonAsyncTask(params, defaultParameters, "/mart/api/execute?op=User.ResetPassword", AppConstants.AppBaseURL, this);
            asyncTask2.execute();
        } else {
            Toast.makeText(context, "" + context.getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Despite the name, no dialog opens: the confirmation is a short toast.
     */
    private void showresetPasswordDialog() {
        Toast.makeText(context, "An email has been sent to your registred email id to reset your password", Toast.LENGTH_SHORT).show();
    }


    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    //>>>>>>>>>>>> facebook
    //>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
    private void FbupdateUI(AccessToken token) {

        // Asks the Graph API for id, first name, last name and email. Only when an email comes
        // back are the names cached in Util and the access token sent to Facebook.Login; otherwise
        // the user is told to use an account with an email.
        GraphRequest request = GraphRequest.newMeRequest(
                token,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        Log.i("LoginActivity", response.toString());
                        // Get facebook data from login
                        Bundle bFacebookData = object != null ? getFacebookData(object) : null;
                        String email = bFacebookData != null ? bFacebookData.getString("email") : null;
                        if (!CommonFunctions.isNullValue(email)) {
                            String firstName = bFacebookData.getString("first_name");
                            String lastName = bFacebookData.getString("last_name");

                            if (firstName != null) {
                                try {
                                    Util.setFirstName(context, firstName);
                                    Util.setLastName(context, lastName);
                                    Util.setUserName(context, firstName + " " + lastName);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
                            Hashtable<String, String> params = new Hashtable<String, String>();
                            params.put("access_token", token.getToken().toString());
                            CommonAsyncTask commonAsyncTask = new CommonAsyncTask(params, defaultParameters, "/mart/api/execute?op=Facebook.Login", AppConstants.AppBaseURL, LoginScreen2.this);
                            commonAsyncTask.execute();
                        } else {
                            CommonFunctions.showToast(mActivity, "Your facebook account does not have associate email, please use an account with email to login with facebook.");
                        }
                    }
                });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, first_name, last_name, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Builds a bundle with a profile-picture URL made from the id, plus the names and email only
     * when the object has them. A missing id or bad URL returns null, and FbupdateUI treats that
     * like a missing email.
     */
    private Bundle getFacebookData(JSONObject object) {
        try {
            Bundle bundle = new Bundle();
            String id = object.getString("id");
            try {
                URL profile_pic = new URL("https://graph.facebook.com/" + id + "/picture?width=200&height=150");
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
                return null;
            }
        } catch (JSONException e2) {
            Log.d("Exceptions", "Error parsing JSON");
            return null;
        }
    }


    /**
     * Only the static client is disconnected here; the instance sign-in client follows onStart and
     * onStop instead.
     */
    public void onPause() {
        super.onPause();
        if (LoginScreen2.googleApiClient != null) {
            LoginScreen2.googleApiClient.disconnect();
        }
    }


    /**
     * Unregisters before super.onDestroy; the flag check makes this a no-op when the code already
     * arrived or none was requested.
     */
    protected void onDestroy() {
        unregisterSmsReceiver();
        super.onDestroy();
    }

    /**
     * RC_SIGN_IN goes to handleSignInResult. RC_HINT with RESULT_OK (-1) only logs the credential
     * extra. Every other result, including RC_HINT with another result code, goes to the Facebook
     * callback manager.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else if (requestCode == RC_HINT && resultCode == -1) {
            Log.e("credential :", data.getParcelableExtra("com.google.android.gms.credentials.Credential").toString());
        } else {
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Requires a server auth code and then an email. A display name is split on spaces, so "Ana
     * Maria Lopez" caches first name "Ana", last name "Maria" and the full name. Only the auth
     * code is sent to Google.Login.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            String auth_code = acct.getServerAuthCode();
            if (auth_code == null || "".equals(auth_code)) {
                Toast.makeText(context, "Error: Your Google account did not return an appropriate response for authentcation. Please use other login methods available on this screen.", Toast.LENGTH_LONG).show();
                // The Gson instance is created and discarded, and the method returns without
                // contacting the server.
                new Gson();
                return;
            }
            String email = acct.getEmail();
            String personName = acct.getDisplayName();

            if (!CommonFunctions.isNullValue(email)) {
                if (personName != null) {
                    try {
                        String[] splitName = personName.split(" ");
                        Util.setFirstName(context, splitName[0].toString());
                        if (splitName.length > 1 && splitName[1] != null) {
                            Util.setLastName(context, splitName[1].toString());
                        }
                        Util.setUserName(context, personName);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }

                Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(mActivity);
                Hashtable<String, String> params = new Hashtable<String, String>();
                params.put("auth_code", auth_code);
                CommonAsyncTask commonAsyncTask = new CommonAsyncTask(params, defaultParameters, "/mart/api/execute?op=Google.Login", AppConstants.AppBaseURL, this);
                commonAsyncTask.execute();
            } else {
                CommonFunctions.showToast(mActivity, "Your google account does not have associated email, please use an account with email to login with google " + result.getStatus().getStatusCode() + " " + result.getStatus().getStatusMessage());
            }
        } else {
            CommonFunctions.showToast(mActivity, "Google Login Cancelled:- " + result.getStatus().getStatusCode() + " " + result.getStatus().getStatusMessage());
        }
    }

    /**
     * Failures are only logged, and no retry is attempted.
     */
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("Failed", "onConnectionFailed:" + connectionResult);
    }

    /**
     * Connects before super.onStart; paired with the disconnect in onStop, so the client is
     * connected only while the screen is visible.
     */
    protected void onStart() {
        this.mGoogleApiClient.connect();
        super.onStart();
    }

    protected void onStop() {
        this.mGoogleApiClient.disconnect();
        super.onStop();
    }


    ///////////////////////////
    // Switch Confirmation Methods
    ///////////////////////////

    private void showConfirmationDialog(final String key, String message) {
        // The key parameter shadows the field of the same name and selects the action on "yes".
        // Views are found after show() from the dialog's own layout. "No" just closes the dialog
        // and leaves the cart and login untouched.
        confirmationDialog = new Dialog(context);
        confirmationDialog.setContentView(R.layout.confirmation_dailog);
        confirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        confirmationDialog.setCancelable(false);
        confirmationDialog.show();

        TextView noTextView = confirmationDialog.findViewById(R.id.NoTextView);
        TextView yesTextView = confirmationDialog.findViewById(R.id.yesTextView);
        TextView infoTextView = confirmationDialog.findViewById(R.id.textView15);
        infoTextView.setText(message);

        noTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmationDialog.dismiss();
            }
        });

        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmationDialog.dismiss();
                // Clearing the account-switch flag means later logins in this session skip the
                // confirmation.
                ApplicationConstants.IS_ACCOUNT_SWITCH = false;
                // "address" clears the cart and opens location selection; "phone" clears it and
                // runs startSignInProcess; "facebook" clears it and clicks the LoginButton, but
                // only when a network is available.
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
                }
                else if (key.equalsIgnoreCase("facebook")) {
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
     * The cart object is kept with its order details set to null and saved back, which makes
     * isCartNotEmpty return false. JSON and IO failures are only logged.
     */
    private void clearCart(){
        try {
            Cart cart = CartHelper.getCurrentCart(mActivity);
            cart.setOrder_details(null);
            CartHelper.setCurrentCart(cart, mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * finish() removes the login screen, so back from location selection does not return here.
     */
    private void redirectToAddressScreen() {
        startActivity(new Intent(context, LocationSelectionScreen.class));
        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        finish();
    }

    /**
     * The receiver is unregistered before the field is filled; the user still has to tap sign in
     * to send the code.
     */
    @Override
    public void onOTPReceived(String otp) {
        unregisterSmsReceiver();
        passwordEditText.setText(otp);
    }

    /**
     * Only called paths that registered the receiver reach unregisterReceiver; the flag is reset
     * so a second call does nothing.
     */
    private void unregisterSmsReceiver() {
        if (isSmsReceiverRegistered) {
            mActivity.unregisterReceiver(smsReceiver);
            isSmsReceiverRegistered = false;
        }
    }

    /**
     * Does nothing on timeout: the receiver stays registered until a code arrives or onDestroy,
     * and the code can still be typed by hand.
     */
    @Override
    public void onOTPTimeOut() {

    }

    /**
     * The error text is shown as a toast.
     */
    @Override
    public void onOTPReceivedError(String s) {
        CommonFunctions.showToast(mActivity, "" + s);
    }

    /**
     * Part of IAsyncTask; null because no fragment is involved and all callbacks go to this
     * activity.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }
}
