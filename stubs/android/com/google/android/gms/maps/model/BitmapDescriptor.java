// Stand-in for Google Maps' BitmapDescriptor (Play services can't run under Robolectric): a marker icon's resource id.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
