package dorvatra.xinchang.activity.page4;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: manage my posts. "我的发布" → 房产版块 lists my houses; one opens its detail, where it can
 * be modified or deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassifiedsMyPostsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(2);
        user.setUserClassId(1);
        UserManager.getInstance().saveUserInfo(user);
        DemoHelper.getInstance().setCurrentUserName("2");
    }

    @After
    public void logOut() {
        UserManager.getInstance().clearUserInfo();
    }

    @Test
    public void modifiesAndDeletesMyHouse() throws Exception {
        MyReleaseActivity sections = Robolectric.buildActivity(MyReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyReleaseActivity.class)).setup().get();
        ListView sectionList = (ListView) sections.findViewById(R.id.release_listView);
        assertEquals(3, sectionList.getCount());
        sectionList.performItemClick(null, 1, 1);   // 房产版块
        MyReleaseHouseActivity mine = Robolectric.buildActivity(MyReleaseHouseActivity.class, shadowOf(sections).getNextStartedActivity()).setup().get();
        ListView houses = (ListView) mine.findViewById(R.id.release_old_car_listView);
        backend.idleUntil(() -> houses.getAdapter() != null && houses.getCount() > 0);
        assertEquals("2", backend.lastReceived("pulishHouse/v1/list").params.get("pUi"));

        houses.performItemClick(null, 0, 0);
        HouseActivity detail = Robolectric.buildActivity(HouseActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        TextView subject = (TextView) detail.findViewById(R.id.house_subject);
        backend.idleUntil(() -> subject.getText().length() > 0);
        assertEquals("城关镇两室一厅出租", subject.getText().toString());

        detail.findViewById(R.id.house_modify).performClick();
        HouseModifyActivity modify = Robolectric.buildActivity(HouseModifyActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        EditText title = (EditText) modify.findViewById(R.id.house_subject);
        assertEquals("城关镇两室一厅出租", title.getText().toString());
        title.setText("城关镇两室一厅出租(可短租)");
        modify.findViewById(R.id.release).performClick();
        backend.idleUntil(() -> backend.lastReceived("userHouse/v1/edit") != null);
        String sent = backend.lastReceived("userHouse/v1/edit").params.get("obj");
        assertTrue(sent, sent.contains("\"houseId\":\"1\"") && sent.contains("可短租"));

        detail.findViewById(R.id.text_delete_house).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        backend.idleUntil(() -> backend.lastReceived("userHouse/v1/delete") != null);
        assertEquals("1", backend.lastReceived("userHouse/v1/delete").params.get("pHd"));
    }
}
