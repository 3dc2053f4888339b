/*
 * Checks that each home button starts its screen and that the four plain screens inflate a layout.
 * Also checks that ServerRequestOrder posts only the fields set on a Mahasiswa and reports a
 * failure for an unknown script.
 */
package org.fenlavio.mahasiswaonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;

import com.elvaro.dashboard.FriendsActivity;
import com.elvaro.dashboard.ListTrackerActivity;
import com.elvaro.dashboard.MessagesActivity;
import com.elvaro.dashboard.NewsFeedActivity;
import com.elvaro.dashboard.PhotosActivity;

import java.util.Map;

import marketing.intelligence.R;

import org.fenlavio.mahasiswaonline.entities.Mahasiswa;
import org.fenlavio.mahasiswaonline.server.ServerRequestOrder;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DashboardTest extends AppTestBase {

    @Test
    public void homeButtonsOpenTheirScreensAndEachShowsItsLayout() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        int[] buttons = {R.id.btn_news_feed, R.id.btn_friends, R.id.btn_messages, R.id.btn_photos,
                R.id.btn_events, R.id.maps};
        Class<?>[] screens = {NewsFeedActivity.class, FriendsActivity.class, MessagesActivity.class,
                PhotosActivity.class, MainActivityListKuesioner.class, ListTrackerActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees the screen
            // started by its own click.
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        // Only these four are started here; the list screens load from the server as soon as they
        // are created.
        for (Class<?> screen : new Class<?>[] {NewsFeedActivity.class, FriendsActivity.class,
                MessagesActivity.class, PhotosActivity.class}) {
            Activity shown = Robolectric.setupActivity(screen.asSubclass(Activity.class));
            assertNotNull(((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0));
        }
    }

    @Test
    public void orderPostStoresItsFieldsAndAnUnknownScriptFails() {
        Mahasiswa order = new Mahasiswa();
        order.setId(7);
        order.setqty("12");
        order.setretur("1");
        order.setlongitude("107.6");
        order.setlatitude("-6.9");
        order.setuser("Budi Santoso");

        assertEquals(200, new ServerRequestOrder().sendPostRequest(order, ServerRequestOrder.urlEdit));
        Map<String, String> stored = stub.posts(ServerRequestOrder.urlEdit).get(0);
        // The whole map string is compared, so the stored fields must be exactly these six, in
        // this iteration order. Fields never set on the order must not be posted at all.
        assertEquals("{id=7, qty=12, retur=1, longitude=107.6, latitude=-6.9, user=Budi Santoso}",
                stored.toString());

        // The test expects 99 when the script does not exist on the stub.
        assertEquals(99, new ServerRequestOrder().sendPostRequest(order, "no_such_script.php"));
    }
}
