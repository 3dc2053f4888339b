/*
 * Reads the device position once, in the constructor, and keeps it; nothing later refreshes it.
 * canGetLocation tells whether either provider gave a fix, and getLatitude and getLongitude may
 * only be called after it returns true. showSettingsAlert uses the same context both to show its
 * dialog and to open the location settings.
 */
package org.fenlavio.mahasiswaonline;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * The device's last known position, taken once at creation from the GPS provider, else from the
 * network provider, whichever is enabled and has a fix.
 */
public class GPSTracker {

    private final Context context;
    private Location location;

    public GPSTracker(Context context) {
        this.context = context;
        LocationManager locationManager =
                (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // GPS is tried first. The network provider is asked only while location is still null, for
        // example when GPS is enabled but getLastKnownLocation returns null.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (location == null && locationManager.isProviderEnabled(provider)) {
                location = locationManager.getLastKnownLocation(provider);
            }
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // Throws NullPointerException when no provider gave a fix, and getLongitude does the same.
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /**
     * Asks the user to turn location on, opening the location settings on "Settings".
     */
    public void showSettingsAlert() {
        new AlertDialog.Builder(context)
                .setTitle("GPS settings")
                .setMessage("GPS is not enabled. Do you want to go to the settings menu?")
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; the stored position stays as it was read.
                        dialog.cancel();
                    }
                })
                .show();
    }
}
