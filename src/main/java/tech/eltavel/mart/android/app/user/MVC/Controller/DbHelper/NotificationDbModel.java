/*
 * Carries one notification row as plain fields with no logic: a type, a title, a message and a
 * data string, each null until set. To this class, notification_data is opaque text; any structure
 * inside it is up to the code that writes and reads it.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper;

/**
 * One row of NotificationDbHelper. notification_id is set only when a row is read back; on insert
 * SQLite assigns it.
 */
public class NotificationDbModel {
    /**
     * Has a setter but no getter here, so the id can be filled from a row but not read back
     * through this class.
     */
    private int notification_id;
    private String type;
    private String notification_message;
    private String notification_title;
    private String notification_data;

    public void setNotification_id(int notification_id) {
        this.notification_id = notification_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNotification_message() {
        return notification_message;
    }

    public void setNotification_message(String notification_message) {
        this.notification_message = notification_message;
    }

    public String getNotification_title() {
        return notification_title;
    }

    public void setNotification_title(String notification_title) {
        this.notification_title = notification_title;
    }

    public String getNotification_data() {
        return notification_data;
    }

    public void setNotification_data(String notification_data) {
        this.notification_data = notification_data;
    }
}
