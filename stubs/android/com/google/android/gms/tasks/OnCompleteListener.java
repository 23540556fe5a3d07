// Stand-in for Play services' OnCompleteListener (Play services can't run under Robolectric).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
