/*
 * Lists brand catalog names on BrandFilterScreen and fills that screen's static optionRecyclerView
 * with the options of one catalog. The first bind fills it with the first catalog's options. After
 * that, tapping a catalog name builds a new BrandOptionAdapter for that catalog's options and
 * replaces the one showing. The optionsShown flag is shared between binding and tapping, so
 * rebinding rows does not override a choice already made.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Model.BrandFilterModel.BrandCatalog;
import tech.eltavel.mart.android.app.common.MVC.Model.BrandFilterModel.BrandVariationModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.BrandFilterScreen;
import tech.eltavel.mart.android.app.user.R;

public class BrandFilterAdapter extends RecyclerView.Adapter {

    private Activity mActivity;
    ArrayList<BrandCatalog> dealsList;
    /**
     * Read once at construction; it stays null if reading the settings throws JSONException, which
     * is printed.
     */
    private PlatformSettings platformSettings;
    /**
     * Starts false and becomes true once any options adapter has been installed, either by the
     * first bind or by a tap.
     */
    private boolean optionsShown;

    public BrandFilterAdapter(Activity context, ArrayList<BrandCatalog> dealsList) {
        this.mActivity = context;
        this.dealsList = dealsList;
        try {
            platformSettings = CartHelper.getPlatformSetting(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //inflate your layout and pass it to view holder
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sinletextview2, viewGroup, false);
        return new ViewItem(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof BrandFilterAdapter.ViewItem) {
            BrandFilterAdapter.ViewItem viewItem = (BrandFilterAdapter.ViewItem) viewHolder;
            // Every row hides the icon and the selection view, so only the catalog name shows.
            viewItem.icon.setVisibility(View.GONE);
            viewItem.select_city.setVisibility(View.GONE);
            viewItem.textView.setText(dealsList.get(position).getName());

            // The first catalog's options fill the list once, before any tap; later binds
            // leave the chosen catalog's options in place.
            if (!optionsShown && dealsList.get(0).getOption() != null) {
                optionsShown = true;
                ArrayList<BrandVariationModel> model = dealsList.get(0).getOption();
                BrandOptionAdapter brandOptionAdapter = new BrandOptionAdapter(mActivity, model);
                BrandFilterScreen.optionRecyclerView.setAdapter(brandOptionAdapter);
            }

            // Tapping a catalog whose options are null changes nothing, so the options already
            // showing stay on screen.
            viewItem.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dealsList.get(position).getOption() != null) {
                        optionsShown = true;
                        ArrayList<BrandVariationModel> model = dealsList.get(position).getOption();
                        BrandOptionAdapter deliveryAddressFilterAdapter = new BrandOptionAdapter(mActivity, model);
                        BrandFilterScreen.optionRecyclerView.setAdapter(deliveryAddressFilterAdapter);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One row per brand catalog in the list passed to the constructor.
        return dealsList.size();
    }

    /**
     * Holder for one catalog row; the views are looked up once when it is created and reused on
     * every bind.
     */
    public class ViewItem extends RecyclerView.ViewHolder {
        //Views
        TextView textView;
        RelativeLayout select_city;
        ImageView icon;
        RelativeLayout complete_view;

        public ViewItem(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.textView);
            select_city = itemView.findViewById(R.id.select_city);
            icon = itemView.findViewById(R.id.icon);
            complete_view = itemView.findViewById(R.id.complete_view);
        }
    }
}
