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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.makeramen.roundedimageview.RoundedImageView;
import java.util.List;
import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.StoresDetailAdapterNew;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.TopDealAdapter;
import tech.eltavel.mart.android.app.user.R;

/**
 * Static helpers that open an item-detail popup. The two overloads differ only in which adapter
 * receives the add-to-cart call.
 */
public class CartHelper extends Application {

    /**
     * Shows items in a dialog starting at positon, with back/next paging through the list. positon
     * must be a valid index into a non-empty items, and item is expected to be items.get(positon).
     * item drives the first display and the cart check; after that only pos[0] decides what is
     * shown and added.
     */
    public static void itemDetailtDialog(final Activity mActivity, CatalogItem item, int positon, final List<CatalogItem> items, final StoresDetailAdapterNew adapter) {

        // A one-element array so the click listeners below can move the shared position; a plain
        // local would have to stay effectively final.
        final int pos[]= {positon};

        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.item_detail_popup_layout);
        // Clears the window's own background so only the popup layout's background shows around
        // its edges.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RoundedImageView itemImageView = dialog.findViewById(R.id.itemImageView);
        RelativeLayout backImageView = dialog.findViewById(R.id.backImageView);
        RelativeLayout backItemBtn = dialog.findViewById(R.id.backItemBtn);
        RelativeLayout nextItemBtn = dialog.findViewById(R.id.nextItemBtn);
        RelativeLayout add_item_to_late = dialog.findViewById(R.id.add_item_to_late);

        TextView titleTextView = dialog.findViewById(R.id.titleTextView);
        TextView descriptionTextView = dialog.findViewById(R.id.descriptionTextView);



        try {

            // Hide the add button when the item is already in the cart
            if (showCartCount(mActivity)>0){


                List<OrderItem> orderitems = getCurrentCart(mActivity).getOrder_details().getItems();
                // Each non-matching cart line sets the button visible, and the first match hides
                // it and stops. With an empty cart the loop is skipped and the button keeps its
                // layout visibility.
                for (int k =0;k<orderitems.size();k++){

                    OrderItem o = orderitems.get(k);
                    if (o.getStore_catalog_item_id()==item.getStore_catalog_item_id()){


                        add_item_to_late.setVisibility(View.GONE);
                        break;

                    }else {

                        add_item_to_late.setVisibility(View.VISIBLE);
                    }
                }
            }

        } catch (JSONException e) {
            // A cart read failure only shows a toast; the dialog still opens with the button at
            // its current visibility.
            CommonFunctions.showToast(mActivity,""+e.getMessage());
        }


        add_item_to_late.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the button first means a second tap in this dialog cannot reach
                // addItemInCart again.
                add_item_to_late.setVisibility(View.GONE);

                // Adds the item now on screen, read through pos[0], not the item the dialog opened
                // with.
                CatalogItem item = items.get(pos[0]);
                String message = "Item " + item.getName() + " has been added to your " + applyCartLabel("@CartLabel", mActivity) + ".";
                adapter.addItemInCart(item, null, message);

            }
        });

        backItemBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // pos[0] never goes below 0. At the first item a toast replaces the move.
                if(pos[0] == 0){
                    CommonFunctions.showToast(mActivity,"No more "+applyItemLabel("@item", mActivity));
                }else{
                    CatalogItem item = items.get(pos[0]-1);
                    pos[0]--;
                    // A missing description is cleared so the previous item's text does not stay.
                    // A missing name or image leaves the previous title or picture in place.
                    if (!CommonFunctions.isNullValue(item.getDescription())) {
                        descriptionTextView.setText(item.getDescription());
                    } else {
                        descriptionTextView.setText("");
                    }
                    if (!CommonFunctions.isNullValue(item.getName())) {
                        titleTextView.setText(item.getName());
                    }
                    if (!CommonFunctions.isNullValue(item.getImage_url())) {
                        // The application context ties this load to the app's lifetime rather than
                        // the activity's. This path skips the disk cache and shows a placeholder
                        // while loading, unlike the next-button path.
                        Glide.with(mActivity.getApplicationContext())
                                .load(item.getImage_url())
                                .diskCacheStrategy(DiskCacheStrategy.NONE )
                                .skipMemoryCache(false)
                                .fitCenter().placeholder(R.mipmap.place_holder).into(itemImageView);
                    }
                }
            }
        });

        nextItemBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // pos[0] never passes items.size() - 1. For example, with 5 items at index 4 a
                // toast is shown instead of reading index 5.
                if(pos[0] == items.size() - 1){
                    CommonFunctions.showToast(mActivity,"No more "+applyItemLabel("@item", mActivity));
                }else{
                    CatalogItem item = items.get(pos[0]+1);
                    pos[0]++;
                    if (!CommonFunctions.isNullValue(item.getDescription())) {
                        descriptionTextView.setText(item.getDescription());
                    } else {
                        descriptionTextView.setText("");
                    }
                    if (!CommonFunctions.isNullValue(item.getName())) {
                        titleTextView.setText(item.getName());
                    }
                    if (!CommonFunctions.isNullValue(item.getImage_url())) {
                        Glide.with(mActivity.getApplicationContext()).load(item.getImage_url()).fitCenter().dontAnimate().listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // On a failed load the default picture is set as the view
                                // background. Returning false lets Glide still apply its own
                                // failure handling to the target.
                                Log.e("execption",""+e.getMessage());
                                itemImageView.setBackgroundResource(R.mipmap.default_profile);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }
                        }).into(itemImageView);
                    }
                }
            }
        });

        // First display for the opening item. Unlike paging, a missing description is not cleared
        // here, so the layout's default text stays.
        if (!CommonFunctions.isNullValue(item.getDescription())) {
            descriptionTextView.setText(item.getDescription());
        }
        if (!CommonFunctions.isNullValue(item.getName())) {
            titleTextView.setText(item.getName());
        }
        if (!CommonFunctions.isNullValue(item.getImage_url())) {
            Glide.with(mActivity.getApplicationContext()).load(item.getImage_url()).fitCenter().dontAnimate().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.e("execption", "" + e.getMessage());
                    itemImageView.setBackgroundResource(R.mipmap.default_profile);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(itemImageView);
        }



        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Shown only after every listener and the first item are in place.
        dialog.show();


    }

    /**
     * Same popup as the StoresDetailAdapterNew overload, with adds sent to a TopDealAdapter. Keep
     * the two in step when changing either.
     */
    public static void itemDetailtDialog(final Activity mActivity, CatalogItem item, int positon, final List<CatalogItem> items, final TopDealAdapter adapter) {

        final int pos[]= {positon};

        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(R.layout.item_detail_popup_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        RoundedImageView itemImageView = dialog.findViewById(R.id.itemImageView);
        RelativeLayout backImageView = dialog.findViewById(R.id.backImageView);
        RelativeLayout backItemBtn = dialog.findViewById(R.id.backItemBtn);
        RelativeLayout nextItemBtn = dialog.findViewById(R.id.nextItemBtn);
        RelativeLayout add_item_to_late = dialog.findViewById(R.id.add_item_to_late);

        TextView titleTextView = dialog.findViewById(R.id.titleTextView);
        TextView descriptionTextView = dialog.findViewById(R.id.descriptionTextView);


        try {

            // Hide the add button when the item is already in the cart
            if (showCartCount(mActivity)>0){


                List<OrderItem> orderitems = getCurrentCart(mActivity).getOrder_details().getItems();
                // A matching cart line hides the add button and stops the loop. Earlier
                // non-matching lines set it visible.
                for (int k =0;k<orderitems.size();k++){

                    OrderItem o = orderitems.get(k);
                    if (o.getStore_catalog_item_id()==item.getStore_catalog_item_id()){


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


        add_item_to_late.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_item_to_late.setVisibility(View.GONE);

                // Adds the item at pos[0], which may differ from the opening item after paging.
                CatalogItem item = items.get(pos[0]);
                String message = "Item " + item.getName() + " has been added to your " + applyCartLabel("@CartLabel", mActivity) + ".";
                adapter.addItemInCart(item, null, message);

            }
        });

        backItemBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Lower bound of paging. Index 0 shows a toast and leaves pos[0] unchanged.
                if(pos[0] == 0){
                    CommonFunctions.showToast(mActivity,"No more "+applyItemLabel("@item", mActivity));
                }else{
                    CatalogItem item = items.get(pos[0]-1);
                    pos[0]--;
                    if (!CommonFunctions.isNullValue(item.getDescription())) {
                        descriptionTextView.setText(item.getDescription());
                    } else {
                        descriptionTextView.setText("");
                    }
                    if (!CommonFunctions.isNullValue(item.getName())) {
                        titleTextView.setText(item.getName());
                    }
                    if (!CommonFunctions.isNullValue(item.getImage_url())) {
                        Glide.with(mActivity.getApplicationContext())
                                .load(item.getImage_url())
                                .diskCacheStrategy(DiskCacheStrategy.NONE )
                                .skipMemoryCache(false)
                                .fitCenter().placeholder(R.mipmap.place_holder).into(itemImageView);
                    }
                }
            }
        });

        nextItemBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Upper bound of paging. The last index shows a toast and leaves pos[0] unchanged.
                if(pos[0] == items.size() - 1){
                    CommonFunctions.showToast(mActivity,"No more "+applyItemLabel("@item", mActivity));
                }else{
                    CatalogItem item = items.get(pos[0]+1);
                    pos[0]++;
                    if (!CommonFunctions.isNullValue(item.getDescription())) {
                        descriptionTextView.setText(item.getDescription());
                    } else {
                        descriptionTextView.setText("");
                    }
                    if (!CommonFunctions.isNullValue(item.getName())) {
                        titleTextView.setText(item.getName());
                    }
                    if (!CommonFunctions.isNullValue(item.getImage_url())) {
                        Glide.with(mActivity.getApplicationContext()).load(item.getImage_url()).fitCenter().dontAnimate().listener(new RequestListener<Drawable>() {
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
                        }).into(itemImageView);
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
        if (!CommonFunctions.isNullValue(item.getImage_url())) {
            Glide.with(mActivity.getApplicationContext()).load(item.getImage_url()).fitCenter().dontAnimate().listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    Log.e("execption", "" + e.getMessage());
                    itemImageView.setBackgroundResource(R.mipmap.default_profile);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).into(itemImageView);
        }



        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();


    }



}
