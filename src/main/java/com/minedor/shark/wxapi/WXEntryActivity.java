/*
 * Adds nothing to WXCallbackActivity; all its behaviour is inherited from that superclass.
 */
package com.minedor.shark.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
