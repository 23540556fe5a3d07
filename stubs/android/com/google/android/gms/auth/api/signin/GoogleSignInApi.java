// Stand-in for Google Sign-In's GoogleSignInApi (the sign-in service can't run under Robolectric): answers an account only when a test or the start has set one.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    /** The account the user picks on the sign-in screen; null (the default) means the user cancels. */
    private static GoogleSignInAccount account;

    public static void setTestAccount(GoogleSignInAccount testAccount) {
        account = testAccount;
    }

    /** A plain intent for the activity to start for a result; the host answers it. */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (account != null) return new GoogleSignInResult(account, new Status(0, null));
        return new GoogleSignInResult(null, new Status(12501, "Sign-in cancelled"));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(0, null));
    }
}
