// Stand-in for Google Maps' BitmapDescriptorFactory (com.google.android.gms.maps.model), which can't be had here.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
