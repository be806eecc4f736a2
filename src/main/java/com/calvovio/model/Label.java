/*
 * Parses one label with its image size, display flags and optional image, plus two list parsers:
 * parse reads resp.labels of a reply and drops hidden labels, while parseList keeps every element
 * of a given array.
 */
package com.calvovio.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Label extends BaseModel {
	private static final long serialVersionUID = -3036502209459161137L;
	public String name;
	public String imgUrl;

	public String imgSize;// : "100*100",
	public int width;
	public int height;
	
	public int type;
	public int weight;
	public String content;// ": "atlas content"
	public String cacheKeyHash;
	public String suffix="jpg";
	public ImageInfo image;
	public int level;
	/**
	 * parse leaves out labels whose show is 1; any other value is kept.
	 */
	public int show = 0; //是否显示 0 显示 1不显示
	public String labelType;
	public int style;


	@Override
	public void parseJson(JSONObject jsonObj) throws JSONException {
		this.id = jsonObj.optString("id");
		this.name = jsonObj.optString("name");
		this.type = jsonObj.optInt("type");
		this.weight = jsonObj.optInt("weight");
		imgUrl = jsonObj.optString("imgUrl");
		imgSize = jsonObj.optString("imgSize");
		content = jsonObj.optString("content");
		cacheKeyHash = "" + jsonObj.optString("cacheKey").hashCode();
		// Unlike ImageInfo, the jpg default is always overwritten with what optString returns, so
		// a missing key replaces it.
		suffix = jsonObj.optString("suffix");
		weight = jsonObj.optInt("weight");
		level = jsonObj.optInt("level");
		show = jsonObj.optInt("show");
		labelType = jsonObj.optString("labelType");
		style = jsonObj.optInt("style");
		// imgSize in width*height form, such as "100*100", sets width and height to 100; any other
		// form is ignored silently and leaves them unchanged.
		try{
			String[] p = imgSize.split("\\*");
			width = Integer.parseInt(p[0]);
			height = Integer.parseInt(p[1]);
		}catch(Exception ne){
		}
		
		// Each atlasImages element is parsed, but image keeps only the last one, so with two
		// images the second wins.
		JSONArray atlasImages = jsonObj.optJSONArray("atlasImages");
		if(atlasImages!=null){
			for (int i = 0; i < atlasImages.length(); i++) {
			JSONObject jsonObject = atlasImages.getJSONObject(i);
				if(jsonObject!=null){
					ImageInfo info = new ImageInfo();
					info.parseJson(jsonObject);
					this.image = info;
				}
			}
		}
	}

	/**
	 * 解析标签列表，标签位于 resp.labels 中，show 为 1 的标签不加入列表
	 * 
	 * @param result
	 * @return
	 * @throws Exception
	 */
	public static ArrayList<Label> parse(String result) throws Exception {
		// Null for empty text; resp and labels must then be present.
		ArrayList<Label> labels = null;
		if (!TextUtils.isEmpty(result)) {
			labels  = new ArrayList<Label>();
			JSONObject jobject = new JSONObject(result);

			JSONObject jresp = jobject.optJSONObject("resp");
			JSONArray array = jresp.optJSONArray("labels");

			for (int i = 0; i < array.length(); i++) {
				Label label = new Label();
				label.parseJson(array.optJSONObject(i));
				if(label.show!=1){
					labels.add(label);
				}
			}
		}

		return labels;
	}

	/**
	 * Null for a null array; hidden labels are not filtered here.
	 */
	public static ArrayList<Label> parseList(JSONArray array)
			throws JSONException {
		ArrayList<Label> items = null;
		if (array == null) {
		} else {
			items = new ArrayList<Label>();
			for (int i = 0; i < array.length(); i++) {

				JSONObject jsonObj = array.optJSONObject(i);
				Label banner = new Label();
				banner.parseJson(jsonObj);
				items.add(banner);
			}
		}
		return items;
	}

}
