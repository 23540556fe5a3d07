// Stand-in for Places' PlaceAutocomplete (not served): only the members the app calls; there is no autocomplete widget here.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;

public final class PlaceAutocomplete {
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    private PlaceAutocomplete() {
    }

    public static Status getStatus(Context context, Intent data) {
        return new Status(13, "Place autocomplete is not available");
    }
}
