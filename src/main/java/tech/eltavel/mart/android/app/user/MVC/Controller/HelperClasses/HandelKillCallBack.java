package tech.eltavel.mart.android.app.user.MVC.Controller.HelperClasses;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A started service with no work of its own, started by LocationSelectionScreen, so that the app
 * hears when the user removes its task from the recent apps. It is not restarted after the
 * process is killed, and it stops itself when the task is removed.
 */
public class HandelKillCallBack extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopSelf();
    }
}
