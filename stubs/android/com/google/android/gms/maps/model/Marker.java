// Stand-in for Google Maps' Marker (Play services can't run under Robolectric): a marker kept in its map's list.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final MarkerOptions options;
    private final Collection<Marker> map;

    /** Made by GoogleMap.addMarker; {@code map} is the map's marker list that remove() leaves. */
    public Marker(MarkerOptions options, Collection<Marker> map) {
        this.options = options;
        this.map = map;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    /** The window itself is drawn by the map's renderer; GoogleMap.clickMarker builds it for tests. */
    public void showInfoWindow() {
    }

    public void remove() {
        map.remove(this);
    }
}
