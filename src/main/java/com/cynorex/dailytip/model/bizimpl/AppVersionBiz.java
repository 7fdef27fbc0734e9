/*
 * Handles two version-related network calls through callbacks: a version check that parses the
 * JSON reply and reports either the entity or a failure, and an installer download that reports
 * progress, writes the bytes to the cache directory and passes the saved file to the listener.
 * Both methods return at once, and every listener call happens later from the HTTP handler.
 * Transport failures always go to connectServerFailed, which keeps them apart from refusals that
 * the server sends in its reply.
 */
package com.cynorex.dailytip.model.bizimpl;

import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.Constants;
import com.cynorex.dailytip.http.api.UserApi;
import com.cynorex.dailytip.listener.OnCheckAppVersionListener;
import com.cynorex.dailytip.listener.OnDownLoadAppListener;
import com.cynorex.dailytip.model.bizs.IAppVersionBiz;
import com.cynorex.dailytip.model.responseentity.AppVersionResponse;
import com.cynorex.dailytip.utils.CloseUtils;
import com.cynorex.dailytip.utils.GsonUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.BinaryHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;

public class AppVersionBiz implements IAppVersionBiz {
    @Override
    public void checkAppVersion(final OnCheckAppVersionListener onCheckAppVersionListener) {
        UserApi userApi = new UserApi();
        userApi.checkAppVersion(new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The bytes are decoded with the platform default charset and then mapped by Gson.
                // An errCode of "0" is the only value treated as success; any other value,
                // including a missing code, goes to checkVersionFailed.
                String jsonString = new String(bytes);//转成json字符串
                AppVersionResponse response = GsonUtil.jsonToBean(jsonString, AppVersionResponse.class);
                if ("0".equals(response.errCode)) {
                    onCheckAppVersionListener.checkVersionSuccess(response.entity);
                } else {
                    onCheckAppVersionListener.checkVersionFailed();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                onCheckAppVersionListener.connectServerFailed();
            }
        });
    }

    @Override
    public void downloadAppVersion(String appPath, final OnDownLoadAppListener listener) {
        //保存的安装包名称和version对应
        final String savePathString = Constants.FILE_CACHE_PATH + "/dailytip." + App_.getApp()
                .getCurrentVersion() + ".apk";
        // The handler accepts only the listed content types. The apk name embeds
        // App_.getApp().getCurrentVersion(), so if the current version is 12, the bytes are saved
        // to FILE_CACHE_PATH + "/dailytip.12.apk".
        BinaryHttpResponseHandler responseHandler = new BinaryHttpResponseHandler(new String[]{"image/jpeg", "image/png", "application/vnd.android.package-archive"}) {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] binaryData) {
                Log.e("AppVersionBiz", "statusCode====" + i);
                Log.e("AppVersionBiz", "binaryData=====" + binaryData);
                // The listener is called only for status 200 with a non-empty body. The boolean
                // from saveApk then decides between downloadSuccess and downloadFailed.
                if (i == 200 && binaryData != null && binaryData.length > 0) {
                    boolean result = saveApk(binaryData, savePathString);
                    if (result) {
                        File file = new File(savePathString);
                        Log.e("AppVersionBiz", "savePathString File ...." + file.exists());
                        listener.downloadSuccess(file);
                    } else {
                        listener.downloadFailed();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] binaryData, Throwable throwable) {
                Log.e("downloadAppVersion", "download app failed,throwable====" + throwable);
                listener.connectServerFailed();

            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                // The multiplication is done in long before the int cast, so large downloads do
                // not overflow. For example, 512 bytes of 2048 gives 100 * 512 / 2048 = 25.
                Log.e("downloadApp", "progess=====" + (int) (100 * bytesWritten / totalSize));
                listener.downloading((int) (100 * bytesWritten / totalSize));
            }
        };

        UserApi userApi = new UserApi();
        userApi.downloadApp(appPath, responseHandler);
    }

    /**
     * Creates any missing parent directories and the file, then overwrites the file with the whole
     * byte array. Any IOException sets the result to false, so a partial write is reported as a
     * failure, and the stream is closed in finally on both paths.
     */
    private boolean saveApk(byte[] binaryData, String savePathString) {
        File file = null;
        FileOutputStream outputStream = null;
        boolean result = true;
        try {
            file = new File(savePathString);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            outputStream = new FileOutputStream(file);
            outputStream.write(binaryData);
            outputStream.flush();

        } catch (IOException e) {
            result = false;
            e.printStackTrace();
        } finally {
            CloseUtils.close(outputStream);
        }
        return result;
    }
}
