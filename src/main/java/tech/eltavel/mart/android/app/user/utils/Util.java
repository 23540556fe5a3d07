/*
 * Stores the app's per-device state as string, int and boolean entries in a private
 * SharedPreferences file named "settings", plus one Gson-encoded address map kept in the default
 * preferences file. The state covers user identity, addresses, cart totals, tips, condiments,
 * restaurant details, tour flags and roulette results. Each setter opens the file, writes one key
 * and commits synchronously. Each "settings" getter reopens the file and returns a per-key
 * fallback when the key or the Context is missing. Alongside these sit helpers for device naming,
 * tablet detection, network checks, card-number patterns, one shared progress dialog, and routing
 * an HTTP ResultItem to success or error callbacks on an IAsyncTask.
 */
package tech.eltavel.mart.android.app.user.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ResultItem;
import tech.eltavel.mart.android.app.user.R;

/**
 * Every member is static, so all callers in the process share the same fields: the last-opened
 * preferences handle and the single progress dialog.
 */
public class Util {

	/**
	 * Reassigned at the start of every "settings" accessor and read only within that same call, so
	 * it carries no meaning between calls. Concurrent calls on different threads all write to this
	 * one field.
	 */
	private static SharedPreferences mSharedPreferences;
	/**
	 * Each constant below is the literal key text stored in the "settings" file. Changing a
	 * string, rather than a field name, makes earlier saved values unreachable on devices that
	 * already have them.
	 */
	private static String USER_NAME_AUTH = "auth_name";
	private static String CURRENT_HOME_ADDRESS = "current_home_address";

	private static String USER_ID = "USER_ID";

	private static String USER_EMAIL = "USER_Email";

	private static String RESTAUTANTS_DEAIL = "RESTAUTANTS_DEAIL";
	private static String LNG = "LNG";
	private static String LAT = "LAT";

	private static String METHOD = "METHOD";

	private static String PASSWORD = "PASSWORD";
	private static String MOBILE = "MOBILE";

	private static String ORDERDETAIL = "ORDERDETAIL";

	/**
	 * Key "Username" is separate from USER_NAME_AUTH ("auth_name"), so getUserName and
	 * getUserValidName read different entries.
	 */
	private static String USERNAME = "Username";

	private static String DISCOUNT = "Discount";

	private static String RESTID = "RESTID";

	private static String RESTPROFILE = "RESTPROFILE";

	private static String RESTLIST = "RESTLIST";

	private static String TOTAL_AMOUNT = "TOTAL_AMOUNT";
	private static String TOTAL_DISCOUNT = "TOTAL_DISCOUNT";
	private static String SUB_AMOUNT = "SUB_AMOUNT";
	private static String TOTAL_TAX = "TOTAL_TAX";

	private static String TIPFINAL = "TIPFINAL";

	/**
	 * The stored key text is "TIMEMILLIES", not the field name, and the value is kept as a String
	 * rather than a long.
	 */
	private static String TIME_MILLIES = "TIMEMILLIES";

	private static String RNAME = "RNAME";

	private static String INDEX = "INDEX";

	/**
	 * ROULETTE_RESULT and ROULETTE_RESULT_ are two independent int entries, read by
	 * getRouletteResult and getRouletteResult_ respectively.
	 */
	private static String ROULETTE_RESULT = "ROULETTE_RESULT";

	private static String ROULETTE_RESULT_ = "ROULETTE_RESULT_";

	private static String DEAL_RESULT = "DEAL_RESULT";

	private static String UPDATERESULT = "UPDATERESULT";

	/**
	 * ISROULETTE holds the boolean read by getRoulette, while ROULETTE holds the string read by
	 * getROULETETOUR; writing one leaves the other unchanged.
	 */
	private static String ISROULETTE = "ISROULETTE";

	private static String ROULETTE = "ROULETTE";

	private static String DEALTOUR = "DEALTOUR";

	private static String SKIPALLTOUR = "SKIPALLTOUR";

	private static String ADDRESSLISTTOUR = "ADDRESSLISTTOUR";

	private static String DELIVERYTOUR = "DELIVERYTOUR";

	private static String CUSTOMIZATIONTOUR = "CUSTOMIZATIONTOUR";

	private static String MYPLATETOUR = "MYPLATETOUR";

	private static String HOMETOUR = "HOMETOUR";

	/**
	 * Unlike most keys here this one is lower-case, so "catalogid" and "CATALOGID" would be
	 * different entries.
	 */
	private static String CATALOG_ID = "catalogid";

	private static String DEALS_DICOUNT = "deasl_discount";

	private static String ORDER_PLACE_JSON = "orderplacejson";


	private static String EDIT_ADDRESS = "edit_address";

	private static String DELIVERY_ADDRESS = "delivery_address";



	private static String SELECTED_ADDRESS = "SELECTED_ADDRESS";

	private static String DEFAULT_ADDRESS = "DEFAULT_ADDRESS";

	private static String TIP = "TIP";

	/**
	 * Key text "R", written by setR and read by getR.
	 */
	private static String RR = "R";
	private static String AREA = "AREA";
	private static String CITY = "CITY";

	   /**
	    * Writes to the default shared preferences file rather than "settings", so RemoveUtils does
	    * not clear this entry. Gson turns the map into a JSON object string under key "Address";
	    * for example, a map with city=X is stored as {"city":"X"}. A later call replaces the whole
	    * map; it does not merge.
	    */
	   public static void setSavedAddress(Context context, HashMap<String, String> address) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		Gson gson = new Gson();
		String json = gson.toJson(address);
		editor.putString("Address", json);
		editor.commit();
	}
	 /**
	  * Reads back what setSavedAddress wrote, from the same default preferences file. Unlike the
	  * "settings" getters, the Context is not null-checked, so a null Context fails at
	  * getApplicationContext.
	  */
	 public static HashMap<String,String> getSavedAddress(Context context) {
	SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	Gson gson = new Gson();
	String json = sharedPreferences.getString("Address", null);
	// When nothing was saved, json is null and Gson returns null, so callers get a null map. With
	// the raw HashMap class, Gson builds values from the JSON types, so strings written by
	// setSavedAddress come back as strings.
	HashMap<String,String> addr = gson.fromJson(json, HashMap.class);
	return addr;
}

	/**
	 * Setters share one shape: open "settings", put one value, commit. commit writes to disk
	 * synchronously on the calling thread, and its boolean result is ignored. Except for
	 * setlatlng, setters do not check the Context, so a null one throws NullPointerException.
	 */
	public static void setRESTLIST(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RESTLIST, valu);
		editor.commit();
	}

	/**
	 * Getters share one shape: a null Context, or a key that was never written, yields the
	 * fallback passed to getString (here null). The null test after it returns the same value on
	 * either branch.
	 */
	public static String getRESTLIST(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RESTLIST, null);
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	public static void setTipFinal(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(TIPFINAL, valu);
		editor.commit();
	}

	/**
	 * Falls back to "0.0" when no final tip was stored, so a caller that parses the result gets
	 * zero instead of null. A null Context still returns null.
	 */
	public static String getTipFinal(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(TIPFINAL, "0.0");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	private static String SearchAddress = "SearchAddress";

	public static void setSearchAddress(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(SearchAddress, valu);
		editor.commit();
	}

	/**
	 * Returns "" both for a null Context and for a missing key, so this getter never hands back
	 * null.
	 */
	public static String getSearchAddress(Context mContext) {
		String returnValue = "";
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(SearchAddress, "");

			return returnValue;
		}
		return "";
	}
	private static String AddressType = "AddressType";

	public static void setAddressType(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(AddressType, valu);
		editor.commit();
	}

	/**
	 * Falls back to "SelectAddress" when no type was stored. A null Context returns null.
	 */
	public static String getAddressType(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(AddressType, "SelectAddress");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	private static String pay = "pay";

	public static void setPaymentMethode(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(pay, valu);
		editor.commit();
	}

	/**
	 * Falls back to "" for a missing payment method, and to null for a null Context.
	 */
	public static String getPaymentMethode(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(pay, "");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	private static String FirstName = "FirstName";

	public static void setFirstName(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(FirstName, valu);
		editor.commit();
	}

	/**
	 * Missing first name reads as ""; only a null Context yields null.
	 */
	public static String getFirstName(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(FirstName, "");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	private static String LastName = "LastName";

	public static void setLastName(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(LastName, valu);
		editor.commit();
	}

	/**
	 * Same fallbacks as getFirstName: "" when missing, null without a Context.
	 */
	public static String getLastName(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(LastName, "");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	/**
	 * Key "houseno" is distinct from CurrentHouseNo and SaveHouse; these three house-number
	 * entries never overwrite one another.
	 */
	private static String HOUSE_NO = "houseno";

	public static void setHouseNo(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(HOUSE_NO, valu);
		editor.commit();
	}

	public static String getHouseNo(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(HOUSE_NO, "");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	private static String CurrentHouseNo = "CurrentHouseNo";

	public static void setCurrentHouseNo(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(CurrentHouseNo, valu);
		editor.commit();
	}

	/**
	 * Reads "CurrentHouseNo", falling back to "". It is unaffected by setHouseNo.
	 */
	public static String getCurrentHouseNo(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(CurrentHouseNo, "");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	/**
	 * Key for the phone that pairs with the current house number; it is independent of MOBILE,
	 * UseMobile and SaveMobile.
	 */
	private static String CurrentPhone = "CurrentPhone";

	public static void setCurrentPhone(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(CurrentPhone, valu);
		editor.commit();
	}

	public static String getCurrentPhone(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(CurrentPhone, "");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	/**
	 * Writes under "auth_name", which getUserValidName reads; setUserName writes "Username"
	 * instead.
	 */
	public static void setUserValidName(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(USER_NAME_AUTH, valu);
		editor.commit();
	}

	/**
	 * Missing value reads as ""; null only when the Context is null.
	 */
	public static String getUserValidName(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(USER_NAME_AUTH, "");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	public static void setPlaceJson(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(ORDER_PLACE_JSON, valu);
		editor.commit();
	}

	/**
	 * Falls back to "0.0" rather than null or "", so a caller that tests for null sees a value
	 * whenever a Context is supplied, even if nothing was ever stored.
	 */
	public static String getPlaceJson(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(ORDER_PLACE_JSON, "0.0");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	public static void setCatalogId(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(CATALOG_ID, valu);
		editor.commit();
	}

	/**
	 * Falls back to "0" when no catalog id was stored.
	 */
	public static String getCatalogId(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(CATALOG_ID, "0");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}



	public static void setDealDiscount(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(DEALS_DICOUNT, valu);
		editor.commit();
	}

	/**
	 * Falls back to "0" when no deal discount was stored.
	 */
	public static String getDealDiscount(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(DEALS_DICOUNT, "0");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}


	public static void setDeliveryAddress(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(DELIVERY_ADDRESS, valu);
		editor.commit();
	}

	/**
	 * Falls back to "" when no delivery address was stored.
	 */
	public static String getDeliveryAddress(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(DELIVERY_ADDRESS, "");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	/**
	 * Pairs with getEditAddress further down, which falls back to "0.0".
	 */
	public static void setEditAddress(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(EDIT_ADDRESS, valu);
		editor.commit();
	}

	/**
	 * Reads "current_home_address" and falls back to "".
	 */
	public static String getCurrentHomeAddress(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(CURRENT_HOME_ADDRESS, "");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	public static void setCurrentHomeAddress(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(CURRENT_HOME_ADDRESS, valu);
		editor.commit();
	}

	/**
	 * Falls back to "0.0" when no edit address was stored, matching getTipFinal and getPlaceJson.
	 */
	public static String getEditAddress(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(EDIT_ADDRESS, "0.0");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}


	/**
	 * Wipes every key in "settings" in one commit: user id, password, totals, tips, tours,
	 * roulette state and restaurant details. It leaves alone the Gson "Address" map in the default
	 * preferences file and the static dialog.
	 */
	public static void RemoveUtils(Context mContext) {
		SharedPreferences.Editor editor;
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		editor = mSharedPreferences.edit();
		editor.clear();
		editor.commit();
	}

	public static void setRESTPROFILE(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RESTPROFILE, valu);
		editor.commit();
	}

	/**
	 * Null when nothing is stored, so a caller can tell "never set" apart from an empty profile
	 * string.
	 */
	public static String getRESTPROFILE(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RESTPROFILE, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	/**
	 * The tour entries are plain strings with a null fallback, so null means the flag was never
	 * written. Any string a caller stores is returned unchanged; no value is treated as true or
	 * false here.
	 */
	public static void setDEALTOUR(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(DEALTOUR, valu);
		editor.commit();
	}

	public static String getDEALTOUR(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(DEALTOUR, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	/**
	 * Writes the ROULETTE key, which is separate from the ISROULETTE boolean that setRoulette
	 * writes.
	 */
	public static void setROULETETOUR(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(ROULETTE, valu);
		editor.commit();
	}

	public static String getROULETETOUR(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(ROULETTE, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	/**
	 * Stores the skip-all flag under its own key; setting it does not change the individual tour
	 * keys.
	 */
	public static void setSkipALLTOUR(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(SKIPALLTOUR, valu);
		editor.commit();
	}

	public static String getSkipALLTOUR(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(SKIPALLTOUR, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	public static void setADDRESSLISTTOUR(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(ADDRESSLISTTOUR, valu);
		editor.commit();
	}

	public static String getADDRESSLISTTOUR(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(ADDRESSLISTTOUR, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	public static void setDELIVERYTOUR(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(DELIVERYTOUR, valu);
		editor.commit();
	}

	public static String getDELIVERYTOUR(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(DELIVERYTOUR, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	public static void setCUSTOMIZATIONTOUR(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(CUSTOMIZATIONTOUR, valu);
		editor.commit();
	}

	public static String getCUSTOMIZATIONTOUR(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(CUSTOMIZATIONTOUR, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}


	/**
	 * Another tour flag stored as a string, read back with a null fallback.
	 */
	public static void setMyPlateTour(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(MYPLATETOUR, valu);
		editor.commit();
	}

	public static String getMyPlateTour(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(MYPLATETOUR, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}


	/**
	 * Home page tour flag, with the same string and null-fallback rule as the other tours.
	 */
	public static void setHomePageTour(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(HOMETOUR, valu);
		editor.commit();
	}

	public static String getHomePageTour(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(HOMETOUR, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	/**
	 * Key text "ADDRESSID".
	 */
	private static String ADDRESSID = "ADDRESSID";

	public static void setAddressId(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(ADDRESSID, valu);
		editor.commit();
	}

	/**
	 * Returns null when no address id was stored.
	 */
	public static String getAddressId(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(ADDRESSID, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	/**
	 * Holds the same key text as ADDRESSID, so setDeliveryAddressId and setAddressId write one
	 * shared entry. The two getters differ only in their fallback for a missing key: "" here, null
	 * in getAddressId.
	 */
	private static String ADDRESSID_d = "ADDRESSID";
	public static void setDeliveryAddressId(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(ADDRESSID_d, valu);
		editor.commit();
	}

	/**
	 * Missing key reads as "" here, whereas getAddressId returns null for the same stored entry.
	 */
	public static String getDeliveryAddressId(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(ADDRESSID_d, "");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	public static void setSelectedAddress(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(SELECTED_ADDRESS, valu);
		editor.commit();
	}

	/**
	 * Null when no selected address was stored.
	 */
	public static String getSelectedAddress(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(SELECTED_ADDRESS, null);
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	public static void setDefaultAddress(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(DEFAULT_ADDRESS, valu);
		editor.commit();
	}

	/**
	 * Null when no default address was stored.
	 */
	public static String getDefaultAddress(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(DEFAULT_ADDRESS, null);
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}


	/**
	 * Falls back to "0" when no tip was stored.
	 */
	public static String getTip(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(TIP, "0");

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}


	public static void setTip(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(TIP, valu);
		editor.commit();
	}

	/**
	 * "TIPP" is a separate entry from "TIP" and "TIPPER".
	 */
	private static String TIPP = "TIPP";
	/**
	 * Falls back to "0". getTipPercent reads "TIPPER" with a "" fallback, so the two percent
	 * getters are not interchangeable.
	 */
	public static String getTipPer(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(TIPP, "0");

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	public static void setTipPer(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(TIPP, valu);
		editor.commit();
	}

	private static String CONDIMENTS_QUANTITY = "CONDIMENTS_QUANTITY";
	/**
	 * Null when no quantity was stored; the value is kept as a string.
	 */
	public static String getCondimentsQuantity(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(CONDIMENTS_QUANTITY, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	public static void setCondimentsQuantity(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(CONDIMENTS_QUANTITY, valu);
		editor.commit();
	}
	private static String SPECIAL_NOTE = "SPECIAL_NOTE";
	/**
	 * Null when no special note was stored.
	 */
	public static String getSpecialNote(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(SPECIAL_NOTE, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	public static void setSpecialNote(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(SPECIAL_NOTE, valu);
		editor.commit();
	}
	/**
	 * The list is stored as one joined string under this key; see setCondimaents and
	 * getCondimaents.
	 */
	private static String CONDIMENTS = "CONDIMENTS";
	/**
	 * Rebuilds the list that setCondimaents joined. It returns null when the key is absent,
	 * including after a null or empty list was saved.
	 */
	public static List<String> getCondimaents(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(CONDIMENTS, null);

			if (returnValue != null) {
				// Splitting on commas means an item that itself contained a comma comes back as
				// two: a saved ["x,y"] reads back as ["x","y"]. String.split drops trailing empty
				// parts, so "a,," yields ["a"]. Arrays.asList gives a fixed-size list, so add and
				// remove on it throw.
				List<String> cond =Arrays.asList(returnValue.split(","));
				if (cond != null) {
					return cond;
				}

			}
		}
		return null;
	}

	/**
	 * Joins the list with commas and stores it as one string, so the entries must not contain
	 * commas to survive a round trip.
	 */
	public static void setCondimaents(Context mContext, List<String> valu) throws Exception {
String finalCond=null;

		// A null list stores null, and SharedPreferences treats a null string as a removal, so
		// getCondimaents then returns null.
		if (valu == null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString(CONDIMENTS, null);
			editor.commit();
		} else {
			// stored as a single comma-separated string
			for (int i = 0; i < valu.size(); i++) {
				// The first item starts the string and each later one is appended after a comma:
				// ["a","b","c"] builds "a", then "a,b", then "a,b,c". An empty list leaves
				// finalCond null, which removes the key the same way a null list does.
				if (finalCond == null) {
					finalCond = valu.get(i);
				} else {
					String condValue=valu.get(i);
					finalCond = finalCond + "," + condValue;
				}
			}
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString(CONDIMENTS, finalCond);
			editor.commit();
		}
	}
	/**
	 * Builds a display name from the build constants. With manufacturer "acme" and model "acme X1"
	 * it returns "Acme X1". With manufacturer "acme" and model "X1" it returns "Acme X1", and the
	 * model is not capitalized in that branch.
	 */
	public static  String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// startsWith is case-sensitive, so manufacturer "Acme" with model "acme X1" takes the else
		// branch and yields "Acme acme X1".
		if (model.startsWith(manufacturer)) {
			return capitalize(model);
		} else {
			return capitalize(manufacturer) + " " + model;
		}
	}
	/**
	 * Upper-cases the first letter of each whitespace-separated word and leaves every other
	 * character unchanged. Empty or null input is returned as is.
	 */
	private static String capitalize(String s) {
		if (TextUtils.isEmpty(s)) {
			return s;
		}
		char[] arr = s.toCharArray();
		// True at the start and again after each whitespace character. Non-letters keep it set, so
		// "1plus one" becomes "1Plus One": the digit passes through and the flag stays on until
		// 'p'.
		boolean capitalizeNext = true;

		String phrase = "";
		for (char c : arr) {
			if (capitalizeNext && Character.isLetter(c)) {
				// The upper-cased letter replaces the original one; continue skips the append
				// below so the letter is not added twice.
				phrase += Character.toUpperCase(c);
				capitalizeNext = false;
				continue;
			} else if (Character.isWhitespace(c)) {
				capitalizeNext = true;
			}
			// Whitespace and every non-first character reach this line unchanged.
			phrase += c;
		}

		return phrase;
	}
	/**
	 * Returns a File pointing at a fixed "FODProfile.jpg" under the app's folder on external
	 * storage. The file itself is not created here, only its directory.
	 */
	public static File getOutputMediaFile(Context mContext) {

		// To be safe, you should check that the SDCard is mounted
		// using Environment.getExternalStorageState() before doing this.

		File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
				+ "/Android/data/"
				+ mContext.getApplicationContext().getPackageName()
				+ "/Files");

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// If the directory can neither be found nor created, callers get null and must check
			// for it before writing.
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		// Create a media file name
		File mediaFile;

		// The name is constant, so every call returns the same path, and writing to it replaces
		// whatever profile image was saved before.
		mediaFile = new File(mediaStorageDir.getPath() + File.separator + "FODProfile.jpg");

		return mediaFile;
	}

	/**
	 * The single progress dialog shared by showDialog and dismissDialog; at most one is tracked at
	 * a time.
	 */
	public static Dialog dialog;
	public static void setTotalAmount(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(TOTAL_AMOUNT, valu);
		editor.commit();
	}

	/**
	 * Null when no total was stored; amounts here are strings, so callers parse them.
	 */
	public static String getTotalAmount(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(TOTAL_AMOUNT, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	/**
	 * Key text "delivery_fee".
	 */
	private static String DELIVER_FEE_AMOUNT_ = "delivery_fee";
	public static void setDeliverFeeAmount(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(DELIVER_FEE_AMOUNT_, valu);
		editor.commit();
	}

	/**
	 * Null when no delivery fee was stored.
	 */
	public static String getDeliverFeeAmount(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(DELIVER_FEE_AMOUNT_, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	public static void setTotalDiscount(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(TOTAL_DISCOUNT, valu);
		editor.commit();
	}

	/**
	 * Null when no discount total was stored.
	 */
	public static String getTotalDiscount(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(TOTAL_DISCOUNT, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	public static void setTotalSubAmount(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(SUB_AMOUNT, valu);
		editor.commit();
	}

	/**
	 * Null when no subtotal was stored.
	 */
	public static String getTotalSubAmount(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(SUB_AMOUNT, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	public static void setTotalTax(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(TOTAL_TAX, valu);
		editor.commit();
	}
	/**
	 * Null when no tax total was stored.
	 */
	public static String getTotalTax(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(TOTAL_TAX, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	/**
	 * Counts the large and xlarge screen-size buckets as tablets; small and normal sizes return
	 * false.
	 */
	public static boolean isTablet(Context context) {
		// The masked size bits are compared with 4, the value of
		// Configuration.SCREENLAYOUT_SIZE_XLARGE, since this line uses the number rather than the
		// constant.
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

	private static String TIPAMT = "TIPAMT";
	/**
	 * Falls back to "" for a missing tip amount.
	 */
	public static String getTipAmt(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(TIPAMT, "");

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	public static void setTipAmt(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(TIPAMT, valu);
		editor.commit();
	}
	private static String TIPPER = "TIPPER";
	/**
	 * Reads "TIPPER" with a "" fallback, distinct from getTipPer's "TIPP" entry and its "0"
	 * fallback.
	 */
	public static String getTipPercent(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(TIPPER, "");

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	public static void setTipPercent(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(TIPPER, valu);
		editor.commit();
	}

	private static String SaveName = "SaveName";
	/**
	 * Falls back to "" when no saved name exists.
	 */
	public static String getSaveName(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(SaveName, "");

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	private static String SaveHouse = "SaveHouse";
	public static void setSaveHouse(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(SaveHouse, valu);
		editor.commit();
	}

	/**
	 * Falls back to "" when no saved house exists.
	 */
	public static String getSaveHouse(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(SaveHouse, "");

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	public static void setSaveName(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(SaveName, valu);
		editor.commit();
	}
	private static String SaveMobile = "SaveMobile";

	/**
	 * Falls back to "" when no saved mobile exists; separate from MOBILE and UseMobile.
	 */
	public static String getSaveMobile(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(SaveMobile, "");

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	public static void setSaveMobile(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(SaveMobile, valu);
		editor.commit();
	}
	/**
	 * Stored as an int, and reads -1 both when the key is missing and when the Context is null, so
	 * -1 cannot be told apart from "never set".
	 */
	public static int getIndex(Context mContext) {
		int returnValue = -1;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getInt(INDEX, -1);
		}
		return returnValue;
	}

	public static void setIndex(Context mContext, int valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putInt(INDEX, valu);
		editor.commit();
	}
	/**
	 * Null when nothing is stored under "RNAME".
	 */
	public static String getRname(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RNAME, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	public static void setRname	(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RNAME, valu);
		editor.commit();
	}
	/**
	 * Returns the string exactly as stored; callers parse it into a number themselves.
	 */
	public static String getTimeMillies(Context mContext) {
		String returnValue = null;
		if (mContext != null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(TIME_MILLIES, null);

			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}
	public static void setTimeMillies(Context mContext, String valu) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(TIME_MILLIES, valu);
		editor.commit();
	}

	/**
	 * -2 is the sentinel for both "never set" and "no Context". The if/else returns returnValue in
	 * both branches, so any stored int, including -2, comes back unchanged.
	 */
	public static int getRouletteResult(Context mContext) {
		int returnValue = -2;
		if(mContext != null){
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getInt(ROULETTE_RESULT,-2);
			if(returnValue == -2){
				return -2;
			}else{
				return returnValue;
			}
		}
		return -2;
	}

	public static void setRouletteResult(Context mContext,int valu) throws Exception
	{
		mSharedPreferences = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putInt(ROULETTE_RESULT,valu);
		editor.commit();
	}
	/**
	 * Key text "RouletteDiscount".
	 */
	private static String ROULETTE_DISCOUNT = "RouletteDiscount";
	/**
	 * Returns "" both for a null Context and for a missing key, never null.
	 */
	public static String getRouletteDiscount(Context mContext) {
		String returnValue = "";
		if(mContext!=null){
			mSharedPreferences = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(ROULETTE_DISCOUNT, "");
			return returnValue;
		}
		return "";
	}
	public static void setRouletteDiscount(Context mContext,String valu) throws Exception
	{
		mSharedPreferences = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(ROULETTE_DISCOUNT,valu);
		editor.commit();
	}

	/**
	 * Same -2 sentinel rule as getRouletteResult, but for the separate ROULETTE_RESULT_ entry.
	 */
	public static int getRouletteResult_(Context mContext) {
		int returnValue = -2;
		if(mContext != null){
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getInt(ROULETTE_RESULT_,-2);
			if(returnValue == -2){
				return -2;
			}else{
				return returnValue;
			}
		}
		return -2;
	}

	public static void setRouletteResult_(Context mContext,int valu) throws Exception
	{
		mSharedPreferences = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putInt(ROULETTE_RESULT_,valu);
		editor.commit();
	}
	/**
	 * Same -2 sentinel rule, for DEAL_RESULT, which setDealResult writes.
	 */
	public static int getDealResult(Context mContext) {
		int returnValue = -2;
		if(mContext != null){
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getInt(DEAL_RESULT,-2);
			if(returnValue == -2){
				return -2;
			}else{
				return returnValue;
			}
		}
		return -2;
	}
	public static void setUpdateResult(Context mContext,String valu) throws Exception
	{
		mSharedPreferences = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(UPDATERESULT,valu);
		editor.commit();
	}
	/**
	 * Null when no update result was stored.
	 */
	public static String getUpdateResult(Context mContext) {
		String returnValue = null;
		if(mContext != null){
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(UPDATERESULT, null);
			if(returnValue != null){
				return returnValue;
			}
		}
		return null;
	}


	public static void setDealResult(Context mContext,int valu) throws Exception
	{
		mSharedPreferences = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putInt(DEAL_RESULT,valu);
		editor.commit();
	}

	/**
	 * False when the key is missing, when the Context is null, and when false was stored; only a
	 * stored true returns true.
	 */
	public static boolean getRoulette(Context mContext) {
		boolean returnValue = false;
		if(mContext != null){
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getBoolean(ISROULETTE,false);
			if(returnValue){
				return returnValue;
			}else{
				return false;
			}
		}
		return false;
	}

	/**
	 * Key text "Message", used only by the roulette message accessors.
	 */
	private static String Message = "Message";
	/**
	 * Falls back to "" for a missing message, and to null for a null Context.
	 */
	public static String getRouletteMessage(Context mContext) {
		String returnValue = null;
		if(mContext!=null) {
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(Message, "");
			if (returnValue != null) {
				return returnValue;
			}
		}
		return null;
	}

	public static void setRouletteMessage(Context mContext,String valu) throws Exception
	{
		mSharedPreferences = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(Message,valu);
		editor.commit();
	}
	public static void setRoulette(Context mContext,boolean valu) throws Exception
	{
		mSharedPreferences = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putBoolean(ISROULETTE,valu);
		editor.commit();
	}
	/**
	 * Null when no discount was stored under "Discount". This entry is separate from the deal and
	 * roulette discounts.
	 */
	public static String  getDISCOUNT(Context mContext) {

		String returnValue = null;
		if(mContext != null){

			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(DISCOUNT, null);
			if(returnValue != null){
				return returnValue;

			}
		}
		return null;

	}

	public static void setDISCOUNT(Context mContext, String valu) throws Exception
	{
		mSharedPreferences = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(DISCOUNT,valu);
		editor.commit();
	}
	/**
	 * Reads "Username" with a "" fallback; null only without a Context.
	 */
	public static String  getUserName(Context mContext) {
		String returnValue = null;
		if(mContext != null){
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(USERNAME, "");
			if(returnValue != null){
				return returnValue;
			}
		}
		return null;
	}

	private static String UserNameAddress = "UserNameAddress";
	public static  void setUserNameAddress(Context mContext, String valu) throws Exception
	{
		mSharedPreferences = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(UserNameAddress,valu);
		editor.commit();
	}

	/**
	 * Returns "" for both a null Context and a missing key.
	 */
	public static String  getUserNameAddress(Context mContext) {
		String returnValue = "";
		if(mContext != null){
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(UserNameAddress, "");
			if(returnValue != null){
				return returnValue;
			}
		}
		return "";
	}
	/**
	 * Key text keeps the "Cuurent" spelling; getUserNameAddressCurrent reads this same key.
	 */
	private static String UserNameAddressCuurent = "UserNameAddressCuurent";
	public static  void setUserNameAddressCuurent(Context mContext, String valu) throws Exception
	{
		mSharedPreferences = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(UserNameAddressCuurent,valu);
		editor.commit();
	}
	private static String UserNameAddressPickup = "UserNameAddressPickup";
	/**
	 * Falls back to "" when the key is missing but returns null when the Context is null, so
	 * callers must handle both.
	 */
	public static String  getUserNameAddressPickup(Context mContext) {
		String returnValue = "";
		if(mContext != null){
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(UserNameAddressPickup, "");
			if(returnValue != null){
				return returnValue;
			}
		}
		return null;
	}

	public static  void setUserNameAddressPickup(Context mContext, String valu) throws Exception
	{
		mSharedPreferences = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(UserNameAddressPickup,valu);
		editor.commit();
	}
	/**
	 * Reads the UserNameAddressCuurent entry, with "" for a missing key and null for a null
	 * Context.
	 */
	public static String  getUserNameAddressCurrent(Context mContext) {
		String returnValue = "";
		if(mContext != null){
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(UserNameAddressCuurent, "");
			if(returnValue != null){
				return returnValue;
			}
		}
		return null;
	}
	public static void setUserName(Context mContext, String valu) throws Exception
	{
		mSharedPreferences = mContext.getSharedPreferences("settings",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(USERNAME,valu);
		editor.commit();
	}

	/**
	 * Null when no order detail was stored.
	 */
	public static String getCompleteOrderDetail(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(ORDERDETAIL, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}
		return null;
	}
	public static void setCompleteOrderDetail(Context mContext, String Value) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(ORDERDETAIL,Value);
		editor.commit();

	}
	/**
	 * Falls back to "" for a missing mobile number.
	 */
	public static String getMobile(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(MOBILE,"");
			if(returnValue!=null)
			{
				return returnValue;
			}
		}
		return null;
	}
	public static void setMobile(Context mContext, String Value) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(MOBILE,Value);
		editor.commit();
	}
	/**
	 * "UseMobile" is an entry separate from "MOBILE"; writing one does not change the other.
	 */
	private static String UseMobile = "UseMobile";
	public static String getUseMobile(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(UseMobile,"");
			if(returnValue!=null)
			{
				return returnValue;
			}
		}
		return null;
	}
	public static void setUseMobile(Context mContext, String Value) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(UseMobile,Value);
		editor.commit();
	}
	/**
	 * Builds a fresh list of six card-number patterns on each call. Each pattern checks only a
	 * leading prefix and a minimum digit count: there is no upper length bound and no check-digit
	 * test, and any space or dash makes the match fail.
	 */
	public static ArrayList<String> checkCreditCard(){
		ArrayList<String> regex_list=new ArrayList<String>();

			// "4" then six or more digits, so at least seven digits in all: "4123456" matches and
			// "412345" does not.
			regex_list.add("^4[0-9]{6,}$") ;  // Visa
			// 51 to 55, then five or more digits; "5612345" fails because 56 is outside the range.
			regex_list.add( "^5[1-5][0-9]{5,}$"); // Mastercard
			// 34 or 37, then five or more digits.
			regex_list.add("^3[47][0-9]{5,}$") ; // American Express
			// Either 300 to 305, or 36 or 38 followed by any digit, then four or more digits; for
			// example "3051234" and "3681234" match.
			regex_list.add("^3(?:0[0-5]|[68][0-9])[0-9]{4,}$"); // Diners Club
			// Either 6011, or 65 followed by two digits, then three or more digits.
			regex_list.add("^6(?:011|5[0-9]{2})[0-9]{3,}$");  // Discover
			// Either 2131, 1800, or 35 followed by three digits, then three or more digits.
			regex_list.add("^(?:2131|1800|35[0-9]{3})[0-9]{3,}$") ; // JCB
			return regex_list;

	}
	/**
	 * Null when no city was stored.
	 */
	public static String getCity(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(CITY, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}
		return null;
	}
	public static void setCity(Context mContext, String Value) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(CITY,Value);
		editor.commit();
	}
	/**
	 * Null when no area was stored.
	 */
	public static String getArea(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(AREA, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}
		return null;
	}

	public static void setArea(Context mContext, String Value) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(AREA,Value);
		editor.commit();
	}
	/**
	 * Latitude is kept as a string; null when missing.
	 */
	public static  String getLat(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(LAT, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}
		return null;
	}

	public static  void setLat(Context mContext, String Value) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(LAT,Value);
		editor.commit();
	}
	/**
	 * Reads the entry under key "R", null when missing.
	 */
	public static  String getR(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RR, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}
		return null;
	}

	public static  void setR(Context mContext, String Value) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RR,Value);
		editor.commit();
	}

	/**
	 * Falls back to 0 for a missing key or a null Context; stored via putInt.
	 */
	public static  int getMethod(Context mContext)
	{
		int returnValue=0;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getInt(METHOD,0);
		}
		return  returnValue;
	}

	public static void setMethod(Context mContext, int method) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putInt(METHOD,method);
		editor.commit();
	}
	/**
	 * Longitude is kept as a string; null when missing.
	 */
	public static  String getLng(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(LNG, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}
		return null;
	}
	public static  void setLng(Context mContext, String Value) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(LNG,Value);
		editor.commit();
	}

	/**
	 * Reads the entry that setlatlng writes (key "RESTAUTANTS_DEAIL"), not the LAT and LNG
	 * entries.
	 */
	public static String getLatlng(Context mContext) throws Exception
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RESTAUTANTS_DEAIL, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}

		return null;
	}

	/**
	 * Unlike the other setters, it does nothing when the Context is null. Value must have at least
	 * 10 characters, or substring throws StringIndexOutOfBoundsException; a null Value throws
	 * NullPointerException. For example, "abcdefghij1.5,2.5)" is stored as "1.5,2.5".
	 */
	public  static void setlatlng(Context mContext, String Value) throws Exception
	{
		String finalLatLng=null;
		if(mContext!=null) {

			// drops the first 10 characters and any closing parenthesis
			finalLatLng=Value.substring(10);
			// replace removes every ")" in the remainder, not only a trailing one; the contains
			// test only skips the call when there is none.
			if(finalLatLng.contains(")"))
			{
			finalLatLng=finalLatLng.replace(")","");
			}
			mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString(RESTAUTANTS_DEAIL,finalLatLng);
			editor.commit();
		}
	}

	/**
	 * Null when no user id was stored.
	 */
	public static String getUserId(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(USER_ID, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}

		return null;
	}

	public static void setRestID(Context mContext, String Value) throws Exception
	{
		mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RESTID,Value);
		editor.commit();
	}

	/**
	 * Null when no restaurant id was stored.
	 */
	public static String getRestID(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RESTID, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}

		return null;
	}
	private static String RestAddress = "RestAddress";
	public static void setRestAddress(Context mContext, String Value) throws Exception
	{
		mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RestAddress,Value);
		editor.commit();
	}

	/**
	 * The restaurant fields below each use their own key and a null fallback, except RestSpecial.
	 */
	public static String getRestAddress(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RestAddress, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}

		return null;
	}

	private static String RestName = "RestName";
	public static void setRestName(Context mContext, String Value) throws Exception
	{
		mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RestName,Value);
		editor.commit();
	}

	public static String getRestName(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RestName, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}

		return null;
	}

	private static String RestImage = "RestImage";


	public static void setRestImage(Context mContext, String Value) throws Exception
	{
		mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RestImage,Value);
		editor.commit();
	}

	public static String getRestImage(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RestImage, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}

		return null;
	}
	private static String RestSpecial = "RestSpecial";
	public static void setRestSpecial(Context mContext, String Value) throws Exception
	{
		mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RestSpecial,Value);
		editor.commit();
	}

	/**
	 * Falls back to "" for a missing special but returns null for a null Context.
	 */
	public static String getRestSpecial(Context mContext)
	{
		String returnValue="";
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RestSpecial, "");
			if(returnValue!=null)
			{
				return returnValue;
			}
		}

		return null;
	}
	private static String RestMinOrder = "RestMinOrder";

	public static void setRestMinOrder(Context mContext, String Value) throws Exception
	{
		mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RestMinOrder,Value);
		editor.commit();
	}

	/**
	 * Minimum order is kept as a string; null when missing.
	 */
	public static String getRestMinOrder(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RestMinOrder, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}

		return null;
	}
	private static String RestDistance = "RestDistance";
	public static void setRestDistance(Context mContext, String Value) throws Exception
	{
		mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RestDistance,Value);
		editor.commit();
	}

	public static String getRestDistance(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RestDistance, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}

		return null;
	}
	private static String RestTime = "RestTime";
	public static void setRestTime(Context mContext, String Value) throws Exception
	{
		mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RestTime,Value);
		editor.commit();
	}

	public static String getRestTime(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RestTime, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}

		return null;
	}
	private static String RestOpenStart = "RestOpenStart";
	public static void setRestOpenStart(Context mContext, String Value) throws Exception
	{
		mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RestOpenStart,Value);
		editor.commit();
	}

	public static String getRestOpenStart(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RestOpenStart, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}

		return null;
	}


	private static String RestOpenEnd = "RestOpenEnd";
	public static void setRestOpenEnd(Context mContext, String Value) throws Exception
	{
		mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RestOpenEnd,Value);
		editor.commit();
	}

	public static String getRestOpenEnd(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RestOpenEnd, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}

		return null;
	}

	private static String RestOpen = "RestOpen";
	public static void setRestOpen(Context mContext, String Value) throws Exception
	{
		mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(RestOpen,Value);
		editor.commit();
	}

	public static String getRestOpen(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(RestOpen, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}

		return null;
	}

	/**
	 * Returns the value exactly as setUserPassword stored it, or null when none was stored.
	 */
	public static String getUserPassword(Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(PASSWORD, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}
		return null;
	}
	public static void setUserPassword(Context mContext, String Value) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(PASSWORD,Value);
		editor.commit();

	}
	public static void setUserId(Context mContext, String Value) throws Exception {
		mSharedPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(USER_ID,Value);
		editor.commit();
	}



	/**
	 * Null when no email was stored; setUserEMail writes the same "USER_Email" key.
	 */
	public static String getUserEmail( Context mContext)
	{
		String returnValue=null;
		if(mContext!=null)
		{
			mSharedPreferences =mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
			returnValue = mSharedPreferences.getString(USER_EMAIL, null);
			if(returnValue!=null)
			{
				return returnValue;
			}
		}
		return null;
	}

	public static void setUserEMail(Context mContext, String Value) throws Exception
	{
		mSharedPreferences=mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(USER_EMAIL,Value);
		editor.commit();
	}

	/**
	 * True only for status codes 200 through 206 inclusive, so 207, 304 or any negative code count
	 * as failure.
	 */
	public static boolean CheckHttpConnection200Series(ResultItem ResultItem)
	{
		if(ResultItem.getHttpErrorCode() >= 200 && ResultItem.getHttpErrorCode() <= 206){
			return true;
		}else{


			return false;
		}
	}

	/**
	 * Walks every network the system reports and returns true if any Wi-Fi or mobile one is
	 * connected. Any exception, including a null ConnectivityManager, is caught and yields false.
	 */
	public static boolean  haveNetworkConnection(Context context) {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				// Type names are compared case-insensitively, so "WIFI" and "wifi" both count;
				// network types with other names are ignored.
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
		}catch (Exception e)
		{
			e.printStackTrace();

			return  false;
		}
		return haveConnectedWifi || haveConnectedMobile;

	}
	/**
	 * Turns a ResultItem into exactly one callback: OnPostExecute with the original JSON on
	 * success, or OnErrorMessage with a message string. A 2xx status is required for
	 * OnPostExecute; every other status maps to a resource string below.
	 */
	public static void CheckHttpConnectionResponse(IAsyncTask iAsyncTask, ResultItem ResultItem, String Url) {
		JSONObject jObjTemp = null;
		if(CheckHttpConnection200Series(ResultItem)){
			// A missing body or an empty string form is reported as an unknown error even when the
			// status was 2xx.
			if(ResultItem.getJsonObject() != null && !TextUtils.isEmpty(ResultItem.getJsonObject().toString())){
				try {
					// Re-parsing the string form gives a separate object for inspection;
					// OnPostExecute still receives the original object from ResultItem.
					jObjTemp = new JSONObject(ResultItem.getJsonObject().toString());
					// A response without a "success" key is treated as success and passed on
					// unchanged.
					if(jObjTemp.has("success")){
						// getString converts a JSON boolean to text, so both true and "true" pass;
						// the comparison also ignores case.
						if(jObjTemp.getString("success").equalsIgnoreCase("true")){
							iAsyncTask.OnPostExecute(Url, ResultItem.getJsonObject());
						}else if(jObjTemp.getString("success").equalsIgnoreCase("false") && jObjTemp.has("errorMessage") && !TextUtils.isEmpty(jObjTemp.getString("errorMessage"))){
							// On failure, a non-empty top-level "errorMessage" wins; an empty one
							// falls through to the nested "error" check.
							iAsyncTask.OnErrorMessage(jObjTemp.getString("errorMessage"));
						}else if(jObjTemp.getString("success").equalsIgnoreCase("false") && jObjTemp.has("error")){
							// getJSONObject throws if "error" is not an object, and the catch
							// below then reports the per-URL message.
							JSONObject jObjTemp1 = jObjTemp.getJSONObject("error");
							if(jObjTemp1.has("errorMessage") && !TextUtils.isEmpty(jObjTemp1.getString("errorMessage"))){
								iAsyncTask.OnErrorMessage(jObjTemp1.getString("errorMessage"));
							}else{
								iAsyncTask.OnErrorMessage(iAsyncTask.getContext().getResources().getString(CustomMessageApplication(Url)));
							}
						}else{
							// Reached when "success" is neither true nor false, or when it is
							// false but carries no usable error text.
							iAsyncTask.OnErrorMessage(iAsyncTask.getContext().getResources().getString(CustomMessageApplication(Url)));
						}
					}else{
						// Same path as an explicit success: the caller gets the original JSON
						// object.
						iAsyncTask.OnPostExecute(Url, ResultItem.getJsonObject());
					}
				} catch (JSONException e) {
					e.printStackTrace();
					// Any parse or type failure while reading the fields ends here with the
					// per-URL message.
					iAsyncTask.OnErrorMessage(iAsyncTask.getContext().getResources().getString(CustomMessageApplication(Url)));
				}
			}else{
				iAsyncTask.OnErrorMessage(iAsyncTask.getContext().getResources().getString(R.string.error_message_unknown));
			}
		}else if(ResultItem.getHttpErrorCode() == ApplicationConstants.HTTP_INTER_NET_SLOW_VERSION){
			// Checked before the literal 305 and 500 cases, so if this constant shares a value
			// with either, this branch wins.
			iAsyncTask.OnErrorMessage(iAsyncTask.getContext().getResources().getString(R.string.error_message_internet_slow));
		}else if(ResultItem.getHttpErrorCode() == 305){
			// 305 is reported with the generic unknown-error message.
			iAsyncTask.OnErrorMessage(iAsyncTask.getContext().getResources().getString(R.string.error_message_unknown));
		}else if(ResultItem.getHttpErrorCode() == 500){
			// A 500 status is reported with the same slow-internet message as the constant above.
			iAsyncTask.OnErrorMessage(iAsyncTask.getContext().getResources().getString(R.string.error_message_internet_slow));
		}else if(ResultItem.getHttpErrorCode() == ApplicationConstants.HTTP_NO_INTERNET_VERSION){
			// Reports the no-connection message for the no-internet status constant.
			iAsyncTask.OnErrorMessage(iAsyncTask.getContext().getResources().getString(R.string.error_message_network_to_connect));
		}else{
			// Every status not matched above, such as 404, gets the generic unknown-error message.
			iAsyncTask.OnErrorMessage(iAsyncTask.getContext().getResources().getString(R.string.error_message_unknown));
		}
	}

	/**
	 * Returns 0 for every requestURL; the error branches above pass this value to getString as a
	 * resource id.
	 */
	private static int CustomMessageApplication(String requestURL) {
		return 0;
	}


	/**
	 * Hides the keyboard only when some view in the activity has focus; with none focused it does
	 * nothing.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// Uses the focused view's window token, and flags 0 applies no extra conditions to hiding.
		if (activity.getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * Shows one non-cancelable, untitled progress dialog with a transparent background. A second
	 * call while one is tracked does nothing, so nested calls do not stack and a single
	 * dismissDialog closes it.
	 */
	public static void showDialog(Context mContext){

		// If the owning activity is finishing, the old dialog is dropped without being dismissed
		// so a fresh one is built for the current Context. A dialog built from a non-Activity
		// Context has no owner, so this check never clears it.
		if (dialog != null && dialog.getOwnerActivity() != null && dialog.getOwnerActivity().isFinishing()) {
			dialog = null;
		}
		if (dialog == null) {
			dialog = new Dialog(mContext);
			// Only an Activity Context sets the owner, which is what lets the finishing check
			// above work.
			if (mContext instanceof Activity) {
				dialog.setOwnerActivity((Activity) mContext);
			}
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.progressbar);
			// The user cannot close it with back or an outside tap; only dismissDialog removes it.
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.show();
		}
	}

	/**
	 * Dismisses and forgets the shared dialog; calling it with no dialog showing is a no-op.
	 */
	public static void dismissDialog(){
		if(dialog!=null){
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Returns true only when the active network exists and is connected. Unlike
	 * haveNetworkConnection, it ignores other networks, and any exception leaves the result false.
	 */
	public static Boolean isNetWorking(Context context) {
		boolean connect = false;
		try {

			ConnectivityManager connMgr = (ConnectivityManager)
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null with no default network, which the check below
			// treats as offline.
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isConnected()){

				connect = true;
			}}catch(Exception e)
		{e.printStackTrace();
		}
		return connect;
	}
}
