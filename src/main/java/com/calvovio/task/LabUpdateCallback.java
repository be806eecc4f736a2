/*
 * Handles the label request's response: it casts the parsed result to a list of Label and, while
 * the owning task still has an activity, saves that list on a new thread. Failures are ignored.
 */
package com.calvovio.task;

import com.calvovio.model.Label;
import com.hike.libary.http.ResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class LabUpdateCallback extends ResponseHandler{
	final LabUpdateTask owner;

	LabUpdateCallback(LabUpdateTask owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseBody,
			Object responseObject) {
		handleSuccess(statusCode, headers, responseBody, (ArrayList<Label>)responseObject);
	}

	public void handleSuccess(int statusCode, Header[] headers, String responseBody, ArrayList<Label> list) {
		// Checks for an activity first because saveLabs opens the LabStore with it.
		if(owner.activity != null){
			// Saving runs on a new thread, so the database writes in saveLabs stay off the thread
			// that delivers the response.
			new Thread(new LabUpdateTask$1$1(this, list)).start();
		}
	}

	@Override
	protected Object parseResponse(String responseBody) throws Throwable {
		return parseLabs(responseBody);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e,
			String errorBody, Object errorObject) {
		handleFailure(statusCode, headers, e, errorBody, (ArrayList<Label>)errorObject);
	}

	public void handleFailure(int statusCode, Header[] headers, Throwable e,
			String errorBody, ArrayList<Label> list) {
	}

	protected ArrayList<Label> parseLabs(String body) throws Throwable{
		return Label.parse(body);
	}
}
