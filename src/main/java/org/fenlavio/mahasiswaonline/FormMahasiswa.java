/*
 * Shows a store survey form for one customer, prefilled from the launching Intent and the
 * logged-in session, and posts every field to a server in the background. onCreate binds the
 * views, partly through initView, and copies Intent extras and the session user name into them. It
 * then fills coordinates from GPSTracker and attaches pick-list dialogs to the store-type field,
 * the store-location field and the first eight question fields. The save menu item starts
 * FormMahasiswaAsync, whose worker calls sendRequest to copy all field text into the shared
 * Mahasiswa object and post it. The reply code goes into replyCode, which onPostExecute reads to
 * choose a success or failure toast.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import marketing.intelligence.R;

import org.fenlavio.mahasiswaonline.entities.Mahasiswa;
import org.fenlavio.mahasiswaonline.server.ServerRequest;

/**
 * Activity holding the survey screen; its fields are filled in onCreate and read back in
 * sendRequest, so sendRequest depends on onCreate having bound every EditText it touches.
 */
public class FormMahasiswa extends Activity{

    /**
     * Created in onPreExecute and dismissed in onPostExecute of each save; a new dialog replaces
     * the reference on every save.
     */
    private ProgressDialog progressDialog;
    ProgressDialog pDialog;
    private EditText textNim, textNama;
    private EditText jenis_toko,lokasi_toko,pengguna,textAlamat, textTelp,textlongitude,textlatitude;
    private EditText kues1,kues2,kues3,kues4,kues5,kues6,kues7,kues8,kues9,kues10,kues11;
    private EditText propinsi,kabupaten,kecamatan,kelurahan,kode_pos,alamat,no_telp,no_hp,nama_depan,nama_belakang,no_ktp,no_npwp;
    /**
     * Single ServerRequest built in onCreate and reused for every save.
     */
    private ServerRequest server;
    /**
     * One Mahasiswa instance reused across saves; sendRequest overwrites every setter it calls
     * each time, so no value from an earlier save survives in those properties.
     */
    private Mahasiswa mahasiswa;
    private ArrayList<Category> categoriesList;
    /**
     * Written by the background worker in sendRequest and read in onPostExecute, which AsyncTask
     * runs only after doInBackground has returned, so the value read is the one from the same
     * save.
     */
    private int replyCode;
    SessionManager session;
    String name;
	GPSTracker gps;
	double latitude;
    double longitude;
	
	/**
	 * Choice lists for the pickers: value1 to value8 feed kues1 to kues8 in order, value9 feeds
	 * jenis_toko and value10 feeds lokasi_toko. The chosen string itself, not its index, is
	 * written into the field and later sent.
	 */
	String [] value1 = { "Mudah terlihat, strategis","Tersembunyi, tidak strategis"};
    String [] value2 = { "Ramah, Kooperatif dan peduli","Tidak Ramah, susah dihubungi dan cuek"};
	String [] value3 = { "Rp 0 - Rp 250.000 per bulan", "Rp 250.000 - Rp 500.000 per bulan","Rp 500.000 keatas"};
	String [] value4 = { "0-15%", "15-30%","diatas 30%"};
	String [] value5 = { "1-3","3-5","diatas 5"};
	String [] value6 = { "Roti 1000-an","Roti halusan"};
	String [] value7 = { "1Kali", "2 Kali","3 Kali","setiap Hari"};
	String [] value8 = { "Potongan Harga", "Bundling produk","Hadiah langsung dengan penjualan tertinggi"};
	String [] value9 = { "Supermarket","Minimarket","Koperasi","Grosir","Toko Kelontong","Kios","Warung","Hotel","Restoran & Cafe","Foodcourt","Apotik","Kantin","Toko Roti & Kue","Lain-lain"};
	String [] value10 = { "Terminal","Pelabuhan","Bandara","Stasiun Kereta","Tempat Wisata","Pusat Perbelanjaan","Rumah Duka","Rest Area Tol","Rumah Sakit","Klinik","Puskesmas","Taman Kanak-kanak","Sekolah SD,SMP,SMA","Pesantren","Universitas","Pasar","Pabrik","Apartemen/ Grosir","Perumahan","Perkampungan","Perkantoran","Tempat Ibadah","Jalan Protokol","Jalan Raya","Jalan Komplek","Gang"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		
        // The layout must be set before any findViewById call below, or every lookup would find no
        // view.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_mahasiswa);

		session = new SessionManager(getApplicationContext());
        // Toast reports the session's login flag as text, for example "User Login Status: true".
        Toast.makeText(getApplicationContext(),
                "User Login Status: " + session.isLoggedIn(),
                Toast.LENGTH_LONG).show();

        session.checkLogin();

        HashMap<String, String> user = session.getUserDetails();
        // If the map has no "nama" entry, name is null; the bold label then shows the text "null"
        // because string concatenation turns null into that word, and the pengguna field is set
        // from the same value.
        name =  user.get("nama");

        TextView status = (TextView) findViewById(R.id.status);
		
		// displaying user data

        status.setText(Html.fromHtml("<b>" + name + "</b>"));

        // initView must run before the textNim and textNama setText calls below, because those two
        // fields are only looked up there.
        initView();
        server = new ServerRequest();
        ActionBar actionBar = getActionBar();
        // showing the back button in action bar
        actionBar.setDisplayHomeAsUpEnabled(true);

        mahasiswa = new Mahasiswa();

		propinsi = (EditText) findViewById(R.id.propinsi);
		kabupaten = (EditText) findViewById(R.id.kabupaten);
		kecamatan = (EditText) findViewById(R.id.kecamatan);
		kelurahan = (EditText) findViewById(R.id.kelurahan);
		kode_pos = (EditText) findViewById(R.id.kode_pos);
		jenis_toko = (EditText) findViewById(R.id.jenis_toko);
		lokasi_toko = (EditText) findViewById(R.id.lokasi_toko);
		alamat = (EditText) findViewById(R.id.alamat);
		
		nama_depan = (EditText) findViewById(R.id.nama_depan);
		nama_belakang = (EditText) findViewById(R.id.nama_belakang);
		no_telp = (EditText) findViewById(R.id.no_telp);
		no_hp = (EditText) findViewById(R.id.no_hp);
		no_ktp= (EditText) findViewById(R.id.no_ktp);
		no_npwp= (EditText) findViewById(R.id.no_npwp);
		
		// Extras that the launching Intent did not supply come back as null; TextView.setText
		// treats null as empty text, so those fields simply start blank.
		String nim = getIntent().getStringExtra("kd_pelanggan");  
		String nama = getIntent().getStringExtra("nama_pelanggan");
		String pro = getIntent().getStringExtra("propinsi");
		String kab = getIntent().getStringExtra("kabupaten");
		String kec = getIntent().getStringExtra("kecamatan");
		String kel = getIntent().getStringExtra("kelurahan");
		String kodepos = getIntent().getStringExtra("kode_pos");
		textNim.setText(nim);
		textNama.setText(nama);
		propinsi.setText(pro);
		kabupaten.setText(kab);
		kecamatan.setText(kec);
		kelurahan.setText(kel);
		kode_pos.setText(kodepos);

        // These lookups repeat ones already done in initView and resolve to the same views, so the
        // listeners below attach to the same objects that sendRequest later reads.
        kues1 = (EditText) findViewById(R.id.kues1);
        kues2 = (EditText) findViewById(R.id.kues2);
        kues3 = (EditText) findViewById(R.id.kues3);
        kues4 = (EditText) findViewById(R.id.kues4);
        kues5 = (EditText) findViewById(R.id.kues5);
        kues6 = (EditText) findViewById(R.id.kues6);
        kues7 = (EditText) findViewById(R.id.kues7);
        kues8 = (EditText) findViewById(R.id.kues8);
        kues9 = (EditText) findViewById(R.id.kues9);
        kues10 = (EditText) findViewById(R.id.kues10);
        kues11 = (EditText) findViewById(R.id.kues11);
        pengguna = (EditText) findViewById(R.id.pengguna);
        textlatitude = (EditText) findViewById(R.id.latitude);
        textlongitude = (EditText) findViewById(R.id.longitude);

        pengguna.setText(name);

        // When a location is available the two coordinate fields get its text form, for example a
        // latitude of -6.2 becomes "-6.2". Otherwise only the settings alert is shown and the
        // fields keep whatever text the layout gives them, which is what sendRequest then sends.
        gps = new GPSTracker(this);
        if(gps.canGetLocation()){

            // These locals shadow the latitude and longitude fields of the same name, so the
            // fields are not written here.
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();

            String longi=Double.toString(longitude);
            String lati=Double.toString(latitude);

            textlongitude.setText(longi);
            textlatitude.setText(lati);
        }else{
            gps.showSettingsAlert();
        }

        // Each tap builds and shows a fresh dialog; nothing about the previous choice is kept
        // except the text already in the field.
        jenis_toko.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(FormMahasiswa.this);
                alertdialogbuilder.setTitle("Select Item ");

                alertdialogbuilder.setItems(value9, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // which is the index of the tapped row, so this equals value9[which];
                        // tapping the fifth row gives which 4 and the text "Toko Kelontong".
                        String text = Arrays.asList(value9).get(which);

                        jenis_toko.setText(text);
                    }
                });

                AlertDialog dialog = alertdialogbuilder.create();
                dialog.show();
            }
        });

        lokasi_toko.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {

                AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(FormMahasiswa.this);
                alertdialogbuilder.setTitle("Select Item ");

                alertdialogbuilder.setItems(value10, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        // Same lookup against value10; tapping the first row gives which 0 and
                        // "Terminal".
                        String text = Arrays.asList(value10).get(which);

                        lokasi_toko.setText(text);
                    }
                });

                AlertDialog dialog = alertdialogbuilder.create();
                dialog.show();

            }
        });

       // kues1 through kues8 follow the same pattern as above, each paired with its own value
       // array; kues9, kues10 and kues11 get no picker here, so whatever text they hold is sent as
       // is.
       kues1.setOnClickListener(new View.OnClickListener() {
		   
		   public void onClick(View v) {
               AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(FormMahasiswa.this);
               alertdialogbuilder.setTitle("Select Item ");

               alertdialogbuilder.setItems(value1, new DialogInterface.OnClickListener()
               {
                  @Override
                   public void onClick(DialogInterface dialog, int which)
                   {

                    String text = Arrays.asList(value1).get(which);

                       kues1.setText(text);			
                   }
               });

               AlertDialog dialog = alertdialogbuilder.create();
               dialog.show();
	   }
	   });
       kues2.setOnClickListener(new View.OnClickListener() {
		   
		   public void onClick(View v) {
               AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(FormMahasiswa.this);
               alertdialogbuilder.setTitle("Select Item ");

               alertdialogbuilder.setItems(value2, new DialogInterface.OnClickListener()
               {
                   @Override
                   public void onClick(DialogInterface dialog, int which)
                   {

                    String text = Arrays.asList(value2).get(which);

                       kues2.setText(text);			
                   }
               });
               AlertDialog dialog = alertdialogbuilder.create();
               dialog.show();
	   }
	   });
       kues3.setOnClickListener(new View.OnClickListener() {
		   
		   public void onClick(View v) {
               AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(FormMahasiswa.this);
               alertdialogbuilder.setTitle("Select Item ");

               alertdialogbuilder.setItems(value3, new DialogInterface.OnClickListener()
               {
                   @Override
                   public void onClick(DialogInterface dialog, int which)
                   {

                       // For example, the third row gives which 2 and the text "Rp 500.000
                       // keatas".
                       String text = Arrays.asList(value3).get(which);

                       kues3.setText(text);
                   }
               });

               AlertDialog dialog = alertdialogbuilder.create();
               dialog.show();
	   }
	   });
       kues4.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
               AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(FormMahasiswa.this);
               alertdialogbuilder.setTitle("Select Item ");

                alertdialogbuilder.setItems(value4, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        String text = Arrays.asList(value4).get(which);

                       kues4.setText(text);			
                   }
               });

               AlertDialog dialog = alertdialogbuilder.create();
               dialog.show();
            }
       });
       kues5.setOnClickListener(new View.OnClickListener() {


        public void onClick(View v) {
               AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(FormMahasiswa.this);
               alertdialogbuilder.setTitle("Select Item ");

               alertdialogbuilder.setItems(value5, new DialogInterface.OnClickListener()
               {
                   @Override
                   public void onClick(DialogInterface dialog, int which)
                   {

                       String text = Arrays.asList(value5).get(which);

                       kues5.setText(text);			
                   }
               });

               AlertDialog dialog = alertdialogbuilder.create();
               dialog.show();
           }
       });
       kues6.setOnClickListener(new View.OnClickListener() {


            public void onClick(View v) {
               AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(FormMahasiswa.this);
               alertdialogbuilder.setTitle("Select Item ");

                alertdialogbuilder.setItems(value6, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {

                        String text = Arrays.asList(value6).get(which);

                       kues6.setText(text);			
                   }
               });

               AlertDialog dialog = alertdialogbuilder.create();
               dialog.show();
            }
       });
       kues7.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
               AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(FormMahasiswa.this);
               alertdialogbuilder.setTitle("Select Item ");

               alertdialogbuilder.setItems(value7, new DialogInterface.OnClickListener()
               {
                   @Override
                   public void onClick(DialogInterface dialog, int which)
                   {

                       String text = Arrays.asList(value7).get(which);

                       kues7.setText(text);
                   }
               });

               AlertDialog dialog = alertdialogbuilder.create();
               dialog.show();
            }
       });
       kues8.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
               AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(FormMahasiswa.this);
               alertdialogbuilder.setTitle("Select Item ");

               alertdialogbuilder.setItems(value8, new DialogInterface.OnClickListener()
               {
                   @Override
                   public void onClick(DialogInterface dialog, int which)
                   {

                       String text = Arrays.asList(value8).get(which);

                       kues8.setText(text);
                   }
               });

               AlertDialog dialog = alertdialogbuilder.create();
               dialog.show();
            }
       });	   

    }

    /**
     * Binds the identity fields, all eleven question fields, the user field and the coordinate
     * fields; it does not bind the address, contact or store fields, which onCreate looks up
     * itself.
     */
    private void initView() {
        textNim =(EditText) findViewById(R.id.add_new_nim);
        textNama =(EditText) findViewById(R.id.add_new_nama);

        kues1 = (EditText) findViewById(R.id.kues1);
        kues2 = (EditText) findViewById(R.id.kues2);
        kues3 = (EditText) findViewById(R.id.kues3);
        kues4 = (EditText) findViewById(R.id.kues4);
        kues5 = (EditText) findViewById(R.id.kues5);
        kues6 = (EditText) findViewById(R.id.kues6);
        kues7 = (EditText) findViewById(R.id.kues7);
        kues8 = (EditText) findViewById(R.id.kues8);
        kues9 = (EditText) findViewById(R.id.kues9);
        kues10 = (EditText) findViewById(R.id.kues10);
        kues11 = (EditText) findViewById(R.id.kues11);

        pengguna = (EditText) findViewById(R.id.pengguna);
        textlongitude = (EditText) findViewById(R.id.longitude);
        textlatitude = (EditText) findViewById(R.id.latitude);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning true makes the inflated menu visible; the item ids handled in
        // onOptionsItemSelected come from this menu resource.
        getMenuInflater().inflate(R.menu.form_mahasiswa, menu);

        return true;
    }

    /**
     * Called for the action bar home button; it does not finish this activity itself, so any
     * removal of the form relies on the flag below.
     */
    private void goToMainActivity(){
        Intent in = new Intent(getApplicationContext(), MainActivity.class);

        // Clear all the activities on top of the main activity
        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(in);
    }

    /**
     * Every branch falls through to the super call, so the method returns the base class result
     * even for items it has handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent in;

        switch (item.getItemId()){
            case android.R.id.home:
                goToMainActivity();
                break;
            case R.id.option_menu_view:
                in = new Intent(getApplicationContext(),MainActivityListKuesioner.class);
                startActivity(in);
                break;
            // Logout clears the session, closes this screen, sends the task to the background and
            // then kills the app's own process.
            case R.id.option_menu_logout:
                session.logoutUser();
                finish();
                moveTaskToBack(true);
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
                break;
            // A new task is built on each tap because an AsyncTask instance may run only once; a
            // second execute on the same object would throw.
            case R.id.option_menu_save:
                new FormMahasiswaAsync().execute();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the background thread of FormMahasiswaAsync and blocks until the post returns. It
     * reads each field's current text, so empty fields are sent as empty strings, not omitted.
     */
    private void sendRequest(){
		
        String nim = textNim.getText().toString();
        String nama = textNama.getText().toString();

        String k1 = kues1.getText().toString();
        String k2 = kues2.getText().toString();
        String k3 = kues3.getText().toString();
        String k4 = kues4.getText().toString();
        String k5 = kues5.getText().toString();
        String k6 = kues6.getText().toString();
        String k7 = kues7.getText().toString();
        String k8 = kues8.getText().toString();
        String k9 = kues9.getText().toString();
        String k10 = kues10.getText().toString();
        String k11 = kues11.getText().toString();
        String longitude = textlongitude.getText().toString();
        String latitude = textlatitude.getText().toString();
        String usr = pengguna.getText().toString();

		String pro = propinsi.getText().toString();
	   	String kab = kabupaten.getText().toString();
		String kec = kecamatan.getText().toString();
		String kel = kelurahan.getText().toString();
		String kodepos = kode_pos.getText().toString();
		String jenistoko = jenis_toko.getText().toString();
		String lokasitoko = lokasi_toko.getText().toString();
		String alm = alamat.getText().toString();
		
		String telp = no_telp.getText().toString();
		String hp = no_hp.getText().toString();
		String namadepan= nama_depan.getText().toString();
		String namabelakang= nama_belakang.getText().toString();
		String noktp = no_ktp.getText().toString();
		String nonpwp = no_npwp.getText().toString();
		

        // Every value read above is copied onto the shared Mahasiswa before the post, so the
        // request carries the whole form as it stood when save was pressed.
        mahasiswa.setNim(nim);
        mahasiswa.setNama(nama);

        mahasiswa.setkues1(k1);
        mahasiswa.setkues2(k2);
        mahasiswa.setkues3(k3);
        mahasiswa.setkues4(k4);
        mahasiswa.setkues5(k5);
        mahasiswa.setkues6(k6);
        mahasiswa.setkues7(k7);
        mahasiswa.setkues8(k8);
        mahasiswa.setkues9(k9);
        mahasiswa.setkues10(k10);
        mahasiswa.setkues11(k11);
        mahasiswa.setlongitude(longitude);
        mahasiswa.setlatitude(latitude);
        mahasiswa.setuser(usr);
		mahasiswa.setpropinsi(pro);
        mahasiswa.setkabupaten(kab);
        mahasiswa.setkecamatan(kec);
        mahasiswa.setkelurahan(kel);
        mahasiswa.setkode_pos(kodepos);
        mahasiswa.setlokasi_toko(lokasitoko);
        mahasiswa.setjenis_toko(jenistoko);
        mahasiswa.setAlamat(alm);
		mahasiswa.setTelp(telp);
		mahasiswa.sethp(hp);
		mahasiswa.setno_ktp(noktp);
		mahasiswa.setno_npwp(nonpwp);
		mahasiswa.setnama_belakang(namabelakang);
		mahasiswa.setnama_depan(namadepan);

        // The returned code is stored rather than acted on here, because toasts must be shown from
        // the UI thread in onPostExecute.
        replyCode = server.sendPostRequest(mahasiswa, ServerRequest.urlSubmitKues);
    }

    /**
     * Wraps a save in a blocking progress dialog; the String type parameters are unused, since
     * doInBackground takes no input and returns null.
     */
    private class FormMahasiswaAsync extends AsyncTask<String, String, String>{
        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(FormMahasiswa.this);
            progressDialog.setMessage("saving data...");
            progressDialog.setIndeterminate(false);
            // Not cancelable, so the user cannot dismiss the dialog and leave while the request is
            // still running.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Performs the whole network save; its outcome reaches onPostExecute only through
            // replyCode, not through the return value.
            sendRequest();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // Only a reply code of exactly 200 counts as a successful save; any other code,
            // including an error value from sendPostRequest, shows the failure message.
            if(replyCode == 200) {
                Toast.makeText(getApplicationContext(), "simpan data sukses", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getApplicationContext(), "simpan data tidak sukses", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
