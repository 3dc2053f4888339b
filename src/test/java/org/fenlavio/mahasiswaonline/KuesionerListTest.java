/*
 * Drives the questionnaire screens through Robolectric. An entry saved from FormMahasiswa must
 * show up in MainActivityListKuesioner and open in EditFormMahasiswa under the id its row carries.
 * After an edit it must come back in the list under its new name. Saves go over HTTP, so each step
 * waits until stub has recorded the post before looking further. The edit form's validation and
 * pick-list are checked on their own.
 */
package org.fenlavio.mahasiswaonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import java.util.Map;

import marketing.intelligence.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class KuesionerListTest extends AppTestBase {

    /**
     * Takes the intent as an argument so the same helper serves both a fresh start and the intent
     * the edit form sends back; 1 is the single row these tests save.
     */
    private ListView kuesioner(Intent opened) {
        MainActivityListKuesioner screen =
                Robolectric.buildActivity(MainActivityListKuesioner.class, opened).setup().get();
        return loaded((ListView) screen.findViewById(R.id.listview_main), 1);
    }

    @Test
    public void savedKuesionerIsListedOpenedAndEditedUnderItsId() {
        login();
        // The customer code and name given as extras become the entry's nim and nama: the row
        // later reads "PLG002 Warung Bu Ani" and add_new_nim shows PLG002.
        FormMahasiswa form = Robolectric.buildActivity(FormMahasiswa.class, new Intent(app, FormMahasiswa.class)
                .putExtra("kd_pelanggan", "PLG002").putExtra("nama_pelanggan", "Warung Bu Ani")).setup().get();
        type(form, R.id.kues9, "dua rak");
        type(form, R.id.latitude, "-6.88");
        shadowOf(form).clickMenuItem(R.id.option_menu_save);
        waitFor(() -> !stub.posts("submit_mahasiswa_kues.php").isEmpty());

        ListView list = kuesioner(new Intent(app, MainActivityListKuesioner.class));
        assertEquals("PLG002 Warung Bu Ani", list.getAdapter().getItem(0).toString());
        list.performItemClick(null, 0, 0);
        // getNextStartedActivity takes this intent off Robolectric's queue, so the one read after
        // the edit save is the intent back to the list.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("1", opened.getStringExtra("id"));
        EditFormMahasiswa edit = Robolectric.buildActivity(EditFormMahasiswa.class, opened).setup().get();
        assertEquals("PLG002", field(edit, R.id.add_new_nim));
        assertEquals("dua rak", field(edit, R.id.kues9));
        assertEquals("-6.88", field(edit, R.id.latitude));

        type(edit, R.id.add_new_nama, "Warung Bu Ani Baru");
        shadowOf(edit).clickMenuItem(R.id.option_menu_save);
        // The edit save ends by starting the list again, so waiting for that start also waits for
        // its post.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Map<String, String> stored = stub.posts("submit_mahasiswa.php").get(0);
        // Same id as the listed row, so the edit overwrites that entry rather than adding one; the
        // user is the logged-in name, typed nowhere.
        assertEquals("1", stored.get("id"));
        assertEquals("Budi Santoso", stored.get("user"));
        Intent back = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivityListKuesioner.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("PLG002 Warung Bu Ani Baru", kuesioner(back).getAdapter().getItem(0).toString());
    }

    @Test
    public void emptyNimOrNamaIsRefusedAndNothingIsPosted() {
        EditFormMahasiswa edit = Robolectric.setupActivity(EditFormMahasiswa.class);
        type(edit, R.id.add_new_nim, "PLG001");
        // Three spaces are refused like an empty field.
        type(edit, R.id.add_new_nama, "   ");
        shadowOf(edit).clickMenuItem(R.id.option_menu_save);
        // Checked right after the click with no wait, so the refusal comes before any request.
        assertEquals("NIM dan Nama tidak boleh kosong", ShadowToast.getTextOfLatestToast());
        assertTrue(stub.posts("submit_mahasiswa.php").isEmpty());
    }

    @Test
    public void editPickListWritesTheChosenEntry() {
        EditFormMahasiswa edit = Robolectric.setupActivity(EditFormMahasiswa.class);
        edit.findViewById(R.id.kues7).performClick();
        // Index 3 picks the fourth entry; its text, not its index, is what kues7 must then hold.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("setiap Hari", field(edit, R.id.kues7));
    }
}
