/*
 * Application subclass that sets up the Universal Image Loader singleton once per process in
 * onCreate, before any component can load images through it.
 */
package com.minedor.shark;

import android.app.Application;

import com.minedor.shark.core.Constants;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class Mapp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
		initImageLoader();
	}

    private void initImageLoader() {
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(this);
		// NORM_PRIORITY is 5, so 5 - 2 gives priority 3 and loader threads run below normal
		// threads.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 100 * 1024 * 1024 = 104,857,600 bytes, a 100 MiB disk cache.
		config.diskCacheSize(100 * 1024 * 1024);
		// LIFO serves the newest queued image requests first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		if (Constants.DEBUG) {
			config.writeDebugLogs();
		}
		ImageLoader.getInstance().init(config.build());
	}
	
}
