/*
 * Exercises the customer list and FormMahasiswa through the stub server. customers opens
 * MainActivity and waits for its three rows. formForFirstCustomer taps row 0, checks that
 * FormMahasiswa was started, and builds the form from that very intent, so the form sees the
 * extras MainActivity put in. The tests then check the filter, the filled fields, the pick lists,
 * the save request, and the settings alert shown when there is no position fix.
 */
package org.fenlavio.mahasiswaonline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import java.util.Map;

import marketing.intelligence.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class FormMahasiswaTest extends AppTestBase {

    private ListView customers() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        return loaded((ListView) home.findViewById(R.id.listview_main), 3);
    }

    /** The form as a tap on the first customer opens it. */
    private FormMahasiswa formForFirstCustomer() {
        ListView list = customers();
        // A null view and position 0 are enough for MainActivity's listener, which only reads the
        // item at that position.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(FormMahasiswa.class.getName(), opened.getComponent().getClassName());
        return Robolectric.buildActivity(FormMahasiswa.class, opened).setup().get();
    }

    @Test
    public void customerListShowsTheRowsAndFiltersByNameOrCode() {
        ListView list = customers();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Toko Sinar Jaya", text(row, R.id.text_nama));
        assertEquals("PLG001", text(row, R.id.kd_pelanggan));
        assertEquals("120", text(row, R.id.qty));
        assertEquals("8.33", text(row, R.id.persen));

        assertEquals(1, filter(list, "warung"));
        assertEquals("Warung Bu Ani", text(list.getAdapter().getView(0, null, list), R.id.text_nama));
        // "alf0" matches the code ALF017 though it is typed in lower case, so the filter looks at
        // codes as well as names and ignores case.
        assertEquals(1, filter(list, "alf0"));
        assertEquals("ALF017", text(list.getAdapter().getView(0, null, list), R.id.kd_pelanggan));
        // A null constraint lifts the filter and brings back all three rows.
        assertEquals(3, filter(list, null));
    }

    @Test
    public void tapOpensTheFormFilledWithCustomerUserAndFix() {
        // Session and fix are set before the form is built, so both are in place when it starts.
        login();
        setFix(-6.9, 107.6);
        FormMahasiswa form = formForFirstCustomer();

        assertEquals("PLG001", field(form, R.id.add_new_nim));
        assertEquals("Toko Sinar Jaya", field(form, R.id.add_new_nama));
        // The five address fields are joined with single spaces so one assertion compares them
        // all.
        assertEquals("Jawa Barat Bandung Coblong Dago 40135", field(form, R.id.propinsi) + " "
                + field(form, R.id.kabupaten) + " " + field(form, R.id.kecamatan) + " "
                + field(form, R.id.kelurahan) + " " + field(form, R.id.kode_pos));
        assertEquals("Budi Santoso", text(form.getWindow().getDecorView(), R.id.status));
        assertEquals("Budi Santoso", field(form, R.id.pengguna));
        assertEquals("-6.9", field(form, R.id.latitude));
        assertEquals("107.6", field(form, R.id.longitude));
    }

    @Test
    public void pickListWritesTheChosenEntry() {
        FormMahasiswa form = Robolectric.setupActivity(FormMahasiswa.class);
        form.findViewById(R.id.lokasi_toko).performClick();
        // Items are counted from zero, so 15 picks the sixteenth entry of the location list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(15);
        assertEquals("Pasar", field(form, R.id.lokasi_toko));
        form.findViewById(R.id.kues3).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("Rp 500.000 keatas", field(form, R.id.kues3));
    }

    @Test
    public void saveSendsEveryFieldToTheServer() {
        login();
        setFix(-6.9, 107.6);
        FormMahasiswa form = formForFirstCustomer();
        type(form, R.id.kues9, "tiga rak");
        type(form, R.id.no_hp, "08123");
        type(form, R.id.alamat, "Jl. Dago 1");
        // clickMenuItem calls the form's option menu handler as a tap on the save item would.
        shadowOf(form).clickMenuItem(R.id.option_menu_save);
        waitFor(() -> "simpan data sukses".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> stored = stub.posts("submit_mahasiswa_kues.php").get(0);
        assertEquals(39 + 1, stored.size()); // every field ServerRequest posts, and the new id
        assertEquals("PLG001", stored.get("nim"));
        assertEquals("Toko Sinar Jaya", stored.get("nama"));
        assertEquals("tiga rak", stored.get("kues9"));
        assertEquals("08123", stored.get("no_hp"));
        assertEquals("Jl. Dago 1", stored.get("alamat"));
        assertEquals("40135", stored.get("kode_pos"));
        assertEquals("-6.9", stored.get("latitude"));
        assertEquals("Budi Santoso", stored.get("user"));

        // With the stub stopped, the second save must end in the failure toast. waitFor keeps
        // polling until the latest toast changes to it.
        stub.stop();
        shadowOf(form).clickMenuItem(R.id.option_menu_save);
        waitFor(() -> "simpan data tidak sukses".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void noFixShowsTheSettingsAlert() {
        // No setFix here, so GPSTracker finds no last known location. The latitude stays empty and
        // the settings alert is up as soon as the form starts.
        FormMahasiswa form = Robolectric.setupActivity(FormMahasiswa.class);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("", field(form, R.id.latitude));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the click handling the dialog button posts, after which the settings intent
        // has been started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(form).getNextStartedActivity().getAction());
    }
}
