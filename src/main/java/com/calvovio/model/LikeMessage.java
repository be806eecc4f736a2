/*
 * Like notification, parsed the same way as a comment message but without comment text: shared
 * message fields, a User from the same object, relatedId and the first cover image, or an empty
 * ImageInfo if there is none.
 */
package com.calvovio.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeMessage extends MyMessage{

	private static final long serialVersionUID = 4889088428225159348L;
	public String relatedId;
	public ImageInfo coverImage;
	
	@Override
	public void parseJson(JSONObject object) throws JSONException {
		if (object != null) {
			messageId = object.optString("id");
			user = new User();
			user.parseJson(object);
			// This replaces the message id that the User parse took from "id".
			user.id = object.optString("userId");
			relatedId = object.optString("relatedId");
			JSONArray coverImages = object.optJSONArray("coverImages");
			coverImage = new ImageInfo();
			if (coverImages != null && coverImages.length() > 0) {
				coverImage.parseJson(coverImages.optJSONObject(0));
			}
			this.type = object.optInt("type");
			this.createDate = object.optLong("createDate");
		}
	}

}
