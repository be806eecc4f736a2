/*
 * One comment on a post, with its optional reply target, plus parsers that read a list from
 * resp.comments. parse handles the text and passes the array to parseList, which runs parseJson on
 * each element.
 */
package com.calvovio.model;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment extends BaseModel {
	private static final long serialVersionUID = -1441813312213563724L;
	public int support = 0;
	public String brand;// 品牌
	public String location;// 地址
	public long createDate;// 创建时间
	public String content;// 内容
	public String userId;// 用户id
	public String nickname;// 昵称
	public String headUrl;// 用户头像
	/**
	 * Stored as a decimal string of the cacheKey's hashCode.
	 */
	public String cacheKeyHash; 
	
	public User replyUser;

	@Override
	public void parseJson(JSONObject jsonObj) throws JSONException {
		id = jsonObj.optString("id");
		brand = jsonObj.optString("brand");
		location = jsonObj.optString("location");
		createDate = jsonObj.optLong("createDate");
		content = jsonObj.optString("content");
		userId = jsonObj.optString("userId");
		// For example a cacheKey of "a" has hashCode 97, giving "97".
		cacheKeyHash = "" + jsonObj.optString("cacheKey").hashCode();
		nickname = jsonObj.optString("nickname");
		headUrl = jsonObj.optString("headUrl");
		support = jsonObj.optInt("support");
		
		// replyUser stays null unless the reply carries a replyUser object.
		JSONObject replyuser = jsonObj.optJSONObject("replyUser");
		if(replyuser!=null){
			replyUser = new User();
			replyUser.parseJson(replyuser);
		}

	}

	/**
	 * 解析评论列表，评论位于 resp.comments 中
	 * */
	public static ArrayList<Comment> parse(String content) throws Exception {
		// Null for null or empty content; otherwise resp and its comments array must exist.
		ArrayList<Comment> cmtList = null;
		if (!TextUtils.isEmpty(content)) {
			JSONObject jobject = new JSONObject(content);
			// get response
			
			JSONObject jResp = jobject.optJSONObject("resp");

			JSONArray welfareComments = jResp.optJSONArray("comments");

			cmtList = parseList(welfareComments);
		}

		return cmtList;
	}

	/**
	 * array must not be null; elements are parsed in order into a new list.
	 */
	public static ArrayList<Comment> parseList(JSONArray array)
			throws Exception {

		ArrayList<Comment> cmtList = new ArrayList<Comment>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObj = array.optJSONObject(i);
			Comment cmt = new Comment();
			cmt.parseJson(jsonObj);
			cmtList.add(cmt);
		}

		return cmtList;
	}
}
