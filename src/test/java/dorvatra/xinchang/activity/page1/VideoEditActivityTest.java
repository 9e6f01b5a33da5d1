package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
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
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job: manage my live stream. The video screen's menu opens the editor with the state it was
 * told ("直播管理" sends 1); the user's stream is loaded, closed and opened again from the title
 * button, and the edited form is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoEditActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private VideoEditActivity open(int videoState) {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(99);
        UserManager.getInstance().saveUserInfo(user);
        DemoHelper.getInstance().setCurrentUserName("99");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoEditActivity.class);
        intent.putExtra("videoState", videoState);
        return Robolectric.buildActivity(VideoEditActivity.class, intent).setup().get();
    }

    @Test
    public void closeOpenAndEditMyStream() throws Exception {
        backend.add("index/liveVideo", "{\"liveId\": \"77\", \"liveUserId\": 99, \"liveTitle\": \"茶园直播\", \"liveEditionNum\": \"3\","
                + " \"liveBiref\": \"春茶采摘\", \"liveStartTime\": \"2024-04-05 09:00\", \"liveClassId\": 2, \"className\": \"生活\","
                + " \"liveImage\": \"1/lv/tea.jpg\", \"liveSN\": \"SN77\", \"liveState\": 1}");
        final VideoEditActivity activity = open(1);
        final Button right = (Button) activity.findViewById(R.id.btn_right);
        backend.idleUntil(() -> "关闭".equals(right.getText().toString()));
        assertEquals("直播管理", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("茶园直播", ((EditText) activity.findViewById(R.id.video_et_title)).getText().toString());

        right.performClick();
        backend.idleUntil(() -> "开启".equals(right.getText().toString()));
        assertEquals("0", backend.lastReceived("videoState").params.get("pSd"));
        assertFalse(activity.findViewById(R.id.btn_submit).isClickable());

        right.performClick();
        backend.idleUntil(() -> "关闭".equals(right.getText().toString()));
        ((EditText) activity.findViewById(R.id.video_et_title)).setText("茶园直播第二场");
        activity.findViewById(R.id.btn_submit).performClick();
        backend.idleUntil(activity::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        String sent = backend.lastReceived("liveVideo/v1/add").params.get("obj");
        assertTrue(sent, sent.contains("\"liveId\":\"77\"") && sent.contains("茶园直播第二场") && sent.contains("\"liveClassId\":2"));
        assertEquals("2", backend.lastReceived("liveVideo/v1/add").params.get("pTp"));
    }

    @Test
    public void newStreamNeedsEveryField() throws Exception {
        VideoEditActivity activity = open(0);
        backend.idleUntil(() -> backend.lastReceived("liveVideo/v1/query") != null);
        assertEquals("我要直播", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("输入您想要直播的标题", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.video_et_title)).setText("开春第一播");
        ((EditText) activity.findViewById(R.id.video_et_number)).setText("5");
        ((EditText) activity.findViewById(R.id.video_et_introduction)).setText("简介");
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择直播开始时间", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastReceived("liveVideo/v1/add"));
    }
}
