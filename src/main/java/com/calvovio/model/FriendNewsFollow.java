/*
 * Fills a follow-type friend entry: the acting user comes from the entry's own flat fields, with
 * userId as its id, and only the first element of complexUsers is kept.
 */
package com.calvovio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendNewsFollow extends FriendNews {
	private static final long serialVersionUID = 4148013050499354801L;

	public ArrayList<User> complexUsers = new ArrayList<User>();


	@Override
	public void parseJson(JSONObject jsonObj) throws JSONException {
		if (jsonObj != null) {
			this.id3 = jsonObj.optString("id");
			this.user = new User();
			
			this.user.parseJson(jsonObj);
			this.user.id=jsonObj.optString("userId");
			this.type = jsonObj.optInt("type");
			this.createDate = jsonObj.optLong("createDate");

			JSONArray array = jsonObj.optJSONArray("complexUsers");
			// With three users in the array, complexUsers gains only the first.
			if (array != null && array.length() > 0) {
				User user = new User();
				user.parseJson(array.optJSONObject(0));
				complexUsers.add(user);
			}
		}
	}
}
