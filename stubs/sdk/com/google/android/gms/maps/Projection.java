// Stand-in for Google Play services maps (the Play services host app is not here): only the members this app calls.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * Screen pixels relative to the camera centre (at 0,0), for a world 256 * 2^zoom pixels wide;
 * a plain linear mapping of longitude and latitude.
 */
public class Projection {
    private final LatLng target;
    private final double pixelsPerDegree;

    Projection(LatLng target, float zoom) {
        this.target = target;
        this.pixelsPerDegree = 256 * Math.pow(2, zoom) / 360;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round((location.longitude - target.longitude) * pixelsPerDegree),
                (int) Math.round((target.latitude - location.latitude) * pixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - point.y / pixelsPerDegree, target.longitude + point.x / pixelsPerDegree);
    }
}
