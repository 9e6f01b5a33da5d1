/*
 * Drives SaleDetailActivity with a BackendRule as user 1, opening goods 901 through the
 * "shopGoodsId" extra. It waits for the loaded title, then checks that the contact button starts
 * ChatActivity with the seller's id. It then logs in as that seller on the same screen instance.
 * Because no new screen is built, the second click passes only if the screen reads the current
 * login when clicked, not when it loaded.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A shop's goods on sale (SaleDetailActivity, opened from the shop's goods list with the goods id):
 * "联系TA" opens the chat with the seller, but not with oneself.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleDetailActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void contactsTheSellerButNotOneself() throws Exception {
        // the seed's goods of 茶香园 (user 702), seen by user 1
        backend.logIn(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleDetailActivity.class);
        intent.putExtra("shopGoodsId", "901");
        SaleDetailActivity detail = Robolectric.buildActivity(SaleDetailActivity.class, intent).setup().get();
        final TextView title = (TextView) detail.findViewById(R.id.text_sale_title);
        // The title arrives from the backend after setup, so the test waits for it before reading
        // the description or clicking.
        backend.idleUntil(() -> "手工麻糍".equals(title.getText().toString()));
        assertEquals("糯米现打", ((TextView) detail.findViewById(R.id.text_sale_context)).getText().toString());
        detail.findViewById(R.id.button_sale_link).performClick();
        // getNextStartedActivity takes the newest intent from the application's shadow and removes
        // it, so this intent is the one this click started.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is addressed by the seller's id as a string extra, "702".
        assertEquals("702", chat.getStringExtra("userId"));

        // Only the login changes, with no new activity, so the same button now sees the viewer as
        // the seller and must answer with a toast instead of a chat.
        backend.logIn(702);
        detail.findViewById(R.id.button_sale_link).performClick();
        assertEquals("您不能和自己聊天", ShadowToast.getTextOfLatestToast());
    }
}
