package dorvatra.xinchang;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.RecordStore;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: before each test starts the backend stand-in (stubs/backend) with its seed
 * (stubs/backend/seed) on a free port of 127.0.0.1 and points {@link Config} at it (API, images,
 * OSS); after the test stops it, so every test starts from the seed.
 * <pre>
 * &#64;RunWith(RobolectricTestRunner.class)
 * public class NewsListActivityTest {
 *     &#64;Rule public BackendRule backend = new BackendRule();
 *
 *     &#64;Test public void showsTheNews() throws Exception {
 *         backend.add("news/newsList", "{\"id\": 99, \"title\": \"测试新闻\"}"); // a record of the test's own
 *         NewsListActivity activity = Robolectric.buildActivity(NewsListActivity.class).setup().get();
 *         backend.idleUntil(() -&gt; list.getCount() &gt; 0);             // lets the answers arrive
 *         assertEquals("1", backend.lastReceived("newsList").params.get("page")); // what the stand-in received
 *     }
 * }
 * </pre>
 * Tables are "module/entity" of the path zxapp/module/entity/vN/verb.json; see backend.ApiHandler
 * for what each verb does and backend.RecordStore for aliases and success codes.
 */
public class BackendRule extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws IOException {
        server = BackendServer.start(0, BackendServer.DEFAULT_SEED);
        Config.useServer(server.getUrl());
        // This runs before every test, not after, so each test starts with clicks accepted even if
        // the previous test left the flag cleared.
        clicksEnabledAgain();
    }

    /**
     * ButterKnife's click debounce is one static flag that a posted runnable sets again; a test that
     * ended before its looper ran that runnable would leave every later @OnClick click ignored.
     */
    private static void clicksEnabledAgain() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // A missing field fails the test at once instead of leaving clicks ignored without
            // notice.
            throw new IllegalStateException(e);
        }
    }

    /**
     * After the test the default EventBus starts again empty: its screens, never destroyed, would stay registered.
     * The dialogs that CustomAlertDialog and ProgressDialogUtil keep are closed while their windows are still there.
     */
    @Override
    protected void after() {
        UserManager.getInstance().clearUserInfo();
        dorvatra.xinchang.customview.CustomAlertDialog.dismissDialog();
        dorvatra.xinchang.utils.ProgressDialogUtil.dismissProgressDialog();
        server.stop();
        try {
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With the static field null, the next EventBus.getDefault() call builds a new bus
            // with no subscribers.
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the user with this id in, as a login saves it; the rule logs out after the test. */
    public void logIn(int id) {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(id);
        // Only the id is set; every other field of the saved user keeps its default.
        UserManager.getInstance().saveUserInfo(user);
    }

    public BackendServer server() {
        return server;
    }

    public RecordStore store() {
        return server.getStore();
    }

    /** Adds a record (JSON object text) to the table, e.g. add("news/newsList", "{\"title\":\"...\"}"). */
    public JsonObject add(String table, String json) {
        // The text must be a JSON object, else getAsJsonObject throws; the returned object is what
        // insert gives back for the table.
        return store().insert(table, new JsonParser().parse(json).getAsJsonObject());
    }

    /** The SMS code the stand-in keeps for the phone (the one its SMS gateway printed), or null. */
    public String smsCode(String phone) {
        // Scans the kept codes in the store's order and returns the first one whose tEl equals the
        // phone.
        for (JsonObject kept : store().records("user/smsCode")) {
            if (phone.equals(kept.get("tEl").getAsString())) {
                return kept.get("pSc").getAsString();
            }
        }
        return null;
    }

    /** The latest request whose path contains pathPart (e.g. "newsList/v1/list"), or null. */
    public BackendServer.Received lastReceived(String pathPart) {
        return server.lastReceived(pathPart);
    }

    /**
     * Runs the main looper (where Retrofit delivers answers) until condition holds; fails after
     * 10 seconds.
     */
    public void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // idle() runs the tasks already due on the main looper without moving its clock on.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so the condition is always checked at
            // least once; the failure message lists every request received, which shows which call
            // never came.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s; requests received: " + server.getReceived());
            }
            // The short sleep gives the server and network threads real time to answer before the
            // next round.
            Thread.sleep(10);
        }
    }
}
