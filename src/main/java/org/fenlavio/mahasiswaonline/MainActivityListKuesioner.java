/*
 * Lists the saved questionnaires fetched through ServerRequestEdit and opens one for editing on a
 * tap. LoadKuesionerAsync parses each array element into a Mahasiswa, wraps it in a Row and sets a
 * plain ArrayAdapter of Rows, so each line's text comes from Row.toString. The tap handler unwraps
 * the Row and passes the record's id, nim, nama, the eleven answers and the coordinates to
 * EditFormMahasiswa as extras.
 */
package org.fenlavio.mahasiswaonline;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import marketing.intelligence.R;

import org.fenlavio.mahasiswaonline.entities.Mahasiswa;
import org.fenlavio.mahasiswaonline.server.ServerRequestEdit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The saved questionnaires, one line each; a tap opens one in EditFormMahasiswa.
 */
public class MainActivityListKuesioner extends Activity {

    private static final String TAG = "ListKuesioner";

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_list_laporan_kuesioner);

        listView = (ListView) findViewById(R.id.listview_main);
        listView.setTextFilterEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns a Row, because the adapter is an ArrayAdapter of Row,
                // not of Mahasiswa.
                Mahasiswa mhs = ((Row) parent.getItemAtPosition(position)).mahasiswa;
                Intent in = new Intent(getApplicationContext(), EditFormMahasiswa.class);
                // The id is passed as text, so 7 becomes "7".
                in.putExtra("id", String.valueOf(mhs.getId()));
                in.putExtra("nim", mhs.getNim());
                in.putExtra("nama", mhs.getNama());
                in.putExtra("kues1", mhs.getkues1());
                in.putExtra("kues2", mhs.getkues2());
                in.putExtra("kues3", mhs.getkues3());
                in.putExtra("kues4", mhs.getkues4());
                in.putExtra("kues5", mhs.getkues5());
                in.putExtra("kues6", mhs.getkues6());
                in.putExtra("kues7", mhs.getkues7());
                in.putExtra("kues8", mhs.getkues8());
                in.putExtra("kues9", mhs.getkues9());
                in.putExtra("kues10", mhs.getkues10());
                in.putExtra("kues11", mhs.getkues11());
                in.putExtra("longitude", mhs.getlongitude());
                in.putExtra("latitude", mhs.getlatitude());
                startActivity(in);
            }
        });
        new LoadKuesionerAsync().execute();
    }

    /** A list line: its text is what the row shows and what the text filter matches. */
    private static class Row {
        /**
         * Holds the whole parsed record so the tap handler can reach every field, not just the
         * shown text.
         */
        final Mahasiswa mahasiswa;

        Row(Mahasiswa mahasiswa) {
            this.mahasiswa = mahasiswa;
        }

        @Override
        public String toString() {
            // For nim K01 and nama "Warung Baru" the line reads "K01 Warung Baru". ArrayAdapter's
            // filter compares in lower case against the start of this text or of any
            // space-separated word in it, so typing the start of either the nim or a word of the
            // name finds the row.
            return mahasiswa.getNim() + " " + mahasiswa.getNama();
        }
    }

    private class LoadKuesionerAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            return new ServerRequestEdit().sendGetRequest(ServerRequestEdit.urlSelectAllKuesioner);
        }

        @Override
        protected void onPostExecute(String result) {
            List<Row> list = new ArrayList<Row>();
            try {
                JSONArray rows = new JSONArray(result);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Mahasiswa mhs = new Mahasiswa();
                    // Unlike the optString calls, getInt throws when id is missing or not numeric,
                    // which ends the loop and keeps only the rows before it. A numeric string such
                    // as "7" is still accepted.
                    mhs.setId(row.getInt("id"));
                    mhs.setNim(row.optString("nim"));
                    mhs.setNama(row.optString("nama"));
                    mhs.setkues1(row.optString("kues1"));
                    mhs.setkues2(row.optString("kues2"));
                    mhs.setkues3(row.optString("kues3"));
                    mhs.setkues4(row.optString("kues4"));
                    mhs.setkues5(row.optString("kues5"));
                    mhs.setkues6(row.optString("kues6"));
                    mhs.setkues7(row.optString("kues7"));
                    mhs.setkues8(row.optString("kues8"));
                    mhs.setkues9(row.optString("kues9"));
                    mhs.setkues10(row.optString("kues10"));
                    mhs.setkues11(row.optString("kues11"));
                    mhs.setlongitude(row.optString("longitude"));
                    mhs.setlatitude(row.optString("latitude"));
                    mhs.setuser(row.optString("user"));
                    list.add(new Row(mhs));
                }
            } catch (JSONException e) {
                // The adapter is still set below with whatever rows were read.
                Log.d(TAG, "no kuesioner: " + result);
            }
            // simple_list_item_1 is a single TextView, and ArrayAdapter fills it with each Row's
            // toString.
            listView.setAdapter(new ArrayAdapter<Row>(MainActivityListKuesioner.this,
                    android.R.layout.simple_list_item_1, list));
        }
    }
}
