/*
 * Declares no members, so all behaviour is inherited from WXCallbackActivity.
 */
package com.pelsatra.zx.app.chibi.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
