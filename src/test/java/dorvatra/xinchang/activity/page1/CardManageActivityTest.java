package dorvatra.xinchang.activity.page1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.GridView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.model.CircleTypeModel;
import dorvatra.xinchang.utils.ProgressDialogUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: arrange the news channels. The news screen's channel button opens the card screen with
 * CardType "3"; a hidden channel added while editing is saved, in grid order, when editing ends,
 * and going back answers 301, on which the news screen rebuilds its tabs from the saved order.
 */
@RunWith(RobolectricTestRunner.class)
public class CardManageActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeDb() {
        ProgressDialogUtil.dismissProgressDialog();
        DemoDBManager.getInstance().closeDB();
    }

    private NewsActivity news;
    private Intent cardIntent;

    private CardManageActivity openChannels() throws Exception {
        backend.add("dynamic/userCircle", "{\"cbm\": \"3\", \"cardId\": 33, \"cardName\": \"乡镇\", \"isShow\": 0, \"orderBy\": 3}");
        news = Robolectric.buildActivity(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup().get();
        final TabLayout tabs = (TabLayout) news.findViewById(R.id.news_table);
        backend.idleUntil(() -> tabs.getTabCount() == 2);
        news.findViewById(R.id.news_btn_select).performClick();
        cardIntent = shadowOf(news).getNextStartedActivityForResult().intent;
        assertEquals("3", cardIntent.getStringExtra("CardType"));
        final CardManageActivity activity = Robolectric.buildActivity(CardManageActivity.class, cardIntent).setup().get();
        backend.idleUntil(() -> ((GridView) activity.findViewById(R.id.grid_card_drag)).getAdapter() != null);
        return activity;
    }

    @Test
    public void addedChannelIsKeptInOrder() throws Exception {
        CardManageActivity activity = openChannels();
        GridView shown = (GridView) activity.findViewById(R.id.grid_card_drag);
        GridView hidden = (GridView) activity.findViewById(R.id.grid_card_normal);
        Button editor = (Button) activity.findViewById(R.id.editor_button);
        assertEquals("定制频道", ((android.widget.TextView) activity.findViewById(R.id.text_title)).getText().toString());
        assertEquals(2, shown.getAdapter().getCount());
        assertEquals(1, hidden.getAdapter().getCount());
        assertEquals("3", backend.lastReceived("dynamic/userCircle").params.get("cbm"));

        editor.performClick();
        hidden.performItemClick(null, 0, 0);
        editor.performClick();
        assertEquals("编辑", editor.getText().toString());

        List<String> names = new ArrayList<>();
        for (CircleTypeModel model : DemoDBManager.getInstance().getConvenientInfoList("news")) {
            if (model.getIsShow() == 1) {
                names.add(model.getCardName());
            }
        }
        assertEquals("[本地, 民生, 乡镇]", names.toString());

        activity.findViewById(R.id.image_back_card).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(301, shadowOf(activity).getResultCode());
        shadowOf(news).receiveResult(cardIntent, shadowOf(activity).getResultCode(), null);
        TabLayout tabs = (TabLayout) news.findViewById(R.id.news_table);
        assertEquals(3, tabs.getTabCount());
        assertEquals("乡镇", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void leavingUnsavedEditsAsksFirst() throws Exception {
        CardManageActivity activity = openChannels();
        activity.findViewById(R.id.editor_button).performClick();
        activity.findViewById(R.id.image_back_card).performClick();
        assertFalse(activity.isFinishing());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf(activity).getResultCode() == 301);
    }
}
