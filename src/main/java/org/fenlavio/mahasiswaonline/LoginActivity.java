/*
 * Logs a user in against the server and records the user in SessionManager. onCreate checks the
 * session first and, if someone is already logged in, goes straight on without showing the form.
 * Otherwise the button checks both fields and runs LoginAsync. Its background step sends the
 * encoded email and password as a GET query. Its onPostExecute either stores the first matching
 * user and moves on, or shows an error toast.
 */
package org.fenlavio.mahasiswaonline;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import marketing.intelligence.R;

import org.fenlavio.mahasiswaonline.server.ServerRequestOrder;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher: asks the server for the user with the typed email and password and keeps him in
 * the session, then opens MainActivity.
 */
public class LoginActivity extends Activity {

    private static final String TAG = "LoginActivity";

    private EditText textEmail, textPassword;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext());
        if (session.isLoggedIn()) {
            goToMainActivity();
            // Returning here skips setContentView and the listener setup; finish has already been
            // called.
            return;
        }
        setContentView(R.layout.activity_main_login);

        textEmail = (EditText) findViewById(R.id.email);
        textPassword = (EditText) findViewById(R.id.password);
        Button login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String email = textEmail.getText().toString().trim();
                // Only the email is trimmed; the password is sent exactly as typed, spaces
                // included.
                String password = textPassword.getText().toString();
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(getApplicationContext(),
                            "Email dan password harus diisi", Toast.LENGTH_SHORT).show();
                } else {
                    new LoginAsync().execute(email, password);
                }
            }
        });
    }

    private void goToMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        // finish drops the login screen from the back stack, so Back from MainActivity does not
        // return to it.
        finish();
    }

    private class LoginAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            try {
                // Each value is URL-encoded, so for example a plus sign becomes %2B and @ becomes
                // %40 instead of breaking the query.
                return new ServerRequestOrder().sendGetRequest(ServerRequestOrder.urlSelectAllUserLogin
                        + "?email=" + URLEncoder.encode(params[0], "UTF-8")
                        + "&password=" + URLEncoder.encode(params[1], "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Every Java platform supports UTF-8, so this only turns the checked exception
                // into an unchecked one.
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONArray users = new JSONArray(result);
                // Only the first element is used. An empty array means no match and falls through
                // to the toast.
                if (users.length() > 0) {
                    JSONObject user = users.getJSONObject(0);
                    // getString throws when nama or email is missing, which also skips the session
                    // and ends at the toast.
                    session.createLoginSession(user.getString("nama"), user.getString("email"));
                    goToMainActivity();
                    return;
                }
            } catch (JSONException e) {
                // No server, or no answer it understands: the same as no match.
                Log.d(TAG, "login answer: " + result);
            }
            Toast.makeText(getApplicationContext(),
                    "Email atau password salah", Toast.LENGTH_SHORT).show();
        }
    }
}
