/*
 * Runs the sign-up screen, which registers a user by mobile number with a one-time code, or
 * through Facebook or Google sign-in. Each route ends in a CommonAsyncTask request whose reply
 * comes back to OnPostExecute, which dispatches on the endpoint path. A code request stores
 * otp_id. A register or social login reply builds a User, saves it through CartHelper and hands
 * off to redirectToNextScreen. A platform settings reply stores the settings and then retries the
 * social sign-in recorded in registerWith, since both social routes need stored settings before
 * the provider flow starts.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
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
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.DeliveryAddressActvity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.PickupDetailsActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.LocationSelectionScreen;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * Acts as its own click listener, Google connection-failure listener and IAsyncTask callback, so
 * every network request made here reports back through OnPreExecute, OnPostExecute and
 * OnErrorMessage below.
 */
public class RegisterScreen1 extends BaseActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener, IAsyncTask {

    /**
     * Hides the field of the same name in BaseActivity; assignIds, onStart, onStop and
     * OnErrorMessage name BaseActivity.googleApiClient explicitly, while the bare name in onPause
     * resolves to this field.
     */
    public static GoogleApiClient googleApiClient;
    /**
     * Refreshed from CartHelper in onResume and again in redirectToNextScreen, right after a login
     * reply has been saved.
     */
    private static User currentUser;
    /**
     * Request code for the Google sign-in intent; onActivityResult uses it to tell the Google
     * result apart from results that belong to the Facebook callbackManager.
     */
    private static final int RC_SIGN_IN = 9001;
    private TextView signInButton, app_name_text, facebook_button1, googlePlusButton1;
    private ImageView hide_image, hide_image2, closeImaheView;
    private RelativeLayout hide_pass, hide_pass2;
    private RelativeLayout back_btn;
    private RelativeLayout facebook_button;
    private RelativeLayout googlePlusButton;
    private EditText emailEditText;
    private EditText passwordEditText;
    private RelativeLayout proceed_btn;
    /**
     * The Facebook SDK button; the screen's own Facebook buttons trigger it with performClick, and
     * its outcome reaches the callback registered in onCreate.
     */
    private LoginButton loginButton;
    private LinearLayout signupTextView, passwordLayout1, passwordLayout2, otpLayout2;
    /**
     * Receives every activity result whose request code is not RC_SIGN_IN, which is how the
     * Facebook login result gets to the LoginButton callback.
     */
    private CallbackManager callbackManager;
    private EditText confirmEditText;
    private Dialog confirmationDialog;
    private Global global;
    private EditText fNameEditText, mobileEditText, otpEditText;
    private AppDatabase appDatabase;
    private TextView sendOtpBtn;
    private LinearLayout mobile_layout, email_layout;
    private String singup_via = "mobile";
    private GoogleSignInOptions gso;
    private AccountDbHelper accountDbHelper;
    /**
     * otp_id starts empty and is filled only by a successful GenerateRegistrationOtp reply, then
     * sent with User.Register. key comes from the launching intent, may be null, and is passed
     * back unchanged whenever this screen opens LoginScreen1.
     */
    private String otp_id = "", key = "";
    private Activity mActivity;
    /**
     * Stays null until cached settings load in assignIds or a settings reply arrives; both social
     * buttons treat null as "fetch settings first".
     */
    private PlatformSettings platformSetting = null;
    private boolean isAlreadrSend = false;
    /**
     * Records which social route last asked for settings, so the settings reply can resume it; the
     * initial "phone" value matches neither branch there, so nothing resumes.
     */
    private String registerWith = "phone";
    private Dialog otpDialog;
    /**
     * Set in onCreate so the first checkConnection call knows it is the first; checkConnection
     * clears it when it finds the network down.
     */
    private boolean isFirstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime = true;
        // The Facebook SDK is initialized before the layout holding the LoginButton is inflated
        // and before the callback manager is created.
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Inflating with a non-null root attaches the layout to the container and returns that
        // container, whose children assignIds then looks up.
        View view = getLayoutInflater().inflate(R.layout.activity_signup, (ViewGroup) findViewById(R.id.container));
        // Must be set before assignIds, which builds its helpers and database from mActivity.
        mActivity = this;
        accountDbHelper = new AccountDbHelper(mActivity);
        AppCommonFunctions.setStatusBarColor(mActivity);
        assignIds(view);
        // Created after assignIds has found loginButton, because registering the callback needs
        // both the button and this manager.
        callbackManager = CallbackManager.Factory.create();
        // Email is requested because FbupdateUI refuses an account whose profile returns no email.
        List<String> permissionNeeds = Arrays.asList("email", "public_profile");
        loginButton.setPermissions(permissionNeeds);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = loginResult.getAccessToken();
                // A successful login only yields a token; FbupdateUI reads the profile with it and
                // then asks the server to log in.
                FbupdateUI(accessToken);
            }

            @Override
            public void onCancel() {
                Toast.makeText(mActivity, "Facebook login cancelled", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(mActivity, exception.getMessage() + "", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds the views, loads cached platform settings, builds the Google client from them, wires
     * the click listeners and shows or hides the password fields.
     */
    private void assignIds(View view) {
        isShowMenu(true);
        appDatabase = new AppDatabase(mActivity);
        // A missing extra leaves key null; it is forwarded as is when returning to LoginScreen1.
        key = getIntent().getStringExtra("key");
        global = (Global) getApplicationContext();
        otpEditText = view.findViewById(R.id.otpEditText);
        sendOtpBtn = view.findViewById(R.id.sendOtpBtn);
        passwordLayout1 = view.findViewById(R.id.passwordLayout1);
        passwordLayout2 = view.findViewById(R.id.passwordLayout2);
        otpLayout2 = view.findViewById(R.id.otpLayout2);
        emailEditText = view.findViewById(R.id.emailEditText);
        fNameEditText = view.findViewById(R.id.fNameEditText);
        facebook_button = view.findViewById(R.id.facebook_button);
        googlePlusButton = view.findViewById(R.id.googlePlusButton);
        back_btn = view.findViewById(R.id.back_btn);
        proceed_btn = view.findViewById(R.id.proceed_btn);
        googlePlusButton1 = view.findViewById(R.id.googlePlusButton1);
        loginButton = view.findViewById(R.id.loginButton);
        facebook_button1 = view.findViewById(R.id.facebook_button1);
        app_name_text = view.findViewById(R.id.app_name_text);
        passwordEditText = view.findViewById(R.id.passwordEditText);
        confirmEditText = view.findViewById(R.id.confirmPasswordEditText);
        signInButton = view.findViewById(R.id.signInButton);
        hide_pass = view.findViewById(R.id.hide_pass);
        hide_pass2 = view.findViewById(R.id.hide_pass2);
        mobile_layout = view.findViewById(R.id.mobile_layout);
        email_layout = view.findViewById(R.id.email_layout);
        signupTextView = view.findViewById(R.id.signupTextView);
        mobileEditText = view.findViewById(R.id.mobileEditText);
        hide_image = view.findViewById(R.id.hide_image);
        hide_image2 = view.findViewById(R.id.hide_image2);

        // If reading the stored settings throws, platformSetting stays null and the app name is
        // not set; the social buttons will then fetch settings from the server first.
        try {
            platformSetting = CartHelper.getPlatformSetting(mActivity);
            app_name_text.setText(AppConstants.AppName);
        } catch (JSONException exception) {
            CommonFunctions.showToast(mActivity, exception.getMessage() + "");
        }

        // Requests an email, and a server auth code for the configured client id when settings
        // are stored. handleSignInResult forwards only that code to the server. The false means
        // a refresh token is not forced.
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail();
        if (platformSetting != null) {
            gsoBuilder.requestServerAuthCode(platformSetting.getGoogle_settings().getClient_id(), false);
        }
        gso = gsoBuilder.build();

        // The client is stored in BaseActivity's static field; onStart connects it, which works
        // because onCreate, and so this line, runs before onStart.
        BaseActivity.googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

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

        // The same flag also picks which branch registerWithOTP runs, so the hidden fields are
        // never read when it is false.
        if (AppConstants.PasswordEnabled) {
            passwordLayout1.setVisibility(View.VISIBLE);
            passwordLayout2.setVisibility(View.VISIBLE);
        } else {
            passwordLayout1.setVisibility(View.GONE);
            passwordLayout2.setVisibility(View.GONE);
        }

        checkConnection();
    }

    /**
     * Keeps AppConstants.isShown in step with the network flag from BaseActivity. On the first
     * call isShown is reset to false; if offline, isFirstTime is cleared and the method runs once
     * more, and that second pass sets isShown to true. Example: offline at start gives false, then
     * true; online at start leaves it false and returns.
     */
    private void checkConnection() {
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (!isNetworkConnected) {
            if (isFirstTime) {
                isFirstTime = false;
                AppConstants.isShown = false;
                checkConnection();
            } else {
                AppConstants.isShown = true;
            }
        }
    }

    /**
     * Hosts no fragment, so the base class gets null.
     */
    @Override
    public Fragment getFragment() {
        return null;
    }

    public void callSideMenu() {
        isShowMenu(true);
    }

    /**
     * Null is rejected before matching; otherwise Android's built-in email pattern must match the
     * whole string.
     */
    public static boolean isValidEmail(String email) {
        if (email == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Resets isShown and reopens LoginScreen1 with the same key before finishing; super runs last,
     * after the new screen has already been started.
     */
    @Override
    public void onBackPressed() {
        AppConstants.isShown = false;
        startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", key));
        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; each pair of Facebook and Google views leads to the same handler.
        switch (v.getId()) {
            case R.id.back_btn:
                AppConstants.isShown = false;
                startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", key));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
                break;
            case R.id.facebook_button:
                registerWithFacebook();
                break;
            case R.id.facebook_button1:
                registerWithFacebook();
                break;
            case R.id.googlePlusButton:
                registerWithGoogle();
                break;
            case R.id.googlePlusButton1:
                registerWithGoogle();
                break;
            // Toggles masking only when the field has text. The current state is read from the
            // icon: if the background matches the n_unhide drawable, the field becomes plain text
            // and the icon switches to n_hide, otherwise it is masked again. The cursor is then
            // moved to the end after the input type change.
            case R.id.hide_pass:
                if (!passwordEditText.getText().toString().equalsIgnoreCase("")) {
                    if (hide_image.getBackground().getConstantState().equals(getResources().getDrawable(R.mipmap.n_unhide).getConstantState())) {

                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        hide_image.setBackgroundResource(R.mipmap.n_hide);
                        passwordEditText.setSelection(passwordEditText.length());

                    } else {
                        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        hide_image.setBackgroundResource(R.mipmap.n_unhide);
                        passwordEditText.setSelection(passwordEditText.length());
                    }
                }
                break;
            // Same toggle as above, for the confirm-password field and its icon.
            case R.id.hide_pass2:
                if (!confirmEditText.getText().toString().equalsIgnoreCase("")) {
                    if (hide_image2.getBackground().getConstantState().equals(getResources().getDrawable(R.mipmap.n_unhide).getConstantState())) {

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
            case R.id.proceed_btn:
                registerWithOTP();
                break;
            // Requires a mobile number of at least ten characters; the email field is sent too and
            // may be empty at this point.
            case R.id.sendOtpBtn:
                if (mobileEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter mobile number");
                } else if (mobileEditText.getText().toString().length() < 10) {
                    CommonFunctions.showToast(mActivity, "Please enter valid mobile number");
                } else {
                    if (CommonFunctions.isNetWorking(mActivity)) {
                        Hashtable<String, String> defaultParams = CartHelper.getDefaultParameters(mActivity);
                        Hashtable<String, String> params = new Hashtable<>();
                        params.put("user_phone_number", mobileEditText.getText().toString());
                        params.put("user_email", emailEditText.getText().toString());
                        // The reply comes back to OnPostExecute with this exact path, which is how
                        // it is recognised there.
                        new CommonAsyncTask(
                                params,
                                defaultParams,
                                "/mart/api/execute?op=User.GenerateRegistrationOtp",
                                AppConstants.AppBaseURL,
                                this).execute();
                    } else {
                        CommonFunctions.showToast(mActivity, getString(R.string.internet_error) + "");
                    }
                }
                break;
            // Leaves sign-up for the login screen, carrying key along as the back button does.
            case R.id.signupTextView:
                startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", key));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
                break;
        }
    }

    /**
     * Validates the form in a fixed order and shows a toast for the first failing check only. When
     * passwords are enabled it also requires password and confirmation to match exactly. Otherwise
     * the server gets a generated password of length argument 8. Both branches send the otp_id
     * stored by the last code request, which is not checked here.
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
                    Hashtable<String, String> defaultParams = CartHelper.getDefaultParameters(mActivity);
                    Hashtable<String, String> params = new Hashtable<>();
                    // Splits the name at the first space only. Example: "a b c" gives first "a"
                    // and last "b c", and "a " gives first "a" and last "", so name[1] always
                    // exists once a space is present.
                    if (fNameEditText.getText().toString().contains(" ")) {
                        String name[] = fNameEditText.getText().toString().split(" ", 2);
                        params.put("user_first_name", name[0]);
                        params.put("user_last_name", name[1]);
                    } else {
                        params.put("user_first_name", fNameEditText.getText().toString());
                        params.put("user_last_name", "");
                    }
                    // Sends the confirmation text, which the check above has proved equal to the
                    // password.
                    params.put("password", confirmEditText.getText().toString());
                    params.put("otp_id", otp_id);
                    params.put("otp", otpEditText.getText().toString());
                    params.put("email", emailEditText.getText().toString());
                    params.put("user_phone_number", mobileEditText.getText().toString());
                    new CommonAsyncTask(
                            params,
                            defaultParams,
                            "/mart/api/execute?op=User.Register",
                            AppConstants.AppBaseURL,
                            this).execute();
                } else {
                    CommonFunctions.showToast(mActivity, getString(R.string.internet_error) + "");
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
                    Hashtable<String, String> defaultParams = CartHelper.getDefaultParameters(mActivity);
                    Hashtable<String, String> params = new Hashtable<>();
                    if (fNameEditText.getText().toString().contains(" ")) {
                        String name[] = fNameEditText.getText().toString().split(" ", 2);
                        params.put("user_first_name", name[0]);
                        params.put("user_last_name", name[1]);
                    } else {
                        params.put("user_first_name", fNameEditText.getText().toString());
                        params.put("user_last_name", "");
                    }
                    params.put("email", emailEditText.getText().toString());
                    // With passwords disabled the account still gets a password, produced by
                    // CommonFunctions.randomString.
                    params.put("password", CommonFunctions.randomString(8));
                    params.put("otp_id", otp_id);
                    params.put("otp", otpEditText.getText().toString());
                    params.put("user_phone_number", mobileEditText.getText().toString());
                    new CommonAsyncTask(
                            params,
                            defaultParams,
                            "/mart/api/execute?op=User.Register",
                            AppConstants.AppBaseURL,
                            this).execute();
                } else {
                    CommonFunctions.showToast(mActivity, getString(R.string.internet_error) + "");
                }

            }
        }
    }

    /**
     * registerWith is set first, so that if settings have to be fetched, their reply can call this
     * method again.
     */
    private void registerWithGoogle() {
        registerWith = "google";
        if (platformSetting == null) {
            if (CommonFunctions.isNetWorking(mActivity)) {
                Hashtable<String, String> defaultParams = CartHelper.getDefaultParameters(mActivity);
                new CommonAsyncTask(
                        null,
                        defaultParams,
                        "/mart/api/execute?op=App.EffectivePlatformSettings",
                        AppConstants.AppBaseURL,
                        this).execute();
            } else {
                CommonFunctions.showToast(mActivity, getString(R.string.internet_error) + "");
            }
        } else {
            if (Util.isNetWorking(mActivity)) {
                if (BaseActivity.googleApiClient.isConnected()) {
                    // Signs out any Google account already signed in on this client. The call is
                    // asynchronous, its callback does nothing, and the sign-in intent below starts
                    // without waiting for it.
                    Auth.GoogleSignInApi.signOut(BaseActivity.googleApiClient).setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {

                        }
                    });
                }
                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(BaseActivity.googleApiClient);
                // The chosen account comes back in onActivityResult under RC_SIGN_IN.
                startActivityForResult(signInIntent, RC_SIGN_IN);
            } else {
                Toast.makeText(mActivity, "Please check inernet connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Mirrors registerWithGoogle: it fetches settings when none are stored, otherwise it starts
     * the Facebook flow.
     */
    private void registerWithFacebook() {
        registerWith = "facebook";
        if (platformSetting == null) {
            if (CommonFunctions.isNetWorking(mActivity)) {
                Hashtable<String, String> defaultParams = CartHelper.getDefaultParameters(mActivity);
                new CommonAsyncTask(
                        null,
                        defaultParams,
                        "/mart/api/execute?op=App.EffectivePlatformSettings",
                        AppConstants.AppBaseURL,
                        this).execute();
            } else {
                CommonFunctions.showToast(mActivity, getString(R.string.internet_error) + "");
            }
        } else {
            if (CommonFunctions.isNetWorking(mActivity)) {
                // Clicking the SDK button starts its login with the permissions set in onCreate;
                // the result reaches the callback there through callbackManager.
                loginButton.performClick();
            } else {
                Toast.makeText(mActivity, getString(R.string.internet_error) + "", 1).show();
            }
        }
    }

    /**
     * Reads the Facebook profile for the token. It rejects a missing profile or email, stores the
     * names locally through Util, and then sends the token to the server's Facebook.Login, whose
     * reply is handled in OnPostExecute.
     */
    private void FbupdateUI(AccessToken accessToken) {

        GraphRequest request = GraphRequest.newMeRequest(
                accessToken, new GraphRequest.GraphJSONObjectCallback() {

                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {

                        Log.i("LoginActivity", response.toString());
                        // Get facebook data from login
                        Bundle bFacebookData = object == null ? null : getFacebookData(object);
                        if (bFacebookData == null) {
                            CommonFunctions.showToast(mActivity, "An error occurred, please try later.");
                            return;
                        }
                        String fristName = bFacebookData.getString("first_name");
                        String lastName = bFacebookData.getString("last_name");
                        if (!CommonFunctions.isNullValue(bFacebookData.getString("email"))) {
                            if (fristName != null) {
                                try {
                                    Util.setFirstName(mActivity, fristName);
                                    Util.setLastName(mActivity, lastName);
                                    Util.setUserName(mActivity, fristName + " " + lastName);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            Hashtable<String, String> defaultParams = CartHelper.getDefaultParameters(mActivity);
                            Hashtable<String, String> params = new Hashtable<>();
                            // Only the access token goes to the server; the profile fields read
                            // here are used just for the local name values.
                            params.put("access_token", accessToken.getToken().toString());
                            new CommonAsyncTask(params, defaultParams, "/mart/api/execute?op=Facebook.Login", AppConstants.AppBaseURL, RegisterScreen1.this).execute();
                        } else {
                            CommonFunctions.showToast(mActivity, "Your facebook account does not have associate email, please use an account with email to login with facebook.");
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Limits the profile request to these fields; the parameters must be set before
        // executeAsync sends the request.
        parameters.putString("fields", "id, first_name, last_name, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Builds a Bundle from the profile JSON. The id is required: without it getString throws and
     * null is returned. Names and email are copied only when present, so absent keys read back as
     * null, and a picture URL is built from the id.
     */
    private Bundle getFacebookData(JSONObject object) {
        try {
            Bundle bundle = new Bundle();
            String id = object.getString("id");
            try {
                URL profile_pic = new URL(
                        "https://graph.facebook.com/" + id + "/picture?width=200&height=150");
                Log.i("profile_pic",
                        profile_pic + "");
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
        } catch (JSONException e) {
            Log.d("Exceptions", "Error parsing JSON");
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with Facebook app-event tracking; the disconnect below uses this class's own
        // field, not BaseActivity's.
        AppEventsLogger.deactivateApp(this);
        if (googleApiClient != null) {
            googleApiClient.disconnect();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        try {
            // A parse failure keeps the previous currentUser value.
            currentUser = CartHelper.getCurrentUser(mActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("Failed", "onConnectionFailed:" + connectionResult);
    }

    @Override
    protected void onStart() {
        // Connects the client built in assignIds before the base class's onStart; onStop
        // disconnects it again.
        BaseActivity.googleApiClient.connect();
        super.onStart();
    }

    @Override
    protected void onStop() {
        BaseActivity.googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public void OnPreExecute() {
        // Shows the progress dialog for every request; OnPostExecute and OnErrorMessage both
        // dismiss it first.
        AppCommonFunctions.showDialog(mActivity);
    }

    @Override
    public void OnPostExecute(String apiName, JSONObject jsonObject) {
        AppCommonFunctions.dismissDialog();
        if (apiName.equalsIgnoreCase("/mart/api/execute?op=User.Register")) {
            try {
                // getString turns a boolean true into "true", so this check accepts either a
                // boolean or a string field.
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    // Clears the OTP id kept in shared preferences once registration has
                    // succeeded.
                    SharedPrefrencesHelper.setOtpID("", mActivity);
                    try {
                        JSONObject json = jsonObject.getJSONObject("data");
                        JsonParser parser = new JsonParser();
                        User user = new User();
                        // An array that prints as "[]" gives null roles; otherwise each element is
                        // copied as a string, so ["a","b"] gives {"a","b"}.
                        JSONArray jsonArray = json.getJSONArray("role_names");
                        if (jsonArray == null || json.getString("role_names").equalsIgnoreCase("[]")) {
                            user.setRole_names(null);
                        } else {
                            String[] roles = new String[jsonArray.length()];
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String content = jsonArray.optString(i);
                                roles[i] = content;
                            }
                            user.setRole_names(roles);
                        }
                        user.setUser_id(json.getString("user_id"));
                        user.setUsername(json.getString("username"));
                        // optString yields "" when the token is missing, while the Google and
                        // Facebook branches use getString and fail instead.
                        user.setToken(json.optString("token"));
                        user.setUser_first_name(json.getString("user_first_name"));
                        user.setUser_last_name(json.getString("user_last_name"));
                        user.setEmail(json.getString("email"));
                        user.setImage_url(json.getString("image_url"));
                        user.setField_phone_number(json.getString("field_phone_number"));

                        // Saved before redirecting, because redirectToNextScreen reads the current
                        // user back from CartHelper. A missing required field throws earlier, so
                        // nothing is saved.
                        CartHelper.setCurrentUser(user, mActivity);
                        redirectToNextScreen();
                    } catch (Exception e) {
                        CommonFunctions.showToast(mActivity, e.getMessage() + "");
                    }
                } else {
                    // A failure shows "message" when present, otherwise the first entry of the
                    // "data" array, so {"data":["x"]} shows "x".
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        Toast.makeText(mActivity, message, 0).show();
                    } else {
                        String data = jsonObject.getString("data");
                        JSONArray array = new JSONArray(data);
                        String message = array.getString(0);
                        Toast.makeText(mActivity, message, 0).show();
                    }

                }
            } catch (Exception ex) {
                CommonFunctions.showToast(mActivity, ex.getMessage() + "");
            }
        } else if (apiName.equalsIgnoreCase("/mart/api/execute?op=Google.Login")) {
            try {
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    JSONObject json = jsonObject.getJSONObject("data");
                    User user = new User();
                    JSONArray jsonArray = json.getJSONArray("role_names");
                    if (jsonArray == null || json.getString("role_names").equalsIgnoreCase("[]")) {
                        user.setRole_names(null);
                    } else {
                        String[] roles = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String content = jsonArray.optString(i);
                            roles[i] = content;
                        }
                        user.setRole_names(roles);
                    }
                    user.setUser_id(json.getString("user_id"));
                    user.setUsername(json.getString("username"));
                    user.setToken(json.getString("token"));
                    user.setUser_first_name(json.getString("user_first_name"));
                    user.setUser_last_name(json.getString("user_last_name"));
                    user.setEmail(json.getString("email"));
                    user.setImage_url(json.getString("image_url"));
                    user.setField_phone_number(json.getString("field_phone_number"));

                    CartHelper.setCurrentUser(user, mActivity);
                    redirectToNextScreen();

                } else {
                    if (jsonObject.has("message")) {
                        Toast.makeText(this, jsonObject.getString("message"), 0).show();
                    } else {
                        Toast.makeText(this, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ex) {
                CommonFunctions.showToast(mActivity, ex.getMessage() + "");
            }
        } else if (apiName.equalsIgnoreCase("/mart/api/execute?op=Facebook.Login")) {
            try {
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    JSONObject json = jsonObject.getJSONObject("data");
                    String user_first_name = json.getString("user_first_name");
                    String field_phone_number = json.getString("field_phone_number");
                    Util.setUserNameAddress(mActivity, user_first_name);
                    Util.setMobile(mActivity, field_phone_number);

                    User user = new User();
                    JSONArray jsonArray = json.getJSONArray("role_names");
                    if (jsonArray == null || json.getString("role_names").equalsIgnoreCase("[]")){
                        user.setRole_names(null);
                    } else {
                        String[] roles = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String content = jsonArray.optString(i);
                            roles[i] = content;
                        }
                        user.setRole_names(roles);
                    }
                    user.setUser_id(json.getString("user_id"));
                    user.setUsername(json.getString("username"));
                    user.setToken(json.getString("token"));
                    user.setUser_first_name(json.getString("user_first_name"));
                    user.setUser_last_name(json.getString("user_last_name"));
                    user.setEmail(json.getString("email"));
                    user.setImage_url(json.getString("image_url"));
                    user.setField_phone_number(json.getString("field_phone_number"));

                    CartHelper.setCurrentUser(user, mActivity);
                    redirectToNextScreen();
                } else {
                    LoginManager.getInstance().logOut();
                    if (jsonObject.has("message")) {
                        Toast.makeText(this, jsonObject.getString("message"), 0).show();
                    } else {
                        Toast.makeText(this, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception ex) {
                CommonFunctions.showToast(mActivity, ex.getMessage() + "");
            }
        } else if (apiName.equalsIgnoreCase("/mart/api/execute?op=User.GenerateRegistrationOtp")) {
            try {
                if (jsonObject.getString("success").equalsIgnoreCase("true")) {
                    JSONObject json = jsonObject.getJSONObject("data");
                    // Kept in the field for the later User.Register call; a new request overwrites
                    // it.
                    otp_id = json.getString("otp_id");
                    CommonFunctions.showToast(mActivity, "An OTP has been sent to your mobile number, please enter the same above to complete registration");
                } else {
                    if (jsonObject.has("message")) {
                        String msg = jsonObject.getString("message");
                        CommonFunctions.showToast(mActivity, msg + "");
                    } else {
                        CommonFunctions.showToast(mActivity, "An error occurred, please try later.");
                    }
                }
            } catch (Exception ex) {
                CommonFunctions.showToast(mActivity, ex.getMessage() + "");
            }
        } else if (apiName.equalsIgnoreCase("/mart/api/execute?op=App.EffectivePlatformSettings")) {
            try {
                boolean responseSuccess = jsonObject.getBoolean("success");
                if (responseSuccess) {
                    JSONObject data = jsonObject.getJSONObject("data");

                    Gson gson = new Gson();
                    PlatformSettings temp = gson.fromJson(data.toString(), PlatformSettings.class);
                    DerivedSettings temp1 = temp.getDerived_settings();
                    // Case-insensitive: "INR", "Rs" and "Rs." (so "rs." too) become the rupee
                    // sign. Otherwise a payment currency code of exactly "USD" sets "$ " with a
                    // trailing space. Any other value is left as it is.
                    if (temp1.getCurrency_symbol().equalsIgnoreCase("INR") || temp1.getCurrency_symbol().equalsIgnoreCase("Rs") || temp1.getCurrency_symbol().equalsIgnoreCase("Rs.")) {
                        temp1.setCurrency_symbol("\u20b9");
                        temp.setDerived_settings(temp1);
                    } else if ("USD".equals(temp.getPayment_settings().getCurrency_code())) {
                        temp1.setCurrency_symbol("$ ");
                        temp.setDerived_settings(temp1);
                    }

                    DbModel dbModel = new DbModel();
                    dbModel.setItemKey("PlatformSettings");
                    dbModel.setItemValue(gson.toJson(temp));

                    // Update or insert depends on whether the table holds any row at all, not on
                    // whether a "PlatformSettings" row exists.
                    if (appDatabase.getAllValueInDb().size() > 0)
                        appDatabase.updateByKey(dbModel, "PlatformSettings");
                    else {
                        appDatabase.addValueInDb(dbModel);
                    }
                    AppConstants.initializeWithPlatformSettings(mActivity, temp);
                    // Re-reading makes platformSetting non-null, which lets the retried call below
                    // start the provider flow.
                    platformSetting = CartHelper.getPlatformSetting(mActivity);
                    // Resume the social sign-in that triggered the settings request
                    if (registerWith.equalsIgnoreCase("google")){
                        registerWithGoogle();
                    } else if (registerWith.equalsIgnoreCase("facebook")) {
                        registerWithFacebook();
                    }

                } else {
                    if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        CommonFunctions.showToast(mActivity, message + "");
                    } else {
                        CommonFunctions.showToast(mActivity, "Please restart app again.");
                    }
                }
            } catch (Exception ex) {
                CommonFunctions.showToast(mActivity, ex.getMessage() + "");
            }
        }
    }

    /**
     * Closes the progress dialog and shows the error. Only when BaseActivity's Google client is
     * connected does it sign out of Google, and then, in the callback, log out of Facebook and
     * clear the stored user id, email and name.
     */
    @Override
    public void OnErrorMessage(String error) {
        AppCommonFunctions.dismissDialog();
        Toast.makeText(mActivity, error + "", 0).show();
        if (BaseActivity.googleApiClient.isConnected()) {
            Auth.GoogleSignInApi.signOut(BaseActivity.googleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    try {
                        LoginManager.getInstance().logOut();
                        Util.setUserId(mActivity, null);
                        Util.setUserEMail(mActivity, null);
                        Util.setUserName(mActivity, null);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Chooses where to go after a login. For one particular app name it always runs the cart flow.
     * Other apps first check MYORDER, MYPROFILE and MYADDRESS in that order, then fall back to the
     * cart flow. In the cart flow, a logged-in user with cart items during an account switch is
     * asked to confirm clearing the cart. Every other case goes to redirectScreen.
     */
    private void redirectToNextScreen() throws JSONException {
        Cart cart;
        if (CartHelper.getAppName(mActivity).equalsIgnoreCase("Apni Market")) {
            cart = CartHelper.getCurrentCart(mActivity);
            // Reads back the user the caller has just saved, so this is normally non-null right
            // after a successful login.
            currentUser = CartHelper.getCurrentUser(mActivity);
            if (currentUser != null) {
                if (isCartNotEmpty()) {
                    if (ApplicationConstants.IS_ACCOUNT_SWITCH) {
                        // The "@CartLabel" placeholder is replaced through applyCartLabel so the
                        // message uses the store's own name for the cart.
                        showConfirmationDialog("address", "Are you sure want to clear your " + CartHelper.applyCartLabel("@CartLabel", mActivity));
                    } else {
                        redirectScreen(cart);
                    }
                } else {
                    redirectScreen(cart);
                }

            } else {
                redirectScreen(cart);
            }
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
            } else {
                cart = CartHelper.getCurrentCart(mActivity);
                currentUser = CartHelper.getCurrentUser(mActivity);
                if (currentUser != null) {
                    if (isCartNotEmpty()) {
                        if (ApplicationConstants.IS_ACCOUNT_SWITCH) {
                            showConfirmationDialog("address", "Are you sure want to clear your " + CartHelper.applyCartLabel("@CartLabel", mActivity));
                        } else {
                            redirectScreen(cart);
                        }
                    } else {
                        redirectScreen(cart);
                    }

                } else {
                    redirectScreen(cart);
                }
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so it closes only through its buttons. The key parameter
     * hides the key field here, so the Yes button compares the argument. Only "address" does
     * anything, and No just dismisses it.
     */
    private void showConfirmationDialog(String key, String msg) {
        confirmationDialog = new Dialog(mActivity);
        confirmationDialog.setContentView(R.layout.confirmation_dailog);
        confirmationDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        confirmationDialog.setCancelable(false);
        confirmationDialog.show();
        TextView NoTextView = (TextView) confirmationDialog.findViewById(R.id.NoTextView);
        TextView yesTextView = (TextView) confirmationDialog.findViewById(R.id.yesTextView);
        TextView textView = (TextView) confirmationDialog.findViewById(R.id.textView15);
        textView.setText(msg);

        NoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmationDialog.dismiss();
            }
        });

        yesTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (key.equalsIgnoreCase("address")) {
                    // The flag is cleared before leaving so a later redirect does not ask again.
                    ApplicationConstants.IS_ACCOUNT_SWITCH = false;
                    redirectToAddressScreen();
                }
            }
        });
    }

    /**
     * Drops the order details from the current cart, saves it, and opens location selection. If
     * saving throws, the exception is printed and the screen stays.
     */
    private void redirectToAddressScreen() {
        try {
            Cart cart = CartHelper.getCurrentCart(mActivity);
            cart.setOrder_details(null);
            CartHelper.setCurrentCart(cart, mActivity);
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
     * With no cart, or a cart with search params but no items, the choice falls to the home screen
     * setting: StoreSearch opens ContainerScreen, otherwise ShowStoreDetailOnStartup opens
     * MenuScreen, without finishing this screen. A cart without search params goes home. A cart
     * with items goes to delivery address or pickup details by delivery mode. If no case matches,
     * nothing is started.
     */
    private void redirectScreen(Cart cart) throws JSONException {
        if (cart != null) {
            if (cart.getSearch_params() == null) {
                SearchParams params = new SearchParams();
                params.setDelivery_mode(DeliveryMode.Pickup);
                ApplicationConstants.HOME = true;
                startActivity(new Intent(mActivity, ContainerScreen.class));
                overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                finish();
            } else {
                if (isCartNotEmpty()) {
                    // Only Delivery goes to the address screen; any other delivery mode goes to
                    // pickup details.
                    if (cart.getOrder_details().getDelivery_mode() == DeliveryMode.Delivery) {
                        startActivity(new Intent(mActivity, DeliveryAddressActvity.class).putExtra("key", "plate").putExtra("back_key", ""));
                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        finish();
                    } else {
                        startActivity(new Intent(mActivity, PickupDetailsActivity.class).putExtra("key", "plate"));
                        overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        finish();
                    }
                } else if (AppConstants.HomeScreen.equalsIgnoreCase("StoreSearch")) {
                    ApplicationConstants.HOME = true;
                    startActivity(new Intent(mActivity, ContainerScreen.class));
                    overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    finish();
                } else if (AppConstants.ShowStoreDetailOnStartup) {
                    SharedPrefrencesHelper.setIsDetailFirstCall(true, mActivity);
                    Intent intent = new Intent(mActivity, MenuScreen.class);
                    intent.putExtra("key", "exit");
                    mActivity.startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }
            }
        } else if (AppConstants.HomeScreen.equalsIgnoreCase("StoreSearch")) {
            ApplicationConstants.HOME = true;
            startActivity(new Intent(mActivity, ContainerScreen.class));
            overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            finish();
        } else if (AppConstants.ShowStoreDetailOnStartup) {
            SharedPrefrencesHelper.setIsDetailFirstCall(true, mActivity);
            Intent intent = new Intent(mActivity, MenuScreen.class);
            intent.putExtra("key", "exit");
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        }
    }

    /**
     * True once cart, order details and item list are all non-null, so a non-null but empty item
     * list also counts as not empty.
     */
    private boolean isCartNotEmpty() throws JSONException {
        Cart cart = CartHelper.getCurrentCart(mActivity);
        if (cart != null && cart.getOrder_details() != null && cart.getOrder_details().getItems() != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RC_SIGN_IN results belong to Google sign-in; all others go to the Facebook callback
        // manager.
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleSignInResult(result);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Needs both a server auth code and an email before calling the server. The display name is
     * split on spaces: "a b c" stores first name "a", last name "b" and user name "a b c". Only
     * the auth code is sent to Google.Login.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Get account information
            GoogleSignInAccount acct = result.getSignInAccount();
            String authCode = acct.getServerAuthCode();
            // The code is present only when the sign-in options requested one, which assignIds
            // does only when platform settings were loaded.
            if (authCode != null && !authCode.isEmpty()) {
                if (!CommonFunctions.isNullValue(acct.getEmail())) {
                    String fristName = acct.getDisplayName();
                    if (fristName != null) {
                        try {
                            String[] parts = fristName.split(" ");
                            Util.setFirstName(mActivity, parts[0].toString());
                            if (parts.length > 1) {
                                Util.setLastName(mActivity, parts[1].toString());
                            }
                            Util.setUserName(mActivity, fristName);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    Hashtable<String, String> defaultParams = CartHelper.getDefaultParameters(mActivity);
                    Hashtable<String, String> params = new Hashtable<>();
                    params.put("auth_code", authCode);
                    new CommonAsyncTask(
                            params,
                            defaultParams,
                            "/mart/api/execute?op=Google.Login",
                            AppConstants.AppBaseURL,
                            this).execute();
                } else {
                    CommonFunctions.showToast(mActivity, "Your google account does not have associate email, please use an account with email to login with google.");
                }
            } else {
                Toast.makeText(mActivity, "Error: Your Google account did not return an appropriate response for authentication. Please use other login methods available on this screen.", 1).show();
                Gson gson = new Gson();
            }

        } else {
            // A cancelled or failed sign-in shows the status code and message from the result.
            CommonFunctions.showToast(mActivity, "Google Login Cancelled." + result.getStatus().getStatusCode() + " " + result.getStatus().getStatusMessage());
        }
    }
}
