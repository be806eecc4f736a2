/*
 * Starts CommentNotificationService with a push message built in the layered shape it reads, then
 * inspects the shadow NotificationManager. Signed in, a type 1 comment on an uploaded atlas must
 * post a notification whose ticker and text come from the message. Its content intent must open
 * MainActivity without the splash, with that atlas on top. Signed out, and for type 3, each run
 * must stop on its own and post nothing.
 */
package com.calvovio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.ViewGroup;

import com.calvovio.Backend;
import com.calvovio.R;
import com.calvovio.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class CommentNotificationServiceTest {

	@Test
	public void commentPushShowsANotificationWhoseTapOpensTheAtlas() throws Exception {
		String token = signIn("pia");
		String atlasId = Backend.upload(token, "Picnic by the lake").getJSONObject("resp").getJSONArray("items")
				.getJSONObject(0).getJSONObject("atlas").getString("id");
		deliver(new JSONObject().put("type", 1).put("nickname", "Quin").put("comment", "Lovely!").put("atlasId", atlasId));

		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		// The notification is posted under the id R.string.app_name, polled until the service's
		// handling has finished.
		assertTrue(Backend.settle(() -> shadowOf(manager).getNotification(R.string.app_name) != null));
		Notification notification = shadowOf(manager).getNotification(R.string.app_name);
		assertEquals("Lovely!", notification.tickerText.toString());
		// The ticker is the comment itself, while the content text puts the nickname before a
		// fixed phrase.
		assertEquals("Quin  评论了你的图片，快去看看吧！", shadowOf(notification).getContentText().toString());

		// The tap starts the app without the splash, on the commented atlas.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class,
				shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
		// No fragment tagged SplashFragment shows the notification route skips the splash.
		assertNull(activity.getFragmentManager().findFragmentByTag("SplashFragment"));
		ViewGroup root = (ViewGroup) activity.findViewById(R.id.main_root);
		// More than two children under main_root means a screen has been pushed, and the last
		// child must show the atlas's text.
		assertTrue(Backend.settle(() -> root.getChildCount() > 2
				&& Backend.texts(root.getChildAt(root.getChildCount() - 1)).contains("Picnic by the lake")));
	}

	@Test
	public void pushesShowNothingWhileSignedOutOrOfAnUnknownType() throws Exception {
		NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
		handle(deliver(new JSONObject().put("type", 1).put("nickname", "Quin").put("comment", "Lovely!").put("atlasId", "1")));
		signIn("ray");
		handle(deliver(new JSONObject().put("type", 3).put("nickname", "Quin").put("comment", "Lovely!").put("atlasId", "1")));
		assertEquals(0, shadowOf(manager).size());
	}

	private static String signIn(String username) throws Exception {
		Backend.start();
		String token = Backend.register(username, username, "secret1");
		// The token given back is the one from register; the answer to signIn is not kept.
		Backend.signIn(username, "secret1");
		return token;
	}

	/** Starts the service with a message as the push stand-in hands it on: the message JSON, its custom part the app's own JSON. */
	private static CommentNotificationService deliver(JSONObject resp) throws Exception {
		// Three layers: a JSON object with "body"; inside it "custom", a string holding serialized
		// JSON; inside that, "resp". The whole thing travels as the intent's "body" extra.
		String body = new JSONObject().put("body", new JSONObject().put("custom", new JSONObject().put("resp", resp).toString())).toString();
		// startCommand is given flags 0 and start id 1, and the built service is returned for
		// handle to watch.
		return Robolectric.buildService(CommentNotificationService.class, new Intent().putExtra("body", body)).create()
				.startCommand(0, 1).get();
	}

	/** Waits until the service has handled its message and stopped. */
	private static void handle(CommentNotificationService service) throws Exception {
		// isStoppedBySelf is true once the service has called stopSelf. Only then does the later
		// count of zero notifications show that nothing was posted.
		assertTrue(Backend.settle(() -> shadowOf(service).isStoppedBySelf()));
	}
}
