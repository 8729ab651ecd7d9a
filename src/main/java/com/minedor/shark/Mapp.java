package com.minedor.shark;

import android.app.Application;

import com.minedor.shark.core.Constants;
import com.nostra13.universalimageloader.a.a.b.c;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.d_2;
import com.nostra13.universalimageloader.core.e_2;

public class Mapp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
		initImageLoader();
	}

    private void initImageLoader() {
		e_2.a config = new e_2.a(this);
		config.b(Thread.NORM_PRIORITY - 2);
		config.a();
		config.b(new c());
		config.f(100 * 1024 * 1024);
		config.a(QueueProcessingType.LIFO);
		if (Constants.DEFAULT_FLAG) {
			config.b();
		}
		d_2.a().a(config.c());
	}
	
}
