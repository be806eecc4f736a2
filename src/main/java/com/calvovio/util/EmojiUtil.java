package com.calvovio.util;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.calvovio.activity.MyShowApplication;

import java.util.Map;

/**
 * Shows the emotion names in a text ("[微笑]", see {@link EmotionUtil}) as their images.
 */
public class EmojiUtil {

	/** Puts the images in the text that view shows. */
	public static void showEmoji(TextView view) {
		SpannableString text = new SpannableString(view.getText());
		replaceEmoji(text);
		view.setText(text);
	}

	/** Covers each emotion name in text with its image, from the application's emotion bitmaps. */
	public static void replaceEmoji(SpannableString text) {
		MyShowApplication app = MyShowApplication.getInstance();
		String str = text.toString();
		for (Map.Entry<String, Bitmap> emotion : app.getEmotionBitmaps().entrySet()) {
			String name = emotion.getKey();
			for (int start = str.indexOf(name); start >= 0; start = str.indexOf(name, start + name.length())) {
				text.setSpan(new ImageSpan(app, emotion.getValue(), ImageSpan.ALIGN_BOTTOM), start,
						start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
}
