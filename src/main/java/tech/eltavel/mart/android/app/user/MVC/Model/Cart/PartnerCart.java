package tech.eltavel.mart.android.app.user.MVC.Model.Cart;

import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.user.MVC.Model.Order.PartnerOrderDetail;

/**
 * The cart a store partner fills for a customer (TakeOrderScreen). It is kept as Gson JSON by
 * CartHelper.setCurrentPartnerCart. A new cart has neither order details nor search params.
 */
public class PartnerCart {
    private PartnerOrderDetail order_details;
    private SearchParams search_params;

    public PartnerOrderDetail getOrder_details() {
        return order_details;
    }

    public void setOrder_details(PartnerOrderDetail order_details) {
        this.order_details = order_details;
    }

    public SearchParams getSearch_params() {
        return search_params;
    }

    public void setSearch_params(SearchParams search_params) {
        this.search_params = search_params;
    }
}
