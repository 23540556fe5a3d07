package tech.eltavel.mart.android.app.common.MVC.Model.Store;

/**
 * The delivery, pickup and dine-in settings of a store. Each may be null when the store does not
 * send it.
 */
public class OrderTypeSettings {
    private DeliverySettings delivery_settings;
    private PickupSettings pickup_settings;
    private DineinSettings dinein_settings;

    public DeliverySettings getDelivery_settings() {
        return delivery_settings;
    }

    public void setDelivery_settings(DeliverySettings delivery_settings) {
        this.delivery_settings = delivery_settings;
    }

    public PickupSettings getPickup_settings() {
        return pickup_settings;
    }

    public void setPickup_settings(PickupSettings pickup_settings) {
        this.pickup_settings = pickup_settings;
    }

    public DineinSettings getDinein_settings() {
        return dinein_settings;
    }

    public void setDinein_settings(DineinSettings dinein_settings) {
        this.dinein_settings = dinein_settings;
    }
}
