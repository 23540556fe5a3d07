// Stand-in for the SwipeRevealLayout library's ViewBinderHelper (not served here): keeps each row's open/closed state by id across a saved instance state.
package com.chauthai.swipereveallayout;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class ViewBinderHelper {
    private static final String BUNDLE_KEY = "ViewBinderHelper_open_ids";

    private final Map<String, Boolean> openStates = new HashMap<>();

    public void saveStates(Bundle outState) {
        if (outState == null) {
            return;
        }
        Bundle states = new Bundle();
        for (Map.Entry<String, Boolean> entry : openStates.entrySet()) {
            states.putBoolean(entry.getKey(), entry.getValue());
        }
        outState.putBundle(BUNDLE_KEY, states);
    }

    public void restoreStates(Bundle inState) {
        if (inState == null || inState.getBundle(BUNDLE_KEY) == null) {
            return;
        }
        Bundle states = inState.getBundle(BUNDLE_KEY);
        openStates.clear();
        for (String id : states.keySet()) {
            openStates.put(id, states.getBoolean(id));
        }
    }
}
