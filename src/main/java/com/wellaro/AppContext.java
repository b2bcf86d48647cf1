/*
 * Sets up process-wide services when the Android application starts: the network request layer, a
 * default handler for uncaught exceptions on every thread, and the shared image loader with its
 * memory and disk caches. It also keeps the application context in a static field, so code that
 * has no Context can reach it through getContext.
 */
package com.wellaro;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import volley.VolleyManager;
import volley.exception.UncatchException;

public class AppContext extends Application {
	/**
	 * 上下文内容
	 */
	private static Context context;

	/**
	 * Built with the no-argument constructor, so it posts to the looper of whichever thread first
	 * loads this class.
	 */
	public static Handler handler = new Handler();
	
	@Override
	public void onCreate() {

		super.onCreate();
		init();
		// The field is assigned only after init returns, so getContext still returns null for any
		// code that runs inside init.
		context = this.getApplicationContext();
	}

	/**
	 * 全局初始化
	 */
	private void init() {
		VolleyManager.init(this);//请求组件初始化
		Thread.setDefaultUncaughtExceptionHandler(UncatchException.getInstance());
		initalAsyncImage();
		
	}
	/**
	 * 获取应用内容
	 */
	public static Context getContext() {
		return context;
	}
	
	
	private void initalAsyncImage(){
		// The memory cache holds at most 2 * 1024 * 1024 = 2,097,152 bytes and evicts first in,
		// first out. The disk cache is capped at 50 MB or 100 files. Downloads use a 5 s connect
		// timeout and a 30 s read timeout.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
        .threadPriority(Thread.NORM_PRIORITY - 2)
        .threadPoolSize(3)
        .denyCacheImageMultipleSizesInMemory()
        .discCacheFileNameGenerator(new Md5FileNameGenerator())
        .tasksProcessingOrder(QueueProcessingType.FIFO)
        .memoryCache(new FIFOLimitedMemoryCache(2 * 1024 * 1024))
        .memoryCacheSize(2 * 1024 * 1024)
        .discCacheSize(50 * 1024 * 1024)
        .discCacheFileCount(100)
        .imageDownloader(new BaseImageDownloader(getApplicationContext(),5*1000,30*1000))
        .build();
		ImageLoader.getInstance().init(config);
	}
}
