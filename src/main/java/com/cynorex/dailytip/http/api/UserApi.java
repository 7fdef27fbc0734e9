/*
 * Sends the account and profile requests: registration checks and verification codes, register,
 * login, re-login with a refresh token, logout, password reset, device binding and invitation
 * checks. It also covers profile reads and updates, photo upload, membership info, the main page
 * feed, following, shares, feedback, and the app version check and download. Bodies come from two
 * JSON classes: the imported JSONObject is fastjson's and serves the verification, register,
 * login, reset and bind requests, while the later methods spell out org.json.JSONObject in full.
 * Every method returns immediately and hands the server reply to the caller's handler.
 */
package com.cynorex.dailytip.http.api;

import com.alibaba.fastjson.JSONObject;
import com.cynorex.dailytip.model.responseentity.UserInfoResponse;
import com.cynorex.dailytip.utils.StringUtils;
import com.cynorex.dailytip.http.url.UserUrl;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;

public class UserApi extends AbsOpenApi {

    /**
     * 注册验证
     */
    public void isRegister(String phoneNumber, AsyncHttpResponseHandler ahrHandler) {
        // The phone number is appended to the URL path, and the empty RequestParams adds no query
        // values.
        mAsyncHttpClient.get(UserUrl.IS_REGISTER + phoneNumber, new RequestParams(), ahrHandler);
    }

    /**
     * 请求验证码
     */
    public void getVerifyCode(String phoneNumber, AsyncHttpResponseHandler ahrHandler) {
        // Uses the same path-suffix pattern as isRegister.
        mAsyncHttpClient.get(UserUrl.GET_CODE + phoneNumber, new RequestParams(), ahrHandler);
    }

    /**
     * 验证验证码
     */
    public void isVericationCodeRight(String phoneNumber, String verifyCode, AsyncHttpResponseHandler ahrHandler) {
        // This is fastjson's JSONObject, which is a map and whose put does not throw the checked
        // JSONException that org.json's does. Its toString yields the JSON text.
        JSONObject json = new JSONObject();
        StringEntity entity = null;

        try {
            json.put("phoneNumber", phoneNumber);
            json.put("verifyCode", verifyCode);

            entity = new StringEntity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, UserUrl.VERIFY_CODE, entity, "application/json", ahrHandler);
    }

    /**
     * 注册
     */
    public void register(String invitedId, String phoneNumber, String password, String deviceId, AsyncHttpResponseHandler ahrHandler) {
        JSONObject json = new JSONObject();
        StringEntity entity = null;

        try {
            json.put("phoneNumber", phoneNumber);
            json.put("password", password);
            json.put("deviceId", deviceId);
            // Register sends deviceType 0, whereas login sends 1.
            json.put("deviceType", Integer.valueOf(0));

            // A blank invitedId leaves the key out of the body entirely instead of sending it
            // empty.
            if (!StringUtils.isBlank(invitedId)) {
                json.put("invitedId", invitedId);
            }

            entity = new StringEntity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, UserUrl.REGISTER, entity, "application/json", ahrHandler);
    }

    /**
     * 登录
     */
    public void login(String phoneNumber, String password, String deviceId, AsyncHttpResponseHandler ahrHandler) {
        // The body is {phoneNumber, password, deviceId, deviceType}, with deviceType always 1.
        JSONObject json = new JSONObject();
        StringEntity entity = null;

        try {
            json.put("phoneNumber", phoneNumber);
            json.put("password", password);
            json.put("deviceId", deviceId);
            json.put("deviceType", Integer.valueOf(1));

            entity = new StringEntity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, UserUrl.LOGIN, entity, "application/json", ahrHandler);
    }

    /**
     * 重置密码
     */
    public void resetPassword(String phoneNumber, String password, String deviceId, AsyncHttpResponseHandler ahrHandler) {
        // The body has the same fields as login except deviceType.
        JSONObject json = new JSONObject();
        StringEntity entity = null;

        try {
            json.put("phoneNumber", phoneNumber);
            json.put("password", password);
            json.put("deviceId", deviceId);

            entity = new StringEntity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, UserUrl.RESET_PASS, entity, "application/json", ahrHandler);
    }

    /***
     * 请求绑定新的device
     */
    public void requestBindNewDevice(String userId, String deviceId, AsyncHttpResponseHandler ahrHandler) {
        // Both ids go in the query string by plain concatenation, so userId u1 and deviceId d1
        // give ?userId=u1&deviceId=d1. The JSON body is an empty object.
        JSONObject json = new JSONObject();
        StringEntity entity = null;

        try {
            entity = new StringEntity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, UserUrl.REQUEST_BIND_NEW_DEVICE + "?userId=" + userId + "&deviceId=" + deviceId, entity, "application/json", ahrHandler);
    }

    /**
     * 验证邀请码是否存在
     */
    public void verifyInvitedCode(String invitedCode, AsyncHttpResponseHandler aycHandler) {
        // The query string is built by concatenation, in the same way as in requestBindNewDevice.
        String url = UserUrl.CHECK_IDENTITY_ID + "?identityId=" + invitedCode;
        mAsyncHttpClient.get(url, aycHandler);
    }


    /**
     * 重新登陆
     */
    public void reLogin(String refreshToken, String deviceId, AsyncHttpResponseHandler ahrHandler) {
        // The body is {refreshToken, deviceId}, and unlike login it carries no phone number or
        // password.
        org.json.JSONObject json = new org.json.JSONObject();
        StringEntity entity = null;

        try {
            json.put("refreshToken", refreshToken);
            json.put("deviceId", deviceId);

            entity = new StringEntity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, UserUrl.RE_LOGIN, entity, "application/json", ahrHandler);
    }


    /**
     * 注销登陆
     */
    public void logout(String deviceId, AsyncHttpResponseHandler ahrHandler) {
        // Only the device id is sent.
        org.json.JSONObject json = new org.json.JSONObject();
        StringEntity entity = null;

        try {
            json.put("deviceId", deviceId);

            entity = new StringEntity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, UserUrl.LOGOUT, entity, "application/json", ahrHandler);
    }

    /**
     * 获取基本信息
     */
    public void getUserBasicInfo(String userId, AsyncHttpResponseHandler ahrHandler) {
        mAsyncHttpClient.get(UserUrl.GET_USER_BASE_INFO + userId, ahrHandler);
    }

    /**
     * 获取全部信息
     */
    public void getUserFullInfo(String userId, AsyncHttpResponseHandler ahrHandler) {
        mAsyncHttpClient.get(UserUrl.GET_USER_FULL_INFO + userId, ahrHandler);
    }

    /**
     * 修改用户信息
     */
    public void updateUserInfo(UserInfoResponse userFullInfoBean, AsyncHttpResponseHandler ahrHandler) {
        // Flattens the two nested parts of UserInfoResponse into one flat JSON object: six fields
        // from userBaseInfo and three from userExternalInfo.
        org.json.JSONObject json = new org.json.JSONObject();
        StringEntity entity = null;

        try {
            json.put("userId", userFullInfoBean.userBaseInfo.userId);
            json.put("nickname", userFullInfoBean.userBaseInfo.nickname);
            json.put("profile", userFullInfoBean.userBaseInfo.profile);
            json.put("gender", userFullInfoBean.userBaseInfo.gender);
            json.put("signature", userFullInfoBean.userBaseInfo.signature);
            json.put("description", userFullInfoBean.userBaseInfo.description);

            json.put("userRealName", userFullInfoBean.userExternalInfo.userRealName);
            json.put("company", userFullInfoBean.userExternalInfo.company);
            json.put("job", userFullInfoBean.userExternalInfo.job);

            // UTF-8 is named explicitly so that free text such as nicknames and descriptions keeps
            // non-Latin characters.
            entity = new StringEntity(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, UserUrl.UPDATA_USER_INFO, entity, "application/json", ahrHandler);
    }

    /**
     * 提交反馈
     */
    public void submitFeedback(String deviceId, String content, AsyncHttpResponseHandler ahrHandler) {
        org.json.JSONObject json = new org.json.JSONObject();
        StringEntity entity = null;

        try {
            json.put("deviceId", deviceId);
            // The content is prefixed with android---, so "slow" is sent as "android---slow".
            json.put("content", "android---" + content);

            entity = new StringEntity(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, UserUrl.USER_FEEDBACK, entity, "application/json", ahrHandler);
    }

    /**
     * 获取用户的基本信息
     */
    public void getUserBaseInfo(String userId, AsyncHttpResponseHandler ahrHandler) {
        // Sends exactly the same request as getUserBasicInfo.
        mAsyncHttpClient.get(UserUrl.GET_USER_BASE_INFO + userId, ahrHandler);
    }

    /**
     * 上传用户照片
     *
     * @param file 　用户照片
     * @param type 　用户照片类型
     */
    public void uploadProfile(File file, String type, AsyncHttpResponseHandler ahrHandler) {
        // Putting a File into RequestParams makes loopj send a multipart upload. The catch exists
        // because that put declares FileNotFoundException for a file it cannot open.
        RequestParams params = new RequestParams();
        try {
            params.put("type", type);
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(UserUrl.UPLOAD_PROFILE, params, ahrHandler);
    }

    /**
     * 获取用户会员信息
     *
     * @param userId     用户Id
     */
    public void getUserVipInfo(String userId, AsyncHttpResponseHandler ahrHandler) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        mAsyncHttpClient.get(UserUrl.GET_USER_VIP_INFO, params, ahrHandler);
    }

    /**
     * 获取推荐文章和栏目
     */
    public void getMainPage(AsyncHttpResponseHandler ahrHandler) {
        RequestParams params = new RequestParams();
        // deviceType 1 is the same value that login sends.
        params.put("deviceType", 1);
        mAsyncHttpClient.get(UserUrl.GET_MAINPAGE, params, ahrHandler);
    }

    /**
     * 获取高级会员权限
     */
    public void getUserVipActions(String userId, AsyncHttpResponseHandler ahrHandler) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        mAsyncHttpClient.get(UserUrl.GET_USER_VIP_ACTIONS, params, ahrHandler);
    }

    /**
     * 关注用户
     */
    public void addUserRelationship(String relationUserId, int relation, AsyncHttpResponseHandler ahrHandler) {
        org.json.JSONObject json = new org.json.JSONObject();
        StringEntity entity = null;

        // The body is {relationUserId, relation}. Only the encoding and JSON exceptions are caught
        // here, not the catch-all Exception used elsewhere in this class.
        try {
            json.put("relationUserId", relationUserId);
            json.put("relation", relation);
            entity = new StringEntity(json.toString());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, UserUrl.ADD_USER_RELATIONSHIP, entity, "application/json", ahrHandler);
    }

    /**
     * 获取用户关系
     */
    public void getUserRelationship(String relationUserId, int relation, AsyncHttpResponseHandler ahrHandler) {
        RequestParams params = new RequestParams();
        // The same id that addUserRelationship sends as relationUserId goes out here under the
        // query key userId.
        params.put("userId", relationUserId);
        params.put("relation", relation);
        mAsyncHttpClient.get(UserUrl.GET_USER_RELATIONSHIP, params, ahrHandler);
    }

    /**
     * 请求添加分享
     */
    public void requestAddShare(String userId, String shareTarget, String shareContent, AsyncHttpResponseHandler ahrHandler) {
        org.json.JSONObject json = new org.json.JSONObject();
        StringEntity entity = null;

        try {
            json.put("userId", userId);
            json.put("shareTarget", shareTarget);
            json.put("shareContent", shareContent);
            // UTF-8 keeps non-Latin characters in the share target and content text.
            entity = new StringEntity(json.toString(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, UserUrl.REQUEST_ADD_SHARE, entity, "application/json", ahrHandler);
    }

    /**
     * 删除用户最新分享
     */
    public void deleteLastedShare(String userId, String shareId, AsyncHttpResponseHandler ahrHandler) {
        org.json.JSONObject json = new org.json.JSONObject();
        JSONArray ids = new JSONArray();
        StringEntity entity = null;

        try {
            // The ids array is attached before shareId is added, and org.json keeps it by
            // reference. shareId s1 and userId u1 therefore give {"ids":["s1"],"userId":"u1"}.
            json.put("ids", ids);
            ids.put(shareId);
            json.put("userId", userId);
            entity = new StringEntity(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAsyncHttpClient.post(mContext, UserUrl.REQUEST_DELETE_SHARE, entity, "application/json", ahrHandler);
    }

    /**
     * 检测应用更新
     */
    public void checkAppVersion(AsyncHttpResponseHandler ahrHandler) {
        // Passing mContext ties the request to that context, which lets loopj's cancelRequests for
        // the same context cancel it.
        mAsyncHttpClient.get(mContext, UserUrl.GET_APP_LATEST_VERSION, ahrHandler);
    }

    /**
     * 下载应用安装包
     */
    public void downloadApp(String url, BinaryHttpResponseHandler binaryHttpResponseHandler) {
        // Fetches the caller-supplied url rather than a UserUrl constant, and the binary handler
        // receives the package's raw bytes.
        mAsyncHttpClient.get(mContext,
                url, binaryHttpResponseHandler);
    }
}
