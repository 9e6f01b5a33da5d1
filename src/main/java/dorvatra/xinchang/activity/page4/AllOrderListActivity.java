/*
 * Shows the order list screen, starting at the tab given by the intent extra intent_type_key, or
 * ALLORDER when the extra is absent. initView builds five tabs and six goods categories in memory,
 * then adds a ViewPagerFragmentManage fragment that receives the tabs and the starting state. The
 * title bar's right button opens a PopupShardImp list of the categories. Choosing one relabels the
 * button and posts an UPDATE_ORDERLIST EventMessage carrying the category's code, so subscribers
 * can reload their lists.
 */
package dorvatra.xinchang.activity.page4;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.fragment.ViewPagerFragmentManage;
import dorvatra.xinchang.manage.PopupShardImp;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.TabInfoEntity;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class AllOrderListActivity extends BaseActivity {
    private List<TabInfoEntity> list;
    private List<String> mClassList;
    @Bind(R.id.titleView)
    TitleView titleView;

    /**
     * The state is handed to the fragment as its starting tab value; the constants below are the
     * values the tabs carry.
     */
    private int orderState;
    /**
     * These are the tab values used in setData: ALLORDER for 全部 (all), WAITPAYMENT for 待付款,
     * WAITCONSUMER for 待使用, EVALUATE for 已使用 (used) and CANCLEORDER for 已取消 (cancelled).
     */
    public static final int WAITPAYMENT = 0;
    public static final int WAITCONSUMER = 1;
    public static final int EVALUATE = 2;
    public static final int ALLORDER = -1;
    public static final int CANCLEORDER = 6;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_orderlist;
    }

    @Override
    protected void initView() {
        orderState = getIntent().getIntExtra("intent_type_key", ALLORDER);
        // setData must run before createFragment, which passes list to the fragment.
        setData();
        createFragment();
    }

    //设置数据
    private void setData() {
        list = new ArrayList<>();
        list.add(new TabInfoEntity("全部", ALLORDER));
        list.add(new TabInfoEntity("待付款", WAITPAYMENT));
        list.add(new TabInfoEntity("待使用", WAITCONSUMER));
        list.add(new TabInfoEntity("已使用", EVALUATE));
        list.add(new TabInfoEntity("已取消", CANCLEORDER));

        mClassList = new ArrayList<>();
        // The order matters, because the position the popup reports indexes this list and selects
        // the code in the switch in initListeners.
        mClassList.add("不限");
        mClassList.add("普通商品");
        mClassList.add("优惠券");
        mClassList.add("会员卡");
        mClassList.add("特卖");
        mClassList.add("秒杀");
    }

    private void createFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ViewPagerFragmentManage viewPagerFragmentManage = new ViewPagerFragmentManage();
        viewPagerFragmentManage.setTabInfoEntity(list);
        viewPagerFragmentManage.setOrderState(orderState);
        // The fragment is placed into layout_fragment_container, and the commit runs
        // asynchronously as fragment transactions do.
        fragmentTransaction.add(R.id.layout_fragment_container, viewPagerFragmentManage);
        fragmentTransaction.commit();
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {
        titleView.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is built on each click from mClassList, and it is given titleView.
                PopupShardImp popupShardImp = new PopupShardImp(AllOrderListActivity.this, mClassList, titleView);
                popupShardImp.setOnItemListener(new PopupShardImp.OnItemListener() {
                    @Override
                    public void selected(View view, String item, int position) {
                        // When offline this returns before relabelling the button or posting, so
                        // the shown category stays as it was.
                        if (!Tools.CheckNetworkState(AllOrderListActivity.this)) {
                            ToastUtil.showLong(AllOrderListActivity.this, getResources().getString(R.string.app_no_network_hint));
                            return;
                        }

                        EventMessage eventMessage = new EventMessage();
                        eventMessage.setType(EventMessage.UPDATE_ORDERLIST);
                        titleView.setRightButtonText(item);
                        // Map the selected item category to its goods type code
                        switch (position) {
                            case 0:
                                eventMessage.setObject("-1");
                                break;
                            case 1:
                                eventMessage.setObject("5");
                                break;
                            case 2:
                                eventMessage.setObject("6");
                                break;
                            case 3:
                                eventMessage.setObject("7");
                                break;
                            case 4:
                                eventMessage.setObject("1");
                                break;
                            case 5:
                                eventMessage.setObject("2");
                                break;
                        }
                        // The event goes to the default EventBus; nothing in this activity reloads
                        // the list itself.
                        EventBus.getDefault().post(eventMessage);
                    }
                });
            }
        });
    }
}
