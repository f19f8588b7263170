/*
 * Forwards location updates from the location service to the default EventBus. The newest fix in
 * each result is posted as an event, and a result without one posts nothing. Availability changes
 * go only to the parent class.
 */
package com.garbera.piingnew;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import org.greenrobot.eventbus.EventBus;

public class UserLocation extends LocationCallback {
    EventBus eventBus = EventBus.getDefault();

    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);
        if (locationResult.getLastLocation() != null) {
            eventBus.post(locationResult.getLastLocation());
        }
    }


    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        super.onLocationAvailability(locationAvailability);
    }
}
