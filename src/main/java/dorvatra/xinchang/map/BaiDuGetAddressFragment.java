/*
 * Lists named places near a map point for one address category inside BaiDuGetAddressActivity.
 * When attached, it keeps the hosting activity; in initListener it registers with that activity
 * for the first location fix and for every finished map move. Each such point starts a nearby POI
 * search using this fragment's keyword. The POI result listener rebuilds addressList and refreshes
 * the RecyclerView through setRecyclerAdapter, or empties the list and shows a toast when no
 * usable result comes back. The search objects are created in initView and must exist before
 * initListener attaches listeners to them.
 */
package dorvatra.xinchang.map;

import android.app.Activity;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.ReCommonAdapter;
import dorvatra.xinchang.base.ReViewHolder;
import dorvatra.xinchang.customview.DividerViewDivider;
import dorvatra.xinchang.interfaces.OnBaiDuLocationListener;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/***
 * 地图选址的周边地址列表Fragment
 */
public class BaiDuGetAddressFragment extends BaseFragment implements ReCommonAdapter.onRecycleItemClick{
	//用于搜索的Key
	private String mKeyWords;
	@Bind(R.id.recycler_view_map_address)
	RecyclerView recyclerViewMapAddress;
	@Bind(R.id.x_refresh_view)
	XRefreshView xRefreshView;
	private ReCommonAdapter<String> reCommonAdapter;
	private LinearLayoutManager layoutManager;
	private DividerViewDivider divider;
	private GeoCoder geoCoder;
	private PoiSearch mPoiSearch;
	private PoiNearbySearchOption nearbySearchOption;
	/**
	 * The hosting activity, cast in onAttach. The fragment must therefore be attached to a
	 * BaiDuGetAddressActivity, or onAttach throws ClassCastException.
	 */
	private BaiDuGetAddressActivity callback;
	/**
	 * The one list shown by the adapter. It is cleared and refilled in place for each result
	 * rather than replaced, and it is created in initValues, which must precede any search result.
	 */
	private ArrayList<String> addressList;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callback=(BaiDuGetAddressActivity)activity;
	}
	@Override
	public boolean handleMessage(Message msg) {
		// Returning false reports the message as not handled here.
		return false;
	}
	@Override
	protected View initView(LayoutInflater inflater) {
		View  view = inflater.inflate(R.layout.fragment_bai_du_get_address, null);
		geoCoder = GeoCoder.newInstance();
		mPoiSearch=PoiSearch.newInstance();
	 // One option object is reused by every nearbySearch call, and each call overwrites all of its
	 // fields.
	 nearbySearchOption= new PoiNearbySearchOption();
		return view;
	}

	@Override
	protected void initValues() {
		recyclerViewMapAddress.setLayoutManager(getLayoutManager());
		recyclerViewMapAddress.addItemDecoration(getLayoutDivider());
		addressList=new ArrayList<>();
		Tools.setXRefreshViewAttribute(mContext, xRefreshView);
		xRefreshView.setPullLoadEnable(false);
		xRefreshView.setPullRefreshEnable(false);
		recyclerViewMapAddress.setLayoutManager(getLayoutManager());
		recyclerViewMapAddress.addItemDecoration(getLayoutDivider());
		setRecyclerAdapter();
	}
	@Override
	protected void initListener() {
		geoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderListener);
		mPoiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
		// Both callbacks do the same thing: they remember the point in mLocation and search page 0
		// around it. Because the activity keeps a single listener, this registration replaces any
		// made by another fragment's initListener.
		callback.setOnBaiDuLocationListener(new OnBaiDuLocationListener() {
			@Override
			public void onMapLocation(LatLng location) {
				Logger.e("********************onMapLocation*************************");
				mLocation=location;
				nearbySearch(0,location,mKeyWords);
			}

			@Override
			public void onStatusChange(LatLng location) {
				Logger.e("********************onStatusChange*************************");
				mLocation=location;
				nearbySearch(0,location,mKeyWords);
			}

		});
	}
  OnGetGeoCoderResultListener onGetGeoCoderListener=new OnGetGeoCoderResultListener() {
	  public void onGetGeoCodeResult(GeoCodeResult result){};
	  public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result){} ;
    };
	/**
	 * The last point searched around, set from either activity callback.
	 */
	LatLng mLocation;
	OnGetPoiSearchResultListener onGetPoiSearchResultListener=new OnGetPoiSearchResultListener() {
		public void onGetPoiResult(PoiResult result){
			//清空数据
			addressList.clear();
			if(result!=null&&result.error == SearchResult.ERRORNO.NO_ERROR){
				Logger.e("*********************************************");
				Logger.e("获取POI总数 :"+String.valueOf(result.getTotalPoiNum()));
				Logger.e("获取总分页数:"+String.valueOf(result.getTotalPageNum()));
				Logger.e("获取单页容量,单页容量可以通过检索参数指定:"+String.valueOf(result.getCurrentPageNum()));
				List<PoiInfo> allAddr = result.getAllPoi();
				for(PoiInfo info:allAddr){
					Logger.e("---------------------------------------------");
					Logger.e("PoiInfo  poi地址信息:"+info.address);
					Logger.e("PoiInfo  poi所在城市:"+info.city);
					Logger.e("PoiInfo  poi名称:"+info.name);
					Logger.e("PoiInfo  poi电话信息:"+info.phoneNum);
					Logger.e("PoiInfo  poi邮编:"+info.postCode);
					// Each row text is the address followed directly by the name, with no
					// separator; for example, address "A路1号" and name "B大厦" give "A路1号B大厦".
					addressList.add(info.address+info.name);
				}
				setRecyclerAdapter();
				// Jumps back to the top so that a new result list does not open partway down.
				recyclerViewMapAddress.scrollToPosition(0);
			}else{
				setRecyclerAdapter();
				ToastUtil.showShortToast(mContext, "没有检索到结果");
			}
		};

		public void onGetPoiDetailResult(PoiDetailResult result){};
    };

	private void setRecyclerAdapter() {
		// The adapter is built once around addressList. Later calls only notify it, because the
		// list it was given is the same object the search listener refills.
		if (reCommonAdapter == null) {
			reCommonAdapter = new ReCommonAdapter<String>(mContext, R.layout.fragment_bai_du_add_item, addressList) {
				@Override
				public void convert(ReViewHolder holder, String address) {
					holder.setText(R.id.text_bai_du_add_item,address);
				}
			};
			recyclerViewMapAddress.setAdapter(reCommonAdapter);
			reCommonAdapter.setRecycleItemClick(this);
	 Logger.e("*******************setAdapter*************************setAdapter**********************setAdapter***********************");
		}else {
			reCommonAdapter.notifyDataSetChanged();
			Logger.e("*****************notifyDataSetChanged***************************notifyDataSetChanged**********************notifyDataSetChanged***********************");
		}
	}

	@Override
	public void onItemClick(View v, int position) {

	}
	private LinearLayoutManager getLayoutManager() {
		layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
		return layoutManager;
	}


	private DividerViewDivider getLayoutDivider() {
		divider = new DividerViewDivider(mContext, 1, 2,
				ContextCompat.getColor(mContext, R.color.list_divider_line));
		divider.setHideFirstDrivider(false);
		return divider;
	}
	private void nearbySearch(int page,LatLng location,String keyword){
		nearbySearchOption.location(location);
		nearbySearchOption.keyword(keyword);
		// Each search covers a radius of 1500 around the point and asks for up to 15 places per
		// page. Page 0 is the first page, and it is the only page the callers request.
		nearbySearchOption.radius(1500);
		nearbySearchOption.pageCapacity(15);
		nearbySearchOption.pageNum(page);
		mPoiSearch.searchNearby(nearbySearchOption);
	}

	/***
	 * 根据传入的参数确定搜索的关键字
	 */
	private void getConfigData() {
		// Missing arguments default to "item0", which maps to 全部. An unrecognised value reaches
		// default and leaves mKeyWords as it was.
		String keyWords = getArguments().getString("keyWords", "item0");
		switch (keyWords) {
			case "item0":
				mKeyWords="全部";
				break;
			case "item1":
				mKeyWords="写字楼";
				break;
			case "item2":
				mKeyWords="小区";
				break;
			case "item3":
				mKeyWords="学校";
				break;

			default:
				break;
		}
		Logger.e("**********************************************"+mKeyWords+"**********************************************");
	}
}
