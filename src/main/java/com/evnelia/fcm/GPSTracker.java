package com.evnelia.fcm;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.evnelia.R;

/**
 * Reads the device position once from the location service: on construction it takes the last
 * known fix of the GPS provider, or of the network provider when GPS has none, and keeps it in
 * mLatitude/mLongitude. canGetLocation() says whether a provider is on and a fix was found.
 * The caller must hold a location permission before constructing it.
 */
public class GPSTracker implements LocationListener {

    private final Context mContext;

    private boolean canGetLocation = false;

    public double mLatitude;

    public double mLongitude;

    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    /**
     * The caller holds the permission. If it does not, the SecurityException catch below leaves
     * the position unknown.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        LocationManager locationManager =
                (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        // Without a location service, canGetLocation stays false and both coordinates stay 0.0.
        if (locationManager == null) return;
        // Order matters. Network is tried only when GPS is off or has no last fix.
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String provider : providers) {
            // If both providers are off or neither has a fix, canGetLocation stays false and the
            // coordinates stay 0.0.
            if (!locationManager.isProviderEnabled(provider)) continue;
            try {
                // This is a cached fix and may be stale. No updates are requested here, so
                // onLocationChanged runs only if this object is registered as a listener.
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                    canGetLocation = true;
                    return;
                }
            } catch (SecurityException e) {
                // No location permission: the position stays unknown.
                return;
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    /**
     * Asks the user to turn location on; OK opens the system location settings.
     */
    public void showSettingsAlert() {
        // mContext must be an Activity. The dialog needs a window, and the settings Intent carries
        // no FLAG_ACTIVITY_NEW_TASK.
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.text_location_unavailable)
                .setMessage(R.string.gps_settings_message)
                .setPositiveButton(R.string.alert_ok, (dialog, which) ->
                        mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton(R.string.alert_cancel, (dialog, which) -> dialog.cancel())
                .show();
    }

    @Override
    public void onLocationChanged(@NonNull Location location) {
        mLatitude = location.getLatitude();
        mLongitude = location.getLongitude();
        canGetLocation = true;
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }
}
