// Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps), which can't be had here:
// it holds where the camera goes, a point with a zoom or bounds to fit.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    /** The centre, or null for a bounds update. */
    public final LatLng target;
    public final float zoom;
    /** The bounds to fit into width x height less padding, or null for a point update. */
    public final LatLngBounds bounds;
    public final int width;
    public final int height;
    public final int padding;

    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }
}
