/*
 * Runs a general API request off the UI thread and reports the result to an IAsyncTask callback.
 * doInBackground checks connectivity and calls CommonAsyncRequest with the parameters, defaults,
 * URL and base URL held from the constructor. onPostExecute passes the JSON to OnPostExecute,
 * shows a forced-upgrade dialog, or calls OnErrorMessage. The callback's context serves the
 * network check, the dialog and the store link.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles;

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

public class CommonAsyncTask extends AsyncTask<Object, String, ResultItem> {

	/**
	 * A null table adds nothing to the body of a non-Maps request.
	 */
	Hashtable<String, String> apiParamter,defaultParameters;
	IAsyncTask iAsyncTask;
	String url,BaseUrl;


	public CommonAsyncTask(Hashtable<String, String> apiParamter,Hashtable<String, String> defaultParameters, String url,String BaseUrl, IAsyncTask iAsyncTask) {
		this.apiParamter = apiParamter;
		this.iAsyncTask = iAsyncTask;
	this.url = url;
		this.BaseUrl = BaseUrl;
		this.defaultParameters = defaultParameters;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		iAsyncTask.OnPreExecute();
	}

	@Override
	protected ResultItem doInBackground(Object... param) {

	// No connection means no request. This branch and any exception from building or sending both
	// return Utils.HTTP_NO_INTERNET_VERSION and differ only in the message shown.
	if (Utils.haveNetworkConnection(iAsyncTask.getContext()))
		{
			try {
				CommonAsyncRequest requests = new CommonAsyncRequest();
				ResultItem resultItem = requests.getJSONFromUrl(apiParamter,defaultParameters, url,BaseUrl);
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
		// After cancellation no result callback runs.
		if (isCancelled()) {
			return;
		}
		// A null context or a null result reports nothing.
		if (iAsyncTask.getContext() != null && resultItem != null ){
			// Success means exactly 200 with a JSON body. Anything else reports the stored
			// message, or "Server not responding" when there is none.
			if (resultItem.getHttpErrorCode() == 200 && resultItem.getJsonObject() != null) {
				try {
					if(resultItem.getJsonObject().has("forceAppUpgrade"))
					{
						// When forceAppUpgrade is true, the non-cancelable dialog replaces
						// OnPostExecute. Its only button opens the Play Store page for this
						// package.
						if(resultItem.getJsonObject().getBoolean("forceAppUpgrade"))
						{

							AlertDialog.Builder builder = new AlertDialog.Builder(iAsyncTask.getContext());
							// A missing "message" key throws JSONException, which is reported as
							// "Server not responding".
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
				// Messages stored by PrepareUrl, such as exception text or a JSON parse error,
				// reach the user here.
				iAsyncTask.OnErrorMessage(resultItem.getMessage());
			} else {
				iAsyncTask.OnErrorMessage("Server not responding");

			}
		}

	}
}
