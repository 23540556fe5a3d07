/*
 * Holds search filters as plain fields with no checks and no defaults beyond Java's: ints start at
 * 0, strings at null, and each setter simply overwrites its field. Callers fill only the filters
 * they need and leave the rest alone, so those untouched start values are what mark a filter as
 * unused.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Order;

/**
 * Filters for order, passbook, statement and deliverer log searches, sent as Gson JSON under
 * "search_params" and kept in the filter table as the same JSON. Ids of 0 and empty texts mean no
 * filter. is_test is an int flag (IsTestValues: 1 true, 0 false).
 */
public class OrderSearchParams {
    /**
     * Paging offset, 0 until set; nothing here checks its range, so callers must keep it within
     * the results they expect.
     */
    private int pageStart;
    private int store_id;
    private int store_set_id;
    private String store_name;
    private int since_order_id;
    private int order_id;
    private int payment_id;
    private String user_name;
    private String user_phone;
    /**
     * start_date and end_date are free text; neither the format nor the order of the two is
     * checked, so both must be written the way the receiver reads them.
     */
    private String start_date;
    private String end_date;
    private int is_test;

    public int getPageStart() {
        return pageStart;
    }

    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public int getStore_set_id() {
        return store_set_id;
    }

    public void setStore_set_id(int store_set_id) {
        this.store_set_id = store_set_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public int getSince_order_id() {
        return since_order_id;
    }

    public void setSince_order_id(int since_order_id) {
        this.since_order_id = since_order_id;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(int payment_id) {
        this.payment_id = payment_id;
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

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    /**
     * Despite the is- prefix this returns the stored int, so callers compare it with a value
     * instead of using it as a condition.
     */
    public int isIs_test() {
        return is_test;
    }

    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }
}
