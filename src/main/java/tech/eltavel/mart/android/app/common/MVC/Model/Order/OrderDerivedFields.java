/*
 * Holds four text values, two formatted times and two links, that the app only stores and reads
 * back. Nothing here parses the times or checks the links, so each getter returns exactly what was
 * set, or null.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Order;

/**
 * Display values the server derives for an order or a charge.
 */
public class OrderDerivedFields {
    private String created_time_formatted;
    private String processed_time_formatted;
    /**
     * The two link fields are camel-cased, where the time fields use underscores. A field-name
     * mapping reads each one by its name exactly as written.
     */
    private String partnerConfirmUrl;
    private String partnerCancelUrl;

    public String getCreated_time_formatted() {
        return created_time_formatted;
    }

    public void setCreated_time_formatted(String created_time_formatted) {
        this.created_time_formatted = created_time_formatted;
    }

    public String getProcessed_time_formatted() {
        return processed_time_formatted;
    }

    public void setProcessed_time_formatted(String processed_time_formatted) {
        this.processed_time_formatted = processed_time_formatted;
    }

    public String getPartnerConfirmUrl() {
        return partnerConfirmUrl;
    }

    public void setPartnerConfirmUrl(String partnerConfirmUrl) {
        this.partnerConfirmUrl = partnerConfirmUrl;
    }

    public String getPartnerCancelUrl() {
        return partnerCancelUrl;
    }

    public void setPartnerCancelUrl(String partnerCancelUrl) {
        this.partnerCancelUrl = partnerCancelUrl;
    }
}
