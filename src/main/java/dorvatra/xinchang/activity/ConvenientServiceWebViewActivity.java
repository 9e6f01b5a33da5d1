package dorvatra.xinchang.activity;

import dorvatra.xinchang.activity.page4.CommonWebViewDetailActivity;

/**
 * 便民服务网页: 便民服务格子点开的页面, 与通用网页一样读 "intent_key_title" 和 "intent_key_url"
 */
public class ConvenientServiceWebViewActivity extends CommonWebViewDetailActivity {
}
