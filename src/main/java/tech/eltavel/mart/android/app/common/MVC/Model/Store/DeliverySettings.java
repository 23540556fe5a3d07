/*
 * Holds a store's delivery options: whether delivery is on, an estimated time in minutes, a
 * minimum order amount, a flat charge and a list of distance charge tiers. Every value is returned
 * as set, and no charge is worked out here.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

import java.util.ArrayList;

/**
 * The delivery settings of a store. delivery_distance_wise_charges holds the charge tiers in the
 * order they arrive.
 */
public class DeliverySettings {
    /**
     * enabled defaults to false, so a settings object built without it reads as delivery off.
     */
    private boolean enabled;
    /**
     * A whole number of minutes, 0 until set.
     */
    private int estimated_delivery_time_minutes;
    private double minimum_order_amount;
    /**
     * The flat charge and the tier list are both kept. This class does not choose which one
     * applies to an order.
     */
    private double delivery_charges_amount;
    /**
     * Typed as ArrayList rather than List, so a setter caller must pass an ArrayList. It stays
     * null until set.
     */
    private ArrayList<DeliveryDistanceWiseCharges> delivery_distance_wise_charges;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getEstimated_delivery_time_minutes() {
        return estimated_delivery_time_minutes;
    }

    public void setEstimated_delivery_time_minutes(int estimated_delivery_time_minutes) {
        this.estimated_delivery_time_minutes = estimated_delivery_time_minutes;
    }

    public double getMinimum_order_amount() {
        return minimum_order_amount;
    }

    public void setMinimum_order_amount(double minimum_order_amount) {
        this.minimum_order_amount = minimum_order_amount;
    }

    public double getDelivery_charges_amount() {
        return delivery_charges_amount;
    }

    public void setDelivery_charges_amount(double delivery_charges_amount) {
        this.delivery_charges_amount = delivery_charges_amount;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<DeliveryDistanceWiseCharges> getDelivery_distance_wise_charges() {
        return delivery_distance_wise_charges;
    }

    public void setDelivery_distance_wise_charges(ArrayList<DeliveryDistanceWiseCharges> delivery_distance_wise_charges) {
        this.delivery_distance_wise_charges = delivery_distance_wise_charges;
    }
}
