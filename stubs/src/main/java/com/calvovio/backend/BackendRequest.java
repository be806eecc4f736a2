// Part of the stand-in for the app's back end (BackendServer): one request's headers and parameters, read from the query, a url-encoded form or a multipart form with files.
package com.calvovio.backend;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class BackendRequest {

	/** A file of a multipart form. */
	static final class Part {
		final String filename;
		final byte[] bytes;

		Part(String filename, byte[] bytes) {
			this.filename = filename;
			this.bytes = bytes;
		}
	}

	/** The first value of a name wins: a URL's own parameters come before those that the client adds to every request. */
	private final Map<String, String> params = new HashMap<String, String>();
	private final Map<String, Part> files = new HashMap<String, Part>();
	private final Headers headers;

	BackendRequest(HttpExchange exchange) throws IOException {
		headers = exchange.getRequestHeaders();
		String query = exchange.getRequestURI().getRawQuery();
		// The server reads the request line as ISO-8859-1: unescaped UTF-8 in a query comes back whole this way.
		if (query != null && query.chars().allMatch(c -> c < 256)) {
			query = new String(query.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
		}
		readForm(query);
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = headers.getFirst("Content-Type");
		String lower = type == null ? "" : type.toLowerCase();
		if (lower.startsWith("multipart/form-data")) {
			readMultipart(body, boundary(type));
		} else if (body.length > 0 && (lower.isEmpty() || lower.contains("x-www-form-urlencoded"))) {
			readForm(new String(body, StandardCharsets.UTF_8));
		}
	}

	/** The parameter's value, "" when it was not sent. */
	String param(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}

	int intParam(String name, int fallback) {
		try {
			return Integer.parseInt(param(name).trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** The header's value, "" when it was not sent. */
	String header(String name) {
		String value = headers.getFirst(name);
		return value == null ? "" : value;
	}

	Part file(String name) {
		return files.get(name);
	}

	static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	private void readForm(String form) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = decode(eq < 0 ? pair : pair.substring(0, eq));
			params.putIfAbsent(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
		}
	}

	private static String boundary(String contentType) {
		Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(contentType);
		return m.find() ? m.group(1).trim() : "";
	}

	private void readMultipart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(body, delimiter, start);
			int headEnd = indexOf(body, blank, start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			String name = attribute(head, "name");
			String filename = attribute(head, "filename");
			if (name != null) {
				if (filename != null) {
					files.put(name, new Part(filename, data));
				} else {
					params.putIfAbsent(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = next;
		}
	}

	private static String attribute(String head, String key) {
		Matcher m = Pattern.compile("(?i)(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
