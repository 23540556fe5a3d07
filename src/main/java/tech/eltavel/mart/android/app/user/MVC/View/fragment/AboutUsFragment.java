/*
 * Shows the About Us screen inside ContainerScreen: it sets the shared header title, reads the app
 * version, and after a short delay requests company details from the server. The request goes
 * through CommonAsyncTask with this fragment as callback, so OnPreExecute shows a progress dialog
 * and either OnPostExecute or OnErrorMessage dismisses it. OnPostExecute fills the address, email,
 * phone and company name views and wires the mail and dial intents. The privacy and terms links
 * and the shared menu button all route through onClick. The fragment writes to static views owned
 * by ContainerScreen and BaseActivity, so those must exist while it is attached.
 */
package tech.eltavel.mart.android.app.user.MVC.View.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.WebViewScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.Util;

public class AboutUsFragment extends Fragment implements IAsyncTask, View.OnClickListener {

    private View view;
    private TextView addressTextView, phoneNumberTextView, company_nameTextView, contactTextView, privacy_tv, terms_tv, text1;
    /**
     * Set from the response in OnPostExecute and read later by the phone click listener when it
     * builds the tel: URI.
     */
    private String contact_number;
    private Activity context;
    private User currentUser;
    private PlatformSettings platformSettings;
    private int CALL_PERMISSION_CODE = 23;
    private Resources resources;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, normally
     * the main thread, so posted work may touch views.
     */
    private final Handler handler = new Handler();
    private RelativeLayout policyLayout;
    private StoreWrapper storeWrapper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the host that this fragment takes part in the options menu, so the host calls its
        // menu callbacks.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.about_us_fragment, container, false);
        context=getActivity();
        assignWidgetIds();
        return view;
    }

    private void assignWidgetIds() {
        resources = getActivity().getResources();
        // Overwrites the shared title in the host's header and passes the same label to
        // SharedPrefrencesHelper.
        ContainerScreen.header_title_tv.setText("About Us");
        SharedPrefrencesHelper.setSelectedScreen("About Us",context);
        addressTextView = (TextView) view.findViewById(R.id.addressTextView);
        phoneNumberTextView = (TextView) view.findViewById(R.id.phoneNumberTextView);
        company_nameTextView = (TextView) view.findViewById(R.id.company_nameTextView);
        contactTextView = (TextView) view.findViewById(R.id.contactTextView);
        privacy_tv = (TextView) view.findViewById(R.id.privacy_tv);
        terms_tv = (TextView) view.findViewById(R.id.terms_tv);
        text1 = (TextView) view.findViewById(R.id.text1);
        policyLayout = (RelativeLayout) view.findViewById(R.id.policyLayout);
        // Runs about 270 ms later on this thread's looper, after onCreateView has returned. The
        // visibility and listener setup below therefore happens first. It is dropped if the view
        // is destroyed before then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Either CartHelper read can throw JSONException, which skips the version text
                    // but still falls through to the network check below.
                    currentUser = CartHelper.getCurrentUser(context);
                    platformSettings = CartHelper.getPlatformSetting(context);
                    PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                    TextView version = view.findViewById(R.id.versionTextView);
                    // With versionName "2.1" and versionCode 15 this shows "Version 2.1(15)".
                    version.setText("Version " + pInfo.versionName + "(" + pInfo.versionCode + ")");
                } catch (JSONException e) {
                    CommonFunctions.showToast(context, e.getMessage());
                } catch (PackageManager.NameNotFoundException e) {
                    CommonFunctions.showToast(context, e.getMessage());
                }
                // The request is sent only when connected; otherwise a toast shows the
                // internet_error string and the detail views keep their layout defaults.
                if (Util.isNetWorking(context)) {
                    getAboutUsDATA();
                } else {
                    Toast.makeText(context, "" + getActivity().getString(R.string.internet_error), Toast.LENGTH_SHORT).show();
                }
            }
        }, 270);
        // Hidden here and not shown anywhere in this class, unlike the privacy and terms links,
        // which OnPostExecute reveals.
        policyLayout.setVisibility(View.GONE);
        terms_tv.setOnClickListener(this);
        privacy_tv.setOnClickListener(this);

        // menuBtn belongs to ContainerScreen, and setOnClickListener replaces any listener another
        // screen set, so this fragment's onClick now handles it.
        ContainerScreen.menuBtn.setOnClickListener(this);
    }

    private void getAboutUsDATA() {
        // Uses CartHelper's default parameters unchanged; the App.About operation path is resolved
        // against AppConstants.AppBaseURL, and this fragment receives the callbacks.
        Hashtable<String, String> params = CartHelper.getDefaultParameters(context);
        CommonAsyncTask asyncTask = new CommonAsyncTask(null, params, "/mart/api/execute?op=App.About", AppConstants.AppBaseURL, this);
        asyncTask.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token matches every pending Runnable and message on this handler, including the
        // delayed load scheduled in assignWidgetIds.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from WebViewScreen, the dialer or the mail
        // app. Each time it resets the shared header to a plain title with the balloon text,
        // address, search and filter views hidden.
        ContainerScreen.baloonTextView.setVisibility(View.GONE);
        ContainerScreen.address_container.setVisibility(View.GONE);
        ContainerScreen.search_rev.setVisibility(View.GONE);
        ContainerScreen.search_textview.setVisibility(View.GONE);
        ContainerScreen.filter_rev.setVisibility(View.GONE);
        ContainerScreen.header_title_tv.setVisibility(View.VISIBLE);
    }

    @Override
    public void OnPreExecute() {
        AppCommonFunctions.showDialog(context);
    }

    @Override
    public void OnPostExecute(String url, JSONObject response) {
        // Dismissed first so the dialog closes even when parsing below fails.
        AppCommonFunctions.dismissDialog();
        try {
            // The links are revealed before parsing, so they stay visible even when the catch
            // below ends the method early.
            privacy_tv.setVisibility(View.VISIBLE);
            text1.setVisibility(View.VISIBLE);
            terms_tv.setVisibility(View.VISIBLE);

            // Each getString throws JSONException when its key is absent; the remaining views are
            // then left unfilled and only a stack trace is printed.
            JSONObject data = response.getJSONObject("data");
            String company_name = data.getString("company_name");
            contact_number = data.getString("contact_number");
            String email = data.getString("email");
            String office_address = data.getString("office_address");

            if (!CommonFunctions.isNullValue(email)) {
                contactTextView.setText(email);
                contactTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String mail_body = resources.getString(R.string.please_write_below_this_line);
                        String subject = resources.getString(R.string.mail_subject);
                        // Addresses a mailto URI to the returned email. The subject and a body
                        // ending in a dashed separator prefill the message, and the chooser lets
                        // the user pick a mail app.
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null));
                        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
                        intent.putExtra(Intent.EXTRA_TEXT, mail_body + "\n--------------------\n");
                        startActivity(Intent.createChooser(intent, "Send email..."));
                    }
                });
            } else {
                contactTextView.setText("No email available.");
            }
            if (!CommonFunctions.isNullValue(office_address)) {
                addressTextView.setText(office_address);
            } else {
                addressTextView.setText("No address available.");
            }

            // An empty number hides the row entirely, whereas a missing email or address shows
            // placeholder text instead.
            if (!CommonFunctions.isNullValue(contact_number)) {
                phoneNumberTextView.setVisibility(View.VISIBLE);
                phoneNumberTextView.setText(contact_number);
                phoneNumberTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri call = Uri.parse("tel:" + contact_number);
                        // ACTION_DIAL only opens the dialer with the number filled in and does not
                        // place the call.
                        Intent surf = new Intent(Intent.ACTION_DIAL, call);
                        startActivity(surf);
                    }
                });
            } else {
                phoneNumberTextView.setVisibility(View.GONE);
            }
            company_nameTextView.setText(company_name);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void OnErrorMessage(String message) {
        AppCommonFunctions.dismissDialog();
        // The message comes straight from CommonAsyncTask and is shown as is.
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }




    @Override
    public void onClick(View v) {
        // Handles the two policy links and the shared menu button; clicks on any other view match
        // no case and do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.privacy_tv: {
                // The extra is a relative path such as "/terms", passed to WebViewScreen under the
                // key "url".
                context.startActivity(new Intent(context, WebViewScreen.class).putExtra("url", "/privacy-policy"));
                break;
            }
            case R.id.terms_tv: {
                context.startActivity(new Intent(context, WebViewScreen.class).putExtra("url", "/terms"));
                break;
            }
            case R.id.menuBtn: {
                // With the bottom-menu layout the button opens HomeHybrid with a slide transition;
                // otherwise it opens BaseActivity's drawer from the start edge, which is the right
                // side in right-to-left layouts.
                if(AppConstants.IsMenuInBottom) {
                    context.startActivity(new Intent(context, HomeHybrid.class));
                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else BaseActivity.drawer_layout.openDrawer(Gravity.START);
                break;
            }
        }
    }

    /**
     * Satisfies IAsyncTask by handing callers this fragment itself.
     */
    @Override
    public Fragment getFragment() {
        return this;
    }
}
