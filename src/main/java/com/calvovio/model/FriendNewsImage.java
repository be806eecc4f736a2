/*
 * Fills an image-type friend entry with its user and at most one related item, taken from the
 * first element of complexImages.
 */
package com.calvovio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FriendNewsImage extends FriendNews {
	private static final long serialVersionUID = -5894949988001940852L;
	public ArrayList<RelatedItem> relatedItems = new ArrayList<RelatedItem>();
	public String subtitle;

	@Override
	public void parseJson(JSONObject jsonObj) throws JSONException {
		if (jsonObj != null) {
			this.id3 = jsonObj.optString("id");
			this.user = new User();
			
			this.user.parseJson(jsonObj);
			this.user.id=jsonObj.optString("userId");

			JSONArray array = jsonObj.optJSONArray("complexImages");
			if (array != null && array.length() > 0) {
				RelatedItem Twoid = new RelatedItem();
				// getJSONObject throws JSONException if the first element is not an object, which
				// ends parseJson before type and createDate are read.
				relatedItems.add(Twoid.parse(array.getJSONObject(0)));
			}
			
			this.type = jsonObj.optInt("type");
			this.createDate = jsonObj.optLong("createDate");
		}
	}
}
