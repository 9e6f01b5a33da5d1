/*
 * Tests the favourites screens on data that setup creates itself. Before each test, user 1
 * collects a news item and then a second-hand car through each page's title menu, so there are
 * exactly two favourites. The news page enables its menu only after its script passes share data,
 * which setup fakes by calling the WebView's jsObject interface through reflection. Tests check
 * the screens, the server's store and its request log: the whole list with opening and edit-mode
 * deletion, then the category list leading to a per-type detail. tap drains the main looper so
 * posted work runs before the next assertion.
 */
package dorvatra.xinchang.activity.page4;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.NewsDetailsScrollActivity;
import dorvatra.xinchang.activity.page1.OldCarDetailActivity;
import dorvatra.xinchang.db.DemoHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: my favourites, from the me tab. MyCollectionActivity lists them all (open one, or pick and
 * delete in edit mode) and by category (CollectonTypeFragment, the types of my favourites →
 * CollectionTypeDetailActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logInAndCollect() throws Exception {
        // Both the backend login and DemoHelper's current user name use user 1. The collect calls
        // below are made as that user.
        backend.logIn(1);
        DemoHelper.getInstance().setCurrentUserName("1");
        // a news and then a second-hand car, each collected from its page's title menu
        Intent news = new Intent(RuntimeEnvironment.getApplication(), NewsDetailsScrollActivity.class);
        news.putExtra("NewsId", "1");
        NewsDetailsScrollActivity newsPage = Robolectric.buildActivity(NewsDetailsScrollActivity.class, news).setup().get();
        WebView page = (WebView) newsPage.findViewById(R.id.web_view_detail);
        // the page's script hands its share data to the page's jsObject, which enables the menu
        Object script = shadowOf(page).getJavascriptInterface("jsObject");
        Method share = script.getClass().getMethod("jsAppShareVal", String.class, String.class, String.class, String.class, String.class);
        // setAccessible lets the reflective call through even if the interface class or method is
        // not public.
        share.setAccessible(true);
        // The values passed here become what is collected: the store's remaining record is later
        // asserted to have the first argument as its title.
        share.invoke(script, "新昌春茶开采", "大佛龙井进入采摘季", "", shadowOf(page).getLastLoadedUrl(), "1");
        collect(newsPage);
        Intent car = new Intent(RuntimeEnvironment.getApplication(), OldCarDetailActivity.class);
        car.putExtra("oldCarId", "1");
        OldCarDetailActivity carPage = Robolectric.buildActivity(OldCarDetailActivity.class, car).setup().get();
        // The car detail loads asynchronously. A non-empty title shows it is in before collecting.
        backend.idleUntil(() -> ((TextView) carPage.findViewById(R.id.tv_old_car_title)).length() > 0);
        collect(carPage);
    }

    /** Picks 收藏 in the page's title menu and waits for the answer. */
    private void collect(Activity page) throws Exception {
        // Toasts are cleared so the wait below cannot match the 收藏成功 left by the previous collect.
        ShadowToast.reset();
        tap(page, R.id.btn_right);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        backend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs posted main-thread work so the click's effects are visible before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(ListView list, int position) {
        // Passes a row built by the adapter, because a click handler may read views from the row
        // it is given. The position doubles as the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void opensAndDeletesFavourites() throws Exception {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.collection_listView);
        // Setup created two favourites. The car, collected last, is listed first.
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("2014款大众朗逸", ((TextView) row.findViewById(R.id.text_collection_name)).getText().toString());
        assertEquals("二手车", ((TextView) row.findViewById(R.id.text_collection_typename)).getText().toString());

        // Row 1 is the news item. Opening it starts the news page with the same NewsId that was
        // collected.
        tapRow(list, 1);
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsScrollActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("1", news.getStringExtra("NewsId"));

        // btn_right switches to edit mode, which shows the bottom bar holding the delete button.
        tap(activity, R.id.btn_right);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom).getVisibility());
        tap(activity, R.id.btn_delete_all);
        // Deleting with nothing picked is refused on the screen with a toast.
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        // In edit mode, tapping row 0 picks the car for deletion.
        tapRow(list, 0);
        tap(activity, R.id.btn_delete_all);
        backend.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen reloads from the server. This shows the delete was stored and that the
        // news item is what remains.
        MyCollectionActivity again = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)).setup().get();
        ListView reloaded = (ListView) again.findViewById(R.id.collection_listView);
        backend.idleUntil(() -> reloaded.getAdapter() != null);
        assertEquals(1, reloaded.getAdapter().getCount());
        assertEquals(1, backend.store().records("collect/commonColle").size());
        assertEquals("新昌春茶开采", backend.store().records("collect/commonColle").get(0).get("title").getAsString());
    }

    @Test
    public void listsFavouritesByCategory() throws Exception {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView types = (ListView) activity.findViewById(R.id.list_collection_type);
        // There is one row per collected kind: two kinds, so two rows, with the car first and the
        // news second.
        backend.idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 2);
        assertEquals("新闻", ((TextView) types.getAdapter().getView(1, null, types)
                .findViewById(R.id.text_collection_type_name)).getText().toString());
        tapRow(types, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The category row passes its type id and name as extras. The detail activity is built
        // from that same intent.
        assertEquals("2", intent.getStringExtra("type"));
        assertEquals("二手车", intent.getStringExtra("title"));

        CollectionTypeDetailActivity detail = Robolectric.buildActivity(CollectionTypeDetailActivity.class, intent).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.collection_listView);
        backend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        // The detail asks the server for that type only, as the logged list request shows.
        assertEquals("2", backend.lastReceived("commonColle/v1/list").params.get("type"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_title)).getText().toString().contains("二手车"));
        tapRow(list, 0);
        // Opening the car favourite starts the car page with the oldCarId that was collected.
        assertEquals("1", shadowOf(detail).getNextStartedActivity().getStringExtra("oldCarId"));
    }
}
