package com.calvovio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calvovio.activity.MyShowApplication;
import com.calvovio.backend.BackendServer;
import com.calvovio.model.User;
import com.calvovio.util.api.ApiUrls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/** The tests' side of the back-end replacement: a fresh server on a free port for each test, and the API calls a test stores data with. */
public final class Backend {

	private static BackendServer server;
	private static Application startedFor;

	/**
	 * Points the app's base URL setting at the test's server: a fresh one, with only the data file's content, for
	 * each test (each test has its own application), the same one for every call within a test.
	 */
	public static synchronized BackendServer start() throws Exception {
		if (server == null || startedFor != RuntimeEnvironment.getApplication()) {
			if (server != null) {
				server.stop();
			}
			server = BackendServer.start(0, new File("stubs/backend-data.json"));
			startedFor = RuntimeEnvironment.getApplication();
		}
		System.setProperty(ApiUrls.BASE_PROPERTY, server.baseUrl());
		return server;
	}

	/** Registers a password user and returns its token. */
	public static String register(String username, String nickname, String password) throws Exception {
		call("user/register", null, MultipartEntityBuilder.create().addTextBody("username", username)
				.addTextBody("nickname", nickname).addTextBody("password", password).addTextBody("type", "fms").build());
		JSONObject login = call("user/login", null, MultipartEntityBuilder.create().addTextBody("username", username)
				.addTextBody("password", password).build());
		return login.getJSONObject("resp").getString("token");
	}

	/** Signs the user in as the app does after its login screen: the User of the back end's login reply set on the app. */
	public static User signIn(String username, String password) throws Exception {
		User user = User.parseLogin(call("user/login", null, MultipartEntityBuilder.create().addTextBody("username", username)
				.addTextBody("password", password).build()).toString());
		((MyShowApplication) RuntimeEnvironment.getApplication()).setUser(user);
		return user;
	}

	/** Uploads an atlas of one image with its text, as the signed-in user of the token. */
	public static JSONObject upload(String token, String content) throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip);
				InputStream png = Backend.class.getResourceAsStream("/com/calvovio/picture.png")) {
			out.putNextEntry(new ZipEntry("picture.png"));
			png.transferTo(out);
		}
		return call("atlas/upload", token, MultipartEntityBuilder.create()
				.addBinaryBody("imageFiles", zip.toByteArray(), ContentType.create("application/zip"), "upload.zip")
				.addTextBody("content", content, ContentType.create("text/plain", StandardCharsets.UTF_8)).build());
	}

	/** Posts a form (url-encoded or multipart entity) to the back end, with the token of a signed-in user or null. */
	public static JSONObject call(String path, String token, HttpEntity body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(ApiUrls.url(path)).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", body.getContentType().getValue());
		if (token != null) {
			c.setRequestProperty("token", token);
		}
		try (OutputStream out = c.getOutputStream()) {
			body.writeTo(out);
		}
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Runs the main looper, with the clock, until the condition holds or a few seconds have passed. */
	public static boolean settle(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(25);
		}
		return done.getAsBoolean();
	}

	/** The texts of the visible text views below the view, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
