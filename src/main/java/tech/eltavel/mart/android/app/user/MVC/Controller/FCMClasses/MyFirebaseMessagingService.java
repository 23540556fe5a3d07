/*
 * Receives Firebase data messages, records each one and shows it as a system notification.
 * onMessageReceived turns the data map into a JSONObject and saves its text in shared preferences.
 * It stores type, body, title and the full JSON as a row through NotificationDbHelper, then hands
 * the JSON to OpenScreen. OpenScreen picks a channel and sound from the payload's type, its
 * android_channel_id, the API level and a custom-notification preference, and posts the result
 * under one fixed id. A missing payload key raises JSONException, which ends the handling and is
 * only printed.
 */
package tech.eltavel.mart.android.app.user.MVC.Controller.FCMClasses;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.NotificationDbHelper;
import tech.eltavel.mart.android.app.user.MVC.Controller.DbHelper.NotificationDbModel;
import tech.eltavel.mart.android.app.user.MVC.Controller.SharedPrefrencesHelper;
import tech.eltavel.mart.android.app.user.MVC.View.mActivities.Account.SplashActivity;
import tech.eltavel.mart.android.app.user.R;
import tech.eltavel.mart.android.app.user.mUtilities.AppConstants;

public class MyFirebaseMessagingService extends FirebaseMessagingService
{

    /**
     * Every notification is posted under this id, so each new message replaces the one currently
     * shown instead of stacking.
     */
    private static final int MY_NOTIFICATION_ID = 1;
    /**
     * Rebuilt on each call, so no notification state carries over between messages.
     */
    Notification myNotification;
    NotificationManager notificationManager;
    private String value = null;
    private NotificationDbHelper notificationDbHelper;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        super.onMessageReceived(remoteMessage);

        // A new helper is created for every message; the database itself persists across them.
        notificationDbHelper = new NotificationDbHelper(MyFirebaseMessagingService.this);
        Map<String, String> notiData = remoteMessage.getData();

        // Messages with an empty data map are ignored, so nothing is stored or shown for them.
        if (notiData.size() > 0)
        {
            try
            {
                JSONObject json = new JSONObject(notiData);
                Gson gson = new Gson();
                // The preference is written before any key is read, so it is updated even when a
                // later getString fails and the row is never stored.
                SharedPrefrencesHelper.setNotificationData(json.toString(), MyFirebaseMessagingService.this);
                String newJson = gson.toJson(json);

                NotificationDbModel notificationDbModel = new NotificationDbModel();
                // type, body and title must all be present; if any is absent, getString throws and
                // neither the row nor the notification is produced.
                notificationDbModel.setType(json.getString("type"));
                notificationDbModel.setNotification_message(json.getString("body"));
                notificationDbModel.setNotification_title(json.getString("title"));
                notificationDbModel.setNotification_data(json.toString());

                // Storing happens before OpenScreen, so a message whose channel id lookup fails is
                // still saved.
                notificationDbHelper.addValueInFilterDb(notificationDbModel);

                OpenScreen(json, newJson);

            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

        }


    }


    private void OpenScreen(JSONObject json, String newJson) throws JSONException
    {
        PendingIntent pendingIntent;


        Intent intent = new Intent(MyFirebaseMessagingService.this, SplashActivity.class);
        // Request code 0 and no flags; tapping a notification that carries this intent opens
        // SplashActivity.
        pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, intent, 0);
        // Below Android O this raw-resource sound is set per notification, while on O and later
        // the sound comes from the channel.
        Uri defaultSoundUri = Uri.parse("android.resource://" + MyFirebaseMessagingService.this.getPackageName() + "/" + R.raw.notification_sound);

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The custom path is taken only when the preference is on and the type is one of the two
        // order types, compared ignoring case; if the preference is off, the type is not read
        // here.
        if (SharedPrefrencesHelper.getIsCustomNotification(MyFirebaseMessagingService.this)
                && (json.getString("type").equalsIgnoreCase("order_submission_notification")
                || json.getString("type").equalsIgnoreCase("order_completed_notification")))
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                // On Android O and later the payload must carry android_channel_id; a missing key
                // throws before anything is posted.
                String channelID = json.getString("android_channel_id");
                // Unlike the other builders, this one sets neither a content intent nor a sound.
                myNotification = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelID)
                        .setContentTitle(json.getString("title"))
                        .setContentText(json.getString("body").trim())
                        .setSmallIcon(R.mipmap.app_icon)
                        .setAutoCancel(true)
                        .build();
                notificationManager.notify(MY_NOTIFICATION_ID, myNotification);
            }
            else
            {



                // Below Android O, NotificationCompat ignores the channel id, so
                // AppConstants.AppId only fills the parameter.
                myNotification = new NotificationCompat.Builder(MyFirebaseMessagingService.this, AppConstants.AppId)
                        .setContentTitle(json.getString("title"))
                        .setContentText(json.getString("body").trim())
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setSmallIcon(R.mipmap.app_icon)
                        .build();
                notificationManager.notify(MY_NOTIFICATION_ID, myNotification);

            }
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            {
                String channelID = json.getString("android_channel_id");
                myNotification = new NotificationCompat.Builder(MyFirebaseMessagingService.this, channelID)
                        .setContentTitle(json.getString("title"))
                        .setContentText(json.getString("body").trim())
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setSmallIcon(R.mipmap.app_icon)
                        .build();
                notificationManager.notify(MY_NOTIFICATION_ID, myNotification);
            }
            else
            {
                // The channel id is read only when the type matches, because && short-circuits.
                // For example, type order_submission_notification with channel
                // order_submission_notification_partner gets the raw-resource sound, and any other
                // combination falls to the default sound.
                if (json.getString("type").equalsIgnoreCase("order_submission_notification") && json.getString("android_channel_id").equalsIgnoreCase("order_submission_notification_partner"))
                {

                    myNotification = new NotificationCompat.Builder(MyFirebaseMessagingService.this, AppConstants.AppId)
                            .setContentTitle(json.getString("title"))
                            .setContentText(json.getString("body").trim())
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setSound(defaultSoundUri)
                            .setSmallIcon(R.mipmap.app_icon)
                            .build();

                    notificationManager.notify(MY_NOTIFICATION_ID, myNotification);
                }
                else
                {

                    // Uses the device default sound instead of the raw resource.
                    myNotification = new NotificationCompat.Builder(MyFirebaseMessagingService.this, AppConstants.AppId)
                            .setContentTitle(json.getString("title"))
                            .setContentText(json.getString("body").trim())
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setSmallIcon(R.mipmap.app_icon)
                            .build();

                    notificationManager.notify(MY_NOTIFICATION_ID, myNotification);
                }
            }
        }


    }
}
