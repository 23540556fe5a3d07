package tech.eltavel.mart.android.app.user.MVC.Controller;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OptionItemsModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.FilterDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.AccountsAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.SideMenuAdapter;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.SettingScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.PassbookScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.StatementsScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.TakeOrderScreen;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.CircleImageView;

/**
 * Static helpers for building the side menu and cart-related rows, called with the caller's
 * Activity.
 */
public class CartHelper extends Application {

    private static Dialog customAlertDialog;

    /**
     * Inflates the side menu into rootLay and wires its header, account list, support line and
     * settings button. Each call adds another inflated menu to rootLay.
     */
    public static void setSideMenuItemsNew(Activity mActivity, DrawerLayout drawerLayout, final GoogleApiClient mGoogleApiClient, RelativeLayout rootLay) {
        try {
            final User currentUser = CartHelper.getCurrentUser(mActivity);
            final PlatformSettings platformSettings = getPlatformSetting(mActivity);
            final AccountDbHelper accountDbHelper = new AccountDbHelper(mActivity);
            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(mActivity.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.content_layout_side_menu, null);

            final RecyclerView rv_accounts = (RecyclerView) customView.findViewById(R.id.accountListview);
            final RecyclerView lvOptions = (RecyclerView) customView.findViewById(R.id.optionsListView);
            final TextView tv_login = (TextView) customView.findViewById(R.id.tvLogin);
            final TextView tv_email = (TextView) customView.findViewById(R.id.tvEmail);
            final RelativeLayout header = (RelativeLayout) customView.findViewById(R.id.header);
            final TextView tven = (TextView) customView.findViewById(R.id.version_number);
            final TextView tv_support = (TextView) customView.findViewById(R.id.support_number);
            final CircleImageView userProfileIV = (CircleImageView) customView.findViewById(R.id.userCirleProfileIV);
            final LinearLayout multiple_account_rev = (LinearLayout) customView.findViewById(R.id.multiple_account_rev);
            final RelativeLayout add_account_rev = (RelativeLayout) customView.findViewById(R.id.add_account_rev);
            final RelativeLayout settingBtn = (RelativeLayout) customView.findViewById(R.id.settingBtn);
            final RelativeLayout rootView = (RelativeLayout) customView.findViewById(R.id.rootView);
            // The view is attached before any setup below, so a JSONException after this point
            // leaves a partly configured menu on screen.
            rootLay.addView(customView);

            //Multiple Account Functionlity for Side Menu
            final AccountsAdapter accountAdapter;
            // The accounts adapter is only set when stored accounts exist. The header toggle hides
            // rv_accounts when there are none.
            if (accountDbHelper.getAllValueInDb().size() > 0) {
                rv_accounts.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
                rv_accounts.hasFixedSize();
                accountAdapter = new AccountsAdapter(mActivity, accountDbHelper.getAllValueInDb(), tv_login, tv_email, userProfileIV, drawerLayout, multiple_account_rev, lvOptions);
                rv_accounts.setAdapter(accountAdapter);
            }
            //Set Visibility of Option List at the Start
            lvOptions.setVisibility(View.VISIBLE);
            // The menu always opens on the options list, with the accounts panel collapsed.
            multiple_account_rev.setVisibility(View.GONE);
            final String str = "Version : " + getCurrentDeviceInfo(mActivity).getApp_version_number();
            tven.setText(str);

            // A phone number wins over an email. Either one is shown only when order settings
            // exist; otherwise the "Not Available" label is used.
            if (platformSettings.getOrder_settings() != null) {
                if (!CommonFunctions.isNullValue(platformSettings.getContact_settings().getUser_support_phone_number())) {
                    tv_support.setText("Support No:- " + platformSettings.getContact_settings().getUser_support_phone_number());
                } else if (!CommonFunctions.isNullValue(platformSettings.getContact_settings().getEmail())) {
                    tv_support.setText("Support Email:- " + platformSettings.getContact_settings().getEmail());
                } else {
                    tv_support.setText("Support Email:- Not Available.");
                }
            } else {
                tv_support.setText("Support Email:- Not Available.");
            }

            //Hide the support details when store details are shown on startup
            if (AppConstants.ShowStoreDetailOnStartup == true) {
                tv_support.setVisibility(View.GONE);
            } else {
                tv_support.setVisibility(View.VISIBLE);
            }
            //Show Option List as grid or list
            if (AppConstants.IsMenuAsGrid == true) {
                lvOptions.setLayoutManager(new GridLayoutManager(mActivity, 2));
            } else lvOptions.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));

            lvOptions.setAdapter(new SideMenuAdapter(mActivity, drawerLayout, CartHelper.sideMenuActions(mActivity), mGoogleApiClient, userProfileIV));
            if (currentUser != null) {
                // Prefers the formatted name, then the username. With neither, the login label is
                // hidden.
                if (!CommonFunctions.isNullValue(CartHelper.userFormattedName(currentUser))) {
                    tv_login.setText(CartHelper.userFormattedName(currentUser));
                    //No trailing drawable for Deal catalogs
                    if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                        tv_login.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else
                        tv_login.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_dropdown, 0);
                } else if (!CommonFunctions.isNullValue(currentUser.getUsername())) {
                    tv_login.setText(currentUser.getUsername());
                    //No trailing drawable for Deal catalogs
                    if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                        tv_login.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else
                        tv_login.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_dropdown, 0);
                } else {
                    tv_login.setVisibility(View.GONE);
                }
                tv_login.setTextColor(ContextCompat.getColor(mActivity, R.color.text_color));
                tv_login.setBackgroundResource(android.R.color.transparent);

                if (!CommonFunctions.isNullValue(currentUser.getImage_url())) {

                    Glide.with(mActivity.getApplicationContext())
                            .load(currentUser.getImage_url())
                            .fitCenter()
                            .dontAnimate()
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    // On a failed load the default picture is set as the
                                    // background. Returning false lets Glide carry on with its own
                                    // failure handling.
                                    Log.e("execption", e.getMessage() + "");
                                    userProfileIV.setBackgroundResource(R.mipmap.default_profile);
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    // Returning false lets Glide put the loaded image into the
                                    // view as usual.
                                    return false;
                                }
                            })
                            .into(userProfileIV);
                } else {
                    userProfileIV.setBackgroundResource(R.mipmap.default_profile);
                }
                tv_email.setVisibility(View.VISIBLE);
                if (!CommonFunctions.isNullValue(currentUser.getEmail())) {
                    tv_email.setVisibility(View.VISIBLE);
                    tv_email.setText(currentUser.getEmail());

                    // When an email is shown, the login label is disabled and loses its arrow,
                    // because the header toggle then draws the arrow on the email line instead.
                    tv_login.setEnabled(false);
                    tv_login.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                } else {
                    tv_email.setVisibility(View.GONE);
                    tv_login.setEnabled(true);
                    //No trailing drawable for Deal catalogs
                    if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                        tv_login.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else
                        tv_login.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_dropdown, 0);
                }
            } else {
                tv_login.setEnabled(true);
                tv_login.setBackgroundResource(R.drawable.solid_blue_back);
                tv_login.setText("Login");
                tv_email.setText("");
                tv_email.setVisibility(View.GONE);
                userProfileIV.setBackgroundResource(R.mipmap.default_profile);
                tv_login.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
            }
            multiple_account_rev.setVisibility(View.GONE);
            // In Deal catalogs the header has a listener that does nothing, so tapping it never
            // opens the accounts panel.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The header toggles between the options list and the accounts panel. The
                        // arrow goes on whichever line is visible: the email if shown, otherwise
                        // the login label.
                        if (tv_email.getVisibility() == View.VISIBLE) {
                            if (currentUser != null) {
                                if (lvOptions.getVisibility() == View.VISIBLE) {
                                    lvOptions.setVisibility(View.GONE);
                                    multiple_account_rev.setVisibility(View.VISIBLE);
                                    tv_email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_uper_arrow, 0);
                                    if (accountDbHelper.getAllValueInDb().size() > 0) {
                                        rv_accounts.setVisibility(View.VISIBLE);
                                    } else {
                                        rv_accounts.setVisibility(View.GONE);
                                    }
                                } else {
                                    lvOptions.setVisibility(View.VISIBLE);
                                    multiple_account_rev.setVisibility(View.GONE);
                                    tv_email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_dropdown, 0);
                                }
                            }
                        } else {
                            if (currentUser != null) {
                                if (lvOptions.getVisibility() == View.VISIBLE) {
                                    lvOptions.setVisibility(View.GONE);
                                    multiple_account_rev.setVisibility(View.VISIBLE);
                                    tv_login.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_uper_arrow, 0);
                                    if (accountDbHelper.getAllValueInDb().size() > 0) {
                                        rv_accounts.setVisibility(View.VISIBLE);
                                    } else {
                                        rv_accounts.setVisibility(View.GONE);
                                    }
                                } else {
                                    lvOptions.setVisibility(View.VISIBLE);
                                    multiple_account_rev.setVisibility(View.GONE);
                                    tv_login.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.n_dropdown, 0);
                                }
                            } else {
                                // A user who is not logged in goes to the login screen instead of
                                // toggling the panel.
                                mActivity.startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", "backpress"));
                                mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                drawerLayout.closeDrawers();
                            }
                        }
                    }
                });
            }


            add_account_rev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FilterDbHelper filterDbHelper = new FilterDbHelper(mActivity);
                    // The order draft is saved before leaving, since adding an account starts a
                    // new screen.
                    if (mActivity instanceof TakeOrderScreen) {
                        ((TakeOrderScreen) mActivity).saveInDraftWhileChangeScreen();
                    }
                    // Only the filter stored under the current screen's key is cleared. Any other
                    // screen clears the "order" filter.
                    if (mActivity instanceof PassbookScreen) {
                        filterDbHelper.deleteValueByKey("passbook");
                    } else if (mActivity instanceof StatementsScreen) {
                        filterDbHelper.deleteValueByKey("statement");
                    } else {
                        filterDbHelper.deleteValueByKey("order");
                    }
                    try {
                        // With items in the cart, the switch waits for confirmation through the
                        // "cartAccountConfirm" dialog. Otherwise it starts right away.
                        if (CartHelper.showCartCount(mActivity) > 0) {
                            String msg = "Are you sure want to add new account? Your selection will be removed from your " + CartHelper.applyCartLabel("@CartLabel", mActivity);
                            CartHelper.customAlertDialog(mActivity, currentUser, drawerLayout, msg, "cartAccountConfirm");
                        } else {
                            CartHelper.addAccountCall(mActivity, drawerLayout);
                        }
                        // The container rebuilds its side menu straight after this, whether or not
                        // the dialog has been answered.
                        if (mActivity instanceof ContainerScreen) {
                            ((ContainerScreen) mActivity).setSideMenuitems();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The settings button appears only on API 26 and above.
            if (Build.VERSION.SDK_INT >= 26) {
                settingBtn.setVisibility(View.VISIBLE);
            } else {
                settingBtn.setVisibility(View.GONE);
            }
            // An empty listener makes the root clickable, so taps on blank areas of the menu are
            // consumed instead of reaching views underneath.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            tv_support.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The branch is chosen by the text this view itself shows, so the "Email"
                    // check and the "Support No:- " and "Support Email:- " prefixes stripped below
                    // must match the labels set above exactly. Any other text is treated as a
                    // phone number.
                    if (tv_support.getText().toString().contains("Email")) {
                        String emailId = tv_support.getText().toString().replace("Support Email:- ", "");
                        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailId});
                        intent.setType("text/html");
                        mActivity.startActivity(Intent.createChooser(intent, "Send mail"));
                    } else {
                        // Whatever remains after removing the prefix becomes the tel: URI, so the
                        // label must hold only the number.
                        Uri number = Uri.parse("tel:" + tv_support.getText().toString().replace("Support No:- ", ""));
                        Intent intent = new Intent(Intent.ACTION_DIAL, number);
                        mActivity.startActivity(intent);
                    }
                }
            });
            //Click Event for Setting Screen
            settingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.startActivity(new Intent(mActivity, SettingScreen.class));
                    mActivity.overridePendingTransition(0, 0);

                }
            });
        } catch (JSONException je) {
            // Any JSON failure during setup is only reported as a toast; the menu stays as far as
            // it got.
            CommonFunctions.showToast(mActivity, "Exception in Side Menu:- " + je.getMessage());
        }
    }

    /**
     * Sets the account-switch flag before opening the login screen, so the login flow can tell it
     * was opened to add an account.
     */
    public static void addAccountCall(Activity mActivity, DrawerLayout drawerLayout) {
        ApplicationConstants.IS_ACCOUNT_SWITCH = true;
        mActivity.startActivity(new Intent(mActivity, LoginScreen1.class).putExtra("key", "backpress"));
        mActivity.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        drawerLayout.closeDrawers();
    }

    /**
     * Builds one display row per order item option, in input order. An empty input gives an empty
     * list.
     */
    public static List<OptionItemsModel> customizeOptionList(List<OrderItemOption> orderItemOptions, int quantity) {
        List<OptionItemsModel> optionLists = new ArrayList<>();
        for (int i = 0; i < orderItemOptions.size(); i++) {
            OptionItemsModel model = new OptionItemsModel();
            // A missing option name still yields "Category: " with the trailing separator, so
            // every row keeps the same shape.
            if (orderItemOptions.get(i).getOption_name() == null) {
                model.setItemname(orderItemOptions.get(i).getCategory_name() + ": ");
            } else {
                model.setItemname(orderItemOptions.get(i).getCategory_name() + ": " + orderItemOptions.get(i).getOption_name());
            }
            // The amount shown is the option's line total. For example, a price of 25 with
            // quantity 3 shows the currency symbol followed by 75.
            model.setItemprice(AppConstants.CurrencySymbol + String.valueOf(orderItemOptions.get(i).getPrice() * quantity));
            optionLists.add(model);
        }
        return optionLists;
    }
}
