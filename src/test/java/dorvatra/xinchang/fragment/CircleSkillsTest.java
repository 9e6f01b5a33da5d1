/*
 * Tests the skills feature under Robolectric against the BackendRule's backend. It covers finding
 * skills on the circle tab's 约我 page and booking and paying one, publishing, editing and deleting
 * one's own skills, and the three tabs of MySkillsActivity. Each screen is built with
 * Robolectric.buildActivity from the intent the previous screen started, mostly through next, and
 * the circle tab and its pages are reached through CircleFeedTest's helpers. Checks read view
 * text, the params or JSON "obj" of received requests, and the records in the backend's store.
 */
package dorvatra.xinchang.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import dorvatra.xinchang.BackendRule;
import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page3.CircleFindMeSearchActivity;
import dorvatra.xinchang.activity.page3.CityCircleMeetDetailInfo;
import dorvatra.xinchang.activity.page4.AllOrderListActivity;
import dorvatra.xinchang.activity.page4.OrderDetailActivity;
import dorvatra.xinchang.activity.page4.ReleaseSkillsActivity;
import dorvatra.xinchang.activity.shop.packageSet.CouponMemberDetailActivityTest;
import dorvatra.xinchang.activity.page4.UserInfoDetailSkillActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailSkillActivityNew;
import dorvatra.xinchang.activity.user.skill.MySkillFragment;
import dorvatra.xinchang.activity.user.skill.MySkillsActivity;
import dorvatra.xinchang.activity.user.shop.MerchantScreens;
import dorvatra.xinchang.activity.user.skill.SkillFragment;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.LoginUserInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 技能: 同城圈"约我"页(CityCircleMeetFragment) → 分类技能列表(CityCircleMeetDetailInfo) → 技能详情
 * (UserInfoDetailSkillActivityNew) → 预约下单并付款(UserInfoDetailSkillActivity); 发布技能(ReleaseSkillsActivity); 约我的单和我的技能(MySkillsActivity)
 */
@RunWith(RobolectricTestRunner.class)
public class CircleSkillsTest {
    /**
     * The rule supplies the backend that the tests wait on through idleUntil and query for
     * received requests and stored records.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void logIn() {
        // Logs user 1 in on the device only, by saving its user info and current user name. Tests
        // that need another user switch through backend.logIn.
        LoginUserInfo user = new LoginUserInfo();
        user.setId(1);
        user.setNickName("新昌用户");
        UserManager.getInstance().saveUserInfo(user);
        DemoHelper.getInstance().setCurrentUserName("1");
    }

    /** The 约我 page's list once it shows count skills (the seed's two approved ones, 摄影 and 家教). */
    private static ListView meetList(CityCircleInsideFragment circle, BackendRule backend, int count) throws Exception {
        // Waits until the list's adapter exists and reports exactly count rows, so a caller can
        // expect a reload that changes the count.
        ListView list = (ListView) CircleFeedTest.page(circle, "约我").findViewById(R.id.friend_meet_listView);
        backend.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static long meetLoads(BackendRule backend) {
        // Counts every request received so far whose path contains skill/v1/list; comparing counts
        // taken before and after an action shows whether the 约我 list reloaded.
        return backend.server().getReceived().stream().filter(r -> r.path.contains("skill/v1/list")).count();
    }

    /**
     * Searches depth first, checking the view itself before its children, and returns the first
     * view of the type, or null when there is none.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger's tap at the middle of view: the view that the window hands the touch to is the one clicked. */
    static void tap(View view) {
        // Unlike performClick, a touch dispatched at the root with the centre's window coordinates
        // goes through the hierarchy's hit testing, so an overlapping view would take the click.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper runs the work the click posts, such as starting an activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the tab of 我的技能 (MySkillFragment) or of 约我/约TA (SkillFragment by pTp) and answers its list. */
    private static RecyclerView skillTab(MySkillsActivity mine, int position, Class<?> type, int pTp) {
        ((ViewPager) mine.findViewById(R.id.vp_viewpager_fragment)).setCurrentItem(position);
        // The tabs are child fragments of the fragments in the activity's manager. A
        // MySkillFragment matches by type alone, and a SkillFragment matches by its pTp argument.
        for (Fragment pager : mine.getSupportFragmentManager().getFragments()) {
            for (Fragment tab : pager.getChildFragmentManager().getFragments()) {
                if (type.isInstance(tab) && (tab instanceof MySkillFragment || tab.getArguments().getInt("pTp") == pTp)) {
                    return (RecyclerView) tab.getView().findViewById(R.id.recycle_view_skill);
                }
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName() + " " + pTp);
    }

    /** The text of view id in row of the list, or null while the row isn't there. */
    private static String rowText(RecyclerView list, int row, int id) {
        // Returns null while the position has no bound holder, so callers poll until the row has
        // loaded.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
        View view = holder == null ? null : holder.itemView.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** Whether the tab of list shows its empty page. */
    private static boolean emptyShown(View list) {
        View page = list;
        // Walks up from the list until an ancestor holds empty_layout, the tab's own page.
        while (page.findViewById(R.id.empty_layout) == null) {
            page = (View) page.getParent();
        }
        return page.findViewById(R.id.empty_layout).getVisibility() == View.VISIBLE;
    }

    /** A user without skills or bookings sees each tab's empty page (约TA, 我的技能, 约我), not an error. */
    @Test
    public void noSkillsNorBookingsShowTheEmptyPages() throws Exception {
        // User 99 has no skills and no bookings in the seed.
        backend.logIn(99);
        MySkillsActivity mine = mySkills();
        // Tab positions 0 and 2 are SkillFragments with pTp 1 and 2, and position 1 is
        // MySkillFragment.
        RecyclerView[] tabs = {skillTab(mine, 0, SkillFragment.class, 1), skillTab(mine, 1, MySkillFragment.class, 0),
                skillTab(mine, 2, SkillFragment.class, 2)};
        for (RecyclerView tab : tabs) {
            backend.idleUntil(() -> emptyShown(tab));
        }
    }

    /** With the server out of reach, 我的技能 shows its error page, and again when a refresh fails too. */
    @Test
    public void mySkillsShowTheErrorPageAgainWhenARefreshFails() throws Exception {
        backend.logIn(99);
        // Stopping the server before the activity is built makes its first load fail.
        backend.server().stop();
        MySkillsActivity mine = mySkills();
        RecyclerView skills = skillTab(mine, 1, MySkillFragment.class, 0);
        // The error hint sits in the page two levels above the list.
        View page = (View) skills.getParent().getParent();
        backend.idleUntil(() -> page.findViewById(R.id.tv_error_hint) != null);
        TextView hint = (TextView) page.findViewById(R.id.tv_error_hint);
        assertEquals("服务器连接失败", hint.getText().toString());

        // Clearing the hint shows that the text checked below comes from a second failure, not the
        // first.
        hint.setText("");
        MerchantScreens.layOut(mine.getWindow().getDecorView());
        EventMessage released = new EventMessage();   // as 发布技能 posts it
        released.setType(EventMessage.MYSKILLS_NOTIFY);
        // Posting MYSKILLS_NOTIFY on the default EventBus makes the tab reload, which fails
        // against the stopped server.
        EventBus.getDefault().post(released);
        backend.idleUntil(() -> "服务器连接失败".equals(hint.getText().toString()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_error_layout).getVisibility());
    }

    private static MySkillsActivity mySkills() {
        // setup takes the activity through create, start and resume, so its tabs exist and start
        // loading.
        return Robolectric.buildActivity(MySkillsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MySkillsActivity.class)).setup().get();
    }

    @Test
    public void bookASkillFromTheCircleTab() throws Exception {
        CityCircleInsideFragment circle = CircleFeedTest.openCircleTab(backend);
        // The seed has two approved skills, 摄影 and 家教.
        ListView list = meetList(circle, backend, 2);
        // The adapter builds row 0 on its own, without laying the list out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("80元/单", ((TextView) row.findViewById(R.id.tv_appointment_price)).getText().toString());
        // 技能分类 → 这一类的技能列表 → 技能详情
        GridView classes = first(CircleFeedTest.page(circle, "约我").findViewById(R.id.viewpager), GridView.class);
        // Clicking position 0 of the category grid starts the class list with titleName 摄影.
        classes.performItemClick(null, 0, 0);
        Intent classIntent = shadowOf(circle.getActivity()).getNextStartedActivity();
        assertEquals("摄影", classIntent.getStringExtra("titleName"));
        CityCircleMeetDetailInfo skills = Robolectric.buildActivity(CityCircleMeetDetailInfo.class, classIntent).setup().get();
        ListView skillList = (ListView) skills.findViewById(R.id.list_circle_msg);
        backend.idleUntil(() -> skillList.getAdapter() != null && skillList.getAdapter().getCount() == 1);
        // The class list requests skill/v1/list with pCd 1 and shows the single 摄影 skill.
        assertEquals("1", backend.lastReceived("skill/v1/list").params.get("pCd"));
        skillList.performItemClick(null, 0, 0);

        Intent detailIntent = shadowOf(skills).getNextStartedActivity();
        // Clicking the skill starts its detail page with the skill's id 101 as fId.
        assertEquals("101", detailIntent.getStringExtra("fId"));
        UserInfoDetailSkillActivityNew detail = Robolectric.buildActivity(UserInfoDetailSkillActivityNew.class, detailIntent).setup().get();
        TextView title = (TextView) detail.findViewById(R.id.tv_userinfo_skill_title);
        backend.idleUntil(() -> "摄影".equals(title.getText().toString()));
        // The bottom bar with the order button is visible, since this skill belongs to another
        // user.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_bottom).getVisibility());
        detail.findViewById(R.id.btn_go_order).performClick();

        UserInfoDetailSkillActivity book = next(UserInfoDetailSkillActivity.class);
        assertEquals("¥80元/次", ((TextView) book.findViewById(R.id.tv_skill_price)).getText().toString());
        assertEquals("小李", ((TextView) book.findViewById(R.id.tv_user_name)).getText().toString());
        TextView plus = (TextView) book.findViewById(R.id.plus);
        // The plus button's text colour differs from its background, so its label can be seen.
        assertNotEquals(plus.getCurrentTextColor(), ((ColorDrawable) plus.getBackground()).getColor());
        book.findViewById(R.id.plus).performClick();
        // One plus makes the quantity 2, and the total is 80 × 2 = 160.00元.
        assertEquals("160.00元", ((TextView) book.findViewById(R.id.tv_user_skill_price)).getText().toString());
        ((EditText) book.findViewById(R.id.et_say_idea)).setText("周六上午");
        book.findViewById(R.id.btn_user_skill_pay).performClick();
        // 下单拿到单号后用支付宝付款; 支付宝的替身答未付
        backend.idleUntil(() -> "未安装支付宝!".equals(ShadowToast.getTextOfLatestToast()));
        // The order request sends the skill id 101, quantity 2 and the remark typed above.
        JsonObject order = new JsonParser().parse(backend.lastReceived("findMeOrder/v1/add").params.get("obj")).getAsJsonObject();
        assertEquals("101", order.get("findMeId").getAsString());
        assertEquals("2", order.get("buyNum").getAsString());
        assertEquals("周六上午", order.get("remark").getAsString());
        // The pay sign is requested with the order number, which starts with XC, and the store
        // holds an order named after the skill.
        assertTrue(backend.lastReceived("getPaySign").params.get("pOn").startsWith("XC"));
        assertEquals("摄影", backend.store().records("userCenter/myOrder").get(0).get("goodsName").getAsString());
        // The payment did not complete, so the booking screen stays open.
        assertFalse(book.isFinishing());

        // 约TA 列出这次预约, 待付款
        RecyclerView mine = skillTab(mySkills(), 2, SkillFragment.class, 2);
        // A fresh MySkillsActivity's tab at position 2 lists the booking under the owner's name at
        // 160.00元, and its list request carried pTp 2.
        backend.idleUntil(() -> "小李".equals(rowText(mine, 0, R.id.tv_skill_name)));
        assertEquals("160.00元", rowText(mine, 0, R.id.tv_order_price));
        assertEquals("2", backend.lastReceived("findme/findMe/v1/list").params.get("pTp"));
    }

    @Test
    public void aBookingIsListedWhenPlacedAndPaidByItsNotice() throws Exception {
        Intent detailIntent = new Intent(RuntimeEnvironment.getApplication(), UserInfoDetailSkillActivityNew.class);
        detailIntent.putExtra("fId", "101");
        UserInfoDetailSkillActivityNew detail = Robolectric.buildActivity(UserInfoDetailSkillActivityNew.class, detailIntent).setup().get();
        backend.idleUntil(() -> "摄影".equals(((TextView) detail.findViewById(R.id.tv_userinfo_skill_title)).getText().toString()));
        detail.findViewById(R.id.btn_go_order).performClick();
        UserInfoDetailSkillActivity book = next(UserInfoDetailSkillActivity.class);
        // Called before the pay click, so this payment completes and the booking screen finishes.
        PayTask.payNextOrder();
        book.findViewById(R.id.btn_user_skill_pay).performClick();
        backend.idleUntil(book::isFinishing); // paid: Alipay's server has had its notice answered first
        String number = backend.lastReceived("payNotify/orderPaid").params.get("orderNum");
        // The paid notice carries the same order number the pay sign was requested for.
        assertEquals(backend.lastReceived("getPaySign").params.get("pOn"), number);

        // 约TA: 付过的预约, 待使用
        RecyclerView mine = skillTab(mySkills(), 2, SkillFragment.class, 2);
        backend.idleUntil(() -> "小李".equals(rowText(mine, 0, R.id.tv_skill_name)));
        assertEquals("待使用", rowText(mine, 0, R.id.tv_order_state));
        // Clearing the earlier started activities makes next pick the one this row click starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailActivity booked = next(OrderDetailActivity.class); // its detail names the skill's owner
        backend.idleUntil(() -> "小李".equals(((TextView) booked.findViewById(R.id.tv_orderdetail_shopname)).getText().toString()));
        // 我的订单 lists the shop orders only: the booking is no blank row there
        AllOrderListActivity orders = Robolectric.buildActivity(AllOrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AllOrderListActivity.class)).setup().get();
        java.util.List<View> numbers = new java.util.ArrayList<>();
        // The list is cleared on each poll so repeated searches do not pile up; the wait ends once
        // any order number is shown.
        backend.idleUntil(() -> { numbers.clear(); CouponMemberDetailActivityTest.findAll(orders.getWindow().getDecorView(), R.id.tv_order_no, numbers); return !numbers.isEmpty(); });
        // The first order number belongs to a shop order, not to the booking.
        assertEquals("订单号:XC20240602002", ((TextView) numbers.get(0)).getText().toString());
        // 技能的主人(小李)的"约我"里也有这一单
        backend.logIn(2);
        // As user 2, the owner, tab position 0 with pTp 1 lists the booking made by user 1: one
        // item at 80.00元.
        RecyclerView owners = skillTab(mySkills(), 0, SkillFragment.class, 1);
        backend.idleUntil(() -> "新昌用户".equals(rowText(owners, 0, R.id.tv_skill_name)));
        assertEquals("待使用", rowText(owners, 0, R.id.tv_order_state));
        assertEquals("80.00元", rowText(owners, 0, R.id.tv_order_price));
    }

    @Test
    public void releaseASkillAndTheMeetListReloads() throws Exception {
        CityCircleInsideFragment circle = CircleFeedTest.openCircleTab(backend);
        meetList(circle, backend, 2);
        // 翻到"约我"页, 用手指点页上的"发布技能"
        ((ViewPager) circle.getView().findViewById(R.id.viewpager)).setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        tap(CircleFeedTest.page(circle, "约我").findViewById(R.id.btn_release_skills));
        Intent intent = shadowOf(circle.getActivity()).getNextStartedActivity();
        assertEquals(ReleaseSkillsActivity.class.getName(), intent.getComponent().getClassName());
        ReleaseSkillsActivity release = Robolectric.buildActivity(ReleaseSkillsActivity.class, intent).setup().get();

        release.findViewById(R.id.btn_right).performClick();
        // Submitting with no skill class is refused with a toast.
        assertEquals("请选择技能类型", ShadowToast.getTextOfLatestToast());
        release.findViewById(R.id.text_skill_class).performClick();
        backend.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && first(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class) != null);
        // Position 2 of the class dialog's list is 导游.
        first(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ListView.class).performItemClick(null, 2, 2);
        assertEquals("导游", ((TextView) release.findViewById(R.id.text_skill_class)).getText().toString());
        ((EditText) release.findViewById(R.id.et_skill_price)).setText("120");
        ((EditText) release.findViewById(R.id.et_skill_address)).setText("大佛寺景区");
        ((EditText) release.findViewById(R.id.et_skill_describe)).setText("半日游讲解");
        // Taken before the submit, so the wait below sees only loads the release causes.
        long meetLoads = meetLoads(backend);
        release.findViewById(R.id.btn_right).performClick();
        backend.idleUntil(release::isFinishing);

        JsonObject skill = new JsonParser().parse(backend.lastReceived("findMe/v1/save").params.get("obj")).getAsJsonObject();
        // The third class is sent as classId 3, together with the price and the user id 1.
        assertEquals("3", skill.get("classId").getAsString());
        assertEquals("120", skill.get("price").getAsString());
        assertEquals("1", skill.get("userId").getAsString());
        // 17 号消息让"约我"页重新加载
        backend.idleUntil(() -> meetLoads(backend) > meetLoads);

        // 我的技能里多了这条, 审核中
        RecyclerView skills = skillTab(mySkills(), 1, MySkillFragment.class, 0);
        // Waiting for row 1 waits for both skills; the new one sits at row 0, still under review.
        backend.idleUntil(() -> rowText(skills, 1, R.id.tv_skill_state) != null);
        assertEquals("审核中", rowText(skills, 0, R.id.tv_skill_state));
        assertEquals("半日游讲解", rowText(skills, 0, R.id.tv_order_content));

        // 审核通过后, 别人(小李)的"约我"页有它, 分类里只在导游下
        JsonObject approved = new JsonObject();
        // Approves the new skill by merging state 1 into its record in the store.
        approved.addProperty("state", 1);
        backend.store().merge("dynamic/findMe", skill, approved);
        backend.logIn(2);
        CityCircleInsideFragment others = CircleFeedTest.openCircleTab(backend);
        // User 2 now sees three skills, and grid position 2 opens the 导游 class, where the new
        // skill is the only one.
        meetList(others, backend, 3);
        first(CircleFeedTest.page(others, "约我").findViewById(R.id.viewpager), GridView.class).performItemClick(null, 2, 2);
        CityCircleMeetDetailInfo guides = Robolectric.buildActivity(CityCircleMeetDetailInfo.class,
                shadowOf(others.getActivity()).getNextStartedActivity()).setup().get();
        ListView guideList = (ListView) guides.findViewById(R.id.list_circle_msg);
        backend.idleUntil(() -> guideList.getAdapter() != null && guideList.getAdapter().getCount() == 1);
        View guide = guideList.getAdapter().getView(0, null, guideList);
        assertEquals("半日游讲解", ((TextView) guide.findViewById(R.id.tv_appointment_content)).getText().toString());
        assertEquals("新昌用户", ((TextView) guide.findViewById(R.id.tv_appointment_name)).getText().toString());
    }

    @Test
    public void editsMySkillFromItsPage() throws Exception {
        RecyclerView skills = skillTab(mySkills(), 1, MySkillFragment.class, 0);
        // Waits for the seeded skill's price, 100元, before opening it.
        backend.idleUntil(() -> "100元".equals(rowText(skills, 0, R.id.tv_order_price)));
        skills.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The row click starts the detail page from MySkillsActivity, the list's context.
        Intent page = shadowOf((MySkillsActivity) skills.getContext()).getNextStartedActivity();
        UserInfoDetailSkillActivityNew detail = Robolectric.buildActivity(UserInfoDetailSkillActivityNew.class, page).setup().get();
        // On one's own skill the right button reads 编辑 instead of offering a booking.
        backend.idleUntil(() -> detail.findViewById(R.id.btn_right) != null && "编辑".equals(((TextView) detail.findViewById(R.id.btn_right)).getText().toString()));
        detail.findViewById(R.id.btn_right).performClick();
        ReleaseSkillsActivity edit = next(ReleaseSkillsActivity.class);
        ((EditText) edit.findViewById(R.id.et_skill_price)).setText("120");
        edit.findViewById(R.id.btn_right).performClick();
        backend.idleUntil(edit::isFinishing);
        // The update is sent for skill 102, the one opened.
        assertEquals("102", new JsonParser().parse(backend.lastReceived("userSkill/v1/update").params.get("obj")).getAsJsonObject().get("id").getAsString());

        RecyclerView again = skillTab(mySkills(), 1, MySkillFragment.class, 0);
        backend.idleUntil(() -> rowText(again, 0, R.id.tv_order_price) != null);
        assertEquals("120元", rowText(again, 0, R.id.tv_order_price));
        // Editing changes the record in place: the store still holds 2 skills.
        assertEquals(2, backend.store().records("dynamic/findMe").size());
    }

    @Test
    public void deletesMySkill() throws Exception {
        RecyclerView skills = skillTab(mySkills(), 1, MySkillFragment.class, 0);
        backend.idleUntil(() -> "技能: 家教".equals(rowText(skills, 0, R.id.tv_skill_name)));
        // Robolectric's RecyclerView can't run the removal's change animation on a tab it never laid out.
        skills.setItemAnimator(null);
        // Setting the animator to null lets the row go at once; the row's state button asks to
        // delete, and the dialog's positive button confirms.
        skills.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_order_state).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        View empty = ((View) skills.getParent().getParent()).findViewById(R.id.empty_layout);
        // With its only skill deleted, the tab shows its empty page.
        backend.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // The delete sends 102 as pSd, and the store keeps only skill 101.
        assertEquals("102", backend.lastReceived("userSkill/v1/delete").params.get("pSd"));
        assertEquals(1, backend.store().records("dynamic/findMe").size());
        assertEquals("101", backend.store().records("dynamic/findMe").get(0).get("id").getAsString());
    }

    /** 约我搜索 lists only the skills whose description or class has the keyword. */
    @Test
    public void theFindMeSearchFindsTheSkillsOfItsKeyword() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleFindMeSearchActivity.class);
        intent.putExtra("type", "2");
        intent.putExtra("HotKeyWord", "数学");
        CircleFindMeSearchActivity search = Robolectric.buildActivity(CircleFindMeSearchActivity.class, intent).setup().get();
        ListView list = (ListView) search.findViewById(R.id.listShopSearch);
        // Waits for the search's adapter, then expects the single 家教 skill whose description holds
        // 数学.
        backend.idleUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("初中数学辅导", ((TextView) row.findViewById(R.id.text_user_describe)).getText().toString());
        assertEquals("家教", ((TextView) row.findViewById(R.id.text_user_label)).getText().toString());
    }

    /** The screen opened last, set up. */
    private static <T extends Activity> T next(Class<T> screen) {
        // getNextStartedActivity removes the intent it returns, so each call builds the screen
        // started after the one before.
        return Robolectric.buildActivity(screen, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }
}
