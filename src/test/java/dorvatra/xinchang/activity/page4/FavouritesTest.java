package dorvatra.xinchang.activity.page4;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.NewsDetailsScrollActivity;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.CollectManager;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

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
    public void logIn() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        UserManager.getInstance().saveUserInfo(user);
        DemoHelper.getInstance().setCurrentUserName("1");
        backend.add("collect/commonColle", "{\"id\": \"11\", \"userId\": \"1\", \"type\": \"7\", \"logoId\": \"3\", \"title\": \"新昌春茶开采\","
                + " \"collectTime\": \"2024-04-02\", \"typeName\": {\"typeName\": \"新闻\", \"type\": \"7\"}}");
        backend.add("collect/commonColle", "{\"id\": \"12\", \"userId\": \"1\", \"type\": \"2\", \"logoId\": \"5\", \"title\": \"二手大众\","
                + " \"collectTime\": \"2024-04-03\", \"typeName\": {\"typeName\": \"二手车\", \"type\": \"2\"}}");
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tapRow(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void opensAndDeletesFavourites() throws Exception {
        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.collection_listView);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("二手大众", ((TextView) row.findViewById(R.id.text_collection_name)).getText().toString());
        assertEquals("二手车", ((TextView) row.findViewById(R.id.text_collection_typename)).getText().toString());

        tapRow(list, 1);
        Intent news = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsDetailsScrollActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("3", news.getStringExtra("NewsId"));

        tap(activity, R.id.btn_right);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_bottom).getVisibility());
        tap(activity, R.id.btn_delete_all);
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        tapRow(list, 0);
        tap(activity, R.id.btn_delete_all);
        backend.idleUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("12", backend.lastReceived("commonColle/v1/delete").params.get("pCd"));

        MyCollectionActivity again = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)).setup().get();
        ListView reloaded = (ListView) again.findViewById(R.id.collection_listView);
        backend.idleUntil(() -> reloaded.getAdapter() != null);
        assertEquals(1, reloaded.getAdapter().getCount());
        assertEquals(1, backend.store().records("collect/commonColle").size());
    }

    @Test
    public void listsFavouritesByCategory() throws Exception {
        // a travel spot favourited as the detail screens do it
        CollectManager collect = new CollectManager(Robolectric.setupActivity(Activity.class));
        collect.setType(11);
        collect.setTitle("十九峰");
        collect.setLogoId("6");
        collect.collectMethod();
        backend.idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        MyCollectionActivity activity = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class)).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        ListView types = (ListView) activity.findViewById(R.id.list_collection_type);
        backend.idleUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        assertEquals("旅游", ((TextView) types.getAdapter().getView(0, null, types)
                .findViewById(R.id.text_collection_type_name)).getText().toString());
        tapRow(types, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", intent.getStringExtra("type"));
        assertEquals("二手车", intent.getStringExtra("title"));

        CollectionTypeDetailActivity detail = Robolectric.buildActivity(CollectionTypeDetailActivity.class, intent).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.collection_listView);
        backend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("2", backend.lastReceived("commonColle/v1/list").params.get("type"));
        assertTrue(((TextView) detail.findViewById(R.id.tv_title)).getText().toString().contains("二手车"));
        tapRow(list, 0);
        assertEquals("5", shadowOf(detail).getNextStartedActivity().getStringExtra("oldCarId"));
    }
}
