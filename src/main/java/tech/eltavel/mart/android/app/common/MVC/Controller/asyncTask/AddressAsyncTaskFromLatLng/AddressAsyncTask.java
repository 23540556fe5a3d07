/*
 * Runs a Google Maps address request off the UI thread and hands the outcome to an IAsyncTask
 * callback. onPreExecute notifies the callback, and doInBackground checks connectivity and calls
 * AddressAsyncRequest. onPostExecute turns the ResultItem into OnPostExecute with the URL and
 * JSON, a forced-upgrade dialog, or OnErrorMessage. The callback's context is used for the network
 * check, the dialog and the store link.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.AddressAsyncTaskFromLatLng;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import java.util.Hashtable;

import org.json.JSONException;

import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.Utils;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ResultItem;

public class AddressAsyncTask extends AsyncTask<Object, String, ResultItem> {

	/**
	 * The parameters and URL are kept as given and read once in doInBackground.
	 */
	Hashtable<String, String> apiParamter;
	IAsyncTask iAsyncTask;
	String url;

	public AddressAsyncTask(Hashtable<String, String> apiParamter, String url, IAsyncTask iAsyncTask) {
		this.apiParamter = apiParamter;
		this.iAsyncTask = iAsyncTask;
	this.url = url;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		iAsyncTask.OnPreExecute();
	}

	@Override
	protected ResultItem doInBackground(Object... param) {
	// With no connection no request is made. This branch and any thrown exception both return
	// Utils.HTTP_NO_INTERNET_VERSION and differ only in the message.
	if (Utils.haveNetworkConnection(iAsyncTask.getContext()))
		{
			try {
				AddressAsyncRequest requests = new AddressAsyncRequest();
				ResultItem resultItem = requests.getJSONFromUrl(apiParamter, url);
				return resultItem;
			} catch (Exception e) {
				ResultItem resultItem = new ResultItem();
				resultItem.setMessage(e.getLocalizedMessage());
				resultItem.setHttpErrorCode(Utils.HTTP_NO_INTERNET_VERSION);
				return resultItem;
			}

		} else {
			ResultItem resultItem = new ResultItem();
			resultItem.setMessage("No Internet Connection");
			resultItem.setHttpErrorCode(Utils.HTTP_NO_INTERNET_VERSION);
			return resultItem;
		}
	}

	@Override
	protected void onPostExecute(ResultItem resultItem) {
		super.onPostExecute(resultItem);
		// A cancelled task calls neither the success nor the error callback.
		if (isCancelled()) {
			return;
		}
		// With a null context or a null result nothing is reported to the callback.
		if (iAsyncTask.getContext() != null && resultItem != null ){

			// Only exactly 200 with a JSON body counts as success. Anything else goes to
			// OnErrorMessage with the stored message, or "Server not responding" when there is none.
			if (resultItem.getHttpErrorCode() == 200 && resultItem.getJsonObject() != null) {
				try {
					if(resultItem.getJsonObject().has("forceAppUpgrade"))
					{
						// A true forceAppUpgrade flag shows a non-cancelable dialog in place of
						// OnPostExecute. Its button opens the app's Play Store page, found by
						// package name.
						if(resultItem.getJsonObject().getBoolean("forceAppUpgrade"))
						{
							AlertDialog.Builder builder = new AlertDialog.Builder(iAsyncTask.getContext());
							// A missing "message" key throws here and is reported as "Server not
							// responding".
							builder.setMessage(resultItem.getJsonObject().getString("message"))
									.setCancelable(false)
									.setPositiveButton("ok", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											iAsyncTask.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + iAsyncTask.getContext().getPackageName())));
										}
									});
							AlertDialog alert = builder.create();
							alert.show();
						}
						else
						{
							iAsyncTask.OnPostExecute(url, resultItem.getJsonObject());
						}
					}
					else
					{
						iAsyncTask.OnPostExecute(url, resultItem.getJsonObject());
					}

				} catch (JSONException e) {
					e.printStackTrace();
					iAsyncTask.OnErrorMessage("Server not responding");
				}

			} else if (resultItem.getMessage() != null) {
				iAsyncTask.OnErrorMessage(resultItem.getMessage());
			} else {
				iAsyncTask.OnErrorMessage("Server not responding");

			}
		}

	}
}
