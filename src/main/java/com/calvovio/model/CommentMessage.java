/*
 * Comment notification: parseJson fills the shared message fields, a User read from the same
 * object, the comment text and a cover image. The cover stays an empty ImageInfo when coverImages
 * is absent or empty, and null input leaves every field unset.
 */
package com.calvovio.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentMessage extends MyMessage{

	private static final long serialVersionUID = -5894949988001940852L;

	public String comment,relatedId;
	public ImageInfo coverImage;
	
	@Override
	public void parseJson(JSONObject object) throws JSONException {
		if (object != null) {
			messageId = object.optString("id");
			relatedId = object.optString("relatedId");
			user = new User();
			user.parseJson(object);
			// User.parseJson took "id", which here is the message id, so userId replaces it.
			user.id = object.optString("userId");
			JSONArray coverImages = object.optJSONArray("coverImages");
			coverImage = new ImageInfo();
			if (coverImages != null && coverImages.length() > 0) {
				coverImage.parseJson(coverImages.optJSONObject(0));
			}
			this.type = object.optInt("type");
			this.createDate = object.optLong("createDate");
			this.comment = object.optString("comment");
		}
	}
}
