package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.UnknownHostException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;
import backend.State;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;
import tech.eltavel.mart.android.app.user.utils.ApplicationConstants;
import tech.eltavel.mart.android.app.user.MVC.Controller.FCMClasses.MyFirebaseMessagingService;

/**
 * The host's part, shared by the start and the tests: the backend stand-in, the launcher activity
 * from the manifest, the activity manager (each started activity is built with its intent), the
 * main looper and the background tasks, the sticky connectivity broadcast, and a print of each
 * screen with its visible texts.
 */
public final class Host {
    public final BackendServer backend = BackendServer.start();
    public final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    public boolean print;

    private ShadowActivity.PermissionsRequest answered;

    public Host() {
        backend.reset();
        newProcess();
        // the system keeps the last connectivity change sticky; receivers get it when they register
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        routeGoogleWebServices();
        nameNetworks();
        // the device's location: on, with a fix in the backend's first service area
        JsonObject area = backend.state().serviceAreas.get(0);
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(locationManager).setProviderEnabled(provider, true);
        }
        locate(area.get("latitude").getAsDouble(), area.get("longitude").getAsDouble());
    }

    /** A new process starts with CartHelper's caches empty; the tests share one class loader, so clear them. */
    private static void newProcess() {
        for (Field field : CartHelper.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())
                    || field.getType().isPrimitive()) continue;
            try {
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException | IllegalArgumentException e) {
                throw new IllegalStateException(e);
            }
        }
        // ApplicationConstants' one-shot navigation flags (MYORDER, HOME, ...) all start false
        for (Field field : ApplicationConstants.class.getDeclaredFields()) {
            if (field.getType() != boolean.class || !Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) continue;
            try {
                field.setBoolean(null, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the manifest's launcher activity and follows the screens it starts. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
        main.setClassName(app, info.activityInfo.name);
        return start(main);
    }

    /** Builds the activity that the intent names, as the activity manager would, then settles. */
    @SuppressWarnings("unchecked")
    public Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (!screens.isEmpty()) current().pause().stop();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            screens.add(controller);
            return follow();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until it rests, then starts each activity it asked for, until none is asked. */
    public Activity follow() {
        settle();
        if (print) print();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() == null) next = shadowOf(app).getNextStartedActivity();
        return next != null ? start(next) : screen();
    }

    /** The screen in front. */
    public Activity screen() {
        return current().get();
    }

    private ActivityController<? extends Activity> current() {
        return screens.get(screens.size() - 1);
    }

    /** Runs the main looper and lets app time pass until no background task is left and 3 s are quiet. */
    public void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long deadline = System.currentTimeMillis() + 30_000;
        int quiet = 0;
        while (quiet < 30 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            grantAsked();
            if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
                quiet = 0;
                sleep();
            } else {
                quiet++;
                sleep(); // a task just handed to the pool is neither queued nor active until its thread runs it
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
    }

    /** The user grants at once what the screen asks for. */
    private void grantAsked() {
        if (screens.isEmpty()) return;
        ShadowActivity.PermissionsRequest request = shadowOf(screen()).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            screen().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The dialog in front, if any: a platform dialog or a DialogFragment's. */
    public Dialog dialog() {
        Activity activity = screen();
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                        && ((DialogFragment) f).getDialog().isShowing()) return ((DialogFragment) f).getDialog();
        }
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() ? latest : null;
    }

    /** The visible texts of the screen in front, and of its dialog. */
    public List<String> texts() {
        List<String> texts = new ArrayList<>();
        collect(screen().getWindow().getDecorView(), texts);
        Dialog dialog = dialog();
        if (dialog != null) collect(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
    }

    /** Prints the screen in front with its visible texts. */
    public void print() {
        System.out.println("== " + screen().getClass().getSimpleName() + ": " + String.join(" | ", texts()));
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The messaging service's part: a data message as the messaging stand-in builds it, handed to
     * the app's messaging service; answers the system notification it posted, or null.
     */
    public Notification push(Map<String, String> data) {
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
        settle();
        List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        return posted.isEmpty() ? null : posted.get(posted.size() - 1);
    }

    /** The user taps the notification: the system starts what its content intent names. */
    public Activity open(Notification notification) {
        return start(shadowOf(notification.contentIntent).getSavedIntent());
    }

    /**
     * The other app's answer (gallery, camera, sign-in) to the last activity the screen started
     * for a result.
     */
    public Activity answer(int resultCode, Intent data) {
        ShadowActivity.IntentForResult asked = shadowOf(screen()).getNextStartedActivityForResult();
        shadowOf(screen()).receiveResult(asked.intent, resultCode, data);
        return follow();
    }

    /** The gallery's answer: a small JPEG picture kept on the device, as a file URI. */
    public Intent galleryPicture() {
        try {
            File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "picked.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return new Intent().setData(Uri.fromFile(file));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The device moves: GPS and network give a new fix at this place. */
    public void locate(double latitude, double longitude) {
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            fix.setTime(System.currentTimeMillis());
            shadowOf(locationManager).simulateLocation(fix);
        }
    }

    /**
     * Google's web services that the app names by URL (Places autocomplete on
     * maps.googleapis.com) are answered by the backend stand-in: https URLs to that host are
     * opened as http URLs with the same path and query on the stand-in; other https hosts are not
     * reachable here. The JVM takes one URL handler factory, so it is installed once.
     */
    private static void routeGoogleWebServices() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!"maps.googleapis.com".equals(url.getHost())) throw new UnknownHostException(url.getHost());
                    return new URL(BackendServer.BASE_URL + url.getFile()).openConnection();
                }
            });
        } catch (Error alreadyInstalled) {
            // an earlier Host installed it
        }
    }

    /** The device's networks carry their type names ("WIFI", "MOBILE"), as a phone's do. */
    private void nameNetworks() {
        for (NetworkInfo network : app.getSystemService(ConnectivityManager.class).getAllNetworkInfo()) {
            String name = network.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI"
                    : network.getType() == ConnectivityManager.TYPE_MOBILE ? "MOBILE" : null;
            ReflectionHelpers.setField(network, "mTypeName", name);
        }
    }

    /**
     * The activity manager's part when the screen in front has finished (back, or a button that
     * closes it): it is destroyed and the screen below comes back to the front.
     */
    public Activity back() {
        settle();
        ActivityController<? extends Activity> top = current();
        if (top.get().isFinishing() && screens.size() > 1) {
            top.pause().stop().destroy();
            screens.remove(screens.size() - 1);
            current().restart().resume();
        }
        return follow();
    }

    /** A date as the seed writes it (in any of its formats), moved on as the stand-in moved the seed's dates to today. */
    public String seedDate(String text) {
        return State.shiftDate(text, backend.state().dayShift);
    }
}
