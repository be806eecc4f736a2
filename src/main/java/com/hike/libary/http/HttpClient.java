package com.hike.libary.http;

/** {@link HttpApi} under another name. */
public class HttpClient extends HttpApi {

	public HttpClient() {
	}

	public HttpClient(RequestParams commonParams) {
		super(commonParams);
	}
}
