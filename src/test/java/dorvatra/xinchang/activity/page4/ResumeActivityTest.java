/*
 * Opens ResumeActivity with the "resumeId" extra and checks it against the seed's resume 1,
 * waiting on BackendRule for each load. One test deletes the resume after confirming and checks
 * the request, the store and the result code given to the caller. The other hides the resume, then
 * checks two other screens as user 2: an employer's search for position 12 finds no rows, and a
 * saved copy shows a notice in place of the resume.
 */
package dorvatra.xinchang.activity.page4;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.JobSearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The resume screen that my resumes and the favourites open by "resumeId": ResumeActivity hosts
 * the resume detail, and deleting the resume returns 10011 to the list.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeActivityTest {
    /**
     * Fresh seed data per test, plus the request log and store that the assertions read.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsTheResumeAndDeletesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeActivity.class);
        intent.putExtra("resumeId", "1");   // 张三's, in the seed
        ResumeActivity activity = Robolectric.buildActivity(ResumeActivity.class, intent).setup().get();
        TextView name = (TextView) activity.findViewById(R.id.user_name);
        // The name arrives with the loaded resume, so waiting for it makes the other fields
        // readable.
        backend.idleUntil(() -> "张三".equals(name.getText().toString()));
        assertEquals("司机", ((TextView) activity.findViewById(R.id.position_name)).getText().toString());

        activity.findViewById(R.id.tv_resume_delete).performClick();
        // Deleting goes through a confirmation; only its positive button sends the request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        backend.idleUntil(activity::isFinishing);
        assertEquals("1", backend.lastReceived("jobResume/v1/delete").params.get("pRd"));
        // The stored resumes end empty, so the delete removed the only one the seed held.
        assertTrue(backend.store().records("job/jobResumeVo").isEmpty());
        // The activity finishes with 10011 as its result, which the opening list receives.
        assertEquals(10011, shadowOf(activity).getResultCode());
    }

    @Test
    public void hidesTheResumeFromOthers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResumeActivity.class);
        intent.putExtra("resumeId", "1");
        ResumeActivity activity = Robolectric.buildActivity(ResumeActivity.class, intent).setup().get();
        TextView open = (TextView) activity.findViewById(R.id.tv_resume_open);
        TextView name = (TextView) activity.findViewById(R.id.user_name);
        backend.idleUntil(() -> "张三".equals(name.getText().toString()));   // loaded: the label shows the stored state
        // Before the click the label reads 公开, the stored state of the seed's resume.
        assertEquals("公开", open.getText().toString());
        // The click changes the stored state, and the label follows once the server answers.
        open.performClick();
        backend.idleUntil(() -> "不公开".equals(open.getText().toString()));
        backend.logIn(2);   // an employer's list of its position leaves it out
        JobSearchActivity drivers = Robolectric.buildActivity(JobSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                JobSearchActivity.class).putExtra("positionId", "12").putExtra("UserClassId", 2)).setup().get();
        // The visible empty layout means the employer's search list has no rows.
        backend.idleUntil(() -> drivers.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
        // an employer who saved it sees a notice instead
        CollectionResumeActivity saved = Robolectric.buildActivity(CollectionResumeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectionResumeActivity.class).putExtra("id", "1")).setup().get();
        TextView hint = (TextView) saved.findViewById(R.id.tv_error_hint);
        // contentEquals is used because getText returns a CharSequence, not a String.
        backend.idleUntil(() -> "该简历已取消公开".contentEquals(hint.getText()));
        // The job name stays empty because the hidden resume's details are not shown.
        assertEquals("", ((TextView) saved.findViewById(R.id.text_job_name)).getText().toString());
    }
}
