/*
 * Prepares a call to PrepareUrl.makeServiceCall with an empty POST body. Only a Google Maps URL
 * has the parameters moved into its query string.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.AddressAsyncTaskFromLatLng;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ResultItem;

public class AddressAsyncRequest {

	private static String REQUEST;
	
	PrepareUrl prepareUrl;
	
	public AddressAsyncRequest()
	{
		
	}

	
	/**
	 * Connecting URL in back ground
	 */
	public ResultItem getJSONFromUrl(Hashtable<String, String> params, String enviroment) throws UnsupportedEncodingException
	{	
		if (enviroment.contains("https://maps.googleapis.com"))
		{
			
			// Each pair is URL-encoded in UTF-8 and prefixed with &; for example, key latlng with
			// value "1,2" adds &latlng=1%2C2.
			for (String key : params.keySet())
			{
				String value = params.get(key);
				enviroment += "&" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
			}
		}
		
		REQUEST =  "";
		
		prepareUrl = new PrepareUrl();
		// Any other URL is replaced by "", which new URL rejects, so the result carries code 401.
		enviroment =!enviroment.contains("https://maps.googleapis.com")?"":enviroment;
		

		return prepareUrl.makeServiceCall(enviroment, REQUEST);
	}

}
