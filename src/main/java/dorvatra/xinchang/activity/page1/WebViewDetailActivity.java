/*
 * Shows one of several server pages in a progress web view, choosing the page, the title and the
 * query parameters from the intent's "type" string extra. initValues relies on the views that
 * initView looks up. It reads every extra, creates the script bridge, and then either calls
 * loadDesc or, when Tools.CheckNetworkState reports no network, shows no_network_layout instead.
 * For types 3, 10, 12, 13, 14 and 17 the bridge is registered as "jsObject", so page scripts can
 * open video, shop or category screens, dial a number, close the activity or show toasts. onPause
 * and onResume pass the lifecycle on to the web view.
 */
package dorvatra.xinchang.activity.page1;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.user.shop.event.RightGoodsActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.ProgressWebView;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class WebViewDetailActivity extends BaseActivity{
    private TitleView titleTextView;
    private ProgressWebView webView;
    /**
     * These are all filled from intent extras in initValues. A missing extra stays null and is
     * concatenated into query strings as the text "null".
     */
    private String title,answerCount,reanswerFlag,imagePath,type,id;
    @Bind(R.id.nonetwork_layout)
    LinearLayout no_network_layout;
    private List<String>mDataList;
    /**
     * Read once when the activity is constructed. Types 10 to 12 send this stored value, while
     * types 13 and 14 call getUserId again at load time.
     */
    private int userId = UserManager.getInstance().getUserId();
    private JSInterface jsInterface;
    /**
     * Defaults to -1 when the extra is absent, and is sent as the type parameter of the refund
     * progress page.
     */
    private int UserType;
    /**
     * Only assigned in the branches that also register the script bridge.
     */
    private WebSettings webSettings;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initView() {
        titleTextView = (TitleView) findViewById(R.id.title);
        webView = (ProgressWebView) findViewById(R.id.common_webview);
        mDataList = new ArrayList<>();
        mDataList.add("收藏");
        mDataList.add("分享");
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initValues() {
        // JavaScript is enabled here for every type, so the same call inside the later branches
        // only repeats it.
        webView.getSettings().setJavaScriptEnabled(true);
        // Selects the branch in loadDesc. Switching on a null String throws NullPointerException,
        // and a value that matches no case loads nothing and leaves the title unchanged.
        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id"); //套餐详情的pGd， 限时活动详情的pSd 投票调查等的pAd参数
        title = getIntent().getStringExtra("title");
        imagePath = getIntent().getStringExtra("imagePath");
        answerCount = getIntent().getStringExtra("answerCount");
        reanswerFlag = getIntent().getStringExtra("reanswerFlag");
        UserType = getIntent().getIntExtra("UserType", -1);   //退款进度的参数列表
        // Created for every type, but only attached to the web view in some branches of loadDesc.
        jsInterface = new JSInterface();
        // When offline, loadDesc is never called, so the web view stays empty and the no-network
        // layout is shown instead.
        if(Tools.CheckNetworkState(context)){
            loadDesc();
        }else{
            no_network_layout.setVisibility(View.VISIBLE);
        }
    }
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public void loadDesc(){
        // For example, type "1" with id "42" loads Config.API_URL followed by
        // "/share/goods/groupInfo.jsp?pGd=42".
        switch (type){
            case "1":  // 套餐详情web页面
                titleTextView.setTitleText("套餐详情");
                // When NotNull.isNotNull rejects id, nothing is loaded, but the title has already
                // been set.
                if(NotNull.isNotNull(id)){
                    String url = Config.API_URL + "/share/goods/groupInfo.jsp"+"?pGd="+id;
                    webView.loadUrl(url);
                }
                break;
            case "2": //限时活动详情
                // Uses the same title text as type 1, but a different page and the pSd parameter.
                titleTextView.setTitleText("套餐详情");
                if(NotNull.isNotNull(id)){
                    String url = Config.API_URL + "/share/goods/secondBuyInfo.jsp"+"?pSd="+id;
                    webView.loadUrl(url);
                }
                break;
            case "3": //视频详情页面
                // A title extra, when present, replaces the default title. Type 14 follows the
                // same rule.
                if(NotNull.isNotNull(title)){
                    titleTextView.setTitleText(title);
                }else{
                    titleTextView.setTitleText("视频直播");
                }
                webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);// 允许js脚本执行。默认不执行js
                webSettings.setSaveFormData(false); // 不保存表单的数据。
                webSettings.setDefaultTextEncodingName("utf-8");
                // The bridge is added before loadUrl, so the page's scripts can reach jsObject as
                // soon as they run. Only the methods marked @JavascriptInterface are callable from
                // the page.
                webView.addJavascriptInterface(jsInterface,"jsObject");
                webView.loadUrl(Config.API_URL+"/share/video/videoNumInfo.jsp"+"?pAd="+id);
                break;
            case "4": //打赏说明
                titleTextView.setTitleText("打赏协议");
                webView.loadUrl(Config.API_URL + "/share/agreement/rewardAgreement.jsp");
                break;
            case "5": // 支付说明
                titleTextView.setTitleText("支付协议");
                webView.loadUrl(Config.API_URL + "/share/agreement/payAgreement.jsp");
                break;
            case "6": //钱包使用说明
                titleTextView.setTitleText("钱包使用协议");
                // The user class id is read from UserManager at load time rather than from an
                // extra.
                webView.loadUrl(Config.API_URL + "/share/agreement/walletIntro.jsp"+"?user="+UserManager.getInstance().getUserClassId());
                break;
            case "7": //结算说明
                titleTextView.setTitleText("结算说明");
                webView.loadUrl(Config.API_URL+"/share/agreement/balanceIntro.jsp");
                break;
            case "8": //积分说明
                titleTextView.setTitleText("积分说明");
                webView.loadUrl(Config.API_URL+"/share/agreement/integration.jsp");
                break;
            case "9":  //推荐奖励
                titleTextView.setTitleText("推荐奖励");
                webView.loadUrl(Config.API_URL+"/share/advertise/shareAdvertise.jsp");
                break;
            case "10":  //调查问卷 id 为 pAd 广告Id
                titleTextView.setTitleText("调查问卷");
                webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);// 允许js脚本执行。默认不执行js
                webSettings.setDefaultTextEncodingName("utf-8");
                webView.addJavascriptInterface(jsInterface,"jsObject");
                // With id "7", userId 3, answerCount "0" and reanswerFlag "1", the query becomes
                // ?pAd=7&pUi=3&answerCount=0&reanswerFlag=1&pDt= followed by the device token. No
                // value is URL-encoded.
                webView.loadUrl(Config.API_URL+"/share/country/countryQuestionnaire.jsp"+"?pAd="+id+"&pUi="+userId+"&answerCount="+answerCount+"&reanswerFlag="+reanswerFlag+"&pDt="+XinchangApplication.getDeviceToken());
                break;
            case "11": // 投票 id 为 pAd 广告Id
                titleTextView.setTitleText("投票");
                // Builds the same query as types 10 and 12, but adds no bridge, so this page gets
                // no jsObject.
                webView.loadUrl(Config.API_URL+"/share/country/countryVote.jsp"+"?pAd="+id+"&pUi="+userId+"&answerCount="+answerCount+"&reanswerFlag="+reanswerFlag+"&pDt="+XinchangApplication.getDeviceToken());
                break;
            case "12": // 试卷答题 id 为 pAd 广告Id
                titleTextView.setTitleText("试卷答题");
                webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);// 允许js脚本执行。默认不执行js
                webSettings.setDefaultTextEncodingName("utf-8");
                webView.addJavascriptInterface(jsInterface,"jsObject");
                webView.loadUrl(Config.API_URL+"/share/country/countryTest.jsp"+"?pAd="+id+"&pUi="+userId+"&answerCount="+answerCount+"&reanswerFlag="+reanswerFlag+"&pDt="+ XinchangApplication.getDeviceToken());
                break;
            case "13": // 优惠券详情 id为 pTd 优惠劵Id
                titleTextView.setTitleText("优惠券详情");
                webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);// 允许js脚本执行。默认不执行js
                webSettings.setDefaultTextEncodingName("utf-8");
                webView.addJavascriptInterface(jsInterface,"jsObject");
                // Fetches the user id fresh rather than using the userId field.
                webView.loadUrl(Config.API_URL + "/share/shop/couponDetails.jsp" + "?pTd=" +id+"&pUi="+UserManager.getInstance().getUserId());
                break;
            case "14":  // 会员卡详情 id 为 vIi 会员卡Id
                if(NotNull.isNotNull(title)){
                    titleTextView.setTitleText(title);
                }else{
                    titleTextView.setTitleText("会员卡详情");
                }
                webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);// 允许js脚本执行。默认不执行js
                webSettings.setDefaultTextEncodingName("utf-8");
                webView.addJavascriptInterface(jsInterface,"jsObject");
                // The flag parameter is always 1 for this page.
                webView.loadUrl(Config.API_URL + "/share/shop/membershipCard.jsp" + "?vIi=" +id+"&userId="+UserManager.getInstance().getUserId()+"&flag=1");
                break;
            case "15":  //限时特价 id 为 pSd 商家Id
                titleTextView.setTitleText("特价详情");
                webView.loadUrl(Config.API_URL+"/share/shop/netookShopPeriodApp.jsp" + "?pSd="+id);
                break;
            case "16":  //配送详情
                titleTextView.setTitleText("配送详情");
                webView.loadUrl(Config.API_URL+"/share/shop/netookShopDeliveryApp.jsp" + "?pSd="+id);
                break;
            case "17":
                webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);// 允许js脚本执行。默认不执行js
                webSettings.setDefaultTextEncodingName("utf-8");
                webView.addJavascriptInterface(jsInterface,"jsObject");
                titleTextView.setTitleText("退款进度");
                // Sends id as pOn together with UserType, which is -1 when the extra was missing.
                webView.loadUrl(Config.API_URL+"/share/shop/netookShopRefundApp.jsp" + "?pOn=" +id+"&type="+UserType);
                break;
        }
    }
    @Override
    protected void initListeners() {

    }
    /**
     * Exposed to page scripts as jsObject. The WebView invokes these methods on its own bridge
     * thread, not the main thread.
     */
    class JSInterface {
        @JavascriptInterface
        public void jsAppVideoNumList(String pLvd,String SN,String title) {
            //pLvd : 分集ID号    SN: 第几集
            Intent videoIntent = new Intent(context,VideoDetailActivity.class);
            // Forwards the episode id, the episode number and the title from the page to
            // VideoDetailActivity.
            videoIntent.putExtra("pLvd",pLvd);
            videoIntent.putExtra("SN",SN);
            videoIntent.putExtra("title",title);
            Log.e("jsAppVideoNumList == ","pLvd == "+pLvd+"  SN == "+SN);
            startActivity(videoIntent);
        }
        @JavascriptInterface
        public void appBackLastPage(){    // 调查问卷或者投票的返回
            // Closing the activity returns from the questionnaire or vote page to the previous
            // screen.
            finish();
        }
        @JavascriptInterface
        public void shopNameHref(String name,String shopId){
            // Only shopId is forwarded, as pSd. The name argument is ignored.
            Intent videoIntent = new Intent(WebViewDetailActivity.this,ShopNewDetailsActivity.class);
            videoIntent.putExtra("pSd",shopId);
            startActivity(videoIntent);
        }
        @JavascriptInterface
        public void categoryHref(String name,String shopId,String relevanceType){   // 点击分类的跳转处理
            Intent intent = new Intent(WebViewDetailActivity.this,RightGoodsActivity.class);
            // Passes the name argument, not shopId, as the "id" extra, with the fixed type "2".
            // relevanceType is ignored.
            intent.putExtra("id", name);
            intent.putExtra("type","2");
            startActivity(intent);
        }

        /**
         * Ignores all arguments and only shows a toast saying a merchant cannot buy its own
         * membership card.
         */
        @JavascriptInterface
        public void buyCard(String cardId,String shopId,String vipPrice,String VipAmount,String VipName,String inner){
            ToastUtil.showShortToast(context,"商家不能购买自己的会员卡");
        }

        /**
         * Like buyCard, this only shows a refusal toast, whatever the arguments.
         */
        @JavascriptInterface
        public void receive(String cardId,String shopId,String couponAmount,String inner){
            ToastUtil.showShortToast(context,"商家不能领取自己的优惠券");
        }

        /**
         * Also only shows a toast, whatever the arguments.
         */
        @JavascriptInterface
        public void buyCoupon(String cardId,String shopId,String couponAmount,String inner){
            ToastUtil.showShortToast(context,"商家不能购买自己的优惠券");
        }

        @JavascriptInterface
        public void jsAppTelphone(String telString){  // 限时特价的 ： 商家的联系方式
            // A number that NotNull rejects opens nothing.
            if(NotNull.isNotNull(telString)){
                // ACTION_DIAL opens the dialer with the number filled in, and the user still has
                // to place the call.
                Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telString));
                // Starts the dialer in a new task.
                it.setFlags(it.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the web view's content along with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the web view's content once the activity is in front again.
        webView.onResume();
    }
}
