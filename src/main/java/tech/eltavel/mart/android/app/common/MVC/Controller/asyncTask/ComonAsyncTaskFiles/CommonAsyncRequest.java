/*
 * Builds the URL and form-encoded POST body and passes both to PrepareUrl.makeServiceCall. A
 * Google Maps URL gets the call parameters in its query string. Any other value is treated as a
 * path under BaseUrl, with the parameters in the body.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ComonAsyncTaskFiles;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;

import tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask.ResultItem;

public class CommonAsyncRequest {

	private static String REQUEST;
	
	PrepareUrl prepareUrl;
	
	public CommonAsyncRequest()
	{
		
	}

	
	/**
	 * Connecting URL in back ground
	 */
	public ResultItem getJSONFromUrl(Hashtable<String, String> params,Hashtable<String, String> defaultParameters, String enviroment,String BaseUrl) throws UnsupportedEncodingException
	{	
		String requestString="";
		if (enviroment.contains("https://maps.googleapis.com"))
		{
			
			for (String key : params.keySet()) {
				String value = params.get(key);
				enviroment += "&" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");

			}
		}else if(params!=null){
			for (String key : params.keySet())
			{
				String value = params.get(key);
				if(requestString.equalsIgnoreCase("")){
					requestString = URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
				}else{
					requestString = requestString+"&" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");
				}

			}

		}
		// Default parameters always go in the body with a leading &. With no other body parameters
		// the body starts with &; for example, &lang=en.
		if(defaultParameters!=null){
			for (String key : defaultParameters.keySet())
			{
				String value = defaultParameters.get(key);

				requestString = requestString+"&" + URLEncoder.encode(key, "UTF-8") + "=" + URLEncoder.encode(value, "UTF-8");

			}
		}


		REQUEST =  requestString;
		
		prepareUrl = new PrepareUrl();

		enviroment =!enviroment.contains("https://maps.googleapis.com")?BaseUrl+enviroment:enviroment;

		return prepareUrl.makeServiceCall(enviroment, REQUEST);
	}

}
