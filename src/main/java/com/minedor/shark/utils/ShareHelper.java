/*
 * Wraps the Umeng social service for sharing to WeiXin, WeiXin circle, Sina and SMS. The
 * constructor fetches the service under a fixed key and registers the platform handlers. share
 * stages per-platform content from a ShareObj on that service, and shareTo posts to one chosen
 * media with a listener, so share must come first for the content to be in place. Results travel
 * through ShareCallbackAdapter to the listener, while the static onActivityResult looks the same
 * service up by key to finish SSO logins.
 */
package com.minedor.shark.utils;

import android.content.Context;
import android.content.Intent;

import com.minedor.shark.R;
import com.minedor.shark.entity.Share;
import com.minedor.shark.entity.ShareObj;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class ShareHelper {
	/**
	 * Key for UMServiceFactory; onActivityResult relies on the same key returning the service that
	 * holds the SSO handler.
	 */
	private static final String SHARE_KEY = "com.umeng.share";
	private Context context;
	UMSocialService socialService = null;
	/**
	 * Built during construction, so the adapter holds this helper from the start; it is the
	 * listener passed to postShare in shareTo.
	 */
	SocializeListeners.SnsPostListener postListener = new ShareCallbackAdapter(this);
	/**
	 * Set by shareTo and read by ShareCallbackAdapter on each callback; while it is null, results
	 * are dropped.
	 */
	public ShareListener listener;

	public ShareHelper(Context context) {
		this.context = context;
		socialService = UMServiceFactory.getUMSocialService(SHARE_KEY);
		// context must be assigned before this call, since the WeiXin handlers read string
		// resources from it.
		configurePlatforms();
	}

	private void configurePlatforms() {
		socialService.getConfig().setSsoHandler(new com.umeng.socialize.sso.SinaSsoHandler());
		new com.umeng.socialize.sso.SmsHandler().addToSocialSDK();
		// Both handlers use the same WeiXin appId and appSecret resources; only the second one
		// calls setToCircle(true).
		new com.umeng.socialize.weixin.controller.UMWXHandler(context,
				context.getResources().getString(R.string.WeiXin_appId),
				context.getResources().getString(R.string.WeiXin_appSecret))
				.addToSocialSDK();
		com.umeng.socialize.weixin.controller.UMWXHandler wxCircleHandler = new com.umeng.socialize.weixin.controller.UMWXHandler(context,
				context.getResources().getString(R.string.WeiXin_appId),
				context.getResources().getString(R.string.WeiXin_appSecret));
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * Stages content on socialService; nothing is sent until shareTo calls postShare.
	 */
	private void shareToWeixin(String title, String msg, UMImage image, String url) {
		WeiXinShareContent weiXinContent = new WeiXinShareContent();
		weiXinContent.setShareContent(msg);
		weiXinContent.setShareImage(image);
		weiXinContent.setTitle(title);
		weiXinContent.setTargetUrl(url);
		socialService.setShareMedia(weiXinContent);
	}
	
	private void shareToCircle(String title, String msg, UMImage image, String url){
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(title);
		circleMedia.setShareContent(msg);
		circleMedia.setShareImage(image);
		circleMedia.setTargetUrl(url);
		socialService.setShareMedia(circleMedia);
	}

	private void shareToSina(String msg, UMImage image, String url) {
		SinaShareContent sinaContent = new SinaShareContent();
		// Text and URL are joined with no separator, and a null url appends the text "null"; the
		// URL is also set as the target.
		sinaContent.setShareContent(msg + url);
		sinaContent.setShareImage(image);
		sinaContent.setTargetUrl(url);
		socialService.setShareMedia(sinaContent);
	}

	private void shareToSms(String msg, String url) {
		SmsShareContent smsContent = new SmsShareContent();
		// Uses the same concatenation as for Sina, and SMS gets no image.
		smsContent.setShareContent(msg + url);
		socialService.setShareMedia(smsContent);
	}

	/**
	 * A non-empty url is used as is. An empty one falls back to the online config value
	 * "share_img_weixin_logo", and if that is empty too, to the bundled default icon.
	 */
	private UMImage buildImage(String url) {
		UMImage result = null;
		if (StringUtil.isEmpty(url)) {
			String defaultImageUrl = com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(context,
					"share_img_weixin_logo");
			if (StringUtil.isEmpty(defaultImageUrl)) {
				result = new UMImage(context, R.mipmap.icon_share_default);
			} else {
				result = new UMImage(context, defaultImageUrl);
			}
		} else {
			result = new UMImage(context, url);
		}
		return result;
	}
	
	/**
	 * Static so an Activity can forward its result without a helper instance; a request code with
	 * no registered SSO handler yields null and is ignored.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data){
		com.umeng.socialize.sso.UMSsoHandler ssoHandler = UMServiceFactory.getUMSocialService(SHARE_KEY).getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
           ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
	}

	/**
	 * A null ShareObj does nothing, and each null platform entry is skipped; only WeiXin and
	 * circle use the title, and SMS takes no image.
	 */
	public void share(ShareObj share) {
		if (share != null) {
			Share weixin = share.getWeixin();
			Share pengyouquan = share.getPengyouquan();
			Share weibo = share.getWeibo();
			Share duanxin = share.getDuanxin();
			if (weixin != null) {
				shareToWeixin(weixin.getTitle(), weixin.getText(), buildImage(weixin.getImage()), weixin.getUrl());
			}
			if (pengyouquan != null) {
				shareToCircle(pengyouquan.getTitle(), pengyouquan.getText(), buildImage(pengyouquan.getImage()), pengyouquan.getUrl());
			}
			if (weibo != null) {
				shareToSina(weibo.getText(), buildImage(weibo.getImage()), weibo.getUrl());
			}
			if(duanxin != null){
				shareToSms(duanxin.getText(), duanxin.getUrl());
			}
		}
	}

	/**
	 * Called by ShareCallbackAdapter: onSuccess for code 200 and onFailure for any other code.
	 */
	public interface ShareListener{
		void onStart();
		void onSuccess(SHARE_MEDIA media, int code, SocializeEntity e);
		void onFailure(SHARE_MEDIA media, int code, SocializeEntity e);
	}

	/**
	 * Replaces the previous listener, so if two shares overlap, the later listener receives both
	 * results.
	 */
	public void shareTo(SHARE_MEDIA media, ShareListener listener) {
		this.listener = listener;
		socialService.postShare(context, media, postListener);
	}
}
