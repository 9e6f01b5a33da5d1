package dorvatra.xinchang.activity.page1;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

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
import dorvatra.xinchang.model.CountryCommentModel;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.manage.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: comment on and praise what a village shows. A specialty opened from the village's list
 * shows its page and its comments; a comment sent shows in the list with an id of its own, the page's praise link
 * praises it. (A notice's comments: CountryNoticeCommentTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class CountryNaturalDetailScrollActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void commentsOnAndPraisesASpecialty() throws Exception {
        backend.logIn(1);
        CountryNaturalDetailScrollActivity activity = openSpecialty();
        ListView comments = (ListView) activity.findViewById(R.id.list_comment);
        backend.idleUntil(() -> comments.getCount() > 2);
        WebView page = webView(comments);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("countrySpecialtyInfo.jsp?number=100&pSd=11"));
        assertEquals("剪纸真漂亮", comment(comments, 0));

        ((EditText) activity.findViewById(R.id.et_comment)).setText("过年一定买几张");
        activity.findViewById(R.id.text_send).performClick();
        backend.idleUntil(() -> comments.getCount() > 3);
        String sent = backend.lastReceived("country/comment/v1/add").params.get("obj");
        assertTrue(sent, sent.contains("\"keyId\":\"11\"") && sent.contains("\"commentType\":\"0\"")
                && sent.contains("\"commentId\":\"0\"") && sent.contains("\"userId\":\"1\""));
        assertEquals("过年一定买几张", comment(comments, 0));
        ((EditText) activity.findViewById(R.id.et_comment)).setText("图案也好看");
        activity.findViewById(R.id.text_send).performClick();
        backend.idleUntil(() -> comments.getCount() > 4);
        assertEquals("图案也好看", comment(comments, 0));
        // two comments sent as top level ("commentId":"0") have their own ids
        String second = ((CountryCommentModel) comments.getItemAtPosition(2)).getId();
        String first = ((CountryCommentModel) comments.getItemAtPosition(3)).getId();
        assertNotEquals(first, second);
        assertNotEquals("0", first);

        // the page's own praise link (a "reward" link)
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/reward");
        backend.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> praise = backend.lastReceived("country/praise").params;
        assertEquals("1|11|2", praise.get("pUi") + "|" + praise.get("pKd") + "|" + praise.get("pTp"));
    }

    @Test
    public void praiseAnswersAndWhatAGuestOrAnEmptyCommentGets() throws Exception {
        backend.logIn(2); // who praised it in the seed
        CountryNaturalDetailScrollActivity activity = openSpecialty();
        WebView page = webView((ListView) activity.findViewById(R.id.list_comment));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/reward");
        backend.idleUntil(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.text_send).performClick();
        assertEquals("评论数据不能为空", ShadowToast.getTextOfLatestToast());

        UserManager.getInstance().clearUserInfo();
        ((EditText) activity.findViewById(R.id.et_comment)).setText("好");
        activity.findViewById(R.id.text_send).performClick();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/reward");
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(backend.lastReceived("country/comment/v1/add"));
    }

    @Test
    public void deletesMyCommentOnASpecialty() throws Exception {
        backend.logIn(1);
        CountryNaturalDetailScrollActivity activity = openSpecialty();
        ListView comments = (ListView) activity.findViewById(R.id.list_comment);
        backend.idleUntil(() -> comments.getCount() > 2);
        ((EditText) activity.findViewById(R.id.et_comment)).setText("过年一定买几张");
        activity.findViewById(R.id.text_send).performClick();
        backend.idleUntil(() -> comments.getCount() > 3);
        TextView delete = (TextView) comments.getAdapter().getView(2, null, comments).findViewById(R.id.text_state_comment);
        assertEquals("删除", delete.getText().toString());
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backend.idleUntil(() -> backend.lastReceived("country/comment/v1/delete") != null && comments.getCount() == 3);

        ListView again = (ListView) openSpecialty().findViewById(R.id.list_comment);
        backend.idleUntil(() -> again.getCount() > 2);
        assertEquals(3, again.getCount());
        assertEquals("剪纸真漂亮", comment(again, 0));
    }

    /** As the village's specialty list opens it. */
    private static CountryNaturalDetailScrollActivity openSpecialty() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountryNaturalDetailScrollActivity.class);
        intent.putExtra("specialtyId", "11");
        intent.putExtra("type", 0);
        return Robolectric.buildActivity(CountryNaturalDetailScrollActivity.class, intent).setup().get();
    }

    /** The page is the list's first header. */
    private static WebView webView(ListView comments) {
        return (WebView) comments.getAdapter().getView(0, null, comments).findViewById(R.id.web_view_detail);
    }

    /** The text of the n-th comment (after the two headers). */
    private static String comment(ListView comments, int n) {
        View row = comments.getAdapter().getView(n + 2, null, comments);
        return ((TextView) row.findViewById(R.id.friend_circle_text_content)).getText().toString();
    }
}
