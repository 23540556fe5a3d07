package tech.eltavel.mart.android.app.common.MVC.Model.BannerModels;

import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;

/**
 * The store search that a banner opens: the fields of the cart's search, parsed from the banner.
 * A latitude and longitude of 0 mean the banner carries no location.
 */
public class StoreSearchParams extends SearchParams {
}
