/*
 * Holds an order number prefix as text and four boolean switches. Each switch is read through an
 * is- getter and set by a plain setter, with no logic between them.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

/**
 * The disable_* flags start false, so each feature stays on until the platform turns it off.
 */
public class OrderSettings {
    /**
     * order_number_prefix is null until set; nothing here supplies a default, so callers that
     * build an order number must handle that case.
     */
    private String order_number_prefix;
    /**
     * The four flags are independent; setting one never changes another, so turning off platform
     * deals leaves condiments, tip and scheduling as they were.
     */
    private boolean disable_platform_deals;
    private boolean disable_condiments;
    private boolean disable_tip;
    private boolean disable_order_scheduling;

    public String getOrder_number_prefix() {
        return order_number_prefix;
    }

    public void setOrder_number_prefix(String order_number_prefix) {
        this.order_number_prefix = order_number_prefix;
    }

    public boolean isDisable_platform_deals() {
        return disable_platform_deals;
    }

    public void setDisable_platform_deals(boolean disable_platform_deals) {
        this.disable_platform_deals = disable_platform_deals;
    }

    public boolean isDisable_condiments() {
        return disable_condiments;
    }

    public void setDisable_condiments(boolean disable_condiments) {
        this.disable_condiments = disable_condiments;
    }

    public boolean isDisable_tip() {
        return disable_tip;
    }

    public void setDisable_tip(boolean disable_tip) {
        this.disable_tip = disable_tip;
    }

    public boolean isDisable_order_scheduling() {
        return disable_order_scheduling;
    }

    public void setDisable_order_scheduling(boolean disable_order_scheduling) {
        this.disable_order_scheduling = disable_order_scheduling;
    }
}
