/*
 * Social-login profile built from JSON: the string overload parses the text and delegates to the
 * object overload, which copies two avatar URLs, nickname and gender as strings.
 */
package com.calvovio.model;

import org.json.JSONException;
import org.json.JSONObject;

public class QqUser {
	
	 public static QqUser parse(String json){
		 
		 // Invalid JSON is logged and returns null, the same as a null object passed to the other
		 // overload.
		 QqUser user = null; 
		try {
			user = parse(new JSONObject(json));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		 return user;
	 }
	
	 public static QqUser parse(JSONObject object){
		 if (object == null) {
			 return null;
		 }
		 QqUser user = new QqUser();
		 //小尺寸头像url
		 user.avatarSmall = object.optString("figureurl_qq_1");
		 //大尺寸头像url
		 user.avatarLarge = object.optString("figureurl_qq_2");
		 //昵称
		 user.nickname = object.optString("nickname");
		 //性别
		 user.gender = object.optString("gender");
		 return user;
	 }
	
	
	public String avatarLarge;
	public String avatarSmall;
	public String nickname;
	public String gender;

}
