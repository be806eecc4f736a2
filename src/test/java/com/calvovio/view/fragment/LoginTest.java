/*
 * Tests signing in under Robolectric against the test Backend. It covers a password login from the
 * signed-out profile tab, a login raised by praising while signed out, a wrong password, and
 * cancelled Weibo and QQ logins. Users are registered with the value com.sina.weibo.sdk.f.d.a
 * returns for the password, while the form is typed with the plain password. openProfileTabLogin,
 * screen, type and form are package-private static helpers.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;
import com.calvovio.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class LoginTest {

	@Test
	public void passwordLoginFromTheProfileTabSignsTheUserIn() throws Exception {
		Backend.start();
		Backend.register("bea", "Bea", com.sina.weibo.sdk.f.d.a("secret2"));
		MainActivity activity = openProfileTabLogin();

		type(activity, activity.getWindow().getDecorView(), R.id.user_name_et, "bea");
		type(activity, activity.getWindow().getDecorView(), R.id.user_pwd_et, "secret2");
		activity.findViewById(R.id.login_btn).performClick();

		// Login finishes after the click returns, so the application's current user is polled.
		assertTrue(Backend.settle(() -> activity.getApp().getCurrentUser() != null));
		User user = activity.getApp().getCurrentUser();
		assertEquals("Bea", user.nickname);
		// The stored token is sent to user/info, and the server answers with the same username.
		assertEquals("bea", Backend.call("user/info", user.token, form()).getJSONObject("resp")
				.getJSONObject("user").getString("username"));
	}

	@Test
	public void praiseWhileSignedOutOpensTheLoginScreenWhichSignsTheUserIn() throws Exception {
		Backend.start();
		Backend.register("cai", "Cai", com.sina.weibo.sdk.f.d.a("secret3"));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The praise button sits on the home list, which is reachable only once the static splash
		// flag is false.
		assertTrue(Backend.settle(() -> !SplashFragment.splashShown && activity.findViewById(R.id.tvpraise) != null));

		activity.findViewById(R.id.tvpraise).performClick();
		// Signed out, praise opens the login as a fragment tagged "UserLoginFragment", so the
		// fields are looked up within that screen's view.
		assertTrue(Backend.settle(() -> screen(activity, "UserLoginFragment") != null));
		View login = screen(activity, "UserLoginFragment");
		type(activity, login, R.id.user_name_et, "cai");
		type(activity, login, R.id.user_pwd_et, "secret3");
		login.findViewById(R.id.login_btn).performClick();

		// A successful login removes that screen and leaves the user signed in.
		assertTrue(Backend.settle(() -> screen(activity, "UserLoginFragment") == null));
		assertEquals("Cai", activity.getApp().getCurrentUser().nickname);
	}

	@Test
	public void wrongPasswordShowsTheErrorAndSignsNobodyIn() throws Exception {
		Backend.start();
		Backend.register("dan", "Dan", com.sina.weibo.sdk.f.d.a("secret4"));
		MainActivity activity = openProfileTabLogin();

		type(activity, activity.getWindow().getDecorView(), R.id.user_name_et, "dan");
		type(activity, activity.getWindow().getDecorView(), R.id.user_pwd_et, "wrong4");
		// The toast count is reset just before the click, so any toast counted afterwards comes
		// from this attempt.
		ShadowToast.reset();
		activity.findViewById(R.id.login_btn).performClick();

		assertTrue(Backend.settle(() -> ShadowToast.shownToastCount() > 0));
		assertNull(activity.getApp().getCurrentUser());
		// After the failure the login button is still on screen.
		assertTrue(activity.findViewById(R.id.login_btn).isShown());
	}

	@Test
	public void weiboAndQqLoginsThatAreCancelledSignNobodyIn() throws Exception {
		Backend.start();
		MainActivity activity = openProfileTabLogin();

		// Each provider is tried in turn with a fresh toast count, and each attempt is expected to
		// end in a toast with nobody signed in.
		for (int id : new int[] { R.id.weibo_layout, R.id.qq_layout }) {
			ShadowToast.reset();
			activity.findViewById(id).performClick();
			assertTrue(Backend.settle(() -> ShadowToast.shownToastCount() > 0));
		}
		assertNull(activity.getApp().getCurrentUser());
		assertTrue(activity.findViewById(R.id.login_btn).isShown());
	}

	/** Opens the app and, signed out, its profile tab, which shows the login screen. */
	static MainActivity openProfileTabLogin() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.right_item_text).performClick();
		// Signed out, the profile tab shows the login screen, recognised by its login button.
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.login_btn) != null));
		return activity;
	}

	/** The view of the dialog screen shown under the tag, or null. */
	static View screen(Activity activity, String tag) {
		android.app.Fragment host = activity.getFragmentManager().findFragmentByTag(tag);
		// Returns null both when no fragment has the tag and when its view is not created.
		return host == null ? null : host.getView();
	}

	/** Taps into the field and types the text, as a person would. */
	static void type(Activity activity, View screen, int id, String text) {
		TextView field = (TextView) screen.findViewById(id);
		field.requestFocus();
		// The field's own focus and the shadow activity's current focus are set separately, so
		// both are set here.
		shadowOf(activity).setCurrentFocus(field); // Robolectric keeps the activity's focus apart
		field.setText(text);
	}

	static org.apache.http.HttpEntity form() {
		// Builds a multipart body with a single "id" text field, for calls such as user/info that
		// are sent with a token.
		return org.apache.http.entity.mime.MultipartEntityBuilder.create().addTextBody("id", "").build();
	}
}
