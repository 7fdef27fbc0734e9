package com.cynorex.dailytip.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.cynorex.dailytip.App_;
import com.cynorex.dailytip.Constants;
import com.cynorex.dailytip.http.api.HttpClientUtil;
import com.cynorex.dailytip.iview.IRightView;
import com.cynorex.dailytip.listener.OnGetMessageBatchListener;
import com.cynorex.dailytip.listener.OnGetUserBasicInfoListener;
import com.cynorex.dailytip.listener.OnGetVipInfoListener;
import com.cynorex.dailytip.listener.OnPostActionListener;
import com.cynorex.dailytip.listener.OnUploadUserProfileListener;
import com.cynorex.dailytip.model.bizimpl.MessageBiz;
import com.cynorex.dailytip.model.bizimpl.UserBiz;
import com.cynorex.dailytip.model.bizimpl.VipInfoBiz;
import com.cynorex.dailytip.model.bizs.IMessageBiz;
import com.cynorex.dailytip.model.bizs.IUserBiz;
import com.cynorex.dailytip.model.bizs.IVipInfoBiz;
import com.cynorex.dailytip.model.entity.Account;
import com.cynorex.dailytip.model.entity.MessageBatchItem;
import com.cynorex.dailytip.model.entity.VipInfo;
import com.cynorex.dailytip.model.events.UserInfoChangeEvent;
import com.cynorex.dailytip.model.responseentity.UserInfoResponse;
import com.cynorex.dailytip.wedget.sweetalert.SweetAlertDialog;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Presenter for the right-side panel: loads user and VIP info, counts unread messages, and runs
 * the avatar flow of pick or capture, crop, save, upload.
 */
public class RightViewPresenter {

	private IRightView rightView;

	private IVipInfoBiz vipInfoBiz;

	private IUserBiz userBiz;

	private IMessageBiz messageBiz;

	/**
	 * Request codes must stay distinct; processResult switches on them to route each activity
	 * result.
	 */
	private static final int CAMERA_REQUEST_CODE = 111;

	private static final int IMAGE_REQUEST_CODE = 222;

	private static final int ZOOM_REQUEST_CODE = 333;

	/**
	 * Camera output, the saved crop and the uploaded file all share this one name in the cache
	 * directory, so each new avatar overwrites the last.
	 */
	private static final String IMAGE_FILE_NAME = "user_avatar.jpg";

	private SweetAlertDialog progressDialog;

	private static final String TAG = RightViewPresenter.class.getSimpleName();

	public RightViewPresenter(IRightView rightView) {
		super();
		this.rightView = rightView;
		vipInfoBiz = new VipInfoBiz();
		userBiz = new UserBiz();
		messageBiz = new MessageBiz();
	}

	public void getUserBaseInfo() {
		userBiz.getUserBasicInfo(App_.getApp().getAccount().userId,
				new OnGetUserBasicInfoListener() {

					@Override
					public void getUserBasicInfoSuccess(
							UserInfoResponse userInfoResponse) {
						rightView.setUserInfo(userInfoResponse);
					}

					@Override
					public void getUserBasicInfoFailure() {
						rightView.showGetNetDataFailed();
					}

					@Override
					public void connectServerFailure() {
						rightView.showConnectServerFailed();
					}
				});
	}

	public void getVipInfo() {
		vipInfoBiz.getVipInfo(App_.getApp().getAccount().userId,
				new OnGetVipInfoListener() {

					@Override
					public void onGetVipInfoSuccess(VipInfo vipInfo) {
						String vipDeadline;
						int day = vipInfo.expiredDay;
						// Thirty days or more shows a yyyy-MM-dd end date; fewer shows a day
						// count, e.g. 12 gives "还有:12天".
						if (day >= 30) {
							Date date = new Date();
							date.setTime(vipInfo.expiredTime);
							SimpleDateFormat format = new SimpleDateFormat(
									"yyyy-MM-dd");
							String deadDate = format.format(date);
							vipDeadline = "您的会员到期时间：" + deadDate;
						} else {
							vipDeadline = "您的会员有效期还有:" + day + "天";
						}
						boolean isCloseDeadline;
						// Three days or fewer flags the deadline as close; zero or a negative
						// count is included.
						if (day <= 3) {
							isCloseDeadline = true;
						} else {
							isCloseDeadline = false;
						}
						Account account = App_.getApp().getAccount();
						// The account is written back so other screens see the expired flag; day 0
						// already counts as expired.
						account.isVipDead = day <= 0;
						App_.getApp().setAccount(account);
						rightView.setVipDeadline(vipDeadline, isCloseDeadline);
					}

					@Override
					public void onGetVipInfoFailure() {
						rightView.showGetNetDataFailed();
					}

					@Override
					public void onConnectServerFailure() {
						rightView.showConnectServerFailed();
					}
				});
	}

	/**
	 * Shows a progress dialog, uploads the file, then saves the returned URL into the user's
	 * profile; every outcome turns the same dialog into a success or error state.
	 */
	public void uploadUserPhoto(File file) {
		progressDialog = new SweetAlertDialog(rightView.getActivity(),
				SweetAlertDialog.PROGRESS_TYPE);
		progressDialog.setTitleText("正在上传...");
		progressDialog.show();
		final UserInfoResponse response = rightView.getUserInfo();
		userBiz.uploadUserProfile(file, new OnUploadUserProfileListener() {

			@Override
			public void uploadSuccess(String httpUrl) {
				// The profile URL is set only after the file upload succeeds, so a failed upload
				// leaves the stored profile untouched.
				response.userBaseInfo.profile = httpUrl;
				userBiz.updateUserInfo(response, new OnPostActionListener() {

					@Override
					public void postActionSuccess() {
						progressDialog.setTitleText("上传头像成功!")
								.setConfirmText("OK")
								.changeAlertType(
										SweetAlertDialog.SUCCESS_TYPE);
						// Other screens learn of the new avatar through this event, posted only
						// once the profile update succeeds.
						EventBus.getDefault().post(
								new UserInfoChangeEvent(response));
						HttpClientUtil.cancellAllHttpRequest();
					}

					@Override
					public void postActionFailed() {
						progressDialog.setTitleText("上传头像失败!")
								.setConfirmText("OK")
								.changeAlertType(SweetAlertDialog.ERROR_TYPE);
					}

					@Override
					public void connectServerFailed() {
						progressDialog.setTitleText("连接网络失败!")
								.setConfirmText("OK")
								.changeAlertType(SweetAlertDialog.ERROR_TYPE);
					}
				});
			}

			@Override
			public void uploadFailure() {
				progressDialog.setTitleText("上传头像失败!").setConfirmText("OK")
						.changeAlertType(SweetAlertDialog.ERROR_TYPE);
			}

			@Override
			public void connectServerFailed() {
				progressDialog.setTitleText("连接网络失败!").setConfirmText("OK")
						.changeAlertType(SweetAlertDialog.ERROR_TYPE);
			}
		});
	}

	public void getUnreadMessageCount() {
		messageBiz.getMessageBatch(new OnGetMessageBatchListener() {

			@Override
			public void getMessageBatchSuccess(
					List<MessageBatchItem> messageBatchItems) {
				// A null or empty list yields 0, so the badge is cleared rather than left stale;
				// failures keep the current value.
				int unReadNumber = 0;
				if (messageBatchItems != null && !messageBatchItems.isEmpty()) {
					for (MessageBatchItem item : messageBatchItems) {
						unReadNumber += item.unreadNumber;
					}
				}
				rightView.setUnreadMessageNumber(unReadNumber);
			}

			@Override
			public void getMessageBatchFailure() {

			}

			@Override
			public void connectServerFailed() {

			}
		});
	}

	/**
	 * The camera writes straight to the shared cache file, so the directory must exist before the
	 * intent starts; without mounted storage the user is prompted instead.
	 */
	public void getAvatarFromCamera() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");

			File cacheDir = new File(Constants.IMAGE_CACHE_PATH);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(cacheDir, IMAGE_FILE_NAME)));
			rightView.getActivity().startActivityForResult(getImageByCamera,
					CAMERA_REQUEST_CODE);
		} else {
			rightView.showMakeSureSDCardIsMounted();
		}

	}

	// 从相册中选取图片
	public void getAvatarFromAlbum() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		rightView.getActivity().startActivityForResult(intent,
				IMAGE_REQUEST_CODE);
	}

	/**
	 * 处理返回的图片结果
	 */
	public void processResult(int requestCode, int resultCode, Intent data) {
		// Camera results are read from the fixed cache file, not from data, because EXTRA_OUTPUT
		// was set; album and crop results need data and are ignored when it is null.
		switch (requestCode) {
		case CAMERA_REQUEST_CODE:
			if (resultCode != Activity.RESULT_OK)
				break;
			// 判断sdcard是否存在，如果为挂在状态就进行操作
			String state = Environment.getExternalStorageState();
			System.out.println("state======>" + state);
			if (state.equals(Environment.MEDIA_MOUNTED)) {
				// 创建缓存目录
				File cacheDir = new File(Constants.IMAGE_CACHE_PATH);
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}
				// 用以存储拍照后保留的图片的临时file
				File tempFile = new File(cacheDir, IMAGE_FILE_NAME);
				zoomAvatar(Uri.fromFile(tempFile));
			} else {
				rightView.showMakeSureSDCardIsMounted();
			}
			break;
		case IMAGE_REQUEST_CODE:
			if (data != null) {
				zoomAvatar(data.getData());
			}
			break;
		case ZOOM_REQUEST_CODE:
			if (data != null) {
				setImageToView(data);
			}
			break;
		default:
			break;
		}
		// Runs for every request code, including unknown ones.
		HttpClientUtil.cancellAllHttpRequest();

	}

	/**
	 * 剪裁头像
	 */
	private void zoomAvatar(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 340);
		intent.putExtra("outputY", 340);
		// The crop is returned as a bitmap in the "data" extra, which setImageToView reads.
		intent.putExtra("return-data", true);

		rightView.getActivity().startActivityForResult(intent,
				ZOOM_REQUEST_CODE);
	}

	/**
	 * Saves the cropped bitmap over the shared cache file, then uploads that same file once written.
	 */
	private void setImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			saveImage(photo);
			File f = new File(Constants.IMAGE_CACHE_PATH, IMAGE_FILE_NAME);
			if (f.exists()) {
				uploadUserPhoto(f);
			} else {
				new SweetAlertDialog(rightView.getActivity(),
						SweetAlertDialog.ERROR_TYPE).setTitleText("上传头像失败!")
						.show();
			}
		}
	}

	private void saveImage(Bitmap photo) {
		File cacheDir = new File(Constants.IMAGE_CACHE_PATH);
		File f = new File(cacheDir, IMAGE_FILE_NAME);
		try {
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			if (f.exists() == false) {
				f.createNewFile();
				Log.i(TAG, "f 不存在，创建了:" + f.getAbsolutePath());
			} else {
				Log.i(TAG, "f 存在，路径:" + f.getAbsolutePath());
			}
			FileOutputStream fos = new FileOutputStream(f);
			// Quality 100 keeps full JPEG quality; on any error the file is deleted, so no
			// upload follows.
			boolean written = photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
			if (!written)
				f.delete();
		} catch (Exception e) {
			e.printStackTrace();
			f.delete();
		}
	}
}
