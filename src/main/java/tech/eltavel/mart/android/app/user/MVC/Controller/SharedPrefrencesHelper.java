/*
 * Keeps the user app's session and screen state in one private preferences file named
 * "appPreference", using static getter and setter pairs that each open that file, read or write
 * one key, and return. Lists of orders, coupons, stores, reviews, featured areas and wish-list ids
 * are saved as JSON text written and parsed by Gson, while every other value is a plain string or
 * boolean. The class holds no fields of its own, and all methods share only that file, so a value
 * saved by a setter can be read by its getter from any Activity or Context in the app. Every
 * setter writes with commit, so the disk write finishes before the setter returns.
 * removeAppPreferences wipes all keys at once.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Coupon.Coupon;
import tech.eltavel.mart.android.app.common.MVC.Model.Location.FeaturedArea;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.Order;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreRating;
import tech.eltavel.mart.android.app.user.MVC.Model.WishListIdModel;

/**
 * Class for Shared Preferences
 */
public class SharedPrefrencesHelper {

    /**
     * Empties "appPreference" in one commit, so every getter below returns its default afterwards:
     * null for the list getters and for the store, item and wrapper strings, an empty string for
     * the other strings, and false for the booleans.
     */
    public static void removeAppPreferences(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        // The clear is only staged on the editor; nothing is removed from the file until commit
        // runs on the next line.
        prefsEditor.clear();
        // commit writes the change to disk before returning and blocks the calling thread while it
        // does; its boolean result is not used here or in any setter below.
        prefsEditor.commit();
    }

    /**
     * Turns the whole list into one JSON array under "SearchList", replacing any earlier list
     * rather than merging with it. A list of two stores is saved as an array of two objects, and
     * an empty list as "[]", which getSearchList reads back as an empty list rather than null.
     */
    public static void setSearchList(ArrayList<Store> arrayList, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        Gson gson = new Gson();
        // A new Gson with default settings is built on every call, so fields are written under
        // their Java field names, and the matching getter must parse with the same default setup.
        String json = gson.toJson(arrayList);
        prefsEditor.putString("SearchList", json);
        prefsEditor.commit();
    }

    /**
     * Returns null when "OrderList" has never been saved or was cleared; otherwise it returns a
     * new list rebuilt from the stored JSON array, so callers must check for null before using the
     * result.
     */
    public static ArrayList<Order> getOrderList(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        if (myPrefs.contains("OrderList")) {
            String json = myPrefs.getString("OrderList", null);
            Gson gson = new Gson();
            // Parsing into Order[] gives Gson a concrete element type without a TypeToken, because
            // a class literal for ArrayList<Order> cannot be written in Java.
            Order[] orderList = gson.fromJson(json, Order[].class);
            // Arrays.asList alone would be fixed-size; copying it into a new ArrayList lets
            // callers add or remove orders before saving the list again with setOrderList.
            return new ArrayList<>(Arrays.asList(orderList));
        } else {
            return null;
        }
    }

    /**
     * Saves the orders as JSON under "OrderList" and overwrites the old value whole. To add one
     * order, a caller reads the list with getOrderList, changes it and saves the full list back.
     */
    public static void setOrderList(ArrayList<Order> arrayList, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);
        prefsEditor.putString("OrderList", json);
        prefsEditor.commit();
    }

    /**
     * Same pattern for "CouponList": null when the key is absent, otherwise a mutable copy of the
     * parsed Coupon array. A saved empty list therefore comes back as an empty list, not null.
     */
    public static ArrayList<Coupon> getCouponList(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        if (myPrefs.contains("CouponList")) {
            String json = myPrefs.getString("CouponList", null);
            Gson gson = new Gson();
            Coupon[] couponList = gson.fromJson(json, Coupon[].class);
            return new ArrayList<>(Arrays.asList(couponList));
        } else {
            return null;
        }
    }

    /**
     * Saves the coupons as a JSON array under "CouponList" and replaces what was stored before;
     * getCouponList reads it back.
     */
    public static void setCouponList(ArrayList<Coupon> arrayList, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);
        prefsEditor.putString("CouponList", json);
        prefsEditor.commit();
    }

    /**
     * Reads what setSearchList saved under "SearchList". The contains check is what makes an
     * unsaved list return null instead of being parsed.
     */
    public static ArrayList<Store> getSearchList(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        if (myPrefs.contains("SearchList")) {
            // The null default cannot take effect here, because contains has just confirmed that
            // the key exists.
            String json = myPrefs.getString("SearchList", null);
            Gson gson = new Gson();
            Store[] storeLists = gson.fromJson(json, Store[].class);
            return new ArrayList<>(Arrays.asList(storeLists));
        } else {
            return null;
        }
    }

    /**
     * Reads the ratings that setReviewList saved under "ReviewList" and returns them as a new
     * mutable list, or null if nothing has been saved.
     */
    public static ArrayList<StoreRating> getReviewList(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        if (myPrefs.contains("ReviewList")) {
            String json = myPrefs.getString("ReviewList", null);
            Gson gson = new Gson();
            StoreRating[] reviewListSmall = gson.fromJson(json, StoreRating[].class);
            return new ArrayList<>(Arrays.asList(reviewListSmall));
        } else {
            return null;
        }
    }

    /**
     * Saves the ratings as JSON under "ReviewList" and replaces the whole earlier list.
     */
    public static void setReviewList(ArrayList<StoreRating> arrayList, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);
        prefsEditor.putString("ReviewList", json);
        prefsEditor.commit();
    }

    /**
     * Returns the raw string saved by setCurrentStore, or null when none is stored. Unlike most
     * string getters here, the default is null rather than an empty string, so callers must check
     * for null.
     */
    public static String getCurrentStore(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("CurrentStore", null);

    }

    /**
     * Saves the string as given, without parsing it. Passing null removes the key, because
     * SharedPreferences.Editor treats a null string that way, and getCurrentStore then returns
     * null.
     */
    public static void setCurrentStore(String store, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("CurrentStore", store);
        prefsEditor.commit();
    }

    /**
     * Returns the "CurrentPartnerStoreWrapper" string, or null when it is absent. This key is
     * separate from "CurrentStoreWrapper" and "StoreWrapper", so none of the three overwrites
     * another.
     */
    public static String getCurrentPartnerStoreWrapper(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("CurrentPartnerStoreWrapper", null);

    }

    /**
     * The value always goes under "CurrentPartnerStoreWrapper", whatever the parameter is called.
     */
    public static void setCurrentPartnerStoreWrapper(String store, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("CurrentPartnerStoreWrapper", store);
        prefsEditor.commit();
    }

    /**
     * Getter for "CurrentItem" that defaults to null; the value is written by setCurrentItem.
     */
    public static String getCurrentItem(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("CurrentItem", null);

    }

    /**
     * Saves the item string under "CurrentItem". The parameter is named store, but the value goes
     * only to this key.
     */
    public static void setCurrentItem(String store, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("CurrentItem", store);
        prefsEditor.commit();
    }

    /**
     * Getter for "StoreWrapper" that defaults to null. Null means nothing has been saved since the
     * file was last cleared.
     */
    public static String getStoreWrapper(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("StoreWrapper", null);

    }

    /**
     * Saves under "StoreWrapper", which is a different key from "CurrentStoreWrapper", so writing
     * one leaves the other unchanged.
     */
    public static void setStoreWrapper(String store, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("StoreWrapper", store);
        prefsEditor.commit();
    }

    /**
     * Returns the "CurrentStoreWrapper" string, or null when none is saved.
     */
    public static String getCurrentStoreWrapper(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("CurrentStoreWrapper", null);

    }

    /**
     * Overwrites "CurrentStoreWrapper" with the given string.
     */
    public static void setCurrentStoreWrapper(String store, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("CurrentStoreWrapper", store);
        prefsEditor.commit();
    }

    /**
     * Returns an empty string rather than null when no platform setting is saved, so callers can
     * test for emptiness without a null check.
     */
    public static String getPlatformSetting(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("PlatformSetting", "");
    }

    /**
     * Saves the setting text under "PlatformSetting" without checking or parsing it.
     */
    public static void setPlatformSetting(String setting, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("PlatformSetting", setting);
        prefsEditor.commit();
    }

    /**
     * The cart getters return "" when nothing is saved. "CurrentCart", "CurrentPartnerCart" and
     * "NotificationCart" are three independent keys, so saving one cart leaves the other two as
     * they were.
     */
    public static String getCurrentCart(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("CurrentCart", "");
    }

    /**
     * Replaces the stored current cart string whole; it is not merged with any earlier cart.
     */
    public static void setCurrentCart(String cart, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("CurrentCart", cart);
        prefsEditor.commit();
    }

    /**
     * Returns the partner cart string, or "" when it is absent.
     */
    public static String getCurrentPartnerCart(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("CurrentPartnerCart", "");
    }

    /**
     * Saves under "CurrentPartnerCart" only; "CurrentCart" is not touched.
     */
    public static void setCurrentPartnerCart(String cart, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("CurrentPartnerCart", cart);
        prefsEditor.commit();
    }

    /**
     * Returns the "NotificationCart" string, or "" when it is absent.
     */
    public static String getNotificationCart(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("NotificationCart", "");
    }

    /**
     * Saves under "NotificationCart" and leaves the other two carts unchanged.
     */
    public static void setNotificationCart(String cart, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("NotificationCart", cart);
        prefsEditor.commit();
    }

    /**
     * This setter takes an Activity while getCurrentAddress takes a Context. Both reach the same
     * "appPreference" file, so an address saved here is read back there.
     */
    public static void setCurrentAddress(String address, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("CurrentAddress", address);
        prefsEditor.commit();
    }

    /**
     * Accepts any Context, so it can be called from code that has no Activity. Returns "" when no
     * address has been saved.
     */
    public static String getCurrentAddress(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getString("CurrentAddress", "");
    }

    /**
     * Saves the user string under "CurrentUser"; removeAppPreferences deletes it together with
     * every other key.
     */
    public static void setCurrentUser(String user, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("CurrentUser", user);
        prefsEditor.commit();
    }

    /**
     * Reads "CurrentUser" through a Context and returns "" when nothing is saved.
     */
    public static String getCurrentUser(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return sharedPreferences.getString("CurrentUser", "");
    }

    /**
     * Returns the saved OTP id, or "" if none is stored.
     */
    public static String getOtpID(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("OtpID", "");
    }

    /**
     * Overwrites any earlier value under "OtpID".
     */
    public static void setOtpID(String otpID, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("OtpID", otpID);
        prefsEditor.commit();
    }

    /**
     * Returns the "AppSignatureID" string, or "" when it is absent.
     */
    public static String getAppSignatureID(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("AppSignatureID", "");
    }

    /**
     * Saves the given value under "AppSignatureID".
     */
    public static void setAppSignatureID(String appSignatureID, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("AppSignatureID", appSignatureID);
        prefsEditor.commit();
    }

    /**
     * "CurrentAddressID" and "CurrentAddressHouse" are separate from "CurrentAddress". Calling
     * setCurrentAddress therefore does not update them, and setting them does not change the
     * address string.
     */
    public static String getCurrentAddressID(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("CurrentAddressID", "");
    }

    /**
     * Saves the address id under "CurrentAddressID".
     */
    public static void setCurrentAddressID(String addressID, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("CurrentAddressID", addressID);
        prefsEditor.commit();
    }

    /**
     * Returns the "CurrentAddressHouse" string, or "" when it is absent.
     */
    public static String getCurrentAddressHouse(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("CurrentAddressHouse", "");
    }

    /**
     * Saves under "CurrentAddressHouse".
     */
    public static void setCurrentAddressHouse(String addressHouse, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("CurrentAddressHouse", addressHouse);
        prefsEditor.commit();
    }

    /**
     * Returns the saved token, or "" when none has been stored yet.
     */
    public static String getFcmToken(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("FcmToken", "");
    }

    /**
     * Replaces any earlier token under "FcmToken".
     */
    public static void setFcmToken(String fcmToken, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("FcmToken", fcmToken);
        prefsEditor.commit();
    }

    /**
     * "SearchToken", "StoreSearchToken" and "OrderSearchToken" are three separate keys, each
     * defaulting to "".
     */
    public static String getSearchToken(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("SearchToken", "");
    }

    /**
     * Saves under "SearchToken" only.
     */
    public static void setSearchToken(String searchToken, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("SearchToken", searchToken);
        prefsEditor.commit();
    }

    /**
     * Returns the "StoreSearchToken" string, or "".
     */
    public static String getStoreSearchToken(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("StoreSearchToken", "");
    }

    /**
     * Saves under "StoreSearchToken"; this key is different from "setStoreSearchKey" below.
     */
    public static void setStoreSearchToken(String storeSearchToken, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("StoreSearchToken", storeSearchToken);
        prefsEditor.commit();
    }

    /**
     * Returns the "OrderSearchToken" string, or "".
     */
    public static String getOrderSearchToken(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("OrderSearchToken", "");
    }

    /**
     * Saves under "OrderSearchToken", which is separate from "OrderSearchKey".
     */
    public static void setOrderSearchToken(String orderSearchToken, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("OrderSearchToken", orderSearchToken);
        prefsEditor.commit();
    }

    /**
     * Returns the saved screen string, or "" when no screen is stored.
     */
    public static String getSelectedScreen(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("SelectedScreen", "");
    }

    /**
     * Overwrites "SelectedScreen" with the given string.
     */
    public static void setSelectedScreen(String screen, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("SelectedScreen", screen);
        prefsEditor.commit();
    }

    /**
     * Takes a Context, so it can be used without an Activity. Returns "" when no order id is
     * saved.
     */
    public static String getCurrentOrderID(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("CurrentOrderID", "");
    }

    /**
     * Saves the order id under "CurrentOrderID".
     */
    public static void setCurrentOrderID(String currentOrderID, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("CurrentOrderID", currentOrderID);
        prefsEditor.commit();
    }

    /**
     * Returns the "NotificationData" string, or "".
     */
    public static String getNotificationData(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("NotificationData", "");
    }

    /**
     * The parameter is named currentOrderID, but the value is saved only under "NotificationData"
     * and never changes "CurrentOrderID".
     */
    public static void setNotificationData(String currentOrderID, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("NotificationData", currentOrderID);
        prefsEditor.commit();
    }

    /**
     * Returns the "NotificationImage" string, or "".
     */
    public static String getNotificationImage(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("NotificationImage", "");
    }

    /**
     * Saves under "NotificationImage" only, whatever the parameter is called.
     */
    public static void setNotificationImage(String currentOrderID, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("NotificationImage", currentOrderID);
        prefsEditor.commit();
    }

    /**
     * Reads the literal key "setStoreSearchKey", which is the same text the setter writes. If one
     * literal changed without the other, this getter would always return "".
     */
    public static String getStoreSearchKey(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("setStoreSearchKey", "");
    }

    /**
     * Writes under the literal key "setStoreSearchKey", which getStoreSearchKey must match
     * exactly.
     */
    public static void setStoreSearchKey(String currentOrderID, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("setStoreSearchKey", currentOrderID);
        prefsEditor.commit();
    }

    /**
     * Returns the "OrderSearchKey" string, or "".
     */
    public static String getOrderSearchKey(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("OrderSearchKey", "");
    }

    /**
     * Saves under "OrderSearchKey".
     */
    public static void setOrderSearchKey(String currentOrderID, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("OrderSearchKey", currentOrderID);
        prefsEditor.commit();
    }

    /**
     * Returns the "SelectedBanner" string, or "".
     */
    public static String getSelectedBanner(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("SelectedBanner", "");
    }

    /**
     * Saves under "SelectedBanner".
     */
    public static void setSelectedBanner(String currentOrderID, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("SelectedBanner", currentOrderID);
        prefsEditor.commit();
    }

    /**
     * Returns the "SelectedWebTab" string, or "".
     */
    public static String getSelectedWebTab(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("SelectedWebTab", "");
    }

    /**
     * Saves under "SelectedWebTab".
     */
    public static void setSelectedWebTab(String currentOrderID, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("SelectedWebTab", currentOrderID);
        prefsEditor.commit();
    }

    /**
     * The boolean flags default to false, so a flag reads true only after its setter has stored
     * true. After removeAppPreferences, every flag reads false again.
     */
    public static boolean getIsFirstCall(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("IsFirstCall", false);
    }

    /**
     * putBoolean stores a real boolean, so reading "IsFirstCall" with getString would throw
     * ClassCastException; the key must always be read with getBoolean.
     */
    public static void setIsFirstCall(boolean isFirstCall, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putBoolean("IsFirstCall", isFirstCall);
        prefsEditor.commit();
    }

    /**
     * Returns false until setIsCustomNotification stores true.
     */
    public static boolean getIsCustomNotification(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("IsCustomNotification", false);
    }

    /**
     * Saves the flag as a boolean under "IsCustomNotification".
     */
    public static void setIsCustomNotification(boolean isCustomNotification, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putBoolean("IsCustomNotification", isCustomNotification);
        prefsEditor.commit();
    }

    /**
     * Returns false when "IsDetailFirstCall" has never been written.
     */
    public static boolean getIsDetailFirstCall(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("IsDetailFirstCall", false);
    }

    /**
     * Saves under "IsDetailFirstCall", separate from "IsFirstCall".
     */
    public static void setIsDetailFirstCall(boolean isDetailFirstCall, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putBoolean("IsDetailFirstCall", isDetailFirstCall);
        prefsEditor.commit();
    }

    /**
     * Returns false when "IsOrderFirstCall" is absent.
     */
    public static boolean getIsOrderFirstCall(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("IsOrderFirstCall", false);
    }

    /**
     * Saves under "IsOrderFirstCall".
     */
    public static void setIsOrderFirstCall(boolean isOrderFirstCall, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putBoolean("IsOrderFirstCall", isOrderFirstCall);
        prefsEditor.commit();
    }

    /**
     * Returns false when "IsAreaFirstCall" is absent.
     */
    public static boolean getIsAreaFirstCall(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("IsAreaFirstCall", false);
    }

    /**
     * Saves under "IsAreaFirstCall"; this flag is independent of the "AreaList" data below.
     */
    public static void setIsAreaFirstCall(boolean isAreaFirstCall, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putBoolean("IsAreaFirstCall", isAreaFirstCall);
        prefsEditor.commit();
    }

    /**
     * Returns null when "AreaList" has not been saved. Otherwise it returns a mutable copy of the
     * parsed FeaturedArea array, which is empty if an empty list was saved.
     */
    public static ArrayList<FeaturedArea> getAreaList(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        if (myPrefs.contains("AreaList")) {
            String json = myPrefs.getString("AreaList", null);
            Gson gson = new Gson();
            // Parses the stored text as a FeaturedArea array before it is copied into an
            // ArrayList.
            FeaturedArea[] itemList = gson.fromJson(json, FeaturedArea[].class);
            return new ArrayList<>(Arrays.asList(itemList));
        } else {
            return null;
        }
    }

    /**
     * Saves the areas as one JSON array under "AreaList" and replaces any earlier list.
     */
    public static void setAreaList(ArrayList<FeaturedArea> itemList, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(itemList);
        prefsEditor.putString("AreaList", json);
        prefsEditor.commit();
    }

    /**
     * Returns false until setIsFilter stores true.
     */
    public static boolean getIsFilter(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("IsFilter", false);
    }

    /**
     * Saves the filter flag as a boolean under "IsFilter".
     */
    public static void setIsFilter(boolean isFilter, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putBoolean("IsFilter", isFilter);
        prefsEditor.commit();
    }

    /**
     * The value is kept as a string. Nothing here parses it or checks that it is a number, and it
     * returns "" when absent.
     */
    public static String getSelectedRandomNumber(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("SelectedRandomNumber", "");
    }

    /**
     * Saves the given string under "SelectedRandomNumber" exactly as passed.
     */
    public static void setSelectedRandomNumber(String random, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("SelectedRandomNumber", random);
        prefsEditor.commit();
    }

    /**
     * Returns false when "IsNewStore" has never been written.
     */
    public static boolean getIsNewStore(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getBoolean("IsNewStore", false);
    }

    /**
     * Saves under "IsNewStore".
     */
    public static void setIsNewStore(boolean isNewStore, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putBoolean("IsNewStore", isNewStore);
        prefsEditor.commit();
    }

    /**
     * Unlike the other list getters, this one makes a second check, so there are three outcomes.
     * If the key is absent, it returns null. If the stored text makes CommonFunctions.isNullValue
     * return true, it also returns null. Otherwise it returns a mutable list of the parsed
     * wish-list ids.
     */
    public static ArrayList<WishListIdModel> getWishList(Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        if (myPrefs.contains("WishList")) {
            String json = myPrefs.getString("WishList", null);
            // The stored text is passed to CommonFunctions.isNullValue before Gson sees it, so
            // text flagged by that check is never parsed.
            if (!CommonFunctions.isNullValue(json)) {
                Gson gson = new Gson();
                WishListIdModel[] wishList = gson.fromJson(json, WishListIdModel[].class);
                return new ArrayList<>(Arrays.asList(wishList));
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Saves the ids as JSON under "WishList" and replaces the whole earlier list; getWishList
     * reads it back.
     */
    public static void setWishList(ArrayList<WishListIdModel> arrayList, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(arrayList);
        prefsEditor.putString("WishList", json);
        prefsEditor.commit();
    }

    /**
     * Returns the "SelectedCatalog" string, or "".
     */
    public static String getSelectedCatalog(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("SelectedCatalog", "");
    }

    /**
     * Saves under "SelectedCatalog", which is separate from "SelectedCatalogOption".
     */
    public static void setSelectedCatalog(String selectedCatalog, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("SelectedCatalog", selectedCatalog);
        prefsEditor.commit();
    }

    /**
     * Returns the "SelectedCatalogOption" string, or "".
     */
    public static String getSelectedCatalogOption(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("SelectedCatalogOption", "");
    }

    /**
     * The parameter is named selectedCatalog, but the value goes only under
     * "SelectedCatalogOption".
     */
    public static void setSelectedCatalogOption(String selectedCatalog, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("SelectedCatalogOption", selectedCatalog);
        prefsEditor.commit();
    }

    /**
     * Returns the "SelectedItemOpen" string, or "".
     */
    public static String getSelectedItemOpen(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("SelectedItemOpen", "");
    }

    /**
     * Saves under "SelectedItemOpen" and leaves both catalog keys unchanged.
     */
    public static void setSelectedItemOpen(String selectedCatalog, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("SelectedItemOpen", selectedCatalog);
        prefsEditor.commit();
    }

    /**
     * Returns the "SectionId" string, or "" when no section has been saved.
     */
    public static String getSectionId(Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        return myPrefs.getString("SectionId", "");
    }

    /**
     * Overwrites "SectionId" with the given id.
     */
    public static void setSectionId(String sectionID, Context context) {
        SharedPreferences myPrefs = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString("SectionId", sectionID);
        prefsEditor.commit();
    }
}
