/*
 * Robolectric tests for the delivery address form and the address list that opens it, run against
 * the in-process backend that BackendRule provides. Each test drives real views by clicks and
 * typed text, then waits with idleUntil for answers that arrive asynchronously before checking
 * toasts, list rows or what the backend received. The static helpers are also used by
 * ShopOrderDetailActivityTest and must be called in order: openForm returns a form, pickOnMap
 * fills its address through the map screen, and save submits it. Each form and map screen is built
 * from the intent the previous screen recorded, because Robolectric does not launch started
 * activities itself.
 */
package dorvatra.xinchang.activity.shop.product;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a delivery address for a goods order. The address list's "新增收货地址" opens this form;
 * each field is checked in turn, and a complete address goes to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopDeliveryAddressActivityTest {
    /**
     * A new BackendRule per test, so logins, stored records and received requests never carry over
     * between tests.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /** Taps save; the button takes one tap a second of real time (OnClickEvent). */
    static void save(ShopDeliveryAddressActivity activity) throws InterruptedException {
        // The sleep comes before the click, so two saves in a row, as at the start of the first
        // test, are at least a second apart; without it the second tap would be ignored and the
        // toast check would still see the first message.
        Thread.sleep(1000);
        activity.findViewById(R.id.btn_order_detail_address).performClick();
    }

    @Test
    public void checksTheFormAndSavesTheAddress() throws Exception {
        backend.logIn(99);
        // setup() runs create, start and resume, so the form's views exist and respond to clicks
        // right away.
        ShopDeliveryAddressActivity activity = Robolectric.buildActivity(ShopDeliveryAddressActivity.class).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.edit_shop_address_name);
        EditText phone = (EditText) activity.findViewById(R.id.edit_shop_address_phone);
        TextView address = (TextView) activity.findViewById(R.id.shop_select_address);
        EditText detail = (EditText) activity.findViewById(R.id.shop_select_address_detail);
        EditText floor = (EditText) activity.findViewById(R.id.edit_shop_address_floor);

        // With every field empty, the contact name is the first check that fails.
        save(activity);
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        name.setText("张三");
        phone.setText("13812345678");
        // Name and phone are now filled, so the check moves on and stops at the missing address.
        save(activity);
        assertEquals("请选择您的地址", ShadowToast.getTextOfLatestToast());
        // Neither failed save sent any request to userDelevery.
        assertNull(backend.lastReceived("userDelevery"));

        // The female option is what makes the sent JSON carry accountSex 女.
        activity.findViewById(R.id.tv_shop_address_female).performClick();
        address.setText("鼓山路");
        detail.setText("老街面馆旁");
        floor.setText("3号楼201");
        save(activity);
        // Saving is asynchronous; the form finishes only after the add request has gone out, so
        // waiting for that makes lastReceived reliable.
        backend.idleUntil(() -> activity.isFinishing());
        // The whole address is sent as one JSON string in the obj param, so the check looks for
        // substrings and does not depend on field order; userId 99 comes from logIn(99).
        String sent = backend.lastReceived("userDelevery/v1/add").params.get("obj");
        assertTrue(sent, sent.contains("\"accountName\":\"张三\"") && sent.contains("\"accountSex\":\"女\"")
                && sent.contains("\"doorNum\":\"3号楼201\"") && sent.contains("\"userId\":\"99\""));
    }

    /** The address list's "新增收货地址" opens the form; each saved address is listed when the user comes back, and 管理 deletes one. */
    @Test
    public void listsTwoAddedAddressesAndDeletesOne() throws Exception {
        backend.logIn(1);
        ActivityController<ShopAddressListActivity> controller = Robolectric.buildActivity(ShopAddressListActivity.class).setup();
        final ShopAddressListActivity list = controller.get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view_address);
        // none yet: an empty list, not an error
        backend.idleUntil(() -> rows.getAdapter() != null);
        assertEquals(0, rows.getAdapter().getItemCount());
        String[][] addresses = {{"张三", "鼓山公园"}, {"李四", "江滨花园"}};
        for (int i = 0; i < addresses.length; i++) {
            // Each pass goes through the list's add button, exactly as a user would.
            final ShopDeliveryAddressActivity form = openForm(list, addresses[i][0]);
            pickOnMap(backend, form, addresses[i][1]);
            save(form);
            backend.idleUntil(() -> form.isFinishing());
            // The list reloads on resume, so pausing and resuming is what brings the new address
            // into the rows.
            controller.pause().resume();
            // The count is copied into a final local because the lambda cannot capture the loop
            // variable i.
            final int count = i + 1;
            backend.idleUntil(() -> rows.getChildCount() == count);
        }
        // The newest address comes first: 李四, added second, is at row 0. openForm never taps a sex
        // option, so both rows show （先生）.
        assertEquals("李四（先生）", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_user_name_address)).getText().toString());
        assertEquals("张三（先生）", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_user_name_address)).getText().toString());

        // btn_right switches the list into management mode, which makes the delete icons usable.
        list.findViewById(R.id.btn_right).performClick();
        rows.getChildAt(0).findViewById(R.id.image_delete).performClick();
        // Deleting asks for confirmation first, and only the positive button goes on with it.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        backend.idleUntil(() -> rows.getChildCount() == 1);
        assertEquals("张三（先生）", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_user_name_address)).getText().toString());
        // Exactly one stored record is left, so the deletion reached the backend and did not just
        // remove a row from the screen.
        assertEquals(1, backend.store().records("userCenter/userDelevery").size());
    }

    /** The form's address opens the map screen; its search lists the places nearby, and the one tapped fills the form. */
    @Test
    public void picksTheAddressFromTheMapSearch() throws Exception {
        // No login is needed: only the map search is used here.
        ShopDeliveryAddressActivity form = Robolectric.buildActivity(ShopDeliveryAddressActivity.class).setup().get();
        pickOnMap(backend, form, "江滨花园");
        // The tapped place splits in two: its street goes to the address field and its place name
        // to the detail field.
        assertEquals("新昌县江滨中路56号", ((TextView) form.findViewById(R.id.shop_select_address)).getText().toString());
        assertEquals("江滨花园小区", ((TextView) form.findViewById(R.id.shop_select_address_detail)).getText().toString());
    }

    /** The address list's "新增收货地址": the form it opens, with the contact name, a phone and a door number typed. */
    static ShopDeliveryAddressActivity openForm(ShopAddressListActivity list, String name) {
        // The click only records an intent; the form is then built from that recorded intent so it
        // gets the same extras the list passed.
        list.findViewById(R.id.layout_add_address).performClick();
        ShopDeliveryAddressActivity form = Robolectric.buildActivity(ShopDeliveryAddressActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.edit_shop_address_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_shop_address_phone)).setText("13812345678");
        ((EditText) form.findViewById(R.id.edit_shop_address_floor)).setText("201");
        // Contact name, phone and door number are filled, so saving depends only on the address
        // that pickOnMap adds.
        return form;
    }

    /** Taps the form's address, searches the map screen for keyword and taps the only place found. */
    static void pickOnMap(BackendRule backend, ShopDeliveryAddressActivity form, String keyword) throws Exception {
        form.findViewById(R.id.shop_select_address).performClick();
        // The map screen is built from the form's recorded intent, in the same way openForm builds
        // the form.
        ShopSelectAddressActivity map = Robolectric.buildActivity(ShopSelectAddressActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // Runs the map screen's queued main-thread work before the search is opened.
        shadowOf(Looper.getMainLooper()).idle();
        map.findViewById(R.id.search_address_layout).performClick();
        // The search box opens as a popup window, so its views are found through the application's
        // latest popup rather than the activity.
        View search = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) search.findViewById(R.id.edit_search_add)).setText(keyword);
        final ListView places = (ListView) search.findViewById(R.id.list_search_add);
        // The keyword must match exactly one nearby place; any other count keeps idleUntil
        // waiting.
        backend.idleUntil(() -> places.getAdapter().getCount() == 1);
        shadowOf(places).performItemClick(0);
        // Tapping the place finishes the map screen, and the form is filled without the test
        // passing any result back.
        assertTrue(map.isFinishing());
    }
}
