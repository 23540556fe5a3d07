package tech.eltavel.mart.android.app.user.MVC.Model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The store and order filters the user has chosen, kept in their own preferences file,
 * "filterPreference", so removeFilterPreferences clears them without touching the rest of the
 * app's preferences. Each list is stored as a Gson JSON array of strings. A list that was never
 * set, or was set to null, reads back as null; an empty list reads back as an empty list. The
 * order-search values (dates, ids, test flag) read back as "" when never set.
 */
public class FilterPrefrences {

    private static final String FILE_NAME = "filterPreference";
    private static final String CUISINE_FILTER_LIST = "CuisineFilterList";
    private static final String DISH_FILTER_LIST = "DishFilterList";
    private static final String ORDER_TYPE_FILTER = "OrderTypeFilter";
    private static final String STORE_TYPE_FILTER = "StoreTypeFilter";
    private static final String START_DATE = "StartDate";
    private static final String END_DATE = "EndDate";
    private static final String FILTER_ORDER_ID = "FilterOrderId";
    private static final String FILTER_PAYMENT_ID = "FilterPaymentId";
    private static final String IS_TEST = "IsTest";

    /**
     * Wipes every filter at once: all lists read back as null and all order-search values as "".
     */
    public static void removeFilterPreferences(Activity activity) {
        SharedPreferences.Editor prefsEditor = preferences(activity).edit();
        prefsEditor.clear();
        prefsEditor.commit();
    }

    /**
     * Ids of the store categories chosen as a filter.
     */
    public static ArrayList<String> getCuisineFilterList(Activity activity) {
        return getList(CUISINE_FILTER_LIST, activity);
    }

    public static void setCuisineFilterList(ArrayList<String> list, Activity activity) {
        setList(CUISINE_FILTER_LIST, list, activity);
    }

    /**
     * Ids of the item categories chosen as a filter.
     */
    public static ArrayList<String> getDishFilterList(Activity activity) {
        return getList(DISH_FILTER_LIST, activity);
    }

    public static void setDishFilterList(ArrayList<String> list, Activity activity) {
        setList(DISH_FILTER_LIST, list, activity);
    }

    /**
     * The chosen order type (delivery, pickup, both, dine-in); FilterActivity keeps at most one.
     */
    public static ArrayList<String> getOrderTypeFilter(Activity activity) {
        return getList(ORDER_TYPE_FILTER, activity);
    }

    public static void setOrderTypeFilter(ArrayList<String> list, Activity activity) {
        setList(ORDER_TYPE_FILTER, list, activity);
    }

    /**
     * The chosen store status (open, closed, both); FilterActivity keeps at most one.
     */
    public static ArrayList<String> getStoreTypeFilter(Activity activity) {
        return getList(STORE_TYPE_FILTER, activity);
    }

    public static void setStoreTypeFilter(ArrayList<String> list, Activity activity) {
        setList(STORE_TYPE_FILTER, list, activity);
    }

    public static String getStartDate(Activity activity) {
        return preferences(activity).getString(START_DATE, "");
    }

    public static String getEndDate(Activity activity) {
        return preferences(activity).getString(END_DATE, "");
    }

    public static String getFilterOrderId(Activity activity) {
        return preferences(activity).getString(FILTER_ORDER_ID, "");
    }

    public static String getFilterPaymentId(Activity activity) {
        return preferences(activity).getString(FILTER_PAYMENT_ID, "");
    }

    public static String getIsTest(Activity activity) {
        return preferences(activity).getString(IS_TEST, "");
    }

    private static SharedPreferences preferences(Activity activity) {
        return activity.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns a new list each time, so changing it does not change what is stored until it is
     * passed back to the matching setter.
     */
    private static ArrayList<String> getList(String key, Activity activity) {
        String json = preferences(activity).getString(key, null);
        if (json == null) {
            return null;
        }
        String[] values = new Gson().fromJson(json, String[].class);
        if (values == null) {
            return null;
        }
        return new ArrayList<>(Arrays.asList(values));
    }

    /**
     * A null list removes the key, so the getter then returns null.
     */
    private static void setList(String key, ArrayList<String> list, Activity activity) {
        SharedPreferences.Editor prefsEditor = preferences(activity).edit();
        if (list == null) {
            prefsEditor.remove(key);
        } else {
            prefsEditor.putString(key, new Gson().toJson(list));
        }
        prefsEditor.commit();
    }
}
