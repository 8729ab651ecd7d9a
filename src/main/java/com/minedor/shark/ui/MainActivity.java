/*
 * Hosts four bottom tabs in a FragmentTabHost and reacts to intents whose "Flag" extra asks it to
 * switch tab, open the login page, or finish. fragmentClasses, tabTitles and tabIcons are parallel
 * arrays indexed by tab position. onCreate builds the tabs before it handles the launch intent,
 * because handleIntent moves the current tab. It also registers a screen on/off receiver that
 * onDestroy unregisters, and starts an update check and gesture-password verification. The app
 * exits only when back is pressed twice within two seconds.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.minedor.shark.R;
import com.minedor.shark.fragment.HomeFragment;
import com.minedor.shark.fragment.MyAssetFragment;
import com.minedor.shark.fragment.ProductFragment;
import com.minedor.shark.fragment.UserCenterFragment;
import com.minedor.shark.receiver.ScreenReceiver;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.AppUpdateChecker;
import com.minedor.shark.widget.gesture_pwd.GesturePwdManager;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity {

    /**
     * Entry i of this array, tabTitles and tabIcons together form tab i; initTabs loops over
     * tabTitles.length, so the other two arrays must be at least that long.
     */
    private static Class fragmentClasses[] = {
            HomeFragment.class, ProductFragment.class, MyAssetFragment.class,
            UserCenterFragment.class};
    private static final int[] tabTitles = {R.string.home, R.string.product, R.string.myAsset, R.string.userCenter};
    private static final int[] tabIcons = {R.drawable.btn_home, R.drawable.btn_product, R.drawable.btn_myasset, R.drawable.btn_usercenter};
    /**
     * These values are compared with the "Flag" string extra in handleIntent.
     */
    public static final String flagToLogin = "Flag_ToLogin";
    public static final String flagToTab = "Flag_ToTab";
    public static final String flagFinish = "Flag_Finish";

    private FragmentTabHost tabHost;
    private ScreenReceiver screenReceiver;
    /**
     * Starting at 0 means the first back press always shows the toast, because the current time
     * minus 0 is far above 2000.
     */
    private long lastBackPressTime = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Must run before handleIntent, which calls tabHost.setCurrentTab on the field that
        // initTabs assigns.
        initTabs();
        handleIntent(getIntent());
        registerScreenReceiver();

        AppUpdateChecker.getInstance().requestUpdate(this, false, null);
        GesturePwdManager.getInstance().verifyOnLaunch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onResume(MainActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(MainActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registerReceiver call made in onCreate.
        unregisterReceiver(screenReceiver);

        GesturePwdManager.getInstance().dismissDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        //监听（返回）事件
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t=10000 shows the toast and records the time; a press at 11500
            // (1500 later) finishes; a press at 12500 (2500 later) shows the toast again and
            // resets the time.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Both presses are consumed, so the default back handling does not also run.
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running activity goes through the same flag handling as the
        // launch intent.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String flag = intent.getStringExtra("Flag");
        if (flag == null) {
            return;
        }

        if (flagToLogin.equals(flag)) {
            // TabIndex is a string extra parsed with Integer.parseInt, so a non-numeric value
            // throws NumberFormatException.
            String tabIndex = intent.getStringExtra("TabIndex");
            if (tabIndex != null) {
                tabHost.setCurrentTab(Integer.parseInt(tabIndex));
            }

            // The tab is switched first, so the chosen tab is already selected underneath the
            // login page.
            openActivity(LoginActivity.class);
        } else if (flagToTab.equals(flag)) {
            String tabIndex = intent.getStringExtra("TabIndex");
            if (tabIndex != null) {
                tabHost.setCurrentTab(Integer.parseInt(tabIndex));
            }
        } else if (flagFinish.equals(flag)) {
            finish();
        }
    }

    private void initTabs() {
        tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        tabHost.setup(this, getSupportFragmentManager(), R.id.tabContent);
        tabHost.getTabWidget().setDividerDrawable(null);

        for (int i = 0; i < tabTitles.length; i++) {
            // Each tab's tag is its index as a string, for example "2" for MyAssetFragment.
            TabHost.TabSpec spec = tabHost.newTabSpec(String.valueOf(i)).setIndicator(createTabView(i));
            tabHost.addTab(spec, fragmentClasses[i], null);
        }
    }

    private View createTabView(int position) {
        View view = getLayoutInflater().inflate(R.layout.tab_main_bottom, null);
        TextView tabNameText = (TextView) view.findViewById(R.id.tabNameText);
        tabNameText.setText(getResources().getString(tabTitles[position]));

        ImageView iconImage = (ImageView) view.findViewById(R.id.tabIconImage);
        iconImage.setImageResource(tabIcons[position]);

        return view;
    }

    /**
     * Listens for screen off and screen on broadcasts while the activity exists; the receiver is
     * kept in a field so onDestroy can unregister it.
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        screenReceiver = new ScreenReceiver();
        registerReceiver(screenReceiver, filter);
    }

}
