package dorvatra.xinchang.activity.shop.packageSet;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.product.ShopBuyCouponsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: coupons. The shop page's coupon tab lists the shop's coupons; tapping one opens its detail
 * page, whose claim button (in the page's script) takes a free coupon for the user.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponMemberDetailActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        backend.logIn(1);
    }

    @Test
    public void claimsAFreeCouponFromTheShopPage() throws Exception {
        backend.add("shop/shopQuery", "{\"id\":\"703\",\"shopQuery\":{\"shopName\":\"老街面馆\",\"userId\":\"5\",\"state\":3,\"openState\":\"1\",\"openFlag\":1}}");
        backend.add("shop/coupon", "{\"ticketId\":\"t8\",\"ticketType\":\"1\",\"ticketName\":\"满50减5\",\"validDate\":\"2027-01-01\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopNewDetailsActivity.class);
        intent.putExtra("pSd", "703");
        final ShopNewDetailsActivity shop = Robolectric.buildActivity(ShopNewDetailsActivity.class, intent).setup().get();
        backend.idleUntil(() -> shop.findViewById(R.id.tv_coupon_type) != null);
        View row = shop.findViewById(R.id.tv_coupon_type);
        assertEquals("满50减5", ((TextView) row).getText().toString());
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();

        Intent detailIntent = shadowOf(shop).getNextStartedActivity();
        CouponMemberDetailActivity detail = Robolectric.buildActivity(CouponMemberDetailActivity.class, detailIntent).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/share/shop/couponDetails.jsp?pTd=t8&pUi=1"));

        // what the page's claim button calls
        ((CouponMemberDetailActivity.JSInterface) shadowOf(page).getJavascriptInterface("jsObject")).receive("t8", "703", "0", "5");
        backend.idleUntil(() -> backend.lastReceived("ticketOrder") != null);
        JsonObject order = new JsonParser().parse(backend.lastReceived("ticketOrder").params.get("obj")).getAsJsonObject();
        assertEquals("t8", order.get("ticketId").getAsString());
        assertEquals("1", order.get("accountId").getAsString());
        assertEquals(0, order.get("orderAmount").getAsInt());
        backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "领取成功,可进入个人中心我的优惠券查看".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    /** Job: member cards. The card page's buy button opens the purchase screen, whose buy sends the card order. */
    @Test
    public void buysAMemberCard() throws Exception {
        // the extras of the shop page's member tab (MemberShopFragment): a card by id, no QR code
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponMemberDetailActivity.class);
        intent.putExtra("vipCardId", "v3");
        intent.putExtra("type", "member");
        CouponMemberDetailActivity detail = Robolectric.buildActivity(CouponMemberDetailActivity.class, intent).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.web_view);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/share/shop/membershipCard.jsp?vIi=v3&flag=1&userId=1"));

        // what the page's buy button calls
        ((CouponMemberDetailActivity.JSInterface) shadowOf(page).getJavascriptInterface("jsObject")).buyCard("v3", "703", "3000", "5000", "金卡", "5");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShopBuyCouponsActivity buy = Robolectric.buildActivity(ShopBuyCouponsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("待支付 ¥30.0", ((TextView) buy.findViewById(R.id.tv_to_be_paid)).getText().toString());
        buy.findViewById(R.id.tv_order_buy).performClick();
        backend.idleUntil(() -> backend.lastReceived("vipOrder") != null);
        assertEquals("v3", backend.lastReceived("vipOrder").params.get("vIi"));
        assertEquals("3000", backend.lastReceived("vipOrder").params.get("pVp"));
        assertEquals("1", backend.lastReceived("vipOrder").params.get("pUi"));
    }
}
