/*
 * Builds the category screen by inflating views directly instead of using a list adapter. It
 * fetches a flat category list, keeps the top-level entries (pid "0") that have children, and
 * inflates one section per kept parent into layout_Type; each section holds a FlowLayout of
 * tappable child labels. The extras type, isHome, titleName and pId decide the title, the request,
 * and what a tap does: open a goods list, open a shop list, or hand the pick back to the caller
 * through setResult. The no-network, loading and empty panels are toggled around the request, and
 * the pending call is kept so onDestroy can cancel it.
 */
package dorvatra.xinchang.activity.page1;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.shop.setting.ShopListActivityV4;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.FlowLayout;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.AllTypeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

/**
 * 所有类型v2
 */
public class AllTypeV2Activity extends BaseActivity {

    /**
     * Holds the full flat response, scanned once per section to find that section's children.
     */
    private List<AllTypeModel> mList;
    private List<AllTypeModel> mListParent;
    /**
     * Holds the parents that have at least one child; one section is inflated for each, in this
     * order.
     */
    private List<AllTypeModel> mListParentResult;

    /**
     * "1" means child-category mode. initView turns any other value, including a missing extra,
     * into "0".
     */
    private String type = "0";

    @Bind(R.id.nonetwork_layout)
    LinearLayout no_network_layout;

    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;

    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;

    @Bind(R.id.titleView_allType)
    TitleView titleView;

    /**
     * Container that receives one inflated section per kept parent. Sections are only appended
     * here, never removed.
     */
    @Bind(R.id.layout_all_type)
    LinearLayout layout_Type;

    /**
     * The single request, kept so that onDestroy can cancel it. It stays null when the device was
     * offline in initValues.
     */
    private Call<JsonResultBase<List<AllTypeModel>>> call;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_all_type_v2;
    }

    @Override
    protected void initView() {
        mListParent = new ArrayList<>();
        mListParentResult = new ArrayList<>();
        // type must be normalised before initValues switches on it, since the switch would fail on
        // a null string.
        type = getIntent().getStringExtra("type");
        // isHome is only tested for presence when a child label is tapped.
        isHome = getIntent().getStringExtra("isHome");
        if (NotNull.isNotNull(type) && "1".equals(type)) {
            if (NotNull.isNotNull(getIntent().getStringExtra("titleName"))) {
                titleView.setTitleText(getIntent().getStringExtra("titleName"));
            } else {
                titleView.setTitleText("更多分类");
            }
        } else {
            type = "0";
        }
    }

    @Override
    protected void initValues() {
        // When Tools.CheckNetworkState reports false, the no-network panel is shown, loading is
        // hidden and no request is made.
        if (!Tools.CheckNetworkState(context)) {
            no_network_layout.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
        } else {
            switch (type) {
                case "0":
                    call = ServiceFactory.createServiceFrom(RequestApiService.class).getAllType();
                    getAllTypeData();
                    break;
                case "1":
                    // Stores pId in the field declared below the method. Without the extra it is
                    // null and is sent as is.
                    pId = getIntent().getStringExtra("pId");
                    call = ServiceFactory.createServiceFrom(RequestApiService.class).getChildType(pId);
                    getAllTypeData();
                    break;
                default:
                    call = ServiceFactory.createServiceFrom(RequestApiService.class).getAllType();
                    getAllTypeData();
                    break;
            }
            // The no-network panel is hidden right after enqueueing; the response arrives later in
            // the callback.
            no_network_layout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Section accent palette. Section i uses colors[i % 5] for both its title text and its line.
     */
    private String[] colors = new String[]{"#E2834A", "#50B41F", "#8462AC", "#778590", "#E1B64F"};
    /**
     * Set only in child mode.
     */
    private String pId = null;

    private void getAllTypeData() {
        call.enqueue(new MyCallBack<JsonResultBase<List<AllTypeModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<AllTypeModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // For any other code the server's message is toasted. The loading panel is hidden
                // in every branch at the end.
                if (listJsonResultBase.getCode() == 200) {
                    mList = listJsonResultBase.getData();
                    if (NotNull.isNotNull(mList)) {
                        for (int i = 0; i < mList.size(); i++) {
                            if ("0".equals(mList.get(i).getPid())) {
                                mListParent.add(mList.get(i));
                            }
                        }
                        // A parent is kept once if any entry's pid equals its id. For example,
                        // A(id 1, pid 0), B(id 2, pid 0) and C(id 3, pid 1) keep only A.
                        for (int i = 0; i < mListParent.size(); i++) {
                            for (int j = 0; j < mList.size(); j++) {
                                if (mListParent.get(i).getId().equals(mList.get(j).getPid())) {
                                    mListParentResult.add(mListParent.get(i));
                                    break;
                                }
                            }
                        }
                        if (NotNull.isNotNull(mListParentResult)) {
                            // For each kept parent: inflate a section, colour and title it,
                            // collect its children from mList, add one label per child, then
                            // append the section.
                            for (int i = 0, length = mListParentResult.size(); i < length; i++) {
                                final List<AllTypeModel> mListChild = new ArrayList<>();
                                // Inflating with a null parent drops the root's XML layout params,
                                // so layout_Type gives the section default params when it is
                                // added.
                                View view = LayoutInflater.from(context).inflate(R.layout.all_type_list_item_v2, null);
                                TextView all_type_mode = (TextView) view.findViewById(R.id.all_type_mode);
                                View view_line = (View) view.findViewById(R.id.view_line);
                                all_type_mode.setTextColor(Color.parseColor(colors[i % colors.length]));
                                all_type_mode.setText(mListParentResult.get(i).getClassName());
                                view_line.setBackgroundColor(Color.parseColor(colors[i % colors.length]));
                                FlowLayout flowLayout = (FlowLayout) view.findViewById(R.id.flow_layout);
                                int len = mList.size();
                                for (int j = 0; j < len; j++) {
                                    if (mListParentResult.get(i).getId().equals(mList.get(j).getPid())) {
                                        mListChild.add(mList.get(j));
                                    }
                                }
                                if (NotNull.isNotNull(mListChild)) {
                                    // The labels use wrap-content size, with margins of 20 px on
                                    // the top and right sides, in raw pixels rather than dp.
                                    ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                                    lp.setMargins(0, 20, 20, 0);
                                    for (int x = 0; x < mListChild.size(); x++) {
                                        // Captured as final so that each label's click listener
                                        // refers to its own child.
                                        final AllTypeModel model = mListChild.get(x);
                                        TextView textView = new TextView(AllTypeV2Activity.this);
                                        textView.setText(model.getClassName());
                                        textView.setBackgroundResource(R.drawable.all_type_text_style);
                                        textView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Three outcomes. Child mode opens the goods list.
                                                // Otherwise, when isHome is present, the shop list
                                                // opens with shopType "2". Otherwise the selection
                                                // goes back to the caller with RESULT_OK and this
                                                // screen finishes.
                                                if ("1".equals(type)) {
                                                    Intent intent = new Intent(context, SaleGoodsListActivity.class);
                                                    // String.valueOf converts whatever getId returns
                                                    // into a String extra.
                                                    intent.putExtra("shopClassId", String.valueOf(model.getId()));
                                                    intent.putExtra("className", model.getClassName());
                                                    intent.putExtra("pid", model.getPid());
                                                    startActivity(intent);
                                                } else if (NotNull.isNotNull(isHome)) {
                                                    Intent intent = new Intent(context, ShopListActivityV4.class);
                                                    intent.putExtra("selectTitie", model.getClassName());
                                                    intent.putExtra("shopType", "2");
                                                    intent.putExtra("classId", model.getId());
                                                    intent.putExtra("parentId", model.getPid());
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent();
                                                    intent.putExtra("selectTitie", model.getClassName());
                                                    intent.putExtra("classId", model.getId());
                                                    intent.putExtra("parentId", model.getPid());
                                                    // The caller gets selectTitie, classId and parentId
                                                    // in the result intent only if it started this
                                                    // screen for a result.
                                                    setResult(Activity.RESULT_OK, intent);
                                                    finish();
                                                }

                                            }
                                        });
                                        flowLayout.addView(textView, lp);
                                    }
                                }
                                layout_Type.addView(view);
                            }
                        }
                        // The empty panel is hidden whenever the data list passes the check, even
                        // if no parent had children and no section was added.
                        empty_layout.setVisibility(View.GONE);
                    } else {
                        empty_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }
                // The loading panel is hidden after every response, whether or not its code was
                // 200.
                loading_layout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // On failure the callback's info text is toasted and loading is hidden; no section
                // is added.
                ToastUtil.showShortToast(context, info);
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Read from the isHome extra in initView. It decides between opening the shop list and
     * returning a result.
     */
    private String isHome;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }
}
