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
    public static boolean isPlatformOrDeliverer(Activity activity) {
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


}
