/*
 * Covers the salesman report and the GPS tracker. ListTrackerActivity loads rows over HTTP,
 * formats money as currency and filters by salesman, division or route, and it shows nothing when
 * the answer is cut off. FormGPSTracker posts the logged-in user's fix to submit_koordinat.php
 * from a Timer and dismisses each save's dialog. It also asks for settings when there is no fix
 * and stops its timer on destroy. Tests that create a tracker keep it in tracker so the timer is
 * cancelled afterwards.
 */
package org.fenlavio.mahasiswaonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.elvaro.dashboard.ListTrackerActivity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.NumberFormat;
import java.util.Map;
import java.util.TimerTask;

import marketing.intelligence.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class TrackerTest extends AppTestBase {

    /**
     * Set only by tests that create a tracker; JUnit builds a new instance per test, so it stays
     * null in the others.
     */
    private FormGPSTracker tracker;

    @After
    public void stopTracker() {
        if (tracker != null) {
            // Otherwise the Timer's background thread keeps ticking and posting after the test
            // ends.
            tracker.timer.cancel();
        }
    }

    @Test
    public void reportShowsTheRowsFormattedAndFiltersBySalesmanDivisionOrRoute() {
        ListTrackerActivity report = Robolectric.setupActivity(ListTrackerActivity.class);
        ListView list = loaded((ListView) report.findViewById(R.id.listview_main), 3);
        // Expected amounts use the default locale's currency format, which the report's text must
        // match exactly.
        NumberFormat currency = NumberFormat.getCurrencyInstance();
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("Rudi Hartono", text(row, R.id.nama_customer));
        assertEquals("Jalur Tebet", text(row, R.id.jalur));
        assertEquals(currency.format(2250500), text(row, R.id.faktur_tukar));
        assertEquals(currency.format(2036702.5), text(row, R.id.penjualan_bersih));
        // The expected values fit together: 2250500 − 213797.5 = 2036702.5 net, and 213797.5 /
        // 2250500 = 0.095, shown as persentase 9.5.
        assertEquals(currency.format(213797.5), text(row, R.id.retur_tukar));
        assertEquals("9.5", text(row, R.id.persentase));

        // Each filter call gives the rows left for its text; null brings all three back.
        assertEquals(1, filter(list, "dewi"));
        assertEquals(1, filter(list, "jakarta"));
        assertEquals(2, filter(list, "divisi bandung"));
        assertEquals(1, filter(list, "cimahi"));
        // The row left after "cimahi" is Dewi Lestari's, so that text matched a field other than
        // her name.
        assertEquals("Dewi Lestari", text(list.getAdapter().getView(0, null, list), R.id.nama_customer));
        assertEquals(3, filter(list, null));

        report.findViewById(R.id.button1).performClick();
        assertEquals(FormGPSTracker.class.getName(),
                shadowOf(report).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reportCutOffMidAnswerShowsNoRows() throws Exception {
        // Port 0 lets the system pick a free loopback port, and shopUri points the report at it
        // instead of the usual server.
        try (ServerSocket broken = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("shopUri", "http://127.0.0.1:" + broken.getLocalPort());
            new Thread(() -> {
                try (Socket answer = broken.accept()) {
                    // Declares 1000 bytes but sends a short, complete one-row array and closes, so
                    // the reader meets the end of the stream early.
                    answer.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n"
                            + "[{\"nama_sales\":\"Dewi Lestari\"}]\n").getBytes("UTF-8"));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }).start();
            ListTrackerActivity report = Robolectric.setupActivity(ListTrackerActivity.class);
            // Zero rows expected: even the row that did arrive is not shown, because the answer as
            // a whole is incomplete.
            loaded((ListView) report.findViewById(R.id.listview_main), 0);
        }
    }

    @Test
    public void trackerPostsTheUsersFixOnItsFirstTick() {
        login();
        // The fix is set before the activity is created so the first timer tick already has it.
        setFix(-6.9, 107.6);
        tracker = Robolectric.setupActivity(FormGPSTracker.class);
        waitFor(() -> !stub.posts("submit_koordinat.php").isEmpty());
        Map<String, String> stored = stub.posts("submit_koordinat.php").get(0);
        assertEquals("Budi Santoso", stored.get("user"));
        // The coordinates arrive as form strings, -6.9 and 107.6.
        assertEquals("-6.9", stored.get("latitude"));
        assertEquals("107.6", stored.get("longitude"));
    }

    @Test
    public void overlappingSavesEachDismissTheirDialog() {
        setFix(-6.9, 107.6);
        tracker = Robolectric.setupActivity(FormGPSTracker.class);
        // Two saves back to back, so the second starts before the first has finished.
        shadowOf(tracker).clickMenuItem(R.id.option_menu_save);
        shadowOf(tracker).clickMenuItem(R.id.option_menu_save);
        // Passes only once both posts are recorded and no shown dialog is still showing, so each
        // save must dismiss its own dialog.
        waitFor(() -> stub.posts("submit_koordinat.php").size() >= 2
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void destroyingTheTrackerStopsItsTimer() {
        tracker = Robolectric.buildActivity(FormGPSTracker.class).setup().destroy().get();
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled, so
        // this proves destroy cancelled it.
        assertThrows(IllegalStateException.class, () -> tracker.timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void trackerWithoutFixShowsTheSettingsAlert() {
        // No setFix here, so the tracker has no position and must bring up the settings alert.
        tracker = Robolectric.setupActivity(FormGPSTracker.class);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @Test
    public void trackerHomeOpensTheReport() {
        tracker = Robolectric.setupActivity(FormGPSTracker.class);
        shadowOf(tracker).clickMenuItem(android.R.id.home);
        assertEquals(ListTrackerActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
