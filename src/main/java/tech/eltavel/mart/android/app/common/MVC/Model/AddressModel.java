/*
 * Plain holder with one private field and one getter and setter per value; nothing is checked or
 * derived, so what is set is exactly what is serialized.
 */
package tech.eltavel.mart.android.app.common.MVC.Model;

/**
 * A saved delivery address, sent to the server and kept in shared preferences as Gson JSON, so the
 * fields are named by their JSON keys. address_id is kept as text; an empty id makes the server
 * add a new address. type is 0 for home and 1 for office. otp and otp_id are filled in only when
 * the address is resubmitted with an OTP.
 */
public class AddressModel {
    /**
     * Kept as text, not a number, so that the empty id that asks for a new address can be told
     * apart from a real one.
     */
    private String address_id;
    private int type;
    /**
     * An int, so an address whose owner is never set holds 0, not null.
     */
    private int owner_user_id;
    private String contact_name;
    private String phone_number;
    /**
     * Under Gson's default settings a String field left null is left out of the JSON, while the
     * int and double fields always appear, as 0 when unset.
     */
    private String fax_number;
    private String email;
    private String address_line1;
    private String address_line2;
    private String city;
    private String state;
    private String country;
    private String postal_code;
    /**
     * Latitude and longitude default to 0.0, so an address never given coordinates reads as the
     * point 0,0 rather than as missing.
     */
    private double latitude;
    private double longitude;
    /**
     * An int that is 0 on any address not being resubmitted, and is still sent then; otp_id stays
     * null and is omitted.
     */
    private int otp;
    private String otp_id;

    /**
     * Returns the id as stored; an empty or null value means the address has no server id yet.
     */
    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public int getType() {
        return type;
    }

    /**
     * Takes any int; nothing limits it to the home and office values.
     */
    public void setType(int type) {
        this.type = type;
    }

    public int getOwner_user_id() {
        return owner_user_id;
    }

    public void setOwner_user_id(int owner_user_id) {
        this.owner_user_id = owner_user_id;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getFax_number() {
        return fax_number;
    }

    public void setFax_number(String fax_number) {
        this.fax_number = fax_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress_line1() {
        return address_line1;
    }

    public void setAddress_line1(String address_line1) {
        this.address_line1 = address_line1;
    }

    public String getAddress_line2() {
        return address_line2;
    }

    public void setAddress_line2(String address_line2) {
        this.address_line2 = address_line2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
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

    public int getOtp() {
        return otp;
    }

    public void setOtp(int otp) {
        this.otp = otp;
    }

    public String getOtp_id() {
        return otp_id;
    }

    public void setOtp_id(String otp_id) {
        this.otp_id = otp_id;
    }
}
