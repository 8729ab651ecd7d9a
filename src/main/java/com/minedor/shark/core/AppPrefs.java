/*
 * Keeps per-install flags in the private preferences file named by Constants.PREFS_NAME, which
 * UserStore also uses. Query methods read with a default for a missing key. Save methods write
 * with a synchronous commit, so a query made right after its matching save sees the new value.
 */
package com.minedor.shark.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.minedor.shark.utils.DateUtils;
import com.minedor.shark.utils.StringUtil;

import java.util.Date;

public class AppPrefs {
    private static final String FIRST_RUN_KEY = "FirstRun";
    private static final String IGNORE_VERSION_KEY = "IgnoreVersion";
    private static final String SCREEN_ADV_IMG_URL_KEY = "ScreenAdv_ImgUrl";
    private static final String SCREEN_ADV_DATE_KEY = "ScreenAdv_Date";
    private static final String ASSET_ID_PREFIX = "AssetId:";

    private SharedPreferences prefs;

    public AppPrefs(Context context) {
        this.prefs = context.getSharedPreferences(Constants.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void saveIgnoredVersion(int versionCode) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(IGNORE_VERSION_KEY, versionCode);
        editor.commit();
    }

    /**
     * With nothing saved the stored value reads as -1, so only a versionCode of -1 would match.
     */
    public Boolean isIgnoredVersion(int versionCode) {
        return versionCode == prefs.getInt(IGNORE_VERSION_KEY, -1);
    }

    public Boolean isFirstRun() {
        return prefs.getBoolean(FIRST_RUN_KEY, true);
    }

    public void markNotFirstRun() {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(FIRST_RUN_KEY, false);
        editor.commit();
    }

    /**
     * A blank URL never shows, and a URL other than the saved one always shows. For the saved URL,
     * a blank saved date shows; otherwise it shows only when today's DateUtils.format string
     * differs from the saved one.
     */
    public Boolean shouldShowScreenAdv(String screenAdvImgUrl) {
        Boolean result = false;
        if (StringUtil.isBlank(screenAdvImgUrl)) {
            result = false;
        } else {
            String urlSaved = prefs.getString(SCREEN_ADV_IMG_URL_KEY, "");
            if (screenAdvImgUrl.equals(urlSaved)) {
                String dateSaved = prefs.getString(SCREEN_ADV_DATE_KEY, "");
                if (StringUtil.isBlank(dateSaved)) {
                    result = true;
                } else {
                    String currentDate = DateUtils.format(new Date());
                    result = !currentDate.equals(dateSaved);
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    public void saveScreenAdv(String url) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(SCREEN_ADV_IMG_URL_KEY, url);
        editor.putString(SCREEN_ADV_DATE_KEY, DateUtils.format(new Date()));
        editor.commit();
    }

    /**
     * Only a positive id with a status above 1 is considered, and it shows when status is higher
     * than the saved value, which defaults to 0. With 2 saved, status 3 gives true and status 2
     * gives false.
     */
    public Boolean shouldShowAsset(long assetId, int status) {
        Boolean result = false;
        if (assetId > 0 && status > 1) {
            String key = ASSET_ID_PREFIX + assetId;
            int statusSaved = prefs.getInt(key, 0);
            result = status > statusSaved;
        }
        return result;
    }

    /**
     * Overwrites the saved value, so saving a lower status lowers the bar that shouldShowAsset
     * checks against.
     */
    public void saveAssetStatus(long assetId, int status) {
        String key = ASSET_ID_PREFIX + assetId;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, status);
        editor.commit();
    }
}
