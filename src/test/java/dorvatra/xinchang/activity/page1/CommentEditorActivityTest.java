package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
        LoginUserInfo user = new LoginUserInfo();
        user.setId(99);
        UserManager.getInstance().saveUserInfo(user);
        DemoHelper.getInstance().setCurrentUserName("99");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentEditorActivity.class);
        intent.putExtra("pSd", "701");
        CommentEditorActivity activity = Robolectric.buildActivity(CommentEditorActivity.class, intent).setup().get();
        EditText text = (EditText) activity.findViewById(R.id.etShopComment);
        RatingBar rating = (RatingBar) activity.findViewById(R.id.ratingBar);

        text.setText("面很好吃");
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals("请进行评分", ShadowToast.getTextOfLatestToast());

        rating.setRating(4);
        activity.findViewById(R.id.btn_right).performClick();
        assertEquals("至少需要5个字才能发表！", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastReceived("shop/comment"));

        text.setText("面很好吃，汤也鲜");
        activity.findViewById(R.id.btn_right).performClick();
        backend.idleUntil(() -> backend.lastReceived("shop/comment") != null);
        String sent = backend.lastReceived("shop/comment").params.get("obj");
        assertTrue(sent, sent.contains("\"shopId\":701") && sent.contains("\"grade\":4") && sent.contains("面很好吃，汤也鲜"));
    }
}
