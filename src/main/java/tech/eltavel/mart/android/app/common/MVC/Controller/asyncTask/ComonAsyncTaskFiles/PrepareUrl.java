/*
 * Sends one HTTP POST and records the status code, the parsed JSON, or a failure code and message
 * in a ResultItem. The status is stored before Utils.CheckHttpConnection200Series checks it, and
 * the body is read only when it passes. Try-with-resources closes both streams, and every
 * exception path stores the exception's message for the task to show.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import tech.eltavel.mart.android.app.common.MVC.Controller.Utils;
import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ResultItem;

public class PrepareUrl {


	public ResultItem makeServiceCall(String url, String REQUEST) {
		Log.d(PrepareUrl.class.getName(),url+"\n"+REQUEST);
		ResultItem resultItem = new ResultItem();
		HttpURLConnection con = null;
		try {

			con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			// Both the connect and read phases are limited, to 9000 ms each.
			con.setConnectTimeout(9000);
			con.setReadTimeout(9000);
			try (OutputStream os = con.getOutputStream()) {
				// getBytes uses the platform default charset, and URLEncoder output from
				// CommonAsyncRequest is plain ASCII.
				byte[] bytes = REQUEST.getBytes();
				os.write(bytes);
				os.flush();
			}
			resultItem.setHttpErrorCode(con.getResponseCode());

			if (Utils.CheckHttpConnection200Series(resultItem)) {
				StringBuffer sb = new StringBuffer();
				try (BufferedReader br = new BufferedReader(new InputStreamReader((con.getInputStream())))) {
					String output;
					// Line breaks are dropped as the lines are appended.
					while ((output = br.readLine()) != null) {
						sb.append(output);
					}
				}

				// An empty body keeps the JSON object null, and the task treats that as failure.
				if(!TextUtils.isEmpty(sb.toString()))
				{
					try {
						JSONObject smartlyResponse = new JSONObject(sb.toString());
						resultItem.setJsonObject(smartlyResponse);
						Log.i("resultItem", "::" + resultItem.getJsonObject().toString());
					}
					catch (JSONException e) {
						resultItem.setMessage("Server response :" + e.getMessage());
						// Code 100 keeps the task off its success path, and the message carries
						// the parser's text.
						resultItem.setHttpErrorCode(100);
					}
				}
			}
			else
			{
				con.disconnect();
				// A rejected status keeps its code, so the task reports an error despite the empty
				// JSON object.
				resultItem.setJsonObject(new JSONObject());
			}
			con.disconnect();
		}

			catch (ConnectException e) {
			// The IOException subclasses are caught first. ConnectException gives 305, a timeout
			// gives Utils.HTTP_INTER_NET_SLOW_VERSION, and the others give 401.
			e.printStackTrace();
			resultItem.setMessage(e.getMessage());
			resultItem.setHttpErrorCode(305);

		} catch (MalformedURLException e) {
			e.printStackTrace();
			resultItem.setMessage(e.getMessage());
			resultItem.setHttpErrorCode(401);
		} catch (ProtocolException e) {
			e.printStackTrace();
			resultItem.setMessage(e.getMessage());
			resultItem.setHttpErrorCode(401);
		} catch (SocketTimeoutException s) {
			s.printStackTrace();
			resultItem.setMessage(s.getMessage());
			resultItem.setHttpErrorCode(Utils.HTTP_INTER_NET_SLOW_VERSION);
		} catch (IOException e) {
			e.printStackTrace();
			resultItem.setMessage(e.getMessage());
			resultItem.setHttpErrorCode(401);
		} finally {
			if (con != null) {
				con.disconnect();
			}
		}
		return resultItem;
	}

}
