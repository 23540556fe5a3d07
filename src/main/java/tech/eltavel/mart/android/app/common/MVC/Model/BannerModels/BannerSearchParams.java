package tech.eltavel.mart.android.app.common.MVC.Model.BannerModels;

/**
 * Search parameters for banners, sent to the server as JSON. The boxed fields start null, and
 * Gson leaves null fields out, so a value that was never set is not sent.
 */
public class BannerSearchParams {
    private String banner_type;
    private Double latitude;
    private Double longitude;
    private Integer store_set_id;

    public String getBanner_type() {
        return banner_type;
    }

    public void setBanner_type(String banner_type) {
        this.banner_type = banner_type;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Integer getStore_set_id() {
        return store_set_id;
    }

    public void setStore_set_id(Integer store_set_id) {
        this.store_set_id = store_set_id;
    }
}
