/*
 * Builds JSON bodies for the comment endpoints and POSTs them with content type application/json.
 * Both listing methods use the same endpoint and differ only in filtering by commentUserId or by
 * tipId; each asks for 10 comments from the given cursor in descending time order. Creating a
 * comment and replying share a second endpoint: a new comment sends a rate and an empty
 * replyUserId, while a reply sends the target user and no rate.
 */
package com.cynorex.dailytip.http.api;

import com.cynorex.dailytip.http.url.CommentUrl;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

/**
 * 评论相关API 包括获取某个用户的评论；获取对某个tip的评论；对tip进行评论；回复某用户对tip的评论
 * 
 */
public class CommentApi extends AbsOpenApi {

	/**
	 * 根据userId获取评论
	 * 
	 * @param userId
	 *            用户id
	 * @param cursor
	 *            游标
	 * @param ahrHandler
	 */
	public void getCommentsByUserId(String userId, String cursor, AsyncHttpResponseHandler ahrHandler) {
		String url = CommentUrl.GET_TIP_COMMENTS;
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			json.put("commentUserId", userId);
			json.put("cursor", cursor);
			// 获取10条的评论
			json.put("count", 10);
			// 按照时间降序
			json.put("desc", 1);
			// Built without a charset, unlike the create and reply bodies; if anything above
			// throws, entity stays null, and the post below runs in either case.
			entity = new StringEntity(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, url, entity, "application/json", ahrHandler);
	}

	/**
	 * 根据tipId获取评论
	 * 
	 * @param tipId
	 *            tip的id
	 * @param cursor
	 *            游标
	 * @param ahrHandler
	 */
	public void getCommentsByTipId(long tipId, String cursor, AsyncHttpResponseHandler ahrHandler) {
		String url = CommentUrl.GET_TIP_COMMENTS;
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			// Same body as getCommentsByUserId, with tipId in place of commentUserId as the
			// filter.
			json.put("tipId", tipId);
			json.put("cursor", cursor);
			// 获取10条的评论
			json.put("count", 10);
			// 按照时间降序
			json.put("desc", 1);
			entity = new StringEntity(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, url, entity, "application/json", ahrHandler);
	}

	/**
	 * 评论tip
	 * 
	 * @param tipId
	 *            tip的id
	 * @param content
	 *            评论的内容
	 * @param rate
	 *            评论的评分
	 * @param ahrHandler
	 */
	public void createUserComment(long tipId, String content, String rate, AsyncHttpResponseHandler ahrHandler) {
		String url = CommentUrl.CREATE_USER_COMMENT;
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			json.put("tipId", tipId);
			json.put("content", content);
			// rate is sent as the string received, not as a number.
			json.put("rate", rate);
			// 被评论用户的id留空
			json.put("replyUserId", "");
			// UTF-8 so that non-ASCII comment text is encoded correctly.
			entity = new StringEntity(json.toString(), HTTP.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, url, entity, "application/json", ahrHandler);
	}

	/**
	 * 回复评论
	 * 
	 * @param tipId
	 *            评论的tip id
	 * @param replyUserId
	 *            被回复者的id，
	 * @param content
	 *            回复的内容
	 * @param ahrHandler
	 */
	public void replyUserComment(long tipId, String replyUserId, String content, AsyncHttpResponseHandler ahrHandler) {
		String url = CommentUrl.CREATE_USER_COMMENT;
		JSONObject json = new JSONObject();
		StringEntity entity = null;
		try {
			json.put("tipId", tipId);
			// 设置被评论用户的id
			json.put("replyUserId", replyUserId);
			// 评论的内容
			json.put("content", content);
			entity = new StringEntity(json.toString(), HTTP.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, url, entity, "application/json", ahrHandler);
	}

}
