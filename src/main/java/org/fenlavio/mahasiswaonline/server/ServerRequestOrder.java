/*
 * Sends HTTP requests to PHP scripts on one server. Each public constant names a script path that
 * callers pass in as the url argument, and it is joined with a slash to a base URI read once in
 * the constructor. GET calls return the whole response body as text. POST calls send a Mahasiswa's
 * fields as a URL-encoded form and return a numeric outcome. Both methods build a fresh client
 * with three-second timeouts on every call, block until done and then shut that client down, so
 * calls share no connection state and an instance holds only the base URI.
 */
package org.fenlavio.mahasiswaonline.server;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.fenlavio.mahasiswaonline.entities.Mahasiswa;

public class ServerRequestOrder {

    private static final String TAG = "ServerRequestOrder";
    /**
     * Base address with no trailing slash, because both methods insert the "/" themselves; a value
     * ending in "/" would produce a double slash in every request.
     */
    private final String serverUri;
    /**
     * Script paths relative to serverUri, meant as the url argument of the two send methods; for
     * example sendGetRequest(urlSelectAll) requests serverUri + "/select_all.php".
     */
    public static final String urlSubmit = "submit_mahasiswa.php";
    public static final String urlDelete = "delete_mahasiswa.php";
    public static final String urlDeletePenjualan = "delete_penjualan.php";
    public static final String urlDeleteSelisihLaporanPenjualanGlobalPusat = "delete_selisih_laporan_penjualan_global_pusat.php";
    
    public static final String urlEdit = "edit_mahasiswa.php";
    public static final String urlSelectAll = "select_all.php";
    
    public static final String urlSelectAllUserLogin = "select_all_user_login.php";
    
    public static final String urlSelectAllSPMekarwangiSM = "select_all_sm_bulan_sekarang_supermarket_spmekarwangism.php";
    
    public static final String urlSelectAllLaporanPenjualanBarang = "select_all_laporan_penjualan_barang.php";
    public static final String urlSelectAllLaporanPenjualanMingguanPusatProduk = "select_all_laporan_penjualan_mingguan_pusat_produk.php";
    public static final String urlSelectAllLaporanPenjualanBulananPusatProduk = "select_all_laporan_penjualan_bulanan_pusat_produk.php";
    public static final String urlSelectAllLaporanPenjualanBulananPusat = "select_all_laporan_penjualan_bulanan_pusat.php";
    public static final String urlSelectAllLaporanPenjualanHarian = "select_all_laporan_penjualan_harian.php";
    public static final String urlSelectAllLaporanPenjualanSalesman = "select_all_laporan_penjualan_salesman.php";
    public static final String urlSelectAllLaporanPenjualanCustomer = "select_all_laporan_penjualan_customer.php";
    
    public static final String urlSelectAllLaporanBiayaOperasionalJalurPusat = "select_all_laporan_biaya_operasional_jalur_pusat.php";
    public static final String urlSelectAllLaporanBiayaOperasionalJalurGlobalPusat = "select_all_laporan_biaya_operasional_jalur_global_pusat.php";
    
    
    public static final String urlSelectCekTransaksiCustomer = "select_cek_transaksi_customer.php";
    
    public static final String urlSelectAllLaporanAbsensi = "select_all_laporan_absensi_customer_pusat.php";
    
    public static final String urlSelectAllTransaksiCustomer = "select_all_transaksi_customer.php";
    
    public static final String urlSelectAllTransaksiSalesman = "select_all_transaksi_salesman.php";
    
    public static final String urlSelectAllTransaksiBarang = "select_all_transaksi_barang.php";
    
    public static final String urlSelectAllTransaksiQC = "select_all_transaksi_qc.php";
    
    public static final String urlSelectAllLaporanPenjualanCustomerPusat = "select_all_laporan_penjualan_customer_pusat.php";
    public static final String urlSelectAllLaporanPenjualanCustomerPusat2 = "select_all_laporan_penjualan_customer_pusat2.php";
    public static final String urlSelectAllLaporanPenjualanTerendahCustomerPusat = "select_all_laporan_penjualan_terendah_customer_pusat.php";
    public static final String urlSelectAllLaporanPenjualanSalesmanPusat = "select_all_laporan_penjualan_salesman_pusat.php";
    public static final String urlSelectAllLaporanPenjualanSalesmanPusatMI = "select_all_laporan_penjualan_salesman_pusat_mi.php";
    
    public static final String urlSelectAllLaporanPenjualanGlobal = "select_all_laporan_penjualan_global.php";
    public static final String urlSelectAllLaporanPenjualanGlobalPusat = "select_all_laporan_penjualan_global_pusat.php";
    
    public static final String urlSelectAllSalinLaporanPenjualanGlobalPusat = "select_all_salin_laporan_penjualan_global_pusat.php";
    
    public static final String urlSelectAllSelisihLaporanPenjualanGlobalPusat = "select_all_selisih_laporan_penjualan_global_pusat.php";
    public static final String urlSelectAllLaporanPenjualanHarianPusat = "select_all_laporan_penjualan_harian_pusat.php";
    public static final String urlSelectAllLaporanPenjualanBarangHarianPusat = "select_all_laporan_penjualan_barang_harian_pusat.php";
    public static final String urlSelectAllLaporanPenjualanBarangGlobalPusat = "select_all_laporan_penjualan_barang_global_pusat.php";
    public static final String urlSelectAllLaporanPenjualanBarangPusat = "select_all_laporan_penjualan_barang_pusat.php";
    public static final String urlSelectAllLaporanPenjualanJalurPusat = "select_all_laporan_penjualan_jalur_pusat.php";
    /**
     * Holds the same script path as urlSelectAllLaporanPenjualanDivisiPusat, so requests through
     * either constant reach the same script.
     */
    public static final String urlSelectAllLaporanPenjualanDivisiPusatDetil = "select_all_laporan_penjualan_divisi_pusat.php";
    public static final String urlSelectAllLaporanPenjualanKategoriBarang1 = "select_all_laporan_penjualan_kategori_barang1.php";
    public static final String urlSelectAllLaporanPenjualanKategoriBarang2 = "select_all_laporan_penjualan_kategori_barang2.php";
    public static final String urlSelectAllLaporanPenjualanKategoriBarang3 = "select_all_laporan_penjualan_kategori_barang3.php";
    
    public static final String urlSelectAllLaporanPenjualanKelompokPusat = "select_all_laporan_penjualan_kelompok_pusat_detil.php";
    
    public static final String urlSelectAllLaporanTopPenjualanJalurPusat = "select_all_laporan_top_penjualan_jalur_pusat.php";
    
    public static final String urlSelectAllLaporanTopPenjualanCustomerPusat = "select_all_laporan_top_penjualan_customer_pusat.php";
    
    public static final String urlSelectAllLaporanTopPenjualanBarangHarianPusat = "select_all_laporan_top_penjualan_barang_harian_pusat.php";
    
    public static final String urlSelectAllLaporanTopPenjualanDivisiPusat  = "select_all_laporan_top_penjualan_divisi_pusat.php";
    
    public static final String urlSelectAllLaporanPenjualanDivisiPusat  = "select_all_laporan_penjualan_divisi_pusat.php";
    
    public static final String urlSelectAllLaporanTopPenjualanSalesmanPusat  = "select_all_laporan_top_penjualan_salesman_pusat.php";
    
    public static final String urlSelectAllLaporanSalesCustomerTrackerPT  = "select_all_sales_customer_tracker_pt.php";
    public static final String urlSelectAllLaporanSalesCustomerTrackerDivisi  = "select_all_sales_customer_tracker_divisi.php";
    public static final String urlSelectAllLaporanSalesCustomerTrackerJalur  = "select_all_sales_customer_tracker_jalur.php";
    
    public static final String urlSelectAllLaporanSalesCustomerTrackerSalesman  = "select_all_sales_customer_tracker_salesman.php";
    
    public static final String urlSelectAllLaporanSalesCustomerTrackerCustomer  = "select_all_sales_customer_tracker_customer.php";
    
    public static final String urlSelectAllLaporanSalesCustomerTrackerBarang  = "select_all_sales_customer_tracker_barang.php";
    
    public static final String urlSelectAllLaporanSalesCustomerTrackerGroup  = "select_all_sales_customer_tracker_group.php";
    
    public static final String urlSelectAllKritikSaran = "select_all_kritik_saran.php";
    
    public static final String urlSelectAllRoti = "select_all_roti.php";
    
    public static final String urlSelectAllGrafikKuesioner = "select_all_grafik_kuesioner.php";
    
    public static final String urlSelectAllArea = "select_all_area.php";
    
    
    public ServerRequestOrder() {
        // Reads the shopUri system property and falls back to the built-in default when it is
        // unset. The property must be set before construction, since the value is fixed for the
        // instance's lifetime.
        serverUri = System.getProperty("shopUri", "http://shop.example/master_customer");
    }

    /**
     * Performs a blocking GET on serverUri + "/" + url and returns the body text. It returns an
     * empty string both for a non-200 status and for any thrown exception, so callers cannot tell
     * a failure from an empty body. On Android's main thread the platform's
     * NetworkOnMainThreadException is also caught here, which turns the call into a silent empty
     * result.
     */
    public String sendGetRequest(String url) {
        HttpGet request = new HttpGet(serverUri + "/" + url);

        StringBuilder sb = new StringBuilder();

        try {
            HttpParams httpParam = new BasicHttpParams();
            // Gives three seconds to connect and three seconds of read inactivity; a server that
            // stalls longer throws, and the method then returns "".
            HttpConnectionParams.setConnectionTimeout(httpParam, 3000);
            HttpConnectionParams.setSoTimeout(httpParam, 3000);

            HttpClient client = new DefaultHttpClient(httpParam);
            Log.d(TAG, "executing...");
            HttpResponse response = client.execute(request);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();

            // Any other status, for example 404 or 500, skips reading, so sb stays empty and "" is
            // returned.
            if (statusCode == 200) {
                if (response != null) {
                    HttpEntity entity = response.getEntity();
                    InputStream content = entity.getContent();
                    // The reader decodes with the platform default charset, which is UTF-8 on
                    // Android.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(content));
                    String line = null;
                    // readLine strips line terminators, and the appended "\n" puts one back, so a
                    // body of "a\r\nb" comes back as "a\nb\n" with a trailing newline.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    content.close();
                }
            }
            client.getConnectionManager().shutdown();

        } catch (Exception e) {
            Log.d(TAG, e.toString());
            // Discards any text already read, so a failure in the middle of the body returns ""
            // instead of truncated data.
            sb.setLength(0);
        }

        return sb.toString();
    }

    /**
     * Posts the Mahasiswa as a form to serverUri + "/" + url. It returns 200 only when the server
     * answers 200, and 99 for any other status or an IOException; for example, a 500 reply gives
     * 99.
     */
    public int sendPostRequest(Mahasiswa mahasiswa, String url) {
        // 99 means the request did not succeed
        int replyCode = 99;
        HttpPost request = new HttpPost(serverUri + "/" + url);
        
        List<NameValuePair> valuePairs = new ArrayList<>();
        // These toString calls need non-null values from getId, getretur, getlongitude,
        // getlatitude and getuser. A null throws NullPointerException before any request is sent,
        // and that exception is not caught by this method. qty is passed as returned, with no
        // conversion.
        valuePairs.add(new BasicNameValuePair("id", mahasiswa.getId().toString()));
        valuePairs.add(new BasicNameValuePair("qty", mahasiswa.getqty()));
        valuePairs.add(new BasicNameValuePair("retur", mahasiswa.getretur().toString()));
        valuePairs.add(new BasicNameValuePair("longitude", mahasiswa.getlongitude().toString()));
        valuePairs.add(new BasicNameValuePair("latitude", mahasiswa.getlatitude().toString()));
        valuePairs.add(new BasicNameValuePair("user", mahasiswa.getuser().toString()));
        
        try {
            HttpParams httpParam = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParam, 3000);
            HttpConnectionParams.setSoTimeout(httpParam, 3000);

            HttpClient client = new DefaultHttpClient(httpParam);
            // Encodes the pairs as an application/x-www-form-urlencoded body, for example
            // id=1&qty=2&retur=0&...; building it can throw UnsupportedEncodingException, which
            // the IOException handler catches.
            request.setEntity(new UrlEncodedFormEntity(valuePairs));
            Log.d(TAG, "executing post...");
            HttpResponse response = client.execute(request);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();

            if (statusCode == 200) {
                Log.d(TAG, "submitted sucessfully...");
                // Always 200 at this point, because the status was just checked.
                replyCode = statusLine.getStatusCode();
            }
            client.getConnectionManager().shutdown();

        } catch (IOException e) {
            Log.d(TAG, e.toString());
        }

        return replyCode;
    }
}
