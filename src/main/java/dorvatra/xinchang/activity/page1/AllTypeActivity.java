/*
 * Shows a two-level category list. It fetches a flat list of categories, keeps the top-level
 * entries (pid "0") that have at least one child, and renders each kept entry as a row whose grid
 * holds its children. initView must run before initValues because it normalises type, and type
 * chooses both the request and where a tap on a child leads. The response callback fills mList,
 * mListParent and mListParentResult, and the row adapter reads mList again each time a row is
 * bound. The pending call is kept in a field so that onDestroy can cancel it.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.setting.ShopListActivityV4;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AllTypeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 所有类型
 */
@Deprecated
public class AllTypeActivity extends BaseActivity {

    /**
     * Holds the full flat response. It is read while grouping and again on every row bind to
     * collect that row's children.
     */
    private List<AllTypeModel> mList;
    /**
     * Holds the top-level entries, those whose pid is "0", in response order.
     */
    private List<AllTypeModel> mListParent;
    /**
     * Holds the parents from mListParent that have at least one child. This is the adapter's
     * backing list, so a parent without children never gets a row.
     */
    private List<AllTypeModel> mListParentResult;

    /**
     * "1" means child-category mode, opened with a pId extra. initView turns any other value,
     * including a missing extra, into "0".
     */
    private String type = "0";
    private String pId;

    private ListView mListAllType;
    /**
     * The single in-flight request, kept so that onDestroy can cancel it.
     */
    private Call<JsonResultBase<List<AllTypeModel>>> call;

    private CommonAdapter<AllTypeModel> mAdapter;
    private TitleView titleView;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // call is still null if initValues never assigned it, hence the check before cancelling
        // the pending request.
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_alltype;
    }

    @Override
    protected void initView() {
        mListParent = new ArrayList<>();
        mListParentResult = new ArrayList<>();
        mListAllType = (ListView) findViewById(R.id.listAllType);
        titleView = (TitleView) findViewById(R.id.titleView_allType);
        // A missing extra or any value other than "1" falls to the else branch and becomes "0", so
        // the switch in initValues never receives null.
        type = getIntent().getStringExtra("type");
        // The title is only replaced in child mode. Otherwise the title from the layout stays.
        if (NotNull.isNotNull(type) && "1".equals(type)) {
            if (NotNull.isNotNull(getIntent().getStringExtra("titleName"))) {
                titleView.setTitleText(getIntent().getStringExtra("titleName"));
            } else {
                // Fallback title used when the caller passed no usable titleName.
                titleView.setTitleText("更多分类");
            }
        } else {
            type = "0";
        }
    }

    @Override
    protected void initValues() {
        // Since initView leaves type as "0" or "1", only two requests occur here: the full
        // category list, or the children of the pId extra.
        switch (type) {
            case "0":
                call = ServiceFactory.createServiceFrom(RequestApiService.class).getAllType();
                getAllTypeData();
                break;
            case "1":
                // pId is passed to the request as is, so it is null if the caller supplied no such
                // extra.
                pId = getIntent().getStringExtra("pId");
                call = ServiceFactory.createServiceFrom(RequestApiService.class).getChildType(pId);
                getAllTypeData();
                break;
            default:
                call = ServiceFactory.createServiceFrom(RequestApiService.class).getAllType();
                getAllTypeData();
                break;
        }
    }

    @Override
    protected void initListeners() {

    }

    /**
     * Row accent palette. The row at position p uses colors[p % 5], so rows 0 and 5 share a
     * colour.
     */
    private String[] colors = new String[]{"#E2834A", "#50B41F", "#8462AC", "#778590", "#E1B64F"};

    /**
     * Enqueues call asynchronously and builds the row adapter in the callback. call must already
     * be assigned, which initValues does just before each invocation.
     */
    private void getAllTypeData() {
        call.enqueue(new MyCallBack<JsonResultBase<List<AllTypeModel>>>() {

            @Override
            public void onSuccessful(JsonResultBase<List<AllTypeModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Checks the code field of the response body. Any other value shows a fixed busy
                // toast and leaves the list without an adapter.
                if (listJsonResultBase.getCode() == 200) {
                    mList = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mList)) {
                        // First pass: collect every entry whose pid is "0" as a parent.
                        for (int i = 0; i < mList.size(); i++) {
                            if ("0".equals(mList.get(i).getPid())) {
                                mListParent.add(mList.get(i));
                            }
                        }
                        // Second pass: keep a parent only if some entry names its id as pid. The
                        // break stops at the first match, so each parent is added once. For
                        // example, A(id 1, pid 0), B(id 2, pid 0) and C(id 3, pid 1) give
                        // mListParent [A, B] and mListParentResult [A].
                        for (int i = 0; i < mListParent.size(); i++) {
                            for (int j = 0; j < mList.size(); j++) {
                                if (mListParent.get(i).getId().equals(mList.get(j).getPid())) {
                                    mListParentResult.add(mListParent.get(i));
                                    break;
                                }
                            }
                        }
                        // When NotNull rejects the result list, an empty view with a message and
                        // image is shown in place of the list.
                        if (NotNull.isNotNull(mListParentResult)) {
                            mAdapter = new CommonAdapter<AllTypeModel>(context, mListParentResult, R.layout.alltype_list_item) {
                                @Override
                                public void convert(ViewHolder helper, final AllTypeModel item) {
                                    // Children are collected afresh on every bind because rows are
                                    // recycled, so each bind costs one scan of mList.
                                    final List<AllTypeModel> mListChild = new ArrayList<>();
                                    // The stripe and the title both take their colour from the
                                    // same palette entry, chosen by row position.
                                    helper.getView(R.id.view_line).setBackgroundColor(Color.parseColor(colors[helper.getPosition() % colors.length]));
                                    ((TextView) helper.getView(R.id.all_type_mode)).setTextColor(Color.parseColor(colors[helper.getPosition() % colors.length]));
                                    helper.setText(R.id.all_type_mode, item.getClassName());
                                    for (int i = 0; i < mList.size(); i++) {
                                        if (item.getId().equals(mList.get(i).getPid())) {
                                            mListChild.add(mList.get(i));
                                        }
                                    }
                                    // The grid is shown with the child labels when children were
                                    // found and hidden otherwise.
                                    GridView gridView = helper.getView(R.id.pre_layout);
                                    if (NotNull.isNotNull(mListChild)) {
                                        gridView.setVisibility(View.VISIBLE);
                                        gridView.setAdapter(new CommonAdapter<AllTypeModel>(context, mListChild, R.layout.all_type_text) {
                                            @Override
                                            public void convert(ViewHolder holder, AllTypeModel sonItem) {
                                                holder.setText(R.id.all_type_item, sonItem.getClassName());
                                            }
                                        });
                                        // type is read at bind time. Child mode opens the goods
                                        // list for the tapped child; otherwise the shop list
                                        // opens.
                                        if ("1".equals(type)) {
                                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    Intent intent = new Intent(context, SaleGoodsListActivity.class);
                                                    // Appending "" turns whatever getId returns into a
                                                    // String extra.
                                                    intent.putExtra("shopClassId", (mListChild.get(position).getId()) + "");
                                                    intent.putExtra("className", mListChild.get(position).getClassName());
                                                    intent.putExtra("pid", mListChild.get(position).getPid());
                                                    startActivity(intent);
                                                }
                                            });
                                        } else {
                                            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                    // Passes the child's name, id and parent id, plus a
                                                    // fixed shopType of "2".
                                                    Intent intent = new Intent(context, ShopListActivityV4.class);
                                                    intent.putExtra("selectTitie", mListChild.get(position).getClassName());
                                                    intent.putExtra("shopType", "2");
                                                    intent.putExtra("classId", mListChild.get(position).getId());
                                                    intent.putExtra("parentId", mListChild.get(position).getPid());
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    } else {
                                        gridView.setVisibility(View.GONE);
                                    }
                                }
                            };
                            mListAllType.setAdapter(mAdapter);
                        } else {
                            // Empty state shown in place of rows when no parent has children.
                            setEmptyView(mListAllType, "暂无更多数据", R.drawable.bg_no_collection);
                        }
                    }

                } else {
                    ToastUtil.showShortToast(context, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // A transport failure shows a fixed network toast, and the list stays without an
                // adapter.
                ToastUtil.showShortToast(context, "网络不给力,请检查您的网络连接");
            }
        });
    }


}
