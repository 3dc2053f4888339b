/*
 * Walks the real login path against the stub server from AppTestBase and prints the home screen
 * instead of asserting. The login click starts LoginAsync on a real thread. The test then waits
 * until LoginActivity has started its next screen, builds MainActivity from that recorded intent,
 * and prints its buttons and customer rows.
 */
package org.fenlavio.mahasiswaonline;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import marketing.intelligence.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app on the server's stand-in: opens the launcher, logs in as the stand-in's user and
 * prints what the home screen shows. Run it with: mvn -q test -Dtest=AppStart
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.email, "budi@example.com");
        type(login, R.id.password, "rahasia");
        login.findViewById(R.id.login).performClick();
        // waitFor idles the main looper, which lets onPostExecute run and record the started
        // activity.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        System.out.println("Logged in as " + new SessionManager(app).getUserDetails().get("nama"));

        System.out.println("== " + main.getTitle() + " ==");
        ViewGroup root = (ViewGroup) main.findViewById(android.R.id.content);
        printButtons(root);
        ListView customers = (ListView) main.findViewById(R.id.listview_main);
        waitFor(() -> customers.getAdapter() != null);
        for (int i = 0; i < customers.getAdapter().getCount(); i++) {
            // Passing null as the recycled view makes the adapter inflate a fresh row for each
            // position.
            View row = customers.getAdapter().getView(i, null, customers);
            System.out.println(text(row, R.id.kd_pelanggan) + "  " + text(row, R.id.text_nama)
                    + "  qty " + text(row, R.id.qty) + "  retur " + text(row, R.id.rr)
                    + "  tukar " + text(row, R.id.tukar) + "  " + text(row, R.id.persen) + "%");
        }
    }

    /**
     * Walks the view tree depth first and prints each nested group's buttons on one line. The
     * ListView is skipped, leaving its rows to the loop in start.
     */
    private static void printButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button) {
                System.out.print("[" + ((Button) child).getText() + "] ");
            } else if (child instanceof ViewGroup && !(child instanceof ListView)) {
                printButtons((ViewGroup) child);
                System.out.println();
            }
        }
    }
}
