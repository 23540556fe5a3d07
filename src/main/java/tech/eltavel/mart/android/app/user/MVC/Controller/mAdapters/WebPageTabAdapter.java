/*
 * Shows web page tabs in a horizontal or vertical list and marks the selected one with a colored
 * indicator. The selected tab is identified by its title, kept in shared preferences through
 * SharedPrefrencesHelper. So the mark is read back on every bind, and the same title is found
 * again when the adapter is rebuilt. Clicking a tab stores its title, asks a hosting
 * StoreWebPageScreen to load the tab's URL, and redraws the list so the indicator moves.
 * getItemViewType returns TYPE_ITEM for every position, so onCreateViewHolder always builds a
 * ViewItem.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Cart.Cart;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWebModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.StoreWebPageScreen;
import tech.eltavel.mart.android.app.user.R;

public class WebPageTabAdapter extends RecyclerView.Adapter  {
    private List<StoreWebModel> webPageTabList = new ArrayList<>();
    public boolean isChecked = false;

    private static final int TYPE_ITEM = 0;
    private Activity context;
    private PlatformSettings platformSettings;
    private Cart currentCart;

    public WebPageTabAdapter(Activity context, List<StoreWebModel> storeCatalogList) {
        this.context = context;
        this.webPageTabList = storeCatalogList;
        // Both calls share one try block, so if reading platform settings throws, currentCart is
        // never loaded either, and the exception is only printed.
        try {
            platformSettings = CartHelper.getPlatformSetting(context);
            currentCart=CartHelper.getCurrentCart(context);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tab_item_view, parent, false);
        return new ViewItem(view);

     

    }

    /**
     * Replaces the list reference and redraws every row; the new list must be non-null because
     * getItemCount calls size on it.
     */
    public void filterList(List<StoreWebModel> filteredList) {
        webPageTabList = filteredList;
        notifyDataSetChanged();
    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof ViewItem){
            final ViewItem vHolder = (ViewItem)holder;

            // The indicator shows only when a stored title exists and equals this tab's title
            // ignoring case, so "Menu" matches a stored "menu"; every other case hides it.
            if (!CommonFunctions.isNullValue(SharedPrefrencesHelper.getSelectedWebTab(context))) {

                if(SharedPrefrencesHelper.getSelectedWebTab(context).equalsIgnoreCase(String.valueOf(webPageTabList.get(position).getTitle()))){
                    vHolder.indicatorTextView.setVisibility(View.VISIBLE);
                    vHolder.indicatorTextView.setBackgroundColor(ContextCompat.getColor(context, R.color.orange2));
                }else {
                    vHolder.indicatorTextView.setVisibility(View.GONE);
                }
            }else {
                vHolder.indicatorTextView.setVisibility(View.GONE);
            }
            vHolder.tabTitleTextView.setText(webPageTabList.get(position).getTitle());

            // The position is captured when the row is bound; the full redraw after each click
            // rebinds every row, so the listeners pick up their current positions.
            vHolder.complete_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The title is saved before the redraw so that the rebinding below reads the
                   // new selection and moves the indicator to this tab.
                   SharedPrefrencesHelper.setSelectedWebTab(webPageTabList.get(position).getTitle(),context);
                    if(context instanceof StoreWebPageScreen){
                        ((StoreWebPageScreen) context).setWebViewUrl(webPageTabList.get(position).getUrl());
                    }
                   notifyDataSetChanged();
                }
            });


        }else if (holder instanceof VHHeader){
            VHHeader vhHeader = (VHHeader)holder;
        }
    }

    @Override
    public int getItemCount() {
        return webPageTabList.size();
    }


    @Override
    public int getItemViewType(int position) {

            return  TYPE_ITEM;
    }

    public class VHHeader extends RecyclerView.ViewHolder {
        private TextView noOfStoresText;

        public VHHeader(View view){
            super(view);
        }
    }


    public class ViewItem extends RecyclerView.ViewHolder {
        TextView indicatorTextView, tabTitleTextView;
        RelativeLayout complete_view;



        public ViewItem(@NonNull View view) {
            super(view);
            complete_view=(RelativeLayout)view.findViewById(R.id.complete_view);
            tabTitleTextView=(TextView)view.findViewById(R.id.tabTitleTextView);
        indicatorTextView=(TextView)view.findViewById(R.id.indicatorTextView);



        }


    }

}
