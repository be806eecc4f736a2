package com.hike.libary.http;

/** {@link HttpResponseHandler} under another name: the body as text. */
public class SimpleResponseHandler extends HttpResponseHandler {
}
