/*
 * Forwards the social SDK's post callbacks to the owning ShareHelper's current listener, reading
 * owner.listener at each call so shareTo can replace it between shares.
 */
package com.minedor.shark.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareCallbackAdapter implements SocializeListeners.SnsPostListener {
	final ShareHelper owner;
	ShareCallbackAdapter(ShareHelper owner){
		this.owner = owner;
	}
	@Override
	public void onStart() {
		if(owner.listener != null){
			owner.listener.onStart();
		}
	}

	@Override
	public void onComplete(SHARE_MEDIA media, int code, SocializeEntity e) {
		if(owner.listener != null){
			// Only code 200 counts as success; any other code goes to onFailure.
			if(code == 200){
				owner.listener.onSuccess(media, code, e);
			}else{
				owner.listener.onFailure(media, code, e);
			}
		}
		// Removes owner.postListener, which is this adapter, from the service after every
		// completion, even when no listener was set.
		owner.socialService.unregisterListener(owner.postListener);
	}
}
