package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.CollectionResumeActivity;
import dorvatra.xinchang.db.DemoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * What an opening's and a resume's detail offer: one's own opening can't be applied to (one
 * applied to already: ClassifiedsRecruitTest), a deleted opening and a resume no longer public show a notice instead.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedsJobDetailRulesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void logOut() {
        EMClient.getInstance().logout(false);
    }

    @Test
    public void openingsThatCannotBeAppliedTo() throws Exception {
        backend.add("job/jobRecruitment", "{\"id\": 22, \"classValidFlag\": 1, \"userId\": 42, \"title\": \"招聘帮工\"}");
        backend.add("job/jobRecruitment", "{\"id\": 23, \"classValidFlag\": 0, \"title\": \"招聘保安\"}");
        backend.logIn(42);
        DemoHelper.getInstance().setCurrentUserName("42");
        EMClient.getInstance().login("42", "密码", new EMCallBack() {   // the detail asks as user 42
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        backend.idleUntil(() -> EMClient.getInstance().isLoggedInBefore());

        JobDetailsActivity own = open("22");
        TextView title = (TextView) own.findViewById(R.id.text_job_title);
        backend.idleUntil(() -> "招聘帮工".contentEquals(title.getText()));
        assertFalse(own.findViewById(R.id.btn_job_message).isEnabled());
        assertFalse(own.findViewById(R.id.btn_job_phone).isEnabled());

        JobDetailsActivity deleted = open("23");
        TextView hint = (TextView) deleted.findViewById(R.id.tv_error_hint);
        backend.idleUntil(() -> "该工作已被删除".contentEquals(hint.getText()));
        assertEquals(View.GONE, deleted.findViewById(R.id.scrollView_job_details).getVisibility());
    }

    @Test
    public void aResumeNoLongerPublic() throws Exception {
        backend.add("job/jobResumeVo", "{\"id\": 31, \"isOpen\": 0, \"name\": \"王五\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollectionResumeActivity.class);
        intent.putExtra("id", "31");
        CollectionResumeActivity resume = Robolectric.buildActivity(CollectionResumeActivity.class, intent).setup().get();
        TextView hint = (TextView) resume.findViewById(R.id.tv_error_hint);
        backend.idleUntil(() -> "该简历已取消公开".contentEquals(hint.getText()));
        assertEquals("", ((TextView) resume.findViewById(R.id.text_job_name)).getText().toString());
    }

    private static JobDetailsActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobDetailsActivity.class);
        intent.putExtra("id", id);
        return Robolectric.buildActivity(JobDetailsActivity.class, intent).setup().get();
    }
}
