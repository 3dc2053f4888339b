/*
 * Provides the same GET and POST helpers as ServerRequest, with a smaller set of script-name
 * constants. Its submit form carries only id, nim, nama, kues1 to kues11, latitude, longitude and
 * user. Requests go to serverUri plus a slash and the script name, with 3-second timeouts and a
 * fresh client per call. Reads return the body or an empty string, and submits return 200 or 99.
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
 * Holds no state beyond serverUri and shares nothing with ServerRequest, so the two classes can be
 * used side by side.
 */
public class ServerRequestEdit {

	/**
	 * Same tag string as ServerRequest, so log lines from both classes appear under one tag.
	 */
	private static final String TAG = "ServerRequest";    
    /**
     * Read per instance from the serverUri system property, with a built-in fallback; a slash is
     * inserted before each script name, so the base needs no trailing slash.
     */
    private final String serverUri = System.getProperty("serverUri", "http://server.example/master_customer");
    
    /**
     * Script names relative to serverUri, equal in value to the same-named constants in
     * ServerRequest.
     */
    public static final String urlSelectAll = "select_all_divisi.php";
    public static final String urlSelectAllKuesioner = "select_all_kuesioner.php";
    public static final String urlSelectAllPelanggan = "select_all_pelanggan.php"; 
    public static final String urlSelectAllJalur = "select_all_jalur.php";
    public static final String urlSelectAllJalurPeta= "select_all_jalur_peta.php";
    public static final String urlSelectAllPeta = "select_all_divisi_peta.php";
    public static final String urlSubmit = "submit_mahasiswa.php";
    public static final String urlDelete = "delete_mahasiswa.php";
    public static final String urlSubmitKues = "submit_mahasiswa_kues.php";

    public ServerRequestEdit(){
    }
   
	/**
	 * Returns a 200 body with every line ending in "\n", or an empty string for any other status
	 * or any exception.
	 */
	public String sendGetRequest(String reqUrl){    	    	
		HttpGet httpGet = new HttpGet(serverUri+"/"+reqUrl);
		StringBuilder stringBuilder = new StringBuilder();

		try {
			HttpParams httpParameters = new BasicHttpParams();
			// Allows 3000 ms to connect and 3000 ms between reads; a stalled server ends in a
			// caught exception and an empty result.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 3000);
			HttpClient client = new DefaultHttpClient(httpParameters);
			Log.d(TAG,"executing...");
            HttpResponse response = client.execute(httpGet);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            if (statusCode == 200) {
            	HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();
            	BufferedReader bReader = new BufferedReader(
            			new InputStreamReader(inputStream)); 
            	String line = null;
            	while ((line = bReader.readLine()) != null) {
            		// readLine drops each terminator and one "\n" is appended, so "\r\n" endings
            		// come back as "\n".
            		stringBuilder.append(line + "\n");
            	}
            	inputStream.close();
            }
            client.getConnectionManager().shutdown();
		} catch (Exception e) {
			Log.d(TAG, e.toString());
			// Clears partial output, so a read that fails partway returns nothing rather than a
			// fragment.
			stringBuilder.setLength(0);
		}
		return stringBuilder.toString();
	}
	
	/**
	 * Returns 200 on a 200 reply and 99 otherwise, including when an IOException is caught.
	 */
	public int sendPostRequest(Mahasiswa mahasiswa,String url){
		// 99 is returned when the submit does not succeed
		int respondsStatusCode = 99;
		String reqUrl = serverUri + "/" + url;
		HttpPost httpPost = new HttpPost(reqUrl);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// mahasiswa and its getId() must be non-null: this toString() runs before the try, and
		// even inside it the IOException handler would not catch a NullPointerException.
		nameValuePairs.add(new BasicNameValuePair("id",mahasiswa.getId().toString()));
		nameValuePairs.add(new BasicNameValuePair("nim",mahasiswa.getNim()));
		nameValuePairs.add(new BasicNameValuePair("nama",mahasiswa.getNama()));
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
		
		try {
			HttpParams httpParameters = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
			HttpConnectionParams.setSoTimeout(httpParameters, 3000);
			HttpClient client = new DefaultHttpClient(httpParameters);
			// An encoding failure here is an IOException and ends in 99.
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			
			Log.d(TAG,"executing post...");
            HttpResponse response = client.execute(httpPost);
            StatusLine statusLine = response.getStatusLine();
            int statusCode = statusLine.getStatusCode();
            
            // Any status other than an exact 200 keeps the 99 sentinel.
            if (statusCode == 200) {
            	Log.d(TAG,"submitted sucessfully...");
            	respondsStatusCode = statusLine.getStatusCode();
            }
            client.getConnectionManager().shutdown();
			
		} catch (IOException e) {
			// Other exception types are not caught and propagate to the caller.
			Log.d(TAG, e.toString());
		}
		return respondsStatusCode;
	}
}
