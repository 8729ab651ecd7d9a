/*
 * Static helpers around the Universal Image Loader singleton for showing images and clearing its
 * caches; the singleton must already hold a configuration before any of these calls.
 */
package com.minedor.shark.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class ImageLoaderUtil {
	public static void displayImage(String url, int def, ImageView imageView, com.nostra13.universalimageloader.core.listener.ImageLoadingListener loadingListener) {
		// One drawable covers loading, an empty URI and failure. Results go to both the memory and
		// the disk cache, and RGB_565 uses two bytes per pixel instead of four but drops alpha.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(def).showImageForEmptyUri(def)
				.showImageOnFail(def).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		getImageLoader().displayImage(url, imageView, options, loadingListener);
	}

	public static void displayFile(String path, ImageView targetView) {
		// Expects an absolute path, since it is turned into a file URI; null options fall back to
		// the loader's default display options.
		getImageLoader().displayImage("file://" + path, targetView, null, null);
	}

	public static ImageLoader getImageLoader() {
		return ImageLoader.getInstance();
	}

	public static void clearMemoryCache(){
		getImageLoader().clearMemoryCache();
	}

	public static void clearDiskCache(){
		getImageLoader().clearDiskCache();
	}

	public static File getCachedFile(String url) {
		// A null url returns null without touching the disk cache.
		return (url == null ? null : getImageLoader().getDiskCache().get(url));
	}
}
