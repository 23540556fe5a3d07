/*
 * Shows and edits the signed-in user's profile inside the ContainerScreen host: first and last
 * name, phone, email, delivery address and a profile picture. Shortly after the view is built, the
 * stored user is read. If one exists, a User.Ping request fetches a fresh copy, and the reply
 * refreshes the stored user, the local account table and the widgets. Saving sends the names, the
 * phone and any picked image path through User.UpdateUserProfile. When the server replies that an
 * OTP is required, User.GenerateOtp is called, a dialog collects the code, and the update is sent
 * again with it. All three requests report to the single OnPostExecute, which tells them apart by
 * operation path, while picture changes go through permission requests, a gallery-or-camera sheet
 * and onActivityResult, leaving the chosen path in image_str for the next save.
 */
package tech.eltavel.mart.android.app.user.MVC.View.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ImageAsyncFiles.ImageAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.FeedBackScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.mUtilities.ImageFileManipulation;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * Acts as its own click listener for the profile buttons, its own callback for the network tasks
 * through IAsyncTask, and a touch listener that hides the keyboard.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener, IAsyncTask, View.OnTouchListener {
    /**
     * Request code for the camera capture activity; onActivityResult uses it to either restore or
     * replace image_str.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    private ImageView userCirleProfileIV;
    private TextView editImage, loginTextView;
    private EditText nameTextView, ContactTextView, lastNameTextView;
    private TextView signoutTextView, EmailTextView;
    private TextView saveTextView;
    private TextView textViewAll;
    private AccountDbHelper accountDbHelper;
    private RelativeLayout reletive, reletiveTitle, reletiveValue;
    private TextView addressTextView, logoutTextView, feedBackBtn;
    private User currentUser;
    private Activity context;
    private String fName;
    private String lName;
    /**
     * Request code for the READ_EXTERNAL_STORAGE request made from the edit-picture button; a
     * grant under it opens the gallery-or-camera sheet.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    /**
     * Local path of the picture sent with the next profile update; it starts empty and is set by
     * the gallery and camera flows and by createImageFile.
     */
    private String image_str = "";
    public static boolean isImageSelected;
    /**
     * Request code used for the CAMERA permission request in requestPhotoPermissions; a grant
     * under it opens the camera.
     */
    final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    private ScrollView scrollView;
    /**
     * Last picked or captured bitmap: a 100x100 thumbnail for gallery picks, the data-extra bitmap
     * for camera captures.
     */
    private Bitmap photo;
    private ImageView fullscreenImage;
    /**
     * Last OTP id returned by User.GenerateOtp; it is also saved through SharedPrefrencesHelper,
     * which is where updateProfile reads it from.
     */
    private String otp_id;
    /**
     * isEdit marks that the next permission result belongs to a picture edit and is consumed by
     * onRequestPermissionsResult. isVerify marks that the next User.UpdateUserProfile reply
     * answers a submitted OTP code.
     */
    private boolean isEdit = true, isVerify = false;
    /**
     * Set when resend is tapped, so the next User.GenerateOtp success does not open a second
     * dialog over the open one; cleared by cancel, back and a successful update.
     */
    private boolean isAlreadrSend = false;
    /**
     * OTP dialog most recently shown; a successful update dismisses it.
     */
    private Dialog otpDialog = null;
    /**
     * image_str as it was before createImageFile, restored when the capture is cancelled.
     */
    private String imageStrBeforeCapture = "";

    /**
     * Binds widgets and starts the delayed user load in assignWidgetIds, then attaches click
     * listeners; assignWidgetIds must run first because listners uses the fields it sets.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        this.assignWidgetIds(view);
        this.listners();
        return view;
    }

    /**
     * Routes the clickable widgets to onClick below; the logout row gets its own listener inside
     * assignWidgetIds instead.
     */
    private void listners() {
        loginTextView.setOnClickListener(this);
        editImage.setOnClickListener(this);
        signoutTextView.setOnClickListener(this);
        saveTextView.setOnClickListener(this);
        textViewAll.setOnClickListener(this);
        feedBackBtn.setOnClickListener(this);
    }

    /**
     * Besides finding views, updates the host's shared header and remembered screen, makes phone
     * and email read-only, sets logout and feedback visibility from AppConstants flags, and
     * schedules the first user load.
     */
    private void assignWidgetIds(View view) {
        this.context = getActivity();
        accountDbHelper = new AccountDbHelper(context);
        ContainerScreen.header_title_tv.setText("My Account");
        SharedPrefrencesHelper.setSelectedScreen("My Account", context);
        userCirleProfileIV = (ImageView) view.findViewById(R.id.userCirleProfileIV);
        fullscreenImage = (ImageView) view.findViewById(R.id.fullscreenImage);
        reletiveValue = (RelativeLayout) view.findViewById(R.id.reletiveValue);
        reletiveTitle = (RelativeLayout) view.findViewById(R.id.reletiveTitle);
        reletive = (RelativeLayout) view.findViewById(R.id.reletive);
        reletive.setClipChildren(true);
        scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        textViewAll = (TextView) view.findViewById(R.id.textViewAll);
        loginTextView = (TextView) view.findViewById(R.id.loginTextView);
        editImage = (TextView) view.findViewById(R.id.editImage);
        saveTextView = (TextView) view.findViewById(R.id.saveTextView);
        signoutTextView = (TextView) view.findViewById(R.id.signoutTextView);
        addressTextView = (TextView) view.findViewById(R.id.addressTextView);
        EmailTextView = (TextView) view.findViewById(R.id.EmailTextView);
        nameTextView = (EditText) view.findViewById(R.id.nameTextView);
        ContactTextView = (EditText) view.findViewById(R.id.ContactTextView);
        lastNameTextView = (EditText) view.findViewById(R.id.lastNameTextView);
        logoutTextView = (TextView) view.findViewById(R.id.logoutTextView);
        feedBackBtn = (TextView) view.findViewById(R.id.feedBackBtn);

        // Only the names are editable here, yet the phone text is still sent with every update and
        // used for OTP requests.
        ContactTextView.setEnabled(false);
        EmailTextView.setEnabled(false);

        // The logout row and the feedback button are hidden when the matching AppConstants menu
        // flag is set, and shown otherwise.
        if (AppConstants.IsLogOutInMenu) {
            logoutTextView.setVisibility(View.GONE);
        } else {
            logoutTextView.setVisibility(View.VISIBLE);
        }
        if (AppConstants.IsFeedBackInMenu) {
            feedBackBtn.setVisibility(View.GONE);
        } else {
            feedBackBtn.setVisibility(View.VISIBLE);
        }

        // Runs 270 ms after the view is built, on the handler of the thread that built it. A
        // stored user triggers getProfile; without one, only the login prompt is shown and the
        // form and save button are hidden. A JSONException while reading the stored user is only
        // printed, so the widgets stay as inflated.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    currentUser = CartHelper.getCurrentUser(context);
                    if (currentUser != null) {
                        getProfile();
                    } else {
                        loginTextView.setVisibility(View.VISIBLE);
                        saveTextView.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 270);


        logoutTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first-call flags are reset before the question is asked, so they stay reset
                // even if the user declines.
                SharedPrefrencesHelper.setIsFirstCall(true, context);
                SharedPrefrencesHelper.setIsOrderFirstCall(true, context);
                int count = 0;
                try {
                    // If reading the cart fails, the count stays 0 and the plain message is used.
                    // With, for example, 3 items in the cart, the message also warns that the
                    // selection will be removed from the label returned by applyCartLabel. What
                    // confirming does is decided inside CartHelper.customAlertDialog for the
                    // logOut tag.
                    count = CartHelper.showCartCount(context);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String out_message = "Are you sure you want to sign out?";
                if (count > 0) {
                    out_message = "Are you sure want to sign out? Your selection will be removed from your " + CartHelper.applyCartLabel("@CartLabel", context);
                }
                CartHelper.customAlertDialog(context, null, null, out_message, "logOut");
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Dispatches by view id; ids that match no case are ignored.
        switch (view.getId()) {
            case R.id.menuBtn:
                // Opens the hybrid home screen when the menu sits at the bottom, otherwise opens
                // the shared drawer of BaseActivity.
                if (AppConstants.IsMenuInBottom) {
                    context.startActivity(new Intent(context, HomeHybrid.class));
                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {
                    BaseActivity.drawer_layout.openDrawer(Gravity.START);
                }
                break;
            case R.id.feedBackBtn:
                context.startActivity(new Intent(context, FeedBackScreen.class));
                context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                break;
            case R.id.editImage:
                // Marks the coming permission result as a picture edit before asking for storage
                // access; see onRequestPermissionsResult.
                isEdit = true;
                requestStoragePermission();
                break;
            case R.id.loginTextView:
                // Sets the global screen flags so that only MYPROFILE is true, then opens the
                // login screen with key set to home.
                ApplicationConstants.MYPROFILE = true;
                ApplicationConstants.MYORDER = false;
                ApplicationConstants.ADDRESS = false;
                ApplicationConstants.HOME = false;
                Intent intent = new Intent(context, LoginScreen1.class);
                intent.putExtra("key", "home");
                startActivity(intent);
                break;
            case R.id.saveTextView:
                // Nothing happens without a loaded user. An empty first name is reported before an
                // empty last name. With both filled in, the update is sent with an empty OTP code,
                // so a server that demands an OTP leads to the GenerateOtp step in OnPostExecute.
                if (currentUser != null) {

                    fName = nameTextView.getText().toString();
                    lName = lastNameTextView.getText().toString();
                    ContactTextView.getText().toString();
                    if (TextUtils.isEmpty(fName)) {
                        CommonFunctions.showToast(context, "Please enter first name");
                    } else if (TextUtils.isEmpty(lName)) {
                        CommonFunctions.showToast(context, "Please enter last name");
                    } else {
                        updateProfile("");
                    }
                }
                break;
            case R.id.signoutTextView:
                // Yes calls signOut on the host, which assumes the activity is a ContainerScreen;
                // any other host makes the cast throw.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setMessage("Do you want to signout?");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ((ContainerScreen) context).signOut();
                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                alertDialog.show();
                break;
        }
    }


    /**
     * Sends User.Ping with only the default parameters, an empty image path and the field name
     * user_picture. OnPreExecute shows the progress dialog, and the Ping branch of OnPostExecute
     * handles the reply.
     */
    private void getProfile() {
        Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(context);
        new ImageAsyncTask(null, defaultParameters, "/mart/api/execute?op=User.Ping", AppConstants.AppBaseURL, this, "", "user_picture").execute();
    }


    /**
     * Builds the update form from the current widget text and uploads it together with image_str
     * under user_picture. When no OTP id is stored, otp and otp_id are both empty, so a typed code
     * is not sent. Once GenerateOtp has saved an id, the typed code is paired with that id.
     */
    private void updateProfile(String otp) {
        Hashtable<String, String> params = new Hashtable<>();
        params.put("user_first_name", nameTextView.getText().toString());
        params.put("user_last_name", lastNameTextView.getText().toString());
        params.put("user_phone_number", ContactTextView.getText().toString());
        if (SharedPrefrencesHelper.getOtpID(context).equalsIgnoreCase("")) {
            params.put("otp", "");
            params.put("otp_id", "");
        } else {
            params.put("otp", otp);
            params.put("otp_id", SharedPrefrencesHelper.getOtpID(context));
        }
        Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(context);
        new ImageAsyncTask(params, defaultParameters, "/mart/api/execute?op=User.UpdateUserProfile", AppConstants.AppBaseURL, this, image_str, "user_picture").execute();
    }

    /**
     * Called before each request; the matching dismiss is in OnPostExecute and OnErrorMessage.
     */
    @Override
    public void OnPreExecute() {
        AppCommonFunctions.showDialog(context);
    }

    /**
     * Single callback for Ping, UpdateUserProfile and GenerateOtp replies, matched by the
     * operation path each task was given; any other name only closes the progress dialog.
     */
    @Override
    public void OnPostExecute(String operationName, JSONObject output) {
        AppCommonFunctions.dismissDialog();
        if (operationName.equalsIgnoreCase("/mart/api/execute?op=User.Ping")) {
            try {
                // On success, the stored user is updated field by field from data and saved. The
                // token is optional in the reply; a missing other field throws a JSONException
                // that skips the rest of this branch.
                if (output.getString("success").equalsIgnoreCase("true")) {
                    JSONObject data = output.getJSONObject("data");
                    User user = CartHelper.getCurrentUser(context);
                    user.setUser_id(data.getString("user_id"));
                    user.setUsername(data.getString("username"));

                    if (data.has("token")) {
                        user.setToken(data.getString("token"));
                    }

                    user.setUser_first_name(data.getString("user_first_name"));
                    user.setUser_last_name(data.getString("user_last_name"));
                    user.setEmail(data.getString("email"));
                    user.setImage_url(data.getString("image_url"));
                    user.setField_phone_number(data.getString("field_phone_number"));
                    CartHelper.setCurrentUser(user, context);
                    CartHelper.setCurrentUser(user, context);
                    // Reads the stored user again into a local that shadows the field, so the
                    // widgets below show what was just saved.
                    User currentUser = CartHelper.getCurrentUser(context);
                    // Adds the user when the account table is empty or lacks this user, otherwise
                    // updates that user's row by user id.
                    if (accountDbHelper.getAllValueInDb().size() > 0) {
                        boolean isExsit = accountDbHelper.isUserExist(user);
                        if (isExsit) {
                            accountDbHelper.updateByUserID(user);
                        } else {
                            accountDbHelper.addValueInDb(user);
                        }
                    } else {
                        accountDbHelper.addValueInDb(user);
                    }
                    if (currentUser != null) {

                        // Whether the stored username is present decides between showing the form
                        // and showing the login prompt.
                        if (currentUser.getUsername() != null) {
                            scrollView.setVisibility(View.VISIBLE);
                            loginTextView.setVisibility(View.GONE);
                            saveTextView.setVisibility(View.VISIBLE);
                        } else {
                            loginTextView.setVisibility(View.VISIBLE);
                            saveTextView.setVisibility(View.GONE);
                            scrollView.setVisibility(View.GONE);
                        }
                        // Both a Java null and the text null give an empty phone field.
                        if (currentUser.getField_phone_number() != null && !currentUser.getField_phone_number().equalsIgnoreCase("null")) {
                            ContactTextView.setText(currentUser.getField_phone_number());
                        } else {
                            ContactTextView.setText("");
                        }

                        // Names and email are written only when they hold real text; otherwise the
                        // field keeps what it already shows.
                        if (!currentUser.getUser_first_name().equalsIgnoreCase("null") && currentUser.getUser_first_name() != null && !currentUser.getUser_first_name().equalsIgnoreCase("")) {
                            nameTextView.setText(currentUser.getUser_first_name());
                        }
                        if (!currentUser.getUser_last_name().equalsIgnoreCase("null") && currentUser.getUser_last_name() != null && !currentUser.getUser_last_name().equalsIgnoreCase("")) {
                            lastNameTextView.setText(currentUser.getUser_last_name());
                        }
                        if (!currentUser.getEmail().equalsIgnoreCase("null") && currentUser.getEmail() != null && !currentUser.getEmail().equalsIgnoreCase("")) {
                            EmailTextView.setText(currentUser.getEmail());
                        }
                        // With an image URL, Glide loads it twice, into the round avatar and into
                        // the full-screen view, with the default profile picture as placeholder. A
                        // failed load logs the error and sets the default as the view's
                        // background; returning false leaves Glide's own failure handling in
                        // place.
                        if (!currentUser.getImage_url().equalsIgnoreCase("") && currentUser.getImage_url() != null) {

                            Glide.with(context.getApplicationContext()).load(currentUser.getImage_url()).fitCenter().placeholder(R.mipmap.default_profile). //This will provide placeholder image while Image is being downloaded from remote URL
                                    listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            Log.e("execption", "" + e.getMessage());
                                            userCirleProfileIV.setBackgroundResource(R.mipmap.default_profile);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .into(userCirleProfileIV);
                            Glide.with(context.getApplicationContext()).load(currentUser.getImage_url()).fitCenter().placeholder(R.mipmap.default_profile). //This will provide placeholder image while Image is being downloaded from remote URL
                                    listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            Log.e("execption", "" + e.getMessage());
                                            fullscreenImage.setBackgroundResource(R.mipmap.default_profile);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .into(fullscreenImage);
                        }

                        // Shows the stored delivery address, or hides both address rows when none
                        // is stored.
                        if (!Util.getDeliveryAddress(context).equalsIgnoreCase("")) {
                            addressTextView.setText(Util.getDeliveryAddress(context));
                        } else {
                            reletiveValue.setVisibility(View.GONE);
                            reletiveTitle.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A failed ping hides the save button and shows the server message, or a
                    // generic one when no message is given.
                    saveTextView.setVisibility(View.GONE);
                    if (output.has("message")) {
                        String error = output.getString("message");
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "An error occurred, please try later.", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                // Parse errors and other failures are only printed, so the page keeps its current
                // state.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (operationName.equalsIgnoreCase("/mart/api/execute?op=User.UpdateUserProfile")) {
            try {
                // On success, the OTP dialog is closed, the OTP state and stored id are cleared,
                // and the widget values are copied into the stored user. A new ping then reloads
                // the page from the server.
                if (output.getString("success").equalsIgnoreCase("true")) {
                    if (otpDialog != null)
                        otpDialog.dismiss();
                    isVerify = false;
                    isAlreadrSend = false;
                    SharedPrefrencesHelper.setOtpID("", context);
                    User user = CartHelper.getCurrentUser(context);
                    user.setUser_first_name(nameTextView.getText().toString());
                    user.setUser_last_name(lastNameTextView.getText().toString());
                    user.setEmail(EmailTextView.getText().toString());
                    user.setField_phone_number(ContactTextView.getText().toString());
                    CartHelper.setCurrentUser(user, context);
                    getProfile();
                    Toast.makeText(context, "Profile update successfully", Toast.LENGTH_SHORT).show();
                } else if (output.has("requireOtp")) {
                    // When an OTP is required and the reply answers a submitted code, isVerify is
                    // reset and the message shown while the dialog stays open for another try.
                    // Otherwise a fresh OTP is requested. A false requireOtp shows nothing.
                    if (output.getBoolean("requireOtp")) {
                        if (isVerify) {
                            isVerify = false;
                            if (output.has("message")) {
                                CommonFunctions.showToast(context, "" + (output.getString("message")));
                            }
                        } else {
                            sendOtpRequest();
                        }
                    }
                } else if (output.has("message")) {
                    CommonFunctions.showToast(context, "" + (output.getString("message")));
                }
            } catch (Exception e) {
                CommonFunctions.showToast(context, "" + e.getMessage());
            }
        } else if (operationName.equalsIgnoreCase("/mart/api/execute?op=User.GenerateOtp")) {
            try {
                // Saves the new otp_id to preferences, where updateProfile reads it, and opens the
                // dialog unless this was a resend from an open dialog; the toast appears for both.
                if (output.getString("success").equalsIgnoreCase("true")) {
                    otp_id = output.getJSONObject("data").getString("otp_id");
                    SharedPrefrencesHelper.setOtpID(otp_id, context);
                    if (!isAlreadrSend) {
                        showOtpDialog(otp_id);
                    }
                    CommonFunctions.showToast(context, "An OTP has been sent to " + ContactTextView.getText().toString() + " mobile number, please enter the same to place the order.");
                } else if (output.has("message")) {
                    String error = output.getString("message");
                    CommonFunctions.showToast(context, "" + error);
                } else {
                    CommonFunctions.showToast(context, "An error occurred, please try later.");
                }
            } catch (Exception e) {
                CommonFunctions.showToast(context, "" + e.getMessage());
            }
        }
    }

    /**
     * Closes the progress dialog and shows the error text for a failed request of any operation.
     */
    @Override
    public void OnErrorMessage(String error) {
        AppCommonFunctions.dismissDialog();
        Toast.makeText(context, error, Toast.LENGTH_LONG).show();
    }

    /**
     * Asks the activity for READ_EXTERNAL_STORAGE under STORAGE_PERMISSION_CODE on every call; the
     * result of the rationale check is not used.
     */
    private void requestStoragePermission() {
        ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                STORAGE_PERMISSION_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission result after an editImage tap or a camera choice is handled, because isEdit is
        // cleared before the request code is examined.
        if (isEdit) {
            isEdit = false;
            // The storage code leads to the gallery-or-camera sheet and the camera code to the
            // camera; a denial or an empty result array only shows a toast.
            if (requestCode == STORAGE_PERMISSION_CODE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    chooseImageDialog();
                } else {
                    Toast.makeText(getActivity(), "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(context, "Permissions Denied to access Photos", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Opens a chooser for picking an image from external media; the pick comes back in
     * onActivityResult with request code 1234.
     */
    private void getImageFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(intent, "Complete action using"), 1234);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Called from the sheet's camera row. It sets isEdit again because the storage result already
     * cleared it; without this, the camera permission result would be ignored.
     */
    public void takePhoto() {
        isEdit = true;
        requestPhotoPermissions();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The result code is not checked for gallery picks; a null data intent throws at
            // getData before image_str changes, and the catch leaves everything as it was.
            if (requestCode == 1234) {
                try {
                    Uri selectedImageUri = data.getData();
                    System.out.println("uriiiiiiii" + selectedImageUri);
                    // image_str takes the resolved path even when it is null; the preview is built
                    // only when a path was found.
                    String tempPath = getRealPathFromURI(selectedImageUri);
                    image_str = tempPath;
                    System.out.println("image" + image_str);
                    if (tempPath != null) {

                        ImageFileManipulation imageResize = new ImageFileManipulation(getActivity());
                        try {
                            Bitmap bm = null;
                            // Scales the pick down through ImageFileManipulation and crops it to
                            // 100x100 for photo, while the two previews load the full URI with
                            // Picasso.
                            bm = imageResize.getThumbnail(selectedImageUri, 100);
                            bm = ThumbnailUtils.extractThumbnail(bm, 100, 100);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                            photo = bm;
                            try {
                                Picasso.with(getActivity()).load(selectedImageUri)
                                        .into(userCirleProfileIV);
                                fullscreenImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                Picasso.with(getActivity()).load(selectedImageUri)
                                        .into(fullscreenImage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (requestCode == REQUEST_CAPTURE_IMAGE && resultCode != Activity.RESULT_OK) {
                // A cancelled or failed capture restores the path saved in openCamera, because
                // createImageFile overwrote image_str before the camera opened.
                image_str = imageStrBeforeCapture;
            } else if (requestCode == REQUEST_CAPTURE_IMAGE) {
                // A successful capture uses the small bitmap from the data extra and inserts it
                // into the media store. The path of that new entry, not the temp file from
                // openCamera, becomes image_str.
                photo = (Bitmap) data.getExtras().get("data");
                userCirleProfileIV.setImageBitmap(photo);
                fullscreenImage.setImageBitmap(photo);
                Uri tempUri = getImageUri(context.getApplicationContext(), photo);
                File finalFile = new File(getRealPathFromURI2(tempUri));
                image_str = finalFile.getAbsolutePath();
                Log.e("path", "" + image_str);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Queries the DATA column for the URI and returns the first row's value. On any failure, such
     * as an empty cursor or missing column, it falls back to the URI's own path.
     */
    public String getRealPathFromURI(Uri contentUri) {
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().managedQuery(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            System.out.println("column_index of selected image is:" + column_index);
            cursor.moveToFirst();
            System.out.println("selected image path is:" + cursor.getString(column_index));
            return cursor.getString(column_index);
        } catch (Exception e) {
            return contentUri.getPath();
        }
    }

    /**
     * Inserts the bitmap into the media store with the title Title and returns the new entry's
     * URI; a null path from a failed insert makes Uri.parse throw into the caller's catch.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads DATA from the first row of a full query and closes the cursor in finally; it has no
     * fallback, so a missing row or column throws to the caller.
     */
    public String getRealPathFromURI2(Uri uri) {
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }
    }

    /**
     * Shows a full-width bottom sheet with gallery and camera rows; each row closes the sheet
     * before starting its flow.
     */
    private void chooseImageDialog() {
        final Dialog mBottomSheetDialog = new Dialog(getActivity(),
                R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(R.layout.choose_image);
        mBottomSheetDialog.setCancelable(true);
        LinearLayout galleryLayout = (LinearLayout) mBottomSheetDialog.findViewById(R.id.gallery);
        LinearLayout cameraLayout = (LinearLayout) mBottomSheetDialog.findViewById(R.id.camera);
        galleryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                getImageFromGallery();
            }
        });

        cameraLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                takePhoto();
            }
        });
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
    }

    @Override
    public void onResume() {
        // Every resume hides the host's balloon, address, search and filter widgets and shows its
        // header title.
        super.onResume();
        ContainerScreen.baloonTextView.setVisibility(View.GONE);
        ContainerScreen.address_container.setVisibility(View.GONE);
        ContainerScreen.search_rev.setVisibility(View.GONE);
        ContainerScreen.search_textview.setVisibility(View.GONE);
        ContainerScreen.filter_rev.setVisibility(View.GONE);
        ContainerScreen.header_title_tv.setVisibility(View.VISIBLE);
    }


    /**
     * Requests an OTP for the number in the contact field, with the reply handled in the
     * GenerateOtp branch of OnPostExecute; without network it only shows the internet error.
     */
    private void sendOtpRequest() {
        if (CommonFunctions.isNetWorking(context)) {
            Hashtable<String, String> defaultParameters = CartHelper.getDefaultParameters(context);
            Hashtable<String, String> params = new Hashtable<>();
            params.put("user_phone_number", ContactTextView.getText().toString());
            new CommonAsyncTask(params, defaultParameters, "/mart/api/execute?op=User.GenerateOtp", AppConstants.AppBaseURL, this).execute();
        } else {
            CommonFunctions.showToast(context, "" + getString(R.string.internet_error));
        }
    }

    private void showOtpDialog(String otpId) {
        // The dialog is not cancelable, so it closes only through back, cancel or a successful
        // update. Back and cancel clear isAlreadrSend and the stored OTP id, which makes the next
        // update send empty OTP values. Resend keeps the dialog open and marks the next
        // GenerateOtp success so that no second dialog opens.
        otpDialog = new Dialog(context);
        otpDialog.setContentView(R.layout.otp_dialog);
        otpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        otpDialog.setCancelable(false);
        final EditText otp_edittext = (EditText) otpDialog.findViewById(R.id.otp_edittext);
        LinearLayout cancelBtn = (LinearLayout) otpDialog.findViewById(R.id.cancel_btn);
        RelativeLayout submitBtn = (RelativeLayout) otpDialog.findViewById(R.id.submit_btn);
        TextView resendOptTextView = (TextView) otpDialog.findViewById(R.id.resend_otp);
        TextView title = (TextView) otpDialog.findViewById(R.id.title);
        title.setText("Verify Phone Number");
        ImageView backImageView = (ImageView) otpDialog.findViewById(R.id.backImageView);
        RelativeLayout clear_rev = (RelativeLayout) otpDialog.findViewById(R.id.clear_rev);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
                isAlreadrSend = false;
                SharedPrefrencesHelper.setOtpID("", context);
            }
        });
        resendOptTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAlreadrSend = true;
                sendOtpRequest();
            }
        });

        clear_rev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otp_edittext.setText("");
            }
        });
        otp_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows once the field holds at least one character.
                if (s.length() >= 1) {
                    clear_rev.setVisibility(View.VISIBLE);
                } else {
                    clear_rev.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAlreadrSend = false;
                otpDialog.dismiss();
                SharedPrefrencesHelper.setOtpID("", context);
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only shows a toast. With network, isVerify is set so that another
                // requireOtp reply is shown as an error instead of starting a new OTP request;
                // without network nothing happens.
                if (otp_edittext.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(context, "Please enter OTP");
                } else {
                    if (CommonFunctions.isNetWorking(context)) {
                        isVerify = true;
                        updateProfile(otp_edittext.getText().toString());
                    }
                }
            }
        });
        otpDialog.show();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the soft keyboard for the focused window and returns false, so the touch is not
        // consumed.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        return false;
    }

    private void requestPhotoPermissions() {
        // When CAMERA is not granted, it is requested under
        // MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE, after a toast when a rationale should be
        // shown; when it is already granted, the camera opens directly.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            if (ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.CAMERA)) {
                Toast.makeText(context, "Please grant permissions to change profile photo", Toast.LENGTH_LONG).show();
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CAMERA},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }

    }

    private void openCamera() {
        //called If permission is granted earlier
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Proceeds only when some app can handle the capture intent. image_str is saved before
        // createImageFile overwrites it. The intent carries no output location, so the photo comes
        // back as the data-extra bitmap handled in onActivityResult.
        if (cameraIntent.resolveActivity(context.getPackageManager()) != null) {
            File photoFile = null;
            imageStrBeforeCapture = image_str;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                Log.e("Exception", "" + e.getMessage());
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                startActivityForResult(cameraIntent, REQUEST_CAPTURE_IMAGE);
            }
        }
    }

    /**
     * Creates an empty .jpg in the app's external pictures folder, using the Android- prefix plus
     * the user id with a generated suffix, and records its path in image_str. It needs currentUser
     * to be set; if the folder is null, File.createTempFile uses the default temp directory.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = "Android-" + currentUser.getUser_id();
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                timeStamp,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        image_str = image.getAbsolutePath();
        Log.e("Image Path", "" + image_str);
        return image;
    }

    @Override
    public Fragment getFragment() {
        // Returns this fragment to IAsyncTask callers.
        return ProfileFragment.this;
    }
}
