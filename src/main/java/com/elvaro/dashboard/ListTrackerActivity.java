/*
 * Fills a list with the salesmen's sales report and offers a button into FormGPSTracker. onCreate
 * wires the button and the list, then starts LoadLaporanAsync. Its doInBackground fetches the
 * report text off the main thread. Its onPostExecute, back on the main thread, turns each element
 * of the JSON array into a Mahasiswa and hands the list to
 * ListAdapterLaporanPenjualanSalesmanPusat.
 */
package com.elvaro.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import marketing.intelligence.R;

import org.fenlavio.mahasiswaonline.FormGPSTracker;
import org.fenlavio.mahasiswaonline.entities.ListAdapterLaporanPenjualanSalesmanPusat;
import org.fenlavio.mahasiswaonline.entities.Mahasiswa;
import org.fenlavio.mahasiswaonline.server.ServerRequestOrder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tracker screen: the salesmen's sales report, and a button to the GPS tracker.
 */
public class ListTrackerActivity extends Activity {

    private static final String TAG = "ListTrackerActivity";

    private ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_map);

        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), FormGPSTracker.class));
            }
        });
        listView = (ListView) findViewById(R.id.listview_main);
        listView.setTextFilterEnabled(true);
        // Started only after listView is assigned, because onPostExecute writes the adapter into
        // it.
        new LoadLaporanAsync().execute();
    }

    private class LoadLaporanAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // execute passes no parameters and none are read, so the whole report comes from one
            // GET of a fixed URL.
            return new ServerRequestOrder().sendGetRequest(
                    ServerRequestOrder.urlSelectAllLaporanPenjualanSalesmanPusat);
        }

        @Override
        protected void onPostExecute(String result) {
            // Created outside the try so that an adapter is always set. If the text is not a JSON
            // array the list stays empty, and if element 3 fails to parse, elements 0 to 2 are
            // still shown.
            List<Mahasiswa> list = new ArrayList<Mahasiswa>();
            try {
                JSONArray rows = new JSONArray(result);
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    Mahasiswa mhs = new Mahasiswa();
                    // optString yields an empty string for a missing key, so an incomplete row
                    // still shows instead of ending the loop.
                    mhs.setnama_sales(row.optString("nama_sales"));
                    mhs.setnama_divisi(row.optString("nama_divisi"));
                    mhs.setnama_jalur(row.optString("nama_jalur"));
                    mhs.settgl(row.optString("tgl"));
                    mhs.setfaktur_tukar(row.optString("faktur_tukar"));
                    mhs.setpenjualan(row.optString("penjualan"));
                    mhs.setretur_tukar(row.optString("retur_tukar"));
                    mhs.setpersentase(row.optString("persentase"));
                    list.add(mhs);
                }
            } catch (JSONException e) {
                Log.d(TAG, "no report: " + result);
            }
            listView.setAdapter(new ListAdapterLaporanPenjualanSalesmanPusat(ListTrackerActivity.this, list));
        }
    }
}
