/*
 * Records one deliverer log entry as flat fields. These say which store and order it concerns,
 * which deliverer user made it and in what owner role, its type and comments, when it was created
 * and the order amount. Each field is returned exactly as set.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

/**
 * One entry of a deliverer's log for an order.
 */
public class DelivererLogModel {
    /**
     * Ids are ints that default to 0 until set.
     */
    private int deliverer_log_id;
    private int store_id;
    /**
     * store_name and deliverer_user_name are held beside their ids, so they can be shown without a
     * further lookup. Nothing here keeps them in step with the ids.
     */
    private String store_name;
    private int order_id;
    private int deliverer_user_id;
    private String deliverer_user_name;
    /**
     * The owner role is a free string, and no set of roles is enforced here.
     */
    private String deliverer_user_owner_role;
    /**
     * log_type is also a free string, and this class does not limit it to any set of values.
     */
    private String log_type;
    private String comments;
    /**
     * created_time is text, not a parsed time, so ordering entries by it needs parsing first.
     */
    private String created_time;
    /**
     * order_amount is a double that defaults to 0.0, and nothing links it to the order's own
     * totals.
     */
    private double order_amount;

    public int getDeliverer_log_id() {
        return deliverer_log_id;
    }

    public void setDeliverer_log_id(int deliverer_log_id) {
        this.deliverer_log_id = deliverer_log_id;
    }

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getDeliverer_user_id() {
        return deliverer_user_id;
    }

    public void setDeliverer_user_id(int deliverer_user_id) {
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

    public String getLog_type() {
        return log_type;
    }

    public void setLog_type(String log_type) {
        this.log_type = log_type;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }
}
