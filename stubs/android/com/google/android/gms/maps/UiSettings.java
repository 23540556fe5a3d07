// Stand-in for Google Maps' UiSettings (Play services can't run under Robolectric): nothing is drawn, so settings are ignored.
package com.google.android.gms.maps;

public final class UiSettings {
    UiSettings() {
    }

    public void setMapToolbarEnabled(boolean enabled) {
    }
}
