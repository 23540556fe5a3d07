// Stand-in for Firebase's InstanceIdResult (Firebase can't run under Robolectric): only the members the app calls.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
