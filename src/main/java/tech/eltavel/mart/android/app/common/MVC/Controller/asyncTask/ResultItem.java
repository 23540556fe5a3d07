/*
 * Holds one network call's outcome: a status or failure code, an optional message and the parsed
 * JSON body.
 */
package tech.eltavel.mart.android.app.common.MVC.Controller.asyncTask;

import org.json.JSONObject;

public class ResultItem {
	/**
	 * Stays 0 until set, so an unset code never passes the tasks' 200 check.
	 */
	int HttpErrorCode;
	String Message;
	JSONObject jsonObject;
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	public int getHttpErrorCode() {
		return HttpErrorCode;
	}
	public void setHttpErrorCode(int httpErrorCode) {
		HttpErrorCode = httpErrorCode;
	}
	public JSONObject getJsonObject() {
		return jsonObject;
	}
	public void setJsonObject(JSONObject jsonObject) {
		this.jsonObject = jsonObject;
	}

}
