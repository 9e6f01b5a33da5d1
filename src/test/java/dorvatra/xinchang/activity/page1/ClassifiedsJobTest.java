/*
 * Applies to a hot position with a logged-in user's resume, walking from the job list through a
 * position's openings and an opening's detail to the resume picker. User 3 is saved in UserManager
 * and set as DemoHelper's current user name before any screen opens. The apply button starts the
 * resume list for a result. Choosing the only resume and confirming sends the application and
 * finishes that list, after which the applyInterview/v1/add body is checked for the resume,
 * opening and user ids.
 */
package dorvatra.xinchang.activity.page1;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.MyReleaseResumeActivity;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: find a job and apply. The home card opens the job list (hot positions, all positions); a
 * hot position lists its openings, an opening shows its detail, and "投递简历" sends one of my
 * resumes to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedsJobTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void appliesForAHotPositionWithMyResume() throws Exception {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(3);   // 张三, whose driver's resume is in the seed
        user.setUserClassId(1);
        UserManager.getInstance().saveUserInfo(user);
        // Set alongside UserManager, so both places name user 3 before the first screen is built.
        DemoHelper.getInstance().setCurrentUserName("3");

        Intent card = new Intent(RuntimeEnvironment.getApplication(), JobListActivity.class);
        JobListActivity jobs = Robolectric.buildActivity(JobListActivity.class, card).setup().get();
        GridView hot = (GridView) jobs.findViewById(R.id.grid_job_type);
        backend.idleUntil(() -> hot.getAdapter() != null);
        assertEquals(2, hot.getCount());   // only the positions marked hot

        // The first hot position leads to the openings search, whose list request must carry
        // positionId "11"; the request is checked, not the screen.
        hot.performItemClick(null, 0, 0);  // 销售代表
        JobSearchActivity search = Robolectric.buildActivity(JobSearchActivity.class, shadowOf(jobs).getNextStartedActivity()).setup().get();
        ListView openings = (ListView) search.findViewById(R.id.list_job_result);
        backend.idleUntil(() -> openings.getAdapter() != null);
        assertEquals("11", backend.lastReceived("recruitment/v1/list").params.get("positionId"));

        openings.performItemClick(null, 0, 0);
        JobDetailsActivity detail = Robolectric.buildActivity(JobDetailsActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        TextView company = (TextView) detail.findViewById(R.id.text_job_companyName);
        backend.idleUntil(() -> company.getText().length() > 0);
        assertEquals("新昌电器商行", company.getText().toString());

        detail.findViewById(R.id.btn_job_message).performClick();
        // The apply button does not send at once; it starts the user's resume list for a result.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        MyReleaseResumeActivity resumes = Robolectric.buildActivity(MyReleaseResumeActivity.class, pick.intent).setup().get();
        ListView mine = (ListView) resumes.findViewById(R.id.release_old_car_listView);
        backend.idleUntil(() -> mine.getAdapter() != null);
        assertEquals(1, mine.getCount());
        mine.performItemClick(null, 0, 0);
        // Choosing a resume asks for confirmation, and only the positive button goes on to send
        // the application.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        backend.idleUntil(resumes::isFinishing);

        String sent = backend.lastReceived("applyInterview/v1/add").params.get("obj");
        // The body is matched as text with the whole JSON as the failure message, so a missing id
        // shows what was sent; all three ids are expected as quoted strings.
        assertTrue(sent, sent.contains("\"resumeId\":\"1\"") && sent.contains("\"recruitmentId\":\"1\"") && sent.contains("\"userId\":\"3\""));
        assertEquals(10011, shadowOf(resumes).getResultCode());
    }
}
