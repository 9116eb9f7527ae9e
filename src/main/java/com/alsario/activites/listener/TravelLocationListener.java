/*
 * Keeps the latest device position in the shared message model by copying each reported Location
 * into a Coordinate. Provider enable, disable and status events are ignored.
 */
package com.alsario.activites.listener;

import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.alsario.model.Coordinate;
import com.alsario.model.MessageModel;
import com.alsario.service.ServiceLocator;

public class TravelLocationListener implements LocationListener {

    private String bestProvider;
    
    public TravelLocationListener(LocationManager locationManager) {
        // An empty Criteria with enabledOnly false ranks every provider, disabled ones included,
        // so the chosen provider may currently be disabled.
        bestProvider = locationManager.getBestProvider(new Criteria(), false);
    }

    @Override
    public void onLocationChanged(Location location) {
        MessageModel model = ServiceLocator.getInstance().getModel();
        Coordinate coordinate = new Coordinate( location );
        model.setLocation(coordinate);
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }
    
    /**
     * Returns the name picked once in the constructor; it is not refreshed later.
     */
    public String getBestProvider(){
        return bestProvider;
    }

}
