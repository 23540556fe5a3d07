/*
 * Holds one placed order as a flat bean with plain getters and setters and no logic. It groups the
 * order's ids and status, the delivery and payment choices, the assigned deliverer, the user's
 * rating, contact and address, cancellation data and settlement ids. It also holds three nested
 * objects: the derived display fields, the full OrderDetail and the Store. No setter checks or
 * relates values, so each field keeps exactly what was last set or parsed.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Order;

import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;

/**
 * A placed order as listed by the server, with its details, derived fields and store. The lists are
 * also kept in shared preferences as Gson JSON, so the fields are named by their JSON keys.
 * payment_id, is_test and deliverer_user_id are kept as text.
 */
public class Order {
    /**
     * Each int id and code here reads 0 when never set, so a 0 cannot be told apart from a value
     * that was sent as 0.
     */
    private int order_id;
    private int user_id;
    private int store_id;
    private int status;
    /**
     * cart_id is text, unlike the int order, user and store ids beside it.
     */
    private String cart_id;
    /**
     * payment_id is text while settlement_payment_id further down is an int, so the two cannot be
     * compared without converting one of them.
     */
    private String payment_id;
    /**
     * Because is_test is text, any check on it compares strings rather than a boolean.
     */
    private String is_test;
    private int delivery_mode;
    /**
     * This net_amount is a separate value from the net_amount inside the breakup of order_details;
     * setting either one does not update the other.
     */
    private double net_amount;
    /**
     * This is text here but an int in OrderDetail. Converting it with Integer.parseInt throws
     * NumberFormatException on null or non-numeric text.
     */
    private String deliverer_user_id;
    private String deliverer_user_name;
    private String deliverer_user_owner_role;
    /**
     * The deliverer's assign time and the rating time are plain text that is not parsed here, so
     * their format is whatever was set.
     */
    private String deliverer_user_assign_time;
    /**
     * payment_mode and payment_method are kept as separate fields. OrderDetail.getPaymentModeStr
     * takes this pair from an OrderDetail, not from an Order.
     */
    private int payment_mode;
    private String payment_method;
    /**
     * user_rating is 0 until set, and the setter accepts any int, so this class enforces no rating
     * range.
     */
    private int user_rating;
    private String user_rating_comments;
    private String user_rating_time;
    /**
     * Null until set, so callers reading the formatted times through it check for null first.
     */
    private OrderDerivedFields derived_fields;
    private OrderDetail order_details;
    private String user_name;
    /**
     * user_address_id is an int and the address text is stored apart from it, so nothing here
     * keeps the two matched.
     */
    private int user_address_id;
    private String user_phone;
    private String user_apartment_number;
    private String user_address;
    private String user_ip_address;
    /**
     * instructions is free text stored as given, and null if never set.
     */
    private String instructions;
    /**
     * The reason id and its text are stored apart; setting one leaves the other unchanged.
     */
    private int cancellation_reason_id;
    private String cancellation_reason;
    private String cancellation_comments;
    /**
     * The voucher, settlement status and settlement ids are ints that read 0 until set.
     */
    private int store_accounting_voucher_id;
    private int settlement_status;
    private int settlement_store_accounting_voucher_id;
    private int settlement_payment_id;
    /**
     * Null until set. Nothing ties it to store_id, so the two are set separately.
     */
    private Store store;

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getIs_test() {
        return is_test;
    }

    public void setIs_test(String is_test) {
        this.is_test = is_test;
    }

    public int getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(int delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public double getNet_amount() {
        return net_amount;
    }

    public void setNet_amount(double net_amount) {
        this.net_amount = net_amount;
    }

    public String getDeliverer_user_id() {
        return deliverer_user_id;
    }

    public void setDeliverer_user_id(String deliverer_user_id) {
        this.deliverer_user_id = deliverer_user_id;
    }

    public String getDeliverer_user_name() {
        return deliverer_user_name;
    }

    public void setDeliverer_user_name(String deliverer_user_name) {
        this.deliverer_user_name = deliverer_user_name;
    }

    public String getDeliverer_user_owner_role() {
        return deliverer_user_owner_role;
    }

    public void setDeliverer_user_owner_role(String deliverer_user_owner_role) {
        this.deliverer_user_owner_role = deliverer_user_owner_role;
    }

    public String getDeliverer_user_assign_time() {
        return deliverer_user_assign_time;
    }

    public void setDeliverer_user_assign_time(String deliverer_user_assign_time) {
        this.deliverer_user_assign_time = deliverer_user_assign_time;
    }

    public int getPayment_mode() {
        return payment_mode;
    }

    public void setPayment_mode(int payment_mode) {
        this.payment_mode = payment_mode;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public void setPayment_method(String payment_method) {
        this.payment_method = payment_method;
    }

    public int getUser_rating() {
        return user_rating;
    }

    public void setUser_rating(int user_rating) {
        this.user_rating = user_rating;
    }

    public String getUser_rating_comments() {
        return user_rating_comments;
    }

    public void setUser_rating_comments(String user_rating_comments) {
        this.user_rating_comments = user_rating_comments;
    }

    public String getUser_rating_time() {
        return user_rating_time;
    }

    public void setUser_rating_time(String user_rating_time) {
        this.user_rating_time = user_rating_time;
    }

    public OrderDerivedFields getDerived_fields() {
        return derived_fields;
    }

    public void setDerived_fields(OrderDerivedFields derived_fields) {
        this.derived_fields = derived_fields;
    }

    /**
     * Returns the stored OrderDetail itself, not a copy, so changes made through the returned
     * object change this order.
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

    public int getUser_address_id() {
        return user_address_id;
    }

    public void setUser_address_id(int user_address_id) {
        this.user_address_id = user_address_id;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_apartment_number() {
        return user_apartment_number;
    }

    public void setUser_apartment_number(String user_apartment_number) {
        this.user_apartment_number = user_apartment_number;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public String getUser_ip_address() {
        return user_ip_address;
    }

    public void setUser_ip_address(String user_ip_address) {
        this.user_ip_address = user_ip_address;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public int getCancellation_reason_id() {
        return cancellation_reason_id;
    }

    public void setCancellation_reason_id(int cancellation_reason_id) {
        this.cancellation_reason_id = cancellation_reason_id;
    }

    public String getCancellation_reason() {
        return cancellation_reason;
    }

    public void setCancellation_reason(String cancellation_reason) {
        this.cancellation_reason = cancellation_reason;
    }

    public String getCancellation_comments() {
        return cancellation_comments;
    }

    public void setCancellation_comments(String cancellation_comments) {
        this.cancellation_comments = cancellation_comments;
    }

    public int getStore_accounting_voucher_id() {
        return store_accounting_voucher_id;
    }

    public void setStore_accounting_voucher_id(int store_accounting_voucher_id) {
        this.store_accounting_voucher_id = store_accounting_voucher_id;
    }

    public int getSettlement_status() {
        return settlement_status;
    }

    public void setSettlement_status(int settlement_status) {
        this.settlement_status = settlement_status;
    }

    public int getSettlement_store_accounting_voucher_id() {
        return settlement_store_accounting_voucher_id;
    }

    public void setSettlement_store_accounting_voucher_id(int settlement_store_accounting_voucher_id) {
        this.settlement_store_accounting_voucher_id = settlement_store_accounting_voucher_id;
    }

    public int getSettlement_payment_id() {
        return settlement_payment_id;
    }

    public void setSettlement_payment_id(int settlement_payment_id) {
        this.settlement_payment_id = settlement_payment_id;
    }

    /**
     * Returns the held Store reference, or null, so callers check it before reading store values.
     */
    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }
}
