package tech.eltavel.mart.android.app.user.application;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.HashMap;

import tech.eltavel.mart.android.app.common.MVC.Controller.CommonFunctions;
import tech.eltavel.mart.android.app.common.MVC.Model.Platform.PlatformSettings;
import tech.eltavel.mart.android.app.common.MVC.Model.Store.Store;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses.ConnectivityReceiver;

/**
 * The application object (the manifest's ".application.Global"). Besides the instance it only
 * holds values that screens hand to each other while the process lives: the filter selections,
 * the roulette labels, the tip and the app version. None of them is saved.
 */
public class Global extends Application {

    private static Global mInstance;

    private ArrayList<String> cuisineFilterList;
    private ArrayList<String> dishFilterList;
    private ArrayList<String> storeFilterList;
    private ArrayList<String> orderFilterList;
    private HashMap<String, String> hashMap;
    private HashMap<String, String> hashMapCurrent;
    private HashMap<String, String> hashMapResume;
    private HashMap<String, String> hashMapSelected;
    private int size;
    private String[] title_;
    private double tipAmount;
    private Store storeDetail;
    private String versionCode;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * The running application, set in onCreate.
     */
    public static synchronized Global getInstance() {
        return mInstance;
    }

    /**
     * The listener that ConnectivityReceiver tells about connection changes.
     */
    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }

    /**
     * A new Google sign-in client for the activity. The server auth code is asked for with the
     * platform's Google client id when the stored platform settings hold one.
     */
    public GoogleApiClient getGoogleApiClient(FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener listener) {
        String clientId = null;
        try {
            PlatformSettings platformSettings = CartHelper.getPlatformSetting(activity);
            if (platformSettings != null && platformSettings.getGoogle_settings() != null) {
                clientId = platformSettings.getGoogle_settings().getClient_id();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        if (!CommonFunctions.isNullValue(clientId)) {
            builder.requestServerAuthCode(clientId, false);
        }
        GoogleSignInOptions gso = builder.requestEmail().build();
        return new GoogleApiClient.Builder(activity)
                .addOnConnectionFailedListener(listener)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    public void setCuisineFilterList(ArrayList<String> cuisineFilterList) {
        this.cuisineFilterList = cuisineFilterList;
    }

    public void setDishFilterList(ArrayList<String> dishFilterList) {
        this.dishFilterList = dishFilterList;
    }

    public void setStoreFilterList(ArrayList<String> storeFilterList) {
        this.storeFilterList = storeFilterList;
    }

    public void setOrderFilterList(ArrayList<String> orderFilterList) {
        this.orderFilterList = orderFilterList;
    }

    public void setHashMap(HashMap<String, String> hashMap) {
        this.hashMap = hashMap;
    }

    public void setHashMapCurrent(HashMap<String, String> hashMapCurrent) {
        this.hashMapCurrent = hashMapCurrent;
    }

    public void setHashMapResume(HashMap<String, String> hashMapResume) {
        this.hashMapResume = hashMapResume;
    }

    public void setHashMapSelected(HashMap<String, String> hashMapSelected) {
        this.hashMapSelected = hashMapSelected;
    }

    /**
     * The number of roulette labels set with setTitle_.
     */
    public void setSize(int size) {
        this.size = size;
    }

    /**
     * The roulette discount labels, such as "15%".
     */
    public void setTitle_(String[] title_) {
        this.title_ = title_;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public void setStoreDetail(Store storeDetail) {
        this.storeDetail = storeDetail;
    }

    /**
     * The installed versionName, or "" when it could not be read.
     */
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
