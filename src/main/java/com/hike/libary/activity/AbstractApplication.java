package com.hike.libary.activity;

import android.app.Application;

import com.hike.libary.http.RequestParams;

/**
 * The application: it holds the params sent with every request of the activities' HTTP clients.
 */
public abstract class AbstractApplication extends Application {

	private final RequestParams requestParams = new RequestParams();

	public RequestParams getRequestParams() {
		return requestParams;
	}
}
