package tech.eltavel.mart.android.app.common.MVC.Controller;

import android.content.Context;

import androidx.fragment.app.Fragment;

import org.json.JSONObject;

/**
 * Callbacks of a request task (CommonAsyncTask, AddressAsyncTask, ImageAsyncTask). The task calls
 * OnPreExecute before sending, then exactly one of OnPostExecute (status 200, with the operation
 * url the caller passed and the parsed body) or OnErrorMessage, both on the UI thread. A fragment
 * implementer gets getContext from Fragment itself.
 */
public interface IAsyncTask {

    void OnPreExecute();

    void OnPostExecute(String url, JSONObject jsonObject);

    void OnErrorMessage(String message);

    /**
     * The context the task checks the network with and shows dialogs in. Null drops the answer.
     */
    Context getContext();

    /**
     * The fragment behind the callbacks, or null for an activity or adapter.
     */
    Fragment getFragment();
}
