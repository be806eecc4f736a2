/*
 * User model for account and profile data. parseJson copies one user object, and the static
 * parsers unwrap different response shapes: login with a code check, plain response, single user,
 * and lists. serialize and deserialize turn a whole User into a URL-encoded string of Java
 * serialization bytes and back, and checkCode routes two response codes to a handler.
 */
package com.calvovio.model;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import com.calvovio.callback.ErrorCodeHandler;
import com.calvovio.error.CodedException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class User extends BaseModel {

	private static final long serialVersionUID = 1239489518013247655L;

	/**
	 * "m" maps to "male", and anything else, "f" included, maps to "female"; a null code throws.
	 */
	public static String genderFromCode(String code) {
		return code.equals("m") ? "male" : code.equals("f") ? "female"
				: "female";
	}

	/**
	 * The same rule applies to the Chinese characters: only "男" gives "male".
	 */
	public static String genderFromChinese(String chinese) {

		return chinese.equals("男") ? "male"
				: chinese.equals("女") ? "female" : "female";
	}

	public String token;
	public String nickname;
	public String username;
	/**
	 * 用户性别
	 */
	public String sex;
	public String headUrl;
	public String uid;
	public String did;
	
	public String createDate;
	/**
	 * After parseJson, this holds the string form of cacheKey's hashCode, not the key itself.
	 */
	public String cacheKey = "";
	public String type;
	public boolean attention;
	public String userType;
	public int attentionCount;
	
	public int followerCount;
	public int atlasCount;
	public int praiseCount;
	
	public boolean isFollow;
	public int resultCode;
	
	public String content;
	
	@Override
	public void parseJson(JSONObject object) throws JSONException {

		id = object.optString("id");
		uid = object.optString("uid");
		did = object.optString("did");
		sex = object.optString("sex");
		nickname = object.optString("nickname");
		content = object.optString("content");
		username = object.optString("username");
		headUrl = object.optString("headUrl");
		createDate = object.optString("createDate");
		cacheKey = "" + object.optString("cacheKey").hashCode();
		type = object.optString("type");
		attention = object.optBoolean("attention");
		isFollow = object.optBoolean("isFollow");
		userType = object.optString("userType");
	}
	
	
	/**
	 * Any code other than 20000 throws CodedException carrying that code; on success, the user
	 * object, token and four counters come from resp.
	 */
	public static User parseLogin(String json) throws JSONException,
			CodedException {

		User user = new User();
		JSONObject obj = new JSONObject(json);
		int code = obj.optInt("code");
		user.resultCode = obj.optInt("code");
		if (code != 20000) {

			
			throw new CodedException(code, "请求失败" + code);
		}
		JSONObject resp = obj.optJSONObject("resp");

		user.parseJson(resp.optJSONObject("user"));

		user.token = resp.optString("token");
		user.attentionCount = resp.optInt("attentionCount");
		user.followerCount = resp.optInt("followerCount");
		user.atlasCount = resp.optInt("atlasCount");
		user.praiseCount = resp.optInt("praiseCount");
		return user;
	}
	
	/**
	 * 解析 用戶信息和token
	 */
	public static User parseResponse(String json) throws JSONException,
			CodedException {

		// Unlike parseLogin, a code other than 20000 does not throw; the caller gets a User with
		// resultCode set and every other field at its default.
		User user = new User();
		JSONObject obj = new JSONObject(json);
		int code = obj.optInt("code");
		user.resultCode = obj.optInt("code");
		if (code == 20000) {

			JSONObject resp = obj.optJSONObject("resp");

			user.parseJson(resp.optJSONObject("user"));

			user.token = resp.optString("token");
			user.attentionCount = resp.optInt("attentionCount");
			user.followerCount = resp.optInt("followerCount");
			user.atlasCount = resp.optInt("atlasCount");
			user.praiseCount = resp.optInt("praiseCount");
		}
		return user;
	}


	/**
	 * Returns null when resp or resp.user is missing; counters are not read here, only the user
	 * and token.
	 */
	public static User parseUser(String json) throws JSONException,
			CodedException {

		User user = new User();
		JSONObject obj = new JSONObject(json);
		JSONObject resp = obj.optJSONObject("resp");
		if (resp != null) {

			JSONObject userJson = resp.optJSONObject("user");
			if (userJson != null) {
				user.parseJson(userJson);
				user.token = resp.optString("token");
			} else {
				return null;
			}
		} else {
			return null;
		}
		return user;
	}

	/**
	 * Expects resp to be an array of users; null or empty input returns null.
	 */
	public static ArrayList<User> parseList(String json) throws Exception {

		if (TextUtils.isEmpty(json)) {
			return null;
		}

		return parseList(new JSONObject(json).optJSONArray("resp"));
	}
	
	/**
	 * Expects the array under resp.users; null or empty input returns null.
	 */
	public static ArrayList<User> parseUserList(String json) throws Exception {

		if (TextUtils.isEmpty(json)) {
			return null;
		}

		return parseList(new JSONObject(json).optJSONObject("resp").optJSONArray("users"));
	}

	/**
	 * A null array throws NullPointerException, which is what parseList(String) hits when resp is
	 * not an array.
	 */
	public static ArrayList<User> parseList(JSONArray array)throws JSONException {
		
		ArrayList<User> datas = new ArrayList<User>();

		for (int i = 0; i < array.length(); i++) {
			User user = new User();
			user.parseJson(array.optJSONObject(i));
			datas.add(user);
		}
		return datas;
	}

	/**
	 * Compares ids only; it requires o to be a User and this.id to be non-null, or the cast or the
	 * call throws.
	 */
	@Override
	public boolean equals(Object o) {
		
		User target = (User) o;
		
		return id.equals(target.id);
	}

	/**
	 * 将用户实体类(User)序列化为String对象
	 * 
	 * @param user
	 *            序列化的用户实体类
	 * @return 序列化后的String对象
	 */
	public static String serialize(User user) {

		// A null user gives this empty string; a failure is logged and returns the string as far
		// as it got.
		String serialStr = "";
		if (user == null) {
			return serialStr;
		}

		try {
			long beginTime = System.currentTimeMillis();
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			ObjectOutputStream objectOutputStream = new ObjectOutputStream(
					byteArrayOutputStream);
			objectOutputStream.writeObject(user);
			// ISO-8859-1 maps each byte to one char and back, so the bytes survive the round trip,
			// and URL encoding then makes the text storable as a plain string.
			serialStr = byteArrayOutputStream.toString("ISO-8859-1");
			serialStr = java.net.URLEncoder.encode(serialStr, "UTF-8");
			objectOutputStream.close();
			byteArrayOutputStream.close();
			objectOutputStream.flush();
			byteArrayOutputStream.flush();
			
			Log.d("serial", "序列化耗时为:"+(System.currentTimeMillis() - beginTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return serialStr;
	}

	/**
	 * 将String对象反序列化为用户实体类
	 * 
	 * @param str
	 *            序列化后的String对象
	 * @return 反序列化后的用户实体类
	 */
	public static User deserialize(String str) {
		
		// Reverses serialize by URL-decoding, then turning ISO-8859-1 bytes back into an object.
		// Null, empty or undecodable input returns null, and a stream holding something other than
		// a User fails the cast and also returns null.
		User user = null;
		if(TextUtils.isEmpty(str)) {
			return user;
		}

		try {
			long beginTime = System.currentTimeMillis();
			String redStr = java.net.URLDecoder.decode(str, "UTF-8");
			ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
					redStr.getBytes("ISO-8859-1"));
			ObjectInputStream objectInputStream = new ObjectInputStream(
					byteArrayInputStream);
			user = (User) objectInputStream.readObject();
			objectInputStream.close();
			byteArrayInputStream.close();
			Log.d("serial", "反序列化耗时为:"+(System.currentTimeMillis() - beginTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return user;
	}
	
	/**对错误的code的处理**/
	public static void checkCode(ErrorCodeHandler handler,String json){
		
		try {
			// Only 20002 and 20004 reach the handler; other codes, bad JSON and exceptions thrown
			// by the handler are all ignored.
			int code = new JSONObject(json).optInt("code");
			if(code == 20002){
				handler.onCode20002();
			}
			if(code == 20004){
				handler.onCode20004();
			}
		} catch (Exception e) {
		}
	}
}
