package tech.eltavel.mart.android.app.user.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Receives a JSONObject and returns a list */
public class PlaceJSONParser {

    /**
     * Never returns null. A response without a "predictions" array logs the exception and gives an
     * empty list.
     */
    public List<HashMap<String,String>> parse(JSONObject jObject){
        JSONArray jPlaces = null;
        try{
            jPlaces = jObject.getJSONArray("predictions");
        }catch(JSONException e)
        {
            e.printStackTrace();
        }
        return getPlaces(jPlaces);
    }

    private List<HashMap<String, String>> getPlaces(JSONArray jPlaces) {

        List<HashMap<String, String>> placesList = new ArrayList<>();
        // No "predictions" array in the response: nothing to list
        if (jPlaces == null) {
            return placesList;
        }

        int placesCount = jPlaces.length();

        HashMap<String, String> place;
        for(int i =0; i<placesCount; i++){
            try{
                // Any JSONException on one element is logged and that element is skipped, so the
                // other predictions are still returned.
                place = getPlace((JSONObject)jPlaces.get(i));
                if (!place.isEmpty()) {
                    placesList.add(place);
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
        }
        return placesList;
    }

    private HashMap<String, String> getPlace(JSONObject jPlace) {
        HashMap<String, String> place = new HashMap<>();
        String description = "";
        String id ="";
        String reference ="";
        String place_id ="";
        // Only description is required: without it the map stays empty and getPlaces leaves it
        // out of the list. A missing id, reference or place_id is stored as "".
        try{
            description = jPlace.getString("description");
            id = jPlace.optString("id");
            reference = jPlace.optString("reference");
            place_id = jPlace.optString("place_id");
            place.put("description", description);
            // The "id" value is stored under the key "_id".
            place.put("_id", id);
            place.put("place_id", place_id);
            place.put("reference", reference);
        }catch(JSONException e){
            e.printStackTrace();
        }
        return place;
    }
}
