package com.minedor.shark.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.c_2;
import com.nostra13.universalimageloader.core.d_2;

import java.io.File;

public class ImageLoaderUtil {
	public static void displayImage(String url, int def, ImageView imageView, com.nostra13.universalimageloader.core.d.a loadingListener) {
		// A new options object is built on every call; RGB_565 uses half the memory of ARGB_8888
		// but has no alpha.
		c_2 options = new c_2.a().b(def).c(def)
				.d(def).b(true).d(true).e(true).a(Bitmap.Config.RGB_565).d();
		getImageLoader().a(url, imageView, options, loadingListener);
	}

	public static void displayFile(String path, ImageView targetView) {
		getImageLoader().a("file://" + path, targetView, null, null);
	}

	public static d_2 getImageLoader() {
		return d_2.a();
	}

	public static void clearMemoryCache(){
		getImageLoader().h();
	}

	public static void clearDiskCache(){
		getImageLoader().d();
	}

	public static File getCachedFile(String url) {
		// A null url returns null without touching the loader.
		return (url == null ? null : getImageLoader().f().a(url));
	}
}
