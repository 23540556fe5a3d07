/*
 * Sends one HTTP POST and packs the status code, the parsed JSON body or a failure code into a
 * ResultItem. The status is stored first so Utils.CheckHttpConnection200Series can judge it, and
 * only then is the body read. No exception path here sets a message.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.AddressAsyncTaskFromLatLng;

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
		OutputStream os = null;
		BufferedReader br = null;
		try {

			con = (HttpURLConnection) new URL(url).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			// Both the connect and read waits are capped, at 9000 ms each.
			con.setConnectTimeout(9000);
			con.setReadTimeout(9000);
			os = con.getOutputStream();
			// getBytes uses the platform default charset; the empty body from AddressAsyncRequest
			// writes nothing.
			os.write(REQUEST.getBytes());
			os.flush();
			os.close();
			resultItem.setHttpErrorCode(con.getResponseCode());

			if (Utils.CheckHttpConnection200Series(resultItem)) {
				br = new BufferedReader(new InputStreamReader((con.getInputStream())));
				String output;
				StringBuffer sb = new StringBuffer();
				// readLine drops line breaks, so a multi-line body is joined into one string
				// before parsing.
				while ((output = br.readLine()) != null) {
					sb.append(output);
				}
				br.close();

				// An empty body leaves the JSON object null, and the task treats that as failure
				// even with code 200.
				if(!TextUtils.isEmpty(sb.toString()))
				{
					try
					{
						JSONObject smartlyResponse = new JSONObject(sb.toString());
						resultItem.setJsonObject(smartlyResponse);
						Log.i("resultItem", "::" + resultItem.getJsonObject().toString());
					}
					catch (JSONException e) {
						resultItem.setMessage("An error occurred, please try later.");
						// Code 100 marks unparsable JSON, and the task then shows this message.
						resultItem.setHttpErrorCode(100);
						e.printStackTrace();
					}
				}
			}
			else
			{
				con.disconnect();
				// The empty JSON object is set but the rejected code is kept, so the task still
				// takes its error path.
				resultItem.setJsonObject(new JSONObject());
			}

			con.disconnect();
		}
		catch (ConnectException e) {
			// The IOException subclasses must be caught before IOException itself.
			// ConnectException maps to 305, a timeout to Utils.HTTP_INTER_NET_SLOW_VERSION, and
			// the rest to 401.
			e.printStackTrace();
			resultItem.setHttpErrorCode(305);

		} catch (MalformedURLException e) {

			e.printStackTrace();
			resultItem.setHttpErrorCode(401);
		} catch (ProtocolException e) {

			e.printStackTrace();
			resultItem.setHttpErrorCode(401);
		} catch (SocketTimeoutException s) {

			s.printStackTrace();

			resultItem.setHttpErrorCode(Utils.HTTP_INTER_NET_SLOW_VERSION);
		} catch (IOException e) {

			e.printStackTrace();
			resultItem.setHttpErrorCode(401);
		} finally {
			// Closing an already closed stream has no effect, and failures here are ignored.
			if (br != null) {
				try { br.close(); } catch (IOException ignored) { }
			}
			if (os != null) {
				try { os.close(); } catch (IOException ignored) { }
			}
			if (con != null) {
				con.disconnect();
			}
		}
		return resultItem;
	}

}
