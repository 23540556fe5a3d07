/*
 * Holds a statement's totals as one int count and ten double amounts, each set and returned as
 * given. No total is computed here, and nothing checks that the parts add up. net_amount_due and
 * the other amounts hold only what the sender supplied.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Statement;

/**
 * The totals of a statement: the order count and the summed amounts.
 */
public class Summary {
    /**
     * count is an int that defaults to 0, the same value an empty statement would carry.
     */
    private int count;
    /**
     * Unset amounts read as 0.0, which cannot be told apart from a real zero total.
     */
    private double items_total_amount;
    /**
     * The store and platform discounts are kept as two fields, and no combined discount is stored
     * or computed.
     */
    private double store_discount_amount;
    private double platform_discount_amount;
    private double tip_amount;
    private double tax_amount;
    /**
     * net_amount is not derived here from items, discounts, tip or tax. Any change to the parts
     * leaves it as it was.
     */
    private double net_amount;
    /**
     * net_amount_online and net_amount_cash are separate from net_amount, and this class derives
     * none of them from the others.
     */
    private double net_amount_online;
    private double net_amount_cash;
    /**
     * platform_commission_amount and net_amount_due are independent values. Setting one does not
     * adjust the other.
     */
    private double platform_commission_amount;
    private double net_amount_due;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getItems_total_amount() {
        return items_total_amount;
    }

    public void setItems_total_amount(double items_total_amount) {
        this.items_total_amount = items_total_amount;
    }

    public double getStore_discount_amount() {
        return store_discount_amount;
    }

    public void setStore_discount_amount(double store_discount_amount) {
        this.store_discount_amount = store_discount_amount;
    }

    public double getPlatform_discount_amount() {
        return platform_discount_amount;
    }

    public void setPlatform_discount_amount(double platform_discount_amount) {
        this.platform_discount_amount = platform_discount_amount;
    }

    public double getTip_amount() {
        return tip_amount;
    }

    public void setTip_amount(double tip_amount) {
        this.tip_amount = tip_amount;
    }

    public double getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(double tax_amount) {
        this.tax_amount = tax_amount;
    }

    public double getNet_amount() {
        return net_amount;
    }

    public void setNet_amount(double net_amount) {
        this.net_amount = net_amount;
    }

    public double getNet_amount_online() {
        return net_amount_online;
    }

    public void setNet_amount_online(double net_amount_online) {
        this.net_amount_online = net_amount_online;
    }

    public double getNet_amount_cash() {
        return net_amount_cash;
    }

    public void setNet_amount_cash(double net_amount_cash) {
        this.net_amount_cash = net_amount_cash;
    }

    public double getPlatform_commission_amount() {
        return platform_commission_amount;
    }

    public void setPlatform_commission_amount(double platform_commission_amount) {
        this.platform_commission_amount = platform_commission_amount;
    }

    /**
     * Returns the stored value unchanged, with no rounding.
     */
    public double getNet_amount_due() {
        return net_amount_due;
    }

    public void setNet_amount_due(double net_amount_due) {
        this.net_amount_due = net_amount_due;
    }
}
