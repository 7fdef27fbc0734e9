/*
 * Lets the user replace the avatar image of their own column. A photo is taken with the camera or
 * picked from the album, passed through the system crop activity, saved as a JPEG in the image
 * cache directory and uploaded, and the returned URL is written into the column. Each picture step
 * is started with startActivityForResult on the view's activity. The hosting activity must hand
 * every result back to processResult, whose request codes route the flow to the next step. The
 * progressDialog field is created by uploadColumnIcon and later updated by both the upload and the
 * column-update callbacks, so the update must follow the upload.
 */
package com.cynorex.dailytip.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.cynorex.dailytip.Constants;
import com.cynorex.dailytip.http.api.HttpClientUtil;
import com.cynorex.dailytip.iview.IModifySelfColumnView;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.listener.OnUploadUserProfileListener;
import com.cynorex.dailytip.model.bizimpl.ColumnBiz;
import com.cynorex.dailytip.model.bizimpl.UserBiz;
import com.cynorex.dailytip.model.bizs.IColumnBiz;
import com.cynorex.dailytip.model.bizs.IUserBiz;
import com.cynorex.dailytip.model.events.SelfColumnChangeEvent;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;
import com.ypy.eventbus.EventBus;

import de.greenrobot.daoexample.Column;

import java.io.File;
import java.io.FileOutputStream;

public class ModifySelfColumnPresenter {
    private static final String TAG = ModifySelfColumnPresenter.class
            .getSimpleName();

    private IModifySelfColumnView modifySelfColumnView;
    private IColumnBiz columnBiz;
    private IUserBiz userBiz;

    /**
     * Request codes that processResult matches to tell camera, album and crop results apart, so
     * they must differ from each other.
     */
    private static final int CAMERA_REQUEST_CODE = 111;
    private static final int IMAGE_REQUEST_CODE = 222;
    private static final int ZOOM_REQUEST_CODE = 333;

    /**
     * The camera output and the cropped JPEG share this one name in Constants.IMAGE_CACHE_PATH, so
     * each new picture overwrites the previous file.
     */
    private static final String IMAGE_FILE_NAME = "column_avatar.jpg";

    /**
     * Replaced on each upload and reused by the callbacks of both uploadColumnIcon and
     * updateColumnIcon to turn the spinner into a success or error alert.
     */
    private SweetAlertDialog progressDialog;

    public ModifySelfColumnPresenter(IModifySelfColumnView modifySelfColumnView) {
        this.modifySelfColumnView = modifySelfColumnView;
        columnBiz = new ColumnBiz();
        userBiz = new UserBiz();
    }

    /**
     * Reads the column from the view and passes it straight back, so the view redraws with the
     * column it already holds.
     */
    public void getColumn() {
        modifySelfColumnView.setColumn(modifySelfColumnView.getColumn());
    }

    /**
     * On success, hands the returned URL to updateColumnIcon, which finishes this same dialog; the
     * two failure callbacks turn the dialog into an error alert here.
     */
    public void uploadColumnIcon(File file) {
        progressDialog = new SweetAlertDialog(modifySelfColumnView
                .getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText("正在上传...");
        progressDialog.show();

        userBiz.uploadUserProfile(file, new OnUploadUserProfileListener() {

            @Override
            public void uploadSuccess(String httpUrl) {
                // The dialog stays in its progress state until the column update reports back.
                updateColumnIcon(httpUrl);

            }

            @Override
            public void uploadFailure() {
                progressDialog.setTitleText("上传图像失败!").setConfirmText("OK")
                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);

            }

            @Override
            public void connectServerFailed() {
                progressDialog.setTitleText("连接网络失败!").setConfirmText("OK")
                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }
        });

    }

    public void updateColumnIcon(String iconUrl) {
        // The Column returned by the view gets the new URL before the server call, and that same
        // object is sent in the event on success.
        final Column column = modifySelfColumnView.getColumn();
        column.setIconUrl(iconUrl);
        columnBiz.updateColumn(column, new OnPostActionListener() {

            @Override
            public void postActionSuccess() {
                progressDialog.setTitleText("上传图像成功!").setConfirmText("OK")
                        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                // Carries the updated column to any subscriber of the default EventBus.
                EventBus.getDefault().post(new SelfColumnChangeEvent(column));
                HttpClientUtil.cancellAllHttpRequest();
            }

            @Override
            public void postActionFailed() {
                progressDialog.setTitleText("上传图像失败!").setConfirmText("OK")
                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }

            @Override
            public void connectServerFailed() {
                progressDialog.setTitleText("连接网络失败!").setConfirmText("OK")
                        .changeAlertType(SweetAlertDialog.ERROR_TYPE);
            }

        });

    }

    /**
     * EXTRA_OUTPUT points the camera at the cache file, so the full photo is written to a known
     * path, and processResult later reads it from there rather than from the result Intent.
     */
    public void getAvatarFromCamera() {
        // 检查SD卡是否有效
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            Intent getImageByCamera = new Intent(
                    "android.media.action.IMAGE_CAPTURE");
            File cacheDir = new File(Constants.IMAGE_CACHE_PATH);
            // The directory must exist before the camera is told to write into it.
            if (!cacheDir.exists())
                cacheDir.mkdirs();
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(new File(cacheDir, IMAGE_FILE_NAME)));
            modifySelfColumnView.getActivity().startActivityForResult(
                    getImageByCamera, CAMERA_REQUEST_CODE);
        } else {
            modifySelfColumnView.showMakeSureSDCardIsMounted();
        }
    }

    public void getAvatarFromAlbum() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        modifySelfColumnView.getActivity().startActivityForResult(intent,
                IMAGE_REQUEST_CODE);
    }

    /**
     * A cancelled camera is skipped by its resultCode; album and crop results are skipped only when
     * data is null.
     */
    public void processResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case CAMERA_REQUEST_CODE:
            // The camera writes to the EXTRA_OUTPUT path, so success is judged by resultCode alone
            // and the photo is read from that path, not from data.
            if (resultCode != Activity.RESULT_OK)
                break;
            String state = Environment.getExternalStorageState();
            System.out.println("state======>" + state);
            if (state.equals("mounted")) {
                File cacheDir = new File(Constants.IMAGE_CACHE_PATH);
                if (!cacheDir.exists())
                    cacheDir.mkdirs();
                // This is the same path that getAvatarFromCamera gave the camera.
                File tempFile = new File(cacheDir, IMAGE_FILE_NAME);

                Log.e(TAG, "tempFile=====" + tempFile.getAbsolutePath());

                zoomAvatar(Uri.fromFile(tempFile));
            } else {
                modifySelfColumnView.showMakeSureSDCardIsMounted();
            }
            break;
        case IMAGE_REQUEST_CODE:
            if (data != null)
                zoomAvatar(data.getData());
            break;
        case ZOOM_REQUEST_CODE:
            // zoomAvatar requests return-data, so the cropped bitmap arrives in the extras of this
            // Intent.
            if (data != null)
                setImageToView(data);
            break;
        }
    }

    /**
     * Requests a square 1:1 crop scaled to 340 by 340 pixels and returned as a bitmap in the
     * result extras; that result comes back to processResult under ZOOM_REQUEST_CODE.
     */
    private void zoomAvatar(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 340);
        intent.putExtra("outputY", 340);
        intent.putExtra("return-data", true);
        modifySelfColumnView.getActivity().startActivityForResult(intent,
                ZOOM_REQUEST_CODE);
    }

    private void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        System.out.println("extras-------" + extras);
        // When there are no extras, nothing is saved, uploaded or shown.
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            saveImage(photo);
            File f = new File(Constants.IMAGE_CACHE_PATH, IMAGE_FILE_NAME);

            // A missing file shows its own error dialog, because progressDialog is only created
            // once an upload starts.
            if (f.exists()) {
                uploadColumnIcon(f);
            } else {
                new SweetAlertDialog(modifySelfColumnView.getActivity(),
                        SweetAlertDialog.ERROR_TYPE).setTitleText("上传图像失败!")
                        .show();
            }
        }
    }

    /**
     * Writes the cropped bitmap as JPEG at quality 100; on any error it is printed and the file
     * deleted, so no upload follows.
     */
    private void saveImage(Bitmap photo) {
        File f = new File(Constants.IMAGE_CACHE_PATH, IMAGE_FILE_NAME);
        try {
            // Creates the cache directory if it is absent; if it still cannot be opened, the
            // stream constructor throws and the catch below deletes the file.
            f.getParentFile().mkdirs();

            Log.e(TAG, "f存在吗？" + f.exists());

            FileOutputStream fos = new FileOutputStream(f);
            boolean written = photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // compress returns false when the bitmap could not be encoded, and the partial file is
            // then removed.
            if (!written)
                f.delete();
        } catch (Exception e) {
            e.printStackTrace();
            f.delete();
        }

    }

}
