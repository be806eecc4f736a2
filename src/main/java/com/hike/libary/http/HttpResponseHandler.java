package com.hike.libary.http;

import android.os.Handler;
import android.os.Looper;

import com.hike.libary.util.FileUtil;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Base of every response handler that {@link HttpApi} takes: the body as text. The callbacks run on
 * the main looper, in the order onStart, one of success / failure / cancel, onFinish. A callback's
 * default passes on to the next, shorter one: onSuccess(int, Header[], String) to
 * onResponse(...) to onSuccess(String); onFailure(int, Header[], byte[], Throwable) to
 * onFailure(int, Header[], Throwable, String) to onFailure(int, Throwable).
 */
public class HttpResponseHandler {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public void onStart() {
	}

	public void onFinish() {
	}

	/** The request was cancelled through {@link HttpApi#cancelRequests}; no success or failure follows. */
	public void onCancel() {
	}

	public void onSuccess(int statusCode, Header[] headers, String content) {
		onResponse(statusCode, headers, content);
	}

	public void onResponse(int statusCode, Header[] headers, String content) {
		onSuccess(content);
	}

	public void onSuccess(String content) {
	}

	/** statusCode is 0 when no response came (network error); responseBody may then be null. */
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onFailure(statusCode, headers, error, responseBody == null ? null : new String(responseBody, charsetOf(headers)));
	}

	public void onFailure(int statusCode, Header[] headers, Throwable error, String content) {
		onFailure(statusCode, error);
	}

	public void onFailure(int statusCode, Throwable error) {
	}

	// The methods below run on HttpApi's worker thread and return what the main looper runs.

	Runnable readResponse(int statusCode, Header[] headers, InputStream in) throws IOException {
		byte[] body = FileUtil.readAll(in);
		if (statusCode >= 200 && statusCode < 300) {
			return success(statusCode, headers, body);
		}
		return failure(statusCode, headers, body, new HttpResponseException(statusCode, "HTTP " + statusCode));
	}

	Runnable success(final int statusCode, final Header[] headers, byte[] body) {
		final String content = text(body, headers);
		return new Runnable() {
			@Override
			public void run() {
				onSuccess(statusCode, headers, content);
			}
		};
	}

	Runnable failure(final int statusCode, final Header[] headers, final byte[] body, final Throwable error) {
		return new Runnable() {
			@Override
			public void run() {
				onFailure(statusCode, headers, body, error);
			}
		};
	}

	void post(Runnable callback) {
		mainHandler.post(callback);
	}

	static String text(byte[] body, Header[] headers) {
		return body == null ? null : new String(body, charsetOf(headers));
	}

	/** The charset named by the Content-Type header, else UTF-8. */
	static Charset charsetOf(Header[] headers) {
		if (headers != null) {
			for (Header header : headers) {
				if ("Content-Type".equalsIgnoreCase(header.getName()) && header.getValue() != null) {
					for (String part : header.getValue().split(";")) {
						part = part.trim();
						if (part.regionMatches(true, 0, "charset=", 0, 8)) {
							try {
								return Charset.forName(part.substring(8).replace("\"", "").trim());
							} catch (RuntimeException e) {
								return StandardCharsets.UTF_8;
							}
						}
					}
				}
			}
		}
		return StandardCharsets.UTF_8;
	}

}
