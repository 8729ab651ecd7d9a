package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for UMeng share's service. The share apps (WeChat, Weibo, SMS) are not rebuilt: a
 * direct share is kept in {@link #lastShare} for tests to read, and the listener hears what a
 * device with those apps reports: start, then finished with code 200 on the main looper.
 */
public class UMSocialService {

    /** What the last direct share sent. */
    public static class ShareRecord {
        public final SHARE_MEDIA platform;
        public final String text;
        public final String title;
        public final String url;
        public final UMImage image;

        ShareRecord(SHARE_MEDIA platform, BaseShareContent content) {
            this.platform = platform;
            this.text = content == null ? null : content.getShareContent();
            this.title = content == null ? null : content.getTitle();
            this.url = content == null ? null : content.getTargetUrl();
            this.image = content == null ? null : content.getShareImage();
        }
    }

    /** The last direct share, or null before any. */
    public static ShareRecord lastShare;

    /** The SSO handlers added to the share SDK, by request code. */
    public static class Config {
        public static final Config shared = new Config();

        private final Map<Integer, UMSsoHandler> handlers = new HashMap<Integer, UMSsoHandler>();

        public synchronized void setSsoHandler(UMSsoHandler handler) {
            handlers.put(handler.requestCode, handler);
        }

        /** The handler for an activity result, or null. */
        public synchronized UMSsoHandler getSsoHandler(int requestCode) {
            return handlers.get(requestCode);
        }
    }

    private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
    private final List<SocializeListeners.SnsPostListener> listeners = new ArrayList<SocializeListeners.SnsPostListener>();

    UMSocialService() {
    }

    public Config getConfig() {
        return Config.shared;
    }

    /** Sets the content for its platform. */
    public void setShareMedia(BaseShareContent content) {
        contents.put(content.platform, content);
    }

    /** Shares the platform's content straight to that platform's app. */
    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        listener.onStart();
        lastShare = new ShareRecord(platform, contents.get(platform));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onComplete(platform, 200, new SocializeEntity());
                }
            }
        });
    }

    /** Unregisters a listener; it hears nothing more. */
    public void unregisterListener(SocializeListeners.SnsPostListener listener) {
        listeners.remove(listener);
    }
}
