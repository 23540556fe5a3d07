/*
 * Creates or edits one store catalog item. New items go through a step-by-step add layout;
 * existing items use a full edit form with Details and Timings tabs. On create the item is read
 * from shared preferences into the static catalogItem, and two chained requests then load item
 * categories and catalogs. Only after the catalog reply does setValues fill an edit form.
 * UpdateCatalogItem draws sizes, variation categories with their options, and seven weekday timing
 * rows from catalogItem, and the row listeners write edits straight back into the item's own
 * lists. On submit the widget values are copied into catalogItem, flattened to JSON by
 * InterchangeCatalogItem and uploaded with the chosen picture. Catalog, section and category
 * choices live in static fields, so they are reset on create, on back in add mode and after a
 * successful add.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.timessquare.CalendarPickerView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ImageAsyncFiles.ImageAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.Catalog;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem1;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.DateModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemTimings;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemTimings2;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategoryOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariations;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.Item_categories;
import tech.eltavel.mart.android.app.common.MVC.Model.DateTime.TimeRange;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalogSection;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.AppCommonFunctions;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.BaseActivity;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.AddItemAdapters.ItemCatalogAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.AddItemAdapters.ItemCategoryAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.MenuAdapter;
import tech.eltavel.mart.android.app.user.MVC.Controller.mAdapters.SectionAdapter;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.HomeScreen.MenuScreen;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;
import tech.eltavel.mart.android.app.user.utils.AutoCompleteWithRegularFont;

/**
 * Implements the listener interfaces itself, so one onClick, onCheckedChanged, onItemSelected and
 * afterTextChanged serve several widgets and dispatch on view id. The activity's own TextWatcher
 * methods serve only item_section_spinner, while the other text boxes use anonymous watchers. As
 * the IAsyncTask, it receives every server reply in OnPostExecute, where replies are told apart by
 * URL.
 */
public class EditItemScreen extends BaseActivity implements View.OnClickListener, IAsyncTask, CompoundButton.OnCheckedChangeListener, TabLayout.OnTabSelectedListener, AdapterView.OnItemSelectedListener, TextWatcher, GoogleApiClient.OnConnectionFailedListener {

    private CheckBox activate_toggle;
    /**
     * Status sent with an edit-form submit: 1 when the activate toggle is checked, else 0. It is
     * static and clearAllIds does not reset it, so it keeps its last value until setValues or the
     * toggle sets it again.
     */
    public static int active_status;
    private CheckBox discountable_toggle;
    /**
     * Sent as the item's is_non_discountable, so 1 here means the discountable toggle is checked
     * and the item is marked non-discountable. Like active_status it is static and survives
     * clearAllIds.
     */
    public static int is_discountable;
    private LinearLayout timing_layout;
    private LinearLayout details_layout;
    private TextView add_category_btn, add_sizes_tv;
    private LinearLayout sizes_layout;
    private LinearLayout catgory_layout;
    private LinearLayout newSectionLayout;
    public static EditText newSectionEditText;
    /**
     * Request code of the camera activity; onActivityResult treats a result with this code as a
     * camera shot and reads its bitmap.
     */
    private static final int REQUEST_CAPTURE_IMAGE = 100;
    private EditText categorynameEditText, priceEditText;
    private LinearLayout timming_inner_layout;
    private TextView date_textview;
    private TextView dish_lable_tv, menu_lable_tv, section_lable_tv;
    private Button submit_Item;
    //move items layout start
    private RelativeLayout timming_layout;
    private RelativeLayout itemCategoryLayout, addItemLayout, editItemLayout, imageLayout, priceLayout;
    private ImageView itemImage;
    public static EditText itemPriceEditText2, itemNameEdittext2;
    private GridView itemGridView;
    private ItemCategoryAdapter itemCategoryAdapter;
    ItemCatalogAdapter itemCatalogAdapter;
    private TextView uploadImageBtn;
    /**
     * Add-flow button that moves through the catalog, section, name and price steps and finally
     * submits. Each step disables it and gives it the gray background; the text watchers and the
     * image pickers enable it again and turn it yellow once input arrives.
     */
    public static TextView nextButton;
    private TextView categoryLabel;
    private TextView addCategoryLabel;
    public static final int REQUEST_CODE_IMAGE_CAPTURE = 121;

    //move items layout end
    public static CatalogItem catalogItem;
    private ScrollView parentscrollview;

    /**
     * Store the item belongs to. It supplies the section list, and its store id and owner id are
     * copied into catalogItem on submit. Static, so it outlives the screen instance that set it.
     */
    private static StoreWrapper currentStoreWrapper;
    private EditText itemNmaeEdittext, itemDescEditText;
    private TabLayout tabLayout;
    private TextView hedaing_textview;

    public static RelativeLayout currentLocationBtn;
    private TextView choose_picture;
    private TextView picture_name;

    public static RecyclerView menu_recyclerview, section_recyclerview;

    private CalendarPickerView calendarPickerView;

    //menu items variables start
    public static AutoCompleteWithRegularFont item_menu_spinner;
    public static AutoCompleteWithRegularFont item_section_spinner;

    /**
     * Catalogs from the server with id-0 entries at the head, as setupMenuSpinner leaves them. The
     * menu dropdown and the name lookups in getCatalogId read the whole list; the add-flow grid
     * gets it only after the head entries are stripped.
     */
    private ArrayList<Catalog> item_catalogArrayList;
    private ArrayList<String> item_catalogNameList;
    //menu items variables end

    //category items variables start
    private ArrayList<Item_categories> item_categoriesArrayList;
    private ArrayList<String> item_categoriesNameList;
    private Spinner item_category_spinner;
    //category items variables end

    //catlog variables start
    private ArrayList<StoreCatalogSection> item_SectionArrayList;
    /**
     * Section names in the same order as item_SectionArrayList, with the placeholder first; both
     * are built together in setupSectionSpinner.
     */
    private ArrayList<String> item_SectionNameList;

    //catlog variables end

    private Activity mActivity;

    final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1;
    /**
     * Request code for the storage permission. onRequestPermissionsResult opens the picture source
     * dialog only for this code.
     */
    private int STORAGE_PERMISSION_CODE = 23;
    private File mImageFile;
    /**
     * Current catalog choice shared by the dropdown, the add-flow grid and both submit paths. An
     * empty string means nothing is chosen: the add flow then stops at its catalog step and the
     * edit submit refuses to send. catalog_id 0 means no known catalog id.
     */
    public static String catalog_name = "";
    public static int catalog_id;
    /**
     * A section_id of 0 means no existing section: either none is chosen, or a new name was typed
     * in newSectionEditText and only section_name carries it.
     */
    public static int section_id;
    public static String section_name = "";
    /**
     * Item category id kept as text. "0" means none, and it is parsed with Integer.parseInt when
     * the item is submitted.
     */
    public static String dish_id = "0";
    public static String dish_name = "";
    /**
     * Local file path of the picked or captured picture, handed to ImageAsyncTask as the
     * item_picture file on either submit path.
     */
    public static String image_str = "";

    private SectionAdapter sectionAdapter;
    private MenuAdapter menuAdapter;
    /**
     * Set when a tap opens the matching dropdown list and cleared when a tap closes it. filter and
     * filterMenu show their list only while the flag is true.
     */
    public static boolean isSectionOpen, isMenuOpen;
    private int category_position = 1;
    /**
     * Tab last shown by showLayouts. Size and option rows are inflated with the layouts ending in
     * 2 only while it is Details.
     */
    private String selected_tab = "Details";
    private ArrayList<String> tablist = new ArrayList<>();
    public static RelativeLayout back_btn;
    /**
     * Size row widgets, one entry per row in the order UpdateCatalogItem builds them. The four
     * lists must keep the same length, so a size delete removes the same index from each.
     */
    private List<EditText> sizeNameEditTextList = new ArrayList<>();
    private List<EditText> sizePriceEditTextList = new ArrayList<>();
    private List<CheckBox> sizeIsDefaultButtonList = new ArrayList<>();
    private List<CheckBox> sizeIsNonDiscountButtonList = new ArrayList<>();
    private List<String> sizeNameList = new ArrayList<>();
    private List<String> sizePriceList = new ArrayList<>();
    private List<Boolean> sizeIsDefaultList = new ArrayList<>();
    private List<Boolean> sizeIsNonDiscountList = new ArrayList<>();

    //category variables
    private List<EditText> caegoryNameEdittextList = new ArrayList<>();
    /**
     * Category row widgets, filled in step with catgory_layout by UpdateCatalogItem and trimmed at
     * the deleted index when a category row is removed.
     */
    private List<Spinner> caegorySpinnerList = new ArrayList<>();
    private List<CheckBox> caegoryIsrequiredToggleList = new ArrayList<>();
    private List<CheckBox> caegoryIsdiscountToggleList = new ArrayList<>();

    // options variables
    private ArrayList<EditText> optionNameEditText = new ArrayList<>();
    /**
     * Option row widgets for the option block AddOptions drew last. They are cleared on every
     * AddOptions call, so after UpdateCatalogItem they hold only the last category's rows.
     */
    private ArrayList<EditText> optionPriceEditText = new ArrayList<>();
    private ArrayList<CheckBox> optionIsPrecentageCheckbox = new ArrayList<>();
    private ArrayList<CheckBox> optionIsDefaultCheckbox = new ArrayList<>();
    private ArrayList<CheckBox> optionIsDiscountAbleCheckbox = new ArrayList<>();

    //time variables
    private ArrayList<CheckBox> timingCheckboxes = new ArrayList<>();
    /**
     * One open and one close spinner per weekday row, index-aligned with timingCheckboxes in
     * Monday-to-Sunday order. GetTimingvalue reads all three lists at the same index.
     */
    private ArrayList<Spinner> timingOpenSpinner = new ArrayList<>();
    private ArrayList<Spinner> tinmingCloseSpinner = new ArrayList<>();
    /**
     * Scratch lists filled by GetTimingvalue from the timing widgets just before it builds the
     * timings JSON.
     */
    private List<Boolean> finalTimingCheckbox = new ArrayList<>();
    private List<String> finalOpenTiming = new ArrayList<>();
    private List<String> finalCloseTiming = new ArrayList<>();
    private List<String> finalDayTiming = new ArrayList<>();
    /**
     * Weekday labels, created by AddTimmingview. ReloadTimingView iterates this list, so
     * AddTimmingview must have run before an Apply tap can redraw the rows.
     */
    private List<String> weeklist;
    /**
     * Saved per-day time ranges parsed from catalogItem's timings, kept index-aligned with
     * existingDays: the day at existingDays index k has its range at timinghashmap index k.
     */
    ArrayList<ItemTimings> timinghashmap = new ArrayList<>();
    /**
     * Screen mode taken from the "key" intent extra. "add" selects the step-by-step layout and
     * clears statics on back and after success; setValues fills the form only for "edit".
     */
    public static String key = "edit";
    private String image_path = "";
    /**
     * Read by OnPreExecute to decide whether to show the progress dialog. getCategory and both
     * submit paths set it, and the catalog reply clears it.
     */
    private boolean isShowloader = false;
    /**
     * True while the calendar picker is shown. A back press in that state only hides the calendar.
     */
    private boolean isCalanderOpen = false;
    /**
     * Day keys of the saved timings, in the lower case GetTimingvalue writes. It is null until
     * timings are first parsed; AddTimmingview then leaves every row unchecked with its spinners
     * in their default state.
     */
    List<String> existingDays;
    /**
     * Lets checkConnection retry once when the network flag is false on the first run.
     */
    private boolean isFirstTime = false;

    /**
     * True from the moment a submit request is sent until its response or an error arrives. While
     * true, UpdateCatalogItem does not rebuild the timing rows. It is static; onCreate clears it,
     * so a new instance of the screen starts with it false.
     */
    private static boolean IsItemSubmit;
    /**
     * Copy of the item built by the last InterchangeCatalogItem call, the object Gson serialises
     * for the request.
     */
    private CatalogItem1 catalogItem1;
    /**
     * Raw JSON of the item from shared preferences. Null or empty text means a new item, and
     * setValues then leaves the form blank.
     */
    private String currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags are reset per instance: isFirstTime allows checkConnection its single offline
        // retry.
        isFirstTime = true;
        IsItemSubmit = false;
        // With a non-null root, inflate attaches the layout and returns that root, so contentView
        // is the container and the lookups in assginId search inside it.
        View contentView = getLayoutInflater().inflate(R.layout.activity_new_my_plate_screen, findViewById(R.id.container));
        mActivity = this;
        AppCommonFunctions.setStatusBarColor(this);
        // Must run before assginId: the static selections may still hold a previous screen's
        // values, and the watchers and lookups set up there read them.
        clearAllIds();
        assginId(contentView);
    }

    /**
     * Resets the static selections and both grid adapters' static selected positions to "nothing
     * chosen": -1 for positions, 0 or "0" for ids, and empty text for names and paths.
     */
    private void clearAllIds() {
        ItemCatalogAdapter.selected_position = -1;
        ItemCategoryAdapter.selected_position = -1;
        catalog_id = 0;
        catalog_name = "";
        section_id = 0;
        section_name = "";
        dish_id = "0";
        dish_name = "";
        image_path = "";
        image_str = "";
    }

    /**
     * Wires the whole screen in one pass. It loads the item and store, looks up views, attaches
     * watchers and listeners, picks the add or edit layout, and then calls checkConnection, which
     * starts the network loading. The two spinner selection listeners are attached after that
     * call.
     */
    private void assginId(View contentView) {

        // The side menu is shown only when AppConstants.IsMenuInBottom is false.
        if (AppConstants.IsMenuInBottom) {
            BaseActivity.isShowMenu(false);
        } else {
            BaseActivity.isShowMenu(true);
        }

        key = getIntent().getStringExtra("key");
        currentLocationBtn = contentView.findViewById(R.id.currentLocationBtn);
        back_btn = contentView.findViewById(R.id.back_btn);

        //get catalogItem stored in shared prefrence
        currentItem = SharedPrefrencesHelper.getCurrentItem(mActivity);
        try {
            if (!CommonFunctions.isNullValue(currentItem)) {
                // Parsing into a JSONObject first makes malformed text throw JSONException before
                // Gson sees it. The object's string form is then mapped onto CatalogItem.
                JSONObject jsonObject = new JSONObject(currentItem);
                catalogItem = new Gson().fromJson(String.valueOf(jsonObject), CatalogItem.class);
            } else {
                catalogItem = new CatalogItem();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        //get current store from cart
        try {
            // Starts from CartHelper.getStoreWrapper. Only when the item names a store id
            // different from that wrapper's store is getCurrentStoreWrapper used instead. A store
            // id of 0, as on a new item, keeps the first wrapper.
            currentStoreWrapper = CartHelper.getStoreWrapper(mActivity);
            if (catalogItem.getStore_id() == 0) {
                currentStoreWrapper = CartHelper.getStoreWrapper(mActivity);
            } else if (catalogItem.getStore_id() != currentStoreWrapper.getStore().getStore_id()) {
                currentStoreWrapper = CartHelper.getCurrentStoreWrapper(mActivity);
            }
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }


        timming_layout = contentView.findViewById(R.id.timming_layout);
        back_btn = contentView.findViewById(R.id.back_btn);
        add_sizes_tv = contentView.findViewById(R.id.add_sizes_tv);
        hedaing_textview = contentView.findViewById(R.id.hedaing_textview);
        add_category_btn = contentView.findViewById(R.id.add_category_btn);
        sizes_layout = contentView.findViewById(R.id.sizes_layout);
        catgory_layout = contentView.findViewById(R.id.catgory_layout);
        details_layout = contentView.findViewById(R.id.details_layout);
        timing_layout = contentView.findViewById(R.id.timing_layout);
        timming_inner_layout = contentView.findViewById(R.id.timming_inner_layout);
        item_category_spinner = contentView.findViewById(R.id.item_category_spinner);
        item_menu_spinner = contentView.findViewById(R.id.item_menu_spinner);
        item_section_spinner = contentView.findViewById(R.id.item_section_spinner);
        discountable_toggle = contentView.findViewById(R.id.discountable_toggle);
        activate_toggle = contentView.findViewById(R.id.activate_toggle);
        itemNmaeEdittext = contentView.findViewById(R.id.itemNmaeEdittext);
        itemDescEditText = contentView.findViewById(R.id.itemDescEditText);
        priceEditText = contentView.findViewById(R.id.priceEditText);
        submit_Item = contentView.findViewById(R.id.submit_Item);
        calendarPickerView = contentView.findViewById(R.id.calendar_view);
        date_textview = contentView.findViewById(R.id.date_textview);
        parentscrollview = contentView.findViewById(R.id.parentscrollview);
        picture_name = contentView.findViewById(R.id.picture_name);
        choose_picture = contentView.findViewById(R.id.choose_picture);
        menu_lable_tv = contentView.findViewById(R.id.menu_lable_tv);
        section_lable_tv = contentView.findViewById(R.id.section_lable_tv);
        dish_lable_tv = contentView.findViewById(R.id.dish_lable_tv);
        tabLayout = contentView.findViewById(R.id.menu_tab_layout);
        section_recyclerview = contentView.findViewById(R.id.section_recyclerview);
        menu_recyclerview = contentView.findViewById(R.id.menu_recyclerview);
        // Each RecyclerView gets its own vertical LinearLayoutManager, because one layout manager
        // cannot serve two lists.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        section_recyclerview.setLayoutManager(layoutManager);
        section_recyclerview.setHasFixedSize(true);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        menu_recyclerview.setLayoutManager(layoutManager2);
        menu_recyclerview.setHasFixedSize(true);

        //move items layout start
        addItemLayout = contentView.findViewById(R.id.addItemLayout);
        editItemLayout = contentView.findViewById(R.id.editItemLayout);
        imageLayout = contentView.findViewById(R.id.imageLayout);
        priceLayout = contentView.findViewById(R.id.priceLayout);
        itemCategoryLayout = contentView.findViewById(R.id.itemCategoryLayout);
        uploadImageBtn = contentView.findViewById(R.id.uploadImageBtn);
        categoryLabel = contentView.findViewById(R.id.categoryLabel);
        nextButton = contentView.findViewById(R.id.nextButton);
        itemImage = contentView.findViewById(R.id.itemImage);
        itemPriceEditText2 = contentView.findViewById(R.id.itemPriceEdittext2);
        itemNameEdittext2 = contentView.findViewById(R.id.itemNameEdittext2);
        itemGridView = contentView.findViewById(R.id.itemGridView);

        // Add-flow price box. Any non-empty text enables Next and writes the parsed price into
        // catalogItem at once. Clearing the box leaves both the last price and the button state
        // unchanged.
        itemPriceEditText2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    nextButton.setEnabled(true);
                    nextButton.setBackgroundResource(R.drawable.rounded_yellow);
                    catalogItem.setPrice(Double.valueOf(itemPriceEditText2.getText().toString()));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Add-flow name box. Non-empty text is copied into catalogItem's name on each change; an
        // empty box keeps the previous name.
        itemNameEdittext2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    catalogItem.setName(itemNameEdittext2.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //move items layout end
        addCategoryLabel = contentView.findViewById(R.id.addCategoryLabel);
        newSectionEditText = contentView.findViewById(R.id.newSectionEditText);
        newSectionLayout = contentView.findViewById(R.id.newSectionLayout);
        // One text box serves two add steps, and addCategoryLabel's text tells which. When the
        // label names the store category, typing defines a new section with id 0 and clears the
        // section grid choice. Otherwise the text defines a new catalog with id 0 and clears the
        // catalog grid choice. In both cases non-empty text enables Next.
        newSectionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (addCategoryLabel.getText().toString().contains(CartHelper.applyStoreCategoryLabel("@StoreCategory", mActivity))) {
                    if (s.length() > 0) {
                        section_id = 0;
                        section_name = newSectionEditText.getText().toString();
                        catalogItem.setStore_catalog_section_name(section_name);
                        catalogItem.setStore_catalog_section_id(0);
                        ArrayList<StoreCatalogSection> sectionNameWithCatalogId = filterSectionUsingCatalog(item_SectionArrayList);
                        // Clears the grid choice only when the current catalog has sections;
                        // filterSectionUsingCatalog returns an empty list whenever catalog_id is
                        // 0.
                        if (sectionNameWithCatalogId != null && sectionNameWithCatalogId.size() > 0) {
                            itemCategoryAdapter.selected_position = -1;
                            itemCategoryAdapter.notifyDataSetChanged();
                        }
                        nextButton.setEnabled(true);
                        nextButton.setBackgroundResource(R.drawable.rounded_yellow);
                    }
                } else {
                    if (s.length() > 0) {
                        catalog_id = 0;
                        catalog_name = newSectionEditText.getText().toString();
                        // section_name is set to the same text. Because of that, the next Next tap
                        // finds section_name non-empty and does not stop at the section step.
                        section_name = catalog_name;
                        catalogItem.setCatalog_name(catalog_name);
                        catalogItem.setCatalog_id(0);
                        if (item_catalogArrayList != null) {
                            if (item_catalogArrayList.size() > 0) {
                                itemCatalogAdapter.selected_position = -1;
                                itemCatalogAdapter.notifyDataSetChanged();
                            }
                        }

                        nextButton.setEnabled(true);
                        nextButton.setBackgroundResource(R.drawable.rounded_yellow);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Any key value other than "add" shows the edit form.
        if (key.equalsIgnoreCase("add")) {
            hedaing_textview.setText("Add Item");
            editItemLayout.setVisibility(View.GONE);
            addItemLayout.setVisibility(View.VISIBLE);
        } else {
            editItemLayout.setVisibility(View.VISIBLE);
            addItemLayout.setVisibility(View.GONE);
            hedaing_textview.setText("Edit Item");
        }

        menu_lable_tv.setText("Select " + CartHelper.applyCatalogLabel("@Catalog", mActivity));
        section_lable_tv.setText("Select " + CartHelper.applyStoreCategoryLabel("@StoreCategory", mActivity));
        dish_lable_tv.setText("Select " + CartHelper.applyItemCategoryLabel("@ItemCategorie", mActivity));
        // The calendar offers dates from today up to one year ahead, and several dates can be
        // selected.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        Date today = new Date();
        calendarPickerView.init(today, nextYear.getTime())
                .inMode(CalendarPickerView.SelectionMode.MULTIPLE);
        // Each picked date is appended to date_textview as yyyy-MM-dd text, separated by commas,
        // and the calendar is hidden. GetDates later splits that text into the item's open dates.
        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                isCalanderOpen = false;
                calendarPickerView.setVisibility(View.GONE);
                String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                if (date_textview.getText().toString().equalsIgnoreCase("")) {
                    date_textview.setText(formattedDate);
                } else {
                    date_textview.setText(date_textview.getText().toString() + "," + formattedDate);
                }
            }

            @Override
            public void onDateUnselected(Date date) {
                calendarPickerView.setVisibility(View.GONE);
                String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
                if (!date_textview.getText().toString().equalsIgnoreCase("")) {
                    if (date_textview.getText().toString().contains("," + formattedDate)) {
                        date_textview.setText(date_textview.getText().toString().replace("," + formattedDate, ""));
                    } else {
                        if (date_textview.getText().toString().contains(formattedDate)) {
                            date_textview.setText(date_textview.getText().toString().replace(formattedDate, ""));
                        }
                    }
                }
            }
        });


        // These widgets all route to the activity's onClick, which dispatches on view id; the two
        // toggles route to its onCheckedChanged.
        add_sizes_tv.setOnClickListener(this);
        submit_Item.setOnClickListener(this);
        date_textview.setOnClickListener(this);
        choose_picture.setOnClickListener(this);
        add_category_btn.setOnClickListener(this);
        back_btn.setOnClickListener(this);
        uploadImageBtn.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        activate_toggle.setOnCheckedChangeListener(this);
        discountable_toggle.setOnCheckedChangeListener(this);
        // item_section_spinner uses the activity's own afterTextChanged, which filters the section
        // list and stores the typed text as section_name.
        item_section_spinner.addTextChangedListener(this);
        // Typing in the catalog box filters the catalog list and takes the raw text as both
        // catalog_name and section_name. The matching id is looked up from the name only at
        // submit, through getCatalogId.
        item_menu_spinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filterMenu(s.toString().toLowerCase());
                catalog_name = s.toString();
                section_name = catalog_name;
            }
        });
        checkConnection();
        // Attached after checkConnection. item_menu_spinner is registered here too, but
        // onItemSelected acts only for item_category_spinner.
        item_menu_spinner.setOnItemSelectedListener(this);
        item_category_spinner.setOnItemSelectedListener(this);

    }

    /**
     * Loads the screen only when the inherited isNetworkConnected flag is true. getCategory starts
     * the request chain, while the section list and the tabs are built from local data straight
     * away. Offline on the first run, it retries exactly once with isFirstTime cleared; a second
     * offline result sets AppConstants.isShown to true instead.
     */
    private void checkConnection() {
        if (isFirstTime) {
            AppConstants.isShown = false;
        }
        if (isNetworkConnected) {
            getCategory();
            setupSectionSpinner();
            setupTabLayout();
        } else {
            if (isFirstTime) {
                isFirstTime = false;
                AppConstants.isShown = false;
                checkConnection();
            } else {
                AppConstants.isShown = true;
            }
        }
    }

    public void callSideMenu() {
        BaseActivity.isShowMenu(true);
    }

    /**
     * Fills the edit form from catalogItem. It runs from the catalog reply because the catalog,
     * section and category names are found by id in the server lists. In add mode, or when no
     * stored item was read, it only sets the heading.
     */
    private void setValues() {
        if (key.equalsIgnoreCase("edit")) {
            hedaing_textview.setText("Edit Item");
            if (!CommonFunctions.isNullValue(currentItem)) {
                itemNmaeEdittext.setText(catalogItem.getName());
                itemDescEditText.setText(catalogItem.getDescription());
                priceEditText.setText(String.valueOf(catalogItem.getPrice()));
                if (catalogItem.getStatus() == 1) {
                    active_status = 1;
                    // The static flag is set directly because setChecked calls onCheckedChanged
                    // only when the checked state actually changes.
                    activate_toggle.setChecked(true);
                } else {
                    active_status = 0;
                    activate_toggle.setChecked(false);
                }
                if (catalogItem.getIs_non_discountable() == 1) {
                    is_discountable = 1;
                    discountable_toggle.setChecked(true);
                } else {
                    is_discountable = 0;
                    discountable_toggle.setChecked(false);
                }

                // Draws the size, category and timing rows for the stored item before the dropdown
                // texts are set.
                if (catalogItem != null) {
                    UpdateCatalogItem(catalogItem);
                }

                // Order matters here. Setting item_menu_spinner's text runs its watcher, which
                // copies the catalog text into section_name. So the section is looked up and its
                // text set only afterwards, and the section box's own watcher then stores the real
                // section name.
                getCatalogId(catalogItem.getCatalog_id(), "");
                item_menu_spinner.setText(catalog_name);
                item_menu_spinner.setSelection(item_menu_spinner.length());
                getSectionId(catalogItem.getStore_catalog_section_id(), "");
                item_section_spinner.setText(section_name);
                item_section_spinner.setSelection(item_section_spinner.length());
                getDishId(catalogItem.getItem_category_id(), "");
                if (!dish_id.equalsIgnoreCase("0")) {
                    // Selects the category spinner entry by name. The names list and the object
                    // list share indexes, with the placeholder at 0.
                    item_category_spinner.setSelection(item_categoriesNameList.indexOf(dish_name));
                }
            }
        } else {
            hedaing_textview.setText("Add Item");
        }
    }

    /**
     * Sets dish_id and dish_name from the category list. With a non-zero id, it matches entries
     * against catalogItem's own item category id; with 0, it matches by exact name. A miss leaves
     * both statics unchanged. Example: for entries [placeholder 0, Soups 12] and the name Soups,
     * dish_id becomes "12".
     */
    private void getDishId(int item_category_id, String dishname) {
        if (item_category_id != 0) {
            for (int i = 0; i < item_categoriesArrayList.size(); i++) {
                if (item_categoriesArrayList.get(i).getItem_category_id() == catalogItem.getItem_category_id()) {
                    dish_id = String.valueOf(item_categoriesArrayList.get(i).getItem_category_id());
                    dish_name = item_categoriesArrayList.get(i).getName();
                    break;
                }
            }
        } else {
            for (int i = 0; i < item_categoriesArrayList.size(); i++) {
                if (TextUtils.equals(item_categoriesArrayList.get(i).getName(), dishname)) {
                    dish_id = String.valueOf(item_categoriesArrayList.get(i).getItem_category_id());
                    dish_name = item_categoriesArrayList.get(i).getName();
                    break;
                }
            }
        }
    }

    /**
     * Same lookup as getDishId, applied to sections. A non-zero id is compared with catalogItem's
     * section id, otherwise the name must match exactly. A miss keeps section_id and section_name
     * as they were.
     */
    private void getSectionId(int store_catalog_section_id, String sectionname) {
        if (store_catalog_section_id != 0) {
            for (int i = 0; i < item_SectionArrayList.size(); i++) {
                if (item_SectionArrayList.get(i).getStore_catalog_section_id() == catalogItem.getStore_catalog_section_id()) {
                    section_id = item_SectionArrayList.get(i).getStore_catalog_section_id();
                    section_name = item_SectionArrayList.get(i).getName();
                    break;
                }
            }
        } else {
            for (int i = 0; i < item_SectionArrayList.size(); i++) {
                if (TextUtils.equals(item_SectionArrayList.get(i).getName(), sectionname)) {
                    section_id = item_SectionArrayList.get(i).getStore_catalog_section_id();
                    section_name = item_SectionArrayList.get(i).getName();
                    break;
                }
            }
        }

    }

    /**
     * Resolves the catalog the same way as getDishId, and on a match also copies the catalog name
     * into section_name, as the other catalog setters do. A miss keeps the previous values.
     * Exceptions, such as from a list not loaded yet, are only logged.
     */
    private void getCatalogId(int catalog_id, String catalogname) {
        try {
            if (catalog_id != 0) {
                for (int i = 0; i < item_catalogArrayList.size(); i++) {
                    if (item_catalogArrayList.get(i).getCatalog_id() == catalogItem.getCatalog_id()) {
                        EditItemScreen.catalog_id = item_catalogArrayList.get(i).getCatalog_id();
                        EditItemScreen.catalog_name = item_catalogArrayList.get(i).getName();
                        EditItemScreen.section_name = EditItemScreen.catalog_name;
                        break;
                    }
                }
            } else {
                for (int i = 0; i < item_catalogArrayList.size(); i++) {
                    if (TextUtils.equals(item_catalogArrayList.get(i).getName(), catalogname)) {
                        EditItemScreen.catalog_id = item_catalogArrayList.get(i).getCatalog_id();
                        EditItemScreen.catalog_name = item_catalogArrayList.get(i).getName();
                        EditItemScreen.section_name = EditItemScreen.catalog_name;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds item_SectionArrayList from the store's sections, with a "Select …" placeholder of id
     * 0 at index 0, and attaches a SectionAdapter to section_recyclerview. When the store has no
     * sections, the list stays unset and the section box gets no click listener.
     */
    private void setupSectionSpinner() {
        if (currentStoreWrapper != null) {
            List<StoreCatalogSection> storeCatalogSectionList = currentStoreWrapper.getStore_catalog_sections();
            if (storeCatalogSectionList != null && storeCatalogSectionList.size() > 0) {
                item_SectionNameList = new ArrayList<>();
                item_SectionArrayList = new ArrayList<>();
                StoreCatalogSection storeCatalogSection = new StoreCatalogSection();
                storeCatalogSection.setCatalog_id(0);
                storeCatalogSection.setStore_catalog_id(0);
                storeCatalogSection.setStore_catalog_section_id(0);
                storeCatalogSection.setStore_id(0);
                storeCatalogSection.setName("Select " + CartHelper.applyStoreCategoryLabel("@StoreCategory", mActivity));
                item_SectionArrayList.add(storeCatalogSection);
                item_SectionNameList.add("Select " + CartHelper.applyStoreCategoryLabel("@StoreCategory", mActivity));
                for (int i = 0; i < storeCatalogSectionList.size(); i++) {
                    StoreCatalogSection storeSection = storeCatalogSectionList.get(i);
                    item_SectionArrayList.add(storeSection);
                    item_SectionNameList.add(storeSection.getName());
                }

                sectionAdapter = new SectionAdapter(mActivity, item_SectionArrayList);
                section_recyclerview.setAdapter(sectionAdapter);
                item_section_spinner.setOnClickListener(this);
            }
        }
    }

    /**
     * Copies the given catalogs behind a blank-named id-0 entry into a new field list. The only
     * caller passes the field itself, which already starts with its own "Select …" entry of id 0.
     * So the result has two id-0 entries at the head: for catalogs A and B the field becomes
     * [blank 0, Select 0, A, B]. A null or empty argument changes nothing.
     */
    private void setupMenuSpinner(ArrayList<Catalog> item_catalogArrayList) {
        if (item_catalogArrayList != null && item_catalogArrayList.size() > 0) {
            item_catalogNameList = new ArrayList<>();
            // The parameter shadows the field: the field is replaced here, while the loop below
            // still reads the old list through the parameter.
            EditItemScreen.this.item_catalogArrayList = new ArrayList<>();
            Catalog catalog = new Catalog();
            catalog.setName("");
            catalog.setStatus("0");
            catalog.setDescription("");
            catalog.setCatalog_id(0);
            EditItemScreen.this.item_catalogArrayList.add(catalog);
            item_catalogNameList.add("Select " + CartHelper.applyStoreCategoryLabel("@Catalog", mActivity));
            for (int i = 0; i < item_catalogArrayList.size(); i++) {
                Catalog catalog1 = item_catalogArrayList.get(i);
                EditItemScreen.this.item_catalogArrayList.add(catalog1);
                item_catalogNameList.add(catalog1.getName());
            }

            menuAdapter = new MenuAdapter(mActivity, EditItemScreen.this.item_catalogArrayList);
            menu_recyclerview.setAdapter(menuAdapter);
            item_menu_spinner.setOnClickListener(this);
        }
    }

    /**
     * First request of the load chain; its reply in OnPostExecute starts getCatalogs. Setting
     * isShowloader makes OnPreExecute show the dialog, which the catalog reply dismisses.
     */
    private void getCategory() {
        isShowloader = true;
        Hashtable<String, String> mParams = CartHelper.getDefaultParameters(mActivity);
        String mURL = "/mart/api/execute?op=ItemCategory.GetAllItemCategories";
        new CommonAsyncTask(null, mParams, mURL, AppConstants.AppBaseURL, EditItemScreen.this).execute();
    }

    /**
     * Shows Details before any tab exists, then adds the two tabs with the first one selected. The
     * listener is added last, so selecting the first tab during setup does not call
     * setCurrentLayout; only later taps do.
     */
    private void setupTabLayout() {
        tablist.clear();
        tablist.add("Details");
        tablist.add("Timings");
        showLayouts("Details");
        for (int i = 0; i < tablist.size(); i++) {
            if (i == 0) {
                tabLayout.addTab(tabLayout.newTab().setText(tablist.get(i)), true);
            } else {
                tabLayout.addTab(tabLayout.newTab().setText(tablist.get(i)));
            }
        }
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * With two tabs, selecting Details means leaving Timings. The timing rows and dates are read
     * into catalogItem first, because showLayouts redraws every row from catalogItem and would
     * otherwise lose unsaved timing choices. Going to Timings needs no read, since its rows are
     * rebuilt from the saved timings.
     */
    private void setCurrentLayout(String title) {
        try {
            switch (title) {
                case "Details":
                    GetTimingvalue();
                    GetDates();
                    showLayouts("Details");
                    break;
                case "Timings":
                    showLayouts("Timings");
                    break;

            }
        } catch (JSONException e) {
            CommonFunctions.showToast(mActivity, "" + e.getMessage());
        }
    }

    /**
     * Records the tab in selected_tab before redrawing, because UpdateCatalogItem and AddOptions
     * pick the row layouts from it.
     */
    private void showLayouts(String category) {
        selected_tab = category;
        if (category.equalsIgnoreCase("Details")) {
            timing_layout.setVisibility(View.GONE);
            details_layout.setVisibility(View.VISIBLE);

        } else if (category.equalsIgnoreCase("Timings")) {
            timing_layout.setVisibility(View.VISIBLE);
            details_layout.setVisibility(View.GONE);
        }

        //rebuild the views from the catalog item
        if (catalogItem != null) {
            UpdateCatalogItem(catalogItem);
        }
    }

    /**
     * Rebuilds the seven weekday rows, Monday to Sunday, and refills the three timing widget lists
     * in the same order. A day found in existingDays starts checked and enabled, showing the saved
     * start and end times from the same index in timinghashmap. When existingDays is set, other
     * days start disabled. setChecked runs before the row listener is attached, so these initial
     * checks do not fire it.
     */
    private void AddTimmingview() {
        timming_inner_layout.removeAllViews();
        timingCheckboxes.clear();
        tinmingCloseSpinner.clear();
        timingOpenSpinner.clear();
        weeklist = new ArrayList<>();
        weeklist.add("Monday");
        weeklist.add("Tuesday");
        weeklist.add("Wednesday");
        weeklist.add("Thursday");
        weeklist.add("Friday");
        weeklist.add("Saturday");
        weeklist.add("Sunday");
        for (int i = 0; i < weeklist.size(); i++) {
            LayoutInflater timmingInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View timming_inner_view = timmingInflater.inflate(R.layout.timmingview, null);
            final CheckBox checkboxs = timming_inner_view.findViewById(R.id.checkboxs1);
            final Spinner open_spinner = timming_inner_view.findViewById(R.id.open_spinner);
            final Spinner close_spinner = timming_inner_view.findViewById(R.id.close_spinner);
            final TextView apply_btn = timming_inner_view.findViewById(R.id.apply_btn);
            final RelativeLayout four_rv = timming_inner_view.findViewById(R.id.four_rv);
            four_rv.setVisibility(View.GONE);
            checkboxs.setText(weeklist.get(i));

            //Creating the Array adapter instance
            List<String> timingarray = CommonFunctions.getTimingArray();
            ArrayAdapter arrayAdapter1 = new ArrayAdapter(this, R.layout.spinner_view, R.id.textmain, timingarray);
            arrayAdapter1.setDropDownViewResource(R.layout.spinner_view_dropdown);
            open_spinner.setAdapter(arrayAdapter1);
            //Creating the Array adapter instance
            ArrayAdapter arrayAdapter2 = new ArrayAdapter(this, R.layout.spinner_view, R.id.textmain, timingarray);
            arrayAdapter2.setDropDownViewResource(R.layout.spinner_view_dropdown);
            close_spinner.setAdapter(arrayAdapter2);
            // Row labels are compared in lower case because the saved day keys are lower case.
            String daytoSetTime = checkboxs.getText().toString().toLowerCase();
            if (existingDays != null) {
                if (existingDays.contains(daytoSetTime)) {
                    open_spinner.setEnabled(true);
                    close_spinner.setEnabled(true);
                    four_rv.setVisibility(View.VISIBLE);
                    apply_btn.setVisibility(View.VISIBLE);
                    checkboxs.setChecked(true);
                    int pos = existingDays.indexOf(daytoSetTime);
                    TimeRange timeRange = timinghashmap.get(pos).getOpen_timings();

                    //setup open timings if value exist for that particular day
                    open_spinner.setSelection(arrayAdapter1.getPosition(timeRange.getStart_time()));
                    //setup close timings if value exist for that particular day
                    close_spinner.setSelection(arrayAdapter2.getPosition(timeRange.getEnd_time()));

                } else {
                    open_spinner.setEnabled(false);
                    close_spinner.setEnabled(false);
                }
            }
            final int pos = i;
            // The listener changes only its own row, since only the loop index equal to pos does
            // anything. Unchecking resets both spinners to their first entry and disables them;
            // checking enables them and shows the Apply button.
            checkboxs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        four_rv.setVisibility(View.VISIBLE);
                        for (int i = 0; i < timingOpenSpinner.size(); i++) {
                            if (i == pos) {
                                checkboxs.setChecked(true);
                                timingCheckboxes.set(i, checkboxs);
                                open_spinner.setEnabled(true);
                                close_spinner.setEnabled(true);
                                apply_btn.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        four_rv.setVisibility(View.GONE);
                        for (int i = 0; i < timingOpenSpinner.size(); i++) {
                            if (i == pos) {
                                checkboxs.setChecked(false);
                                timingCheckboxes.set(i, checkboxs);
                                open_spinner.setSelection(0);
                                close_spinner.setSelection(0);
                                open_spinner.setEnabled(false);
                                close_spinner.setEnabled(false);
                            }
                        }
                    }
                }
            });

            // Apply copies this row's open and close times to every checked day by redrawing all
            // rows through ReloadTimingView.
            apply_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String open_time = open_spinner.getSelectedItem().toString();
                    String close_time = close_spinner.getSelectedItem().toString();
                    ReloadTimingView(open_time, close_time);
                }
            });

            // Rows are appended in weekday order, which keeps the three lists index-aligned for
            // GetTimingvalue.
            timingCheckboxes.add(checkboxs);
            timingOpenSpinner.add(open_spinner);
            tinmingCloseSpinner.add(close_spinner);
            timming_inner_layout.addView(timming_inner_view);
        }

    }


    /**
     * Dispatches on view id for every widget that registered the activity as its click listener.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            // Tapping a dropdown box toggles its list. Opening scrolls the page to the list's
            // label and sets the flag that the text filters check before showing results.
            case R.id.item_menu_spinner:
                if (menu_recyclerview.getVisibility() == View.VISIBLE) {
                    menu_recyclerview.setVisibility(View.GONE);
                    isMenuOpen = false;
                } else {
                    isMenuOpen = true;
                    parentscrollview.scrollTo(0, menu_lable_tv.getBottom());
                    menu_recyclerview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.item_section_spinner:
                if (section_recyclerview.getVisibility() == View.VISIBLE) {
                    section_recyclerview.setVisibility(View.GONE);
                    isSectionOpen = false;
                } else {
                    isSectionOpen = true;
                    parentscrollview.scrollTo(0, section_lable_tv.getBottom());
                    section_recyclerview.setVisibility(View.VISIBLE);
                }
                break;

            // Both picture buttons start with the storage permission request. The image source
            // dialog opens only from onRequestPermissionsResult, after the permission is granted.
            case R.id.choose_picture:
                requestStoragePermission();
                break;
            case R.id.uploadImageBtn:
                requestStoragePermission();
                break;
            // Each tap shows the first add step still missing, in this order: catalog, section,
            // item name, price. When all four are set, the item is submitted. For example, with a
            // catalog chosen but section_name empty, the tap shows the section grid.
            case R.id.nextButton:
                if (catalog_name.equalsIgnoreCase("")) {
                    imageLayout.setVisibility(View.GONE);
                    itemCategoryLayout.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.GONE);
                    newSectionLayout.setVisibility(View.VISIBLE);
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.gray_rounded);
                    newSectionEditText.setHint("Enter New " + CartHelper.applyCatalogLabel("@Catalog", mActivity));
                    addCategoryLabel.setText("Add New " + CartHelper.applyCatalogLabel("@Catalog", mActivity));
                    categoryLabel.setText("Please Select " + CartHelper.applyCatalogLabel("@Catalog", mActivity));
                    if (item_catalogArrayList != null) {
                        if (item_catalogArrayList.size() > 0) {
                            itemGridView.setVisibility(View.VISIBLE);
                            // Removes the id-0 head entries of item_catalogArrayList in place, not
                            // from a copy, before the grid is built on the list.
                            while (item_catalogArrayList.size() > 0 && item_catalogArrayList.get(0).getCatalog_id() == 0) {
                                // For a field list of [blank 0, Select 0, A, B], two removals
                                // leave [A, B]. Stopping at the first non-zero id keeps every real
                                // catalog, whatever number of head entries the list has.
                                item_catalogArrayList.remove(0);
                            }
                            itemCatalogAdapter = new ItemCatalogAdapter(mActivity, R.layout.row_item_category, item_catalogArrayList);
                            itemGridView.setAdapter(itemCatalogAdapter);
                        } else {
                            itemGridView.setVisibility(View.GONE);
                        }
                    } else {
                        itemGridView.setVisibility(View.GONE);
                    }

                } else if (section_name.equalsIgnoreCase("")) {
                    newSectionLayout.setVisibility(View.VISIBLE);
                    newSectionEditText.setText("");
                    categoryLabel.setText("Please Select " + CartHelper.applyStoreCategoryLabel("@StoreCategory", mActivity));
                    newSectionEditText.setHint("Enter New " + CartHelper.applyStoreCategoryLabel("@StoreCategory", mActivity));
                    addCategoryLabel.setText("Add New " + CartHelper.applyStoreCategoryLabel("@StoreCategory", mActivity));
                    imageLayout.setVisibility(View.GONE);
                    itemCategoryLayout.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.GONE);
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.gray_rounded);
                    // Drops the head entry of the section list before filtering by catalog. On the
                    // first visit that entry is the "Select …" placeholder from
                    // setupSectionSpinner.
                    if (item_SectionArrayList != null && item_SectionArrayList.size() > 0) {
                        item_SectionArrayList.remove(0);
                    }
                    // Only sections whose catalog id equals catalog_id are offered. With
                    // catalog_id 0, as after typing a new catalog name, the list is empty and the
                    // grid is hidden.
                    ArrayList<StoreCatalogSection> sectionNameWithCatalogId = filterSectionUsingCatalog(item_SectionArrayList);
                    if (sectionNameWithCatalogId != null) {
                        if (sectionNameWithCatalogId.size() > 0) {
                            itemGridView.setVisibility(View.VISIBLE);
                            itemCategoryAdapter = new ItemCategoryAdapter(mActivity, R.layout.row_item_category, sectionNameWithCatalogId);
                            itemGridView.setAdapter(itemCategoryAdapter);
                        } else {
                            itemGridView.setVisibility(View.GONE);
                        }
                    } else {
                        itemGridView.setVisibility(View.GONE);
                    }

                } else if (itemNameEdittext2.getText().toString().equalsIgnoreCase("")) {
                    // The name and price steps share one layout; each shows it again until its box
                    // has text.
                    imageLayout.setVisibility(View.GONE);
                    itemCategoryLayout.setVisibility(View.GONE);
                    priceLayout.setVisibility(View.VISIBLE);
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.gray_rounded);
                } else if (itemPriceEditText2.getText().toString().equalsIgnoreCase("")) {
                    imageLayout.setVisibility(View.GONE);
                    itemCategoryLayout.setVisibility(View.GONE);
                    priceLayout.setVisibility(View.VISIBLE);
                    nextButton.setEnabled(false);
                    nextButton.setBackgroundResource(R.drawable.gray_rounded);
                } else {
                    isShowloader = true;
                    // Final add step: the item gets the store id and status 1, a chosen section
                    // name is copied in, and it is sent with the picture the same way as the
                    // edit-form submit.
                    catalogItem.setStore_id(currentStoreWrapper.getStore().getStore_id());
                    catalogItem.setStatus(1);
                    if (!section_name.equalsIgnoreCase("")) {
                        catalogItem.setStore_catalog_section_name(section_name);
                    }

                    Hashtable<String, String> mParams = CartHelper.getDefaultParameters(mActivity);
                    Hashtable<String, String> emptyParams = new Hashtable<String, String>();
                    emptyParams.put("item_detail", InterchangeCatalogItem(catalogItem));
                    String mURL = "/mart/api/execute?op=Partner.UpdateStoreCatalogItem";
                    new ImageAsyncTask(emptyParams, mParams, mURL, AppConstants.AppBaseURL, EditItemScreen.this, image_str, "item_picture").execute();
                }
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.date_textview:
                isCalanderOpen = true;
                calendarPickerView.setVisibility(View.VISIBLE);
                break;
            case R.id.add_sizes_tv:
                // Appends a blank size (no name, price 0, not default, discountable) to the item's
                // variations, creating the variations or the size list when missing. All rows are
                // then redrawn so the new size gets its own row and listeners. Nothing typed is
                // lost, because the size watchers have already written each change into the same
                // list.
                ItemSize size = new ItemSize();
                size.setIs_default(false);
                size.setIs_not_discountable(false);
                size.setName("");
                size.setPrice(0);

                ItemVariations variations = catalogItem.getVariations();
                if (variations != null) {
                    List<ItemSize> itemSizes = variations.getSizes();
                    if (itemSizes != null && itemSizes.size() > 0) {
                        itemSizes.add(size);
                        variations.setSizes(itemSizes);
                        catalogItem.setVariations(variations);
                    } else {
                        List<ItemSize> itemSizes1 = new ArrayList<>();
                        itemSizes1.add(size);
                        variations.setSizes(itemSizes1);
                        catalogItem.setVariations(variations);
                    }
                } else {
                    ItemVariations variations1 = new ItemVariations();
                    List<ItemSize> itemSizes2 = variations1.getSizes();
                    if (itemSizes2 != null && itemSizes2.size() > 0) {
                        itemSizes2.add(size);
                        variations1.setSizes(itemSizes2);
                        catalogItem.setVariations(variations1);
                    } else {
                        List<ItemSize> itemSizes3 = new ArrayList<>();
                        itemSizes3.add(size);
                        variations1.setSizes(itemSizes3);
                        catalogItem.setVariations(variations1);
                    }
                }
                UpdateCatalogItem(catalogItem);
                break;
            case R.id.add_category_btn:

                // Appends an unnamed, not-required category with display type radio and no
                // options, creating the variations or category list when missing, then redraws the
                // rows.
                ItemVariationCategory category = new ItemVariationCategory();
                category.setName("");
                category.setDisplay_type("radio");
                category.setRequired(false);
                category.setOptions(null);

                ItemVariations itemVariations = catalogItem.getVariations();
                if (itemVariations != null) {
                    List<ItemVariationCategory> categories = itemVariations.getCategories();
                    if (categories != null && categories.size() > 0) {
                        categories.add(category);
                        itemVariations.setCategories(categories);
                        catalogItem.setVariations(itemVariations);
                    } else {
                        List<ItemVariationCategory> categories1 = new ArrayList<>();
                        categories1.add(category);
                        itemVariations.setCategories(categories1);
                        catalogItem.setVariations(itemVariations);
                    }
                } else {
                    ItemVariations itemVariations1 = new ItemVariations();
                    List<ItemVariationCategory> categories3 = itemVariations1.getCategories();
                    if (categories3 != null && categories3.size() > 0) {
                        categories3.add(category);
                        itemVariations1.setCategories(categories3);
                        catalogItem.setVariations(itemVariations1);
                    } else {
                        List<ItemVariationCategory> categories2 = new ArrayList<>();
                        categories2.add(category);
                        itemVariations1.setCategories(categories2);
                        catalogItem.setVariations(itemVariations1);
                    }
                }
                UpdateCatalogItem(catalogItem);
                break;
            case R.id.submit_Item:
                // Edit-form submit. Validation stops at the first failing check with a toast, in
                // this order: catalog, section, name, description, price present, price above
                // zero.
                if (catalog_name.equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please select " + CartHelper.applyCatalogLabel("@catalog", mActivity));
                } else if (section_name.equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please select " + CartHelper.applyStoreCategoryLabel("@storeCategory", mActivity));
                } else if (itemNmaeEdittext.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter item name");
                } else if (itemDescEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter item description");
                } else if (priceEditText.getText().toString().equalsIgnoreCase("")) {
                    CommonFunctions.showToast(mActivity, "Please enter item price");
                } else if (Double.parseDouble(priceEditText.getText().toString()) <= 0) {
                    CommonFunctions.showToast(mActivity, "Please enter valid item price");
                } else {
                    // Set once the checks pass. The update response or an error clears it.
                    IsItemSubmit = true;
                    // A new item is sent with store catalog item id and store catalog id 0.
                    if (key.equalsIgnoreCase("add")) {
                        catalogItem.setStore_catalog_item_id(0);
                        catalogItem.setStore_catalog_id(0);
                    }
                    // Looks up the id of a typed or picked catalog name; a name that matches no
                    // catalog leaves catalog_id as it was.
                    if (!CommonFunctions.isNullValue(catalog_name)) {
                        getCatalogId(0, catalog_name);
                    }

                    // section_id 0 marks a section not found in the list, such as a typed name;
                    // the name itself travels in store_catalog_section_name.
                    if (EditItemScreen.section_id != 0) {
                        catalogItem.setStore_catalog_section_id(EditItemScreen.section_id);
                    } else {
                        catalogItem.setStore_catalog_section_id(0);
                    }
                    catalogItem.setStore_catalog_section_name(section_name);
                    catalogItem.setCatalog_name(catalog_name);
                    catalogItem.setName(itemNmaeEdittext.getText().toString());
                    catalogItem.setPrice(Double.parseDouble(priceEditText.getText().toString()));
                    catalogItem.setDescription(itemDescEditText.getText().toString());
                    catalogItem.setStore_id(currentStoreWrapper.getStore().getStore_id());
                    // The owner id is held as text on the store and parsed to an int for the item.
                    catalogItem.setOwner_user_id(Integer.parseInt(currentStoreWrapper.getStore().getOwner_user_id()));
                    catalogItem.setCatalog_id(catalog_id);
                    catalogItem.setItem_category_id(Integer.parseInt(dish_id));
                    catalogItem.setIs_non_discountable(is_discountable);
                    catalogItem.setStatus(active_status);
                    // Order matters: dates, sizes and timings are read from the widgets into
                    // catalogItem before it is serialised. UpdateCatalogItem then redraws sizes
                    // and categories, but with IsItemSubmit set it leaves the timing rows alone.
                    GetDates();
                    GetSizeValues();
                    try {
                        GetTimingvalue();
                        UpdateCatalogItem(catalogItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    isShowloader = true;
                    Hashtable<String, String> mParams = CartHelper.getDefaultParameters(mActivity);
                    Hashtable<String, String> emptyParams = new Hashtable<String, String>();
                    emptyParams.put("item_detail", InterchangeCatalogItem(catalogItem));
                    String mURL = "/mart/api/execute?op=Partner.UpdateStoreCatalogItem";
                    // ImageAsyncTask sends item_detail with image_str as the item_picture file;
                    // its reply arrives in OnPostExecute under the same URL.
                    new ImageAsyncTask(emptyParams, mParams, mURL, AppConstants.AppBaseURL, EditItemScreen.this, image_str, "item_picture").execute();
                }

                break;
        }
    }


    /**
     * Returns a new list of the sections whose catalog id equals the static catalog_id; the input
     * list is not changed. For a catalog_id of 0 or below, the result is always empty.
     */
    private ArrayList<StoreCatalogSection> filterSectionUsingCatalog(ArrayList<StoreCatalogSection> item_SectionArrayList) {
        ArrayList<StoreCatalogSection> newSectionArrayList = new ArrayList<>();
        if (EditItemScreen.catalog_id > 0) {
            for (int i = 0; i < item_SectionArrayList.size(); i++) {
                if (item_SectionArrayList.get(i).getCatalog_id() == EditItemScreen.catalog_id) {
                    newSectionArrayList.add(item_SectionArrayList.get(i));
                }
            }
        }
        return newSectionArrayList;
    }

    /**
     * A back press while the calendar is shown only hides it. Otherwise, in add mode, the static
     * selections and catalogItem are cleared so the next screen starts empty, and then the
     * activity closes.
     */
    @Override
    public void onBackPressed() {
        AppConstants.isShown = false;
        if (isCalanderOpen) {
            isCalanderOpen = false;
            calendarPickerView.setVisibility(View.GONE);
        } else {
            if (key.equalsIgnoreCase("add")) {
                catalog_id = 0;
                catalog_name = "";
                section_id = 0;
                section_name = "";
                dish_id = "0";
                image_str = "";
                catalogItem = null;
            }
            super.onBackPressed();
        }

    }

    /**
     * Builds the item_detail JSON. It copies the fields to send into a CatalogItem1 and wraps the
     * timings string in an ItemTimings2. It then serialises with Gson and rewrites the text so
     * that timings becomes a nested object instead of a quoted string.
     */
    private String InterchangeCatalogItem(CatalogItem catalogItem) {
        catalogItem1 = new CatalogItem1();
        catalogItem1.setDates(catalogItem.getDates());
        catalogItem1.setDescription(catalogItem.getDescription());
        catalogItem1.setItem_category_id(catalogItem.getItem_category_id());
        catalogItem1.setImage_fid(catalogItem.getImage_fid());
        catalogItem1.setImage_url(catalogItem.getImage_url());
        catalogItem1.setStore_id(catalogItem.getStore_id());
        catalogItem1.setIs_non_discountable(catalogItem.getIs_non_discountable());
        catalogItem1.setCatalog_id(catalogItem.getCatalog_id());
        catalogItem1.setCatalog_name(catalogItem.getCatalog_name());
        catalogItem1.setName(catalogItem.getName());
        catalogItem1.setStore_catalog_section_name(catalogItem.getStore_catalog_section_name());
        catalogItem1.setOwner_user_id(catalogItem.getOwner_user_id());
        catalogItem1.setPrice(catalogItem.getPrice());
        catalogItem1.setStore_catalog_id(catalogItem.getStore_catalog_id());
        catalogItem1.setStore_catalog_item_id(catalogItem.getStore_catalog_item_id());
        catalogItem1.setStore_catalog_section_id(catalogItem.getStore_catalog_section_id());
        catalogItem1.setStatus(catalogItem.getStatus());
        catalogItem1.setVariations(catalogItem.getVariations());
        if (catalogItem.getTimings() != null) {
            String catalogItemTimings = catalogItem.getTimings();
            ItemTimings2 itemTimings = new ItemTimings2();
            itemTimings.setOpen_timings(catalogItemTimings);
            catalogItem1.setTimings(itemTimings);
        } else {
            catalogItem1.setTimings(null);
        }

        // flatten the nested "open_timings" string into a plain JSON object
        String interchangeItem = new Gson().toJson(catalogItem1);
        if (catalogItem.getTimings() != null) {
            // Gson writes the timings string quoted and escaped inside
            // "timings":{"open_timings":"…"}. Stripping the backslashes from exactly that escaped
            // text makes it "timings":{"open_timings":"{"open_timings":DAYS}"}, where DAYS is the
            // per-day object.
            String escapedTimings = new Gson().toJson(catalogItem.getTimings());
            interchangeItem = interchangeItem.replace(escapedTimings, escapedTimings.replace("\\", ""));
        }
        if (interchangeItem.contains("open_timings")) {
            // Worked through with DAYS = {"monday":{"start_time":"S","end_time":"E"}}. The first
            // replace drops the inner key and its brace, leaving "open_timings":"DAYS}"}. The
            // second trims }}}"} to }}"}. The third removes the quote before DAYS. The fourth
            // turns the closing }}"} into }}}. The result is "timings":{"open_timings":DAYS}.
            interchangeItem = interchangeItem.replace("\"open_timings\":\"{\"open_timings\":", "\"open_timings\":\"").replace("}}}\"}", "}}\"}").replace("\"open_timings\":\"", "\"open_timings\":").replace("}}\"}", "}}}");
        }
        return interchangeItem;
    }


    /**
     * Redraws one category's option rows into option_layout from options. Each row's widgets are
     * wired to the option at the same index, and every change is written back into categories at
     * category_position. It clears the shared option widget lists first, so they always describe
     * the block drawn last. mode matters only when options is null; "add" then draws one blank
     * row.
     */
    private void AddOptions(final List<ItemVariationCategory> categories, final ItemVariationCategory category, final int category_position, final LinearLayout option_layout, final List<ItemVariationCategoryOption> options, String mode) {
        option_layout.removeAllViews();
        optionNameEditText.clear();
        optionPriceEditText.clear();
        optionIsPrecentageCheckbox.clear();
        optionIsDefaultCheckbox.clear();
        optionIsDiscountAbleCheckbox.clear();
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                LayoutInflater optionInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The Details tab uses option_layout2 rows; any other tab uses option_layout.
                final View finalAddView = selected_tab.equalsIgnoreCase("Details") ? optionInflater.inflate(R.layout.option_layout2, null) : optionInflater.inflate(R.layout.option_layout, null);
                EditText optionnameEditText = finalAddView.findViewById(R.id.optionnameEditText);
                EditText priceEditText = finalAddView.findViewById(R.id.priceEditText);
                CheckBox is_price_percantage = finalAddView.findViewById(R.id.is_price_percantage);
                CheckBox is_default = finalAddView.findViewById(R.id.is_default);
                CheckBox is_discountable = finalAddView.findViewById(R.id.is_discountable);
                ImageView delete_view = finalAddView.findViewById(R.id.delete_view);
                optionnameEditText.setText(options.get(i).getName());
                priceEditText.setText(String.valueOf(options.get(i).getPrice()));
                if (options.get(i).getIs_default()) {
                    is_default.setChecked(true);
                }
                if (options.get(i).getIs_price_pct()) {
                    is_price_percantage.setChecked(true);
                }
                if (options.get(i).isIs_not_discountable()) {
                    is_discountable.setChecked(true);
                }

                // The listeners capture optionPosition. After a delete the block is redrawn, so
                // every remaining row captures its new index.
                final int optionPosition = i;
                is_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ItemVariationCategoryOption option = options.get(optionPosition);
                        if (isChecked) {
                            option.setIs_default(true);
                        } else {
                            option.setIs_default(false);
                        }
                        options.set(optionPosition, option);
                        ItemVariationCategory variationCategory = categories.get(category_position);
                        variationCategory.setOptions(options);
                        categories.set(category_position, variationCategory);
                    }
                });

                is_price_percantage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ItemVariationCategoryOption option = options.get(optionPosition);
                        if (isChecked) {
                            option.setIs_price_pct(true);
                        } else {
                            option.setIs_price_pct(false);
                        }
                        options.set(optionPosition, option);
                        ItemVariationCategory variationCategory = categories.get(category_position);
                        variationCategory.setOptions(options);
                        categories.set(category_position, variationCategory);
                    }
                });

                is_discountable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        ItemVariationCategoryOption option = options.get(optionPosition);
                        if (isChecked) {
                            option.setIs_not_discountable(true);
                        } else {
                            option.setIs_not_discountable(false);
                        }
                        options.set(optionPosition, option);
                        ItemVariationCategory variationCategory = categories.get(category_position);
                        variationCategory.setOptions(options);
                        categories.set(category_position, variationCategory);
                    }
                });
                optionnameEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        ItemVariationCategoryOption option = options.get(optionPosition);
                        option.setName(s.toString());
                        // The name watcher also stores the row's current price, reading an empty
                        // price box as 0, so each change keeps both fields of the option in step
                        // with the row.
                        if (priceEditText.getText().toString().equalsIgnoreCase("")) {
                            option.setPrice(0);
                        } else {
                            option.setPrice(Double.parseDouble(priceEditText.getText().toString()));
                        }
                        options.set(optionPosition, option);
                        ItemVariationCategory variationCategory = categories.get(category_position);
                        variationCategory.setOptions(options);
                        categories.set(category_position, variationCategory);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                priceEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Mirror of the name watcher: the price is parsed from the new text, with
                        // empty text giving 0, and the current name box text is stored alongside
                        // it.
                        ItemVariationCategoryOption option = options.get(optionPosition);
                        option.setName(optionnameEditText.getText().toString());
                        if (s.toString().equalsIgnoreCase("")) {
                            option.setPrice(0);
                        } else {
                            option.setPrice(Double.parseDouble(s.toString()));
                        }
                        options.set(optionPosition, option);
                        ItemVariationCategory variationCategory = categories.get(category_position);
                        variationCategory.setOptions(options);
                        categories.set(category_position, variationCategory);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });


                delete_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((LinearLayout) finalAddView.getParent()).removeView(finalAddView);
                        List<ItemVariationCategoryOption> categoryOptions = category.getOptions();
                        // refilterOptionsList first resets the widget lists to one entry per
                        // current option, so each removal below has an entry at this index.
                        refilterOptionsList(categoryOptions);
                        options.remove(optionPosition);
                        optionNameEditText.remove(optionPosition);
                        optionPriceEditText.remove(optionPosition);
                        optionIsDefaultCheckbox.remove(optionPosition);
                        optionIsDiscountAbleCheckbox.remove(optionPosition);
                        optionIsPrecentageCheckbox.remove(optionPosition);
                        category.setOptions(options);
                        categories.set(category_position, category);
                        catalogItem.getVariations().setCategories(categories);
                        AddOptions(catalogItem.getVariations().getCategories(), category, category_position, option_layout, options, "edit");
                    }
                });
                // The five widget lists grow together, one entry per drawn row.
                optionNameEditText.add(optionnameEditText);
                optionPriceEditText.add(priceEditText);
                optionIsDefaultCheckbox.add(is_default);
                optionIsDiscountAbleCheckbox.add(is_discountable);
                optionIsPrecentageCheckbox.add(is_price_percantage);
                option_layout.addView(finalAddView);
            }
        } else {
            if (mode.equalsIgnoreCase("add")) {
                LayoutInflater optionInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                final View finalAddView = selected_tab.equalsIgnoreCase("Details") ? optionInflater.inflate(R.layout.option_layout2, null) : optionInflater.inflate(R.layout.option_layout, null);
                EditText optionnameEditText = finalAddView.findViewById(R.id.optionnameEditText);
                EditText priceEditText = finalAddView.findViewById(R.id.priceEditText);
                CheckBox is_price_percantage = finalAddView.findViewById(R.id.is_price_percantage);
                CheckBox is_default = finalAddView.findViewById(R.id.is_default);
                CheckBox is_discountable = finalAddView.findViewById(R.id.is_discountable);
                ImageView delete_view = finalAddView.findViewById(R.id.delete_view);
                delete_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((LinearLayout) finalAddView.getParent()).removeView(finalAddView);
                        optionNameEditText.remove(0);
                        optionPriceEditText.remove(0);
                        optionIsDefaultCheckbox.remove(0);
                        optionIsDiscountAbleCheckbox.remove(0);
                        optionIsPrecentageCheckbox.remove(0);
                        category.setOptions(options);
                        categories.set(category_position, category);
                        catalogItem.getVariations().setCategories(categories);
                    }
                });
                optionNameEditText.add(optionnameEditText);
                optionPriceEditText.add(priceEditText);
                optionIsDefaultCheckbox.add(is_default);
                optionIsDiscountAbleCheckbox.add(is_discountable);
                optionIsPrecentageCheckbox.add(is_price_percantage);
                option_layout.addView(finalAddView);

            }
        }

    }

    /**
     * Resets the five option widget lists to one freshly inflated row per option, so the lists
     * match the option list in length. The new rows are not added to any layout.
     */
    private void refilterOptionsList(List<ItemVariationCategoryOption> options) {
        optionNameEditText.clear();
        optionPriceEditText.clear();
        optionIsDiscountAbleCheckbox.clear();
        optionIsPrecentageCheckbox.clear();
        optionIsDefaultCheckbox.clear();
        if (options != null) {
            for (int i = 0; i < options.size(); i++) {
                LayoutInflater optionInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View finalAddView = selected_tab.equalsIgnoreCase("Details") ? optionInflater.inflate(R.layout.option_layout2, null) : optionInflater.inflate(R.layout.option_layout, null);
                EditText optionnameEditText = finalAddView.findViewById(R.id.optionnameEditText);
                EditText priceEditText = finalAddView.findViewById(R.id.priceEditText);
                CheckBox is_price_percantage = finalAddView.findViewById(R.id.is_price_percantage);
                CheckBox is_default = finalAddView.findViewById(R.id.is_default);
                CheckBox is_discountable = finalAddView.findViewById(R.id.is_discountable);
                ImageView delete_view = finalAddView.findViewById(R.id.delete_view);
                optionNameEditText.add(optionnameEditText);
                optionPriceEditText.add(priceEditText);
                optionIsDefaultCheckbox.add(is_default);
                optionIsDiscountAbleCheckbox.add(is_discountable);
                optionIsPrecentageCheckbox.add(is_price_percantage);
            }
        }
    }

    /**
     * Redraws the seven day rows after Apply. Each day whose old checkbox in timingCheckboxes is
     * checked is matched by label and comes back checked with the given open and close times, and
     * its new spinners replace the old ones at that index. Unmatched days come back unchecked and
     * disabled. Example: with Monday and Friday checked, Apply with S and E on either row makes
     * both rows show S to E.
     */
    private void ReloadTimingView(String open_time, String close_time) {
        timming_inner_layout.removeAllViews();

        for (int i = 0; i < weeklist.size(); i++) {
            LayoutInflater timmingInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View timming_inner_view = timmingInflater.inflate(R.layout.timmingview, null);
            final CheckBox checkboxs = timming_inner_view.findViewById(R.id.checkboxs1);
            final Spinner open_spinner = timming_inner_view.findViewById(R.id.open_spinner);
            final Spinner close_spinner = timming_inner_view.findViewById(R.id.close_spinner);
            final TextView apply_btn = timming_inner_view.findViewById(R.id.apply_btn);
            final RelativeLayout four_rv = timming_inner_view.findViewById(R.id.four_rv);
            four_rv.setVisibility(View.GONE);
            checkboxs.setText(weeklist.get(i));

            //Creating the Array adapter instance
            List<String> timingarray = CommonFunctions.getTimingArray();
            ArrayAdapter arrayAdapter1 = new ArrayAdapter(this, R.layout.spinner_view, R.id.textmain, timingarray);
            arrayAdapter1.setDropDownViewResource(R.layout.spinner_view_dropdown);
            open_spinner.setAdapter(arrayAdapter1);
            //Creating the Array adapter instance
            ArrayAdapter arrayAdapter2 = new ArrayAdapter(this, R.layout.spinner_view, R.id.textmain, timingarray);
            arrayAdapter2.setDropDownViewResource(R.layout.spinner_view_dropdown);
            close_spinner.setAdapter(arrayAdapter2);
            for (int a = 0; a < timingCheckboxes.size(); a++) {
                if (timingCheckboxes.get(a).isChecked()) {
                    if (checkboxs.getText().toString().equalsIgnoreCase(timingCheckboxes.get(a).getText().toString())) {
                        // setChecked runs before the listener below is attached, so restoring the
                        // check does not fire it.
                        checkboxs.setChecked(true);
                        open_spinner.setSelection(arrayAdapter1.getPosition(open_time));
                        close_spinner.setSelection(arrayAdapter2.getPosition(close_time));
                        four_rv.setVisibility(View.VISIBLE);
                        apply_btn.setVisibility(View.VISIBLE);
                        open_spinner.setEnabled(true);
                        close_spinner.setEnabled(true);
                        timingOpenSpinner.set(a, open_spinner);
                        tinmingCloseSpinner.set(a, close_spinner);
                        break;
                    }
                }
            }
            if (checkboxs.isChecked()) {
                open_spinner.setEnabled(true);
                close_spinner.setEnabled(true);
            } else {
                open_spinner.setEnabled(false);
                close_spinner.setEnabled(false);
            }
            final int pos = i;
            checkboxs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {
                        four_rv.setVisibility(View.VISIBLE);
                        //check day is selected previously and remove old value
                        if (existingDays != null) {
                            int a = existingDays.indexOf(checkboxs.getText().toString().toLowerCase());
                            if (a >= 0) {
                                existingDays.remove(a);
                                timinghashmap.remove(a);
                            }
                        }
                        for (int i = 0; i < timingOpenSpinner.size(); i++) {
                            if (i == pos) {
                                checkboxs.setChecked(true);
                                timingCheckboxes.set(i, checkboxs);
                                timingOpenSpinner.set(i, open_spinner);
                                tinmingCloseSpinner.set(i, close_spinner);
                                open_spinner.setEnabled(true);
                                close_spinner.setEnabled(true);
                                apply_btn.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        four_rv.setVisibility(View.GONE);
                        for (int i = 0; i < timingOpenSpinner.size(); i++) {
                            if (i == pos) {
                                checkboxs.setChecked(false);
                                timingCheckboxes.set(i, checkboxs);
                                open_spinner.setSelection(0);
                                close_spinner.setSelection(0);
                                timingOpenSpinner.set(i, open_spinner);
                                tinmingCloseSpinner.set(i, close_spinner);
                                open_spinner.setEnabled(false);
                                close_spinner.setEnabled(false);
                            }
                        }
                    }
                }
            });

            apply_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String open_time = open_spinner.getSelectedItem().toString();
                    String close_time = close_spinner.getSelectedItem().toString();
                    ReloadTimingView(open_time, close_time);
                }
            });
            timming_inner_layout.addView(timming_inner_view);

        }
    }

    /**
     * Rebuilds the item's size list from the size row widgets, replacing the list already on the
     * item. The four widget lists are filled together in UpdateCatalogItem, one entry per row, so
     * index i is the same row in each. An empty price counts as 0; any other price text must parse
     * as a double.
     */
    private void GetSizeValues() {
        sizeNameList.clear();
        for (EditText sizeNameEditText : sizeNameEditTextList) {
            Log.d("name:", sizeNameEditText.getText().toString());
            sizeNameList.add(sizeNameEditText.getText().toString());
        }
        sizePriceList.clear();
        for (EditText sizePriceEditText : sizePriceEditTextList) {
            Log.d("price:", sizePriceEditText.getText().toString());
            sizePriceList.add(sizePriceEditText.getText().toString());
        }
        sizeIsDefaultList.clear();
        for (CheckBox default_checkbox : sizeIsDefaultButtonList) {
            Log.d("is default:", "" + default_checkbox.isChecked());
            sizeIsDefaultList.add(default_checkbox.isChecked());
        }
        sizeIsNonDiscountList.clear();
        for (CheckBox nondiscoutable_checkbox : sizeIsNonDiscountButtonList) {
            Log.d("is discount:", "" + nondiscoutable_checkbox.isChecked());
            sizeIsNonDiscountList.add(nondiscoutable_checkbox.isChecked());
        }
        ItemVariations variations = catalogItem.getVariations();
        List<ItemSize> sizeList = new ArrayList<>();

        for (int i = 0; i < sizeNameList.size(); i++) {
            ItemSize sizeItem = new ItemSize();
            sizeItem.setName(sizeNameList.get(i));
            // An empty price box becomes 0, while text such as 2.5 becomes 2.5.
            sizeItem.setPrice(sizePriceList.get(i).equalsIgnoreCase("") ? 0 : Double.parseDouble(sizePriceList.get(i)));
            sizeItem.setIs_default(sizeIsDefaultList.get(i));
            sizeItem.setIs_not_discountable(sizeIsNonDiscountList.get(i));
            sizeList.add(sizeItem);
        }
        if (variations != null) {
            variations.setSizes(sizeList);
            catalogItem.setVariations(variations);
        } else {
            ItemVariations variations2 = new ItemVariations();
            variations2.setSizes(sizeList);
            catalogItem.setVariations(variations2);
        }
    }

    /**
     * Turns the comma-separated date text into the item's open dates, so D1,D2 gives [D1, D2].
     * Empty text sets the item's dates to null, and InterchangeCatalogItem copies that null as is.
     */
    private void GetDates() {
        if (!date_textview.getText().toString().equalsIgnoreCase("")) {
            String[] dateArray = date_textview.getText().toString().split(",");
            List<String> openDates = new ArrayList<>();
            for (int i = 0; i < dateArray.length; i++) {
                openDates.add(dateArray[i]);
            }

            DateModel dateModel = new DateModel();
            dateModel.setOpen_dates(openDates);
            catalogItem.setDates(dateModel);
            Log.e("dates", catalogItem + "");

        } else {
            catalogItem.setDates(null);
        }
    }

    /**
     * Builds {"open_timings":{day:{"start_time":…,"end_time":…}}} from the checked timing rows,
     * one lower-case key per checked day, and stores the text on catalogItem. With no day checked,
     * the item's timings become null. Example: only Monday checked with S and E gives
     * {"open_timings":{"monday":{"start_time":"S","end_time":"E"}}}. Row i's checkbox, open
     * spinner and close spinner are read at the same index i.
     */
    private void GetTimingvalue() throws JSONException {
        finalTimingCheckbox.clear();
        for (CheckBox timingCheckbox : timingCheckboxes) {
            finalTimingCheckbox.add(timingCheckbox.isChecked());
            finalDayTiming.add(timingCheckbox.getText().toString());
        }
        finalOpenTiming.clear();
        for (Spinner opentimingSpinner : timingOpenSpinner) {
            finalOpenTiming.add(opentimingSpinner.getSelectedItem().toString());
        }
        finalCloseTiming.clear();
        for (Spinner closetimingSpinner : tinmingCloseSpinner) {
            finalCloseTiming.add(closetimingSpinner.getSelectedItem().toString());
        }
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < finalTimingCheckbox.size(); i++) {
            if (finalTimingCheckbox.get(i)) {
                JSONObject dayTime = new JSONObject();
                dayTime.put("start_time", "" + finalOpenTiming.get(i));
                dayTime.put("end_time", "" + finalCloseTiming.get(i));
                jsonObject.put(finalDayTiming.get(i).toLowerCase(), dayTime);
            }
        }
        // An empty object means no day is checked, so the timings are cleared rather than sent as
        // an empty map.
        if (jsonObject.length() != 0) {
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("open_timings", jsonObject);
            catalogItem.setTimings(jsonObject1.toString());
        } else {
            catalogItem.setTimings(null);
        }
    }


    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * Runs before each request; the dialog appears only when the caller has set isShowloader.
     */
    @Override
    public void OnPreExecute() {
        if (isShowloader) {
            AppCommonFunctions.showDialog(mActivity);
        }
    }

    /**
     * Handles every reply, told apart by URL. The item-categories reply fills the category spinner
     * and then always requests the catalogs. The catalogs reply builds the catalog lists, closes
     * the dialog and runs setValues. The update reply opens MenuScreen on success and shows the
     * server's message otherwise.
     */
    @Override
    public void OnPostExecute(String url, JSONObject jo) {

        int status;
        int itemId;

        if (url.equalsIgnoreCase("/mart/api/execute?op=ItemCategory.GetAllItemCategories")) {
            try {
                if (jo.getBoolean("success")) {
                    // Index 0 is a "Select …" entry with id 0, so spinner position and list index
                    // coincide; picking that entry resets dish_id in onItemSelected.
                    item_categoriesArrayList = new ArrayList<>();
                    item_categoriesNameList = new ArrayList<>();
                    Item_categories itemCategories = new Item_categories();
                    itemCategories.setItem_category_id(0);
                    itemCategories.setStatus(0);
                    itemCategories.setName("Select " + CartHelper.applyItemCategoryLabel("@ItemCategorie", mActivity));
                    item_categoriesArrayList.add(itemCategories);
                    item_categoriesNameList.add("Select " + CartHelper.applyItemCategoryLabel("@ItemCategorie", mActivity));
                    JSONArray dataArray = jo.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);
                        itemId = jsonObject.getInt("item_category_id");
                        status = jsonObject.getInt("status");
                        String name = jsonObject.getString("name");
                        Item_categories itemCategories1 = new Item_categories();
                        itemCategories1.setItem_category_id(itemId);
                        itemCategories1.setStatus(status);
                        itemCategories1.setName(name);
                        item_categoriesArrayList.add(itemCategories1);
                        item_categoriesNameList.add(name);
                    }

                    //Creating the Array adapter instance
                    ArrayAdapter arrayAdapter1 = new ArrayAdapter(this, R.layout.spinner_view, R.id.textmain, item_categoriesNameList);
                    arrayAdapter1.setDropDownViewResource(R.layout.spinner_view_dropdown);
                    //Setting adapter to spinner
                    item_category_spinner.setAdapter(arrayAdapter1);

                } else {
                    if (jo.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + jo.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "No item_categories in the list.");
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
                AppCommonFunctions.dismissDialog();
            }
            // Runs whether or not the categories call succeeded, so the catalog request always
            // follows.
            getCatalogs();
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=Catalog.GetAllCatalogs")) {
            // Clearing isShowloader means later requests show no dialog unless a caller sets the
            // flag again; both submit paths do.
            isShowloader = false;
            AppCommonFunctions.dismissDialog();
            try {
                if (jo.getBoolean("success")) {
                    item_catalogArrayList = new ArrayList<>();
                    item_catalogNameList = new ArrayList<>();
                    Catalog catalog = new Catalog();
                    catalog.setCatalog_id(0);
                    catalog.setName("Select " + CartHelper.applyCatalogLabel("@Catalog", mActivity));
                    catalog.setStatus("0");
                    item_catalogArrayList.add(catalog);
                    item_catalogNameList.add("Select " + CartHelper.applyCatalogLabel("@Catalog", mActivity));
                    JSONArray dataArray = jo.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jsonObject = dataArray.getJSONObject(i);
                        String idString = jsonObject.getString("catalog_id");
                        String statusString = jsonObject.getString("status");
                        String nameString = jsonObject.getString("name");
                        Catalog catalog1 = new Catalog();
                        catalog1.setCatalog_id(Integer.parseInt(idString));
                        catalog1.setName(nameString);
                        catalog1.setStatus(statusString);
                        item_catalogArrayList.add(catalog1);
                        item_catalogNameList.add(nameString);
                    }
                    setupMenuSpinner(item_catalogArrayList);
                } else {
                    if (jo.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + jo.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "No item_categories in the list.");
                    }
                }
                // setValues runs even when success is false. It is placed here because this is the
                // point where both list requests have answered, and it needs those lists to map
                // ids to names.
                setValues();
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        } else if (url.equalsIgnoreCase("/mart/api/execute?op=Partner.UpdateStoreCatalogItem")) {
            try {
                AppCommonFunctions.dismissDialog();
                IsItemSubmit = false;
                // getString turns a JSON boolean true into the text "true", so success passes this
                // check whether the server sends it as a boolean or as a string.
                if (jo.getString("success").equalsIgnoreCase("true")) {
                    SharedPrefrencesHelper.setIsDetailFirstCall(true, mActivity);
                    // After success, the list screen for the item's store is opened and this
                    // screen finishes. In add mode the statics are cleared so that a later add
                    // starts blank.
                    startActivity(new Intent(mActivity, MenuScreen.class).putExtra("storeID", String.valueOf(catalogItem.getStore_id())).putExtra("key", "list"));
                    finish();
                    if (key.equalsIgnoreCase("edit")) {
                        CommonFunctions.showToast(mActivity, "Item updated successfully");
                    } else {
                        catalogItem = null;
                        dish_name = "";
                        dish_id = "0";
                        catalog_name = "";
                        catalog_id = 0;
                        section_name = "";
                        section_id = 0;
                        image_str = "";
                        ItemCatalogAdapter.selected_position = -1;
                        CommonFunctions.showToast(mActivity, "Item added successfully");
                    }
                } else {
                    if (jo.has("message")) {
                        CommonFunctions.showToast(mActivity, "" + jo.getString("message"));
                    } else {
                        CommonFunctions.showToast(mActivity, "Item not updated successfully");
                    }
                }
            } catch (Exception e) {
                CommonFunctions.showToast(mActivity, "" + e.getMessage());
            }
        }

    }

    private void getCatalogs() {
        Hashtable<String, String> mParams = CartHelper.getDefaultParameters(mActivity);
        String mURL = "/mart/api/execute?op=Catalog.GetAllCatalogs";
        new CommonAsyncTask(null, mParams, mURL, AppConstants.AppBaseURL, EditItemScreen.this).execute();
    }

    /**
     * Any failed request closes the dialog and clears IsItemSubmit, so later redraws rebuild the
     * timing rows again.
     */
    @Override
    public void OnErrorMessage(String error) {
        AppCommonFunctions.dismissDialog();
        IsItemSubmit = false;
        CommonFunctions.showToast(mActivity, "" + error);
    }

    /**
     * Only the activate and discountable toggles land here; every row checkbox uses its own
     * anonymous listener.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (compoundButton.getId()) {
            case R.id.activate_toggle:
                if (b) {
                    active_status = 1;
                } else {
                    active_status = 0;
                }
                break;
            case R.id.discountable_toggle:
                if (b) {
                    is_discountable = 1;
                } else {
                    is_discountable = 0;
                }
                break;
        }
    }

    /**
     * Redraws the item's size rows and variation category rows from catalogItem, then parses its
     * timings and rebuilds the weekday rows. Row listeners write straight into the item's own
     * size, category and option lists, so redrawing from the item keeps typed values. Deleting a
     * size or a category removes it and calls this method again, so the remaining rows capture
     * their new indexes. A null size or category list leaves that section's current rows on
     * screen.
     */
    public void UpdateCatalogItem(final CatalogItem catalogItem) {

        if (catalogItem.getVariations() != null) {
            final ItemVariations itemVariations = catalogItem.getVariations();
            final List<ItemSize> sizes = itemVariations.getSizes();
            final List<ItemVariationCategory> categories = itemVariations.getCategories();
            if (sizes != null) {
                sizes_layout.removeAllViews();
                sizeNameEditTextList.clear();
                sizePriceEditTextList.clear();
                sizeIsDefaultButtonList.clear();
                sizeIsNonDiscountButtonList.clear();
                if (sizes != null) {
                    for (int i = 0; i < sizes.size(); i++) {

                        LayoutInflater sizeInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        // The Details tab uses sizeviewlayout2 rows; any other tab uses size_view.
                        final View finalAddView = selected_tab.equalsIgnoreCase("Details") ? sizeInflater.inflate(R.layout.sizeviewlayout2, null) : sizeInflater.inflate(R.layout.size_view, null);
                        ImageView delete_view = finalAddView.findViewById(R.id.delete_view);
                        EditText nameEditText = finalAddView.findViewById(R.id.nameEditText);
                        EditText priceEditText = finalAddView.findViewById(R.id.priceEditText);
                        CheckBox defaultCheckbox = finalAddView.findViewById(R.id.default_toggle);
                        CheckBox discountCheckbox = finalAddView.findViewById(R.id.discount_toggle);


                        nameEditText.setText(sizes.get(i).getName());
                        priceEditText.setText(String.valueOf(sizes.get(i).getPrice()));
                        if (sizes.get(i).is_default()) {
                            defaultCheckbox.setChecked(true);
                        }
                        if (sizes.get(i).isIs_not_discountable()) {
                            discountCheckbox.setChecked(true);
                        }
                        // The listeners capture sizeIndex and finalSizes; a row built at index 2
                        // edits sizes.get(2) until the next redraw.
                        final int sizeIndex = i;
                        final List<ItemSize> finalSizes = sizes;
                        defaultCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                ItemSize size = finalSizes.get(sizeIndex);
                                if (isChecked) {
                                    size.setIs_default(true);
                                } else {
                                    size.setIs_default(false);
                                }
                                finalSizes.set(sizeIndex, size);
                            }
                        });

                        discountCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                ItemSize size = finalSizes.get(sizeIndex);
                                if (isChecked) {
                                    size.setIs_not_discountable(true);
                                } else {
                                    size.setIs_not_discountable(false);
                                }
                                finalSizes.set(sizeIndex, size);
                            }
                        });
                        nameEditText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // The name watcher also stores the row's current price, reading an
                                // empty price box as 0, so the size object always matches both
                                // boxes.
                                ItemSize size = finalSizes.get(sizeIndex);
                                size.setName(s.toString());
                                if (priceEditText.getText().toString().equalsIgnoreCase("")) {
                                    size.setPrice(0);
                                } else {
                                    size.setPrice(Double.parseDouble(priceEditText.getText().toString()));
                                }
                                finalSizes.set(sizeIndex, size);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        priceEditText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                ItemSize size = finalSizes.get(sizeIndex);
                                size.setName(nameEditText.getText().toString());
                                if (s.toString().equalsIgnoreCase("")) {
                                    size.setPrice(0);
                                } else {
                                    size.setPrice(Double.parseDouble(s.toString()));
                                }
                                finalSizes.set(sizeIndex, size);
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });

                        // Example: deleting index 0 of sizes [S0, S1] leaves [S1] in both the item
                        // and the widget lists, and the redraw gives S1's row index 0.
                        delete_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((LinearLayout) finalAddView.getParent()).removeView(finalAddView);
                                finalSizes.remove(sizeIndex);
                                sizeNameEditTextList.remove(sizeIndex);
                                sizePriceEditTextList.remove(sizeIndex);
                                sizeIsDefaultButtonList.remove(sizeIndex);
                                sizeIsNonDiscountButtonList.remove(sizeIndex);
                                ItemVariations variations = catalogItem.getVariations();
                                variations.setSizes(finalSizes);
                                catalogItem.setVariations(variations);
                                UpdateCatalogItem(catalogItem);
                            }
                        });

                        sizeNameEditTextList.add(nameEditText);
                        sizePriceEditTextList.add(priceEditText);
                        sizeIsDefaultButtonList.add(defaultCheckbox);
                        sizeIsNonDiscountButtonList.add(discountCheckbox);
                        sizes_layout.addView(finalAddView);
                    }
                }
            }
            if (categories != null) {
                catgory_layout.removeAllViews();
                caegoryNameEdittextList.clear();
                caegorySpinnerList.clear();
                caegoryIsrequiredToggleList.clear();
                caegoryIsdiscountToggleList.clear();

                for (int i = 0; i < categories.size(); i++) {

                    LayoutInflater categoryInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View finalAddView = categoryInflater.inflate(R.layout.category_layout, null);
                    TextView addoption = finalAddView.findViewById(R.id.add_option);
                    categorynameEditText = finalAddView.findViewById(R.id.nameEditText);
                    CheckBox requiredtoggle = finalAddView.findViewById(R.id.is_required_Toggle);
                    CheckBox discounttoggle = finalAddView.findViewById(R.id.is_discount_Toggle);
                    final LinearLayout optionLayout = finalAddView.findViewById(R.id.option_layout);
                    ImageView delete_vieww = finalAddView.findViewById(R.id.delete_vieww);
                    Spinner type_spinner = finalAddView.findViewById(R.id.type_spinner);

                    //typelist
                    List<String> typelist = new ArrayList<>();
                    // Checkboxes maps to display_type checkbox, while both Dropdown and Radio map
                    // to radio. The spinner is not preset from the saved display_type and starts
                    // on its first label.
                    typelist.add("Checkboxes (Choose several)");
                    typelist.add("Dropdown (Choose one)");
                    typelist.add("Radio (Choose one)");
                    categorynameEditText.setText(categories.get(i).getName());
                    if (categories.get(i).isRequired()) {
                        requiredtoggle.setChecked(true);
                    }
                    if (categories.get(i).isIs_not_discountable()) {
                        discounttoggle.setChecked(true);
                    }

                    final Spinner finalType_spinner = type_spinner;
                    //Creating the Array adapter instance
                    ArrayAdapter arrayAdapter2 = new ArrayAdapter(this, R.layout.spinner_view, R.id.textmain, typelist);
                    arrayAdapter2.setDropDownViewResource(R.layout.spinner_view_dropdown);
                    type_spinner.setAdapter(arrayAdapter2);
                    final int categoryIndex = i;
                    // Each toggle and watcher below writes into the category at categoryIndex in
                    // the item's own list, so the next redraw shows the change.
                    requiredtoggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            ItemVariationCategory itemVariationCategory1 = categories.get(categoryIndex);
                            if (isChecked) {
                                itemVariationCategory1.setRequired(true);
                            } else {
                                itemVariationCategory1.setRequired(false);
                            }
                            categories.set(categoryIndex, itemVariationCategory1);
                        }
                    });

                    discounttoggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            ItemVariationCategory itemVariationCategory1 = categories.get(categoryIndex);
                            if (isChecked) {
                                itemVariationCategory1.setIs_not_discountable(true);
                            } else {
                                itemVariationCategory1.setIs_not_discountable(false);
                            }
                            categories.set(categoryIndex, itemVariationCategory1);
                        }
                    });

                    categorynameEditText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            ItemVariationCategory itemVariationCategory1 = categories.get(categoryIndex);
                            itemVariationCategory1.setName(s.toString());
                            categories.set(categoryIndex, itemVariationCategory1);
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // Each selection writes the display type mapped from the selected label into
                    // the category.
                    type_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            ItemVariationCategory itemVariationCategory1 = categories.get(categoryIndex);
                            if (finalType_spinner.getSelectedItem().toString().contains("Checkboxes")) {
                                itemVariationCategory1.setDisplay_type("checkbox");
                            } else if (finalType_spinner.getSelectedItem().toString().contains("Dropdown")) {
                                itemVariationCategory1.setDisplay_type("radio");
                            } else if (finalType_spinner.getSelectedItem().toString().contains("Radio")) {
                                itemVariationCategory1.setDisplay_type("radio");
                            } else {
                                itemVariationCategory1.setDisplay_type("radio");
                            }
                            categories.set(categoryIndex, itemVariationCategory1);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });

                    // Draws this category's options; a category without options gets an empty
                    // block, because mode is "edit".
                    if (categories.get(i).getOptions() != null) {
                        final ItemVariationCategory itemVariationCategory = categories.get(i);
                        final List<ItemVariationCategoryOption> options = categories.get(i).getOptions();
                        AddOptions(categories, itemVariationCategory, i, optionLayout, options, "edit");
                    } else {
                        AddOptions(categories, categories.get(i), i, optionLayout, null, "edit");
                    }
                    final int category_position = i;
                    // Adds a blank option (no name, price 0, all flags off) to this category,
                    // creating its option list when it has none, and redraws only this category's
                    // option block.
                    addoption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (categorynameEditText.getText().toString().equalsIgnoreCase("")) {
                                CommonFunctions.showToast(mActivity, "Enter category name");
                            } else {
                                // For a category without options, a new list is created and
                                // attached to the category here.
                                final List<ItemVariationCategoryOption> options = categories.get(category_position).getOptions();
                                ItemVariationCategoryOption option = new ItemVariationCategoryOption();
                                option.setIs_default(false);
                                option.setIs_price_pct(false);
                                option.setIs_not_discountable(false);
                                option.setName("");
                                option.setPrice(0);
                                option.setPrice_formatted(0);
                                if (options == null) {
                                    List<ItemVariationCategoryOption> optionsx = new ArrayList<>();
                                    optionsx.add(option);
                                    categories.get(category_position).setOptions(optionsx);
                                    AddOptions(categories, categories.get(category_position), category_position, optionLayout, optionsx, "add");
                                } else {
                                    options.add(option);
                                    AddOptions(categories, categories.get(category_position), category_position, optionLayout, options, "add");
                                }
                            }
                        }
                    });

                    // Removes the category and its widget entries at this index, then redraws all
                    // rows through UpdateCatalogItem so that later categories capture their
                    // shifted indexes.
                    delete_vieww.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((LinearLayout) finalAddView.getParent()).removeView(finalAddView);
                            categories.remove(category_position);
                            caegoryNameEdittextList.remove(category_position);
                            caegorySpinnerList.remove(category_position);
                            caegoryIsrequiredToggleList.remove(category_position);
                            caegoryIsdiscountToggleList.remove(category_position);
                            ItemVariations variations = catalogItem.getVariations();
                            variations.setCategories(categories);
                            catalogItem.setVariations(variations);
                            UpdateCatalogItem(catalogItem);
                        }
                    });

                    caegoryNameEdittextList.add(categorynameEditText);
                    caegorySpinnerList.add(finalType_spinner);
                    caegoryIsrequiredToggleList.add(requiredtoggle);
                    caegoryIsdiscountToggleList.add(discounttoggle);
                    catgory_layout.addView(finalAddView);
                }
            }
        }

        // Parses the timings text written by GetTimingvalue back into timinghashmap and
        // existingDays, one entry per day key in the order the JSON object yields the keys.
        // AddTimmingview looks days up by index, so both lists are rebuilt together. Empty timings
        // leave the old lists in place, and the rows are still redrawn.
        try {
            if (!CommonFunctions.isNullValue(catalogItem.getTimings())) {
                JSONObject jsonObject = new JSONObject(catalogItem.getTimings());
                JSONObject timingsObject = jsonObject.getJSONObject("open_timings");
                timinghashmap.clear();
                existingDays = new ArrayList<>();
                Iterator<String> keys = timingsObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String timings = timingsObject.get(key).toString();
                    // Each day's value is read again as its own JSON object so getString can fetch
                    // start_time and end_time.
                    JSONObject daytiming = new JSONObject(timings);
                    TimeRange timeRange = new TimeRange();
                    timeRange.setEnd_time(daytiming.getString("end_time"));
                    timeRange.setStart_time(daytiming.getString("start_time"));
                    ItemTimings timings1 = new ItemTimings();
                    timings1.setDay(key);
                    timings1.setOpen_timings(timeRange);
                    timinghashmap.add(timings1);
                    existingDays.add(key);
                }
                // While a submit is out, the rows stay as the user set them instead of being
                // rebuilt.
                if (!IsItemSubmit) {
                    AddTimmingview();
                }
            } else {
                if (!IsItemSubmit) {
                    AddTimmingview();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * The tab text is either Details or Timings, matching the cases in setCurrentLayout.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        String category = tab.getText().toString();
        setCurrentLayout(category);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Only the category spinner is handled. Its "Select …" entry clears the dish choice, and any
     * other name is looked up with getDishId.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {

            case R.id.item_category_spinner:
                dish_name = item_category_spinner.getSelectedItem().toString();
                if (dish_name.equalsIgnoreCase("Select " + CartHelper.applyItemCategoryLabel("@ItemCategorie", mActivity))) {
                    dish_name = "";
                    dish_id = "0";
                } else {
                    getDishId(0, dish_name);
                }
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    /**
     * Asks for READ_EXTERNAL_STORAGE with STORAGE_PERMISSION_CODE; the answer arrives in
     * onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, STORAGE_PERMISSION_CODE);
    }

    /**
     * Code 23 is the storage request and leads to the picture source dialog. Code 1 is the camera
     * request from requestPhotoPermissions and opens the camera. A denial shows a toast in both
     * cases.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                chooseImageDialog();
            } else {
                Toast.makeText(mActivity, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                Toast.makeText(mActivity, "Permissions Denied to access Photos", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Full-width dialog anchored at the bottom that offers gallery or camera; either choice
     * dismisses it first.
     */
    private void chooseImageDialog() {

        final Dialog mBottomSheetDialog = new Dialog(mActivity, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(R.layout.choose_image);
        mBottomSheetDialog.setCancelable(true);

        LinearLayout galley = mBottomSheetDialog.findViewById(R.id.gallery);
        LinearLayout camera = mBottomSheetDialog.findViewById(R.id.camera);

        galley.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                getImageFromGallery();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
                takePhoto();
            }
        });
        mBottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomSheetDialog.show();
    }

    /**
     * Picks from the shared image store; the result returns to onActivityResult with request code
     * 1234.
     */
    private void getImageFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(intent, "Complete action using"), 1234);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Camera capture always goes through the permission check first.
     */
    private void takePhoto() {
        requestPhotoPermissions();
    }

    /**
     * permissions used for photo
     */
    private void requestPhotoPermissions() {
        // When the camera permission is already granted, the camera opens at once. Otherwise code
        // 1 is requested, and a toast is shown first when Android reports that a rationale should
        // be given.
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                    Manifest.permission.CAMERA)) {

                // explain why the permission is needed, then ask again
                Toast.makeText(mActivity,
                        "Please grant permissions to change profile photo",
                        Toast.LENGTH_LONG).show();

                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.CAMERA},
                        1);

            } else {
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.CAMERA},
                        1);
            }
        } else {
            if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        }
    }

    /**
     * Starts the capture only when some app can handle it and the temp file could be created. No
     * output location is put on the intent, so the camera app returns a small bitmap in the "data"
     * extra, which onActivityResult reads.
     */
    private void openCamera() {

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Log.e("Exception", "" + ex.getMessage());
            }
            if (photoFile != null) {
                startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
            }
        }
    }

    /**
     * Creates an empty temp .jpg in the app's external pictures directory and logs its path. The
     * prefix "Android-<owner id>" always meets createTempFile's three-character
     * minimum, and random digits are added before ".jpg". If getExternalFilesDir returns null,
     * createTempFile uses the default temp directory.
     */
    private File createImageFile() throws IOException {

        // Create an image file name
        String timeStamp = "Android-" + catalogItem.getOwner_user_id();
        String imageFileName = timeStamp;
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                dir      /* directory */
        );

        String imagePath = image.getAbsolutePath();
        Log.e("Image Path", "" + imagePath);
        return image;
    }


    /**
     * Request 1234 is a gallery pick and REQUEST_CAPTURE_IMAGE is a camera shot. Both set
     * image_str to a file path, show the picture and enable Next. Exceptions inside are caught, so
     * super.onActivityResult always runs.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            if (requestCode == 1234) {
                try {
                    Uri uri = data.getData();
                    image_str = getRealPathFromURI(uri);
                    System.out.println("image" + image_str);
                    if (image_str != null) {
                        try {
                            itemImage.setVisibility(View.VISIBLE);
                            uploadImageBtn.setVisibility(View.GONE);
                            nextButton.setEnabled(true);
                            nextButton.setBackgroundResource(R.drawable.rounded_yellow);
                            // Picasso loads the preview from the content URI, while image_str
                            // keeps the file path for the upload.
                            Picasso.with(mActivity).load(uri).into(itemImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } catch (Exception e) {
                    CommonFunctions.showToast(mActivity, "" + e.getMessage());
                }
            } else {
                // Camera result. The bitmap is saved to MediaStore and image_str becomes that
                // entry's file path.
                if (requestCode == REQUEST_CAPTURE_IMAGE) {
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    Uri tempUri = getImageUri(getApplicationContext(), bitmap);
                    File finalFile = new File(getRealPathFromURI2(tempUri));
                    image_str = finalFile.getAbsolutePath();
                    picture_name.setText(image_str);
                    try {
                        nextButton.setEnabled(true);
                        nextButton.setBackgroundResource(R.drawable.rounded_yellow);
                        itemImage.setVisibility(View.VISIBLE);
                        uploadImageBtn.setVisibility(View.GONE);
                        itemImage.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Saves the bitmap as a new image through MediaStore.Images.Media.insertImage and parses the
     * returned text into a content URI.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row, which holds the stored image's file path; the cursor
     * is closed in finally whatever happens.
     */
    public String getRealPathFromURI2(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        try {
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            return cursor.getString(idx);
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads the DATA column through the activity's managed query; on any failure it falls back to
     * the URI's own path part.
     */
    public String getRealPathFromURI(Uri uri) {
        try {
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = mActivity.managedQuery(uri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            System.out.println("column_index of selected image is:" + column_index);
            cursor.moveToFirst();
            System.out.println("selected image path is:" + cursor.getString(column_index));
            return cursor.getString(column_index);
        } catch (Exception e) {
            return uri.getPath();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Section box text: filters the section list by it and keeps the raw text as section_name.
     * getSectionId is not run here, so section_id keeps its last value.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        filter(editable.toString().toLowerCase());
        section_name = editable.toString();
    }

    /**
     * Matches each section name against the text as a case-insensitive substring. The visibility
     * step runs after every element, so the final state follows the full list: any match shows the
     * matches, but only while isSectionOpen, and no match hides the list. Example: among sections
     * Drinks and Soups, the text dr keeps Drinks.
     */
    private void filter(String text) {
        ArrayList<StoreCatalogSection> filteredlist = new ArrayList<>();

        if ((item_SectionArrayList != null) && (item_SectionArrayList.size() > 0)) {
            for (StoreCatalogSection item : item_SectionArrayList) {
                if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredlist.add(item);
                }
                if (filteredlist.size() > 0) {
                    if (isSectionOpen) {
                        section_recyclerview.setVisibility(View.VISIBLE);
                        sectionAdapter.filterList(filteredlist);
                    } else {
                        section_recyclerview.setVisibility(View.GONE);
                    }

                } else {
                    section_recyclerview.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Same filter over catalogs, gated by isMenuOpen. The blank-named head entry from
     * setupMenuSpinner matches only empty text.
     */
    private void filterMenu(String text) {
        ArrayList<Catalog> filteredlist = new ArrayList<>();

        if ((item_catalogArrayList != null) && (item_catalogArrayList.size() > 0)) {
            for (Catalog item : item_catalogArrayList) {
                if (item.getName().toLowerCase().contains(text.toLowerCase())) {
                    filteredlist.add(item);
                }
                if (filteredlist.size() > 0) {
                    if (isMenuOpen) {
                        menu_recyclerview.setVisibility(View.VISIBLE);
                        menuAdapter.filterList(filteredlist);
                    } else {
                        menu_recyclerview.setVisibility(View.GONE);
                    }

                } else {
                    menu_recyclerview.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public Fragment getFragment() {
        return null;
    }

}
