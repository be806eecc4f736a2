package com.hike.libary.http;

import android.content.Context;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's HTTP client: each request runs over HttpURLConnection on a background executor, and
 * its handler's callbacks run on the main looper (see {@link HttpResponseHandler}). The headers
 * added here, and the common params given to the constructor, go with every request.
 * GET sends the params in the query; POST sends them in the body. request(context, url, handler)
 * is a GET; request, requestWithParams and sendRequest with params are POSTs.
 */
public class HttpApi {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "HttpApi");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final RequestParams commonParams;
	private final Map<Context, List<Call>> calls = new WeakHashMap<Context, List<Call>>();

	public HttpApi() {
		this(null);
	}

	/** commonParams, if not null, are read at each request and sent with it. */
	public HttpApi(RequestParams commonParams) {
		this.commonParams = commonParams;
	}

	/** Sets a header for every later request; a null value removes it. */
	public void addHeader(String name, String value) {
		synchronized (headers) {
			if (value == null) {
				headers.remove(name);
			} else {
				headers.put(name, value);
			}
		}
	}

	/** A copy of the headers that go with every request. */
	public Map<String, String> getHeaders() {
		synchronized (headers) {
			return new LinkedHashMap<String, String>(headers);
		}
	}

	public void get(Context context, String url, HttpResponseHandler handler) {
		get(context, url, null, handler);
	}

	public void get(Context context, String url, RequestParams params, HttpResponseHandler handler) {
		send(context, "GET", url, params, handler);
	}

	public void post(Context context, String url, RequestParams params, HttpResponseHandler handler) {
		send(context, "POST", url, params, handler);
	}

	public void request(Context context, String url, HttpResponseHandler handler) {
		get(context, url, null, handler);
	}

	public void request(Context context, String url, RequestParams params, HttpResponseHandler handler) {
		post(context, url, params, handler);
	}

	public void requestWithParams(Context context, String url, RequestParams params, HttpResponseHandler handler) {
		post(context, url, params, handler);
	}

	public void sendRequest(Context context, String url, RequestParams params, HttpResponseHandler handler) {
		post(context, url, params, handler);
	}

	/**
	 * Cancels the requests made with this context that have not yet reached their handlers: they
	 * call onCancel, then onFinish.
	 */
	public void cancelRequests(Context context) {
		List<Call> list;
		synchronized (calls) {
			list = calls.remove(context);
		}
		if (list != null) {
			for (Call call : list) {
				call.cancel();
			}
		}
	}

	private void send(Context context, String method, String url, RequestParams params, HttpResponseHandler handler) {
		RequestParams all = new RequestParams();
		if (commonParams != null) {
			all.putAll(commonParams);
		}
		if (params != null) {
			all.putAll(params);
		}
		final Call call = new Call(context, method, url, getHeaders(), all, handler);
		synchronized (calls) {
			List<Call> list = calls.get(context);
			if (list == null) {
				list = new ArrayList<Call>();
				calls.put(context, list);
			}
			list.add(call);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				call.handler.onStart();
			}
		});
		EXECUTOR.execute(call);
	}

	private void done(Call call) {
		synchronized (calls) {
			List<Call> list = calls.get(call.context);
			if (list != null) {
				list.remove(call);
				if (list.isEmpty()) {
					calls.remove(call.context);
				}
			}
		}
	}

	private final class Call implements Runnable {
		final Context context;
		final String method;
		final String url;
		final Map<String, String> headers;
		final RequestParams params;
		final HttpResponseHandler handler;
		volatile boolean cancelled;
		volatile HttpURLConnection connection;

		Call(Context context, String method, String url, Map<String, String> headers, RequestParams params,
				HttpResponseHandler handler) {
			this.context = context;
			this.method = method;
			this.url = url;
			this.headers = headers;
			this.params = params;
			this.handler = handler;
		}

		void cancel() {
			cancelled = true;
			HttpURLConnection c = connection;
			if (c != null) {
				c.disconnect();
			}
		}

		@Override
		public void run() {
			Runnable result = null;
			if (!cancelled) {
				try {
					result = execute();
				} catch (Throwable e) {
					result = handler.failure(0, new Header[0], null, e);
				}
			}
			final Runnable outcome = result;
			// Whether the request was cancelled is decided on the main looper, where it is delivered.
			handler.post(new Runnable() {
				@Override
				public void run() {
					done(Call.this);
					if (cancelled || outcome == null) {
						handler.onCancel();
					} else {
						outcome.run();
					}
					handler.onFinish();
				}
			});
		}

		private Runnable execute() throws Exception {
			String target = url;
			if ("GET".equals(method)) {
				String query = params.query();
				if (query.length() > 0) {
					target += (url.indexOf('?') < 0 ? "?" : "&") + query;
				}
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
			connection = conn;
			try {
				conn.setConnectTimeout(CONNECT_TIMEOUT);
				conn.setReadTimeout(READ_TIMEOUT);
				conn.setRequestMethod(method);
				for (Map.Entry<String, String> e : headers.entrySet()) {
					conn.setRequestProperty(e.getKey(), e.getValue());
				}
				if ("POST".equals(method)) {
					HttpEntity entity = params.entity();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
					OutputStream out = conn.getOutputStream();
					try {
						entity.writeTo(out);
					} finally {
						out.close();
					}
				}
				int status = conn.getResponseCode();
				List<Header> list = new ArrayList<Header>();
				for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
					if (e.getKey() != null) {
						for (String value : e.getValue()) {
							list.add(new BasicHeader(e.getKey(), value));
						}
					}
				}
				Header[] responseHeaders = list.toArray(new Header[list.size()]);
				InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
				return handler.readResponse(status, responseHeaders, in);
			} finally {
				conn.disconnect();
			}
		}
	}
}
