/*
 * Snapshot of a Location's latitude and longitude, labelled as GPS whatever its source; every
 * other field keeps a fresh Location's defaults.
 */
package com.alsario.model;

import android.location.Location;
import android.location.LocationManager;

public class Coordinate extends Location{
    
    private double lat;
    private double lon;

    public Coordinate( Location location ) {
        super( LocationManager.GPS_PROVIDER );
        lat = location.getLatitude();
        lon = location.getLongitude();
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public double getLatitude() {
        // Reads the copied field, so calling setLatitude on this object does not change what is
        // returned here.
        return lat;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public double getLongitude() {
        return lon;
    }
}
