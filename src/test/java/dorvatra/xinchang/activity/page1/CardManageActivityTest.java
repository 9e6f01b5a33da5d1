/*
 * Runs CardManageActivity from both of its callers. NewsActivity's channel button opens it with
 * CardType "3", and the home tab's card button does so with "1" after a first-run launch. Each
 * test toggles edit mode with the editor button and changes which items show. It then checks the
 * stored DemoDBManager list and the result code returned on back. Finally it feeds that code to
 * the caller through receiveResult and checks that the caller rebuilds its tabs or cards.
 * openChannels sets the news and cardIntent fields, so it must run before the result is delivered.
 */
package dorvatra.xinchang.activity.page1;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.MainActivity;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.WelcomeActivity;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.model.CircleTypeModel;
import dorvatra.xinchang.utils.ProgressDialogUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: arrange home cards and news channels. The news screen's channel button opens the card
 * screen with CardType "3", the home tab's card button with "1"; what is added or removed while
 * editing is saved, in grid order, when editing ends, and going back answers 301 or 101, on which
 * the news screen rebuilds its tabs and the home tab its cards from the saved order.
 */
@RunWith(RobolectricTestRunner.class)
public class CardManageActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void closeDb() {
        // Dismisses any progress dialog left showing and closes the database, so neither carries
        // into the next test.
        ProgressDialogUtil.dismissProgressDialog();
        DemoDBManager.getInstance().closeDB();
    }

    /**
     * The NewsActivity that launched the card screen; it later receives that screen's result.
     */
    private NewsActivity news;
    /**
     * The intent NewsActivity started for a result; receiveResult needs it to match the pending
     * request.
     */
    private Intent cardIntent;

    private CardManageActivity openChannels() throws Exception {
        news = Robolectric.buildActivity(NewsActivity.class, new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)).setup().get();
        final TabLayout tabs = (TabLayout) news.findViewById(R.id.news_table);
        // Two channel tabs are shown before anything is added.
        backend.idleUntil(() -> tabs.getTabCount() == 2);
        news.findViewById(R.id.news_btn_select).performClick();
        // The recorded request supplies both the intent to build CardManageActivity with and the
        // key for returning its result.
        cardIntent = shadowOf(news).getNextStartedActivityForResult().intent;
        assertEquals("3", cardIntent.getStringExtra("CardType"));
        final CardManageActivity activity = Robolectric.buildActivity(CardManageActivity.class, cardIntent).setup().get();
        // The drag grid gets its adapter once the channels have loaded.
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
        // Two channels are shown and one is hidden; the hidden one is what the test adds.
        assertEquals(2, shown.getAdapter().getCount());
        assertEquals(1, hidden.getAdapter().getCount());
        // The load was sent with cbm "3", the same value as CardType.
        assertEquals("3", backend.lastReceived("dynamic/userCircle").params.get("cbm"));

        // The first editor click enters edit mode, the item click moves the hidden channel into
        // the shown grid, and the second editor click ends editing, which is when the order is
        // saved.
        editor.performClick();
        hidden.performItemClick(null, 0, 0);
        editor.performClick();
        assertEquals("编辑", editor.getText().toString());

        List<String> names = new ArrayList<>();
        // Only rows with isShow 1 are on screen, and they are stored in grid order, so the added
        // channel comes last.
        for (CircleTypeModel model : DemoDBManager.getInstance().getConvenientInfoList("news")) {
            if (model.getIsShow() == 1) {
                names.add(model.getCardName());
            }
        }
        assertEquals("[本地, 民生, 乡镇]", names.toString());

        // Back after a saved edit finishes the screen with 301.
        activity.findViewById(R.id.image_back_card).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(301, shadowOf(activity).getResultCode());
        // Hands the result to NewsActivity as the system would; it rebuilds with three tabs, the
        // new channel last.
        shadowOf(news).receiveResult(cardIntent, shadowOf(activity).getResultCode(), null);
        TabLayout tabs = (TabLayout) news.findViewById(R.id.news_table);
        assertEquals(3, tabs.getTabCount());
        assertEquals("乡镇", tabs.getTabAt(2).getText().toString());
    }

    @Test
    public void leavingUnsavedEditsAsksFirst() throws Exception {
        CardManageActivity activity = openChannels();
        activity.findViewById(R.id.editor_button).performClick();
        // Back while still editing doesn't finish; a dialog asks first.
        activity.findViewById(R.id.image_back_card).performClick();
        assertFalse(activity.isFinishing());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming leaves the screen; the idle runs whatever the dialog's click posted.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Leaving without saving gives no 301, so the news screen has no reason to rebuild.
        assertFalse(shadowOf(activity).getResultCode() == 301);
    }

    @Test
    public void hiddenHomeCardLeavesTheHomeTab() throws Exception {
        // the launch as a first run: the welcome screen stores the cards, its guide opens the home tab
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        backend.idleUntil(() -> {
            // Polls in 50 ms steps until the welcome screen has stored the "card" list.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return !DemoDBManager.getInstance().getConvenientInfoList("card").isEmpty();
        });
        // Skip opens MainActivity. Its recorded intent is used to build the real MainActivity.
        welcome.findViewById(R.id.pager_guide).findViewById(R.id.btn_jump).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(welcome).getNextStartedActivity()).setup().get();
        final ViewGroup cards = (ViewGroup) main.findViewById(R.id.layout_homePager);
        // Six home cards have content once their data has loaded.
        backend.idleUntil(() -> shownCards(cards) == 6);
        // This is the home tab's card button. It opens the card screen for a result with CardType
        // "1".
        main.findViewById(R.id.main_home_text).performClick();
        Intent cardIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("1", cardIntent.getStringExtra("CardType"));
        final CardManageActivity activity = Robolectric.buildActivity(CardManageActivity.class, cardIntent).setup().get();
        final GridView shown = (GridView) activity.findViewById(R.id.grid_card_drag);
        // Waits for seven laid-out children, not just the adapter, because the remove icon is
        // reached through the seventh child view.
        backend.idleUntil(() -> shown.getAdapter() != null && shown.getChildCount() == 7);

        activity.findViewById(R.id.editor_button).performClick();
        // Runs what entering edit mode posted before the item's remove icon is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Removes the last card, the one at index 6.
        shown.getChildAt(6).findViewById(R.id.image_remove).performClick();
        activity.findViewById(R.id.editor_button).performClick();
        activity.findViewById(R.id.image_back_card).performClick();
        // Home card edits answer 101, not the channel screen's 301.
        assertEquals(101, shadowOf(activity).getResultCode());

        shadowOf(main).receiveResult(cardIntent, 101, null);
        // The home tab rebuilds from the saved order, so the number of cards with content drops
        // from 6 to 5.
        backend.idleUntil(() -> shownCards(cards) == 5);
    }

    /** Cards on the home tab that have content (their "more" row shows). */
    private static int shownCards(ViewGroup cards) {
        // Counts children whose rel_layout exists and is VISIBLE. Children without it, or with it
        // hidden, are not counted.
        int shown = 0;
        for (int i = 0; i < cards.getChildCount(); i++) {
            View more = cards.getChildAt(i).findViewById(R.id.rel_layout);
            if (more != null && more.getVisibility() == View.VISIBLE) {
                shown++;
            }
        }
        return shown;
    }
}
