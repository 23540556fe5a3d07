/*
 * Shows a list of brand options as toggle rows and keeps the user's choices in shared preferences
 * as two comma-separated id strings: one of option ids and one of category ids. Binding reads the
 * option string to set each toggle. Turning a toggle on adds its category id and option id.
 * Turning it off removes the option id, and removes the category too when no option from this list
 * is still selected. After option changes, a host BrandFilterScreen is asked to recount its
 * filters.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.BrandFilterModel.BrandVariationModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store.BrandFilterScreen;
import tech.eltavel.mart.android.app.user.R;

public class BrandOptionAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference; adapter positions index straight into this list, and the removal logic
     * scans all of it to decide whether a category is still in use.
     */
    ArrayList<BrandVariationModel> dealsList;
    private Activity mActivity;
    /**
     * Loaded once in the constructor; stays null if the load throws JSONException, because the
     * exception is only printed.
     */
    private PlatformSettings platformSettings;


    public class ViewItem extends RecyclerView.ViewHolder{
        TextView checkBoxTextView;
        ToggleButton checkBoxImageView1;
        RelativeLayout complete_view;
        LinearLayout price_layout;


        public ViewItem(View view) {
            super(view);


            checkBoxTextView = (TextView)view.findViewById(R.id.checkBoxTextView);
            checkBoxImageView1 = (ToggleButton) view.findViewById(R.id.checkBoxImageView1);
            price_layout = (LinearLayout) view.findViewById(R.id.price_layout);
        }

    }

    public BrandOptionAdapter(Activity mActivity, ArrayList<BrandVariationModel> dealsList) {
        this.mActivity = mActivity;
        this.dealsList = dealsList;
        try {

            platformSettings = CartHelper.getPlatformSetting(mActivity);


        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // using the parent's layout params.
        View view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.check_box_layout2, parent, false);
        return new ViewItem(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewItem) {
            ViewItem mHolder = (ViewItem) holder;


                // The price area of this shared row layout is hidden on every row.
                mHolder.price_layout.setVisibility(View.GONE);

                mHolder.checkBoxTextView.setText(dealsList.get(position).getName());
                // The listener is cleared before setChecked so restoring state on a recycled
                // holder does not fire the previous row's listener and rewrite the saved
                // selection.
                mHolder.checkBoxImageView1.setOnCheckedChangeListener(null);
                if (!CommonFunctions.isNullValue(SharedPrefrencesHelper.getSelectedCatalogOption(mActivity))) {
                    // Matching is done on exact split tokens, so a stored "112" does not count as
                    // option 12. For example, a stored "3,7" with option id 7 leaves the toggle
                    // checked.
                    List<String> userManagedMenuList = Arrays.asList(SharedPrefrencesHelper.getSelectedCatalogOption(mActivity).split(","));
                    if (userManagedMenuList.contains(String.valueOf(dealsList.get(position).getCatalog_item_category_option_id()))) {
                        mHolder.checkBoxImageView1.setChecked(true);

                    } else {

                        mHolder.checkBoxImageView1.setChecked(false);

                    }


                } else {
                    mHolder.checkBoxImageView1.setChecked(false);

                }
                // The listener captures this bind's position, and re-reads the row from dealsList
                // only when the toggle changes.
                mHolder.checkBoxImageView1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            // The category is stored before the option; only addCatalogOption
                            // refreshes the filter count.
                            addCatalog(String.valueOf(dealsList.get(position).getCatalog_item_category_id()));
                            addCatalogOption(String.valueOf(dealsList.get(position).getCatalog_item_category_option_id()));

                        } else {

                            removeCatalogOption(String.valueOf(dealsList.get(position).getCatalog_item_category_option_id()), String.valueOf(dealsList.get(position).getCatalog_item_category_id()));

                        }
                    }
                });

            }

        }


    @Override
    public int getItemCount() {
        return dealsList.size();
    }
    public void addCatalog(String id){
        // An empty selection path stores the id alone, with no leading comma.
        if(!CommonFunctions.isNullValue(SharedPrefrencesHelper.getSelectedCatalog(mActivity))){
            List<String> userManagedMenuList = Arrays.asList(SharedPrefrencesHelper.getSelectedCatalog(mActivity).split(","));
            // An id already present is skipped, so each id is stored at most once.
            if(!userManagedMenuList.contains(id)){
                String selected_id="";
                // Rebuilds the existing ids into one joined string before appending the new id.
                // For example, "4,9" plus id 5 becomes "4,9,5".
                for (int i=0;i<userManagedMenuList.size();i++){
                    if(selected_id.equalsIgnoreCase("")){
                        selected_id=userManagedMenuList.get(i);
                    }else{
                        selected_id=selected_id+","+userManagedMenuList.get(i);
                    }

                }
                SharedPrefrencesHelper.setSelectedCatalog(selected_id+","+id,mActivity);
            }
        }else{
            SharedPrefrencesHelper.setSelectedCatalog(id,mActivity);
        }
    }
    public void addCatalogOption(String id){
        if(!CommonFunctions.isNullValue(SharedPrefrencesHelper.getSelectedCatalogOption(mActivity ))){
            List<String> userManagedMenuList = Arrays.asList(SharedPrefrencesHelper.getSelectedCatalogOption(mActivity ).split(","));
            if(!userManagedMenuList.contains(id)){
                String selected_id="";

                for (int i=0;i<userManagedMenuList.size();i++){
                    if(selected_id.equalsIgnoreCase("")){
                        selected_id=userManagedMenuList.get(i);
                    }else{
                        selected_id=selected_id+","+userManagedMenuList.get(i);
                    }

                }
                SharedPrefrencesHelper.setSelectedCatalogOption(selected_id+","+id,mActivity );
            }
        }else{
            SharedPrefrencesHelper.setSelectedCatalogOption(id,mActivity );
        }
        // The count is refreshed even when the id was already stored and nothing changed.
        if(mActivity instanceof BrandFilterScreen){
            ((BrandFilterScreen)mActivity).setFilterCount();
        }
    }
    public void removeCatalogOption(String id,String category_id){
        if(!CommonFunctions.isNullValue(SharedPrefrencesHelper.getSelectedCatalogOption(mActivity))){
            Boolean removeCatalog =false;
            List<String> userManagedMenuList = Arrays.asList(SharedPrefrencesHelper.getSelectedCatalogOption(mActivity).split(","));
            ArrayList<String> catalogList = new ArrayList<>(userManagedMenuList);
            // indexOf removes only the first matching token; if the id is not stored, nothing is
            // written.
            if(catalogList.contains(id)){
                catalogList.remove(catalogList.indexOf(id));
                 // If other options remain, they are re-joined in their original order.
                 if(catalogList.size()>0){
                     String selected_id="";
                     for (int i=0;i<catalogList.size();i++){
                         if(selected_id.equalsIgnoreCase("")){
                             selected_id=catalogList.get(i);
                         }else{
                             selected_id=selected_id+","+catalogList.get(i);
                         }

                     }
                     // The category is dropped only when none of this list's options is still selected
                     for (int i=0;i<dealsList.size();i++){
                            // The scan stops at the first row of this list whose option is still
                            // stored. removeCatalog ends true only if every row's option is
                            // absent, and stays false for an empty dealsList. For example, with
                            // list options 1 and 2 and remaining "2,8", option 2 is found and the
                            // category is kept.
                            if(!catalogList.contains(String.valueOf(dealsList.get(i).getCatalog_item_category_option_id()))){
                                removeCatalog = true;
                            }else{
                                removeCatalog = false;
                                break;
                            }


                     }
                     // The shrunk option string is saved before any category removal, so both
                     // preferences change within the same call.
                     SharedPrefrencesHelper.setSelectedCatalogOption(selected_id,mActivity);
                     if(removeCatalog){
                         removeCatalog(category_id);
                     }
                 }else{
                     // Removing the last stored option always drops the category as well, and
                     // clears the option preference by storing null.
                     removeCatalog(category_id);
                     SharedPrefrencesHelper.setSelectedCatalogOption(null,mActivity);

                 }
            }
        }
        // The count refresh runs even when the option id was not found and nothing was written.
        if(mActivity instanceof BrandFilterScreen){
            ((BrandFilterScreen)mActivity).setFilterCount();
        }
    }

    /**
     * Mirrors the option removal for the category string: it drops the first matching token,
     * re-joins the rest, and stores null when none remain.
     */
    public void removeCatalog(String id){
        if(!CommonFunctions.isNullValue(SharedPrefrencesHelper.getSelectedCatalog(mActivity))){
            List<String> userManagedMenuList = Arrays.asList(SharedPrefrencesHelper.getSelectedCatalog(mActivity).split(","));
            ArrayList<String> catalogList = new ArrayList<>(userManagedMenuList);
            if(catalogList.contains(id)){
                catalogList.remove(catalogList.indexOf(id));
                if(catalogList.size()>0){
                    String selected_id="";
                    for (int i=0;i<catalogList.size();i++){
                        if(selected_id.equalsIgnoreCase("")){
                            selected_id=catalogList.get(i);
                        }else{
                            selected_id=selected_id+","+catalogList.get(i);
                        }

                    }
                    SharedPrefrencesHelper.setSelectedCatalog(selected_id,mActivity);
                }else{
                    SharedPrefrencesHelper.setSelectedCatalog(null,mActivity);
                }
            }
        }
    }
}
