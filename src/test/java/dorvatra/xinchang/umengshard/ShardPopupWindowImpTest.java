/*
 * Follows the share flow from JobDetailsActivity. First, a package under WeChat's package name is
 * installed so the device appears to have the client. Next, the job's title is awaited from the
 * backend. Then the menu's share row and the panel's WeChat icon are clicked. ShareAction keeps a
 * list of what it sent, which the first test reads back. The second test logs user 1 in beforehand
 * and follows the points reward through to the points screen.
 */
package dorvatra.xinchang.umengshard;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import dorvatra.xinchang.activity.user.integral.MyIntegralActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 招聘详情页右上角“分享”，在分享面板点微信：分享交到了本机的微信客户端（友盟替身）；登录的用户得到分享积分
 */
@RunWith(RobolectricTestRunner.class)
public class ShardPopupWindowImpTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** 招聘详情页分享到微信（如同点击右上角“分享”再点微信） */
    private void shareTheJobToWeChat() throws Exception {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        // the seed's job 1
        Intent intent = new Intent();
        intent.putExtra("id", "1");
        JobDetailsActivity activity = Robolectric.buildActivity(JobDetailsActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.text_job_title);
        // The job has to be loaded before sharing, because the shared title is checked against it
        // later.
        backend.idleUntil(() -> "招聘销售代表".equals(title.getText().toString()));

        activity.findViewById(R.id.btn_right).performClick();
        // The menu has to be read before its row is clicked, because that click shows the share
        // panel, which then becomes the latest popup.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        panel.getContentView().findViewById(R.id.image_wei_xin).performClick();
    }

    @Test
    public void aJobSharedToWeChatReachesTheClient() throws Exception {
        shareTheJobToWeChat();
        // The toast appears only after the share reports success, so once it shows, the sent list
        // already holds this share.
        backend.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        List<ShareAction> sent = ShareAction.sent();
        // The newest entry is the one this share made.
        ShareAction share = sent.get(sent.size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, share.getPlatform());
        assertEquals("招聘销售代表", share.getWeb().getTitle());
        // The link ends with the job page path, and pTd carries the job id, 1.
        assertTrue(share.getWeb().toUrl(), share.getWeb().toUrl().endsWith("share/job/job.jsp?pTd=1"));
    }

    /** 登录的用户分享成功后得到积分，我的积分里有这一笔 */
    @Test
    public void aLoggedInUserEarnsPointsThatMyPointsShow() throws Exception {
        // User 1 is logged in before sharing, so the share earns points and the toast names the
        // amount.
        backend.logIn(1);
        shareTheJobToWeChat();
        backend.idleUntil(() -> "分享成功获取5积分".equals(ShadowToast.getTextOfLatestToast()));
        // Pins the values the app sent to shareGetIntegral for this job share: pTp 4 and sKd 1.
        assertEquals("4", backend.lastReceived("shareGetIntegral").params.get("pTp"));
        assertEquals("1", backend.lastReceived("shareGetIntegral").params.get("sKd"));

        MyIntegralActivity points = Robolectric.buildActivity(MyIntegralActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyIntegralActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) points.findViewById(R.id.recycle_integral);
        // Waits for more than one row and a total of 105 together. That total is user 1's stored
        // balance plus the 5 points just earned.
        backend.idleUntil(() -> list.getChildCount() > 1
                && "105".equals(((TextView) points.findViewById(R.id.tv_total_integral)).getText().toString()));
        // The second child is read, which the wait above ensures exists.
        View row = list.getChildAt(1);
        assertEquals("+5", ((TextView) row.findViewById(R.id.tv_integral_number)).getText().toString());
        assertEquals("分享获得积分", ((TextView) row.findViewById(R.id.tv_integral_title)).getText().toString());
        points.findViewById(R.id.btn_right).performClick();   // the points rules
        // The rules page is expected to be opened with type 8.
        assertEquals("8", shadowOf(points).getNextStartedActivity().getStringExtra("type"));
    }
}
