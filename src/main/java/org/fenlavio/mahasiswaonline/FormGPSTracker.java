/*
 * Sends the device's position to the server every ten seconds while this screen exists. Each Timer
 * tick moves to the UI thread, writes the latitude and longitude from GPSTracker into two
 * EditTexts, and then starts FormMahasiswaAsync. That task's sendRequest copies those texts and
 * the displayed user name into mahasiswa and posts them to ServerRequest.urlSubmitKoordinat.
 * onDestroy cancels the timer to stop the ticks, and the menu offers an immediate send, list
 * navigation and logout.
 */
package org.fenlavio.mahasiswaonline;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elvaro.dashboard.ListTrackerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import marketing.intelligence.R;

import org.fenlavio.mahasiswaonline.entities.Mahasiswa;
import org.fenlavio.mahasiswaonline.server.ServerRequest;

public class FormGPSTracker extends Activity {

	private EditText pengguna;
	private EditText textNim;
	private EditText textNama;
	private EditText textTelp;
	private EditText textAlamat;
	private EditText kues1;
	private EditText kues2;
	private EditText kues3;
	private EditText kues4;
	private EditText kues5;
	private EditText kues6;
	private EditText kues7;
	private EditText kues8;
	private EditText kues9;
	private EditText kues10;
	private EditText kues11;
	private EditText textlongitude;
	private EditText textlatitude;

	private Mahasiswa mahasiswa;
	private ServerRequest server;
	private int replyCode;

	SessionManager session;
	String name;

	double latitude;
	double longitude;

	private TextView status;

	GPSTracker gps;

	Timer timer = new Timer();

	long starttime = 0;

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form_gpstracker);

		// value name form login
		session = new SessionManager(getApplicationContext());
		Toast.makeText(getApplicationContext(),
				"User Login Status: " + session.isLoggedIn(),
				Toast.LENGTH_LONG).show();
		session.checkLogin();

		HashMap<String, String> user = session.getUserDetails();

		// name
		name = user.get("nama");

		status = (TextView) findViewById(R.id.status);
		status.setText(Html.fromHtml("<b>" + name + "</b>"));

		// Cancels and replaces the Timer from the field initializer. The first run comes after 100 ms
		// and then every 10000 ms; onDestroy cancels it.
		timer.cancel();
		timer = new Timer();

		// every 10 seconds: read the current position and send it
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// A TimerTask runs on the timer's own thread, so the work is posted to the UI
				// thread; onCreate also runs on that thread, so the first tick cannot start before
				// onCreate has assigned server and mahasiswa.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						SimpleDateFormat s = new SimpleDateFormat("dd/MM/yyyy HH:mmss");
						s.format(new Date());
						
						textlatitude = (EditText) findViewById(R.id.latitude);
						textlongitude = (EditText) findViewById(R.id.longitude);

						// Each tick builds its own GPSTracker instead of reusing the one from the
						// previous tick.
						gps = new GPSTracker(FormGPSTracker.this);

						// check if GPS enabled
						if (gps.canGetLocation()) {

							double latitude = gps.getLatitude();
							double longitude = gps.getLongitude();

							textlongitude.setText(Double.toString(longitude));
							textlatitude.setText(Double.toString(latitude));

						} else {
							// can't get location
							// GPS or Network is not enabled
							// Ask user to enable GPS/network in settings
							gps.showSettingsAlert();
						}
						// The send runs whether or not a position was obtained; without one, the
						// fields keep whatever text they already held from an earlier tick.
						new FormMahasiswaAsync().execute();
					}
				});
			}
		}, 100, 10000);

		initView();

		server = new ServerRequest();

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		mahasiswa = new Mahasiswa();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops further ticks, which would otherwise keep posting and opening
		// dialogs for a destroyed activity.
		timer.cancel();
		super.onDestroy();
	}

	private void initView() {
		textlongitude = (EditText) findViewById(R.id.longitude);
		textlatitude = (EditText) findViewById(R.id.latitude);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu Icons
		getMenuInflater().inflate(R.menu.form_mahasiswa, menu);
		return true;
	}

	private void goToListTracker() {
		Intent in = new Intent(getApplicationContext(),
				ListTrackerActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			goToListTracker();
			break;

		case R.id.option_menu_view:
			Intent in = new Intent(getApplicationContext(),
					MainActivityListKuesioner.class);
			startActivity(in);
			break;

		case R.id.option_menu_save:
			// Sends the current fields at once, in addition to the timed sends, with no check on
			// the fields.
			new FormMahasiswaAsync().execute();
			break;
		case R.id.option_menu_logout:
			// Clears the session, then ends the activity and the whole process, so no further
			// timer tick runs.
			session.logoutUser();
			finish();
			moveTaskToBack(true);
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void sendRequest() {

		String longitude = textlongitude.getText().toString();
		String latitude = textlatitude.getText().toString();
		// The user is taken from the status label, not the session; toString drops the bold
		// styling, so the plain name is sent.
		String usr = status.getText().toString();

		mahasiswa.setlongitude(longitude);
		mahasiswa.setlatitude(latitude);
		mahasiswa.setuser(usr);

		replyCode = server.sendPostRequest(mahasiswa, ServerRequest.urlSubmitKoordinat);
	}

	/**
	 * Each run owns its own progressDialog, so overlapping timer and menu sends each close their
	 * own dialog.
	 */
	private class FormMahasiswaAsync extends AsyncTask<String, String, String> {

		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(FormGPSTracker.this);
			progressDialog.setMessage("saving data...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			sendRequest();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			progressDialog.dismiss();
		}

	}

}
