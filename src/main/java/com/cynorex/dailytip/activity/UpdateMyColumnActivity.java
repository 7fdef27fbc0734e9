/*
 * Lets the user edit their column's icon, name, signature and description, and send the changes to
 * the server. The Column comes in as a serializable intent extra. It is the shared state that
 * every path reads and changes. Each text field is edited in EditColumnInfoActivity, launched for
 * a result; the returned value is written into the column, shown on screen, and copied into the
 * application's UserInfo, but reaches the server only when the title-bar save button is pressed.
 * The icon path runs camera or album, then the system crop screen, then the returned bitmap saved
 * as a JPEG in the cache directory, then an upload, then a column update.
 */
package com.cynorex.dailytip.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.cynorex.dailytip.R;
import com.cynorex.dailytip.entity.UserInfo;
import com.cynorex.dailytip.framework.base.BaseActivity;
import com.cynorex.dailytip.framework.base.BaseResponse;
import com.cynorex.dailytip.framework.http.ColumnAPI;
import com.cynorex.dailytip.framework.http.UserAPI;
import com.cynorex.dailytip.responsebean.UploadResponse;
import com.cynorex.dailytip.utils.AppUtils;
import com.cynorex.dailytip.utils.ConfigSPUtil;
import com.cynorex.dailytip.utils.GsonUtil;
import com.cynorex.dailytip.utils.ImageUtils;
import com.cynorex.dailytip.utils.StringUtil;
import com.cynorex.dailytip.wedget.alertview.AlertView;
import com.cynorex.dailytip.wedget.alertview.OnItemClickListener;
import com.loopj.android.http.AsyncHttpResponseHandler;

import de.greenrobot.daoexample.Column;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.Header;

/**
 * 更新专栏信息
 * 
 */
public class UpdateMyColumnActivity extends BaseActivity {

	/**
	 * Rows that open the icon chooser or one of the three text editors; each routes its click to
	 * onClickEvent.
	 */
	private RelativeLayout rl_column_icon, rl_column_name, rl_column_signature,
			rl_column_description;

	/**
	 * Two places use this one name: the camera's output file on external storage and the cropped
	 * JPEG under the cache directory's DailyTip/image folder.
	 */
	private static final String IMAGE_FILE_NAME = "selfcolumn_image.jpg";

	/**
	 * Request codes 0 to 2 drive the image flow and 10 to 30 drive the text edits; all of them
	 * share one switch in onActivityResult, so they must stay distinct.
	 */
	private static final int CAMERA_REQUEST_CODE = 0;
	private static final int IMAGE_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;

	private Button my_center_title_btn_letf;
	private TextView my_center_title_text;
	private TextView my_center_title_btn_right;

	private TextView tv_column_name, tv_column_signature, tv_column_description;

	private ImageView iv_column_icon;

	/**
	 * The column being edited, sent to the editors and to the server. The launching intent must
	 * carry it under "column", because dealLogicAfterInitView reads it without a null check.
	 */
	private Column column;

	private static final int REQUEST_MODIFY_COLUMN_NAME = 10;
	private static final int REQUEST_MODIFY_COLUMN_SIGNATURE = 20;
	private static final int REQUEST_MODIFY_COLUMN_DESCRIPTION = 30;

	private int i = -1;

	private static final String TAG = "UpdateMyColumnActivity";

	/**
	 * True only when the external storage state equals MEDIA_MOUNTED; any other state, such as a
	 * read-only mount, gives false.
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void setContentLayout() {
		setContentView(R.layout.activity_modify_column);
	}

	@Override
	public void dealLogicBeforeInitView() {
		isLogin = ConfigSPUtil.getBooleanData("is_login", false);
		// The column is read from the intent here so that it is in place before
		// dealLogicAfterInitView fills the text views from it.
		column = (Column) getIntent().getSerializableExtra("column");
	}

	@Override
	public void initView() {
		my_center_title_btn_letf = (Button) findViewById(R.id.my_center_title_btn_left);
		my_center_title_text = (TextView) findViewById(R.id.my_center_title_text);
		my_center_title_btn_right = (TextView) findViewById(R.id.my_center_title_btn_right);
		rl_column_icon = (RelativeLayout) findViewById(R.id.rl_column_icon);
		rl_column_name = (RelativeLayout) findViewById(R.id.rl_column_name);
		rl_column_signature = (RelativeLayout) findViewById(R.id.rl_column_signature);
		rl_column_description = (RelativeLayout) findViewById(R.id.rl_column_description);

		tv_column_name = (TextView) findViewById(R.id.tv_column_name);
		tv_column_signature = (TextView) findViewById(R.id.tv_column_signature);
		tv_column_description = (TextView) findViewById(R.id.tv_column_description);

		iv_column_icon = (ImageView) findViewById(R.id.iv_column_icon);

		my_center_title_text.setText("修改专栏信息");
		my_center_title_btn_right.setVisibility(View.VISIBLE);
		my_center_title_btn_right.setText("保存");
	}

	@Override
	public void initEventListener() {
		my_center_title_btn_letf.setOnClickListener(this);
		my_center_title_btn_right.setOnClickListener(this);

		rl_column_icon.setOnClickListener(this);
		rl_column_name.setOnClickListener(this);
		rl_column_signature.setOnClickListener(this);
		rl_column_description.setOnClickListener(this);
	}

	@Override
	public void dealLogicAfterInitView() {
		tv_column_name.setText(column.getName());
		tv_column_signature.setText(column.getSignature());
		tv_column_description.setText(column.getDescription());
		// The icon is loaded only when StringUtil reports a non-null URL; otherwise the image view
		// keeps its layout default.
		if (StringUtil.isNotNull(column.getIconUrl())) {
			ImageUtils.display(this, iv_column_icon, column.getIconUrl());
		}

	}

	@Override
	public void onClickEvent(View view) {
		switch (view.getId()) {
		case R.id.rl_column_icon:
			AlertView mAlertViewHalf = AppUtils.createActionSheetDialog(this,
					"上传专栏图标", new String[] { "拍照", "从手机相册选择" },
					new OnItemClickListener() {
						@Override
						public void onItemClick(Object o, int position) {
							// Position 0 opens the camera and position 1 the album; any other
							// position does nothing.
							if (position == 0) {
								getImageFromCamera();
							}
							if (position == 1) {
								getImageFromAlbum();
							}
						}
					});
			mAlertViewHalf.setCancelable(true);
			mAlertViewHalf.show();
			break;
		case R.id.rl_column_name:
			// Each edit row passes an action key and the current column. The request code then
			// decides which result extra onActivityResult reads back.
			Bundle bundle_name = new Bundle();
			bundle_name.putString("action", "modify_column_name");
			bundle_name.putSerializable("column", column);
			AppUtils.doIntentForResult(this, EditColumnInfoActivity.class,
					bundle_name, REQUEST_MODIFY_COLUMN_NAME);
			break;

		case R.id.rl_column_signature:
			Bundle bundle_signature = new Bundle();
			bundle_signature.putString("action", "modify_column_signature");
			bundle_signature.putSerializable("column", column);
			AppUtils.doIntentForResult(this, EditColumnInfoActivity.class,
					bundle_signature, REQUEST_MODIFY_COLUMN_SIGNATURE);
			break;
		case R.id.rl_column_description:
			Bundle bundle_description = new Bundle();
			bundle_description.putString("action", "modify_column_description");
			bundle_description.putSerializable("column", column);
			AppUtils.doIntentForResult(this, EditColumnInfoActivity.class,
					bundle_description, REQUEST_MODIFY_COLUMN_DESCRIPTION);
			break;
		case R.id.my_center_title_btn_left:
			finish();
			break;
		case R.id.my_center_title_btn_right:
			// The screen is closed by the success handler once the request has finished.
			// Without a network a message is shown and the screen stays open.
			if (AppUtils.isNetWork(this)) {
				UpdateMyColumnActivity.this.updateColumnInfo();
			} else {
				Toast.makeText(this, R.string.not_have_network,
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// The camera wrote its image to the EXTRA_OUTPUT file set in getImageFromCamera, so the
		// result intent is not read; the same path is rebuilt from IMAGE_FILE_NAME and handed to
		// the crop screen.
		case CAMERA_REQUEST_CODE:
			if (resultCode != RESULT_OK)
				break;
			String state1 = Environment.getExternalStorageState();
			System.out.println("state======>" + state1);
			if (hasSdcard()) {
				File tempFile = new File(
						Environment.getExternalStorageDirectory(),
						IMAGE_FILE_NAME);
				System.out.println("camera....uri....." + Uri.fromFile(tempFile));
				startPhotoZoom(Uri.fromFile(tempFile));
			} else {
				Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT)
						.show();
			}

			break;
		case IMAGE_REQUEST_CODE:
			// A picked image comes back as a content URI in data. A null data, such as from a
			// cancelled pick, is ignored.
			if (data != null) {
				startPhotoZoom(data.getData());
			}
			break;
		case RESULT_REQUEST_CODE:
			// The cropped bitmap is uploaded right away, so this step is skipped with a toast when
			// there is no network.
			if (data != null) {
				if (AppUtils.isNetWork(UpdateMyColumnActivity.this)) {
					getImageToView(data);
				} else {
					Toast.makeText(UpdateMyColumnActivity.this,
							R.string.not_have_network, Toast.LENGTH_SHORT)
							.show();
				}
			}
			break;
		case REQUEST_MODIFY_COLUMN_NAME:
			if (data != null) {
				// The extra keys "columnName", "columnSign" and "columnDesc" must match the keys
				// the editor screen puts in its result. These edits change only local state until
				// save is pressed.
				String columnName = data.getStringExtra("columnName");
				column.setName(columnName);
				Log.e(TAG, "request_modify_column_name result back is "
						+ columnName);
				tv_column_name.setText(column.getName());
				// 设置专栏信息
				UserInfo userInfo = softApplication.getUserInfo();
				// The application's UserInfo is given this same column, so other screens that read
				// UserInfo see the edit at once.
				userInfo.column = column;
				softApplication.setUserInfo(userInfo);
			}
			break;

		case REQUEST_MODIFY_COLUMN_SIGNATURE:
			if (data != null) {
				String columnSignature = data.getStringExtra("columnSign");
				column.setSignature(columnSignature);
				tv_column_signature.setText(column.getSignature());
				// 设置专栏信息
				UserInfo userInfo = softApplication.getUserInfo();
				userInfo.column = column;
				softApplication.setUserInfo(userInfo);
			}
			break;
		case REQUEST_MODIFY_COLUMN_DESCRIPTION:
			if (data != null) {
				String columnDesc = data.getStringExtra("columnDesc");
				column.setDescription(columnDesc);
				tv_column_description.setText(column.getDescription());
				// 设置专栏信息
				UserInfo userInfo = softApplication.getUserInfo();
				userInfo.column = column;
				softApplication.setUserInfo(userInfo);
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri) {
		// Asks the crop screen for a 1:1 crop scaled to 340 by 340. With return-data set to true,
		// the bitmap comes back in the result extras under "data", which getImageToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		intent.putExtra("outputX", 340);
		intent.putExtra("outputY", 340);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	private void getImageFromCamera() {
		// The capture intent is started only when storage reports "mounted". EXTRA_OUTPUT makes
		// the camera write the full image to the file rather than return it in the intent.
		if (Environment.getExternalStorageState().equals("mounted")) {
			Intent intentFromCapture = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			if (hasSdcard()) {
				intentFromCapture.putExtra(
						MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
			}
			startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
		} else {
			showToast("请确认已经插入SD卡");
		}
	}

	private void getImageFromAlbum() {
		// Opens a picker limited to image types. The result arrives under IMAGE_REQUEST_CODE.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, IMAGE_REQUEST_CODE);
	}

	/**
	 * Writes the bitmap as a JPEG at quality 100 to cacheDir/DailyTip/image, creating the folder
	 * first if needed. Any exception is caught and printed, so the method returns normally either
	 * way.
	 */
	private void saveImage(Bitmap photo) {
		try {
			String cacheDir = softApplication.getCacheDir().toString();
			File mFolder = new File(cacheDir + "/DailyTip/image");
			if (!mFolder.exists()) {
				mFolder.mkdirs();
			}
			File f = new File(mFolder.getAbsolutePath(), IMAGE_FILE_NAME);
			FileOutputStream fos = null;

			fos = new FileOutputStream(f);
			photo.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		System.out.println("extras-------" + extras);
		if (extras != null) {
			// Reads the bitmap the crop screen returned because return-data was set in
			// startPhotoZoom.
			Bitmap photo = extras.getParcelable("data");
			saveImage(photo);
			// The progress dialog is handed to updateColumnIcon, which later dismisses it or turns
			// it into a success alert.
			SweetAlertDialog progressDialog = new SweetAlertDialog(this,
					SweetAlertDialog.PROGRESS_TYPE);
			progressDialog.setTitleText("正在上传...");
			progressDialog.show();

			// Rebuilds the same path saveImage wrote to; the two must stay in step or a different
			// file is uploaded.
			File f = new File(softApplication.getCacheDir().toString()
					+ "/DailyTip/image/" + IMAGE_FILE_NAME);
			updateColumnIcon(f, progressDialog);

			// The preview shows the cropped bitmap at once, before the upload has answered.
			Drawable drawable = new BitmapDrawable(getResources(), photo);
			iv_column_icon.setImageDrawable(drawable);
		}
	}

	/**
	 * Uploads the icon file and, only when errCode is "0", stores the returned URL on the column and
	 * saves the whole column. The dialog is dismissed-to-success only on that second call's
	 * success. On a failure in either call it is dismissed and a toast is shown.
	 */
	private void updateColumnIcon(File file, final SweetAlertDialog dialog) {
		if (AppUtils.isNetWork(UpdateMyColumnActivity.this)) {
			UserAPI userAPI = new UserAPI(UpdateMyColumnActivity.this);
			final ColumnAPI columnAPI = new ColumnAPI(
					UpdateMyColumnActivity.this);
			userAPI.uploadProfile(file, "1", new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						byte[] responseBody) {
					String result = new String(responseBody);
					UploadResponse bean = GsonUtil.jsonToBean(result,
							UploadResponse.class);
					// The URL is stored only when the upload was accepted.
					Log.e(TAG, "上传专栏图片的结果..........." + result);
					if (bean.errCode.equals("0")) {
						column.setIconUrl(bean.url);
						updateColumnInfo(columnAPI, dialog);
					} else {
						dialog.dismiss();
						showToast("修改失败，请检测网络");
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						byte[] responseBody, Throwable error) {
					String result = responseBody == null ? "" : new String(responseBody);
					System.out.println("上传用户头像结果..........." + result);
					dialog.dismiss();
					showToast("修改失败，请检测网络");
				}
			});
		} else {
			Toast.makeText(UpdateMyColumnActivity.this,
					R.string.not_have_network, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Sends the whole column, including the icon URL just stored by updateColumnIcon. On errCode
	 * "0" the progress dialog becomes a success alert with an OK button and the screen stays open.
	 * Any other code, or a transport failure, dismisses the dialog and shows a toast.
	 */
	private void updateColumnInfo(ColumnAPI columnAPI,
			final SweetAlertDialog pDialog) {
		columnAPI.updateColumn(column, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				System.out.println("UpdateMyColumnActivity=======请求成功========"
						+ result);
				BaseResponse baseResponse = GsonUtil.jsonToBean(result,
						BaseResponse.class);
				if (baseResponse.errCode.equals("0")) {
					System.out
							.println("UpdateMyColumnActivity-----》修改专栏图片成功");
					pDialog.setTitleText("上传图片成功!").setConfirmText("OK")
							.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
				} else {
					System.out
							.println("UpdateMyColumnActivity-----》修改专栏失败");
					pDialog.dismiss();
					showToast("修改失败，请检测网络");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String result = responseBody == null ? "" : new String(responseBody);
				Log.e(TAG, "更新专栏图片=======请求失败========" + result);
				pDialog.dismiss();
				showToast("修改失败，请检测网络");
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
			}
		});
	}

	/**
	 * Run by the save button. It sends the column with every local edit; on errCode "0" it shows a
	 * toast and closes the screen. A non-zero code or a failed request only shows a toast, so the
	 * user stays here and can retry.
	 */
	private void updateColumnInfo() {

		ColumnAPI columnAPI = new ColumnAPI(UpdateMyColumnActivity.this);
		columnAPI.updateColumn(column, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String result = new String(responseBody);
				System.out.println("UpdateMyColumnActivity=======请求成功========"
						+ result);
				BaseResponse baseResponse = GsonUtil.jsonToBean(result,
						BaseResponse.class);
				if (baseResponse.errCode.equals("0")) {
					System.out.println("UpdateMyColumnActivity-----》修改专栏成功");
					showToast("保存成功");
					finish();
				} else {
					System.out
							.println("UpdateMyColumnActivity-----》修改专栏失败");
					showToast("修改失败，请检测网络");
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String result = responseBody == null ? "" : new String(responseBody);
				System.out.println("个人中心=======请求失败========" + result);
				showToast("修改失败，请检测网络");
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
			}
		});
	}

}
