/*
 * Shows the dashboard buttons and, under them, the customer list from the server. opens binds each
 * of six buttons to starting one screen. LoadPelangganAsync fetches the customers with
 * ServerRequest, parses every array element into a Mahasiswa and sets
 * ListAdapterPenjualanPelanggan on the list. A tap copies that customer's code, name and address
 * into intent extras and starts FormMahasiswa.
 */
package org.fenlavio.mahasiswaonline;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvaro.dashboard.FriendsActivity;
import com.elvaro.dashboard.ListTrackerActivity;
import com.elvaro.dashboard.MessagesActivity;
import com.elvaro.dashboard.NewsFeedActivity;
import com.elvaro.dashboard.PhotosActivity;

import java.util.ArrayList;
import java.util.List;

import marketing.intelligence.R;

import org.fenlavio.mahasiswaonline.entities.ListAdapterPenjualanPelanggan;
import org.fenlavio.mahasiswaonline.entities.Mahasiswa;
import org.fenlavio.mahasiswaonline.server.ServerRequest;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen: the dashboard buttons, and below them the customers; a tap on a customer opens
 * a new questionnaire for him.
 */
public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_layout);

        opens(R.id.btn_news_feed, NewsFeedActivity.class);
        opens(R.id.btn_friends, FriendsActivity.class);
        opens(R.id.btn_messages, MessagesActivity.class);
        opens(R.id.btn_photos, PhotosActivity.class);
        opens(R.id.btn_events, MainActivityListKuesioner.class);
        opens(R.id.maps, ListTrackerActivity.class);

        listView = (ListView) findViewById(R.id.listview_main);
        listView.setTextFilterEnabled(true);
        // The listener is set before any adapter exists; taps can only arrive once onPostExecute
        // has set one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast needs the adapter's items to be Mahasiswa objects; an adapter returning
                // anything else would throw ClassCastException here.
                Mahasiswa mhs = (Mahasiswa) parent.getItemAtPosition(position);
                Intent in = new Intent(getApplicationContext(), FormMahasiswa.class);
                // Only the code, name and address travel, while sales figures such as qty and
                // retur are not passed. A key renamed here must be renamed wherever FormMahasiswa
                // reads it.
                in.putExtra("kd_pelanggan", mhs.getNim());
                in.putExtra("nama_pelanggan", mhs.getNama());
                in.putExtra("propinsi", mhs.getpropinsi());
                in.putExtra("kabupaten", mhs.getkabupaten());
                in.putExtra("kecamatan", mhs.getkecamatan());
                in.putExtra("kelurahan", mhs.getkelurahan());
                in.putExtra("kode_pos", mhs.getkode_pos());
                startActivity(in);
            }
        });
        new LoadPelangganAsync().execute();
    }

    /**
     * screen is final so the anonymous listener can capture it. Each click starts a fresh instance
     * of that screen.
     */
    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }

    private class LoadPelangganAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // This uses ServerRequest, not the ServerRequestOrder used by the tracker screen.
            return new ServerRequest().sendGetRequest(ServerRequest.urlSelectAllPenjualanPelanggan);
        }

        @Override
        protected void onPostExecute(String result) {
            List<Mahasiswa> list = new ArrayList<Mahasiswa>();
            try {
                JSONArray rows = new JSONArray(result);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Mahasiswa mhs = new Mahasiswa();
                    // The customer code is kept through setNim and the name through setNama; the
                    // tap handler reads them back with getNim and getNama.
                    mhs.setNim(row.optString("kd_pelanggan"));
                    mhs.setNama(row.optString("nama_pelanggan"));
                    mhs.setkd_brg(row.optString("kd_brg"));
                    mhs.setqty(row.optString("qty"));
                    mhs.setretur(row.optString("retur"));
                    mhs.settukar(row.optString("tukar"));
                    mhs.setpersen(row.optString("persen"));
                    mhs.setpropinsi(row.optString("propinsi"));
                    mhs.setkabupaten(row.optString("kabupaten"));
                    mhs.setkecamatan(row.optString("kecamatan"));
                    mhs.setkelurahan(row.optString("kelurahan"));
                    mhs.setkode_pos(row.optString("kode_pos"));
                    list.add(mhs);
                }
            } catch (JSONException e) {
                // On a parse failure the rows read so far are kept, and the list is still given an
                // adapter below.
                Log.d(TAG, "no customers: " + result);
            }
            // Replaces any earlier adapter. An empty list still gets one, so code waiting for an
            // adapter sees it even when nothing came back.
            listView.setAdapter(new ListAdapterPenjualanPelanggan(MainActivity.this, list));
        }
    }
}
