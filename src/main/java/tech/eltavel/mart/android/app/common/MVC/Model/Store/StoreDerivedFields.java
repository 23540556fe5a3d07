package tech.eltavel.mart.android.app.common.MVC.Model.Store;

import tech.eltavel.mart.android.app.common.MVC.Model.DateTime.TimeRange;

/**
 * Fields the server derives for a store: its distance, whether it is open now, its current
 * opening time range and its formatted address.
 */
public class StoreDerivedFields {
    private double distance;
    private TimeRange current_open_timing_range;
    private boolean isOpen;
    private String formatted_address;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public TimeRange getCurrent_open_timing_range() {
        return current_open_timing_range;
    }

    public void setCurrent_open_timing_range(TimeRange current_open_timing_range) {
        this.current_open_timing_range = current_open_timing_range;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }
}
