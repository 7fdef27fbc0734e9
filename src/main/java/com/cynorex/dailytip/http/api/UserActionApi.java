/*
 * Records, reads and deletes the user's actions on tips. createUserAction posts a single action,
 * getUserAction fetches a tip's actions with the id in the URL path, and deleteUserActionByType
 * posts one batch that removes a single action type from many tips at once. All replies go to the
 * caller's handler.
 */
package com.cynorex.dailytip.http.api;

import com.cynorex.dailytip.model.entity.TipListItem;
import com.cynorex.dailytip.http.url.UserActionUrl;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class UserActionApi extends AbsOpenApi {

    /**
     * 创建一条用户行为记录
     */
    public void createUserAction(long tipId, int type, AsyncHttpResponseHandler ahrHandler) {
        // The body is {tipId, type, status}: type is passed through from the caller and status is
        // always 1.
        JSONObject json = new JSONObject();
        StringEntity entity = null;

        try {
            json.put("tipId", tipId);
            json.put("type", type);
            json.put("status", 1);

            entity = new StringEntity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, UserActionUrl.CREATE_USER_ACTION, entity, "application/json", ahrHandler);
    }

    /**
     * 获取用户文章的行为
     */
    public void getUserAction(long tipId, AsyncHttpResponseHandler ahrHandler) {
        // The tip id is appended directly to the URL path.
        mAsyncHttpClient.get(UserActionUrl.GET_USER_ACTION + tipId, ahrHandler);
    }

    /**
     * 删除某一个tip行为
     *
     * @param deleteList 删除项
     * @param type       删除类型
     */
    public void deleteUserActionByType(List<TipListItem> deleteList, int type, AsyncHttpResponseHandler ahrHandler) {
        // For items with ids 5 and 9 and type 3 the body is
        // {"actions":[{"tipId":5,"type":3},{"tipId":9,"type":3}]}. Every entry shares the one
        // type, only each item's id field is read, and an empty list sends an empty actions array.
        JSONObject json = new JSONObject();
        JSONArray actions = new JSONArray();
        StringEntity entity = null;
        try {
            //构造json数组
            json.put("actions", actions);
            for (int i = 0; i < deleteList.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("tipId", deleteList.get(i).id);
                obj.put("type", type);
                actions.put(obj);
            }

            entity = new StringEntity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, UserActionUrl.DELETE_USER_ACTION, entity, "application/json", ahrHandler);
    }
}
