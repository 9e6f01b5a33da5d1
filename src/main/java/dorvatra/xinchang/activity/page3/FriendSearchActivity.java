/*
 * Runs a user search by nickname around the device's location and lists the results. Tapping send
 * trims the keyword and sends one request carrying location, page, pageSize, the current user's id
 * and the keyword. A successful response replaces both the shared result list and its adapter.
 * Emptying the text box clears that list in place. Tapping a row opens the user's detail screen,
 * and a shop badge on a row opens that shop's details. The isrequest flag allows only one request
 * at a time, and both Retrofit callbacks reset it.
 */
package dorvatra.xinchang.activity.page3;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.UserInfoDetailActivityNew;
import dorvatra.xinchang.activity.shop.detail.ShopDetailsActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.base.XinchangApplication;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.model.FindListModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class FriendSearchActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.listShopSearch)
    ListView listShopSearch;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.edit_search)
    EditText editSearch;
    @Bind(R.id.btn_search)
    LinearLayout btnSearch;
    /**
     * Sent as the request's page number. Nothing in this class changes it, so every search asks
     * for the first page of pageSize (20) results.
     */
    private int page=1;
    /**
     * Set true just before getFindList runs and cleared in onResponse and in onFailure. While it
     * is true, further taps on send are ignored.
     */
    private boolean isrequest;
    private int pageSize=20;
    private CommonAdapter<FindListModel> mAdapter;
    /**
     * Holds the list object returned by the server. The adapter, the clear-on-empty watcher and
     * the row click handler all use this same list.
     */
    private List<FindListModel> mDataList;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_friend_search;
    }

    @Override
    protected void initView() {
        editSearch.setHint("输入关键字");
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListeners() {

        btnBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the results in place rather than replacing the list. The adapter holds
                // this same list object, so notifyDataSetChanged shows an empty list. No request
                // is sent.
                if (s.length() == 0) {
                        if (NotNull.isNotNull(mDataList)) {
                            mDataList.clear();
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }

        });


        listShopSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mDataList directly. This holds because the adapter was
                // built on this same list. A row without an id shows a toast instead of opening
                // the detail screen.
                if(NotNull.isNotNull(mDataList)&& NotNull.isNotNull(mDataList.get(position).getId())){
                    Intent intent = new Intent(FriendSearchActivity.this, UserInfoDetailActivityNew.class);
                    intent.putExtra("pAd", mDataList.get(position).getId());
                    startActivity(intent);
                }else{
                    ToastUtil.showLong(FriendSearchActivity.this,"没有获取到用户相关信息");
                }
            }
        });



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send:
                // The text is trimmed before both the check and the request, so surrounding spaces
                // are neither tested nor sent.
                if (NotNull.isNotNull(editSearch.getText().toString().trim())) {
                    if (!isrequest){
                        isrequest=true;
                        getFindList(editSearch.getText().toString().trim());
                    };
                } else {
                    ToastUtil.showShortToast(context, "请输入需要查询的关键字");
                }
                break;
        }
    }
    private void getFindList(String keyWord) {
        HashMap<String, String> map = new HashMap<>();
        // Location comes from the application-wide lngt and lat, turned into strings by
        // concatenating with an empty string. The latitude goes under the key "lan".
        map.put("lon", XinchangApplication.lngt + "");
        map.put("lan", XinchangApplication.lat + "");
        map.put("page", page+ "");
        map.put("pageSize",pageSize + "");
        // The server receives the logged-in user's name as "id" and the typed keyword as
        // "nickName".
        map.put("id", DemoHelper.getInstance().getCurrentUsernName());
        map.put("nickName",keyWord);
        Call<JsonResultBase<List<FindListModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getFindListMsg(map);
        call.enqueue(new Callback<JsonResultBase<List<FindListModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<FindListModel>>> call, Response<JsonResultBase<List<FindListModel>>> response) {
                // The HTTP status is checked first, then the code inside the body. If the body
                // code is not 200, the list and the adapter stay as they were, and only isrequest
                // is reset.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        // The whole list is replaced with the server's data. A new adapter is
                        // built on it rather than the old one being refreshed.
                        mDataList = response.body().getData();
                        if (NotNull.isNotNull(mDataList)) {
                            mAdapter = new CommonAdapter<FindListModel>(FriendSearchActivity.this,mDataList,R.layout.listitem_attention) {
                                @Override
                                public void convert(ViewHolder helper, FindListModel item) {
                                    helper.setText(R.id.text_user_name, item.getNickName());
                                    helper.setImageFormUrl(R.id.img_user_head_port, item.getUserImage());
                                    // The distance line is set only when the distance and the last
                                    // login time are both present. The distance string is parsed
                                    // as a long and formatted by Tools.strDistance, then the time
                                    // is appended after a separator.
                                    if (NotNull.isNotNull(item.getDistance()) && NotNull.isNotNull(item.getLastLoginTime())) {
                                        helper.setText(R.id.text_user_distance, Tools.strDistance(Long.parseLong(item.getDistance())) + "  |  " + item.getLastLoginTime());
                                    }
                                    ImageView sex = helper.getView(R.id.image_user_sex);
                                    // Only the exact value "男" selects the male icon. Any other
                                    // value, including null, selects the female icon.
                                    if ("男".equals(item.getSex())) {
                                        sex.setImageResource(R.mipmap.icon_male);
                                    } else {
                                        sex.setImageResource(R.mipmap.icon_female);
                                    }
                                    ImageView isShop= helper.getView(R.id.image_user_isShop);
                                    // The badge shows only when userClassId is "2" and a shop id
                                    // is present. Both branches set visibility, so the badge state
                                    // of each row comes from its current item alone.
                                    if(item.getUserClassId().equals("2")&& NotNull.isNotNull(item.getsId())){
                                        isShop.setVisibility(View.VISIBLE);
                                        isShop.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent=new Intent(mContext, ShopDetailsActivity.class);
                                                intent.putExtra("pSd",item.getsId());
                                                startActivity(intent);
                                            }
                                        });
                                    }else{
                                        isShop.setVisibility(View.GONE);
                                    }

                                }
                            };
                            listShopSearch.setAdapter(mAdapter);
                        } else {
                            // An empty or missing result detaches the adapter and shows the
                            // empty-state view in its place.
                            listShopSearch.setAdapter(null);
                            setEmptyView(listShopSearch, "这里什么都没有哦", R.drawable.bg_nothing_notice);
                        }
                    }
                } else {
                    ToastUtil.showShortToast(FriendSearchActivity.this,"系统繁忙！");
                }
                // Reached after any HTTP response, successful or not, so the next tap on send can
                // start a new search.
                isrequest=false;
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<FindListModel>>> call, Throwable t) {
                // On a network or parsing failure the list keeps its adapter. The empty-state view
                // is set and a toast is shown.
                isrequest=false;
                setEmptyView(listShopSearch, "这里什么都没有哦", R.drawable.bg_nothing_notice);
                ToastUtil.showShortToast(FriendSearchActivity.this,"服务器异常");
            }
        });
    }
}
