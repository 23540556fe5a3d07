/*
 * Drives the app's navigation drawer: a RecyclerView adapter renders one row per OptionModel,
 * highlights the row whose text equals the screen name saved through SharedPrefrencesHelper, and
 * on tap runs a navigation action chosen by the row's tab name. The actions start activities,
 * rewrite the saved cart's search params, and set the ApplicationConstants HOME, ABOUT, MYPROFILE
 * and MYORDER flags before reopening ContainerScreen. The constructor fills static fields (host
 * activity, drawer, cart snapshot, user, account database, settings, Google client) that the
 * public static clear-cart and logout entry points also read, so an adapter must be built before
 * those are called. A nested AsyncTask posts a logout request and then performs the local sign-out
 * whatever the response.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.Utils;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ResultItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.OptionModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AccountDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.AboutUsFragment;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragment;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.ProfileFragment;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.StoreListFragment;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.ChangePassword;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen1;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.LoginScreen2;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.RegisterScreen1;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.AddressPickupScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.DeliveryAddressActvity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.PickupDetailsActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.AllCategoryScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.ExpiredUpcomingDealScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.FeedBackScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.NotificationScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.WishListScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeWebViewScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSuccesfulActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderSummaryScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.PassbookScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.SelectStoreScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.StatementsScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Partner.TakeOrderScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.DelivererLogScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.FilterActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.LocationSelectionScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.ManualLocationScreen;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.Util;

/**
 * Extends the raw RecyclerView.Adapter type, so holders arrive untyped; onCreateViewHolder only
 * ever returns a ViewItem, which is why the instanceof check in onBindViewHolder always passes.
 */
public class SideMenuAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every new adapter overwrites it for all instances and for the static helpers; the
     * static call* methods and AsyncTaskRunner navigate from whichever activity built the latest
     * adapter.
     */
    private static Activity context;
    /**
     * Rows index straight into this list and getItemCount reports its size, so a caller that
     * changes the list must also call one of the adapter's notify methods.
     */
    private List<OptionModel> optionModelList;
    /**
     * Drawer of the most recently built adapter; clearCart2, callMyAccountfragment and
     * callAboutUsFragment close it.
     */
    private static DrawerLayout drawerLayout;
    /**
     * Cart snapshot read once in the constructor. callAddressScreen, callStoreFragment and
     * callClearCart edit and save this snapshot, whereas clearCart, clearCart2 and
     * setSearchParamsAfterClear reload the cart from CartHelper before changing it.
     */
    private static Cart mCart;
    /**
     * User that was current at construction; logOutUser deletes this user's row from the account
     * database.
     */
    private static User currentUser;
    private static AccountDbHelper accountDbHelper;
    /**
     * Consulted only in onBindViewHolder, to choose the highlight colour.
     */
    private static PlatformSettings platformSettings;
    /**
     * logOutUser signs out through this client only when it reports isConnected().
     */
    private static GoogleApiClient googleApiClient;
    /**
     * One-shot request raised by the clear-cart row. callStoreFragment, callMyOrderFragment,
     * callMyAccountfragment and callAboutUsFragment can consume it (reset it to false) when the
     * host is ContainerScreen and then take their clearing branch; clearCart and clearCart2 reset
     * it on entry.
     */
    public static boolean isClearCart;

    /**
     * Stores the host objects in the static fields, then loads user, cart, account database and
     * platform settings. The loads run in order inside one try, so a JSONException from one of
     * them skips the later ones, leaving those fields with whatever an earlier adapter stored or
     * null, and the exception message is shown as a toast.
     */
    public SideMenuAdapter(Activity context, DrawerLayout drawerLayout, List<OptionModel> optionModelList, GoogleApiClient mGoogleApiClient, ImageView profileImage) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        this.optionModelList = optionModelList;
        this.googleApiClient = mGoogleApiClient;
        try {
            currentUser = CartHelper.getCurrentUser(context);
            mCart = CartHelper.getCurrentCart(context);
            accountDbHelper = new AccountDbHelper(context);
            platformSettings = CartHelper.getPlatformSetting(context);
        } catch (JSONException e) {
            CommonFunctions.showToast(context, e.getMessage() + "");
        }
    }

    /**
     * Picks the row layout from two app-wide flags: IsMenuInBottom wins over IsMenuAsGrid, and the
     * plain list layout is the fallback. ViewItem wraps all three, so each layout must define the
     * ids it looks up.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;

        if (AppConstants.IsMenuInBottom) {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.row_bottom_drawer, parent, false);
        } else if (AppConstants.IsMenuAsGrid) {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.row_drawer, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.row_drawer_list, parent, false);
        }
        return new ViewItem(view);
    }


    /**
     * Sets the row text, then compares that displayed text case-insensitively with the saved
     * selected screen to decide highlighting, and installs a click listener that dispatches on the
     * model's raw tab name. For the Stores and Clear plate rows the shown text comes from
     * CartHelper labels, so highlighting goes by the label while the click dispatch goes by the
     * model name.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewItem) {
            ViewItem viewItem = (ViewItem) holder;
            // Example: a model named Stores shows whatever applyStoreLabel makes of the @Stores
            // placeholder; a model named Clear plate shows the word Clear followed by the cart
            // label.
            if (optionModelList.get(position).getTabName().equalsIgnoreCase("Stores")) {
                viewItem.optionsTextView.setText(CartHelper.applyStoreLabel("@Stores", context));
            } else if (optionModelList.get(position).getTabName().equalsIgnoreCase("Clear plate")) {
                viewItem.optionsTextView.setText("Clear " + CartHelper.applyCartLabel("@CartLabel", context));
            } else {
                viewItem.optionsTextView.setText(optionModelList.get(position).getTabName());
            }

            // The saved value is the display name that the navigation helpers write, such as Home,
            // My Account or MyOrderLabel, so a row highlights only when its shown text matches
            // that stored name.
            if (SharedPrefrencesHelper.getSelectedScreen(context).equalsIgnoreCase(viewItem.optionsTextView.getText().toString())) {
                // With derived settings present, a bottom menu uses colorPrimaryDark; every other
                // selected case uses colorPrimary.
                if (platformSettings.getDerived_settings() != null) {
                    if (AppConstants.IsMenuInBottom) {
                        viewItem.optionsTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
                    } else {
                        viewItem.optionsTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    }
                } else {
                    viewItem.optionsTextView.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }

                // The model's image is applied first; serImageResource then replaces it only for
                // tab names it knows, so a tab with any other name keeps the model's image.
                viewItem.optionsIcons.setImageResource(optionModelList.get(position).getTabSelectedImage());
                serImageResource(viewItem.optionsIcons, viewItem.optionsTextView.getText().toString(), true);
            } else {
                viewItem.optionsTextView.setTextColor(ContextCompat.getColor(context, R.color.text_dark_gray));

                viewItem.optionsIcons.setImageResource(optionModelList.get(position).getTabUnSelectedImage());
                serImageResource(viewItem.optionsIcons, viewItem.optionsTextView.getText().toString(), false);
            }

            // The listener captures the position of this bind and reads the tab name from the list
            // when clicked.
            viewItem.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The saved banner is cleared at once, before the delayed navigation runs.
                    SharedPrefrencesHelper.setSelectedBanner("", context);
                    final String tabTitle = optionModelList.get(position).getTabName();
                    // Built per click so the Runnable compares against the order label current at
                    // click time; for example, if applyOrderLabel yields Order, the row must be
                    // named Order Statement to match.
                    final String mOrderStatementLabel = CartHelper.applyOrderLabel("@OrderLabel", context) + " Statement";
                    // Handler() binds to the looper of the calling thread, here the UI thread
                    // handling the click, and the action runs 270 ms later. Branches are tested
                    // top to bottom and the first case-insensitive match wins; a name matching
                    // none does nothing. Each branch ends with notifyDataSetChanged so every row
                    // re-binds and the highlight follows the newly saved screen.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (tabTitle.equalsIgnoreCase("Home")) {
                                // HomeHybrid opens directly; otherwise the store-detail flag
                                // chooses between MenuScreen and the web-view home.
                                // callStoreDetail also tests HomeHybrid, but from here it always
                                // takes its MenuScreen path.
                                if (AppConstants.HomeScreen.equalsIgnoreCase("HomeHybrid")) {
                                    context.startActivity(new Intent(context, HomeHybrid.class));
                                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                                } else {
                                    if (AppConstants.ShowStoreDetailOnStartup)
                                        callStoreDetail();
                                    else
                                        callAddressScreen();
                                }

                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase(CartHelper.applyStoreCategoryLabel("@StoreCategory", context))) {
                                if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal") || AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("ItemSummary")) {
                                    context.startActivity(new Intent(context, AllCategoryScreen.class));
                                    context.overridePendingTransition(0, 0);

                                    notifyDataSetChanged();
                                } else {
                                    callCategoryScreen();
                                    notifyDataSetChanged();
                                }
                            } else if (tabTitle.equalsIgnoreCase("Stores")) {

                                try {
                                    // A JSONException is printed and the rows are still refreshed.
                                    callStoreFragment();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase("Clear " + CartHelper.applyCartLabel("@CartLabel", context))) {
                                // The flag is raised before callClearCart so that a later store,
                                // order, account or about action from ContainerScreen takes its
                                // clearing branch; the first-call flag is saved as well.
                                isClearCart = true;
                                SharedPrefrencesHelper.setIsFirstCall(true, context);
                                callClearCart();
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase(CartHelper.applyStoreCategoryLabel("@StoreCategory", context))) {
                                context.startActivity(new Intent(context, AllCategoryScreen.class));
                                context.overridePendingTransition(0, 0);
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase(AppConstants.MyOrderLabel)) {
                                callMyOrderFragment();
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase("My Account")) {
                                callMyAccountfragment();
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase("Wish List")) {
                                callWishListScreen();
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase("Deliverer Logs")) {
                                callDelivererLog();
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase("Take Order")) {
                                // Take Order and the partner screens below send caller-describing
                                // extras built the same way as in callSearhStoreScreen.
                                callSearhStoreScreen();
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase(mOrderStatementLabel)) {
                                callOrderStatementsScreen();
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase("Passbook")) {
                                callPassbookScreen();
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase("Expired Deals")) {
                                callExpiedUpcomingDeals("Expired");
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase("Upcoming Deals")) {
                                callExpiedUpcomingDeals("Upcoming");
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase("Notification")) {

                                callNotificationScreen();
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase("Feedback")) {
                                callFeedbackScreen();
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase("Rate Us")) {
                                callRateUsTab();
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase("About Us")) {
                                callAboutUsFragment();
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase("Reset Password")) {
                                callResetPassword();
                                notifyDataSetChanged();
                            } else if (tabTitle.equalsIgnoreCase("Sign Out")) {

                                callLogOut();
                                notifyDataSetChanged();
                            }
                        }
                    }, 270);
                }
            });
        }
    }

    /**
     * Plain navigation with the slide animation; the selected screen is not rewritten, so the
     * previously highlighted row stays highlighted. The wish list, feedback and reset-password
     * helpers follow the same pattern.
     */
    private void callNotificationScreen() {
        context.startActivity(new Intent(context, NotificationScreen.class));
        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
    }

    private void callWishListScreen() {
        context.startActivity(new Intent(context, WishListScreen.class));
        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
    }


    private void callFeedbackScreen() {
        context.startActivity(new Intent(context, FeedBackScreen.class));
        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
    }

    /**
     * Any key other than Expired, compared case-insensitively, is sent as Upcoming, so the extra
     * is always one of those two exact strings.
     */
    private void callExpiedUpcomingDeals(String key) {
        if (key.equalsIgnoreCase("Expired")) {
            context.startActivity(new Intent(context, ExpiredUpcomingDealScreen.class).putExtra("key", "Expired"));
        } else {
            context.startActivity(new Intent(context, ExpiredUpcomingDealScreen.class).putExtra("key", "Upcoming"));
        }
        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
    }

    private void callResetPassword() {

        context.startActivity(new Intent(context, ChangePassword.class));
        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);


    }

    /**
     * The HomeHybrid path resets the cuisine filter list; the other path trims the saved search
     * params to location and address. Both set the detail-first-call flag before starting the
     * activity, and MenuScreen receives the key exit.
     */
    private void callStoreDetail() {
        if (AppConstants.HomeScreen.equalsIgnoreCase("HomeHybrid")) {
            FilterPrefrences.setCuisineFilterList(null, context);
            SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
            context.startActivity(new Intent(context, HomeHybrid.class).putExtra("key", "home_deal"));
            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        } else {
            setSearchParamsAfterClear(context);
            SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
            context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        }
    }

    /**
     * Replaces the cart's search params with a fresh SearchParams carrying only longitude,
     * latitude and user address, so every other search criterion is dropped; the cart is reloaded
     * from CartHelper instead of using the static snapshot. Expects the stored params to be
     * non-null, since only JSON and I/O errors are caught, each just printed.
     */
    private void setSearchParamsAfterClear(Activity context) {
        try {
            Cart mCart = CartHelper.getCurrentCart(context);
            SearchParams preSearchParams = mCart.getSearch_params();
            SearchParams searchParams = new SearchParams();
            searchParams.setLongitude(preSearchParams.getLongitude());
            searchParams.setLatitude(preSearchParams.getLatitude());
            searchParams.setUser_address(preSearchParams.getUser_address());
            mCart.setSearch_params(searchParams);
            CartHelper.setCurrentCart(mCart, context);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Row count follows the list size; an empty list renders an empty drawer.
        return optionModelList.size();
    }

    /**
     * Overrides the row icon for known tab names, matched case-insensitively against the displayed
     * text; the label-based names (store, cart, store category, order statement) are rebuilt
     * through CartHelper on every call. Checks run in order, so if the store category label
     * resolves to Category the plain Category icons win. An unmatched name leaves the icon already
     * set.
     */
    private void serImageResource(ImageView icon, String tabName, boolean isSelected) {

        if (tabName.equalsIgnoreCase("Home")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.n_home_blue);
            } else {
                icon.setImageResource(R.mipmap.n_home_grey);
            }
        } else if (tabName.equalsIgnoreCase("Category")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.category_blue);
            } else {
                icon.setImageResource(R.mipmap.category_dark);
            }
        } else if (tabName.equalsIgnoreCase(CartHelper.applyStoreLabel("@Stores", context))) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.n_menu_blue);
            } else {
                icon.setImageResource(R.mipmap.n_menu);
            }
        } else if (tabName.equalsIgnoreCase("Clear " + CartHelper.applyCartLabel("@CartLabel", context))) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.n_clearplate_blue);
            } else {
                icon.setImageResource(R.mipmap.n_clearplategray);
            }
        } else if (tabName.equalsIgnoreCase(CartHelper.applyStoreCategoryLabel("@StoreCategory", context))) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.categoery_blue1);
            } else {
                icon.setImageResource(R.mipmap.categoery_gray1);
            }
        } else if (tabName.equalsIgnoreCase(AppConstants.MyOrderLabel)) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.n_order_blue);
            } else {
                icon.setImageResource(R.mipmap.n_order_grey);
            }
        } else if (tabName.equalsIgnoreCase("Wish List")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.wish_list_blue);
            } else {
                icon.setImageResource(R.mipmap.wish_list_gray);
            }

        } else if (tabName.equalsIgnoreCase("My Account")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.n_account_blue);
            } else {
                icon.setImageResource(R.mipmap.n_account);
            }
        } else if (tabName.equalsIgnoreCase("Deliverer Logs")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.delivery_orange);
            } else {
                icon.setImageResource(R.mipmap.delivery_gray);
            }
        } else if (tabName.equalsIgnoreCase("Take Order")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.quick_orange);
            } else {
                icon.setImageResource(R.mipmap.quick_gray);
            }
        } else if (tabName.equalsIgnoreCase(CartHelper.applyOrderLabel("@OrderLabel", context) + " " + "Statement")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.statements_blue);
            } else {
                icon.setImageResource(R.mipmap.statements_grey);
            }
        } else if (tabName.equalsIgnoreCase("Passbook")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.passbook_blue);
            } else {
                icon.setImageResource(R.mipmap.passbook_grey);
            }
        } else if (tabName.equalsIgnoreCase("Expired Deals")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.expired_deals_blue);
            } else {
                icon.setImageResource(R.mipmap.expired_deals_gray);
            }
        } else if (tabName.equalsIgnoreCase("Upcoming Deals")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.upcoming_deal_blue);
            } else {
                icon.setImageResource(R.mipmap.upcoming_deal_gray);
            }
        } else if (tabName.equalsIgnoreCase("Notification")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.notification_blue);
            } else {
                icon.setImageResource(R.mipmap.notification_gray);
            }
        } else if (tabName.equalsIgnoreCase("Feedback")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.feedback_blue);
            } else {
                icon.setImageResource(R.mipmap.feedback_gray);
            }
        } else if (tabName.equalsIgnoreCase("Rate Us")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.n_rate_us_blue);
            } else {
                icon.setImageResource(R.mipmap.n_rate_us_grey);
            }
        } else if (tabName.equalsIgnoreCase("About Us")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.n_about_blue);
            } else {
                icon.setImageResource(R.mipmap.n_about_grey);
            }
        } else if (tabName.equalsIgnoreCase("Sign Out")) {
            if (isSelected) {
                icon.setImageResource(R.mipmap.n_sign_out_blue);
            } else {
                icon.setImageResource(R.mipmap.n_sign_out_grey);
            }
        }
    }

    /**
     * Uses the static cart snapshot. When it has search params they are replaced by ones holding
     * only latitude and longitude, so the address is dropped (unlike setSearchParamsAfterClear),
     * and saved; an IOException while saving is printed and skips the navigation. On both success
     * paths the selected screen becomes Home before HomeWebViewScreen opens, which highlights the
     * Home row.
     */
    private void callAddressScreen() {
        SearchParams enterSearchParams = mCart.getSearch_params();

        if (enterSearchParams != null) {
            try {
                SearchParams searchParams = new SearchParams();
                searchParams.setLatitude(enterSearchParams.getLatitude());
                searchParams.setLongitude(enterSearchParams.getLongitude());
                mCart.setSearch_params(searchParams);
                CartHelper.setCurrentCart(mCart, context);

                SharedPrefrencesHelper.setSelectedScreen("Home", context);
                context.startActivity(new Intent(context, HomeWebViewScreen.class));
                context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            SharedPrefrencesHelper.setSelectedScreen("Home", context);
            context.startActivity(new Intent(context, HomeWebViewScreen.class));
            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        }
    }

    /**
     * Opens the same HomeWebViewScreen as Home; only the saved selected screen, Category, differs.
     */
    private void callCategoryScreen() {
        SharedPrefrencesHelper.setSelectedScreen("Category", context);
        context.startActivity(new Intent(context, HomeWebViewScreen.class));
        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
    }

    /**
     * Chooses the target in three steps: with ShowStoreDetailOnStartup, TakeOrderScreen without a
     * store id; else, if CartHelper returns a partner store wrapper, TakeOrderScreen with storeID;
     * else SelectStoreScreen. All three attach the same key and s_key extras describing the
     * caller. The wrapper is read before the flag test, so a JSONException there aborts navigation
     * in every case and is only printed.
     */
    private static void callSearhStoreScreen() {
        try {
            StoreWrapper mStoreWrapper = CartHelper.getCurrentPatnerStoreWrapper(context);
            if (AppConstants.ShowStoreDetailOnStartup) {
                Intent intent = new Intent(context, TakeOrderScreen.class);

                // Read before starting the activity; for a ContainerScreen host it becomes s_key.
                // Example: selected screen My Account gives s_key account with key home; an
                // unlisted selected screen such as Home gives s_key store.
                String selectedScreen = SharedPrefrencesHelper.getSelectedScreen(context);

                if (context instanceof ContainerScreen) {
                    if (selectedScreen.equalsIgnoreCase(CartHelper.applyStoreLabel("@Stores", context))) {
                        intent.putExtra("s_key", "store");
                    } else if (selectedScreen.equalsIgnoreCase(AppConstants.MyOrderLabel)) {
                        intent.putExtra("s_key", "order");
                    } else if (selectedScreen.equalsIgnoreCase("My Account")) {
                        intent.putExtra("s_key", "account");
                    } else if (selectedScreen.equalsIgnoreCase("About Us")) {
                        intent.putExtra("s_key", "about");
                    } else {
                        intent.putExtra("s_key", "store");
                    }
                    intent.putExtra("key", "home");
                } else if (context instanceof LocationSelectionScreen) {
                    intent.putExtra("key", "h_address");
                } else if (context instanceof ManualLocationScreen) {
                    intent.putExtra("key", "h_city");
                } else if (context instanceof FilterActivity) {
                    intent.putExtra("key", "filter");
                } else if (context instanceof MenuScreen) {
                    intent.putExtra("key", "s_details");
                } else if (context instanceof MenuScreen) {
                    intent.putExtra("key", "s_list");
                } else if (context instanceof CartScreen) {
                    intent.putExtra("key", "s_Cart");
                } else if (context instanceof PickupDetailsActivity) {
                    intent.putExtra("key", "s_pickup");
                } else if (context instanceof DeliveryAddressActvity) {
                    intent.putExtra("key", "s_delivery");
                } else if (context instanceof AddressPickupScreen) {
                    intent.putExtra("key", "s_pick_address");
                } else if (context instanceof LoginScreen1) {
                    intent.putExtra("key", "s_login");
                } else if (context instanceof RegisterScreen1) {
                    intent.putExtra("key", "s_register");
                } else if (context instanceof OrderSummaryScreen) {
                    intent.putExtra("key", "s_summary");
                } else if (context instanceof OrderSuccesfulActivity) {
                    intent.putExtra("key", "s_successfull");
                } else if (context instanceof TakeOrderScreen) {
                    intent.putExtra("key", "s_take");
                } else if (context instanceof SelectStoreScreen) {
                    intent.putExtra("key", "s_search");
                } else {
                    intent.putExtra("key", "home");
                }

                context.startActivity(intent);
                context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else if (mStoreWrapper != null) {
                Intent intent = new Intent(context, TakeOrderScreen.class);

                String selectedScreen = SharedPrefrencesHelper.getSelectedScreen(context);

                if (context instanceof ContainerScreen) {
                    if (selectedScreen.equalsIgnoreCase(CartHelper.applyStoreLabel("@Stores", context))) {
                        intent.putExtra("s_key", "store");
                    } else if (selectedScreen.equalsIgnoreCase(AppConstants.MyOrderLabel)) {
                        intent.putExtra("s_key", "order");
                    } else if (selectedScreen.equalsIgnoreCase("My Account")) {
                        intent.putExtra("s_key", "account");
                    } else if (selectedScreen.equalsIgnoreCase("About Us")) {
                        intent.putExtra("s_key", "about");
                    } else {
                        intent.putExtra("s_key", "store");
                    }
                    intent.putExtra("key", "home");
                } else if (context instanceof LocationSelectionScreen) {
                    intent.putExtra("key", "h_address");
                } else if (context instanceof ManualLocationScreen) {
                    intent.putExtra("key", "h_city");
                } else if (context instanceof FilterActivity) {
                    intent.putExtra("key", "filter");
                } else if (context instanceof MenuScreen) {
                    intent.putExtra("key", "s_details");
                } else if (context instanceof MenuScreen) {
                    intent.putExtra("key", "s_list");
                } else if (context instanceof CartScreen) {
                    intent.putExtra("key", "s_Cart");
                } else if (context instanceof PickupDetailsActivity) {
                    intent.putExtra("key", "s_pickup");
                } else if (context instanceof DeliveryAddressActvity) {
                    intent.putExtra("key", "s_delivery");
                } else if (context instanceof AddressPickupScreen) {
                    intent.putExtra("key", "s_pick_address");
                } else if (context instanceof LoginScreen1) {
                    intent.putExtra("key", "s_login");
                } else if (context instanceof RegisterScreen1) {
                    intent.putExtra("key", "s_register");
                } else if (context instanceof OrderSummaryScreen) {
                    intent.putExtra("key", "s_summary");
                } else if (context instanceof OrderSuccesfulActivity) {
                    intent.putExtra("key", "s_successfull");
                } else if (context instanceof TakeOrderScreen) {
                    intent.putExtra("key", "s_take");
                } else if (context instanceof SelectStoreScreen) {
                    intent.putExtra("key", "s_search");
                } else {
                    intent.putExtra("key", "home");
                }
                // getStore() is dereferenced directly, so a non-null wrapper must also carry a
                // store.
                intent.putExtra("storeID", mStoreWrapper.getStore().getStore_id());

                context.startActivity(intent);
                context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            } else {
                Intent intent = new Intent(context, SelectStoreScreen.class);

                String selectedScreen = SharedPrefrencesHelper.getSelectedScreen(context);

                if (context instanceof ContainerScreen) {
                    if (selectedScreen.equalsIgnoreCase(CartHelper.applyStoreLabel("@Stores", context))) {
                        intent.putExtra("s_key", "store");
                    } else if (selectedScreen.equalsIgnoreCase(AppConstants.MyOrderLabel)) {
                        intent.putExtra("s_key", "order");
                    } else if (selectedScreen.equalsIgnoreCase("My Account")) {
                        intent.putExtra("s_key", "account");
                    } else if (selectedScreen.equalsIgnoreCase("About Us")) {
                        intent.putExtra("s_key", "about");
                    } else {
                        intent.putExtra("s_key", "store");
                    }
                    intent.putExtra("key", "home");
                } else if (context instanceof LocationSelectionScreen) {
                    intent.putExtra("key", "h_address");
                } else if (context instanceof ManualLocationScreen) {
                    intent.putExtra("key", "h_city");
                } else if (context instanceof FilterActivity) {
                    intent.putExtra("key", "filter");
                } else if (context instanceof MenuScreen) {
                    intent.putExtra("key", "s_details");
                } else if (context instanceof MenuScreen) {
                    intent.putExtra("key", "s_list");
                } else if (context instanceof CartScreen) {
                    intent.putExtra("key", "s_Cart");
                } else if (context instanceof PickupDetailsActivity) {
                    intent.putExtra("key", "s_pickup");
                } else if (context instanceof DeliveryAddressActvity) {
                    intent.putExtra("key", "s_delivery");
                } else if (context instanceof AddressPickupScreen) {
                    intent.putExtra("key", "s_pick_address");
                } else if (context instanceof LoginScreen1) {
                    intent.putExtra("key", "s_login");
                } else if (context instanceof RegisterScreen1) {
                    intent.putExtra("key", "s_register");
                } else if (context instanceof OrderSummaryScreen) {
                    intent.putExtra("key", "s_summary");
                } else if (context instanceof OrderSuccesfulActivity) {
                    intent.putExtra("key", "s_successfull");
                } else if (context instanceof TakeOrderScreen) {
                    intent.putExtra("key", "s_take");
                } else if (context instanceof SelectStoreScreen) {
                    intent.putExtra("key", "s_search");
                } else {
                    intent.putExtra("key", "home");
                }

                context.startActivity(intent);
                context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the same caller extras as callSearhStoreScreen; keep the mappings in step when one
     * changes. The selected screen is read before it is overwritten with StoreAccountingVoucher
     * after the start, so s_key reflects the screen the drawer was opened from. The stored value
     * differs from the Passbook row text, so the Passbook row does not match it for highlighting.
     */
    private void callPassbookScreen() {
        Intent intent = new Intent(context, PassbookScreen.class);

        String selectedScreen = SharedPrefrencesHelper.getSelectedScreen(context);

        if (context instanceof ContainerScreen) {
            if (selectedScreen.equalsIgnoreCase(CartHelper.applyStoreLabel("@Stores", context))) {
                intent.putExtra("s_key", "store");
            } else if (selectedScreen.equalsIgnoreCase(AppConstants.MyOrderLabel)) {
                intent.putExtra("s_key", "order");
            } else if (selectedScreen.equalsIgnoreCase("My Account")) {
                intent.putExtra("s_key", "account");
            } else if (selectedScreen.equalsIgnoreCase("About Us")) {
                intent.putExtra("s_key", "about");
            } else {
                intent.putExtra("s_key", "store");
            }
            intent.putExtra("key", "home");
        } else if (context instanceof LocationSelectionScreen) {
            intent.putExtra("key", "h_address");
        } else if (context instanceof ManualLocationScreen) {
            intent.putExtra("key", "h_city");
        } else if (context instanceof FilterActivity) {
            intent.putExtra("key", "filter");
        } else if (context instanceof MenuScreen) {
            intent.putExtra("key", "s_details");
        } else if (context instanceof MenuScreen) {
            intent.putExtra("key", "s_list");
        } else if (context instanceof CartScreen) {
            intent.putExtra("key", "s_Cart");
        } else if (context instanceof PickupDetailsActivity) {
            intent.putExtra("key", "s_pickup");
        } else if (context instanceof DeliveryAddressActvity) {
            intent.putExtra("key", "s_delivery");
        } else if (context instanceof AddressPickupScreen) {
            intent.putExtra("key", "s_pick_address");
        } else if (context instanceof LoginScreen1) {
            intent.putExtra("key", "s_login");
        } else if (context instanceof RegisterScreen1) {
            intent.putExtra("key", "s_register");
        } else if (context instanceof OrderSummaryScreen) {
            intent.putExtra("key", "s_summary");
        } else if (context instanceof OrderSuccesfulActivity) {
            intent.putExtra("key", "s_successfull");
        } else if (context instanceof TakeOrderScreen) {
            intent.putExtra("key", "s_take");
        } else if (context instanceof SelectStoreScreen) {
            intent.putExtra("key", "s_search");
        } else {
            intent.putExtra("key", "home");
        }

        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);

        SharedPrefrencesHelper.setSelectedScreen("StoreAccountingVoucher", context);
    }

    /**
     * Same extras and ordering as callPassbookScreen. It stores the literal Order Statement, while
     * the row text is the order label plus Statement, so the row highlights only when that label
     * resolves to Order.
     */
    private void callOrderStatementsScreen() {
        Intent intent = new Intent(context, StatementsScreen.class);

        String selectedScreen = SharedPrefrencesHelper.getSelectedScreen(context);

        if (context instanceof ContainerScreen) {
            if (selectedScreen.equalsIgnoreCase(CartHelper.applyStoreLabel("@Stores", context))) {
                intent.putExtra("s_key", "store");
            } else if (selectedScreen.equalsIgnoreCase(AppConstants.MyOrderLabel)) {
                intent.putExtra("s_key", "order");
            } else if (selectedScreen.equalsIgnoreCase("My Account")) {
                intent.putExtra("s_key", "account");
            } else if (selectedScreen.equalsIgnoreCase("About Us")) {
                intent.putExtra("s_key", "about");
            } else {
                intent.putExtra("s_key", "store");
            }
            intent.putExtra("key", "home");
        } else if (context instanceof LocationSelectionScreen) {
            intent.putExtra("key", "h_address");
        } else if (context instanceof ManualLocationScreen) {
            intent.putExtra("key", "h_city");
        } else if (context instanceof FilterActivity) {
            intent.putExtra("key", "filter");
        } else if (context instanceof MenuScreen) {
            intent.putExtra("key", "s_details");
        } else if (context instanceof MenuScreen) {
            intent.putExtra("key", "s_list");
        } else if (context instanceof CartScreen) {
            intent.putExtra("key", "s_Cart");
        } else if (context instanceof PickupDetailsActivity) {
            intent.putExtra("key", "s_pickup");
        } else if (context instanceof DeliveryAddressActvity) {
            intent.putExtra("key", "s_delivery");
        } else if (context instanceof AddressPickupScreen) {
            intent.putExtra("key", "s_pick_address");
        } else if (context instanceof LoginScreen1) {
            intent.putExtra("key", "s_login");
        } else if (context instanceof RegisterScreen1) {
            intent.putExtra("key", "s_register");
        } else if (context instanceof OrderSummaryScreen) {
            intent.putExtra("key", "s_summary");
        } else if (context instanceof OrderSuccesfulActivity) {
            intent.putExtra("key", "s_successfull");
        } else if (context instanceof TakeOrderScreen) {
            intent.putExtra("key", "s_take");
        } else if (context instanceof SelectStoreScreen) {
            intent.putExtra("key", "s_search");
        } else {
            intent.putExtra("key", "home");
        }

        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);

        SharedPrefrencesHelper.setSelectedScreen("Order Statement", context);
    }

    /**
     * Same pattern again; the stored name Deliverer Logs equals the row text, so that row
     * highlights on the next bind.
     */
    private static void callDelivererLog() {
        Intent intent = new Intent(context, DelivererLogScreen.class);

        String selectedScreen = SharedPrefrencesHelper.getSelectedScreen(context);

        if (context instanceof ContainerScreen) {
            if (selectedScreen.equalsIgnoreCase(CartHelper.applyStoreLabel("@Stores", context))) {
                intent.putExtra("s_key", "store");
            } else if (selectedScreen.equalsIgnoreCase(AppConstants.MyOrderLabel)) {
                intent.putExtra("s_key", "order");
            } else if (selectedScreen.equalsIgnoreCase("My Account")) {
                intent.putExtra("s_key", "account");
            } else if (selectedScreen.equalsIgnoreCase("About Us")) {
                intent.putExtra("s_key", "about");
            } else {
                intent.putExtra("s_key", "store");
            }
            intent.putExtra("key", "home");
        } else if (context instanceof LocationSelectionScreen) {
            intent.putExtra("key", "h_address");
        } else if (context instanceof ManualLocationScreen) {
            intent.putExtra("key", "h_city");
        } else if (context instanceof FilterActivity) {
            intent.putExtra("key", "filter");
        } else if (context instanceof MenuScreen) {
            intent.putExtra("key", "s_details");
        } else if (context instanceof MenuScreen) {
            intent.putExtra("key", "s_list");
        } else if (context instanceof CartScreen) {
            intent.putExtra("key", "s_Cart");
        } else if (context instanceof PickupDetailsActivity) {
            intent.putExtra("key", "s_pickup");
        } else if (context instanceof DeliveryAddressActvity) {
            intent.putExtra("key", "s_delivery");
        } else if (context instanceof AddressPickupScreen) {
            intent.putExtra("key", "s_pick_address");
        } else if (context instanceof LoginScreen1) {
            intent.putExtra("key", "s_login");
        } else if (context instanceof RegisterScreen1) {
            intent.putExtra("key", "s_register");
        } else if (context instanceof OrderSummaryScreen) {
            intent.putExtra("key", "s_summary");
        } else if (context instanceof OrderSuccesfulActivity) {
            intent.putExtra("key", "s_successfull");
        } else if (context instanceof TakeOrderScreen) {
            intent.putExtra("key", "s_take");
        } else if (context instanceof SelectStoreScreen) {
            intent.putExtra("key", "s_search");
        } else {
            intent.putExtra("key", "home");
        }

        context.startActivity(intent);
        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);

        SharedPrefrencesHelper.setSelectedScreen("Deliverer Logs", context);
    }

    /**
     * Branches on AppConstants.HomeScreen: HomeWebView opens HomeWebViewScreen with nothing else
     * changed, while StoreSearch and every other value run the same steps. Those steps clear the
     * saved store search key and token, trim the static cart's search params to latitude and
     * longitude and save them (an IOException is printed and the flow continues), then navigate.
     * Without search params only HOME and the first-call flag are set before ContainerScreen
     * reopens, leaving the other three flags as they were.
     */
    private static void callStoreFragment() throws JSONException {
        if (AppConstants.HomeScreen.equalsIgnoreCase("StoreSearch")) {
            SharedPrefrencesHelper.setStoreSearchKey("", context);
            SharedPrefrencesHelper.setSearchToken("", context);
            SearchParams enterSearchParams = mCart.getSearch_params();

            if (enterSearchParams != null) {
                SearchParams searchParams = new SearchParams();
                searchParams.setLatitude(mCart.getSearch_params().getLatitude());
                searchParams.setLongitude(mCart.getSearch_params().getLongitude());
                mCart.setSearch_params(searchParams);
                try {
                    CartHelper.setCurrentCart(mCart, context);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Inside ContainerScreen a pending clear request takes priority: the flag is
                // consumed, clearCart2 empties the cart and navigates, the side menu is rebuilt
                // and StoreListFragment.clearPlate runs. Otherwise the store-detail flag picks
                // MenuScreen with exit, or HOME plus the first-call flag and a new
                // ContainerScreen.
                if (context instanceof ContainerScreen) {
                    if (isClearCart) {
                        isClearCart = false;
                        clearCart2(context);
                        ((ContainerScreen) context).callSideMenu();
                        StoreListFragment.clearPlate();
                    } else {
                        if (AppConstants.ShowStoreDetailOnStartup) {
                            context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
                            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        } else {
                            ApplicationConstants.HOME = true;
                            ApplicationConstants.ABOUT = false;
                            ApplicationConstants.MYPROFILE = false;
                            ApplicationConstants.MYORDER = false;
                            SharedPrefrencesHelper.setIsFirstCall(true, context);
                            context.startActivity(new Intent(context, ContainerScreen.class));
                            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        }
                    }
                } else {
                    if (AppConstants.ShowStoreDetailOnStartup) {
                        context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
                        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    } else {
                        ApplicationConstants.HOME = true;
                        ApplicationConstants.ABOUT = false;
                        ApplicationConstants.MYPROFILE = false;
                        ApplicationConstants.MYORDER = false;
                        SharedPrefrencesHelper.setIsFirstCall(true, context);
                        context.startActivity(new Intent(context, ContainerScreen.class));
                        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    }
                }
            } else {
                ApplicationConstants.HOME = true;
                SharedPrefrencesHelper.setIsFirstCall(true, context);
                context.startActivity(new Intent(context, ContainerScreen.class));
                context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            }
        } else if (AppConstants.HomeScreen.equalsIgnoreCase("HomeWebView")) {
            context.startActivity(new Intent(context, HomeWebViewScreen.class));
            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        } else {

            SharedPrefrencesHelper.setStoreSearchKey("", context);
            SharedPrefrencesHelper.setSearchToken("", context);
            SearchParams enterSearchParams = mCart.getSearch_params();

            if (enterSearchParams != null) {
                SearchParams searchParams = new SearchParams();
                searchParams.setLatitude(mCart.getSearch_params().getLatitude());
                searchParams.setLongitude(mCart.getSearch_params().getLongitude());
                mCart.setSearch_params(searchParams);
                try {
                    CartHelper.setCurrentCart(mCart, context);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (context instanceof ContainerScreen) {
                    if (isClearCart) {
                        isClearCart = false;
                        clearCart2(context);
                        ((ContainerScreen) context).callSideMenu();
                        StoreListFragment.clearPlate();
                    } else {
                        if (AppConstants.ShowStoreDetailOnStartup) {
                            context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
                            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        } else {
                            ApplicationConstants.HOME = true;
                            ApplicationConstants.ABOUT = false;
                            ApplicationConstants.MYPROFILE = false;
                            ApplicationConstants.MYORDER = false;
                            SharedPrefrencesHelper.setIsFirstCall(true, context);
                            context.startActivity(new Intent(context, ContainerScreen.class));
                            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        }
                    }
                } else {
                    if (AppConstants.ShowStoreDetailOnStartup) {
                        context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
                        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    } else {
                        ApplicationConstants.HOME = true;
                        ApplicationConstants.ABOUT = false;
                        ApplicationConstants.MYPROFILE = false;
                        ApplicationConstants.MYORDER = false;
                        SharedPrefrencesHelper.setIsFirstCall(true, context);
                        context.startActivity(new Intent(context, ContainerScreen.class));
                        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    }
                }
            } else {
                ApplicationConstants.HOME = true;
                SharedPrefrencesHelper.setIsFirstCall(true, context);
                context.startActivity(new Intent(context, ContainerScreen.class));
                context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            }

        }
    }

    /**
     * Asks for confirmation only when the cart has at least one item, passing the clearCart action
     * to CartHelper's dialog. With a count of 0 it nulls the order details of the static snapshot,
     * saves it and reopens ContainerScreen on HOME with no dialog. JSON or I/O failures are
     * printed and nothing navigates.
     */
    private void callClearCart() {
        try {
            int count = CartHelper.showCartCount(context);

            if (count >= 1) {
                String information = "Are you sure want to clear your " + CartHelper.applyCartLabel("@CartLabel", context);
                CartHelper.customAlertDialog(context, null, null, information, "clearCart");
            } else {
                mCart.setOrder_details(null);
                CartHelper.setCurrentCart(mCart, context);

                ApplicationConstants.HOME = true;
                ApplicationConstants.ABOUT = false;
                ApplicationConstants.MYPROFILE = false;
                ApplicationConstants.MYORDER = false;
                SharedPrefrencesHelper.setIsFirstCall(true, context);
                context.startActivity(new Intent(context, ContainerScreen.class));
                context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When My Orders is already the selected screen inside ContainerScreen and a clear is pending,
     * it consumes the flag, rebuilds the side menu and calls MyOrderFragment.clearPlate instead of
     * reopening; this path does not call clearCart2. Otherwise MYORDER is set as the only raised
     * flag of the four and ContainerScreen is reopened.
     */
    private static void callMyOrderFragment() {
        if (SharedPrefrencesHelper.getSelectedScreen(context).equalsIgnoreCase(AppConstants.MyOrderLabel)) {
            if (context instanceof ContainerScreen) {
                if (isClearCart) {
                    isClearCart = false;
                    ((ContainerScreen) context).callSideMenu();
                    MyOrderFragment.clearPlate();
                } else {
                    if (context instanceof ContainerScreen) {
                        ApplicationConstants.MYORDER = true;
                        ApplicationConstants.ABOUT = false;
                        ApplicationConstants.MYPROFILE = false;
                        ApplicationConstants.HOME = false;

                        context.startActivity(new Intent(context, ContainerScreen.class));
                        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    } else {
                        if (AppConstants.ShowStoreDetailOnStartup) {
                            context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
                            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        } else {
                            ApplicationConstants.MYORDER = true;
                            ApplicationConstants.ABOUT = false;
                            ApplicationConstants.MYPROFILE = false;
                            ApplicationConstants.HOME = false;

                            context.startActivity(new Intent(context, ContainerScreen.class));
                            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                        }
                    }
                }
            } else {
                ApplicationConstants.MYORDER = true;
                ApplicationConstants.ABOUT = false;
                ApplicationConstants.MYPROFILE = false;
                ApplicationConstants.HOME = false;

                context.startActivity(new Intent(context, ContainerScreen.class));
                context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
            }
        } else {
            ApplicationConstants.MYORDER = true;
            ApplicationConstants.ABOUT = false;
            ApplicationConstants.MYPROFILE = false;
            ApplicationConstants.HOME = false;

            context.startActivity(new Intent(context, ContainerScreen.class));
            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        }

        // Runs after whichever branch was taken: the order search key and token are cleared, both
        // first-call flags raised, and MyOrderLabel saved so the My Orders row highlights.
        SharedPrefrencesHelper.setOrderSearchKey("", context);
        SharedPrefrencesHelper.setIsOrderFirstCall(true, context);
        SharedPrefrencesHelper.setIsFirstCall(true, context);
        SharedPrefrencesHelper.setOrderSearchToken("", context);
        SharedPrefrencesHelper.setSelectedScreen(AppConstants.MyOrderLabel, context);
    }

    /**
     * Raises both first-call flags, saves My Account and resets ProfileFragment.isImageSelected
     * before navigating. Inside ContainerScreen with a pending clear it consumes the flag, runs
     * clearCart2 (which closes the drawer and opens a home screen itself), rebuilds the side menu
     * and closes the drawer. Otherwise it closes the drawer when hosted by ContainerScreen, sets
     * MYPROFILE as the only raised flag of the four and reopens ContainerScreen.
     */
    private static void callMyAccountfragment() {
        SharedPrefrencesHelper.setIsOrderFirstCall(true, context);
        SharedPrefrencesHelper.setIsFirstCall(true, context);

        SharedPrefrencesHelper.setSelectedScreen("My Account", context);
        ProfileFragment.isImageSelected = false;
        new ProfileFragment();
        if (context instanceof ContainerScreen) {
            if (isClearCart) {
                isClearCart = false;
                clearCart2(context);
                ((ContainerScreen) context).callSideMenu();
                drawerLayout.closeDrawers();
            } else {
                if (context instanceof ContainerScreen) {
                    drawerLayout.closeDrawers();
                    ApplicationConstants.MYPROFILE = true;
                    ApplicationConstants.ABOUT = false;
                    ApplicationConstants.MYORDER = false;
                    ApplicationConstants.HOME = false;

                    context.startActivity(new Intent(context, ContainerScreen.class));
                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {
                    if (AppConstants.ShowStoreDetailOnStartup) {
                        context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
                        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    } else {
                        ApplicationConstants.MYPROFILE = true;
                        ApplicationConstants.ABOUT = false;
                        ApplicationConstants.MYORDER = false;
                        ApplicationConstants.HOME = false;

                        context.startActivity(new Intent(context, ContainerScreen.class));
                        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    }
                }
            }
        } else {
            ApplicationConstants.MYPROFILE = true;
            ApplicationConstants.ABOUT = false;
            ApplicationConstants.MYORDER = false;
            ApplicationConstants.HOME = false;

            context.startActivity(new Intent(context, ContainerScreen.class));
            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        }


    }

    /**
     * Mirrors callMyAccountfragment with About Us saved and ABOUT as the only raised flag; the
     * same pending-clear handling applies.
     */
    private static void callAboutUsFragment() {
        SharedPrefrencesHelper.setIsOrderFirstCall(true, context);
        SharedPrefrencesHelper.setIsFirstCall(true, context);

        SharedPrefrencesHelper.setSelectedScreen("About Us", context);
        new AboutUsFragment();
        if (context instanceof ContainerScreen) {
            if (isClearCart) {
                isClearCart = false;
                clearCart2(context);
                ((ContainerScreen) context).callSideMenu();
                drawerLayout.closeDrawers();
            } else {
                if (context instanceof ContainerScreen) {
                    drawerLayout.closeDrawers();
                    ApplicationConstants.ABOUT = true;
                    ApplicationConstants.MYPROFILE = false;
                    ApplicationConstants.MYORDER = false;
                    ApplicationConstants.HOME = false;

                    context.startActivity(new Intent(context, ContainerScreen.class));
                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {
                    if (AppConstants.ShowStoreDetailOnStartup) {
                        context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
                        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    } else {
                        ApplicationConstants.MYPROFILE = false;
                        ApplicationConstants.ABOUT = true;
                        ApplicationConstants.MYORDER = false;
                        ApplicationConstants.HOME = false;

                        context.startActivity(new Intent(context, ContainerScreen.class));
                        context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                    }
                }
            }
        } else {
            ApplicationConstants.ABOUT = true;
            ApplicationConstants.MYPROFILE = false;
            ApplicationConstants.MYORDER = false;
            ApplicationConstants.HOME = false;

            context.startActivity(new Intent(context, ContainerScreen.class));
            context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
        }
    }

    /**
     * Writes the current selected screen back unchanged, so the highlighted row stays as it was.
     * The store listing opens through a market: URI; if no activity handles that scheme,
     * ActivityNotFoundException falls back to a web address for the same package name.
     */
    private void callRateUsTab() {

        SharedPrefrencesHelper.setIsFirstCall(true, context);
        SharedPrefrencesHelper.setIsOrderFirstCall(true, context);
        SharedPrefrencesHelper.setSelectedScreen(SharedPrefrencesHelper.getSelectedScreen(context), context);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Builds the confirmation text from the cart size: above zero it warns that the selection will
     * be removed. A JSONException while counting leaves count at 0, so the plain question is
     * shown. The dialog is given the logOut action.
     */
    private void callLogOut() {
        SharedPrefrencesHelper.setIsFirstCall(true, context);
        SharedPrefrencesHelper.setIsOrderFirstCall(true, context);

        int count = 0;
        try {
            count = CartHelper.showCartCount(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String information;
        if (count > 0) {
            information = "Are you sure want to sign out? Your selection will be removed from your " + CartHelper.applyCartLabel("@CartLabel", context);
        } else {
            information = "Are you sure you want to sign out?";
        }

        CartHelper.customAlertDialog(context, null, null, information, "logOut");
    }

    /**
     * Local sign-out. Preferences are wiped first, then the account database decides the next
     * user, then cart, address, filter preferences and Util data are cleared. Relies on the static
     * accountDbHelper, currentUser and googleApiClient set by the constructor; if any is null, the
     * resulting exception lands in the catch, which still navigates.
     */
    public static void logOutUser(final Activity context) {
        try {
            SharedPrefrencesHelper.removeAppPreferences(context);
            // Example: with accounts A and B stored and A current, A's row is deleted and B, now
            // first in the list, becomes the current user; with only A stored, the current user is
            // cleared.
            if (accountDbHelper.getAllValueInDb().size() > 0) {
                accountDbHelper.deleteValueByKey(currentUser);
                if (accountDbHelper.getAllValueInDb().size() > 0) {
                    User user = accountDbHelper.getAllValueInDb().get(0);
                    CartHelper.setCurrentUser(user, context);
                } else {
                    CartHelper.clearCurrentUser(context);
                }
            } else {
                CartHelper.clearCurrentUser(context);
            }
            try {
                CartHelper.setCurrentCart(null, context);
            } catch (IOException e) {
                e.printStackTrace();
            }
            CartHelper.setCurrentAddress(null, context);
            ApplicationConstants.IS_ACCOUNT_SWITCH = false;

            ApplicationConstants.HOME = true;


            FilterPrefrences.removeFilterPreferences(context);
            Util.RemoveUtils(context);

            // With a connected Google client, the LoginManager logout and the clearing of the
            // stored user id, email and name run in the sign-out callback, so they may finish
            // after the navigation below; otherwise they run at once.
            if (googleApiClient.isConnected()) {
                Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                try {
                                    //Facebook logout
                                    LoginManager.getInstance().logOut();
                                    Util.setUserId(context, null);
                                    Util.setUserEMail(context, null);
                                    Util.setUserName(context, null);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else {
                try {
                    //Facebook logout
                    LoginManager.getInstance().logOut();
                    Util.setUserId(context, null);
                    Util.setUserEMail(context, null);
                    Util.setUserName(context, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Destination order: LoginScreen2 when ShowLoginOnStartup; else MenuScreen with exit,
            // after raising the detail-first-call flag, when ShowStoreDetailOnStartup; else
            // ContainerScreen.
            if (AppConstants.ShowLoginOnStartup) {
                context.startActivity(new Intent(context, LoginScreen2.class));
            } else {
                if (AppConstants.ShowStoreDetailOnStartup) {
                    SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                    context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
                } else {
                    context.startActivity(new Intent(context, ContainerScreen.class));
                }
            }

            // The path comes from Util.getOutputMediaFile, and the file is deleted only when it
            // exists.
            File file = Util.getOutputMediaFile(context);
            if (file.exists())
                file.delete();
        } catch (Exception e) {
            // A failure anywhere above still sends the user to the same destination as the success
            // path, so the user is moved off the current screen either way.
            if (AppConstants.ShowLoginOnStartup) {
                context.startActivity(new Intent(context, LoginScreen2.class));
            } else {
                if (AppConstants.ShowStoreDetailOnStartup) {
                    SharedPrefrencesHelper.setIsDetailFirstCall(true, context);
                    context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
                } else {
                    context.startActivity(new Intent(context, ContainerScreen.class));
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * Empties the cart and moves to a home screen. Consumes isClearCart and closes the static
     * drawer first. With ShowStoreDetailOnStartup the order details are nulled and saved, a toast
     * confirms, and a MenuScreen host is refreshed in place while any other host opens MenuScreen
     * with exit. Otherwise it clears, toasts, and opens HomeHybrid or ContainerScreen on HOME
     * according to HomeScreen. Every exception is caught and printed.
     */
    public static void clearCart2(final Activity context) {
        try {
            isClearCart = false;
            drawerLayout.closeDrawers();
            if (AppConstants.ShowStoreDetailOnStartup) {
                // Reloaded from CartHelper rather than taken from the static snapshot, so the copy
                // that gets cleared is the latest saved one.
                Cart mCart = CartHelper.getCurrentCart(context);
                mCart.setOrder_details(null);
                CartHelper.setCurrentCart(mCart, context);
                SharedPrefrencesHelper.getSelectedScreen(context);
                CartHelper.applyStoreLabel("@Stores", context);

                Toast.makeText(context, CartHelper.applyCartLabel("@CartLabel", context) + " cleared successfully", Toast.LENGTH_SHORT).show();
                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).callSideMenu();
                    // Accessed through the class, so these collections are static; emptying them
                    // before ShowCountLayout and setStoreItems makes the host redraw an empty list
                    // and count.
                    MenuScreen.currentItemsList.clear();
                    MenuScreen.currentItemsId.clear();
                    ((MenuScreen) context).ShowCountLayout();
                    ((MenuScreen) context).setStoreItems();
                } else {
                    context.startActivity(new Intent(context, MenuScreen.class).putExtra("key", "exit"));
                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }
            } else {
                Cart mCart = CartHelper.getCurrentCart(context);
                mCart.setOrder_details(null);
                CartHelper.setCurrentCart(mCart, context);
                Toast.makeText(context, CartHelper.applyCartLabel("@CartLabel", context) + " cleared successfully", Toast.LENGTH_SHORT).show();

                if (AppConstants.HomeScreen.equalsIgnoreCase("HomeHybrid")) {
                    context.startActivity(new Intent(context, HomeHybrid.class));
                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                } else {
                    ApplicationConstants.ABOUT = false;
                    ApplicationConstants.MYPROFILE = false;
                    ApplicationConstants.MYORDER = false;
                    ApplicationConstants.HOME = true;
                    context.startActivity(new Intent(context, ContainerScreen.class));
                    context.overridePendingTransition(R.anim.slide_right, R.anim.slide_left);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the order details first, then reopens whichever screen was selected so it redraws
     * empty: the store list for the store label or any unlisted name, the order, account and about
     * helpers by their names, and the partner screens for Take Order and Deliverer Logs.
     * isClearCart is reset before dispatch, so those helpers take their normal navigation branch.
     * The toast comes last and is skipped if any step throws.
     */
    public static void clearCart(Activity context) {
        try {
            isClearCart = false;
            Cart mCart = CartHelper.getCurrentCart(context);
            mCart.setOrder_details(null);
            CartHelper.setCurrentCart(mCart, context);
            String checkScreen = SharedPrefrencesHelper.getSelectedScreen(context);
            if (checkScreen.equalsIgnoreCase(CartHelper.applyStoreLabel("@Stores", context))) {
                callStoreFragment();
            } else if (checkScreen.equalsIgnoreCase("Home")) {

                // The Home case expects the host to be HomeWebViewScreen: clearCart2 clears,
                // toasts and navigates again, then the cast refreshes the host's side menu; any
                // other host makes the cast throw, which the catch absorbs before the final toast.
                clearCart2(context);
                ((HomeWebViewScreen) context).callSideMenu();
            } else if (checkScreen.equalsIgnoreCase(AppConstants.MyOrderLabel)) {
                callMyOrderFragment();
            } else if (checkScreen.equalsIgnoreCase("My Account")) {
                callMyAccountfragment();
            } else if (checkScreen.equalsIgnoreCase("About Us")) {
                callAboutUsFragment();
            } else if (checkScreen.equalsIgnoreCase("Take Order")) {
                callSearhStoreScreen();
            } else if (checkScreen.equalsIgnoreCase("Deliverer Logs")) {
                callDelivererLog();
            } else {
                callStoreFragment();
            }

            Toast.makeText(context, CartHelper.applyCartLabel("@CartLabel", context) + " cleared successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callLogoutApi() {
        // Starts the logout request; the local sign-out follows in onPostExecute whatever the
        // response.
        new AsyncTaskRunner().execute();
    }

    /**
     * Static nested task, so it reaches the host only through the static context: onPreExecute
     * shows a progress dialog, doInBackground posts the logout request off the UI thread, and
     * onPostExecute dismisses the dialog and calls logOutUser.
     */
    public static class AsyncTaskRunner extends AsyncTask<String, String, String> {

        /**
         * Collects the HTTP status, message and fallback JSON recorded during this run.
         */
        ResultItem resultItem = new ResultItem();
        /**
         * Stays null unless a 2xx response carries parseable JSON with a success field.
         */
        private String resp;

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection httpURLConnection = null;
            try {
                String obj;

                // The operation is chosen by the op query parameter on a fixed path under
                // AppBaseURL.
                URL cartURL = new URL(AppConstants.AppBaseURL + "/mart/api/execute?op=User.Logout");

                httpURLConnection = (HttpURLConnection) cartURL.openConnection();
                httpURLConnection.setRequestMethod("POST"); // here you are telling that it is a POST request
                httpURLConnection.setDoOutput(true);
                // Both the connect and read phases are bounded, at 9000 ms (9 s) each.
                httpURLConnection.setConnectTimeout(9000);
                httpURLConnection.setReadTimeout(9000);
                //create the parameter

                String post_data = "";

                // The body is built from CartHelper's default parameters, each pair written as an
                // ampersand, encoded key, equals sign and encoded value, so the body starts with
                // an ampersand. Example: a=1 and b=x y give &a=1&b=x+y, in Hashtable iteration
                // order, which is not defined. Hashtable holds no null values, so encode never
                // sees null; a null table sends an empty body.
                Hashtable<String, String> mTable = CartHelper.getDefaultParameters(context);

                if (mTable != null) {
                    for (String key : mTable.keySet()) {
                        String value = mTable.get(key);

                        post_data += "&" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
                    }
                }

                OutputStream outputStream = httpURLConnection.getOutputStream();
                // getBytes() uses the default charset; URL-encoded text is plain ASCII, so any
                // ASCII-compatible default gives the same bytes.
                outputStream.write(post_data.getBytes());
                outputStream.flush();
                outputStream.close();

                // The status is stored before branching, and Utils.CheckHttpConnection200Series
                // decides success from it.
                resultItem.setHttpErrorCode(httpURLConnection.getResponseCode());
                if (Utils.CheckHttpConnection200Series(resultItem)) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    StringBuffer strBuf = new StringBuffer();
                    String line;
                    // Lines are joined without separators, which JSON parsing tolerates.
                    while ((line = bufferedReader.readLine()) != null) {
                        strBuf.append(line);
                    }
                    bufferedReader.close();
                    if (!TextUtils.isEmpty(strBuf.toString())) {
                        try {
                            obj = strBuf.toString();

                            JSONObject jsonObject = new JSONObject(obj);

                            // Logout Successfully results when success is true, or when success is
                            // false but a message is present; only success false without a message
                            // gives Server Error. A missing success key throws JSONException,
                            // recorded as code 100 with a generic message while resp stays null.
                            if (jsonObject.getBoolean("success")) {
                                if (jsonObject.has("message")) {

                                    resp = "Logout Successfully";
                                } else resp = "Logout Successfully";
                            } else if (jsonObject.has("message")) {
                                resp = "Logout Successfully";
                            } else {
                                resp = "Server Error";
                            }
                        } catch (JSONException e) {
                            resultItem.setMessage("An error occurred, please try later.");
                            resultItem.setHttpErrorCode(100);
                            e.printStackTrace();
                        }
                    }

                    httpURLConnection.disconnect();

                } else {
                    // For a non-2xx status no body is read and an empty JSONObject is stored as
                    // the result.
                    httpURLConnection.disconnect();
                    resultItem.setJsonObject(new JSONObject());
                }

            } catch (ConnectException e) {
                // The IOException subclasses must be caught before IOException itself, or those
                // catches would be unreachable and the code would not compile. Each sets its own
                // code: 305 for a refused connection, 401 for a malformed URL, protocol error or
                // other I/O failure, and the slow-internet code for a timeout.
                e.printStackTrace();
                resultItem.setHttpErrorCode(305);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                resultItem.setHttpErrorCode(401);
            } catch (ProtocolException e) {
                e.printStackTrace();
                resultItem.setHttpErrorCode(401);
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                resultItem.setHttpErrorCode(Utils.HTTP_INTER_NET_SLOW_VERSION);
            } catch (IOException e) {
                e.printStackTrace();
                resultItem.setHttpErrorCode(401);
            } finally {
                // Runs on every path, so the connection is released even after an exception.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }

            return resp;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the UI thread; the dialog is dismissed and local sign-out proceeds
            // regardless of the response or any recorded error.
            AppCommonFunctions.dismissDialog();
            logOutUser(context);
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the request starts, showing the dialog on the static
            // host activity.
            AppCommonFunctions.showDialog(context);
        }
    }

    /**
     * Caches the three row views once per holder; all three row layouts must define optionsIcons,
     * optionsTextView and complete_view, since binding writes to the first two and attaches the
     * click listener to complete_view.
     */
    public class ViewItem extends RecyclerView.ViewHolder {

        ImageView optionsIcons;
        TextView optionsTextView;
        LinearLayout complete_view;

        public ViewItem(View itemView) {
            super(itemView);
            optionsIcons = itemView.findViewById(R.id.optionsIcons);
            optionsTextView = itemView.findViewById(R.id.optionsTextView);
            complete_view = itemView.findViewById(R.id.complete_view);
        }
    }
}
