/*
 * getCurrentLocation checks GPS and then the network provider, skipping any that is disabled. It
 * keeps the first enabled provider for a later request and the last known fix with the largest
 * getTime. With a fix, or with no enabled provider, the callback runs at once on the calling
 * thread. Otherwise a single update on the main looper races a 30 s timeout posted on the
 * main-thread handler, and a shared done flag lets only the first of the two report.
 */
package com.talrilix.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * One-shot location lookup. The newest last known fix of the enabled providers is given at once;
 * without one a single update is asked for. The callback runs on the main thread and gets null
 * when no provider is enabled, the permission is missing, or no fix comes within the timeout.
 */
public class BSLocationManager {

    private static final long TIMEOUT_MS = 30000;

    public interface LocationCallback {
        void onLocationResult(Location location);
    }

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BSLocationManager(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void getCurrentLocation(final LocationCallback callback) {
        String provider = null;
        Location best = null;
        try {
            for (String name : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!locationManager.isProviderEnabled(name)) continue;
                // The first enabled provider in loop order is the one asked for an update later,
                // so GPS is preferred when both are on.
                if (provider == null) provider = name;
                Location last = locationManager.getLastKnownLocation(name);
                // The newest fix wins by time: a GPS fix at t=1000 and a network fix at t=2000
                // give the network fix.
                if (last != null && (best == null || last.getTime() > best.getTime())) best = last;
            }
            if (best != null || provider == null) {
                callback.onLocationResult(best);
                return;
            }
            // One-element arrays let the anonymous timeout and listener share and change these
            // values. Both run on the main looper, so no locking is used.
            final boolean[] done = {false};
            final LocationListener[] listener = new LocationListener[1];
            final Runnable timeout = new Runnable() {
                @Override
                public void run() {
                    if (done[0]) return;
                    done[0] = true;
                    // listener[0] is assigned before the timeout is posted, so it is set by the
                    // time this runs.
                    locationManager.removeUpdates(listener[0]);
                    callback.onLocationResult(null);
                }
            };
            listener[0] = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (done[0]) return;
                    done[0] = true;
                    // This drops the pending timeout; the done flag alone would already stop it
                    // from reporting.
                    handler.removeCallbacks(timeout);
                    callback.onLocationResult(location);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            locationManager.requestSingleUpdate(provider, listener[0], Looper.getMainLooper());
            // This is posted after the request. With TIMEOUT_MS at 30000, a missing fix gives the
            // callback null 30 s later.
            handler.postDelayed(timeout, TIMEOUT_MS);
        } catch (SecurityException e) {
            Log.w("atf", "location permission missing", e);
            callback.onLocationResult(null);
        }
    }
}
