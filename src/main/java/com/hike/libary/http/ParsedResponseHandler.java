package com.hike.libary.http;

/** {@link ResponseHandler} under another name. */
public class ParsedResponseHandler<T> extends ResponseHandler<T> {
}
