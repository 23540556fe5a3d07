package tech.eltavel.mart.android.app.common.MVC.Model.Cart;

import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;

/**
 * The current cart: the order being built and the store search it was built from. It is stored as
 * Jackson JSON (CartHelper.setCurrentCart), so the getters name the JSON keys. A new cart holds
 * neither.
 */
public class Cart {
    private OrderDetail order_details;
    private SearchParams search_params;

    public OrderDetail getOrder_details() {
        return order_details;
    }

    public void setOrder_details(OrderDetail order_details) {
        this.order_details = order_details;
    }

    public SearchParams getSearch_params() {
        return search_params;
    }

    public void setSearch_params(SearchParams search_params) {
        this.search_params = search_params;
    }
}
