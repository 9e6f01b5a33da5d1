package dorvatra.xinchang.activity.page4;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
import dorvatra.xinchang.activity.user.release.ReleaseListActivity;
import dorvatra.xinchang.activity.user.release.car.MyOldCarDetailActivity;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: manage my posts. "我的发布" → 房产版块 lists my houses, 二手版块 my cars and my goods; one
 * opens its detail, where it can be modified or deleted.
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

    @Test
    public void modifiesMyGoodsAndDeletesMyCar() throws Exception {
        MyReleaseActivity sections = Robolectric.buildActivity(MyReleaseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyReleaseActivity.class)).setup().get();
        ((ListView) sections.findViewById(R.id.release_listView)).performItemClick(null, 0, 0);   // 二手版块
        MyReleaseOldActivity old = Robolectric.buildActivity(MyReleaseOldActivity.class, shadowOf(sections).getNextStartedActivity()).setup().get();
        ListView kinds = (ListView) old.findViewById(R.id.release_listView);

        kinds.performItemClick(null, 1, 1);   // 二手物品
        MyReleaseOldGoodsActivity goods = Robolectric.buildActivity(MyReleaseOldGoodsActivity.class, shadowOf(old).getNextStartedActivity()).setup().get();
        ListView goodsList = (ListView) goods.findViewById(R.id.release_old_car_listView);
        backend.idleUntil(() -> goodsList.getAdapter() != null && goodsList.getCount() > 0);
        goodsList.performItemClick(null, 0, 0);
        OldGoodsActivity goodsDetail = Robolectric.buildActivity(OldGoodsActivity.class, shadowOf(goods).getNextStartedActivity()).setup().get();
        TextView goodsTitle = (TextView) goodsDetail.findViewById(R.id.old_goods_title);
        backend.idleUntil(() -> goodsTitle.getText().length() > 0);
        assertEquals("九成新笔记本电脑", goodsTitle.getText().toString());
        goodsDetail.findViewById(R.id.release).performClick();
        OldGoodsModifyActivity modify = Robolectric.buildActivity(OldGoodsModifyActivity.class, shadowOf(goodsDetail).getNextStartedActivity()).setup().get();
        ((EditText) modify.findViewById(R.id.old_goods_price)).setText("2200");
        modify.findViewById(R.id.release).performClick();
        backend.idleUntil(() -> backend.lastReceived("oldGoods/v1/update") != null);
        String sent = backend.lastReceived("oldGoods/v1/update").params.get("obj");
        assertTrue(sent, sent.contains("\"oldGoodsId\":\"1\"") && sent.contains("\"price\":\"2200\""));

        kinds.performItemClick(null, 0, 0);   // 二手车
        ReleaseListActivity cars = Robolectric.buildActivity(ReleaseListActivity.class, shadowOf(old).getNextStartedActivity()).setup().get();
        RecyclerView carList = (RecyclerView) cars.findViewById(R.id.recycle_view_order);
        backend.idleUntil(() -> carList.getChildCount() > 0);
        carList.getChildAt(0).performClick();
        MyOldCarDetailActivity carDetail = Robolectric.buildActivity(MyOldCarDetailActivity.class, shadowOf(cars).getNextStartedActivity()).setup().get();
        TextView carTitle = (TextView) carDetail.findViewById(R.id.old_car_title);
        backend.idleUntil(() -> carTitle.getText().length() > 0);
        assertEquals("2014款大众朗逸", carTitle.getText().toString());
        carDetail.findViewById(R.id.tv_old_car_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        backend.idleUntil(carDetail::isFinishing);
        assertEquals("1", backend.lastReceived("oldCar/v1/delete").params.get("pCd"));
    }
}
