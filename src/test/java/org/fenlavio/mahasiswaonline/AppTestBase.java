/*
 * Gives each test a fresh MasterCustomerServer, plus small helpers that drive the Robolectric main
 * looper. startStub runs before every test and points the serverUri and shopUri system properties
 * at the stub, so the app's requests reach it; stopStub ends it after the test. waitFor is how the
 * helpers wait for background tasks, and loaded and filter build on it.
 */
package org.fenlavio.mahasiswaonline;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.MasterCustomerServer;

/** Starts the server's stand-in for each test and points the app's server settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected MasterCustomerServer stub;
    protected Application app;

    @Before
    public void startStub() throws Exception {
        stub = new MasterCustomerServer(0);
        // Both properties are set before any activity starts, so the first request already goes to
        // this test's stub.
        System.setProperty("serverUri", stub.uri());
        System.setProperty("shopUri", stub.uri());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopStub() {
        stub.stop();
    }

    /** Runs the main looper until the condition holds; background tasks run on real threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // Polls for at most ten seconds, idling the looper and sleeping 20 ms between checks so
        // that background threads can finish.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    protected void login() {
        // Writes the session directly, skipping LoginActivity and the server.
        new SessionManager(app).createLoginSession("Budi Santoso", "budi@example.com");
    }

    protected void setFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation makes this the GPS provider's last known location, which GPSTracker
        // reads when it is created.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }

    /** Waits until the list has its rows from the stand-in. */
    protected static ListView loaded(ListView list, int rows) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        return list;
    }

    /** Filters the list's adapter as typing into the list does, and waits for the result. */
    protected static int filter(ListView list, String text) {
        // An array, because the lambda can only capture an effectively final variable. The
        // filter's completion callback runs on the main looper, which waitFor idles.
        boolean[] done = {false};
        ((Filterable) list.getAdapter()).getFilter().filter(text, count -> done[0] = true);
        waitFor(() -> done[0]);
        return list.getAdapter().getCount();
    }

    protected static String field(Activity form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString();
    }

    protected static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
