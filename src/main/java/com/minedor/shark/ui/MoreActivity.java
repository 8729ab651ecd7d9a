/*
 * Shows the "more" page with the app version and three tappable rows: one asks for an app update,
 * one opens a share dialog, and one opens a follow-us dialog. Share titles, texts and the link
 * come from online configuration parameters, read each time the share row is tapped.
 */
package com.minedor.shark.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.entity.Share;
import com.minedor.shark.entity.ShareObj;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.AppUpdateChecker;
import com.minedor.shark.utils.PackageUtils;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.dialog.FocusUsDialog;
import com.minedor.shark.widget.dialog.ShareDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 更多Acticity
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "MoreActivity";
	private static final String PAGE_NAME = "MoreActivity(更多页面)";
	private AbView_t_t_t actionBar;
	private TextView versionText;
	private TableRow versionRow,shareRow,focusUsRow;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);
        initViews();
        showVersion();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPageEnd in onPause, so each visit to this screen is tracked as one page
		// view.
		MobclickAgent.onPageStart(PAGE_NAME);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(PAGE_NAME);
		MobclickAgent.onPause(this);
	}

	private void initViews(){
        actionBar=(AbView_t_t_t)findViewById(R.id.abView);
        actionBar.bindBack(this);
        versionRow=(TableRow)findViewById(R.id.versionRow);
        versionRow.setOnClickListener(this);
		shareRow=(TableRow)findViewById(R.id.shareRow);
		shareRow.setOnClickListener(this);
		focusUsRow=(TableRow)findViewById(R.id.focusUsRow);
		focusUsRow.setOnClickListener(this);
        versionText=(TextView)findViewById(R.id.versionText);
	}
	
	/**
	 * Reads the installed version name; if the package lookup fails, the label shows a failure
	 * text instead of a version.
	 */
	private void showVersion(){
        try {
        	String versionName=PackageUtils.getVersionName(this);
            versionText.setText("v"+versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionText.setText("检查失败");
        }
	}

	/**
	 * Builds the content for four share channels, each with its own config keys, except the link,
	 * which all four read from share_url. The weibo entry gets no title, and the text-message
	 * entry uses the WeChat title key as its body. Values are fetched on each call, so a share
	 * reflects the configuration at that moment.
	 */
	private ShareObj buildShareObj(){
		ShareObj so=new ShareObj();
		Share shareInfo=new Share();
		shareInfo.setTitle(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(this, "share_title_weixin"));
		shareInfo.setText(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(this, "share_weixin"));
		shareInfo.setUrl(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(this, "share_url"));
		so.setWeixin(shareInfo);
		
		Share shareInfo_pengyouquan=new Share();
		shareInfo_pengyouquan.setTitle(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(this, "share_title_pengyouquan"));
		shareInfo_pengyouquan.setText(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(this, "share_weixin_pengyouquan"));
		shareInfo_pengyouquan.setUrl(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(this, "share_url"));
		so.setPengyouquan(shareInfo_pengyouquan);
		
		Share shareInfo_weibo=new Share();
		shareInfo_weibo.setText(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(this, "share_sinaweibo"));
		shareInfo_weibo.setUrl(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(this, "share_url"));
		so.setWeibo(shareInfo_weibo);
		
		Share shareInfo_duanxin=new Share();
		shareInfo_duanxin.setText(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(this, "share_title_weixin"));
		shareInfo_duanxin.setUrl(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(this, "share_url"));
		so.setDuanxin(shareInfo_duanxin);
		return so;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.versionRow:
			// A new listener holding this activity is created for each tap and handed to the
			// update checker together with the true flag.
			AppUpdateChecker.getInstance().requestUpdate(this, true, new MoreUpdateListener(this));
			break;
		case R.id.shareRow:
			// A new dialog and a new share object are built on every tap rather than reused.
			ShareDialog shareDialog=new ShareDialog(this);
			shareDialog.shareContent(buildShareObj());
			shareDialog.show();
			break;
		case R.id.focusUsRow:
			FocusUsDialog focusUsDialog=new FocusUsDialog(this);
			focusUsDialog.show();
			break;
		default:
			break;
		}
	}
}
