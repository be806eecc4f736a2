/*
 * Describes one image and its thumbnail, read from a JSON object; parse builds a list from
 * resp.images of a reply.
 */
package com.calvovio.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageInfo extends BaseModel {
	private static final long serialVersionUID = 1166901343175715399L;
	public String url;
	public String size;// ":"100*100",
	public int height; // 图片的高度
	public int width;// 图片的宽度
	public String suffix="jpg";
	public ImageInfo thumb;
	public String cacheKeyHash;

	@Override
	public void parseJson(JSONObject jsonObj) throws JSONException {

		this.id = jsonObj.optString("id");
		cacheKeyHash = "" + jsonObj.optString("cacheKey").hashCode();
		url = jsonObj.optString("url");
		size = jsonObj.optString("size");
		
		// The default jpg is kept when suffix is missing or empty.
		String suffix =  jsonObj.optString("suffix");
		if(!TextUtils.isEmpty(suffix)){
			this.suffix = suffix;
		}
		
		JSONObject thumb = jsonObj.optJSONObject("thumb");
		if(thumb!=null&&!thumb.equals("null")){
			this.thumb = new ImageInfo();
			this.thumb.parseJson(thumb);
		}else{
			// Without a thumb object the image is its own thumbnail, so thumb is never null after
			// parseJson.
			this.thumb =this;
		}

		// size holds width*height, so "100*100" gives width 100 and height 100; a value without
		// two numbers leaves the dimensions unchanged and only logs.
		try{
			String[] p = size.split("\\*");
			width = Integer.parseInt(p[0]);
			height = Integer.parseInt(p[1]);
		}catch(Exception ne){
			ne.printStackTrace();
		}
	}

	public static ArrayList<ImageInfo> parse(String result) throws Exception {
		ArrayList<ImageInfo> atlasList = null;
		// Null for empty text; resp and images must then be present.
		if (!TextUtils.isEmpty(result)) {
			atlasList  = new ArrayList<ImageInfo>();
			JSONObject jobject = new JSONObject(result);

			JSONObject jresp = jobject.optJSONObject("resp");
			JSONArray array = jresp.optJSONArray("images");

			for (int i = 0; i < array.length(); i++) {
				ImageInfo atlas = new ImageInfo();
				atlas.parseJson(array.optJSONObject(i));
				atlasList.add(atlas);
			}
		}

		return atlasList;

	}
}
