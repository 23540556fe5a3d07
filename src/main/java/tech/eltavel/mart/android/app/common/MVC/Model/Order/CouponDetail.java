package tech.eltavel.mart.android.app.common.MVC.Model.Order;

/**
 * The coupon applied to an order. Only coupon_code is filled in when the app applies a coupon; the
 * server fills the rest in its answer.
 */
public class CouponDetail {
    private int mart_coupon_id;
    private String coupon_code;
    private double discount_amount;
    private int mart_coupon_redemption_id;

    public int getMart_coupon_id() {
        return mart_coupon_id;
    }

    public void setMart_coupon_id(int mart_coupon_id) {
        this.mart_coupon_id = mart_coupon_id;
    }

    public String getCoupon_code() {
        return coupon_code;
    }

    public void setCoupon_code(String coupon_code) {
        this.coupon_code = coupon_code;
    }

    public double getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(double discount_amount) {
        this.discount_amount = discount_amount;
    }

    public int getMart_coupon_redemption_id() {
        return mart_coupon_redemption_id;
    }

    public void setMart_coupon_redemption_id(int mart_coupon_redemption_id) {
        this.mart_coupon_redemption_id = mart_coupon_redemption_id;
    }
}
