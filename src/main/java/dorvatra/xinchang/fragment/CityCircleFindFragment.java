/*
 * Lists users from getFindListMsg page by page in a ListView under an XRefreshView, optionally
 * filtered by sex, spaceHour and goalId. The first page is requested as soon as values are
 * initialised. Pull-to-refresh resets to page 1 and, when coarse location is granted, waits for
 * LocationHelper to report before requesting. Every request carries the coordinates stored in
 * XinchangApplication and a signature over all its parameters. Each successful page is appended to
 * mDataList, written to the local UserDao as EaseUser records, and shown through one adapter;
 * tapping a row opens the user's detail page, and a shop badge opens the shop page.
 */
package dorvatra.xinchang.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.hyphenate.easeui.domain.EaseUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.SearchActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.constant.Config;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewFooter;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.db.UserDao;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.FindListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.HttpUtils;
import dorvatra.xinchang.utils.LocationHelper;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 查找好友
 */
public class CityCircleFindFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.loading_layout)
    RelativeLayout inclue_loader_layout;

    @Bind(R.id.listview)
    ListView listView;

    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;

    /**
     * Backs the adapter directly; it is cleared only when the reply to a pull refresh arrives.
     */
    private List<FindListModel> mDataList = new ArrayList<>();

    private CommonAdapter<FindListModel> mAdapter;

    /**
     * Reused by the row click and the shop badge click; each click assigns a new Intent to it.
     */
    private Intent intent;

    /**
     * 1-based page; load-more increments it before requesting and any failed request steps it
     * back.
     */
    private int page = 1;
    private String pageSize = "20";
    /**
     * Filters set by updateList; each one is sent only when NotNull.isNotNull accepts it.
     */
    private String sex;
    private String spaceHour;
    private String goalId;
    private LinearLayout frind_search_layout;
    /**
     * 是否是下拉刷新
     */
    private boolean isPullRefresh;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.framment_friend_find, null);
        frind_search_layout = (LinearLayout) view.findViewById(R.id.frind_search_layout);
        return view;
    }

    @Override
    protected void initValues() {
        // The first page is requested before the refresh listener is installed; its reply is
        // handled entirely by getFindList's callback.
        getFindList();
        initXRefreshView();
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(this);
        frind_search_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                intent.putExtra("moduleType", 11);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        intent = new Intent(mContext, UserInfoDetailActivityNew.class);
        // The row position indexes mDataList, the list the adapter shows, and the user id is sent
        // as the pAd extra.
        intent.putExtra("pAd", mDataList.get(position).getId());
        startActivity(intent);
    }

    /**
     * Replaces all three filters at once, so passing null for one drops it from later requests.
     * Page and refresh mode are set before startRefresh so that a page-1 reload uses them.
     */
    public void updateList(String oSex, String ospaceHour, String mGoalId) {
        // Hides the empty view so it does not cover results for the new filter.
        empty_layout.setVisibility(View.GONE);
        isPullRefresh = true;
        page = 1;
        sex = oSex;
        spaceHour = ospaceHour;
        goalId = mGoalId;
        mXRefreshView.startRefresh();
    }

    private void initXRefreshView() {
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(getActivity()));
        mXRefreshView.setCustomFooterView(new XctRefreshViewFooter(getActivity()));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {


            @Override
            public void onLoadMore(boolean isSlience) {
                page++;
                getFindList();
            }

            @Override
            public void onRefresh() {
                // Without a network connection nothing is requested: the refresh indicator stops
                // and a toast asks the user to check the connection.
                if (Tools.CheckNetworkState(getActivity())) {
                    // Clears the disabled and load-complete marks that an earlier empty or final
                    // reply may have set.
                    mXRefreshView.setPullLoadEnable(true);
                    mXRefreshView.setLoadComplete(false);
                    isPullRefresh = true;
                    page = 1;
                    // With coarse location granted, page 1 is requested only after LocationHelper
                    // reports a location, and the callback is set again on each refresh. The
                    // request itself still reads its coordinates from XinchangApplication; without
                    // the permission it uses the values already stored there.
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        LocationHelper.getInstance().setBdLocationCallback(new LocationHelper.BdLocationCallback() {
                            @Override
                            public void locationCallback(double lat, double lngt) {
                                getFindList();
                            }
                        });
                        LocationHelper.getInstance().start();
                    } else
                        getFindList();
                } else {
                    mXRefreshView.stopRefresh();
                    ToastUtil.showShortToast(mContext, "请检查网络连接!");
                }

            }
        });
    }

    /**
     * Ends the pull-refresh indicator; both getFindList callbacks call it.
     */
    public void onRefreshComplete() {
        mXRefreshView.stopRefresh();
    }


    private void setAdapter() {
        // Built once over mDataList and attached to the list; later calls only notify it, so
        // mDataList must stay the same instance.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<FindListModel>(getActivity(), mDataList, R.layout.listitem_attention) {
                @Override
                public void convert(ViewHolder helper, final FindListModel item) {
                    // A remark, when present, is shown with the nickname in brackets: remark Bob
                    // and nickname bob88 give Bob(bob88).
                    if (NotNull.isNotNull(item.getRemark()))
                        helper.setText(R.id.text_user_name, item.getRemark() + "(" + item.getNickName() + ")");
                    else
                        helper.setText(R.id.text_user_name, item.getNickName());
                    helper.setImageFormUrl(R.id.img_user_head_port, item.getUserImage(), true);
                    // The distance arrives as a string and is parsed as a long before
                    // Tools.strFindDistance formats it.
                    if (NotNull.isNotNull(item.getDistance()))
                        helper.setText(R.id.text_user_distance, Tools.strFindDistance(Long.parseLong(item.getDistance())));
                    else
                        helper.setText(R.id.text_user_distance, "");
                    if (NotNull.isNotNull(item.getLastLoginTime()))
                        helper.setText(R.id.text_user_time, paseTime(item.getLastLoginTime()));
                    else
                        helper.setText(R.id.text_user_time, "");
                    // The separator shows only when both distance and time are present, so it
                    // never sits beside an empty text.
                    if (NotNull.isNotNull(item.getDistance()) && NotNull.isNotNull(item.getLastLoginTime()))
                        helper.getView(R.id.tv_user_line).setVisibility(View.VISIBLE);
                    else
                        helper.getView(R.id.tv_user_line).setVisibility(View.GONE);
                    ImageView sex = helper.getView(R.id.image_user_sex);
                    // The icon is hidden when sex is empty; the two compared values pick the male
                    // or the female image.
                    if (NotNull.isNotNull(item.getSex())) {
                        sex.setVisibility(View.VISIBLE);
                        if ("男".equals(item.getSex()))
                            sex.setBackgroundResource(R.mipmap.icon_male);
                        else if ("女".equals(item.getSex()))
                            sex.setBackgroundResource(R.mipmap.icon_female);
                    } else
                        sex.setVisibility(View.GONE);
                    ImageView isShop = helper.getView(R.id.image_user_isShop);
                    // The shop badge appears only for user class id "2" with a shop id, and its
                    // click opens that shop with the id as the pSd extra.
                    if (item.getUserClassId().equals("2") && NotNull.isNotNull(item.getsId())) {
                        isShop.setVisibility(View.VISIBLE);
                        isShop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                intent = new Intent(mContext, ShopNewDetailsActivity.class);
                                intent.putExtra("pSd", item.getsId());
                                startActivity(intent);
                            }
                        });
                    } else
                        isShop.setVisibility(View.GONE);

                }
            };
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private String paseTime(String loginTime) {
        // Returned as is when the value is empty or cannot be parsed or formatted.
        String timeText = "未知";
        if (!NotNull.isNotNull(loginTime)) {
            return timeText;
        }
        try {
            // The login time is read as epoch milliseconds and formatted as yyyy-MM-dd HH:mm:ss in
            // the default time zone; that text goes to Tools.paseTimeList. A value such as abc
            // throws NumberFormatException, which the empty catch absorbs, leaving the default.
            long timestamp = Long.valueOf(loginTime);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); //初始化Formatter的转换格式。
            String time = simpleDateFormat.format(Long.valueOf(timestamp));
            timeText = Tools.paseTimeList(time);
        } catch (Exception e) {
        }


        return timeText;
    }

    /**
     * 获取发现列表
     */
    private void getFindList() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("lon", "" + XinchangApplication.lngt);
        map.put("lan", "" + XinchangApplication.lat);
        map.put("page", "" + page);
        map.put("pageSize", pageSize);
        if (UserManager.getInstance().isLogin())
            map.put("loginUserId", "" + UserManager.getInstance().getUserId());
        // Filters are put only when set, so the signature covers exactly the parameters that are
        // sent.
        if (NotNull.isNotNull(sex))
            map.put("sex", sex);
        if (NotNull.isNotNull(spaceHour))
            map.put("spaceHour", spaceHour);
        if (NotNull.isNotNull(goalId))
            map.put("goalId", goalId);
        // sign must be put last: HttpUtils.getSign works on the map as it stands, so a key added
        // after it would not be covered.
        map.put("sign", HttpUtils.getSign(map));
        Call<JsonResultBase<List<FindListModel>>> call = ServiceFactory.createSignServiceFrom(RequestApiService.class).getFindListMsg(map);
        call.enqueue(new MyCallBack<JsonResultBase<List<FindListModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<FindListModel>> results) {
                // The reply is ignored once the fragment has no activity, since every branch
                // touches views or the activity.
                if (getActivity() != null) {
                    // A pull refresh empties the list only now, so old rows stay visible while the
                    // request runs; they are cleared even if the reply carries an error code.
                    if (isPullRefresh) {
                        mDataList.clear();
                        if (mAdapter != null)
                            mAdapter.notifyDataSetChanged();
                        isPullRefresh = false;
                    }
                    if (results.getCode() == 200) {
                        if (NotNull.isNotNull(results.getData())) {
                            mDataList.addAll(results.getData());

                            //将通讯录数据同步到数据库
                            insertContactListDb(mDataList);

                            setAdapter();
                        } else {
                            // A null page after earlier rows marks the end of data; with no rows
                            // at all, the empty view shows and load-more is turned off.
                            if (mDataList.size() > 0) {
                                mXRefreshView.setLoadComplete(true);
                                ToastUtil.showLong(getActivity(), "数据全部加载完毕!");
                            } else {
                                empty_layout.setVisibility(View.VISIBLE);
                                mXRefreshView.setPullLoadEnable(false);
                            }
                        }
                    } else {
                        // A code other than 200 turns off load-more and shows the server message
                        // as a toast; rows already shown stay.
                        mXRefreshView.setPullLoadEnable(false);
                        ToastUtil.showLong(getActivity(), results.getMessage());
                    }
                    // This one callback serves both refresh and load-more, so both indicators are
                    // stopped, and the loading overlay is hidden after the first reply.
                    onRefreshComplete();
                    mXRefreshView.stopLoadMore(true);
                    inclue_loader_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String info) {
                if (getActivity() != null) {
                    // Failure always steps the page back, including a failed page-1 refresh, where
                    // page becomes 0; the next load-more then asks for page 1 again.
                    page--;
                    ToastUtil.showShortToast(mContext, info);
                    // With no rows, the empty view shows and load-more stays off until a refresh
                    // turns it back on.
                    if (mDataList.size() == 0) {
                        empty_layout.setVisibility(View.VISIBLE);
                        mXRefreshView.setPullLoadEnable(false);
                    } else {
                        mXRefreshView.stopLoadMore(true);
                    }
                    inclue_loader_layout.setVisibility(View.GONE);
                    onRefreshComplete();
                }
            }
        });
    }

    /**
     * 将从服务器获取到数据存到数据库
     */
    private void insertContactListDb(List<FindListModel> findList) {
        // save contact list to db
        UserDao dao = new UserDao(getActivity());

        // Each user becomes an EaseUser keyed by user id, with the avatar built as
        // Config.IMAGE_API_URL plus the image path; insertAndUpdate is called once per user.
        for (FindListModel friend : findList) {
            EaseUser easeUser = new EaseUser(friend.getId());
            easeUser.setAvatar(Config.IMAGE_API_URL + friend.getUserImage());
            easeUser.setNick(friend.getNickName());
            dao.insertAndUpdate(easeUser);
        }
    }

}
