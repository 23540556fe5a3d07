package tech.eltavel.mart.android.app.user.MVC.Controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import java.util.ArrayList;
import java.util.List;

import org.atteo.evo.inflector.English;
import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.DeviceInfo;
import tech.eltavel.mart.android.app.common.MVC.Model.OptionModel;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

/**
 * Holds only static helpers for authentication, device info, placeholder labels and the side menu.
 * No instance state is used.
 */
public class CartHelper extends Application {

    /**
     * True only when a current user exists and has no role names. If reading the user throws a
     * JSONException, the result is false.
     */
    public static boolean isAuthenticatedUser(Activity activity) {
        boolean isAuthenticatedUser = false;
        User currentUser = null;
        try {
            currentUser = getCurrentUser(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (currentUser != null) {
            if (currentUser.getRole_names() == null) {
                isAuthenticatedUser = true;
            }

        }
        return isAuthenticatedUser;
    }

    /**
     * Builds the device record from the device token and this app's own package info, looked up
     * with no flags.
     */
    public static DeviceInfo getCurrentDeviceInfo(Context mContext) {
        DeviceInfo deviceInfo = new DeviceInfo();
        PackageInfo pInfo = null;
        try {
            pInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        deviceInfo.setDevice_token(getDeviceToken(mContext));
        deviceInfo.setApp_id("in.example.android.app.user");
        deviceInfo.setApp_version_number(pInfo.versionName);
        // versionCode is an int and is stored as text, so 12 becomes "12".
        deviceInfo.setApp_build_number(String.valueOf(pInfo.versionCode));

        return deviceInfo;
    }

    // Replaces the @-placeholders in the text with the store label from the platform settings
    public static String applyStoreLabel(String text, Activity mActivity) {

        // "@Store" is also a prefix of "@StoreCategory" and "@StoreCategories", so on text holding
        // both kinds, applyStoreCategoryLabel has to run before this method or its placeholders
        // get cut apart here.
        try {
            // Only JSONException is caught. A null label throws a NullPointerException and an
            // empty label makes substring(0, 1) throw, so the configured label must be non-empty.
            String storeLabelVal = getPlatformSetting(mActivity).getLabel_settings().getStore_label();
            if (text.contains("@Stores")) {
                // Plural placeholders must be replaced before singular ones, because "@Store" is a
                // prefix of "@Stores". With the label "category", "@Stores" gives "Categories"; if
                // the singular ran first it would give "Categorys".
                text = text.replace("@" + "Stores", English.plural(storeLabelVal.substring(0, 1).toUpperCase() + storeLabelVal.substring(1)));
            }
            if (text.contains("@Store")) {
                text = text.replace("@" + "Store", storeLabelVal.substring(0, 1).toUpperCase() + storeLabelVal.substring(1));
            }
            if (text.contains("@stores")) {
                text = text.replace("@" + "stores", English.plural(storeLabelVal.toLowerCase()));
            }
            if (text.contains("@store")) {
                text = text.replace("@" + "store", storeLabelVal.toLowerCase());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Returns the number of items in the current cart, or 0 when there are no order details or no
     * item list. A JSONException from reading the cart propagates.
     */
    public static int showCartCount(Activity mActivity) throws JSONException {

        int showCount = 0;
        Cart cart = getCurrentCart(mActivity);
        if (cart.getOrder_details() != null && cart.getOrder_details() != null && cart.getOrder_details().getItems() != null) {
            int count = cart.getOrder_details().getItems().size();
            if (count > 0) {
                showCount = count;
            }
        }

        return showCount;
    }

    public static String applyStoreCategoryLabel(String text, Activity mActivity) {

        try {
            String storeCategoryLabelVal = getPlatformSetting(mActivity).getLabel_settings().getStore_category_label();
            if (text.contains("@StoreCategories")) {
                text = text.replace("@" + "StoreCategories", English.plural(storeCategoryLabelVal.substring(0, 1).toUpperCase() + storeCategoryLabelVal.substring(1)));
            }
            if (text.contains("@StoreCategory")) {
                text = text.replace("@" + "StoreCategory", storeCategoryLabelVal.substring(0, 1).toUpperCase() + storeCategoryLabelVal.substring(1));
            }
            if (text.contains("@storeCategories")) {
                text = text.replace("@" + "storeCategories", English.plural(storeCategoryLabelVal.toLowerCase()));
            }
            if (text.contains("@storeCategory")) {
                text = text.replace("@" + "storeCategory", storeCategoryLabelVal.toLowerCase());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }

    public static String applyCatalogLabel(String text, Activity mActivity) {

        try {
            String catalogLabelVal = getPlatformSetting(mActivity).getLabel_settings().getCatalog_label();
            if (text.contains("@Catalogs")) {
                text = text.replace("@" + "Catalogs", English.plural(catalogLabelVal.substring(0, 1).toUpperCase() + catalogLabelVal.substring(1)));
            }
            if (text.contains("@Catalog")) {
                text = text.replace("@" + "Catalog", catalogLabelVal.substring(0, 1).toUpperCase() + catalogLabelVal.substring(1));
            }
            if (text.contains("@catalogs")) {
                text = text.replace("@" + "catalogs", English.plural(catalogLabelVal.toLowerCase()));
            }
            if (text.contains("@catalog")) {
                text = text.replace("@" + "catalog", catalogLabelVal.toLowerCase());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }

    public static String applyItemLabel(String text, Activity mActivity) {

        try {
            String itemLabelVal = getPlatformSetting(mActivity).getLabel_settings().getItem_label();
            // "@Item" is a prefix of "@ItemCategories" and "@ItemCategorie", so text holding both
            // kinds needs applyItemCategoryLabel first.
            if (text.contains("@Items")) {
                text = text.replace("@" + "Items", English.plural(itemLabelVal.substring(0, 1).toUpperCase() + itemLabelVal.substring(1)));
            }
            if (text.contains("@Item")) {
                text = text.replace("@" + "Item", itemLabelVal.substring(0, 1).toUpperCase() + itemLabelVal.substring(1));
            }
            if (text.contains("@items")) {
                text = text.replace("@" + "items", English.plural(itemLabelVal.toLowerCase()));
            }
            if (text.contains("@item")) {
                text = text.replace("@" + "item", itemLabelVal.toLowerCase());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }

    public static String applyItemCategoryLabel(String text, Activity mActivity) {

        try {
            String itemCategoryLabelVal = getPlatformSetting(mActivity).getLabel_settings().getItem_category_label();
            // "@ItemCategorie" is a prefix of "@ItemCategories", so the plural form is replaced
            // first. Capitalised placeholders get the label with its first letter uppercased, and
            // lowercase ones get the whole label lowercased.
            if (text.contains("@ItemCategories")) {
                text = text.replace("@" + "ItemCategories", English.plural(itemCategoryLabelVal.substring(0, 1).toUpperCase() + itemCategoryLabelVal.substring(1)));
            }
            if (text.contains("@ItemCategorie")) {
                text = text.replace("@" + "ItemCategorie", itemCategoryLabelVal.substring(0, 1).toUpperCase() + itemCategoryLabelVal.substring(1));
            }
            if (text.contains("@itemCategories")) {
                text = text.replace("@" + "itemCategories", English.plural(itemCategoryLabelVal.toLowerCase()));
            }
            if (text.contains("@itemCategorie")) {
                text = text.replace("@" + "itemCategorie", itemCategoryLabelVal.toLowerCase());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }

    public static String applyCartLabel(String text, Activity mActivity) {

        try {
            String cartLabelVal = getPlatformSetting(mActivity).getLabel_settings().getCart_label();
            if (text.contains("@CartLabels")) {
                text = text.replace("@" + "CartLabels", English.plural(cartLabelVal.substring(0, 1).toUpperCase() + cartLabelVal.substring(1)));
            }
            if (text.contains("@CartLabel")) {
                text = text.replace("@" + "CartLabel", cartLabelVal.substring(0, 1).toUpperCase() + cartLabelVal.substring(1));
            }
            if (text.contains("@cartLabels")) {
                text = text.replace("@" + "cartLabels", English.plural(cartLabelVal.toLowerCase()));
            }
            if (text.contains("@cartLabel")) {
                text = text.replace("@" + "cartLabel", cartLabelVal.toLowerCase());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }

    public static String applyOrderLabel(String text, Activity mActivity) {

        try {
            String orderLabelVal = getPlatformSetting(mActivity).getLabel_settings().getOrder_label();
            // This is the only label with a fallback. When CommonFunctions.isNullValue reports the
            // value, "Order" is used, so "@OrderLabels" becomes "Orders".
            if (CommonFunctions.isNullValue(orderLabelVal)) {
                orderLabelVal = "Order";
            }
            if (text.contains("@OrderLabels")) {
                text = text.replace("@" + "OrderLabels", English.plural(orderLabelVal.substring(0, 1).toUpperCase() + orderLabelVal.substring(1)));
            }
            if (text.contains("@OrderLabel")) {
                text = text.replace("@" + "OrderLabel", orderLabelVal.substring(0, 1).toUpperCase() + orderLabelVal.substring(1));
            }
            if (text.contains("@orderLabels")) {
                text = text.replace("@" + "orderLabels", English.plural(orderLabelVal.toLowerCase()));
            }
            if (text.contains("@orderLabel")) {
                text = text.replace("@" + "orderLabel", orderLabelVal.toLowerCase());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text;
    }

    /**
     * Builds the visible side-menu entries in TabName order, skipping those isActionAvailable
     * rejects and renaming some to the configured labels.
     */
    public static List<OptionModel> sideMenuActions(Activity mActivity) throws JSONException {

        // The list is new on every call, so the menu is rebuilt from current settings and cart
        // state each time.
        List<OptionModel> mModelOptions = new ArrayList<>();
        mModelOptions.clear();
        int[] TabSelectedImages = {R.mipmap.n_home_blue,
                R.mipmap.category_blue,
                R.mipmap.n_menu_blue,
                R.mipmap.n_clearplate_blue,
                R.mipmap.categoery_blue1,
                R.mipmap.n_order_blue,
                R.mipmap.wish_list_blue,
                R.mipmap.n_account_blue,
                R.mipmap.delivery_orange,
                R.mipmap.quick_orange,
                R.mipmap.statements_blue,
                R.mipmap.passbook_blue,
                R.mipmap.expired_deals_blue,
                R.mipmap.upcoming_deal_blue,
                R.mipmap.notification_blue,
                R.mipmap.feedback_blue,
                R.mipmap.n_rate_us_blue,
                R.mipmap.n_about_blue,
                R.mipmap.setting_icon,
                R.mipmap.n_sign_out_blue};

        int[] TabUnSelectedImages = {R.mipmap.n_home_grey,
                R.mipmap.category_dark,
                R.mipmap.n_menu,
                R.mipmap.n_clearplategray,
                R.mipmap.categoery_gray1,
                R.mipmap.n_order_grey,
                R.mipmap.wish_list_gray,
                R.mipmap.n_account,
                R.mipmap.delivery_gray,
                R.mipmap.quick_gray,
                R.mipmap.statements_grey,
                R.mipmap.passbook_grey,
                R.mipmap.expired_deals_gray,
                R.mipmap.upcoming_deal_gray,
                R.mipmap.notification_gray,
                R.mipmap.feedback_gray,
                R.mipmap.n_rate_us_grey,
                R.mipmap.n_about_grey,
                R.mipmap.setting_icon,
                R.mipmap.n_sign_out_grey};

        String[] TabName = {"Home",
                "Stores", "Clear Plate", "Category", "My Orders",
                "Wish List",
                "My Account", "Deliverer Logs",
                "Take Order", "Order Statement", "Passbook", "Expired Deals", "Upcoming Deals",
                "Notification", "Feedback", "Rate Us",
                "About Us", "Reset Password", "Sign Out"};

        // The loop is bounded by TabName, and both image arrays are read at the same index, so
        // each must be at least as long as TabName.
        for (int i = 0; i < TabName.length; i++) {
            OptionModel mWmodel = new OptionModel();
            mWmodel.setTabName(TabName[i]);
            mWmodel.setTabSelectedImage(TabSelectedImages[i]);
            mWmodel.setTabUnSelectedImage(TabUnSelectedImages[i]);
            // Availability is checked with the fixed English name, and the configured label
            // replaces it only afterwards. The renaming branches below therefore must not run
            // before this check.
            if (isActionAvailable(mActivity, TabName[i])) {
                if (TabName[i].equalsIgnoreCase("My Orders")) {
                    mWmodel.setTabName(AppConstants.MyOrderLabel);
                } else if (TabName[i].equalsIgnoreCase("Clear Plate")) {
                    // For example, the cart label "basket" gives "Clear Basket".
                    mWmodel.setTabName("Clear " + applyCartLabel("@CartLabel", mActivity));
                } else if (TabName[i].equalsIgnoreCase("Category")) {
                    mWmodel.setTabName(applyStoreCategoryLabel("@StoreCategory", mActivity));
                } else if (TabName[i].equalsIgnoreCase("Order Statement")) {
                    // With the default order label this gives "Order Statement".
                    mWmodel.setTabName(applyOrderLabel("@OrderLabel", mActivity) + " Statement");
                }
                mModelOptions.add(mWmodel);
            }
        }
        return mModelOptions;
    }

    // Decides whether the side menu entry with the given name is shown
    public static boolean isActionAvailable(Activity mActivity, String menuName) throws JSONException {

        // Branches are tested in order and the first matching name decides. A name that matches no
        // branch yields false.
        boolean isItemAvailable = false;
        if (menuName.equalsIgnoreCase("Home")) {
            isItemAvailable = AppConstants.ShowStoreDetailOnStartup == true || AppConstants.HomeScreen.equalsIgnoreCase("HomeHybrid");
        } else if (menuName.equalsIgnoreCase(applyStoreCategoryLabel("@StoreCategory", mActivity))) {
            isItemAvailable = AppConstants.StoreDetailWithStoreSetId == true || AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal");
        } else if (menuName.equalsIgnoreCase("Stores")) {
            // A store set id hides Stores. Otherwise Stores shows only when store details are not
            // opened at startup.
            if (AppConstants.StoreDetailWithStoreSetId == true) {
                isItemAvailable = false;
            } else {
                isItemAvailable = AppConstants.ShowStoreDetailOnStartup == false;
            }
        } else if (menuName.equalsIgnoreCase("Clear Plate")) {
            // Clear Plate appears only while the cart holds at least one item. A JSONException
            // from reading the cart propagates to the caller.
            isItemAvailable = showCartCount(mActivity) > 0;
        } else if (menuName.equalsIgnoreCase(applyStoreCategoryLabel("@StoreCategory", mActivity))) {
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                isItemAvailable = true;
            } else {
                isItemAvailable = false;
            }
        } else if (menuName.equalsIgnoreCase("My Orders")) {
            isItemAvailable = true;
        } else if (menuName.equalsIgnoreCase("Wish List")) {
            if (AppConstants.StoreDetailWithStoreSetId == true) {
                isItemAvailable = false;
            } else {
                isItemAvailable = false;
            }
        } else if (menuName.equalsIgnoreCase("My Account")) {
            isItemAvailable = true;
        } else if (menuName.equalsIgnoreCase("Deliverer Logs")) {
            if (isPlatformOrPatnerOrDelivery(mActivity) == true) {
                isItemAvailable = false;
            } else {
                isItemAvailable = false;
            }
        } else if (menuName.equalsIgnoreCase("Take Order")) {
            if (isPlatformOrPatnerOrDelivery(mActivity) == true) {
                isItemAvailable = false;
            } else {
                isItemAvailable = false;
            }
        } else if (menuName.equalsIgnoreCase("Order Statement")) {
            if (isPlatformOrPatner(mActivity) == true) {
                isItemAvailable = true;
            } else {
                isItemAvailable = false;
            }
        } else if (menuName.equalsIgnoreCase("Passbook")) {
            if (isPlatformOrPatner(mActivity) == true) {
                isItemAvailable = true;
            } else {
                isItemAvailable = false;
            }
        } else if (menuName.equalsIgnoreCase("Expired Deals")) {
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                isItemAvailable = true;
            } else {
                isItemAvailable = false;
            }
        } else if (menuName.equalsIgnoreCase("Upcoming Deals")) {
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")) {
                isItemAvailable = true;
            } else {
                isItemAvailable = false;
            }
        } else if (menuName.equalsIgnoreCase("Feedback")) {
            // Feedback needs the Deal or ItemSummary row type, a logged-in user and the menu flag
            // all at once.
            if (AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal") ||
                    AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("ItemSummary")) {
                isItemAvailable = isUserLoggedIn(mActivity) == true && AppConstants.IsFeedBackInMenu == true;
            } else {
                isItemAvailable = false;
            }
        } else if (menuName.equalsIgnoreCase("Notification")) {
            if (AppConstants.ShowNotification == true) {
                isItemAvailable = false;
            } else {
                isItemAvailable = false;
            }
        } else if (menuName.equalsIgnoreCase("Rate Us")) {
            isItemAvailable = false;
        } else if (menuName.equalsIgnoreCase("About Us")) {
            isItemAvailable = false;
        } else if (menuName.equalsIgnoreCase("Reset Password")) {
            isItemAvailable = false;
        } else if (menuName.equalsIgnoreCase("Sign Out")) {
            // Sign Out needs both the menu flag and a logged-in user.
            isItemAvailable = AppConstants.IsLogOutInMenu == true && isUserLoggedIn(mActivity);
        } else {
            isItemAvailable = false;
        }
        return isItemAvailable;
    }

}
