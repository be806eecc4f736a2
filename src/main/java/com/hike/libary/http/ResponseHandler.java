package com.hike.libary.http;

import org.apache.http.Header;

/**
 * A handler that turns the body into a T, on the worker thread, and hands the body and the result
 * on together. A parse that throws ends in the failure callbacks with that Throwable (for example
 * the model's CodedException) and the body. An HTTP 401 calls {@link #onLoginRequired()} before
 * the failure callbacks.
 * The callers name each step in several ways; each name's default passes on to the next, so a
 * subclass overrides whichever it names:
 * parse: parseResponse, parse, parseItems, parseList (the last returns null: no parse);
 * success: onSuccess(int, Header[], String, T), onParsedSuccess, handleSuccess, onSuccessList,
 * onOrdersLoaded, then the text callbacks of {@link HttpResponseHandler};
 * failure: onFailure(int, Header[], Throwable, String, T), onParsedFailure, handleFailure,
 * onFailureList, onNetworkError, showNetworkError, then onFailure(int, Header[], Throwable, String).
 */
public class ResponseHandler<T> extends HttpResponseHandler {

	protected T parseResponse(String response) throws Throwable {
		return parse(response);
	}

	protected T parse(String response) throws Throwable {
		return parseItems(response);
	}

	protected T parseItems(String response) throws Throwable {
		return parseList(response);
	}

	protected T parseList(String response) throws Throwable {
		return null;
	}

	public void onSuccess(int statusCode, Header[] headers, String response, T result) {
		onParsedSuccess(statusCode, headers, response, result);
	}

	public void onParsedSuccess(int statusCode, Header[] headers, String response, T result) {
		handleSuccess(statusCode, headers, response, result);
	}

	public void handleSuccess(int statusCode, Header[] headers, String response, T result) {
		onSuccessList(statusCode, headers, response, result);
	}

	public void onSuccessList(int statusCode, Header[] headers, String response, T result) {
		onOrdersLoaded(statusCode, headers, response, result);
	}

	public void onOrdersLoaded(int statusCode, Header[] headers, String response, T result) {
		onSuccess(statusCode, headers, response);
	}

	/** result is null; error is the HTTP error (HttpResponseException), the network or the parse error. */
	public void onFailure(int statusCode, Header[] headers, Throwable error, String response, T result) {
		onParsedFailure(statusCode, headers, error, response, result);
	}

	public void onParsedFailure(int statusCode, Header[] headers, Throwable error, String response, T result) {
		handleFailure(statusCode, headers, error, response, result);
	}

	public void handleFailure(int statusCode, Header[] headers, Throwable error, String response, T result) {
		onFailureList(statusCode, headers, error, response, result);
	}

	public void onFailureList(int statusCode, Header[] headers, Throwable error, String response, T result) {
		onNetworkError(statusCode, headers, error, response, result);
	}

	public void onNetworkError(int statusCode, Header[] headers, Throwable error, String response, T result) {
		showNetworkError(statusCode, headers, error, response, result);
	}

	public void showNetworkError(int statusCode, Header[] headers, Throwable error, String response, T result) {
		onFailure(statusCode, headers, error, response);
	}

	/** The server answered 401 Unauthorized. */
	public void onLoginRequired() {
	}

	@Override
	Runnable success(final int statusCode, final Header[] headers, byte[] body) {
		final String response = text(body, headers);
		try {
			final T result = parseResponse(response);
			return new Runnable() {
				@Override
				public void run() {
					onSuccess(statusCode, headers, response, result);
				}
			};
		} catch (final Throwable error) {
			return new Runnable() {
				@Override
				public void run() {
					onFailure(statusCode, headers, error, response, null);
				}
			};
		}
	}

	@Override
	Runnable failure(final int statusCode, final Header[] headers, byte[] body, final Throwable error) {
		final String response = text(body, headers);
		return new Runnable() {
			@Override
			public void run() {
				if (statusCode == 401) {
					onLoginRequired();
				}
				onFailure(statusCode, headers, error, response, null);
			}
		};
	}
}
