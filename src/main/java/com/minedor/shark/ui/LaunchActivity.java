/*
 * Splash screen. onCreate turns off the inherited gesture flag, hands page tracking to the manual
 * calls in onResume and onPause, updates the online config, enables push and logs the device
 * token. It then requests the splash image, sending the screen dpi with a LaunchResponseHandler
 * that holds this activity. scheduleJump posts a LaunchDelayTask that runs two seconds later.
 * goToMain opens the guide on first run or the main screen otherwise, then closes this screen.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.minedor.shark.R;
import com.minedor.shark.core.AppPrefs;
import com.minedor.shark.api.CommonApi;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.Logger;
import com.minedor.shark.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

/**
 * 启动页面
 * 
 */
public class LaunchActivity extends BaseActivity {

	private static final String TAG = "LaunchActivity";
	private static final String PAGE_NAME = "LaunchActivity(启动页面)";

	
	ImageView launchImage;
	
	com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new LaunchImageLoadingListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		
        gestureEnabled = false;
        
        // Turns off automatic activity timing in the analytics library, so pages are counted only
        // through the onPageStart and onPageEnd calls.
        MobclickAgent.openActivityDurationTrack(false);
        com.umeng.onlineconfig.OnlineConfigAgent.getInstance().updateOnlineConfig(this);
        
        PushAgent.getInstance(this).enable();
        Logger.debug(TAG, "device_token:" + UmengRegistrar.getRegistrationId(this));
        
		initViews();
		loadConfig();
	}

	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
	}
	
	private void initViews() {
		launchImage = (ImageView) findViewById(R.id.launchImage);
	}
	
	
	final void scheduleJump() {
		// new Handler() binds to the calling thread's looper, so scheduleJump must be called from
		// a thread that has one, such as the main thread.
		Handler handler = new Handler();
		handler.postDelayed(new LaunchDelayTask(this), 2000L);
	}
	
	final void goToMain() {
		// 首次运行先进入引导页，引导页最后一页再进入主页
		startAndFinish(new AppPrefs(this).isFirstRun() ? LaunchGuideActivity.class : MainActivity.class);
	}
	
	private void startAndFinish(Class<?> activityClass) {
		openActivity(activityClass);
		// Finishing here means Back from the next screen does not return to the splash.
		finish();
	}
	
	/**
	 * 加载启动PIC
	 */
	private void loadConfig() {
		// The screen dpi is sent with the splash request. The handler receives this activity for
		// the follow-up.
		CommonApi.getSplashScreen(this, getResources().getDisplayMetrics().densityDpi, new LaunchResponseHandler(this, this));
	}
	
}
