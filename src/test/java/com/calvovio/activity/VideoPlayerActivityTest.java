/*
 * Starts VideoPlayerActivity through its start3 helper from a bare host activity, then builds the
 * player from the intent the host recorded. With a file URL, the video view gets that URI and
 * starts, and calling its completion listener finishes the screen. An empty URL makes the player
 * finish during setup.
 */
package com.calvovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class VideoPlayerActivityTest {

	@Test
	public void playsTheVideoAndClosesWhenItEnds() {
		VideoPlayerActivity player = open("file:///sdcard/fms/clip.mp4");
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(com.calvovio.R.id.VideoView));
		assertEquals("file:///sdcard/fms/clip.mp4", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertFalse(player.isFinishing());

		// The completion listener is called by hand with a null player, standing for the end of
		// playback; the test expects the activity to finish on that call.
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(player.isFinishing());
	}

	@Test
	public void anEmptyVideoAddressClosesThePlayerAtOnce() {
		// The empty URL is passed straight to start3, so the finish has to happen during setup,
		// before any playback.
		assertTrue(open("").isFinishing());
	}

	/** Starts the player as the feed's and the detail's play buttons do. */
	private static VideoPlayerActivity open(String url) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		VideoPlayerActivity.start3(host, url);
		Intent intent = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
	}
}
