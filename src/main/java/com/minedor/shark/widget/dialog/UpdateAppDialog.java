/*
 * Update prompt bound to an AppVersion: it shows the version name and log, and depending on the
 * force flag it offers update, later and ignore, or update only. bindVersion must run before the
 * buttons are used, since update and ignore both read appVersion. Update installs a cached file
 * named by the MD5 of its URL if one exists; otherwise it downloads through DownloadCallback,
 * which shares the loading dialog, update button, handler and progress counter with this class and
 * later calls installApk. Ignore stores the version in AppPrefs before closing.
 */
package com.minedor.shark.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.CommonApi;
import com.minedor.shark.core.AppPrefs;
import com.minedor.shark.entity.AppVersion;
import com.minedor.shark.utils.Md5Util;
import com.minedor.shark.widget.anim.ScaleDialog;
import com.minedor.shark.widget.dialog2.ToastDialog;

import java.io.File;

public class UpdateAppDialog extends ScaleDialog implements View.OnClickListener {

    private static final String TAG = "UpdateAppDialog";
    private AppVersion appVersion;

    private LinearLayout dialogLayout;

    private TextView titleText, contentText;
    Button updateBtn;
    private Button noUpdateBtn, ignoreBtn;

    /**
     * Package-private fields that DownloadCallback reads and writes directly.
     */
    Context context;
    ToastDialog loadingDialog;
    /**
     * Created on the constructing thread's looper; DownloadCallback posts the delayed install
     * through it.
     */
    Handler handler = new Handler();
    /**
     * Bytes reported at the last progress message, where 0 means none yet. DownloadCallback
     * throttles on it and resets it on finish.
     */
    long lastProgressBytes = 0;

    public UpdateAppDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_update_app);

        this.context = context;
        initViews();
    }

    private void initViews() {
        // Not cancelable, so the back key cannot close it; only the buttons dismiss it.
        this.setCancelable(false);

        loadingDialog = new ToastDialog(context);

        dialogLayout = (LinearLayout) findViewById(R.id.dialogLayout);

        titleText = (TextView) findViewById(R.id.titleText);

        contentText = (TextView) findViewById(R.id.contentText);

        updateBtn = (Button) findViewById(R.id.updateBtn);
        updateBtn.setOnClickListener(this);
        noUpdateBtn = (Button) findViewById(R.id.noUpdateBtn);
        noUpdateBtn.setOnClickListener(this);
        ignoreBtn = (Button) findViewById(R.id.ignoreBtn);
        ignoreBtn.setOnClickListener(this);
    }

    /**
     * 绑定需要升级的APP版本到弹出框
     * @param appVersion 需要升级的版本
     */
    public void bindVersion(AppVersion appVersion) {
        this.appVersion = appVersion;
        int force = appVersion.getForce();
        String log = appVersion.getLog();
        String name = appVersion.getName();

        titleText.setText(String.format("版本更新(%s)", name));
        contentText.setText(log);

        // Any force value other than 0 or 1 leaves both buttons as the layout or an earlier bind
        // left them.
        if(force==0){//0:显示3个按钮
            noUpdateBtn.setVisibility(View.VISIBLE);
            ignoreBtn.setVisibility(View.VISIBLE);
        }else if(force==1){//1:显示立即更新一个按钮
            noUpdateBtn.setVisibility(View.GONE);
            ignoreBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        playScaleAnimation(dialogLayout);
    }

    void installApk(File file) {
        Uri apkUri = Uri.fromFile(file);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updateBtn:
                startDownload();
                break;
            case R.id.noUpdateBtn:
                dismiss();
                break;
            case R.id.ignoreBtn:
                // Saves the version's number before closing.
                new AppPrefs(context).saveIgnoredVersion(appVersion.getVersion());
                dismiss();
                break;
        }
    }

    private void startDownload() {
        String url = appVersion.getUrl();

        //确定下载的文件名
        File apkFile = new File(context.getExternalCacheDir(), Md5Util.md5(url));
        // An existing file is installed at once, with no new request.
        if (apkFile.exists() && apkFile.isFile()) {//如果文件已经存在,直接启动安装
            installApk(apkFile);
        } else {//文件不存在才启动下载
            // DownloadCallback writes the response into apkFile and reports its progress back to
            // this dialog's fields.
            CommonApi.sendRequest(context, url, new DownloadCallback(this, apkFile));
        }
    }
}
