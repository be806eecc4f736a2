/*
 * Base for friend activity entries: parse reads resp.friendnews and picks a subclass per element
 * by its type, then lets that subclass's parseJson fill the shared user, time and id fields.
 * RelatedItem holds one linked image item used by the photo and image kinds.
 */
package com.calvovio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FriendNews extends BaseModel {
	private static final long serialVersionUID = -4591548481856257438L;
	public User user;
	public long createDate;
	public int type = -1;
	public String id3;

	public class RelatedItem {
		public String relatedId;
		public String comment;
		public String title;
		public ImageInfo coverImage;

		/**
		 * Builds and returns a new item and leaves this one unchanged. A JSONException from the
		 * cover is logged and the item keeps the partly filled ImageInfo.
		 */
		public RelatedItem parse(JSONObject jObject) {
			RelatedItem item = new RelatedItem();

			item.relatedId = jObject.optString("relatedId");
			item.comment = jObject.optString("comment");
			item.title = jObject.optString("title");

			ImageInfo info = new ImageInfo();
			try {
				info.parseJson(jObject.optJSONObject("coverImage"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			item.coverImage = info;

			return item;
		}
	}

	public static ArrayList<FriendNews> parse(String string) throws Exception {
		ArrayList<FriendNews> dataList = new ArrayList<FriendNews>();
		JSONObject jobject = new JSONObject(string);
		JSONObject jsonObj = jobject.optJSONObject("resp");
		if (jsonObj != null) {
			JSONArray array = jsonObj.optJSONArray("friendnews");

			for (int i = 0; i < array.length(); i++) {
				JSONObject jobj = array.optJSONObject(i);

				int type = jobj.optInt("type");

				FriendNews bean;
				// Type 0 maps to FriendNewsPhoto, 1 to FriendNewsImage and 2 to FriendNewsFollow;
				// any other type is skipped.
				switch (type) {
				case 0:
					bean = new FriendNewsPhoto();
					bean.parseJson(jobj);
					dataList.add(bean);
					break;
				case 1:
					bean = new FriendNewsImage();
					bean.parseJson(jobj);
					dataList.add(bean);
					break;
				case 2: // 关注
					bean = new FriendNewsFollow();
					bean.parseJson(jobj);
					dataList.add(bean);
					break;
				default:
					break;
				}
			}
		}
		return dataList;
	}

}
