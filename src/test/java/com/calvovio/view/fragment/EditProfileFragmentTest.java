/*
 * Exercises the profile edit screen under Robolectric against the test Backend. openEditScreen
 * signs in and walks from the profile tab to the edit screen; edit, open and submit then drive one
 * field editor at a time, and shown waits for it to close. The first test changes nickname, sex
 * and signature, checking both the server's stored user and the profile page after going back. The
 * second checks that a blank nickname and one held by another user are refused with toasts and
 * leave the stored nickname as it was. Each editor must be closed before the next open, because
 * open and submit both find the editor through R.id.nickname_et.
 */
package com.calvovio.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Profile edits through the profile tab's edit screen (EditProfileFragment2) and its field editor (EditProfileFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class EditProfileFragmentTest {

	@Test
	public void nicknameSexAndSignatureEditsAreStoredAndShown() throws Exception {
		Backend.start();
		String gus = Backend.register("ep-gus", "Gus EP", "secret1");
		MainActivity activity = openEditScreen("ep-gus");

		edit(activity, R.id.user_nickname, R.id.nickname_et, "Gus Renamed");
		assertTrue(shown(activity, R.id.user_nickname, "Gus Renamed"));
		open(activity, R.id.user_sex);
		// Before a choice is made the male tick is hidden, so the male value shown afterwards
		// comes from the click below.
		assertEquals(View.GONE, activity.findViewById(R.id.male_iv).getVisibility());
		activity.findViewById(R.id.male_layout).performClick();
		submit(activity);
		// The screen shows the app's label string for the choice, while the server stores the
		// value "male".
		assertTrue(shown(activity, R.id.user_sex, "男"));
		edit(activity, R.id.user_signature, R.id.signature_et, "Hats in every colour");
		assertTrue(shown(activity, R.id.user_signature, "Hats in every colour"));
		JSONObject stored = SignedIn.user(gus);
		assertEquals("Gus Renamed", stored.getString("nickname"));
		assertEquals("male", stored.getString("sex"));
		assertEquals("Hats in every colour", stored.getString("content"));

		((View) activity.findViewById(R.id.user_nickname).getParent().getParent()).findViewById(R.id.title_left).performClick();
		assertTrue(SignedIn.shows(activity, R.id.user_center_root, "Gus Renamed"));
		assertTrue(SignedIn.shows(activity, R.id.user_center_root, "Hats in every colour"));
	}

	@Test
	public void emptyOrTakenNicknameIsRefusedAndTheOldOneKept() throws Exception {
		Backend.start();
		Backend.register("ep-hal", "Hal EP", "secret1");
		String ivy = Backend.register("ep-ivy", "Ivy EP", "secret1");
		MainActivity activity = openEditScreen("ep-ivy");

		// Two spaces count as empty: the editor refuses them with a toast and stays open, which is
		// why the same input is still found and refilled below.
		edit(activity, R.id.user_nickname, R.id.nickname_et, "  ");
		assertEquals("请输入您的新昵称！", ShadowToast.getTextOfLatestToast());
		((TextView) activity.findViewById(R.id.nickname_et)).setText("Hal EP");
		submit(activity);
		// A taken nickname is only refused once the server answers, so this toast is awaited
		// rather than read at once.
		assertTrue(Backend.settle(() -> "昵称重复啦，重新输入吧！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("Ivy EP", SignedIn.user(ivy).getString("nickname"));
		// After the refusal the editor stays open and keeps the rejected text.
		assertEquals("Hal EP", ((TextView) activity.findViewById(R.id.nickname_et)).getText().toString());
	}

	/**
	 * Signs in through SignedIn.open, opens the profile tab and taps the profile page's edit
	 * entry, returning once the nickname row exists.
	 */
	private static MainActivity openEditScreen(String username) throws Exception {
		MainActivity activity = SignedIn.open(username, "secret1");
		activity.findViewById(R.id.right_item_text).performClick();
		SignedIn.click(activity, R.id.user_center_root, "编辑资料");
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.user_nickname) != null));
		return activity;
	}

	/** Taps the edit screen's row of the field, which opens its editor. */
	private static void open(MainActivity activity, int field) throws Exception {
		((View) activity.findViewById(field).getParent()).performClick();
		// Every field's editor is awaited through R.id.nickname_et, including the sex editor, so
		// each field is expected to open the same editor layout whose input carries that id.
		assertTrue(Backend.settle(() -> activity.findViewById(R.id.nickname_et) != null));
	}

	/** Opens the field's editor, taps its input, types the text and submits it. */
	private static void edit(MainActivity activity, int field, int input, String text) throws Exception {
		open(activity, field);
		TextView typed = (TextView) activity.findViewById(input);
		// Focus is set both on the view and in the shadow activity, as LoginTest.type does, so the
		// input is focused as a tap would leave it.
		typed.requestFocus();
		shadowOf(activity).setCurrentFocus(typed);
		typed.setText(text);
		submit(activity);
	}

	/**
	 * The confirm button is the title bar's right item, reached from the editor's input two levels
	 * up; this works only while an editor is open.
	 */
	private static void submit(MainActivity activity) {
		((View) activity.findViewById(R.id.nickname_et).getParent().getParent()).findViewById(R.id.title_right).performClick();
	}

	/** Waits until the editor has closed and the edit screen's field shows the text. */
	private static boolean shown(MainActivity activity, int field, String text) throws Exception {
		// Edits are chained in one test, so waiting for the editor to be gone as well keeps the
		// next open from finding the old editor.
		return Backend.settle(() -> activity.findViewById(R.id.nickname_et) == null
				&& text.equals(((TextView) activity.findViewById(field)).getText().toString()));
	}
}
