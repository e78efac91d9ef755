/*
 * Looks up the device's position and place name on a background thread named "location", then
 * delivers them once through the callback via AppContext's handler. locate tries the enabled
 * providers in a fixed order for a cached position. It then asks the Geocoder for one address in
 * the China locale and builds both a short area name and a full one-line description.
 */
package com.melnolia.yfshuxue.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.melnolia.yfshuxue.AppContext;
import com.melnolia.yfshuxue.listener.LocationCallback;

import java.util.List;
import java.util.Locale;

/**
 * Finds where the device is: its last known position (network, then GPS, then passive) turned into
 * an address by the Geocoder, off the main thread. The callback gets the result on the main thread;
 * the address is "" when there is no position or no address for it. The caller holds the location
 * permission.
 */
public class LocationHelper {

    private final LocationCallback callback;

    public LocationHelper(LocationCallback callback) {
        this.callback = callback;
    }

    public void start() {
        new Thread(this::locate, "location").start();
    }

    @SuppressLint("MissingPermission")
    private void locate() {
        // Defaults reported when anything fails: empty text and 0, 0 as coordinates.
        String address = "";
        String description = "";
        double latitude = 0;
        double longitude = 0;
        try {
            Context context = AppContext.instance;
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location location = null;
            if (manager != null) {
                for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER,
                        LocationManager.PASSIVE_PROVIDER}) {
                    // A disabled provider is skipped and a null cached position falls through to
                    // the next; once one is found the rest are not queried.
                    if (location == null && manager.isProviderEnabled(provider)) {
                        location = manager.getLastKnownLocation(provider);
                    }
                }
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address found = addresses.get(0);
                    StringBuilder builder = new StringBuilder();
                    // The province-level area, city and district are joined with no separator,
                    // skipping any that are null.
                    for (String part : new String[]{found.getAdminArea(), found.getLocality(), found.getSubLocality()}) {
                        if (part != null) {
                            builder.append(part);
                        }
                    }
                    address = builder.toString();
                    // Falls back to the joined area name when the address has no address lines.
                    description = found.getMaxAddressLineIndex() >= 0 ? found.getAddressLine(0) : address;
                }
            }
        } catch (Exception e) {
            // Any failure, such as a Geocoder I/O error, is logged and the callback still runs
            // with whatever was set so far.
            e.printStackTrace();
        }
        final String resultAddress = address;
        final String resultDescription = description;
        final double resultLatitude = latitude;
        final double resultLongitude = longitude;
        AppContext.getHandler().post(() ->
                callback.onLocated(resultAddress, resultDescription, resultLatitude, resultLongitude));
    }
}
