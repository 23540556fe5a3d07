// Stand-in for the DateTimeUtils library's units (not served here).
package com.github.thunder413.datetimeutils;

public enum DateTimeUnits {
    DAYS(86400000L),
    HOURS(3600000L),
    MINUTES(60000L),
    MILLISECONDS(1L);

    final long millis;

    DateTimeUnits(long millis) {
        this.millis = millis;
    }
}
