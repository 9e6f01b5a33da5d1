/*
 * Declares no members, so all behaviour is inherited from WXCallbackActivity.
 */
package dorvatra.nanyang.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
