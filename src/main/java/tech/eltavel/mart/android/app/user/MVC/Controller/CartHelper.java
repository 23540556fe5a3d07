package tech.eltavel.mart.android.app.user.MVC.Controller;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.ParserHelper;
import tech.eltavel.mart.android.app.common.MVC.Model.AddressModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.AppDatabase;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.DbModel;
import tech.eltavel.mart.android.app.user.MVC.Model.Cart.PartnerCart;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import org.atteo.evo.inflector.English;
import tech.eltavel.mart.android.app.common.MVC.Model.DeviceInfo;
import tech.eltavel.mart.android.app.common.MVC.Model.OptionModel;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OptionItemsModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemOption;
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
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.utils.CircleImageView;
import com.google.firebase.iid.FirebaseInstanceId;
import java.util.Hashtable;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreDeal;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;
import android.widget.ToggleButton;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategoryOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariations;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemSize;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoresDetailAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.Order.PartnerOrderDetail;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Cart.CartScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.WishListScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.utils.EditTextWithRegularFont;
import android.view.ViewGroup;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoresDetailAdapterNew;
import android.view.WindowManager;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemTimings;
import tech.eltavel.mart.android.app.common.MVC.Model.DateTime.TimeRange;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryDistanceWiseCharges;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.DeliveryChargesAdapter;
import tech.eltavel.mart.android.app.user.utils.Util;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;
import java.text.ParseException;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderSearchParams;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.FilterDbModel;
import tech.eltavel.mart.android.app.user.MVC.Model.Order.IsTestValues;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragment;
import com.makeramen.roundedimageview.RoundedImageView;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import com.bumptech.glide.RequestBuilder;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.TopDealAdapter;
import android.provider.Settings;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeWebViewScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Orders.OrderDetailsActivity;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.LocationSelectionScreen;

/**
 * Holds the session's cart, store, user and address in static fields, backed by
 * SharedPrefrencesHelper and AppDatabase. The partner cart, store, address and user are cached
 * after their first load and never reread until a setter replaces them. The cart, store wrappers
 * and platform settings are read from storage on every call.
 */
public class CartHelper extends Application {
    static int selected_position1 = -1;
    private static TextView instructionET, totalAmountTextView, quantityTextView;
    private static Activity mActivity;

    private static String selected_option, selected_option_price;
    private static PartnerCart currentPartnerCart;
    private static Cart currentCart;
    private static Cart notificationCart;
    private static Store currentstore;
    private static OrderItem currentOrderItem;
    private static AddressModel currentAddressModel;
    private static User currentUser;
    private static StoreWrapper currentstoreWrapper;
    private static StoreWrapper currentPartnerStoreWrapper;
    private static boolean isFilterChange = false;
    private static Dialog customAlertDialog;
    private static Gson gson;
    private static PlatformSettings platformSettings;

    /**
     * mActivity is static, so each new instance replaces it for every other user of this class.
     */
    public CartHelper(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * When no token is stored, a random UUID is created and saved with commit(), which writes
     * synchronously, so later calls return the same token.
     */
    public static String getDeviceToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences("MyPref", MODE_PRIVATE);
        String deviceToken = pref.getString("Mart.DeviceToken", "");
        if (deviceToken == null || deviceToken == "") {
            deviceToken = UUID.randomUUID().toString();
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("Mart.DeviceToken", deviceToken);
            editor.commit();
        }
        return deviceToken;
    }

    /**
     * Not cached; every call rereads the database through getCachedPlatformSettings.
     */
    public static PlatformSettings getPlatformSetting(Activity activity) throws JSONException {
        platformSettings = getCachedPlatformSettings(activity);

        return platformSettings;

    }

    public static void setPlatformSetting(PlatformSettings settings, Activity activity) throws IOException {
        platformSettings = settings;
        ObjectMapper mapper = new ObjectMapper();
        String json = mapper.writeValueAsString(platformSettings);
        SharedPrefrencesHelper.setPlatformSetting(json, activity);
    }

    /**
     * Only the first row stored under "PlatformSettings" is used. With no row, the static field is
     * reset to null and null is returned. Malformed stored JSON throws JSONException.
     */
    public static PlatformSettings getCachedPlatformSettings(Activity activity) throws JSONException {
        AppDatabase db = new AppDatabase(activity);
        if (db.getValueByKey("PlatformSettings").size() > 0) {
            String output = ((DbModel) db.getValueByKey("PlatformSettings").get(0)).getItemValue();
            platformSettings = ParserHelper.parsePlatformSetting(new JSONObject(output));
            return platformSettings;
        } else {
            platformSettings = null;
            return null;
        }
    }

    /**
     * Reread on every call. A missing value gives an empty Cart. A Jackson failure returns null,
     * so callers must handle null as well as an empty cart.
     */
    public static Cart getCurrentCart(Activity activity) throws JSONException {
        String cartString = SharedPrefrencesHelper.getCurrentCart(activity);
        if (CommonFunctions.isNullValue(cartString))
            currentCart = new Cart();
        else {
            JSONObject cartJson = new JSONObject(cartString);

            ObjectMapper mapper = new ObjectMapper();
            // Ignoring unknown properties lets stored JSON with fields Cart lacks still load
            // instead of failing.
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            try {
                currentCart = mapper.readValue(cartJson.toString(), Cart.class);
            } catch (IOException e) {
                e.printStackTrace();
                currentCart = null;
            }
        }
        return currentCart;
    }

    public static void setCurrentCart(Cart cart, Activity activity) throws IOException {
        currentCart = cart;
        ObjectMapper mapper = new ObjectMapper();
        String cartString = mapper.writeValueAsString(cart);
        SharedPrefrencesHelper.setCurrentCart(cartString, activity);
    }

    /**
     * Loaded once, then served from the static field, so stored values written elsewhere are not
     * seen until setCurrentPartnerCart replaces it.
     */
    public static PartnerCart getCurrentPartnerCart(Activity activity) throws JSONException {

        if (currentPartnerCart == null) {
            Gson gson;

            String cartString = SharedPrefrencesHelper.getCurrentPartnerCart(activity);


            // An empty stored string yields a new empty PartnerCart rather than null.
            if (cartString.equalsIgnoreCase("")) {
                currentPartnerCart = new PartnerCart();
            } else {
                // Parsing into JSONObject first makes malformed input fail with JSONException
                // before Gson sees it.
                JSONObject cartJson = new JSONObject(cartString);
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Dates are read with this pattern: month and day without padding, two-digit year,
                // and a 12-hour clock with an AM/PM marker.
                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                gson = gsonBuilder.create();
                currentPartnerCart = gson.fromJson(String.valueOf(cartJson), PartnerCart.class);
            }
        }
        return currentPartnerCart;

    }

    public static void setCurrentPartnerCart(PartnerCart partnerCart, Activity activity) throws IOException {
        currentPartnerCart = partnerCart;
        String cartString = new Gson().toJson(partnerCart);
        SharedPrefrencesHelper.setCurrentPartnerCart(cartString, activity);
    }

    /**
     * Cached after the first successful load. If Jackson fails, a toast is shown and the field
     * stays null, so the next call tries the stored value again.
     */
    public static Store getCurrentStore(Activity activity) throws JSONException {
        if (currentstore == null) {
            String storeString = SharedPrefrencesHelper.getCurrentStore(activity);
            if (storeString.equalsIgnoreCase(""))
                currentstore = new Store();
            else {
                JSONObject storeJson = new JSONObject(storeString);
                ObjectMapper mapper = new ObjectMapper();
                mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
                try {
                    currentstore = mapper.readValue(storeJson.toString(), Store.class);
                } catch (IOException e) {
                    CommonFunctions.showToast(activity, "" + e.getMessage());
                }
            }

        }
        return currentstore;
    }

    /**
     * The static field is replaced before serializing, so the in-memory store changes even when
     * writing to preferences fails.
     */
    public static void setCurrentStore(Store store, Activity activity) {
        currentstore = store;
        ObjectMapper mapper = new ObjectMapper();

        try {
            String storeString = mapper.writeValueAsString(store);
            SharedPrefrencesHelper.setCurrentStore(storeString, activity);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * The local variable shadows the static field and is copied into it at the end. A missing
     * value or a failed parse therefore also clears the cached wrapper to null.
     */
    public static StoreWrapper getCurrentPatnerStoreWrapper(Activity activity) throws JSONException {
        StoreWrapper currentPartnerStoreWrapper = null;
        String storeWrapperString = "";
        storeWrapperString = SharedPrefrencesHelper.getCurrentPartnerStoreWrapper(activity);

        if (!CommonFunctions.isNullValue(storeWrapperString)) {
            JSONObject storeWrapperJson = new JSONObject(storeWrapperString);

            ObjectMapper mapper = new ObjectMapper();
            mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
            try {
                currentPartnerStoreWrapper = mapper.readValue(storeWrapperJson.toString(), StoreWrapper.class);
            } catch (IOException e) {
                CommonFunctions.showToast(activity, "" + e.getMessage());
                currentPartnerStoreWrapper = null;
            }
        }
        CartHelper.currentPartnerStoreWrapper = currentPartnerStoreWrapper;
        return currentPartnerStoreWrapper;
    }

    /**
     * Writes preferences only; the static field is refreshed on the next
     * getCurrentPatnerStoreWrapper call.
     */
    public static void setCurrentPatnerStoreWrapper(StoreWrapper storeWrapper, Activity activity) {
        ObjectMapper mapper = new ObjectMapper();
        try {
            String storeWrapperString = mapper.writeValueAsString(storeWrapper);
            SharedPrefrencesHelper.setCurrentPartnerStoreWrapper(storeWrapperString, activity);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike getCurrentStoreWrapper, an empty value gives a new StoreWrapper, never null, and the
     * static field is left untouched.
     */
    public static StoreWrapper getStoreWrapper(Activity activity) throws JSONException {
        StoreWrapper storeWrapper;
        String storeWrapperString = "";
        storeWrapperString = SharedPrefrencesHelper.getStoreWrapper(activity);
        if (storeWrapperString.equalsIgnoreCase(""))
            storeWrapper = new StoreWrapper();
        else {
            JSONObject storeWrapperJson = new JSONObject(storeWrapperString);
            storeWrapper = ParserHelper.parseStoreWrapper(storeWrapperJson);
        }
        return storeWrapper;

    }

    public static void setStoreWrapper(StoreWrapper storeWrapper, Activity activity) {
        currentstoreWrapper = storeWrapper;
        ObjectMapper mapper = new ObjectMapper();
        try {
            String storeString = mapper.writeValueAsString(storeWrapper);
            SharedPrefrencesHelper.setStoreWrapper(storeString, activity);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns null when nothing is stored, and always overwrites the static field with the result.
     */
    public static StoreWrapper getCurrentStoreWrapper(Activity activity) throws JSONException {
        StoreWrapper storeWrapper = null;
        String storeWrapperString = "";
        storeWrapperString = SharedPrefrencesHelper.getCurrentStoreWrapper(activity);

        if (!CommonFunctions.isNullValue(storeWrapperString)) {
            JSONObject storeWrapperJson = new JSONObject(storeWrapperString);
            storeWrapper = ParserHelper.parseStoreWrapper(storeWrapperJson);
        }
        currentstoreWrapper = storeWrapper;
        return storeWrapper;

    }

    /**
     * The same JSON goes to both the store-wrapper key and the current-store-wrapper key. If
     * serialization fails, null is still passed to setCurrentStoreWrapper.
     */
    public static void setCurrentStoreWrapper(StoreWrapper storeWrapper, Activity activity) {
        ObjectMapper mapper = new ObjectMapper();
        String storeWrapperString = null;
        try {
            storeWrapperString = mapper.writeValueAsString(storeWrapper);
            SharedPrefrencesHelper.setStoreWrapper(storeWrapperString, activity);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        SharedPrefrencesHelper.setCurrentStoreWrapper(storeWrapperString, activity);
    }


    /**
     * A null result is stored in the cache as null, so the next call reads preferences again until
     * an address is found.
     */
    public static AddressModel getCurrentAddress(Context context) throws JSONException {
        AddressModel addressModel;
        if (currentAddressModel == null) {
            String addressModelString = SharedPrefrencesHelper.getCurrentAddress(context);
            if (CommonFunctions.isNullValue(addressModelString))
                addressModel = null;
            else {
                JSONObject feedJson = new JSONObject(addressModelString);
                addressModel = new Gson().fromJson(String.valueOf(feedJson), AddressModel.class);
            }
            currentAddressModel = addressModel;
        }
        return currentAddressModel;
    }

    public static void setCurrentAddress(AddressModel addressModel, Activity activity) {
        currentAddressModel = addressModel;
        String addressString = new Gson().toJson(currentAddressModel);
        SharedPrefrencesHelper.setCurrentAddress(addressString, activity);
    }

    /**
     * Only an empty stored string counts as no user; a null result is not cached, so later calls
     * reread.
     */
    public static User getCurrentUser(Context context) throws JSONException {
        User user;
        if (currentUser == null) {
            String userString = SharedPrefrencesHelper.getCurrentUser(context);
            if (userString.equalsIgnoreCase(""))
                user = null;
            else {
                JSONObject userJson = new JSONObject(userString);
                user = ParserHelper.parseUser(userJson);
            }
            currentUser = user;
        }
        return currentUser;
    }

    public static void setCurrentUser(User user, Activity activity) {
        currentUser = user;
        ObjectMapper mapper = new ObjectMapper();
        String userString;
        try {
            userString = mapper.writeValueAsString(user);
            SharedPrefrencesHelper.setCurrentUser(userString, activity);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logged in means a user exists and its id parses to a positive int. A non-numeric id makes
     * parseInt throw NumberFormatException, which is not caught here.
     */
    public static Boolean isUserLoggedIn(Context context) throws JSONException {
        User user;
        user = getCurrentUser(context);
        if (user == null)
            return false;
        else if (Integer.parseInt(user.getUser_id()) > 0) {
            return true;
        }
        return false;
    }

    /**
     * Only the cached user is reset; the cached address, store and partner cart keep their values.
     */
    public static void clearCurrentUser(Activity activity) {
        currentUser = null;
        SharedPrefrencesHelper.removeAppPreferences(activity);
    }

    /**
     * Keeps every other cart field and drops only the order details. If the cart loads as null,
     * the resulting exception is caught and nothing is written.
     */
    public static void clearCurrentCart(Activity activity) {
        try {
            Cart cart = getCurrentCart(activity);
            cart.setOrder_details(null);
            setCurrentCart(cart, activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Uses the site name from derived settings, or a fixed fallback when it is absent. Any
     * exception, including null settings, gives an empty string.
     */
    public static String getAppName(Activity activity) {
        String name = "";
        try {
            PlatformSettings platformSetting = CartHelper.getPlatformSetting(activity);
            if (platformSetting.getDerived_settings() != null && !CommonFunctions.isNullValue(platformSetting.getDerived_settings().getSite_name())) {
                name = platformSetting.getDerived_settings().getSite_name();
            } else {
                name = "Veg Platter";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            name = "";
        }

        return name;
    }

    /**
     * First and last names are joined with a space. With only a last name the result starts with a
     * space. A null user throws NullPointerException.
     */
    public static String userFormattedName(User mUser) {
        String formattedName = "";
        if (!CommonFunctions.isNullValue(mUser.getUser_first_name())) {
            formattedName = mUser.getUser_first_name();
        }

        if (!CommonFunctions.isNullValue(mUser.getUser_last_name())) {
            formattedName = formattedName + " " + mUser.getUser_last_name();
        }

        return formattedName;
    }

    /**
     * Same as userFormattedName, but falls back to the username when both name parts are empty.
     */
    public static String userName(User mUser) {
        String formattedName = "";
        if (!CommonFunctions.isNullValue(mUser.getUser_first_name())) {
            formattedName = mUser.getUser_first_name();
        }

        if (!CommonFunctions.isNullValue(mUser.getUser_last_name())) {
            formattedName = formattedName + " " + mUser.getUser_last_name();
        }

        if (CommonFunctions.isNullValue(formattedName) && !CommonFunctions.isNullValue(mUser.getUsername())) {
            formattedName = mUser.getUsername();
        }

        return formattedName;
    }

    /**
     * True when any role is exactly "platform" or "partner"; matching is case-sensitive.
     */
    public static boolean isPlatformOrPatner(Activity activity) {
        User user = null;
        List<String> roleNames = new ArrayList<>();
        try {
            user = CartHelper.getCurrentUser(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (user != null && user.getRole_names() != null) {
            roleNames.clear();
            for (int i = 0; i < user.getRole_names().length; i++) {
                roleNames.add(user.getRole_names()[i]);
            }
        } else {
            return false;
        }

        if (roleNames.contains("platform") || roleNames.contains("partner")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A JSON failure shows a toast here, unlike the other role checks, and then returns false.
     */
    public static boolean isPlatformOrPatnerOrDelivery(Activity activity) {
        User user = null;
        List<String> roleNames = new ArrayList<>();
        try {
            user = CartHelper.getCurrentUser(activity);
        } catch (JSONException e) {
            CommonFunctions.showToast(activity, "" + e.getMessage());
        }
        if (user != null && user.getRole_names() != null) {
            roleNames.clear();
            for (int i = 0; i < user.getRole_names().length; i++) {
                roleNames.add(user.getRole_names()[i]);
            }
        } else {
            return false;
        }

        if (roleNames.contains("platform") || roleNames.contains("partner") || roleNames.contains("deliverer")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPlatform(Activity activity) {
        User user = null;
        List<String> roleNames = new ArrayList<>();
        try {
            user = CartHelper.getCurrentUser(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (user != null && user.getRole_names() != null) {
            roleNames.clear();
            for (int i = 0; i < user.getRole_names().length; i++) {
                roleNames.add(user.getRole_names()[i]);
            }
        } else {
            return false;
        }

        if (roleNames.contains("platform")) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * True only when "partner" is the sole role; a partner who also holds another role gets false.
     */
    public static boolean isPatner(Activity activity) {
        User user = null;
        List<String> roleNames = new ArrayList<>();
        try {
            user = CartHelper.getCurrentUser(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (user != null && user.getRole_names() != null) {
            roleNames.clear();
            for (int i = 0; i < user.getRole_names().length; i++) {
                roleNames.add(user.getRole_names()[i]);
            }
        } else {
            return false;
        }

        if (roleNames.size() == 1 && roleNames.contains("partner")) {
            return true;
        } else {
            return false;
        }

    }


    /**
     * Requires both the "deliverer" and "platform" roles.
     */
    public static boolean isPlatformAndDeliverer(Activity activity) {
        User user = null;
        List<String> roleNames = new ArrayList<>();
        try {
            user = CartHelper.getCurrentUser(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (user != null && user.getRole_names() != null) {
            roleNames.clear();
            for (int i = 0; i < user.getRole_names().length; i++) {
                roleNames.add(user.getRole_names()[i]);
            }
        } else {
            return false;
        }

        if (roleNames.contains("deliverer") && roleNames.contains("platform")) {
            return true;
        } else {
            return false;
        }

    }

    public static boolean isDeliverer(Activity activity) {
        User user = null;
        List<String> roleNames = new ArrayList<>();
        try {
            user = CartHelper.getCurrentUser(activity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (user != null && user.getRole_names() != null) {
            roleNames.clear();
            for (int i = 0; i < user.getRole_names().length; i++) {
                roleNames.add(user.getRole_names()[i]);
            }
        } else {
            return false;
        }

        if (roleNames.contains("deliverer")) {
            return true;
        } else {
            return false;
        }

    }

    /*
     * Holds only static helpers for authentication, device info, placeholder labels and the side menu.
     * No instance state is used.
     */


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

    /*
     * Static helpers for building the side menu and cart-related rows, called with the caller's
     * Activity.
     */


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
                rv_accounts.setHasFixedSize(true);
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

    /*
     * Static helpers for request parameters, deal discounts, edit rights and cart items.
     */


    /**
     * Builds the common request parameters: device info as JSON, plus user info when a user is
     * logged in.
     */
    public static Hashtable<String,String> getDefaultParameters(Activity activity)
    {
        Hashtable<String, String> params = new Hashtable<>();
        Gson gson = new Gson();
        DeviceInfo deviceInfo = getCurrentDeviceInfo(activity);
        // A null or empty live FCM token falls back to the token stored in shared preferences.
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        if(!CommonFunctions.isNullValue(fcmToken))
        {
            deviceInfo.setApp_callback_token(fcmToken);
        }
        else
        {
            deviceInfo.setApp_callback_token(SharedPrefrencesHelper.getFcmToken(activity));
        }
        String deviceInfoStr = gson.toJson(deviceInfo);
        params.put("device_info",deviceInfoStr);
        try {
            // user_info is only added for a logged-in user; on JSONException the map is returned
            // with device_info alone.
            if(isUserLoggedIn(activity))
            {
                User user = getCurrentUser(activity);
                Hashtable<String,String> userInfo = new Hashtable<String, String>();
                // Hashtable rejects null values, so a null username or token throws
                // NullPointerException here, which the JSONException handler does not catch.
                userInfo.put("username",user.getUsername());
                userInfo.put("token",user.getToken());
                String userInfoStr = gson.toJson(userInfo);
                params.put("user_info",userInfoStr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  params;
    }


    /**
     * Same device_info as getDefaultParameters, but user_info is always an empty string, even for
     * a logged-in user.
     */
    public  static  Hashtable<String,String> getDefaultParameters2(Activity activity){
        Hashtable<String, String> params = new Hashtable<String, String>();

        Gson gson = new Gson();
        DeviceInfo deviceInfo = getCurrentDeviceInfo(activity);
        String fcmToken = FirebaseInstanceId.getInstance().getToken();
        if(!CommonFunctions.isNullValue(fcmToken))
        {
            deviceInfo.setApp_callback_token(fcmToken);
        }
        else
        {
            deviceInfo.setApp_callback_token(SharedPrefrencesHelper.getFcmToken(activity));
        }
        String deviceInfoStr = gson.toJson(deviceInfo);
        params.put("device_info",deviceInfoStr);
        params.put("user_info", "");
        return params;
    }


    // Finds the discount of the deal tier that the whole part of the amount falls into
    public static String getStoreDiscountValue(List<StoreDeal> store_Deal, double totalAmount)throws JSONException {
            // Keeps only the whole part by cutting at the decimal point, e.g. 249.75 becomes 249.
            String stAmount = new Double(totalAmount).toString();
            int i = stAmount.indexOf('.');
            String value = stAmount.substring(0, i);
            int finalAmount = Integer.parseInt(value);
            int minimumAmount = 0;
            String discount = "0";

            try {
                // Tiers must be sorted by ascending minimum order amount. A null or empty list, or
                // an amount below the first minimum, yields "0".
                if (store_Deal != null && store_Deal.size() > 0) {

                    if (finalAmount >= Integer.parseInt(String.valueOf(store_Deal.get(0).getMin_order_amount()))) {
                        String lastDiscount = null;
                        // With tiers 100 at 5% and 200 at 10%: 150 gives "5", and both 200 and 350
                        // give "10".
                        for (int s = 0; s < store_Deal.size(); s++) {
                            // The last tier matches amounts up to its minimum, and when nothing
                            // matched, lastDiscount carries its discount for any larger amount.
                            if (s == (store_Deal.size() - 1)) {
                                StoreDeal storeDeal = store_Deal.get(s);
                                int Dis = storeDeal.getMin_order_amount();
                                if (finalAmount > minimumAmount
                                        && finalAmount <= Integer.parseInt(String.valueOf(Dis))) {
                                    return String.valueOf(storeDeal.getDiscount_pct());
                                }
                                minimumAmount = Integer
                                        .valueOf(String.valueOf(storeDeal.getMin_order_amount()));
                                lastDiscount = String.valueOf(storeDeal.getDiscount_pct());
                            } else {
                                StoreDeal storeDeal = store_Deal.get(s);
                                StoreDeal storeDeal2 = store_Deal.get(s + 1);

                                int Dis = storeDeal.getMin_order_amount();
                                int Dis2 = storeDeal2.getMin_order_amount();

                                if (finalAmount > minimumAmount
                                        && finalAmount >= Integer.parseInt(String.valueOf(Dis))
                                        && finalAmount < Integer.parseInt(String.valueOf(Dis2))) {
                                    return String.valueOf(storeDeal.getDiscount_pct());
                                }

                                minimumAmount = Integer
                                        .valueOf(String.valueOf(storeDeal.getMin_order_amount()));
                                lastDiscount = String.valueOf(storeDeal.getDiscount_pct());
                            }

                        }
                        discount = lastDiscount;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }


            return discount;
        }


    // Finds the discount of the deal tier that the amount falls into
    public static double platefromDiscount(List<StoreDeal> platform_Deal, String totalAmount) {

        // A null or non-numeric amount throws here and is not caught.
        String stAmount = new Double(totalAmount).toString();
        double finalAmount = Double.parseDouble(stAmount);

        double minimumAmount = 0;
        double discount = 0;

        if (platform_Deal != null && platform_Deal.size() != 0) {

            // Same tier rules as getStoreDiscountValue, on the full double amount; below the first
            // minimum, or with no tiers, the result is 0.
            if (!(finalAmount < platform_Deal.get(0).getMin_order_amount())) {

                for (int s = 0; s < platform_Deal.size(); s++) {
                    if (s == (platform_Deal.size() - 1)) {
                        StoreDeal platDeal = platform_Deal.get(s);
                        double Dis = platDeal.getMin_order_amount();
                        if (finalAmount > minimumAmount && finalAmount <= Dis) {
                            return platform_Deal.get(s).getDiscount_pct();
                        }
                        minimumAmount = platform_Deal.get(s).getMin_order_amount();
                        discount = platform_Deal.get(s).getDiscount_pct();
                    } else {
                        StoreDeal storeDeal = (StoreDeal) platform_Deal.get(s);
                        StoreDeal storeDeal2 = (StoreDeal) platform_Deal.get(s + 1);

                        double Dis = storeDeal.getMin_order_amount();
                        double Dis2 = storeDeal2.getMin_order_amount();

                        if (finalAmount > minimumAmount && finalAmount >= Dis && finalAmount < Dis2) {
                            return platform_Deal.get(s).getDiscount_pct();
                        }

                        minimumAmount = platform_Deal.get(s).getMin_order_amount();
                        discount = platform_Deal.get(s).getDiscount_pct();
                    }

                }
            }
        }
        return discount;
    }



    /**
     * True when the user's id matches the store owner id, ignoring case, or when a role is exactly
     * "platform". Null role names give false even for the owner.
     */
    public static boolean IsItemEditAllow(Store store,User m_user){

        if (m_user.getRole_names() != null) {
            List<String> roleList = new ArrayList<String>();
            roleList.clear();
            for (int i = 0; i < m_user.getRole_names().length; i++) {
                roleList.add(m_user.getRole_names()[i]);
            }
            if (store
                    .getOwner_user_id().equalsIgnoreCase(m_user.getUser_id())
                    || roleList.contains("platform")) {
                return true;
            }
        }
        return false;
    }


    /**
     * Same rule as IsItemEditAllow, taking the owner id directly; a null owner id throws.
     */
    public static boolean IsItemEditAllow2(String owner_user_id1,User m_user){

        if (m_user.getRole_names() != null) {
            List<String> roleList = new ArrayList<String>();
            roleList.clear();
            for (int i = 0; i < m_user.getRole_names().length; i++) {
                roleList.add(m_user.getRole_names()[i]);
            }
            if (owner_user_id1
                    .equalsIgnoreCase(m_user.getUser_id())
                    || roleList.contains("platform")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new OrderItem priced at the catalog price and shows its total in the given
     * TextView; the passed orderitem is not modified.
     */
    public static OrderItem collectOrderItemFromCustomizeDialog(CatalogItem catalogItem, String quantity, String instructions, TextView customize_amount_text,PlatformSettings platformSettings,OrderItem orderitem)
    {
        OrderItem orderItem =  new OrderItem();
        orderItem.setStore_catalog_item_id(catalogItem.getStore_catalog_item_id());
        orderItem.setUnit_price(catalogItem.getPrice());
        orderItem.setBase_price(catalogItem.getPrice());
        orderItem.setItem_name(catalogItem.getName());
        orderItem.setItem_price(catalogItem.getPrice());
        // Quantity must be integer text, else NumberFormatException.
        orderItem.setQuantity(Integer.valueOf(quantity));
        orderItem.setImage_url(catalogItem.getImage_url());

        // Instructions must not be null.
        if(instructions.equalsIgnoreCase(""))
        {
            orderItem.setInstructions("");
        }
        else
            orderItem.setInstructions(instructions);
        // Options and size are only taken from an existing item being customised.
        if (orderitem != null) {
            orderItem.setOptions(orderitem.getOptions());
            orderItem.setSize(orderitem.getSize());

        }


        // Called after quantity, options and size are set, so the totals reflect the final item.
        orderItem.updateItemTotals(catalogItem);
        customize_amount_text.setText(platformSettings.getDerived_settings().getCurrency_symbol()+String.valueOf(orderItem.getItem_total_amount()));
        return orderItem;
    }

    /*
     * Static cart helper. Its fields are shared by every caller, and showCustomizationDialog builds
     * the per-item customization dialog.
     */


	/**
	 * Builds and shows the customization dialog for catalogItem. If orderItem is set, it
	 * pre-checks its size and options and supplies the quantity, instructions and total. item
	 * supplies an earlier quantity and total. Size and option clicks change currentOrderItem in
	 * place. key and position choose between append and replace on TakeOrderScreen, and position
	 * is the replaced index on CartScreen.
	 */
	public static void showCustomizationDialog(final Activity mActivity, final int position, final CatalogItem catalogItem, final OrderItem orderItem, final PlatformSettings platformSettings, final OrderItem currentOrderItem, int screenSize, final String key, final StoreWrapper wrapper1, final String msg, final StoresDetailAdapter storesDetailAdapter, final OrderItem item) {
		try {
			RelativeLayout backImageView;
			TextView itemNameTextView;
			RelativeLayout discountLayout;
			RelativeLayout addToCartbtn;
			RelativeLayout wishListBtn;
			RelativeLayout menuBtn;
			final ItemVariations variations = catalogItem.getVariations();


			// This message is shown after an existing line is replaced on TakeOrderScreen or
			// CartScreen.
			String Message = "Item " + catalogItem.getName() + " has been updated to your " + applyCartLabel("@CartLabel", mActivity) + ".";
			final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_Light);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);


			// Only the full-screen layout holds the discount, image, wishlist and add-to-cart
			// views, so those lookups stay inside the IsFullScreenDialog branch below.
			if (AppConstants.IsFullScreenDialog) {
				dialog.setContentView(R.layout.full_screen_dialog);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			} else {
				dialog.setContentView(R.layout.dialog);
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			}

			// The dialog is shown before its views are wired. An exception later in this method
			// therefore leaves it open with only part of the setup done.
			dialog.show();
			final LinearLayout category_layout = (LinearLayout) dialog.findViewById(R.id.category_layout);
			final LinearLayout size_layout = (LinearLayout) dialog.findViewById(R.id.size_layout);
			final ScrollView scrollView = (ScrollView) dialog.findViewById(R.id.scrollview1);
			final RelativeLayout addtoplate = (RelativeLayout) dialog.findViewById(R.id.addtoplatebtn);
			final TextView Total_amount_textview = (TextView) dialog.findViewById(R.id.TotalAmountTextView);
			final TextView openCloseTextView = (TextView) dialog.findViewById(R.id.openCloseTextView);
			final RelativeLayout complete_view = (RelativeLayout) dialog.findViewById(R.id.complete_view);
			// These locals hide the static instructionET and quantityTextView fields, which this
			// method never sets.
			final EditTextWithRegularFont instructionET = (EditTextWithRegularFont) dialog.findViewById(R.id.instructionET);
			final TextView quantityTextView = (TextView) dialog.findViewById(R.id.quantityTextView);
			final ImageView plusImageView = (ImageView) dialog.findViewById(R.id.plusImageView);
			final ImageView minusImageView = (ImageView) dialog.findViewById(R.id.minusImageView);
			backImageView = (RelativeLayout) dialog.findViewById(R.id.backImageView);
            itemNameTextView = (TextView) dialog.findViewById(R.id.itemNameTextView);
			backImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			if (AppConstants.IsFullScreenDialog) {
				discountLayout = (RelativeLayout) dialog.findViewById(R.id.discount_layout);
				final RelativeLayout publishPriceLayout = (RelativeLayout) dialog.findViewById(R.id.publishPriceLayout);
				TextView discounttextview = (TextView) dialog.findViewById(R.id.discounttextview);
				TextView itemDiscountedPriceTextView = (TextView) dialog.findViewById(R.id.itemDiscountedPriceTextView);
				ImageView itemImageView = (ImageView) dialog.findViewById(R.id.itemImageView);
				// On MenuScreen the image height is MenuScreen.width plus 200 px, so a width of
				// 1080 gives 1280.
				if (mActivity instanceof MenuScreen) {
					android.view.ViewGroup.LayoutParams layoutParams = itemImageView.getLayoutParams();
					layoutParams.height = MenuScreen.width + 200;
					itemImageView.setLayoutParams(layoutParams);
				}
				addToCartbtn = (RelativeLayout) dialog.findViewById(R.id.addToCartBtn);
				wishListBtn = (RelativeLayout) dialog.findViewById(R.id.wishListBtn);
				TextView itemDescriptionTextView = (TextView) dialog.findViewById(R.id.itemDescriptionTextView);
				menuBtn = (RelativeLayout) dialog.findViewById(R.id.menuBtn);
				menuBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// Discount label: 100 shows "Get it for free" and 25 shows "25% off". Zero or less
				// leaves a blank label but keeps the layout visible.
				if (catalogItem.getPrice_discount_percent() > 0) {
					discountLayout.setVisibility(View.VISIBLE);
					if (catalogItem.getPrice_discount_percent() == 100) {
						discounttextview.setText("Get it for free");
					} else {
						discounttextview.setText(String.valueOf(catalogItem.getPrice_discount_percent()) + "% off");
					}
				} else {
					discounttextview.setText(" ");
					discountLayout.setVisibility(View.VISIBLE);
				}
				// The published price row is shown only when that price is above the selling
				// price.
				if (catalogItem.getPublished_price_formatted() > catalogItem.getPrice_formatted()) {
					publishPriceLayout.setVisibility(View.VISIBLE);
				} else {
					publishPriceLayout.setVisibility(View.GONE);
				}

				Total_amount_textview.setText(" " + platformSettings.getDerived_settings().getCurrency_symbol() + catalogItem.getPrice() + "  ");

				itemDiscountedPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(catalogItem.getPublished_price_formatted()));
				if (!CommonFunctions.isNullValue(catalogItem.getImage_url())) {
					// Images skip the disk cache but may be served from the memory cache.
					Glide.with(mActivity).load(catalogItem.getImage_url()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).fitCenter().placeholder(R.mipmap.place_holder).into(itemImageView);
				}
				if (!CommonFunctions.isNullValue(catalogItem.getDescription())) {
					itemDescriptionTextView.setVisibility(View.VISIBLE);
					itemDescriptionTextView.setText(catalogItem.getDescription());
				} else {
					itemDescriptionTextView.setVisibility(View.GONE);
				}
				wishListBtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mActivity.startActivity(new Intent(mActivity, WishListScreen.class));
						mActivity.overridePendingTransition(0, 0);
					}
				});
				// Handles the full-screen Add to Cart button and follows the addtoplate handler
				// below step for step, so change both together.
				addToCartbtn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);

						try {
							if (mActivity instanceof TakeOrderScreen) {
								PartnerCart currentPartnerCart = getCurrentPartnerCart(mActivity);
								PartnerOrderDetail partnerOrderDetail = currentPartnerCart.getOrder_details();

								StoreWrapper storeWrapper = getCurrentPatnerStoreWrapper(mActivity);
								Store store = storeWrapper.getStore();
								TakeOrderScreen.scrollView.setVisibility(View.VISIBLE);
								// key "add" appends the item. Any other key replaces the entry at
								// position, which must already exist.
								if (key.equalsIgnoreCase("add")) {
									// There are three cases: no order detail yet, a detail with a
									// null item list, or an existing list to append to. items and
									// catalogItems grow together, so index i in both refers to the
									// same line.
									if (partnerOrderDetail == null) {
										PartnerOrderDetail orderDetail = new PartnerOrderDetail();
										List<OrderItem> itemsList = new ArrayList<>();
										List<CatalogItem> catalogItemList = new ArrayList<>();
										itemsList.add(orderItem);
										orderDetail.setItems(itemsList);
										// The delivery mode is copied from the cart's search
										// params on every add, so getSearch_params() must not be
										// null.
										orderDetail.setDelivery_mode(currentPartnerCart.getSearch_params().getDelivery_mode());
                                        orderDetail.setStore_id(store.getStore_id());
										catalogItemList.add(catalogItem);
										orderDetail.setCatalogItems(catalogItemList);
										currentPartnerCart.setOrder_details(orderDetail);
										setCurrentPartnerCart(currentPartnerCart, mActivity);
										if (dialog != null)
											dialog.dismiss();

									} else {

										List<OrderItem> itemList = partnerOrderDetail.getItems();
										if (itemList == null) {
											List<OrderItem> items = new ArrayList<>();
											List<CatalogItem> catalogItemList = new ArrayList<>();
											items.add(orderItem);
											partnerOrderDetail.setItems(items);
											partnerOrderDetail.setDelivery_mode(currentPartnerCart.getSearch_params().getDelivery_mode());
											catalogItemList.add(catalogItem);
											partnerOrderDetail.setCatalogItems(catalogItemList);
											partnerOrderDetail.setStore_id(store.getStore_id());
											currentPartnerCart.setOrder_details(partnerOrderDetail);
											setCurrentPartnerCart(currentPartnerCart, mActivity);
											if (dialog != null)
												dialog.dismiss();

										} else {
											// Appending requires catalogItems to be non-null
											// whenever items is.
											List<OrderItem> items = partnerOrderDetail.getItems();
											List<CatalogItem> catalogItems = partnerOrderDetail.getCatalogItems();
											items.add(orderItem);
											catalogItems.add(catalogItem);
											partnerOrderDetail.setItems(items);
											partnerOrderDetail.setCatalogItems(catalogItems);
											partnerOrderDetail.setStore_id(store.getStore_id());
											partnerOrderDetail.setDelivery_mode(currentPartnerCart.getSearch_params().getDelivery_mode());
											currentPartnerCart.setOrder_details(partnerOrderDetail);
											setCurrentPartnerCart(currentPartnerCart, mActivity);
											if (dialog != null)
												dialog.dismiss();
										}
									}
									if (mActivity instanceof TakeOrderScreen) {
										((TakeOrderScreen) mActivity).populateOrderItems();
									}
								} else {
									// An edit replaces only the order item; the catalog item at
									// the same position stays as it was.
									List<OrderItem> items = partnerOrderDetail.getItems();
									items.set(position, orderItem);
									partnerOrderDetail.setItems(items);
									partnerOrderDetail.setStore_id(store.getStore_id());


									currentPartnerCart.setOrder_details(partnerOrderDetail);
									setCurrentPartnerCart(currentPartnerCart, mActivity);
									Toast toast = Toast.makeText(mActivity, Message, Toast.LENGTH_SHORT);
									toast.show();
									dialog.dismiss();
									if (mActivity instanceof TakeOrderScreen) {
										((TakeOrderScreen) mActivity).populateOrderItems();
									}
								}
							} else if (mActivity instanceof MenuScreen) {

								// If the item has no options and no size, and its
								// store_catalog_item_id is already in currentItemsId, it replaces
								// the matching entry in currentItemsList. Every other case goes to
								// addItem. The index found in currentItemsId is used in
								// currentItemsList, so the two lists must stay in the same order.
								if (MenuScreen.currentItemsId != null) {
									if (MenuScreen.currentItemsId.size() > 0) {
										final List<OrderItemOption> options = orderItem.getOptions();
										final OrderItemSize size = orderItem.getSize();
										// orderItem.getOptions() must not be null here.
										if (options.size() == 0 && size == null) {
											if (MenuScreen.currentItemsId.contains(orderItem.getStore_catalog_item_id())) {

												int index1 = MenuScreen.currentItemsId.indexOf(orderItem.getStore_catalog_item_id());
												MenuScreen.currentItemsList.set(index1, orderItem);
												if (mActivity instanceof MenuScreen) {
													((MenuScreen) mActivity).updateItemInCart(MenuScreen.currentItemsList);
													if (storesDetailAdapter != null) {
														storesDetailAdapter.notifyDataSetChanged();
													}
													dialog.dismiss();
												} else {
													addItem(wrapper1, orderItem, msg, dialog, storesDetailAdapter, mActivity);
												}
											} else {
												addItem(wrapper1, orderItem, msg, dialog, storesDetailAdapter, mActivity);
											}
										} else {
											addItem(wrapper1, orderItem, msg, dialog, storesDetailAdapter, mActivity);
										}
									} else {
										addItem(wrapper1, orderItem, msg, dialog, storesDetailAdapter, mActivity);

									}
								} else {
									addItem(wrapper1, orderItem, msg, dialog, storesDetailAdapter, mActivity);
								}
							} else if (mActivity instanceof CartScreen) {
								try {
									// After saving, the cart is read back with getCurrentCart, and
									// the list is rebuilt from that copy.
									Cart currentCart = getCurrentCart(mActivity);
									OrderDetail orderDetail = currentCart.getOrder_details();
									List<OrderItem> items = orderDetail.getItems();
									items.set(position, orderItem);
									orderDetail.setItems(items);
									currentCart.setOrder_details(orderDetail);
									setCurrentCart(currentCart, mActivity);
									Toast toast = Toast.makeText(mActivity, Message, Toast.LENGTH_SHORT);
									toast.show();
									dialog.dismiss();
									Cart updatedCart = getCurrentCart(mActivity);
									OrderDetail orderDetail1 = updatedCart.getOrder_details();
									List<OrderItem> items1 = orderDetail1.getItems();
									if (mActivity instanceof CartScreen) {
										((CartScreen) mActivity).populateItemList(items1);
									}

								} catch (JSONException e) {
									e.printStackTrace();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}


					}
				});
			}
			openCloseTextView.setText("Add to " + applyCartLabel("@CartLabel", mActivity));
			// This applies to both layouts and replaces the total set in the full-screen branch.
			// The item and orderItem prefills further down may replace it again.
			Total_amount_textview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(catalogItem.getPrice()));
			itemNameTextView.setText(catalogItem.getName());

			// item prefills the quantity and total. A quantity of 0 shows as 1. The total uses
			// item_total_amount first, then base_price, then the catalog price when both are 0.
			// For example, a total of 0 with a base of 120 shows the symbol, a space and 120.
			if (item != null) {
				if (!CommonFunctions.isNullValue(String.valueOf(item.getQuantity()))) {

					if (item.getQuantity() == 0) {
						quantityTextView.setText(String.valueOf(1));
					} else {
						quantityTextView.setText(String.valueOf(item.getQuantity()));
					}
				}

				if (!CommonFunctions.isNullValue(String.valueOf(item.getItem_total_amount()))) {
					if (item.getItem_total_amount() == 0) {
						if (item.getBase_price() == 0) {
							Total_amount_textview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(catalogItem.getPrice()));
						} else {
							Total_amount_textview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(item.getBase_price()));
						}

					} else {
						Total_amount_textview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(item.getItem_total_amount()));
					}

				} else {

					if (!CommonFunctions.isNullValue(String.valueOf(currentOrderItem.getItem_price()))) {
						Total_amount_textview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(item.getItem_price()));

					}
				}
			}


			final TextView finalQuantity = (TextView) quantityTextView;
			final EditTextWithRegularFont finalInstructionET = instructionET;
			final Dialog finalDialog = dialog;
			// The activity type picks the target: the partner cart on TakeOrderScreen, the
			// in-memory list on MenuScreen, or the saved cart on CartScreen. Other activities only
			// build the item.
			addtoplate.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);

					try {
						if (mActivity instanceof TakeOrderScreen) {
							PartnerCart currentPartnerCart = getCurrentPartnerCart(mActivity);
							PartnerOrderDetail partnerOrderDetail = currentPartnerCart.getOrder_details();

							StoreWrapper storeWrapper = getCurrentPatnerStoreWrapper(mActivity);
							Store store = storeWrapper.getStore();
							TakeOrderScreen.scrollView.setVisibility(View.VISIBLE);
							if (key.equalsIgnoreCase("add")) {
								if (partnerOrderDetail == null) {
									PartnerOrderDetail orderDetail = new PartnerOrderDetail();
									List<OrderItem> itemsList = new ArrayList<>();
									List<CatalogItem> catalogItemList = new ArrayList<>();
									itemsList.add(orderItem);
									orderDetail.setItems(itemsList);
									orderDetail.setDelivery_mode(currentPartnerCart.getSearch_params().getDelivery_mode());
                                    orderDetail.setStore_id(store.getStore_id());
									catalogItemList.add(catalogItem);
									orderDetail.setCatalogItems(catalogItemList);
									currentPartnerCart.setOrder_details(orderDetail);
									setCurrentPartnerCart(currentPartnerCart, mActivity);
									if (finalDialog != null)
										finalDialog.dismiss();

								} else {

									List<OrderItem> itemList = partnerOrderDetail.getItems();
									if (itemList == null) {
										List<OrderItem> items = new ArrayList<>();
										List<CatalogItem> catalogItemList = new ArrayList<>();
										items.add(orderItem);
										partnerOrderDetail.setItems(items);
										partnerOrderDetail.setDelivery_mode(currentPartnerCart.getSearch_params().getDelivery_mode());
										catalogItemList.add(catalogItem);
										partnerOrderDetail.setCatalogItems(catalogItemList);
										partnerOrderDetail.setStore_id(store.getStore_id());
										currentPartnerCart.setOrder_details(partnerOrderDetail);
										setCurrentPartnerCart(currentPartnerCart, mActivity);
										if (finalDialog != null)
											finalDialog.dismiss();

									} else {
										List<OrderItem> items = partnerOrderDetail.getItems();
										List<CatalogItem> catalogItems = partnerOrderDetail.getCatalogItems();
										items.add(orderItem);
										catalogItems.add(catalogItem);
										partnerOrderDetail.setItems(items);
										partnerOrderDetail.setCatalogItems(catalogItems);
										partnerOrderDetail.setStore_id(store.getStore_id());
										partnerOrderDetail.setDelivery_mode(currentPartnerCart.getSearch_params().getDelivery_mode());
										currentPartnerCart.setOrder_details(partnerOrderDetail);
										setCurrentPartnerCart(currentPartnerCart, mActivity);
										if (finalDialog != null)
											finalDialog.dismiss();
									}
								}
								if (mActivity instanceof TakeOrderScreen) {
									((TakeOrderScreen) mActivity).populateOrderItems();
								}
							} else {
								List<OrderItem> items = partnerOrderDetail.getItems();
								items.set(position, orderItem);
								partnerOrderDetail.setItems(items);
								partnerOrderDetail.setStore_id(store.getStore_id());


								currentPartnerCart.setOrder_details(partnerOrderDetail);
								setCurrentPartnerCart(currentPartnerCart, mActivity);
								Toast toast = Toast.makeText(mActivity, Message, Toast.LENGTH_SHORT);
								toast.show();
								finalDialog.dismiss();
								if (mActivity instanceof TakeOrderScreen) {
									((TakeOrderScreen) mActivity).populateOrderItems();
								}
							}
						} else if (mActivity instanceof MenuScreen) {

							if (MenuScreen.currentItemsId != null) {
								if (MenuScreen.currentItemsId.size() > 0) {
									final List<OrderItemOption> options = orderItem.getOptions();
									final OrderItemSize size = orderItem.getSize();
									if (options.size() == 0 && size == null) {
										if (MenuScreen.currentItemsId.contains(orderItem.getStore_catalog_item_id())) {

											int index1 = MenuScreen.currentItemsId.indexOf(orderItem.getStore_catalog_item_id());
											MenuScreen.currentItemsList.set(index1, orderItem);
											if (mActivity instanceof MenuScreen) {
												((MenuScreen) mActivity).updateItemInCart(MenuScreen.currentItemsList);
												if (storesDetailAdapter != null) {
													storesDetailAdapter.notifyDataSetChanged();
												}
												finalDialog.dismiss();
											} else {
												addItem(wrapper1, orderItem, msg, finalDialog, storesDetailAdapter, mActivity);
											}
										} else {
											addItem(wrapper1, orderItem, msg, finalDialog, storesDetailAdapter, mActivity);
										}
									} else {
										addItem(wrapper1, orderItem, msg, finalDialog, storesDetailAdapter, mActivity);
									}
								} else {
									addItem(wrapper1, orderItem, msg, finalDialog, storesDetailAdapter, mActivity);

								}
							} else {
								addItem(wrapper1, orderItem, msg, finalDialog, storesDetailAdapter, mActivity);
							}
						} else if (mActivity instanceof CartScreen) {
							try {
								Cart currentCart = getCurrentCart(mActivity);
								OrderDetail orderDetail = currentCart.getOrder_details();
								List<OrderItem> items = orderDetail.getItems();
								items.set(position, orderItem);
								orderDetail.setItems(items);
								currentCart.setOrder_details(orderDetail);
								setCurrentCart(currentCart, mActivity);
								Toast toast = Toast.makeText(mActivity, Message, Toast.LENGTH_SHORT);
								toast.show();
								finalDialog.dismiss();
								Cart updatedCart = getCurrentCart(mActivity);
								OrderDetail orderDetail1 = updatedCart.getOrder_details();
								List<OrderItem> items1 = orderDetail1.getItems();
								if (mActivity instanceof CartScreen) {
									((CartScreen) mActivity).populateItemList(items1);
								}

							} catch (JSONException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}


				}
			});
			final TextView finalConstructor = (TextView) quantityTextView;
			final TextView finalQuantityTextView = (TextView) quantityTextView;
			final EditTextWithRegularFont finalInstructionET1 = instructionET;
			minusImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The text must parse as an integer. 3 becomes 2, while 1 and 0 stay as they
					// are.
					int value = Integer.parseInt(finalQuantityTextView.getText().toString());
					// quantity never goes below 1
					if (value != 0 && value != 1) {
						value = value - 1;
					}
					finalQuantityTextView.setText("" + value);
					OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalConstructor.getText().toString(), finalInstructionET1.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
				}
			});
			final EditTextWithRegularFont finalInstructionET2 = instructionET;
			plusImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// There is no upper limit; each tap adds 1.
					int value = Integer.parseInt(quantityTextView.getText().toString());
					value = value + 1;
					quantityTextView.setText("" + value);
					OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantityTextView.getText().toString(), finalInstructionET2.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
				}
			});
			// Missing category or size lists become empty lists, so the code below can use size()
			// without null checks. getVariations() itself must not return null.
			List<ItemVariationCategory> categoryList = variations.getCategories();
			List<ItemSize> sizeList = variations.getSizes();
			if (categoryList == null) {
				categoryList = new ArrayList<>();
			}
			if (sizeList == null) {
				sizeList = new ArrayList<>();
			}

			// In the windowed layout, the content height is fixed in pixels by screenSize band and
			// by what the item has. For categories / sizes only / neither: up to 1280 gives
			// 800/600/550, up to 1920 gives 1100/800/750, and above that gives 1300/1000/950.
			// Categories take precedence over sizes. Width -1 is MATCH_PARENT.
			if (!AppConstants.IsFullScreenDialog) {
				if (screenSize <= 1280) {
					if (categoryList.size() > 0) {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 800;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						// The scroll is posted rather than run now, so it happens after this setup
						// call has finished.
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, category_layout.getTop());
							}
						});

					} else if (sizeList.size() > 0) {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 600;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, size_layout.getTop());
							}
						});

					} else {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 550;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, category_layout.getTop());
							}
						});

					}
				} else if (screenSize > 1280 && screenSize <= 1920) {

					if (categoryList.size() > 0) {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 1100;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, category_layout.getTop());
							}
						});

					} else if (sizeList.size() > 0) {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 800;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, size_layout.getTop());
							}
						});

					} else {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 750;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, category_layout.getTop());
							}
						});


					}
				} else if (screenSize > 1920) {
					if (categoryList.size() > 0) {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 1300;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, category_layout.getTop());
							}
						});

					} else if (sizeList.size() > 0) {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 1000;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, size_layout.getTop());
							}
						});

					} else {
						android.view.ViewGroup.LayoutParams layoutParams = complete_view.getLayoutParams();
						layoutParams.height = 950;
						layoutParams.width = -1;
						complete_view.setLayoutParams(layoutParams);
						new Handler().post(new Runnable() {
							@Override
							public void run() {
								scrollView.scrollTo(0, category_layout.getTop());
							}
						});

					}
				}
			}

			//Here we are adding size logic
			if (sizeList.size() > 0) {
				size_layout.setVisibility(View.VISIBLE);
				LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final ArrayList<ToggleButton> finalMCheckBoxes = new ArrayList<>();
				for (int size_index = 0; size_index < sizeList.size(); size_index++) {
					final String finalSize_index = String.valueOf(size_index);
					final View myView = mInflater.inflate(R.layout.custom_customization, null);
					LinearLayout root_view = (LinearLayout) myView.findViewById(R.id.root_view);
					ImageView view_line = (ImageView) myView.findViewById(R.id.view_line);
					final TextView itemPriceTextView = (TextView) myView.findViewById(R.id.itemPriceTextView);
					TextView left_sign = (TextView) myView.findViewById(R.id.left_sign);
					TextView right_sign = (TextView) myView.findViewById(R.id.right_sign);
					RelativeLayout reletiveOptionLayout = (RelativeLayout) myView.findViewById(R.id.reletiveOptionLayout);
					final TextView checkBoxTextView = (TextView) myView.findViewById(R.id.checkBoxTextView);
					final ToggleButton button = (ToggleButton) myView.findViewById(R.id.checkBoxImageView1);
					if (size_index == sizeList.size() - 1) {
						view_line.setVisibility(View.GONE);
						root_view.setBackgroundResource(R.drawable.white_bottom_corner);
					} else {
						view_line.setVisibility(View.VISIBLE);
					}
					finalMCheckBoxes.add(button);
					checkBoxTextView.setText(sizeList.get(size_index).getName());
					String priceText = String.valueOf(sizeList.get(size_index).getPrice());
					Log.e("price", "" + priceText);
					if (sizeList.get(size_index).getPrice() == 0) {
						itemPriceTextView.setVisibility(View.GONE);
						right_sign.setVisibility(View.GONE);
						left_sign.setVisibility(View.GONE);
					} else {
						itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + priceText);
					}
					category_layout.addView(myView);
					if (orderItem != null) {
						if (orderItem.getSize() != null) {
							// For an edited item with a size, the row whose name matches (ignoring
							// case) is checked. If the item has no size, the rows keep their
							// inflated state.
							if (orderItem.getSize().getName().equalsIgnoreCase(sizeList.get(size_index).getName())) {
								finalMCheckBoxes.get(size_index).setChecked(true);
							} else {
								finalMCheckBoxes.get(size_index).setChecked(false);
							}
						}
					} else {
						finalMCheckBoxes.get(size_index).setChecked(false);
					}
					button.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ToggleButton checkBox1 = (ToggleButton) v;
							String selected_price = null;
							if (checkBox1.isChecked()) {
								// Sizes are single choice: the clicked button stays checked and
								// every other size button is unchecked.
								for (int i = 0; i < finalMCheckBoxes.size(); i++) {
									if (finalMCheckBoxes.get(i) == v) {
										selected_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");

									} else {
										finalMCheckBoxes.get(i).setChecked(false);
									}

								}

								OrderItemSize size = new OrderItemSize();
								// An empty price label means a free size, stored as 0.0.
								if (selected_price.equalsIgnoreCase("")) {
									size.setPrice(0.0);
								} else {
									size.setPrice(Double.parseDouble(selected_price));
								}
								size.setName(checkBoxTextView.getText().toString());
								// The size id is the row index, so the third size gets id 2.
								size.setId(Integer.parseInt(finalSize_index));
								// Size clicks write straight into currentOrderItem. Unchecking
								// sets its size to null.
								currentOrderItem.setSize(size);
								OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);

							} else {
								currentOrderItem.setSize(null);
								OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
							}
						}
					});
				}
			} else {
				size_layout.setVisibility(View.GONE);
			}
			if (categoryList != null) {
				if (categoryList.size() > 0) {
					LayoutInflater mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					for (int category_index = 0; category_index < categoryList.size(); category_index++) {
						final String finalCategory_index = String.valueOf(category_index);
						final String finalcategoryname = categoryList.get(category_index).getName();
						Log.e("chech items", "" + categoryList.get(category_index).getName());
						final List<ItemVariationCategoryOption> options;
						View myView = mInflater.inflate(R.layout.catalog_header, null);
						TextView heading = (TextView) myView.findViewById(R.id.heading);
						final String name = categoryList.get(category_index).getName();
						heading.setText(categoryList.get(category_index).getName());
						Boolean is_mandatory_category = categoryList.get(category_index).isRequired();
						// Radio and dropdown categories are single choice. If isRequired() is
						// false or null, the category gets a zero-priced "No Thanks" row appended
						// last, so 3 options show 4 rows. A required category shows only its own
						// options.
						if (categoryList.get(category_index).getDisplay_type().equalsIgnoreCase("radio") || categoryList.get(category_index).getDisplay_type().equalsIgnoreCase("dropdown")) {
							List<ItemVariationCategoryOption> newoptions = new ArrayList<>();
							List<ItemVariationCategoryOption> optionalOptions = null;
							if (is_mandatory_category != null) {

								if (is_mandatory_category) {
									options = new ArrayList<>();
									if (categoryList.get(category_index).getOptions() == null) {
										optionalOptions = new ArrayList<>();
									} else {
										optionalOptions = categoryList.get(category_index).getOptions();
									}
									options.addAll(optionalOptions);
								} else {
									if (categoryList.get(category_index).getOptions() == null) {
										optionalOptions = new ArrayList<>();
									} else {
										optionalOptions = categoryList.get(category_index).getOptions();
									}
									for (int i = 0; i < optionalOptions.size(); i++) {
										newoptions.add(categoryList.get(category_index).getOptions().get(i));
									}
									options = new ArrayList<>(newoptions.size() + 1);
									// The loop runs one step past the options. Index
									// newoptions.size() adds the "No Thanks" row, and every
									// earlier index copies an option.
									for (int i = 0; i < newoptions.size() + 1; i++) {

										if (i == newoptions.size()) {
											ItemVariationCategoryOption mincivariationOrderitemOption = new ItemVariationCategoryOption();
											mincivariationOrderitemOption.setIs_default(false);
											mincivariationOrderitemOption.setIs_price_pct(false);
											mincivariationOrderitemOption.setName("No Thanks");
											mincivariationOrderitemOption.setPrice_formatted(0.0);
											mincivariationOrderitemOption.setPrice(0.0);
											options.add(mincivariationOrderitemOption);
										} else {
											options.add(newoptions.get(i));
										}
									}
								}
							} else {
								if (categoryList.get(category_index).getOptions() == null) {
									optionalOptions = new ArrayList<>();
								} else {
									optionalOptions = categoryList.get(category_index).getOptions();
								}
								for (int i = 0; i < optionalOptions.size(); i++) {
									newoptions.add(categoryList.get(category_index).getOptions().get(i));
								}

								options = new ArrayList<>(newoptions.size() + 1);
								for (int i = 0; i < newoptions.size() + 1; i++) {

									if (i == newoptions.size()) {
										ItemVariationCategoryOption mincivariationOrderitemOption = new ItemVariationCategoryOption();
										mincivariationOrderitemOption.setIs_default(false);
										mincivariationOrderitemOption.setIs_price_pct(false);
										mincivariationOrderitemOption.setName("No Thanks");
										mincivariationOrderitemOption.setPrice_formatted(0.0);
										mincivariationOrderitemOption.setPrice(0.0);
										options.add(mincivariationOrderitemOption);
									} else {
										options.add(newoptions.get(i));
									}
								}
							}

							if (options.size() > 0) {
								category_layout.addView(myView);
								final ArrayList<ToggleButton> finalMCheckBoxes = new ArrayList<>();
								for (int option_index = 0; option_index < options.size(); option_index++) {

									final View childrenView = mInflater.inflate(R.layout.custom_customization, null);
									LinearLayout root_view = (LinearLayout) childrenView.findViewById(R.id.root_view);
									ImageView view_line = (ImageView) childrenView.findViewById(R.id.view_line);
									if (option_index == options.size() - 1) {
										view_line.setVisibility(View.GONE);
										root_view.setBackgroundResource(R.drawable.white_bottom_corner);
									} else {
										view_line.setVisibility(View.VISIBLE);
									}
									final TextView itemPriceTextView = (TextView) childrenView.findViewById(R.id.itemPriceTextView);
									TextView left_sign = (TextView) childrenView.findViewById(R.id.left_sign);
									TextView right_sign = (TextView) childrenView.findViewById(R.id.right_sign);
									RelativeLayout reletiveOptionLayout = (RelativeLayout) childrenView.findViewById(R.id.reletiveOptionLayout);
									TextView checkBoxTextView = (TextView) childrenView.findViewById(R.id.checkBoxTextView);
									final ToggleButton button = (ToggleButton) childrenView.findViewById(R.id.checkBoxImageView1);

									finalMCheckBoxes.add(button);
									checkBoxTextView.setText(options.get(option_index).getName());

									// Price label rules: a zero price hides the label and its
									// brackets. If is_price_pct is true, the label shows "N %"
									// (10.0 gives "10.0 %"). If it is false or null, the label
									// shows the currency symbol followed by the price.
									Boolean is_percentage = options.get(option_index).getIs_price_pct();
									Log.e("price", "" + String.valueOf(options.get(option_index).getPrice()));

									if (options.get(option_index).getPrice() == 0) {
										// A free option keeps "0" as its hidden text, so the
										// selected price text parses as 0.
										itemPriceTextView.setText("0");
										itemPriceTextView.setVisibility(View.GONE);
										right_sign.setVisibility(View.GONE);
										left_sign.setVisibility(View.GONE);

									} else {

										if (is_percentage == null) {
											String priceText = String.valueOf(options.get(option_index).getPrice());
											itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + priceText);
										} else if (is_percentage) {
											itemPriceTextView.setText(String.valueOf(options.get(option_index).getPrice()) + " %");
										} else {
											String priceText = String.valueOf(options.get(option_index).getPrice());
											itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + priceText);
										}
									}
									// Prefill checks a row when orderItem has an option in this
									// category with the same name, ignoring case. If several
									// entries share the category, the last one decides.
									// orderItem.getOptions() must not be null.
									if (orderItem != null) {
										if (orderItem.getOptions().size() > 0) {
											for (int j = 0; j < orderItem.getOptions().size(); j++) {
												if (orderItem.getOptions().get(j).getCategory_name().equalsIgnoreCase(name)) {
													if (orderItem.getOptions().get(j).getOption_name().equalsIgnoreCase(options.get(option_index).getName())) {
														finalMCheckBoxes.get(option_index).setChecked(true);
													} else {
														finalMCheckBoxes.get(option_index).setChecked(false);
													}
												}
											}
										}
									} else {
										finalMCheckBoxes.get(option_index).setChecked(false);
									}
									category_layout.addView(childrenView);
									button.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											// Radio and dropdown rows share the static
											// selected_position1, selected_option and
											// selected_option_price. Every click rewrites them, so
											// their values carry across categories and across
											// dialogs.
											List<OrderItemOption> optionList = currentOrderItem.getOptions();
											ToggleButton checkBox1 = (ToggleButton) v;
											if (checkBox1.isChecked()) {
												// single choice: uncheck the other options of this category
												for (int i = 0; i < finalMCheckBoxes.size(); i++) {
													if (finalMCheckBoxes.get(i) == v) {
														selected_position1 = i;
														selected_option = checkBoxTextView.getText().toString();
														selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
													} else {
														finalMCheckBoxes.get(i).setChecked(false);
													}
												}
												if (optionList != null) {
													List<String> categoryarray = new ArrayList<>();
													List<String> optionarray = new ArrayList<>();
													OrderItemOption orderItemOption = new OrderItemOption();

													for (int i = 0; i < optionList.size(); i++) {
														categoryarray.add(optionList.get(i).getCategory_name());
														optionarray.add(optionList.get(i).getOption_name());
													}

													// If this category already has an entry, the first
													// entry for it is removed and the new choice is
													// appended, so the category's entry moves to the end
													// of the list. Choosing "No Thanks" only removes the
													// entry. contains and indexOf compare category names
													// case-sensitively here.
													if (categoryarray.contains(finalcategoryname)) {
														if (selected_option.equalsIgnoreCase("No Thanks")) {
															optionList.remove(categoryarray.indexOf(finalcategoryname));
															currentOrderItem.setOptions(optionList);
															OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
														} else if (!optionarray.contains(selected_option)) {
															optionList.remove(categoryarray.indexOf(finalcategoryname));
															// The stored price is the row text without the
															// currency symbol and without "%". For example,
															// "10.0 %" becomes "10.0 ", and Double.parseDouble
															// reads that as 10.0 because it trims surrounding
															// spaces.
															orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
															orderItemOption.setOption_name(selected_option);
															orderItemOption.setCategory_name(finalcategoryname);
															// category_id is the category's index in
															// categoryList, and id is the row index within that
															// category. The second category's third row gives
															// category_id 1 and id 2.
															orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index));
															orderItemOption.setId(selected_position1);
															optionList.add(orderItemOption);
															currentOrderItem.setOptions(optionList);
															OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
														} else {
															int index = categoryarray.indexOf(finalcategoryname);
															if (optionarray.get(index).equalsIgnoreCase(selected_option)) {
																optionList.remove(index);
																orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
																orderItemOption.setOption_name(selected_option);
																orderItemOption.setCategory_name(finalcategoryname);
																orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index));
																orderItemOption.setId(selected_position1);
																optionList.add(orderItemOption);
																currentOrderItem.setOptions(optionList);
																OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
															} else {
																optionList.remove(index);
																orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
																orderItemOption.setOption_name(selected_option);
																orderItemOption.setCategory_name(finalcategoryname);
																orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index));
																orderItemOption.setId(selected_position1);
																optionList.add(orderItemOption);
																currentOrderItem.setOptions(optionList);
																OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
															}
														}
													} else if (!selected_option.equalsIgnoreCase("No Thanks")) {
														orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
														orderItemOption.setOption_name(selected_option);
														orderItemOption.setCategory_name(finalcategoryname);
														orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index));
														orderItemOption.setId(selected_position1);
														optionList.add(orderItemOption);
														currentOrderItem.setOptions(optionList);
														OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
													}
												} else if (!selected_option.equalsIgnoreCase("No Thanks")) {
													List<OrderItemOption> options = new ArrayList<>();
													OrderItemOption orderItemOption = new OrderItemOption();
													orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
													orderItemOption.setOption_name(selected_option);
													orderItemOption.setCategory_name(finalcategoryname);
													orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index));
													orderItemOption.setId(selected_position1);
													options.add(orderItemOption);
													currentOrderItem.setOptions(options);
													OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
												}
											} else {
												selected_position1 = -1;
												selected_option = checkBoxTextView.getText().toString();
												selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");

												if (optionList != null) {
													List<String> categoryarray = new ArrayList<>();
													List<String> optionarray = new ArrayList<>();

													for (int i = 0; i < optionList.size(); i++) {
														categoryarray.add(optionList.get(i).getCategory_name());
														optionarray.add(optionList.get(i).getOption_name());
													}

													if (categoryarray.contains(finalcategoryname)) {
														if (selected_option.equalsIgnoreCase("No Thanks")) {
															optionList.remove(categoryarray.indexOf(finalcategoryname));
															currentOrderItem.setOptions(optionList);
															OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
														} else if (optionarray.contains(selected_option)) {
															optionList.remove(categoryarray.indexOf(finalcategoryname));
															currentOrderItem.setOptions(optionList);
															OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
														}
													}
												}
											}
										}

									});
								}

							}
						} else if (categoryList.get(category_index).getDisplay_type().equalsIgnoreCase("checkboxes") || categoryList.get(category_index).getDisplay_type().equalsIgnoreCase("checkbox")) {

							// Checkbox categories allow several choices and get no "No Thanks"
							// row. Required and non-required categories end up with the same
							// option list.
							List<ItemVariationCategoryOption> newoptions = new ArrayList<>();
							List<ItemVariationCategoryOption> optionalOptions = null;
							if (is_mandatory_category != null) {

								if (is_mandatory_category) {
									options = new ArrayList<>();
									if (categoryList.get(category_index).getOptions() == null) {
										optionalOptions = new ArrayList<>();
									} else {
										optionalOptions = categoryList.get(category_index).getOptions();
									}
									options.addAll(optionalOptions);
								} else {
									if (categoryList.get(category_index).getOptions() == null) {
										optionalOptions = new ArrayList<>();
									} else {
										optionalOptions = categoryList.get(category_index).getOptions();
									}
									for (int i = 0; i < optionalOptions.size(); i++) {
										newoptions.add(categoryList.get(category_index).getOptions().get(i));
									}
									options = new ArrayList<>(newoptions.size());
									for (int i = 0; i < newoptions.size(); i++) {
										options.add(newoptions.get(i));
									}
								}
							} else {
								if (categoryList.get(category_index).getOptions() == null) {
									optionalOptions = new ArrayList<>();
								} else {
									optionalOptions = categoryList.get(category_index).getOptions();
								}
								for (int i = 0; i < optionalOptions.size(); i++) {
									newoptions.add(categoryList.get(category_index).getOptions().get(i));
								}
								options = new ArrayList<>(newoptions.size());
								for (int i = 0; i < newoptions.size(); i++) {

									options.add(newoptions.get(i));
								}
							}


							if (options != null) {
								if (options.size() > 0) {
									category_layout.addView(myView);
									ArrayList<ToggleButton> mCheckBoxes = new ArrayList<>();
									for (int option_index = 0; option_index < options.size(); option_index++) {
										final View childrenView = mInflater.inflate(R.layout.check_box_layout2, null);
										LinearLayout root_view = (LinearLayout) childrenView.findViewById(R.id.root_view);
										if (option_index == options.size() - 1) {
											root_view.setBackgroundResource(R.drawable.white_bottom_corner);
										}
										final TextView itemPriceTextView = (TextView) childrenView.findViewById(R.id.itemPriceTextView);
										TextView left_sign = (TextView) childrenView.findViewById(R.id.left_sign);
										TextView right_sign = (TextView) childrenView.findViewById(R.id.right_sign);
										RelativeLayout reletiveOptionLayout = (RelativeLayout) childrenView.findViewById(R.id.reletiveOptionLayout);
										TextView checkBoxTextView = (TextView) childrenView.findViewById(R.id.checkBoxTextView);
										final ToggleButton button = (ToggleButton) childrenView.findViewById(R.id.checkBoxImageView1);

										mCheckBoxes.add(button);
										checkBoxTextView.setText(options.get(option_index).getName());

										Boolean is_percentage = options.get(option_index).getIs_price_pct();

										if (options.get(option_index).getPrice() == 0) {
											itemPriceTextView.setText("0");
											itemPriceTextView.setVisibility(View.GONE);
											right_sign.setVisibility(View.GONE);
											left_sign.setVisibility(View.GONE);
										} else {

											if (is_percentage == null) {
												String priceText = String.valueOf(options.get(option_index).getPrice());
												itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + priceText);
											} else if (is_percentage) {
												itemPriceTextView.setText(String.valueOf(options.get(option_index).getPrice()) + " %");

											} else {
												String priceText = String.valueOf(options.get(option_index).getPrice());

												itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + priceText);
											}

										}
										if (orderItem != null) {
											if (orderItem.getOptions().size() > 0) {
												List<String> categoryarray = new ArrayList<>();
												List<String> optionarray = new ArrayList<>();
												categoryarray.clear();
												for (int i = 0; i < options.size(); i++) {
													optionarray.add(options.get(i).getName());
												}
												for (int j = 0; j < orderItem.getOptions().size(); j++) {
													if (orderItem.getOptions().get(j).getCategory_name().equalsIgnoreCase(name)) {
														if (optionarray.contains(orderItem.getOptions().get(j).getOption_name())) {
															mCheckBoxes.get(option_index).setChecked(true);
														} else {
															mCheckBoxes.get(option_index).setChecked(false);
														}
													}
												}
											}
										} else {
											mCheckBoxes.get(option_index).setChecked(false);
										}
										category_layout.addView(childrenView);
										// The option id is the row index within this category.
										final int finalId = option_index;
										button.setOnClickListener(new OnClickListener() {
											@Override
											public void onClick(View v) {
												List<OrderItemOption> optionList = currentOrderItem.getOptions();
												ToggleButton checkBox1 = (ToggleButton) v;
                                                // Checking a checkbox row appends a new entry.
                                                // Unchecking removes the first entry whose option
                                                // name matches, and only when the category is
                                                // already in the list.
                                                if (checkBox1.isChecked()) {
													selected_option = checkBoxTextView.getText().toString();
													selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");

													// An empty price label is taken as "0" so that
													// parseDouble gets a number.
													if (selected_option_price.equalsIgnoreCase("")) {
														selected_option_price = "0";
													}
													if (optionList != null) {

														OrderItemOption orderItemOption = new OrderItemOption();
														orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
														orderItemOption.setOption_name(selected_option);
														orderItemOption.setCategory_name(name);
														orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index));
														orderItemOption.setId(finalId);
														optionList.add(orderItemOption);
														currentOrderItem.setOptions(optionList);
														OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
													} else {
														List<OrderItemOption> options = new ArrayList<>();
														OrderItemOption orderItemOption = new OrderItemOption();
														orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
														orderItemOption.setOption_name(selected_option);
														orderItemOption.setCategory_name(name);
														orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index));
														orderItemOption.setId(finalId);
														options.add(orderItemOption);
														currentOrderItem.setOptions(options);
														OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
													}
												} else {
													selected_option = checkBoxTextView.getText().toString();
													selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
													if (selected_option_price.equalsIgnoreCase("")) {
														selected_option_price = "0";
													}

													if (optionList != null) {
														List<String> categoryarray = new ArrayList<>();
														List<String> optionarray = new ArrayList<>();

														for (int i = 0; i < optionList.size(); i++) {
															categoryarray.add(optionList.get(i).getCategory_name());
															optionarray.add(optionList.get(i).getOption_name());
														}

														if (categoryarray.contains(name)) {
															if (selected_option.equalsIgnoreCase("No Thanks")) {
																optionList.remove(categoryarray.indexOf(name));
																currentOrderItem.setOptions(optionList);
																OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
															} else {
																if (optionarray.contains(selected_option)) {
																	optionList.remove(optionarray.indexOf(selected_option));
																	currentOrderItem.setOptions(optionList);
																	OrderItem orderItem = collectOrderItemFromCustomizeDialog(catalogItem, finalQuantity.getText().toString(), finalInstructionET.getText().toString(), Total_amount_textview, platformSettings, currentOrderItem);
																}
															}
														}
													}
												}
											}

										});
									}

								}
							}
						}
					}
				}
			}


			// This runs last, so an edited orderItem's quantity, instructions and total overwrite
			// anything set above. Its quantity is shown as is, even 0.
			if (orderItem != null) {
				quantityTextView.setText(String.valueOf(orderItem.getQuantity()));
				instructionET.setText(orderItem.getInstructions());
				Total_amount_textview.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderItem.getItem_total_amount()));
			}
		} catch (Exception m) {
			CommonFunctions.showToast(mActivity, "" + m.getMessage());
		}
	}

    /*
     * Helper class for managing current cart and cart storage
     */


    // orderItem decides which sizes and options start checked,
    // savedItem collects the choices made in the dialog,
    // savedItem2 fills the initial quantity and price
    public static void showCustomizationDialog2(final Activity mActivity, final int position, final CatalogItem store_catalog_item1, final OrderItem orderItem, final PlatformSettings platformSettings, final OrderItem savedItem, int deviceWidth, String key, final StoreWrapper storeWrapper, final String message, final StoresDetailAdapterNew storesDetailAdapter, final OrderItem savedItem2) {
        // Builds and shows the item customization dialog. Quantity, sizes and option categories
        // are laid out from the catalog item's variations, every choice is written into savedItem,
        // and the add button stores the result in whichever cart belongs to the host screen. Any
        // exception while building is shown as a toast.
        try {
            ItemVariations variations = store_catalog_item1.getVariations();
            // Used only for the toasts after an existing item is edited.
            final String Message = "Item " + store_catalog_item1.getName() + " has been updated to your " + applyCartLabel("@CartLabel", mActivity) + ".";
            /*Custom dialog box with button click view*/
            final Dialog dialog = new Dialog(mActivity);

            //set dialog box transparent on  design half border
            dialog.setContentView(R.layout.dialog);
            // Back presses and outside touches do not close the dialog; only the back view or a
            // completed add does.
            dialog.setCancelable(false);
            // A color of 0 is fully transparent, so only the layout's own shapes are drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
            //get xml View id
            final LinearLayout category_layout = (LinearLayout) dialog.findViewById(R.id.category_layout);
            final LinearLayout size_layout = (LinearLayout) dialog.findViewById(R.id.size_layout);
            final ScrollView scrollview1 = (ScrollView) dialog.findViewById(R.id.scrollview1);
            final RelativeLayout addtoplatebtn = (RelativeLayout) dialog.findViewById(R.id.addtoplatebtn);
            final TextView TotalAmountTextView = (TextView) dialog.findViewById(R.id.TotalAmountTextView);
            final TextView openCloseTextView = (TextView) dialog.findViewById(R.id.openCloseTextView);
            final RelativeLayout complete_view = (RelativeLayout) dialog.findViewById(R.id.complete_view);
            final EditTextWithRegularFont instructionET = (EditTextWithRegularFont) dialog.findViewById(R.id.instructionET);
            final TextView quantityTextView = (TextView) dialog.findViewById(R.id.quantityTextView);
            ImageView plusImageView = (ImageView) dialog.findViewById(R.id.plusImageView);
            ImageView minusImageView = (ImageView) dialog.findViewById(R.id.minusImageView);
            RelativeLayout backImageView = (RelativeLayout) dialog.findViewById(R.id.backImageView);
            TextView itemNameTextView = (TextView) dialog.findViewById(R.id.itemNameTextView);
            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            openCloseTextView.setText("Add to " + applyCartLabel("@CartLabel", mActivity));
            // This catalog price is only the starting text; the savedItem2 and orderItem branches
            // below may replace it.
            TotalAmountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(store_catalog_item1.getPrice()));
            itemNameTextView.setText(store_catalog_item1.getName());
            if (savedItem2 != null) {

                if (CommonFunctions.isNullValue(String.valueOf(savedItem2.getQuantity())) == false) {
                    // A saved quantity of 0 is shown as 1.
                    if (savedItem2.getQuantity() == 0) {
                        quantityTextView.setText(String.valueOf(1));
                    } else {
                        quantityTextView.setText(String.valueOf(savedItem2.getQuantity()));
                    }
                }
                if (CommonFunctions.isNullValue(String.valueOf(savedItem2.getItem_total_amount())) == false) {
                    // The starting total prefers the saved total amount, then the saved base price
                    // when the total is 0, and the catalog price when both are 0.
                    if (savedItem2.getItem_total_amount() == 0) {
                        if (savedItem2.getBase_price() == 0) {
                            TotalAmountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(store_catalog_item1.getPrice()));
                        } else {
                            TotalAmountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(savedItem2.getBase_price()));
                        }
                    } else {
                        TotalAmountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(savedItem2.getItem_total_amount()));
                    }
                } else if (CommonFunctions.isNullValue(String.valueOf(savedItem.getItem_price())) == false) {
                    TotalAmountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + " " + String.valueOf(savedItem2.getItem_price()));
                }
            }

            addtoplatebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                    try {
                        // Only these three host screens are handled. In any other activity the add
                        // button does nothing and the dialog stays open.
                        if (mActivity instanceof TakeOrderScreen) {
                            PartnerCart partnerCart = CartHelper.getCurrentPartnerCart(mActivity);
                            PartnerOrderDetail partnerOrder = partnerCart.getOrder_details();
                            Store store = getCurrentPatnerStoreWrapper(mActivity).getStore();
                            TakeOrderScreen.scrollView.setVisibility(View.VISIBLE);
                            // "add" (any case) appends a new item; any other key replaces the item
                            // at position.
                            if (key.equalsIgnoreCase("add")) {
                                // Each add path makes sure the order details and its lists exist,
                                // then appends the item and its catalog item together, so items
                                // and catalogItems keep matching indexes.
                                if (partnerOrder == null) {
                                    partnerOrder = new PartnerOrderDetail();

                                    List<OrderItem> items = new ArrayList<>();
                                    List catalogItems = new ArrayList<>();

                                    items.add(order);
                                    partnerOrder.setItems(items);

                                    // The delivery mode and store id are copied from the current
                                    // partner cart and store on every add, so they follow the
                                    // latest search.
                                    partnerOrder.setDelivery_mode(partnerCart.getSearch_params().getDelivery_mode());
                                    partnerOrder.setStore_id(store.getStore_id());

                                    catalogItems.add(store_catalog_item1);
                                    partnerOrder.setCatalogItems(catalogItems);

                                    partnerCart.setOrder_details(partnerOrder);
                                    setCurrentPartnerCart(partnerCart, mActivity);
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } else if (partnerOrder.getItems() == null) {
                                    List<OrderItem> items = new ArrayList<>();
                                    List catalogItems = new ArrayList<>();

                                    items.add(order);
                                    partnerOrder.setItems(items);

                                    partnerOrder.setDelivery_mode(partnerCart.getSearch_params().getDelivery_mode());

                                    catalogItems.add(store_catalog_item1);
                                    partnerOrder.setCatalogItems(catalogItems);

                                    partnerOrder.setStore_id(store.getStore_id());
                                    partnerCart.setOrder_details(partnerOrder);
                                    setCurrentPartnerCart(partnerCart, mActivity);
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                } else {
                                    // Appending here writes into the lists already held by
                                    // partnerOrder; the setters and the save that follow then
                                    // store the cart.
                                    List<OrderItem> items = partnerOrder.getItems();
                                    List catalogItems = partnerOrder.getCatalogItems();

                                    items.add(order);
                                    catalogItems.add(store_catalog_item1);
                                    partnerOrder.setItems(items);
                                    partnerOrder.setCatalogItems(catalogItems);
                                    partnerOrder.setStore_id(store.getStore_id());

                                    partnerOrder.setDelivery_mode(partnerCart.getSearch_params().getDelivery_mode());

                                    partnerCart.setOrder_details(partnerOrder);
                                    setCurrentPartnerCart(partnerCart, mActivity);
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }

                                if (mActivity instanceof TakeOrderScreen) {
                                    ((TakeOrderScreen) mActivity).populateOrderItems();
                                }
                            } else {
                                // Editing replaces only the order item at position, which must be
                                // an existing index or set throws; the matching catalog item is
                                // left as it is.
                                List<OrderItem> items = partnerOrder.getItems();
                                items.set(position, order);

                                partnerOrder.setItems(items);
                                partnerOrder.setStore_id(store.getStore_id());
                                partnerCart.setOrder_details(partnerOrder);
                                setCurrentPartnerCart(partnerCart, mActivity);
                                // The "updated" message is only shown on edits, never on adds.
                                Toast.makeText(mActivity, Message, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();

                                if (mActivity instanceof TakeOrderScreen) {
                                    ((TakeOrderScreen) mActivity).populateOrderItems();
                                }
                            }
                        } else if (mActivity instanceof MenuScreen) {

                            /* An item without options and size that is already in the cart is replaced there,
                             * everything else is added to the cart. */
                            if (MenuScreen.currentItemsId != null) {
                                // MenuScreen.currentItemsId and currentItemsList must stay in the
                                // same order, because the index found by id is used to replace the
                                // entry in the list.
                                if (MenuScreen.currentItemsId.size() > 0) {
                                    List<OrderItemOption> options1 = order.getOptions();
                                    OrderItemSize orderItemSize = order.getSize();
                                    // Only an item with no options and no size can replace an
                                    // existing cart entry with the same catalog item id, so plain
                                    // items are merged and customized ones are added as new lines.
                                    if (options1.size() == 0 && orderItemSize == null) {
                                        /*here we are checking if the chosen item is there in our current cart or not */
                                        if (MenuScreen.currentItemsId.contains(order.getStore_catalog_item_id())) {
                                            /*here we are finding the position of already existing item*/
                                            int itemPostion = MenuScreen.currentItemsId.indexOf(order.getStore_catalog_item_id());
                                            /*replace the existing item with the chosen one*/
                                            MenuScreen.currentItemsList.set(itemPostion, order);
                                            /*we update the cart*/
                                            if (mActivity instanceof MenuScreen) {
                                                ((MenuScreen) mActivity).updateItemInCart(MenuScreen.currentItemsList);
                                                // The adapter is optional; without one only the cart
                                                // is updated.
                                                if (storesDetailAdapter != null) {
                                                    storesDetailAdapter.notifyDataSetChanged();
                                                }
                                                dialog.dismiss();
                                            } else {
                                                addItem(storeWrapper, order, message, dialog, storesDetailAdapter, mActivity);
                                            }
                                        } else {
                                            // chosen item is not in the cart yet, so add it
                                            addItem(storeWrapper, order, message, dialog, storesDetailAdapter, mActivity);
                                        }
                                    } else {
                                        // items with options or size are always added
                                        addItem(storeWrapper, order, message, dialog, storesDetailAdapter, mActivity);
                                    }
                                } else {
                                    // no items in the cart, so add it
                                    addItem(storeWrapper, order, message, dialog, storesDetailAdapter, mActivity);
                                }
                            } else {
                                // no items in the cart, so add it
                                addItem(storeWrapper, order, message, dialog, storesDetailAdapter, mActivity);
                            }
                        } else if (mActivity instanceof CartScreen) {
                            try {
                                // On the cart screen the dialog always edits the item at position,
                                // which must be an existing index of the cart's items.
                                Cart cart = CartHelper.getCurrentCart(mActivity);
                                OrderDetail orderDetail = cart.getOrder_details();
                                List<OrderItem> items = orderDetail.getItems();
                                items.set(position, order);
                                orderDetail.setItems(items);
                                cart.setOrder_details(orderDetail);
                                CartHelper.setCurrentCart(cart, mActivity);
                                Toast.makeText(mActivity, Message, Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                // The cart is read again after saving so the list shown is the
                                // stored one.
                                Cart cartFinal = CartHelper.getCurrentCart(mActivity);
                                List<OrderItem> orderItems = cartFinal.getOrder_details().getItems();
                                if (mActivity instanceof CartScreen) {
                                    ((CartScreen) mActivity).populateItemList(orderItems);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });
            minusImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The quantity text is always written by this dialog as a whole number, so
                    // parseInt does not fail on it.
                    int quantitiy = Integer.parseInt(quantityTextView.getText().toString());
                    // The minus button never lowers the quantity below 1, and a quantity of 0
                    // stays 0. For example, 3 becomes 2 and 1 stays 1.
                    if (quantitiy != 0 && quantitiy != 1) {
                        quantitiy = quantitiy - 1;
                    }
                    quantityTextView.setText("" + quantitiy);
                    OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                }
            });
            plusImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int quantitiy = Integer.parseInt(quantityTextView.getText().toString());
                    // The plus button has no upper limit.
                    quantitiy = quantitiy + 1;
                    quantityTextView.setText("" + quantitiy);
                    OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                }
            });
            // Null size and category lists become empty lists, so the size checks below need no
            // null test.
            List<ItemVariationCategory> mainCategory = variations.getCategories();
            List<ItemSize> list_sizes = variations.getSizes();
            if (mainCategory == null) {
                mainCategory = new ArrayList<>();
            }
            if (list_sizes == null) {
                list_sizes = new ArrayList<>();
            }

            // The dialog height in pixels depends on the width band and on the content. For width
            // up to 1280: 800 with categories, 600 with sizes only, and 550 with neither. For
            // width over 1280 up to 1920: 1100, 800 and 750. For width over 1920: 1300, 1000 and
            // 950.
            if (deviceWidth <= 1280) {
                if (mainCategory.size() > 0) {
                    //complete_view
                    ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                    params.height = 800;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    complete_view.setLayoutParams(params);
                    // The scroll is posted so it runs after the current work on the main thread,
                    // when the dialog has been laid out and getTop returns the real position.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview1.scrollTo(0, category_layout.getTop());
                        }
                    });
                } else {
                    if (list_sizes.size() > 0) {
                        ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                        params.height = 600;
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        complete_view.setLayoutParams(params);
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                scrollview1.scrollTo(0, size_layout.getTop());
                            }
                        });
                    } else {
                        ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                        params.height = 550;
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        complete_view.setLayoutParams(params);
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                scrollview1.scrollTo(0, category_layout.getTop());
                            }
                        });
                    }
                }
            } else if (deviceWidth > 1280 && deviceWidth <= 1920) {
                if (mainCategory.size() > 0) {
                    ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                    params.height = 1100;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    complete_view.setLayoutParams(params);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview1.scrollTo(0, category_layout.getTop());
                        }
                    });
                } else if (list_sizes.size() > 0) {
                    ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                    params.height = 800;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    complete_view.setLayoutParams(params);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview1.scrollTo(0, size_layout.getTop());
                        }
                    });
                } else {
                    ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                    params.height = 750;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    complete_view.setLayoutParams(params);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview1.scrollTo(0, category_layout.getTop());
                        }
                    });
                }

            } else if (deviceWidth > 1920) {


                if (mainCategory.size() > 0) {
                    ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                    params.height = 1300;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    complete_view.setLayoutParams(params);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview1.scrollTo(0, category_layout.getTop());
                        }
                    });
                } else if (list_sizes.size() > 0) {
                    ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                    params.height = 1000;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    complete_view.setLayoutParams(params);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview1.scrollTo(0, size_layout.getTop());
                        }
                    });
                } else {
                    ViewGroup.LayoutParams params = complete_view.getLayoutParams();
                    params.height = 950;
                    params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    complete_view.setLayoutParams(params);
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview1.scrollTo(0, category_layout.getTop());
                        }
                    });
                }

            }


            if (list_sizes.size() > 0) {
                size_layout.setVisibility(View.VISIBLE);
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final ArrayList<ToggleButton> checkBoxImageView1 = new ArrayList<>();
                for (int sizeIndex = 0; sizeIndex < list_sizes.size(); sizeIndex++) {
                    // The size's position in list_sizes becomes the size id at selection time, so
                    // the id depends on the order of the catalog sizes.
                    final String finalSize_index = String.valueOf(sizeIndex);
                    final View addView = inflater.inflate(R.layout.custom_customization, null);
                    LinearLayout root_view = (LinearLayout) addView.findViewById(R.id.root_view);
                    ImageView view_line = (ImageView) addView.findViewById(R.id.view_line);
                    final TextView itemPriceTextView = (TextView) addView.findViewById(R.id.itemPriceTextView);
                    final TextView left_sign = (TextView) addView.findViewById(R.id.left_sign);
                    final TextView right_sign = (TextView) addView.findViewById(R.id.right_sign);
                    final RelativeLayout reletiveOptionLayout = (RelativeLayout) addView.findViewById(R.id.reletiveOptionLayout);
                    final TextView checkBoxTextView = (TextView) addView.findViewById(R.id.checkBoxTextView);

                    final ToggleButton toggleButton = (ToggleButton) addView.findViewById(R.id.checkBoxImageView1);

                    // The last row gets no divider and the rounded bottom background.
                    if (sizeIndex == (list_sizes.size() - 1)) {
                        view_line.setVisibility(View.GONE);
                        root_view.setBackgroundResource(R.drawable.white_bottom_corner);

                    } else {
                        view_line.setVisibility(View.VISIBLE);
                    }

                    // One shared list holds every size toggle, so each row's listener can uncheck
                    // the others.
                    checkBoxImageView1.add(toggleButton);
                    checkBoxTextView.setText(list_sizes.get(sizeIndex).getName());
                    String price_exclude_tax = String.valueOf(list_sizes.get(sizeIndex).getPrice());
                    Log.e("price", "" + price_exclude_tax);

                    // A size priced 0.0 shows no price or signs, and its price text keeps its
                    // layout value.
                    if (list_sizes.get(sizeIndex).getPrice() == 0.0) {
                        itemPriceTextView.setVisibility(View.GONE);
                        right_sign.setVisibility(View.GONE);
                        left_sign.setVisibility(View.GONE);
                    } else {
                        itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + price_exclude_tax);
                    }

                    // Size rows go into category_layout ahead of any category rows, so sizes
                    // always appear first. size_layout is only shown or hidden.
                    category_layout.addView(addView);

                    if (orderItem != null) {
                        if (orderItem.getSize() != null) {
                            // Sizes are matched to orderItem by name, ignoring case. When
                            // orderItem has no size, the toggles keep their layout state.
                            if (orderItem.getSize().getName().equalsIgnoreCase(list_sizes.get(sizeIndex).getName())) {
                                checkBoxImageView1.get(sizeIndex).setChecked(true);
                            } else {
                                checkBoxImageView1.get(sizeIndex).setChecked(false);
                            }
                        }
                    } else {
                        checkBoxImageView1.get(sizeIndex).setChecked(false);
                    }
                    // Sizes are single-choice: checking one row unchecks every other size toggle
                    // and stores a new size on savedItem; unchecking the checked row clears the
                    // size.
                    toggleButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String selected_size_pirce = null;
                            boolean on = ((ToggleButton) view).isChecked();
                            if (on) {
                                for (int i = 0; i < checkBoxImageView1.size(); i++) {
                                    if (checkBoxImageView1.get(i) == view) {
                                        // The size price is read back from the row's text with the
                                        // currency symbol removed, so the stored price equals what
                                        // was shown. For example, a symbol followed by "2.5" gives
                                        // 2.5.
                                        selected_size_pirce = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
                                    } else {
                                        checkBoxImageView1.get(i).setChecked(false);
                                    }
                                }

                                OrderItemSize orderItemSize = new OrderItemSize();
                                // An empty price text is stored as 0.0 rather than passed to
                                // parseDouble.
                                if (selected_size_pirce.equalsIgnoreCase("")) {
                                    orderItemSize.setPrice(0.0);
                                } else {
                                    orderItemSize.setPrice(Double.parseDouble(selected_size_pirce));
                                }
                                orderItemSize.setName(checkBoxTextView.getText().toString());
                                orderItemSize.setId(Integer.parseInt(finalSize_index));
                                // savedItem is changed in place, so the chosen size reaches the
                                // order built when the add button is pressed.
                                savedItem.setSize(orderItemSize);
                                OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);

                            } else {
                                // if size is selected then remove with size button
                                savedItem.setSize(null);
                                OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);

                            }
                        }
                    });
                }
            } else {
                size_layout.setVisibility(View.GONE);
            }
            if (mainCategory != null && mainCategory.size() > 0) {
                LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                for (int sizeIndex = 0; sizeIndex < mainCategory.size(); sizeIndex++) {
                    // The category's position in the list, not an id from the catalog, becomes
                    // category_id for every option chosen in it.
                    final String finalCategory_index = String.valueOf(sizeIndex);
                    final String finalcategoryname = mainCategory.get(sizeIndex).getName();
                    Log.e("chech items", "" + mainCategory.get(sizeIndex).getName());
                    View customCatalogView = inflater.inflate(R.layout.catalog_header, null);
                    TextView heading = (TextView) customCatalogView.findViewById(R.id.heading);
                    final String name = mainCategory.get(sizeIndex).getName();
                    heading.setText(mainCategory.get(sizeIndex).getName());
                    // isRequired may be null and is boxed here; only an explicit true marks the
                    // category as required.
                    final Boolean IS_PRE_ITEM_AVAIL = mainCategory.get(sizeIndex).isRequired();

                    /**
                     * here we check for mainCategory get display type if its radio or drop down then we have to display them with radio button
                     *
                     * */
                    if (mainCategory.get(sizeIndex).getDisplay_type().equalsIgnoreCase("radio") || mainCategory.get(sizeIndex).getDisplay_type().equalsIgnoreCase("dropdown")) {
                        // "radio" and "dropdown" categories are both shown as single-choice
                        // toggles. Display types other than these and "checkbox"/"checkboxes" add
                        // nothing to the dialog.
                        List<ItemVariationCategoryOption> option_values = new ArrayList<>();
                        List<ItemVariationCategoryOption> item_categories = new ArrayList<>();

                        List<ItemVariationCategoryOption> options = null;
                        // A required category shows only its own options, with no "No Thanks" row,
                        // so the user must leave one checked to carry a choice. A null isRequired
                        // counts as optional.
                        if (IS_PRE_ITEM_AVAIL != null && IS_PRE_ITEM_AVAIL) {
                            options = new ArrayList<>();
                            if (mainCategory.get(sizeIndex).getOptions() == null) {
                                option_values = new ArrayList<>();
                            } else {
                                option_values = mainCategory.get(sizeIndex).getOptions();
                            }

                        } else
                        //an optional category gets an extra "No Thanks" option at the end
                        {
                            // An optional category shows its options followed by one extra "No
                            // Thanks" row priced 0. For example, three options become four rows,
                            // with "No Thanks" at index 3. A null options list yields just the "No
                            // Thanks" row.
                            if (mainCategory.get(sizeIndex).getOptions() == null) {
                                options = new ArrayList<>();
                            } else {
                                options = mainCategory.get(sizeIndex).getOptions();
                            }

                            for (int op_i = 0; op_i < options.size(); op_i++) {
                                item_categories.add(mainCategory.get(sizeIndex).getOptions().get(op_i));
                            }
                            // The list is sized for the options plus "No Thanks", so the extra row
                            // always lands at the last index.
                            option_values = new ArrayList<>(item_categories.size() + 1);
                            for (int i = 0; i < item_categories.size() + 1; i++) {
                                if (i == item_categories.size()) {
                                    ItemVariationCategoryOption categoryOptionNothanks = new ItemVariationCategoryOption();
                                    categoryOptionNothanks.setIs_default(false);
                                    categoryOptionNothanks.setIs_price_pct(false);
                                    categoryOptionNothanks.setName("No Thanks");
                                    categoryOptionNothanks.setPrice(0.00);
                                    categoryOptionNothanks.setPrice_formatted(0.00);
                                    option_values.add(i, categoryOptionNothanks);
                                } else {
                                    option_values.add(i, item_categories.get(i));
                                }

                            }
                        }
                        // The header is only added when the category has rows. An optional
                        // category always has at least the "No Thanks" row, so its header is
                        // always shown.
                        if (option_values.size() > 0) {
                            category_layout.addView(customCatalogView);
                            final ArrayList<ToggleButton> checkboxes = new ArrayList<>();
                            for (int i = 0; i < option_values.size(); i++) {

                                final String finalCategory_index_inerloop = finalCategory_index;
                                final View addSubView = inflater.inflate(R.layout.custom_customization, null);
                                LinearLayout root_view = (LinearLayout) addSubView.findViewById(R.id.root_view);
                                ImageView view_line = (ImageView) addSubView.findViewById(R.id.view_line);
                                if (i == (option_values.size() - 1)) {
                                    view_line.setVisibility(View.GONE);
                                    root_view.setBackgroundResource(R.drawable.white_bottom_corner);

                                } else {
                                    view_line.setVisibility(View.VISIBLE);
                                }
                                final TextView itemPriceTextView = (TextView) addSubView.findViewById(R.id.itemPriceTextView);
                                final TextView left_sign = (TextView) addSubView.findViewById(R.id.left_sign);
                                final TextView right_sign = (TextView) addSubView.findViewById(R.id.right_sign);
                                final RelativeLayout reletiveOptionLayout = (RelativeLayout) addSubView.findViewById(R.id.reletiveOptionLayout);
                                final TextView checkBoxTextView = (TextView) addSubView.findViewById(R.id.checkBoxTextView);

                                final ToggleButton toggleButton = (ToggleButton) addSubView.findViewById(R.id.checkBoxImageView1);
                                checkboxes.add(toggleButton);
                                checkBoxTextView.setText(option_values.get(i).getName());
                                String price_exclude_tax = String.valueOf(option_values.get(i).getPrice());
                                Boolean price_exclude_tax1 = option_values.get(i).getIs_price_pct();
                                Log.e("price", "" + price_exclude_tax);

                                // A zero-price option keeps "0" as its hidden text so the choice
                                // later parses to 0.0.
                                if (option_values.get(i).getPrice() == 0) {
                                    itemPriceTextView.setText("0");
                                    itemPriceTextView.setVisibility(View.GONE);
                                    right_sign.setVisibility(View.GONE);
                                    left_sign.setVisibility(View.GONE);
                                } else {
                                    // A percent-priced option shows its number followed by " %"
                                    // and no currency symbol; the number is stored unchanged when
                                    // chosen.
                                    if (price_exclude_tax1 != null && price_exclude_tax1 == true) {
                                        itemPriceTextView.setText(String.valueOf(option_values.get(i).getPrice()) + " %");
                                    } else {
                                        itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(option_values.get(i).getPrice()));
                                    }
                                }
                                // A row starts checked when orderItem has an option with the same
                                // category name and option name, ignoring case. If several saved
                                // options share this category name, the last one decides this row.
                                // When orderItem is present, its options list must not be null.
                                if (orderItem != null) {
                                    // Without saved options the toggles keep the state they have
                                    // in the layout.
                                    if (orderItem.getOptions().size() > 0) {
                                        for (int i1 = 0; i1 < orderItem.getOptions().size(); i1++) {
                                            if (orderItem.getOptions().get(i1).getCategory_name().equalsIgnoreCase(name)) {
                                                if (orderItem.getOptions().get(i1).getOption_name().equalsIgnoreCase(option_values.get(i).getName())) {
                                                    checkboxes.get(i).setChecked(true);
                                                } else {
                                                    checkboxes.get(i).setChecked(false);
                                                }

                                            }

                                        }

                                    }

                                } else {
                                    checkboxes.get(i).setChecked(false);
                                }
                                category_layout.addView(addSubView);

                                // only one option of the category can be selected at a time
                                toggleButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // savedItem's options can be null until the first choice
                                        // is made, in which case a new list holding only that
                                        // choice is stored.
                                        List<OrderItemOption> orderItemOptions = savedItem.getOptions();
                                        boolean on = ((ToggleButton) view).isChecked();
                                        if (on) {
                                            for (int i = 0; i < checkboxes.size(); i++) {
                                                if (checkboxes.get(i) == view) {
                                                    // This static field holds the row index of the
                                                    // checked option within option_values, with "No
                                                    // Thanks" counted as a row, and becomes the option
                                                    // id below. It is shared by every dialog but is
                                                    // written and read within one click on the main
                                                    // thread.
                                                    selected_position1 = i;
                                                    selected_option = checkBoxTextView.getText().toString();
                                                    selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
                                                } else {
                                                    checkboxes.get(i).setChecked(false);
                                                }
                                            }
                                            // Each single-choice category keeps at most one entry
                                            // in savedItem's options: any entry already stored for
                                            // this category name is removed before the new choice
                                            // is added, and choosing "No Thanks" only removes it.
                                            if (orderItemOptions != null) {
                                                ArrayList<String> catName = new ArrayList<>();
                                                ArrayList<String> optname = new ArrayList<>();
                                                for (int i1 = 0; i1 < orderItemOptions.size(); i1++) {
                                                    catName.add(orderItemOptions.get(i1).getCategory_name());
                                                    optname.add(orderItemOptions.get(i1).getOption_name());
                                                }
                                                // catName and optname are built in the same order as
                                                // orderItemOptions, so an index found in either list
                                                // is the index of the matching entry in
                                                // orderItemOptions.
                                                if (catName.contains(finalcategoryname)) {
                                                    // Choosing "No Thanks" drops this category's entry,
                                                    // so the option adds nothing to the item.
                                                    if (selected_option.equalsIgnoreCase("No Thanks")) {

                                                        int position12 = catName.indexOf(finalcategoryname);
                                                        orderItemOptions.remove(position12);
                                                        savedItem.setOptions(orderItemOptions);
                                                        OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                    } else if (!optname.contains(selected_option)) {
                                                        orderItemOptions.remove(catName.indexOf(finalcategoryname));
                                                        OrderItemOption orderItemOption = new OrderItemOption();
                                                        // The price comes from the row's shown text with the
                                                        // currency symbol and "%" removed;
                                                        // Double.parseDouble ignores surrounding spaces, so
                                                        // a percent row showing "5.0 %" becomes "5.0 " and
                                                        // parses to 5.0, and a hidden zero-price row's "0"
                                                        // parses to 0.0.
                                                        orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
                                                        orderItemOption.setOption_name(selected_option);
                                                        orderItemOption.setCategory_name(finalcategoryname);
                                                        orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index_inerloop));
                                                        orderItemOption.setId(selected_position1);
                                                        orderItemOptions.add(orderItemOption);
                                                        savedItem.setOptions(orderItemOptions);
                                                        OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                    } else {
                                                        int position14 = catName.indexOf(finalcategoryname);
                                                        if (optname.get(position14).toString().equalsIgnoreCase(selected_option)) {
                                                            orderItemOptions.remove(position14);
                                                            OrderItemOption orderItemOption = new OrderItemOption();
                                                            orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
                                                            orderItemOption.setOption_name(selected_option);
                                                            orderItemOption.setCategory_name(finalcategoryname);
                                                            orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index_inerloop));
                                                            orderItemOption.setId(selected_position1);
                                                            orderItemOptions.add(orderItemOption);
                                                            savedItem.setOptions(orderItemOptions);
                                                            OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);

                                                        } else {
                                                            orderItemOptions.remove(position14);
                                                            OrderItemOption orderItemOption = new OrderItemOption();
                                                            orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
                                                            orderItemOption.setOption_name(selected_option);
                                                            orderItemOption.setCategory_name(finalcategoryname);
                                                            orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index_inerloop));
                                                            orderItemOption.setId(selected_position1);
                                                            orderItemOptions.add(orderItemOption);
                                                            savedItem.setOptions(orderItemOptions);
                                                            OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);

                                                        }
                                                    }
                                                } else {
                                                    // A first choice in this category is appended unless
                                                    // it is "No Thanks", which adds nothing.
                                                    if (!selected_option.equalsIgnoreCase("No Thanks")) {
                                                        OrderItemOption orderItemOption = new OrderItemOption();
                                                        orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
                                                        orderItemOption.setOption_name(selected_option);
                                                        orderItemOption.setCategory_name(finalcategoryname);
                                                        orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index_inerloop));
                                                        orderItemOption.setId(selected_position1);
                                                        orderItemOptions.add(orderItemOption);
                                                        savedItem.setOptions(orderItemOptions);
                                                        OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                    }
                                                }
                                            } else {
                                                // With no stored options, "No Thanks" adds nothing,
                                                // and any other choice becomes the only entry of a
                                                // new list.
                                                if (!selected_option.equalsIgnoreCase("No Thanks")) {
                                                    ArrayList<OrderItemOption> orderItemOptions1 = new ArrayList<>();
                                                    OrderItemOption orderItemOption = new OrderItemOption();
                                                    orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
                                                    orderItemOption.setOption_name(selected_option);
                                                    orderItemOption.setCategory_name(finalcategoryname);
                                                    orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index_inerloop));
                                                    orderItemOption.setId(selected_position1);
                                                    orderItemOptions1.add(orderItemOption);
                                                    savedItem.setOptions(orderItemOptions1);
                                                    OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                }
                                            }
                                        } else {
                                            // Unchecking the current choice resets the selected
                                            // index to -1. The category's entry is removed when
                                            // the row is "No Thanks" or when its option name is
                                            // among the saved option names; otherwise the options
                                            // stay unchanged.
                                            selected_position1 = -1;
                                            selected_option = checkBoxTextView.getText().toString();
                                            selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
                                            if (orderItemOptions != null) {
                                                ArrayList<String> catName = new ArrayList<>();
                                                ArrayList<String> optname = new ArrayList<>();
                                                for (int i1 = 0; i1 < orderItemOptions.size(); i1++) {
                                                    catName.add(orderItemOptions.get(i1).getCategory_name());
                                                    optname.add(orderItemOptions.get(i1).getOption_name());
                                                }
                                                // Only entries of this category are touched when a
                                                // row is unchecked.
                                                if (catName.contains(finalcategoryname)) {
                                                    if (selected_option.equalsIgnoreCase("No Thanks")) {
                                                        int position12 = catName.indexOf(finalcategoryname);
                                                        orderItemOptions.remove(position12);
                                                        savedItem.setOptions(orderItemOptions);
                                                        OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                    } else {
                                                        if (optname.contains(selected_option)) {
                                                            int position13 = catName.indexOf(finalcategoryname);
                                                            orderItemOptions.remove(position13);
                                                            savedItem.setOptions(orderItemOptions);
                                                            OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }

                        }

                    } else if (mainCategory.get(sizeIndex).getDisplay_type().equalsIgnoreCase("checkboxes") || mainCategory.get(sizeIndex).getDisplay_type().equalsIgnoreCase("checkbox")) {

                        // A null options list shows nothing for this category, not even its
                        // header.
                        List<ItemVariationCategoryOption> item_categories;
                        if (mainCategory.get(sizeIndex).getOptions() != null) {
                            item_categories = mainCategory.get(sizeIndex).getOptions();
                        } else {
                            item_categories = new ArrayList<>();
                        }

                        if (item_categories.size() > 0) {
                            category_layout.addView(customCatalogView);
                            final ArrayList<ToggleButton> checkboxes = new ArrayList<>();

                            for (int i = 0; i < item_categories.size(); i++) {

                                final String finalCategory_index_inerloop = finalCategory_index;
                                // The row index is kept as the option id, so ids follow the
                                // catalog order of the options.
                                final int finalI = i;
                                View addSubView = inflater.inflate(R.layout.check_box_layout2, null);
                                LinearLayout root_view = (LinearLayout) addSubView.findViewById(R.id.root_view);
                                // Checkbox rows have no divider view; only the last one gets the
                                // rounded bottom.
                                if (i == (item_categories.size() - 1)) {
                                    root_view.setBackgroundResource(R.drawable.white_bottom_corner);
                                }
                                final TextView itemPriceTextView = (TextView) addSubView.findViewById(R.id.itemPriceTextView);
                                final TextView left_sign = (TextView) addSubView.findViewById(R.id.left_sign);
                                final TextView right_sign = (TextView) addSubView.findViewById(R.id.right_sign);
                                final RelativeLayout reletiveOptionLayout = (RelativeLayout) addSubView.findViewById(R.id.reletiveOptionLayout);
                                final TextView checkBoxTextView = (TextView) addSubView.findViewById(R.id.checkBoxTextView);
                                final ToggleButton toggleButton = (ToggleButton) addSubView.findViewById(R.id.checkBoxImageView1);
                                checkboxes.add(toggleButton);
                                checkBoxTextView.setText(item_categories.get(i).getName());
                                Boolean price_exclude_tax1 = item_categories.get(i).getIs_price_pct();

                                if (item_categories.get(i).getPrice() == 0.0) {
                                    itemPriceTextView.setText("0");
                                    itemPriceTextView.setVisibility(View.GONE);
                                    right_sign.setVisibility(View.GONE);
                                    left_sign.setVisibility(View.GONE);
                                } else {
                                    if (price_exclude_tax1 != null && price_exclude_tax1 == true) {
                                        itemPriceTextView.setText(String.valueOf(item_categories.get(i).getPrice()) + " %");
                                    } else {
                                        itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(item_categories.get(i).getPrice()));
                                    }
                                }

                                if (orderItem != null) {
                                    if (orderItem.getOptions().size() > 0) {
                                        List<String> option_Name = new ArrayList<>();
                                        option_Name.clear();
                                        for (int i1 = 0; i1 < item_categories.size(); i1++) {
                                            option_Name.add(item_categories.get(i1).getName());
                                        }
                                        // Every saved option of this category whose name is one of
                                        // the category's options sets the row's state, so the last
                                        // such option decides this row.
                                        for (int i1 = 0; i1 < orderItem.getOptions().size(); i1++) {
                                            if (orderItem.getOptions().get(i1).getCategory_name().equalsIgnoreCase(name)) {
                                                if (option_Name.contains(orderItem.getOptions().get(i1).getOption_name())) {
                                                    checkboxes.get(i).setChecked(true);
                                                } else {
                                                    checkboxes.get(i).setChecked(false);
                                                }

                                            }
                                        }

                                    }

                                } else {
                                    checkboxes.get(i).setChecked(false);
                                }
                                category_layout.addView(addSubView);

                                // any number of options of the category can be selected
                                toggleButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        List<OrderItemOption> orderItemOptions = savedItem.getOptions();

                                        boolean on = ((ToggleButton) view).isChecked();
                                        if (on) {

                                            selected_option = checkBoxTextView.getText().toString();
                                            selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
                                            // A price row whose text is empty after the currency
                                            // symbol is removed counts as "0", so parseDouble
                                            // below gets a number. For example, a row showing only
                                            // the symbol yields 0.0.
                                            if (selected_option_price.equalsIgnoreCase("")) {
                                                selected_option_price = "0";
                                            }

                                            // A checkbox category can hold any number of entries
                                            // in savedItem's options, one per checked row, with
                                            // the row index as the option id. When the options
                                            // list is null, the first checked row starts a new
                                            // list.
                                            if (orderItemOptions != null) {
                                                OrderItemOption orderItemOption = new OrderItemOption();
                                                orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
                                                orderItemOption.setOption_name(selected_option);
                                                orderItemOption.setCategory_name(name);
                                                orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index_inerloop));
                                                orderItemOption.setId(finalI);
                                                orderItemOptions.add(orderItemOption);
                                                savedItem.setOptions(orderItemOptions);
                                                OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                            } else {
                                                ArrayList<OrderItemOption> orderItemOptions1 = new ArrayList<>();
                                                OrderItemOption orderItemOption = new OrderItemOption();

                                                orderItemOption.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
                                                orderItemOption.setOption_name(selected_option);
                                                orderItemOption.setCategory_name(name);

                                                orderItemOption.setCategory_id(Integer.parseInt(finalCategory_index_inerloop));
                                                orderItemOption.setId(finalI);

                                                orderItemOptions1.add(orderItemOption);
                                                savedItem.setOptions(orderItemOptions1);
                                                OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                            }
                                        } else {

                                            selected_option = checkBoxTextView.getText().toString();
                                            selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
                                            if (selected_option_price.equalsIgnoreCase("")) {
                                                selected_option_price = "0";
                                            }
                                            if (orderItemOptions != null) {
                                                ArrayList<String> catName = new ArrayList<>();
                                                ArrayList<String> optname = new ArrayList<>();
                                                for (int i12 = 0; i12 < orderItemOptions.size(); i12++) {
                                                    catName.add(orderItemOptions.get(i12).getCategory_name());
                                                    optname.add(orderItemOptions.get(i12).getOption_name());
                                                }
                                                if (catName.contains(name)) {
                                                    if (selected_option.equalsIgnoreCase("No Thanks")) {

                                                        int position12 = catName.indexOf(name);
                                                        orderItemOptions.remove(position12);
                                                        savedItem.setOptions(orderItemOptions);
                                                        OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                    } else {
                                                        if (optname.contains(selected_option)) {
                                                            // indexOf searches option names across all saved
                                                            // entries, so unchecking removes the first saved
                                                            // entry with this option name.
                                                            int position13 = optname.indexOf(selected_option);
                                                            orderItemOptions.remove(position13);
                                                            savedItem.setOptions(orderItemOptions);
                                                            OrderItem order = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalAmountTextView, platformSettings, savedItem);
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                });
                            }

                        }

                    }

                }

            }

            // This runs after every control is built and after the savedItem2 values are applied,
            // so when an existing orderItem is edited its quantity, instructions and total
            // overwrite those earlier values.
            if (orderItem != null) {
                quantityTextView.setText(String.valueOf(orderItem.getQuantity()));
                instructionET.setText(orderItem.getInstructions());
                TotalAmountTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(orderItem.getItem_total_amount()));
            }

        } catch (Exception e) {
            // The dialog was already shown before the controls were built, so after a failure it
            // may stay open with only part of its content.
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
    }

    /*
     * Holds the state shared by the customization dialog's click handlers. The fields are static, so
     * only one dialog's selections are tracked at a time, and they persist between dialogs.
     */


	// Builds the customization dialog for a catalog item: it wires up its views, the size and
	// category option lists, and the click handlers that update the current order item.
	public static void showCustomizationDialog3(final Activity mActivity, final CatalogItem store_catalog_item1, PlatformSettings platformSettings, final int screenWidth, final StoreWrapper storeWrapper, final String message)
	{
		try
		{
			ItemVariations store_catalog_item = store_catalog_item1.getVariations();
			store_catalog_item1.getName();
			CartHelper.applyCartLabel("@CartLabel", mActivity);
			List<ItemVariationCategory> categories;
			List<ItemSize> sizes;
			final Dialog dialog = new Dialog(mActivity);
			dialog.setContentView(R.layout.dialog);
			// The back key and outside touches do not close the dialog. backLayout is the explicit
			// way out.
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// The dialog is shown before any rows are built. If building throws, the dialog stays
			// open with the rows added so far, and the catch at the end shows a toast.
			dialog.show();
			final LinearLayout category_layout = (LinearLayout) dialog.findViewById(R.id.category_layout);
			final LinearLayout size_layout = (LinearLayout) dialog.findViewById(R.id.size_layout);
			final ScrollView scrollTarget=(ScrollView) dialog.findViewById(R.id.scrollview1);
			RelativeLayout addLayout = (RelativeLayout) dialog.findViewById(R.id.addtoplatebtn);
			final TextView totalPriceTextView = (TextView) dialog.findViewById(R.id.TotalAmountTextView);
			TextView openCloseTextView = (TextView) dialog.findViewById(R.id.openCloseTextView);
			RelativeLayout completeView = (RelativeLayout) dialog.findViewById(R.id.complete_view);
			final EditTextWithRegularFont instructionET = (EditTextWithRegularFont) dialog.findViewById(R.id.instructionET);
			final TextView quantityTextView = (TextView) dialog.findViewById(R.id.quantityTextView);
			ImageView plusImageView = (ImageView) dialog.findViewById(R.id.plusImageView);
			ImageView minusImageView = (ImageView) dialog.findViewById(R.id.minusImageView);
			RelativeLayout backLayout=(RelativeLayout)dialog.findViewById(R.id.backImageView);
			TextView itemNameTextView=(TextView)dialog.findViewById(R.id.itemNameTextView);
			backLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			openCloseTextView.setText("Add to "+CartHelper.applyCartLabel("@CartLabel", mActivity));
			totalPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol()+String.valueOf(store_catalog_item1.getPrice()));
			itemNameTextView.setText(store_catalog_item1.getName());
			String.valueOf(store_catalog_item1.getPrice());
			addLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// This try and the outer catch do not cover the quantity and option handlers.
					// Exceptions thrown in those handlers, such as a failed parseInt or
					// parseDouble, propagate out of the click.
					try
					{
						OrderItem orderItem = collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
						// check activity instance
						if (mActivity instanceof MenuScreen)
						{
							if (MenuScreen.currentItemsId != null)
							{
								if (MenuScreen.currentItemsId.size() > 0)
								{
									List<OrderItemOption> customizeItems = orderItem.getOptions();
									OrderItemSize size_items = orderItem.getSize();
									// A plain item with no options and no size that is already in
									// the cart is replaced in place. Any customized item is added
									// as a new entry. The index found in currentItemsId is reused
									// for currentItemsList, so those two lists must stay parallel.
									if (customizeItems.size() == 0 && size_items == null)
									{
										if (MenuScreen.currentItemsId.contains(orderItem.getStore_catalog_item_id()))
										{
											int index = MenuScreen.currentItemsId.indexOf(orderItem.getStore_catalog_item_id());
											MenuScreen.currentItemsList.set(index, orderItem);
											// update item in cart
											if (mActivity instanceof MenuScreen)
											{
												((MenuScreen) mActivity).updateItemInCart(MenuScreen.currentItemsList);
												dialog.dismiss();
											}
											else
											{
												addItem(storeWrapper, orderItem, message, dialog, mActivity);
											}
										}
										else
										{
											addItem(storeWrapper, orderItem, message, dialog, mActivity);
										}
									}
									else
									{
										addItem(storeWrapper, orderItem, message, dialog, mActivity);
									}
								}
								else
								{
									addItem(storeWrapper, orderItem, message, dialog, mActivity);
								}
							}
							else
							{
								addItem(storeWrapper, orderItem, message, dialog, mActivity);
							}
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			});
			minusImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String quantityTextString= quantityTextView.getText().toString();
					int quantity=Integer.parseInt(quantityTextString);
					// The minus button never takes the quantity below 1. "5" becomes 4, "1" stays
					// 1, and "0" stays 0.
					if (quantity != 0 && quantity != 1) {
						quantity--;
					}
					quantityTextView.setText(""+quantity);
					collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
				}
			});
			plusImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					String quantityTextString= quantityTextView.getText().toString();
					int quantity=Integer.parseInt(quantityTextString);
					// There is no upper bound. The text must parse as an int, or parseInt throws
					// from the click.
					quantity++;
					quantityTextView.setText(""+quantity);
					collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
				}
			});
			categories = store_catalog_item.getCategories();
			sizes = store_catalog_item.getSizes();
			if (categories == null)
			{
				categories = new ArrayList<>();
			}
			if (sizes == null)
			{
				sizes = new ArrayList<>();
			}
			// The panel height depends on the width band and on what the item offers. Categories
			// take precedence over sizes. Heights: with categories 800/1100/1300, sizes only
			// 600/800/1000, neither 550/750/950, for widths ≤1280, 1281–1920 and >1920. For
			// example, a 1080-wide screen with only sizes gets 600.
			if (screenWidth <= 1280)
			{
				if (categories.size() > 0)
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					// LayoutParams heights are in pixels, so the same value looks shorter on
					// denser screens.
					params.height = 800;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler h=new Handler();
					// Posting defers the scroll to a later main-thread message. By then the dialog
					// has been laid out, so getTop() gives the laid-out position.
					h.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, category_layout.getTop());
						}
					});
				}
				else if (sizes.size() > 0)
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 600;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler handler = new Handler();
					handler.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, size_layout.getTop());
						}
					});
				}
				else
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 550;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler h = new Handler();
					h.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, category_layout.getTop());
						}
					});
				}
			}
			else if (screenWidth > 1280 && screenWidth <= 1920)
			{
				if (categories.size() > 0)
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 1100;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler handler = new Handler();
					handler.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, category_layout.getTop());
						}
					});
				}
				else if (sizes.size() > 0)
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 800;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler handler = new Handler();
					handler.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, size_layout.getTop());
						}
					});
				}
				else
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 750;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler handler = new Handler();
					handler.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, category_layout.getTop());
						}
					});
				}
			}
			else if (screenWidth > 1920)
			{
				if (categories.size() > 0)
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 1300;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler handler = new Handler();
					handler.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, category_layout.getTop());
						}
					});
				}
				else if (sizes.size() > 0)
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 1000;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, size_layout.getTop());
						}
					});
				}
				else
				{
					ViewGroup.LayoutParams params = completeView.getLayoutParams();
					params.height = 950;
					params.width = ViewGroup.LayoutParams.MATCH_PARENT;
					completeView.setLayoutParams(params);
					final Handler handler = new Handler();
					handler.post(new Runnable() {
						@Override
						public void run() {
							scrollTarget.scrollTo(0, category_layout.getTop());
						}
					});
				}
			}
			// Each size becomes one toggle row. Sizes behave as a single choice, and unchecking
			// clears the size.
			if (sizes.size() > 0)
			{
				size_layout.setVisibility(View.VISIBLE);
				LayoutInflater minflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				final List<ToggleButton> checkBoxs = new ArrayList<>();
				for (int j = 0; j < sizes.size(); j++)
				{
					// The size id is the row's position in the list, not a catalog id. The third
					// size gets id 2.
					final String size_idString = String.valueOf(j);
					final View rowView = minflater.inflate(R.layout.custom_customization, null);
					LinearLayout root_view = rowView.findViewById(R.id.root_view);
					ImageView view_line1 = (ImageView) rowView.findViewById(R.id.view_line);
					TextView myItemPrice = (TextView) rowView.findViewById(R.id.itemPriceTextView);
					TextView leftsign = (TextView) rowView.findViewById(R.id.left_sign);
					TextView rightsign = (TextView) rowView.findViewById(R.id.right_sign);
					RelativeLayout reletiveOptionLayout = (RelativeLayout) rowView.findViewById(R.id.reletiveOptionLayout);
					final TextView checkBoxTextView = (TextView) rowView.findViewById(R.id.checkBoxTextView);
					ToggleButton checkBoxImageView = (ToggleButton) rowView.findViewById(R.id.checkBoxImageView1);
					if (j == sizes.size() - 1)
					{
						view_line1.setVisibility(View.GONE);
						root_view.setBackgroundResource(R.drawable.white_bottom_corner);
					}
					else
					{
						view_line1.setVisibility(View.VISIBLE);
					}
					checkBoxs.add(checkBoxImageView);
					checkBoxTextView.setText(sizes.get(j).getName());
					String price = String.valueOf(sizes.get(j).getPrice());
					Log.e("price", "" + price);
					if (sizes.get(j).getPrice() == 0.00)
					{
						myItemPrice.setVisibility(View.GONE);
						rightsign.setVisibility(View.GONE);
						leftsign.setVisibility(View.GONE);
					}
					else
					{
						myItemPrice.setText(platformSettings.getDerived_settings().getCurrency_symbol()+price);
					}
					// Size rows go into category_layout, so they appear above the category headers
					// and options added after them.
					category_layout.addView(rowView);
					final int position = j;
					// No size starts selected. currentOrderItem has no size until the user checks
					// one.
					checkBoxs.get(position).setChecked(false);
					checkBoxImageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							boolean b = ((ToggleButton) v).isChecked();
							if (b) {
								String size_price = null;
								// This keeps a single choice: every other size toggle is
								// unchecked. The price is read back from the clicked row's
								// displayed text.
								for (int j1 = 0; j1 < checkBoxs.size(); j1++)
								{
									if (checkBoxs.get(j1) == v) {
										// The price is recovered by stripping the currency symbol
										// from the shown text. "$2.5" becomes "2.5".
										size_price = myItemPrice.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
									}
									else
									{
										checkBoxs.get(j1).setChecked(false);
									}
								}
								OrderItemSize size_items = new OrderItemSize();
								// An empty price text counts as a zero-priced size.
								if(size_price.equalsIgnoreCase("")){
									size_items.setPrice(0.00);
								}else {
									size_items.setPrice(Double.parseDouble(size_price));
								}
								size_items.setName(checkBoxTextView.getText().toString());
								size_items.setId(Integer.parseInt(size_idString));
								currentOrderItem.setSize(size_items);
								collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
							}
							else
							{
								// Unchecking the only checked size leaves the item without a size.
								currentOrderItem.setSize(null);
								collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
							}
						}
					});
				}
			}
			else
			{
				size_layout.setVisibility(View.GONE);
			}
			// Each category becomes a header row followed by its option rows. Display types other
			// than radio, dropdown, checkbox and checkboxes are not rendered at all.
			if (categories != null && categories.size() > 0)
			{
				LayoutInflater catalogheader = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				for (int i2 = 0; i2 < categories.size(); i2++)
				{
					// The category id is the category's position in the list, not a catalog id.
					final String idS = String.valueOf(i2);
					final String category_title = categories.get(i2).getName();
					Log.e("chech items", "" + categories.get(i2).getName());
					final View rowView2 = catalogheader.inflate(R.layout.catalog_header, null);
					TextView heading = (TextView) rowView2.findViewById(R.id.heading);
					final String category_header = categories.get(i2).getName();
					heading.setText(categories.get(i2).getName());
					Boolean is_required = categories.get(i2).isRequired();
					// Radio and dropdown categories are single-choice, enforced by unchecking the
					// other toggles in the same category.
					if (categories.get(i2).getDisplay_type().equalsIgnoreCase("radio") || categories.get(i2).getDisplay_type().equalsIgnoreCase("dropdown"))
					{
						List<ItemVariationCategoryOption> variationCategoryOptions = new ArrayList<>();
						// A required category gets only its own options. An optional one also gets
						// a trailing "No Thanks" entry.
						if (is_required != null && is_required)
						{
							variationCategoryOptions = new ArrayList<>();
							if (categories.get(i2).getOptions() == null)
							{
								variationCategoryOptions = new ArrayList<>();
							}
							else
							{
								variationCategoryOptions = categories.get(i2).getOptions();
							}
						}
						else
						{
							List<ItemVariationCategoryOption> categoryOptionList;
							if (categories.get(i2).getOptions() == null)
							{
								categoryOptionList = new ArrayList<>();
							}
							else
							{
								categoryOptionList = categories.get(i2).getOptions();
							}
							List<ItemVariationCategoryOption> item = new ArrayList<>();
							for (int i = 0; i < categoryOptionList.size(); i++)
							{
								item.add(categories.get(i2).getOptions().get(i));
							}
							// optional categories get an extra "No Thanks" entry at the end
							variationCategoryOptions = new ArrayList<>(item.size() + 1);
							ItemVariationCategoryOption model;
							for (int i = 0; i < item.size() + 1; i++)
							{
								// "No Thanks" always takes the last index. With three real options
								// it is position 3, after ids 0–2.
								if (i == item.size())
								{
									model = new ItemVariationCategoryOption();
									model.setIs_default(false);
									model.setIs_price_pct(false);
									model.setName("No Thanks");
									model.setPrice(0.00);
									model.setPrice_formatted(0.00);
									variationCategoryOptions.add(model);
								}
								else
								{
									variationCategoryOptions.add(item.get(i));
								}
							}
						}
						// The header is added only when there are rows. A required category with
						// null or empty options leaves nothing on screen.
						if (variationCategoryOptions.size() > 0)
						{
							category_layout.addView(rowView2);
							final List<ToggleButton> checkBoxs = new ArrayList<>();
							for (int i = 0; i < variationCategoryOptions.size(); i++)
							{
								final int position = i;
								final View rowView1 = catalogheader.inflate(R.layout.custom_customization, null);
								LinearLayout root_view = rowView1.findViewById(R.id.root_view);
								ImageView view_line1 = (ImageView) rowView1.findViewById(R.id.view_line);
								// The last row has no divider line and uses the bottom-rounded
								// background to close the card.
								if (i == variationCategoryOptions.size() - 1)
								{
									view_line1.setVisibility(View.GONE);
									root_view.setBackgroundResource(R.drawable.white_bottom_corner);
								}
								else
								{
									view_line1.setVisibility(View.VISIBLE);
								}
								TextView itemPriceTextView = (TextView) rowView1.findViewById(R.id.itemPriceTextView);
								TextView leftsign = (TextView) rowView1.findViewById(R.id.left_sign);
								TextView rightsign = (TextView) rowView1.findViewById(R.id.right_sign);
								RelativeLayout reletiveOptionLayout = (RelativeLayout) rowView1.findViewById(R.id.reletiveOptionLayout);
								final TextView checkBoxTextView = (TextView) rowView1.findViewById(R.id.checkBoxTextView);
								ToggleButton checkBoxImageView = (ToggleButton) rowView1.findViewById(R.id.checkBoxImageView1);
								checkBoxs.add(checkBoxImageView);
								checkBoxTextView.setText(variationCategoryOptions.get(i).getName());
								String price = String.valueOf(variationCategoryOptions.get(i).getPrice());
								Boolean aBoolean = variationCategoryOptions.get(i).getIs_price_pct();
								Log.e("price", "" + price);
								// A zero-priced option gets the text "0", so reading it back later
								// parses to 0. The row hides the price and its signs.
								if (variationCategoryOptions.get(i).getPrice() == 0.00)
								{
									itemPriceTextView.setText("0");
									itemPriceTextView.setVisibility(View.GONE);
									rightsign.setVisibility(View.GONE);
									leftsign.setVisibility(View.GONE);
								}
								else
								{
									// A percentage option shows "5.0 %". Stripping "%" later
									// leaves "5.0 ", which parseDouble reads as 5.0 because it
									// trims whitespace.
									if (aBoolean != null && aBoolean)
									{
										itemPriceTextView.setText(String.valueOf(variationCategoryOptions.get(i).getPrice()) + " %");
									}
									else
									{
										itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(variationCategoryOptions.get(i).getPrice()));
									}
								}
								checkBoxs.get(position).setChecked(false);
								category_layout.addView(rowView1);
								checkBoxImageView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// The options list may still be null before the first
										// option is chosen. It is rebuilt into a new list below in
										// that case.
										List<OrderItemOption> customizeItems = currentOrderItem.getOptions();
										boolean b = ((ToggleButton) v).isChecked();
										if (b) {
											// single choice: uncheck every other option of this category
											for (int j1 = 0; j1 < checkBoxs.size(); j1++) {
												if (checkBoxs.get(j1) == v) {
													selected_position1 = j1;
													selected_option = checkBoxTextView.getText().toString();
													selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
												} else {
													checkBoxs.get(j1).setChecked(false);
												}
											}
											if (customizeItems != null) {
												// These lists are rebuilt on every click and run
												// parallel to customizeItems, so one index addresses
												// all three.
												List<String> categoriesList = new ArrayList<>();
												List<String> nameList = new ArrayList<>();
												OrderItemOption option = new OrderItemOption();
												for (int j = 0; j < customizeItems.size(); j++) {
													categoriesList.add(customizeItems.get(j).getCategory_name());
													nameList.add(customizeItems.get(j).getOption_name());
												}
												// A category that already has an option has it
												// replaced by removing it and appending the new one.
												// The replaced entry therefore moves to the end of
												// the list.
												if (categoriesList.contains(category_title)) {
													// Choosing "No Thanks" removes this category's
													// option and adds nothing.
													if (selected_option.equalsIgnoreCase("No Thanks")) {
														int index = categoriesList.indexOf(category_title);
														customizeItems.remove(index);
														currentOrderItem.setOptions(customizeItems);
														collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
													}
													else
													{
														if (nameList.contains(selected_option))
														{
															int index = categoriesList.indexOf(category_title);
															if (nameList.get(index).toString().equalsIgnoreCase(selected_option)) {
																customizeItems.remove(index);
																// Only the number is stored. A percentage option
																// keeps 5.0 with no percent marker in the
																// OrderItemOption.
																option.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
																option.setOption_name(selected_option);
																option.setCategory_name(category_title);
																option.setCategory_id(Integer.parseInt(idS));
																option.setId(selected_position1);
																customizeItems.add(option);
																currentOrderItem.setOptions(customizeItems);
																collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
															}
															else
															{
																customizeItems.remove(index);
																option.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
																option.setOption_name(selected_option);
																option.setCategory_name(category_title);
																option.setCategory_id(Integer.parseInt(idS));
																option.setId(selected_position1);
																customizeItems.add(option);
																currentOrderItem.setOptions(customizeItems);
																collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
															}
														}
														else
														{
															int index = categoriesList.indexOf(category_title);
															customizeItems.remove(index);
															option.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
															option.setOption_name(selected_option);
															option.setCategory_name(category_title);
															option.setCategory_id(Integer.parseInt(idS));
															option.setId(selected_position1);
															customizeItems.add(option);
															currentOrderItem.setOptions(customizeItems);
															collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
														}
													}
												}
												else {
													if (!selected_option.equalsIgnoreCase("No Thanks")) {
														option.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
														option.setOption_name(selected_option);
														option.setCategory_name(category_title);
														option.setCategory_id(Integer.parseInt(idS));
														option.setId(selected_position1);
														customizeItems.add(option);
														currentOrderItem.setOptions(customizeItems);
														collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
													}
												}
											} else {
												// With no options yet, a new list is created only
												// for a real choice. "No Thanks" leaves the item
												// unchanged.
												if (!selected_option.equalsIgnoreCase("No Thanks")) {
													customizeItems = new ArrayList<>();
													OrderItemOption option = new OrderItemOption();
													option.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
													option.setOption_name(selected_option);
													option.setCategory_name(category_title);
													option.setCategory_id(Integer.parseInt(idS));
													option.setId(selected_position1);
													customizeItems.add(option);
													currentOrderItem.setOptions(customizeItems);
													collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
												}
											}
										} else {
											// Unchecking resets the shared position. The option's
											// name and price are re-read from this row so they can
											// be matched against the chosen options.
											selected_position1 = -1;
											selected_option = checkBoxTextView.getText().toString();
											selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
											if (customizeItems != null) {
												List<String> categoriesList = new ArrayList<>();
												List<String> nameList = new ArrayList<>();
												for (int j = 0; j < customizeItems.size(); j++) {
													categoriesList.add(customizeItems.get(j).getCategory_name());
													nameList.add(customizeItems.get(j).getOption_name());
												}
												if (categoriesList.contains(category_title)) {
													if (selected_option.equalsIgnoreCase("No Thanks")) {
														int index = categoriesList.indexOf(category_title);
														customizeItems.remove(index);
														currentOrderItem.setOptions(customizeItems);
														collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
													} else {
														// The name is looked up across all chosen options.
														// If it appears anywhere, this category's entry is
														// the one removed.
														if (nameList.contains(selected_option)) {
															int index = categoriesList.indexOf(category_title);
															customizeItems.remove(index);
															currentOrderItem.setOptions(customizeItems);
															collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
														}
													}
												}
											}
										}
									}
								});
							}
						}
					}
					else if (categories.get(i2).getDisplay_type().equalsIgnoreCase("checkboxes") || categories.get(i2).getDisplay_type().equalsIgnoreCase("checkbox"))
					{
						// Checkbox categories allow several options at once, and none is
						// preselected.
						List<ItemVariationCategoryOption> options;
						if (categories.get(i2).getOptions() != null)
						{
							options = categories.get(i2).getOptions();
						}
						else
						{
							options = new ArrayList<>();
						}
						if (options.size() > 0)
						{
							category_layout.addView(rowView2);
							final List<ToggleButton> checkBoxs = new ArrayList<>();
							for (int i = 0; i < options.size(); i++)
							{
								final int position = i;
								final View rowView1 = catalogheader.inflate(R.layout.check_box_layout2, null);
								LinearLayout root_view = rowView1.findViewById(R.id.root_view);
								if (i == options.size() - 1)
								{
									root_view.setBackgroundResource(R.drawable.white_bottom_corner);
								}
								TextView itemPriceTextView = (TextView) rowView1.findViewById(R.id.itemPriceTextView);
								TextView leftsign = (TextView) rowView1.findViewById(R.id.left_sign);
								TextView rightsign = (TextView) rowView1.findViewById(R.id.right_sign);
								RelativeLayout reletiveOptionLayout = (RelativeLayout) rowView1.findViewById(R.id.reletiveOptionLayout);
								TextView checkBoxTextView = (TextView) rowView1.findViewById(R.id.checkBoxTextView);
								ToggleButton checkBoxImageView = (ToggleButton)rowView1.findViewById(R.id.checkBoxImageView1);
								checkBoxs.add(checkBoxImageView);
								checkBoxTextView.setText(options.get(i).getName());
								Boolean is_price_pct = options.get(i).getIs_price_pct();
								if (options.get(i).getPrice() == 0.00)
								{
									itemPriceTextView.setText("0");
									itemPriceTextView.setVisibility(View.GONE);
									rightsign.setVisibility(View.GONE);
									leftsign.setVisibility(View.GONE);
								}
								else
								{
									if (is_price_pct != null && is_price_pct)
									{
										itemPriceTextView.setText(String.valueOf(options.get(i).getPrice()) + " %");
									}
									else
									{
										itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + String.valueOf(options.get(i).getPrice()));
									}
								}
								checkBoxs.get(position).setChecked(false);
								category_layout.addView(rowView1);
								// The option id is the row's position within this category.
								final int optionId = position;
								checkBoxImageView.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										List<OrderItemOption> customizeItems = currentOrderItem.getOptions();
										boolean b = ((ToggleButton) v).isChecked();
										if (b) {
											selected_option = checkBoxTextView.getText().toString();
											selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
											// An empty price text is read as 0.
											if (selected_option_price.equalsIgnoreCase("")) {
												selected_option_price = "0";
											}
											if (customizeItems != null) {
												OrderItemOption option = new OrderItemOption();
												option.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
												option.setOption_name(selected_option);
												option.setCategory_name(category_header);
												option.setCategory_id(Integer.parseInt(idS));
												option.setId(optionId);
												// Each check appends a new entry. There is no
												// duplicate check, so the list grows by one per
												// check.
												customizeItems.add(option);
												currentOrderItem.setOptions(customizeItems);
												collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
											} else {
												customizeItems = new ArrayList<>();
												OrderItemOption option = new OrderItemOption();
												option.setPrice(Double.parseDouble(selected_option_price.replace("%", "")));
												option.setOption_name(selected_option);
												option.setCategory_name(category_header);
												option.setCategory_id(Integer.parseInt(idS));
												option.setId(optionId);
												customizeItems.add(option);
												currentOrderItem.setOptions(customizeItems);
												collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
											}
										} else {
											selected_option = checkBoxTextView.getText().toString();
											selected_option_price = itemPriceTextView.getText().toString().replace(platformSettings.getDerived_settings().getCurrency_symbol(), "");
											if (selected_option_price.equalsIgnoreCase("")) {
												selected_option_price = "0";
											}
											if (customizeItems != null) {
												List<String> categoriesList = new ArrayList<>();
												List<String> nameList = new ArrayList<>();
												for (int j = 0; j < customizeItems.size(); j++) {
													categoriesList.add(customizeItems.get(j).getCategory_name());
													nameList.add(customizeItems.get(j).getOption_name());
												}
												if (categoriesList.contains(category_header)) {
													if (selected_option.equalsIgnoreCase("No Thanks")) {
														int index = categoriesList.indexOf(category_header);
														customizeItems.remove(index);
														currentOrderItem.setOptions(customizeItems);
														collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
													} else {
														if (nameList.contains(selected_option)) {
															// The lookup is by name across all categories, so
															// the first chosen option with that name is the one
															// removed.
															int index = nameList.indexOf(selected_option);
															customizeItems.remove(index);
															currentOrderItem.setOptions(customizeItems);
															collectOrderItemFromCustomizeDialog(store_catalog_item1, quantityTextView.getText().toString(), instructionET.getText().toString(), totalPriceTextView, platformSettings, currentOrderItem);
														}
													}
												}
											}
										}
									}
								});
							}
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			// This catches only failures while the dialog is being built. The message is shown as
			// a toast, and the partly built dialog stays on screen.
			CommonFunctions.showToast(mActivity, ""+ex.getMessage());
		}
	}



    /**
     * Asks before starting a new cart for another store. The popup cannot be cancelled, so the
     * user must pick an answer. "No" dismisses both dialogs and leaves the cart as it was. This
     * overload also refreshes a StoresDetailAdapter.
     */
    public static void showDialog(final OrderItem orderItem, final String msg, final Activity context, final Dialog dialog, final StoreWrapper storeWrapper, final StoresDetailAdapter adapter) {
        final Dialog messageDialog = new Dialog(context);
        messageDialog.setContentView(R.layout.empty_popup);
        messageDialog.setCancelable(false);
        TextView NotextView = (TextView) messageDialog.findViewById(R.id.NoTextView);
        TextView yestextView = (TextView) messageDialog.findViewById(R.id.yesTextView);

        TextView textView15 = (TextView) messageDialog.findViewById(R.id.textView15);
        textView15.setText("You have already added items to your " + CartHelper.applyCartLabel("@CartLabel", context) + " from another " + applyStoreLabel("@Store", context) + ". If you choose to continue, your previous selections will be removed.");

        NotextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        yestextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
                // The store switches before the try block, so it has already changed even if
                // updating the cart below throws.
                CartHelper.setCurrentStoreWrapper(storeWrapper, context);
                try {
                    Util.setRoulette(context, false);
                    Cart cart;
                    cart = CartHelper.getCurrentCart(context);
                    OrderDetail orderDetail = cart.getOrder_details();
                    orderDetail.setInstructions("");
                    // Continuing replaces all earlier items with just orderItem and clears the
                    // instructions. The store id and delivery mode are rebuilt from the new store
                    // and the cart's search params.
                    List<OrderItem> items = new ArrayList<>();
                    items.add(orderItem);
                    orderDetail.setItems(items);
                    orderDetail.setStore_id(storeWrapper.getStore().getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, context);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).ShowCountLayout();
                }
            }
        });
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageDialog.show();
    }

    /**
     * Same flow as the overload above, but it refreshes a StoresDetailAdapterNew after the cart is
     * saved.
     */
    public static void showDialog(final OrderItem orderItem, final String msg, final Activity context, final Dialog dialog,
                                  final StoreWrapper storeWrapper, final StoresDetailAdapterNew adapter) {
        final Dialog messageDialog = new Dialog(context);
        messageDialog.setContentView(R.layout.empty_popup);
        messageDialog.setCancelable(false);
        TextView NotextView = (TextView) messageDialog.findViewById(R.id.NoTextView);
        TextView yestextView = (TextView) messageDialog.findViewById(R.id.yesTextView);

        TextView textView15 = (TextView) messageDialog.findViewById(R.id.textView15);
        textView15.setText("You have already added items to your " + CartHelper.applyCartLabel("@CartLabel", context) + " from another " + applyStoreLabel("@Store", context) + ". If you choose to continue, your previous selections will be removed.");

        NotextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        yestextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
                CartHelper.setCurrentStoreWrapper(storeWrapper, context);
                try {
                    Util.setRoulette(context, false);
                    Cart cart;
                    cart = CartHelper.getCurrentCart(context);
                    OrderDetail orderDetail = cart.getOrder_details();
                    orderDetail.setInstructions("");
                    List<OrderItem> items = new ArrayList<>();
                    items.add(orderItem);
                    orderDetail.setItems(items);
                    orderDetail.setStore_id(storeWrapper.getStore().getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, context);
                    adapter.notifyDataSetChanged();
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).ShowCountLayout();
                }
            }
        });
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageDialog.show();
    }


    /**
     * Same flow with no adapter to refresh. Callers must update their own lists after "yes".
     */
    public static void showDialog(final OrderItem orderItem, final String msg, final Activity context, final Dialog dialog, final StoreWrapper storeWrapper) {
        final Dialog messageDialog = new Dialog(context);
        messageDialog.setContentView(R.layout.empty_popup);
        messageDialog.setCancelable(false);
        TextView NotextView = (TextView) messageDialog.findViewById(R.id.NoTextView);
        TextView yestextView = (TextView) messageDialog.findViewById(R.id.yesTextView);

        TextView textView15 = (TextView) messageDialog.findViewById(R.id.textView15);
        textView15.setText("You have already added items to your " + CartHelper.applyCartLabel("@CartLabel", context) + " from another " + applyStoreLabel("@Store", context) + ". If you choose to continue, your previous selections will be removed.");

        NotextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        yestextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageDialog.dismiss();
                CartHelper.setCurrentStoreWrapper(storeWrapper, context);
                try {
                    Util.setRoulette(context, false);
                    Cart cart;
                    cart = CartHelper.getCurrentCart(context);
                    OrderDetail orderDetail = cart.getOrder_details();
                    orderDetail.setInstructions("");
                    List<OrderItem> items = new ArrayList<>();
                    items.add(orderItem);
                    orderDetail.setItems(items);
                    orderDetail.setStore_id(storeWrapper.getStore().getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, context);

                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (context instanceof MenuScreen) {
                    ((MenuScreen) context).ShowCountLayout();
                }
            }
        });
        messageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        messageDialog.show();
    }


    /**
     * Shows the distance-wise delivery charges in a vertical list. The back layout is the only
     * control in this dialog that dismisses it.
     */
    public static void showDeliveryCharges(final Activity activity, ArrayList<DeliveryDistanceWiseCharges> charges) {
        final Dialog deliverchardes = new Dialog(activity);
        deliverchardes.setContentView(R.layout.deliver_charges_dialog);
        deliverchardes.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout backImageView = (RelativeLayout) deliverchardes.findViewById(R.id.backImageView);
        RecyclerView recyclerView = (RecyclerView) deliverchardes.findViewById(R.id.deliveryChargerRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        DeliveryChargesAdapter adapter = new DeliveryChargesAdapter(activity, charges);
        recyclerView.setAdapter(adapter);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliverchardes.dismiss();
            }
        });
        deliverchardes.show();
    }


    /**
     * Returns true only when the current time falls inside today's open window. Input that
     * CommonFunctions.isNullValue reports gives false.
     */
    public static boolean isItemAvailable(String open_closetime) {
        boolean tag = false;

        if (!CommonFunctions.isNullValue(open_closetime)) {

            ArrayList<ItemTimings> avl_time = new ArrayList<>();

            avl_time.clear();

            try {

                // The expected shape is {"open_timings": {"<day>": {"start_time": "HH:mm",
                // "end_time": "HH:mm"}}}. A missing key or malformed value throws JSONException,
                // and the toast below is shown on mActivity.
                JSONObject odt = new JSONObject(open_closetime);

                JSONObject jsonArray = odt.getJSONObject("open_timings");

                avl_time.clear();

                Iterator<String> keys = jsonArray.keys(); //get all keys

                while (keys.hasNext()) {
                    String availableDay = keys.next();

                    // Each day's value is turned back into text and parsed again, so it must
                    // itself be a JSON object.
                    String availableTime = jsonArray.get(availableDay).toString();

                    JSONObject time_obj = new JSONObject(availableTime);

                    TimeRange range = new TimeRange();

                    range.setEnd_time(time_obj.getString("end_time"));

                    range.setStart_time(time_obj.getString("start_time"));

                    ItemTimings itemTiming = new ItemTimings();

                    itemTiming.setDay(availableDay);

                    itemTiming.setOpen_timings(range);

                    avl_time.add(itemTiming);
                }

                Calendar calendar = Calendar.getInstance();

                int day = calendar.get(Calendar.DAY_OF_WEEK);

                String availableDay = getWeekDay(day);

                for (int idx = 0; idx < avl_time.size(); idx++) {  //available day

                    ItemTimings timings_obj = avl_time.get(idx);

                    // Today's name from getWeekDay is compared case-insensitively. If several
                    // entries match, each one overwrites tag, so the last match decides. With no
                    // entry for today, tag stays false.
                    if (timings_obj.getDay().equalsIgnoreCase(availableDay)) {  // AVL time with cuttent day

                        boolean block_time = compareTimeBetween(timings_obj.getOpen_timings().getStart_time(), timings_obj.getOpen_timings().getEnd_time());

                        if (block_time) {
                            tag = true;
                        } else {
                            tag = false;
                        }

                    }
                } // end for loop
            } catch (JSONException e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }

            // After a JSON error this returns whatever tag held when the error happened, which is
            // false if the error came during parsing.
            return tag;
        } else {
            return false;
        }
    }


    /**
     * Compare current time between two time range
     *
     * @param startTime Start Time 10:30
     * @param endTime   End Time 23:59
     * @return Boolean value true false
     */
    public static boolean compareTimeBetween(String startTime, String endTime) {
        // Both Dates start as "now", so only hours and minutes are replaced and today's date,
        // seconds and milliseconds are kept. The bounds are strict. For example, at 14:05:30 with
        // "10:30" and "23:59", the range runs from 10:30:30 to 23:59:30 today, so the result is
        // true. A range that wraps past midnight, such as "22:00" to "02:00", always gives false.
        Date currTime = new Date();

        // startDate is created after currTime, so during the start minute itself its seconds are
        // usually later than now and the result is false. In the end minute, endDate is likewise
        // later than now, so the result stays true.
        Date startDate = new Date();
        // Both times must be "H:mm" or "HH:mm" in 24-hour form. A value with no colon throws
        // ArrayIndexOutOfBoundsException, and a non-numeric part throws NumberFormatException.
        // Neither is caught here or by isItemAvailable's JSONException handler.
        String[] split = startTime.split(":");
        startDate.setHours(Integer.parseInt(split[0]));
        startDate.setMinutes(Integer.parseInt(split[1]));

        Date endDate = new Date();
        split = endTime.split(":");
        endDate.setHours(Integer.parseInt(split[0]));
        endDate.setMinutes(Integer.parseInt(split[1]));

        if (startDate.before(currTime) && endDate.after(currTime)) {
            return true;
        } else {
            return false;
        }
    }


    private static Date parseDate(String date) {
        // Parses 12-hour text with an AM/PM marker, such as "09:15 PM". Locale.ENGLISH keeps "AM"
        // and "PM" parsing the same whatever the device locale. Text that cannot be parsed gives
        // the epoch, Date(0), rather than null.
        final String inputFormat = "hh:mm aa";
        SimpleDateFormat inputParser = new SimpleDateFormat(inputFormat, Locale.ENGLISH);
        try {
            return inputParser.parse(date);
        } catch (java.text.ParseException e) {
            return new Date(0);
        }
    }


public static void showNotificationDailog(Activity activity, String banner) {
        // The stored notification image is cleared before the dialog is built, so this banner is
        // shown once even if loading it fails.
        SharedPrefrencesHelper.setNotificationImage("", activity);
        final Dialog notificationdailog = new Dialog(activity);
        notificationdailog.setContentView(R.layout.notificationdialog);
        notificationdailog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        notificationdailog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        notificationdailog.show();
        final ImageView bannerImageView = (ImageView) notificationdailog.findViewById(R.id.bannerImageView);
        RelativeLayout backimglayout = (RelativeLayout) notificationdailog.findViewById(R.id.backImageView);
        backimglayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notificationdailog.dismiss();
            }
        });

        // Loading uses the application context, so the request is not bound to this activity's
        // lifecycle.
        Glide.with(activity.getApplicationContext())
                .load(banner)
                .fitCenter()
                .dontAnimate()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.e("execption", "" + e.getMessage());
                        // On failure, a default image is set as the view's background. Returning
                        // false leaves Glide's own failure handling in place.
                        bannerImageView.setBackgroundResource(R.mipmap.default_profile);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide set the loaded drawable into bannerImageView
                        // itself.
                        return false;
                    }
                })
                .into(bannerImageView);
    }

    /*
     * Builds and drives the order filter dialog shared by the passbook, statement and order screens.
     * Each screen's filter is saved as JSON in FilterDbHelper under its own key.
     */


    /*
This function is used to show the filter dailog
Input parameter- Activity, OrderSearchParams, String
Output parameter-Void
 */
    public static void showFilterDailog(Activity mActivity, OrderSearchParams orderSearchParams, String screenType) {
        // Read the store id before the params can be swapped for the saved query, so the caller's
        // store always wins over one stored in that query.
        int store_id = orderSearchParams.getStore_id();
        Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.filter_dialog_view);

        //dialog window animation
        dialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        // A transparent window background lets only the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        //Don't allow cancel on touching outside dailog
        dialog.setCancelable(false);
        // Full-width, content-high window, pinned to the top by the gravity set below.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);
        dialog.show();
        Gson gson = new Gson();
        FilterDbHelper filterDbHelper = new FilterDbHelper(mActivity);

        //get search query by type from db
        ArrayList<FilterDbModel> filterQueryList = filterDbHelper.getValueByKey(screenType);
        if (filterQueryList.size() > 0) {
            orderSearchParams = gson.fromJson(filterQueryList.get(0).getFilter_query(), OrderSearchParams.class);
        }

        // Reapply the caller's store id over whatever the saved query held.
        orderSearchParams.setStore_id(store_id);
        //get all view by id
        RelativeLayout backImageView = (RelativeLayout) dialog.findViewById(R.id.backImageView);

        EditText editText = (EditText) dialog.findViewById(R.id.orderIdEditText);
        EditText paymentEditText = (EditText) dialog.findViewById(R.id.paymentIdEditText);
        EditText nameEditText = (EditText) dialog.findViewById(R.id.nameEditText);
        EditText number = (EditText) dialog.findViewById(R.id.phoneNumberEditText);

        TextView start_date = (TextView) dialog.findViewById(R.id.start_date);
        TextView end_date = (TextView) dialog.findViewById(R.id.end_date);
        CheckBox isTest_checkbox = (CheckBox) dialog.findViewById(R.id.isTest_checkbox);

        RelativeLayout hideDialogButton = (RelativeLayout) dialog.findViewById(R.id.hideDialogBtn);
        RelativeLayout submit_btn = (RelativeLayout) dialog.findViewById(R.id.submit_btn);
        LinearLayout paymentIdLayout = (LinearLayout) dialog.findViewById(R.id.paymentIdLayout);
        LinearLayout nameFieldLayout = (LinearLayout) dialog.findViewById(R.id.nameLayout);
        LinearLayout numberFieldLayout = (LinearLayout) dialog.findViewById(R.id.numberLayout);

        /*
        if screen type is passbook, statement or order then show name and number
         */
        if (screenType.equalsIgnoreCase("passbook") || screenType.equalsIgnoreCase("statement")) {
            nameFieldLayout.setVisibility(View.VISIBLE);
            numberFieldLayout.setVisibility(View.VISIBLE);
        } else if (screenType.equalsIgnoreCase("order")) {
            nameFieldLayout.setVisibility(View.VISIBLE);
            numberFieldLayout.setVisibility(View.VISIBLE);
        }
        /*
        if is platform show payment id box and is_test checkbox
         */
        if (isPlatform(mActivity)) {
            paymentIdLayout.setVisibility(View.VISIBLE);
            isTest_checkbox.setVisibility(View.VISIBLE);
        } else {
            paymentIdLayout.setVisibility(View.GONE);
            isTest_checkbox.setVisibility(View.GONE);
        }

        /*
        set initial values to selected fields
         */
        if (orderSearchParams != null) {
            // An id of 0 means unset (submit stores 0 for an empty box), so only positive ids are
            // shown.
            if (!CommonFunctions.isNullValue(String.valueOf(orderSearchParams.getOrder_id())) && orderSearchParams.getOrder_id() > 0) {
                editText.setText(String.valueOf(orderSearchParams.getOrder_id()));
            }

            if (!CommonFunctions.isNullValue(String.valueOf(orderSearchParams.getPayment_id())) && orderSearchParams.getPayment_id() > 0) {
                paymentEditText.setText(String.valueOf(orderSearchParams.getPayment_id()));
            }

            if (!CommonFunctions.isNullValue(orderSearchParams.getStart_date())) {
                start_date.setText(orderSearchParams.getStart_date());
            }

            if (!CommonFunctions.isNullValue(orderSearchParams.getUser_name())) {
                nameEditText.setText(orderSearchParams.getUser_name());
            }

            if (!CommonFunctions.isNullValue(orderSearchParams.getUser_phone())) {
                number.setText(orderSearchParams.getUser_phone());
            }

            if (!CommonFunctions.isNullValue(orderSearchParams.getEnd_date())) {
                end_date.setText(orderSearchParams.getEnd_date());
            }

            if (!CommonFunctions.isNullValue(String.valueOf(orderSearchParams.isIs_test()))) {
                // Any value other than isTestTrue leaves the box unchecked.
                if (orderSearchParams.isIs_test() == IsTestValues.isTestTrue) {
                    isTest_checkbox.setChecked(true);
                } else {
                    isTest_checkbox.setChecked(false);
                }
            }

        } else {
            orderSearchParams = new OrderSearchParams();
        }
        // Listeners below can capture only an effectively final local, and orderSearchParams is
        // reassigned above, so this copy is the one object all handlers read and write.
        OrderSearchParams finalOrderSearchParams = orderSearchParams;

        /*
        click lsitener for selecting Start date
         */
        start_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFilterChange = true;
                CommonFunctions.showDatePicker(mActivity, start_date);

            }
        });

        /*
        click lsitener for selecting end date
         */
        end_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isFilterChange = true;
                // An end date can be picked only after a start date is set.
                if (start_date.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please select start date");
                } else {
                    CommonFunctions.showDatePicker(mActivity, end_date);
                }

            }
        });

        /*
        Submit button click listener
         */
        View.OnClickListener submitFilterClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty maps to 0, the unset value, so the field reopens blank. Non-empty text
                // goes through Integer.parseInt and must be an integer in int range.
                if (editText.getText().toString().equalsIgnoreCase("")) {
                    finalOrderSearchParams.setOrder_id(0);
                } else {
                    finalOrderSearchParams.setOrder_id(Integer.parseInt(editText.getText().toString()));
                }

                if (paymentEditText.getText().toString().equalsIgnoreCase("")) {
                    finalOrderSearchParams.setPayment_id(0);
                } else {
                    finalOrderSearchParams.setPayment_id(Integer.parseInt(paymentEditText.getText().toString()));
                }

                finalOrderSearchParams.setUser_name(nameEditText.getText().toString());
                finalOrderSearchParams.setUser_phone(number.getText().toString());

                /*
                set and validate start and end date
                 */
                if (!start_date.getText().toString().equalsIgnoreCase("") && !end_date.getText().toString().equalsIgnoreCase("")) {
                    try {
                        if (CommonFunctions.isValidDate(start_date.getText().toString(), end_date.getText().toString())) {
                            finalOrderSearchParams.setStart_date(start_date.getText().toString());
                            finalOrderSearchParams.setEnd_date(end_date.getText().toString());
                        } else {
                            CommonFunctions.showToast(mActivity, "Please enter valid end date");
                        }
                    } catch (ParseException e) {
                        CommonFunctions.showToast(mActivity, "" + e.getMessage());
                    }
                    finalOrderSearchParams.setStart_date(start_date.getText().toString());
                } else {
                    // With one or both dates empty, the texts are copied without any check.
                    finalOrderSearchParams.setStart_date(start_date.getText().toString());
                    finalOrderSearchParams.setEnd_date(end_date.getText().toString());
                }

                /*
                set is_test value
                 */
                if (isTest_checkbox.isChecked()) {
                    finalOrderSearchParams.setIs_test(IsTestValues.isTestTrue);
                } else {
                    finalOrderSearchParams.setIs_test(IsTestValues.isTestFalse);
                }

                /*
                validate and check the activity where pressed the button
                 */
                FilterDbModel insertModel = new FilterDbModel();

                // The activity type, not screenType, picks the key the query is saved under. These
                // keys ("passbook", "statement", "order") must match the screenType values read
                // back on the next open.
                dialog.dismiss();
                if (mActivity instanceof PassbookScreen) {
                    insertModel.setType("passbook");
                    insertModel.setFilter_query(gson.toJson(finalOrderSearchParams));
                    insertValueinFilterDb(filterDbHelper, insertModel);
                    ((PassbookScreen) mActivity).setSearchParams(finalOrderSearchParams);
                } else if (mActivity instanceof StatementsScreen) {
                    insertModel.setType("statement");
                    insertModel.setFilter_query(gson.toJson(finalOrderSearchParams));
                    insertValueinFilterDb(filterDbHelper, insertModel);
                    ((StatementsScreen) mActivity).setSearchParams(finalOrderSearchParams);
                } else {
                    insertModel.setType("order");
                    insertModel.setFilter_query(gson.toJson(finalOrderSearchParams));
                    insertValueinFilterDb(filterDbHelper, insertModel);
                    // Any activity other than the two partner screens is cast to ContainerScreen,
                    // so only these three hosts may open this dialog.
                    ContainerScreen containerScreen = (ContainerScreen) mActivity;
                    // The fragment in frameLayout is cast to MyOrderFragment and must be one when
                    // present.
                    MyOrderFragment myOrderFragment = (MyOrderFragment) containerScreen.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                    if (myOrderFragment != null) {
                        myOrderFragment.setOrderSeacrhParams(finalOrderSearchParams);
                    } else {
                        // With no order fragment to take the params, the saved order filter is
                        // removed, so the next open does not bring back a filter that was never
                        // applied.
                        filterDbHelper.deleteValueByKey("order");
                    }

                }

            }
        };
        submit_btn.setOnClickListener(submitFilterClick);

        /*
        hide filter dailog box
         */
        hideDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                // Clearing keeps only the store id: a fresh OrderSearchParams carries it, and the
                // saved filter for this screen is deleted.
                int store_id = finalOrderSearchParams.getStore_id();
                OrderSearchParams initialySearchParams = new OrderSearchParams();
                initialySearchParams.setStore_id(store_id);

                if (mActivity instanceof PassbookScreen) {
                    filterDbHelper.deleteValueByKey("passbook");
                    ((PassbookScreen) mActivity).setSearchParams(initialySearchParams);
                } else if (mActivity instanceof StatementsScreen) {
                    filterDbHelper.deleteValueByKey("statement");
                    ((StatementsScreen) mActivity).setSearchParams(initialySearchParams);
                } else {
                    filterDbHelper.deleteValueByKey("order");
                    ContainerScreen containerScreen = (ContainerScreen) mActivity;
                    MyOrderFragment myOrderFragment = (MyOrderFragment) containerScreen.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
                    if (myOrderFragment != null) {
                        myOrderFragment.setOrderSeacrhParams(initialySearchParams);
                    }
                }
            }
        });

        /*
        hide the filter dailog
         */
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only closes the dialog. Nothing is saved or reset, so edits made here are
                // dropped and the last applied filter stays.
                dialog.dismiss();
            }
        });

    }

    /*
     * Static helper for cart screens. The only state it keeps is the isFilterChange flag, shared by
     * every dialog opened from here.
     */





    /**
     * Shows the timing dialog, which has three independent single-choice rows: day (today,
     * tomorrow, date), meal (breakfast, lunch, dinner) and slot (one to six). A tap only recolours
     * the row: the tapped view turns white on colorPrimary and its siblings turn text_darkest_gray
     * on gray_new. The only thing that outlives the dialog is isFilterChange. mActivity must be a
     * live activity, because a dialog needs its window token.
     */
    public static void showTimingDailog(Activity mActivity){
        final android.app.Dialog dialog = new android.app.Dialog(mActivity);
        // The content view must be set before any findViewById below, or every lookup returns
        // null.
        dialog.setContentView(R.layout.timing_dialog_view);
        // The window animation must be set before show() for the enter animation to apply.
        dialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside touches do not close the dialog. It closes only through
        // hideDialogBtn or backImageView.
        dialog.setCancelable(false);
        // Full screen width, height sized to the content.
        dialog.getWindow().setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        // Anchors the dialog to the top of the screen instead of the default centre.
        wlp.gravity = Gravity.TOP;
        window.setAttributes(wlp);
        dialog.show();
        // Each id must exist in timing_dialog_view. A missing id returns null and the
        // setOnClickListener call on it throws.
        RelativeLayout backImageView = dialog.findViewById(R.id.backImageView);
        TextView todayTextView = dialog.findViewById(R.id.todayTextView);
        TextView tomorrowTextView = dialog.findViewById(R.id.tomorrowTextView);
        TextView dateTextView = dialog.findViewById(R.id.dateTextView);

        TextView breakFastTextView = dialog.findViewById(R.id.breakFastTextView);
        TextView lunchTextView = dialog.findViewById(R.id.lunchTextView);
        TextView dinnerTextView = dialog.findViewById(R.id.dinnerTextView);

        TextView oneTextView = dialog.findViewById(R.id.oneTextView);
        TextView twoTextView = dialog.findViewById(R.id.twoTextView);
        TextView threeTextView = dialog.findViewById(R.id.threeTextView);
        TextView fourTextView = dialog.findViewById(R.id.fourTextView);
        TextView fiveTextView = dialog.findViewById(R.id.fiveTextView);
        TextView sixTextView = dialog.findViewById(R.id.sixTextView);


        EditText dinnerEditText = dialog.findViewById(R.id.dinnerTextView);

        // Every option in a row restyles all of its siblings, not just the previous choice, so no
        // selection index is needed. Adding a seventh slot means editing all six listeners plus
        // the new one.
        oneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                      // White on colorPrimary marks the selected slot. The other five are reset to
                      // the unselected colours below.
                      oneTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                oneTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                     twoTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                twoTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                   threeTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                threeTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                   fourTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fourTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                   fiveTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fiveTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                   sixTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                sixTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));


            }
        });

        twoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                        oneTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                oneTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                        twoTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                twoTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                       threeTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                threeTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                       fourTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fourTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                       fiveTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fiveTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                       sixTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                sixTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));


            }
        });

        threeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                         oneTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                oneTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                         twoTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                twoTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                        threeTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                threeTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                         fourTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fourTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                         fiveTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fiveTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                         sixTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                sixTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));




            }
        });

        fourTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                           oneTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                oneTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                           twoTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                twoTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                          threeTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                threeTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                           fourTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                fourTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                           fiveTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fiveTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                           sixTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                sixTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));



            }
        });

        fiveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                          oneTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                oneTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                          twoTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                twoTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                          threeTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                threeTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                          fourTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fourTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                           fiveTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                fiveTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                          sixTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                sixTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));



            }
        });

        sixTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                            oneTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                oneTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                            twoTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                twoTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                            threeTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                threeTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                            fourTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fourTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                            fiveTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                fiveTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                            sixTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                sixTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

            }
        });

        // Day row. Until a day is tapped, its initial look comes from the layout.
        todayTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                        todayTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                todayTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                       tomorrowTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                tomorrowTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                       dateTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                dateTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

            }
        });
        tomorrowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                         todayTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                todayTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                        tomorrowTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                tomorrowTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                         dateTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                dateTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

            }
        });
        // The date option is highlighted and the flag set before the picker opens, whatever the
        // user then does in the picker.
        dateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                         todayTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                todayTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                         tomorrowTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                tomorrowTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                        dateTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                dateTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                // Written to the static field, so a later dialog or caller sees it too.
                isFilterChange = true;
                // The picker receives the same dateTextView that was just highlighted.
                CommonFunctions.showDatePicker2(mActivity,dateTextView);

            }
        });

        // Meal row. It follows the same one-of-three pattern as the day row and is independent of
        // the other rows.
        breakFastTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


               breakFastTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                breakFastTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

               lunchTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                lunchTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

               dinnerTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                dinnerTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));


            }
        });
        lunchTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                 breakFastTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                breakFastTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                 lunchTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                lunchTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));

                 dinnerTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                dinnerTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));


            }
        });
        dinnerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                 breakFastTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                breakFastTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                 lunchTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.text_darkest_gray));
                lunchTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_new));

                 dinnerTextView.setTextColor(ContextCompat.getColor(mActivity,R.color.white));
                dinnerTextView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.colorPrimary));


            }
        });


        // Both this button and backImageView only dismiss. The chosen day, meal and slot are not
        // returned, because they live only in the view colours.
        RelativeLayout hideDialogBtn = dialog.findViewById(R.id.hideDialogBtn);
        hideDialogBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


    }

    /*
     * Utility class that has methods related to cart functionality
     */


    /* Updates the filter row if it already exists, otherwise inserts it */
    private static void insertValueinFilterDb(FilterDbHelper filterDbHelper, FilterDbModel filterDbModel) {
        if (filterDbHelper.isFilterExist(filterDbModel)) {
            filterDbHelper.updateByKey(filterDbModel);
        } else {
            filterDbHelper.addValueInFilterDb(filterDbModel);
        }
    }


    /**
     * Counts the active filters for a badge, and also writes the cuisine and dish filter lists
     * from searchParams, clearing each when its ids are null or empty. With null searchParams only
     * the order type and store type filters are counted, and neither list is written. Example:
     * order type [DELIVERY], store_category_ids {3, 7} and distance 5 give 1 + 2 + 1 = 4.
     */
    public static int getFilterCount(Activity mActivity, SearchParams searchParams) throws JSONException {
        int count = 0;

        // A first entry of "BOTH" means no restriction, so the whole list adds nothing. Otherwise
        // every entry counts as one filter.
        if (FilterPrefrences.getOrderTypeFilter(mActivity) != null && FilterPrefrences.getOrderTypeFilter(mActivity).size() > 0 && !FilterPrefrences.getOrderTypeFilter(mActivity).get(0).equalsIgnoreCase("BOTH"))
            count += FilterPrefrences.getOrderTypeFilter(mActivity).size();

        if (FilterPrefrences.getStoreTypeFilter(mActivity) !=null && FilterPrefrences.getStoreTypeFilter(mActivity).size() >0 && !FilterPrefrences.getStoreTypeFilter(mActivity).get(0).equalsIgnoreCase("BOTH")) {
            count = count + FilterPrefrences.getStoreTypeFilter(mActivity).size();
        }
        if(searchParams!=null)
        {
            if(searchParams.getStore_category_ids()!=null)
            {
                if(searchParams.getStore_category_ids().length>0) {
                    count += searchParams.getStore_category_ids().length;
                    int[] store_category_ids = searchParams.getStore_category_ids();
                    ArrayList<String> stringArray = new ArrayList<>();

                    for (int i = 0; i < store_category_ids.length; i++) {
                        stringArray.add(String.valueOf(store_category_ids[i]));
                    }
                    FilterPrefrences.setCuisineFilterList(stringArray,mActivity);
                }
                else
                {
                    FilterPrefrences.setCuisineFilterList(new ArrayList<String>(),mActivity);
                }

            }else
            {
                FilterPrefrences.setCuisineFilterList(new ArrayList<String>(),mActivity);
            }

            if(searchParams.getItem_category_ids()!=null)
            {
                if(searchParams.getItem_category_ids().length>0) {
                    count += searchParams.getItem_category_ids().length;
                    int[] item_category_ids = searchParams.getItem_category_ids();
                    ArrayList<String> stringArray = new ArrayList<>();
                    for (int i = 0; i < item_category_ids.length; i++) {
                        stringArray.add(String.valueOf(item_category_ids[i]));
                    }
                    FilterPrefrences.setDishFilterList(stringArray,mActivity);
                }
                else
                {
                    FilterPrefrences.setDishFilterList(new ArrayList<String>(),mActivity);
                }
            }else
            {
                FilterPrefrences.setDishFilterList(new ArrayList<String>(),mActivity);
            }
            int storeId= searchParams.getStore_id();
            int[] store_ids= searchParams.getStore_ids();

            // A single store_id above zero counts once, and each entry of store_ids counts once.
            // Both may be set, so store_id 4 with store_ids {1, 2} adds 3.
            if(storeId>0 || store_ids!=null) {
                if(store_ids != null && store_ids.length > 0){
                    count += store_ids.length;
                }
                if (storeId > 0) {
                    count = count + 1;
                }
            }
            if(searchParams.getDistance()>0) {
                count+=1;
            }
            int[] service_area_ids=  searchParams.getService_area_ids();
            if(service_area_ids!=null) {
                if (service_area_ids.length > 0)
                    count += service_area_ids.length;
            }
            // A search name counts as one filter, whatever its length.
            if(!CommonFunctions.isNullValue(searchParams.getName()))
            {
                count+=1;
            }
        }
        return count;
    }






    /**
     * Shows one catalog item in a popup with back and next buttons over itemList. currentPosition
     * must be the index of item in itemList.
     */
    public static void itemDetailtDialog(Activity mActivity, final CatalogItem item, int currentPosition,
                                         final List<CatalogItem> itemList, final StoresDetailAdapter storesDetailAdapter){
        // One-element array because the anonymous listeners can only capture effectively final
        // locals. The back and next handlers move this index.
        final int[] pos = {currentPosition};
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.item_detail_popup_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RoundedImageView itemImageView =  dialog.findViewById(R.id.itemImageView);
        RelativeLayout dismissButton = dialog.findViewById(R.id.backImageView);
        RelativeLayout backItemBtn=dialog.findViewById(R.id.backItemBtn);
        RelativeLayout nextItemBtn=dialog.findViewById(R.id.nextItemBtn);
        RelativeLayout add_item_to_late=dialog.findViewById(R.id.addToCartBtn);

        TextView titleTextView = dialog.findViewById(R.id.itemNameTextView);
        TextView descriptionTextView = dialog.findViewById(R.id.itemDescriptionTextView);

        /*Checking item already added to cart to hide add to cart button*/


        try {
            // Hides the add button when the shown item's catalog id is already a line in the cart.
            // When showCartCount is not above zero, the visibility is left as it was.
            if(showCartCount(mActivity)>0)
            {
                List<OrderItem> orderItems=getCurrentCart(mActivity).getOrder_details().getItems();
                for(int i=0;i<orderItems.size();i++)
                {
                    if(orderItems.get(i).getStore_catalog_item_id()==item.getStore_catalog_item_id()){
                        add_item_to_late.setVisibility(View.GONE);
                        break;
                    }else {
                        add_item_to_late.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity,""+e.getMessage());
        }

        // Applies only to the item shown on open. It runs after the cart check and replaces the
        // visibility that check chose.
        if(!AppConstants.AddZeroPriceItems)
        {
            if(item.getPrice()==0)
                add_item_to_late.setVisibility(View.GONE);
            else
                add_item_to_late.setVisibility(View.VISIBLE);
        }
        add_item_to_late.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden at once so a second tap cannot add the same item again.
                add_item_to_late.setVisibility(View.GONE);
                // Read by index, so after back or next this adds the item now on screen, not the
                // item passed in.
                CatalogItem item=itemList.get(pos[0]);
                String msg="Item "+item.getName()+" has been added to your "+applyCartLabel("@CartLabel",mActivity)+".";

                storesDetailAdapter.addItemInCart(item,null,msg);
            }
        });

        backItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At either end of the list only a toast is shown, and the index and views stay
                // unchanged.
                if (pos[0] ==0){
                    CommonFunctions.showToast(mActivity,"No more "+applyItemLabel("@item", mActivity));
                }else {
                    CatalogItem item=itemList.get(pos[0] -1);
                    /*Checking item already added to cart to hide add to cart button*/

                    try {
                        if(showCartCount(mActivity)>0)
                        {
                            List<OrderItem> orderItems=getCurrentCart(mActivity).getOrder_details().getItems();
                            for(int i=0;i<orderItems.size();i++)
                            {
                                if(orderItems.get(i).getStore_catalog_item_id()==item.getStore_catalog_item_id()){
                                    add_item_to_late.setVisibility(View.GONE);
                                    break;
                                }else {
                                    add_item_to_late.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        CommonFunctions.showToast(mActivity,""+e.getMessage());
                    }

                    // The index moves only after the cart check, and that check used the item one
                    // step back.
                    pos[0] = pos[0] -1;
                    if (!CommonFunctions.isNullValue(item.getDescription())) {
                        descriptionTextView.setText(item.getDescription());
                    }
                    else
                    {
                        descriptionTextView.setText("");
                    }



                    if (!CommonFunctions.isNullValue(item.getName())) {
                        titleTextView.setText(item.getName());
                    }

                    if (!CommonFunctions.isNullValue(item.getImage_url()))

                                Glide.with(mActivity.getApplicationContext())
                                        .load(item.getImage_url())
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(false)
                                        .fitCenter()
                                        .placeholder(R.mipmap.place_holder)
                                        .into(itemImageView);
                }
            }
        });
        nextItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last valid index is size minus one, so next stops there.
                if (pos[0] ==itemList.size()-1){
                    CommonFunctions.showToast(mActivity,"No more "+applyItemLabel("@item", mActivity));
                }else {
                    CatalogItem item=itemList.get(pos[0] +1);
                    /*Checking item already added to cart to hide add to cart button*/

                    try {
                        if(showCartCount(mActivity)>0)
                        {
                            List<OrderItem> orderItems=getCurrentCart(mActivity).getOrder_details().getItems();
                            for(int i=0;i<orderItems.size();i++)
                            {
                                if(orderItems.get(i).getStore_catalog_item_id()==item.getStore_catalog_item_id()){
                                    add_item_to_late.setVisibility(View.GONE);
                                    break;
                                }else {
                                    add_item_to_late.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        CommonFunctions.showToast(mActivity,""+e.getMessage());
                    }

                    pos[0] = pos[0] +1;
                    if (!CommonFunctions.isNullValue(item.getDescription())) {
                        descriptionTextView.setText(item.getDescription());
                    }
                    else
                    {
                        descriptionTextView.setText("");
                    }



                    if (!CommonFunctions.isNullValue(item.getName())) {
                        titleTextView.setText(item.getName());
                    }

                    if (!CommonFunctions.isNullValue(item.getImage_url()))

                        Glide.with(mActivity.getApplicationContext())
                                .load(item.getImage_url())
                                .fitCenter()
                                .dontAnimate()
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        Log.e("execption",""+e.getMessage());
                                        itemImageView.setBackgroundResource(R.mipmap.default_profile);
                                        // Returning false lets Glide continue its own failure
                                        // handling. The default image is set as the view
                                        // background underneath.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).
                                into(itemImageView);
                    else {

                        itemImageView.setBackgroundResource(R.mipmap.default_profile);
                    }
                }
            }
        });



        if (!CommonFunctions.isNullValue(item.getDescription())) {
            descriptionTextView.setText(item.getDescription());
        }

        if (!CommonFunctions.isNullValue(item.getName())) {
            titleTextView.setText(item.getName());
        }

        if (!CommonFunctions.isNullValue(item.getImage_url()))

            Glide.with(mActivity.getApplicationContext())
                    .load(item.getImage_url())
                    .fitCenter()
                    .dontAnimate()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("execption",""+e.getMessage());
                            itemImageView.setBackgroundResource(R.mipmap.default_profile);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).
                    into(itemImageView);


        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }


    /**
     * Builds a one-unit order line from the catalog item. Unit, base and item price all start at
     * the catalog price.
     */
    public static OrderItem collectOrderItemFromCustomizeDialog(CatalogItem item, Dialog customizeItemDialog){
        OrderItem orderItem = new OrderItem();
        orderItem.setStore_catalog_item_id(item.getStore_catalog_item_id());
        orderItem.setUnit_price(item.getPrice());
        orderItem.setBase_price(item.getPrice());
        orderItem.setItem_name(item.getName());
        orderItem.setItem_price(item.getPrice());
        orderItem.setImage_url(item.getImage_url());

        // Options and size come from the shared static currentOrderItem, not from the dialog. When
        // it is null they are left unset.
        if (currentOrderItem!=null){
            orderItem.setOptions(currentOrderItem.getOptions());
            orderItem.setSize(currentOrderItem.getSize());
        }

        // Totals are recalculated only when a customize dialog is passed. Without one, the
        // instructions are cleared and the totals stay at their defaults.
        if (customizeItemDialog != null) {
            orderItem.setQuantity(1);
            orderItem.updateItemTotals(item);
        }else {
            orderItem.setInstructions("");
            orderItem.setQuantity(1);
        }
        return orderItem;

    }


    /**
     * Adds the item as one unit. It starts a new order for an empty cart, or appends when the cart
     * already belongs to the same store. A cart from another store goes through showDialog, and
     * the cart is not changed here. JSON and IO failures only show a short toast.
     */
    public static void addItemInCart(Activity mActivity, CatalogItem item, Dialog customizeItemDialog,
                                     String dialogMsg, Store store, StoreWrapper storeWrapper){

        OrderItem orderItem = collectOrderItemFromCustomizeDialog(item,customizeItemDialog);

        try {
            Cart cart = getCurrentCart(mActivity);
            OrderDetail orderDetail = cart.getOrder_details();
            // The store is recorded before its id is read back, so currentStoreId is compared with
            // the store id saved in the cart.
            setCurrentStore(store,mActivity);
            int currentStoreId = getCurrentStore(mActivity).getStore_id();

            // A cart with no order details takes this item as its first line. The store wrapper is
            // recorded only on this path.
            if (orderDetail == null){
                orderDetail = new OrderDetail();
                List<OrderItem> orderItems = new ArrayList<>();
                orderItems.add(orderItem);
                orderDetail.setItems(orderItems);
                orderDetail.setStore_id(store.getStore_id());
                orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                cart.setOrder_details(orderDetail);
                setCurrentCart(cart,mActivity);
                Toast.makeText(mActivity,dialogMsg,Toast.LENGTH_SHORT).show();
                if (customizeItemDialog!=null) customizeItemDialog.dismiss();

                if (mActivity instanceof MenuScreen) {
                    // A zero total skips the cart screen. Any other total only refreshes the count
                    // layout.
                    if (orderItem.getItem_total_amount() == 0.00) {
                        ((MenuScreen) mActivity).skipCartScreen();
                    } else {
                        ((MenuScreen) mActivity).ShowCountLayout();
                    }
                }
                setCurrentStoreWrapper(storeWrapper,mActivity);

            }else {
                // An order detail without an item list is only filled when it already belongs to
                // the current store.
                if (orderDetail.getItems() == null) {
                    if (cart.getOrder_details().getStore_id() == currentStoreId) {
                        List<OrderItem> orderItems = new ArrayList<>();

                        orderItems.add(orderItem);

                        orderDetail.setItems(orderItems);
                        orderDetail.setStore_id(store.getStore_id());
                        orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                        // Overrides the store id set two lines above, so the id read back after
                        // setCurrentStore is the one stored.
                        orderDetail.setStore_id(currentStoreId);

                        cart.setOrder_details(orderDetail);
                        setCurrentCart(cart, mActivity);
                        Toast.makeText(mActivity, dialogMsg, Toast.LENGTH_SHORT).show();


                        if (customizeItemDialog != null) customizeItemDialog.dismiss();

                        if (mActivity instanceof MenuScreen) {
                            if (orderItem.getItem_total_amount() == 0.00) {
                                ((MenuScreen) mActivity).skipCartScreen();
                            } else {
                                ((MenuScreen) mActivity).ShowCountLayout();
                            }
                        }

                    } else {
                        // A cart from another store is handed to showDialog along with this item,
                        // message, customize dialog and store wrapper.
                        showDialog(orderItem, dialogMsg, mActivity, customizeItemDialog,storeWrapper);
                    }
                }else {
                    // In this branch the list from the order detail is appended in place. The
                    // zero-total skip of the other branches is not applied here.
                    if (cart.getOrder_details().getStore_id() == currentStoreId) {
                        List<OrderItem> orderItems = orderDetail.getItems();
                        orderItems.add(orderItem);

                        orderDetail.setItems(orderItems);
                        orderDetail.setStore_id(store.getStore_id());
                        orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                        orderDetail.setStore_id(currentStoreId);

                        cart.setOrder_details(orderDetail);
                        setCurrentCart(cart, mActivity);
                        Toast.makeText(mActivity, dialogMsg, Toast.LENGTH_SHORT).show();


                        if (customizeItemDialog != null) customizeItemDialog.dismiss();

                        if (mActivity instanceof MenuScreen) {
                            ((MenuScreen) mActivity).ShowCountLayout();
                        }

                    } else {
                        showDialog(orderItem, dialogMsg, mActivity, customizeItemDialog,storeWrapper);
                    }
                }
            }
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity,"expt1");
        } catch (IOException e) {
            CommonFunctions.showToast(mActivity,"expt2");
        }
    }

    /*
     * All state here is static, so every dialog opened through this class shares the same selection
     * fields and the same currentOrderItem. Only one detail dialog should be edited at a time.
     */




       /**
        * Builds and shows the detail dialog for one catalog item. AppConstants.IsFullScreenDialog
        * picks the layout. Only the full-screen layout gets price, discount, size and variation
        * rows whose toggles edit currentOrderItem. Both layouts get the add-to-cart button, name,
        * description and image.
        */
       public static void itemDetailtDialog(final Activity mActivity, final CatalogItem catalogItem,
                                            Store currentstore, StoreWrapper storeWrapper, int width,int height) {


              final Dialog dialog;
              if (AppConstants.IsFullScreenDialog) {
                     // Both layouts use Theme_Light. They differ only in content layout and window
                     // background colour.
                     dialog = new Dialog(mActivity, android.R.style.Theme_Light);
                     dialog.setContentView(R.layout.full_screen_dialog);
                     dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.WHITE));
              } else {
                     dialog = new Dialog(mActivity, android.R.style.Theme_Light);
                     dialog.setContentView(R.layout.item_detail_popup_layout);
                     dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
              }
              final ImageView itemImageView = (ImageView) dialog.findViewById(R.id.itemImageView);
              final RelativeLayout addToCartLayout = (RelativeLayout) dialog.findViewById(R.id.addToCartBtn);
              // The image is made 200 taller than the passed height. For example, a height of 400
              // gives 600, in the same units as layout params (pixels).
              ViewGroup.LayoutParams params1 = itemImageView.getLayoutParams();
              params1.height = height + 200;
              itemImageView.setLayoutParams(params1);
              final TextView nameTextView = (TextView) dialog.findViewById(R.id.itemNameTextView);
              final TextView descriptionTextView = (TextView) dialog.findViewById(R.id.itemDescriptionTextView);

              if (AppConstants.IsFullScreenDialog) {

                     // "updated" wording for the full-screen add path. The add-to-cart button
                     // handler further down builds its own "added" message.
                     final String msg = "Item " + catalogItem.getName() + " has been updated to your " + applyCartLabel("@CartLabel", mActivity) + ".";
                     final  RelativeLayout wishListBtn;
                     final  RelativeLayout add_item_to_cart;
                     final LinearLayout category_layout;
                     final LinearLayout size_layout;
                     final ScrollView scrollview1;
                     RelativeLayout add_item_to_late;
                     TextView TotalPrice;
                     TextView openCloseTextView;
                     RelativeLayout complete_view_relative;
                     RelativeLayout discount_layout;
                     RelativeLayout publishPriceLayout;
                     TextView discounttextview;
                     TextView publishPriceTextView;

                     category_layout = (LinearLayout) dialog.findViewById(R.id.category_layout);
                     size_layout = (LinearLayout) dialog.findViewById(R.id.size_layout);
                     scrollview1 = (ScrollView) dialog.findViewById(R.id.scrollview1);
                     add_item_to_late = (RelativeLayout) dialog.findViewById(R.id.addtoplatebtn);
                     TotalPrice = (TextView) dialog.findViewById(R.id.TotalAmountTextView);
                     openCloseTextView = (TextView) dialog.findViewById(R.id.openCloseTextView);
                     complete_view_relative = (RelativeLayout) dialog.findViewById(R.id.complete_view);
                     discount_layout = (RelativeLayout) dialog.findViewById(R.id.discount_layout);
                     publishPriceLayout = (RelativeLayout) dialog.findViewById(R.id.publishPriceLayout);
                     discounttextview = (TextView) dialog.findViewById(R.id.discounttextview);

                     publishPriceTextView = (TextView) dialog.findViewById(R.id.itemDiscountedPriceTextView);
                     add_item_to_cart = (RelativeLayout) dialog.findViewById(R.id.addToCartBtn);
                     add_item_to_late = (RelativeLayout) dialog.findViewById(R.id.wishListBtn);

                     // add_item_to_late was last assigned the R.id.wishListBtn view, so this is
                     // the wish list button.
                     wishListBtn = add_item_to_late;
                     final TextView textView2 = (TextView) dialog.findViewById(R.id.itemDescriptionTextView);
                     RelativeLayout backLayout = (RelativeLayout) dialog.findViewById(R.id.menuBtn);

                     // The back button only closes the dialog. Any edits already made to
                     // currentOrderItem stay in place.
                     backLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                   dialog.dismiss();
                            }
                     });
                     // A positive discount shows a badge. Exactly 100 reads "Get it for free", and
                     // anything else reads as a percentage, e.g. 25 gives "25% off".
                     if (catalogItem.getPrice_discount_percent() > 0) {
                            discount_layout.setVisibility(View.VISIBLE);
                            if (catalogItem.getPrice_discount_percent() == 100)

                            {
                                   discounttextview.setText("Get it for free");
                            } else {
                                   discounttextview.setText(String.valueOf(catalogItem.getPrice_discount_percent()) + "% off");
                            }


                     } else {
                            // A zero or negative discount still leaves the layout visible, but
                            // with a single space as its text.
                            discounttextview.setText(" ");
                            discount_layout.setVisibility(View.VISIBLE);
                     }
                     // The published price is shown only when it is strictly higher than the
                     // selling price. Equal prices hide it.
                     if (catalogItem.getPublished_price_formatted() > catalogItem.getPrice_formatted()) {
                            publishPriceLayout.setVisibility(View.VISIBLE);
                     } else {
                            publishPriceLayout.setVisibility(View.GONE);

                     }
                     // For example, "$" and a price of 12.5 give " $12.5  ". The surrounding
                     // spaces are part of the text.
                     TotalPrice.setText(" " + platformSettings.getDerived_settings().getCurrency_symbol() + catalogItem.getPrice() + "  ");
                     publishPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + catalogItem.getPublished_price_formatted());

                     // Loads with no disk cache but with memory caching allowed, showing the
                     // placeholder until the image arrives.
                     if (!CommonFunctions.isNullValue(catalogItem.getImage_url())) {
                            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) (Glide.with(mActivity)).load(catalogItem.getImage_url()).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(false)).fitCenter()).placeholder(R.mipmap.place_holder)).into((ImageView) (itemImageView));

                     }
                     // The description row is hidden entirely when the description is absent,
                     // rather than left empty.
                     if (!CommonFunctions.isNullValue(catalogItem.getDescription())) {
                            textView2.setVisibility(View.VISIBLE);
                            textView2.setText(catalogItem.getDescription());
                     } else {
                            textView2.setVisibility(View.GONE);
                     }
                     wishListBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                   // Opens the wish list with no transition animation. The dialog
                                   // stays open underneath.
                                   Intent intent = new Intent(mActivity, WishListScreen.class);

                                   mActivity.startActivity(intent);
                                   mActivity.overridePendingTransition(0, 0);
                            }
                     });
                     add_item_to_cart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                   // Here the new item is used as the return value. The toggle
                                   // handlers call this method and discard the result, so any
                                   // refresh they rely on comes through the TotalPrice and
                                   // currentOrderItem arguments.
                                   OrderItem newOrderItem = CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);
                                   try {

                                          // Outside a MenuScreen host this handler builds the item
                                          // but adds nothing.
                                          if (mActivity instanceof MenuScreen) {

                                                 if (MenuScreen.currentItemsId != null) {
                                                        if (MenuScreen.currentItemsId.size() > 0) {

                                                               List<OrderItemOption> orderItemOptions = newOrderItem.getOptions();
                                                               OrderItemSize orderItemSize = newOrderItem.getSize();

                                                               // An item with any option or a size is always added
                                                               // as a new cart line. Only a plain item may replace
                                                               // an existing line.
                                                               if (orderItemOptions.size() != 0 || orderItemSize != null) {

                                                                      CartHelper.addItem(storeWrapper, newOrderItem, msg, dialog, mActivity);

                                                               } else {
                                                                      // currentItemsId and currentItemsList must stay
                                                                      // aligned by index, because the position found in
                                                                      // one is used to replace the entry in the other.
                                                                      if (MenuScreen.currentItemsId.contains(newOrderItem.getStore_catalog_item_id())) {
                                                                             int pos = MenuScreen.currentItemsId.indexOf(newOrderItem.getStore_catalog_item_id());
                                                                             MenuScreen.currentItemsList.set(pos, newOrderItem);
                                                                             if (mActivity instanceof MenuScreen) {
                                                                                    ((MenuScreen) mActivity).updateItemInCart(MenuScreen.currentItemsList);
                                                                                    dialog.dismiss();
                                                                             } else {

                                                                                    CartHelper.addItem(storeWrapper, newOrderItem, msg, dialog, mActivity);

                                                                             }
                                                                      } else {
                                                                             CartHelper.addItem(storeWrapper, newOrderItem, msg, dialog, mActivity);


                                                                      }

                                                               }


                                                        } else {

                                                               // An empty id list means nothing from this menu is
                                                               // in the cart yet, so the item is added.
                                                               CartHelper.addItem(storeWrapper, newOrderItem, msg, dialog, mActivity);


                                                        }
                                                 } else {

                                                        CartHelper.addItem(storeWrapper, newOrderItem, msg, dialog, mActivity);


                                                 }
                                          }


                                   } catch (JSONException e) {
                                          // A failure while adding is only printed. The dialog
                                          // stays open and nothing is added.
                                          e.printStackTrace();
                                   } catch (IOException e) {
                                          e.printStackTrace();
                                   }
                            }
                     });
                     // getVariations() must be non-null. Null size or category lists are replaced
                     // by empty lists so the size checks below are safe.
                     final List<ItemVariationCategory> categories = catalogItem.getVariations().getCategories();
                     final List<ItemSize> sizes = catalogItem.getVariations().getSizes();


                     List<ItemVariationCategory> categories1;
                     if (categories == null) {
                            categories1 = new ArrayList<>();
                     }else {
                            categories1 = categories;
                     }
                     List<ItemSize> sizes1;
                     if (sizes == null) {
                            sizes1 = new ArrayList<>();
                     }else {
                            sizes1 = sizes;
                     }

                     if (!AppConstants.IsFullScreenDialog) {


                            if (width <= 1280) {

                                   if (categories1.size() > 0)

                                   {
                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 800;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);

                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, category_layout.getTop());
                                                 }
                                          });


                                   } else if (sizes1.size() > 0) {
                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 600;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);
                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, size_layout.getTop());

                                                 }
                                          });

                                   } else {

                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 550;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);

                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, category_layout.getTop());
                                                 }
                                          });

                                   }
                            } else if (width > 1280 && width <= 1920) {

                                   if (categories1.size() > 0)

                                   {
                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 1100;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);

                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, category_layout.getTop());
                                                 }
                                          });


                                   } else if (sizes1.size() > 0) {
                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 800;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);
                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, size_layout.getTop());

                                                 }
                                          });

                                   } else {

                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 750;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);

                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, category_layout.getTop());
                                                 }
                                          });

                                   }

                            } else if (width > 1920) {

                                   if (categories1.size() > 0)

                                   {
                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 1300;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);

                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, category_layout.getTop());
                                                 }
                                          });


                                   } else if (sizes1.size() > 0) {
                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 1000;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);
                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, size_layout.getTop());

                                                 }
                                          });

                                   } else {

                                          ViewGroup.LayoutParams params2 = complete_view_relative.getLayoutParams();
                                          params2.height = 950;
                                          params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                          complete_view_relative.setLayoutParams(params2);

                                          new Handler().post(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                        scrollview1.scrollTo(0, category_layout.getTop());
                                                 }
                                          });

                                   }

                            }
                     }
                     if (sizes1.size() > 0) {

                            size_layout.setVisibility(View.VISIBLE);
                            LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            final List<ToggleButton> myList = new ArrayList<ToggleButton>();
                            // sizes is non-null here, because sizes1 can only be non-empty when it
                            // is sizes itself.
                            for (int sizeIndex = 0; sizeIndex < sizes.size(); sizeIndex++) {
                                   final int pos = sizeIndex;
                                   // The size's index as text, parsed back to become the stored
                                   // size id. For example, the third size is stored with id 2.
                                   final String tempValue = String.valueOf(pos);
                                   View v = inflater.inflate(R.layout.custom_customization, null);
                                   final LinearLayout root_view = (LinearLayout) v.findViewById(R.id.root_view);
                                   final ImageView view_line = (ImageView) v.findViewById(R.id.view_line);
                                   final TextView itemPriceTextView = (TextView) v.findViewById(R.id.itemPriceTextView);
                                   TextView left_sign= (TextView) v.findViewById(R.id.left_sign);
                                   TextView right_sign= (TextView) v.findViewById(R.id.right_sign);
                                   RelativeLayout reletiveOptionLayout = (RelativeLayout) v.findViewById(R.id.reletiveOptionLayout);
                                   final TextView checkBoxTextView = (TextView) v.findViewById(R.id.checkBoxTextView);
                                   final ToggleButton checkBox = (ToggleButton) v.findViewById(R.id.checkBoxImageView1);
                                   // The last row loses its divider and gets the rounded bottom
                                   // background, so the list closes cleanly.
                                   if (pos == sizes.size() - 1) {
                                          view_line.setVisibility(View.GONE);
                                          root_view.setBackgroundResource(R.drawable.white_bottom_corner);
                                   } else {
                                          view_line.setVisibility(View.VISIBLE);

                                   }
                                   myList.add(checkBox);
                                   checkBoxTextView.setText(sizes.get(sizeIndex).getName());
                                   String price = String.valueOf(sizes.get(sizeIndex).getPrice());
                                   Log.e("price", "" + price);
                                   // With a zero price the text is not set here, so the click
                                   // handler reads the layout's own text. Only an empty result is
                                   // turned into 0 there.
                                   if (sizes.get(sizeIndex).getPrice() == 0) {

                                          itemPriceTextView.setVisibility(View.GONE);
                                          right_sign.setVisibility(View.GONE);
                                          left_sign.setVisibility(View.GONE);
                                   } else {
                                          // The price is the symbol followed by String.valueOf of
                                          // the double. For example, "$" and 2.0 give "$2.0". The
                                          // click handler removes the symbol and parses the rest
                                          // back.
                                          itemPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + price);
                                   }


                                   category_layout.addView(v);

                                   // Every toggle starts unchecked. A selection exists only once a
                                   // handler writes it into currentOrderItem.
                                   myList.get(sizeIndex).setChecked(false);
                                   checkBox.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                                 // Checking a size unchecks every other size, so at
                                                 // most one stays checked. Unchecking the checked
                                                 // size clears the size on the order item.
                                                 if (((ToggleButton) v).isChecked()) {
                                                        String price = null;
                                                        // only one size can stay selected
                                                        for (int i = 0; i < myList.size(); i++) {
                                                               // v is always in myList, because each listener is
                                                               // attached to a toggle that was added to it. price
                                                               // is therefore set before it is parsed. It is read
                                                               // from this row's own price view, not from the loop.
                                                               if (myList.get(i) == v) {
                                                                      String priceText = itemPriceTextView.getText().toString();
                                                                      String currencySymbol = platformSettings.getDerived_settings().getCurrency_symbol();
                                                                      price = priceText.replace(currencySymbol, "");

                                                               } else {
                                                                      myList.get(i).setChecked(false);
                                                               }
                                                        }
                                                        OrderItemSize orderItemSize = new OrderItemSize();
                                                        // An empty price text, after the symbol is removed,
                                                        // counts as a zero-price size.
                                                        if (price.equalsIgnoreCase("")) {
                                                               orderItemSize.setPrice(0d);
                                                        } else {
                                                               orderItemSize.setPrice(Double.parseDouble(price));
                                                        }

                                                        orderItemSize.setName(checkBoxTextView.getText().toString());
                                                        orderItemSize.setId(Integer.parseInt(tempValue));
                                                        currentOrderItem.setSize(orderItemSize);
                                                        CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);


                                                 } else {
                                                        currentOrderItem.setSize(null);
                                                        CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);

                                                 }
                                          }
                                   });

                            }
                     } else {
                            size_layout.setVisibility(View.GONE);
                     }
                     if (categories != null) {


                            if (categories.size() > 0) {
                                   LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                                   for (int n = 0; n < categories.size(); n++) {
                                          final int p = n;


                                          // The category's index as text, parsed back to become
                                          // category_id. For example, the second category is
                                          // stored with id 1, a position rather than a catalog id.
                                          final String tempValue = String.valueOf(p);
                                          final String tempName = categories.get(n).getName();

                                          Log.e("chech items", "" + categories.get(n).getName());
                                          View headerView = inflater.inflate(R.layout.catalog_header, null);
                                          TextView textView = (TextView) headerView.findViewById(R.id.heading);
                                          final String categoryName = categories.get(n).getName();
                                          textView.setText(categories.get(p).getName());


                                          Boolean is_required = categories.get(n).isRequired();


                                          // The display type decides the behaviour and is compared
                                          // ignoring case. "radio" and "dropdown" allow one choice
                                          // per category. "checkbox" and "checkboxes" allow many.
                                          // Any other type adds no header and no rows.
                                          // getDisplay_type() must be non-null.
                                          if (categories.get(n).getDisplay_type().equalsIgnoreCase("radio") || categories.get(n).getDisplay_type().equalsIgnoreCase("dropdown")) {
                                                 List<ItemVariationCategoryOption> newOption = new ArrayList<>();
                                                 final List<ItemVariationCategoryOption> categoryOptions;
                                                 List<ItemVariationCategoryOption> itemVariationCategoryOption;
                                                 // Required single-choice categories show their
                                                 // options as they are, or none if the list is null.
                                                 // Optional ones get an extra "No Thanks" row.
                                                 if (is_required != null && is_required) {
                                                        List<ItemVariationCategoryOption> newOption1 = new ArrayList<>();
                                                        if (categories.get(n).getOptions() == null) {
                                                               itemVariationCategoryOption = new ArrayList<>();
                                                        }else {
                                                               itemVariationCategoryOption = categories.get(n).getOptions();
                                                        }
                                                 } else {

                                                        List<ItemVariationCategoryOption> itemVariationCategoryOption1;
                                                        if (categories.get(n).getOptions() == null) {
                                                               itemVariationCategoryOption1 = new ArrayList<>();
                                                        }else {
                                                               itemVariationCategoryOption1 = categories.get(n).getOptions();
                                                        }
                                                        for (int x = 0; x < itemVariationCategoryOption1.size(); x++) {
                                                               ItemVariationCategoryOption tempData = categories.get(n).getOptions().get(x);
                                                               newOption.add(tempData);
                                                        }

                                                        // optional categories get an extra "No Thanks" choice at the end
                                                        categoryOptions = new ArrayList<>(newOption.size() + 1);
                                                        for (int k = 0; k < newOption.size() + 1; k++) {
                                                               if (k == newOption.size()) {
                                                                      ItemVariationCategoryOption itemVariationCategoryOption2 = new ItemVariationCategoryOption();
                                                                      itemVariationCategoryOption2.setIs_default(false);
                                                                      itemVariationCategoryOption2.setIs_price_pct(false);
                                                                      itemVariationCategoryOption2.setName("No Thanks");
                                                                      itemVariationCategoryOption2.setPrice(0d);
                                                                      itemVariationCategoryOption2.setPrice_formatted(0d);
                                                                      categoryOptions.add(itemVariationCategoryOption2);
                                                               } else {
                                                                      categoryOptions.add(newOption.get(k));
                                                               }
                                                        }
                                                        itemVariationCategoryOption = categoryOptions;
                                                 }
                                                 // The header and rows are added only when there is
                                                 // at least one row. A required category with no
                                                 // options shows nothing. An optional category always
                                                 // has at least the "No Thanks" row.
                                                 if (itemVariationCategoryOption.size() > 0) {
                                                        category_layout.addView(headerView);
                                                        final List<ToggleButton> myList = new ArrayList<ToggleButton>();
                                                        for (int i = 0; i < itemVariationCategoryOption.size(); i++) {
                                                               final int finalI = i;
                                                               View v = inflater.inflate(R.layout.custom_customization, null);
                                                               final LinearLayout root_view = (LinearLayout) v.findViewById(R.id.root_view);

                                                               final ImageView view_line = (ImageView) v.findViewById(R.id.view_line);
                                                               if (i == itemVariationCategoryOption.size() - 1) {
                                                                      view_line.setVisibility(View.GONE);
                                                                      root_view.setBackgroundResource(R.drawable.white_bottom_corner);
                                                               } else
                                                                      view_line.setVisibility(View.VISIBLE);




                                                               final TextView itemPriceTextView = (TextView) v.findViewById(R.id.itemPriceTextView);
                                                               TextView left_sign= (TextView) v.findViewById(R.id.left_sign);
                                                               TextView right_sign= (TextView) v.findViewById(R.id.right_sign);
                                                               RelativeLayout reletiveOptionLayout = (RelativeLayout) v.findViewById(R.id.reletiveOptionLayout);
                                                               final TextView checkBoxTextView = (TextView) v.findViewById(R.id.checkBoxTextView);
                                                               final ToggleButton checkBox = (ToggleButton) v.findViewById(R.id.checkBoxImageView1);

                                                               myList.add(checkBox);
                                                               checkBoxTextView.setText(itemVariationCategoryOption.get(finalI).getName());
                                                               String price = String.valueOf(itemVariationCategoryOption.get(finalI).getPrice());
                                                               // The percent flag only changes how the price is
                                                               // shown. The stored option keeps just the number
                                                               // parsed back from this text, so the flag is not
                                                               // recorded on it.
                                                               final Boolean is_price = itemVariationCategoryOption.get(finalI).getIs_price_pct();
                                                               Log.e("price", "" + price);
                                                               // A zero price is written as "0" and hidden along
                                                               // with its sign views. A handler that reads this
                                                               // text back therefore parses 0 rather than an empty
                                                               // string.
                                                               if(itemVariationCategoryOption.get(finalI).getPrice()==0){
                                                                      itemPriceTextView.setText("" + "0");
                                                                      itemPriceTextView.setVisibility(View.GONE);
                                                                      right_sign.setVisibility(View.GONE);
                                                                      left_sign.setVisibility(View.GONE);

                                                               }else if(is_price!=null&&is_price){
                                                                      // A percentage price is shown as the number followed
                                                                      // by " %". For example, 10.0 is shown as "10.0 %".
                                                                      // Handlers remove the "%" before parsing.
                                                                      itemPriceTextView.setText("" + itemVariationCategoryOption.get(finalI).getPrice()+" "+"%");

                                                               }else {
                                                                      // A fixed price is shown as the currency symbol
                                                                      // followed by the number. For example, "$" and 1.5
                                                                      // give "$1.5". Handlers remove the same symbol to
                                                                      // parse it back, so the text must stay exactly
                                                                      // symbol plus number.
                                                                      itemPriceTextView.setText("" + platformSettings.getDerived_settings().getCurrency_symbol() + itemVariationCategoryOption.get(finalI).getPrice());
                                                               }
                                                               myList.get(finalI).setChecked(false);
                                                               category_layout.addView(v);
                                                               checkBox.setOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                             // The list is edited in place and then set back on
                                                                             // the order item. A null list means nothing has been
                                                                             // chosen yet.
                                                                             List<OrderItemOption> currentEditedOptions = currentOrderItem.getOptions();

                                                                             if (((ToggleButton) v).isChecked()) {
                                                                                    // only one option of the category can stay selected
                                                                                    for (int j = 0; j < myList.size(); j++) {
                                                                                           if (myList.get(j) == v) {
                                                                                                  // j is the row's position in the displayed list. "No
                                                                                                  // Thanks" is always last, so real options keep their
                                                                                                  // positions from getOptions(). For example, the
                                                                                                  // second option is stored with id 1.
                                                                                                  selected_position1 = j;
                                                                                                  selected_option = checkBoxTextView.getText().toString();
                                                                                                  String priceText = itemPriceTextView.getText().toString();
                                                                                                  String currencySymbol = platformSettings.getDerived_settings().getCurrency_symbol();
                                                                                                  selected_option_price = priceText.replace(currencySymbol, "");
                                                                                           } else {
                                                                                                  myList.get(j).setChecked(false);
                                                                                           }
                                                                                    }

                                                                                    if (currentEditedOptions != null) {

                                                                                           ArrayList<String> selectedCategorylist = new ArrayList<>();
                                                                                           ArrayList<String> selectedOptionlist = new ArrayList<>();
                                                                                           OrderItemOption itemOption = new OrderItemOption();
                                                                                           for (int j = 0; j < currentEditedOptions.size(); j++) {
                                                                                                  selectedCategorylist.add(currentEditedOptions.get(j).getCategory_name());
                                                                                                  selectedOptionlist.add(currentEditedOptions.get(j).getOption_name());

                                                                                           }
                                                                                           // Entries are tied to a category by name alone. The
                                                                                           // two lists above are built in the same order as
                                                                                           // currentEditedOptions, so an index found in
                                                                                           // selectedCategorylist is also the index of the
                                                                                           // entry to remove.
                                                                                           if (selectedCategorylist.contains(tempName)) {

                                                                                                  // Picking "No Thanks" drops this category's entry,
                                                                                                  // so an optional category left at "No Thanks" adds
                                                                                                  // nothing to the order item.
                                                                                                  if (selected_option.equalsIgnoreCase("No Thanks")) {

                                                                                                         int pos = selectedCategorylist.indexOf(tempName);
                                                                                                         currentEditedOptions.remove(pos);
                                                                                                         currentOrderItem.setOptions(currentEditedOptions);
                                                                                                         CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);


                                                                                                  } else {


                                                                                                         // Every branch from here to the end of this block
                                                                                                         // ends the same way. The category's old entry is
                                                                                                         // removed and a new one is appended, so changing a
                                                                                                         // choice always moves that category's entry to the
                                                                                                         // end of the options list. The price comes from the
                                                                                                         // row text with the currency symbol and "%" removed.
                                                                                                         // For example, "10.0 %" becomes "10.0 ", which
                                                                                                         // parses to 10.0 because Double.parseDouble ignores
                                                                                                         // surrounding whitespace.
                                                                                                         if (!selectedOptionlist.contains(selected_option)) {
                                                                                                                int pos = selectedCategorylist.indexOf(tempName);

                                                                                                                currentEditedOptions.remove(pos);
                                                                                                                itemOption.setPrice(Double.parseDouble(selected_option_price.replace("%","")));
                                                                                                                itemOption.setOption_name(selected_option);
                                                                                                                itemOption.setCategory_name(tempName);
                                                                                                                itemOption.setCategory_id(Integer.parseInt(tempValue));
                                                                                                                itemOption.setId(selected_position1);
                                                                                                                currentEditedOptions.add(itemOption);
                                                                                                                currentOrderItem.setOptions(currentEditedOptions);
                                                                                                                CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);


                                                                                                         } else {
                                                                                                                int pos = selectedCategorylist.indexOf(tempName);
                                                                                                                String tempText = selectedOptionlist.get(pos).toString();

                                                                                                                if (tempText.equalsIgnoreCase(selected_option)) {
                                                                                                                       currentEditedOptions.remove(pos);
                                                                                                                       itemOption.setPrice(Double.parseDouble(selected_option_price.replace("%","")));
                                                                                                                       itemOption.setOption_name(selected_option);
                                                                                                                       itemOption.setCategory_name(tempName);
                                                                                                                       itemOption.setCategory_id(Integer.parseInt(tempValue));
                                                                                                                       itemOption.setId(selected_position1);
                                                                                                                       currentEditedOptions.add(itemOption);
                                                                                                                       currentOrderItem.setOptions(currentEditedOptions);
                                                                                                                       CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);

                                                                                                                } else {
                                                                                                                       currentEditedOptions.remove(pos);
                                                                                                                       itemOption.setPrice(Double.parseDouble(selected_option_price.replace("%","")));
                                                                                                                       itemOption.setOption_name(selected_option);
                                                                                                                       itemOption.setCategory_name(tempName);
                                                                                                                       itemOption.setCategory_id(Integer.parseInt(tempValue));
                                                                                                                       itemOption.setId(selected_position1);
                                                                                                                       currentEditedOptions.add(itemOption);
                                                                                                                       currentOrderItem.setOptions(currentEditedOptions);
                                                                                                                       CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);

                                                                                                                }

                                                                                                         }
                                                                                                  }
                                                                                           } else {
                                                                                                  // With no entry yet for this category, "No Thanks"
                                                                                                  // adds nothing. Any other choice appends a new
                                                                                                  // entry.
                                                                                                  if (!selected_option.equalsIgnoreCase("No Thanks")) {
                                                                                                         itemOption.setPrice(Double.parseDouble(selected_option_price.replace("%","")));
                                                                                                         itemOption.setOption_name(selected_option);
                                                                                                         itemOption.setCategory_name(tempName);
                                                                                                         itemOption.setCategory_id(Integer.parseInt(tempValue));
                                                                                                         itemOption.setId(selected_position1);
                                                                                                         currentEditedOptions.add(itemOption);
                                                                                                         currentOrderItem.setOptions(currentEditedOptions);
                                                                                                         CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);

                                                                                                  }
                                                                                           }
                                                                                    } else {
                                                                                           // The order item has no options list yet. A new list
                                                                                           // is created holding only this choice, unless the
                                                                                           // choice is "No Thanks".
                                                                                           if (!selected_option.equalsIgnoreCase("No Thanks")) {
                                                                                                  ArrayList<OrderItemOption> items = new ArrayList<>();
                                                                                                  OrderItemOption itemOption = new OrderItemOption();
                                                                                                  itemOption.setPrice(Double.parseDouble(selected_option_price.replace("%","")));
                                                                                                  itemOption.setOption_name(selected_option);
                                                                                                  itemOption.setCategory_name(tempName);
                                                                                                  itemOption.setCategory_id(Integer.parseInt(tempValue));
                                                                                                  itemOption.setId(selected_position1);
                                                                                                  items.add(itemOption);
                                                                                                  currentOrderItem.setOptions(items);
                                                                                                  CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);

                                                                                           }
                                                                                    }

                                                                             } else

                                                                             {
                                                                                    // Unchecking a single-choice row leaves no row
                                                                                    // selected in this category, so the stored position
                                                                                    // goes back to -1. Its name and price are still
                                                                                    // recorded so the matching below can use them.
                                                                                    selected_position1 = -1;
                                                                                    selected_option = checkBoxTextView.getText().toString();
                                                                                    String priceText = itemPriceTextView.getText().toString();
                                                                                    String currencySymbol = platformSettings.getDerived_settings().getCurrency_symbol();
                                                                                    selected_option_price = priceText.replace(currencySymbol, "");

                                                                                    if (currentEditedOptions != null) {

                                                                                           ArrayList<String> selectedCategorylist = new ArrayList<>();
                                                                                           ArrayList<String> selectedOptionlist = new ArrayList<>();
                                                                                           for (int j = 0; j < currentEditedOptions.size(); j++) {
                                                                                                  selectedCategorylist.add(currentEditedOptions.get(j).getCategory_name());
                                                                                                  selectedOptionlist.add(currentEditedOptions.get(j).getOption_name());

                                                                                           }

                                                                                           if (selectedCategorylist.contains(tempName)) {

                                                                                                  // Unchecking "No Thanks" also removes whatever entry
                                                                                                  // this category holds.
                                                                                                  if (selected_option.equalsIgnoreCase("No Thanks")) {

                                                                                                         int pos = selectedCategorylist.indexOf(tempName);
                                                                                                         currentEditedOptions.remove(pos);
                                                                                                         currentOrderItem.setOptions(currentEditedOptions);
                                                                                                         CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);

                                                                                                  } else {

                                                                                                         // The unchecked name is looked up among all stored
                                                                                                         // option names. The entry removed is this category's
                                                                                                         // own entry, found by category name.
                                                                                                         if (selectedOptionlist.contains(selected_option)) {
                                                                                                                int pos = selectedCategorylist.indexOf(tempName);
                                                                                                                currentEditedOptions.remove(pos);
                                                                                                                currentOrderItem.setOptions(currentEditedOptions);
                                                                                                                CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);

                                                                                                         }

                                                                                                  }


                                                                                           }
                                                                                    }

                                                                             }
                                                                      }
                                                               });

                                                        }
                                                 }
                                          }

                                          else if (categories.get(n).getDisplay_type().equalsIgnoreCase("checkboxes") || categories.get(n).getDisplay_type().equalsIgnoreCase("checkbox")) {
                                                 List<ItemVariationCategoryOption> itemVariationCategoryOption1;
                                                 if (categories.get(n).getOptions() != null) {
                                                        itemVariationCategoryOption1 = categories.get(n).getOptions();
                                                 }else {
                                                        itemVariationCategoryOption1 = new ArrayList<>();
                                                 }

                                                 if (itemVariationCategoryOption1.size() > 0) {
                                                        category_layout.addView(headerView);
                                                        final List<ToggleButton> myList = new ArrayList<ToggleButton>();
                                                        for (int i = 0; i < itemVariationCategoryOption1.size(); i++) {
                                                               final int finalI = i;
                                                               View v = inflater.inflate(R.layout.check_box_layout2, null);
                                                               final LinearLayout root_view = (LinearLayout) v.findViewById(R.id.root_view);
                                                               if (i == itemVariationCategoryOption1.size() - 1)
                                                                      root_view.setBackgroundResource(R.drawable.white_bottom_corner);

                                                               final TextView itemPriceTextView = (TextView) v.findViewById(R.id.itemPriceTextView);
                                                               TextView left_sign= (TextView) v.findViewById(R.id.left_sign);
                                                               TextView right_sign= (TextView) v.findViewById(R.id.right_sign);
                                                               RelativeLayout reletiveOptionLayout = (RelativeLayout) v.findViewById(R.id.reletiveOptionLayout);
                                                               final TextView checkBoxTextView = (TextView) v.findViewById(R.id.checkBoxTextView);
                                                               final ToggleButton checkBox = (ToggleButton) v.findViewById(R.id.checkBoxImageView1);
                                                               myList.add(checkBox);
                                                               checkBoxTextView.setText(itemVariationCategoryOption1.get(finalI).getName());
                                                               final Boolean is_price = itemVariationCategoryOption1.get(finalI).getIs_price_pct();
                                                               if(itemVariationCategoryOption1.get(finalI).getPrice()==0){
                                                                      itemPriceTextView.setText("" + "0");
                                                                      itemPriceTextView.setVisibility(View.GONE);
                                                                      right_sign.setVisibility(View.GONE);
                                                                      left_sign.setVisibility(View.GONE);

                                                               }else if(is_price!=null&&is_price){
                                                                      itemPriceTextView.setText("" + itemVariationCategoryOption1.get(finalI).getPrice()+" "+"%");

                                                               }else {
                                                                      itemPriceTextView.setText("" + platformSettings.getDerived_settings().getCurrency_symbol() + itemVariationCategoryOption1.get(finalI).getPrice());
                                                               }
                                                               myList.get(finalI).setChecked(false);
                                                               category_layout.addView(v);
                                                               checkBox.setOnClickListener(new View.OnClickListener() {
                                                                      @Override
                                                                      public void onClick(View v) {
                                                                             List<OrderItemOption> currentEditedOptions = currentOrderItem.getOptions();

                                                                             // Checkbox categories allow several choices. Each
                                                                             // check appends one entry whose id is the row index
                                                                             // and whose category_id is the category index.
                                                                             if (((ToggleButton) v).isChecked())


                                                                             {
                                                                                    selected_option = checkBoxTextView.getText().toString();
                                                                                    String priceText = itemPriceTextView.getText().toString();
                                                                                    String currencySymbol = platformSettings.getDerived_settings().getCurrency_symbol();
                                                                                    selected_option_price = priceText.replace(currencySymbol, "");
                                                                                    // An empty price text is treated as "0" so
                                                                                    // Double.parseDouble does not fail on it.
                                                                                    if (selected_option_price.equalsIgnoreCase("")) {
                                                                                           selected_option_price = "0";
                                                                                    }
                                                                                    if (currentEditedOptions != null) {

                                                                                           OrderItemOption itemOption = new OrderItemOption();
                                                                                           // For example, "$1.5" becomes "1.5" after the symbol
                                                                                           // is removed and stores 1.5. "2.0 %" becomes "2.0 "
                                                                                           // after "%" is removed and stores 2.0.
                                                                                           itemOption.setPrice(Double.parseDouble(selected_option_price.replace("%","")));
                                                                                           itemOption.setOption_name(selected_option);
                                                                                           itemOption.setCategory_name(categoryName);
                                                                                           itemOption.setCategory_id(Integer.parseInt(tempValue));
                                                                                           itemOption.setId(finalI);
                                                                                           currentEditedOptions.add(itemOption);
                                                                                           currentOrderItem.setOptions(currentEditedOptions);
                                                                                           CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);


                                                                                    } else {
                                                                                           ArrayList<OrderItemOption> items = new ArrayList<>();
                                                                                           OrderItemOption itemOption = new OrderItemOption();
                                                                                           itemOption.setPrice(Double.parseDouble(selected_option_price.replace("%","")));
                                                                                           itemOption.setOption_name(selected_option);
                                                                                           itemOption.setCategory_name(categoryName);
                                                                                           itemOption.setCategory_id(Integer.parseInt(tempValue));
                                                                                           itemOption.setId(finalI);
                                                                                           items.add(itemOption);
                                                                                           currentOrderItem.setOptions(items);
                                                                                           CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);


                                                                                    }


                                                                             } else {
                                                                                    // Unchecking removes an entry only when this
                                                                                    // category already has one stored.
                                                                                    selected_option = checkBoxTextView.getText().toString();
                                                                                    String priceText = itemPriceTextView.getText().toString();
                                                                                    String currencySymbol = platformSettings.getDerived_settings().getCurrency_symbol();
                                                                                    selected_option_price = priceText.replace(currencySymbol, "");
                                                                                    if (selected_option_price.equalsIgnoreCase("")) {
                                                                                           selected_option_price = "0";
                                                                                    }

                                                                                    if (currentEditedOptions != null) {

                                                                                           ArrayList<String> selectedCategorylist = new ArrayList<>();
                                                                                           ArrayList<String> selectedOptionlist = new ArrayList<>();
                                                                                           for (int j = 0; j < currentEditedOptions.size(); j++) {
                                                                                                  selectedCategorylist.add(currentEditedOptions.get(j).getCategory_name());
                                                                                                  selectedOptionlist.add(currentEditedOptions.get(j).getOption_name());

                                                                                           }

                                                                                           if (selectedCategorylist.contains(categoryName)) {

                                                                                                  // Checkbox categories get no added "No Thanks" row,
                                                                                                  // so this branch runs only for an option that
                                                                                                  // carries that name itself.
                                                                                                  if (selected_option.equalsIgnoreCase("No Thanks")) {

                                                                                                         int pos = selectedCategorylist.indexOf(categoryName);
                                                                                                         currentEditedOptions.remove(pos);
                                                                                                         currentOrderItem.setOptions(currentEditedOptions);
                                                                                                         CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);


                                                                                                  } else {


                                                                                                         // Removal matches by option name alone and takes the
                                                                                                         // first stored entry with that name.
                                                                                                         if (selectedOptionlist.contains(selected_option)) {
                                                                                                                int pos = selectedOptionlist.indexOf(selected_option);
                                                                                                                currentEditedOptions.remove(pos);
                                                                                                                currentOrderItem.setOptions(currentEditedOptions);
                                                                                                                CartHelper.collectOrderItemFromCustomizeDialog(catalogItem, quantityTextView.getText().toString(), instructionET.getText().toString(), TotalPrice, platformSettings, currentOrderItem);


                                                                                                         }

                                                                                                  }


                                                                                           }

                                                                                    }
                                                                             }
                                                                      }
                                                               });

                                                        }


                                                 }
                                          }
                                   }

                            }

                     }

              }

              else {
                     // In the popup layout R.id.backImageView is the close button. The previous
                     // and next buttons are hidden because this dialog shows a single item.
                     RelativeLayout menuBtn,backImageView,nextbtn;

                     menuBtn = (RelativeLayout) dialog.findViewById(R.id.backImageView);
                     backImageView = (RelativeLayout)dialog.findViewById(R.id.backItemBtn);
                     nextbtn = (RelativeLayout)dialog.findViewById(R.id.nextItemBtn);
                     backImageView.setVisibility(View.GONE);
                     nextbtn.setVisibility(View.GONE);

                     menuBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                   dialog.dismiss();
                            }
                     });

              }



              // The button is shown on both layouts, whatever its state in the layout file.
              addToCartLayout.setVisibility(View.VISIBLE);
              addToCartLayout.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                            // Hiding the button before adding means a second tap cannot start
                            // another add while the first is running.
                            addToCartLayout.setVisibility(View.GONE);
                            final String msg = "Item " + catalogItem.getName() + " has been added to your " + applyCartLabel("@CartLabel", mActivity) + ".";
                            addItemInCart(mActivity, catalogItem, dialog, msg, currentstore, storeWrapper);
                     }
              });

              // Name and description are set only when present. Otherwise the layout's own text
              // stays.
              if (!CommonFunctions.isNullValue(catalogItem.getDescription()))
                     descriptionTextView.setText(catalogItem.getDescription());
              if (!CommonFunctions.isNullValue(catalogItem.getName()))
                     nameTextView.setText(catalogItem.getName());
              if (!CommonFunctions.isNullValue(catalogItem.getImage_url())) {
                     final ImageView finalImageView = itemImageView;
                     // Using the application context means the load is not tied to the activity's
                     // lifecycle, so Glide does not cancel it when the activity stops.
                     RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) (Glide.with(mActivity.getApplicationContext())).load(catalogItem.getImage_url()).fitCenter()).dontAnimate();
                     requestBuilder.listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object obj, Target<Drawable> target, boolean z) {
                                   // On failure the default picture is set as the view's
                                   // background, behind any drawable. Returning false lets Glide
                                   // carry on with its normal failure handling.
                                   Log.e("execption", "" + e.getMessage());
                                   finalImageView.setBackgroundResource(R.mipmap.default_profile);
                                   return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object obj2, Target<Drawable> target, DataSource dataSource, boolean z) {
                                   // Returning false lets Glide put the loaded drawable into the
                                   // view itself.
                                   return false;
                            }
                     }).into((ImageView) (itemImageView));
              }

              // The dialog is shown last, once every view and listener has been set up.
              dialog.show();

       }

    /*
     * Static helpers that open an item-detail popup. The two overloads differ only in which adapter
     * receives the add-to-cart call.
     */


    /**
     * Shows items in a dialog starting at positon, with back/next paging through the list. positon
     * must be a valid index into a non-empty items, and item is expected to be items.get(positon).
     * item drives the first display and the cart check; after that only pos[0] decides what is
     * shown and added.
     */
    public static void itemDetailtDialog(final Activity mActivity, CatalogItem item, int positon, final List<CatalogItem> items, final StoresDetailAdapterNew adapter) {

        // A one-element array so the click listeners below can move the shared position; a plain
        // local would have to stay effectively final.
        final int pos[]= {positon};

        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.item_detail_popup_layout);
        // Clears the window's own background so only the popup layout's background shows around
        // its edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RoundedImageView itemImageView = dialog.findViewById(R.id.itemImageView);
        RelativeLayout backImageView = dialog.findViewById(R.id.backImageView);
        RelativeLayout backItemBtn = dialog.findViewById(R.id.backItemBtn);
        RelativeLayout nextItemBtn = dialog.findViewById(R.id.nextItemBtn);
        RelativeLayout add_item_to_late = dialog.findViewById(R.id.add_item_to_late);

        TextView titleTextView = dialog.findViewById(R.id.titleTextView);
        TextView descriptionTextView = dialog.findViewById(R.id.descriptionTextView);



        try {

            // Hide the add button when the item is already in the cart
            if (showCartCount(mActivity)>0){


                List<OrderItem> orderitems = getCurrentCart(mActivity).getOrder_details().getItems();
                // Each non-matching cart line sets the button visible, and the first match hides
                // it and stops. With an empty cart the loop is skipped and the button keeps its
                // layout visibility.
                for (int k =0;k<orderitems.size();k++){

                    OrderItem o = orderitems.get(k);
                    if (o.getStore_catalog_item_id()==item.getStore_catalog_item_id()){


                        add_item_to_late.setVisibility(View.GONE);
                        break;

                    }else {

                        add_item_to_late.setVisibility(View.VISIBLE);
                    }
                }
            }

        } catch (JSONException e) {
            // A cart read failure only shows a toast; the dialog still opens with the button at
            // its current visibility.
            CommonFunctions.showToast(mActivity,""+e.getMessage());
        }


        add_item_to_late.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button first means a second tap in this dialog cannot reach
                // addItemInCart again.
                add_item_to_late.setVisibility(View.GONE);

                // Adds the item now on screen, read through pos[0], not the item the dialog opened
                // with.
                CatalogItem item = items.get(pos[0]);
                String message = "Item " + item.getName() + " has been added to your " + applyCartLabel("@CartLabel", mActivity) + ".";
                adapter.addItemInCart(item, null, message);

            }
        });

        backItemBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // pos[0] never goes below 0. At the first item a toast replaces the move.
                if(pos[0] == 0){
                    CommonFunctions.showToast(mActivity,"No more "+applyItemLabel("@item", mActivity));
                }else{
                    CatalogItem item = items.get(pos[0]-1);
                    pos[0]--;
                    // A missing description is cleared so the previous item's text does not stay.
                    // A missing name or image leaves the previous title or picture in place.
                    if (!CommonFunctions.isNullValue(item.getDescription())) {
                        descriptionTextView.setText(item.getDescription());
                    } else {
                        descriptionTextView.setText("");
                    }
                    if (!CommonFunctions.isNullValue(item.getName())) {
                        titleTextView.setText(item.getName());
                    }
                    if (!CommonFunctions.isNullValue(item.getImage_url())) {
                        // The application context ties this load to the app's lifetime rather than
                        // the activity's. This path skips the disk cache and shows a placeholder
                        // while loading, unlike the next-button path.
                        Glide.with(mActivity.getApplicationContext())
                                .load(item.getImage_url())
                                .diskCacheStrategy(DiskCacheStrategy.NONE )
                                .skipMemoryCache(false)
                                .fitCenter().placeholder(R.mipmap.place_holder).into(itemImageView);
                    }
                }
            }
        });

        nextItemBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // pos[0] never passes items.size() - 1. For example, with 5 items at index 4 a
                // toast is shown instead of reading index 5.
                if(pos[0] == items.size() - 1){
                    CommonFunctions.showToast(mActivity,"No more "+applyItemLabel("@item", mActivity));
                }else{
                    CatalogItem item = items.get(pos[0]+1);
                    pos[0]++;
                    if (!CommonFunctions.isNullValue(item.getDescription())) {
                        descriptionTextView.setText(item.getDescription());
                    } else {
                        descriptionTextView.setText("");
                    }
                    if (!CommonFunctions.isNullValue(item.getName())) {
                        titleTextView.setText(item.getName());
                    }
                    if (!CommonFunctions.isNullValue(item.getImage_url())) {
                        Glide.with(mActivity.getApplicationContext()).load(item.getImage_url()).fitCenter().dontAnimate().listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // On a failed load the default picture is set as the view
                                // background. Returning false lets Glide still apply its own
                                // failure handling to the target.
                                Log.e("execption",""+e.getMessage());
                                itemImageView.setBackgroundResource(R.mipmap.default_profile);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(itemImageView);
                    }
                }
            }
        });

        // First display for the opening item. Unlike paging, a missing description is not cleared
        // here, so the layout's default text stays.
        if (!CommonFunctions.isNullValue(item.getDescription())) {
            descriptionTextView.setText(item.getDescription());
        }
        if (!CommonFunctions.isNullValue(item.getName())) {
            titleTextView.setText(item.getName());
        }
        if (!CommonFunctions.isNullValue(item.getImage_url())) {
            Glide.with(mActivity.getApplicationContext()).load(item.getImage_url()).fitCenter().dontAnimate().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.e("execption", "" + e.getMessage());
                    itemImageView.setBackgroundResource(R.mipmap.default_profile);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(itemImageView);
        }



        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Shown only after every listener and the first item are in place.
        dialog.show();


    }


    /**
     * Same popup as the StoresDetailAdapterNew overload, with adds sent to a TopDealAdapter. Keep
     * the two in step when changing either.
     */
    public static void itemDetailtDialog(final Activity mActivity, CatalogItem item, int positon, final List<CatalogItem> items, final TopDealAdapter adapter) {

        final int pos[]= {positon};

        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.item_detail_popup_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RoundedImageView itemImageView = dialog.findViewById(R.id.itemImageView);
        RelativeLayout backImageView = dialog.findViewById(R.id.backImageView);
        RelativeLayout backItemBtn = dialog.findViewById(R.id.backItemBtn);
        RelativeLayout nextItemBtn = dialog.findViewById(R.id.nextItemBtn);
        RelativeLayout add_item_to_late = dialog.findViewById(R.id.add_item_to_late);

        TextView titleTextView = dialog.findViewById(R.id.titleTextView);
        TextView descriptionTextView = dialog.findViewById(R.id.descriptionTextView);


        try {

            // Hide the add button when the item is already in the cart
            if (showCartCount(mActivity)>0){


                List<OrderItem> orderitems = getCurrentCart(mActivity).getOrder_details().getItems();
                // A matching cart line hides the add button and stops the loop. Earlier
                // non-matching lines set it visible.
                for (int k =0;k<orderitems.size();k++){

                    OrderItem o = orderitems.get(k);
                    if (o.getStore_catalog_item_id()==item.getStore_catalog_item_id()){


                        add_item_to_late.setVisibility(View.GONE);
                        break;

                    }else {

                        add_item_to_late.setVisibility(View.VISIBLE);
                    }
                }
            }

        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity,""+e.getMessage());
        }


        add_item_to_late.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_item_to_late.setVisibility(View.GONE);

                // Adds the item at pos[0], which may differ from the opening item after paging.
                CatalogItem item = items.get(pos[0]);
                String message = "Item " + item.getName() + " has been added to your " + applyCartLabel("@CartLabel", mActivity) + ".";
                adapter.addItemInCart(item, null, message);

            }
        });

        backItemBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Lower bound of paging. Index 0 shows a toast and leaves pos[0] unchanged.
                if(pos[0] == 0){
                    CommonFunctions.showToast(mActivity,"No more "+applyItemLabel("@item", mActivity));
                }else{
                    CatalogItem item = items.get(pos[0]-1);
                    pos[0]--;
                    if (!CommonFunctions.isNullValue(item.getDescription())) {
                        descriptionTextView.setText(item.getDescription());
                    } else {
                        descriptionTextView.setText("");
                    }
                    if (!CommonFunctions.isNullValue(item.getName())) {
                        titleTextView.setText(item.getName());
                    }
                    if (!CommonFunctions.isNullValue(item.getImage_url())) {
                        Glide.with(mActivity.getApplicationContext())
                                .load(item.getImage_url())
                                .diskCacheStrategy(DiskCacheStrategy.NONE )
                                .skipMemoryCache(false)
                                .fitCenter().placeholder(R.mipmap.place_holder).into(itemImageView);
                    }
                }
            }
        });

        nextItemBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Upper bound of paging. The last index shows a toast and leaves pos[0] unchanged.
                if(pos[0] == items.size() - 1){
                    CommonFunctions.showToast(mActivity,"No more "+applyItemLabel("@item", mActivity));
                }else{
                    CatalogItem item = items.get(pos[0]+1);
                    pos[0]++;
                    if (!CommonFunctions.isNullValue(item.getDescription())) {
                        descriptionTextView.setText(item.getDescription());
                    } else {
                        descriptionTextView.setText("");
                    }
                    if (!CommonFunctions.isNullValue(item.getName())) {
                        titleTextView.setText(item.getName());
                    }
                    if (!CommonFunctions.isNullValue(item.getImage_url())) {
                        Glide.with(mActivity.getApplicationContext()).load(item.getImage_url()).fitCenter().dontAnimate().listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                Log.e("execption",""+e.getMessage());
                                itemImageView.setBackgroundResource(R.mipmap.default_profile);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(itemImageView);
                    }
                }
            }
        });

        if (!CommonFunctions.isNullValue(item.getDescription())) {
            descriptionTextView.setText(item.getDescription());
        }
        if (!CommonFunctions.isNullValue(item.getName())) {
            titleTextView.setText(item.getName());
        }
        if (!CommonFunctions.isNullValue(item.getImage_url())) {
            Glide.with(mActivity.getApplicationContext()).load(item.getImage_url()).fitCenter().dontAnimate().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.e("execption", "" + e.getMessage());
                    itemImageView.setBackgroundResource(R.mipmap.default_profile);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(itemImageView);
        }



        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }


    /**
     * Each call replaces the one static dialog reference, so only the latest dialog is tracked and
     * hideCustomDialog can only close that one. Key must be non-null, because both buttons call
     * equalsIgnoreCase on it.
     */
    public static void customAlertDialog(final Activity mActivity, final User currentUser, final DrawerLayout drawerid, String msgString, final String Key) {
        customAlertDialog = new Dialog(mActivity);
        customAlertDialog.setContentView(tech.eltavel.mart.android.app.user.R.layout.alertdialogview);
        // Color 0 is fully transparent, so only the layout's own background shows.
        customAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Back presses and outside taps do not close the dialog. Only the two buttons do.
        customAlertDialog.setCancelable(false);
        TextView btnNegative = customAlertDialog.findViewById(tech.eltavel.mart.android.app.user.R.id.NoTextView);
        TextView btnPositive = customAlertDialog.findViewById(tech.eltavel.mart.android.app.user.R.id.yesTextView);
        TextView TVtext = customAlertDialog.findViewById(tech.eltavel.mart.android.app.user.R.id.textView15);
        TVtext.setText(msgString);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For net_error, declining sends the app to the background, while accepting opens
                // the system settings screen.
                if(Key.equalsIgnoreCase("net_error")) {
                    customAlertDialog.dismiss();
                    mActivity.moveTaskToBack(true);
                } else {
                    customAlertDialog.dismiss();
                }
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the action runs, so an action that opens another
                // dialog or screen does not stack on top of it.
                customAlertDialog.dismiss();

                if (Key.equalsIgnoreCase("updateUser")) {
                    AccountsAdapter.updateUser(mActivity, currentUser, drawerid);
                } else if (Key.equalsIgnoreCase("cartConfirm")) {
                    try {
                        AccountsAdapter.clearPlate(mActivity, currentUser);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else if(Key.equalsIgnoreCase("net_error")){
                    mActivity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                } else if(Key.equalsIgnoreCase("logOut")){
                    SideMenuAdapter.callLogoutApi();
                } else if(Key.equalsIgnoreCase("clearCart")){
                    SideMenuAdapter.clearCart(mActivity);
                } else if(Key.equalsIgnoreCase("repeatOrder")){
                    // The order actions run only when the host is OrderDetailsActivity. From any
                    // other screen the button just closes the dialog.
                    if(mActivity instanceof OrderDetailsActivity){
                        ((OrderDetailsActivity) mActivity).repeatOrder(mActivity);
                    }
                } else if(Key.equalsIgnoreCase("confirmOrder")){
                    if(mActivity instanceof OrderDetailsActivity){
                        ((OrderDetailsActivity) mActivity).ConfirmOrder(mActivity);
                    }
                } else if(Key.equalsIgnoreCase("completeOrder")){
                        if(mActivity instanceof OrderDetailsActivity){
                            ((OrderDetailsActivity) mActivity).completeOrder(mActivity);
                        }
                }else if(Key.equalsIgnoreCase("cancelOrder")){
                        if(mActivity instanceof OrderDetailsActivity){
                            ((OrderDetailsActivity) mActivity).completeOrder(mActivity);
                        }
                } else if(Key.equalsIgnoreCase("block")){
                    if(mActivity instanceof OrderDetailsActivity){
                        ((OrderDetailsActivity) mActivity).blockUserApiCall();
                    }
                } else if(Key.equalsIgnoreCase("unblock")){
                    if(mActivity instanceof OrderDetailsActivity){
                        ((OrderDetailsActivity) mActivity).unBlockUserApiCall();
                    }
                } else if(Key.equalsIgnoreCase("mark") || Key.equalsIgnoreCase("unmark")){
                    if(mActivity instanceof OrderDetailsActivity){
                        ((OrderDetailsActivity) mActivity).markUnmarkTestOrderApi();
                    }
                } else if(Key.equalsIgnoreCase("cartAccountConfirm")){
                    // In both cartAccountConfirm keys, the cart is cleared before the follow-up
                    // call runs.
                    clearCurrentCart(mActivity);
                    addAccountCall(mActivity, drawerid);
                } else if(Key.equalsIgnoreCase("exit")){
                    mActivity.moveTaskToBack(true);
                } else if(Key.equalsIgnoreCase("cartAccountConfirm2")){
                    clearCurrentCart(mActivity);
                    AccountsAdapter.updateUser(mActivity, currentUser,drawerid);
                }  else {
                    if(mActivity instanceof LocationSelectionScreen){
                        mActivity.moveTaskToBack(true);
                    } else if(mActivity instanceof ContainerScreen){
                        mActivity.moveTaskToBack(true);
                    } else if(mActivity instanceof HomeWebViewScreen){
                        mActivity.moveTaskToBack(true);
                    } else if(mActivity instanceof HomeHybrid) {
                        mActivity.moveTaskToBack(true);
                    }
                }
            }
        });

        customAlertDialog.show();
    }



    /**
     * Safe to call when no dialog was ever shown or when it is already closed.
     */
    public static void hideCustomDialog(){
        if(customAlertDialog != null) {
            if (customAlertDialog.isShowing()) {
                customAlertDialog.dismiss();
            }
        }
    }



    /**
     * Cart, order detail and store are reloaded from stored state on each call. Errors from
     * reading or saving the cart propagate to the caller.
     */
    public static void addItem(StoreWrapper store, OrderItem orderItem, String toastMessage, Dialog dialog, Activity activity) throws JSONException, IOException {
        Cart cart = CartHelper.getCurrentCart(activity);
        OrderDetail orderDetail = cart.getOrder_details();
        Store current_store = store.getStore();
        // The current store is overwritten before the store check, so it changes even when the
        // item is then not added because the cart belongs to another store.
        CartHelper.setCurrentStore(current_store, activity);
        int current_store_id = CartHelper.getCurrentStore(activity).getStore_id();
        // An empty cart starts a new order for this store. Only this branch records the store
        // wrapper, so it stays the one from the call that started the order.
        if (orderDetail == null) {
            orderDetail = new OrderDetail();
            List<OrderItem> mlist = new ArrayList<>();
            mlist.add(orderItem);
            orderDetail.setItems(mlist);
            orderDetail.setStore_id(current_store.getStore_id());
            // Delivery mode is copied from the cart's search params, which must be non-null on
            // every add path.
            orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
            cart.setOrder_details(orderDetail);
            orderDetail.setStore_id(current_store_id);
            CartHelper.setCurrentCart(cart, activity);
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
            if(dialog != null){
                dialog.dismiss();
            }
            if (activity instanceof MenuScreen) {
                ((MenuScreen) activity).ShowCountLayout();
            }
            CartHelper.setCurrentStoreWrapper(store, activity);
        } else {
            if (orderDetail.getItems() == null) {
                // An order detail with no items still ties the cart to its store id. An item from
                // any other store is not added.
                if (cart.getOrder_details().getStore_id() == current_store_id) {
                    List<OrderItem> mlist = new ArrayList<>();
                    mlist.add(orderItem);
                    orderDetail.setItems(mlist);
                    orderDetail.setStore_id(current_store.getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    orderDetail.setStore_id(current_store_id);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, activity);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (activity instanceof MenuScreen) {
                        ((MenuScreen) activity).ShowCountLayout();
                    }
                }
            } else {
                // Appends to the list held by the order detail in place, so that list must be
                // mutable. The same catalog item can end up in it more than once, because
                // quantities are never merged here.
                if (cart.getOrder_details().getStore_id() == current_store_id) {
                    List<OrderItem> mlist = orderDetail.getItems();
                    mlist.add(orderItem);
                    orderDetail.setItems(mlist);
                    orderDetail.setStore_id(current_store.getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    orderDetail.setStore_id(current_store_id);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, activity);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (activity instanceof MenuScreen) {
                        ((MenuScreen) activity).ShowCountLayout();
                    }
                }
            }
        }
    }


    /**
     * Same rules as the plain overload, but the adapter is refreshed and breakUpCall receives the
     * order. When the host is a MenuScreen, the adapter is refreshed only if it is non-null.
     */
    public static void addItem(StoreWrapper store, OrderItem orderItem, String toastMessage, Dialog dialog, StoresDetailAdapter adapter, Activity activity) throws JSONException, IOException {
        Cart cart = CartHelper.getCurrentCart(activity);
        OrderDetail orderDetail = cart.getOrder_details();
        Store current_store = store.getStore();
        CartHelper.setCurrentStore(current_store, activity);
        int current_store_id = CartHelper.getCurrentStore(activity).getStore_id();
        if (orderDetail == null) {
            orderDetail = new OrderDetail();
            List<OrderItem> mlist = new ArrayList<>();
            mlist.add(orderItem);
            orderDetail.setItems(mlist);
            orderDetail.setStore_id(current_store.getStore_id());
            orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
            cart.setOrder_details(orderDetail);
            orderDetail.setStore_id(current_store_id);
            CartHelper.setCurrentCart(cart, activity);
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
            if(dialog != null){
                dialog.dismiss();
            }
            if (activity instanceof MenuScreen) {
                if(adapter!= null){
                    adapter.notifyDataSetChanged();
                }
                ((MenuScreen) activity).ShowCountLayout();
                ((MenuScreen) activity).breakUpCall(orderDetail);
            }
            CartHelper.setCurrentStoreWrapper(store, activity);
        } else {
            if (orderDetail.getItems() == null) {
                if (cart.getOrder_details().getStore_id() == current_store_id) {
                    List<OrderItem> mlist = new ArrayList<>();
                    mlist.add(orderItem);
                    orderDetail.setItems(mlist);
                    orderDetail.setStore_id(current_store.getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    orderDetail.setStore_id(current_store_id);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, activity);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (activity instanceof MenuScreen) {
                        if(adapter!= null){
                            adapter.notifyDataSetChanged();
                        }
                        ((MenuScreen) activity).ShowCountLayout();
                        ((MenuScreen) activity).breakUpCall(orderDetail);
                    }
                } else {
                    //Switching Restaurants
                    showDialog(orderItem, toastMessage, activity,dialog,  store, adapter );
                }
            } else {
                if (cart.getOrder_details().getStore_id() == current_store_id) {
                    List<OrderItem> mlist = orderDetail.getItems();
                    mlist.add(orderItem);
                    orderDetail.setItems(mlist);
                    orderDetail.setStore_id(current_store.getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    orderDetail.setStore_id(current_store_id);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, activity);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (activity instanceof MenuScreen) {
                        if(adapter!= null){
                            adapter.notifyDataSetChanged();
                        }
                        ((MenuScreen) activity).ShowCountLayout();
                        ((MenuScreen) activity).breakUpCall(orderDetail);
                    }
                } else {
                    //Switching Restaurants
                    showDialog(orderItem, toastMessage, activity,dialog,  store, adapter );
                }
            }
        }
    }



    /**
     * Same rules as the overload above, minus breakUpCall. The adapter is refreshed only when the
     * host is a MenuScreen.
     */
    public static void addItem(StoreWrapper store, OrderItem orderItem, String toastMessage, Dialog dialog, StoresDetailAdapterNew adapter, Activity activity) throws JSONException, IOException {
        Cart cart = CartHelper.getCurrentCart(activity);
        OrderDetail orderDetail = cart.getOrder_details();
        Store current_store = store.getStore();
        CartHelper.setCurrentStore(current_store, activity);
        int current_store_id = CartHelper.getCurrentStore(activity).getStore_id();
        if (orderDetail == null) {
            orderDetail = new OrderDetail();
            List<OrderItem> mlist = new ArrayList<>();
            mlist.add(orderItem);
            orderDetail.setItems(mlist);
            orderDetail.setStore_id(current_store.getStore_id());
            orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
            cart.setOrder_details(orderDetail);
            orderDetail.setStore_id(current_store_id);
            CartHelper.setCurrentCart(cart, activity);
            Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
            if(dialog != null){
                dialog.dismiss();
            }
            if (activity instanceof MenuScreen) {
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
                ((MenuScreen) activity).ShowCountLayout();
            }
            CartHelper.setCurrentStoreWrapper(store, activity);
        } else {
            if (orderDetail.getItems() == null) {
                if (cart.getOrder_details().getStore_id() == current_store_id) {
                    List<OrderItem> mlist = new ArrayList<>();
                    mlist.add(orderItem);
                    orderDetail.setItems(mlist);
                    orderDetail.setStore_id(current_store.getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    orderDetail.setStore_id(current_store_id);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, activity);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (activity instanceof MenuScreen) {
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                        ((MenuScreen) activity).ShowCountLayout();
                    }
                } else {
                    //Switching Restaurants
                    showDialog(orderItem, toastMessage, activity,dialog, store, adapter );
                }
            } else {
                if (cart.getOrder_details().getStore_id() == current_store_id) {
                    List<OrderItem> mlist = orderDetail.getItems();
                    mlist.add(orderItem);
                    orderDetail.setItems(mlist);
                    orderDetail.setStore_id(current_store.getStore_id());
                    orderDetail.setDelivery_mode(cart.getSearch_params().getDelivery_mode());
                    orderDetail.setStore_id(current_store_id);
                    cart.setOrder_details(orderDetail);
                    CartHelper.setCurrentCart(cart, activity);
                    Toast.makeText(activity, toastMessage, Toast.LENGTH_SHORT).show();
                    if(dialog != null){
                        dialog.dismiss();
                    }
                    if (activity instanceof MenuScreen) {
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }
                        ((MenuScreen) activity).ShowCountLayout();
                    }
                } else {
                    //Switching Restaurants
                    showDialog(orderItem, toastMessage, activity,dialog, store, adapter );
                }
            }
        }
    }


    // True when the value occurs more than once in the list
    public static boolean isDuplicateItem(List<Integer> ids, int id) {
        List<Integer> matches = new ArrayList<>();
        matches.clear();
        for (int index = 0; index < ids.size(); index++) {
            if (ids.get(index).intValue() == id) {
                matches.add(ids.get(index));
            }
        }
        return matches.size() > 1;
    }


    // Sums the quantities of all items with the given catalog item id
    public static int getDunpicateItemQuantity(List<OrderItem> items, int catalogItemId) {
        int quantity = 0;
        for (int index = 0; index < items.size(); index++) {
            if (items.get(index).getStore_catalog_item_id() == catalogItemId) {
                if (quantity == 0) {
                    quantity = items.get(index).getQuantity();
                } else {
                    quantity += items.get(index).getQuantity();
                }
            }
        }
        return quantity;
    }


    /**
     * Keeps only longitude, latitude and user address. Every other search field, delivery mode
     * included, returns to the SearchParams default that addItem later copies. The cart must
     * already have search params, since only JSON and IO errors are caught.
     */
    public static void setSearchParamsAfterClear(Activity activity) {
        Cart cart1 = null;
        try {
            cart1 = CartHelper.getCurrentCart(activity);
            SearchParams searchParams = cart1.getSearch_params();

            SearchParams searchParams1 = new SearchParams();
            searchParams1.setLongitude(searchParams.getLongitude());
            searchParams1.setLatitude(searchParams.getLatitude());
            searchParams1.setUser_address(searchParams.getUser_address());
            cart1.setSearch_params(searchParams1);
            CartHelper.setCurrentCart(cart1, activity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Numbering runs from 1 for Sunday to 7 for Saturday. Zero, negatives and values above 7 all
     * return the fallback string.
     */
    public static String getWeekDay(int sunday_) {
        if(sunday_ == 7){
            return "Saturday";
        } else if(sunday_ == 1){
            return "Sunday";
        } else if(sunday_ == 2){
            return "Monday";
        } else if(sunday_ == 3){
            return "Tuesday";
        } else if(sunday_ == 4){
            return "Wednesday";
        } else if(sunday_ == 5){
            return "Thursday";
        } else if(sunday_ == 6){
            return "Friday";
        } else {
            return "InVaild";
        }
    }
}
