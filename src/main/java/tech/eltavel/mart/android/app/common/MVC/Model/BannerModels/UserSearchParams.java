/*
 * Holds the user search that a banner carries, as plain fields with one getter and setter each;
 * nothing here checks or links the values. Every number is a primitive, so an unset id, mode,
 * amount, coordinate, radius or page start reads as 0 and cannot be told apart from a real 0. The
 * four String fields start as null.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.BannerModels;

/**
 * The user search that a banner carries.
 */
public class UserSearchParams {
    private int user_id;
    private String user_name;
    /**
     * Both dates are kept as text. No format is checked or parsed here, so any string a setter
     * receives is kept as it is.
     */
    private String start_date;
    private String end_date;
    private int order_id;
    private int delivery_mode;
    private String user_address;
    private double order_amount;
    /**
     * Unlike BannerSearchParams, these are primitive doubles, so there is no null meaning "no
     * location": an unset pair reads as 0.0 and 0.0.
     */
    private double latitude;
    private double longitude;
    private double radius;
    private int pageStart;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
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

    public int getOrder_id() {
        return order_id;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public int getDelivery_mode() {
        return delivery_mode;
    }

    public void setDelivery_mode(int delivery_mode) {
        this.delivery_mode = delivery_mode;
    }

    public String getUser_address() {
        return user_address;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public double getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(double order_amount) {
        this.order_amount = order_amount;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getPageStart() {
        return pageStart;
    }

    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }
}
