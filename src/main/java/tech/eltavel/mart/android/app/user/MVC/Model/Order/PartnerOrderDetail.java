/*
 * Holds the state of one partner order with no logic of its own; screens fill it through the
 * setters and read it through the getters. Gson writes every field under its exact name,
 * snake_case included, when the partner cart is stored, so renaming a field changes the stored key
 * and older saved carts no longer fill it. Fields with only a setter, such as is_partner_order or
 * the schedule fields, are still written out in that JSON.
 */
package tech.eltavel.mart.android.app.user.MVC.Model.Order;

import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.CouponDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderBreakup;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;

/**
 * The order a partner builds for a customer. It has the fields of an OrderDetail plus
 * catalogItems, which runs in step with items: index i of both lists refers to the same line.
 * TakeOrderScreen copies the fields sent to the server into a plain OrderDetail before placing it.
 * instructions starts as "" because the screen compares it without a null check.
 */
public class PartnerOrderDetail {
    /**
     * Null until set; nothing in this class fills it.
     */
    private String session_id;
    private int store_id;
    private int delivery_mode;
    /**
     * Starts false; nothing here reads it back, so it matters only in the serialized form.
     */
    private boolean is_partner_order;
    private OrderBreakup breakup;
    /**
     * Any insert or removal must be made at the same index in catalogItems too, or line i of one
     * list no longer matches line i of the other.
     */
    private List<OrderItem> items;
    private List<CatalogItem> catalogItems;
    private String user_name;
    private String user_phone;
    /**
     * Primitive fields start at 0 or false, so an address never set reads back as id 0 at latitude
     * and longitude 0.0 rather than as missing.
     */
    private int user_address_id;
    private double user_address_latitude;
    private double user_address_longitude;
    private String user_apartment_number;
    private String user_address;
    /**
     * setInstructions can still store null, so only a fresh object is sure to hold a non-null
     * value.
     */
    private String instructions = "";
    private int num_people;
    private List<String> condiments;
    /**
     * Left at 0 until setPayment_mode is called; payment_method and payment_auth_token start null.
     */
    private int payment_mode;
    private String payment_method;
    private String payment_auth_token;
    /**
     * Date and time are kept as two separate strings, and no format is checked here.
     */
    private String schedule_date;
    private String schedule_time;
    private int deliverer_user_id;
    private String deliverer_user_owner_role;
    /**
     * Null until a coupon is set, so readers must check it before use.
     */
    private CouponDetail coupon_detail;

    public String getSession_id() {
        return session_id;
    }

    public void setSession_id(String session_id) {
        this.session_id = session_id;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(int delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public void setIs_partner_order(boolean is_partner_order) {
        this.is_partner_order = is_partner_order;
    }

    public OrderBreakup getBreakup() {
        return breakup;
    }

    public void setBreakup(OrderBreakup breakup) {
        this.breakup = breakup;
    }

    /**
     * Returns the list itself, not a copy, so adding to it changes this order without a call to
     * setItems.
     */
    public List<OrderItem> getItems() {
        return items;
    }

    public void setItems(List<OrderItem> items) {
        this.items = items;
    }

    /**
     * Also the live list; when changing it, change items the same way to keep the two aligned.
     */
    public List<CatalogItem> getCatalogItems() {
        return catalogItems;
    }

    public void setCatalogItems(List<CatalogItem> catalogItems) {
        this.catalogItems = catalogItems;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public int getUser_address_id() {
        return user_address_id;
    }

    public void setUser_address_id(int user_address_id) {
        this.user_address_id = user_address_id;
    }

    public double getUser_address_latitude() {
        return user_address_latitude;
    }

    public void setUser_address_latitude(double user_address_latitude) {
        this.user_address_latitude = user_address_latitude;
    }

    public double getUser_address_longitude() {
        return user_address_longitude;
    }

    public void setUser_address_longitude(double user_address_longitude) {
        this.user_address_longitude = user_address_longitude;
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

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setNum_people(int num_people) {
        this.num_people = num_people;
    }

    public void setCondiments(List<String> condiments) {
        this.condiments = condiments;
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

    public void setPayment_auth_token(String payment_auth_token) {
        this.payment_auth_token = payment_auth_token;
    }

    public void setSchedule_date(String schedule_date) {
        this.schedule_date = schedule_date;
    }

    public void setSchedule_time(String schedule_time) {
        this.schedule_time = schedule_time;
    }

    public void setDeliverer_user_id(int deliverer_user_id) {
        this.deliverer_user_id = deliverer_user_id;
    }

    public void setDeliverer_user_owner_role(String deliverer_user_owner_role) {
        this.deliverer_user_owner_role = deliverer_user_owner_role;
    }

    public CouponDetail getCoupon_detail() {
        return coupon_detail;
    }

    public void setCoupon_detail(CouponDetail coupon_detail) {
        this.coupon_detail = coupon_detail;
    }
}
