/*
 * Shows a web page in a progress-bar web view, titled from an extra, from a fixed label or from
 * the loaded page's own title. initValues reads the extras, sets the title and loads the URL
 * extra. loadTypePage may then load a different page by type, and a later loadUrl takes over from
 * the earlier one.
 */
package dorvatra.xinchang.activity.page4;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.ProgressWebView;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.utils.NotNull;

public class CommonWebViewDetailActivity extends BaseActivity {
    private ProgressWebView webView;
    /**
     * Default page. It is overwritten by the "intent_key_url" extra whenever the intent has extras
     * at all.
     */
    private String URL = Config.API_URL + "/share/agreement/registerAgreement.jsp";
    private String title = null;
    private TitleView titleTextView;
    private String orderId;
    private String systemInfoId, advertiseId;
    private int type;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initView() {
        titleTextView = (TitleView) this.findViewById(R.id.title);
        webView = (ProgressWebView) this.findViewById(R.id.common_webview);
    }

    @Override
    protected void initValues() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            title = bundle.getString("intent_key_title");
            // If extras exist but this key is absent, URL becomes null and the load below is
            // skipped.
            URL = bundle.getString("intent_key_url");
            systemInfoId = bundle.getString("sIi");
            // getInt yields 0 when the key is absent, so loadTypePage takes its default branch and
            // returns.
            type = bundle.getInt("type");
            orderId = bundle.getString("orderId");
            advertiseId = bundle.getString("pAi");
        }

        if (!TextUtils.isEmpty(title)) {
            this.titleTextView.setTitleText(title);
        } else {
            // Without a title extra, the web view's current title is used.
            this.titleTextView.setTitleText(webView.getTitle());
        }

        if (!TextUtils.isEmpty(URL)) {
            webView.loadUrl(URL);
        }

        loadTypePage();
    }

    /**
     * Type 1 loads the about page and returns before any chrome client is set. Type 2 loads the
     * system message page when systemInfoId is present. Type 3 adds no page of its own. Other
     * values return at once. Only types 2 and 3 go on to set the chrome client and check
     * advertiseId.
     */
    private void loadTypePage() {
        switch (type) {
            case 1:
                titleTextView.setTitleText("关于我们");
                webView.loadUrl(Config.API_URL + "/share/system/aboutInfo.jsp");
                return;
            case 2:
                if (NotNull.isNotNull(systemInfoId)) {
                    titleTextView.setTitleText("系统消息");
                    if (NotNull.isNotNull(systemInfoId)) {
                        webView.loadUrl(Config.API_URL + "/share/system/systemInfo.jsp?sIi=" + systemInfoId);
                    }
                }
                break;
            case 3:
                break;
            default:
                return;
        }
        // Keeps the title in step with the page's title and drives the progress bar. The bar is
        // hidden at 100 and otherwise shown and set to the current value.
        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                titleTextView.setTitleText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (webView.getProgressbar() != null) {
                    if (newProgress == 100) {
                        webView.getProgressbar().setVisibility(View.GONE);
                    } else {
                        if (webView.getProgressbar().getVisibility() == View.GONE) {
                            webView.getProgressbar().setVisibility(View.VISIBLE);
                        }
                        webView.getProgressbar().setProgress(newProgress);
                    }
                    super.onProgressChanged(view, newProgress);
                }
            }
        };
        webView.setWebChromeClient(webChromeClient);
        // For types 2 and 3, an advertise id loads the advertise page, which replaces any page
        // requested earlier.
        if (NotNull.isNotNull(advertiseId)) {
            webView.loadUrl(Config.API_URL + "/share/advertise/advertise.jsp?pAi=" + advertiseId);
        }
    }

    @Override
    protected void initListeners() {

    }
}
