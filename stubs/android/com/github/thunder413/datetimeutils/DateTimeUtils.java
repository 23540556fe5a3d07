// Stand-in for the DateTimeUtils library (not served here): the difference between two dates in whole units.
package com.github.thunder413.datetimeutils;

import java.util.Date;

public class DateTimeUtils {

    /** date1 minus date2 in whole units (truncated toward zero). */
    public static int getDateDiff(Date date1, Date date2, DateTimeUnits units) {
        return (int) ((date1.getTime() - date2.getTime()) / units.millis);
    }
}
