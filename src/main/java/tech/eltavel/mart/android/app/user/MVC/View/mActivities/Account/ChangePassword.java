/*
 * Resets a user's password in two network steps: an OTP is requested for the entered username,
 * then that OTP is submitted with a new password. Button clicks validate the fields and start a
 * CommonAsyncTask, which calls back into this activity to show a progress dialog and later deliver
 * the response. OnPostExecute tells the two responses apart by the endpoint string returned as
 * result. The otp_id from a successful OTP dispatch is kept in a field, sent with the reset
 * request and cleared once the reset succeeds.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class ChangePassword extends BaseActivity implements View.OnClickListener, IAsyncTask, GoogleApiClient.OnConnectionFailedListener {
    private Activity mActivity;
    private RelativeLayout proceed_btn;
    private RelativeLayout back_btn;
    private EditText userNameEditText;
    private LinearLayout passwordLayout1;
    private LinearLayout passwordLayout2;
    private LinearLayout otpLayout2;
    private EditText passwordEditText;
    private EditText confirmPasswordEditText;
    private EditText otpEditText;
    private TextView sendOtpBtn;
    private User currentUser;
    /**
     * Stays empty until an OTP dispatch succeeds; a reset submitted before that sends an empty
     * otp_id.
     */
    private String otp_id = "";
    /**
     * Set in onCreate and read by checkConnection, which clears it so its recursion stops after
     * one extra pass.
     */
    private boolean isFirstTime = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstTime=true;
        // Because a parent is passed, inflate attaches the layout to the container and returns
        // that container, so later findViewById calls on root search the new layout.
        View root = getLayoutInflater().inflate(R.layout.activity_change_password, (ViewGroup) findViewById(R.id.container));
        mActivity = this;
        assignId(root);
    }

    private void assignId(View root) {
        isShowMenu(true);
        try {
            // If the stored user cannot be parsed, currentUser stays null and the username field
            // is left blank for the user to fill in.
            currentUser = CartHelper.getCurrentUser(mActivity);
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
        userNameEditText = (EditText) root.findViewById(R.id.userNameEditText);
        passwordLayout1 = (LinearLayout) root.findViewById(R.id.passwordLayout1);
        passwordLayout2 = (LinearLayout) root.findViewById(R.id.passwordLayout2);
        otpLayout2 = (LinearLayout) root.findViewById(R.id.otpLayout2);

        passwordEditText = (EditText) root.findViewById(R.id.passwordEditText);
        confirmPasswordEditText = (EditText) root.findViewById(R.id.confirmPasswordEditText);
        otpEditText = (EditText) root.findViewById(R.id.otpEditText);
        sendOtpBtn = (TextView) root.findViewById(R.id.sendOtpBtn);
        proceed_btn = (RelativeLayout) root.findViewById(R.id.proceed_btn);
        back_btn = (RelativeLayout) root.findViewById(R.id.back_btn);

        if (currentUser != null) {
            userNameEditText.setText(currentUser.getUsername());
        }

        sendOtpBtn.setOnClickListener(this);
        proceed_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        checkConnection();
    }


    /**
     * Uses the inherited isNetworkConnected flag. When offline on the first call, it clears
     * isFirstTime and calls itself once; that second pass sets AppConstants.isShown to true. When
     * online, a first call leaves isShown false and later calls leave it unchanged.
     */
    private void checkConnection() {
        if (isFirstTime)
            AppConstants.isShown = false;
        if (!isNetworkConnected) {
            if (isFirstTime) {
                isFirstTime = false;
                AppConstants.isShown = false;
                checkConnection();
            } else
                AppConstants.isShown = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sendOtpBtn:
                // Comparing to "" with equalsIgnoreCase only catches an empty field; a username of
                // spaces passes and is sent as typed.
                if (userNameEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter user name");
                } else {
                    if (CommonFunctions.isNetWorking(mActivity)) {
                        sendOTP();
                    } else
                        CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
                break;
            case R.id.proceed_btn:
                // Checks run in this order and stop at the first failure, so only one toast
                // appears per click.
                if (userNameEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter user name");
                } else if (otpEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter OTP");
                } else if (passwordEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter password");
                } else if (confirmPasswordEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter confirm password");
                } else if (!confirmPasswordEditText.getText().toString().equals(passwordEditText.getText().toString())) {
                    CommonFunctions.showToast(mActivity, "Confirm password not match with password");
                } else {
                    if (CommonFunctions.isNetWorking(mActivity)) {
                        resetPassword();
                    } else
                        CommonFunctions.showToast(mActivity, "" + getString(R.string.internet_error));
                }
                break;
            case R.id.back_btn:
                // Cleared before leaving so the flag does not carry over to the next screen.
                AppConstants.isShown=false;
                onBackPressed();
                break;
        }
    }

    private void sendOTP() {
        // The default parameters and the request inputs go to the task as two separate maps.
        Hashtable<String, String> defaultQueryMap = CartHelper.getDefaultParameters(mActivity);

        Hashtable<String, String> mInputs = new Hashtable<>();
        mInputs.put("username", userNameEditText.getText().toString());

        // This endpoint literal is also what OnPostExecute matches to recognise the OTP response,
        // so the two must stay identical.
        new CommonAsyncTask(mInputs, defaultQueryMap,
                "/mart/api/execute?op=User.DispatchUsernameOtp",
                AppConstants.AppBaseURL,
                this).execute();
    }

    private void resetPassword() {
        Hashtable<String, String> defaultQueryMap = CartHelper.getDefaultParameters(mActivity);

        Hashtable<String, String> mInputs = new Hashtable<>();
        mInputs.put("username", userNameEditText.getText().toString());
        mInputs.put("otp", otpEditText.getText().toString());
        // Carries the id saved from the last successful OTP dispatch, linking this reset to that
        // OTP.
        mInputs.put("otp_id", otp_id);
        mInputs.put("password", passwordEditText.getText().toString());
        mInputs.put("confirm_password", confirmPasswordEditText.getText().toString());

        // Any endpoint other than the OTP one is handled in the reset branch of OnPostExecute.
        new CommonAsyncTask(mInputs, defaultQueryMap,
                "/mart/api/execute?op=User.ResetPassword",
                AppConstants.AppBaseURL,
                this).execute();
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    @Override
    public Fragment getFragment() {
        return null;
    }

    @Override
    public void OnPreExecute() {
        // Shown before each request; OnPostExecute dismisses it before reading the response.
        AppCommonFunctions.showDialog(mActivity);
    }

    @Override
    public void OnPostExecute(String result, JSONObject response) {
        AppCommonFunctions.dismissDialog();
        // Routes by the endpoint string echoed back by the task; every other value is treated as a
        // password reset response.
        if (result.equalsIgnoreCase("/mart/api/execute?op=User.DispatchUsernameOtp")) {
            try {
                if (response.getBoolean("success")) {
                    // If "data" or "otp_id" is missing, the JSONException below is shown as a
                    // toast and the OTP and password rows stay in their previous state.
                    otp_id = response.getJSONObject("data").getString("otp_id");
                    // These rows become visible only after a successful dispatch, so the user
                    // enters the OTP and new password afterwards.
                    otpLayout2.setVisibility(View.VISIBLE);
                    passwordLayout1.setVisibility(View.VISIBLE);
                    passwordLayout2.setVisibility(View.VISIBLE);
                } else {
                    if (response.has("message")) {
                        String msg = response.getString("message");
                        CommonFunctions.showToast(mActivity, "" + msg);
                    } else {
                        CommonFunctions.showToast(mActivity, "An error occurred, please try later.");
                    }
                }
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else {
            try {
                if (response.getBoolean("success")) {
                    // Clearing the id and fields after success means another reset needs a fresh
                    // OTP; the username is kept.
                    otp_id = "";
                    otpEditText.setText("");
                    passwordEditText.setText("");
                    confirmPasswordEditText.setText("");
                    // A success message from the server takes priority over the built-in text.
                    if (response.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + response.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "Password Reset Successfully");
                    }

                } else {
                    if (response.has("message")) {
                        String msg = response.getString("message");
                        CommonFunctions.showToast(mActivity, "" + msg);
                    } else {
                        CommonFunctions.showToast(mActivity, "An error occurred, please try later.");
                    }
                }
            } catch (JSONException e) {
                // A malformed reset response, such as one missing "success", ends up here and its
                // parse error is shown as a toast.
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }

    }

    /**
     * Errors delivered through this callback produce no message here.
     */
    @Override
    public void OnErrorMessage(String errorMessage) {

    }


    /**
     * Required by GoogleApiClient.OnConnectionFailedListener; a failed connection has no effect on
     * this screen.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
