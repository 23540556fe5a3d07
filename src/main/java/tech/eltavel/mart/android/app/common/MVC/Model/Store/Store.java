/*
 * Holds one store's data: identity and status, contact and address fields, location and distance,
 * descriptive text and image links, raw timings text, rating totals, a tax value, and nested
 * objects for order types, platform flags, deals, derived fields, user payment settings and meta.
 * Every accessor stores or returns its value directly, so nested objects and the deals list are
 * shared with callers, not copied. Nested objects stay null and numbers read 0 until set.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Store;

import java.util.List;

/**
 * A store as the server sends it. timings holds the JSON text of the timings object, not a
 * parsed model; readers parse it again where they use it.
 */
public class Store {
    private int store_id;
    /**
     * owner_user_id is a String, while user ids elsewhere in these models, such as
     * Adjustment.user_id, are ints, so comparing them needs a conversion.
     */
    private String owner_user_id;
    /**
     * is_test and status are int codes, and this class gives their values no meaning.
     */
    private int is_test;
    private int status;
    private String name;
    private String phone_number;
    private String fax_number;
    private String email;
    private String address_line1;
    private String address_line2;
    private String city;
    private String state;
    private String postal_code;
    private String country;
    /**
     * formatted_address is kept beside the separate address parts. Nothing here builds it from
     * them, so the two can differ.
     */
    private String formatted_address;
    private double latitude;
    private double longitude;
    /**
     * distance is kept as sent, and no code here computes it from latitude and longitude.
     */
    private double distance;
    private String about_summary;
    private String about_detailed;
    private String tag_line;
    private String speciality;
    private String image_url;
    private String icon_url;
    private String timings;
    /**
     * Only the rating count and total are held, and any average is left to readers; for example
     * total 18 over count 4 gives 4.5. With a count of 0, float division yields NaN or Infinity
     * rather than throwing.
     */
    private float user_rating_count;
    private float user_rating_total;
    /**
     * order_types may be null, and so may each of its delivery, pickup and dine-in parts. Reading
     * a flag such as delivery enabled needs a null check at each level.
     */
    private OrderTypeSettings order_types;
    /**
     * platform_settings holds only the is_sponsored flag. When it is null, no sponsored value is
     * available.
     */
    private PlatformSetting platform_settings;
    /**
     * deals is a list of StoreDeal held by reference, and it is null until set.
     */
    private List<StoreDeal> deals;
    /**
     * tax_pct is stored as a double and is not applied to any amount here.
     */
    private double tax_pct;
    /**
     * StoreDerivedFields is a different type from the OrderDerivedFields that Adjustment holds.
     */
    private StoreDerivedFields derived_fields;
    private UserPaymentSettings user_payment_settings;
    private Meta meta;

    public int getStore_id() {
        return store_id;
    }

    public void setStore_id(int store_id) {
        this.store_id = store_id;
    }

    public String getOwner_user_id() {
        return owner_user_id;
    }

    public void setOwner_user_id(String owner_user_id) {
        this.owner_user_id = owner_user_id;
    }

    public int getIs_test() {
        return is_test;
    }

    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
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

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getAbout_summary() {
        return about_summary;
    }

    public void setAbout_summary(String about_summary) {
        this.about_summary = about_summary;
    }

    public String getAbout_detailed() {
        return about_detailed;
    }

    public void setAbout_detailed(String about_detailed) {
        this.about_detailed = about_detailed;
    }

    public String getTag_line() {
        return tag_line;
    }

    public void setTag_line(String tag_line) {
        this.tag_line = tag_line;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getTimings() {
        return timings;
    }

    public void setTimings(String timings) {
        this.timings = timings;
    }

    /**
     * Returns the count as a float, so callers comparing it with whole numbers should allow for
     * that type.
     */
    public float getUser_rating_count() {
        return user_rating_count;
    }

    public void setUser_rating_count(float user_rating_count) {
        this.user_rating_count = user_rating_count;
    }

    public float getUser_rating_total() {
        return user_rating_total;
    }

    public void setUser_rating_total(float user_rating_total) {
        this.user_rating_total = user_rating_total;
    }

    public OrderTypeSettings getOrder_types() {
        return order_types;
    }

    public void setOrder_types(OrderTypeSettings order_types) {
        this.order_types = order_types;
    }

    public PlatformSetting getPlatform_settings() {
        return platform_settings;
    }

    public void setPlatform_settings(PlatformSetting platform_settings) {
        this.platform_settings = platform_settings;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this store's
     * deals.
     */
    public List<StoreDeal> getDeals() {
        return deals;
    }

    public void setDeals(List<StoreDeal> deals) {
        this.deals = deals;
    }

    public double getTax_pct() {
        return tax_pct;
    }

    public void setTax_pct(double tax_pct) {
        this.tax_pct = tax_pct;
    }

    public StoreDerivedFields getDerived_fields() {
        return derived_fields;
    }

    public void setDerived_fields(StoreDerivedFields derived_fields) {
        this.derived_fields = derived_fields;
    }

    public UserPaymentSettings getUser_payment_settings() {
        return user_payment_settings;
    }

    public void setUser_payment_settings(UserPaymentSettings user_payment_settings) {
        this.user_payment_settings = user_payment_settings;
    }

    public Meta getMeta() {
        return meta;
    }

    /**
     * Stores the reference as given, and null clears it.
     */
    public void setMeta(Meta meta) {
        this.meta = meta;
    }
}
