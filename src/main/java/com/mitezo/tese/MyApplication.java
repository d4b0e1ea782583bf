/*
 * Sets up the app: it configures the shared image loader, installs the crash handler, and holds a
 * one-shot pending area index. setPendingAreaIndex raises a flag that isPending reports and
 * consumePendingAreaIndex lowers. A second set before consumption overwrites the first index. The
 * two option builders give image requests a fixed placeholder plus memory and disk caching.
 */
package com.mitezo.tese;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class MyApplication extends Application{
	private static MyApplication instance;

	public static void setPendingAreaIndex(int areaIndex) {
		pendingAreaIndex = areaIndex;
		pending = true;
	}

	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				context);
		// Priority 3 (normal priority 5 minus 2) keeps image loading threads below normal work.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.denyCacheImageMultipleSizesInMemory();
		// Memory cache is capped at 2 MB (2 * 1024 * 1024 = 2,097,152 bytes), set both through the
		// cache object and the size call. The disk cache gets 50 MB.
		config.memoryCache(new LruMemoryCache(2 * 1024 * 1024));
		config.memoryCacheSize(2 * 1024 * 1024);
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024);
		// LIFO processes the most recently queued image request first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
        ImageLoader.getInstance().init(config.build());
	}
	private static boolean pending = false;
	private static int pendingAreaIndex = 0;


	public static boolean isPending() {
		return pending;
	}

	/**
	 * Clears the flag but not the index, so a second call returns the same index while isPending
	 * already reports false.
	 */
	public static int consumePendingAreaIndex() {
		pending = false;
		return pendingAreaIndex;
	}

	/**
	 * 加载图片时使用空白占位图
	 */
	public static DisplayImageOptions createBlankOptions() {
		// RGB_565 stores two bytes per pixel instead of four, halving bitmap memory but dropping
		// transparency.
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.blank_gv_area_suggest).showImageForEmptyUri(R.drawable.blank_gv_area_suggest)
				.showImageOnFail(R.drawable.blank_gv_area_suggest).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * 下载普通用户头像
	 */
	public static DisplayImageOptions createUserPicOptions() {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_pic)
				.showImageForEmptyUri(R.drawable.user_pic)
				.showImageOnFail(R.drawable.user_pic).cacheInMemory(true)
				.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The loader is configured first, before any screen can request images.
		initImageLoader(this);
		instance=this;
		// init stores this Application as the crash context and replaces the process-wide default
		// handler from here on.
		CrashHandler crashHandler=CrashHandler.getInstance();
		crashHandler.init(this);
	}

}
