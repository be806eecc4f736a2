/*
 * Reads one entry of a follow list into the fields it inherits, building a User from the same flat
 * object.
 */
package com.calvovio.model;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowEntry extends MyMessage {

	/**
	 * 关注列表 json字段: id, userId, nickname, headUrl, attention, type, createDate
	 **/
	private static final long serialVersionUID = 4148013050499354801L;


	@Override
	public void parseJson(JSONObject jsonObj) throws JSONException {
		if (jsonObj != null) {
			this.messageId = jsonObj.optString("id");
			this.user = new User();
			
			this.user.parseJson(jsonObj);
			// Set after User.parseJson so the userId key wins over any id that parseJson set.
			this.user.id=jsonObj.optString("userId");
			
			this.user.attention = jsonObj.optBoolean("attention");

			this.type = jsonObj.optInt("type");
			
			this.createDate = jsonObj.optLong("createDate");
		}
	}
}
