package tech.eltavel.mart.android.app.user.MVC.Controller;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryMode;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.FilterDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.FilterDbModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoresDetailAdapter;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

/**
 * Utility class that has methods related to cart functionality
 */
public class CartHelper extends Application {
    /**
     * Static, so one cart and one order item are shared by every caller in the process.
     */
    private static Cart currentCart;
    private static OrderItem currentOrderItem;

    /* Updates the filter row if it already exists, otherwise inserts it */
    private static void insertValueinFilterDb(FilterDbHelper filterDbHelper, FilterDbModel filterDbModel) {
        if (filterDbHelper.isFilterExist(filterDbModel)) {
            filterDbHelper.updateByKey(filterDbModel);
        } else {
            filterDbHelper.addValueInFilterDb(filterDbModel);
        }
    }

    /**
     * Counts the active filters for a badge, and also writes the cuisine and dish filter lists
     * from searchParams, clearing each when its ids are null or empty. With null searchParams only
     * the order type and store type filters are counted, and neither list is written. Example:
     * order type [DELIVERY], store_category_ids {3, 7} and distance 5 give 1 + 2 + 1 = 4.
     */
    public static int getFilterCount(Activity mActivity, SearchParams searchParams) throws JSONException {
        int count = 0;

        // A first entry of "BOTH" means no restriction, so the whole list adds nothing. Otherwise
        // every entry counts as one filter.
        if (FilterPrefrences.getOrderTypeFilter(mActivity) != null && FilterPrefrences.getOrderTypeFilter(mActivity).size() > 0 && !FilterPrefrences.getOrderTypeFilter(mActivity).get(0).equalsIgnoreCase("BOTH"))
            count += FilterPrefrences.getOrderTypeFilter(mActivity).size();

        if (FilterPrefrences.getStoreTypeFilter(mActivity) !=null && FilterPrefrences.getStoreTypeFilter(mActivity).size() >0 && !FilterPrefrences.getStoreTypeFilter(mActivity).get(0).equalsIgnoreCase("BOTH")) {
            count = count + FilterPrefrences.getStoreTypeFilter(mActivity).size();
        }
        if(searchParams!=null)
        {
            if(searchParams.getStore_category_ids()!=null)
            {
                if(searchParams.getStore_category_ids().length>0) {
                    count += searchParams.getStore_category_ids().length;
                    int[] store_category_ids = searchParams.getStore_category_ids();
                    ArrayList<String> stringArray = new ArrayList<>();

                    for (int i = 0; i < store_category_ids.length; i++) {
                        stringArray.add(String.valueOf(store_category_ids[i]));
                    }
                    FilterPrefrences.setCuisineFilterList(stringArray,mActivity);
                }
                else
                {
                    FilterPrefrences.setCuisineFilterList(new ArrayList<String>(),mActivity);
                }

            }else
            {
                FilterPrefrences.setCuisineFilterList(new ArrayList<String>(),mActivity);
            }

            if(searchParams.getItem_category_ids()!=null)
            {
                if(searchParams.getItem_category_ids().length>0) {
                    count += searchParams.getItem_category_ids().length;
                    int[] item_category_ids = searchParams.getItem_category_ids();
                    ArrayList<String> stringArray = new ArrayList<>();
                    for (int i = 0; i < item_category_ids.length; i++) {
                        stringArray.add(String.valueOf(item_category_ids[i]));
                    }
                    FilterPrefrences.setDishFilterList(stringArray,mActivity);
                }
                else
                {
                    FilterPrefrences.setDishFilterList(new ArrayList<String>(),mActivity);
                }
            }else
            {
                FilterPrefrences.setDishFilterList(new ArrayList<String>(),mActivity);
            }
            int storeId= searchParams.getStore_id();
            int[] store_ids= searchParams.getStore_ids();

            // A single store_id above zero counts once, and each entry of store_ids counts once.
            // Both may be set, so store_id 4 with store_ids {1, 2} adds 3.
            if(storeId>0 || store_ids!=null) {
                if(store_ids != null && store_ids.length > 0){
                    count += store_ids.length;
                }
                if (storeId > 0) {
                    count = count + 1;
                }
            }
            if(searchParams.getDistance()>0) {
                count+=1;
            }
            int[] service_area_ids=  searchParams.getService_area_ids();
            if(service_area_ids!=null) {
                if (service_area_ids.length > 0)
                    count += service_area_ids.length;
            }
            // A search name counts as one filter, whatever its length.
            if(!CommonFunctions.isNullValue(searchParams.getName()))
            {
                count+=1;
            }
        }
        return count;
    }





    /**
     * Shows one catalog item in a popup with back and next buttons over itemList. currentPosition
     * must be the index of item in itemList.
     */
    public static void itemDetailtDialog(Activity mActivity, final CatalogItem item, int currentPosition,
                                         final List<CatalogItem> itemList, final StoresDetailAdapter storesDetailAdapter){
        // One-element array because the anonymous listeners can only capture effectively final
        // locals. The back and next handlers move this index.
        final int[] pos = {currentPosition};
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.item_detail_popup_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RoundedImageView itemImageView =  dialog.findViewById(R.id.itemImageView);
        RelativeLayout dismissButton = dialog.findViewById(R.id.backImageView);
        RelativeLayout backItemBtn=dialog.findViewById(R.id.backItemBtn);
        RelativeLayout nextItemBtn=dialog.findViewById(R.id.nextItemBtn);
        RelativeLayout add_item_to_late=dialog.findViewById(R.id.addToCartBtn);

        TextView titleTextView = dialog.findViewById(R.id.itemNameTextView);
        TextView descriptionTextView = dialog.findViewById(R.id.itemDescriptionTextView);

        /*Checking item already added to cart to hide add to cart button*/


        try {
            // Hides the add button when the shown item's catalog id is already a line in the cart.
            // When showCartCount is not above zero, the visibility is left as it was.
            if(showCartCount(mActivity)>0)
            {
                List<OrderItem> orderItems=getCurrentCart(mActivity).getOrder_details().getItems();
                for(int i=0;i<orderItems.size();i++)
                {
                    if(orderItems.get(i).getStore_catalog_item_id()==item.getStore_catalog_item_id()){
                        add_item_to_late.setVisibility(View.GONE);
                        break;
                    }else {
                        add_item_to_late.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity,""+e.getMessage());
        }

        // Applies only to the item shown on open. It runs after the cart check and replaces the
        // visibility that check chose.
        if(!AppConstants.AddZeroPriceItems)
        {
            if(item.getPrice()==0)
                add_item_to_late.setVisibility(View.GONE);
            else
                add_item_to_late.setVisibility(View.VISIBLE);
        }
        add_item_to_late.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hidden at once so a second tap cannot add the same item again.
                add_item_to_late.setVisibility(View.GONE);
                // Read by index, so after back or next this adds the item now on screen, not the
                // item passed in.
                CatalogItem item=itemList.get(pos[0]);
                String msg="Item "+item.getName()+" has been added to your "+applyCartLabel("@CartLabel",mActivity)+".";

                storesDetailAdapter.addItemInCart(item,null,msg);
            }
        });

        backItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At either end of the list only a toast is shown, and the index and views stay
                // unchanged.
                if (pos[0] ==0){
                    CommonFunctions.showToast(mActivity,"No more "+applyItemLabel("@item", mActivity));
                }else {
                    CatalogItem item=itemList.get(pos[0] -1);
                    /*Checking item already added to cart to hide add to cart button*/

                    try {
                        if(showCartCount(mActivity)>0)
                        {
                            List<OrderItem> orderItems=getCurrentCart(mActivity).getOrder_details().getItems();
                            for(int i=0;i<orderItems.size();i++)
                            {
                                if(orderItems.get(i).getStore_catalog_item_id()==item.getStore_catalog_item_id()){
                                    add_item_to_late.setVisibility(View.GONE);
                                    break;
                                }else {
                                    add_item_to_late.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        CommonFunctions.showToast(mActivity,""+e.getMessage());
                    }

                    // The index moves only after the cart check, and that check used the item one
                    // step back.
                    pos[0] = pos[0] -1;
                    if (!CommonFunctions.isNullValue(item.getDescription())) {
                        descriptionTextView.setText(item.getDescription());
                    }
                    else
                    {
                        descriptionTextView.setText("");
                    }



                    if (!CommonFunctions.isNullValue(item.getName())) {
                        titleTextView.setText(item.getName());
                    }

                    if (!CommonFunctions.isNullValue(item.getImage_url()))

                                Glide.with(mActivity.getApplicationContext())
                                        .load(item.getImage_url())
                                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                                        .skipMemoryCache(false)
                                        .fitCenter()
                                        .placeholder(R.mipmap.place_holder)
                                        .into(itemImageView);
                }
            }
        });
        nextItemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last valid index is size minus one, so next stops there.
                if (pos[0] ==itemList.size()-1){
                    CommonFunctions.showToast(mActivity,"No more "+applyItemLabel("@item", mActivity));
                }else {
                    CatalogItem item=itemList.get(pos[0] +1);
                    /*Checking item already added to cart to hide add to cart button*/

                    try {
                        if(showCartCount(mActivity)>0)
                        {
                            List<OrderItem> orderItems=getCurrentCart(mActivity).getOrder_details().getItems();
                            for(int i=0;i<orderItems.size();i++)
                            {
                                if(orderItems.get(i).getStore_catalog_item_id()==item.getStore_catalog_item_id()){
                                    add_item_to_late.setVisibility(View.GONE);
                                    break;
                                }else {
                                    add_item_to_late.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        CommonFunctions.showToast(mActivity,""+e.getMessage());
                    }

                    pos[0] = pos[0] +1;
                    if (!CommonFunctions.isNullValue(item.getDescription())) {
                        descriptionTextView.setText(item.getDescription());
                    }
                    else
                    {
                        descriptionTextView.setText("");
                    }



                    if (!CommonFunctions.isNullValue(item.getName())) {
                        titleTextView.setText(item.getName());
                    }

                    if (!CommonFunctions.isNullValue(item.getImage_url()))

                        Glide.with(mActivity.getApplicationContext())
                                .load(item.getImage_url())
                                .fitCenter()
                                .dontAnimate()
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        Log.e("execption",""+e.getMessage());
                                        itemImageView.setBackgroundResource(R.mipmap.default_profile);
                                        // Returning false lets Glide continue its own failure
                                        // handling. The default image is set as the view
                                        // background underneath.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        return false;
                                    }
                                }).
                                into(itemImageView);
                    else {

                        itemImageView.setBackgroundResource(R.mipmap.default_profile);
                    }
                }
            }
        });



        if (!CommonFunctions.isNullValue(item.getDescription())) {
            descriptionTextView.setText(item.getDescription());
        }

        if (!CommonFunctions.isNullValue(item.getName())) {
            titleTextView.setText(item.getName());
        }

        if (!CommonFunctions.isNullValue(item.getImage_url()))

            Glide.with(mActivity.getApplicationContext())
                    .load(item.getImage_url())
                    .fitCenter()
                    .dontAnimate()
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("execption",""+e.getMessage());
                            itemImageView.setBackgroundResource(R.mipmap.default_profile);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).
                    into(itemImageView);


        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * Builds a one-unit order line from the catalog item. Unit, base and item price all start at
     * the catalog price.
     */
    public static OrderItem collectOrderItemFromCustomizeDialog(CatalogItem item, Dialog customizeItemDialog){
        OrderItem orderItem = new OrderItem();
        orderItem.setStore_catalog_item_id(item.getStore_catalog_item_id());
        orderItem.setUnit_price(item.getPrice());
        orderItem.setBase_price(item.getPrice());
        orderItem.setItem_name(item.getName());
        orderItem.setItem_price(item.getPrice());
        orderItem.setImage_url(item.getImage_url());

        // Options and size come from the shared static currentOrderItem, not from the dialog. When
        // it is null they are left unset.
        if (currentOrderItem!=null){
            orderItem.setOptions(currentOrderItem.getOptions());
            orderItem.setSize(currentOrderItem.getSize());
        }

        // Totals are recalculated only when a customize dialog is passed. Without one, the
        // instructions are cleared and the totals stay at their defaults.
        if (customizeItemDialog != null) {
            orderItem.setQuantity(1);
            orderItem.updateItemTotals(item);
        }else {
            orderItem.setInstructions("");
            orderItem.setQuantity(1);
        }
        return orderItem;

    }

    /**
     * Adds the item as one unit. It starts a new order for an empty cart, or appends when the cart
     * already belongs to the same store. A cart from another store goes through showDialog, and
     * the cart is not changed here. JSON and IO failures only show a short toast.
     */
    public static void addItemInCart(Activity mActivity, CatalogItem item, Dialog customizeItemDialog,
                                     String dialogMsg, Store store, StoreWrapper storeWrapper){

        OrderItem orderItem = collectOrderItemFromCustomizeDialog(item,customizeItemDialog);

        try {
            Cart cart = getCurrentCart(mActivity);
            OrderDetail orderDetail = cart.getOrder_details();
            // The store is recorded before its id is read back, so currentStoreId is compared with
            // the store id saved in the cart.
            setCurrentStore(store,mActivity);
            int currentStoreId = getCurrentStore(mActivity).getStore_id();

            // A cart with no order details takes this item as its first line. The store wrapper is
            // recorded only on this path.
            if (orderDetail == null){
                orderDetail = new OrderDetail();
                List<OrderItem> orderItems = new ArrayList<>();
                orderItems.add(orderItem);
                orderDetail.setItems(orderItems);
                orderDetail.setStore_id(store.getStore_id());
                orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                cart.setOrder_details(orderDetail);
                setCurrentCart(cart,mActivity);
                Toast.makeText(mActivity,dialogMsg,Toast.LENGTH_SHORT).show();
                if (customizeItemDialog!=null) customizeItemDialog.dismiss();

                if (mActivity instanceof MenuScreen) {
                    // A zero total skips the cart screen. Any other total only refreshes the count
                    // layout.
                    if (orderItem.getItem_total_amount() == 0.00) {
                        ((MenuScreen) mActivity).skipCartScreen();
                    } else {
                        ((MenuScreen) mActivity).ShowCountLayout();
                    }
                }
                setCurrentStoreWrapper(storeWrapper,mActivity);

            }else {
                // An order detail without an item list is only filled when it already belongs to
                // the current store.
                if (orderDetail.getItems() == null) {
                    if (cart.getOrder_details().getStore_id() == currentStoreId) {
                        List<OrderItem> orderItems = new ArrayList<>();

                        orderItems.add(orderItem);

                        orderDetail.setItems(orderItems);
                        orderDetail.setStore_id(store.getStore_id());
                        orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                        // Overrides the store id set two lines above, so the id read back after
                        // setCurrentStore is the one stored.
                        orderDetail.setStore_id(currentStoreId);

                        cart.setOrder_details(orderDetail);
                        setCurrentCart(cart, mActivity);
                        Toast.makeText(mActivity, dialogMsg, Toast.LENGTH_SHORT).show();


                        if (customizeItemDialog != null) customizeItemDialog.dismiss();

                        if (mActivity instanceof MenuScreen) {
                            if (orderItem.getItem_total_amount() == 0.00) {
                                ((MenuScreen) mActivity).skipCartScreen();
                            } else {
                                ((MenuScreen) mActivity).ShowCountLayout();
                            }
                        }

                    } else {
                        // A cart from another store is handed to showDialog along with this item,
                        // message, customize dialog and store wrapper.
                        showDialog(orderItem, dialogMsg, mActivity, customizeItemDialog,storeWrapper);
                    }
                }else {
                    // In this branch the list from the order detail is appended in place. The
                    // zero-total skip of the other branches is not applied here.
                    if (cart.getOrder_details().getStore_id() == currentStoreId) {
                        List<OrderItem> orderItems = orderDetail.getItems();
                        orderItems.add(orderItem);

                        orderDetail.setItems(orderItems);
                        orderDetail.setStore_id(store.getStore_id());
                        orderDetail.setDelivery_mode(DeliveryMode.BOTH);
                        orderDetail.setStore_id(currentStoreId);

                        cart.setOrder_details(orderDetail);
                        setCurrentCart(cart, mActivity);
                        Toast.makeText(mActivity, dialogMsg, Toast.LENGTH_SHORT).show();


                        if (customizeItemDialog != null) customizeItemDialog.dismiss();

                        if (mActivity instanceof MenuScreen) {
                            ((MenuScreen) mActivity).ShowCountLayout();
                        }

                    } else {
                        showDialog(orderItem, dialogMsg, mActivity, customizeItemDialog,storeWrapper);
                    }
                }
            }
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity,"expt1");
        } catch (IOException e) {
            CommonFunctions.showToast(mActivity,"expt2");
        }
    }

}
