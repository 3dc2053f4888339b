/*
 * Stores the login state in one private SharedPreferences file: a flag, the name and the email.
 * createLoginSession sets all three, isLoggedIn reads the flag, getUserDetails returns name and
 * email, and logoutUser wipes the file.
 */
package org.fenlavio.mahasiswaonline;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Keeps the logged-in salesman in SharedPreferences: his name under "nama" and his email.
 */
public class SessionManager {

    private static final String PREF_NAME = "MarketingIntelligenceSession";
    private static final String IS_LOGIN = "IsLoggedIn";
    public static final String KEY_NAME = "nama";
    public static final String KEY_EMAIL = "email";

    private final Context context;
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        this.context = context;
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createLoginSession(String name, String email) {
        // One editor and one synchronous commit write the flag, name and email together before the
        // caller moves on.
        pref.edit()
                .putBoolean(IS_LOGIN, true)
                .putString(KEY_NAME, name)
                .putString(KEY_EMAIL, email)
                .commit();
    }

    /**
     * Opens the login screen when nobody is logged in. The caller goes on either way.
     */
    public void checkLogin() {
        if (!isLoggedIn()) {
            Intent i = new Intent(context, LoginActivity.class);
            // The forms hand in the application context, which needs a new task to start from.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // A key that was never written comes back as null in the map.
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        return user;
    }

    public void logoutUser() {
        // clear also removes the flag, so isLoggedIn returns false afterwards.
        pref.edit().clear().commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }
}
