package tech.eltavel.mart.android.app.common.MVC.Controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ResultItem;

/**
 * Network helpers shared by the request tasks. The two sentinel codes sit outside the HTTP range,
 * so they never collide with a server status or with the codes PrepareUrl sets itself (100, 305,
 * 401).
 */
public class Utils {

    /**
     * Result code of a request that was not sent because there is no connection, or that failed
     * before any answer came.
     */
    public static final int HTTP_NO_INTERNET_VERSION = 1001;

    /**
     * Result code of a request whose connection timed out.
     */
    public static final int HTTP_INTER_NET_SLOW_VERSION = 1002;

    /**
     * True for any 2xx status held by the result.
     */
    public static boolean CheckHttpConnection200Series(ResultItem resultItem) {
        int code = resultItem.getHttpErrorCode();
        return code >= 200 && code < 300;
    }

    /**
     * True when the active network is connected.
     */
    public static boolean haveNetworkConnection(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
