/*
 * Shows store catalogs in a RecyclerView and, on tap, opens the sub-category screen for that
 * catalog when it appears among the home store's catalog sections. The layout choice depends on
 * two AppConstants flags and on whether the host activity is HomeHybrid. Image binding also
 * branches on HomeHybrid, using the icon URL there and the image URL elsewhere. The click path
 * reads the static HomeHybrid.storeWrapper, stores the catalog id as the filter list and passes
 * the id, icon URL and name as intent extras.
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

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalog;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalogSection;
import tech.eltavel.mart.android.app.user.MVC.Model.FilterPrefrences;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.AllCategoryScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Common.AllSubCategoryScreen;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.HomeHybrid;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class CatalogImageAdapter extends RecyclerView.Adapter {
    private List<StoreCatalog> itemlist;
    Activity mActivity;

    public CatalogImageAdapter(Activity activity,List<StoreCatalog> itemlist) {
        this.mActivity = activity;
        this.itemlist = itemlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        // Grid mode picks the circle or icon layout by the circle flag. List mode uses the circle
        // layout inside HomeHybrid and the full-width layout anywhere else; for example, grid off
        // on HomeHybrid gives catogory_item_circle_view.
        if (AppConstants.IsCategoryAsGrid) {
            if (AppConstants.IsCategoryCircleView) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catogory_item_circle_view, parent, false);

            } else {

                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_icon_view, parent, false);
            }
        }else{
          if (mActivity instanceof HomeHybrid){
              view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catogory_item_circle_view, parent, false);
          }else{
              view = LayoutInflater.from(parent.getContext()).inflate(R.layout.catogory_item_full_view, parent, false);
          }

        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            final StoreCatalog orderItem = itemlist.get(position);
            viewHolder.itemNameTextView.setText(orderItem.getName());

            // HomeHybrid rows show the icon URL and other hosts show the image URL. In either
            // branch a missing URL sets the placeholder resource directly instead of starting a
            // load.
            if (mActivity instanceof HomeHybrid) {
                if (!CommonFunctions.isNullValue(orderItem.getIcon_url())) {
                    Picasso.with(mActivity).load(orderItem.getIcon_url()).placeholder(R.mipmap.place_holder).error(R.mipmap.place_holder).into(viewHolder.iconImageView);
                } else {
                    viewHolder.iconImageView.setImageResource(R.mipmap.place_holder);
                }
            }else{
                if (!CommonFunctions.isNullValue(orderItem.getImage_url())) {
                    Picasso.with(mActivity).load(orderItem.getImage_url()).placeholder(R.mipmap.place_holder).error(R.mipmap.place_holder).into(viewHolder.iconImageView);
                }else{
                    viewHolder.iconImageView.setImageResource(R.mipmap.place_holder);
                }

            }
            viewHolder.root_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // HomeHybrid.storeWrapper is static and is dereferenced without a null check,
                    // so it must be set before any tap. A null or empty section list makes the tap
                    // do nothing.
                    List<StoreCatalogSection> section = HomeHybrid.storeWrapper.getStore_catalog_sections();
                    if (section != null && section.size() > 0) {
                        List<String> catalog_id = new ArrayList<>();
                        catalog_id.clear();
                        // Section ids are turned into strings so they compare the same way as the
                        // tapped catalog's id. For example, sections 3 and 5 give ["3","5"]: a tap
                        // on catalog 5 opens the screen, while catalog 9 is silently ignored.
                        for (int i = 0; i < section.size(); i++) {
                            catalog_id.add(String.valueOf(section.get(i).getStore_catalog_id()));
                        }
                        if (catalog_id.contains(String.valueOf(itemlist.get(position).getStore_catalog_id())) ) {
                            ArrayList<String> list_catalog=new ArrayList<>();
                            list_catalog.add(String.valueOf(itemlist.get(position).getStore_catalog_id()));

                            // The tapped catalog's id is saved as the only filter entry before the
                            // screen starts.
                            FilterPrefrences.setCuisineFilterList(list_catalog,mActivity);

                            // The extras are: key, always the string catalog; catId, the id as
                            // text; image_url, which carries the icon URL in every host; and name,
                            // the display name.
                            mActivity.startActivity(new Intent(mActivity,AllSubCategoryScreen.class).putExtra("key","catalog").putExtra("catId",String.valueOf(orderItem.getStore_catalog_id())).putExtra("image_url",orderItem.getIcon_url()).putExtra("name",orderItem.getName()));
                            mActivity.overridePendingTransition(0,0);

                        }
                    }

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so no binding happens.
        return itemlist == null ? 0 : itemlist.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{

        private TextView itemNameTextView;
        private ImageView iconImageView;
        private RelativeLayout root_view;

        public ViewHolder(final View itemview) {
            super(itemview);

            // Both branches look up the same three ids, so the host activity does not change which
            // views are cached.
            if (mActivity instanceof AllCategoryScreen) {

                itemNameTextView = (TextView) itemview.findViewById(R.id.itemNameTextView);
                iconImageView = (ImageView) itemview.findViewById(R.id.iconImageView);
                root_view = (RelativeLayout) itemview.findViewById(R.id.root_view);

            }else{
                itemNameTextView = (TextView) itemview.findViewById(R.id.itemNameTextView);
                iconImageView = (ImageView) itemview.findViewById(R.id.iconImageView);
                root_view = (RelativeLayout) itemview.findViewById(R.id.root_view);

            }


        }

    }
}
