package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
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
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: scenic spots. The home category opens the list; a tapped spot opens its page, where the
 * page's like link sends a like (guests are sent to log in) and a comment is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class TravelActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void likeAndCommentASpot() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), TravelActivity.class);
        start.putExtra("classId", "9");
        TravelActivity travel = Robolectric.buildActivity(TravelActivity.class, start).setup().get();
        final ListView list = (ListView) travel.findViewById(R.id.list_tourism);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("大佛寺", ((TextView) row.findViewById(R.id.tv_title_top)).getText().toString());

        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(travel).getNextStartedActivity();
        TravelDetailScrollActivity detail = Robolectric.buildActivity(TravelDetailScrollActivity.class, opened).setup().get();
        WebView page = (WebView) detail.findViewById(R.id.web_view_detail);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/share/scenic/scenicInfo.jsp?pSd=501&number=5"));

        String like = backend.server().getUrl() + "/share/reward/great.jsp";
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, like);
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        LoginUserInfo user = new LoginUserInfo();
        user.setId(99);
        UserManager.getInstance().saveUserInfo(user);
        DemoHelper.getInstance().setCurrentUserName("99");
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, like);
        backend.idleUntil(() -> "点赞成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("501", backend.lastReceived("scenicAreaGreat").params.get("pSd"));

        ((TextView) detail.findViewById(R.id.et_comment)).setText("风景很好");
        detail.findViewById(R.id.text_send).performClick();
        backend.idleUntil(() -> backend.lastReceived("scenicComment/v1/add") != null);
        String sent = backend.lastReceived("scenicComment/v1/add").params.get("obj");
        assertTrue(sent, sent.contains("\"scenicAreaId\":\"501\"") && sent.contains("风景很好"));
    }
}
