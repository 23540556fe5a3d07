/*
 * Holds whether pickup is on and its estimated time in whole minutes, both returned as set.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

/**
 * The pickup settings of a store.
 */
public class PickupSettings {
    /**
     * Defaults to false, so pickup reads as off until set true.
     */
    private boolean enabled;
    /**
     * Whole minutes only, and 0 until set.
     */
    private int estimated_pickup_time_minutes;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getEstimated_pickup_time_minutes() {
        return estimated_pickup_time_minutes;
    }

    public void setEstimated_pickup_time_minutes(int estimated_pickup_time_minutes) {
        this.estimated_pickup_time_minutes = estimated_pickup_time_minutes;
    }
}
