/*
 * Carries one charge record of a statement as flat fields plus three nested objects: the order's
 * details, its derived fields and the store. Every value is kept exactly as set, and nothing is
 * derived from another field. For instance store_id and the nested store's own store_id are stored
 * apart, and nothing keeps them in step.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Statement;

import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDerivedFields;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;

/**
 * One adjustment or chargeback in a statement: an amount charged to or credited to a store,
 * possibly for an order.
 */
public class Adjustment {
    /**
     * Primitive ids default to 0 when never set, so an unset id cannot be told apart from an id of
     * 0.
     */
    private int order_charge_id;
    private int store_id;
    /**
     * An adjustment that is not tied to an order can leave order_id at its default 0 and
     * order_details at null.
     */
    private int order_id;
    /**
     * charge_type is an int code, and this class gives its values no meaning.
     */
    private int charge_type;
    /**
     * transaction_date and created_time are kept as strings. Any parsing into dates happens where
     * they are read.
     */
    private String transaction_date;
    /**
     * amount is a double with no sign rule here. Whether a value is a charge or a credit depends
     * only on what the sender puts in it.
     */
    private double amount;
    private String description;
    private int user_id;
    private String created_time;
    /**
     * order_details, derived_fields and store are object references that stay null until set, so
     * readers should check them before use.
     */
    private OrderDetail order_details;
    private String user_name;
    private OrderDerivedFields derived_fields;
    private Store store;

    public int getOrder_charge_id() {
        return order_charge_id;
    }

    public void setOrder_charge_id(int order_charge_id) {
        this.order_charge_id = order_charge_id;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getCharge_type() {
        return charge_type;
    }

    public void setCharge_type(int charge_type) {
        this.charge_type = charge_type;
    }

    public String getTransaction_date() {
        return transaction_date;
    }

    public void setTransaction_date(String transaction_date) {
        this.transaction_date = transaction_date;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    /**
     * Returns the stored OrderDetail reference itself, so changes made through it reach this
     * Adjustment.
     */
    public OrderDetail getOrder_details() {
        return order_details;
    }

    public void setOrder_details(OrderDetail order_details) {
        this.order_details = order_details;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public OrderDerivedFields getDerived_fields() {
        return derived_fields;
    }

    public void setDerived_fields(OrderDerivedFields derived_fields) {
        this.derived_fields = derived_fields;
    }

    public Store getStore() {
        return store;
    }

    /**
     * Stores the reference as given, and store_id is not updated from it.
     */
    public void setStore(Store store) {
        this.store = store;
    }
}
