// Stand-in for the Facebook SDK's LoginManager (a sign-in service that can't run here): answers no account (onCancel) unless a test set one with setTestAccount.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static AccessToken testAccount;

    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** Test hook: the account the login dialog answers with; null (the default) means the user cancels. */
    public static void setTestAccount(AccessToken accessToken) {
        testAccount = accessToken;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /** Runs the login: onSuccess with the test account (which becomes current), else onCancel. */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken account = testAccount;
        if (account != null) {
            AccessToken.setCurrentAccessToken(account);
        }
        if (callback == null) {
            return;
        }
        if (account != null) {
            callback.onSuccess(new LoginResult(account));
        } else {
            callback.onCancel();
        }
    }
}
