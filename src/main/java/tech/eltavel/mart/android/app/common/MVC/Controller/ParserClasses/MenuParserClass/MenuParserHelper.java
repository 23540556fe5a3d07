/*
 * Turns a store menu JSON response into Store, StoreCatalog, StoreCatalogSection and CatalogItem
 * model objects. parseStoreWrapper is the entry point for a full response. It hands the "store"
 * object to parseStore and each element of the three arrays to parserStoreCatalog,
 * parseStoreCatalogSection or parseCatalogItem, collecting the results into lists on a
 * StoreWrapper. Nearly every field follows one pattern: check that the key exists, read it as
 * text, skip it if CommonFunctions.isNullValue flags that text, and otherwise read it again with
 * the typed getter. The methods are static and keep no state, and any JSONException goes straight
 * to the caller.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller.ParserClasses.MenuParserClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.DateModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalog;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalogSection;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;

/**
 * Holds only static methods and no fields, so calls need no instance and share nothing between
 * them.
 */
public class MenuParserHelper
{
    //1. ----------------- parse Store -----------------
    public static Store parseStore(JSONObject jsonObject) throws JSONException
    {
        // A key that is absent or flagged by isNullValue leaves the matching field at the new
        // Store's default.
        Store store = new Store();

        if(jsonObject.has("store_id") == true)
        {
            // The value is first read with getString so that a JSON number such as 7 becomes the
            // text "7", which isNullValue can test; getInt then re-reads the same key and throws
            // JSONException if the value is not numeric.
            String store_id = jsonObject.getString("store_id");

            if(CommonFunctions.isNullValue(store_id) == false)
            {
                store.setStore_id(jsonObject.getInt("store_id"));
            }
        }

        if(jsonObject.has("owner_user_id") == true)
        {
            String owner_user_id = jsonObject.getString("owner_user_id");

            if(CommonFunctions.isNullValue(owner_user_id) == false)
            {
                store.setOwner_user_id(jsonObject.getString("owner_user_id"));
            }
        }

        if(jsonObject.has("name") == true)
        {
            String name = jsonObject.getString("name");

            if(CommonFunctions.isNullValue(name) == false)
            {
                store.setName(jsonObject.getString("name"));
            }
        }

        // Unlike the keys above, timings is read without a has check, so an input that lacks it
        // makes getString throw JSONException and no Store is returned.
        String timings = jsonObject.getString("timings");

        if(CommonFunctions.isNullValue(timings) == false)
        {
            store.setTimings(timings);
        }
        else
        {
            // A flagged timings value is set explicitly to null rather than left at the default.
            store.setTimings(null);
        }


        return store;
    }

    //2. ----------------- parse StoreWrapper -----------------
    public static StoreWrapper parseStoreWrapper(JSONObject jsonObject) throws JSONException
    {
        // Each of the four parts is optional and parsed on its own, in the order store, catalogs,
        // sections, items; a missing key leaves that wrapper property unset.
        StoreWrapper storeWrapper = new StoreWrapper();

        // store is checked only for presence, so a JSON null or non-object value there makes
        // getJSONObject throw.
        if(jsonObject.has("store") == true)
        {
            storeWrapper.setStore(parseStore(jsonObject.getJSONObject("store")));
        }

        if(jsonObject.has("store_catalogs") == true)
        {
            // The array is read as text only so isNullValue can test it; the elements themselves
            // come from getJSONArray below.
            String catalogs = jsonObject.getString("store_catalogs");

            if(CommonFunctions.isNullValue(catalogs) == false)
            {
                List<StoreCatalog> storeCatalogs_List = new ArrayList<>();
                storeCatalogs_List.clear();

                JSONArray storeCatalogs_jsonArray = jsonObject.getJSONArray("store_catalogs");

                // Elements are parsed in array order, so list index i matches array index i; an
                // element that is not an object makes getJSONObject throw and aborts the whole
                // wrapper.
                for(int i = 0;i<storeCatalogs_jsonArray.length();i++)
                {
                    storeCatalogs_List.add(parserStoreCatalog(storeCatalogs_jsonArray.getJSONObject(i)));
                }

                // An empty JSON array still sets an empty list on the wrapper, which differs from
                // the absent case where nothing is set.
                storeWrapper.setStore_catalogs(storeCatalogs_List);
            }
        }

        if(jsonObject.has("store_catalog_sections") == true)
        {
            String catalog_sections = jsonObject.getString("store_catalog_sections");

            if(CommonFunctions.isNullValue(catalog_sections) == false)
            {
                List<StoreCatalogSection> storeCatalogSectionList = new ArrayList<>();
                storeCatalogSectionList.clear();

                JSONArray catalog_sections_jsonArray = jsonObject.getJSONArray("store_catalog_sections");

                for(int i = 0;i<catalog_sections_jsonArray.length();i++)
                {
                    storeCatalogSectionList.add(parseStoreCatalogSection(catalog_sections_jsonArray.getJSONObject(i)));
                }

                storeWrapper.setStore_catalog_sections(storeCatalogSectionList);
            }
        }


        // Items skip the isNullValue test used for catalogs and sections, so whenever the key is
        // present it must hold an array, or getJSONArray throws JSONException.
        if(jsonObject.has("store_catalog_items") == true)
        {
            List<CatalogItem> storeCatalogItems_List = new ArrayList<>();
            storeCatalogItems_List.clear();

            JSONArray store_catalog_items_jsonArray = jsonObject.getJSONArray("store_catalog_items");

            for(int i =0;i<store_catalog_items_jsonArray.length();i++)
            {
                storeCatalogItems_List.add(parseCatalogItem(store_catalog_items_jsonArray.getJSONObject(i)));
            }

            storeWrapper.setStore_catalog_items(storeCatalogItems_List);
        }

        return storeWrapper;
    }

    //3. ----------------- parserStoreCatalog -----------------
    public static StoreCatalog parserStoreCatalog(JSONObject jsonObject) throws JSONException
    {
        // Ids and status go through getInt, so a present, unflagged value that is not numeric
        // throws instead of being skipped.
        StoreCatalog storeCatalog = new StoreCatalog();

        if(jsonObject.has("store_catalog_id") == true)
        {
            String store_catalog_id = jsonObject.getString("store_catalog_id");

            if(CommonFunctions.isNullValue(store_catalog_id) == false)
            {
                storeCatalog.setStore_catalog_id(jsonObject.getInt("store_catalog_id"));
            }
        }

        if(jsonObject.has("catalog_id") == true)
        {
            String catalog_id = jsonObject.getString("catalog_id");

            if(CommonFunctions.isNullValue(catalog_id) == false)
            {
                storeCatalog.setCatalog_id(jsonObject.getInt("catalog_id"));
            }
        }

        if(jsonObject.has("status") == true)
        {
            String status = jsonObject.getString("status");

            if(CommonFunctions.isNullValue(status) == false)
            {
                storeCatalog.setStatus(jsonObject.getInt("status"));
            }
        }

        if(jsonObject.has("name") == true)
        {
            String name = jsonObject.getString("name");

            if(CommonFunctions.isNullValue(name) == false)
            {
                storeCatalog.setName(jsonObject.getString("name"));
            }
        }

        if(jsonObject.has("description") == true)
        {
            String description = jsonObject.getString("description");

            if(CommonFunctions.isNullValue(description) == false)
            {
                storeCatalog.setDescription(jsonObject.getString("description"));
            }
        }

        return storeCatalog;
    }

    //4. ----------------- parseStoreCatalogSection -----------------
    public static StoreCatalogSection parseStoreCatalogSection(JSONObject jsonObject) throws JSONException
    {
        // Reads the same keys as parserStoreCatalog, except that status is not read and
        // store_catalog_section_id and store_catalog_id are, the latter tying a section to its
        // catalog entry.
        StoreCatalogSection storeCatalogSection = new StoreCatalogSection();

        if(jsonObject.has("store_catalog_section_id") == true)
        {
            String store_catalog_section_id = jsonObject.getString("store_catalog_section_id");

            if(CommonFunctions.isNullValue(store_catalog_section_id) == false)
            {
                storeCatalogSection.setStore_catalog_section_id(jsonObject.getInt("store_catalog_section_id"));
            }
        }

        if(jsonObject.has("catalog_id") == true)
        {
            String catalog_id = jsonObject.getString("catalog_id");

            if(CommonFunctions.isNullValue(catalog_id) == false)
            {
                storeCatalogSection.setCatalog_id(jsonObject.getInt("catalog_id"));
            }
        }

        if(jsonObject.has("store_catalog_id") == true)
        {
            String store_catalog_id = jsonObject.getString("store_catalog_id");

            if(CommonFunctions.isNullValue(store_catalog_id) == false)
            {
                storeCatalogSection.setStore_catalog_id(jsonObject.getInt("store_catalog_id"));
            }
        }

        if(jsonObject.has("name") == true)
        {
            String name = jsonObject.getString("name");

            if(CommonFunctions.isNullValue(name) == false)
            {
                storeCatalogSection.setName(jsonObject.getString("name"));
            }
        }

        if(jsonObject.has("description") == true)
        {
            String description = jsonObject.getString("description");

            if(CommonFunctions.isNullValue(description) == false)
            {
                storeCatalogSection.setDescription(jsonObject.getString("description"));
            }
        }

        return storeCatalogSection;
    }

    //5. ----------------- parseCatalogItem -----------------
    public static CatalogItem parseCatalogItem(JSONObject jsonObject) throws JSONException
    {
        // Most fields stay at the CatalogItem default when absent or flagged; item_category_id,
        // image_url, timings and dates get explicit fallbacks, as noted at each.
        CatalogItem catalogItem = new CatalogItem();

        if(jsonObject.has("store_catalog_item_id") == true)
        {
            String store_catalog_item_id = jsonObject.getString("store_catalog_item_id");

            if(CommonFunctions.isNullValue(store_catalog_item_id) == false)
            {
                catalogItem.setStore_catalog_item_id(jsonObject.getInt("store_catalog_item_id"));
            }
        }

        if(jsonObject.has("catalog_id") == true)
        {
            String catalog_id = jsonObject.getString("catalog_id");

            if(CommonFunctions.isNullValue(catalog_id) == false)
            {
                catalogItem.setCatalog_id(jsonObject.getInt("catalog_id"));
            }
        }

        if(jsonObject.has("store_catalog_id") == true)
        {
            String store_catalog_id = jsonObject.getString("store_catalog_id");

            if(CommonFunctions.isNullValue(store_catalog_id) == false)
            {
                catalogItem.setStore_catalog_id(jsonObject.getInt("store_catalog_id"));
            }
        }

        if(jsonObject.has("store_catalog_section_id") == true)
        {
            String store_catalog_section_id = jsonObject.getString("store_catalog_section_id");

            if(CommonFunctions.isNullValue(store_catalog_section_id) == false)
            {
                catalogItem.setStore_catalog_section_id(jsonObject.getInt("store_catalog_section_id"));
            }
        }

        if(jsonObject.has("store_catalog_section_name") == true)
        {
            String store_catalog_section_name = jsonObject.getString("store_catalog_section_name");

            if(CommonFunctions.isNullValue(store_catalog_section_name) == false)
            {
                catalogItem.setStore_catalog_section_name(jsonObject.getString("store_catalog_section_name"));
            }
        }

        if(jsonObject.has("item_category_id") == true)
        {
            String item_category_id = jsonObject.getString("item_category_id");

            if(CommonFunctions.isNullValue(item_category_id) == false)
            {
                catalogItem.setItem_category_id(jsonObject.getInt("item_category_id"));
            }
            else
            {
                // Only a present but flagged category becomes 0; an absent key leaves the default
                // untouched.
                catalogItem.setItem_category_id(0);
            }
        }

        if(jsonObject.has("image_url") == true)
        {
            String image_url = jsonObject.getString("image_url");

            if (CommonFunctions.isNullValue(image_url) == false)
            {
                catalogItem.setImage_url(jsonObject.getString("image_url"));
            }
            else
            {
                // A present but flagged image_url becomes an empty string, while an absent key
                // leaves the default.
                catalogItem.setImage_url("");
            }
        }

        if(jsonObject.has("name") == true)
        {
            String name = jsonObject.getString("name");

            if(CommonFunctions.isNullValue(name) == false)
            {
                catalogItem.setName(jsonObject.getString("name"));
            }
        }

        if(jsonObject.has("status") == true)
        {
            String status = jsonObject.getString("status");

            if(CommonFunctions.isNullValue(status) == false)
            {
                catalogItem.setStatus(jsonObject.getInt("status"));
            }
        }

        if(jsonObject.has("description") == true)
        {
            String description = jsonObject.getString("description");

            if(CommonFunctions.isNullValue(description) == false)
            {
                catalogItem.setDescription(jsonObject.getString("description"));
            }
        }

        if(jsonObject.has("price") == true)
        {
            String price = jsonObject.getString("price");

            if(CommonFunctions.isNullValue(price) == false)
            {
                // getDouble accepts a JSON number or a numeric string, so "12.50" gives 12.5;
                // other text throws JSONException.
                catalogItem.setPrice(jsonObject.getDouble("price"));
            }
        }

        if(jsonObject.has("timings") == true)
        {
            String timings = jsonObject.getString("timings");

            if(CommonFunctions.isNullValue(timings) == false)
            {
                // If timings holds a JSON object, getString returns that object's compact JSON
                // text, such as {"open_timings":{}} when open_timings is an empty object.
                String open_timings = jsonObject.getString("timings");

                // That exact text, ignoring case, is stored as an empty string; any other text,
                // including the same object with extra keys or spacing, is stored as it stands.
                if(open_timings.equalsIgnoreCase("{\"open_timings\":{}}"))
                {
                    catalogItem.setTimings("");
                }
                else
                {
                    catalogItem.setTimings(jsonObject.getString("timings"));
                }
            }
            else
            {
                catalogItem.setTimings("");
            }
        }

        // dates is set to null when the key is absent, when its value is flagged, or when the
        // object has no open_dates key.
        if(jsonObject.has("dates") == true)
        {
            String dates_value = jsonObject.getString("dates");

            if(CommonFunctions.isNullValue(dates_value) == false)
            {
                // A present, unflagged dates value that is not a JSON object makes getJSONObject
                // throw.
                JSONObject dateObject = jsonObject.getJSONObject("dates");

                if(dateObject.has("open_dates") == true)
                {
                    String open_dates = dateObject.getString("open_dates");

                    // When open_dates is present but flagged, no setter runs, so dates keeps the
                    // CatalogItem default instead of being set to null.
                    if(CommonFunctions.isNullValue(open_dates) == false)
                    {
                        JSONArray datesJsonArray = dateObject.getJSONArray("open_dates");

                        List<String> datesArrayList = new ArrayList<>();
                        datesArrayList.clear();

                        for(int i = 0;i<datesJsonArray.length();i++)
                        {
                            // Each element is converted with toString, so a string keeps its text
                            // and a number 5 becomes "5", with array order kept.
                            datesArrayList.add(datesJsonArray.get(i).toString());
                        }

                        DateModel dateModelObject = new DateModel();
                        dateModelObject.setOpen_dates(datesArrayList);
                        catalogItem.setDates(dateModelObject);
                    }
                }
                else
                {
                    catalogItem.setDates(null);
                }
            }
            else
            {
                catalogItem.setDates(null);
            }
        }
        else
        {
            catalogItem.setDates(null);
        }

        return catalogItem;
    }
}
