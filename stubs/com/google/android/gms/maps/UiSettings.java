// Stand-in for Google Maps' UiSettings (com.google.android.gms.maps), which can't be had here:
// the stand-in map has no controls, so the setting is only kept.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomControlsEnabled;

    UiSettings() {
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
