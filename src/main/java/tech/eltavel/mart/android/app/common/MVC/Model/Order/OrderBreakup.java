/*
 * Holds an order's money breakdown as twenty-eight double fields, each with a plain getter and
 * setter. The values fall into items totals, store and platform discounts, delivery, tip, tax,
 * platform commission, the payment processing fee, and the net amounts split between store and
 * platform. The class computes nothing: every setter writes only its own field. A pct and its
 * amount, or a total and its parts, stay in step only if whoever sets them keeps them so.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Order;

/**
 * The money breakdown of an order, as computed by the server. Every amount and percentage starts
 * at 0.
 */
public class OrderBreakup {
    /**
     * items_total_amount, discountable_items_total_amount and items_total_discountable_amount are
     * three separate values with similar names. Each setter touches only its own field, so a
     * change to one leaves the other two as they were.
     */
    private double items_total_amount;
    private double discountable_items_total_amount;
    private double items_total_discountable_amount;
    /**
     * Each pct field is stored as given, with no range check and no conversion between a fraction
     * and a percent, so its scale is whatever the setter was passed.
     */
    private double store_discount_pct;
    /**
     * The effective pct is its own field beside the plain pct; setting store_discount_pct does not
     * change it.
     */
    private double effective_store_discount_pct;
    private double store_discount_amount;
    private double platform_discount_pct;
    private double effective_platform_discount_pct;
    private double platform_discount_amount;
    /**
     * total_discount_pct and total_discount_amount are not summed from the store and platform
     * values here; they keep whatever was set.
     */
    private double total_discount_pct;
    private double total_discount_amount;
    /**
     * delivery_charges_amount has no pct partner, unlike tip, tax and commission.
     */
    private double delivery_charges_amount;
    /**
     * tip_pct and tip_amount are independent, so a tip set only as an amount leaves tip_pct as it
     * was.
     */
    private double tip_pct;
    private double tip_amount;
    /**
     * tax_pct and tax_amount are likewise independent; setting a new tax_pct leaves tax_amount
     * unchanged until it is set too.
     */
    private double tax_pct;
    private double tax_amount;
    /**
     * The commission pct and amount are likewise two independent fields, with no value computed
     * from one to the other.
     */
    private double platform_commission_pct;
    private double platform_commission_amount;
    /**
     * It is typed as a double like the rest, so it holds a single number and not an expression.
     */
    private double payment_mode_processing_fee_formula;
    private double payment_mode_processing_fee_amount;
    /**
     * The store and platform net fields are six independent doubles, and nothing here checks that
     * they add up to net_amount.
     */
    private double store_amount;
    private double net_platform_amount;
    private double net_store_amount;
    private double net_amount_due_to_store;
    private double net_amount_due_to_platform;
    private double net_platform_earning_amount;
    /**
     * net_amount_due and net_amount are separate fields, so one can be set while the other is not.
     */
    private double net_amount_due;
    /**
     * This net_amount is distinct from the one on Order; updating the breakup leaves the order's
     * copy unchanged.
     */
    private double net_amount;

    /**
     * Values are binary doubles, so an amount such as 0.1 is not held exactly; rounding for
     * display is left to the caller.
     */
    public double getItems_total_amount() {
        return items_total_amount;
    }

    public void setItems_total_amount(double items_total_amount) {
        this.items_total_amount = items_total_amount;
    }

    public double getDiscountable_items_total_amount() {
        return discountable_items_total_amount;
    }

    public void setDiscountable_items_total_amount(double discountable_items_total_amount) {
        this.discountable_items_total_amount = discountable_items_total_amount;
    }

    public double getItems_total_discountable_amount() {
        return items_total_discountable_amount;
    }

    public void setItems_total_discountable_amount(double items_total_discountable_amount) {
        this.items_total_discountable_amount = items_total_discountable_amount;
    }

    public double getStore_discount_pct() {
        return store_discount_pct;
    }

    public void setStore_discount_pct(double store_discount_pct) {
        this.store_discount_pct = store_discount_pct;
    }

    public double getEffective_store_discount_pct() {
        return effective_store_discount_pct;
    }

    public void setEffective_store_discount_pct(double effective_store_discount_pct) {
        this.effective_store_discount_pct = effective_store_discount_pct;
    }

    public double getStore_discount_amount() {
        return store_discount_amount;
    }

    public void setStore_discount_amount(double store_discount_amount) {
        this.store_discount_amount = store_discount_amount;
    }

    public double getPlatform_discount_pct() {
        return platform_discount_pct;
    }

    public void setPlatform_discount_pct(double platform_discount_pct) {
        this.platform_discount_pct = platform_discount_pct;
    }

    public double getEffective_platform_discount_pct() {
        return effective_platform_discount_pct;
    }

    public void setEffective_platform_discount_pct(double effective_platform_discount_pct) {
        this.effective_platform_discount_pct = effective_platform_discount_pct;
    }

    public double getPlatform_discount_amount() {
        return platform_discount_amount;
    }

    public void setPlatform_discount_amount(double platform_discount_amount) {
        this.platform_discount_amount = platform_discount_amount;
    }

    public double getTotal_discount_pct() {
        return total_discount_pct;
    }

    public void setTotal_discount_pct(double total_discount_pct) {
        this.total_discount_pct = total_discount_pct;
    }

    public double getTotal_discount_amount() {
        return total_discount_amount;
    }

    public void setTotal_discount_amount(double total_discount_amount) {
        this.total_discount_amount = total_discount_amount;
    }

    public double getDelivery_charges_amount() {
        return delivery_charges_amount;
    }

    public void setDelivery_charges_amount(double delivery_charges_amount) {
        this.delivery_charges_amount = delivery_charges_amount;
    }

    public double getTip_pct() {
        return tip_pct;
    }

    public void setTip_pct(double tip_pct) {
        this.tip_pct = tip_pct;
    }

    public double getTip_amount() {
        return tip_amount;
    }

    public void setTip_amount(double tip_amount) {
        this.tip_amount = tip_amount;
    }

    public double getTax_pct() {
        return tax_pct;
    }

    public void setTax_pct(double tax_pct) {
        this.tax_pct = tax_pct;
    }

    public double getTax_amount() {
        return tax_amount;
    }

    public void setTax_amount(double tax_amount) {
        this.tax_amount = tax_amount;
    }

    public double getPlatform_commission_pct() {
        return platform_commission_pct;
    }

    public void setPlatform_commission_pct(double platform_commission_pct) {
        this.platform_commission_pct = platform_commission_pct;
    }

    public double getPlatform_commission_amount() {
        return platform_commission_amount;
    }

    public void setPlatform_commission_amount(double platform_commission_amount) {
        this.platform_commission_amount = platform_commission_amount;
    }

    public double getPayment_mode_processing_fee_formula() {
        return payment_mode_processing_fee_formula;
    }

    public void setPayment_mode_processing_fee_formula(double payment_mode_processing_fee_formula) {
        this.payment_mode_processing_fee_formula = payment_mode_processing_fee_formula;
    }

    public double getPayment_mode_processing_fee_amount() {
        return payment_mode_processing_fee_amount;
    }

    public void setPayment_mode_processing_fee_amount(double payment_mode_processing_fee_amount) {
        this.payment_mode_processing_fee_amount = payment_mode_processing_fee_amount;
    }

    public double getStore_amount() {
        return store_amount;
    }

    public void setStore_amount(double store_amount) {
        this.store_amount = store_amount;
    }

    public double getNet_platform_amount() {
        return net_platform_amount;
    }

    public void setNet_platform_amount(double net_platform_amount) {
        this.net_platform_amount = net_platform_amount;
    }

    public double getNet_store_amount() {
        return net_store_amount;
    }

    public void setNet_store_amount(double net_store_amount) {
        this.net_store_amount = net_store_amount;
    }

    public double getNet_amount_due_to_store() {
        return net_amount_due_to_store;
    }

    public void setNet_amount_due_to_store(double net_amount_due_to_store) {
        this.net_amount_due_to_store = net_amount_due_to_store;
    }

    public double getNet_amount_due_to_platform() {
        return net_amount_due_to_platform;
    }

    public void setNet_amount_due_to_platform(double net_amount_due_to_platform) {
        this.net_amount_due_to_platform = net_amount_due_to_platform;
    }

    public double getNet_platform_earning_amount() {
        return net_platform_earning_amount;
    }

    public void setNet_platform_earning_amount(double net_platform_earning_amount) {
        this.net_platform_earning_amount = net_platform_earning_amount;
    }

    public double getNet_amount_due() {
        return net_amount_due;
    }

    public void setNet_amount_due(double net_amount_due) {
        this.net_amount_due = net_amount_due;
    }

    public double getNet_amount() {
        return net_amount;
    }

    public void setNet_amount(double net_amount) {
        this.net_amount = net_amount;
    }
}
