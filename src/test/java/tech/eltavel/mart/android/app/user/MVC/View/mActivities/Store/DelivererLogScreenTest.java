package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.common.MVC.Model.User;
import tech.eltavel.mart.android.app.user.MVC.Controller.CartHelper;

/** P7: the deliverer log, opened as the side menu's entry opens it (the menu hides the entry). */
@RunWith(RobolectricTestRunner.class)
public class DelivererLogScreenTest {

    @Test
    public void theDelivererSeesWhatHeDidNewestFirst() {
        Host host = new Host();
        logIn("103", "deliverer");
        host.launch();
        host.start(new Intent(host.app, DelivererLogScreen.class));

        List<String> texts = host.texts();
        assertTrue(texts.toString(), texts.indexOf("Log Type : leave") < texts.indexOf("Log Type : pick"));
        assertTrue(texts.toString(), texts.contains("Comments : Flat tyre"));
        assertTrue(texts.toString(), texts.contains("Deliverer Name : Ravi Kumar"));
    }

    /** The user as a login keeps it (CartHelper.setCurrentUser), password as token. */
    public static void logIn(String id, String name) {
        User user = new User();
        user.setUser_id(id);
        user.setUsername(name);
        user.setToken(name + "123");
        user.setRole_names(new String[]{name});
        CartHelper.setCurrentUser(user, Robolectric.buildActivity(Activity.class).get());
    }
}
