/*
 * Starts the system camera and crop activities with file or content Uris chosen by API level. It
 * also resolves MediaStore Uris for image paths and lists external images newest first. On API 30
 * and above, cropImage first copies the source through FileUtils into an app picture folder and
 * exposes the copy via FileProvider. Below that it relies on getImageUri to find or insert a
 * MediaStore row. Results return to the caller's onActivityResult with request code 1000 for
 * capture and 1002 for crop.
 */
package com.albetia.hhbaseutils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.albetia.hhbaseutils.model.HHSystemPhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照选图片保存等的工具类
 * 
 * 
 */
public class PhotoUtils {

	/**
	 * 裁切图片的时候根据API版本,使用不同的方式提供待裁切的图片
	 * 
	 * @param activity
	 * @param inputPath
	 * @param outPath
	 * @param x
	 * @param y
	 * @param width
	 */
	public static  void cropImage(Activity activity, String inputPath, String outPath, int x, int y, int width) {
		// A null or empty input path starts nothing and returns silently.
		if (TextUtils.isEmpty(inputPath)) {
			return;
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		// On API 30+ the copy is named from the current time in milliseconds, e.g. basePath +
		// "1234567890.jpg". A failed copy aborts without starting the crop.
		if (Build.VERSION.SDK_INT >= 30) {
			String basePath = "/data/data/com.example.app/Pictures/";
			boolean sdCardMounted = FileUtils.isSdCardMounted();
			if (sdCardMounted) {
				// The directory File is concatenated as its path string, followed by the
				// separator.
				basePath = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator;
			}
			FileUtils.ensureDirectory(basePath);
			String cropPath = basePath + System.currentTimeMillis() + ".jpg";
			boolean copyFile = FileUtils.copyFile(inputPath, cropPath);
			if (!copyFile) {
				return;
			}
			File tempImage = new File(cropPath);
			// The authority must match a FileProvider declared as packageName + ".FileProvider" in
			// the manifest, otherwise getUriForFile throws IllegalArgumentException.
			Uri inputUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider",
					tempImage);
			intent.setDataAndType(inputUri, "image/*");
		} else {
			Uri inputUri = getImageUri(activity, inputPath);
			intent.setDataAndType(inputUri, "image/*");
		}
		intent.putExtra("crop", "true");// crop=true有这句才能出现裁剪页面.
		intent.putExtra("aspectX", x);// 这两项为裁剪框的比例.
		intent.putExtra("aspectY", y);// x:y=1:2
		intent.putExtra("outputX", width);// 图片输出大小
		// Keeps the aspect ratio with integer math: x=3, y=4, width=300 gives 300*4/3 = 400. An x
		// of 0 throws ArithmeticException.
		intent.putExtra("outputY", width * y / x);
		// Lets the crop activity read the input Uri and write the output.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// Asks the crop activity to write to the output target rather than return the bitmap
		// inside the result Intent.
		intent.putExtra("return-data", false);
		if (!TextUtils.isEmpty(outPath)) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(outPath)));
		}
		activity.startActivityForResult(intent, 1002);
	}

	/**
	 * 调用照相功能的时候根据API版本, 用不同的方法生成存放照片的路径
	 * 
	 * @param activity
	 * @param filePath
	 */
	public static  void captureImage(Activity activity, String filePath) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without a path no EXTRA_OUTPUT is set, and the camera decides where its result goes.
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			Uri uri ;
			if (Build.VERSION.SDK_INT >= 24) {
				uri = FileProvider.getUriForFile(activity,activity.getPackageName() + ".FileProvider", file);
			} else {
				uri = Uri.fromFile(file);
			}
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}
		activity.startActivityForResult(intent, 1000);
	}

	/**
	 * 根据文件路径得到一个uri
	 * 
	 * @param cont
	 * @param filePath
	 * @return
	 */
	public static  Uri getImageUri(Context cont, String filePath) {
		// Looks for the row whose DATA column equals the path exactly.
		Cursor cursor = cont.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { filePath }, null);
		Uri uri = null;
		// On a match, returns a content Uri ending in the row id, e.g. id 42 gives
		// EXTERNAL_CONTENT_URI/42. Otherwise it inserts a new row holding only DATA and returns
		// the inserted Uri.
		if (cursor != null && cursor.moveToFirst()) {
			int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
		} else {
			ContentValues values = new ContentValues(1);
			values.put(MediaStore.Images.Media.DATA, filePath);
			uri = cont.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		}
		if (cursor != null) {
			cursor.close();
		}
		return uri;
	}

	/**
	 * 根据资源名字和类型获取资源id
	 * 
	 * @param cont
	 * @param name
	 *            xml名字
	 * @param type
	 *            类型 string。。。
	 */
	public static  int getResourceId(Context cont, String name, String type) {
		// Builds a fully qualified name such as "package:string/app_name". getIdentifier returns 0
		// when nothing matches.
		return cont.getResources().getIdentifier(cont.getPackageName() + ":" + type + "/" + name, null, null);
	}

	/**
	 * 列出手机中的图片
	 * 
	 * @param context
	 * @return
	 */
	public static  List<HHSystemPhotoModel> listSystemPhotos(Context context) {
		ContentResolver mContentResolver = context.getContentResolver();

		String[] IMAGE_PROJECTION = { ImageColumns.BUCKET_DISPLAY_NAME, ImageColumns.SIZE, ImageColumns.ORIENTATION,
				ImageColumns.DISPLAY_NAME, ImageColumns.DATE_ADDED, ImageColumns.DATA };
		String selection = null;
		String[] selectionArgs = null;
		// Newest images come first, ordered by DATE_ADDED.
		String orderBy = ImageColumns.DATE_ADDED + " desc";
		Cursor mCursor = mContentResolver.query(Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, selection,
				selectionArgs, orderBy);

		List<HHSystemPhotoModel> list = new ArrayList<HHSystemPhotoModel>();

		if (mCursor.getCount() > 0) {
			while (mCursor.moveToNext()) {
				String filePath = mCursor.getString(mCursor.getColumnIndex(ImageColumns.DATA));
				// Rows whose path fails ImageFileUtils.isImageFile are skipped, so the list can be
				// shorter than the cursor.
				if (!ImageFileUtils.isImageFile(filePath)) {
					continue;
				}
				HHSystemPhotoModel bean = new HHSystemPhotoModel();
				bean.setAddDate(mCursor.getLong(mCursor.getColumnIndex(ImageColumns.DATE_ADDED)));

				bean.setDirName(mCursor.getString(mCursor.getColumnIndex(ImageColumns.BUCKET_DISPLAY_NAME)));
				bean.setDisplayName(mCursor.getString(mCursor.getColumnIndex(ImageColumns.DISPLAY_NAME)));
				bean.setFilePath(filePath);
				bean.setOrientation(mCursor.getInt(mCursor.getColumnIndex(ImageColumns.ORIENTATION)));
				bean.setSize(mCursor.getInt(mCursor.getColumnIndex(ImageColumns.SIZE)));

				list.add(bean);

			}
		}

		mCursor.close();
		return list;
	}

	/**
	 * 隐藏虚拟键盘
	 * 
	 * @param context
	 * @param view
	 */
	public static  void hideKeyboard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view's window token identifies which window's soft input to hide.
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * 判断外存储卡是否可用
	 * 
	 * @return
	 */
	public static  boolean isExternalStorageMounted() {
		// Same check as FileUtils.isSdCardMounted. StorageDirs uses this one.
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 拍照完成后告诉系统图库有新图片
	 * 
	 * @param activity
	 * @param filePath
	 */
	public static  void scanMediaFile(Activity activity, String filePath) {
		if (TextUtils.isEmpty(filePath)) {
			return;
		}
		File file = new File(filePath);
		Uri fileUri = Uri.fromFile(file);
		// Asks the media scanner to index the file, so it can appear in the gallery and in later
		// MediaStore queries such as listSystemPhotos.
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
		activity.sendBroadcast(intent);
	}
}
