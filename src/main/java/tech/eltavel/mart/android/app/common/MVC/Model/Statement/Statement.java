/*
 * Collects one statement's results in four parts: the orders, two lists of Adjustment records and
 * a Summary of totals. Each part is stored and returned as given, with no link kept between the
 * lists and the totals.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Statement;

import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Model.Order.Order;

/**
 * A store statement: its orders, adjustments, chargebacks and summary. Each part stays null until
 * set.
 */
public class Statement {
    private List<Order> orders;
    private List<Adjustment> adjustments;
    /**
     * chargebacks reuses the Adjustment type, so both lists hold records of the same shape and are
     * told apart only by which list they sit in.
     */
    private List<Adjustment> chargebacks;
    private Summary summary;

    /**
     * Returns the stored list itself with no copy made, so changes made through it reach this
     * Statement.
     */
    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    public List<Adjustment> getAdjustments() {
        return adjustments;
    }

    public void setAdjustments(List<Adjustment> adjustments) {
        this.adjustments = adjustments;
    }

    public List<Adjustment> getChargebacks() {
        return chargebacks;
    }

    public void setChargebacks(List<Adjustment> chargebacks) {
        this.chargebacks = chargebacks;
    }

    public Summary getSummary() {
        return summary;
    }

    public void setSummary(Summary summary) {
        this.summary = summary;
    }
}
