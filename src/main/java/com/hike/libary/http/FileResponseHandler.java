/*
 * Streams a 2xx body into the target file on HttpApi's worker thread and returns the Runnable that
 * the main looper runs. Every other status goes through the base class's reading, which calls the
 * failure override below, so every failure reaches the file-aware onFailure.
 */
package com.hike.libary.http;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes a successful response's body into the file given, on the worker thread, then calls
 * onSuccess(int, Header[], File). Failures reach onFailure(int, Header[], Throwable, File), whose
 * default passes on to onFailure(int, Throwable).
 */
public class FileResponseHandler extends HttpResponseHandler {

	private final File file;

	public FileResponseHandler(File file) {
		this.file = file;
	}

	public void onSuccess(int statusCode, Header[] headers, File file) {
	}

	public void onFailure(int statusCode, Header[] headers, Throwable error, File file) {
		onFailure(statusCode, error);
	}

	@Override
	Runnable readResponse(final int statusCode, final Header[] headers, InputStream in) throws IOException {
		// For a non-2xx status the base class reads the body into memory and calls failure, which
		// this class overrides.
		if (statusCode < 200 || statusCode >= 300) {
			return super.readResponse(statusCode, headers, in);
		}
		try {
			File dir = file.getParentFile();
			if (dir != null && !dir.isDirectory()) {
				dir.mkdirs();
			}
			// FileOutputStream replaces any earlier contents of the file.
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				// The finally block closes both streams even if a read or write throws; that
				// IOException then reaches the catch below.
				out.close();
				in.close();
			}
		} catch (IOException e) {
			// The body is passed as null because it went to the file, not into memory.
			return failure(statusCode, headers, null, e);
		}
		return new Runnable() {
			@Override
			public void run() {
				onSuccess(statusCode, headers, file);
			}
		};
	}

	@Override
	Runnable failure(final int statusCode, final Header[] headers, byte[] body, final Throwable error) {
		return new Runnable() {
			@Override
			public void run() {
				onFailure(statusCode, headers, error, file);
			}
		};
	}
}
