/*
 * Keeps the delivery lookup settings as a JSON string. It starts as an empty string rather than
 * null, though the setter also accepts null.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Platform;

public class PlatformGoogleSettings {
    private String delivery_lookup_settings_json="";

    public String getDelivery_lookup_settings_json() {
        return delivery_lookup_settings_json;
    }

    public void setDelivery_lookup_settings_json(String delivery_lookup_settings_json) {
        this.delivery_lookup_settings_json = delivery_lookup_settings_json;
    }
}
