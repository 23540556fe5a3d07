package tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags telling which screen tours the user has finished or skipped, kept in their own
 * preferences file, "tourPreference". "1" marks a tour as done.
 */
public class TourPrefrences {
    private static final String FILE_NAME = "tourPreference";

    /**
     * Marks the home page (store list) tour.
     */
    public static void setHomePageTour(Activity activity, String value) {
        setValue(activity, "HomePageTour", value);
    }

    /**
     * Marks the tour of the whole app, set when the user skips it.
     */
    public static void setWholeTour(Activity activity, String value) {
        setValue(activity, "WholeTour", value);
    }

    private static void setValue(Activity activity, String key, String value) {
        SharedPreferences myPrefs = activity.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = myPrefs.edit();
        prefsEditor.putString(key, value);
        prefsEditor.commit();
    }
}
