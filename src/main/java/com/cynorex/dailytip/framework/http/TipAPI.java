/*
 * Wraps the server's tip endpoints on the shared asynchronous HTTP client, and every answer goes
 * to the caller's handler. Writes are POSTed as UTF-8 JSON bodies built by json. Reads are GETs
 * with query parameters built by params, or with an id appended to the URL. Several calls choose
 * between a logged-in and an open URL by an isLogin flag. The favorite, uninterested and learned
 * lists share one endpoint and are told apart by action type.
 */
package com.cynorex.dailytip.framework.http;

import android.content.Context;

import com.cynorex.dailytip.adapter.TipListByTypeAdapter;
import com.cynorex.dailytip.entity.CheckTopic;
import com.cynorex.dailytip.model.entity.Subscribe;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.daoexample.Tip;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tip, action, comment and statistic calls of the older screens.
 */
public class TipAPI extends AbsOpenAPI {

	public TipAPI(Context context) {
		super(context);
	}

	private void post(String url, JSONObject json, AsyncHttpResponseHandler ahrHandler) {
		StringEntity entity = null;
		try {
			entity = new StringEntity(json.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		mAsyncHttpClient.post(mContext, url, entity, "application/json", ahrHandler);
	}

	/**
	 * Takes keys and values in turn: json("a", 1, "b", 2) gives {"a":1,"b":2}. If a put throws, it
	 * is printed and the entries before it are kept.
	 */
	private static JSONObject json(Object... keyValues) {
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < keyValues.length; i += 2) {
				// JSONObject.put with a null value removes the key, so a null rate leaves "rate"
				// out of the body entirely.
				json.put((String) keyValues[i], keyValues[i + 1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return json;
	}

	private static RequestParams params(Object... keyValues) {
		RequestParams params = new RequestParams();
		// Same key-value form as json, but for query parameters.
		for (int i = 0; i < keyValues.length; i += 2) {
			params.put((String) keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	// 1 recommend, 3 collect, 4 read, 5 not interested, 6 sign in
	public void createUserAction(long tipId, int type, AsyncHttpResponseHandler ahrHandler) {
		// status is always 1 here, and type is one of the action codes listed above.
		post(ServerInterfaceDef.CREATE_USER_ACTION, json("tipId", tipId, "type", type, "status", 1), ahrHandler);
	}

	public void getUserAction(String tipId, AsyncHttpResponseHandler ahrHandler) {
		// The id is appended to the URL path as given.
		mAsyncHttpClient.get(ServerInterfaceDef.GET_USER_ACTION + tipId, ahrHandler);
	}

	public void getTextDetails(boolean isLogin, String tipId, AsyncHttpResponseHandler ahrHandler) {
		mAsyncHttpClient.get((isLogin ? ServerInterfaceDef.TEXT_DETAILS : ServerInterfaceDef.OPEN_TEXT_DETAILS) + tipId, ahrHandler);
	}

	public void requestUpdateTip(String tipId, int publicType, AsyncHttpResponseHandler ahrHandler) {
		// Long.parseLong runs before json is called, so a non-numeric tipId throws
		// NumberFormatException to the caller.
		post(ServerInterfaceDef.UPDATE_TIP, json("tipId", Long.parseLong(tipId), "publicType", publicType), ahrHandler);
	}

	public void requestDeleteTip(String tipId, AsyncHttpResponseHandler ahrHandler) {
		mAsyncHttpClient.post(ServerInterfaceDef.DELETE_TIP + tipId, ahrHandler);
	}

	public void getTipCheckingStatus(long tipId, AsyncHttpResponseHandler ahrHandler) {
		mAsyncHttpClient.get(ServerInterfaceDef.GET_TIP_CHECKING_STATUS, params("tipId", tipId), ahrHandler);
	}

	public void revokeShareTip2Topics(long tipId, List<CheckTopic> topics, AsyncHttpResponseHandler ahrHandler) {
		JSONArray topicIds = new JSONArray();
		for (CheckTopic topic : topics) {
			topicIds.put(topic.topicId);
		}
		post(ServerInterfaceDef.REVOKE_SHARE_TIP2TOPIC, json("tipId", tipId, "topicIds", topicIds), ahrHandler);
	}

	// rate may be null: a post in the thread carries no rating
	public void createUserComment(int tipId, String content, String rate, AsyncHttpResponseHandler ahrHandler) {
		post(ServerInterfaceDef.CREATE_USER_COMMENT, json("tipId", tipId, "content", content, "rate", rate), ahrHandler);
	}

	public void replyUserComment(int tipId, String replyUserId, String content, AsyncHttpResponseHandler ahrHandler) {
		post(ServerInterfaceDef.CREATE_USER_COMMENT, json("tipId", tipId, "replyUserId", replyUserId, "content", content), ahrHandler);
	}

	public void getCommentsByTipId(long tipId, int count, AsyncHttpResponseHandler ahrHandler) {
		// Always starts at cursor 0, so only the first count comments come back.
		mAsyncHttpClient.get(ServerInterfaceDef.OPEN_GET_TIP_COMMENTS, params("tipId", tipId, "cursor", 0, "count", count), ahrHandler);
	}

	public void getMyComment(String cursor, AsyncHttpResponseHandler ahrHandler) {
		// The commenter is the "userId" kept in the config preferences. The request asks for 10
		// comments with desc set to 1.
		post(ServerInterfaceDef.GET_TIP_COMMENTS, json("commentUserId", ConfigSPUtil.getStringData("userId", null),
				"cursor", cursor, "count", 10, "desc", 1), ahrHandler);
	}

	private void getListByType(int type, String cursor, int count, AsyncHttpResponseHandler ahrHandler) {
		// One endpoint serves three lists, and type picks between them: favorites are 3,
		// uninterested 5 and learned 4. These match the action codes of createUserAction.
		mAsyncHttpClient.get(ServerInterfaceDef.GET_MY_FAVORITE, params("type", type, "cursor", cursor, "count", count), ahrHandler);
	}

	public void getMyFavorite(String cursor, int count, AsyncHttpResponseHandler ahrHandler) {
		getListByType(3, cursor, count, ahrHandler);
	}

	public void getMyUninterested(String cursor, int count, AsyncHttpResponseHandler ahrHandler) {
		getListByType(5, cursor, count, ahrHandler);
	}

	public void getLearnedList(String cursor, int count, AsyncHttpResponseHandler ahrHandler) {
		getListByType(4, cursor, count, ahrHandler);
	}

	// deletes the actions of this type on the tips selected in the adapter
	private void deleteSelectedActions(TipListByTypeAdapter adapter, int type, AsyncHttpResponseHandler ahrHandler) {
		JSONArray actions = new JSONArray();
		for (Tip tip : adapter.getTipList()) {
			// Boolean.TRUE.equals treats a null selection flag as not selected.
			if (Boolean.TRUE.equals(tip.getIsSelected())) {
				actions.put(json("tipId", tip.getId(), "type", type));
			}
		}
		// With nothing selected, the body is still posted with an empty actions array.
		post(ServerInterfaceDef.DELETE_MY_FAVORITE, json("actions", actions), ahrHandler);
	}

	public void deleteMyFavorite(TipListByTypeAdapter adapter, AsyncHttpResponseHandler ahrHandler) {
		deleteSelectedActions(adapter, 3, ahrHandler);
	}

	public void recoverMyUninterested(TipListByTypeAdapter adapter, AsyncHttpResponseHandler ahrHandler) {
		deleteSelectedActions(adapter, 5, ahrHandler);
	}

	public void getHotList(boolean isLogin, Subscribe subscribe, int count, AsyncHttpResponseHandler ahrHandler) {
		// collectionType is the subscription's type, passed on unchanged.
		mAsyncHttpClient.get(isLogin ? ServerInterfaceDef.GET_LIST_HOT : ServerInterfaceDef.OPEN_GET_LIST_HOT,
				params("collectionId", subscribe.getId(), "collectionType", subscribe.getType(), "count", count), ahrHandler);
	}

	// type 1: the tips of a topic, type 2: the public tips of a column
	public void getTipListBySubscribe(boolean isLogin, int showSkip, int page, Subscribe subscribe, int count,
			AsyncHttpResponseHandler ahrHandler) {
		// Every list request carries status 8 and showSkip. Any type other than 1 takes the column
		// branch with publicType 1.
		RequestParams params = params("page", page, "count", count, "showSkip", showSkip, "status", 8);
		String url;
		if (subscribe.getType() == 1) {
			params.put("topicId", subscribe.getId());
			url = isLogin ? ServerInterfaceDef.GET_LIST_TIP_BY_TOPIC : ServerInterfaceDef.OPEN_GET_LIST_TIP_BY_TOPIC;
		} else {
			params.put("columnId", subscribe.getId());
			params.put("publicType", 1);
			url = isLogin ? ServerInterfaceDef.GET_LIST_TIP_BY_COLUMN : ServerInterfaceDef.OPEN_GET_LIST_TIP_BY_COLUMN;
		}
		mAsyncHttpClient.get(url, params, ahrHandler);
	}

	private void getSelfColumnTips(int page, long columnId, int publicType, AsyncHttpResponseHandler ahrHandler) {
		// Always uses the logged-in column URL, with pages of 10 and showSkip 1. publicType is 1
		// for the public wrapper and 2 for the private one.
		mAsyncHttpClient.get(ServerInterfaceDef.GET_LIST_TIP_BY_COLUMN, params("columnId", columnId, "page", page, "count", 10,
				"publicType", publicType, "showSkip", 1, "status", 8), ahrHandler);
	}

	public void getPublicTipListBySelfColumn(int page, long columnId, AsyncHttpResponseHandler ahrHandler) {
		getSelfColumnTips(page, columnId, 1, ahrHandler);
	}

	public void getPrivateTipListBySelfColumn(int page, long columnId, AsyncHttpResponseHandler ahrHandler) {
		getSelfColumnTips(page, columnId, 2, ahrHandler);
	}

	public void getTipStatisticsByUser(String userId, int type, int rollbackTime, AsyncHttpResponseHandler ahrHandler) {
		// rollbackTime and type are passed through unchanged.
		mAsyncHttpClient.get(ServerInterfaceDef.GET_TIP_STATISTICS_BY_USER,
				params("userId", userId, "type", type, "rollbackTime", rollbackTime), ahrHandler);
	}
}
