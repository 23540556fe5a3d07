package tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Registered by BaseActivity while it is in the foreground for
 * "android.net.conn.CONNECTIVITY_CHANGE". Each broadcast, including the sticky one delivered as
 * soon as the receiver is registered, passes the current connection to
 * BaseActivity.networkStatusView, which sets BaseActivity.isNetworkConnected (read by every screen
 * before it loads) and shows the connectivity banner.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int status = NetworkUtil.getConnectivityStatus(context);
        BaseActivity.networkStatusView(status != NetworkUtil.TYPE_NOT_CONNECTED);
    }
}
