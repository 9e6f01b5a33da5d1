/*
 * Shows a shop's information page in a WebView. The shop id arrives in the "ShopId" extra, as set
 * by actionStartShopIntroduction. initView reads it and configures the WebView, initValues loads
 * the page built from Config.API_URL and that id, and onDestroy tears the WebView down.
 */
package dorvatra.xinchang.activity.shop.product;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.constant.Config;

/**
 * Description：商家信息
 */
public class ShopIntroductionActivity extends BaseActivity {
    @Bind(R.id.web_view)
    WebView commonWebView;
    private String shopId;

    private WebSettings webSettings;
    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_introduction;
    }

    @Override
    protected void initView() {
        shopId=getIntent().getStringExtra("ShopId");
        // webSettings must be assigned before initWebSettings runs, because that method writes
        // only through this field.
        webSettings = commonWebView.getSettings();
        initWebSettings();
    }

    @Override
    protected void initValues() {
        // The shop id is appended unencoded as the pSd query parameter.
        commonWebView.loadUrl(Config.API_URL+"/share/shop/netookShopInfoApp.jsp?pSd="+shopId);
    }

    @Override
    protected void initListeners() {

    }
    /**
     * Enables JavaScript, DOM storage, database storage and the app cache so the page can run its
     * scripts. It also fits wide pages to the screen with the wide viewport and overview mode, and
     * does not save form data.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        webSettings.setJavaScriptEnabled(true);//设置启用javascript
        webSettings.setSaveFormData(false);
        webSettings.setDefaultTextEncodingName("utf-8");//设置字符编码
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setDomStorageEnabled(true);//DOM Storage
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
    }
    /**
     * Entry point for other screens; it puts the shop id under the same "ShopId" key that initView
     * reads.
     */
    public static void actionStartShopIntroduction(Activity activity,String shopId){
        Intent intent=new Intent(activity, ShopIntroductionActivity.class);
        intent.putExtra("ShopId",shopId);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pausing and then destroying the WebView releases it when the screen closes; the null
        // check covers a view that was never bound.
        if (commonWebView != null) {
            commonWebView.onPause();
            commonWebView.destroy();
        }
    }
}
