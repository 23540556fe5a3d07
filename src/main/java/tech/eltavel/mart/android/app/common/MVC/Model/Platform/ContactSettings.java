/*
 * Holds contact details as five independent strings with plain accessors. No format is checked, so
 * phone numbers, email and address come back exactly as they were set.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

/**
 * All values are kept as text, including country_calling_code, so a leading "+" or zeros survive.
 * Each stays null until set.
 */
public class ContactSettings {
    /**
     * country_calling_code is stored apart from the phone numbers; nothing here joins them, so
     * callers combining it with either support number must add any separator themselves.
     */
    private String country_calling_code;
    private String partner_support_phone_number;
    private String user_support_phone_number;
    /**
     * email is not validated, so an empty or malformed value passes through unchanged.
     */
    private String email;
    private String address;

    public String getCountry_calling_code() {
        return country_calling_code;
    }

    public void setCountry_calling_code(String country_calling_code) {
        this.country_calling_code = country_calling_code;
    }

    public String getPartner_support_phone_number() {
        return partner_support_phone_number;
    }

    public void setPartner_support_phone_number(String partner_support_phone_number) {
        this.partner_support_phone_number = partner_support_phone_number;
    }

    public String getUser_support_phone_number() {
        return user_support_phone_number;
    }

    public void setUser_support_phone_number(String user_support_phone_number) {
        this.user_support_phone_number = user_support_phone_number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
