/*
 * Carries five text values that describe the device and the app build. Nothing in the class fills
 * them in, so a caller sets each one through its setter before the object is serialised, and any
 * value left unset stays null.
 */
package tech.eltavel.mart.android.app.common.MVC.Model;

/**
 * This device and app build, sent with every request as Gson JSON under "device_info".
 * app_callback_token is the push token the server notifies.
 */
public class DeviceInfo {
    private String device_token;
    private String app_id;
    private String app_version_number;
    private String app_build_number;
    /**
     * Its setter replaces only this field and leaves the others as they were. A new token is
     * therefore carried only once the object is serialised again.
     */
    private String app_callback_token;

    public String getDevice_token() {
        return device_token;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getApp_version_number() {
        return app_version_number;
    }

    public void setApp_version_number(String app_version_number) {
        this.app_version_number = app_version_number;
    }

    public String getApp_build_number() {
        return app_build_number;
    }

    public void setApp_build_number(String app_build_number) {
        this.app_build_number = app_build_number;
    }

    public String getApp_callback_token() {
        return app_callback_token;
    }

    public void setApp_callback_token(String app_callback_token) {
        this.app_callback_token = app_callback_token;
    }
}
