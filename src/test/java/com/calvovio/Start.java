package com.calvovio;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.calvovio.activity.MainActivity;
import com.calvovio.backend.BackendServer;
import com.calvovio.util.api.ApiUrls;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the back-end replacement and opens MainActivity under Robolectric, the host, as a person
 * would open the app; prints the visible texts of the first screen and saves it as target/start.png.
 * Run with: mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-mdpi")
public class Start {

	@Test
	public void start() throws Exception {
		BackendServer server = BackendServer.start(8080, new File("stubs/backend-data.json"));
		System.setProperty(ApiUrls.BASE_PROPERTY, server.baseUrl());
		try {
			MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
			settle(5000);
			View root = activity.getWindow().getDecorView();
			System.out.println("== visible texts of the first screen");
			for (String text : Backend.texts(root)) {
				System.out.println(text);
			}
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			File png = new File("target/start.png");
			try (FileOutputStream out = new FileOutputStream(png)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("== screen saved to " + png.getAbsolutePath());
		} finally {
			server.stop();
		}
	}

	/** Lets the requests come back and the main looper run what they post, as the clock goes on. */
	static void settle(long millis) throws InterruptedException {
		for (long waited = 0; waited < millis; waited += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

}
