/*
 * Parses one feed item from a JSON object in which the item's own scalar fields sit in a nested
 * atlas object, while the viewer flags, cover images, labels, links, liking users and author sit
 * beside it at the outer level. parse walks resp.items of a reply and builds one Atlas2 per
 * element through parseJson. Lists start empty and are replaced or appended to during parsing.
 */
package com.calvovio.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Atlas2 extends BaseModel {
	private static final long serialVersionUID = 3205903767862983363L;

	public User user = new User();
	public String content;
	public ArrayList<ImageInfo> covers = new ArrayList<ImageInfo>();
	public String location;
	public String deviceId;
	public String brand;// 品牌
	public String title;
	public long createDate;// 长整形
	public boolean isLike; // 是否喜欢
	public boolean isCollect; // 是否收藏
	public ArrayList<Link> links = new ArrayList<Link>();
	public ArrayList<Label> labels = new ArrayList<Label>();
	public int imageNum;
	public int praiseNum;
	public int commentNum;
	public int shareNum;
	public ArrayList<User> likePeople = new ArrayList<User>();
	public double price;
	public String url;
	public String video;
	public String stock;
	public String itemId;
	public ArrayList<ImageInfo> images = new ArrayList<ImageInfo>();
	public ArrayList<ImageInfo> extraImages = new ArrayList<ImageInfo>();

	
	@Override
	public void parseJson(JSONObject object) throws JSONException {
		// The atlas object must be present; every scalar below comes from it, not from object.
		JSONObject jsonObj = object.optJSONObject("atlas");

		this.id = jsonObj.optString("id");
		this.content = jsonObj.optString("content");
		this.location = jsonObj.optString("location");
		this.deviceId = jsonObj.optString("did");
		this.title = jsonObj.optString("title");
		this.createDate = jsonObj.optLong("createDate");
		this.imageNum = jsonObj.optInt("imageNum");
		this.praiseNum = jsonObj.optInt("praiseNum");
		this.commentNum = jsonObj.optInt("commentNum");
		this.shareNum = jsonObj.optInt("shareNum");
		// optDouble yields NaN when price is missing or not a number.
		this.price = jsonObj.optDouble("price");
		this.brand = jsonObj.optString("brand");
		this.url = jsonObj.optString("url");
		this.video = jsonObj.optString("video");
		this.stock = jsonObj.optString("stock");

		// These flags are read from the outer object, not from atlas.
		this.isCollect = object.optBoolean("isCollect");
		this.isLike = object.optBoolean("isLike");

		// Covers are appended to the existing list, so calling parseJson twice on one instance
		// doubles them; the other lists are replaced.
		JSONArray array = object.optJSONArray("coverKey");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject cover = array.optJSONObject(i);
				ImageInfo ci = new ImageInfo();
				ci.parseJson(cover);
				covers.add(ci);
			}

		}
		JSONArray labels = object.optJSONArray("labels");
		if (labels != null) {
			this.labels = Label.parseList(labels);
		}

		JSONArray links = object.optJSONArray("links");
		if (links != null) {
			this.links = Link.parseList(links);
		}

		JSONArray likes = object.optJSONArray("likePeople");
		if (likes != null) {
			this.likePeople = User.parseList(likes);
		}

		// The preallocated user is filled in place, so user is never null even when the reply has
		// no user object.
		JSONObject u = object.optJSONObject("user");
		if (u != null) {
			this.user.parseJson(u);
		}

	}

	/**
	 * Returns null for null or empty text. Any exception, including a missing resp or items, is
	 * logged and the list built so far is returned, so a failure at index 2 yields the first two
	 * items.
	 */
	public static ArrayList<Atlas2> parse(String result) {
		ArrayList<Atlas2> atlasList = new ArrayList<Atlas2>();
		try {
			if (!TextUtils.isEmpty(result)) {
				JSONObject jobject = new JSONObject(result);
				JSONObject jObj = jobject.optJSONObject("resp");
				JSONArray array = jObj.optJSONArray("items");

				for (int i = 0; i < array.length(); i++) {
					Atlas2 atlas = new Atlas2();
					atlas.parseJson(array.optJSONObject(i));
					atlasList.add(atlas);
				}
			} else {
				atlasList = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return atlasList;

	}
}
