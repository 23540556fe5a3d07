/*
 * Static helpers shared across screens: status bar colouring, copying the version name into
 * Global, a single shared progress dialog, a custom time picker dialog, a straight-line distance
 * in miles or kilometres, and a minute-level time difference. Each of the two dialogs lives in a
 * static field, so each field holds one dialog at a time. showDialog and dismissDialog work as a
 * pair, while the time picker clears its own field when set or close is pressed. The picker holds
 * the hour on screen in 24-hour form (00–23) beside an AM/PM label, and turns it back into 12-hour
 * text only when set is pressed.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.github.thunder413.datetimeutils.DateTimeUnits;
import com.github.thunder413.datetimeutils.DateTimeUtils;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class AppCommonFunctions {
    /**
     * The one progress dialog shared by every caller of showDialog. While it is non-null, repeated
     * showDialog calls reuse it instead of stacking new dialogs. dismissDialog closes it and sets
     * it back to null, so the next call builds a new one.
     */
    public static Dialog dialog1;
    /**
     * Reset to null only by the picker's set and close buttons; while it is non-null and owned by
     * the calling activity, showIOSTimePicker does nothing.
     */
    public static Dialog timePickerDialog;

    /**
     * On API 21 and up, clears the translucent-status flag and adds the
     * draw-system-bar-backgrounds flag, which setStatusBarColor needs in order to take effect,
     * then paints the bar text_darkest_gray. Older versions are left unchanged.
     */
    public static void setStatusBarColor(Activity m) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = m.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(m, R.color.text_darkest_gray));
        }
    }

    /**
     * Same steps as setStatusBarColor, but paints the status bar white.
     */
    public static void setStatusBarColor2(Activity m) {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = m.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(m, R.color.white));
        }
    }

    /**
     * Looks up the package named by AppConstants.AppId and passes its versionName string to Global
     * through setVersionCode. Any exception, such as the package not being found, stores an empty
     * string instead, so Global receives a value either way.
     */
    public static void getVersionCode(Activity m, Global global) {
        PackageInfo pInfo;
        String version = "";
        try {
            PackageManager packageManager = m.getPackageManager();
            pInfo = packageManager.getPackageInfo(AppConstants.AppId, PackageManager.GET_SIGNATURES);
            version = pInfo.versionName;
            global.setVersionCode(version);
            Log.i("Version Code : ", version);
        } catch (Exception e) {
            global.setVersionCode("");
            Log.e("name not found", e.toString());
        }
    }

    public static void showDialog(Context m) {

        // A dialog whose owner activity is finishing is dropped without being dismissed, so a new
        // one is built for the current context. The owner is set only when the context is an
        // Activity; with any other context it stays null and this reset never applies.
        if (dialog1 != null && dialog1.getOwnerActivity() != null && dialog1.getOwnerActivity().isFinishing()) {
            dialog1 = null;
        }
        if (dialog1 == null) {
            dialog1 = new Dialog(m);
            if (m instanceof Activity) {
                dialog1.setOwnerActivity((Activity) m);
            }
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.setContentView(R.layout.progressbar);
            TextView message = (TextView) dialog1.findViewById(R.id.message_text);
            message.setText("Please Wait..");
            ImageView view1 = (ImageView) dialog1.findViewById(R.id.view1);
            // Glide plays the animated loading image from mipmap as a GIF inside the dialog.
            Glide.with(m)
                    .asGif()
                    .load(R.mipmap.loading_animateed)
                    .into(view1);
            // Back presses and outside taps are ignored, so within this class only dismissDialog
            // closes the dialog.
            dialog1.setCancelable(false);
            // A transparent window background leaves only the progressbar layout's own content
            // visible, without the default dialog backdrop.
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog1.show();
        }

    }

    /**
     * Shows a non-cancelable picker for timeTextView, seeded with the current time, and writes
     * "hh:mm AM/PM" text back when set is pressed. hr1/hr2, min1/min2 and amPm1/amPm2 are mirrored
     * pairs that every handler updates together. The AM/PM buttons, the minute buttons and set
     * read the "1" views, while the hour buttons read hr2.
     */
    public static void showIOSTimePicker(Activity m, TextView timeTextView) {

        Calendar c = Calendar.getInstance();
        // With the "hh:mm a" layout, 3:07 PM formats as "03:07 PM". Characters 0–1 are therefore
        // the hour, characters 3–4 the minutes, and the part after the space is the marker.
        SimpleDateFormat sdf=new SimpleDateFormat("hh:mm a");
        String currentTime=sdf.format(c.getTime());
        String  hour=currentTime.substring(0,2);
        String min=currentTime.substring(3,5);
        String[] separated =currentTime.split(" ");
        String amPm=separated[1];

        if (Integer.parseInt(hour) < 10 && !hour.contains("0")) {
            hour="0"+hour;
        }


        // 12 AM becomes "00", so the picker holds midnight as hour 0 of a 0–23 range.
        if (Integer.parseInt(hour) == 12 && amPm.equalsIgnoreCase("AM")) {
            hour="00";
        }

        // Convert the current PM hour to 24-hour form
        if (Integer.parseInt(hour) < 12) {

            // For example, "03" PM becomes "15". Noon is skipped by the < 12 test and stays "12".
            if (separated[1].equalsIgnoreCase("PM")) {
                if (Integer.parseInt(hour) == 1) {
                    hour="13";
                }else if (Integer.parseInt(hour) == 2) {
                    hour="14";
                }else if (Integer.parseInt(hour) == 3) {
                    hour="15";
                }else if (Integer.parseInt(hour) == 4) {
                    hour="16";
                }else if (Integer.parseInt(hour) == 5) {
                    hour="17";
                }else if (Integer.parseInt(hour) == 6) {
                    hour="18";
                }else if (Integer.parseInt(hour) == 7) {
                    hour="19";
                }else if (Integer.parseInt(hour) == 8) {
                    hour="20";
                }else if (Integer.parseInt(hour) == 9) {
                    hour="21";
                }else if (Integer.parseInt(hour) == 10) {
                    hour="22";
                }else if (Integer.parseInt(hour) == 11) {
                    hour="23";
                }else if (Integer.parseInt(hour) == 12) {
                    hour="24";
                }
            }
        }



        // The current time is only applied when a new dialog is built. If a picker is already
        // open for this activity, this call changes nothing.
        if (timePickerDialog == null || timePickerDialog.getOwnerActivity() != m) {
            // setOwnerActivity lets the check above tell whether the stored dialog belongs to this
            // activity. A call from a different activity replaces the field with a new dialog.
            timePickerDialog = new Dialog(m);
            timePickerDialog.setOwnerActivity(m);
            timePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            timePickerDialog.setContentView(R.layout.time_picker_view);
            final TextView hr1TextView = (TextView) timePickerDialog.findViewById(R.id.hr1TextView);
            final TextView min1TextView = (TextView) timePickerDialog.findViewById(R.id.min1TextView);
            final TextView amPm1TextView = (TextView) timePickerDialog.findViewById(R.id.amPm1TextView);
            final RelativeLayout hrIncreaseBtn = (RelativeLayout) timePickerDialog.findViewById(R.id.hrIncreaseBtn);
            final RelativeLayout minIncreaseBtn = (RelativeLayout) timePickerDialog.findViewById(R.id.minIncreaseBtn);
            final RelativeLayout amPmIncreaseBtn = (RelativeLayout) timePickerDialog.findViewById(R.id.amPmIncreaseBtn);


            final TextView hr2TextView = (TextView) timePickerDialog.findViewById(R.id.hr2TextView);
            final TextView min2TextView = (TextView) timePickerDialog.findViewById(R.id.min2TextView);
            final TextView amPm2textView = (TextView) timePickerDialog.findViewById(R.id.amPm2textView);
            final RelativeLayout hrDecreaseBtn = (RelativeLayout) timePickerDialog.findViewById(R.id.hrDecreaseBtn);
            final RelativeLayout minDecreaseBtn = (RelativeLayout) timePickerDialog.findViewById(R.id.minDecreaseBtn);
            final RelativeLayout amPmDecreaseBtn = (RelativeLayout) timePickerDialog.findViewById(R.id.amPmDecreaseBtn);
            final RelativeLayout setBtn = (RelativeLayout) timePickerDialog.findViewById(R.id.setBtn);
            final RelativeLayout closeBtn = (RelativeLayout) timePickerDialog.findViewById(R.id.closeBtn);

            // Every handler writes both views of a pair, so either view can be read back for the
            // current value.
            hr1TextView.setText(hour);
            hr2TextView.setText(hour);

            min1TextView.setText(min);
            min2TextView.setText(min);


            // The label comes from the marker, not the hour. For example, 3:07 PM shows hour "15"
            // with PM, and 12:30 AM shows "00" with AM.
            if (separated[1].equalsIgnoreCase("PM")) {
                amPm1TextView.setText("PM");
                amPm2textView.setText("PM");
            }else{
                amPm1TextView.setText("AM");
                amPm2textView.setText("AM");
            }

            // Switches to PM. Hours 1–11 gain 12 (for example "09" becomes "21"), 0 becomes "12",
            // and 12 stays "12". An hour already above 12 only has its label set to PM.
            amPmDecreaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String hrText=hr1TextView.getText().toString();
                    int hour = Integer.valueOf(hr1TextView.getText().toString());

                    if (hour <= 12) {
                        amPm1TextView.setText("PM");
                        amPm2textView.setText("PM");

                        if (Integer.parseInt(hrText) == 0) {
                            hr1TextView.setText("12");
                            hr2TextView.setText("12");
                        }else if (Integer.parseInt(hrText) == 1) {
                            hr1TextView.setText("13");
                            hr2TextView.setText("13");
                        }else if (Integer.parseInt(hrText) == 2) {
                            hr1TextView.setText("14");
                            hr2TextView.setText("14");
                        }else if (Integer.parseInt(hrText) == 3) {
                            hr1TextView.setText("15");
                            hr2TextView.setText("15");
                        }else if (Integer.parseInt(hrText) == 4) {
                            hr1TextView.setText("16");
                            hr2TextView.setText("16");
                        }else if (Integer.parseInt(hrText) == 5) {
                            hr1TextView.setText("17");
                            hr2TextView.setText("17");
                        }else if (Integer.parseInt(hrText) == 6) {
                            hr1TextView.setText("18");
                            hr2TextView.setText("18");
                        }else if (Integer.parseInt(hrText) == 7) {
                            hr1TextView.setText("19");
                            hr2TextView.setText("19");
                        }else if (Integer.parseInt(hrText) == 8) {
                            hr1TextView.setText("20");
                            hr2TextView.setText("20");
                        }else if (Integer.parseInt(hrText) == 9) {
                            hr1TextView.setText("21");
                            hr2TextView.setText("21");
                        }else if (Integer.parseInt(hrText) == 10) {
                            hr1TextView.setText("22");
                            hr2TextView.setText("22");
                        }else if (Integer.parseInt(hrText) == 11) {
                            hr1TextView.setText("23");
                            hr2TextView.setText("23");
                        }else if (Integer.parseInt(hrText) == 12) {
                            hr1TextView.setText("12");
                            hr2TextView.setText("12");
                        }

                    } else
                    {
                        amPm1TextView.setText("PM");
                        amPm2textView.setText("PM");

                    }

                }
            });

            // Switches to AM. Hours 13–23 lose 12 and get a leading zero (for example "21" becomes
            // "09"). An hour of 12 keeps "12" and only its label changes to AM, and hours below 12
            // just get the AM label.
            amPmIncreaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String hrText=hr1TextView.getText().toString();
                    int hour = Integer.valueOf(hr1TextView.getText().toString());

                    if (hour >= 12) {
                        amPm1TextView.setText("AM");
                        amPm2textView.setText("AM");

                        if (Integer.parseInt(hrText) == 0) {
                            hr1TextView.setText("12");
                            hr2TextView.setText("12");
                        }else if (Integer.parseInt(hrText) == 13) {
                            hr1TextView.setText("01");
                            hr2TextView.setText("01");
                        }else if (Integer.parseInt(hrText) == 14) {
                            hr1TextView.setText("02");
                            hr2TextView.setText("02");
                        }else if (Integer.parseInt(hrText) == 15) {
                            hr1TextView.setText("03");
                            hr2TextView.setText("03");
                        }else if (Integer.parseInt(hrText) == 16) {
                            hr1TextView.setText("04");
                            hr2TextView.setText("04");
                        }else if (Integer.parseInt(hrText) == 17) {
                            hr1TextView.setText("05");
                            hr2TextView.setText("05");
                        }else if (Integer.parseInt(hrText) == 18) {
                            hr1TextView.setText("06");
                            hr2TextView.setText("06");
                        }else if (Integer.parseInt(hrText) == 19) {
                            hr1TextView.setText("07");
                            hr2TextView.setText("07");
                        }else if (Integer.parseInt(hrText) == 20) {
                            hr1TextView.setText("08");
                            hr2TextView.setText("08");
                        }else if (Integer.parseInt(hrText) == 21) {
                            hr1TextView.setText("09");
                            hr2TextView.setText("09");
                        }else if (Integer.parseInt(hrText) == 22) {
                            hr1TextView.setText("10");
                            hr2TextView.setText("10");
                        }else if (Integer.parseInt(hrText) == 23) {
                            hr1TextView.setText("11");
                            hr2TextView.setText("11");
                        }

                    } else
                    {
                        amPm1TextView.setText("AM");
                        amPm2textView.setText("AM");

                    }

                }
            });
            // Minutes wrap from 59 to "00" and are zero-padded below 10, so 08 becomes "09".
            minIncreaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer minute = Integer.valueOf(min1TextView.getText().toString());

                    if (minute >= 59) {
                        Integer m = 0;
                        min1TextView.setText("00");
                        min2TextView.setText("00");

                    } else {
                        minute++;
                        if (minute < 10) {
                            min1TextView.setText("0"+String.valueOf(minute));
                            min2TextView.setText("0"+String.valueOf(minute));
                        } else {
                            min1TextView.setText(String.valueOf(minute));
                            min2TextView.setText(String.valueOf(minute));
                        }
                    }


                }
            });

            // Minutes wrap from 00 to 59. Otherwise one minute is subtracted and the result
            // padded, so 10 becomes "09".
            minDecreaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer minute = Integer.valueOf(min1TextView.getText().toString());

                    if (minute <= 0) {
                        Integer m = 59;
                        min1TextView.setText(String.valueOf(m));
                        min2TextView.setText(String.valueOf(m));

                    } else {
                        minute--;
                        if (minute < 10) {
                            min1TextView.setText("0"+String.valueOf(minute));
                            min2TextView.setText("0"+String.valueOf(minute));
                        } else {
                            min1TextView.setText(String.valueOf(minute));
                            min2TextView.setText(String.valueOf(minute));
                        }
                    }


                }
            });

            // Steps through 0–23 and wraps 23 to "00" (AM). The label follows the new hour: 12–23
            // give PM, 0–11 give AM.
            hrIncreaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer hour = Integer.valueOf(hr2TextView.getText().toString());

                    if (hour == 23) {
                        Integer h = 0;
                        hr2TextView.setText("0"+String.valueOf(h));

                        hr1TextView.setText("0"+String.valueOf(h));

                        if (amPm1TextView.getText().toString().equalsIgnoreCase("AM") && h == 12) {
                        } else {
                            if (h > 12) {
                                amPm1TextView.setText("PM");
                                amPm2textView.setText("PM");
                            } else {
                                amPm1TextView.setText("AM");
                                amPm2textView.setText("AM");                            }
                        }
                    } else {
                        hour++;
                        if (hour < 10) {
                            hr1TextView.setText("0"+String.valueOf(hour));
                            hr2TextView.setText("0"+String.valueOf(hour));
                        } else {
                            hr1TextView.setText(String.valueOf(hour));
                            hr2TextView.setText(String.valueOf(hour));
                        }
                        if (hour == 12) {
                            amPm1TextView.setText("PM");
                            amPm2textView.setText("PM");
                        } else {
                            if (hour > 12) {
                                amPm1TextView.setText("PM");
                                amPm2textView.setText("PM");
                            } else {
                                amPm1TextView.setText("AM");
                                amPm2textView.setText("AM");                            }
                        }
                    }


                }
            });

            // Steps the hour down through 23–0, with 0 wrapping to 23 and PM. After a normal step,
            // 12–23 give PM and 0–11 give AM, so 13 becomes 12 PM and 12 becomes 11 AM.
            hrDecreaseBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Integer hour = Integer.valueOf(hr2TextView.getText().toString());

                    if (hour == 0) {
                        Integer h = 23;
                        hr1TextView.setText(String.valueOf(h));
                        hr2TextView.setText(String.valueOf(h));
                        if (amPm1TextView.getText().toString().equalsIgnoreCase("AM") && h == 12) {
                        } else {
                            if (h > 12) {
                                amPm1TextView.setText("PM");
                                amPm2textView.setText("PM");
                            } else {
                                amPm1TextView.setText("AM");
                                amPm2textView.setText("AM");                            }
                        }
                    } else {
                        hour--;
                        if (hour < 10) {
                            hr1TextView.setText("0"+String.valueOf(hour));
                            hr2TextView.setText("0"+String.valueOf(hour));
                        } else {
                            hr1TextView.setText(String.valueOf(hour));
                            hr2TextView.setText(String.valueOf(hour));
                        }
                        if (hour == 12) {
                            amPm1TextView.setText("PM");
                            amPm2textView.setText("PM");
                        } else {
                            if (hour > 12) {
                                amPm1TextView.setText("PM");
                                amPm2textView.setText("PM");
                            } else {
                                amPm1TextView.setText("AM");
                                amPm2textView.setText("AM");                            }
                        }
                    }


                }
            });

            // A PM hour above 12 is written back in 12-hour form, so 21 with 30 minutes gives
            // "09:30 PM". Hour 0 is written as 12, and any other hour is written as shown, so 11
            // with 05 minutes and AM gives "11:05 AM".
            setBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // hr1 still holds the 0–23 value here, and the minutes and label are copied
                    // into the result unchanged.
                    Integer hour = Integer.valueOf(hr1TextView.getText().toString());
                    if ((amPm1TextView.getText().toString().equalsIgnoreCase("PM") && hour > 12) || hour == 0) {

                        String h = "";
                        if (hour == 13) {
                            h = "01";
                        }else if (hour == 14) {
                            h = "02";
                        }else if (hour == 15) {
                            h = "03";
                        }else if (hour == 16) {
                            h = "04";
                        }else if (hour == 17) {
                            h = "05";
                        }else if (hour == 18) {
                            h = "06";
                        }else if (hour == 19) {
                            h = "07";
                        }else if (hour == 20) {
                            h = "08";
                        }else if (hour == 21) {
                            h = "09";
                        }else if (hour == 22) {
                            h = "10";
                        }else if (hour == 23) {
                            h = "11";
                        }
                        else if (hour == 0) {
                            h = "12";
                        }


                        timeTextView.setText(h+":"+min1TextView.getText().toString() + " " + amPm1TextView.getText().toString());
                    } else {
                        timeTextView.setText(hr1TextView.getText() + ":" + min1TextView.getText().toString() + " " + amPm1TextView.getText().toString());

                    }
                    // Dismissing and clearing the field lets the next showIOSTimePicker call build
                    // a new dialog seeded with the then-current time.
                    timePickerDialog.dismiss();
                    timePickerDialog = null;

                }
            });

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes without touching timeTextView, and clears the field so the next call
                    // builds a new dialog.
                    timePickerDialog.dismiss();
                    timePickerDialog = null;
                }
            });
            // Back presses and outside taps are ignored, so the user has to leave through set or
            // close.
            timePickerDialog.setCancelable(false);
            timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            timePickerDialog.show();
        }

    }




    /**
     * Does nothing when no progress dialog is held.
     */
    public static void dismissDialog() {
        if (dialog1 != null) {
            dialog1.dismiss();
            dialog1 = null;
        }

    }

    /**
     * Returns the straight-line distance from Location.distanceTo, which is in metres, converted
     * to miles when AppConstants.UseMiles is set and to kilometres otherwise, rounded to three
     * decimals. For example, 1609.344 m gives 1.0 mile.
     */
    public static double calCulateDistance(LatLng start, LatLng end) {
        Location locationA = new Location("");
        locationA.setLatitude(start.latitude);
        locationA.setLongitude(start.longitude);

        Location locationB = new Location("");
        locationB.setLatitude(end.latitude);
        locationB.setLongitude(end.longitude);
        // US symbols keep '.' as the decimal separator, so Double.parseDouble can read the
        // formatted text back under any device locale.
        DecimalFormat df = new DecimalFormat("#0.000", new DecimalFormatSymbols(Locale.US));
        double distance = locationA.distanceTo(locationB);
        double doubleValue;
        if (AppConstants.UseMiles) {
            // 0.00062137119 is miles per metre.
            double Miles = distance * 0.00062137119;
            doubleValue = Double.parseDouble(df.format(Miles));
        } else {
            // Metres to kilometres: 1234.5678 m gives 1.2345678, which is formatted as "1.235" and
            // parsed as 1.235.
            distance = distance / Double.parseDouble("1000");
            doubleValue = Double.parseDouble(df.format(distance));
        }


        return doubleValue;
    }

    /**
     * Parses date1 in the "MMMM dd, yyyy, hh:mm a" form using the default locale, and throws
     * ParseException if it does not match. The result is compared with the current time. A gap the
     * library counts as exactly one hour fails the > 1 test, so its minute count is returned
     * instead of 4.
     */
    public static int CalculateTimeDiffrence(String date1)throws ParseException{
        int isExecutedUnder2Hour=0;
        String pattern = "MMMM dd, yyyy, hh:mm a";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Date now = new Date();



        // Formatting and reparsing the current time drops its seconds, so both dates are compared
        // at minute precision.
        String NowDate2=sdf.format(now);

        Date date2 = sdf.parse(date1);
        Date date4 = sdf.parse(NowDate2);

        // In each call the current time is passed first and date1 second.
        int hours = DateTimeUtils.getDateDiff(date4, date2, DateTimeUnits.HOURS);
        int days = DateTimeUtils.getDateDiff(date4, date2, DateTimeUnits.DAYS);
        int minutes = DateTimeUtils.getDateDiff(date4, date2, DateTimeUnits.MINUTES);
        DateTimeUtils.getDateDiff(date4, date2, DateTimeUnits.MILLISECONDS);


        // 4 when more than one hour or day apart, otherwise the minute difference
        if(days>1 || hours>1){
            isExecutedUnder2Hour=4;
        }else {
            isExecutedUnder2Hour = minutes;
        }

        return isExecutedUnder2Hour;
    }
}
