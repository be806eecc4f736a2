package com.hike.libary.http;

import org.apache.http.Header;

/**
 * {@link HttpResponseHandler} under its short names: a(int, Header[], String) is the success,
 * a(int, Header[], byte[], Throwable), a(int, Header[], Throwable, String) and a(int, Throwable)
 * the failure callbacks, each passing on to the next as the long names do.
 */
public class d extends HttpResponseHandler {

	public void a(int statusCode, Header[] headers, String content) {
		super.onSuccess(statusCode, headers, content);
	}

	public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
	}

	public void a(int statusCode, Header[] headers, Throwable error, String content) {
		super.onFailure(statusCode, headers, error, content);
	}

	public void a(int statusCode, Throwable error) {
		super.onFailure(statusCode, error);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		a(statusCode, headers, content);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		a(statusCode, headers, responseBody, error);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
		a(statusCode, headers, error, content);
	}

	@Override
	public void onFailure(int statusCode, Throwable error) {
		a(statusCode, error);
	}
}
