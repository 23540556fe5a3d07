/*
 * Holds one featured area as a bean: name, address and image link as text, and a point as two
 * doubles that each setter stores unchanged, with no range check.
 */
package tech.eltavel.mart.android.app.common.MVC.Model.Location;

/**
 * A featured area offered on the location screen, with its coordinates.
 */
public class FeaturedArea {
    private String name;
    private String address;
    /**
     * Latitude and longitude read 0.0 until set, so an area whose point was never set reads as the
     * point 0,0 rather than as missing.
     */
    private double latitude;
    private double longitude;
    private String image_url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
