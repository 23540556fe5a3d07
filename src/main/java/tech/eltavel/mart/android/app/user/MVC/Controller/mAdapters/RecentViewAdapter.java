/*
 * Binds a list of catalog items into rows showing name, prices, discount, validity, store name,
 * summary, image and a wishlist toggle, with many parts shown or hidden by global AppConstants
 * flags. Each bind reads the item at its position and attaches click handlers that, when tapped,
 * read the backing list again at that same index. Taps on the row or image record the item id in
 * shared preferences and open MenuScreen for the item's store; the edit button opens
 * EditItemScreen and stores the item as JSON. The settings field is static and the cart state
 * comes from static MenuScreen lists, so both are shared beyond a single adapter. The wishlist
 * toggle changes the adapter's id list and forwards each change to a HomeHybrid host.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Model.WishListIdModel;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.EditItemScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.EditTextWithRegularFont;

/**
 * Uses the raw RecyclerView.Adapter type, so holders arrive as the base ViewHolder and
 * onBindViewHolder must check for and cast to ViewItem.
 */
public class RecentViewAdapter extends RecyclerView.Adapter{
    OnItemClickListener clickListener;
    private List<CatalogItem> reataurantList=new ArrayList<>();
    private Activity context;
    /**
     * Static, so every instance reads the settings passed to the most recently constructed
     * adapter; the currency symbol used in price text comes from here.
     */
    private static PlatformSettings platformSettings;
    static TextView quantityTextView;
    static EditTextWithRegularFont instructionET;
    StoreWrapper storeWrapper;
    String amount=null;
    private static final int TYPE_ITEM=0;
    private String RandomAudioFileName = "ABCDEFGHIJKLMNOP0123456789QRSTUVWXYZ";
    /**
     * Ids compared against String.valueOf of each item's store_catalog_item_id to decide the
     * wishlist toggle state; the caller's list is held by reference and changed in place while it
     * is non-empty.
     */
    ArrayList<String>wishListids=new ArrayList<>();
    /**
     * Keeps the given list and id list by reference rather than copying them, so later changes the
     * caller makes to either show up on the next bind.
     */
    public RecentViewAdapter(Activity context,List<CatalogItem> reataurantList,PlatformSettings platformSettings,ArrayList<String>wishListids) {
        this.context=context;
        this.reataurantList=reataurantList;
        this.platformSettings=platformSettings;
        this.wishListids=wishListids;
    }
    private HashSet<ArrayList<HashMap<String, String>>> arrayLists = new HashSet<>();
    static public interface OnItemClickListener{
        void onItemClick(View view, int position, ImageView sharedImageView);
    }
    public void SetOnItemClickListener(final OnItemClickListener itemClickListener) {
        this.clickListener=itemClickListener;
    }

    /**
     * getItemViewType returns TYPE_ITEM for every position, so every row is inflated from
     * recent_item_view and wrapped in a ViewItem.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==TYPE_ITEM){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_item_view,parent,false);
            return new ViewItem(view);
        }
        return null;
    }
    /**
     * Swaps in the new list by reference and rebinds every row, which also refreshes the positions
     * that click handlers capture.
     */
    public void filterList(List<CatalogItem> filterdNames) {
        this.reataurantList = filterdNames;
        notifyDataSetChanged();
    }
    /**
     * Every visibility and text is set on each bind because holders are recycled; a branch that
     * leaves a view untouched keeps whatever the previous row left there.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,final int position) {
        if(holder instanceof ViewItem) {
            final ViewItem viewItem = (ViewItem) holder;
            // INVISIBLE rather than GONE keeps the first row's space in the layout while hiding
            // its content; the else branch restores recycled rows.
            if(AppConstants.IsCustomRecentView){
                if(position==0){
                    viewItem.rootView.setVisibility(View.INVISIBLE);
                }else{
                    viewItem.rootView.setVisibility(View.VISIBLE);
                }
            }
            // Timings are checked by CartHelper.isItemAvailable; an available item gets the
            // primary-colour add button and no notice, an unavailable one gets the notice and a
            // grey button.
            String day=reataurantList.get(position).getTimings();
            if(!CommonFunctions.isNullValue(day)) {
                if (CartHelper.isItemAvailable(day)) {
                    viewItem.add_item_to_late.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
                    viewItem.notTextView.setVisibility(View.GONE);
                } else {
                    viewItem.notTextView.setVisibility(View.VISIBLE);
                    viewItem.add_item_to_late.setBackgroundColor(ContextCompat.getColor(context, R.color.light_gray));
                }
            }else{
                viewItem.notTextView.setVisibility(View.GONE);
            }
            // Any positive discount shows the badge; exactly 100 reads as free, any other value is
            // printed by String.valueOf and followed by "% off".
            if(reataurantList.get(position).getPrice_discount_percent()>0.0){
                viewItem.discount_layout.setVisibility(View.VISIBLE);
                if(reataurantList.get(position).getPrice_discount_percent()==100.0) {
                    viewItem.discounttextview.setText("Get it for free");
                }else {
                    viewItem.discounttextview.setText(String.valueOf(reataurantList.get(position).getPrice_discount_percent()) + "% off");
                }
            }else{
                // A zero or negative discount still leaves the badge layout visible, but with a
                // blank text, so row heights stay uniform.
                viewItem.discounttextview.setText(" ");
                viewItem.discount_layout.setVisibility(View.VISIBLE);
            }
            // Rows in a "Double" (compared ignoring case) layout drop the store name and validity
            // lines; the single layout shows the store name, blank when missing.
            if(AppConstants.StoreCatalogRowItemCount.equalsIgnoreCase("Double")){
                viewItem.storeNameTextView.setVisibility(View.GONE);
                viewItem.validDateTextView.setVisibility(View.GONE);
            }else {
                viewItem.storeNameTextView.setVisibility(View.VISIBLE);
                if (!CommonFunctions.isNullValue(reataurantList.get(position).getEnd_time())) {
                    viewItem.validDateTextView.setVisibility(View.VISIBLE);
                    // Keep only the date part of the ISO timestamp
                    String[] validity = reataurantList.get(position).getEnd_time().split("T");
                    // If the end time has no "T", split returns the whole string as its only
                    // element, so the full value is shown.
                    viewItem.validDateTextView.setText("Valid till " + validity[0]);
                }else{
                    viewItem.validDateTextView.setVisibility(View.GONE);
                }
                if (!CommonFunctions.isNullValue(reataurantList.get(position).getStore_name())) {
                    viewItem.storeNameTextView.setText(reataurantList.get(position).getStore_name());
                }else{
                    viewItem.storeNameTextView.setText("");
                }
            }
            // The description stays visible even when there is no summary, showing an empty text
            // so recycled rows do not keep old summaries.
            if (!CommonFunctions.isNullValue(reataurantList.get(position).getSummary())) {
                viewItem.descriptionTextView.setVisibility(View.VISIBLE);
                viewItem.descriptionTextView.setText(reataurantList.get(position).getSummary());
            } else {
                viewItem.descriptionTextView.setVisibility(View.VISIBLE);
                viewItem.descriptionTextView.setText("");
            }
            // The wishlist toggle is shown only under StoreDetailWithStoreSetId, though its
            // checked state and listener are still set below for every row.
            if(AppConstants.StoreDetailWithStoreSetId){
                viewItem.wishBtn.setVisibility(View.VISIBLE);
            }else{
                viewItem.wishBtn.setVisibility(View.GONE);
            }
            if(AppConstants.ShowCatalogItemImage) {
                viewItem.outter.setVisibility(View.VISIBLE);
                if (!CommonFunctions.isNullValue(reataurantList.get(position).getImage_url())) {
                    // Glide is given the application context, so the load is not tied to this
                    // activity. Results skip the disk cache but may come from memory. A missing
                    // image_url shows the placeholder instead.
                    Glide.with(context.getApplicationContext()).load(reataurantList.get(position).getImage_url()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).fitCenter().placeholder(R.mipmap.place_holder).into(viewItem.storeImage);
                }else{
                    // Loading a null model still runs the request, so the placeholder replaces any
                    // image a recycled holder was showing.
                    Glide.with(context.getApplicationContext()).load((String) null).placeholder(R.mipmap.place_holder).into(viewItem.storeImage);
                }
            }else{
                viewItem.outter.setVisibility(View.GONE);
            }

            // The image click handler is attached only when images are shown; otherwise the image
            // container is GONE and cannot be tapped.
            if(AppConstants.ShowCatalogItemImage){

                viewItem.outter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedPrefrencesHelper.setSelectedItemOpen(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()),context);
                        SharedPrefrencesHelper.setIsDetailFirstCall(true,context);
                        // The store id goes as a string extra; "key" set to "home" is the mode
                        // MenuScreen receives from this adapter for both row and image taps.
                        context.startActivity(new Intent(context, MenuScreen.class).putExtra("key","home").putExtra("storeID",String.valueOf(reataurantList.get(position).getStore_id())));
                        context.overridePendingTransition(0,0);
                    }
                });
            }
            viewItem.nameTextView.setText(reataurantList.get(position).getName());

            // The published price line appears only when the published price is strictly greater
            // than the selling price; equal prices hide it.
            if(reataurantList.get(position).getPublished_price_formatted()>reataurantList.get(position).getPrice_formatted()){
                viewItem.publishPriceLayout.setVisibility(View.VISIBLE);
            }else{
                viewItem.publishPriceLayout.setVisibility(View.GONE);
            }
            // The selling price uses getPrice, padded with spaces, while the published price uses
            // the formatted value; both are prefixed with the platform currency symbol.
            viewItem.priceTextView.setText(" " + platformSettings.getDerived_settings().getCurrency_symbol() + reataurantList.get(position).getPrice() + "  ");
            viewItem.publishPriceTextView.setText(platformSettings.getDerived_settings().getCurrency_symbol() + reataurantList.get(position).getPublished_price_formatted());

            // "Deal" rows never offer editing; for other row types the button appears only when a
            // current user exists and IsItemEditAllow2 accepts the item's owner id for that user.
            if(AppConstants.StoreCatalogRowItemType.equalsIgnoreCase("Deal")){
                viewItem.edit_item_btn.setVisibility(View.GONE);
            }else{
                try {
                    User user=CartHelper.getCurrentUser(context);
                    if(user!=null){
                        boolean isAllow=CartHelper.IsItemEditAllow2(String.valueOf(reataurantList.get(position).getOwner_user_id()),user);
                        if(isAllow){
                            viewItem.edit_item_btn.setVisibility(View.VISIBLE);
                        }else{
                            viewItem.edit_item_btn.setVisibility(View.GONE);
                        }
                    }else{
                        viewItem.edit_item_btn.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    CommonFunctions.showToast(context, "" + e.getMessage());
                }
            }
            // The handler is attached on every bind, even when the button is hidden.
            viewItem.edit_item_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is serialised with Gson and stored as the current item in this same
                    // click handler, before control returns to the main thread that runs the new
                    // screen.
                    context.startActivity(new Intent(context, EditItemScreen.class).putExtra("key","edit"));
                    CatalogItem catalogItem=reataurantList.get(position);
                    String jsonObj=new Gson().toJson(catalogItem);
                    SharedPrefrencesHelper.setCurrentItem(jsonObj,context);
                }
            });

            // Cart state lives in two static MenuScreen lists; a row counts as in the cart when
            // its item id appears in currentItemsId.
            if (AppConstants.is_order_allowing) {
                if (MenuScreen.currentItemsId != null) {
                    if (MenuScreen.currentItemsId.size() > 0) {
                        if (MenuScreen.currentItemsId.contains(reataurantList.get(position).getStore_catalog_item_id())) {
                            // The id's index is used to read currentItemsList, which relies on the
                            // two lists holding matching entries at the same positions.
                            int index = MenuScreen.currentItemsId.indexOf(reataurantList.get(position).getStore_catalog_item_id());
                            OrderItem orderItem = MenuScreen.currentItemsList.get(index);
                            viewItem.quantityLayout.setVisibility(View.VISIBLE);
                            viewItem.add_item_to_late.setVisibility(View.GONE);
                            // When the same item id appears more than once in the cart, the
                            // quantities of all matching entries are combined by
                            // getDunpicateItemQuantity; otherwise the single entry's quantity is
                            // shown.
                            boolean isDuplicate = CartHelper.isDuplicateItem(MenuScreen.currentItemsId, orderItem.getStore_catalog_item_id());
                            if (isDuplicate) {
                                int duplicateNumber = CartHelper.getDunpicateItemQuantity(MenuScreen.currentItemsList, orderItem.getStore_catalog_item_id());
                                viewItem.quantityTextView2.setText(String.valueOf(duplicateNumber));
                            } else {
                                viewItem.quantityTextView2.setText(String.valueOf(orderItem.getQuantity()));
                            }
                        } else {
                            viewItem.quantityLayout.setVisibility(View.GONE);
                            viewItem.add_item_to_late.setVisibility(View.VISIBLE);
                        }
                    } else {
                        viewItem.quantityLayout.setVisibility(View.GONE);
                        viewItem.add_item_to_late.setVisibility(View.VISIBLE);
                    }
                } else {
                    viewItem.quantityLayout.setVisibility(View.GONE);
                    viewItem.add_item_to_late.setVisibility(View.VISIBLE);
                }
            }else{
                viewItem.quantityLayout.setVisibility(View.GONE);
                viewItem.add_item_to_late.setVisibility(View.GONE);
            }
            // Unlike the row and image taps, this opens the store without recording a selected
            // item id in preferences.
            viewItem.add_item_to_late.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPrefrencesHelper.setIsDetailFirstCall(true,context);
                    context.startActivity(new Intent(context, MenuScreen.class).putExtra("key","home").putExtra("storeID",String.valueOf(reataurantList.get(position).getStore_id())));
                    context.overridePendingTransition(0,0);
                }
            });
            // Tapping the whole row records the item id and marks the detail's first call before
            // opening MenuScreen, the same steps as the image tap.
            viewItem.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPrefrencesHelper.setSelectedItemOpen(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()),context);
                    SharedPrefrencesHelper.setIsDetailFirstCall(true,context);
                    context.startActivity(new Intent(context, MenuScreen.class).putExtra("key","home").putExtra("storeID",String.valueOf(reataurantList.get(position).getStore_id())));
                    context.overridePendingTransition(0,0);
                }
            });
            // These two lines run after the cart branch above, so every row finishes with both the
            // quantity controls and the add button hidden.
            viewItem.quantityLayout.setVisibility(View.GONE);

            viewItem.add_item_to_late.setVisibility(View.GONE);
            // The old listener is removed before setChecked so that restoring the toggle state on
            // a recycled view does not fire the previous row's handler and change the wishlist.
            viewItem.wishBtn.setOnCheckedChangeListener(null);
            if(wishListids!=null) {
                if (wishListids.contains(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()))) {
                    viewItem.wishBtn.setChecked(true);
                } else {
                    viewItem.wishBtn.setChecked(false);
                }
            }else{
                viewItem.wishBtn.setChecked(false);
            }
            // The handler reads reataurantList at tap time with the position captured at bind, so
            // it acts on whichever item sits at that index then.
            viewItem.wishBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Wishlist changes take effect only when the hosting activity is HomeHybrid;
                    // in any other host the toggle changes state without updating the id list or
                    // the host.
                    if (context instanceof HomeHybrid) {
                        if(b){
                            // A wishlist entry is built around the item id, starting a new list
                            // when preferences return null.
                            ArrayList<WishListIdModel>list=SharedPrefrencesHelper.getWishList(context);
                            WishListIdModel obj=new WishListIdModel();
                            obj.setStore_catalog_item_id(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));
                            if(list==null){
                                list=new ArrayList<>();
                                list.add(obj);
                            }else{
                                list.add(obj);
                            }
                            // Adding does not check for an existing entry, so an id can appear
                            // twice; a null or empty field is replaced by a fresh list, which the
                            // caller's list no longer sees.
                            if(wishListids!=null && wishListids.size()>0) {
                                wishListids.add(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));
                            }else{
                                wishListids=new ArrayList<>();
                                wishListids.clear();
                                wishListids.add(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));
                            }
                            ((HomeHybrid) context).addToWishList(reataurantList.get(position).getStore_catalog_item_id());
                        }else{
                            // ArrayList.remove(Object) drops only the first matching id string, so
                            // one removal leaves any duplicate in place.
                            if(wishListids.size()>0) {
                                wishListids.remove(String.valueOf(reataurantList.get(position).getStore_catalog_item_id()));
                            }
                            ((HomeHybrid) context).removeToWishList(reataurantList.get(position).getStore_catalog_item_id());
                        }
                    }

                }
            });
        }

    }

    /**
     * Counts the list most recently set by the constructor or filterList.
     */
    @Override
    public int getItemCount() {
        return reataurantList.size();
    }

    /**
     * A single view type is used for all positions, matching the one layout handled in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }
    /**
     * Holds the row's child views so each bind reuses them instead of searching the layout again.
     */
    public class ViewItem extends RecyclerView.ViewHolder{
        TextView priceTextView,descriptionTextView,nameTextView,notTextView;
        ImageView storeImage;
        RelativeLayout outter,quantityLayout;
        RelativeLayout plus_btn,minus_btn,complete_view,discount_layout;
        TextView quantityTextView2,publishPriceTextView,validDateTextView,discounttextview,edit_item_btn,storeNameTextView;
        LinearLayout add_item_to_late;
       RelativeLayout publishPriceLayout;
       ToggleButton wishBtn;
        LinearLayout rootView;
        TextView add_label;
        /**
         * Each view is looked up once by id from recent_item_view; a missing id leaves its field
         * null, and binding that field would then fail.
         */
        public ViewItem(View itemView) {
            super(itemView);
            descriptionTextView=(TextView)itemView.findViewById(R.id.descriptionTextView);
            nameTextView=(TextView)itemView.findViewById(R.id.namTextView);
            priceTextView=(TextView)itemView.findViewById(R.id.priceTextView);
            storeImage=(ImageView)itemView.findViewById(R.id.storeImage);
            complete_view=(RelativeLayout)itemView.findViewById(R.id.complete_view);
            edit_item_btn=(TextView) itemView.findViewById(R.id.edit_item_btn);
            notTextView=(TextView) itemView.findViewById(R.id.notTextView);
            add_item_to_late=(LinearLayout)itemView.findViewById(R.id.add_item_to_late);
            quantityTextView2=(TextView)itemView.findViewById(R.id.quantityTextView2);
            minus_btn=(RelativeLayout)itemView.findViewById(R.id.minus_btn);
            plus_btn=(RelativeLayout)itemView.findViewById(R.id.plus_btn);
            outter=(RelativeLayout)itemView.findViewById(R.id.outter);
            quantityLayout=(RelativeLayout)itemView.findViewById(R.id.quantityLayout);
           publishPriceTextView=(TextView)itemView.findViewById(R.id.publishPriceTextView);
           publishPriceLayout=(RelativeLayout) itemView.findViewById(R.id.publishPriceLayout);
            validDateTextView=(TextView)itemView.findViewById(R.id.validDateTextView);
            discounttextview=(TextView)itemView.findViewById(R.id.discounttextview);
            discount_layout=(RelativeLayout) itemView.findViewById(R.id.discount_layout);
            storeNameTextView=(TextView) itemView.findViewById(R.id.storeNameTextView);
            wishBtn=(ToggleButton) itemView.findViewById(R.id.wishBtn);
            rootView=(LinearLayout) itemView.findViewById(R.id.rootView);
        }
    }



}
