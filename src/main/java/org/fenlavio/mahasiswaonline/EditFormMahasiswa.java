/*
 * Shows a questionnaire form, optionally prefilled from Intent extras, and saves its contents to
 * the server on a background AsyncTask. onCreate reads the logged-in name from SessionManager,
 * binds the views in initView, and attaches pick-list dialogs to the first eight answer fields.
 * The save menu item first checks that NIM and Nama are not blank. FormMahasiswaAsync then calls
 * sendRequest off the UI thread, which copies every field into the shared mahasiswa object and
 * stores the code returned by sendPostRequest in replyCode. Back on the UI thread, a code of 200
 * returns to the list screen and any other code shows a toast.
 */
package org.fenlavio.mahasiswaonline;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.HashMap;

import marketing.intelligence.R;

import org.fenlavio.mahasiswaonline.entities.Mahasiswa;
import org.fenlavio.mahasiswaonline.server.ServerRequestEdit;

public class EditFormMahasiswa extends Activity{

	private EditText pengguna;
	private EditText textNim;
	private EditText textNama;
	private EditText textTelp;
	private EditText textAlamat;
    private EditText textkues1;
    private EditText textkues2;
    private EditText textkues3;
    private EditText textkues4;
    private EditText textkues5;
    private EditText textkues6;
    private EditText textkues7;
    private EditText textkues8;
    private EditText textkues9;
    private EditText textkues10;
    private EditText textkues11;
    private EditText textlongitude;
    private EditText textlatitude;
    
    /**
     * Shared with FormMahasiswaAsync: created and shown in onPreExecute, dismissed in
     * onPostExecute.
     */
    private ProgressDialog progressDialog;

	/**
	 * One object per activity, reused for every save: its id is fixed in onCreate, and sendRequest
	 * overwrites the other fields before each post.
	 */
	private Mahasiswa mahasiswa;
	private ServerRequestEdit server;
	/**
	 * Written by sendRequest on the worker thread and read in onPostExecute, which AsyncTask runs
	 * only after doInBackground has returned.
	 */
	private int replyCode;

	SessionManager session;
	/**
	 * Logged-in user's name from the session; shown in the status line and sent as the record's
	 * user.
	 */
	String name;

	//gui
	String[] value1 = {
			"Mudah terlihat, strategis",
			"Tersembunyi, tidak strategis"
    };
	/**
	 * Together with value1 above, these arrays are the option lists for the pick-list dialogs,
	 * with valueN feeding textkuesN. The dialog passes the tapped row's index, so tapping the
	 * second row of value3 gives which = 1 and writes "Rp 250.000 - Rp 500.000 per bulan" into
	 * textkues3.
	 */
	String[] value2 = {
			"Ramah, Kooperatif dan peduli",
			"Tidak Ramah, susah dihubungi dan cuek"
    };
	String[] value3 = {
			"Rp 0 - Rp 250.000 per bulan",
			"Rp 250.000 - Rp 500.000 per bulan",
			"Rp 500.000 keatas"
    };
	String[] value4 = {
			"0-15%",
			"15-30%",
			"diatas 30%"
    };
	String[] value5 = {
			"1-3",
			"3-5",
			"diatas 5"
    };
	String[] value6 = {
			"Roti 1000-an",
			"Roti halusan"
    };
	String[] value7 = {
			"1Kali",
			"2 Kali",
			"3 Kali",
			"setiap Hari"
    };
	String[] value8 = {
			"Potongan Harga",
			"Bundling produk",
			"Hadiah langsung dengan penjualan tertinggi"
    };
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_form_mahasiswa);

		// value name form login
		session = new SessionManager(getApplicationContext());
		Toast.makeText(getApplicationContext(),
				"User Login Status: " + session.isLoggedIn(),
				Toast.LENGTH_LONG).show();
		session.checkLogin();

		HashMap<String, String> user = session.getUserDetails();

		// name
		 name = user.get("nama");
		
		TextView status = (TextView) findViewById(R.id.status);
		// The name is wrapped in <b> tags and parsed by Html.fromHtml, so it shows in bold; a null
		// name would be concatenated as the text "null".
		status.setText(Html.fromHtml("<b>"+name+"</b>"));
		
		// initView must run before the listeners below are attached, because they are set on the
		// EditText fields it assigns; before this call those fields are still null.
		initView();
		
		//alert dialog GUI

		textkues1.setOnClickListener(new View.OnClickListener() {
			// Each tap builds and shows a fresh dialog listing value1; picking a row replaces the
			// field's text instead of appending to it.
			public void onClick(View v) {

				AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(EditFormMahasiswa.this);
				alertdialogbuilder.setTitle("Select Item ");
				alertdialogbuilder.setItems(value1, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						// which is the index of the tapped row, so it always lies within value1's
						// bounds.
						String selectedText = Arrays.asList(value1).get(which);
						textkues1.setText(selectedText);
						}
					});

				AlertDialog dialog = alertdialogbuilder.create();

				dialog.show();}
			});
		
		textkues2.setOnClickListener(new View.OnClickListener() {
			// Same pattern as textkues1, with value2 feeding textkues2; the listeners for kues3 to
			// kues8 below repeat it with their own arrays, while kues9 to kues11 get no dialog and
			// are typed in directly.
			public void onClick(View v) {

				AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(EditFormMahasiswa.this);
				alertdialogbuilder.setTitle("Select Item ");
				alertdialogbuilder.setItems(value2, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						String selectedText = Arrays.asList(value2).get(which);
						textkues2.setText(selectedText);
						}
					});

				AlertDialog dialog = alertdialogbuilder.create();

				dialog.show();}
			});
		
		textkues3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(EditFormMahasiswa.this);
				alertdialogbuilder.setTitle("Select Item ");
				alertdialogbuilder.setItems(value3, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						String selectedText = Arrays.asList(value3).get(which);
						textkues3.setText(selectedText);
						}
					});

				AlertDialog dialog = alertdialogbuilder.create();

				dialog.show();}
			});
		
		textkues4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(EditFormMahasiswa.this);
				alertdialogbuilder.setTitle("Select Item ");
				alertdialogbuilder.setItems(value4, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						String selectedText = Arrays.asList(value4).get(which);
						textkues4.setText(selectedText);
						}
					});

				AlertDialog dialog = alertdialogbuilder.create();

				dialog.show();}
			});
		
		textkues5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(EditFormMahasiswa.this);
				alertdialogbuilder.setTitle("Select Item ");
				alertdialogbuilder.setItems(value5, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						String selectedText = Arrays.asList(value5).get(which);
						textkues5.setText(selectedText);
						}
					});

				AlertDialog dialog = alertdialogbuilder.create();

				dialog.show();}
			});
		
		textkues6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(EditFormMahasiswa.this);
				alertdialogbuilder.setTitle("Select Item ");
				alertdialogbuilder.setItems(value6, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						String selectedText = Arrays.asList(value6).get(which);
						textkues6.setText(selectedText);
						}
					});

				AlertDialog dialog = alertdialogbuilder.create();

				dialog.show();}
			});
		
		textkues7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(EditFormMahasiswa.this);
				alertdialogbuilder.setTitle("Select Item ");
				alertdialogbuilder.setItems(value7, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						String selectedText = Arrays.asList(value7).get(which);
						textkues7.setText(selectedText);
						}
					});

				AlertDialog dialog = alertdialogbuilder.create();

				dialog.show();}
			});
		
		textkues8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(EditFormMahasiswa.this);
				alertdialogbuilder.setTitle("Select Item ");
				alertdialogbuilder.setItems(value8, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						
						String selectedText = Arrays.asList(value8).get(which);
						textkues8.setText(selectedText);
						}
					});

				AlertDialog dialog = alertdialogbuilder.create();

				dialog.show();}
			});
		
		server = new ServerRequestEdit();

		ActionBar actionBar = getActionBar();
		// Shows the up arrow, whose tap arrives in onOptionsItemSelected as android.R.id.home.
		actionBar.setDisplayHomeAsUpEnabled(true);

		mahasiswa = new Mahasiswa();

		// With an "id" extra, every field is prefilled from the extra of the same name; a missing
		// extra gives null, and setText(null) leaves that field empty.
		if (getIntent().hasExtra("id")) {
			String id = getIntent().getStringExtra("id");
			String nim = getIntent().getStringExtra("nim");
			String nama = getIntent().getStringExtra("nama");
			String kues1 = getIntent().getStringExtra("kues1");
			String kues2 = getIntent().getStringExtra("kues2");
			String kues3 = getIntent().getStringExtra("kues3");
			String kues4 = getIntent().getStringExtra("kues4");
			String kues5 = getIntent().getStringExtra("kues5");
			String kues6 = getIntent().getStringExtra("kues6");
			String kues7 = getIntent().getStringExtra("kues7");
			String kues8 = getIntent().getStringExtra("kues8");
			String kues9 = getIntent().getStringExtra("kues9");
			String kues10 = getIntent().getStringExtra("kues10");
			String kues11 = getIntent().getStringExtra("kues11");
			String longitude = getIntent().getStringExtra("longitude");
			String latitude = getIntent().getStringExtra("latitude");
			textNim.setText(nim);
			textNama.setText(nama);

			textkues1.setText(kues1);
			textkues2.setText(kues2);
			textkues3.setText(kues3);
			textkues4.setText(kues4);
			textkues5.setText(kues5);
			textkues6.setText(kues6);
			textkues7.setText(kues7);
			textkues8.setText(kues8);
			textkues9.setText(kues9);
			textkues10.setText(kues10);
			textkues11.setText(kues11);
			
			textlongitude.setText(longitude);
			textlatitude.setText(latitude);
			
			// Integer.valueOf needs a decimal integer string here: "12" gives id 12, while a
			// non-numeric value throws NumberFormatException.
			mahasiswa.setId(Integer.valueOf(id));
		} else {
			// Without an id extra, the record is sent with id 0.
			mahasiswa.setId(0);
		}
	}

	private void initView() {
		textNim = (EditText) findViewById(R.id.add_new_nim);
		textNama = (EditText) findViewById(R.id.add_new_nama);
	
		textkues1 = (EditText) findViewById(R.id.kues1);
		textkues2 = (EditText) findViewById(R.id.kues2);
		textkues3 = (EditText) findViewById(R.id.kues3);
		textkues4 = (EditText) findViewById(R.id.kues4);
		textkues5 = (EditText) findViewById(R.id.kues5);
		textkues6 = (EditText) findViewById(R.id.kues6);
		textkues7 = (EditText) findViewById(R.id.kues7);
		textkues8 = (EditText) findViewById(R.id.kues8);
		textkues9 = (EditText) findViewById(R.id.kues9);
		textkues10 = (EditText) findViewById(R.id.kues10);
		textkues11 = (EditText) findViewById(R.id.kues11);
		
		textlongitude = (EditText) findViewById(R.id.longitude);
		textlatitude = (EditText) findViewById(R.id.latitude);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu Icons
		getMenuInflater().inflate(R.menu.form_mahasiswa, menu);
		return true;
	}

	/**
	 * Returns to the questionnaire list; FLAG_ACTIVITY_CLEAR_TOP removes the activities above an
	 * existing list instance in the task instead of stacking a second copy.
	 */
	private void goToListKuesioner() {
		Intent in = new Intent(getApplicationContext(),
				MainActivityListKuesioner.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			goToListKuesioner();
			break;

		// Unlike the home button, this opens the list without CLEAR_TOP, so it is stacked on top
		// of this form.
		case R.id.option_menu_view:
			Intent in = new Intent(getApplicationContext(),
					MainActivityListKuesioner.class);
			startActivity(in);
			break;

		case R.id.option_menu_save:
			// Only NIM and Nama are required, and trim makes a field of spaces count as empty; the
			// other fields may be left blank.
			if (!textNim.getText().toString().trim().isEmpty()
					&& !textNama.getText().toString().trim().isEmpty()) {
				new FormMahasiswaAsync().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"NIM dan Nama tidak boleh kosong", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		}
		// Every item, handled or not, still returns the superclass result.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs on the AsyncTask's worker thread. Copies the current text of every field into
	 * mahasiswa, adds the session name as user, and posts it to ServerRequestEdit.urlSubmit; the
	 * returned code is kept in replyCode for onPostExecute.
	 */
	private void sendRequest() {
		String nim = textNim.getText().toString();
		String nama = textNama.getText().toString();
		
		String kues1 = textkues1.getText().toString();
		String kues2 = textkues2.getText().toString();
		String kues3 = textkues3.getText().toString();
		String kues4 = textkues4.getText().toString();
		String kues5 = textkues5.getText().toString();
		String kues6 = textkues6.getText().toString();
		String kues7 = textkues7.getText().toString();
		String kues8 = textkues8.getText().toString();
		String kues9 = textkues9.getText().toString();
		String kues10 = textkues10.getText().toString();
		String kues11 = textkues11.getText().toString();
		
		String longitude = textlongitude.getText().toString();
		String latitude = textlatitude.getText().toString();

		mahasiswa.setNim(nim);
		mahasiswa.setNama(nama);
		mahasiswa.setkues1(kues1);
		mahasiswa.setkues2(kues2);
		mahasiswa.setkues3(kues3);
		mahasiswa.setkues4(kues4);
		mahasiswa.setkues5(kues5);
		mahasiswa.setkues6(kues6);
		mahasiswa.setkues7(kues7);
		mahasiswa.setkues8(kues8);
		mahasiswa.setkues9(kues9);
		mahasiswa.setkues10(kues10);
		mahasiswa.setkues11(kues11);
		
		mahasiswa.setlongitude(longitude);
		mahasiswa.setlatitude(latitude);
		mahasiswa.setuser(name);

		replyCode = server.sendPostRequest(mahasiswa, ServerRequestEdit.urlSubmit);
	}

	/**
	 * Shows a progress dialog, posts in the background, then branches on replyCode.
	 */
	private class FormMahasiswaAsync extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(EditFormMahasiswa.this);
			progressDialog.setMessage("saving data...");
			progressDialog.setIndeterminate(false);
			// setCancelable(false) stops the back button from dismissing the dialog, so the user
			// stays on it until the post finishes.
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
			// Only 200 counts as success; any other code, such as 500, shows the toast and leaves
			// the form filled in for another try.
			if (replyCode == 200) {
				goToListKuesioner();
			} else {
				Toast.makeText(getApplicationContext(), "save data problem", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
