/*
 * Shows a pager of banner classes above a paged list of nearby skill entries that supports
 * pull-to-refresh and automatic load-more. initValues requests the banner data and starts a
 * refresh. The refresh listener resets to page 1, load-more moves to the next page, and both call
 * getMeetList1. Responses are added to mFindData, the same list the lazily created CommonAdapter
 * displays. The isPullRefresh flag tells the response callback to clear the old entries first, and
 * an EventBus MYSKILLS_NOTIFY message starts a new refresh.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.ReleaseSkillsActivity;
import dorvatra.xinchang.activity.page4.UserInfoDetailSkillActivityNew;
import dorvatra.xinchang.activity.user.login.LoginActivity;
import dorvatra.xinchang.adapter.CircleMeetAdapter;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.customview.ListViewMeasure;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.FindMeClassVo;
import dorvatra.xinchang.model.FindMeDetailModel;
import dorvatra.xinchang.model.SkillVo;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class CityCircleMeetFragment extends BaseFragment implements View.OnClickListener ,AdapterView.OnItemClickListener{
	@Bind(R.id.viewpager) ViewPager viewpager;
	@Bind(R.id.btn_release_skills) ImageView btnRelease;
	@Bind(R.id.refresh_view) XRefreshView refresh_view;
	@Bind(R.id.friend_meet_listView) ListViewMeasure friendMeetListView;
	/**
	 * Dot row and moving red point that CircleMeetAdapter updates as the banner scrolls.
	 */
	@Bind(R.id.friend_fragment_circle_dot_lay) LinearLayout dotLayout;
	@Bind(R.id.friend_fragment_view_red_poin) View viewRedPoint;
	@Bind(R.id.scrollView) ScrollView mscrollView;


	private Intent intent;
	private CommonAdapter<FindMeDetailModel> mListAdapter;
	CommonAdapter<SkillVo> commonAdapter;
	private CircleMeetAdapter adapter;
	/**
	 * Shared with commonAdapter and changed in place: cleared on a pull refresh, appended on each
	 * page, and indexed by list row position in onItemClick.
	 */
	private List<SkillVo> mFindData;
	private HashMap<String, String> map;
	private List<FindMeClassVo> bannerList;
	View view;

	/**
	 * One-based page number; it is rolled back when a load-more request fails.
	 */
	private int page = 1;
	private int pageSize = 20;

	private String classId = "0";
	/**
	 * Set by onRefresh so the next successful response replaces the list instead of appending to
	 * it.
	 */
	private boolean isPullRefresh = false;//是否是下拉刷新


	@Override
	protected View initView(LayoutInflater inflater) {
		view =  inflater.inflate(R.layout.framment_friend_meet, null);
		return view;
	}

	@Override
	protected void initValues() {
		// Pairs with the unregister in onDestroyView.
		EventBus.getDefault().register(this);
		map = new HashMap<>();
		map.put("page",""+page);
		map.put("pageSize",""+pageSize);
		map.put("pCd","0");
		mFindData = new ArrayList<>();
		getFindMeMenu();
		refresh_view.setPinnedTime(1000);
		refresh_view.setCustomHeaderView(new XctRefreshViewHeader(getActivity()));
		refresh_view.setAutoLoadMore(true);
		refresh_view.setMoveForHorizontal(true);
		if (NotNull.isNotNull(classId)) {
			// Starting a refresh fires onRefresh below, which loads page 1.
			refresh_view.startRefresh();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventUpdateUserInfo(EventMessage message)
	{
		// Pull refresh is switched back on first because an empty first result turns it off in
		// getMeetList1.
		if(message.getType() == EventMessage.MYSKILLS_NOTIFY) {
			refresh_view.setPullRefreshEnable(true);
			refresh_view.startRefresh();
		}
	}

	@Override
	protected void initListener()
	{
		btnRelease.setOnClickListener(this);
		friendMeetListView.setOnItemClickListener(this);
		refresh_view.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
			@Override
			public void onRefresh() {
				// Resets to page 1 and clears the load-more state that an earlier response may
				// have switched off or marked complete.
				isPullRefresh = true;
				page = 1;
				refresh_view.setPullLoadEnable(true);
				refresh_view.setLoadComplete(false);
				getMeetList1();
			}

			@Override
			public void onLoadMore(boolean isSlience) {
				super.onLoadMore(isSlience);
				// The page is advanced before the request; getMeetList1's failure path steps it
				// back.
				page++;
				getMeetList1();
			}
		});
	}
	@Override
	public boolean handleMessage(Message msg)
	{
		return false;
	}

	/**
	 * Builds the banner pager from bannerList and links page scrolling to the dot indicator. It
	 * runs each time banner data arrives.
	 */
	private void initAdViewPage()
	{
		adapter = new CircleMeetAdapter(mContext, bannerList);
		// Clears any page views left from an earlier adapter before the new one is attached.
		viewpager.removeAllViewsInLayout();
		viewpager.setAdapter(adapter);

		viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
			{
				adapter.slideCircleDot(position, positionOffset, positionOffsetPixels, viewRedPoint);
			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		adapter.initCircleDot(dotLayout);

	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_release_skills:
			{
				if(UserManager.getInstance().isLogin())
				{
					intent = new Intent(mContext,ReleaseSkillsActivity.class);
				}
				else
				{
					intent = new Intent(mContext, LoginActivity.class);
				}
				startActivity(intent);
			}

			break;

			default:
				break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		intent = new Intent(mContext, UserInfoDetailSkillActivityNew.class);
		// The row position indexes mFindData directly because the adapter shows that list; the id
		// is passed as a string.
		intent.putExtra("fId",String.valueOf(mFindData.get(position).getId()));
		startActivity(intent);
	}

	private void getFindMeMenu()
	{
		Call<JsonResultBase<List<FindMeClassVo>>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
				.getFindMeClassList();

		call.enqueue(new MyCallBack<JsonResultBase<List<FindMeClassVo>>>() {
			@Override
			public void onSuccessful(JsonResultBase<List<FindMeClassVo>> listJsonResultBase) {
				// Only code 200 with a non-empty list builds the banner; otherwise nothing is
				// shown.
				if(listJsonResultBase.getCode() == 200)
				{
					bannerList = listJsonResultBase.getData();
					if(NotNull.isNotNull(bannerList))
					{
						initAdViewPage();
					}
				}
			}

			@Override
			public void onFailure(String info) {
				super.onFailure(info);
			}
		});

	}

	/**
	 * The adapter is created once over mFindData; later calls only notify it, since that list
	 * object is changed in place.
	 */
	public void setAdapter() {

		if (commonAdapter == null) {

			commonAdapter = new CommonAdapter<SkillVo>(mContext, mFindData, R.layout.listitem_friend_meet_up_with_new) {
				@Override
				public void convert(ViewHolder helper, SkillVo item) {
					helper.setImageFormUrl(R.id.iv_appintment_head, item.getUserImage(), true);
					helper.setText(R.id.tv_appointment_name, item.getNickName());
					helper.setText(R.id.tv_appointment_price, item.getPrice() + "元/单");
					if (NotNull.isNotNull(item.getDistance())) {
						// The distance's string form is parsed as a long and formatted by
						// Tools.strFindDistance. When there is no distance the text is set to
						// empty so a reused row does not keep an old value.
						helper.setText(R.id.tv_appointment_distence, Tools.strFindDistance(Long.parseLong("" + item.getDistance())));
					}else{
						helper.setText(R.id.tv_appointment_distence, "");
					}
					helper.setText(R.id.tv_appointment_content, "" + item.getDescribe());
					if (NotNull.isNotNull(item.getBigImg())) {
						helper.setImageFormUrl(R.id.iv_appintment, item.getBigImg());
					}
				}
			};
			friendMeetListView.setAdapter(commonAdapter);

		}else{
			commonAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * Requests one page of entries using page, pageSize, the location stored on the application,
	 * and userId only when logged in.
	 */
	public void getMeetList1() {

		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("page", "" + page);
		hashMap.put("pageSize", "" + pageSize);
		hashMap.put("lon", "" + XinchangApplication.lngt);
		hashMap.put("lan", ""+ XinchangApplication.lat);
		if(UserManager.getInstance().isLogin()) {
			hashMap.put("userId",  "" + UserManager.getInstance().getUserId());
		}
		Call<JsonResultBase<List<SkillVo>>> call = ServiceFactory.createServiceFrom(RequestApiService.class)
				.getMeetList(hashMap);

		call.enqueue(new MyCallBack<JsonResultBase<List<SkillVo>>>() {

			@Override
			public void onSuccessful(JsonResultBase<List<SkillVo>> resultBase) {

				// The list is cleared before the response code is checked, so a refresh that
				// returns a non-200 code ends with an empty list.
				if (isPullRefresh == true) {
					mFindData.clear();
					isPullRefresh = false;
				}

				if (resultBase.getCode() == 200)
				{
					if(NotNull.isNotNull(resultBase.getData()))
					{
						mFindData.addAll(resultBase.getData());
						// Compares the accumulated size, not this page's size. For example, 15
						// items after page 1 turns load-more off, but once 20 or more have
						// accumulated this check no longer does.
						if(mFindData.size() < pageSize)
						{
							refresh_view.setPullLoadEnable(false);
						}
					}
					else
					{

						// An empty result with no earlier data turns off both gestures; with
						// earlier data it marks loading complete and says so.
						if(mFindData.size() == 0)
						{
							refresh_view.setPullLoadEnable(false);
							refresh_view.setPullRefreshEnable(false);
						}
						else
						{
							refresh_view.setLoadComplete(true);
							ToastUtil.showLong(getActivity(), "数据全部加载完毕!");
						}

					}

					setAdapter();

				} else {
					ToastUtil.showShortToast(mContext, resultBase.getMessage());
					setAdapter();
				}
				// Both indicators are stopped, whichever gesture started the request.
				refresh_view.stopRefresh();
				refresh_view.stopLoadMore(true);
			}

			@Override
			public void onFailure(String info) {
				ToastUtil.showShortToast(mContext, info);
				// A failed refresh only resets the flag and keeps the old list. A failed load-more
				// steps the page back, so if page 3 fails, the next onLoadMore asks for page 3
				// again.
				if (isPullRefresh) {
					isPullRefresh = false;
				} else if (page > 1) {
					page--;
				}
				refresh_view.stopRefresh();
				refresh_view.stopLoadMore(true);
			}
		});

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Pairs with the register call in initValues.
		EventBus.getDefault().unregister(this);
	}

}
