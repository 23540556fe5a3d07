package host;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import backend.BackendServer;

/**
 * The device's geocoder, as the host answers it: the places are the backend stand-in's service
 * areas, so a fix near one of them reads back as its address (with the locality, admin area,
 * postal code and country that the area's seed entry gives), and its name finds it.
 */
@Implements(Geocoder.class)
public class HostGeocoder {

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<JsonObject> places = new ArrayList<>(BackendServer.start().state().serviceAreas);
        places.sort(Comparator.comparingDouble(p -> Math.hypot(p.get("latitude").getAsDouble() - latitude,
                p.get("longitude").getAsDouble() - longitude)));
        return addresses(places, maxResults);
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        List<JsonObject> places = new ArrayList<>();
        for (JsonObject place : BackendServer.start().state().serviceAreas)
            if (place.get("address").getAsString().toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT)))
                places.add(place);
        return addresses(places, maxResults);
    }

    private static List<Address> addresses(List<JsonObject> places, int maxResults) {
        List<Address> addresses = new ArrayList<>();
        for (JsonObject place : places.subList(0, Math.min(maxResults, places.size()))) {
            Address address = new Address(Locale.getDefault());
            String[] parts = place.get("address").getAsString().split(", ");
            address.setAddressLine(0, place.get("address").getAsString());
            address.setFeatureName(parts[0]);
            address.setSubLocality(parts[0]);
            address.setLocality(field(place, "locality", parts.length > 1 ? parts[1] : parts[0]));
            address.setAdminArea(field(place, "admin_area", parts.length > 2 ? parts[2] : null));
            address.setPostalCode(field(place, "postal_code", null));
            address.setCountryName(field(place, "country_name", null));
            address.setCountryCode(field(place, "country_code", null));
            address.setLatitude(place.get("latitude").getAsDouble());
            address.setLongitude(place.get("longitude").getAsDouble());
            addresses.add(address);
        }
        return addresses;
    }

    /** The service area's own field (as a real geocoder fills it), else the fallback. */
    private static String field(JsonObject place, String name, String fallback) {
        return place.has(name) && !place.get(name).isJsonNull() ? place.get(name).getAsString() : fallback;
    }
}
