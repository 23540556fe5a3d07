/*
 * Groups the platform's configuration into twelve separately typed sections, each held in one
 * field with a matching getter and setter. Nothing here builds, checks or links the sections to
 * one another. Whoever fills the object sets each section on its own, and readers fetch them one
 * at a time.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

/**
 * The platform's settings, one section per field. A section that the server did not send stays
 * null, so callers check a section before reading from it. The getters give the JSON keys that
 * ParserHelper.parsePlatformSetting reads back when the settings are cached.
 */
public class PlatformSettings {
    private GeneralSettings general_settings;
    private LabelSettings label_settings;
    private ContactSettings contact_settings;
    /**
     * platform_google_settings and google_settings are separate fields of different types, and
     * setting one leaves the other untouched.
     */
    private PlatformGoogleSettings platform_google_settings;
    private OrderSettings order_settings;
    /**
     * Holds the currency code and the payment method list. Either of those can still be null
     * inside a section that is present.
     */
    private PaymentSettings payment_settings;
    private DerivedSettings derived_settings;
    /**
     * The field type is ApiSetting while the field and its accessors use api_settings; both names
     * are needed when searching for uses.
     */
    private ApiSetting api_settings;
    private FacebookSettings facebook_settings;
    private GoogleSettings google_settings;
    private PaytmSettings paytm_settings;
    /**
     * Both Razorpay key ids are kept here whatever the live flag says. Choosing between them is
     * left to the code that reads this section.
     */
    private RazorpaySettings razorpay_settings;

    public GeneralSettings getGeneral_settings() {
        return general_settings;
    }

    public void setGeneral_settings(GeneralSettings general_settings) {
        this.general_settings = general_settings;
    }

    public LabelSettings getLabel_settings() {
        return label_settings;
    }

    public void setLabel_settings(LabelSettings label_settings) {
        this.label_settings = label_settings;
    }

    public ContactSettings getContact_settings() {
        return contact_settings;
    }

    public void setContact_settings(ContactSettings contact_settings) {
        this.contact_settings = contact_settings;
    }

    public PlatformGoogleSettings getPlatform_google_settings() {
        return platform_google_settings;
    }

    public void setPlatform_google_settings(PlatformGoogleSettings platform_google_settings) {
        this.platform_google_settings = platform_google_settings;
    }

    public OrderSettings getOrder_settings() {
        return order_settings;
    }

    public void setOrder_settings(OrderSettings order_settings) {
        this.order_settings = order_settings;
    }

    /**
     * Returns the stored reference, so edits made through the returned PaymentSettings change this
     * object's section too.
     */
    public PaymentSettings getPayment_settings() {
        return payment_settings;
    }

    /**
     * Replaces the whole section at once. Passing null clears it, and the getter then returns
     * null.
     */
    public void setPayment_settings(PaymentSettings payment_settings) {
        this.payment_settings = payment_settings;
    }

    public DerivedSettings getDerived_settings() {
        return derived_settings;
    }

    public void setDerived_settings(DerivedSettings derived_settings) {
        this.derived_settings = derived_settings;
    }

    public ApiSetting getApi_settings() {
        return api_settings;
    }

    public void setApi_settings(ApiSetting api_settings) {
        this.api_settings = api_settings;
    }

    public FacebookSettings getFacebook_settings() {
        return facebook_settings;
    }

    public void setFacebook_settings(FacebookSettings facebook_settings) {
        this.facebook_settings = facebook_settings;
    }

    public GoogleSettings getGoogle_settings() {
        return google_settings;
    }

    public void setGoogle_settings(GoogleSettings google_settings) {
        this.google_settings = google_settings;
    }

    public PaytmSettings getPaytm_settings() {
        return paytm_settings;
    }

    public void setPaytm_settings(PaytmSettings paytm_settings) {
        this.paytm_settings = paytm_settings;
    }

    /**
     * Returns the same RazorpaySettings instance that was set, or null when the server sent no
     * such section.
     */
    public RazorpaySettings getRazorpay_settings() {
        return razorpay_settings;
    }

    /**
     * Replaces the section. No other field is changed, so google and platform_google settings stay
     * as they were.
     */
    public void setRazorpay_settings(RazorpaySettings razorpay_settings) {
        this.razorpay_settings = razorpay_settings;
    }
}
