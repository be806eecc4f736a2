/*
 * Fills a photo-type friend entry the same way as the image kind: user from the flat entry, userId
 * as the user id, and at most one related item.
 */
package com.calvovio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendNewsPhoto extends FriendNews {
	private static final long serialVersionUID = 4889088428225159348L;
	public ArrayList<RelatedItem> relatedItems = new ArrayList<RelatedItem>();


	@Override
	public void parseJson(JSONObject jsonObj) throws JSONException {
		if (jsonObj != null) {
			this.id3 = jsonObj.optString("id");
			this.user = new User();
			this.user.parseJson(jsonObj);
			// Overrides whatever id User.parseJson set with the userId key.
			this.user.id=jsonObj.optString("userId");
			
			JSONArray array = jsonObj.optJSONArray("complexImages");
			if (array != null && array.length() > 0) {
				RelatedItem Twoid = new RelatedItem();
				relatedItems.add(Twoid.parse(array.getJSONObject(0)));
			}
			this.type = jsonObj.optInt("type");
			this.createDate = jsonObj.optLong("createDate");
		}
	}
}
