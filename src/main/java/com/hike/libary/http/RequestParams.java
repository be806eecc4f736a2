package com.hike.libary.http;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The fields of a request: sent in the query of a GET, and in the body of a POST, URL-encoded
 * (UTF-8), or as multipart/form-data once a file is put. Putting null removes the key.
 */
public class RequestParams {

	private final Map<String, String> fields = new LinkedHashMap<String, String>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();

	public synchronized void put(String key, String value) {
		files.remove(key);
		if (value == null) {
			fields.remove(key);
		} else {
			fields.put(key, value);
		}
	}

	public synchronized void put(String key, File file) {
		fields.remove(key);
		if (file == null) {
			files.remove(key);
		} else {
			files.put(key, file);
		}
	}

	synchronized void putAll(RequestParams other) {
		synchronized (other) {
			for (Map.Entry<String, String> e : other.fields.entrySet()) {
				put(e.getKey(), e.getValue());
			}
			for (Map.Entry<String, File> e : other.files.entrySet()) {
				put(e.getKey(), e.getValue());
			}
		}
	}

	/** The fields URL-encoded, as in a query ("a=1&b=2"); files are left out. */
	synchronized String query() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : fields.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/** The body of a POST: the fields URL-encoded, or multipart/form-data when a file was put. */
	synchronized HttpEntity entity() {
		if (files.isEmpty()) {
			return new StringEntity(query(), ContentType.APPLICATION_FORM_URLENCODED.withCharset(StandardCharsets.UTF_8));
		}
		MultipartEntityBuilder builder = MultipartEntityBuilder.create().setCharset(StandardCharsets.UTF_8);
		ContentType text = ContentType.create("text/plain", StandardCharsets.UTF_8);
		for (Map.Entry<String, String> e : fields.entrySet()) {
			builder.addTextBody(e.getKey(), e.getValue(), text);
		}
		for (Map.Entry<String, File> e : files.entrySet()) {
			builder.addBinaryBody(e.getKey(), e.getValue(), ContentType.DEFAULT_BINARY, e.getValue().getName());
		}
		return builder.build();
	}
}
