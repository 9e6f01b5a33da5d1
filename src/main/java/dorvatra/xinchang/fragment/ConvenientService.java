/*
 * Shows two grids of service entries: a draggable grid of entries in use and a grid of entries
 * that can be added, which is visible only while editing. Entries come from the local database
 * cache, or from the network with category "2" when the cache gives nothing; setAdapter splits
 * them by isShow into data_list_drag and data_list_add. A long press or the edit button enters
 * edit mode, and tapping the button again saves the new order and visibility to the database. The
 * button's text doubles as the edit-mode flag: "编辑" means normal mode and "完成" means editing.
 */
package dorvatra.xinchang.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Vibrator;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.ConvenientServiceWebViewActivity;
import dorvatra.xinchang.adapter.ConvenientServiceAdapter;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.StatusBarUtil;
import dorvatra.xinchang.customview.dynamicgrid.DynamicGridView;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.drag.gridView.GridViewSimpleAdapter;
import dorvatra.xinchang.model.CircleTypeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class ConvenientService extends BaseFragment implements AdapterView.OnItemClickListener,View.OnClickListener,GridViewSimpleAdapter.ItemDeleteOnclick{
    private DynamicGridView mGridChecked;//常用功能
    private GridView gridView_add;//添加功能
    private GridViewSimpleAdapter drag_grid_adapter;
    private ConvenientServiceAdapter commonAdapter;
    private Button editor_button;
    private LinearLayout add_grid;//添加GridView的OverAllLayout
    /**
     * Holds the entries with isShow 1, in grid order; it is rebuilt from the drag adapter when
     * editing ends.
     */
    private List<CircleTypeModel> data_list_drag;
    /**
     * Holds the entries with isShow 0, which back the add grid; taps move entries out of it and
     * deletes move them back in.
     */
    private List<CircleTypeModel> data_list_add;
    /**
     * Holds the full entry list; it is replaced wholesale by the database or network result, and
     * rebuilt (shown entries first) before saving.
     */
    private List<CircleTypeModel> mDataAll;


    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_main_service, null);//首页-便民服务
        mGridChecked = (DynamicGridView) view.findViewById(R.id.gridView);
        gridView_add = (GridView) view.findViewById(R.id.gridView_add);
        editor_button = (Button) view.findViewById(R.id.editor_button);
        add_grid = (LinearLayout) view.findViewById(R.id.add_grid);
        return view;
    }

    @Override
    protected void initValues() {
        mDataAll = new ArrayList<>();
        data_list_add = new ArrayList<>();
        // All three lists must exist before the request below, because setAdapter appends to
        // data_list_drag and data_list_add.
        data_list_drag = new ArrayList<>();
        commonAdapter = new ConvenientServiceAdapter(mContext);
        requestConvenientServerData();
        setStartusBar();
    }

    @Override
    protected void initListener() {

        editor_button.setOnClickListener(this);
        mGridChecked.setOnItemClickListener(this);
        gridView_add.setOnItemClickListener(this);
        mGridChecked.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
                // With a repeat index of -1 the pattern plays once: wait 20 ms, then vibrate for
                // 30 ms.
                long[] pattern = {20, 30};
                vibrator.vibrate(pattern, -1);//设置振动频率

                // Besides starting the drag at the pressed cell, this enters the same edit state
                // the button sets, so the next button tap takes the saving branch.
                mGridChecked.startEditMode(position);
                add_grid.setVisibility(View.VISIBLE);//点击编辑之后显示添加GridView
                editor_button.setText("完成");
                drag_grid_adapter.setEdit(true);
                return true;
            }
        });
        mGridChecked.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                // A drop only ends the drag; the screen stays in edit mode and nothing is saved
                // until the button is tapped.
                mGridChecked.stopEditMode();
            }
        });

    }


    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 设置状态栏
     */
    public void setStartusBar() {
        // Reapplied from onHiddenChanged each time the fragment is shown again.
        StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(mContext,R.color.colorPrimaryDark), 0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            setStartusBar();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // One listener serves both grids, told apart by the grid's view id.
        switch (parent.getId()) {
            case R.id.gridView://常用功能
                // In edit mode, taps on the in-use grid do nothing, so that entries can be
                // rearranged without opening pages.
                if (editor_button.getText().toString().equals("编辑")) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ConvenientServiceWebViewActivity.class);
                    intent.putExtra("intent_key_title", "智慧生活");
                    intent.putExtra("intent_key_url", data_list_drag.get(position).getCardUrl());
                    startActivity(intent);
                }
                break;
            case R.id.gridView_add:
                // Moves the tapped entry into the in-use grid: added to the drag adapter first,
                // then removed from data_list_add by the same index, then the add grid is
                // refreshed.
                drag_grid_adapter.add(data_list_add.get(position));
                data_list_add.remove(position);
                commonAdapter.notifyDataSetChanged();

                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.editor_button://编辑
                // The button does nothing until setAdapter has created the drag adapter, that is,
                // until data has loaded.
                if (drag_grid_adapter == null) {
                    break;
                }
                if (editor_button.getText().toString().equals("编辑")) {
                    add_grid.setVisibility(View.VISIBLE);
                    editor_button.setText("完成");
                    drag_grid_adapter.setEdit(true);
                } else {
                    // Leaving edit mode is the only place the arrangement is persisted.
                    add_grid.setVisibility(View.GONE);
                    editor_button.setText("编辑");
                    drag_grid_adapter.setEdit(false);
                    mGridChecked.stopEditMode();
                    // Rebuilt from the adapter because drags, adds and deletes change the
                    // adapter's contents, not this list. Example: three shown entries get orderBy
                    // 0, 1 and 2 with isShow 1.
                    data_list_drag.clear();
                    for (int i = 0; i < drag_grid_adapter.getCount(); i++) {
                        CircleTypeModel homePageData = (CircleTypeModel) drag_grid_adapter.getItem(i);
                        homePageData.setOrderBy(i);
                        homePageData.setIsShow(1);
                        Log.v("test", homePageData.getCardName());
                        data_list_drag.add(homePageData);
                    }
                    // Entries left in the add grid are marked hidden with orderBy -1.
                    for (int i = 0; i < data_list_add.size(); i++) {
                        data_list_add.get(i).setOrderBy(-1);
                        data_list_add.get(i).setIsShow(0);
                    }
                    mDataAll.clear();
                    mDataAll.addAll(data_list_drag);
                    mDataAll.addAll(data_list_add);
                    // Saved under the same key that requestConvenientServerData reads, so the next
                    // load restores this arrangement.
                    DemoDBManager.getInstance().updateConvenientInfoList(mDataAll, "convenient", "2", false);
                    mGridChecked.setOnItemClickListener(this);
                }
                drag_grid_adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 获取缓存的数据,无缓存从网络获取数据
     */
    private void requestConvenientServerData() {
        //向数据库中获取服务
        mDataAll = DemoDBManager.getInstance().getConvenientInfoList("convenient");
        // A cached list that passes NotNull.isNotNull is used as is; network results are not
        // written to the database here, only when editing is completed.
        if (NotNull.isNotNull(mDataAll)) {
            setAdapter();
        } else {
            getConvenientServer("2");
        }
    }

    private void setAdapter() {
        // An entry whose isShow is neither 0 nor 1 goes into neither grid.
        for (int i = 0; i < mDataAll.size(); i++) {
            Logger.e("mData=====" + mDataAll.get(i).getCardName());
            if (mDataAll.get(i).getIsShow() == 1) {
                data_list_drag.add(mDataAll.get(i));
            } else if (mDataAll.get(i).getIsShow() == 0) {
                data_list_add.add(mDataAll.get(i));
            }
        }
        commonAdapter.setmList(data_list_add);
        commonAdapter.notifyDataSetChanged();
        gridView_add.setAdapter(commonAdapter);
        drag_grid_adapter = new GridViewSimpleAdapter(mContext, data_list_drag, 4);
        mGridChecked.setAdapter(drag_grid_adapter);
        // Registers this fragment as the callback behind delete(), used by the drag adapter's
        // delete action.
        drag_grid_adapter.setDelectOnclick(ConvenientService.this);

    }

    /**
     * 获取便民服务项
     *
     * @param cbm 分类cbm
     */
    private void getConvenientServer(String cbm) {
        Call<JsonResultBase<List<CircleTypeModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).
                getCircleCategoryList(cbm);
        call.enqueue(new Callback<JsonResultBase<List<CircleTypeModel>>>() {

            @Override
            public void onResponse(Call<JsonResultBase<List<CircleTypeModel>>> call,
                                   Response<JsonResultBase<List<CircleTypeModel>>> response) {
                // Data is shown only when both the HTTP status and the body's code are 200; a 200
                // response with another body code shows neither data nor a toast.
                if (response.code() == 200) {
                    if (response.body().getCode() == 200) {
                        mDataAll = response.body().getData();
                        if (NotNull.isNotNull(mDataAll)) {
                            setAdapter();
                        }
                    }
                } else {
                    ToastUtil.showShortToast(mContext, "系统繁忙！");
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<CircleTypeModel>>> call, Throwable t) {
                ToastUtil.showShortToast(mContext, "网络不给力,请检查您的网络连接");
            }
        });
    }

    @Override
    public void delete(CircleTypeModel typeModel) {
        // Reverses an add: the entry returns to the add list and leaves the drag adapter, and the
        // add grid refreshes with animation turned on.
        data_list_add.add(typeModel);
        drag_grid_adapter.remove(typeModel);
        commonAdapter.setAnimation(true);
        commonAdapter.notifyDataSetChanged();
    }
}
