/*
 * Lists the items of one catalog, grouped under the store's catalog sections, in a single-column
 * RecyclerView. It reads all items and sections from static lists on MenuScreen instead of
 * fetching anything, and getData filters them by the catalogID argument. Touching or scrolling the
 * list collapses MenuScreen's search bar when its text is empty. The list and empty-state views
 * are static, so other classes reach the views of whichever instance was created most recently.
 */
package tech.eltavel.mart.android.app.user.MVC.View.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.CatalogItemHeaderModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.ItemListAdapter;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.application.Global;

public class StoreMenuFragment extends Fragment implements View.OnFocusChangeListener {

    private String catalogid;
    /**
     * Static and overwritten by each new instance in assignWidgetIds, so it refers to the most
     * recently created fragment's list.
     */
    public static RecyclerView recyclerView;
    public static TextView noDealTextView;
    private Activity context;
    List<CatalogItem> datalist;
    private Global global;
    private RelativeLayout parentView;
    private PlatformSettings platformSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_storesdetails, container, false);
        // The arguments must carry "catalogID" as a decimal string; getData parses it with
        // Integer.valueOf, which throws NumberFormatException otherwise.
        catalogid = getArguments().getString("catalogID");
        assignWidgetIds(view);
        return view;
    }

    private void assignWidgetIds(View view) {
        context = getActivity();
        global = (Global) getActivity().getApplicationContext();
        recyclerView = view.findViewById(R.id.recyclerView);
        parentView = view.findViewById(R.id.parentView);
        noDealTextView= view.findViewById(R.id.noDealTextView);

        // A span count of 1 makes the grid a single vertical column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,1);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Runs synchronously before the listeners are attached and fills the adapter from data
        // MenuScreen already holds.
        getData();

        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the down event triggers the collapse. Returning true for it keeps the
                // RecyclerView's own onTouchEvent from receiving that event, while other actions
                // return false and pass through.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (MenuScreen.searchLayout.getVisibility() == View.VISIBLE) {
                        // A non-empty query keeps the search bar open so the user's filter text
                        // stays visible.
                        if (MenuScreen.search_textview.getText().toString().length() == 0) {
                            Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
                            MenuScreen.searchLayout.setAnimation(slideDown);
                            MenuScreen.searchLayout.setVisibility(View.GONE);
                            CommonFunctions.hideKeyboard(context);
                        }
                    }
                    return true;
                }

                return false;
            }

        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Same collapse as the touch handler, but run on any scroll state change,
                // including when scrolling settles or stops.
                if (MenuScreen.searchLayout.getVisibility() == View.VISIBLE) {
                    if (MenuScreen.search_textview.getText().toString().length() == 0) {
                        Animation slideDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);
                        MenuScreen.searchLayout.setAnimation(slideDown);
                        MenuScreen.searchLayout.setVisibility(View.GONE);
                        CommonFunctions.hideKeyboard(context);
                    }
                }
            }
        });


    }

    public void getData() {
        // A fresh list on each call, so repeated calls do not accumulate items.
        datalist =  new ArrayList<>();
        if(MenuScreen.catalogItemArrayList!=null) {
            for (int i = 0; i < MenuScreen.catalogItemArrayList.size(); i++) {
                // The int catalog id is compared with the unboxed value parsed from catalogid.
                if(MenuScreen.catalogItemArrayList.get(i).getCatalog_id() == Integer.valueOf(catalogid)){
                    datalist.add(MenuScreen.catalogItemArrayList.get(i));
                }
            }


            try {
                platformSettings = CartHelper.getPlatformSetting(context);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ArrayList<CatalogItemHeaderModel> mNewList = new ArrayList<>();
            // Builds one header per section in store_catalog_sections order. For example, sections
            // 1 and 2 with items in sections 1, 1 and 3 give one header for section 1 holding two
            // items, and the section 3 item appears nowhere. This loop needs
            // store_catalog_sections to be non-null whenever the item list is.
            for (int i = 0; i < MenuScreen.store_catalog_sections.size(); i++) {

                CatalogItemHeaderModel temp = new CatalogItemHeaderModel();
                int id = MenuScreen.store_catalog_sections.get(i).getStore_catalog_section_id();
                String title = MenuScreen.store_catalog_sections.get(i).getName();
                temp.setStore_catalog_section_id(id);
                temp.setName(title);
                ArrayList<CatalogItem> list = new ArrayList<>();
                for (int j = 0; j < datalist.size(); j++) {
                    if (id == datalist.get(j).getStore_catalog_section_id() && datalist.get(j).getCatalog_id() == Integer.valueOf(catalogid)) {
                        list.add(datalist.get(j));
                        // Sets the same list object on each match, so items added afterwards show
                        // up through that reference.
                        temp.setCatalogItems(list);
                    }
                }
                // A section with no matching items gets no header.
                if(list.size() > 0)
                    mNewList.add(temp);
            }
            Log.e("new list",""+mNewList.size());
            ItemListAdapter adapter = new ItemListAdapter(context, mNewList, MenuScreen.store, MenuScreen.storeWrapper, platformSettings);
            recyclerView.setAdapter(adapter);
            // The adapter is set even when the list is empty; only then are the list hidden and
            // the no-deal text shown, and a non-empty result leaves both at their layout
            // visibility.
            if (mNewList.isEmpty()) {
                noDealTextView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
        else{
            noDealTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }
}
