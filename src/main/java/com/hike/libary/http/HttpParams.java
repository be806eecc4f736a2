package com.hike.libary.http;

/** {@link RequestParams} under another name. */
public class HttpParams extends RequestParams {
}
