/*
 * Drives the ConvenientService fragment inside a bare FragmentActivity against the BackendRule
 * server. openServices mounts the fragment and waits for the grid's adapter. One test follows the
 * started intent into the web page screen. The other toggles edit mode and reads the saved order
 * back from DemoDBManager. The database is closed after every test.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.GridView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.ConvenientServiceWebViewActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.model.CircleTypeModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the convenient-services grid. A tapped service opens its page in
 * ConvenientServiceWebViewActivity; while editing, taps add hidden services instead, and "完成"
 * keeps the new order.
 */
@RunWith(RobolectricTestRunner.class)
public class ConvenientServiceTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private FragmentActivity host;

    @After
    public void closeDb() {
        // Runs after each test, failed ones included, so the next test does not start with the
        // DemoDBManager database still open.
        DemoDBManager.getInstance().closeDB();
    }

    private GridView openServices() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views, R.id.gridView among them, can be
        // found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConvenientService()).commitNow();
        final GridView grid = (GridView) host.findViewById(R.id.gridView);
        // The test waits until the grid has an adapter; both tests rely on this before counting or
        // tapping items.
        backend.idleUntil(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void tappedServiceOpensItsPage() throws Exception {
        GridView grid = openServices();
        // The fragment's list request must carry cbm "2", and the grid must show exactly two
        // services.
        assertEquals("2", backend.lastReceived("dynamic/userCircle").params.get("cbm"));
        assertEquals(2, grid.getAdapter().getCount());
        // A null view with position 0 taps the first service; outside edit mode this must start an
        // activity.
        grid.performItemClick(null, 0, 0);

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(ConvenientServiceWebViewActivity.class.getName(), opened.getComponent().getClassName());
        // The recorded intent is replayed into a real ConvenientServiceWebViewActivity to check
        // its TitleView text and the loaded URL, which must sit under the test server's base URL.
        ConvenientServiceWebViewActivity page = Robolectric.buildActivity(ConvenientServiceWebViewActivity.class, opened).setup().get();
        assertEquals("智慧生活", ((android.widget.TextView) ((TitleView) page.findViewById(R.id.title)).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(backend.server().getUrl() + "/share/service/bus.jsp", shadowOf((android.webkit.WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl());
    }

    @Test
    public void editingAddsServicesAndKeepsTheOrder() throws Exception {
        GridView grid = openServices();
        Button editor = (Button) host.findViewById(R.id.editor_button);
        // The first click enters edit mode; in that mode a tap on the main grid starts nothing,
        // which the null next activity shows.
        editor.performClick();
        grid.performItemClick(null, 0, 0);
        assertNull(shadowOf(host).getNextStartedActivity());

        ((GridView) host.findViewById(R.id.gridView_add)).performItemClick(null, 0, 0);
        // Tapping the first entry of the add grid shows one more service; this second editor click
        // ends editing and stores the order.
        editor.performClick();
        List<String> shown = new ArrayList<>();
        // Only entries with isShow 1 count as shown; their names, in stored order, must match the
        // expected list exactly.
        for (CircleTypeModel model : DemoDBManager.getInstance().getConvenientInfoList("convenient")) {
            if (model.getIsShow() == 1) {
                shown.add(model.getCardName());
            }
        }
        assertEquals("[公交查询, 违章查询, 水电缴费]", shown.toString());
    }
}
