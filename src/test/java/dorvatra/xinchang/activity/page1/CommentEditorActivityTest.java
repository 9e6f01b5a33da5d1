/*
 * Exercises the shop comment editor's checks and sending, and the comment list that shows what was
 * sent. The editor gets the shop id under pSd; a send with no rating and then one with too short a
 * text are each refused by a toast, with no shop/comment request. A second test posts three
 * comments to two shops, confirming each success dialog, then opens GoodsCommentActivity for shop
 * 701 and expects its two comments newest first. A third opens empty lists for two other types and
 * expects no toast.
 */
package dorvatra.xinchang.activity.page1;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.db.DemoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: comment on a shop. The shop page's menu opens the editor with the shop id under pSd; the
 * rating and at least five characters are required before the comment is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentEditorActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void sendsTheRatedComment() throws Exception {
        // Logs user 99 in through the rule and sets DemoHelper's current user name to the same id.
        backend.logIn(99);
        DemoHelper.getInstance().setCurrentUserName("99");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentEditorActivity.class);
        intent.putExtra("pSd", "701");
        CommentEditorActivity activity = Robolectric.buildActivity(CommentEditorActivity.class, intent).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.etShopComment);
        RatingBar rating = (RatingBar) activity.findViewById(R.id.ratingBar);

        // Four characters, below the five-character minimum, but the missing rating is reported
        // first.
        text.setText("面很好吃");
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals("请进行评分", ShadowToast.getTextOfLatestToast());

        rating.setRating(4);
        // With a rating of 4 the rating check passes, and the length check now stops the send.
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals("至少需要5个字才能发表！", ShadowToast.getTextOfLatestToast());
        // Null here shows that neither refused send reached the backend.
        assertNull(backend.lastReceived("shop/comment"));

        // Eight characters pass the minimum; in the sent JSON shopId and grade appear as bare
        // numbers, not strings.
        text.setText("面很好吃，汤也鲜");
        activity.findViewById(R.id.btn_right).performClick();
        backend.idleUntil(() -> backend.lastReceived("shop/comment") != null);
        String sent = backend.lastReceived("shop/comment").params.get("obj");
        assertTrue(sent, sent.contains("\"shopId\":701") && sent.contains("\"grade\":4") && sent.contains("面很好吃，汤也鲜"));
    }

    /** Job: a shop's comments. Comments posted from the editor (by the shop page's pSd) show in that shop's comment list, newest first, with the author's name. */
    @Test
    public void postedCommentsShowInTheShopsList() throws Exception {
        backend.logIn(1);
        DemoHelper.getInstance().setCurrentUserName("1");
        // Two comments for 701 and one for 702, so the list must filter by shop: 701 shows exactly
        // two rows, the later comment first.
        String[][] comments = {{"701", "面很好吃，汤也鲜"}, {"702", "别家小店的评价"}, {"701", "服务热情，上菜很快"}};
        for (String[] comment : comments) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentEditorActivity.class);
            intent.putExtra("pSd", comment[0]);
            final CommentEditorActivity editor = Robolectric.buildActivity(CommentEditorActivity.class, intent).setup().get();
            ((RatingBar) editor.findViewById(R.id.ratingBar)).setRating(5);
            ((EditText) editor.findViewById(R.id.etShopComment)).setText(comment[1]);
            editor.findViewById(R.id.btn_right).performClick();
            // Each send ends in a success dialog, and its positive button is what finishes the
            // editor.
            backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "发表成功，感谢您对本店的评价".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            backend.idleUntil(() -> editor.isFinishing());
            // Clearing the latest dialog keeps the next round's wait from being met by this
            // round's dialog.
            ShadowAlertDialog.reset();
        }

        // the extras of the shop's "more comments" link (PublicFacilityDeatilActivity)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCommentActivity.class);
        // commentId names the shop, and type "1" picks shop comments in the list screen.
        intent.putExtra("commentId", "701");
        intent.putExtra("type", "1");
        GoodsCommentActivity list = Robolectric.buildActivity(GoodsCommentActivity.class, intent).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.list_goodsComment);
        // Waiting for exactly two rows also shows that the comment for 702 was left out.
        backend.idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        View newest = rows.getAdapter().getView(0, null, rows);
        assertEquals("服务热情，上菜很快", ((TextView) newest.findViewById(R.id.friend_circle_text_content)).getText().toString());
        assertEquals("新昌用户", ((TextView) newest.findViewById(R.id.friend_circle_text_user_name)).getText().toString());
        assertEquals("面很好吃，汤也鲜", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(R.id.friend_circle_text_content)).getText().toString());
    }

    /** A goods item (type 2, as a sale's page opens it) and a skill (type 8) without comments list none, without an error. */
    @Test
    public void noCommentsListNone() throws Exception {
        // 999 has no comments for either type; each list must still get an adapter, with zero
        // rows.
        for (String type : new String[] {"2", "8"}) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsCommentActivity.class);
            intent.putExtra("commentId", "999");
            intent.putExtra("type", type);
            GoodsCommentActivity list = Robolectric.buildActivity(GoodsCommentActivity.class, intent).setup().get();
            ListView rows = (ListView) list.findViewById(R.id.list_goodsComment);
            backend.idleUntil(() -> rows.getAdapter() != null);
            assertEquals(0, rows.getAdapter().getCount());
        }
        // No toast at all means neither empty answer was shown as an error.
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
