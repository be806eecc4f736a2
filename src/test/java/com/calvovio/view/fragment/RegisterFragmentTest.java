/*
 * Tests of the register screen, reached from the login screen of the profile tab. A new account
 * gets signed in at once, the register screen closes, and user/info with the new token reports the
 * chosen username. An account name that already exists shows a toast, leaves nobody signed in and
 * keeps the register screen open.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class RegisterFragmentTest {

	@Test
	public void registeringANewAccountSignsItIn() throws Exception {
		Backend.start();
		MainActivity activity = openRegister();

		fill(activity, "eve", "Eve", "secret5");

		// Waits for the current user, because registration completes through a back-end call.
		assertTrue(Backend.settle(() -> activity.getApp().getCurrentUser() != null));
		assertEquals("Eve", activity.getApp().getCurrentUser().nickname);
		assertTrue(Backend.settle(() -> LoginTest.screen(activity, "RegisterFragment") == null));
		// Asks the back end about the app's token, so the test checks that the token belongs to
		// the new account and not only that a user object is set.
		assertEquals("eve", Backend.call("user/info", activity.getApp().getCurrentUser().token, LoginTest.form())
				.getJSONObject("resp").getJSONObject("user").getString("username"));
	}

	@Test
	public void anAccountThatExistsIsReportedAndNobodySignedIn() throws Exception {
		Backend.start();
		// Fay is registered on the back end first, so the form below hits an existing account
		// name.
		Backend.register("fay", "Fay", com.sina.weibo.sdk.f.d.a("secret6"));
		MainActivity activity = openRegister();

		// The nickname differs from the stored one, so the failure can come only from the account
		// name.
		fill(activity, "fay", "Fay again", "secret6");

		assertTrue(Backend.settle(() -> "账号已存在，请重新注册".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(activity.getApp().getCurrentUser());
		// The register screen stays shown, so the user can pick another name.
		assertTrue(LoginTest.screen(activity, "RegisterFragment").isShown());
	}

	/** The register screen, opened from the login screen of the profile tab. */
	private static MainActivity openRegister() throws InterruptedException {
		MainActivity activity = LoginTest.openProfileTabLogin();
		// register_text on the login screen opens the register screen.
		activity.findViewById(R.id.register_text).performClick();
		assertTrue(Backend.settle(() -> LoginTest.screen(activity, "RegisterFragment") != null));
		return activity;
	}

	/** Types the account, nickname and password twice, and presses register. */
	private static void fill(MainActivity activity, String account, String nickname, String password) {
		View screen = LoginTest.screen(activity, "RegisterFragment");
		LoginTest.type(activity, screen, R.id.user_name_et, account);
		LoginTest.type(activity, screen, R.id.user_nickname_et, nickname);
		LoginTest.type(activity, screen, R.id.user_pwd_et, password);
		// The confirmation repeats the password, so a mismatch cannot be what fails.
		LoginTest.type(activity, screen, R.id.user_confirm_pwd_et, password);
		screen.findViewById(R.id.register_btn).performClick();
	}
}
