package tech.eltavel.mart.android.app.user.MVC.Model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The location the user chose, as shown in the screen headers: the address or city line, the
 * area line under it, and the city name alone. Kept in their own preferences file,
 * "locationPreference". Each value reads back as "" until it is set; setting null removes it, so
 * it reads back as "" again.
 */
public class LocationPrefrences {

    private static final String FILE_NAME = "locationPreference";
    private static final String CURRENT_ADDRESS_CITY = "CurrentAddressCity";
    private static final String CURRENT_ADDRESS_AREA = "CurrentAddressArea";
    private static final String CURRENT_CITY = "CurrentCity";

    public static String getCurrentAddressCity(Activity activity) {
        return getValue(CURRENT_ADDRESS_CITY, activity);
    }

    public static void setCurrentAddressCity(String addressCity, Activity activity) {
        setValue(CURRENT_ADDRESS_CITY, addressCity, activity);
    }

    public static String getCurrentAddressArea(Activity activity) {
        return getValue(CURRENT_ADDRESS_AREA, activity);
    }

    public static void setCurrentAddressArea(String addressArea, Activity activity) {
        setValue(CURRENT_ADDRESS_AREA, addressArea, activity);
    }

    public static String getCurrentCity(Activity activity) {
        return getValue(CURRENT_CITY, activity);
    }

    public static void setCurrentCity(String city, Activity activity) {
        setValue(CURRENT_CITY, city, activity);
    }

    private static String getValue(String key, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return myPrefs.getString(key, "");
    }

    private static void setValue(String key, String value, Activity activity) {
        SharedPreferences myPrefs = activity.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }
}
