package com.hike.libary.http;

import org.apache.http.Header;

/**
 * {@link ResponseHandler} under its short names: b(String) parses, a(int, Header[], String, T) is
 * the success, a(int, Header[], Throwable, String, T) the failure, a() the cancel.
 */
public abstract class g<T> extends ResponseHandler<T> {

	protected abstract T b(String response) throws Throwable;

	public abstract void a(int statusCode, Header[] headers, String response, T result);

	public abstract void a(int statusCode, Header[] headers, Throwable error, String response, T result);

	public void a() {
		super.onCancel();
	}

	@Override
	protected T parseResponse(String response) throws Throwable {
		return b(response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, T result) {
		a(statusCode, headers, response, result);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String response, T result) {
		a(statusCode, headers, error, response, result);
	}

	@Override
	public void onCancel() {
		a();
	}
}
