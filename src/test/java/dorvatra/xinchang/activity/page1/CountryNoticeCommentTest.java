/*
 * Opens a village notice's details screen as the notice list would, with the notice id and
 * countryType, then checks the comment list load, a send, and the delete of the user's seeded
 * comment. Each step is checked against both the recorded request and the backend store.
 */
package dorvatra.xinchang.activity.page1;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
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
import static org.junit.Assert.assertTrue;

/**
 * Job: comment on a village notice. A notice opened from the village's list (JumpHelp gives
 * NewsDetailsScrollActivity the notice's id and countryType) shows its comments, sends a new one and deletes one of mine.
 */
@RunWith(RobolectricTestRunner.class)
public class CountryNoticeCommentTest {
    /**
     * The rule gives login, the recorded requests, the store and waiting to the test.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void commentsOnANoticeThenDeletesMyEarlierComment() throws Exception {
        backend.logIn(1);
        // DemoHelper's current user name is set to match the logged-in user 1.
        DemoHelper.getInstance().setCurrentUserName("1");
        // JumpHelp.onNoticeTypeJump for a notice
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsScrollActivity.class);
        intent.putExtra("NewsId", "201");
        // countryType "1" is what makes NewsDetailsScrollActivity treat the id as a village
        // notice.
        intent.putExtra("countryType", "1");
        NewsDetailsScrollActivity activity = Robolectric.buildActivity(NewsDetailsScrollActivity.class, intent).setup().get();
        ListView comments = (ListView) activity.findViewById(R.id.list_comment);
        backend.idleUntil(() -> comments.getCount() > comments.getHeaderViewsCount());
        // The list request carries the notice id under pAd.
        assertEquals("201", backend.lastReceived("afficheComment/v1/list").params.get("pAd"));

        ((EditText) activity.findViewById(R.id.et_comment)).setText("我会准时到");
        activity.findViewById(R.id.text_send).performClick();
        // Header count plus two rows: the new comment and the seed's.
        backend.idleUntil(() -> comments.getCount() > comments.getHeaderViewsCount() + 1);
        String sent = backend.lastReceived("afficheComment/v1/add").params.get("obj");
        // The add payload is a JSON string under "obj", checked by substring for the notice id and
        // the text.
        assertTrue(sent, sent.contains("\"afficheId\":\"201\"") && sent.contains("\"comment\":\"我会准时到\""));

        // the seed's earlier comment of mine, below the new one
        View earlier = comments.getAdapter().getView(comments.getHeaderViewsCount() + 1, null, comments);
        // After the send, the seed's comment is one row below the new one.
        assertEquals("一定准时参加", ((TextView) earlier.findViewById(R.id.friend_circle_text_content)).getText().toString());
        TextView delete = (TextView) earlier.findViewById(R.id.text_state_comment);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The success toast is the only sign the delete round-trip finished.
        backend.idleUntil(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // dcId 1 is the id of the seed's comment, the one deleted.
        assertEquals("1", backend.lastReceived("afficheComment/v1/delete").params.get("dcId"));
        // The store is read directly: only the comment sent in this test is left.
        assertEquals(1, backend.store().records("country/afficheComment").size());
        assertEquals("我会准时到", backend.store().records("country/afficheComment").get(0).get("comment").getAsString());
    }
}
