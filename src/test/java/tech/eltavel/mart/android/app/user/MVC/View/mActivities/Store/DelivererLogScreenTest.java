/*
 * Logs in as deliverer, starts DelivererLogScreen directly after launch, and checks which log
 * lines appear and in what order.
 */
package tech.eltavel.mart.android.app.user.MVC.View.mActivities.Store;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import tech.eltavel.mart.android.app.user.MVC.View.fragment.MyOrderFragmentTest;

/** The deliverer log, opened as the side menu's entry opens it (the menu hides the entry). */
@RunWith(RobolectricTestRunner.class)
public class DelivererLogScreenTest {

    @Test
    public void theDelivererSeesWhatHeDidNewestFirst() {
        Host host = new Host();
        MyOrderFragmentTest.logIn(host, "deliverer");
        host.launch();
        host.start(new Intent(host.app, DelivererLogScreen.class));

        List<String> texts = host.texts();
        // Uses positions in the screen's text list: the leave entry is expected above the pick
        // entry.
        assertTrue(texts.toString(), texts.indexOf("Log Type : leave") < texts.indexOf("Log Type : pick"));
        assertTrue(texts.toString(), texts.contains("Comments : Flat tyre"));
        assertTrue(texts.toString(), texts.contains("Deliverer Name : Ravi Kumar"));
    }
}
