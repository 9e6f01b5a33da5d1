/*
 * Declares no members, so all behaviour is inherited from WXCallbackActivity.
 */
package com.zx.zhejiang.yiwu.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
