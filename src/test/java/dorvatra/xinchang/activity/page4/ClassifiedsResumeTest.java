package dorvatra.xinchang.activity.page4;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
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
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: write and edit a resume, from "我的发布" → 工作版块 (my resumes).
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedsResumeTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(42);
        user.setUserClassId(1);
        UserManager.getInstance().saveUserInfo(user);
        DemoHelper.getInstance().setCurrentUserName("42");
    }

    @Test
    public void writesAResume() throws Exception {
        MyReleaseResumeActivity mine = Robolectric.buildActivity(MyReleaseResumeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyReleaseResumeActivity.class)).setup().get();
        mine.findViewById(R.id.btn_right).performClick();   // 添加
        ResumeEditorActivity editor = Robolectric.buildActivity(ResumeEditorActivity.class,
                shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();

        ((EditText) editor.findViewById(R.id.user_name)).setText("李四");
        editor.findViewById(R.id.resume_editor_sexual).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        editor.findViewById(R.id.resume_editor_position).performClick();   // 销售 → 销售代表
        pickFirst();
        pickFirst();
        assertEquals("销售代表", ((TextView) editor.findViewById(R.id.resume_editor_position)).getText().toString());
        ((EditText) editor.findViewById(R.id.user_phone_number)).setText("13912345678");
        editor.findViewById(R.id.release).performClick();

        backend.idleUntil(() -> backend.lastReceived("jobResumeVo/v1/add") != null);
        String sent = backend.lastReceived("jobResumeVo/v1/add").params.get("obj");
        assertTrue(sent, sent.contains("\"name\":\"李四\"") && sent.contains("\"sex\":\"女\"")
                && sent.contains("\"expectedPositionId\":\"11\"") && sent.contains("\"userId\":\"42\""));
        backend.idleUntil(() -> "简历发布成功".equals(
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        backend.idleUntil(editor::isFinishing);
        assertEquals(10011, shadowOf(editor).getResultCode());
    }

    @Test
    public void editsMyResume() throws Exception {
        backend.add("userCenter/jobResume", "{\"id\": 7, \"name\": \"李四\", \"salary\": \"面议\","
                + " \"entity\": {\"id\": \"7\", \"name\": \"李四\", \"sex\": \"女\", \"isOpen\": 1, \"telPhone\": \"13912345678\", \"positionName\": \"销售代表\"}}");
        MyReleaseResumeActivity mine = Robolectric.buildActivity(MyReleaseResumeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyReleaseResumeActivity.class)).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.release_old_car_listView);
        backend.idleUntil(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        ResumeActivity resume = Robolectric.buildActivity(ResumeActivity.class,
                shadowOf(mine).getNextStartedActivityForResult().intent).setup().get();
        TextView phone = (TextView) resume.findViewById(R.id.user_phone_number);
        backend.idleUntil(() -> "13912345678".equals(phone.getText().toString()));
        assertEquals("公开", ((TextView) resume.findViewById(R.id.tv_resume_open)).getText().toString());

        resume.findViewById(R.id.resume_modify).performClick();
        ResumeEditorActivity editor = Robolectric.buildActivity(ResumeEditorActivity.class,
                shadowOf(resume).getNextStartedActivityForResult().intent).setup().get();
        EditText name = (EditText) editor.findViewById(R.id.user_name);
        assertEquals("李四", name.getText().toString());
        name.setText("李小四");
        editor.findViewById(R.id.release).performClick();
        backend.idleUntil(editor::isFinishing);
        String sent = backend.lastReceived("jobResume/v1/update").params.get("obj");
        assertTrue(sent, sent.contains("\"id\":\"7\"") && sent.contains("\"name\":\"李小四\""));
    }

    @Test
    public void aResumeNeedsANameOfAtMostEightCharactersAndAPosition() throws Exception {
        ResumeEditorActivity editor = Robolectric.buildActivity(ResumeEditorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResumeEditorActivity.class)).setup().get();
        EditText name = (EditText) editor.findViewById(R.id.user_name);
        editor.findViewById(R.id.release).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        name.setText("欧阳小明明明明明明");
        editor.findViewById(R.id.release).performClick();
        assertEquals("姓名最多不能超过8位字符", ShadowToast.getTextOfLatestToast());
        name.setText("欧阳小明");
        ((EditText) editor.findViewById(R.id.user_phone_number)).setText("13912345678");
        editor.findViewById(R.id.release).performClick();
        assertEquals("请选择您的职位", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastReceived("jobResumeVo/v1/add"));
    }

    /** Picks the first entry of the list dialog on top. */
    private void pickFirst() throws Exception {
        backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof ListView
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        list.performItemClick(null, 0, 0);
    }
}
