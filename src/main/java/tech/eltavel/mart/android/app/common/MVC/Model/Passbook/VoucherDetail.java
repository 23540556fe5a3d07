/*
 * Wraps one voucher's list of order entries, which stays null until set.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Passbook;

import java.util.List;

/**
 * The orders a voucher covers.
 */
public class VoucherDetail {
    private List<OrderVoucherEntries> order_voucher_entries;

    public List<OrderVoucherEntries> getOrder_voucher_entries() {
        return order_voucher_entries;
    }

    /**
     * Keeps the caller's list itself, not a copy.
     */
    public void setOrder_voucher_entries(List<OrderVoucherEntries> order_voucher_entries) {
        this.order_voucher_entries = order_voucher_entries;
    }
}
