// Stand-in for Play services' ResultCallback (Play services can't run under Robolectric).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
