/*
 * Builds the right-hand sliding menu of the home screen: a user header (avatar, nickname, VIP
 * status line) and a row of buttons that each open a personal page when the isLogin flag is set
 * and otherwise prompt for login. On data load it fetches the user's base info, and on each resume
 * the VIP info, over UserAPI; it parses the JSON with GsonUtil and pushes the nickname and VIP
 * expiry into the app-wide UserInfo held by SoftApplication. Tapping the avatar starts a chain of
 * activity results: camera or gallery, then a square crop, then a JPEG written to the cache
 * directory, uploaded, and finally the whole userBean posted back with the new avatar URL.
 * userBean is the state shared between the base-info load and that avatar update.
 */
package com.cynorex.dailytip.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.activity.HomeActivity;
import com.cynorex.dailytip.activity.LoginActivity;
import com.cynorex.dailytip.activity.MyBuGanXingQuActivity;
import com.cynorex.dailytip.activity.MyColumnActivity;
import com.cynorex.dailytip.activity.MyCommentActivity;
import com.cynorex.dailytip.activity.MyFavoriteActivity;
import com.cynorex.dailytip.activity.MyMessageActivity;
import com.cynorex.dailytip.activity.MySettingsActivity;
import com.cynorex.dailytip.activity.VipInfoActivity;
import com.cynorex.dailytip.application.SoftApplication;
import com.cynorex.dailytip.entity.UserExternalInfo;
import com.cynorex.dailytip.entity.UserFullInfoBean;
import com.cynorex.dailytip.entity.UserInfo;
import com.cynorex.dailytip.framework.base.BaseFragment;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.http.UserAPI;
import com.cynorex.dailytip.responsebean.UploadResponse;
import com.cynorex.dailytip.responsebean.VipInfoResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.CacheSPUtil;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.ImageUtils;
import com.cynorex.dailytip.utils.StringUtil;
import com.cynorex.dailytip.view.RoundImageView;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.Header;

/**
 * @类功能描述：首页右侧menu
 */
public class RightMenuFragment extends BaseFragment {
    /**
     * Falls back to "openVisitor" when no userId is stored in ConfigSPUtil; every request in this
     * class is keyed by this value.
     */
    private String userId;
    /**
     * Last parsed base-info response; it stays null until processUserBaseInfo runs, and it is what
     * updateUserInfo posts back after the new avatar URL has been written into it.
     */
    private UserFullInfoBean userBean;
    @ViewInject(R.id.my_center_photo)
    private RoundImageView my_center_photo;// 头像
    @ViewInject(R.id.my_center_username)
    private TextView my_center_username;// 用户名
    @ViewInject(R.id.my_center_integral)
    private TextView my_center_integral;// 会员信息
    @ViewInject(R.id.img_message)
    private ImageButton img_message;// 分享消息
    @ViewInject(R.id.img_favorite)
    private ImageButton img_favorite;// 我的收藏
    @ViewInject(R.id.img_comment)
    private ImageButton img_comment;// 评论
    @ViewInject(R.id.img_chuzhao)
    private ImageButton img_chuzhao;// 初招专栏
    @ViewInject(R.id.img_buganxingqu)
    private ImageButton img_buganxingqu;// 不感兴趣
    @ViewInject(R.id.img_settings)
    private ImageButton img_settings;// 设置
    private static final String TAG = "RightMenuFragment";
    /**
     * The three request codes tell onActivityResult which step of the avatar flow returned: camera
     * capture, gallery pick, or crop.
     */
    private static final int CAMERA_REQUEST_CODE = 0;
    private static final int IMAGE_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    /**
     * Used for two different files: the camera's output in the external storage root and the
     * cropped copy under the cache directory.
     */
    private static final String IMAGE_FILE_NAME = "image.jpg";
    private AlertView createActionSheetDialog;

    /**
     * 判断是否有sd卡
     */
    public static boolean hasSdcard() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts; a read-only mount or any other state returns false.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public View initView() {

        view = View.inflate(context, R.layout.layout_menu_right, null);
        // Injection must run before the listeners are set below, since it fills the @ViewInject
        // fields that would otherwise still be null.
        ViewUtils.inject(this, view);// 注入View和事件
        // The cast requires the host context to be HomeActivity; any other host throws
        // ClassCastException here.
        slidingMenu = ((HomeActivity) context).getSlidingMenu();
        userId = ConfigSPUtil.getStringData("userId",
                "openVisitor");
        tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        // One shared listener handles every clickable view and switches on the view id.
        my_center_photo.setOnClickListener(clickLis);
        img_message.setOnClickListener(clickLis);
        img_favorite.setOnClickListener(clickLis);
        img_comment.setOnClickListener(clickLis);
        img_chuzhao.setOnClickListener(clickLis);
        img_buganxingqu.setOnClickListener(clickLis);
        img_settings.setOnClickListener(clickLis);
        my_center_integral.setOnClickListener(clickLis);

        return view;
    }

    @Override
    public void initData() {
        // Visitors get no base-info request at all; a logged-in user without network only sees a
        // toast, and the header keeps whatever it already shows.
        if (isLogin) {
            if (AppUtils.isNetWork(context)) {
                requestUserBaseInfo();
            } else {
                Toast.makeText(context, R.string.not_have_network, Toast.LENGTH_SHORT)
                        .show();
            }
        }

    }

    /**
     * 获取用户Vip信息
     */
    private void getUserVipInfo() {
        UserAPI userAPI = new UserAPI(getActivity());
        // Runs asynchronously; processGetVipInfo is called from onSuccess, and a failure is only
        // logged, leaving the VIP line unchanged.
        userAPI.getUserVipInfo(userId, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String result = new String(arg2);
                Log.e(TAG, "获取用户VIP会员信息结果为" + result);
                processGetVipInfo(result);
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                // The error body may be null, so an empty string is logged in its place.
                String result = arg2 == null ? "" : new String(arg2);
                Log.e(TAG, "获取用户VIP会员信息失败，结果为" + result);
            }
        });
    }

    /**
     * 处理获取会员信息
     *
     * @param result
     */
    private void processGetVipInfo(String result) {
        // Any errCode other than "0" leaves the text, its colour and the shared UserInfo
        // untouched.
        VipInfoResponse vipInfoResponse = GsonUtil.jsonToBean(result,
                VipInfoResponse.class);
        if (vipInfoResponse.errCode.equals("0")) {
            long vipDeadTime = vipInfoResponse.item.expiredTime;
            // 剩余毫秒数换算成天数
            double dayDead = (vipDeadTime - System.currentTimeMillis()) / 8.64E07;
            // Rounding up counts any partial day as a full one: 2.5 days left (216,000,000 ms)
            // gives ceil(2.5) = 3, while 0.4 days past gives ceil(-0.4) = -0.0, cast to 0.
            int day = (int) Math.ceil(dayDead);
            // Clamps an expiry further in the past, for example -3.2 days giving -3, to 0, so the
            // text never shows a negative count.
            if (day <= 0) {
                day = 0;
            }
            Log.e(TAG, "会员截至日期为：" + vipDeadTime + " 会员资格还有" + day + "天");
            // Creates a fresh UserInfo when none is stored so the expiry can still be recorded;
            // the setUserInfo calls below publish it.
            UserInfo userInfo = SoftApplication.getApp().getUserInfo();
            if (userInfo == null) {
                userInfo = new UserInfo();
            }
            userInfo.expiredTime = vipDeadTime;// 设置用户Vip到期时间
            // Beyond 30 days the absolute expiry date is shown, otherwise the day count, so 31
            // days left shows a date and 30 shows "30天".
            if (day > 30) {
                my_center_integral.setText("您的会员到期时间:"+ AppUtils.formatBaseDate(vipDeadTime));
            } else {
                my_center_integral.setText("您的会员有效期还有：" + day + "天");
            }
            // 0 days marks the VIP as expired and 1 to 3 days keeps it active; both turn the line
            // red. Over 3 days only updates isVipDead and does not set any colour here.
            if (day <= 0) {
                userInfo.isVipDead = true;
                SoftApplication.getApp().setUserInfo(userInfo);
                my_center_integral.setTextColor(Color.RED);
            } else if (day > 0 && day <= 3) {
                userInfo.isVipDead = false;
                SoftApplication.getApp().setUserInfo(userInfo);
                my_center_integral.setTextColor(Color.RED);
            } else {
                userInfo.isVipDead = false;
                SoftApplication.getApp().setUserInfo(userInfo);
            }

        }
    }

    /**
     * 请求用户基本信息
     */
    private void requestUserBaseInfo() {
        UserAPI mUserAPI = new UserAPI(context);
        // On success the raw JSON is cached before it is parsed, so the cache holds it even when
        // errCode signals an error.
        mUserAPI.getUserBaseInfo(userId, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                String result = arg2 == null ? "" : new String(arg2);
                Log.i(TAG, "----------请求用户完整信息返回值-------------" + result);
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String result = new String(arg2);
                Log.i(TAG, "----------请求用户完整信息返回值-------------" + result);
                // The cache key is the request address with the userId appended, giving one entry
                // per user.
                CacheSPUtil.saveStringData(context,
                        "http://meiriyizhao.com.cn/user/v1/user/baseInfo/show/" + userId, result);
                processUserBaseInfo(result);
            }

        });

    }

    /**
     * 处理请求用户基本信息结果
     *
     * @param result
     */
    private void processUserBaseInfo(String result) {
        // Assigned before the errCode check, so userBean holds even an error response, and a later
        // avatar upload writes into it.
        userBean = GsonUtil.jsonToBean(result, UserFullInfoBean.class);
        if (userBean.errCode.equals("0")) {
            UserInfo userInfo = SoftApplication.getApp().getUserInfo();
            // Requires SoftApplication to already hold a UserInfo; unlike processGetVipInfo, no
            // new one is created here.
            userInfo.nickName = userBean.userBaseInfo.nickname;
            SoftApplication.getApp().setUserInfo(userInfo);
            my_center_username.setText(userInfo.nickName);
            // An empty profile URL leaves the current avatar image in place.
            if(!StringUtil.isNullOrEmpty(userBean.userBaseInfo.profile)){
                ImageUtils.display(context, my_center_photo,
                        userBean.userBaseInfo.profile);
            }

        }

    }

    // 对View进行点击事件设置
    private OnClickListener clickLis = new OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.my_center_photo:
                    // Without login the avatar tap skips the prompt used by the other buttons and
                    // goes straight to LoginActivity, finishing the host activity.
                    if (isLogin) {
                        createActionSheetDialog = AppUtils
                                .createActionSheetDialog(context, "上传头像",
                                        new String[]{"拍照", "从手机相册选择"},
                                        new OnItemClickListener() {
                                            @Override
                                            public void onItemClick(Object o, int position) {
                                                // Position 0 is the camera item and 1 the album
                                                // item, matching the order of the item array above.
                                                if (position == 0) {
                                                    getImageFromCamera();
                                                }
                                                if (position == 1) {
                                                    getImageFromAlbum();
                                                }
                                            }
                                        });
                        createActionSheetDialog.setCancelable(true);
                        createActionSheetDialog.show();
                    } else {
                        AppUtils.doIntent((Activity) context, LoginActivity.class,
                                null);
                       ((Activity)context).finish();
                    }
                    break;
                case R.id.my_center_integral:
                    // Each remaining case follows one pattern: open its page via AppUtils.doIntent
                    // when logged in, otherwise call showLoginRemind.
                    if (isLogin) {
                        // 跳转到个人会员信息
                        AppUtils.doIntent(getActivity(), VipInfoActivity.class,
                                null);
                    } else {
                        showLoginRemind();
                    }

                    break;
                case R.id.img_message:
                    if (isLogin) {
                        // 跳转到分享消息
                        AppUtils.doIntent(getActivity(), MyMessageActivity.class,
                                null);
                    } else {
                        showLoginRemind();
                    }

                    break;
                case R.id.img_favorite:
                    if (isLogin) {
                        // 我的收藏
                        AppUtils.doIntent(getActivity(), MyFavoriteActivity.class,
                                null);
                    } else {
                        showLoginRemind();
                    }
                    break;
                case R.id.img_comment:
                    if (isLogin) {
                        // 我的评论
                        AppUtils.doIntent(getActivity(), MyCommentActivity.class,
                                null);
                    } else {
                        showLoginRemind();
                    }

                    break;
                case R.id.img_chuzhao:
                    if (isLogin) {
                        // 初招专栏
                        AppUtils.doIntent(getActivity(), MyColumnActivity.class,
                                null);
                    } else {
                        showLoginRemind();
                    }

                    break;
                case R.id.img_buganxingqu:
                    if (isLogin) {
                        // 不感兴趣
                        AppUtils.doIntent(getActivity(), MyBuGanXingQuActivity.class,
                                null);
                    } else {
                        showLoginRemind();
                    }

                    break;
                case R.id.img_settings:
                    if (isLogin) {
                        // 设置
                        AppUtils.doIntent(getActivity(), MySettingsActivity.class,
                                null);
                    } else {
                        showLoginRemind();

                    }

                    break;
                default:
                    break;
            }
        }
    };

    private void showLoginRemind() {
        AlertView loginAlert = AppUtils.createAlertDialog(context, "提示",
                "您还没有登录，暂时不能使用本功能，现在登录？", new String[]{"确定"},
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // -1 为取消
                        if (position != -1) {
                            // Only the single 确定 button reaches here; LoginActivity is started
                            // first and then the host activity is finished.
                            AppUtils.doIntent(getActivity(),
                                    LoginActivity.class, null);
                            getActivity().finish();
                        }
                    }
                });
        // Cancelable lets the user dismiss the prompt without logging in.
        loginAlert.setCancelable(true);
        loginAlert.show();
    }


    /**
     * 更新用户头像
     *
     * @param file
     * @param pDialog
     */
    private void updateUserImage(File file, final SweetAlertDialog pDialog) {
        final UserAPI userAPI = new UserAPI(context);
        if (AppUtils.isNetWork(context)) {
            userAPI.uploadProfile(file, "1", new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                    String result = new String(arg2);
                    UploadResponse response = GsonUtil.jsonToBean(result,
                            UploadResponse.class);
                    // The returned URL is written into userBean before errCode is checked. If
                    // userBean has not been loaded by processUserBaseInfo, the upload is shown as failed.
                    if (userBean == null) {
                        pDialog.setTitleText("上传失败！").changeAlertType(
                                SweetAlertDialog.ERROR_TYPE);
                        return;
                    }
                    userBean.userBaseInfo.profile = response.url;
                    System.out.println("上传用户头像结果..........." + result);
                    // Only a successful upload continues to updateUserInfo, which posts userBean
                    // with the new URL; the same userAPI instance is reused for that second
                    // request.
                    if (response.errCode.equals("0")) {// 上传成功
                        updateUserInfo(userAPI, pDialog);
                    } else {
                        pDialog.setTitleText("上传失败！").changeAlertType(
                                SweetAlertDialog.ERROR_TYPE);
                    }
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                      Throwable arg3) {
                    // A transport failure ends the progress dialog in its error state, the same as
                    // a non-zero errCode.
                    pDialog.setTitleText("上传失败！").changeAlertType(
                            SweetAlertDialog.ERROR_TYPE);
                    String result = arg2 == null ? "" : new String(arg2);
                    System.out.println("上传用户头像结果..........." + result);
                }
            });
        } else {
            Toast.makeText(context, R.string.not_have_network, Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * 更新用户信息
     *
     * @param userAPI
     * @param pDialog
     */
    private void updateUserInfo(UserAPI userAPI, final SweetAlertDialog pDialog) {
        // Replaces any external info from the loaded profile with an empty UserExternalInfo before
        // the whole bean is posted.
        userBean.userExternalInfo = new UserExternalInfo();
        userAPI.updateUserInfo(userBean, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                String result = new String(arg2);
                System.out.println("RightMenuFragment=======请求成功========" + result);
                BaseResponse bean = GsonUtil.jsonToBean(result,
                        BaseResponse.class);
                // On success the base info is requested again, so nickname and avatar reload from
                // the server copy, while the progress dialog turns into a success alert.
                if (bean.errCode.equals("0")) {
                    System.out.println("RightMenuFragment-----》修改用户头像成功");
                    requestUserBaseInfo();
                    pDialog.setTitleText("上传头像成功!").setConfirmText("OK")
                            .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                } else {
                    // A non-zero errCode shows both the error alert and a toast; a transport
                    // failure below shows only the alert.
                    pDialog.setTitleText("上传失败！").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    System.out.println("RightMenuFragment-----》修改用户头像失败");
                    Toast.makeText(context, "修改失败，请检测网络", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                  Throwable arg3) {
                pDialog.setTitleText("上传失败！").changeAlertType(SweetAlertDialog.ERROR_TYPE);
                String result = arg2 == null ? "" : new String(arg2);
                System.out.println("个人中心=======请求失败========" + result);

            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);

            }

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode selects the step of the avatar chain: capture or pick leads into
        // startPhotoZoom, whose crop result comes back as RESULT_REQUEST_CODE.
        switch (requestCode) {
            // The camera result carries no data; the photo is read back from image.jpg in external
            // storage, where getImageFromCamera asked the camera app to write it. A cancelled
            // capture is skipped by its resultCode.
            case CAMERA_REQUEST_CODE:
                if (resultCode != Activity.RESULT_OK)
                    break;
                // 判断存储卡是否可用，存储照片
                String state = Environment.getExternalStorageState();
                System.out.println("state======>" + state);
                if (hasSdcard()) {
                    File tempFile = new File(
                            Environment.getExternalStorageDirectory(),
                            IMAGE_FILE_NAME);
                    System.out.println("camera....uri....." + Uri.fromFile(tempFile));
                    startPhotoZoom(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(context, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
                            .show();
                }

                break;

            case IMAGE_REQUEST_CODE:
                // Only a null data intent is checked here, not resultCode; a non-null intent's URI
                // goes straight to cropping.
                if (data != null) {
                    startPhotoZoom(data.getData());
                }

                break;
            case RESULT_REQUEST_CODE:
                // The upload needs network, so when offline the cropped result is dropped with a
                // toast and the user must crop again.
                if (data != null) {
                    if (AppUtils.isNetWork(context)) {
                        getImageToView(data);
                    } else {
                        Toast.makeText(context, R.string.not_have_network,
                                Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
        // The base class is called after handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks an external crop activity for a 1:1 crop scaled to 340 by 340 pixels; return-data makes
     * it send the bitmap back inside the result intent's extras rather than as a file.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        intent.putExtra("return-data", true);
        // The result arrives in onActivityResult as RESULT_REQUEST_CODE and is read there by
        // getImageToView.
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * The crop bitmap is read from the "data" extra, and missing extras do nothing. It is written
     * to the cache file first because updateUserImage uploads that file, not the bitmap; the
     * avatar view shows the new bitmap at once, before the upload finishes.
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        System.out.println("extras-------" + extras);
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");

            saveImage(photo);

            // The progress dialog is handed through updateUserImage and updateUserInfo, and each
            // of their callbacks turns it into a success or error alert.
            final SweetAlertDialog pDialog = new SweetAlertDialog(context,
                    SweetAlertDialog.PROGRESS_TYPE);
            pDialog.setTitleText("正在上传...");
            pDialog.show();

            // Must match the path saveImage writes to: cache dir plus /DailyTip/image/ plus
            // IMAGE_FILE_NAME.
            File f = new File(context.getCacheDir().toString() + "/DailyTip/image/"
                    + IMAGE_FILE_NAME);
            updateUserImage(f, pDialog);
            Drawable drawable = new BitmapDrawable(context.getResources(), photo);
            my_center_photo.setImageDrawable(drawable);
            my_center_photo.setImageBitmap(photo);
        }

    }

    /**
     * Each call overwrites the same image.jpg at JPEG quality 100; any exception, including one
     * from a null bitmap, is printed and not rethrown, so the caller goes on with whatever file is
     * already there.
     */
    private void saveImage(Bitmap photo) {
        try {
            File mFolder = new File(context.getCacheDir().toString()
                    + "/DailyTip/image/");
            // mkdirs also creates any missing parent folders on the first save.
            if (!mFolder.exists()) {
                mFolder.mkdirs();
            }
            File f = new File(mFolder.getAbsolutePath(), IMAGE_FILE_NAME);
            FileOutputStream fos = new FileOutputStream(f);
            photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从手机获取
     */
    private void getImageFromAlbum() {
        // ACTION_PICK with an image MIME type lets the user choose an existing picture, whose URI
        // is returned as the result's data.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    /**
     * 拍照获取
     */
    private void getImageFromCamera() {
        // The camera is only launched when external storage is mounted, since the photo is written
        // there and read back from the same path in onActivityResult.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent(
                    "android.media.action.IMAGE_CAPTURE");
            if (hasSdcard()) {
                // EXTRA_OUTPUT tells the camera app to write the full image to that file instead
                // of returning it in the result.
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
            }
            startActivityForResult(getImageByCamera, CAMERA_REQUEST_CODE);

        } else {
            Toast.makeText(context, "请确认已经插入SD卡", Toast.LENGTH_LONG).show();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // VIP info is refreshed on every resume when online, regardless of the isLogin flag; an
        // offline resume keeps the previous text.
        if (AppUtils.isNetWork(context)) {
            getUserVipInfo();
        }
        // The nickname comes from the shared UserInfo, which processUserBaseInfo updates, so a
        // name loaded there shows here on resume without a new request.
        UserInfo userInfo = SoftApplication.getApp().getUserInfo();
        if (this.isLogin && userInfo != null
                && StringUtil.isNotNull(userInfo.nickName)) {
            my_center_username.setText(SoftApplication.getApp().getUserInfo()
                    .nickName);
        }

    }
}
