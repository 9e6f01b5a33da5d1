/*
 * Drives an employer's recruiting screens under Robolectric against BackendRule's backend, as user
 * 2 with user class 2 unless a test switches. logInAs saves the app user and also logs the chat
 * client in, and logOut logs the chat client out after every test. Tests reach screens through
 * openMenuRow, myOpening or openingOne, and chain screens with next(), which consumes a started
 * intent. Several tests switch to user 3 partway through to act as the applicant. They then check
 * the request parameters the backend recorded and the records in its store.
 */
package dorvatra.xinchang.activity.page4;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import org.junit.After;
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
import dorvatra.xinchang.activity.page1.JobDetailsActivity;
import dorvatra.xinchang.activity.page1.JobSearchActivity;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static dorvatra.xinchang.activity.user.shop.MerchantScreens.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: an employer's recruiting ("我的招聘"): post an opening, open and edit one, see the
 * resumes it received and the resumes saved.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedsRecruitTest {
    /**
     * Must be public for JUnit to apply it, and a new instance is made for each test.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // Runs before each test, so every test starts as user 2 unless it calls logInAs again.
        logInAs(2);
    }

    @After
    public void logOut() {
        // Pairs with the chat login in logInAs, so the next test's login starts without a session
        // still open.
        EMClient.getInstance().logout(false);
    }

    /** As a login does: the user, and the chat account that the opening's detail asks as. */
    private static void logInAs(int id) {
        // The same id goes to the saved user, the chat user name and the chat login, so a switch
        // to another id changes all three together.
        LoginUserInfo user = new LoginUserInfo();
        user.setId(id);
        user.setUserClassId(2);
        UserManager.getInstance().saveUserInfo(user);
        DemoHelper.getInstance().setCurrentUserName(String.valueOf(id));
        // The callback ignores the outcome, and the test just goes on once the main looper has
        // idled.
        EMClient.getInstance().login(String.valueOf(id), "123456", new EMCallBack() {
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
        // Runs whatever the login posted to the main looper before the caller moves on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void postsAnOpening() throws Exception {
        MyRecruitReleaseActivity openings = openMenuRow(0, MyRecruitReleaseActivity.class);
        openings.findViewById(R.id.btn_right).performClick();   // 发布
        MyRecruitReleaseEditorActivity editor = next(MyRecruitReleaseEditorActivity.class);
        ((EditText) editor.findViewById(R.id.edit_job_title)).setText("招聘电话销售");
        editor.findViewById(R.id.release_editor_position).performClick();
        pick(0);   // 销售
        pick(1);   // 电话销售
        ((EditText) editor.findViewById(R.id.edit_job_telphone)).setText("13912345678");
        editor.findViewById(R.id.release).performClick();

        backend.idleUntil(editor::isFinishing);
        String sent = backend.lastReceived("jobRecruitment/v1/add").params.get("obj");
        // The position picked at the second level is sent by its id, and userId is taken from the
        // logged-in user 2.
        assertTrue(sent, sent.contains("\"title\":\"招聘电话销售\"") && sent.contains("\"positionId\":\"14\"") && sent.contains("\"userId\":\"2\""));
        // The editor starts the success screen itself, so the intent is read from the editor's
        // shadow. The test checks that it names FreeReleaseActivity and carries Type 6.
        Intent done = shadowOf(editor).getNextStartedActivity();
        assertEquals(FreeReleaseActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(6, done.getIntExtra("Type", -1));

        // the opening shows among mine with its position, and modifies without picking it again
        MyRecruitDetailsActivty details = myOpening(2);
        TextView title = (TextView) details.findViewById(R.id.tv_recruit_title);
        backend.idleUntil(() -> "招聘电话销售".contentEquals(title.getText()));
        MyRecruitReleaseEditorActivity modify = modify(details);
        // The modify editor shows the saved position, so confirming at once must send 电话销售 without
        // a new pick.
        assertEquals("电话销售", ((TextView) modify.findViewById(R.id.release_editor_position)).getText().toString());
        modify.findViewById(R.id.text_job_recruit_confirm_modify).performClick();
        backend.idleUntil(modify::isFinishing);
        assertTrue(backend.lastReceived("updateRecruitment/v1/update").params.get("obj").contains("\"positionName\":\"电话销售\""));

        // my own opening can't be applied to; 张三 opens it and applies with his resume, then it counts his application (已投递)
        String id = details.getIntent().getStringExtra("recruitId");
        // While user 2, the owner, is logged in, the apply button is disabled. After the switch to
        // user 3 it is enabled.
        assertFalse(jobDetail(id, R.id.text_job_title, "招聘电话销售").findViewById(R.id.btn_job_message).isEnabled());
        logInAs(3);
        JobDetailsActivity detail = jobDetail(id, R.id.text_job_title, "招聘电话销售");
        TextView apply = (TextView) detail.findViewById(R.id.btn_job_message);
        assertTrue(apply.isEnabled());
        apply.performClick();
        Intent pick = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The picker's result intent is handed to the detail screen by hand with result code
        // 10011. The button's text then turns to 已投递 once the application is counted.
        shadowOf(detail).receiveResult(pick, 10011, shadowOf(sendMyResume(pick)).getResultIntent());
        backend.idleUntil(() -> "已投递".contentEquals(apply.getText()));
    }

    /** The opening's detail, once the view shows text. */
    private JobDetailsActivity jobDetail(String id, int view, String text) throws Exception {
        // The detail screen loads asynchronously, so this waits until the given view shows the
        // given text. That lets callers wait on either the title or an error hint.
        JobDetailsActivity detail = Robolectric.buildActivity(JobDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JobDetailsActivity.class).putExtra("id", id)).setup().get();
        backend.idleUntil(() -> text.contentEquals(((TextView) detail.findViewById(view)).getText()));
        return detail;
    }

    /** Picks my first resume in the list that 投递简历 opens, and sends it. */
    private MyReleaseResumeActivity sendMyResume(Intent pick) throws Exception {
        // Works with either the picker intent that 投递简历 starts or an intent built by hand with
        // type and jobId. It clicks the first resume and confirms the dialog's positive button.
        MyReleaseResumeActivity resumes = Robolectric.buildActivity(MyReleaseResumeActivity.class, pick).setup().get();
        ListView mine = (ListView) resumes.findViewById(R.id.release_old_car_listView);
        backend.idleUntil(() -> mine.getAdapter() != null);
        mine.performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Finishing shows the resume was sent, and the returned activity lets the caller read its
        // result intent.
        backend.idleUntil(resumes::isFinishing);
        return resumes;
    }

    @Test
    public void editsAnOpening() throws Exception {
        // With a count of 1, the only opening is the seeded one, whose company is 新昌电器商行.
        MyRecruitDetailsActivty details = myOpening(1);
        TextView company = (TextView) details.findViewById(R.id.tv_recruit_company_name);
        backend.idleUntil(() -> company.getText().length() > 0);
        assertEquals("新昌电器商行", company.getText().toString());

        MyRecruitReleaseEditorActivity editor = modify(details);
        ((EditText) editor.findViewById(R.id.edit_job_title)).setText("招聘销售代表(急招)");
        editor.findViewById(R.id.text_job_recruit_confirm_modify).performClick();
        backend.idleUntil(editor::isFinishing);
        String sent = backend.lastReceived("updateRecruitment/v1/update").params.get("obj");
        // The update carries the opening's id 1 along with the new title.
        assertTrue(sent, sent.contains("\"id\":\"1\"") && sent.contains("急招"));
        // The details screen shows the new title with no reload, so it refreshes once the editor
        // returns.
        assertEquals("招聘销售代表(急招)", ((TextView) details.findViewById(R.id.tv_recruit_title)).getText().toString());
    }

    @Test
    public void seesTheResumeSentToAnOpeningAndSavesIt() throws Exception {
        // 张三 sends his resume to the opening, from my resumes as its 投递简历 opens them
        logInAs(3);
        // The intent is built by hand with type 1 and jobId 1, as the existing comment says the
        // apply button builds it.
        Intent apply = new Intent(RuntimeEnvironment.getApplication(), MyReleaseResumeActivity.class);
        apply.putExtra("type", 1);
        apply.putExtra("jobId", "1");
        sendMyResume(apply);

        // the employer sees it under the opening's 应聘简历, opens it and saves it
        logInAs(2);
        MyRecruitDetailsActivty details = myOpening(1);
        // The second page's title carries the count of received resumes, which is 1 after the
        // single application.
        assertEquals("应聘简历(1)", ((ViewPager) details.findViewById(R.id.viewpager)).getAdapter().getPageTitle(1).toString());
        ((ViewPager) details.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView received = (ListView) details.findViewById(R.id.list_receive_resume);
        backend.idleUntil(() -> received.getAdapter() != null);
        assertEquals(1, received.getCount());
        // Rendered from the adapter through text(), this checks that the row carries the
        // applicant's name and work time.
        assertEquals("张三", text(received, 0, R.id.text_resume_title));
        assertEquals("3-5年", text(received, 0, R.id.text_resume_work_time));
        received.performItemClick(null, 0, 0);
        CollectionResumeActivity resume = next(CollectionResumeActivity.class);
        TextView name = (TextView) resume.findViewById(R.id.text_job_name);
        backend.idleUntil(() -> name.getText().length() > 0);
        assertEquals("张三", name.getText().toString());
        // Saving a resume answers with a 收藏成功 toast, which is what the test waits for.
        resume.findViewById(R.id.btn_right).performClick();   // 收藏
        backend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        // Row 1 of the 我的招聘 menu opens the saved resumes, where the resume saved just before must
        // be the only entry.
        MyRecruitCollectionRresumeActivity saved = openMenuRow(1, MyRecruitCollectionRresumeActivity.class);
        ListView savedList = (ListView) saved.findViewById(R.id.resume_listView);
        backend.idleUntil(() -> savedList.getAdapter() != null && savedList.getCount() > 0);
        assertEquals(1, savedList.getCount());
        savedList.performItemClick(null, 0, 0);
        CollectionResumeActivity savedResume = next(CollectionResumeActivity.class);
        TextView phone = (TextView) savedResume.findViewById(R.id.text_job_phone);
        backend.idleUntil(() -> phone.getText().length() > 0);
        assertEquals("13900000005", phone.getText().toString());

        // and deletes it from the saved resumes
        find(savedList.getAdapter().getView(0, null, savedList), "删除").performClick();
        // The test waits for both the delete request and the emptied list, because the list
        // updates after the reply. The store must then hold no saved records and the empty layout
        // must show.
        backend.idleUntil(() -> backend.lastReceived("jobCollecresume/v1/delete") != null && savedList.getCount() == 0);
        assertTrue(backend.store().records("collect/commonColle").isEmpty());
        assertEquals(View.VISIBLE, saved.findViewById(R.id.empty_layout).getVisibility());
    }

    @Test
    public void takesAnOpeningOffTheShelf() throws Exception {
        // openingOne starts on the shelf, so the button reads 下架 and promotion is enabled.
        MyRecruitDetailsActivty details = openingOne();
        TextView shelf = (TextView) details.findViewById(R.id.btn_right);
        assertEquals("下架", shelf.getText().toString());
        assertTrue(details.findViewById(R.id.tv_recruit_spread).isEnabled());

        shelf.performClick();
        backend.idleUntil(() -> "上架".contentEquals(shelf.getText()));
        // Taking the opening off the shelf sends pIs 0 and flips the button to 上架.
        assertEquals("0", backend.lastReceived("isShow/v1/update").params.get("pIs"));
        assertFalse(details.findViewById(R.id.tv_recruit_spread).isEnabled());   // an opening off the shelf can't be promoted
        // The record stays in the store with isShow 0, so going off the shelf hides the opening
        // rather than deleting it.
        assertEquals(1, backend.store().records("job/jobRecruitment").size());
        assertEquals("0", backend.store().records("job/jobRecruitment").get(0).get("isShow").getAsString());
        // The position's public list has to end up on its empty layout, so a hidden opening is
        // left out of public search.
        JobSearchActivity sales = Robolectric.buildActivity(JobSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                JobSearchActivity.class).putExtra("positionId", "11")).setup().get();   // its position's public list
        backend.idleUntil(() -> sales.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void deletesAnOpening() throws Exception {
        MyRecruitDetailsActivty details = openingOne();
        details.findViewById(R.id.tv_recruit_delete).performClick();
        // Deleting asks for confirmation first, and the positive button sends
        // jobRecruitment/v1/delete with pTd 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backend.idleUntil(details::isFinishing);
        assertEquals("1", backend.lastReceived("jobRecruitment/v1/delete").params.get("pTd"));
        // its detail, as a favourite or an application opens it, says so
        assertEquals(View.GONE, jobDetail("1", R.id.tv_error_hint, "该工作已被删除").findViewById(R.id.scrollView_job_details).getVisibility());
    }

    /** 我的招聘 → 我的发布 → my newest opening, once the list has at least count. */
    private MyRecruitDetailsActivty myOpening(int count) throws Exception {
        MyRecruitReleaseActivity openings = openMenuRow(0, MyRecruitReleaseActivity.class);
        ListView list = (ListView) openings.findViewById(R.id.release_listView);
        // Waits for an adapter and at least count rows, because the list loads asynchronously and
        // row 0 is clicked blind.
        backend.idleUntil(() -> list.getAdapter() != null && list.getCount() >= count);
        list.performItemClick(null, 0, 0);
        return next(MyRecruitDetailsActivty.class);
    }

    /** The seed's opening 1, on the shelf, as my openings open it. */
    private static MyRecruitDetailsActivty openingOne() {
        // Builds the details intent directly with the extras the list would pass, so no list has
        // to load. isShow 1 is what makes the screen treat the opening as on the shelf.
        return Robolectric.buildActivity(MyRecruitDetailsActivty.class, new Intent(RuntimeEnvironment.getApplication(), MyRecruitDetailsActivty.class)
                .putExtra("recruitId", "1").putExtra("state", 1).putExtra("isShow", 1).putExtra("isTop", 0)).setup().get();
    }

    private static MyRecruitReleaseEditorActivity modify(MyRecruitDetailsActivty details) {
        // The modify button starts the editor, and next() builds it from that started intent.
        details.findViewById(R.id.tv_recruit_modify).performClick();
        return next(MyRecruitReleaseEditorActivity.class);
    }

    /** Opens "我的招聘" (as the user centre does) and the screen behind one of its rows. */
    private <T extends android.app.Activity> T openMenuRow(int row, Class<T> screen) {
        // The position is passed as the id as well. The screen is built from the intent the menu
        // itself started.
        MyRecruitActivity menu = Robolectric.buildActivity(MyRecruitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyRecruitActivity.class)).setup().get();
        ((ListView) menu.findViewById(R.id.release_listView)).performItemClick(null, row, row);
        return Robolectric.buildActivity(screen, shadowOf(menu).getNextStartedActivity()).setup().get();
    }

    private static String text(ListView list, int position, int id) {
        // Renders the row with no recycled view and reads one TextView's text from it.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private void pick(int position) throws Exception {
        // Waits until the latest dialog is showing and its view is a ListView, so a dialog that is
        // still loading or an older one is never clicked.
        backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView() instanceof ListView);
        ((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, position, position);
    }

    /** The screen opened last, set up. */
    private static <T extends Activity> T next(Class<T> screen) {
        // Consumes a started intent recorded on the application shadow, so each opened screen is
        // built exactly once.
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }
}
