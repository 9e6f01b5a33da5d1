/*
 * Tests the merchant's own shop screens against the backend rule. MyShopActivity loads the
 * logged-in merchant's shop; its title button leads to the QR code screen and its settings entry
 * to MyShopSetting. The settings tests fill the form, add a map point, a photo or a video through
 * MerchantScreens, submit, and check the JSON sent as the obj parameter of userShop/v1/edit. The
 * shop's other screens are then reopened to see the change, and the video test runs
 * ShopVideoTaskService by hand from the Intent the form started.
 */
package dorvatra.xinchang.activity.user.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.user.shop.setting.MyShopSetting;
import dorvatra.xinchang.activity.user.shop.setting.ShopListActivityV4;
import dorvatra.xinchang.customview.AddPictureView;
import dorvatra.xinchang.service.ShopVideoTaskService;

import static dorvatra.xinchang.activity.user.shop.MerchantScreens.next;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.text;
import static dorvatra.xinchang.activity.user.shop.MerchantScreens.type;
import static dorvatra.xinchang.activity.user.shop.setting.ShopListActivityV4Test.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs: my shop and its QR code, shop settings (map point, photos, video through ShopVideoTaskService).
 * The me tab's tool 我的店铺 (UserToolJump) opens MyShopActivity with the merchant's shop.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantShopTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // Saves merchant user 1 through UserManager, so every request here is made as that user.
        MerchantScreens.logIn();
    }

    private MyShopActivity openMyShop() throws Exception {
        // the Intent the me tab's tool 我的店铺 builds (UserToolJump, TOOL_MY_SHOP)
        MyShopActivity shop = MerchantScreens.open(MyShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyShopActivity.class));
        // Every read of the shop screen below assumes this load has finished, shown by the shop
        // name.
        backend.idleUntil(() -> "新昌小吃店".equals(text(shop, R.id.tv_shop_name)));
        return shop;
    }

    @Test
    public void showsMyShopAndItsQrCode() throws Exception {
        MyShopActivity shop = openMyShop();
        // pUi is the logged-in user's id, 1 from MerchantScreens.logIn.
        assertEquals("1", backend.lastReceived("userShop/v1/query").params.get("pUi"));
        assertEquals("正常营业", text(shop, R.id.text_shop_state));
        assertEquals("08:00-21:00", text(shop, R.id.text_shop_time));

        shop.findViewById(R.id.btn_right).performClick();
        MyShopQrCodeActivity qr = next(shop, MyShopQrCodeActivity.class);
        BitmapDrawable code = (BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_shop_qrcode)).getDrawable();
        // The code bitmap is expected 260 dp wide, so its pixel width is density × 260 with 1
        // pixel of slack; at density 2 that is 520.
        assertEquals(qr.getResources().getDisplayMetrics().density * 260, code.getBitmap().getWidth(), 1);
    }

    @Test
    public void savesTheShopSettingsWithANewMapPoint() throws Exception {
        MyShopActivity shop = openMyShop();
        shop.findViewById(R.id.tv_shop_setting).performClick();
        // The settings screen is started for a result, and its IntentForResult is kept so a result
        // can be returned to the shop screen later.
        ShadowActivity.IntentForResult toSetting = shadowOf(shop).getNextStartedActivityForResult();
        MyShopSetting setting = MerchantScreens.open(MyShopSetting.class, toSetting.intent);
        assertEquals("人民中路12号", text(setting, R.id.ed_shop_address));

        type(setting, R.id.ed_shop_keyword, "葱油饼 春卷");
        type(setting, R.id.et_add_shopname, "新昌葱油饼");
        MerchantScreens.pickMapPoint(setting, setting.findViewById(R.id.tv_shop_map_address), 120.91, 29.51);
        AddPictureView photos = (AddPictureView) setting.findViewById(R.id.add_picture_view);
        // Laying the form out first gives AddPictureView its views before its add tile is tapped.
        MerchantScreens.layOut(setting.getWindow().getDecorView());
        MerchantScreens.addPhoto(setting, (View) photos.findViewById(R.id.iv_add_view), "shopfront.jpg");
        // The picked photo is taken in through looper work, so this waits until the view holds
        // exactly one local path.
        backend.idleUntil(() -> photos.getAllLocalPath().size() == 1);
        setting.findViewById(R.id.btn_shop_submit).performClick();
        backend.idleUntil(setting::isFinishing);

        assertEquals("店铺信息修改成功", ShadowToast.getTextOfLatestToast());
        String sent = backend.lastReceived("userShop/v1/edit").params.get("obj");
        // The longitude picked on the map, 120.91, must reach the edited shop as the string lo.
        assertTrue(sent, sent.contains("\"lo\":\"120.91\""));
        // the new photo only: the shop's own ones stay on the server (a removed one is deleted at once)
        assertEquals(1, new JsonParser().parse(sent).getAsJsonObject().getAsJsonArray("photoList").size());
        // RESULT_OK with no data is returned to the shop screen, which then reloads and shows the
        // new keyword.
        shadowOf(shop).receiveResult(toSetting.intent, Activity.RESULT_OK, null);
        backend.idleUntil(() -> "葱油饼 春卷".equals(text(shop, R.id.text_shop_key)));
        // the shop's public page and the shop list show the new name
        Activity page = MerchantScreens.open(ShopNewDetailsActivity.class, new Intent().putExtra("pSd", "501"));
        // The public page is opened by shop id 501 and must show the new name as its title.
        backend.idleUntil(() -> "新昌葱油饼".equals(text(page, R.id.text_title)));
        // names comes from ShopListActivityV4Test and gives the shop names the list shows.
        ListView list = (ListView) MerchantScreens.open(ShopListActivityV4.class, new Intent()).findViewById(R.id.listShopContent);
        backend.idleUntil(() -> names(list).contains("新昌葱油饼"));
    }

    @Test
    public void uploadsAShopVideoInTheBackground() throws Exception {
        MyShopActivity shop = openMyShop();
        shop.findViewById(R.id.tv_shop_setting).performClick();
        MyShopSetting setting = MerchantScreens.open(MyShopSetting.class, shadowOf(shop).getNextStartedActivityForResult().intent);
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop.mp4");
        // The video file is 2048 zero bytes, and the frame registered below for its path lets a
        // thumbnail be taken without real video content.
        Files.write(video.toPath(), new byte[2048]);
        Bitmap frame = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // ShadowMediaMetadataRetriever returns this 64 x 48 frame for the path at time 1, so a
        // frame request for the video gets a bitmap.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, frame);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        setting.findViewById(R.id.layout_shop_upload_video).performClick();
        ShadowActivity.IntentForResult toVideos = shadowOf(setting).getNextStartedActivityForResult();
        shadowOf(setting).receiveResult(toVideos.intent, Activity.RESULT_OK, new Intent().putExtra("VIDEO_PATH", video.getPath()));
        MerchantScreens.idle();
        setting.findViewById(R.id.btn_shop_submit).performClick();
        // Whether the network is Wi-Fi decides if a confirmation comes first, so both cases are
        // handled and the form must have finished either way.
        if (!setting.isFinishing()) { // not on Wi-Fi: the user agrees to upload over the mobile network
            MerchantScreens.confirm("当前是运营商网络,是否继续上传视频?");
        }
        assertTrue(setting.isFinishing());

        // The form only starts ShopVideoTaskService; the started Intent is taken here so the test
        // can run the service itself.
        Intent task = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // After create(), startCommand(0, 1) delivers the Intent with no flags and start id 1.
        Robolectric.buildService(ShopVideoTaskService.class, task).create().startCommand(0, 1);
        backend.idleUntil(() -> backend.lastReceived("userShop/v1/edit") != null);
        String sent = backend.lastReceived("userShop/v1/edit").params.get("obj");
        JsonObject shopSent = new JsonParser().parse(sent).getAsJsonObject();
        assertTrue(sent, shopSent.get("videoPath").getAsString().endsWith(".mp4"));
        // The thumbnail path only needs to contain .jpg, so a suffix after it still passes.
        assertTrue(sent, shopSent.get("videoImgPath").getAsString().contains(".jpg"));
        backend.idleUntil(() -> "店铺信息修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
