/*
 * Base for notification messages, holding message id, sender, type and creation time. parseList
 * reads resp.mymessages and dispatches each element on its "type" to the matching subclass parser,
 * keeping the server's order.
 */
package com.calvovio.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class MyMessage extends BaseModel{
	
	private static final long serialVersionUID = -4591548481856257438L;
	public String messageId;
	public User user;
	/**
	 * -1 stays only until a subclass parseJson runs, because that parse reads "type" with optInt.
	 */
	public int type = -1;
	public long createDate;
	
	public static ArrayList<MyMessage> parseList(String json) throws Exception{
		
		ArrayList<MyMessage> datas = new ArrayList<MyMessage>();
		
		JSONObject object = new JSONObject(json);
		
		JSONObject resp = object.optJSONObject("resp");
		
		// A missing resp gives an empty list, but a resp without mymessages throws on the next
		// loop, and invalid JSON throws from the constructor above.
		if (resp != null) {
			
			JSONArray messages = resp.optJSONArray("mymessages");
			
			for (int i = 0; i < messages.length(); i++) {
			
				JSONObject object2 = messages.optJSONObject(i);
				
				// Type 0 is a like, 1 a comment, 2 a follow; any other type is silently
				// dropped.
				switch (object2.optInt("type")) {
				case 0:{
					LikeMessage message = new LikeMessage();
					message.parseJson(object2);
					datas.add(message);
				}break;
				case 1:{
					CommentMessage message =  new CommentMessage();
					message.parseJson(object2);
					datas.add(message);
				}break;
				case 2:{
					FollowEntry news = new FollowEntry();
					news.parseJson(object2);
					datas.add(news);
				}break;

				default:
					break;
				}
			}
		}
		return datas;
	}
}
