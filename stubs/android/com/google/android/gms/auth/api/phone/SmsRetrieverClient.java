// Stand-in for Play services' SmsRetrieverClient (Play services can't run under Robolectric): starting succeeds; no SMS arrives by itself.
package com.google.android.gms.auth.api.phone;

import com.google.android.gms.tasks.Task;

public final class SmsRetrieverClient {
    SmsRetrieverClient() {
    }

    public Task<Void> startSmsRetriever() {
        return new Task<>(null);
    }
}
