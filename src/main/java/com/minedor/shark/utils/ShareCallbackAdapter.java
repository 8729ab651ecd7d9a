package com.minedor.shark.utils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.as;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareCallbackAdapter implements SocializeListeners.SnsPostListener {
	final ShareHelper owner;
	ShareCallbackAdapter(ShareHelper owner){
		this.owner = owner;
	}
	@Override
	public void a() {
		if(owner.listener != null){
			owner.listener.onStart();
		}
	}

	@Override
	public void a(SHARE_MEDIA media, int code, as e) {
		if(owner.listener != null){
			// Only code 200 counts as success; every other code goes to onFailure.
			if(code == 200){
				owner.listener.onSuccess(media, code, e);
			}else{
				owner.listener.onFailure(media, code, e);
			}
		}
		// Runs even when no listener is set.
		owner.socialService.b(owner.postListener);
	}
}
