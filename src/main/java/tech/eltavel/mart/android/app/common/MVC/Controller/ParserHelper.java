package tech.eltavel.mart.android.app.common.MVC.Controller;

import android.app.Activity;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Model.BannerModels.BannerModel;
import tech.eltavel.mart.android.app.common.MVC.Model.BannerModels.StoreSearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.BannerModels.UserSearchParams;
import tech.eltavel.mart.android.app.common.MVC.Model.BrandFilterModel.BrandCatalog;
import tech.eltavel.mart.android.app.common.MVC.Model.BrandFilterModel.BrandVariationModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.Catalog;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.CatalogItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.DateModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariationCategoryOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.ItemVariations;
import tech.eltavel.mart.android.app.common.MVC.Model.Catalog.StoreMeta;
import tech.eltavel.mart.android.app.common.MVC.Model.DateTime.TimeRange;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.CouponDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.Order;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderBreakup;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDerivedFields;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItem;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemOption;
import tech.eltavel.mart.android.app.common.MVC.Model.Order.OrderItemSize;
import tech.eltavel.mart.android.app.common.MVC.Model.Passbook.OrderVoucherEntries;
import tech.eltavel.mart.android.app.common.MVC.Model.Passbook.StoreAccountingVoucher;
import tech.eltavel.mart.android.app.common.MVC.Model.Passbook.VoucherDetail;
import tech.eltavel.mart.android.app.common.MVC.Model.Payment.PaymentMethodSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.ApiSetting;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.AppSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.AppleSetting;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.ContactSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.DerivedSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.FacebookSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.GeneralSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.GoogleSetting;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.GoogleSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.HomeScreenSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.LabelSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.OrderSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PaymentSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PaytmSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformGoogleSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.RazorpaySettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Statement.Adjustment;
import tech.eltavel.mart.android.app.common.MVC.Model.Statement.Summary;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Condimment;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliveryDistanceWiseCharges;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DeliverySettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.DineinSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Meta;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.OrderTypeSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.PickupSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.PlatformDeal;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.PlatformSetting;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalog;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCatalogSection;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreCategory;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreDeal;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreDerivedFields;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWebModel;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.StoreWrapper;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.TipPercentage;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.UserPaymentSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.User;

/**
 * Has only static methods and no fields: each call builds new model objects from the JSONObject it
 * is given and keeps nothing afterwards, so the result of one call never depends on an earlier
 * one. Methods that read nested data call the other parsers here instead of repeating their field
 * lists, so changing how parseStore reads one key changes every model that embeds a Store,
 * including orders, adjustments, vouchers and store wrappers.
 */
public class ParserHelper {

    // Parse Platform Setting
    public static PlatformSettings parsePlatformSetting(JSONObject jsonObject) throws JSONException {

        // Reads up to twelve optional settings blocks from one response object. A block is built
        // only when its key exists and isNullValue does not flag its text; otherwise the matching
        // PlatformSettings setter is never called and that field keeps the model's default. The
        // blocks do not depend on each other and could be read in any order, but a JSONException
        // in any one of them leaves the method, and the caller gets no PlatformSettings at all.
        PlatformSettings mPlatformSettings = new PlatformSettings();

        if(jsonObject.has("general_settings")){

            // getString is called before getJSONObject because it succeeds for every kind of
            // value: for a nested object it returns the object's JSON text, and for JSON null it
            // returns the text "null". That gives isNullValue text to test. getJSONObject, by
            // contrast, throws JSONException when the value is JSON null, so calling it first
            // would turn a null block into a failed parse.
            if (!CommonFunctions.isNullValue(jsonObject.getString("general_settings"))) {

                JSONObject mGeneralSettings = jsonObject.getJSONObject("general_settings");

                GeneralSettings generalSettings = new GeneralSettings();

                //use_miles
                if (mGeneralSettings.has("use_miles")) {
                    // getBoolean accepts a JSON boolean or the strings "true" and "false" in any
                    // letter case, and throws JSONException for anything else, so a value such as
                    // 1 fails the whole parse. The two branches differ: an absent key writes false
                    // explicitly, while a key that is present but flagged writes nothing and
                    // leaves the GeneralSettings default.
                    if (!CommonFunctions.isNullValue(mGeneralSettings.getString("use_miles")))
                        generalSettings.setUse_miles(mGeneralSettings.getBoolean("use_miles"));
                } else {
                    generalSettings.setUse_miles(false);
                }

                //default_page_size
                if (mGeneralSettings.has("default_page_size")) {
                    // getInt accepts a number or numeric text and drops any fraction, so 20, "20"
                    // and 20.9 all give 20. An absent key writes 0, so a stored page size of 0 may
                    // mean either an explicit zero or a setting the server did not send.
                    if (!CommonFunctions.isNullValue(mGeneralSettings.getString("default_page_size")))
                        generalSettings.setDefault_page_size(mGeneralSettings.getInt("default_page_size"));
                } else {
                    generalSettings.setDefault_page_size(0);
                }

                // The GeneralSettings object is attached only after both of its fields have been
                // read. Any JSONException leaves the method, so no caller receives a
                // PlatformSettings that holds a half-read general block.
                mPlatformSettings.setGeneral_settings(generalSettings);

            }
        }

        //Label settings
        if (jsonObject.has("label_settings")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("label_settings"))){

                //object
                JSONObject mLabelSettings = jsonObject.getJSONObject("label_settings");

                // Each label below is optional and copied verbatim. Unlike the home screen URLs
                // further down, there is no empty-string fallback, so a missing label leaves the
                // LabelSettings default in place.
                LabelSettings labelSettings = new LabelSettings();

                //store_label
                if(mLabelSettings.has("store_label")){
                    if(!CommonFunctions.isNullValue(mLabelSettings.getString("store_label")))
                        labelSettings.setStore_label(mLabelSettings.getString("store_label"));
                }

                //store_category_label
                if(mLabelSettings.has("store_category_label")){
                    if(!CommonFunctions.isNullValue(mLabelSettings.getString("store_category_label")))
                        labelSettings.setStore_category_label(mLabelSettings.getString("store_category_label"));
                }

                //catalog_label
                if(mLabelSettings.has("catalog_label")){
                    if(!CommonFunctions.isNullValue(mLabelSettings.getString("catalog_label")))
                        labelSettings.setCatalog_label(mLabelSettings.getString("catalog_label"));
                }

                //item_label
                if(mLabelSettings.has("item_label")){
                    if(!CommonFunctions.isNullValue(mLabelSettings.getString("item_label")))
                        labelSettings.setItem_label(mLabelSettings.getString("item_label"));
                }

                //item_category_label
                if(mLabelSettings.has("item_category_label")){
                    if(!CommonFunctions.isNullValue(mLabelSettings.getString("item_category_label")))
                        labelSettings.setItem_category_label(mLabelSettings.getString("item_category_label"));
                }

                //cart_label
                if(mLabelSettings.has("cart_label")){
                    if(!CommonFunctions.isNullValue(mLabelSettings.getString("cart_label")))
                        labelSettings.setCart_label(mLabelSettings.getString("cart_label"));
                }

                //order_label
                if(mLabelSettings.has("order_label")){
                    if(!CommonFunctions.isNullValue(mLabelSettings.getString("order_label")))
                        labelSettings.setOrder_label(mLabelSettings.getString("order_label"));
                }

                // Attached even when none of the seven label keys were present: an empty
                // label_settings object {} produces a non-null LabelSettings that holds only
                // defaults. A null check on the label settings therefore shows only whether the
                // block was sent, not whether any label was.
                mPlatformSettings.setLabel_settings(labelSettings);
            }
        }

        //Contact settings
        if(jsonObject.has("contact_settings")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("contact_settings"))){

                // Contact values are copied as text, with no validation or formatting. A value
                // sent as a JSON number comes back through getString as its decimal text, so a
                // calling code sent as 44 is stored as "44", and one sent as 44.0 is stored as
                // "44.0".
                JSONObject mContactSettings=jsonObject.getJSONObject("contact_settings");

                ContactSettings contactSettings = new ContactSettings();

                //country_calling_code
                if(mContactSettings.has("country_calling_code")){
                    if(!CommonFunctions.isNullValue(mContactSettings.getString("country_calling_code")))
                        contactSettings.setCountry_calling_code(mContactSettings.getString("country_calling_code"));
                }

                //partner_support_phone_number
                if(mContactSettings.has("partner_support_phone_number")){
                    if(!CommonFunctions.isNullValue(mContactSettings.getString("partner_support_phone_number")))
                        contactSettings.setPartner_support_phone_number(mContactSettings.getString("partner_support_phone_number"));
                }

                //user_support_phone_number
                if(mContactSettings.has("user_support_phone_number")){
                    if(!CommonFunctions.isNullValue(mContactSettings.getString("user_support_phone_number")))
                        contactSettings.setUser_support_phone_number(mContactSettings.getString("user_support_phone_number"));
                }

                //email
                if(mContactSettings.has("email")){
                    if(!CommonFunctions.isNullValue(mContactSettings.getString("email")))
                        contactSettings.setEmail(mContactSettings.getString("email"));
                }

                //address
                if(mContactSettings.has("address")){
                    if(!CommonFunctions.isNullValue(mContactSettings.getString("address")))
                        contactSettings.setAddress(mContactSettings.getString("address"));
                }

                // Attached whether or not any of the five contact keys were present, in the same
                // way as the label settings above.
                mPlatformSettings.setContact_settings(contactSettings);
            }
        }

        //platform_google_settings
        if (jsonObject.has("platform_google_settings")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("platform_google_settings"))){

                // Only one key, delivery_lookup_settings_json, is read from this block; any other
                // keys in it are ignored.
                JSONObject platfromGoogleSetting=jsonObject.getJSONObject("platform_google_settings");

                PlatformGoogleSettings platformGoogleSettings=new PlatformGoogleSettings();

                //delivery_lookup_settings_json
                if(platfromGoogleSetting.has("delivery_lookup_settings_json")){
                    // Stored as raw text. If the server sends an object here, getString returns
                    // its JSON text, so the field holds a string such as {"a":1} rather than a
                    // parsed object, and reading it as an object means parsing it again.
                    if(!CommonFunctions.isNullValue(platfromGoogleSetting.getString("delivery_lookup_settings_json")))
                        platformGoogleSettings.setDelivery_lookup_settings_json(platfromGoogleSetting.getString("delivery_lookup_settings_json"));
                }

                mPlatformSettings.setPlatform_google_settings(platformGoogleSettings);

            }

        }

        //order_settings
        if(jsonObject.has("order_settings")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("order_settings"))){

                // Four feature switches and one prefix. Each switch is set only when it is present
                // and not flagged; nothing here writes false for a missing switch, so an absent
                // switch keeps the OrderSettings default.
                JSONObject orderSettings = jsonObject.getJSONObject("order_settings");

                OrderSettings order_Settings=new OrderSettings();

                //order_number_prefix
                if(orderSettings.has("order_number_prefix")){
                    // The prefix is stored exactly as sent, including an empty string. It is not
                    // joined to any order number here.
                    if(!CommonFunctions.isNullValue(orderSettings.getString("order_number_prefix")))
                        order_Settings.setOrder_number_prefix(orderSettings.getString("order_number_prefix"));
                }

                //disable_platform_deals
                if(orderSettings.has("disable_platform_deals")){
                    // Read with getBoolean, so a number such as 0 or 1, or any text other than
                    // true or false, throws JSONException. That aborts the whole settings parse,
                    // not just this switch.
                    if(!CommonFunctions.isNullValue(orderSettings.getString("disable_platform_deals")))
                        order_Settings.setDisable_platform_deals(orderSettings.getBoolean("disable_platform_deals"));
                }

                //disable_condiments
                if(orderSettings.has("disable_condiments")){
                    if(!CommonFunctions.isNullValue(orderSettings.getString("disable_condiments")))
                        order_Settings.setDisable_condiments(orderSettings.getBoolean("disable_condiments"));
                }

                //disable_tip
                if(orderSettings.has("disable_tip")){
                    if(!CommonFunctions.isNullValue(orderSettings.getString("disable_tip")))
                        order_Settings.setDisable_tip(orderSettings.getBoolean("disable_tip"));
                }

                //disable_order_scheduling
                if(orderSettings.has("disable_order_scheduling")){
                    if(!CommonFunctions.isNullValue(orderSettings.getString("disable_order_scheduling")))
                        order_Settings.setDisable_order_scheduling(orderSettings.getBoolean("disable_order_scheduling"));
                }

                mPlatformSettings.setOrder_settings(order_Settings);

            }
        }

        //payment_settings
        if(jsonObject.has("payment_settings")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("payment_settings"))){

                // currency_code and the payment method list come from this block. The currency
                // symbol is read separately, from derived_settings below, and nothing here checks
                // that the code and the symbol match.
                JSONObject payment_settings = jsonObject.getJSONObject("payment_settings");

               PaymentSettings paymentSettings=new PaymentSettings();

                //currency_code
                if(payment_settings.has("currency_code")){
                    if(!CommonFunctions.isNullValue(payment_settings.getString("currency_code")))
                        paymentSettings.setCurrency_code(payment_settings.getString("currency_code"));
                }

                //payment_methods_settings
                if(payment_settings.has("payment_methods_settings")){
                    if(!CommonFunctions.isNullValue(payment_settings.getString("payment_methods_settings"))){

                        List<PaymentMethodSettings> mPaymentMethodSettings = new ArrayList<>();
                        mPaymentMethodSettings.clear();

                        // getJSONArray throws JSONException when the value is not an array, for
                        // example an object or a plain string, even when isNullValue did not flag
                        // its text.
                        JSONArray mJsonArray = payment_settings.getJSONArray("payment_methods_settings");

                        // Because of the length test, an empty array [] skips both the loop and
                        // setPayment_methods_settings, so the PaymentSettings keeps its default
                        // list instead of receiving an empty one.
                        if(mJsonArray.length()>0){
                            for(int i=0;i<mJsonArray.length();i++){
                                JSONObject methSettings=mJsonArray.getJSONObject(i);

                                // enabled and method are read below without has(), so each array
                                // element must carry both keys: getString throws JSONException for
                                // a missing key and the whole platform parse fails, not just this
                                // element. A flagged value leaves only that one field at its
                                // default.
                                PaymentMethodSettings paymentMethodSettings=new PaymentMethodSettings();

                                //enabled
                                if(!CommonFunctions.isNullValue(methSettings.getString("enabled"))){
                                    paymentMethodSettings.setEnabled(methSettings.getBoolean("enabled"));
                                }

                                //method
                                if(!CommonFunctions.isNullValue(methSettings.getString("method"))){
                                    paymentMethodSettings.setMethod(methSettings.getString("method"));
                                }

                                // Elements are added in array order, so position i in the list
                                // matches position i in the JSON array. Two entries for the same
                                // method are kept as separate list entries; nothing merges them.
                                mPaymentMethodSettings.add(paymentMethodSettings);

                            }

                            paymentSettings.setPayment_methods_settings(mPaymentMethodSettings);
                        }

                        mPlatformSettings.setPayment_settings(paymentSettings);

                    }
                }

            }
        }

        //derived_settings
        if(jsonObject.has("derived_settings")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("derived_settings"))) {

                JSONObject derived_settings = jsonObject.getJSONObject("derived_settings");

                // Display values the server derives for the platform. Each one is optional and
                // copied as text, and a missing or flagged value leaves the DerivedSettings
                // default.
                DerivedSettings derivedSettings = new DerivedSettings();

                //currency_symbol
                if(derived_settings.has("currency_symbol")){
                    if(!CommonFunctions.isNullValue(derived_settings.getString("currency_symbol")))
                        derivedSettings.setCurrency_symbol(derived_settings.getString("currency_symbol"));
                }

                //site_name
                if(derived_settings.has("site_name")){
                    if(!CommonFunctions.isNullValue(derived_settings.getString("site_name")))
                    derivedSettings.setSite_name(derived_settings.getString("site_name"));
                }

                //site_slogan
                if(derived_settings.has("site_slogan")){
                    if(!CommonFunctions.isNullValue(derived_settings.getString("site_slogan")))
                    derivedSettings.setSite_slogan(derived_settings.getString("site_slogan"));
                }

                //logo_url
                if(derived_settings.has("logo_url")){
                    // logo_url and logo_url_absolute are stored side by side. Neither is built
                    // from the other here, so a response that carries only one of them leaves the
                    // other at its default.
                    if(!CommonFunctions.isNullValue(derived_settings.getString("logo_url")))
                    derivedSettings.setLogo_url(derived_settings.getString("logo_url"));
                }

                //logo_url_absolute
                if(derived_settings.has("logo_url_absolute")){
                    if(!CommonFunctions.isNullValue(derived_settings.getString("logo_url_absolute")))
                    derivedSettings.setLogo_url_absolute(derived_settings.getString("logo_url_absolute"));
                }

                mPlatformSettings.setDerived_settings(derivedSettings);

            }
        }

        if(jsonObject.has("api_settings")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("api_settings"))){

                // api_settings nests up to three levels: api_settings, then app_settings, then
                // home_screen_settings. Each level repeats the has and isNullValue test before
                // getJSONObject, for the reason given at the top of the method.
                JSONObject jsonObject1=jsonObject.getJSONObject("api_settings");

                ApiSetting apiSetting=new ApiSetting();//api_settings

                //apple_settings
                if(jsonObject1.has("apple_settings")){
                    if(!CommonFunctions.isNullValue(jsonObject1.getString("apple_settings"))){

                        // is_live is read with getBoolean and app_id as text. Both are optional,
                        // and the AppleSetting is attached even when neither key was present.
                        AppleSetting appleSetting=new AppleSetting();

                        JSONObject jsonObject2=jsonObject1.getJSONObject("apple_settings");
                        //is_live
                        if(jsonObject2.has("is_live")){
                            if(!CommonFunctions.isNullValue(jsonObject2.getString("is_live")))
                                appleSetting.setIs_live(jsonObject2.getBoolean("is_live"));
                        }

                        //app_id
                        if(jsonObject2.has("app_id")){
                            if(!CommonFunctions.isNullValue(jsonObject2.getString("app_id")))
                                appleSetting.setApp_id(jsonObject2.getString("app_id"));
                        }

                        apiSetting.setApple_settings(appleSetting);//apple_setting

                    }
                }

                //google_settings
                if(jsonObject1.has("google_settings")){
                    if(!CommonFunctions.isNullValue(jsonObject1.getString("google_settings"))){

                        JSONObject jsonObject3=jsonObject1.getJSONObject("google_settings");

                        // Only app_id is read here. This is the google_settings nested inside
                        // api_settings; the top-level google_settings handled further down is a
                        // separate block that carries client_id and page_url.
                        GoogleSetting googleSetting=new GoogleSetting();

                        //app_id
                        if(jsonObject3.has("app_id")){
                            if(!CommonFunctions.isNullValue(jsonObject3.getString("app_id")))
                                googleSetting.setApp_id(jsonObject3.getString("app_id"));
                        }

                        apiSetting.setGoogle_settings(googleSetting);

                    }
                }

                //app_settings
                if(jsonObject1.has("app_settings")){

                    // An absent app_settings key sets the app settings to null explicitly, in the
                    // else branch below. When the key is present, this AppSettings is handed to
                    // apiSetting from inside the home_screen_settings branch, after the five URLs
                    // have been read.
                    AppSettings appSettings=new AppSettings();

                    if(!CommonFunctions.isNullValue(jsonObject1.getString("app_settings"))){

                        JSONObject jsonObject4=jsonObject1.getJSONObject("app_settings");

                        //home_screen_settings
                        if(jsonObject4.has("home_screen_settings")){
                            HomeScreenSettings homeScreenSettings=new HomeScreenSettings();

                            if(!CommonFunctions.isNullValue(jsonObject4.getString("home_screen_settings"))){

                                JSONObject jsonObject5=jsonObject4.getJSONObject("home_screen_settings");

                                //home_screen1_url
                                if(jsonObject5.has("home_screen1_url")) {
                                    // Each of the five URLs gets an empty-string fallback when its
                                    // key is missing, so {"home_screen1_url":"a.png"} gives URL 1
                                    // "a.png" and URLs 2 to 5 "". A key that is present but
                                    // flagged writes nothing, which leaves the HomeScreenSettings
                                    // default instead of "".
                                    if (!CommonFunctions.isNullValue(jsonObject5.getString("home_screen1_url")))
                                        homeScreenSettings.setHome_screen1_url(jsonObject5.getString("home_screen1_url"));
                                }else {
                                    homeScreenSettings.setHome_screen1_url("");
                                }

                                //home_screen2_url
                                if(jsonObject5.has("home_screen2_url")) {
                                    if (!CommonFunctions.isNullValue(jsonObject5.getString("home_screen2_url")))
                                        homeScreenSettings.setHome_screen2_url(jsonObject5.getString("home_screen2_url"));
                                }else {
                                    homeScreenSettings.setHome_screen2_url("");
                                }


                                //home_screen3_url
                                if(jsonObject5.has("home_screen3_url")) {
                                    if (!CommonFunctions.isNullValue(jsonObject5.getString("home_screen3_url")))
                                        homeScreenSettings.setHome_screen3_url(jsonObject5.getString("home_screen3_url"));
                                }else {
                                    homeScreenSettings.setHome_screen3_url("");
                                }

                                //home_screen4_url
                                if(jsonObject5.has("home_screen4_url")) {
                                    if (!CommonFunctions.isNullValue(jsonObject5.getString("home_screen4_url")))
                                        homeScreenSettings.setHome_screen4_url(jsonObject5.getString("home_screen4_url"));
                                }else {
                                    homeScreenSettings.setHome_screen4_url("");
                                }

                                //home_screen5_url
                                if(jsonObject5.has("home_screen5_url")) {
                                    if (!CommonFunctions.isNullValue(jsonObject5.getString("home_screen5_url")))
                                        homeScreenSettings.setHome_screen5_url (jsonObject5.getString("home_screen5_url"));
                                }else {
                                    homeScreenSettings.setHome_screen5_url("");
                                }

                                appSettings.setHome_screen_settings(homeScreenSettings);

                                // Attached only after all five URLs have been read, so an
                                // AppSettings set on apiSetting here always has its home screen
                                // settings filled in.
                                apiSetting.setApp_settings(appSettings);

                            }
                        }
                    }

                }else{
                    // When app_settings is absent, null is written explicitly instead of leaving
                    // the default, so any reader must null-check the app settings before it
                    // reaches the home screen URLs.
                    apiSetting.setApp_settings(null);
                }

                // Attached whatever the inner blocks contained. An empty api_settings object {}
                // still yields a non-null ApiSetting, holding defaults and a null app settings.
                mPlatformSettings.setApi_settings(apiSetting);

            }
        }

        //facebook_settings
        if(jsonObject.has("facebook_settings")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("facebook_settings"))){

                // client_id and page_url are copied as text. The page URL is not checked or
                // completed here.
                JSONObject jsonObjectFacebook=jsonObject.getJSONObject("facebook_settings");

                FacebookSettings facebookSettings=new FacebookSettings();

                //client_id
                if(jsonObjectFacebook.has("client_id")){
                    if(!CommonFunctions.isNullValue(jsonObjectFacebook.getString("client_id")))
                        facebookSettings.setClient_id(jsonObjectFacebook.getString("client_id"));
                }

                //page_url
                if(jsonObjectFacebook.has("page_url")){
                    if(!CommonFunctions.isNullValue(jsonObjectFacebook.getString("page_url")))
                        facebookSettings.setPage_url(jsonObjectFacebook.getString("page_url"));
                }

                mPlatformSettings.setFacebook_settings(facebookSettings);
            }
        }

        //google_settings
        if(jsonObject.has("google_settings")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("google_settings"))){

                // Reads the same two keys as facebook_settings into a GoogleSettings. This is
                // separate from the google_settings nested inside api_settings above.
                JSONObject jsonObjectGoogle=jsonObject.getJSONObject("google_settings");

                GoogleSettings googleSettings=new GoogleSettings();

                //client_id
                if(jsonObjectGoogle.has("client_id")){
                    if(!CommonFunctions.isNullValue(jsonObjectGoogle.getString("client_id")))
                        googleSettings.setClient_id(jsonObjectGoogle.getString("client_id"));
                }

                //page_url
                if(jsonObjectGoogle.has("page_url")){
                    if(!CommonFunctions.isNullValue(jsonObjectGoogle.getString("page_url")))
                        googleSettings.setPage_url(jsonObjectGoogle.getString("page_url"));
                }

                mPlatformSettings.setGoogle_settings(googleSettings);
            }
        }

        //paytm_settings
        if(jsonObject.has("paytm_settings")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("paytm_settings"))){

                JSONObject jsonObjectPaytm=jsonObject.getJSONObject("paytm_settings");

                // Only is_live is read from paytm_settings; any other keys in the block are
                // ignored.
                PaytmSettings paytmSettings=new PaytmSettings();

                //is_live
                if(jsonObjectPaytm.has("is_live")){
                    if(!CommonFunctions.isNullValue(jsonObjectPaytm.getString("is_live")))
                        paytmSettings.setIs_live(jsonObjectPaytm.getBoolean("is_live"));
                }

                mPlatformSettings.setPaytm_settings(paytmSettings);
            }
        }

        //razorpay_settings
        if(jsonObject.has("razorpay_settings")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("razorpay_settings"))){

                JSONObject jsonObjectRazorPay=jsonObject.getJSONObject("razorpay_settings");

                // All three values are stored as sent. This method does not use is_live to choose
                // between test_api_key_id and live_api_key_id.
                RazorpaySettings razorpaySettings=new RazorpaySettings();

                //is_live
                if(jsonObjectRazorPay.has("is_live")){
                    if(!CommonFunctions.isNullValue(jsonObjectRazorPay.getString("is_live")))
                        razorpaySettings.setIs_live(jsonObjectRazorPay.getBoolean("is_live"));
                }

                //test_api_key_id
                if(jsonObjectRazorPay.has("test_api_key_id")){
                    if(!CommonFunctions.isNullValue(jsonObjectRazorPay.getString("test_api_key_id")))
                        razorpaySettings.setTest_api_key_id(jsonObjectRazorPay.getString("test_api_key_id"));
                }

                //live_api_key_id
                if(jsonObjectRazorPay.has("live_api_key_id")){
                    if(!CommonFunctions.isNullValue(jsonObjectRazorPay.getString("live_api_key_id")))
                        razorpaySettings.setLive_api_key_id(jsonObjectRazorPay.getString("live_api_key_id"));
                }

                mPlatformSettings.setRazorpay_settings(razorpaySettings);
            }
        }

        // Returned even when none of the twelve keys were present, as a PlatformSettings whose
        // blocks are all left at their defaults.
        return mPlatformSettings;
    }

    // Parse Store
    public static Store parseStore(org.json.JSONObject jsonObject) throws JSONException {

        // Builds a Store from one store object. parseStoreWrapper, parseOrder, parseAdjustment and
        // parsePassbook all call this method for their nested stores, so every field rule here
        // applies to stores in each of those responses. Most scalar fields are set only when
        // present and not flagged; image_url, icon_url and several nested blocks get explicit
        // fallbacks instead.
        Store store = new Store();

        //store_id
        if(jsonObject.has("store_id")){
            // getInt accepts a number or numeric text and truncates fractions, so 15 and "15" both
            // give 15.
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_id")))
                store.setStore_id(jsonObject.getInt("store_id"));
        }

        //owner_user_id
        if(jsonObject.has("owner_user_id")){
            // Kept as text here, while parserStoreCatalog passes the same key through getInt. The
            // value "07" therefore stays "07" here but becomes "7" there.
            if (!CommonFunctions.isNullValue(jsonObject.getString("owner_user_id")))
                store.setOwner_user_id(jsonObject.getString("owner_user_id"));
        }

        //is_test
        if(jsonObject.has("is_test")){
            // Integer.parseInt is stricter than getInt. The value 1 or "1" gives 1, but a value
            // held as 1.0, or text such as "true", throws NumberFormatException. That exception is
            // unchecked, so the JSONException throws clause does not cover it and it passes
            // straight to the caller; the catch blocks in parseOrder do not handle it either.
            if (!CommonFunctions.isNullValue(jsonObject.getString("is_test")))
                store.setIs_test(Integer.parseInt(jsonObject.getString("is_test")));
        }

        //status
        if(jsonObject.has("status")){
            // Uses the same Integer.parseInt rule as is_test, so only whole-number values are
            // accepted.
            if (!CommonFunctions.isNullValue(jsonObject.getString("status")))
                store.setStatus(Integer.parseInt(jsonObject.getString("status")));
        }

        //name
        if(jsonObject.has("name")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("name")))
                store.setName(jsonObject.getString("name"));
        }

        //phone_number
        if(jsonObject.has("phone_number")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("phone_number")))
                store.setPhone_number(jsonObject.getString("phone_number"));
        }

        //fax_number
        if(jsonObject.has("fax_number")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("fax_number")))
                store.setFax_number(jsonObject.getString("fax_number"));
        }

        //email
        if(jsonObject.has("email")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("email")))
                store.setEmail(jsonObject.getString("email"));
        }

        //address_line1
        if(jsonObject.has("address_line1")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("address_line1")))
                store.setAddress_line1(jsonObject.getString("address_line1"));
        }

        //address_line2
        if(jsonObject.has("address_line2")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("address_line2")))
                store.setAddress_line2(jsonObject.getString("address_line2"));
        }

        //city
        if(jsonObject.has("city")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("city")))
                store.setCity(jsonObject.getString("city"));
        }

        //state
        if(jsonObject.has("state")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("state")))
                store.setState(jsonObject.getString("state"));
        }

        //postal_code
        if(jsonObject.has("postal_code")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("postal_code")))
                store.setPostal_code(jsonObject.getString("postal_code"));
        }

        //country
        if(jsonObject.has("country")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("country")))
                store.setCountry(jsonObject.getString("country"));
        }

        //latitude
        if(jsonObject.has("latitude")){
            // getDouble accepts numbers and numeric text, so 12.97 and "12.97" give the same
            // latitude. The coordinates are not range-checked here.
            if (!CommonFunctions.isNullValue(jsonObject.getString("latitude")))
                store.setLatitude(jsonObject.getDouble("latitude"));
        }

        //longitude
        if(jsonObject.has("longitude")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("longitude")))
                store.setLongitude(jsonObject.getDouble("longitude"));
        }

        //about_summary
        if(jsonObject.has("about_summary")){
            // Long text fields are copied verbatim, including any line breaks or markup the server
            // sent.
            if (!CommonFunctions.isNullValue(jsonObject.getString("about_summary")))
                store.setAbout_summary(jsonObject.getString("about_summary"));
        }

        //about_detailed
        if(jsonObject.has("about_detailed")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("about_detailed")))
                store.setAbout_detailed(jsonObject.getString("about_detailed"));
        }

        //tag_line
        if(jsonObject.has("tag_line")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("tag_line")))
                store.setTag_line(jsonObject.getString("tag_line"));
        }

        //speciality
        if(jsonObject.has("speciality")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("speciality")))
                store.setSpeciality(jsonObject.getString("speciality"));
        }

        //order_types
        if(jsonObject.has("order_types")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("order_types"))){

                // order_types holds up to three optional blocks. Delivery and pickup are tested
                // with optString first, and dine-in with has(). On every path that returns
                // normally without building a settings object, null is written explicitly, so
                // afterwards each of the three is either a parsed object or null.
                JSONObject orderTypes = jsonObject.getJSONObject("order_types");

                OrderTypeSettings orderTypeSettings = new OrderTypeSettings();

                //delivery_settings
                if (!CommonFunctions.isNullValue(orderTypes.optString("delivery_settings"))){
                    // The optString test just above never throws and returns "" for a missing key,
                    // so it can run before has(). This has() check then guards the getJSONObject
                    // call below.
                    if(orderTypes.has("delivery_settings")){
                        // String.valueOf of the JSONObject is its JSON text, for example
                        // {"enabled":true}, so this second test also runs on text. getJSONObject
                        // throws JSONException when delivery_settings is not an object, and that
                        // ends the whole store parse instead of setting null.
                        if (!CommonFunctions.isNullValue(String.valueOf(orderTypes.getJSONObject("delivery_settings")))) {

                            JSONObject delivery_settings = orderTypes.getJSONObject("delivery_settings");

                            DeliverySettings deliverySettings = new DeliverySettings();

                            //enabled
                            if (delivery_settings.has("enabled")) {
                                if (!CommonFunctions.isNullValue(String.valueOf(delivery_settings.getString("enabled"))))
                                    deliverySettings.setEnabled(delivery_settings.getBoolean("enabled"));
                            }

                            //estimated_delivery_time_minutes
                            if (delivery_settings.has("estimated_delivery_time_minutes")) {
                                // The estimated time is read as an int, so 30.5 is stored as 30.
                                // The String.valueOf around getString has no effect, because
                                // getString already returns a String.
                                if (!CommonFunctions.isNullValue(String.valueOf(delivery_settings.getString("estimated_delivery_time_minutes"))))
                                    deliverySettings.setEstimated_delivery_time_minutes(delivery_settings.getInt("estimated_delivery_time_minutes"));
                            }

                            //minimum_order_amount
                            if (delivery_settings.has("minimum_order_amount")) {
                                // minimum_order_amount and delivery_charges_amount are read as
                                // doubles and stored as sent. Neither is compared with any order
                                // total here.
                                if (!CommonFunctions.isNullValue(String.valueOf(delivery_settings.getString("minimum_order_amount"))))
                                    deliverySettings.setMinimum_order_amount(delivery_settings.getDouble("minimum_order_amount"));
                            }

                            //delivery_charges_amount
                            if (delivery_settings.has("delivery_charges_amount")) {
                                if (!CommonFunctions.isNullValue(String.valueOf(delivery_settings.getString("delivery_charges_amount"))))
                                    deliverySettings.setDelivery_charges_amount(delivery_settings.getDouble("delivery_charges_amount"));
                            }

                            //delivery_distance_wise_charges
                            if(delivery_settings.has("delivery_distance_wise_charges")){
                                // The two outcomes differ. A flagged value writes null explicitly,
                                // while an empty array [] skips the whole inner block and leaves
                                // the DeliverySettings default.
                                if (CommonFunctions.isNullValue(delivery_settings.getString("delivery_distance_wise_charges")))
                                    deliverySettings.setDelivery_distance_wise_charges(null);
                                else {

                                    if (delivery_settings.getJSONArray("delivery_distance_wise_charges").length() > 0) {

                                        // getJSONArray is called twice, once for the length test
                                        // and once here; both calls throw JSONException if the
                                        // value is not an array.
                                        JSONArray delivery_distance_wise_charges = delivery_settings.getJSONArray("delivery_distance_wise_charges");

                                        ArrayList<DeliveryDistanceWiseCharges> mDeliveryDistanceWiseCharges = new ArrayList<>();
                                        mDeliveryDistanceWiseCharges.clear();

                                        for (int i = 0; i < delivery_distance_wise_charges.length(); i++) {

                                            JSONObject mObject = delivery_distance_wise_charges.getJSONObject(i);

                                            DeliveryDistanceWiseCharges deliveryDistanceWiseCharges = new DeliveryDistanceWiseCharges();

                                            // charge and distance are required in every element.
                                            // getDouble throws on a missing or non-numeric value,
                                            // and the whole store parse fails. For
                                            // [{"distance":2,"charge":10},{"distance":5,"charge":25}]
                                            // the list holds charge 10.0 at distance 2.0, then
                                            // charge 25.0 at distance 5.0, in that order; nothing
                                            // here sorts the entries by distance.
                                            deliveryDistanceWiseCharges.setCharge(mObject.getDouble("charge"));
                                            deliveryDistanceWiseCharges.setDistance(mObject.getDouble("distance"));

                                            mDeliveryDistanceWiseCharges.add(deliveryDistanceWiseCharges);

                                        }

                                        deliverySettings.setDelivery_distance_wise_charges(mDeliveryDistanceWiseCharges);


                                    }

                                }

                            }

                            //setting
                            orderTypeSettings.setDelivery_settings(deliverySettings);

                        }else {
                            // Reached when the delivery_settings object's text is flagged. Like
                            // the two else branches below, it leaves delivery settings null rather
                            // than a DeliverySettings with enabled false.
                            orderTypeSettings.setDelivery_settings(null);

                        }

                    }else {
                        orderTypeSettings.setDelivery_settings(null);

                    }
                }else {
                    orderTypeSettings.setDelivery_settings(null);

                }


                //pickup_settings
                if (!CommonFunctions.isNullValue(orderTypes.optString("pickup_settings"))){

                        // Pickup follows the delivery pattern: an optString test, then has(), then
                        // a text test on the fetched object. Null is written on every branch that
                        // fails a test.
                        if(orderTypes.has("pickup_settings")){
                            if (!CommonFunctions.isNullValue(String.valueOf(orderTypes.getJSONObject("pickup_settings")))) {

                                JSONObject pickup_settings = orderTypes.getJSONObject("pickup_settings");

                                PickupSettings pickupSettings = new PickupSettings();

                                //enabled
                                if (pickup_settings.has("enabled")) {
                                    // enabled and the pickup time are the only pickup fields read.
                                    // The time is read as an int, so 15.9 becomes 15.
                                    if (!CommonFunctions.isNullValue(pickup_settings.getString("enabled")))
                                        pickupSettings.setEnabled(pickup_settings.getBoolean("enabled"));
                                }

                                //estimated_pickup_time_minutes
                                if (pickup_settings.has("estimated_pickup_time_minutes")) {
                                    if (!CommonFunctions.isNullValue(pickup_settings.getString("estimated_pickup_time_minutes")))
                                        pickupSettings.setEstimated_pickup_time_minutes(pickup_settings.getInt("estimated_pickup_time_minutes"));
                                }

                                //settings
                                orderTypeSettings.setPickup_settings(pickupSettings);

                            }else {
                                orderTypeSettings.setPickup_settings(null);            }

                        }else {
                            orderTypeSettings.setPickup_settings(null);
                }
                }else {
                    orderTypeSettings.setPickup_settings(null);
                }

                //dinein_settings
                if(orderTypes.has("dinein_settings")){

                    // Dine-in is tested with has() and getString instead of optString, but the
                    // result matches the other two: a missing key or a flagged value ends with
                    // null dine-in settings.
                    if (!CommonFunctions.isNullValue(orderTypes.getString("dinein_settings"))){


                        JSONObject dineIn_settings = orderTypes.getJSONObject("dinein_settings");

                        if (dineIn_settings != null){

                            DineinSettings dineinSettings = new DineinSettings();

                            //enabled
                            if (dineIn_settings.has("enabled")) {
                                // Only enabled and minimum_order_amount are read for dine-in;
                                // there is no estimated time, unlike delivery and pickup.
                                if (!CommonFunctions.isNullValue(dineIn_settings.getString("enabled")))
                                    dineinSettings.setEnabled(dineIn_settings.getBoolean("enabled"));
                            }

                            //minimum_order_amount
                            if (dineIn_settings.has("minimum_order_amount")) {
                                if (!CommonFunctions.isNullValue(dineIn_settings.getString("minimum_order_amount")))
                                    dineinSettings.setMinimum_order_amount(dineIn_settings.getDouble("minimum_order_amount"));
                            }

                            //setting
                            orderTypeSettings.setDinein_settings(dineinSettings);

                        }else {
                            orderTypeSettings.setDinein_settings(null);
                        }

                    }else {
                        orderTypeSettings.setDinein_settings(null);
                    }

                }else {
                    orderTypeSettings.setDinein_settings(null);
                }

                // Attached once all three order types have been resolved. If an exception occurs
                // first, the caller gets no Store at all rather than a Store with partly resolved
                // order types.
                store.setOrder_types(orderTypeSettings);

            }
        }

        //timings
        String timings =  jsonObject.optString("timings");
        // Timings are kept as text: when the server sends an object, this is its JSON text, and it
        // is parsed again where it is used. A null value or a missing key stores null.
        if (!CommonFunctions.isNullValue(timings)) {
            store.setTimings(timings);
        } else {
            store.setTimings(null);
        }

        //user_rating_count
        if(jsonObject.has("user_rating_count")){
            // The rating count and total are stored as integers exactly as sent, and no average is
            // computed here. With a total of 45 and a count of 10 the fields hold 45 and 10; any
            // average has to divide them and allow for a count of 0.
            if (!CommonFunctions.isNullValue(jsonObject.getString("user_rating_count")))
                store.setUser_rating_count(jsonObject.getInt("user_rating_count"));
        }

        //user_rating_total
        if(jsonObject.has("user_rating_total")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("user_rating_total")))
                store.setUser_rating_total(jsonObject.getInt("user_rating_total"));
        }

        //platform_settings
        if(jsonObject.has("platform_settings")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("platform_settings"))){

                // Only is_sponsored is read from platform_settings.
                JSONObject platformSettings=jsonObject.getJSONObject("platform_settings");

                PlatformSetting platformSetting=new PlatformSetting();

                // is_sponsored is read without has(), so getString throws JSONException when the
                // key is missing and the whole store parse fails. Its text is compared with
                // "null", ignoring case, instead of being passed to isNullValue. A JSON null
                // therefore gives false, just as an explicit false does.
                if ((!platformSettings.getString("is_sponsored").
                        equalsIgnoreCase("null")) &&
                        (platformSettings.getString("is_sponsored")!= null)) {


                    // getBoolean accepts true, false or their text in any case, and other text
                    // throws. The if/else passes the result unchanged to the setter.
                    if (platformSettings.getBoolean("is_sponsored")){
                        platformSetting.setIs_sponsored(true);
                    }else {
                        platformSetting.setIs_sponsored(false);
                    }
                }else {
                    platformSetting.setIs_sponsored(false);

                }

                //set
                store.setPlatform_settings(platformSetting);

            }else {
                // A flagged platform_settings value gives an explicit null. An absent key leaves
                // the Store default, because the outer if has no else.
                store.setPlatform_settings(null);
            }
        }

        //deals
        if(jsonObject.has("deals")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("deals"))){

                // getJSONArray throws if deals is not an array. An empty array gives an empty
                // list, not null, unlike the empty condiments and tip arrays in parseStoreWrapper.
                JSONArray deals=jsonObject.getJSONArray("deals");

                List<StoreDeal> mStoreDeal=new ArrayList<>();

                // Each element becomes one StoreDeal, in array order. Every key inside an element
                // is optional.
                for(int i=0;i<deals.length();i++){

                    JSONObject dealsObject=deals.getJSONObject(i);

                    StoreDeal storeDeal=new StoreDeal();

                    //min_order_amount
                    if(dealsObject.has("min_order_amount")){
                        // min_order_amount and discount_pct are stored as sent, for example 200
                        // and 10. No discount amount is computed here.
                        if (!CommonFunctions.isNullValue(dealsObject.getString("min_order_amount")))
                            storeDeal.setMin_order_amount(dealsObject.getDouble("min_order_amount"));
                    }

                    //discount_pct
                    if(dealsObject.has("discount_pct")){
                        if (!CommonFunctions.isNullValue(dealsObject.getString("discount_pct")))
                            storeDeal.setDiscount_pct(dealsObject.getDouble("discount_pct"));
                    }

                    //notes
                    if(dealsObject.has("notes")){
                        // notes becomes "" when flagged but keeps the default when the key is
                        // absent.
                        if (!CommonFunctions.isNullValue(dealsObject.getString("notes")))
                            storeDeal.setNotes(dealsObject.getString("notes"));
                        else
                            storeDeal.setNotes("");
                    }

                    //delivery_modes
                    if(dealsObject.has("delivery_modes")){
                        if (!CommonFunctions.isNullValue(dealsObject.getString("delivery_modes"))){

                            // optJSONArray returns null instead of throwing when the value is not
                            // an array, for example a comma-separated string, and that case stores
                            // null delivery modes.
                            JSONArray deliveryModes=dealsObject.optJSONArray("delivery_modes");

                            if(deliveryModes!=null){
                                int [] delModes = new int[deliveryModes.length()];

                                for(int j=0;j<deliveryModes.length(); j++) {
                                    // optInt never throws: numeric text is converted and anything
                                    // else gives 0, so [1,"2","x"] becomes {1, 2, 0}. A 0 here can
                                    // therefore be either a real mode 0 or an unreadable element.
                                    delModes[j] = deliveryModes.optInt(j);
                                }

                                storeDeal.setDelivery_modes(delModes);
                            }else{
                                storeDeal.setDelivery_modes(null);
                            }

                        }else {
                            storeDeal.setDelivery_modes(null);
                        }
                    }

                    mStoreDeal.add(storeDeal);
                }

                store.setDeals(mStoreDeal);

            }else {
                // Flagged deals give null, an empty array gives an empty list, and an absent key
                // leaves the default. These are three distinct results.
                store.setDeals(null);
            }
        }

        //distance
        if(jsonObject.has("distance")){
            // This top-level distance is stored separately from derived_fields.distance below.
            // Both are kept, and neither overrides the other.
            if (!CommonFunctions.isNullValue(jsonObject.getString("distance")))
                store.setDistance(jsonObject.getDouble("distance"));
        }

        //derived_fields
        if(jsonObject.has("derived_fields")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("derived_fields"))) {
                // derived_fields holds values the server has already computed. They are copied
                // here, and no value is derived locally.
                JSONObject derived_fields = jsonObject.getJSONObject("derived_fields");

                StoreDerivedFields sdf=new StoreDerivedFields();

                //distance
                if(derived_fields.has("distance")){
                    if (!CommonFunctions.isNullValue(derived_fields.getString("distance")))
                        sdf.setDistance((derived_fields.getDouble("distance")));
                }

                //current_open_timing_range
                if(derived_fields.has("current_open_timing_range")){
                    // current_open_timing_range becomes a TimeRange or null. A missing or flagged
                    // range writes null explicitly.
                    if (!CommonFunctions.isNullValue(derived_fields.getString("current_open_timing_range"))){

                        JSONObject current_open_timing_range = derived_fields.getJSONObject("current_open_timing_range");

                        TimeRange t=new TimeRange();

                        //is_all_day
                        if(current_open_timing_range.has("is_all_day")){
                            // is_all_day is forced to false when it is missing or flagged, unlike
                            // start_time and end_time, which are simply left unset in those cases.
                            if (!CommonFunctions.isNullValue(current_open_timing_range.getString("is_all_day")))
                                t.setIs_all_day(current_open_timing_range.getBoolean("is_all_day"));
                            else
                                t.setIs_all_day(false);
                        }else {
                            t.setIs_all_day(false);

                        }

                        //start_time
                        if(current_open_timing_range.has("start_time")){
                            // start_time and end_time stay as text in whatever format the server
                            // uses. They are not parsed into times here.
                            if (!CommonFunctions.isNullValue(current_open_timing_range.getString("start_time")))
                                t.setStart_time(current_open_timing_range.getString("start_time"));
                        }

                        //end_time
                        if(current_open_timing_range.has("end_time")){
                            if (!CommonFunctions.isNullValue(current_open_timing_range.getString("end_time")))
                                t.setEnd_time(current_open_timing_range.getString("end_time"));
                        }

                        sdf.setCurrent_open_timing_range(t);
                    }else {
                        sdf.setCurrent_open_timing_range(null);

                    }
                }else {
                    sdf.setCurrent_open_timing_range(null);
                }

                //isOpen
                if(derived_fields.has("isOpen")){
                    // isOpen is false when flagged but keeps the StoreDerivedFields default when
                    // the key is absent.
                    if (!CommonFunctions.isNullValue(derived_fields.getString("isOpen"))) {
                        sdf.setIsOpen(derived_fields.getBoolean("isOpen"));
                    } else {
                        sdf.setIsOpen(false);
                    }
                }

                //formatted_address
                if(derived_fields.has("formatted_address")){
                    if (!CommonFunctions.isNullValue(derived_fields.getString("formatted_address")))
                        sdf.setFormatted_address(derived_fields.getString("formatted_address"));
                }

                //set
                store.setDerived_fields(sdf);

            }else {
                store.setDerived_fields(null);

            }
        }

        //image_url
        if(jsonObject.has("image_url")){
            // image_url and icon_url are never left unset. A missing key, a flagged value and a
            // real URL give "", "" and the URL respectively, so a test for the empty string covers
            // both missing cases.
            if (!CommonFunctions.isNullValue(jsonObject.getString("image_url")))
                store.setImage_url(jsonObject.getString("image_url"));
            else
                store.setImage_url("");
        }else {
            store.setImage_url("");
        }

        //icon_url
        if(jsonObject.has("icon_url")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("icon_url")))
                store.setIcon_url(jsonObject.getString("icon_url"));
            else
                store.setIcon_url("");
        }else {
            store.setIcon_url("");

        }

        //user_payment_settings
        if(jsonObject.has("user_payment_settings")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("user_payment_settings"))){

                // Unlike the rest of parseStore, this block catches its own exceptions. Bad
                // payment data therefore costs only the user payment settings, and the Store is
                // still returned.
                try{
                    JSONObject userPaymentSettings=jsonObject.getJSONObject("user_payment_settings");

                    if(userPaymentSettings!=null){

                        // payment_methods_settings is compared with the text "null", ignoring
                        // case, instead of going through isNullValue. getString throws when the
                        // key is missing, and the catch below turns that into null user payment
                        // settings.
                        if((userPaymentSettings.getString("payment_methods_settings").equalsIgnoreCase("null"))){
                            UserPaymentSettings userPaymentSettings1=new UserPaymentSettings();

                            // A JSON null list still produces a UserPaymentSettings object, so
                            // callers get a non-null wrapper whose list is null.
                            userPaymentSettings1.setPayment_methods_settings(null);

                            //store
                            store.setUser_payment_settings(userPaymentSettings1);

                        }else{

                            //payment_methods_settings
                            JSONArray userPaymentSettingsJson = userPaymentSettings.getJSONArray("payment_methods_settings");

                            List<PaymentMethodSettings> mPaymentMethodSettings = new ArrayList<>();

                            // Every element needs enabled and method. getBoolean or getString
                            // throws on a missing or malformed key, and the catch then discards
                            // all methods read so far by writing null for the whole settings.
                            for (int i=0;i<userPaymentSettingsJson.length();i++){

                                //JSONObject
                                JSONObject jsonObject1=userPaymentSettingsJson.getJSONObject(i);

                                PaymentMethodSettings paymentMethodSettings=new PaymentMethodSettings();

                                //set
                                paymentMethodSettings.setEnabled(jsonObject1.getBoolean("enabled"));
                                paymentMethodSettings.setMethod(jsonObject1.getString("method"));

                                //objectArray
                                mPaymentMethodSettings.add(paymentMethodSettings);
                            }

                            UserPaymentSettings userPaymentSettings1=new UserPaymentSettings();

                            userPaymentSettings1.setPayment_methods_settings(mPaymentMethodSettings);

                            //store
                            store.setUser_payment_settings(userPaymentSettings1);

                        }

                    }

                }catch (JSONException e){
                    // Covers a missing key, a value that is not an array and bad element values.
                    // The stack trace is printed and the user payment settings become null.
                    store.setUser_payment_settings(null);
                    e.printStackTrace();
                }catch (JsonSyntaxException e){
                    // Produces the same result as the JSONException branch: a printed stack trace
                    // and null user payment settings.
                    e.printStackTrace();
                    store.setUser_payment_settings(null);
                }
            }
        }else {
            // An absent user_payment_settings key writes null. A present but flagged value writes
            // nothing, because the inner if has no else.
            store.setUser_payment_settings(null);
        }

        //meta
        if(jsonObject.has("meta")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("meta"))){

                // meta holds item counts for the store. Each count falls back to 0 when it is
                // missing or flagged.
                JSONObject storeMeta = jsonObject.getJSONObject("meta");

                Meta storeMetaResponse = new Meta();

                //total_item_count
                if(storeMeta.has("total_item_count")){
                    // For {"total_item_count":12} the four counts become 12, 0, 0 and 0. A count
                    // of 0 looks the same whether it was sent as 0, flagged or left out.
                    if(!CommonFunctions.isNullValue(storeMeta.getString("total_item_count")))
                        storeMetaResponse.setTotal_item_count(storeMeta.getInt("total_item_count"));
                    else
                        storeMetaResponse.setTotal_item_count(0);
                }else {
                    storeMetaResponse.setTotal_item_count(0);

                }

                //total_active_item_count
                if(storeMeta.has("total_active_item_count")){
                    if(!CommonFunctions.isNullValue(storeMeta.getString("total_active_item_count")))
                        storeMetaResponse.setTotal_active_item_count(storeMeta.getInt("total_active_item_count"));
                    else
                        storeMetaResponse.setTotal_active_item_count(0);
                }else {
                    storeMetaResponse.setTotal_active_item_count(0);
                }

                //total_zero_priced_item_count
                if(storeMeta.has("total_zero_priced_item_count")){
                    if(!CommonFunctions.isNullValue(storeMeta.getString("total_zero_priced_item_count")))
                        storeMetaResponse.setTotal_zero_priced_item_count(storeMeta.getInt("total_zero_priced_item_count"));
                    else
                        storeMetaResponse.setTotal_zero_priced_item_count(0);

                }else {
                    storeMetaResponse.setTotal_zero_priced_item_count(0);

                }

                //total_zero_priced_active_item_count
                if(storeMeta.has("total_zero_priced_active_item_count")){
                    if(!CommonFunctions.isNullValue(storeMeta.getString("total_zero_priced_active_item_count")))
                        storeMetaResponse.setTotal_zero_priced_active_item_count(storeMeta.getInt("total_zero_priced_active_item_count"));
                    else
                        storeMetaResponse.setTotal_zero_priced_active_item_count(0);
                }else {
                    storeMetaResponse.setTotal_zero_priced_active_item_count(0);
                }

                //setter
                store.setMeta(storeMetaResponse);

            }
        }


        // The only exceptions caught inside this method are those of the user payment block; any
        // other failure propagates to the caller.
        return store;
    }

    // Parse Store Wrapper
    public static StoreWrapper parseStoreWrapper(org.json.JSONObject jsonObject) throws JSONException {

        // Assembles a store page. The store comes from parseStore; catalogs, sections and items
        // come from their own parsers; condiments, tip percentages and platform deals are built
        // inline. Lists keep the server's order. Empty arrays are handled differently by key:
        // catalogs, sections and items give empty lists, while condiments, tip percentages and
        // platform deals give null.
        StoreWrapper storeWrapper = new StoreWrapper();

        //store
        if(jsonObject.has("store")){
            // There is no isNullValue test here. If store is JSON null, getJSONObject throws and
            // the whole wrapper fails.
            storeWrapper.setStore(parseStore(jsonObject.getJSONObject("store")));
        }

        //store catalogs
        if (jsonObject.has("store_catalogs")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalogs"))) {
                List<StoreCatalog> storeCatalogs = new ArrayList<>();
                storeCatalogs.clear();

                JSONArray storeCatalogsJsonArray = jsonObject.getJSONArray("store_catalogs");

                // Each catalog object goes through parserStoreCatalog. An element that is not an
                // object makes getJSONObject throw.
                for (int i=0; i<storeCatalogsJsonArray.length();i++){
                    JSONObject storeCatalogsJsonObject = storeCatalogsJsonArray.getJSONObject(i);
                    storeCatalogs.add(parserStoreCatalog(storeCatalogsJsonObject));
                }

                storeWrapper.setStore_catalogs(storeCatalogs);

            }
        }

        //store_catalog_sections
        if(jsonObject.has("store_catalog_sections")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalog_sections"))){

                List<StoreCatalogSection> storeCatalogSections = new ArrayList<>();
                storeCatalogSections.clear();

                JSONArray storeCatalogSectionsJsonArray = jsonObject.getJSONArray("store_catalog_sections");
                for (int k=0; k<storeCatalogSectionsJsonArray.length(); k++){
                    JSONObject storeCatalogSectionsJsonObject = storeCatalogSectionsJsonArray.getJSONObject(k);
                    // Sections are parsed independently of catalogs. They are linked only by the
                    // ids each section carries.
                    storeCatalogSections.add(parseStoreCatalogSection(storeCatalogSectionsJsonObject));
                }

                storeWrapper.setStore_catalog_sections(storeCatalogSections);

            }
        }

        //store_catalog_items
        if (jsonObject.has("store_catalog_items")){

            // store_catalog_items is read without an isNullValue test, so its value must be an
            // array whenever the key is present; a JSON null makes getJSONArray throw. An empty
            // array gives an empty list.
            List<CatalogItem> catalogItems1 = new ArrayList<>();
            catalogItems1.clear();

            JSONArray storeCatalogItemJsonArray = jsonObject.getJSONArray("store_catalog_items");
            for (int m=0;m<storeCatalogItemJsonArray.length();m++){
                // Each element runs the full parseCatalogItem, including variations and the
                // re-parsed store_meta, so one bad item aborts the whole wrapper.
                catalogItems1.add(parseCatalogItem(storeCatalogItemJsonArray.getJSONObject(m)));
            }

            storeWrapper.setStore_catalog_items(catalogItems1);

        }



        //condiments
        if(jsonObject.has("condiments")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("condiments"))){
                JSONArray condiments=jsonObject.getJSONArray("condiments");

                // An empty condiments array gives null rather than an empty list, so a condiment
                // list set here is never empty.
                if(condiments.length()>0){

                    List<Condimment> mCondiments = new ArrayList<>();

                    for(int i=0;i<condiments.length();i++){

                        // Each condiment element must be an object with a text key, or getString
                        // throws. Only text is copied.
                        String mCon = condiments.getJSONObject(i).getString("text");

                        Condimment condimment=new Condimment();
                        condimment.setText(mCon);

                        mCondiments.add(condimment);
                    }

                    storeWrapper.setCondiments(mCondiments);

                }else{
                    storeWrapper.setCondiments(null);
                }

            }else {
                storeWrapper.setCondiments(null);
            }
        }

        //tip_pcts
        if(jsonObject.has("tip_pcts")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("tip_pcts"))){

                List<TipPercentage> mTipPercentage=new ArrayList<>();

                JSONArray tipPcts=jsonObject.getJSONArray("tip_pcts");

                // An empty tip_pcts array gives null, as for condiments.
                if(tipPcts.length()>0){

                    for(int i=0;i<tipPcts.length();i++){

                        JSONObject tipPct = tipPcts.getJSONObject(i);

                        // text and tip_pct are required in each element.
                        // {"text":"10%","tip_pct":10} becomes a TipPercentage with text "10%" and
                        // tip_pct 10.0; the percentage is not converted to a fraction.
                        String text=tipPct.getString("text");
                        double tip_pct=tipPct.getDouble("tip_pct");

                        TipPercentage tipPercentage=new TipPercentage();

                        tipPercentage.setText(text);
                        tipPercentage.setTip_pct(tip_pct);

                        mTipPercentage.add(tipPercentage);
                    }

                    storeWrapper.setTip_pcts(mTipPercentage);

                }else{
                    storeWrapper.setTip_pcts(null);
                }

            }else {
                storeWrapper.setTip_pcts(null);
            }
        }

        //platform_deals
        if(jsonObject.has("platform_deals")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("platform_deals"))){

                List<PlatformDeal> mPlatformDeal = new ArrayList<>();

                JSONArray platformDeals=jsonObject.getJSONArray("platform_deals");

                if(platformDeals.length()>0){

                    for (int i=0;i<platformDeals.length();i++){

                        JSONObject platformPct = platformDeals.getJSONObject(i);

                        // Each deal needs text and discount_pct, and getString or getDouble throws
                        // otherwise. A percentage of 5 is stored as 5.0, not 0.05.
                        String text=platformPct.getString("text");
                        double discount_pct=platformPct.getDouble("discount_pct");

                        PlatformDeal platformDeal=new PlatformDeal();

                        platformDeal.setText(text);
                        platformDeal.setDiscount_pct(discount_pct);

                        mPlatformDeal.add(platformDeal);
                    }

                    storeWrapper.setPlatform_deals(mPlatformDeal);

                }else{
                    storeWrapper.setPlatform_deals(null);
                }

            }else {
                storeWrapper.setPlatform_deals(null);
            }
        }

        return storeWrapper;

    }

    // Parse Store Catalog
    public static StoreCatalog parserStoreCatalog(org.json.JSONObject jsonObject) throws JSONException {

        // Copies a store catalog field by field; no nested objects are read.
        StoreCatalog storeCatalog = new StoreCatalog();

        //store_catalog_id
        if(jsonObject.has("store_catalog_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalog_id")))
                storeCatalog.setStore_catalog_id(jsonObject.getInt("store_catalog_id"));
        }

        //owner_user_id
        if(jsonObject.has("owner_user_id")){
            // The value goes through getInt and back to text, so a numeric value is normalised: 12
            // gives "12", 12.7 gives "12" because getInt truncates, and non-numeric text throws
            // JSONException instead of being stored.
            if (!CommonFunctions.isNullValue(jsonObject.getString("owner_user_id")))
                storeCatalog.setOwner_user_id(String.valueOf(jsonObject.getInt("owner_user_id")));
        }

        //store_id
        if(jsonObject.has("store_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_id")))
                storeCatalog.setStore_id(jsonObject.getInt("store_id"));
        }

        //catalog_id
        if(jsonObject.has("catalog_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("catalog_id")))
                storeCatalog.setCatalog_id(jsonObject.getInt("catalog_id"));
        }

        //status
        if(jsonObject.has("status")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("status")))
                storeCatalog.setStatus(jsonObject.getInt("status"));
        }

        //weight
        if(jsonObject.has("weight")){
            // weight is stored as an int exactly as sent; nothing here sorts by weight.
            if (!CommonFunctions.isNullValue(jsonObject.getString("weight")))
                storeCatalog.setWeight(jsonObject.getInt("weight"));
        }

        //name
        if(jsonObject.has("name")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("name")))
                storeCatalog.setName(jsonObject.getString("name"));
        }

        //description
        if(jsonObject.has("description")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("description")))
                storeCatalog.setDescription(jsonObject.getString("description"));
        }

        //image_url
        if(jsonObject.has("image_url")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("image_url")))
                storeCatalog.setImage_url(jsonObject.getString("image_url"));
        }

        //icon_url
        if(jsonObject.has("icon_url")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("icon_url")))
                storeCatalog.setIcon_url(jsonObject.getString("icon_url"));
        }

        return storeCatalog;

    }

    // Parse Store Catalog Section
    public static StoreCatalogSection parseStoreCatalogSection(org.json.JSONObject jsonObject) throws JSONException {

        // Copies one catalog section field by field. Sections, catalogs and items are linked only
        // by the ids stored here, such as store_catalog_id, and nothing in this method resolves
        // those links.
        StoreCatalogSection storeCatalogSection = new StoreCatalogSection();
        
        //store_catalog_section_id
        if(jsonObject.has("store_catalog_section_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalog_section_id")))
                storeCatalogSection.setStore_catalog_section_id(jsonObject.getInt("store_catalog_section_id"));
        }

        //owner_user_id
        if(jsonObject.has("owner_user_id")){
            // owner_user_id stays text here, as in parseStore, rather than going through getInt as
            // in parserStoreCatalog.
            if (!CommonFunctions.isNullValue(jsonObject.getString("owner_user_id")))
                storeCatalogSection.setOwner_user_id(jsonObject.getString("owner_user_id"));
        }

        //store_id
        if(jsonObject.has("store_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_id")))
                storeCatalogSection.setStore_id(jsonObject.getInt("store_id"));
        }

        //catalog_id
        if(jsonObject.has("catalog_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("catalog_id")))
                storeCatalogSection.setCatalog_id(jsonObject.getInt("catalog_id"));
        }

        //store_catalog_id
        if(jsonObject.has("store_catalog_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalog_id")))
                storeCatalogSection.setStore_catalog_id(jsonObject.getInt("store_catalog_id"));
        }

        //name
        if(jsonObject.has("name")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("name")))
                storeCatalogSection.setName(jsonObject.getString("name"));
        }

        //description
        if(jsonObject.has("description")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("description")))
                storeCatalogSection.setDescription(jsonObject.getString("description"));
        }

        //status
        if(jsonObject.has("status")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("status")))
                storeCatalogSection.setStatus(jsonObject.getInt("status"));
        }

        //weight
        if (jsonObject.has("weight")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("weight")))
                storeCatalogSection.setWeight(jsonObject.getInt("weight"));
        }

        return storeCatalogSection;
    }

    // Parse Catalog Item
    public static CatalogItem parseCatalogItem(org.json.JSONObject jsonObject) throws JSONException {

        // Builds one catalog item, including its sizes and variation categories through
        // parseItemSize and parseItemVariationCategory, and a store_meta that may arrive as text.
        // Fields are read in a fixed order, and the order matters in one place:
        // store_owner_user_id writes the same owner id as owner_user_id and, because it is read
        // later, its value is the one kept.
        CatalogItem catalogItem = new CatalogItem();

        //store_catalog_item_id
        if(jsonObject.has("store_catalog_item_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalog_item_id")))
                catalogItem.setStore_catalog_item_id(jsonObject.getInt("store_catalog_item_id"));
        }

        //store_id
        if(jsonObject.has("store_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_id")))
                catalogItem.setStore_id(jsonObject.getInt("store_id"));
        }

        //owner_user_id
        if(jsonObject.has("owner_user_id")){
            // Here owner_user_id is an int read through getInt; see store_owner_user_id further
            // down, which can replace it.
            if (!CommonFunctions.isNullValue(jsonObject.getString("owner_user_id")))
                catalogItem.setOwner_user_id(jsonObject.getInt("owner_user_id"));
        }

        //catalog_id
        if(jsonObject.has("catalog_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("catalog_id")))
                catalogItem.setCatalog_id(jsonObject.getInt("catalog_id"));
        }

        //status
        if(jsonObject.has("status")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("status")))
                catalogItem.setStatus(jsonObject.getInt("status"));
        }

        //store_catalog_id
        if(jsonObject.has("store_catalog_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalog_id")))
                catalogItem.setStore_catalog_id(jsonObject.getInt("store_catalog_id"));
        }

        //store_catalog_section_id
        if(jsonObject.has("store_catalog_section_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalog_section_id")))
                catalogItem.setStore_catalog_section_id(jsonObject.getInt("store_catalog_section_id"));
        }

        //store_catalog_section_name
        if(jsonObject.has("store_catalog_section_name")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalog_section_name")))
                catalogItem.setStore_catalog_section_name(jsonObject.getString("store_catalog_section_name"));
        }

        //item_category_id
        if(jsonObject.has("item_category_id")){
            // item_category_id falls back to 0 when flagged, so a flagged category and a category
            // id of 0 look the same. An absent key leaves the default.
            if (!CommonFunctions.isNullValue(jsonObject.getString("item_category_id")))
                catalogItem.setItem_category_id(jsonObject.getInt("item_category_id"));
            else
                catalogItem.setItem_category_id(0);
        }

        //image_fid
        if(jsonObject.has("image_fid")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("image_fid")))
                catalogItem.setImage_fid(jsonObject.getInt("image_fid"));
        }

        //image_url
        if(jsonObject.has("image_url")){
            // image_url becomes "" when flagged; an absent key leaves the default.
            if (!CommonFunctions.isNullValue(jsonObject.getString("image_url")))
                catalogItem.setImage_url(jsonObject.getString("image_url"));
            else
                catalogItem.setImage_url("");
        }

        //name
        if(jsonObject.has("name")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("name")))
                catalogItem.setName(jsonObject.getString("name"));
        }

        //description
        if(jsonObject.has("description")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("description")))
                catalogItem.setDescription(jsonObject.getString("description"));
        }

        //price
        if (jsonObject.has("price")){
            // price is the item's own price. The sizes and options below carry their own prices,
            // and none of them are added together here.
            if (!CommonFunctions.isNullValue(jsonObject.getString("price")))
                catalogItem.setPrice(jsonObject.getDouble("price"));
        }

        //timings
        if (jsonObject.has("timings")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("timings"))){

                // getString returns the compact JSON text of an object, so a timings object with
                // an empty open_timings map arrives as exactly {"open_timings":{}} and is stored
                // as "". A timings value sent as a string with different spacing, such as
                // {"open_timings": {}}, does not match and is kept as its full text.
                if(jsonObject.getString("timings").equalsIgnoreCase("{\"open_timings\":{}}")){
                    catalogItem.setTimings("");
                }else{
                    catalogItem.setTimings(jsonObject.getString("timings"));
                }

            }else {
                // Flagged timings also give "", the same result as an empty schedule.
                catalogItem.setTimings("");
            }
        }

        //dates
        if (jsonObject.has("dates")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("dates"))) {
                JSONObject dates = jsonObject.getJSONObject("dates");
                // open_dates is the only key read from dates. When dates is an object without
                // open_dates, null is written; when open_dates is present but flagged, nothing is
                // written and the default stays.
                if(dates.has("open_dates")){
                    if(!CommonFunctions.isNullValue(dates.getString("open_dates"))){
                        JSONArray open_dates = dates.getJSONArray("open_dates");

                        List<String> mOpenDates = new ArrayList<>();
                        mOpenDates.clear();

                        // get returns each element as parsed, and toString turns it into text: a
                        // string element is kept as it is and the number 5 becomes "5", so the
                        // list holds only Strings.
                        for (int i=0; i<open_dates.length(); i++){
                            Object mObject = open_dates.get(i);
                            mOpenDates.add(mObject.toString());
                        }
                        DateModel dateModel = new DateModel();
                        dateModel.setOpen_dates(mOpenDates);

                        catalogItem.setDates(dateModel);
                    }

                }else {
                    catalogItem.setDates(null);

                }
            }else {
                catalogItem.setDates(null);
            }
        }else {
            catalogItem.setDates(null);
        }

        //variations
        if (jsonObject.has("variations")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("variations"))){

                // variations may contain sizes, categories, both or neither. The ItemVariations
                // object is attached whenever variations is present and not flagged, even if
                // neither list was set.
                JSONObject variations = jsonObject.getJSONObject("variations");

                ItemVariations itemVariations = new ItemVariations();

                if(variations.has("sizes")) {
                    if (!CommonFunctions.isNullValue(variations.getString("sizes"))) {
                        JSONArray mJsonSizes=variations.getJSONArray("sizes");

                        // An empty sizes array writes null, as a flagged one does, so a size list
                        // set here is never empty.
                        if(mJsonSizes.length()>0){

                            List<ItemSize> mItemSize = new ArrayList<>();
                            mItemSize.clear();

                            for (int i=0;i<mJsonSizes.length();i++){
                                JSONObject sizes = mJsonSizes.getJSONObject(i);
                                // Each size goes through parseItemSize in array order. The default
                                // size is not picked out here; only each size's is_default flag is
                                // stored.
                                mItemSize.add(parseItemSize(sizes));
                            }

                            itemVariations.setSizes(mItemSize);

                        }else {
                            itemVariations.setSizes(null);
                        }
                    } else {
                        itemVariations.setSizes(null);
                    }
                }

            if(variations.has("categories")){
                if (!CommonFunctions.isNullValue(variations.getString("categories"))) {

                    JSONArray mJsonCatagory=variations.getJSONArray("categories");

                    // Categories follow the same rule as sizes: an empty or flagged array gives
                    // null.
                    if(mJsonCatagory.length()>0){

                        List<ItemVariationCategory> mItemVariationCategory = new ArrayList<>();
                        mItemVariationCategory.clear();

                        for (int i=0;i<mJsonCatagory.length();i++){
                            JSONObject categories = mJsonCatagory.getJSONObject(i);
                            // parseItemVariationCategory also parses each category's options, so a
                            // bad option anywhere aborts the whole item.
                            mItemVariationCategory.add(parseItemVariationCategory(categories));

                        }

                        itemVariations.setCategories(mItemVariationCategory);

                    }else {
                        itemVariations.setCategories(null);
                    }

                } else {
                    itemVariations.setCategories(null);
                }
            }

            catalogItem.setVariations(itemVariations);

            }
        }

        //published_price_formatted
        if (jsonObject.has("published_price_formatted")){
            // Despite the name, published_price_formatted is read with getDouble, so it must be a
            // number or numeric text such as "12.50"; text that includes a currency sign throws
            // JSONException and aborts the item.
            if (!CommonFunctions.isNullValue(jsonObject.getString("published_price_formatted")))
                catalogItem.setPublished_price_formatted(jsonObject.getDouble("published_price_formatted"));
        }

        //price_formatted
        if (jsonObject.has("price_formatted")){
            // price_formatted follows the same rule and must be numeric.
            if (!CommonFunctions.isNullValue(jsonObject.getString("price_formatted")))
                catalogItem.setPrice_formatted(jsonObject.getDouble("price_formatted"));
        }

        //additional_information
        if(jsonObject.has("additional_information")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("additional_information")))
                catalogItem.setAdditional_information(jsonObject.getString("additional_information"));
        }

        //total_order_count
        if (jsonObject.has("total_order_count")){
            // The order counters are stored as ints exactly as sent; nothing checks that completed
            // plus cancelled stays within the total.
            if (!CommonFunctions.isNullValue(jsonObject.getString("total_order_count")))
                catalogItem.setTotal_order_count(jsonObject.getInt("total_order_count"));
        }

        //completed_order_count
        if (jsonObject.has("completed_order_count")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("completed_order_count")))
                catalogItem.setCompleted_order_count(jsonObject.getInt("completed_order_count"));
        }

        //cancelled_order_count
        if (jsonObject.has("cancelled_order_count")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("cancelled_order_count")))
                catalogItem.setCancelled_order_count(jsonObject.getInt("cancelled_order_count"));
        }

        //max_order_count
        if (jsonObject.has("max_order_count")){
            // The four max_order_count limits are stored but not enforced here. An absent limit
            // keeps the CatalogItem default.
            if (!CommonFunctions.isNullValue(jsonObject.getString("max_order_count")))
                catalogItem.setMax_order_count(jsonObject.getInt("max_order_count"));
        }

        //max_order_count_per_day
        if (jsonObject.has("max_order_count_per_day")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("max_order_count_per_day")))
                catalogItem.setMax_order_count_per_day(jsonObject.getInt("max_order_count_per_day"));
        }

        //max_order_count_per_user
        if (jsonObject.has("max_order_count_per_user")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("max_order_count_per_user")))
                catalogItem.setMax_order_count_per_user(jsonObject.getInt("max_order_count_per_user"));
        }

        //max_order_count_per_user_per_day
        if (jsonObject.has("max_order_count_per_user_per_day")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("max_order_count_per_user_per_day")))
                catalogItem.setMax_order_count_per_user_per_day(jsonObject.getInt("max_order_count_per_user_per_day"));

        }

        //summary
        if(jsonObject.has("summary")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("summary")))
                catalogItem.setSummary(jsonObject.getString("summary"));
        }

        //store_name
        if (jsonObject.has("store_name")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_name")))
                catalogItem.setStore_name(jsonObject.getString("store_name"));
        }

        //store_owner_user_id
        if (jsonObject.has("store_owner_user_id")){
            // Writes through setOwner_user_id, the same field as owner_user_id above. Because this
            // block runs later, owner_user_id 4 together with store_owner_user_id 9 leaves 9; when
            // only one of the keys is present, its value is kept.
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_owner_user_id")))
                catalogItem.setOwner_user_id(jsonObject.getInt("store_owner_user_id"));
        }

        //end_time
        if (jsonObject.has("end_time")){
            // end_time is kept as text in the server's format.
            if (!CommonFunctions.isNullValue(jsonObject.getString("end_time")))
                catalogItem.setEnd_time(jsonObject.getString("end_time"));
        }

        //price_discount_percent
        if (jsonObject.has("price_discount_percent")){
            // price_discount_percent is a double stored as sent. With a price of 200 and a
            // discount of 10, nothing here computes 180.
            if (!CommonFunctions.isNullValue(jsonObject.getString("price_discount_percent")))
                catalogItem.setPrice_discount_percent(jsonObject.getDouble("price_discount_percent"));
        }

        if(jsonObject.has("store_meta")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_meta"))){

                // store_meta is re-parsed from text, so it can arrive either as a nested object or
                // as a string that holds JSON. Every pair of backslashes is removed first; the
                // Java literal "\\\\" stands for two backslash characters. new JSONObject throws
                // JSONException if the remaining text is not an object.
                String storeMeta = jsonObject.getString("store_meta").replace("\\\\", "");
                JSONObject jsonObject1 = new JSONObject(storeMeta);

                StoreMeta storeMeta1 = new StoreMeta();

                // The five counts are read with getInt and no has() test, so every key is
                // required: one missing count throws and aborts the whole item.
                storeMeta1.setTotal_item_count(jsonObject1.getInt("total_item_count"));
                storeMeta1.setTotal_active_item_count(jsonObject1.getInt("total_active_item_count"));
                storeMeta1.setTotal_zero_priced_item_count(jsonObject1.getInt("total_zero_priced_item_count"));
                storeMeta1.setTotal_zero_priced_active_item_count(jsonObject1.getInt("total_zero_priced_active_item_count"));
                // getInt truncates, so a maximum discount of 12.5 is stored as 12.
                storeMeta1.setMax_store_catalog_item_discount_percent(jsonObject1.getInt("max_store_catalog_item_discount_percent"));

                catalogItem.setStore_meta(storeMeta1);
            }
        }

        return catalogItem;
    }

    // Parse Catalog
    public static Catalog parseCatalog(org.json.JSONObject jsonObject) throws JSONException {

        // Copies a catalog field by field. status is read as text here, while parserStoreCatalog
        // and parseStoreCatalogSection read status with getInt, so the same value 1 is stored as
        // "1" here and as 1 there.
        Catalog catalog = new Catalog();

        //catalog_id
        if (jsonObject.has("catalog_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("catalog_id")))
                catalog.setCatalog_id(jsonObject.getInt("catalog_id"));
        }

        //store_set_id
        if (jsonObject.has("store_set_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_set_id")))
                catalog.setStore_set_id(jsonObject.getInt("store_set_id"));
        }

        //name
        if (jsonObject.has("name")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("name"))){
                catalog.setName(jsonObject.getString("name"));
            }
        }

        //description
        if (jsonObject.has("description")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("description"))){
                catalog.setDescription(jsonObject.getString("description"));
            }
        }

        //status
        if (jsonObject.has("status")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("status"))){
                catalog.setStatus(jsonObject.getString("status"));
            }
        }

        //image_url
        if (jsonObject.has("image_url")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("image_url"))){
                catalog.setImage_url(jsonObject.getString("image_url"));
            }
        }

        //icon_url
        if (jsonObject.has("icon_url")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("icon_url"))){
                catalog.setIcon_url(jsonObject.getString("icon_url"));
            }
        }

        return catalog;
    }

    // Parse Item Size
    public static ItemSize parseItemSize(org.json.JSONObject jsonObject) throws JSONException {

        // Builds one item size; every key is optional.
        ItemSize itemSize = new ItemSize();

        //name
        if (jsonObject.has("name")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("name"))){
                itemSize.setName(jsonObject.getString("name"));
            }
        }

        //price
        if (jsonObject.has("price")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("price"))){
                // The size price is stored as sent; whether it replaces or adds to the item price
                // is not decided here.
                itemSize.setPrice(jsonObject.getDouble("price"));
            }
        }

        //is_default
        if (jsonObject.has("is_default")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("is_default"))){
                itemSize.setIs_default(jsonObject.getBoolean("is_default"));
            }
        }

        //is_not_discountable
        if(jsonObject.has("is_not_discountable")){
            // is_not_discountable becomes false when flagged but keeps the default when absent.
            // parseItemVariationCategory and parseItemVariationCategoryOption apply the same rule.
            if (!CommonFunctions.isNullValue(jsonObject.getString("is_not_discountable")))
                itemSize.setIs_not_discountable(jsonObject.getBoolean("is_not_discountable"));
            else
                itemSize.setIs_not_discountable(false);
        }

        //store_catalog_item_size_id
        if(jsonObject.has("store_catalog_item_size_id")){

            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalog_item_size_id")))
                itemSize.setStore_catalog_item_size_id(jsonObject.getInt("store_catalog_item_size_id"));

        }

        return itemSize;

    }

    // Parse Item Variation Category
    public static ItemVariationCategory parseItemVariationCategory(org.json.JSONObject jsonObject) throws JSONException {

        // Builds one variation category, with its options parsed through
        // parseItemVariationCategoryOption. required and display_type are stored as sent, and
        // nothing here checks that a required category has a default option.
        ItemVariationCategory mItemVariationCategory = new ItemVariationCategory();

        //name
        if(jsonObject.has("name")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("name"))){
                mItemVariationCategory.setName(jsonObject.getString("name"));
            }
        }

        //display_type
        if (jsonObject.has("display_type")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("display_type"))){
                mItemVariationCategory.setDisplay_type(jsonObject.getString("display_type"));
            }
        }

        //required
        if (jsonObject.has("required")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("required")))
                mItemVariationCategory.setRequired(jsonObject.getBoolean("required"));
        }

        //is_not_discountable
        if(jsonObject.has("is_not_discountable")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("is_not_discountable")))
                mItemVariationCategory.setIs_not_discountable(jsonObject.getBoolean("is_not_discountable"));
            else
                mItemVariationCategory.setIs_not_discountable(false);
        }

        //store_catalog_item_category_id
        if(jsonObject.has("store_catalog_item_category_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalog_item_category_id")))
                mItemVariationCategory.setStore_catalog_item_category_id(jsonObject.getInt("store_catalog_item_category_id"));
        }

        //options
        if(jsonObject.has("options")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("options"))){

                JSONArray mJsonArray=jsonObject.getJSONArray("options");

                // An empty or flagged options array gives null, so an options list set here is
                // never empty; an absent key leaves the default.
                if(mJsonArray.length()>0){
                    List<ItemVariationCategoryOption> mVariationCategoryOption =new ArrayList<>();

                    mVariationCategoryOption.clear();

                    for (int i=0;i<mJsonArray.length();i++){
                        mVariationCategoryOption.add(parseItemVariationCategoryOption(mJsonArray.getJSONObject(i)));
                    }

                    mItemVariationCategory.setOptions(mVariationCategoryOption);

                }else {
                    mItemVariationCategory.setOptions(null);

                }
            }else {
                mItemVariationCategory.setOptions(null);
            }
        }

        return mItemVariationCategory;

    }

    // Parse Item Variation Category Option
    public static ItemVariationCategoryOption parseItemVariationCategoryOption(org.json.JSONObject jJsonObject) throws JSONException {

        // Builds one variation option. Every key is optional, and the jJsonObject parameter is
        // read in the same way as jsonObject in the other parsers.
        ItemVariationCategoryOption itemVariationCategoryOption = new ItemVariationCategoryOption();

        //name
        if (jJsonObject.has("name")){
            if (!CommonFunctions.isNullValue(jJsonObject.getString("name"))){
                itemVariationCategoryOption.setName(jJsonObject.getString("name"));
            }
        }

        //price
        if(jJsonObject.has("price")){
            if (!CommonFunctions.isNullValue(jJsonObject.getString("price"))){
                // price is stored together with is_price_pct, and nothing here converts one into
                // the other: for price 10 with is_price_pct true the option holds 10.0 and true,
                // and no amount is derived from a base price.
                itemVariationCategoryOption.setPrice(jJsonObject.getDouble("price"));
            }
        }

        //is_price_pct
        if(jJsonObject.has("is_price_pct")){
            if (!CommonFunctions.isNullValue(jJsonObject.getString("is_price_pct"))){
                itemVariationCategoryOption.setIs_price_pct(jJsonObject.getBoolean("is_price_pct"));
            }
        }

        //is_default
        if (jJsonObject.has("is_default")){
            if (!CommonFunctions.isNullValue(jJsonObject.getString("is_default"))){
                itemVariationCategoryOption.setIs_default(jJsonObject.getBoolean("is_default"));
            }
        }

        //price_formatted
        if(jJsonObject.has("price_formatted")){
            if (!CommonFunctions.isNullValue(jJsonObject.getString("price_formatted"))){
                // price_formatted is numeric and read with getDouble, like the formatted prices of
                // a catalog item.
                itemVariationCategoryOption.setPrice_formatted(jJsonObject.getDouble("price_formatted"));
            }
        }

        //is_not_discountable
        if(jJsonObject.has("is_not_discountable")){
            if (!CommonFunctions.isNullValue(jJsonObject.getString("is_not_discountable")))
                itemVariationCategoryOption.setIs_not_discountable(jJsonObject.getBoolean("is_not_discountable"));
            else
                itemVariationCategoryOption.setIs_not_discountable(false);
        }

        //store_catalog_item_category_option_id
        if(jJsonObject.has("store_catalog_item_category_option_id")){
            if (!CommonFunctions.isNullValue(jJsonObject.getString("store_catalog_item_category_option_id")))
                itemVariationCategoryOption.setStore_catalog_item_category_option_id(jJsonObject.getInt("store_catalog_item_category_option_id"));

        }

        return itemVariationCategoryOption;
    }

    // Parse User
    public static User parseUser(org.json.JSONObject jsonObject) throws JSONException {

        // Builds the user model. Most text fields fall back to "" when flagged but keep the
        // default when absent; user_id has no fallback at all.
        User user = new User();

        //user_id
        if(jsonObject.has("user_id")){
            // user_id stays text even when the server sends a number, so 15 becomes "15".
            if((!CommonFunctions.isNullValue(jsonObject.getString("user_id"))))
                user.setUser_id(jsonObject.getString("user_id"));
        }

        //username
        if(jsonObject.has("username")){
            if((!CommonFunctions.isNullValue(jsonObject.getString("username"))))
                user.setUsername(jsonObject.getString("username"));
            else
                user.setUsername("");

        }

        //user_first_name
        if(jsonObject.has("user_first_name")){
            if((!CommonFunctions.isNullValue(jsonObject.getString("user_first_name"))))
                user.setUser_first_name(jsonObject.getString("user_first_name"));
            else
                user.setUser_first_name("");

        }

        //user_last_name
        if(jsonObject.has("user_last_name")){
            if((!CommonFunctions.isNullValue(jsonObject.getString("user_last_name"))))
                user.setUser_last_name(jsonObject.getString("user_last_name"));
            else
                user.setUser_last_name("");

        }

        //email
        if(jsonObject.has("email")){
            if((!CommonFunctions.isNullValue(jsonObject.getString("email"))))
                user.setEmail(jsonObject.getString("email"));
            else
                user.setEmail("");
        }

        //image_url
        if(jsonObject.has("image_url")){
            if((!CommonFunctions.isNullValue(jsonObject.getString("image_url"))))
                user.setImage_url(jsonObject.getString("image_url"));
            else
                user.setImage_url("");

        }

        //field_phone_number
        if(jsonObject.has("field_phone_number")){
            if((!CommonFunctions.isNullValue(jsonObject.getString("field_phone_number"))))
                user.setField_phone_number(jsonObject.getString("field_phone_number"));
            else
                user.setField_phone_number("");
        }

        //token
        if(jsonObject.has("token")){
            // The token is copied as sent. A flagged token becomes "", the same result as an empty
            // token from the server.
            if((!CommonFunctions.isNullValue(jsonObject.getString("token"))))
                user.setToken(jsonObject.getString("token"));
            else
                user.setToken("");
        }

        //role_names
        if(jsonObject.has("role_names")){
            if((!CommonFunctions.isNullValue(jsonObject.getString("role_names")))){

                // getJSONArray throws if role_names is present, not flagged and not an array.
                JSONArray roles = jsonObject.getJSONArray("role_names");
                if (roles.length() > 0) {

                    String[] role = new String[roles.length()];
                    // optString converts each element to text, so ["a", 5] gives {"a", "5"}. An
                    // empty array writes null rather than a zero-length array.
                    for (int i = 0; i < roles.length(); i++)
                        role[i] = roles.optString(i);
                    user.setRole_names(role);

                }

                else {
                    user.setRole_names(null);
                }
            }

            else {
                user.setRole_names(null);
            }
        }

        return user;
    }

    // Parse Order
    public static Order parseOrder(org.json.JSONObject jsonObject, Activity  activity){

        // Builds one order, with nested derived fields, order details and store. Unlike the other
        // parsers it catches JSONException and JsonSyntaxException itself, reports them through a
        // toast on the given activity, and still returns the Order filled up to the failing key.
        Order order = new Order();

        try {

            //order_id
            if(jsonObject.has("order_id")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("order_id")))
                    order.setOrder_id(jsonObject.getInt("order_id"));

            }

            //user_id
            if(jsonObject.has("user_id")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("user_id")))
                    order.setUser_id(jsonObject.getInt("user_id"));
            }

            //store_id
            if(jsonObject.has("store_id")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("store_id")))
                    order.setStore_id(jsonObject.getInt("store_id"));
            }

            //status
            if(jsonObject.has("status")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("status")))
                    order.setStatus(jsonObject.getInt("status"));
            }

            //cart_id
            if(jsonObject.has("cart_id")){
                // cart_id and payment_id are kept as text here, while parsePassbook reads
                // payment_id through getInt.
                if (!CommonFunctions.isNullValue(jsonObject.getString("cart_id")))
                    order.setCart_id(jsonObject.getString("cart_id"));
            }

            //payment_id
            if(jsonObject.has("payment_id")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("payment_id")))
                    order.setPayment_id(jsonObject.getString("payment_id"));
            }

            //is_test
            if(jsonObject.has("is_test")){
                // is_test is text here but an int in parseStore, so the value 1 is stored as "1".
                if (!CommonFunctions.isNullValue(jsonObject.getString("is_test")))
                    order.setIs_test(jsonObject.getString("is_test"));
            }

            //deliverer_user_id
            if (!CommonFunctions.isNullValue(jsonObject.optString("deliverer_user_id")))
                order.setDeliverer_user_id(jsonObject.getString("deliverer_user_id"));
            else
                order.setDeliverer_user_id("");

            //payment_mode
            if(jsonObject.has("payment_mode")){
                // payment_mode becomes 0 for both a missing and a flagged value, so 0 cannot
                // distinguish a value that was not sent from a real mode 0.
                if (!CommonFunctions.isNullValue(jsonObject.getString("payment_mode")))
                    order.setPayment_mode(jsonObject.getInt("payment_mode"));
                else
                    order.setPayment_mode(0);
            }else {
                order.setPayment_mode(0);
            }

            //payment_method
            if(jsonObject.has("payment_method")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("payment_method")))
                    order.setPayment_method(jsonObject.getString("payment_method"));
                else
                    order.setPayment_method("");
            }else {
                order.setPayment_method("");
            }

            //deliverer_user_owner_role
            if(jsonObject.has("deliverer_user_owner_role")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("deliverer_user_owner_role")))
                    order.setDeliverer_user_owner_role(jsonObject.getString("deliverer_user_owner_role"));
            }

            //deliverer_user_assign_time
            if(jsonObject.has("deliverer_user_assign_time")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("deliverer_user_assign_time")))
                    order.setDeliverer_user_assign_time(jsonObject.getString("deliverer_user_assign_time"));
            }

            //user_rating
            if(jsonObject.has("user_rating")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("user_rating")))
                    order.setUser_rating(jsonObject.getInt("user_rating"));
            }

            //user_rating_comments
            if(jsonObject.has("user_rating_comments")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("user_rating_comments")))
                    order.setUser_rating_comments(jsonObject.getString("user_rating_comments"));
            }

            //derived_fields
            if(jsonObject.has("derived_fields")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("derived_fields"))){
                    // derived_fields goes through parseOrderDerivedFields; a missing or flagged
                    // value gives null.
                    order.setDerived_fields(parseOrderDerivedFields(jsonObject.getJSONObject("derived_fields")));
                }else {
                    order.setDerived_fields(null);
                }
            }else {
                order.setDerived_fields(null);
            }

            //order_details
            if(jsonObject.has("order_details")){
                // order_details is parsed by parseOrderDetails, which writes every detail field
                // with a fallback, so a non-null detail object has all of its fields set.
                if (!CommonFunctions.isNullValue(jsonObject.getString("order_details")))
                    order.setOrder_details(parseOrderDetails(jsonObject.getJSONObject("order_details")));
                else
                    order.setOrder_details(null);
            }else {
                order.setOrder_details(null);
            }

            //user_name
            if(jsonObject.has("user_name")){
                // From here on each field has an explicit fallback, "" for text and 0 for numbers,
                // in both the missing and the flagged case.
                if (!CommonFunctions.isNullValue(jsonObject.getString("user_name")))
                    order.setUser_name(jsonObject.getString("user_name"));
                else
                    order.setUser_name("");
            }else {
                order.setUser_name("");

            }

            //user_address_id
            if(jsonObject.has("user_address_id")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("user_address_id")))
                    order.setUser_address_id(jsonObject.getInt("user_address_id"));
                else
                    order.setUser_address_id(0);
            }else {
                order.setUser_address_id(0);
            }

            //user_phone
            if(jsonObject.has("user_phone")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("user_phone")))
                    order.setUser_phone(jsonObject.getString("user_phone"));
                else
                    order.setUser_phone("");
            }else {
                order.setUser_phone("");
            }

            //user_apartment_number
            if(jsonObject.has("user_apartment_number")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("user_apartment_number")))
                    order.setUser_apartment_number(jsonObject.getString("user_apartment_number"));
                else
                    order.setUser_apartment_number("");
            }else {
                order.setUser_apartment_number("");
            }

            //user_address
            if(jsonObject.has("user_address")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("user_address")))
                    order.setUser_address(jsonObject.getString("user_address"));
                else
                    order.setUser_address("");
            }else {
                order.setUser_address("");
            }

            //user_ip_address
            if(jsonObject.has("user_ip_address")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("user_ip_address")))
                    order.setUser_ip_address(jsonObject.getString("user_ip_address"));
                else
                    order.setUser_ip_address("");
            }else {
                order.setUser_ip_address("");
            }

            //instructions
            if(jsonObject.has("instructions")){
                if(!CommonFunctions.isNullValue(jsonObject.getString("instructions")))
                    order.setInstructions(jsonObject.getString("instructions"));
                else
                    order.setInstructions("");
            }else {
                order.setInstructions("");
            }

            //cancellation_reason_id
            if(jsonObject.has("cancellation_reason_id")){
                // cancellation_reason_id becomes 0 when missing or flagged, so 0 is also what an
                // order without a cancellation holds.
                if(!CommonFunctions.isNullValue(jsonObject.getString("cancellation_reason_id")))
                    order.setCancellation_reason_id(jsonObject.getInt("cancellation_reason_id"));
                else
                    order.setCancellation_reason_id(0);
            }else {
                order.setCancellation_reason_id(0);
            }

            //cancellation_reason
            if(jsonObject.has("cancellation_reason")){
                if(!CommonFunctions.isNullValue(jsonObject.getString("cancellation_reason")))
                    order.setCancellation_reason(jsonObject.getString("cancellation_reason"));
                else
                    order.setCancellation_reason("");
            }else {
                order.setCancellation_reason("");
            }

            //cancellation_comments
            if(jsonObject.has("cancellation_comments")){
                if(!CommonFunctions.isNullValue(jsonObject.getString("cancellation_comments")))
                    order.setCancellation_comments(jsonObject.getString("cancellation_comments"));
                else
                    order.setCancellation_comments("");
            }else {
                order.setCancellation_comments("");
            }

            //user_rating
            if(jsonObject.has("user_rating")){
                if(!CommonFunctions.isNullValue(jsonObject.getString("user_rating")))
                    order.setUser_rating(jsonObject.getInt("user_rating"));
                else
                    order.setUser_rating(0);
            }else {
                order.setUser_rating(0);
            }

            //user_rating_comments
            if(jsonObject.has("user_rating_comments")){
                if(!CommonFunctions.isNullValue(jsonObject.getString("user_rating_comments")))
                    order.setUser_rating_comments(jsonObject.getString("user_rating_comments"));
                else
                    order.setUser_rating_comments("");
            }else {
                order.setUser_rating_comments("");
            }

            //user_rating_time
            if(jsonObject.has("user_rating_time")){
                if(!CommonFunctions.isNullValue(jsonObject.getString("user_rating_time")))
                    order.setUser_rating_time(jsonObject.getString("user_rating_time"));
                else
                    order.setUser_rating_time("");
            }else {
                order.setUser_rating_time("");
            }

            //deliverer_user_id
            if(jsonObject.has("deliverer_user_id")){
                if(!CommonFunctions.isNullValue(jsonObject.getString("deliverer_user_id")))
                    order.setDeliverer_user_id(jsonObject.getString("deliverer_user_id"));
                else
                    order.setDeliverer_user_id("");
            }else {
                order.setDeliverer_user_id("");
            }

            //deliverer_user_owner_role
            if(jsonObject.has("deliverer_user_owner_role")){
                if(!CommonFunctions.isNullValue(jsonObject.getString("deliverer_user_owner_role")))
                    order.setDeliverer_user_owner_role(jsonObject.getString("deliverer_user_owner_role"));
                else
                    order.setDeliverer_user_owner_role("");
            }else {
                order.setDeliverer_user_owner_role("");
            }

            //deliverer_user_assign_time
            if(jsonObject.has("deliverer_user_assign_time")){
                if(!CommonFunctions.isNullValue(jsonObject.getString("deliverer_user_assign_time")))
                    order.setDeliverer_user_assign_time(jsonObject.getString("deliverer_user_assign_time"));
                else
                    order.setDeliverer_user_assign_time("");
            }else {
                order.setDeliverer_user_assign_time("");
            }

            //store_accounting_voucher_id
            if(jsonObject.has("store_accounting_voucher_id")){
                // The accounting voucher ids and settlement status fall back to 0.
                // settlement_payment_id is an int here, while payment_id above is text.
                if(!CommonFunctions.isNullValue(jsonObject.getString("store_accounting_voucher_id")))
                    order.setStore_accounting_voucher_id(jsonObject.getInt("store_accounting_voucher_id"));
                else
                    order.setStore_accounting_voucher_id(0);
            }else {
                order.setStore_accounting_voucher_id(0);
            }

            //settlement_status
            if(jsonObject.has("settlement_status")){
                if(!CommonFunctions.isNullValue(jsonObject.getString("settlement_status")))
                    order.setSettlement_status(jsonObject.getInt("settlement_status"));
                else
                    order.setSettlement_status(0);
            }else {
                order.setSettlement_status(0);
            }

            //settlement_store_accounting_voucher_id
            if(jsonObject.has("settlement_store_accounting_voucher_id")){
                if(!CommonFunctions.isNullValue(jsonObject.getString("settlement_store_accounting_voucher_id")))
                    order.setSettlement_store_accounting_voucher_id(jsonObject.getInt("settlement_store_accounting_voucher_id"));
                else
                    order.setSettlement_store_accounting_voucher_id(0);
            }else {
                order.setSettlement_store_accounting_voucher_id(0);
            }

            //settlement_payment_id
            if(jsonObject.has("settlement_payment_id")){
                if(!CommonFunctions.isNullValue(jsonObject.getString("settlement_payment_id")))
                    order.setSettlement_payment_id(jsonObject.getInt("settlement_payment_id"));
                else
                    order.setSettlement_payment_id(0);
            }else {
                order.setSettlement_payment_id(0);
            }

            if(jsonObject.has("derived_fields")){
                if (!CommonFunctions.isNullValue(jsonObject.getString("derived_fields"))){
                    order.setDerived_fields(
                            parseOrderDerivedFields(
                                    jsonObject.getJSONObject("derived_fields")
                            )
                    );
                }else{
                    order.setDerived_fields(null);
                }
            }else {
                order.setDerived_fields(null);
            }

            if(jsonObject.has("store")){

                // The nested store goes through parseStore, so a NumberFormatException from its
                // is_test or status is not caught by either handler below.
                if(!CommonFunctions.isNullValue(jsonObject.getString("store")))
                    order.setStore(parseStore(jsonObject.getJSONObject("store")));
                else
                    order.setStore(null);

            }else{
                order.setStore(null);
            }

        }catch (JSONException e){
            // Both handlers show the exception message as a toast and fall through to the return,
            // so the caller gets a non-null Order in which every field after the failing key keeps
            // its default. Appending "" turns a null message into the text "null".
            CommonFunctions.showToast(activity,e.getMessage()+"");
        }catch (JsonSyntaxException e){
            CommonFunctions.showToast(activity,e.getMessage()+"");
        }

        return order;

    }

    // Parse Order Details
    public static OrderDetail parseOrderDetails(org.json.JSONObject jsonObject) throws JSONException {

        // Builds order details. After a successful return every field has been written: "" for
        // text, 0 or 0.0 for numbers, false for the flag, and null for breakup, items and
        // coupon_detail when those are missing or flagged.
        OrderDetail orderDetail =new OrderDetail();

        //session_id
        if(jsonObject.has("session_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("session_id")))
                orderDetail.setSession_id(jsonObject.getString("session_id"));
            else
                orderDetail.setSession_id("");
        }else {
            orderDetail.setSession_id("");
        }

        //store_id
        if(jsonObject.has("store_id")){
            // getInt accepts a number or a numeric string such as "12" or "12.0". Any other value
            // throws JSONException, which parseOrder catches.
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_id")))
                orderDetail.setStore_id(jsonObject.getInt("store_id"));
            else
                orderDetail.setStore_id(0);
        }else {
            orderDetail.setStore_id(0);
        }

        //delivery_mode
        if(jsonObject.has("delivery_mode")){
            // Read as for store_id above. A JSON null gives 0.
            if (!CommonFunctions.isNullValue(jsonObject.getString("delivery_mode")))
                orderDetail.setDelivery_mode(jsonObject.getInt("delivery_mode"));
            else
                orderDetail.setDelivery_mode(0);
        }else {
            orderDetail.setDelivery_mode(0);

        }

        //is_partner_order
        if(jsonObject.has("is_partner_order")){
            // getBoolean accepts true, false or their text in any case; anything else throws
            // JSONException, which parseOrder catches.
            if (!CommonFunctions.isNullValue(jsonObject.getString("is_partner_order")))
                orderDetail.setIs_partner_order(jsonObject.getBoolean("is_partner_order"));
            else
                orderDetail.setIs_partner_order(false);
        }else {
            orderDetail.setIs_partner_order(false);
        }

        //breakup
        if(jsonObject.has("breakup")){
            // breakup goes through parseOrderBreakUp, which gives every amount a 0.0 fallback.
            if (!CommonFunctions.isNullValue(jsonObject.getString("breakup")))
                orderDetail.setBreakup(parseOrderBreakUp(jsonObject.getJSONObject("breakup")));
            else
                orderDetail.setBreakup(null);
        }else {
            orderDetail.setBreakup(null);
        }

        //items
        if(jsonObject.has("items")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("items"))){

                // An empty items array gives an empty list, not null; only a missing or flagged
                // items value gives null.
                List<OrderItem> mOrderItem = new ArrayList<>();

                JSONArray mJsonArray = jsonObject.getJSONArray("items");

                for (int i=0; i<mJsonArray.length(); i++){
                    // Each element goes through parseOrderItems, in array order.
                    mOrderItem.add(parseOrderItems(mJsonArray.getJSONObject(i)));
                }

                orderDetail.setItems(mOrderItem);

            }else{
                orderDetail.setItems(null);
            }
        }else {
            orderDetail.setItems(null);
        }

        //user_name
        if(jsonObject.has("user_name")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("user_name")))
                orderDetail.setUser_name(jsonObject.getString("user_name"));
            else
                orderDetail.setUser_name("");
        }else {
            orderDetail.setUser_name("");
        }

        //user_phone
        if(jsonObject.has("user_phone")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("user_phone")))
                orderDetail.setUser_phone(jsonObject.getString("user_phone"));
            else
                orderDetail.setUser_phone("");
        }else {
            orderDetail.setUser_phone("");
        }

        //user_address_id
        if(jsonObject.has("user_address_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("user_address_id")))
                orderDetail.setUser_address_id(jsonObject.getInt("user_address_id"));
            else
                orderDetail.setUser_address_id(0);
        }else {
            orderDetail.setUser_address_id(0);
        }

        //user_address_latitude
        if(jsonObject.has("user_address_latitude")){
            // Latitude and longitude fall back to 0.0, which is also a valid coordinate, so a
            // missing position reads as the point 0.0, 0.0.
            if (!CommonFunctions.isNullValue(jsonObject.getString("user_address_latitude")))
                orderDetail.setUser_address_latitude(jsonObject.getDouble("user_address_latitude"));
            else
                orderDetail.setUser_address_latitude(0.0);
        }else {
            orderDetail.setUser_address_latitude(0.0);
        }

        //user_address_longitude
        if(jsonObject.has("user_address_longitude")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("user_address_longitude")))
                orderDetail.setUser_address_longitude(jsonObject.getDouble("user_address_longitude"));
            else
                orderDetail.setUser_address_longitude(0.0);
        }else {
            orderDetail.setUser_address_longitude(0.0);
        }

        //user_apartment_number
        if(jsonObject.has("user_apartment_number")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("user_apartment_number")))
                orderDetail.setUser_apartment_number(jsonObject.getString("user_apartment_number"));
            else
                orderDetail.setUser_apartment_number("");
        }else {
            orderDetail.setUser_apartment_number("");
        }

        //user_address
        if(jsonObject.has("user_address")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("user_address")))
                orderDetail.setUser_address(jsonObject.getString("user_address"));
            else
                orderDetail.setUser_address("");
        }else {
            orderDetail.setUser_address("");
        }

        //instructions
        if(jsonObject.has("instructions")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("instructions")))
                orderDetail.setInstructions(jsonObject.getString("instructions"));
            else
                orderDetail.setInstructions("");
        }else {
            orderDetail.setInstructions("");
        }

        //num_people
        if (jsonObject.has("num_people")){
            // num_people is read as an int and falls back to 0.
            if(!CommonFunctions.isNullValue(jsonObject.getString("num_people")))
                orderDetail.setNum_people(jsonObject.getInt("num_people"));
            else
                orderDetail.setNum_people(0);
        }else {
            orderDetail.setNum_people(0);
        }

        //schedule_date
        if (jsonObject.has("schedule_date")){
            // schedule_date and schedule_time are kept as text in the server's format and fall
            // back to "", so "" means the value was not sent or was flagged.
            if(!CommonFunctions.isNullValue(jsonObject.getString("schedule_date")))
                orderDetail.setSchedule_date(jsonObject.getString("schedule_date"));
            else
                orderDetail.setSchedule_date("");
        }else {
            orderDetail.setSchedule_date("");

        }

        //schedule_time
        if (jsonObject.has("schedule_time")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("schedule_time")))
                orderDetail.setSchedule_time(jsonObject.getString("schedule_time"));
            else
                orderDetail.setSchedule_time("");
        }else {
            orderDetail.setSchedule_time("");

        }

        //payment_mode
        if (jsonObject.has("payment_mode")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("payment_mode")))
                orderDetail.setPayment_mode(jsonObject.getInt("payment_mode"));
            else
                orderDetail.setPayment_mode(0);
        }else {
            orderDetail.setPayment_mode(0);

        }

        //payment_method
        if (jsonObject.has("payment_method")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("payment_method")))
                orderDetail.setPayment_method(jsonObject.getString("payment_method"));
            else
                orderDetail.setPayment_method("");
        }else {
            orderDetail.setPayment_method("");
        }

        //payment_auth_token
        if (jsonObject.has("payment_auth_token")){
            // payment_auth_token is copied as text, with a "" fallback.
            if(!CommonFunctions.isNullValue(jsonObject.getString("payment_auth_token")))
                orderDetail.setPayment_auth_token(jsonObject.getString("payment_auth_token"));
            else
                orderDetail.setPayment_auth_token("");
        }else {
            orderDetail.setPayment_auth_token("");
        }

        //deliverer_user_id
        if (jsonObject.has("deliverer_user_id")){
            // deliverer_user_id is an int here, while parseOrder keeps the same key as text, so a
            // value of 15 is 15 here and "15" there.
            if(!CommonFunctions.isNullValue(jsonObject.getString("deliverer_user_id")))
                orderDetail.setDeliverer_user_id(jsonObject.getInt("deliverer_user_id"));
            else
                orderDetail.setDeliverer_user_id(0);
        }else {
            orderDetail.setDeliverer_user_id(0);
        }

        //deliverer_user_owner_role
        if (jsonObject.has("deliverer_user_owner_role")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("deliverer_user_owner_role")))
                orderDetail.setDeliverer_user_owner_role(jsonObject.getString("deliverer_user_owner_role"));
            else
                orderDetail.setDeliverer_user_owner_role("");
        }else {
            orderDetail.setDeliverer_user_owner_role("");
        }


        //coupon_detail
        if(jsonObject.has("coupon_detail")){
            // coupon_detail becomes a CouponDetail with all four fields set, or null when it is
            // missing or flagged.
            if (!CommonFunctions.isNullValue(jsonObject.getString("coupon_detail"))){

                JSONObject mJsonObject = jsonObject.getJSONObject("coupon_detail");

                CouponDetail mCouponDetail= new CouponDetail();

                //mart_coupon_id
                if(mJsonObject.has("mart_coupon_id")){
                    if(!CommonFunctions.isNullValue(mJsonObject.getString("mart_coupon_id")))
                        mCouponDetail.setMart_coupon_id(mJsonObject.getInt("mart_coupon_id"));
                    else
                        mCouponDetail.setMart_coupon_id(0);
                }else {
                    mCouponDetail.setMart_coupon_id(0);
                }

                //coupon_code
                if(mJsonObject.has("coupon_code")){
                    if(!CommonFunctions.isNullValue(mJsonObject.getString("coupon_code")))
                        mCouponDetail.setCoupon_code(mJsonObject.getString("coupon_code"));
                    else
                        mCouponDetail.setCoupon_code("");
                }else {
                    mCouponDetail.setCoupon_code("");
                }

                //discount_amount
                if(mJsonObject.has("discount_amount")){
                    // discount_amount is the coupon's amount as sent; nothing here checks it
                    // against the breakup totals.
                    if(!CommonFunctions.isNullValue(mJsonObject.getString("discount_amount")))
                        mCouponDetail.setDiscount_amount(mJsonObject.getDouble("discount_amount"));
                    else
                        mCouponDetail.setDiscount_amount(0.0);
                }else {
                    mCouponDetail.setDiscount_amount(0.0);
                }

                //mart_coupon_redemption_id
                if(mJsonObject.has("mart_coupon_redemption_id")){
                    if(!CommonFunctions.isNullValue(mJsonObject.getString("mart_coupon_redemption_id")))
                        mCouponDetail.setMart_coupon_redemption_id(mJsonObject.getInt("mart_coupon_redemption_id"));
                    else
                        mCouponDetail.setMart_coupon_redemption_id(0);
                }else {
                    mCouponDetail.setMart_coupon_redemption_id(0);
                }

                //setter
                orderDetail.setCoupon_detail(mCouponDetail);

            }else {
                orderDetail.setCoupon_detail(null);
            }
        }else {
            orderDetail.setCoupon_detail(null);
        }

        return orderDetail;
    }

    // Parse Order BreakUp
    public static OrderBreakup parseOrderBreakUp(org.json.JSONObject jsonObject) throws JSONException {

        // Copies the price breakup of an order. Every amount falls back to 0.0 when missing or
        // flagged, and none is recomputed from the others: for items_total_amount 100,
        // store_discount_amount 10 and net_amount 90 each value is copied as it is, and a breakup
        // that omits net_amount reports 0.0, not 90.
        OrderBreakup orderBreakup = new OrderBreakup();

        //items_total_amount
        if (jsonObject.has("items_total_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("items_total_amount")))
                orderBreakup.setItems_total_amount(jsonObject.getDouble("items_total_amount"));
            else
                orderBreakup.setItems_total_amount(0.0);
        }else {
            orderBreakup.setItems_total_amount(0.0);
        }

        //discountable_items_total_amount
        if (jsonObject.has("discountable_items_total_amount")){
            // discountable_items_total_amount and items_total_discountable_amount are two separate
            // keys with separate fields; neither one fills the other.
            if (!CommonFunctions.isNullValue(jsonObject.getString("discountable_items_total_amount")))
                orderBreakup.setDiscountable_items_total_amount(jsonObject.getDouble("discountable_items_total_amount"));
            else
                orderBreakup.setDiscountable_items_total_amount(0.0);
        }else {
            orderBreakup.setDiscountable_items_total_amount(0.0);
        }

        //items_total_discountable_amount
        if (jsonObject.has("items_total_discountable_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("items_total_discountable_amount")))
                orderBreakup.setItems_total_discountable_amount(jsonObject.getDouble("items_total_discountable_amount"));
            else
                orderBreakup.setItems_total_discountable_amount(0.0);
        }else {
            orderBreakup.setItems_total_discountable_amount(0.0);
        }

        //store_discount_pct
        if (jsonObject.has("store_discount_pct")){
            // A percentage such as 10 is stored as 10.0, not 0.1; the matching amount field holds
            // the money value separately.
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_discount_pct")))
                orderBreakup.setStore_discount_pct(jsonObject.getDouble("store_discount_pct"));
            else
                orderBreakup.setStore_discount_pct(0.0);
        }else {
            orderBreakup.setStore_discount_pct(0.0);

        }

        //effective_store_discount_pct
        if (jsonObject.has("effective_store_discount_pct")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("effective_store_discount_pct")))
                orderBreakup.setEffective_store_discount_pct(jsonObject.getDouble("effective_store_discount_pct"));
            else
                orderBreakup.setEffective_store_discount_pct(0.0);
        }else {
            orderBreakup.setEffective_store_discount_pct(0.0);

        }

        //store_discount_amount
        if (jsonObject.has("store_discount_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_discount_amount")))
                orderBreakup.setStore_discount_amount(jsonObject.getDouble("store_discount_amount"));
            else
                orderBreakup.setStore_discount_amount(0.0);
        }else {
            orderBreakup.setStore_discount_amount(0.0);

        }

        //platform_discount_pct
        if (jsonObject.has("platform_discount_pct")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("platform_discount_pct")))
                orderBreakup.setPlatform_discount_pct(jsonObject.getDouble("platform_discount_pct"));
            else
                orderBreakup.setPlatform_discount_pct(0.0);
        }else {
            orderBreakup.setPlatform_discount_pct(0.0);
        }

        //effective_platform_discount_pct
        if (jsonObject.has("effective_platform_discount_pct")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("effective_platform_discount_pct")))
                orderBreakup.setEffective_platform_discount_pct(jsonObject.getDouble("effective_platform_discount_pct"));
            else
                orderBreakup.setEffective_platform_discount_pct(0.0);
        }else {
            orderBreakup.setEffective_platform_discount_pct(0.0);
        }

        //platform_discount_amount
        if (jsonObject.has("platform_discount_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("platform_discount_amount")))
                orderBreakup.setPlatform_discount_amount(jsonObject.getDouble("platform_discount_amount"));
            else
                orderBreakup.setPlatform_discount_amount(0.0);
        }else {
            orderBreakup.setPlatform_discount_amount(0.0);

        }

        //total_discount_pct
        if (jsonObject.has("total_discount_pct")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("total_discount_pct")))
                orderBreakup.setTotal_discount_pct(jsonObject.getDouble("total_discount_pct"));
            else
                orderBreakup.setTotal_discount_pct(0.0);
        }else {
            orderBreakup.setTotal_discount_pct(0.0);

        }

        //total_discount_amount
        if (jsonObject.has("total_discount_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("total_discount_amount")))
                orderBreakup.setTotal_discount_amount(jsonObject.getDouble("total_discount_amount"));
            else
                orderBreakup.setTotal_discount_amount(0.0);
        }else {
            orderBreakup.setTotal_discount_amount(0.0);

        }

        //delivery_charges_amount
        if (jsonObject.has("delivery_charges_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("delivery_charges_amount")))
                orderBreakup.setDelivery_charges_amount(jsonObject.getDouble("delivery_charges_amount"));
            else
                orderBreakup.setDelivery_charges_amount(0.0);
        }else {
            orderBreakup.setDelivery_charges_amount(0.0);
        }

        //tip_pct
        if (jsonObject.has("tip_pct")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("tip_pct")))
                orderBreakup.setTip_pct(jsonObject.getDouble("tip_pct"));
            else
                orderBreakup.setTip_pct(0.0);
        }else {
            orderBreakup.setTip_pct(0.0);

        }

        //tip_amount
        if (jsonObject.has("tip_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("tip_amount")))
                orderBreakup.setTip_amount(jsonObject.getDouble("tip_amount"));
            else
                orderBreakup.setTip_amount(0.0);
        }else {
            orderBreakup.setTip_amount(0.0);
        }

        //tax_pct
        if (jsonObject.has("tax_pct")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("tax_pct")))
                orderBreakup.setTax_pct(jsonObject.getDouble("tax_pct"));
            else
                orderBreakup.setTax_pct(0.0);
        }else {
            orderBreakup.setTax_pct(0.0);
        }

        //tax_amount
        if (jsonObject.has("tax_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("tax_amount")))
                orderBreakup.setTax_amount(jsonObject.getDouble("tax_amount"));
            else
                orderBreakup.setTax_amount(0.0);
        }else {
            orderBreakup.setTax_amount(0.0);
        }

        //platform_commission_pct
        if (jsonObject.has("platform_commission_pct")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("platform_commission_pct")))
                orderBreakup.setPlatform_commission_pct(jsonObject.getDouble("platform_commission_pct"));
            else
                orderBreakup.setPlatform_commission_pct(0.0);
        }else {
            orderBreakup.setPlatform_commission_pct(0.0);

        }

        //platform_commission_amount
        if (jsonObject.has("platform_commission_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("platform_commission_amount")))
                orderBreakup.setPlatform_commission_amount(jsonObject.getDouble("platform_commission_amount"));
            else
                orderBreakup.setPlatform_commission_amount(0.0);
        }else {
            orderBreakup.setPlatform_commission_amount(0.0);
        }

        //payment_mode_processing_fee_formula
        if (jsonObject.has("payment_mode_processing_fee_formula")){
            // Despite its name, payment_mode_processing_fee_formula is read with getDouble, so
            // only a numeric value works; a formula sent as text throws JSONException, and the
            // order parse stops there.
            if (!CommonFunctions.isNullValue(jsonObject.getString("payment_mode_processing_fee_formula")))
                orderBreakup.setPayment_mode_processing_fee_formula(jsonObject.getDouble("payment_mode_processing_fee_formula"));
            else
                orderBreakup.setPayment_mode_processing_fee_formula(0.0);
        }else {
            orderBreakup.setPayment_mode_processing_fee_formula(0.0);
        }

        //payment_mode_processing_fee_amount
        if (jsonObject.has("payment_mode_processing_fee_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("payment_mode_processing_fee_amount")))
                orderBreakup.setPayment_mode_processing_fee_amount(jsonObject.getDouble("payment_mode_processing_fee_amount"));
            else
                orderBreakup.setPayment_mode_processing_fee_amount(0.0);
        }else {
            orderBreakup.setPayment_mode_processing_fee_amount(0.0);

        }

        //store_amount
        if (jsonObject.has("store_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_amount")))
                orderBreakup.setStore_amount(jsonObject.getDouble("store_amount"));
            else
                orderBreakup.setStore_amount(0.0);
        }else {
            orderBreakup.setStore_amount(0.0);

        }

        //net_platform_amount
        if (jsonObject.has("net_platform_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_platform_amount")))
                orderBreakup.setNet_platform_amount(jsonObject.getDouble("net_platform_amount"));
            else
                orderBreakup.setNet_platform_amount(0.0);
        }else {
            orderBreakup.setNet_platform_amount(0.0);
        }

        //net_store_amount
        if (jsonObject.has("net_store_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_store_amount")))
                orderBreakup.setNet_store_amount(jsonObject.getDouble("net_store_amount"));
            else
                orderBreakup.setNet_store_amount(0.0);
        }else {
            orderBreakup.setNet_store_amount(0.0);

        }

        //net_amount_due_to_store
        if (jsonObject.has("net_amount_due_to_store")){
            // The net and due fields are copied one by one; nothing checks that the store and
            // platform shares add up to net_amount.
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_amount_due_to_store")))
                orderBreakup.setNet_amount_due_to_store(jsonObject.getDouble("net_amount_due_to_store"));
            else
                orderBreakup.setNet_amount_due_to_store(0.0);
        }else {
            orderBreakup.setNet_amount_due_to_store(0.0);
        }

        //net_amount_due_to_platform
        if (jsonObject.has("net_amount_due_to_platform")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_amount_due_to_platform")))
                orderBreakup.setNet_amount_due_to_platform(jsonObject.getDouble("net_amount_due_to_platform"));
            else
                orderBreakup.setNet_amount_due_to_platform(0.0);
        }else {
            orderBreakup.setNet_amount_due_to_platform(0.0);
        }

        //net_platform_earning_amount
        if (jsonObject.has("net_platform_earning_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_platform_earning_amount")))
                orderBreakup.setNet_platform_earning_amount(jsonObject.getDouble("net_platform_earning_amount"));
            else
                orderBreakup.setNet_platform_earning_amount(0.0);
        }else {
            orderBreakup.setNet_platform_earning_amount(0.0);
        }

        //net_amount_due
        if (jsonObject.has("net_amount_due")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_amount_due")))
                orderBreakup.setNet_amount_due(jsonObject.getDouble("net_amount_due"));
            else
                orderBreakup.setNet_amount_due(0.0);
        }else {
            orderBreakup.setNet_amount_due(0.0);
        }

        //net_amount
        if (jsonObject.has("net_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_amount")))
                orderBreakup.setNet_amount(jsonObject.getDouble("net_amount"));
            else
                orderBreakup.setNet_amount(0.0);
        }else {
            orderBreakup.setNet_amount(0.0);
        }

        return orderBreakup;
    }

    // Parse Order Items
    public static OrderItem parseOrderItems(org.json.JSONObject jsonObject) throws JSONException {

        // Builds one ordered item. Every field gets a fallback, so the object is always fully set.
        // Totals are copied, not computed: unit_price 12.5, quantity 2 and item_total_amount 25
        // are three stored values, and a missing item_total_amount reads 0.0.
        OrderItem orderItem = new OrderItem();

        //store_catalog_item_id
        if (jsonObject.has("store_catalog_item_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalog_item_id")))
                orderItem.setStore_catalog_item_id(jsonObject.getInt("store_catalog_item_id"));
            else
                orderItem.setStore_catalog_item_id(0);
        }else {
            orderItem.setStore_catalog_item_id(0);
        }

        //item_name
        if(jsonObject.has("item_name")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("item_name")))
                orderItem.setItem_name(jsonObject.getString("item_name"));
            else
                orderItem.setItem_name("");
        }else {
            orderItem.setItem_name("");
        }

        //item_price
        if (jsonObject.has("item_price")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("item_price")))
                orderItem.setItem_price(jsonObject.getDouble("item_price"));
            else
                orderItem.setItem_price(0.0);
        }else {
            orderItem.setItem_price(0.0);

        }

        //base_price
        if (jsonObject.has("base_price")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("base_price")))
                orderItem.setBase_price(jsonObject.getDouble("base_price"));
            else
                orderItem.setBase_price(0.0);
        }else {
            orderItem.setBase_price(0.0);
        }

        //unit_price
        if (jsonObject.has("unit_price")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("unit_price")))
                orderItem.setUnit_price(jsonObject.getDouble("unit_price"));
            else
                orderItem.setUnit_price(0.0);
        }else {
            orderItem.setUnit_price(0.0);

        }

        //quantity
        if (jsonObject.has("quantity")){
            // quantity is read as an int, so 2.5 becomes 2.
            if (!CommonFunctions.isNullValue(jsonObject.getString("quantity")))
                orderItem.setQuantity(jsonObject.getInt("quantity"));
            else
                orderItem.setQuantity(0);
        }else {
            orderItem.setQuantity(0);
        }

        //item_total_amount
        if (jsonObject.has("item_total_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("item_total_amount")))
                orderItem.setItem_total_amount(jsonObject.getDouble("item_total_amount"));
            else
                orderItem.setItem_total_amount(0.0);
        }else {
            orderItem.setItem_total_amount(0.0);

        }

        //item_total_discountable_amount
        if (jsonObject.has("item_total_discountable_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("item_total_discountable_amount")))
                orderItem.setItem_total_discountable_amount(jsonObject.getDouble("item_total_discountable_amount"));
            else
                orderItem.setItem_total_discountable_amount(0.0);
        }else {
            orderItem.setItem_total_discountable_amount(0.0);
        }

        //size
        if (jsonObject.has("size")){
            // size goes through parseOrderItemSize, or is null when missing or flagged.
            if (!CommonFunctions.isNullValue(jsonObject.getString("size")))
                orderItem.setSize(parseOrderItemSize(jsonObject.getJSONObject("size")));
            else
                orderItem.setSize(null);

        }else {
            orderItem.setSize(null);

        }

        //options
        if (jsonObject.has("options")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("options"))){

                JSONArray optionsArray = jsonObject.getJSONArray("options");

                // Empty or flagged options give null, so an options list set here is never empty;
                // in parseOrderDetails, by contrast, an empty items array gives an empty list.
                if (optionsArray.length() > 0) {
                    List<OrderItemOption> arrListItemVariations = new ArrayList<>();
                    for (int i = 0; i < optionsArray.length(); i++){
                        arrListItemVariations.add(parseOrderItemOption(optionsArray.getJSONObject(i)));
                    }
                    orderItem.setOptions(arrListItemVariations);
                }else {
                    orderItem.setOptions(null);
                }
            }else {
                orderItem.setOptions(null);
            }
        }else {
            orderItem.setOptions(null);
        }

        //instructions
        if (jsonObject.has("instructions")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("instructions")))
                orderItem.setInstructions(jsonObject.getString("instructions"));
            else
                orderItem.setInstructions("");
        }else {
            orderItem.setInstructions("");

        }

        //is_not_discountable
        if (jsonObject.has("is_not_discountable")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("is_not_discountable")))
                orderItem.setIs_not_discountable(jsonObject.getBoolean("is_not_discountable"));
            else
                orderItem.setIs_not_discountable(false);
        }else {
            orderItem.setIs_not_discountable(false);
        }

        return orderItem;

    }

    // Parse Order Item Size
    public static OrderItemSize parseOrderItemSize(org.json.JSONObject jsonObject) throws JSONException {

        // Builds an ordered item's size. The two ids are parsed with Integer.parseInt on the text,
        // so 3 or "3" gives 3 but 3.0 or "abc" throws NumberFormatException, which is unchecked
        // and passes through the JSONException handling of every caller.
        OrderItemSize orderItemSize = new OrderItemSize();

        //name
        if (jsonObject.has("name")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("name")))
                orderItemSize.setName(jsonObject.getString("name"));
            else
                orderItemSize.setName("");
        }else {
            orderItemSize.setName("");
        }

        //id
        if (jsonObject.has("id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("id")))
                orderItemSize.setId(Integer.parseInt(jsonObject.getString("id")));
            else
                orderItemSize.setId(0);
        }else {
            orderItemSize.setId(0);
        }

        //store_catalog_item_size_id
        if (jsonObject.has("store_catalog_item_size_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalog_item_size_id")))
                orderItemSize.setStore_catalog_item_size_id(Integer.parseInt(jsonObject.getString("store_catalog_item_size_id")));
            else
                orderItemSize.setStore_catalog_item_size_id(0);
        }else {
            orderItemSize.setStore_catalog_item_size_id(0);
        }


        return orderItemSize;
    }

    // Parse Order Item Option
    public static OrderItemOption parseOrderItemOption(org.json.JSONObject jsonObject)throws JSONException{

        // Builds one chosen option. The ids fall back to 0, the names to "" and the price to 0.0.
        // The ids here go through getInt, which accepts 3.0 and gives 3, unlike
        // parseOrderItemSize.
        OrderItemOption orderItemOption = new OrderItemOption();

        //category_id
        if (jsonObject.has("category_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("category_id")))
                orderItemOption.setCategory_id(jsonObject.getInt("category_id"));
            else
                orderItemOption.setCategory_id(0);
        }else {
            orderItemOption.setCategory_id(0);
        }

        //id
        if (jsonObject.has("id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("id")))
                orderItemOption.setId(jsonObject.getInt("id"));
            else
                orderItemOption.setId(0);
        }else {
            orderItemOption.setId(0);

        }

        //store_catalog_item_category_id
        if (jsonObject.has("store_catalog_item_category_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalog_item_category_id")))
                orderItemOption.setStore_catalog_item_category_id(jsonObject.getInt("store_catalog_item_category_id"));
            else
                orderItemOption.setStore_catalog_item_category_id(0);
        }else {
            orderItemOption.setStore_catalog_item_category_id(0);

        }

        //store_catalog_item_category_option_id
        if (jsonObject.has("store_catalog_item_category_option_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_catalog_item_category_option_id")))
                orderItemOption.setStore_catalog_item_category_option_id(jsonObject.getInt("store_catalog_item_category_option_id"));
            else
                orderItemOption.setStore_catalog_item_category_option_id(0);
        }else {
            orderItemOption.setStore_catalog_item_category_option_id(0);
        }

        //category_name
        if (jsonObject.has("category_name")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("category_name")))
                orderItemOption.setCategory_name(jsonObject.getString("category_name"));
            else
                orderItemOption.setCategory_name("");
        }else {
            orderItemOption.setCategory_name("");
        }

        //option_name
        if (jsonObject.has("option_name")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("option_name")))
                orderItemOption.setOption_name(jsonObject.getString("option_name"));
            else
                orderItemOption.setOption_name("");
        }else {
            orderItemOption.setOption_name("");
        }

        //price
        if (jsonObject.has("price")){
            // price is the option's stored price; no percentage rule from the catalog is applied
            // here.
            if (!CommonFunctions.isNullValue(jsonObject.getString("price")))
                orderItemOption.setPrice(jsonObject.getDouble("price"));
            else
                orderItemOption.setPrice(0.0);
        }else {
            orderItemOption.setPrice(0.0);
        }

        return orderItemOption;

    }

    // Parse Order Derived Fields
    public static OrderDerivedFields parseOrderDerivedFields(org.json.JSONObject jsonObject) throws JSONException {

        // Copies four display values of an order; each falls back to "" when missing or flagged.
        // The two partner URLs use the server's camel-case key names.
        OrderDerivedFields orderDerivedFields = new OrderDerivedFields();

        //created_time_formatted
        if (jsonObject.has("created_time_formatted")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("created_time_formatted")))
                orderDerivedFields.setCreated_time_formatted(jsonObject.getString("created_time_formatted"));
            else
                orderDerivedFields.setCreated_time_formatted("");
        }else {
            orderDerivedFields.setCreated_time_formatted("");
        }

        //processed_time_formatted
        if (jsonObject.has("processed_time_formatted")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("processed_time_formatted")))
                orderDerivedFields.setProcessed_time_formatted(jsonObject.getString("processed_time_formatted"));
            else
                orderDerivedFields.setProcessed_time_formatted("");
        }else {
            orderDerivedFields.setProcessed_time_formatted("");
        }

        //partnerConfirmUrl
        if (jsonObject.has("partnerConfirmUrl")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("partnerConfirmUrl")))
                orderDerivedFields.setPartnerConfirmUrl(jsonObject.getString("partnerConfirmUrl"));
            else
                orderDerivedFields.setPartnerConfirmUrl("");
        }else {
            orderDerivedFields.setPartnerConfirmUrl("");
        }

        //partnerCancelUrl
        if (jsonObject.has("partnerCancelUrl")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("partnerCancelUrl")))
                orderDerivedFields.setPartnerCancelUrl(jsonObject.getString("partnerCancelUrl"));
            else
                orderDerivedFields.setPartnerCancelUrl("");
        }else {
            orderDerivedFields.setPartnerCancelUrl("");
        }

        return orderDerivedFields;
    }

    // Parse Adjustment
    public static Adjustment parseAdjustment(org.json.JSONObject jsonObject) throws JSONException {


        // Builds one statement adjustment. It reuses parseOrderDetails, parseOrderDerivedFields
        // and parseStore for nested data, and every field gets a fallback.
        Adjustment adjustment = new Adjustment();

        //order_charge_id
        if(jsonObject.has("order_charge_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("order_charge_id")))
                adjustment.setOrder_charge_id(jsonObject.getInt("order_charge_id"));
            else
                adjustment.setOrder_charge_id(0);
        }else {
            adjustment.setOrder_charge_id(0);
        }

        //store_id
        if(jsonObject.has("store_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_id")))
                adjustment.setStore_id(jsonObject.getInt("store_id"));
            else
                adjustment.setStore_id(0);
        }else {
            adjustment.setStore_id(0);
        }

        //order_id
        if(jsonObject.has("order_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("order_id")))
                adjustment.setOrder_id(jsonObject.getInt("order_id"));
            else
                adjustment.setOrder_id(0);
        }else {
            adjustment.setOrder_id(0);
        }

        //charge_type
        if(jsonObject.has("charge_type")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("charge_type")))
                adjustment.setCharge_type(jsonObject.getInt("charge_type"));
            else
                adjustment.setCharge_type(0);
        }else {
            adjustment.setCharge_type(0);
        }

        //transaction_date
        if(jsonObject.has("transaction_date")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("transaction_date")))
                adjustment.setTransaction_date(jsonObject.getString("transaction_date"));
            else
                adjustment.setTransaction_date("");
        }else {
            adjustment.setTransaction_date("");
        }

        //amount
        if(jsonObject.has("amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("amount")))
                adjustment.setAmount(jsonObject.getDouble("amount"));
            else
                adjustment.setAmount(0.0);
        }else {
            adjustment.setAmount(0.0);
        }

        //description
        if(jsonObject.has("description")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("description")))
                adjustment.setDescription(jsonObject.getString("description"));
            else
                adjustment.setDescription("");
        }else {
            adjustment.setDescription("");
        }

        //user_id
        if(jsonObject.has("user_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("user_id")))
                adjustment.setUser_id(jsonObject.getInt("user_id"));
            else
                adjustment.setUser_id(0);
        }else {
            adjustment.setUser_id(0);
        }

        //created_time
        if(jsonObject.has("created_time")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("created_time")))
                adjustment.setCreated_time(jsonObject.getString("created_time"));
            else
                adjustment.setCreated_time("");
        }else {
            adjustment.setCreated_time("");

        }

        //order_details
        if(jsonObject.has("order_details")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("order_details")))
                adjustment.setOrder_details(parseOrderDetails(jsonObject.getJSONObject("order_details")));
            else
                adjustment.setOrder_details(null);
        }else {
            adjustment.setOrder_details(null);
        }

        //user_name
        if(jsonObject.has("user_name")){
            // user_name falls back to null here, not "" as in parseOrder and parseOrderDetails, so
            // readers have to null-check it.
            if (!CommonFunctions.isNullValue(jsonObject.getString("user_name")))
                adjustment.setUser_name(jsonObject.getString("user_name"));
            else
                adjustment.setUser_name(null);
        }else {
            adjustment.setUser_name(null);
        }

        //derived_fields
        if(jsonObject.has("derived_fields")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("derived_fields")))
                adjustment.setDerived_fields(parseOrderDerivedFields(jsonObject.getJSONObject("derived_fields")));
            else
                adjustment.setDerived_fields(null);
        }else {
            adjustment.setDerived_fields(null);
        }

        //store
        if(jsonObject.has("store")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store")))
                adjustment.setStore(parseStore(jsonObject.getJSONObject("store")));
            else
                adjustment.setStore(null);
        }else {
            adjustment.setStore(null);
        }

        return adjustment;

    }

    // Parse Summary
    public static Summary parseSummary(org.json.JSONObject jsonObject) throws JSONException {


        // Copies statement totals: count falls back to 0 and each amount to 0.0. net_amount_online
        // and net_amount_cash are separate values, and their sum is not checked against
        // net_amount.
        Summary summary =new Summary();

        //count
        if (jsonObject.has("count")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("count")))
                summary.setCount(jsonObject.getInt("count"));
            else
                summary.setCount(0);
        }else {
            summary.setCount(0);
        }

        //items_total_amount
        if (jsonObject.has("items_total_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("items_total_amount")))
                summary.setItems_total_amount(jsonObject.getDouble("items_total_amount"));
            else
                summary.setItems_total_amount(0.0);
        }else {
            summary.setItems_total_amount(0.0);
        }

        //store_discount_amount
        if (jsonObject.has("store_discount_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_discount_amount")))
                summary.setStore_discount_amount(jsonObject.getDouble("store_discount_amount"));
            else
                summary.setStore_discount_amount(0.0);
        }else {
            summary.setStore_discount_amount(0.0);
        }

        //platform_discount_amount
        if (jsonObject.has("platform_discount_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("platform_discount_amount")))
                summary.setPlatform_discount_amount(jsonObject.getDouble("platform_discount_amount"));
            else
                summary.setPlatform_discount_amount(0.0);
        }else {
            summary.setPlatform_discount_amount(0.0);
        }

        //tip_amount
        if (jsonObject.has("tip_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("tip_amount")))
                summary.setTip_amount(jsonObject.getDouble("tip_amount"));
            else
                summary.setTip_amount(0.0);
        }else {
            summary.setTip_amount(0.0);
        }

        //tax_amount
        if (jsonObject.has("tax_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("tax_amount")))
                summary.setTax_amount(jsonObject.getDouble("tax_amount"));
            else
                summary.setTax_amount(0.0);
        }else {
            summary.setTax_amount(0.0);
        }

        //net_amount
        if (jsonObject.has("net_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_amount")))
                summary.setNet_amount(jsonObject.getDouble("net_amount"));
            else
                summary.setNet_amount(0.0);
        }else {
            summary.setNet_amount(0.0);
        }

        //net_amount_online
        if (jsonObject.has("net_amount_online")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_amount_online")))
                summary.setNet_amount_online(jsonObject.getDouble("net_amount_online"));
            else
                summary.setNet_amount_online(0.0);
        }else {
            summary.setNet_amount_online(0.0);
        }

        //net_amount_cash
        if (jsonObject.has("net_amount_cash")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_amount_cash")))
                summary.setNet_amount_cash(jsonObject.getDouble("net_amount_cash"));
            else
                summary.setNet_amount_cash(0.0);
        }else {
            summary.setNet_amount_cash(0.0);
        }

        //platform_commission_amount
        if (jsonObject.has("platform_commission_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("platform_commission_amount")))
                summary.setPlatform_commission_amount(jsonObject.getDouble("platform_commission_amount"));
            else
                summary.setPlatform_commission_amount(0.0);
        }else {
            summary.setPlatform_commission_amount(0.0);
        }

        //net_amount_due
        if (jsonObject.has("net_amount_due")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_amount_due")))
                summary.setNet_amount_due(jsonObject.getDouble("net_amount_due"));
            else
                summary.setNet_amount_due(0.0);
        }else {
            summary.setNet_amount_due(0.0);
        }

        return summary;

    }

    // Parse Store Accounting Voucher
    public static StoreAccountingVoucher parsePassbook(org.json.JSONObject jsonObject, Activity activity) throws JSONException {


        // Builds one accounting voucher and its order entries. The top-level fields all get
        // fallbacks; the nested voucher_detail becomes a VoucherDetail only when it holds a
        // non-empty order_voucher_entries array.
        StoreAccountingVoucher storeAccountingVoucher = new StoreAccountingVoucher();

        //store_accounting_voucher_id
        if (jsonObject.has("store_accounting_voucher_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_accounting_voucher_id")))
                storeAccountingVoucher.setStore_accounting_voucher_id(jsonObject.getInt("store_accounting_voucher_id"));
            else
                storeAccountingVoucher.setStore_accounting_voucher_id(0);
        }else {
            storeAccountingVoucher.setStore_accounting_voucher_id(0);

        }

        //created_time
        if (jsonObject.has("created_time")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("created_time")))
                storeAccountingVoucher.setCreated_time(jsonObject.getString("created_time"));
            else
                storeAccountingVoucher.setCreated_time("");
        }else {
            storeAccountingVoucher.setCreated_time("");

        }

        //store_id
        if (jsonObject.has("store_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_id")))
                storeAccountingVoucher.setStore_id(jsonObject.getInt("store_id"));
            else
                storeAccountingVoucher.setStore_id(0);
        }else {
            storeAccountingVoucher.setStore_id(0);

        }

        //owner_user_id
        if (jsonObject.has("owner_user_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("owner_user_id")))
                storeAccountingVoucher.setOwner_user_id(jsonObject.getInt("owner_user_id"));
            else
                storeAccountingVoucher.setOwner_user_id(0);
        }else {
            storeAccountingVoucher.setOwner_user_id(0);

        }

        //voucher_type
        if (jsonObject.has("voucher_type")){
            // voucher_type is text, while payment_id and payment_mode are ints, so a payment_id of
            // 77 and one of "77" both give 77.
            if (!CommonFunctions.isNullValue(jsonObject.getString("voucher_type")))
                storeAccountingVoucher.setVoucher_type(jsonObject.getString("voucher_type"));
            else
                storeAccountingVoucher.setVoucher_type("");
        }else {
            storeAccountingVoucher.setVoucher_type("");
        }

        //payment_id
        if (jsonObject.has("payment_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("payment_id")))
                storeAccountingVoucher.setPayment_id(jsonObject.getInt("payment_id"));
            else
                storeAccountingVoucher.setPayment_id(0);
        }else {
            storeAccountingVoucher.setPayment_id(0);

        }

        //payment_mode
        if (jsonObject.has("payment_mode")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("payment_mode")))
                storeAccountingVoucher.setPayment_mode(jsonObject.getInt("payment_mode"));
            else
                storeAccountingVoucher.setPayment_mode(0);
        }else {
            storeAccountingVoucher.setPayment_mode(0);

        }

        //payment_method
        if (jsonObject.has("payment_method")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("payment_method")))
                storeAccountingVoucher.setPayment_method(jsonObject.getString("payment_method"));
            else
                storeAccountingVoucher.setPayment_method("");
        }else {
            storeAccountingVoucher.setPayment_method("");
        }

        //status
        if (jsonObject.has("status")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("status")))
                storeAccountingVoucher.setStatus(jsonObject.getInt("status"));
            else
                storeAccountingVoucher.setStatus(0);
        }else {
            storeAccountingVoucher.setStatus(0);
        }

        //amount
        if (jsonObject.has("amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("amount")))
                storeAccountingVoucher.setAmount(jsonObject.getDouble("amount"));
            else
                storeAccountingVoucher.setAmount(0.0);
        }else {
            storeAccountingVoucher.setAmount(0.0);

        }

        //voucher_detail
        if (jsonObject.has("voucher_detail")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("voucher_detail"))){

                JSONObject mVoucherDetail=jsonObject.getJSONObject("voucher_detail");

                VoucherDetail voucherDetail = new VoucherDetail();

                //order_voucher_entries
                if(mVoucherDetail.has("order_voucher_entries")){
                    if(!CommonFunctions.isNullValue(mVoucherDetail.getString("order_voucher_entries"))){

                        JSONArray mOrderVoucherEntries = mVoucherDetail.getJSONArray("order_voucher_entries");

                        if(mOrderVoucherEntries.length()>0){

                            List<OrderVoucherEntries> orderVoucherEntries = new ArrayList<>();

                            for (int i=0;i<mOrderVoucherEntries.length();i++){
                                JSONObject mObject = mOrderVoucherEntries.getJSONObject(i);
                                // Each entry goes through parseOrderVoucherEntries, in array
                                // order.
                                orderVoucherEntries.add(parseOrderVoucherEntries(mObject));
                            }

                            voucherDetail.setOrder_voucher_entries(orderVoucherEntries);

                            storeAccountingVoucher.setVoucher_detail(voucherDetail);

                        }else {
                            voucherDetail.setOrder_voucher_entries(null);
                        }

                    }else {
                        storeAccountingVoucher.setVoucher_detail(null);
                    }
                }else {
                    storeAccountingVoucher.setVoucher_detail(null);

                }
            }else {
                storeAccountingVoucher.setVoucher_detail(null);

            }
        }else {
            storeAccountingVoucher.setVoucher_detail(null);
        }

        //store
        if (jsonObject.has("store")){
            // The nested store uses parseStore, so the parseStore rules apply here, including its
            // Integer.parseInt reading of is_test and status.
            if (!CommonFunctions.isNullValue(jsonObject.getString("store")))
                storeAccountingVoucher.setStore(parseStore(jsonObject.getJSONObject("store")));
            else
                storeAccountingVoucher.setStore(null);

        }else {
            storeAccountingVoucher.setStore(null);
        }

        return storeAccountingVoucher;

    }

    // Parse Order Voucher Entries
    public static OrderVoucherEntries parseOrderVoucherEntries(org.json.JSONObject jsonObject) throws JSONException {


        // Copies one order entry of a voucher; each field gets "", 0 or 0.0 when missing or
        // flagged. payment_method and payment_method_title are separate text fields.
        OrderVoucherEntries orderVoucherEntries = new OrderVoucherEntries();

        //order_id
        if (jsonObject.has("order_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("order_id")))
                orderVoucherEntries.setOrder_id(jsonObject.getInt("order_id"));
            else
                orderVoucherEntries.setOrder_id(0);
        }else {
            orderVoucherEntries.setOrder_id(0);
        }

        //store_id
        if (jsonObject.has("store_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_id")))
                orderVoucherEntries.setStore_id(jsonObject.getInt("store_id"));
            else
                orderVoucherEntries.setStore_id(0);
        }else {
            orderVoucherEntries.setStore_id(0);

        }

        //created_time
        if (jsonObject.has("created_time")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("created_time")))
                orderVoucherEntries.setCreated_time(jsonObject.getString("created_time"));
            else
                orderVoucherEntries.setCreated_time("");
        }else {
            orderVoucherEntries.setCreated_time("");

        }

        //created_time_formatted
        if (jsonObject.has("created_time_formatted")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("created_time_formatted")))
                orderVoucherEntries.setCreated_time_formatted(jsonObject.getString("created_time_formatted"));
            else
                orderVoucherEntries.setCreated_time_formatted("");
        }else {
            orderVoucherEntries.setCreated_time_formatted("");

        }

        //delivery_mode
        if (jsonObject.has("delivery_mode")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("delivery_mode")))
                orderVoucherEntries.setDelivery_mode(jsonObject.getInt("delivery_mode"));
            else
                orderVoucherEntries.setDelivery_mode(0);
        }else {
            orderVoucherEntries.setDelivery_mode(0);

        }

        //payment_mode
        if (jsonObject.has("payment_mode")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("payment_mode")))
                orderVoucherEntries.setPayment_mode(jsonObject.getInt("payment_mode"));
            else
                orderVoucherEntries.setPayment_mode(0);
        }else {
            orderVoucherEntries.setPayment_mode(0);

        }

        //payment_method
        if (jsonObject.has("payment_method")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("payment_method")))
                orderVoucherEntries.setPayment_method(jsonObject.getString("payment_method"));
            else
                orderVoucherEntries.setPayment_method("");
        }else {
            orderVoucherEntries.setPayment_method("");

        }

        //payment_method_title
        if (jsonObject.has("payment_method_title")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("payment_method_title")))
                orderVoucherEntries.setPayment_method_title(jsonObject.getString("payment_method_title"));
            else
                orderVoucherEntries.setPayment_method_title("");
        }else {
            orderVoucherEntries.setPayment_method_title("");

        }

        //items_total_amount
        if (jsonObject.has("items_total_amount")){
            // The amounts are copied, not derived: for items_total_amount 100 and net_store_amount
            // 85, both numbers are stored as sent.
            if (!CommonFunctions.isNullValue(jsonObject.getString("items_total_amount")))
                orderVoucherEntries.setItems_total_amount(jsonObject.getDouble("items_total_amount"));
            else
                orderVoucherEntries.setItems_total_amount(0.0);
        }else {
            orderVoucherEntries.setItems_total_amount(0.0);

        }

        //store_amount
        if (jsonObject.has("store_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_amount")))
                orderVoucherEntries.setStore_amount(jsonObject.getDouble("store_amount"));
            else
                orderVoucherEntries.setStore_amount(0.0);
        }else {
            orderVoucherEntries.setStore_amount(0.0);
        }

        //net_platform_amount
        if (jsonObject.has("net_platform_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_platform_amount")))
                orderVoucherEntries.setNet_platform_amount(jsonObject.getDouble("net_platform_amount"));
            else
                orderVoucherEntries.setNet_platform_amount(0.0);
        }else {
            orderVoucherEntries.setNet_platform_amount(0.0);
        }

        //net_store_amount
        if (jsonObject.has("net_store_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_store_amount")))
                orderVoucherEntries.setNet_store_amount(jsonObject.getDouble("net_store_amount"));
            else
                orderVoucherEntries.setNet_store_amount(0.0);
        }else {
            orderVoucherEntries.setNet_store_amount(0.0);
        }

        //net_amount_due_to_store
        if (jsonObject.has("net_amount_due_to_store")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_amount_due_to_store")))
                orderVoucherEntries.setNet_amount_due_to_store(jsonObject.getDouble("net_amount_due_to_store"));
            else
                orderVoucherEntries.setNet_amount_due_to_store(0.0);
        }else {
            orderVoucherEntries.setNet_amount_due_to_store(0.0);

        }

        //net_amount_due_to_platform
        if (jsonObject.has("net_amount_due_to_platform")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_amount_due_to_platform")))
                orderVoucherEntries.setNet_amount_due_to_platform(jsonObject.getDouble("net_amount_due_to_platform"));
            else
                orderVoucherEntries.setNet_amount_due_to_platform(0.0);
        }else {
            orderVoucherEntries.setNet_amount_due_to_platform(0.0);
        }

        //net_platform_earning_amount
        if (jsonObject.has("net_platform_earning_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_platform_earning_amount")))
                orderVoucherEntries.setNet_platform_earning_amount(jsonObject.getDouble("net_platform_earning_amount"));
            else
                orderVoucherEntries.setNet_platform_earning_amount(0.0);
        }else {
            orderVoucherEntries.setNet_platform_earning_amount(0.0);
        }

        //net_amount_due
        if (jsonObject.has("net_amount_due")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_amount_due")))
                orderVoucherEntries.setNet_amount_due(jsonObject.getDouble("net_amount_due"));
            else
                orderVoucherEntries.setNet_amount_due(0.0);
        }else {
            orderVoucherEntries.setNet_amount_due(0.0);
        }

        //net_amount
        if (jsonObject.has("net_amount")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("net_amount")))
                orderVoucherEntries.setNet_amount(jsonObject.getDouble("net_amount"));
            else
                orderVoucherEntries.setNet_amount(0.0);
        }else {
            orderVoucherEntries.setNet_amount(0.0);
        }

        return orderVoucherEntries;

    }

    // Parse Store Category
    public static StoreCategory parseStoreCategory(JSONObject jsonObject) throws JSONException {

        // Copies a store category field by field; optional keys that are not set keep the
        // StoreCategory defaults.
        StoreCategory storeCategory = new StoreCategory();

        //store_category_id
        if (jsonObject.has("store_category_id")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("store_category_id")))
                storeCategory.setStore_category_id(jsonObject.getInt("store_category_id"));
        }

        //status
        if(jsonObject.has("status")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("status")))
                storeCategory.setStatus(jsonObject.getInt("status"));

        }

        //name
        if(jsonObject.has("name")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("name")))
                storeCategory.setName(jsonObject.getString("name"));
        }

        //image_url
        if(jsonObject.has("image_url")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("image_url")))
                storeCategory.setImage_url(jsonObject.getString("image_url"));
        }

        //icon_url
        if(jsonObject.has("icon_url")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("icon_url")))
                storeCategory.setIcon_url(jsonObject.getString("icon_url"));
        }


        return storeCategory;
    }

    // Parse Banner Model
    public static BannerModel parseBannerModel(JSONObject jsonObject) throws JSONException {

        // Builds a banner and, when present, its store and user search parameters. The id lists
        // are re-parsed from text, so they work whether they arrive as arrays or as strings
        // holding JSON arrays.
        BannerModel bannerModel = new BannerModel();

        //banner_id
        if(jsonObject.has("banner_id")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("banner_id"))){
                // banner_id falls back to 0 when flagged; an absent key leaves the default.
                bannerModel.setBanner_id(jsonObject.getInt("banner_id"));
            }else{
                bannerModel.setBanner_id(0);
            }
        }

        //title
        if(jsonObject.has("title")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("title")))
                bannerModel.setTitle(jsonObject.getString("title"));
        }

        //description
        if(jsonObject.has("description")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("description")))
                bannerModel.setDescription(jsonObject.getString("description"));
        }

        //image_url
        if(jsonObject.has("image_url")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("image_url")))
                bannerModel.setImage_url(jsonObject.getString("image_url"));
        }

        //store_ids
        if(jsonObject.has("store_ids")){
            // getString returns the array's JSON text, such as [3,7], and new JSONArray parses it
            // again. This accepts both a real array and a string like "[3,7]", which getJSONArray
            // would reject.
            String store_ids = jsonObject.getString("store_ids");
            if(!CommonFunctions.isNullValue(store_ids)){

                JSONArray mJsonArray = new JSONArray(store_ids);

                int[] mStoreIds = new int[mJsonArray.length()];

                for(int i=0;i<mJsonArray.length();i++){
                    // Each element is read as text and parsed as a whole number: [3,"7"] gives {3,
                    // 7}, but 3.5 or "x" throws NumberFormatException.
                    mStoreIds[i]= Integer.parseInt(mJsonArray.getString(i));
                }

                bannerModel.setStore_ids(mStoreIds);

            }else {
                bannerModel.setStore_ids(null);
            }
        }

        //store_catalog_item_ids
        if(jsonObject.has("store_catalog_item_ids")){

            String store_ids = jsonObject.getString("store_catalog_item_ids");

            // store_catalog_item_ids follows the same re-parse and whole-number rule; the local
            // names store_ids and mStoreIds are reused for these item ids.
            if(!CommonFunctions.isNullValue(store_ids)){

                JSONArray mJsonArray = new JSONArray(store_ids);

                int[] mStoreIds = new int[mJsonArray.length()];

                for(int i=0;i<mJsonArray.length();i++){
                    mStoreIds[i]= Integer.parseInt(mJsonArray.getString(i));
                }

                bannerModel.setStore_catalog_item_ids(mStoreIds);

            }else {
                bannerModel.setStore_catalog_item_ids(null);
            }
        }

        //store_search_params
        if(jsonObject.has("store_search_params")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("store_search_params"))){

                JSONObject mJsonObject = jsonObject.getJSONObject("store_search_params");

                // The search parameters go through parseStoreSearchParams, whose id lists use the
                // same re-parse rule.
                bannerModel.setStore_search_params(parseStoreSearchParams(mJsonObject));

            }
        }

        //user_search_params
        if(jsonObject.has("user_search_params")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("user_search_params"))){

                JSONObject mJsonObject = jsonObject.getJSONObject("user_search_params");

                bannerModel.setUser_search_params(parseUserSearchParams(mJsonObject));

            }
        }

        return bannerModel;
    }

    // Parse User Search Params
    public static UserSearchParams parseUserSearchParams(JSONObject jsonObject) throws JSONException {

        // Copies user search parameters. Every key is optional, keys that are not set keep the
        // defaults, and dates stay as text.
        UserSearchParams userSearchParams = new UserSearchParams();

        //user_id
        if(jsonObject.has("user_id")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("user_id")))
                userSearchParams.setUser_id(jsonObject.getInt("user_id"));
        }

        //user_name
        if(jsonObject.has("user_name")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("user_name")))
                userSearchParams.setUser_name(jsonObject.getString("user_name"));
        }

        //start_date
        if(jsonObject.has("start_date")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("start_date")))
                userSearchParams.setStart_date(jsonObject.getString("start_date"));
        }

        //end_date
        if(jsonObject.has("end_date")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("end_date")))
                userSearchParams.setEnd_date(jsonObject.getString("end_date"));
        }

        //order_id
        if(jsonObject.has("order_id")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("order_id")))
                userSearchParams.setOrder_id(jsonObject.getInt("order_id"));
        }

        //delivery_mode
        if(jsonObject.has("delivery_mode")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("delivery_mode")))
                userSearchParams.setDelivery_mode(jsonObject.getInt("delivery_mode"));
        }

        //user_address
        if(jsonObject.has("user_address")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("user_address")))
                userSearchParams.setUser_address(jsonObject.getString("user_address"));
        }

        //order_amount
        if(jsonObject.has("order_amount")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("order_amount")))
                userSearchParams.setOrder_amount(jsonObject.getDouble("order_amount"));
        }

        //latitude
        if(jsonObject.has("latitude")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("latitude")))
                userSearchParams.setLatitude(jsonObject.getDouble("latitude"));
        }

        //longitude
        if(jsonObject.has("longitude")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("longitude")))
                userSearchParams.setLongitude(jsonObject.getDouble("longitude"));
        }

        //radius
        if(jsonObject.has("radius")){
            // radius is a double, unlike distance in parseStoreSearchParams, which is an int.
            if(!CommonFunctions.isNullValue(jsonObject.getString("radius")))
                userSearchParams.setRadius(jsonObject.getDouble("radius"));
        }

        //pageStart
        if(jsonObject.has("pageStart")){
            // pageStart is copied as an int; nothing here works out a next page.
            if(!CommonFunctions.isNullValue(jsonObject.getString("pageStart")))
                userSearchParams.setPageStart(jsonObject.getInt("pageStart"));
        }

        return userSearchParams;
    }

    // Parse Store Search Params
    public static StoreSearchParams parseStoreSearchParams(JSONObject jsonObject) throws JSONException {

        // Copies store search parameters, including four id lists that each use the re-parse
        // pattern of parseBannerModel.
        StoreSearchParams storeSearchParams = new StoreSearchParams();

        //name
        if(jsonObject.has("name")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("name")))
                storeSearchParams.setName(jsonObject.getString("name"));
        }

        //user_address
        if(jsonObject.has("user_address")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("user_address")))
                storeSearchParams.setUser_address(jsonObject.getString("user_address"));
        }

        //latitude
        if(jsonObject.has("latitude")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("latitude")))
                storeSearchParams.setLatitude(jsonObject.getDouble("latitude"));
        }

        //longitude
        if(jsonObject.has("longitude")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("longitude")))
                storeSearchParams.setLongitude(jsonObject.getDouble("longitude"));
        }

        //delivery_mode
        if(jsonObject.has("delivery_mode")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("delivery_mode")))
                storeSearchParams.setDelivery_mode(jsonObject.getInt("delivery_mode"));
        }

        //distance
        if(jsonObject.has("distance")){
            // distance is read through getInt, so 2.5 is stored as 2.
            if(!CommonFunctions.isNullValue(jsonObject.getString("distance")))
                storeSearchParams.setDistance(jsonObject.getInt("distance"));
        }

        //store_id
        if(jsonObject.has("store_id")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("store_id")))
                storeSearchParams.setStore_id(jsonObject.getInt("store_id"));
        }

        //store_ids
        if(jsonObject.has("store_ids")){
            String store_ids = jsonObject.getString("store_ids");
            if(!CommonFunctions.isNullValue(store_ids)){

                // Uses the same re-parse as parseBannerModel: [4,"9"] gives {4, 9}, a flagged
                // value gives null, and non-integer elements throw NumberFormatException.
                JSONArray mJsonArray = new JSONArray(store_ids);

                int[] mStoreIds = new int[mJsonArray.length()];

                for(int i=0;i<mJsonArray.length();i++){
                    mStoreIds[i]= Integer.parseInt(mJsonArray.getString(i));
                }

                storeSearchParams.setStore_ids(mStoreIds);

            }else {
                storeSearchParams.setStore_ids(null);
            }
        }

        //service_area_ids
        if(jsonObject.has("service_area_ids")){
            String store_ids = jsonObject.getString("service_area_ids");
            if(!CommonFunctions.isNullValue(store_ids)){

                // The service_area_ids, store_category_ids and item_category_ids blocks repeat
                // this pattern, still using a local variable named store_ids.
                JSONArray mJsonArray = new JSONArray(store_ids);

                int[] mStoreIds = new int[mJsonArray.length()];

                for(int i=0;i<mJsonArray.length();i++){
                    mStoreIds[i]= Integer.parseInt(mJsonArray.getString(i));
                }

                storeSearchParams.setService_area_ids(mStoreIds);

            }else {
                storeSearchParams.setService_area_ids(null);
            }
        }

        //store_category_ids
        if(jsonObject.has("store_category_ids")){
            String store_ids = jsonObject.getString("store_category_ids");
            if(!CommonFunctions.isNullValue(store_ids)){

                JSONArray mJsonArray = new JSONArray(store_ids);

                int[] mStoreIds = new int[mJsonArray.length()];

                for(int i=0;i<mJsonArray.length();i++){
                    mStoreIds[i]= Integer.parseInt(mJsonArray.getString(i));
                }

                storeSearchParams.setStore_category_ids(mStoreIds);

            }else {
                storeSearchParams.setStore_category_ids(null);
            }
        }

        //item_category_ids
        if(jsonObject.has("item_category_ids")){
            String store_ids = jsonObject.getString("item_category_ids");
            if(!CommonFunctions.isNullValue(store_ids)){

                JSONArray mJsonArray = new JSONArray(store_ids);

                int[] mStoreIds = new int[mJsonArray.length()];

                for(int i=0;i<mJsonArray.length();i++){
                    mStoreIds[i]= Integer.parseInt(mJsonArray.getString(i));
                }

                storeSearchParams.setItem_category_ids(mStoreIds);

            }else {
                storeSearchParams.setItem_category_ids(null);
            }
        }

        //store_open_status
        if(jsonObject.has("store_open_status")){
            // store_open_status is stored as an int exactly as sent.
            if(!CommonFunctions.isNullValue(jsonObject.getString("store_open_status")))
                storeSearchParams.setStore_open_status(jsonObject.getInt("store_open_status"));
        }

        //pageStart
        if(jsonObject.has("pageStart")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("pageStart")))
                storeSearchParams.setPageStart(jsonObject.getInt("pageStart"));
        }

        return storeSearchParams;
    }

    // Parse Store Web Model
    public static StoreWebModel parseStoreWebModel(JSONObject jsonObject) throws JSONException {

        // Copies a store web record. status is a boolean here, read with getBoolean, while other
        // parsers read status as an int or as text; a value of 1 would throw JSONException here.
        StoreWebModel mStoreWebModel = new StoreWebModel();

        //nid
        if(jsonObject.has("nid")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("nid")))
                mStoreWebModel.setNid(jsonObject.getInt("nid"));
        }

        //title
        if(jsonObject.has("title")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("title")))
                mStoreWebModel.setTitle(jsonObject.getString("title"));
        }

        //status
        if(jsonObject.has("status")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("status")))
                mStoreWebModel.setStatus(jsonObject.getBoolean("status"));
        }

        //field_weight_value
        if (jsonObject.has("field_weight_value")){
            // field_weight_value is kept as text, not converted to a number, so 10 becomes "10".
            if(!CommonFunctions.isNullValue(jsonObject.getString("field_weight_value")))
                mStoreWebModel.setField_weight_value(jsonObject.getString("field_weight_value"));
        }

        //store_id
        if(jsonObject.has("store_id")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("store_id")))
                mStoreWebModel.setStore_id(jsonObject.getInt("store_id"));
        }

        //owner_user_id
        if(jsonObject.has("owner_user_id")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("owner_user_id")))
                mStoreWebModel.setOwner_user_id(jsonObject.getInt("owner_user_id"));
        }

        //alias
        if(jsonObject.has("alias")){
            if (!CommonFunctions.isNullValue(jsonObject.getString("alias")))
                mStoreWebModel.setAlias(jsonObject.getString("alias"));
        }

        //url
        if(jsonObject.has("url")){
            // alias and url are both copied as text; no URL is built from alias here.
            if(!CommonFunctions.isNullValue(jsonObject.getString("url")))
                mStoreWebModel.setUrl(jsonObject.getString("url"));
        }

        return mStoreWebModel;
    }

    //parsecatalogmodelbrand
    public static BrandCatalog parseBrandCatalogModel(JSONObject jsonObject) throws JSONException {

        // Builds a brand catalog category and its options through parseBrandvariationModel.
        // image_fid and icon_fid are text here, while parseCatalogItem reads image_fid as an int.
        BrandCatalog brandCatalog = new BrandCatalog();

        //catalog_item_category_id
        if(jsonObject.has("catalog_item_category_id")){
            // catalog_item_category_id falls back to 0 when flagged; an absent key keeps the
            // default.
            if(!CommonFunctions.isNullValue(jsonObject.getString("catalog_item_category_id")))
                brandCatalog.setCatalog_item_category_id(jsonObject.getInt("catalog_item_category_id"));
            else
                brandCatalog.setCatalog_item_category_id(0);
        }

        //store_set_id
        if(jsonObject.has("store_set_id")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("store_set_id")))
                brandCatalog.setStore_set_id(jsonObject.getInt("store_set_id"));
        }

        //catalog_id
        if(jsonObject.has("catalog_id")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("catalog_id")))
                brandCatalog.setCatalog_id(jsonObject.getInt("catalog_id"));
        }

        //name
        if(jsonObject.has("name")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("name")))
                brandCatalog.setName(jsonObject.getString("name"));
        }

        //status
        if(jsonObject.has("status")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("status")))
                brandCatalog.setStatus(jsonObject.getInt("status"));
        }

        //display_type
        if(jsonObject.has("display_type")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("display_type")))
                brandCatalog.setDisplay_type(jsonObject.getString("display_type"));
        }

        //weight
        if(jsonObject.has("weight")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("weight")))
                brandCatalog.setWeight(jsonObject.getInt("weight"));
        }

        //image_fid
        if(jsonObject.has("image_fid")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("image_fid")))
                brandCatalog.setImage_fid(jsonObject.getString("image_fid"));
        }

        //icon_fid
        if(jsonObject.has("icon_fid")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("icon_fid")))
                brandCatalog.setIcon_fid(jsonObject.getString("icon_fid"));
        }

        //option
        if(jsonObject.has("options")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("options"))){
                // getJSONArray throws if options is not an array, and each element must be an
                // object.
                JSONArray jsonArray = jsonObject.getJSONArray("options");
                ArrayList<BrandVariationModel> jsonObjects = new ArrayList<>();
                jsonObjects.clear();
                for (int i=0; i<jsonArray.length(); i++){
                    jsonObjects.add(parseBrandvariationModel(jsonArray.getJSONObject(i)));
                    brandCatalog.setOption(jsonObjects);
                }
            }
        }

        return brandCatalog;
    }

    /**
     * Builds one brand option with the same flat fields as BrandCatalog. Both ids fall back to 0
     * when flagged, and every other key is optional.
     */
    public static BrandVariationModel parseBrandvariationModel(org.json.JSONObject jsonObject) throws JSONException {

        BrandVariationModel mBrandVariationModel = new BrandVariationModel();

        //catalog_item_category_option_id
        if(jsonObject.has("catalog_item_category_option_id")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("catalog_item_category_option_id")))
                mBrandVariationModel.setCatalog_item_category_option_id(jsonObject.getInt("catalog_item_category_option_id"));
            else
                mBrandVariationModel.setCatalog_item_category_option_id(0);
        }

        //catalog_item_category_id
        if(jsonObject.has("catalog_item_category_id")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("catalog_item_category_id")))
                mBrandVariationModel.setCatalog_item_category_id(jsonObject.getInt("catalog_item_category_id"));
            else
                mBrandVariationModel.setCatalog_item_category_id(0);
        }

        //store_set_id
        if(jsonObject.has("store_set_id")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("store_set_id")))
                mBrandVariationModel.setStore_set_id(jsonObject.getInt("store_set_id"));
        }

        //catalog_id
        if(jsonObject.has("catalog_id")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("catalog_id")))
                mBrandVariationModel.setCatalog_id(jsonObject.getInt("catalog_id"));
        }

        //name
        if(jsonObject.has("name")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("name")))
                mBrandVariationModel.setName(jsonObject.getString("name"));

        }

        //status
        if(jsonObject.has("status")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("status")))
                mBrandVariationModel.setStatus(jsonObject.getInt("status"));
        }

        //display_type
        if(jsonObject.has("display_type")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("display_type")))
                mBrandVariationModel.setDisplay_type(jsonObject.getString("display_type"));
        }

        //weight
        if(jsonObject.has("weight")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("weight")))
                mBrandVariationModel.setWeight(jsonObject.getInt("weight"));

        }

        //image_fid
        if(jsonObject.has("image_fid")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("image_fid")))
                mBrandVariationModel.setImage_fid(jsonObject.getString("image_fid"));
        }

        //icon_fid
        if(jsonObject.has("icon_fid")){
            if(!CommonFunctions.isNullValue(jsonObject.getString("icon_fid")))
                mBrandVariationModel.setIcon_fid(jsonObject.getString("icon_fid"));
        }

        //options are read but not stored
        if(jsonObject.has("options")){
            CommonFunctions.isNullValue(jsonObject.getString("options"));
        }

        return mBrandVariationModel;
    }


}
