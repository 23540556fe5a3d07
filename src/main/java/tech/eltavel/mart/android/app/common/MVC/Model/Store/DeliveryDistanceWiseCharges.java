package tech.eltavel.mart.android.app.common.MVC.Model.Store;

/**
 * One delivery charge tier: the charge that applies up to a distance.
 */
public class DeliveryDistanceWiseCharges {
    private double distance;
    private double charge;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getCharge() {
        return charge;
    }

    public void setCharge(double charge) {
        this.charge = charge;
    }
}
