package tech.eltavel.mart.android.app.common.MVC.Model.Catalog;

import tech.eltavel.mart.android.app.common.MVC.Model.DateTime.TimeRange;

/**
 * The opening time range of one day, as shown in a timings list.
 */
public class ItemTimings {
    private String day;
    private TimeRange open_timings;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public TimeRange getOpen_timings() {
        return open_timings;
    }

    public void setOpen_timings(TimeRange open_timings) {
        this.open_timings = open_timings;
    }
}
