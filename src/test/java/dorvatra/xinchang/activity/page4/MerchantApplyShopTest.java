/*
 * Fills in the shop application form and the public facility form through the MerchantScreens
 * helpers: typing, list picks, the time picker, a map point and a photo. Validation messages are
 * checked in the order the forms raise them. The submitted entry is read from the server's request
 * log. Both forms post to shopInfo/v1/add, so sentShop serves both tests. After a successful
 * submit, the tests open the lists that should or should not show the new entry: the applicant's
 * own shop page, the food category's shop list and the public facility list.
 */
package dorvatra.xinchang.activity.page4;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.PublicFacilityTest;
import dorvatra.xinchang.activity.user.shop.MerchantScreens;
import dorvatra.xinchang.activity.user.shop.MyShopActivity;
import dorvatra.xinchang.activity.user.shop.setting.ShopListActivityV4;
import dorvatra.xinchang.db.DemoHelper;

import static dorvatra.xinchang.activity.user.shop.MerchantScreens.confirmPicker;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.pick;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.text;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.type;
import static dorvatra.xinchang.activity.user.shop.setting.ShopListActivityV4Test.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: apply for a shop (EditShopActivity) and add a public facility (EditPublicFacilityEdit),
 * each opened with the Intent the shop list's 提交 builds (ShopListActivityV4); then the lists show them.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantApplyShopTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // Logs in the default merchant. appliesForAShop then switches to user 2.
        MerchantScreens.logIn();
    }

    private JsonObject sentShop() {
        // obj is a JSON string, and parsing it lets fields be checked by name. This throws a
        // NullPointerException if no add call was logged.
        return new JsonParser().parse(backend.lastReceived("shopInfo/v1/add").params.get("obj")).getAsJsonObject();
    }

    @Test
    public void appliesForAShop() throws Exception {
        backend.logIn(2); // a user without a shop, as a login saves the user
        DemoHelper.getInstance().setCurrentUserName("2");
        // The submitText extra sets the submit button's label, as the next assertion shows.
        EditShopActivity apply = MerchantScreens.open(EditShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditShopActivity.class).putExtra("submitText", "提交店铺"));
        assertEquals("提交店铺", text(apply, R.id.tv_freepublic));
        // A one-character name is refused before any other field is checked.
        type(apply, R.id.et_add_shopname, "新");
        apply.findViewById(R.id.tv_freepublic).performClick();
        assertEquals("店铺名称最少需要填写二个字", ShadowToast.getTextOfLatestToast());

        type(apply, R.id.et_add_shopname, "新昌面馆");
        apply.findViewById(R.id.tv_add_shoptype).performClick();
        // The shop type is a two-level pick, group then subtype. The sent classId is checked
        // against it below.
        pick("美食");
        pick("小吃快餐");
        apply.findViewById(R.id.tv_add_shopstate).performClick();
        pick("正常营业");
        apply.findViewById(R.id.et_add_shoptime).performClick();
        confirmPicker();
        apply.findViewById(R.id.tv_add_shoparea).performClick();
        pick("城南");
        type(apply, R.id.et_add_shopaddress, "鼓山路8号");
        // A five-digit phone is kept on purpose, so the 6-12 length message shows once every other
        // field is filled.
        type(apply, R.id.et_add_shopcall, "12345");
        MerchantScreens.pickMapPoint(apply, apply.findViewById(R.id.tv_add_shopposition), 120.9, 29.5);
        type(apply, R.id.et_add_shopkeyword, "面条");
        MerchantScreens.tapLater(apply.findViewById(R.id.tv_freepublic));
        assertEquals("请输入6-12位的联系方式", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.et_add_shopcall, "13900001111");
        MerchantScreens.tapLater(apply.findViewById(R.id.tv_freepublic));
        // Every field is valid but there is no photo, so the form still refuses, and nothing has
        // been sent yet.
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastReceived("shopInfo/v1/add"));

        MerchantScreens.addPhoto(apply, (GridView) apply.findViewById(R.id.gridView1), "mianguan.jpg");
        MerchantScreens.tapLater(apply.findViewById(R.id.tv_freepublic));
        backend.idleUntil(apply::isFinishing);
        // The parsed request carries the name, the picked type and area as ids, the open state as
        // a number, and the map point's longitude as a string. The photo's file name ends its
        // source path.
        JsonObject shop = sentShop();
        assertEquals("新昌面馆", shop.get("shopName").getAsString());
        assertEquals("11", shop.get("classId").getAsString());
        assertEquals("2", shop.get("areaId").getAsString());
        assertEquals(1, shop.get("openState").getAsInt());
        assertEquals("120.9", shop.get("lo").getAsString());
        assertTrue(shop.getAsJsonArray("photoList").get(0).getAsJsonObject().get("sourceImg").getAsString().endsWith("mianguan.jpg"));

        // it is the applicant's shop, and waits for review outside the grid's 美食
        Application app = RuntimeEnvironment.getApplication();
        // The applicant's own shop page shows the new shop, so the shop belongs to user 2.
        MyShopActivity mine = MerchantScreens.open(MyShopActivity.class, new Intent(app, MyShopActivity.class));
        backend.idleUntil(() -> "新昌面馆".equals(text(mine, R.id.tv_shop_name)));
        // Opens the food category list with the extras that list screen reads. It holds at the
        // seed's six shops, so the shop under review is not listed.
        ShopListActivityV4 food = MerchantScreens.open(ShopListActivityV4.class, new Intent(app, ShopListActivityV4.class).putExtra("classId", "1")
                .putExtra("parentId", "0").putExtra("shopType", "1").putExtra("advertise", "9").putExtra("selectTitie", "美食"));
        ListView shops = (ListView) food.findViewById(R.id.listShopContent);
        backend.idleUntil(() -> names(shops).size() == 6);
        assertFalse(names(shops).contains("新昌面馆"));
    }

    @Test
    public void addsAPublicFacility() throws Exception {
        // The classId extra here is 19, yet the sent classId is asserted to be 91, so the sent
        // value differs from this extra.
        EditPublicFacilityEdit add = MerchantScreens.open(EditPublicFacilityEdit.class,
                new Intent(RuntimeEnvironment.getApplication(), EditPublicFacilityEdit.class)
                        .putExtra("classId", "19").putExtra("submitText", "提交公共设施"));
        type(add, R.id.tv_public_facility_name, "鼓山公园");
        add.findViewById(R.id.tv_public_facility_type).performClick();
        pick("公园");
        add.findViewById(R.id.tv_public_facility_time).performClick();
        confirmPicker();
        add.findViewById(R.id.tv_public_facility_area).performClick();
        pick("城中");
        type(add, R.id.tv_public_facility_address, "鼓山路1号");
        add.findViewById(R.id.tv_public_facility_submit).performClick();
        // Submitting without a map point is refused with its own message.
        assertEquals("请选择地图所在位置", ShadowToast.getTextOfLatestToast());

        MerchantScreens.pickMapPoint(add, add.findViewById(R.id.tv_public_facility_address_position), 120.8, 29.4);
        type(add, R.id.tv_public_facility_key_word, "公园");
        MerchantScreens.addPhoto(add, (GridView) add.findViewById(R.id.gridView1), "gushan.jpg");
        add.findViewById(R.id.tv_public_facility_submit).performClick();
        backend.idleUntil(add::isFinishing);
        JsonObject facility = sentShop();
        assertEquals("鼓山公园", facility.get("shopName").getAsString());
        assertEquals("91", facility.get("classId").getAsString());
        assertEquals("1", facility.get("areaId").getAsString());
        // PublicFacilityTest.facilities() opens the public facility list. The new entry appears
        // there right after submitting.
        ListView listed = (ListView) PublicFacilityTest.facilities().findViewById(R.id.listShopContent);
        backend.idleUntil(() -> names(listed).contains("鼓山公园"));
    }
}
