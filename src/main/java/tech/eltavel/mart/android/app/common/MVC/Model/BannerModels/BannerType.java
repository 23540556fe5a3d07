package tech.eltavel.mart.android.app.common.MVC.Model.BannerModels;

/**
 * The banner types that can be asked for in BannerSearchParams.banner_type. Each value is the
 * constant's own name, which is the text the server receives.
 */
public class BannerType {
    public static final String primary1 = "primary1";
    public static final String secondary = "secondary";
}
