/*
 * Describes a voucher through its id, creation time, owner, type, payment data, status and amount,
 * and links two nested objects: a VoucherDetail listing the orders it covers and the Store it
 * belongs to. The fields are independent. store_id sits next to store with nothing keeping the two
 * in agreement, and amount is not computed from the entries in voucher_detail.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Passbook;

import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;

/**
 * One passbook entry: a store accounting voucher with its amount, its orders and its store.
 */
public class StoreAccountingVoucher {
    private int store_accounting_voucher_id;
    private String created_time;
    private int store_id;
    private int owner_user_id;
    /**
     * voucher_type is free text and status an int code; neither is checked against a fixed set
     * here.
     */
    private String voucher_type;
    /**
     * payment_id and payment_mode are ints that stay 0 when unset.
     */
    private int payment_id;
    private int payment_mode;
    private String payment_method;
    private int status;
    private double amount;
    /**
     * voucher_detail and store stay null until set, so readers must handle either being absent
     * before reaching into their fields.
     */
    private VoucherDetail voucher_detail;
    private Store store;

    public int getStore_accounting_voucher_id() {
        return store_accounting_voucher_id;
    }

    public void setStore_accounting_voucher_id(int store_accounting_voucher_id) {
        this.store_accounting_voucher_id = store_accounting_voucher_id;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getOwner_user_id() {
        return owner_user_id;
    }

    public void setOwner_user_id(int owner_user_id) {
        this.owner_user_id = owner_user_id;
    }

    public String getVoucher_type() {
        return voucher_type;
    }

    public void setVoucher_type(String voucher_type) {
        this.voucher_type = voucher_type;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public VoucherDetail getVoucher_detail() {
        return voucher_detail;
    }

    public void setVoucher_detail(VoucherDetail voucher_detail) {
        // Stores the given object itself, so later changes made through that reference show up in
        // this voucher.
        this.voucher_detail = voucher_detail;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }
}
