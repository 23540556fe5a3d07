// Stand-in for Play services' LocationRequest (Play services can't run under Robolectric): the app only declares a field of this type.
package com.google.android.gms.location;

public final class LocationRequest {
    private LocationRequest() {
    }
}
