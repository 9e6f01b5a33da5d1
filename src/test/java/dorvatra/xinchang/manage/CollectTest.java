/*
 * Builds a CollectManager on a bare activity for logged-in user 42 and triggers collectMethod.
 * After the success toast it reads the last record stored under collect/commonColle on the test
 * backend and checks user, logo, title and type.
 */
package dorvatra.xinchang.manage;

import android.app.Activity;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;

/**
 * Collecting, as the detail screens do it through CollectManager: the logged-in user's record
 * reaches the backend and the user is told it worked.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void collectingSendsTheUsersRecord() throws Exception {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(42);
        // Clearing first means the saved user 42 is the only login state the manager can see.
        UserManager.getInstance().clearUserInfo();
        UserManager.getInstance().saveUserInfo(user);

        Activity activity = Robolectric.setupActivity(Activity.class);
        CollectManager collect = new CollectManager(activity);
        collect.setType(3);
        collect.setTitle("大佛寺");
        collect.setLogoId("88");
        collect.collectMethod();
        backend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        List<JsonObject> records = backend.store().records("collect/commonColle");
        // The last record is the one this call added, even if the store already held others.
        JsonObject record = records.get(records.size() - 1);
        // The integer id 42 must arrive as the string "42".
        assertEquals("42", record.get("userId").getAsString());
        assertEquals("88", record.get("logoId").getAsString());
        assertEquals("大佛寺", record.get("title").getAsString());
        assertEquals(3, record.get("type").getAsInt());
    }
}
