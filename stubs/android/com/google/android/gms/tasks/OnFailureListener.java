// Stand-in for Play services' OnFailureListener (Play services can't run under Robolectric).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
