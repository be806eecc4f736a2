/*
 * Application object that registers itself as a static instance and holds shared session state:
 * location, address, push agent and the logged-in user. setUser mirrors the user into preferences
 * and the shared request parameters and broadcasts a login event. Emotion bitmaps are read from
 * assets on first request, scaled to a square size and kept in a map for reuse.
 */
package com.calvovio.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.calvovio.R;
import com.calvovio.model.User;
import com.calvovio.util.EmotionUtil;
import com.hike.libary.activity.AbstractApplication;
import com.hike.libary.config.PreferenceHelper;
import com.hike.libary.util.DisplayUtil;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyShowApplication extends AbstractApplication {
	/**
	 * Set only in onCreate, so getInstance returns null until the application has been created.
	 */
	private static MyShowApplication instance = null;
	public PushAgent pushAgent;
	private double latitude;
	private double longitude;
	private String address;
	private User user;
	public boolean enabled = true;
	/**
	 * A LinkedHashMap keeps the emotions in the order loadEmotions inserts them, which follows the
	 * key order of EmotionUtil's map.
	 */
	private Map<String, Bitmap> emotionBitmaps = new LinkedHashMap<String, Bitmap>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

	}

	public PushAgent getPushAgent() {
		return pushAgent;
	}

	public void setPushAgent(PushAgent pushAgent) {
		this.pushAgent = pushAgent;
	}

	public static MyShowApplication getInstance() {
		return instance;
	}

	@Override
	public void onLowMemory() {
		System.gc();
		super.onLowMemory();
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getLocationText() {
		// Joins the coordinates with an asterisk, e.g. latitude 31.2 and longitude 121.5 give
		// "31.2*121.5"; unset values give "0.0*0.0".
		return this.getLatitude() + "*" + this.getLongitude();
	}

	public String getAddress() {
		// A null or empty address is reported as "未知".
		return TextUtils.isEmpty(address) ? "未知" : address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public User getCurrentUser() {
		return user;
	}

	/**
	 * A null user clears each cached key and nulls token and uid in the request params; a non-null
	 * user stores its fields, puts its token and uid into the params and sends the
	 * "userlogin-succ-fresh" broadcast.
	 */
	public void setUser(User user) {
		this.user = user;
		PreferenceHelper cache = PreferenceHelper.getInstance();
		cache.put(this, "user-cache", User.serialize(user));
		if (user == null) {
			cache.put(this, "uid", null);
			cache.put(this, "token", null);
			cache.put(this, "username", null);
			cache.put(this, "type", null);
			getRequestParams().put("token", (String) null);
			getRequestParams().put("uid", (String) null);
		} else {
			cache.put(this, "uid", user.uid);
			cache.put(this, "token", user.token);
			cache.put(this, "username", user.username);
			cache.put(this, "type", user.type);
			getRequestParams().put("token", user.token);
			getRequestParams().put("uid", user.uid);
			Intent intent = new Intent();
			intent.setAction("userlogin-succ-fresh");
			this.sendBroadcast(intent);
			Log.i("login", "set  " + user.uid + "   " + user.type);

		}
	}

	/**
	 * Synchronized so two first callers cannot load at once; an empty map, for example after every
	 * asset failed to open, triggers another load on each call.
	 */
	public synchronized Map<String, Bitmap> getEmotionBitmaps() {
		if (emotionBitmaps != null && emotionBitmaps.size() > 0) {
			return emotionBitmaps;
		} else {
			this.loadEmotions();
			return emotionBitmaps;
		}
	}

	private void loadEmotions() {
		Map<String, String> emotions = EmotionUtil.getInstance().getEmotionMap();
		List<String> values = new ArrayList<String>();
		values.addAll(emotions.keySet());
		for (String name : values) {
			String fileName = emotions.get(name);
			AssetManager mg = MyShowApplication.getInstance().getAssets();
			try {
				Bitmap bitmap = BitmapFactory.decodeStream(mg.open("emotion/" + fileName));
				if (bitmap != null) {
					// The dp size from resources is turned into pixels for both sides, so each
					// emotion becomes a square.
					int size = getResources().getInteger(R.integer.emotion_size);
					Bitmap newBmp = Bitmap.createScaledBitmap(bitmap,  
							DisplayUtil.dipToPx(getBaseContext(), (float) size),
							DisplayUtil.dipToPx(getBaseContext(), (float) size), true);  
					// createScaledBitmap can hand back the source bitmap when no scaling is
					// needed; recycling only a distinct source keeps the stored bitmap usable.
					if (bitmap != newBmp) {
						bitmap.recycle();
						bitmap = newBmp;
					}
					emotionBitmaps.put(name, bitmap);
				}
			} catch (IOException e) {
				// 读取失败的表情直接跳过
			}
		}
	}

}
