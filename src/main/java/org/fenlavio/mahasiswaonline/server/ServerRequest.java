/*
 * Sends blocking HTTP calls to a set of server scripts. The class constants name each script, and
 * a caller passes one to sendGetRequest, which returns the response body as text, or to
 * sendPostRequest, which form-encodes a Mahasiswa's fields and returns a status code. Both methods
 * append the script name to serverUri after a slash and build a fresh client with 3-second connect
 * and read timeouts, so no connection state carries over between calls. Failures show up only in
 * return values: an empty string for reads and 99 for submits. Each call blocks the calling thread
 * until a response arrives or a timeout fires.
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

/**
 * Holds no mutable state besides the final serverUri, so one instance can serve any number of
 * requests; each call creates and discards its own client.
 */
public class ServerRequest {

	/**
	 * Tag for the debug log lines below; ServerRequestEdit uses the same string, so log output
	 * from the two classes shares one tag.
	 */
	private static final String TAG = "ServerRequest";    
    /**
     * Read once per instance from the JVM system property serverUri, with the built-in default
     * used when the property is unset; instances created before the property changes keep the old
     * value. Both methods insert a slash, so with base B, urlSelectAllJalur becomes
     * B/select_all_jalur.php, and a trailing slash here would double it in every URL.
     */
    private final String serverUri = System.getProperty("serverUri", "http://server.example/master_customer");
    
    /**
     * Script names relative to serverUri; a caller passes one as the reqUrl or url argument, and
     * it is appended after a slash.
     */
    public static final String urlSelectAll = "select_all_divisi.php";
    public static final String urlSelectAllKuesioner = "select_all_kuesioner.php";
    public static final String urlSelectAllPelanggan = "select_all_pelanggan.php"; 
    public static final String urlSelectAllPelangganAlfa = "select_all_pelanggan_alfa.php";
    public static final String urlSelectAllPelangganNonAlfa = "select_all_pelanggan_non_alfa.php";
    public static final String urlSelectAllPenjualanPelanggan = "select_all_penjualan_pelanggan.php";
    public static final String urlSelectAllPenjualanPelangganJual = "select_all_penjualan_pelanggan_jual.php";
    public static final String urlSelectAllPenjualanPelangganAlfaJual = "select_all_penjualan_pelanggan_alfa_jual.php";
    public static final String urlSelectAllPenjualanPelangganNonAlfaJual = "select_all_penjualan_pelanggan_non_alfa_jual.php";
    public static final String urlSelectAllPenjualanPelangganAlfaRetur = "select_all_penjualan_pelanggan_alfa_retur.php";
    public static final String urlSelectAllPenjualanPelangganNonAlfaRetur = "select_all_penjualan_pelanggan_non_alfa_retur.php";
    public static final String urlSelectAllPenjualanPelangganAlfaBulanLaluRetur = "select_all_penjualan_pelanggan_alfa_bulan_lalu_retur.php";
    public static final String urlSelectAllPenjualanPelangganNonAlfaBulanLaluRetur = "select_all_penjualan_pelanggan_non_alfa_bulan_lalu_retur.php";
    public static final String urlSelectAllPenjualanPelangganJualLalu = "select_all_penjualan_pelanggan_jual_lalu.php";
    public static final String urlSelectAllPenjualanPelangganAlfaBulanLaluJual = "select_all_penjualan_pelanggan_alfa_bulan_lalu_jual.php";
    public static final String urlSelectAllPenjualanPelangganNonAlfaBulanLaluJual = "select_all_penjualan_pelanggan_non_alfa_bulan_lalu_jual.php";
    public static final String urlSelectAllPenjualanPelangganLalu = "select_all_penjualan_pelanggan_lalu.php";
    public static final String urlSelectAllJadwal = "select_all_jadwal.php"; 
    public static final String urlSelectAllJalur = "select_all_jalur.php";
    public static final String urlSelectAllJalurPeta= "select_all_jalur_peta.php";
    public static final String urlSelectAllPeta = "select_all_divisi_peta.php";
    public static final String urlSelectAllPropinsi = "select_all_propinsi.php";
    public static final String urlSelectAllKabupaten = "select_all_kabupaten.php";
    public static final String urlSelectAllKecamatan = "select_all_kecamatan.php";
    public static final String urlSelectAllKelurahan = "select_all_kelurahan.php";
    public static final String urlSubmit = "submit_mahasiswa.php";
    public static final String urlSubmitKoordinat = "submit_koordinat.php";
    public static final String urlDelete = "delete_mahasiswa.php";
    public static final String urlSubmitKues = "submit_mahasiswa_kues.php";
    public static final String urlSubmitJadwal = "submit_jadwal.php";
    

    /**
     * Needs no setup, since serverUri is fixed by its field initializer.
     */
    public ServerRequest(){
    }
   
	/**
	 * Returns the full body of a 200 response, or an empty string for any other status or any
	 * exception, timeouts included, so a caller cannot tell an empty body from a failure.
	 */
	public String sendGetRequest(String reqUrl){    	    	
		HttpGet httpGet = new HttpGet(serverUri+"/"+reqUrl);
		StringBuilder stringBuilder = new StringBuilder();

		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Allows 3000 ms to connect and 3000 ms of silence between reads; a stalled server
			// ends in an exception caught below rather than an endless wait.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 3000);
			// A new client per call keeps calls independent, at the cost of never reusing a
			// connection.
			HttpClient client = new DefaultHttpClient(httpParameters);
			Log.d(TAG,"executing...");
            HttpResponse response = client.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            // Bodies of non-200 responses are never read, so the builder stays empty and an empty
            // string is returned.
            if (statusCode == 200) {
            	HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
            	// No charset is given to InputStreamReader, so bytes are decoded with the platform
            	// default charset.
            	BufferedReader bReader = new BufferedReader(
            			new InputStreamReader(inputStream)); 
            	String line = null;
            	// readLine strips each line terminator and one newline is added back, so a body
            	// "a\r\nb" comes back as "a\nb\n": line endings are normalised and any non-empty
            	// result ends with a newline.
            	while ((line = bReader.readLine()) != null) {
            		stringBuilder.append(line + "\n");
            	}
            	inputStream.close();
            }
            // Runs for every status code once execute has returned, releasing the client's
            // connections.
            client.getConnectionManager().shutdown();
		} catch (Exception e) {
			Log.d(TAG, e.toString()); 
			// Drops any partial body already appended, so a read that fails partway returns
			// nothing rather than truncated text.
			stringBuilder.setLength(0);
		}
		return stringBuilder.toString();
	}
	
	/**
	 * Posts the record's fields as a URL-encoded form to serverUri/url. It returns 200 when the
	 * server answers 200 and 99 otherwise, so 99 covers both a rejected submit and a network
	 * failure.
	 */
	public int sendPostRequest(Mahasiswa mahasiswa,String url){
		// 99 is returned when the submit does not succeed
		int respondsStatusCode = 99;
		String reqUrl = serverUri + "/" + url;
		HttpPost httpPost = new HttpPost(reqUrl);
		// Each key is a fixed form field name, and each value goes straight from its getter in
		// this order, with no validation or trimming here.
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("nim",mahasiswa.getNim()));
		nameValuePairs.add(new BasicNameValuePair("nama",mahasiswa.getNama()));
		nameValuePairs.add(new BasicNameValuePair("alamat",mahasiswa.getAlamat()));
		nameValuePairs.add(new BasicNameValuePair("kues1",mahasiswa.getkues1()));
		nameValuePairs.add(new BasicNameValuePair("kues2",mahasiswa.getkues2()));
		nameValuePairs.add(new BasicNameValuePair("kues3",mahasiswa.getkues3()));
		nameValuePairs.add(new BasicNameValuePair("kues4",mahasiswa.getkues4()));
		nameValuePairs.add(new BasicNameValuePair("kues5",mahasiswa.getkues5()));
		nameValuePairs.add(new BasicNameValuePair("kues6",mahasiswa.getkues6()));
		nameValuePairs.add(new BasicNameValuePair("kues7",mahasiswa.getkues7()));
		nameValuePairs.add(new BasicNameValuePair("kues8",mahasiswa.getkues8()));
		nameValuePairs.add(new BasicNameValuePair("kues9",mahasiswa.getkues9()));
		nameValuePairs.add(new BasicNameValuePair("kues10",mahasiswa.getkues10()));
		nameValuePairs.add(new BasicNameValuePair("kues11",mahasiswa.getkues11()));
		nameValuePairs.add(new BasicNameValuePair("latitude",mahasiswa.getlatitude()));
		nameValuePairs.add(new BasicNameValuePair("longitude",mahasiswa.getlongitude()));
		nameValuePairs.add(new BasicNameValuePair("user",mahasiswa.getuser()));
		nameValuePairs.add(new BasicNameValuePair("propinsi",mahasiswa.getpropinsi()));
		nameValuePairs.add(new BasicNameValuePair("kabupaten",mahasiswa.getkabupaten()));
		nameValuePairs.add(new BasicNameValuePair("kecamatan",mahasiswa.getkecamatan()));
		nameValuePairs.add(new BasicNameValuePair("kelurahan",mahasiswa.getkelurahan()));
		nameValuePairs.add(new BasicNameValuePair("kode_pos",mahasiswa.getkode_pos()));
		nameValuePairs.add(new BasicNameValuePair("jenis_toko",mahasiswa.getjenis_toko()));
		nameValuePairs.add(new BasicNameValuePair("lokasi_toko",mahasiswa.getlokasi_toko()));
		nameValuePairs.add(new BasicNameValuePair("no_telp",mahasiswa.getTelp()));
		nameValuePairs.add(new BasicNameValuePair("no_hp",mahasiswa.gethp()));
		nameValuePairs.add(new BasicNameValuePair("no_ktp",mahasiswa.getno_ktp()));
		nameValuePairs.add(new BasicNameValuePair("no_npwp",mahasiswa.getno_npwp()));
		nameValuePairs.add(new BasicNameValuePair("nama_depan",mahasiswa.getnama_depan()));
		nameValuePairs.add(new BasicNameValuePair("nama_belakang",mahasiswa.getnama_belakang()));
		nameValuePairs.add(new BasicNameValuePair("kd_brg",mahasiswa.getkd_brg()));
		nameValuePairs.add(new BasicNameValuePair("qty",mahasiswa.getqty()));
		nameValuePairs.add(new BasicNameValuePair("retur",mahasiswa.getretur()));
		nameValuePairs.add(new BasicNameValuePair("tukar",mahasiswa.gettukar()));
		nameValuePairs.add(new BasicNameValuePair("persen",mahasiswa.getpersen()));
		nameValuePairs.add(new BasicNameValuePair("tgl",mahasiswa.gettgl()));
		nameValuePairs.add(new BasicNameValuePair("ket",mahasiswa.getket()));
		nameValuePairs.add(new BasicNameValuePair("analisa",mahasiswa.getanalisa()));
		nameValuePairs.add(new BasicNameValuePair("solusi",mahasiswa.getsolusi()));
		
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 3000);
			HttpClient client = new DefaultHttpClient(httpParameters);
			// With no charset given, UrlEncodedFormEntity uses the library's default; its
			// UnsupportedEncodingException is an IOException, so an encoding failure is caught
			// below and yields 99.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
			Log.d(TAG,"executing post...");
            HttpResponse response = client.execute(httpPost);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            
            // Only an exact 200 counts as success; any other status, including other 2xx codes,
            // leaves 99.
            if (statusCode == 200) {
            	Log.d(TAG,"submitted sucessfully...");
            	// Stores the same 200 that was just checked.
            	respondsStatusCode = statusLine.getStatusCode();
            }
            client.getConnectionManager().shutdown();
			
		} catch (IOException e) {
			// Only IOException is caught here. A runtime exception reaches the caller, such as the
			// IllegalArgumentException that HttpPost throws before the try for a malformed URL.
			Log.d(TAG, e.toString());
		}
		// Still 99 unless the 200 branch ran.
		return respondsStatusCode;
	}
}
