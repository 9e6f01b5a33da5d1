/*
 * Drives the shop information page and its claim screen under Robolectric against the BackendRule
 * backend, with user 1 saved before each test. The claim test writes two small JPEGs to the cache
 * directory and opens shop 1's page. It then follows the state label into ClaimShopActivity and
 * checks that sending is refused until the picker's result adds the photos, after which it reads
 * the shopClaim request's obj JSON. The praise test watches the praise label count up by one, then
 * checks that a second praise from the same user ends in a toast.
 */
package dorvatra.xinchang.activity.page1;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopInformationActivity;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: claim a shop from its information page, with a contact, a description and photos. */
@RunWith(RobolectricTestRunner.class)
public class ClaimShopActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Runs before each test so the screens find user 1 saved; the claim's userId of "1" and the
     * praise request's pUi of "1" both come from this id.
     */
    @Before
    public void logIn() {
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setUserClassId(1);
        UserManager.getInstance().saveUserInfo(user);
    }

    @Test
    public void sendsTheClaimWithItsPhotos() throws Exception {
        // Two files, so that the sent photoList can be checked to hold exactly two entries; both
        // are deleted at the end.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shopfront.jpg");
        File second = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shopinside.jpg");
        for (File file : new File[]{photo, second}) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A blank 40×30 bitmap encoded as JPEG at quality 90 gives each file real image
                // content rather than zero bytes.
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        // Granted before any activity starts, so the storage permission is already held when the
        // photo sheet is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the information page of the seed's unclaimed shop 1 (state 1), as the shop list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopInformationActivity.class);
        intent.putExtra("pSd", "1");
        final ShopInformationActivity info = Robolectric.buildActivity(ShopInformationActivity.class, intent).setup().get();
        // The page loads its shop asynchronously; waiting for the shop name means the page is
        // filled, including the state label clicked next.
        backend.idleUntil(() -> "新昌炒年糕老店".equals(((TextView) info.findViewById(R.id.tv_shop_name)).getText().toString()));
        info.findViewById(R.id.tv_shop_state).performClick();
        // The claim screen is built from the intent the information page started, so it gets
        // exactly the extras that page passes; the shop name it shows proves the hand-over.
        ClaimShopActivity activity = Robolectric.buildActivity(ClaimShopActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("新昌炒年糕老店", ((TextView) activity.findViewById(R.id.shop_name)).getText().toString());
        ((EditText) activity.findViewById(R.id.shop_contact)).setText("王老板");
        ((EditText) activity.findViewById(R.id.shop_phone)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.shop_message)).setText("本人经营此店十年");

        // All text is filled but no photo is chosen yet, so sending stops at the toast and no
        // claim is sent.
        activity.findViewById(R.id.button_sure).performClick();
        assertEquals("请上传图片~", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) activity.findViewById(R.id.gv_add_claimshop_img);
        // Position 0 of the image grid opens the choice sheet, whose photo button starts the
        // picker for a result.
        grid.performItemClick(null, 0, 0);
        AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
        sheet.findViewById(R.id.select_btn_photo).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        paths.add(second.getPath());
        // The picker's answer is simulated with receiveResult; its selPhtos extra carries both
        // file paths.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selPhtos", paths));

        activity.findViewById(R.id.button_sure).performClick();
        // Sending is asynchronous; the screen finishing marks the claim as sent and answered.
        backend.idleUntil(activity::isFinishing);
        // The claim travels as one JSON string under obj, so it is parsed before shop, contact,
        // user and the photo count are compared.
        JsonObject claim = new JsonParser().parse(backend.lastReceived("shopClaim").params.get("obj")).getAsJsonObject();
        assertEquals("1", claim.get("shopId").getAsString());
        assertEquals("王老板", claim.get("contact").getAsString());
        assertEquals("1", claim.get("userId").getAsString());
        assertEquals(2, claim.getAsJsonArray("photoList").size());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Deleting both files cleans the cache, and the && fails the test if either file no longer
        // exists.
        assertTrue(photo.delete() && second.delete());
    }

    /** Job: like a shop. The information page's praise counts one more once the stand-in takes it. */
    @Test
    public void praisesTheShop() throws Exception {
        // Shop 2's page opens with a praise count of 2.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopInformationActivity.class);
        intent.putExtra("pSd", "2");
        final ShopInformationActivity info = Robolectric.buildActivity(ShopInformationActivity.class, intent).setup().get();
        final TextView praise = (TextView) info.findViewById(R.id.tv_shop_praise);
        backend.idleUntil(() -> "2".equals(praise.getText().toString()));
        // A click on layout_praise sends greatNum; the label moving from 2 to 3 shows the page
        // applied the answer.
        info.findViewById(R.id.layout_praise).performClick();
        backend.idleUntil(() -> "3".equals(praise.getText().toString()));
        // The praise request names the user under pUi, "1" from the login in logIn.
        assertEquals("1", backend.lastReceived("greatNum").params.get("pUi"));
        // the page opened again shows it, and counts one praise a user
        final ShopInformationActivity again = Robolectric.buildActivity(ShopInformationActivity.class, intent).setup().get();
        final TextView counted = (TextView) again.findViewById(R.id.tv_shop_praise);
        backend.idleUntil(() -> "3".equals(counted.getText().toString()));
        // A second praise by the same user is expected to end in the already-praised toast rather
        // than a higher count.
        again.findViewById(R.id.layout_praise).performClick();
        backend.idleUntil(() -> "您已经点过赞了！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
