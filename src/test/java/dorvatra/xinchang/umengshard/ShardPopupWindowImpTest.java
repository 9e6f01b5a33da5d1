package dorvatra.xinchang.umengshard;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.JobDetailsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 招聘详情页右上角“分享”，在分享面板点微信：分享交到了本机的微信客户端（友盟替身）
 */
@RunWith(RobolectricTestRunner.class)
public class ShardPopupWindowImpTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void aJobSharedToWeChatReachesTheClient() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        backend.add("job/jobRecruitment", "{\"id\": 901, \"classValidFlag\": 1, \"title\": \"茶厂招聘采茶工\", \"jobDescriptions\": \"包吃住，日结\"}");
        Intent intent = new Intent();
        intent.putExtra("id", "901");
        JobDetailsActivity activity = Robolectric.buildActivity(JobDetailsActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.text_job_title);
        backend.idleUntil(() -> "茶厂招聘采茶工".equals(title.getText().toString()));

        activity.findViewById(R.id.btn_right).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        panel.getContentView().findViewById(R.id.image_wei_xin).performClick();
        backend.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        List<ShareAction> sent = ShareAction.sent();
        ShareAction share = sent.get(sent.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        assertEquals("茶厂招聘采茶工", share.getWeb().getTitle());
        assertTrue(share.getWeb().toUrl(), share.getWeb().toUrl().endsWith("share/job/job.jsp?pTd=901"));
    }
}
