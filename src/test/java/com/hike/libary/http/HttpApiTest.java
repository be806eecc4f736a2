/*
 * Runs HttpApi against a JDK HttpServer on the loopback interface and records the order of its
 * callbacks through a ResponseHandler subclass. /echo answers with JSON and /missing answers with
 * 404. Each test sends one request, waits in Recorder.await until onFinish is recorded, then
 * compares the recorded calls with the expected sequence. A fresh server is started before and
 * stopped after every test.
 */
package com.hike.libary.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpApiTest {

	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, read back below into base, so tests never
		// depend on a fixed one.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Answers with the token header and the form body it received.
		server.createContext("/echo", exchange -> reply(exchange, 200, "{\"token\":\"" + exchange.getRequestHeaders().getFirst("token")
				+ "\",\"body\":\"" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8) + "\"}"));
		server.createContext("/missing", exchange -> reply(exchange, 404, "{}"));
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void postCallsBackInOrderWithTheParsedResult() throws Exception {
		HttpApi api = new HttpApi();
		api.addHeader("token", "t1");
		RequestParams params = new RequestParams();
		params.put("name", "a b");
		Recorder recorder = new Recorder();
		api.post(RuntimeEnvironment.getApplication(), base + "/echo", params, recorder);
		recorder.await();
		// "a b" is sent form-encoded as name=a+b, and parseResponse joins the token and body with
		// "|", giving t1|name=a+b. The echo puts the body into JSON unescaped, so bodies used here
		// must hold no quotes or backslashes.
		assertEquals(Arrays.asList("start", "success 200 t1|name=a+b", "finish"), recorder.calls);
		assertTrue(recorder.parsedOffMainThread);
	}

	@Test
	public void errorStatusReachesOnFailure() throws Exception {
		Recorder recorder = new Recorder();
		new HttpApi().get(RuntimeEnvironment.getApplication(), base + "/missing", recorder);
		recorder.await();
		// A 404 reply goes to onFailure rather than onSuccess, with the status kept and an error
		// of type HttpResponseException. onFinish still follows.
		assertEquals(Arrays.asList("start", "failure 404 HttpResponseException", "finish"), recorder.calls);
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		// The declared length is the UTF-8 byte count rather than the string length, so multi-byte
		// text is sent whole. Closing the body stream ends the exchange.
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static class Recorder extends ResponseHandler<String> {
		final List<String> calls = new ArrayList<>();
		/**
		 * volatile because parseResponse writes it off the main thread and the test thread reads
		 * it afterwards.
		 */
		volatile boolean parsedOffMainThread;

		@Override
		protected String parseResponse(String response) throws Throwable {
			parsedOffMainThread = Looper.myLooper() != Looper.getMainLooper();
			JSONObject json = new JSONObject(response);
			return json.getString("token") + "|" + json.getString("body");
		}

		@Override
		public void onStart() {
			calls.add("start");
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String response, String result) {
			calls.add("success " + statusCode + " " + result);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable error, String response, String result) {
			calls.add("failure " + statusCode + " " + error.getClass().getSimpleName());
		}

		@Override
		public void onFinish() {
			calls.add("finish");
		}

		void await() throws InterruptedException {
			// Polls for up to 10 seconds, running main-looper tasks every 10 ms so that callbacks
			// posted there are delivered. On timeout it returns quietly, and the assert on calls
			// then fails instead.
			long end = System.currentTimeMillis() + 10000;
			while (!calls.contains("finish") && System.currentTimeMillis() < end) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(10);
			}
		}
	}
}
