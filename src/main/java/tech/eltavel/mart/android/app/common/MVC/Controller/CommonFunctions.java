package tech.eltavel.mart.android.app.common.MVC.Controller;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers used across the app: value checks, toasts, keyboard, network, dates, geocoding
 * and intents to other apps.
 *
 * Date formats: a calendar date (picked, today, 30 days back, an item's open dates) is
 * "yyyy-MM-dd"; a shown date-time is "MMMM dd, yyyy, hh:mm a", the shape of the backend's
 * created_time_formatted; a time of day in item timings is 24-hour "HH:mm".
 */
public class CommonFunctions {

    /** Calendar dates as the backend filters and the item open dates hold them. */
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /** Date-times as the backend's created_time_formatted holds them. */
    private static final String DATE_TIME_FORMAT = "MMMM dd, yyyy, hh:mm a";
    /** The raw created_time of the backend when it is not a number of seconds. */
    private static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /** How OrderDetailsActivity shows an order's creation time. */
    private static final String DISPLAY_DATE_TIME_FORMAT = "dd MMM yyyy, hh:mm a";

    private static final String RANDOM_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /**
     * True for null, for blank text and for the text "null" (any case), which is what
     * JSONObject.getString and String.valueOf give for a null value.
     */
    public static boolean isNullValue(String value) {
        if (value == null) {
            return true;
        }
        String trimmed = value.trim();
        return trimmed.isEmpty() || trimmed.equalsIgnoreCase("null");
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetWorking(Context context) {
        return Utils.haveNetworkConnection(context);
    }

    /**
     * Hides the soft keyboard from the focused view, or from the window when nothing has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getCuurentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /**
     * The date 30 days before today as "yyyy-MM-dd".
     */
    public static String get30DaysBeforeDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -30);
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(calendar.getTime());
    }

    /**
     * Now as "MMMM dd, yyyy, hh:mm a", e.g. "March 05, 2024, 02:30 PM".
     */
    public static String getCurrentTimeUsingDate() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH).format(new Date());
    }

    /**
     * Turns a backend created_time into "MMMM dd, yyyy, hh:mm a". The value is either a number of
     * seconds since the epoch (milliseconds when it has 13 or more digits) or
     * "yyyy-MM-dd HH:mm:ss". A null, blank or unreadable value gives "".
     */
    public static String formattedTimeFromTimeStamp(String timeStamp) {
        if (isNullValue(timeStamp)) {
            return "";
        }
        String value = timeStamp.trim();
        Date date;
        if (value.matches("\\d+")) {
            long time = Long.parseLong(value);
            date = new Date(value.length() >= 13 ? time : time * 1000L);
        } else {
            try {
                date = new SimpleDateFormat(TIMESTAMP_FORMAT, Locale.ENGLISH).parse(value);
            } catch (ParseException e) {
                return "";
            }
        }
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH).format(date);
    }

    /**
     * Turns a created_time_formatted value ("MMMM dd, yyyy, hh:mm a") into
     * "dd MMM yyyy, hh:mm a", e.g. "05 Mar 2024, 02:30 PM". Text in another shape is returned as
     * it is.
     */
    public static String getDateFormate(String dateTime) {
        try {
            Date date = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.ENGLISH).parse(dateTime);
            return new SimpleDateFormat(DISPLAY_DATE_TIME_FORMAT, Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /**
     * True when the end date is on or after the start date, both "yyyy-MM-dd".
     */
    public static boolean isValidDate(String startDate, String endDate) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
        Date start = format.parse(startDate);
        Date end = format.parse(endDate);
        return !end.before(start);
    }

    /**
     * The times an item's open and close spinners offer: every half hour from "00:00" to "23:30",
     * then "23:59" for the end of the day.
     */
    public static List<String> getTimingArray() {
        List<String> timings = new ArrayList<>();
        for (int minutes = 0; minutes < 24 * 60; minutes += 30) {
            timings.add(String.format(Locale.ENGLISH, "%02d:%02d", minutes / 60, minutes % 60));
        }
        timings.add("23:59");
        return timings;
    }

    /**
     * Opens a date picker at today and writes the picked date into textView as "yyyy-MM-dd".
     */
    public static void showDatePicker(Activity activity, final TextView textView) {
        buildDatePicker(activity, textView).show();
    }

    /**
     * Like showDatePicker, for a day to come: dates before today cannot be picked.
     */
    public static void showDatePicker2(Activity activity, final TextView textView) {
        DatePickerDialog dialog = buildDatePicker(activity, textView);
        dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
        dialog.show();
    }

    private static DatePickerDialog buildDatePicker(Activity activity, final TextView textView) {
        Calendar today = Calendar.getInstance();
        return new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.set(year, month, dayOfMonth);
                textView.setText(new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(picked.getTime()));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * True when the GPS provider is on.
     */
    public static boolean CheckIsGpsEnable(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * The first address line the geocoder gives for the location, or "" when there is no location
     * or no answer.
     */
    public static String AddressFromLocation(Activity activity, Location location) {
        if (location == null) {
            return "";
        }
        Address address = firstAddress(activity, location.getLatitude(), location.getLongitude());
        return addressLine(address);
    }

    /**
     * The locality (city) the geocoder gives for the location, or "".
     */
    public static String cityNameFromLocation(Activity activity, Location location) {
        if (location == null) {
            return "";
        }
        Address address = firstAddress(activity, location.getLatitude(), location.getLongitude());
        if (address == null || address.getLocality() == null) {
            return "";
        }
        return address.getLocality();
    }

    /**
     * The first address line the geocoder gives for the coordinates, or "".
     */
    public static String getAddressFromLocation(Activity activity, LatLng latLng) {
        if (latLng == null) {
            return "";
        }
        return addressLine(firstAddress(activity, latLng.latitude, latLng.longitude));
    }

    /**
     * The coordinates of the first match of the address text, or null when the geocoder finds
     * none.
     */
    public static LatLng getLocationFromAddress(String strAddress, Activity activity) {
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocationName(strAddress, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address location = addresses.get(0);
            return new LatLng(location.getLatitude(), location.getLongitude());
        } catch (IOException e) {
            Log.e("CommonFunctions", "Geocoding failed: " + e.getMessage());
            return null;
        }
    }

    private static Address firstAddress(Activity activity, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return addresses.get(0);
        } catch (IOException e) {
            Log.e("CommonFunctions", "Reverse geocoding failed: " + e.getMessage());
            return null;
        }
    }

    private static String addressLine(Address address) {
        if (address == null || address.getAddressLine(0) == null) {
            return "";
        }
        return address.getAddressLine(0);
    }

    /**
     * Opens the dialer with the number filled in.
     */
    public static void openCallIntent(Activity activity, String phoneNumber) {
        startOrToast(activity, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    /**
     * Opens a mail app with a new message to the address.
     */
    public static void openEmailComposer(Activity activity, String email) {
        startOrToast(activity, new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null)));
    }

    /**
     * Opens a map app with a pin at latLng labelled with label.
     */
    public static void openMapApp(Activity activity, LatLng latLng, String label) {
        String position = latLng.latitude + "," + latLng.longitude;
        Uri uri = Uri.parse("geo:" + position + "?q=" + position + "(" + Uri.encode(label) + ")");
        startOrToast(activity, new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Opens a social page url in its app or the browser.
     */
    public static void openSocailApp(Activity activity, String url) {
        startOrToast(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Opens a WhatsApp chat with the number, the message typed in. Only the digits of the number
     * are used.
     */
    public static void openWhatsAppConversationUsingUri(Activity activity, String phoneNumber, String message) {
        Uri uri = Uri.parse("https://api.whatsapp.com/send?phone=" + phoneNumber.replaceAll("[^0-9]", "") + "&text=" + Uri.encode(message));
        startOrToast(activity, new Intent(Intent.ACTION_VIEW, uri));
    }

    private static void startOrToast(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast(activity, "No app found to open this.");
        }
    }

    /**
     * Shows the view and grows it from no height to its own height.
     */
    public static void expand(final RelativeLayout view) {
        int parentWidth = ((View) view.getParent()).getWidth();
        view.measure(View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();

        view.getLayoutParams().height = 1;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                view.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    /**
     * Shrinks the view to no height, then hides it (GONE).
     */
    public static void collapse(final RelativeLayout view) {
        final int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        animation.setDuration((int) (initialHeight / view.getContext().getResources().getDisplayMetrics().density));
        view.startAnimation(animation);
    }

    /**
     * One of the array's values, picked at random.
     */
    public static int getRandom(int[] array) {
        return array[new Random().nextInt(array.length)];
    }

    /**
     * A random string of letters and digits of the given length.
     */
    public static String randomString(int length) {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARACTERS.charAt(random.nextInt(RANDOM_CHARACTERS.length())));
        }
        return sb.toString();
    }

    /**
     * Sets the list's height to the sum of its rows' heights and dividers, so that it shows every
     * row inside a scrolling parent.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    public static boolean isValidEmail(String email) {
        if (email == null) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A whole number with comma grouping, e.g. "1234567" gives "1,234,567". Other text is returned
     * as it is.
     */
    public static String getCommaSeparateString(String value) {
        try {
            return NumberFormat.getNumberInstance(Locale.ENGLISH).format(Long.parseLong(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /**
     * Logs the base64 SHA-1 hash of each signature of the app (the key hash that sign-in
     * consoles ask for). A package without signatures logs nothing.
     */
    public static void printKeyHash(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return;
            }
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("KeyHash:", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("KeyHash:", e.toString());
        }
    }
}
