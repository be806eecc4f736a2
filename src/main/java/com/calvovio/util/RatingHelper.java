package com.calvovio.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Rating the app in the app market.
 */
public class RatingHelper {

	/** Opens the app's page in the market app; a toast says so when there is none. */
	public static void rate(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "没有找到应用市场", Toast.LENGTH_SHORT).show();
		}
	}
}
