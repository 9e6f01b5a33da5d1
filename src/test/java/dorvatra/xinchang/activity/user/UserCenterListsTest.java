/*
 * Tests for the me tab's coupon, member card and income screens. A login is saved through
 * UserManager before each test, and one test replaces it through BackendRule. Coupon rows are
 * checked by building them straight from each list's adapter with row, which does not depend on
 * layout, while the income test only checks the intents its grid tiles start.
 */
package dorvatra.xinchang.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.member.MyMemBerCardActivity;
import dorvatra.xinchang.activity.user.coupons.MyCouponsActivity;
import dorvatra.xinchang.activity.user.income.MyInComeActivity;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.LoginUserInfo;

import static dorvatra.xinchang.activity.shop.packageSet.CouponMemberDetailActivityTest.findAll;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the me tab's lists: my coupons (three tabs) and income (MyInComeActivity's state tiles);
 * points: ShardPopupWindowImpTest, member cards: CouponMemberDetailActivityTest.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterListsTest {
    /**
     * A new BackendRule per test, providing the coupon and member card answers these screens load.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // Saves user 1 with user class 2 directly through UserManager, before each test, without
        // any backend login.
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setUserClassId(2);
        UserManager.getInstance().saveUserInfo(user);
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // The intent is built explicitly, so each screen starts with no extras.
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** The row the list shows at position, as its adapter builds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Creates and binds a holder directly, so a row can be checked without laying out the
        // RecyclerView; position must be below the adapter's item count.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCouponsByState() throws Exception {
        MyCouponsActivity activity = open(MyCouponsActivity.class);
        List<View> lists = new ArrayList<>();
        backend.idleUntil(() -> {
            // findAll appends to the list it is given, so the list is cleared on every poll to
            // avoid counting the same views twice.
            lists.clear();
            findAll(activity.getWindow().getDecorView(), R.id.recycle_view, lists);
            // Three tabs are expected, with one coupon in the first and one in the third; the
            // second tab's count is not checked.
            return lists.size() == 3 && ((RecyclerView) lists.get(0)).getAdapter().getItemCount() == 1
                    && ((RecyclerView) lists.get(2)).getAdapter().getItemCount() == 1;
        });
        View usable = row((RecyclerView) lists.get(0), 0);
        assertEquals("满50减10", text(usable, R.id.tv_coupon_type));
        assertEquals("有效期至:2030-12-31", text(usable, R.id.tv_coupon_time));
        // The out-of-time mark is hidden on a usable coupon and shown on the expired one.
        assertEquals(View.GONE, usable.findViewById(R.id.iv_shop_out_time).getVisibility());
        View expired = row((RecyclerView) lists.get(2), 0);
        assertEquals("老街小吃", text(expired, R.id.tv_coupon_shop_name));
        assertEquals(View.VISIBLE, expired.findViewById(R.id.iv_shop_out_time).getVisibility());
    }

    /** A user without member cards sees the empty page, not an error. */
    @Test
    public void noMemberCardsShowTheEmptyPage() throws Exception {
        // User 99 holds no member cards.
        backend.logIn(99);
        MyMemBerCardActivity cards = open(MyMemBerCardActivity.class);
        backend.idleUntil(() -> cards.findViewById(R.id.layout_empty_layout) != null && cards.findViewById(R.id.layout_empty_layout).isShown());
    }

    @Test
    public void incomeTilesOpenTheirLists() {
        MyInComeActivity activity = open(MyInComeActivity.class);
        GridView orders = (GridView) activity.findViewById(R.id.my_business_gridview);
        assertEquals(View.VISIBLE, orders.getVisibility());
        // Tile position 3 starts the order list with OrderState 6, named 已取消.
        orders.performItemClick(null, 3, 3);
        Intent cancelled = shadowOf(activity).getNextStartedActivity();
        assertEquals("6", cancelled.getStringExtra("OrderState"));
        assertEquals("已取消", cancelled.getStringExtra("OrderStateName"));

        GridView settlement = (GridView) activity.findViewById(R.id.my_business_gridview1);
        settlement.performItemClick(null, 1, 1);
        // Settlement tile position 1 passes flag 1; the default of -1 would show the extra was
        // missing.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("flag", -1));
    }
}
