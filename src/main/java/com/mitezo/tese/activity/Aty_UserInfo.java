/*
 * Shows and edits the signed-in user's profile. On creation it requests user data (request code
 * 1), fills the account, name, sex, birthday and avatar views, and caches some of these values
 * under "User_Data". Tapping a row opens Aty_UserMag with a flag that is also the activity request
 * code, and a successful return fetches the profile again. Changing the avatar runs the camera or
 * the gallery, then the system crop action, which writes into a timestamped file under
 * PORTRAIT_DIR, then a multipart upload (request code 10); a successful upload fetches the profile
 * again. Logout (request code 0) clears cookies and cached user values before finishing, and a
 * status of 300 in any reply opens a login prompt.
 */
package com.mitezo.tese.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.mitezo.tese.ActivityStack;
import com.mitezo.tese.MyApplication;
import com.mitezo.tese.NetActivity;
import com.mitezo.tese.R;
import com.mitezo.tese.api.ApiUrls;
import com.mitezo.tese.beans.ObjNetResultBean;
import com.mitezo.tese.beans.UserInfoBean;
import com.mitezo.tese.json.CacheUtil;
import com.mitezo.tese.json.DialogHelper;
import com.mitezo.tese.json.HttpClientUtil;
import com.mitezo.tese.json.ImageUtil;
import com.mitezo.tese.json.JsonParser;
import com.mitezo.tese.json.Logger;
import com.mitezo.tese.json.StringUtil;
import com.mitezo.tese.json.ToastUtil;
import com.mitezo.tese.view.CircleImageView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户信息界面
 */
public class Aty_UserInfo extends NetActivity {

	/**
	 * 创建裁剪输出的Uri
	 */
	private Uri createCropUri(Uri uri) {
		// 检查SD卡是否挂载
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// SDカードルートデレクトリにファイルを作る
			File dir = new File(PORTRAIT_DIR);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			// The second-resolution stamp gives each crop taken in a different second its own file
			// name.
			SimpleDateFormat dateformat = new SimpleDateFormat("yyyyMMddHHmmss");
			String date = dateformat.format(new Date());

			// 获取path
			String path = ImageUtil.getPathFromUri(uri);
			// If the first lookup gives an empty path, a second lookup that also takes this
			// activity as context is tried.
			if (StringUtil.isEmpty(path)) {
				path = ImageUtil.getRealPathFromUri(Aty_UserInfo.this, uri);
			}
			// 获取后缀名
			String extensionName = getFileExtension(path);
			// 存儲ファイル設定
			String name = "tese_crop_"
					+ date
					+ "."
					+ (StringUtil.isEmpty(extensionName) ? "jpg"
							: extensionName);
			// cropPath and cropFile are kept in fields because uploadAvatar reads them after the
			// crop activity returns. A source ending in photo.png gives tese_crop_<stamp>.png, and
			// a source with no extension gives tese_crop_<stamp>.jpg.
			cropPath = PORTRAIT_DIR + name;
			cropFile = new File(cropPath);

			// The same file Uri is stored in cropUri and returned as the crop's output target.
			cropUri = Uri.fromFile(cropFile);
		} else {
			ToastUtil.showToast(this, "无法保存上传的头像，请检查SD卡是否挂载", 1000);
			// cropImage puts this null into the crop intent as its output extra.
			return null;
		}
		return cropUri;
	}

	/**
	 * 获取文件扩展名
	 * 
	 * @param fileName
	 *            文件完整名称
	 */
	private String getFileExtension(String fileName) {
		// An empty name gives an empty extension, which createCropUri replaces with jpg.
		if (StringUtil.isEmpty(fileName)) {
			return "";
		} else {
			// "photo.jpg" gives "jpg"; a file name with no dot after its last slash has none.
			int dot = fileName.lastIndexOf(".");
			return dot > fileName.lastIndexOf("/") ? fileName.substring(dot + 1) : "";
		}
	}

	/**
	 * The flag (1 sex, 2 name, 3 birthday, 4 password, following onclick) is both the extra that
	 * Aty_UserMag reads and the request code, so onActivityResult can tell which edit returned.
	 */
	private void openUserMag(int flag) {
		Intent intent = new Intent();
		intent.setClass(Aty_UserInfo.this, Aty_UserMag.class);
		intent.putExtra("flag", flag);
		startActivityForResult(intent, flag);
	}

	private void cropImage(Uri uri) {
		// Asks an external crop activity for a square 1:1 result scaled to PHOTO_SIZE_LIMIT on
		// each side and written to the Uri from createCropUri. The result comes back under
		// PHOTO_CROP.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, createCropUri(uri));
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 宽高比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", PHOTO_SIZE_LIMIT); // 裁剪图片宽高
		intent.putExtra("outputY", PHOTO_SIZE_LIMIT);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);

		startActivityForResult(intent, PHOTO_CROP);
	}

	/**
	 * Edge length in pixels, used both for the crop output and for the decode before upload.
	 */
	private final static int PHOTO_SIZE_LIMIT = 450;
	/**
	 * Activity request codes 10-12 are kept apart from the 1-4 used for Aty_UserMag and the 15
	 * used for the login prompt, so onActivityResult can route each one.
	 */
	private final static int PHOTO_CROP = 10;
	private final static int TAKE_PICTURE = 11;
	private final static int PICK_PICTURE = 12;
	/**
	 * Computed once, when the class loads; createCropUri uses it only after checking that external
	 * storage is mounted.
	 */
	private static final String PORTRAIT_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/Tese/Portrait/";

	private void initViews() {

		titleView = (TextView) findViewById(R.id.tv_title_main);
		titleView.setText("个人信息");

		backArrow = findViewById(R.id.tv_left_arrow_main);
		backArrow.setOnClickListener(this);
		logoutButton = findViewById(R.id.btn_logout);
		logoutButton.setOnClickListener(this);

		photoRow = findViewById(R.id.rl_photo_user_info);
		photoRow.setOnClickListener(this);

		avatarView = (CircleImageView) findViewById(R.id.civ_photo_user_info);

		sexRow = findViewById(R.id.rl_sex_user_info);
		sexRow.setOnClickListener(this);
		nameRow = findViewById(R.id.rl_name_user_info);
		nameRow.setOnClickListener(this);
		birthdayRow = findViewById(R.id.rl_birthday_user_info);
		birthdayRow.setOnClickListener(this);
		passwordRow = findViewById(R.id.rl_password_user_info);
		passwordRow.setOnClickListener(this);

		accountView = (TextView) findViewById(R.id.tv_account_user_info);
		nameView = (TextView) findViewById(R.id.tv_name_user_info);
		sexView = (TextView) findViewById(R.id.tv_sex_user_info);
		birthdayView = (TextView) findViewById(R.id.tv_birthday_user_info);

		// Profile fetch tagged 1. The views above must already be bound because onResponse writes
		// into them.
		requestWithMap(this, ApiUrls.userDataUrl, null, 1);
	}

	private void uploadAvatar() {
		// The upload below goes ahead only if headBitmap is non-null after this step.
		if (StringUtil.isEmpty(cropPath) || !cropFile.exists()) {
			ToastUtil.showToast(this, "图像不存在，上传失败", 500);
		} else {
			headBitmap = ImageUtil.decodeScaledFile(cropPath, PHOTO_SIZE_LIMIT,
					PHOTO_SIZE_LIMIT);
		}
		if (headBitmap != null) {
			try {
				RequestParams params = new RequestParams();
				// The cropped file itself is sent, not the decoded bitmap, and the request is
				// tagged 10. RequestParams.put declares FileNotFoundException for a file it cannot
				// open.
				params.put("type", "headimg");
				params.put("uploadimgfile", cropFile);
				requestWithParams(this, ApiUrls.uploadImageUrl, params, 10);
			} catch (FileNotFoundException e) {
				ToastUtil.showToast(this, "图像不存在，上传失败", 500);
			}
		}
	}

	/**
	 * Photo from gallery
	 */
	final void pickImage() {

		// Below API 19 a GET_CONTENT chooser is used; from 19 on, ACTION_PICK on the external
		// media store. Both report back under PICK_PICTURE.
		if (Build.VERSION.SDK_INT < 19) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					PICK_PICTURE);
		} else {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "选择图片"),
					PICK_PICTURE);
		}
	}

	/**
	 * Photo from camera
	 */
	final void takePhoto() {
		// An empty directory string marks that storage is not mounted and stops the capture below.
		String pictureDir = "";
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			pictureDir = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/tese/Camera/";
			File dir = new File(pictureDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}

		if (StringUtil.isEmpty(pictureDir)) {
			ToastUtil.showToast(this, "无法保存照片，请检查SD卡是否挂载", 500);
		} else {

			String name = "tese_"
					+ new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
					+ ".jpg";

			// onActivityResult passes photoUri, not the returned intent, to cropImage, so this
			// field must hold the capture target until the camera returns.
			photoUri = Uri.fromFile(new File(pictureDir, name));

			photoPath = pictureDir + name;

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, TAKE_PICTURE);
		}
	}

	/**
	 * These values live across the camera, crop and upload round trips: each is set before a
	 * startActivityForResult and read when that result arrives.
	 */
	private Uri photoUri;
	private Uri cropUri;
	private String photoPath;
	private String cropPath;
	private File cropFile;

	private TextView titleView;
	private View backArrow;
	private View logoutButton;

	private View photoRow, nameRow, sexRow, birthdayRow, passwordRow;
	private CircleImageView avatarView;

	private TextView accountView, nameView, sexView, birthdayView;

	private Bitmap headBitmap;
	private boolean headUploaded = false;

	private UserInfoBean userInfo;

	/* 异步请求回调方法 */
	@Override
	public void onResponse(String response, int requestCode) {

		Logger.log(response);

		// A null parse means the reply could not be read. Status 200 is handled per request code,
		// 300 asks for login, and any other status is ignored.
		ObjNetResultBean result = JsonParser.parseObjResult(response);
		if (result == null) {
			ToastUtil.showToast(this, "获取数据失败,请检查网络重试", 500);
		} else if (result.getStatusCode() == 200) {

			if (requestCode == 0) {
				// On logout success, the cookies and the three cached user values are dropped
				// before the screen closes.
				HttpClientUtil.clearCookies(this);
				CacheUtil.remove(this, "User_Data", "account");
				CacheUtil.remove(this, "User_Data", "photo");
				CacheUtil.remove(this, "User_Data", "name");
				finish();

			} else if (requestCode == 1) {
				// 获取用户信息数据
				if (result.getData() != null) {
					userInfo = JsonParser.parseUserInfo(result.getData()
							.toString());
					if (!StringUtil.isEmpty(userInfo.getName())) {
						nameView.setText(userInfo.getName());
						CacheUtil.put(this, "User_Data", "name",
								userInfo.getName());
					}
					if (!StringUtil.isEmpty(userInfo.getSex())) {
						sexView.setText(userInfo.getSex());
					}
					// The birthday is a millisecond time and 0 means not set; DateFormat.format
					// accepts the boxed long as a Number.
					if (userInfo.getBirthday() != 0) {
						SimpleDateFormat formatter = new SimpleDateFormat(
								"yyyy-MM-dd");
						birthdayView
								.setText(formatter.format(userInfo.getBirthday()));
					}
					if (!StringUtil.isEmpty(userInfo.getHeadimg())) {
						CacheUtil
								.put(this, "User_Data", "photo",
										userInfo.getHeadimg());
						// The stored headimg is a path, appended to SERVER + "/app" to form the
						// image address.
						ImageLoader.getInstance().displayImage(
								ApiUrls.SERVER+"/app"
										+ userInfo.getHeadimg(), avatarView,
								MyApplication.createUserPicOptions());
					} else {// 使用默认头像
						ImageLoader.getInstance().displayImage(
								"drawable://" + R.drawable.default_avatar,
								avatarView);
					}
					if (!StringUtil.isEmpty(userInfo.getAccount())) {
						accountView.setText(userInfo.getAccount());
						CacheUtil.put(this, "User_Data", "account",
								userInfo.getAccount());
					}
				}
			} else if (requestCode == 10) { // 头像上传成功
				ToastUtil.showToast(this, "头像上传成功", 500);
				headUploaded = true;
				// Fetches the profile again so the avatar is shown from the server's copy.
				requestWithMap(this, ApiUrls.userDataUrl, null, 1);
			}
		} else if (result.getStatusCode() == 300) {
			// The prompt is tied to activity request code 15, which onActivityResult answers by
			// fetching the profile again.
			DialogHelper.showLoginPromptCancelable(this, 15, false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any return from the login prompt reloads the profile, whatever its result code.
		if (requestCode == 15) {
			requestWithMap(this, ApiUrls.userDataUrl, null, 1);
		} else if ((requestCode == 1 || requestCode == 2 || requestCode == 3 || requestCode == 4)
				&& resultCode == 200) {
			if (requestCode == 4) {
				ToastUtil.showToast(this, "密码修改成功", 500);
			}
			requestWithMap(this, ApiUrls.userDataUrl, null, 1);
		} else if (requestCode == TAKE_PICTURE) {
			if (resultCode != RESULT_OK) {
				ToastUtil.showToast(this, "未获取图片 请重试", 500);
			} else {
				// The same Uri goes on to createCropUri, which takes the crop file's extension
				// from it.
				cropImage(photoUri);
			}
		} else if (requestCode == PICK_PICTURE) {
			if (resultCode != RESULT_OK) {
				ToastUtil.showToast(this, "未获取图片 请重试", 500);
			} else {
				// The returned intent's data Uri is the picked image.
				Uri uri = data.getData();
				cropImage(uri);
			}
		} else if (requestCode == PHOTO_CROP) {
			if (resultCode != RESULT_OK) {
				ToastUtil.showToast(this, "未获取图片 请重试", 500);
			} else {
				uploadAvatar();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		setContentView(R.layout.aty_user_info);
		initViews();
	}

	@Override
	public void onclick(View v) {
		if (v == backArrow) {
			finish();
		} else if (v == logoutButton) {
			// Logout is tagged 0; local state is cleared only when the server answers with 200.
			requestWithMap(this, ApiUrls.logoutUrl, null, 0);
		} else if (v == sexRow) {
			openUserMag(1);
		} else if (v == nameRow) {
			openUserMag(2);
		} else if (v == birthdayRow) {
			openUserMag(3);
		} else if (v == passwordRow) {
			openUserMag(4);
		} else if (v == photoRow) {
			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int windowWidth = metrics.widthPixels;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// 加载自定义dialog布局文件
			LayoutInflater inflater = LayoutInflater.from(this);
			View layout = inflater.inflate(R.layout.dialog_select_photo, null);

			// 显示dialog
			builder.setView(layout);
			Dialog dialog = builder.create();
			dialog.show();

			// The width is applied after show(), at 80% of the screen: a 1080 px screen gives 864
			// px.
			LayoutParams params = new LayoutParams((int) (windowWidth * 0.8),
					LayoutParams.WRAP_CONTENT);
			dialog.getWindow().setLayout(params.width, params.height);

			// 拍照
			Button takePhotoBtn = (Button) layout
					.findViewById(R.id.take_photo_btn_dialog_select_photo);
			// 相册
			Button pickPictureBtn = (Button) layout
					.findViewById(R.id.pick_picture_btn_dialog_select_photo);

			// 点击拍照
			PhotoPickDialogListener listener = new PhotoPickDialogListener(
					this, dialog);
			// One listener, which also holds the dialog, serves both buttons.
			takePhotoBtn.setOnClickListener(listener);
			// 点击相册
			pickPictureBtn.setOnClickListener(listener);
		}
	}
}
