/*
 * Lists store categories as an icon and a name, with a default icon when a category has no icon
 * URL. Tapping a category writes its id as the only category filter into the current cart's search
 * params, saves the cart through CartHelper, sets ApplicationConstants.HOME and opens
 * ContainerScreen with no transition animation. filterList swaps the backing list and redraws all
 * rows.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.SearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCategory;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.ContainerScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;

/**
 * A raw RecyclerView.Adapter, so onBindViewHolder casts each holder to ViewItem before use.
 */
public class StoreCategoryAdapter extends RecyclerView.Adapter {
    private Activity mActivity;
    /**
     * Replaced as a whole by filterList. The click handler reads from it when the row is tapped.
     */
    private List<StoreCategory> itemlist ;

    public StoreCategoryAdapter(Activity mActivity, List<StoreCategory> itemlist) {
        this.mActivity = mActivity;
        this.itemlist = itemlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view, parent, false);
        return new StoreCategoryAdapter.ViewItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        if (holder instanceof StoreCategoryAdapter.ViewItem) {
            final ViewItem item = (ViewItem) holder;
            final StoreCategory category = itemlist.get(i);

            // The text color is set on every bind so a recycled row always gets the same color.
            item.optionsTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.text_dark_gray));
            item.optionsTextView.setText(category.getName());
            // With an icon URL, Glide loads it through the application context. Otherwise any
            // pending Glide request for the view is cleared first, so a late load from a recycled
            // row cannot overwrite the default icon.
            if (!CommonFunctions.isNullValue(category.getIcon_url())) {
                Glide.with(mActivity.getApplicationContext()).load(category.getIcon_url()).fitCenter().dontAnimate().into(item.optionsIcons);
            }else{
                Glide.with(mActivity.getApplicationContext()).clear(item.optionsIcons);
                // The default icon goes in as the background, so the image drawable is cleared to
                // keep it from covering it.
                item.optionsIcons.setImageDrawable(null);
                item.optionsIcons.setBackgroundResource(R.mipmap.default_icon);
            }

            item.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // A one-element array, so choosing a category replaces any earlier
                        // category filter in the search params.
                        int[] store_category_ids = new int[]{itemlist.get(i).getStore_category_id()};

                        Cart currentCart = CartHelper.getCurrentCart(mActivity);
                        // If the cart has no search params yet, a new SearchParams is created
                        // holding only the category ids.
                        SearchParams search_params = currentCart.getSearch_params();
                        if(search_params != null){
                            search_params.setStore_category_ids(store_category_ids);
                        }else{
                            search_params = new SearchParams();
                            search_params.setStore_category_ids(store_category_ids);
                        }
                        currentCart.setSearch_params(search_params);
                        CartHelper.setCurrentCart(currentCart, mActivity);

                        ApplicationConstants.HOME = true;
                        mActivity.startActivity(new Intent(mActivity, ContainerScreen.class));
                        mActivity.overridePendingTransition(0, 0);
                    }catch (JSONException e){
                        CommonFunctions.showToast(mActivity,""+e.getMessage());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemlist.size();
    }

    /*
     * This is used to update list item
     * */
    public void filterList(List<StoreCategory> filteredList) {
        itemlist = filteredList;
        notifyDataSetChanged();
    }

    public class ViewItem extends RecyclerView.ViewHolder {

        TextView optionsTextView;
        ImageView optionsIcons;
        RelativeLayout complete_view;

        public ViewItem(View itemView) {
            super(itemView);

            this.optionsIcons = (ImageView) itemView.findViewById(R.id.optionsIcons);
            this.optionsTextView = (TextView) itemView.findViewById(R.id.optionsTextView);
            this.complete_view = (RelativeLayout) itemView.findViewById(R.id.complete_view);
        }
    }

}
