// Stand-in for Play services' OnSuccessListener (Play services can't run under Robolectric).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
