/*
 * Decodes image files into Bitmaps, optionally stretched to a given size, and turns content or
 * file Uris into filesystem paths. It also loads URLs into ImageViews through Universal Image
 * Loader with fixed display options. Decode failures are logged and yield null, and that null
 * passes through scaling unchanged.
 */
package com.mitezo.tese.json;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.mitezo.tese.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ImageUtil {
	static DisplayImageOptions displayOptions;
	static Bitmap cachedBitmap = null;

	/**
	 * Each axis is scaled on its own, so aspect ratio is not kept. A 200x100 bitmap asked for
	 * 100x100 gets factors 0.5 and 1.0 and comes out 100x100; a null input returns null.
	 */
	public static Bitmap scaleBitmap(Bitmap orignalBitmap, int newWidth,
			int newHeight) {
		Bitmap outBitmap = null;
		int originalWidth, originalHeight;
		if (orignalBitmap != null) {
			originalWidth = orignalBitmap.getWidth();
			originalHeight = orignalBitmap.getHeight();
			Matrix matrix = new Matrix();
			float scaleWidth = ((float) newWidth) / originalWidth;
			float scaleHeight = ((float) newHeight) / originalHeight;

			matrix.postScale(scaleWidth, scaleHeight);
			outBitmap = Bitmap.createBitmap(orignalBitmap, 0, 0,
					originalWidth, originalHeight, matrix, true);
		}
		return outBitmap;
	}

	public static Bitmap decodeFile(String path) {
		return decodeFileWithOptions(path, null);
	}

	public static Bitmap decodeScaledFile(String path, int newWidth,
			int newHeight) {
		Bitmap bitmap = decodeFile(path);
		return scaleBitmap(bitmap, newWidth, newHeight);
	}

	/**
	 * Returns null when the file is missing or decoding runs out of memory. The catch-all around
	 * close also absorbs the NullPointerException when the stream was never opened.
	 */
	public static Bitmap decodeFileWithOptions(String path, BitmapFactory.Options opt) {
		Bitmap bitmap = null;
		FileInputStream fs = null;
		try {
			fs = new FileInputStream(new File(path));
			bitmap = BitmapFactory.decodeStream(fs, null, opt);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				fs.close();
			} catch (Exception e) {
			}
		}
		return bitmap;
	}

	/**
	 * Rebuilds the shared options on each call. It shows the stub image while loading or for an
	 * empty URI and the error image on failure, caches on disk but not in memory, and uses RGB_565
	 * with a 10 ms delay and 10 ms fade-in.
	 */
	public static DisplayImageOptions buildDisplayOptions() {
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(false)
				.cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.delayBeforeLoading(10).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(10)).build();

		return displayOptions;
	}

	/**
	 * Reads the _data column of the first row. A null cursor falls back to the Uri's string form,
	 * no rows gives an empty string, and a cursor without that column throws
	 * IllegalArgumentException.
	 */
	public static String getRealPathFromUri(Activity activity, Uri uri) {
		Cursor c = activity.managedQuery(uri,
				new String[] { "_data" }, null, null, null);
		String result = null;
		if (c != null) {
			int i = c.getColumnIndexOrThrow("_data");
			if ((c.getCount() > 0) && (c.moveToFirst()))
				result = c.getString(i);
			else
				result = "";
		} else {
			result = uri.toString();
		}
		return result;
	}

	public static String getPathFromUri(Uri uri) {
		String str = Uri.decode(uri.toString());
		String filePath = null;
		String prefix = "file:///sdcard" + File.separator;
		String prefix2 = "file:///mnt/sdcard" + File.separator;
		if (str.startsWith(prefix)) {
			filePath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + str.substring(prefix.length());
		} else if (str.startsWith(prefix2)) {
			filePath = Environment.getExternalStorageDirectory().getPath()
					+ File.separator + str.substring(prefix2.length());
		}
		return filePath;
	}

	public static void displayImage(ImageView imageView, String url) {
		buildDisplayOptions();
		ImageLoader.getInstance().displayImage(url, imageView,
				buildDisplayOptions());
	}
}
