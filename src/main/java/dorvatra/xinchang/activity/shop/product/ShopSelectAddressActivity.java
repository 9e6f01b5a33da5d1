/*
 * Lets the user pick a shop address on a map and hands it back to the caller. Location fixes move
 * the position marker, and the first fix centres the map and starts a reverse geocode; each later
 * pan geocodes the new map centre. Each geocode result replaces addressList, which the list view
 * shows, and a tapped row sets currentPosition. The right title button returns the chosen entry as
 * result extras, while the search popup runs keyword searches near the first fix and posts a
 * picked result on the event bus instead.
 */
package dorvatra.xinchang.activity.shop.product;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.shop.detail.model.ShopAddLocationModel;
import dorvatra.xinchang.adapter.BaiDuAddressAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class ShopSelectAddressActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.ib_back)
    ImageButton ib_back;
    @Bind(R.id.btn_right)
    Button btn_right;
    @Bind(R.id.title_address_view)
    TitleView titleAddressView;
    @Bind(R.id.search_address_layout)
    RelativeLayout searchAddressLayout;
    @Bind(R.id.search_address_map_view)
    MapView mMapView;
    @Bind(R.id.recycler_view_map_address)
    ListView recyclerViewMapAddress;

    /**
     * Adapter over addressList; setSelect tells it which row is currently chosen.
     */
    private BaiDuAddressAdapter reCommonAdapter;
    /**
     * Nearby places from the latest reverse geocode, cleared and refilled in place so the adapter
     * keeps the same list object; currentPosition indexes into it.
     */
    private List<ShopAddLocationModel> addressList;

    private BaiduMap mBaiDuMap;
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new ShopSelectAddressActivity.BaiDuLocationListener();
    /**
     * Only the first fix recentres the map and sets start_LatLng; later fixes, one per second,
     * just move the location marker.
     */
    boolean isFirstLoc = true;// 是否首次定位

    private GeoCoder geoCoder;

    private PoiSearch mPoiSearch;
    private PoiNearbySearchOption nearbySearchOption;
    /**
     * Coordinates of the first fix. Popup searches are centred here rather than on the current map
     * centre, and no search runs while this is still null.
     */
    private LatLng start_LatLng;

    EditText mEditText;
    ListView mListView;
    Button mButton;
    CommonAdapter<ShopAddLocationModel> mAdapter;
    /**
     * Popup search results, recreated each time the popup opens; mAdapter shows this list.
     */
    private List<ShopAddLocationModel> mListData;
    private PopupWindow popupWindow;
    /**
     * Row of addressList chosen for the confirm button. It resets to 0 on each new geocode result,
     * so the first nearby place is chosen by default.
     */
    private int currentPosition = 0;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_shop_select_address;
    }

    @Override
    protected void initView() {
        // Creates the map handle, location client, geocoder and search objects that initValues,
        // initListeners and onDestroy then use, so this must run before them.
        mBaiDuMap = mMapView.getMap();
        mLocationClient = new LocationClient(getApplicationContext());
        geoCoder = GeoCoder.newInstance();
        mPoiSearch = PoiSearch.newInstance();
        nearbySearchOption = new PoiNearbySearchOption();

        addressList = new ArrayList<>();
        reCommonAdapter = new BaiDuAddressAdapter(context, addressList);
        recyclerViewMapAddress.setAdapter(reCommonAdapter);
    }

    @Override
    protected void initValues() {
        mBaiDuMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // The listener is registered and the options are set before start, so even the first fix
        // uses these settings.
        mLocationClient.registerLocationListener(myListener);
        initLocation();
        mLocationClient.start();
    }

    @Override
    protected void initListeners() {
        mBaiDuMap.setOnMapStatusChangeListener(onMapStatusChangeListener);
        geoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderListener);
        mPoiSearch.setOnGetPoiSearchResultListener(onGetPoiSearchResultListener);
        recyclerViewMapAddress.setOnItemClickListener(this);
        searchAddressLayout.setOnClickListener(this);
        ib_back.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }


    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // Asks for a fix every 1000 ms, so onReceiveLocation keeps firing for as long as the
        // client runs.
        int span = 1000;
        option.setScanSpan(span);//发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setOpenGps(true);
        option.setLocationNotify(true);//设置当GPS有效时按照1S/1次频率输出GPS结果
        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果
        option.setIsNeedLocationPoiList(true);
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(false);
        option.setEnableSimulateGps(false);
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_back://back
                // Back asks for confirmation. Only the positive button finishes the screen, and
                // the dialog is dismissed whichever button was pressed.
                CustomAlertDialog.showDialog(context, null, null, "您确定要放弃这次编辑吗?", context.getString(R.string.btn_ok), context.getString(R.string.btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        switch (i) {
                            case DialogInterface.BUTTON_POSITIVE:
                                finish();
                                break;
                        }
                        dialogInterface.dismiss();
                    }
                });
                break;
            case R.id.btn_right://bt_right
                // Guards an empty or stale list: with no results the size is 0, so position 0
                // fails the check and nothing is returned.
                if (currentPosition < 0 || currentPosition >= addressList.size()) {
                    break;
                }
                // Returns latitude, longitude, address and name under these four keys with
                // RESULT_OK. For example, after a result of three places and a tap on the third
                // row, currentPosition is 2 and the third place's values are sent.
                Intent intent = new Intent();
                ShopAddLocationModel addressModel = addressList.get(currentPosition);
                intent.putExtra("AddressLa", addressModel.getLocation().latitude);
                intent.putExtra("AddressLo", addressModel.getLocation().longitude);
                intent.putExtra("Address", addressModel.getAddress());
                intent.putExtra("AddressName", addressModel.getName());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.search_address_layout://search address
                // The popup is anchored to the title view but fills the whole window.
                showPopupWindow(titleAddressView);
                break;
        }
    }

    /**
     * 定位SDK监听函数
     */
    public class BaiDuLocationListener implements BDLocationListener {

        /**
         * Runs for every fix. Accuracy comes from the fix radius, while the direction is fixed at
         * 100.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            //这里只处理mapview不为空的情况
            if (bdLocation == null || mMapView == null) {
                return;
            }
            //构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    .direction(100f)
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            //设置定位数据
            mBaiDuMap.setMyLocationData(locData);
            // On the first fix only: remember its coordinates, ask for the places around them, and
            // animate the map there at zoom 18.
            if (isFirstLoc) {
                isFirstLoc = false;
                start_LatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(start_LatLng));
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(start_LatLng).zoom(18.0f);
                mBaiDuMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }


    BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener
            = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // When a pan or zoom ends, reverse geocodes the new map centre so the list follows the
            // point under the centre of the map.
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                    .location(mapStatus.target));
        }
    };

    OnGetGeoCoderResultListener onGetGeoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // Clearing before the check means a null or failed result leaves an empty list, which
            // the else branch shows together with a "no results" toast.
            addressList.clear();
            if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                for (PoiInfo poiInfo : reverseGeoCodeResult.getPoiList()) {
                    ShopAddLocationModel addLocationModel = new ShopAddLocationModel();
                    addLocationModel.setAddress(poiInfo.address);
                    addLocationModel.setName(poiInfo.name);
                    addLocationModel.setLocation(poiInfo.location);
                    addressList.add(addLocationModel);
                }
                // Selection resets to the first place and the list scrolls to the top so the
                // marked row is visible.
                currentPosition = 0;
                reCommonAdapter.setSelect(0);
                reCommonAdapter.notifyDataSetChanged();
                recyclerViewMapAddress.smoothScrollToPosition(0);
            } else {
                reCommonAdapter.notifyDataSetChanged();
                ToastUtil.showShortToast(context, "没有检索到结果");
            }
        }
    };

    OnGetPoiSearchResultListener onGetPoiSearchResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
            if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                // Results replace mListData in place so mAdapter, which holds that same list,
                // shows them after notify.
                if (mListData != null) {
                    mListData.clear();
                }
                for (PoiInfo poiInfo : poiResult.getAllPoi()) {
                    ShopAddLocationModel addLocationModel = new ShopAddLocationModel();
                    addLocationModel.setName(poiInfo.name);
                    addLocationModel.setAddress(poiInfo.address);
                    addLocationModel.setLocation(poiInfo.location);
                    mListData.add(addLocationModel);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showShortToast(context, "没有检索到结果");
            }
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        }
    };


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Stores the tapped row for the confirm button and marks it in the adapter.
        currentPosition = position;
        reCommonAdapter.setSelect(position);
        reCommonAdapter.notifyDataSetChanged();
    }

    private void nearbySearch(int page, LatLng latLng, String keyword) {
        // Reuses one option object. Each call overwrites location, keyword, radius 15000, up to 50
        // results per page and the page number, and results arrive in onGetPoiResult.
        nearbySearchOption.location(latLng);
        nearbySearchOption.keyword(keyword);
        nearbySearchOption.radius(15000);
        nearbySearchOption.pageCapacity(50);
        nearbySearchOption.pageNum(page);
        mPoiSearch.searchNearby(nearbySearchOption);
    }

    private void showPopupWindow(View view) {
        // Builds a new popup, list and adapter on every open, replacing the ones from any earlier
        // open.
        View contentView = LayoutInflater.from(context).inflate(R.layout.shop_popup_search_address_layout, null);
        mEditText = (EditText) contentView.findViewById(R.id.edit_search_add);
        mListView = (ListView) contentView.findViewById(R.id.list_search_add);
        mButton = (Button) contentView.findViewById(R.id.btn_search_add);

        mListData = new ArrayList<>();
        mAdapter = new CommonAdapter<ShopAddLocationModel>(context, mListData, R.layout.fragment_bai_du_add_item) {
            @Override
            public void convert(ViewHolder helper, ShopAddLocationModel item) {
                helper.setText(R.id.text_bai_du_add_item, item.getAddress());
                helper.setText(R.id.text_bai_du_add_name, item.getName());
                helper.getView(R.id.image_bai_du_add_item_select).setVisibility(View.GONE);
            }
        };
        mListView.setAdapter(mAdapter);

        //创建PopupWindow
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The popup was created focusable so the search field can take keyboard input, and it is
        // shown centred over the anchor.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every change that leaves non-blank text starts a new page-0 search around
                // start_LatLng; the untrimmed text is sent as the keyword.
                if (NotNull.isNotNull(editable.toString().trim()) && start_LatLng != null) {
                    nearbySearch(0, start_LatLng, editable.toString());
                }
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing the popup leaves the map screen open with its current selection.
                popupWindow.dismiss();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a search result posts it as an ADDRESS_ADD event and finishes without
                // setting a result. The caller therefore gets this choice through the event bus,
                // not through the extras used by the confirm button.
                EventMessage eventMessage = new EventMessage();
                eventMessage.setType(EventMessage.ADDRESS_ADD);
                eventMessage.setObject(mListData.get(position));
                EventBus.getDefault().post(eventMessage);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before the geocoder, search and map are destroyed, then lets the
        // base class finish teardown.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        geoCoder.destroy();
        mPoiSearch.destroy();
        mMapView.onDestroy();
        super.onDestroy();
    }


}
