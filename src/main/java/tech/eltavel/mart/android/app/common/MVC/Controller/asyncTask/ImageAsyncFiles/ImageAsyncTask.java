/*
 * Sends one POST as multipart/form-data on a background thread and turns the server's answer into
 * a ResultItem. doInBackground checks the connection with the callback's context, then
 * postMultipart writes each field part through writeFields, then the optional file part, then the
 * closing boundary, and reads the status and body. Any exception while sending ends as a result
 * with HTTP_NO_INTERNET_VERSION and the exception's message.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ImageAsyncFiles;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.IAsyncTask;
import tech.eltavel.mart.android.app.common.MVC.Controller.Utils;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ResultItem;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles.CommonAsyncTask;

/**
 * The multipart twin of CommonAsyncTask: the same call, sent as multipart/form-data so that a
 * picture can go with it. apiParamter and defaultParameters become form fields (either may be
 * null), and the file at imagePath is sent as the part named imageFieldName when the path is
 * neither null nor empty. The answer reaches iAsyncTask through CommonAsyncTask's own reporting.
 */
public class ImageAsyncTask extends CommonAsyncTask {

	/**
	 * Multipart framing uses CRLF: it ends each boundary line, each part header, the blank line
	 * before a part's body and the body itself.
	 */
	private static final String LINE_END = "\r\n";
	/**
	 * Every boundary line starts with two hyphens; the last one also ends with them, which closes
	 * the form.
	 */
	private static final String TWO_HYPHENS = "--";

	/**
	 * Either table may be null, and writeFields then skips it; a Hashtable holds no null key or
	 * value, so every field sent has text.
	 */
	Hashtable<String, String> apiParamter, defaultParameters;
	IAsyncTask iAsyncTask;
	/**
	 * BaseUrl + url is the address posted to; imagePath names a local file and imageFieldName the
	 * form name of its part.
	 */
	String url, BaseUrl, imagePath, imageFieldName;

	/**
	 * Passes the shared arguments on to CommonAsyncTask, then keeps its own copies for
	 * postMultipart, along with the two picture arguments.
	 */
	public ImageAsyncTask(Hashtable<String, String> apiParamter, Hashtable<String, String> defaultParameters, String url, String BaseUrl, IAsyncTask iAsyncTask, String imagePath, String imageFieldName) {
		super(apiParamter, defaultParameters, url, BaseUrl, iAsyncTask);
		this.apiParamter = apiParamter;
		this.defaultParameters = defaultParameters;
		this.url = url;
		this.BaseUrl = BaseUrl;
		this.iAsyncTask = iAsyncTask;
		this.imagePath = imagePath;
		this.imageFieldName = imageFieldName;
	}

	/**
	 * Runs in place of CommonAsyncTask's doInBackground, which it does not call.
	 */
	@Override
	protected ResultItem doInBackground(Object... param) {
		// Without a connection no request is sent, as in CommonAsyncTask.
		if (Utils.haveNetworkConnection(iAsyncTask.getContext())) {
			// A failure while connecting, writing or reading is reported with the same code as no
			// connection, but with the exception's own message; no exception leaves the task.
			try {
				return postMultipart(BaseUrl + url);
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

	/**
	 * Sends the form and returns the status, and the parsed body for a 2xx status. A body that is
	 * not JSON gives code 100 with a "Server response :" message, like PrepareUrl; another status
	 * gives an empty JSONObject and no message.
	 */
	private ResultItem postMultipart(String requestUrl) throws IOException {
		Log.d(ImageAsyncTask.class.getName(), requestUrl);
		ResultItem resultItem = new ResultItem();
		// Built from the clock, so it is "----ImageAsyncTask" followed by digits; the same text
		// must head every part and appear in the Content-Type header.
		String boundary = "----ImageAsyncTask" + System.currentTimeMillis();

		HttpURLConnection con = (HttpURLConnection) new URL(requestUrl).openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setUseCaches(false);
		// Connecting and reading are each limited to 9 seconds; a timeout throws an IOException,
		// which doInBackground's catch reports as HTTP_NO_INTERNET_VERSION.
		con.setConnectTimeout(9000);
		con.setReadTimeout(9000);
		con.setRequestProperty("Connection", "Keep-Alive");
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

		// Parts go out in a fixed order: apiParamter fields, defaultParameters fields, the file,
		// then the closing delimiter.
		DataOutputStream os = new DataOutputStream(con.getOutputStream());
		writeFields(os, boundary, apiParamter);
		writeFields(os, boundary, defaultParameters);
		// TextUtils.isEmpty is true for null and for "", so in both cases the body holds only the
		// fields.
		if (!TextUtils.isEmpty(imagePath)) {
			File file = new File(imagePath);
			// Guessed from the file name's extension, e.g. "photo.jpg" gives image/jpeg; an
			// unknown extension falls back to application/octet-stream.
			String contentType = URLConnection.guessContentTypeFromName(file.getName());
			if (contentType == null) {
				contentType = "application/octet-stream";
			}
			os.writeBytes(TWO_HYPHENS + boundary + LINE_END);
			// Written as UTF-8 bytes because writeBytes keeps only the low byte of each char and
			// would garble non-ASCII field or file names.
			os.write(("Content-Disposition: form-data; name=\"" + imageFieldName + "\"; filename=\"" + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
			os.writeBytes("Content-Type: " + contentType + LINE_END);
			os.writeBytes(LINE_END);
			// The file is streamed 8 KB at a time, so the whole picture is never held in memory; a
			// missing file throws here.
			InputStream in = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			try {
				while ((read = in.read(buffer)) != -1) {
					os.write(buffer, 0, read);
				}
			} catch (IOException e) {
				// The connection is dropped before the read or write error goes on; the finally
				// block closes the file in every case.
				con.disconnect();
				throw e;
			} finally {
				in.close();
			}
			os.writeBytes(LINE_END);
		}
		// Writes the closing delimiter "--" + boundary + "--".
		os.writeBytes(TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
		os.flush();
		os.close();

		// getResponseCode finishes the request and waits for the status line.
		resultItem.setHttpErrorCode(con.getResponseCode());
		if (Utils.CheckHttpConnection200Series(resultItem)) {
			// The body is read only for a 2xx status, with lines joined without separators, which
			// leaves JSON text intact.
			BufferedReader br = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			StringBuilder sb = new StringBuilder();
			String output;
			while ((output = br.readLine()) != null) {
				sb.append(output);
			}
			br.close();
			// An empty 2xx body leaves the JSON object unset.
			if (!TextUtils.isEmpty(sb.toString())) {
				try {
					resultItem.setJsonObject(new JSONObject(sb.toString()));
				} catch (JSONException e) {
					resultItem.setMessage("Server response :" + e.getMessage());
					// Code 100 is outside 2xx, so a body that is not JSON counts as a failure even
					// though the server answered 2xx.
					resultItem.setHttpErrorCode(100);
				}
			}
		} else {
			// For a status outside 2xx the error stream is not read; the caller gets only the code
			// and an empty object.
			resultItem.setJsonObject(new JSONObject());
		}
		con.disconnect();
		return resultItem;
	}

	/**
	 * Writes one text part per entry, name and value as UTF-8; parts follow the Hashtable's
	 * iteration order, not the order they were put in.
	 */
	private static void writeFields(DataOutputStream os, String boundary, Hashtable<String, String> fields) throws IOException {
		if (fields == null) {
			return;
		}
		for (String key : fields.keySet()) {
			os.writeBytes(TWO_HYPHENS + boundary + LINE_END);
			os.write(("Content-Disposition: form-data; name=\"" + key + "\"" + LINE_END).getBytes("UTF-8"));
			os.writeBytes("Content-Type: text/plain; charset=UTF-8" + LINE_END);
			os.writeBytes(LINE_END);
			os.write(fields.get(key).getBytes("UTF-8"));
			os.writeBytes(LINE_END);
		}
	}
}
