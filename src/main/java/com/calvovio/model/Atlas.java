/*
 * Image-set model filled from server JSON: parseJson reads the nested "atlas" object plus the
 * top-level isCollect flag, then derives the cover's width and height from its size string.
 * parseList builds one instance per element of resp.atlases.
 */
package com.calvovio.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Atlas  extends BaseModel{
	
	private static final long serialVersionUID = 3205903767862983363L;
	public String content,location,title;
	/**
	 * 是否被当前用户收藏
	 */
	public boolean isCollect,collected;
	/**
	 * 组图中的图片数量
	 */
	public int imageNum,praiseNum,commentNum,status;
	
	public ImageInfo coverImage = new ImageInfo();

	@Override
	public void parseJson(JSONObject obj) throws JSONException {

		// Every field except isCollect comes from this nested object; if it is missing, the next
		// line throws, and parseList catches that.
		JSONObject atlas = obj.optJSONObject("atlas");
		//组图主键
		id = atlas.optString("id");
		//组图图片数量
		imageNum = atlas.optInt("imageNum");
		//组图点赞数
		praiseNum = atlas.optInt("praiseNum");
		//评论数量
		commentNum = atlas.optInt("commentNum");
		//位置
		location = atlas.optString("location");
		//组图内容
		content = atlas.optString("content");
		//状态
		status = atlas.optInt("status");
		//主题
		title = atlas.optString("title");
		//当前用户是否收藏该组图
		isCollect = obj.optBoolean("isCollect");
		
		JSONObject imageObject = atlas.optJSONObject("coverImage");
		if (imageObject != null && !imageObject.equals("null")) {
			coverImage = new ImageInfo();
			coverImage.parseJson(imageObject);;
		}
		
		// The size is split on '*', so "640*480" gives width 640 and height 480; any failure here
		// is logged and the old width and height stay.
		try {
			//取封面图的宽度和高度
			String[] size = coverImage.size.split("\\*");
			coverImage.width = Integer.parseInt(size[0]);
			coverImage.height = Integer.parseInt(size[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static ArrayList<Atlas> parseList(String json){
		ArrayList<Atlas> list = new ArrayList<Atlas>();
		try {
			// Null or empty input returns null; a later parse failure returns the atlases read
			// before it.
			if (TextUtils.isEmpty(json)) {
				return null;
			}
			JSONObject object = new JSONObject(json);
			JSONObject resp = object.optJSONObject("resp");
			JSONArray atlases = resp.optJSONArray("atlases");
			
			for (int i = 0; i < atlases.length(); i++) {
				Atlas atlas = new Atlas();
				atlas.parseJson(atlases.optJSONObject(i));
				list.add(atlas);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return list;
	}
}
