/*
 * Holds app-wide configuration in public static fields that any class can read or overwrite.
 * setAppConstantValue fills nearly all of them from the given Activity's string resources, reading
 * flags as booleans and two ids as integers. initializeWithPlatformSettings runs that load first,
 * then applies the platform settings on top: it chooses the order number prefix and writes a
 * currency symbol into the platform's derived settings. The field initializers only matter until
 * the resource load runs, because it reassigns every non-final initialized field except
 * OrderPrefix and isShown.
 */
package tech.eltavel.mart.android.app.user.mUtilities;

import android.app.Activity;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.DerivedSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.OrderSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.user.R;

public class AppConstants {

    /**
     * Stays null until setAppConstantValue copies it, and the text fields below, from string
     * resources with matching names.
     */
    public static String AppId;

    public static String AppName;

    public static String AppBaseURL;

    public static String GoogleApiKey;

    public static String DataBaseName;

    public static String CurrencySymbol;

    public static String MyOrderLabel;

    public static String CheckOutLabel;

    public static String TopItemLabel;

    /**
     * Kept as the raw resource text and never parsed here, so callers that need a number must
     * convert it.
     */
    public static String StoreCatalogRowItemCount;

    public static String StoreCatalogRowItemType;

    public static String StoreListRowItemType;

    public static String TopItemsScroll = "horizontal";

    /**
     * Loaded from the PaymentGateWay resource.
     */
    public static String payment_gate;

    /**
     * A boxed Boolean filled through Boolean.valueOf, unlike the primitive flags below that use
     * parseBoolean. Both give true only for the text "true" in any letter case and false for any
     * other text.
     */
    public static Boolean IsCategoryCircleView = false;
    /**
     * Loaded from the IsMiles resource, not from one named UseMiles.
     */
    public static boolean UseMiles = false;
    public static boolean IsMenuAsGrid =  false;
    public static boolean IsCategoryAsGrid = false;
    public static boolean IsSubCategoryAsGrid = false;
    public static boolean IsSplashLogo = false;
    public static boolean IsBankInfo = false;
    public static boolean IsYouTubeInfo = false;
    public static boolean IsSocialPageOpen = false;
    public static boolean IsMenuInBottom = true;
    public static boolean IsFullScreenDialog = true;
    public static boolean disable_platform_deals = false;
    public static boolean disable_condiments = false;
    public static boolean disable_tip = false;
    /**
     * Loaded from the AllowOrdering resource, so any resource text other than true turns this off.
     */
    public static boolean is_order_allowing = true;
    public static boolean ShowStoreDetailOnStartup = false;
    public static boolean ShowCatalogItemImage = false;
    public static boolean PasswordEnabled = false;
    public static boolean EnableOTPLogin = false;
    public static boolean ShowLoginOnStartup = false;

    public static boolean IsHeaderLogo = false;
    public static boolean IsSearchSave = false;
    public static boolean IsCartInHeader = true;
    public static boolean IsLogOutInMenu = false;
    public static boolean IsFeedBackInMenu = false;
    public static boolean IsCustomRecentView = false;
    public static boolean StoreDetailWithStoreSetId = false;
    public static boolean ShowNotification = false;
    public static boolean AddZeroPriceItems = false;
    public static boolean isSummaryNew = true;
    public static boolean isCustomNetworkErrorView = true;
    /**
     * Parsed with Integer.parseInt from the SinceOrderId resource.
     */
    public static int since_order_id = 0;

    public static String HomeScreen = "Hybrid";
    public static String LoginScreen = "2";
    /**
     * Not read from resources. Only initializeWithPlatformSettings replaces it, and it falls back
     * to "VP".
     */
    public static String OrderPrefix = "VP";

    public static boolean registration_with_mobile = true;
    /**
     * Loaded from the StripPaymentKey resource.
     */
    public static String STRIPE_PAYMENT_KEY = "";

    public static int storeSetId = 0;

    /**
     * Expects aPlatformSettings to carry payment settings with a currency code, because they are
     * used without null checks.
     */
    public static void initializeWithPlatformSettings(Activity aCon, PlatformSettings aPlatformSettings) {

        // Loads the resource values first, so the platform-driven values set below are the ones
        // that remain.
        setAppConstantValue(aCon);

        OrderSettings lOrderSettings = aPlatformSettings.getOrder_settings();
        // A missing order settings block, or a prefix that CommonFunctions.isNullValue flags, both
        // reset the prefix to "VP", so a prefix from an earlier call never lingers. For example, a
        // prefix "ORD" makes OrderPrefix "ORD".
        if(lOrderSettings!=null) {
            if(!CommonFunctions.isNullValue(lOrderSettings.getOrder_number_prefix()))
                OrderPrefix = lOrderSettings.getOrder_number_prefix();
            else
                OrderPrefix = "VP";
        } else {
            OrderPrefix = "VP";
        }

        DerivedSettings lDerivedSettings = aPlatformSettings.getDerived_settings();

        // INR, Rs and Rs. match in any letter case, so "inr" or "RS." give the rupee sign. USD
        // must match exactly, so "usd" leaves the symbol as it was, as does any other code. The
        // static CurrencySymbol field is not changed here; only the derived settings receive the
        // symbol.
        if (aPlatformSettings.getPayment_settings().getCurrency_code().equalsIgnoreCase("INR")
                || aPlatformSettings.getPayment_settings().getCurrency_code().equalsIgnoreCase("Rs")
                || aPlatformSettings.getPayment_settings().getCurrency_code().equalsIgnoreCase("Rs.")) {
            lDerivedSettings.setCurrency_symbol("\u20B9");
            aPlatformSettings.setDerived_settings(lDerivedSettings);
        }else if (aPlatformSettings.getPayment_settings().getCurrency_code().equals("USD")){
            lDerivedSettings.setCurrency_symbol("$");
            aPlatformSettings.setDerived_settings(lDerivedSettings);
        }

    }

    /**
     * Nothing is cached. Each call re-reads every resource and overwrites the matching fields,
     * discarding any change made to them at runtime.
     */
    public static void setAppConstantValue(Activity aCon) {
        AppId = aCon.getString(R.string.AppId);
        AppName = aCon.getString(R.string.AppName);
        AppBaseURL = aCon.getString(R.string.AppBaseUrl);
        GoogleApiKey = aCon.getString(R.string.GoogleApiKey);
        DataBaseName = aCon.getString(R.string.DataBaseName);
        CurrencySymbol = aCon.getString(R.string.CurrencySymbol);
        MyOrderLabel = aCon.getString(R.string.MyOrderLabel);
        CheckOutLabel = aCon.getString(R.string.CheckOutLabel);
        TopItemLabel = aCon.getString(R.string.TopItemLabel);

        StoreCatalogRowItemCount = aCon.getString(R.string.StoreCatalogRowItemCount);
        StoreCatalogRowItemType = aCon.getString(R.string.StoreCatalogRowItemType);
        StoreListRowItemType = aCon.getString(R.string.StoreListRowItemType);
        TopItemsScroll = aCon.getString(R.string.TopItemsScroll);
        IsCategoryCircleView = Boolean.valueOf(aCon.getString(R.string.IsCategoryCircleView));

        IsSplashLogo = Boolean.valueOf(aCon.getString(R.string.IsSplashLogo));
        IsBankInfo = Boolean.valueOf(aCon.getString(R.string.IsBankInfo));
        IsYouTubeInfo = Boolean.valueOf(aCon.getString(R.string.IsYouTubeInfo));
        UseMiles = Boolean.parseBoolean(aCon.getString(R.string.IsMiles));
        IsMenuAsGrid = Boolean.parseBoolean(aCon.getString(R.string.IsMenuAsGrid));
        IsCategoryAsGrid = Boolean.parseBoolean(aCon.getString(R.string.IsCategoryAsGrid));
        IsSubCategoryAsGrid = Boolean.parseBoolean(aCon.getString(R.string.IsSubCategoryAsGrid));
        IsSocialPageOpen = Boolean.parseBoolean(aCon.getString(R.string.IsSocialPageOpen));
        IsMenuInBottom = Boolean.parseBoolean(aCon.getString(R.string.IsMenuInBottom));

        disable_platform_deals = Boolean.parseBoolean(aCon.getString(R.string.DisablePlatformDeals));
        disable_condiments = Boolean.parseBoolean(aCon.getString(R.string.DisableCondiments));
        disable_tip = Boolean.parseBoolean(aCon.getString(R.string.DisableTip));
        is_order_allowing = Boolean.parseBoolean(aCon.getString(R.string.AllowOrdering));
        // Loaded from the ShowStoreDetailsOnStartup resource; note the plural in the resource
        // name.
        ShowStoreDetailOnStartup = Boolean.parseBoolean(aCon.getString(R.string.ShowStoreDetailsOnStartup));
        ShowCatalogItemImage = Boolean.parseBoolean(aCon.getString(R.string.ShowCatalogItemImage));

        PasswordEnabled = Boolean.parseBoolean(aCon.getString(R.string.PasswordEnabled));
        EnableOTPLogin = Boolean.parseBoolean(aCon.getString(R.string.EnableOTPLogin));
        ShowLoginOnStartup = Boolean.parseBoolean(aCon.getString(R.string.ShowLoginOnStartup));

        HomeScreen = aCon.getString(R.string.HomeScreen);
        LoginScreen = aCon.getString(R.string.LoginScreen);

        IsHeaderLogo = Boolean.parseBoolean(aCon.getString(R.string.IsHeaderLogo));
        IsSearchSave = Boolean.parseBoolean(aCon.getString(R.string.IsSearchSave));
        IsCartInHeader = Boolean.parseBoolean(aCon.getString(R.string.IsCartInHeader));
        IsLogOutInMenu = Boolean.parseBoolean(aCon.getString(R.string.IsLogOutInMenu));
        IsFeedBackInMenu = Boolean.parseBoolean(aCon.getString(R.string.IsFeedBackInMenu));
        IsCustomRecentView = Boolean.parseBoolean(aCon.getString(R.string.IsCustomRecentView));
        IsFullScreenDialog = Boolean.parseBoolean(aCon.getString(R.string.IsFullScreenDialog));
        StoreDetailWithStoreSetId = Boolean.parseBoolean(aCon.getString(R.string.StoreDetailWithStoreSetId));
        ShowNotification = Boolean.parseBoolean(aCon.getString(R.string.ShowNotification));
        AddZeroPriceItems = Boolean.parseBoolean(aCon.getString(R.string.AddZeroPriceItems));
        isSummaryNew = Boolean.parseBoolean(aCon.getString(R.string.isSummaryNew));
        isCustomNetworkErrorView = Boolean.parseBoolean(aCon.getString(R.string.isCustomNetworkErrorView));

        registration_with_mobile = Boolean.parseBoolean(aCon.getString(R.string.EnableMobileRegistration));
        payment_gate = aCon.getString(R.string.PaymentGateWay);
        STRIPE_PAYMENT_KEY = aCon.getString(R.string.StripPaymentKey);

        // Integer.parseInt accepts only an optional sign and decimal digits. Text with spaces or
        // letters throws NumberFormatException, which propagates out of this method and leaves
        // since_order_id, the last assignment, unset.
        storeSetId = Integer.parseInt(aCon.getString(R.string.StoreSetId));
        since_order_id =  Integer.parseInt(aCon.getString(R.string.SinceOrderId));
    }

    /**
     * Fixed connection-state labels. CONNECTIVITY_ACTION matches the broadcast action Android
     * sends when connectivity changes.
     */
    public static final String NOT_CONNECT = "NOT_CONNECT";
    public static final String CONNECT_TO_WIFI = "WIFI";
    public static final String CONNECT_TO_MOBILE = "MOBILE";
    public static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";

    /**
     * A mutable boxed flag shared across the app; nothing in this class changes it from its false
     * default.
     */
    public static Boolean isShown = false;
}
