/*
 * Lets the user reorder and choose the cards or channels shown for one category, picked by the
 * "CardType" extra. Types "1", "3" and "4" each map to a database table and a "first run"
 * preference flag. getCardItem fetches the list from the server, stores or merges it into that
 * table, then reads the table back. requestCardData splits the items into a draggable "shown" grid
 * (isShow 1) and a plain "hidden" grid (isShow 0). Edit mode moves items between the grids, and
 * finishing it writes the new order back through DemoDBManager. initValues needs type and
 * text_title, which initView sets.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.adapter.CardManagerGridAdapter;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.CustomAlertDialog;
import dorvatra.xinchang.customview.dynamicgrid.DynamicGridView;
import dorvatra.xinchang.db.DemoDBManager;
import dorvatra.xinchang.drag.gridView.GridViewAdapter2;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.CircleTypeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.Logger;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.SharedPrefUtils;
import dorvatra.xinchang.utils.ToastUtil;

public class CardManageActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {


    private DynamicGridView grid_card_drag;
    private GridView grid_card_normal;
    private ImageView img_back;
    private Button editor_button;

    /**
     * Raw "CardType" extra; the switch statements compare it with "1", "3", "4" and "5".
     */
    private String type;
    private TextView text_card;
    private TextView text_title;
    private GridViewAdapter2 mAdapter_Drag;
    private CardManagerGridAdapter mAdapter_Normal;
    /**
     * mData_Drag holds the shown items, mData_Normal the hidden ones, and mDataAll the full list
     * read from the database or the response, which saving rebuilds.
     */
    private List<CircleTypeModel> mData_Normal, mData_Drag, mDataAll;
    private Call<JsonResultBase<List<CircleTypeModel>>> callCardItem;
    /**
     * Table used for every DemoDBManager call: "card", "news" or "circle", set in initValues from
     * type.
     */
    private String tableName;
    /**
     * True until the first successful fetch for this type. It decides whether the response is
     * saved fresh or merged into existing rows.
     */
    private Boolean is_first = true;

    @Override
    protected void onDestroy() {
        // Cancels any request getCardItem still has running, so its callback does not arrive for a
        // finished screen.
        super.onDestroy();
        if (NotNull.isNotNull(callCardItem)) {
            callCardItem.cancel();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cardmanage;
    }

    @Override
    protected void initView() {

        type = getIntent().getStringExtra("CardType");

        grid_card_drag = (DynamicGridView) this.findViewById(R.id.grid_card_drag);
        grid_card_normal = (GridView) this.findViewById(R.id.grid_card_normal);
        img_back = (ImageView) this.findViewById(R.id.image_back_card);
        editor_button = (Button) this.findViewById(R.id.editor_button);
        text_card = (TextView) this.findViewById(R.id.text_card);
        text_title = (TextView) this.findViewById(R.id.text_title);

        mData_Normal = new ArrayList<>();
        mData_Drag = new ArrayList<>();
        mAdapter_Normal = new CardManagerGridAdapter(context);

    }

    @Override
    protected void initValues() {
        showProgressDialog(context, "正在加载数据……");
        // Each known type picks a title, a table and its own first-run preference key, defaulting
        // to true. Type "5" sets none of these.
        switch (type) {
            case "1":
                text_title.setText("首页管理");
                tableName = "card";
                is_first = SharedPrefUtils.getBoolean(context, "is_first_card", true);
                break;
            case "3":
                text_title.setText("定制频道");
                tableName = "news";
                is_first = SharedPrefUtils.getBoolean(context, "is_first_news", true);
                break;
            case "4":
                text_title.setText("定制频道");
                tableName = "circle";
                is_first = SharedPrefUtils.getBoolean(context, "is_first_circle", true);
                break;
            case "5":
                break;
        }

        getCardItem(type);
    }


    @Override
    protected void initListeners() {
        img_back.setOnClickListener(this);
        editor_button.setOnClickListener(this);
        grid_card_drag.setOnItemClickListener(this);
        grid_card_normal.setOnItemClickListener(this);

        grid_card_drag.setEnabledFistItem(true);//第一个item不能拖动
        // A long press on any item except position 0 starts dragging and also switches the screen
        // into edit mode, just like the edit button. It vibrates with the pattern {20, 30},
        // meaning 20 ms off then 30 ms on, and -1 plays it once. It returns true so that no click
        // fires after the long press.
        grid_card_drag.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    long[] pattern = {20, 30}; // OFF/ON/OFF/ON...
                    vibrator.vibrate(pattern, -1);
                    grid_card_drag.startEditMode(position);
                    grid_card_normal.setVisibility(View.VISIBLE);
                    text_card.setVisibility(View.VISIBLE);
                    editor_button.setText("完成");
                    mAdapter_Drag.setEdit(true);
                }
                return true;
            }
        });
        // Leaves drag mode after each drop; the order stays in the adapter until the edit button
        // saves it.
        grid_card_drag.setOnDropListener(new DynamicGridView.OnDropListener() {

            @Override
            public void onActionDrop() {
                grid_card_drag.stopEditMode();
            }
        });
    }


    @Override
    public boolean handleMessage(Message msg) {
        return super.handleMessage(msg);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }


    /**
     * The button text "完成" (done) marks edit mode, and "编辑" (edit) marks normal mode. Both
     * branches below test it.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.image_back_card:
                // While editing, leaving asks for confirmation because unsaved order changes are
                // discarded. -1 is DialogInterface.BUTTON_POSITIVE and -2 is BUTTON_NEGATIVE. Only
                // -1 finishes the screen.
                if ("完成".equals(editor_button.getText().toString())) {
                    CustomAlertDialog.showDialog(context, "提示"
                            , "本次编辑尚未保存,编辑内容将不会生效,是否退出!"
                            , "确定", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    switch (i) {
                                        case -2:
                                            CustomAlertDialog.dismissDialog();
                                            break;
                                        case -1:
                                            CustomAlertDialog.dismissDialog();
                                            finish();
                                            break;
                                    }
                                }
                            });
                } else {
                    // Outside edit mode, the result code tells the caller which category to
                    // reload: 101, 301 or 401 for types "1", "3" and "4". Type "5" finishes with
                    // no result set.
                    switch (type){
                        case "1":
                            setResult(101);
                            break;
                        case "3":
                            setResult(301);
                            break;
                        case "4":
                            setResult(401);
                            break;
                        case "5":
                            break;
                    }
                    finish();
                }
                break;
            case R.id.editor_button:
                // Null until requestCardData has run, so the button does nothing before data has
                // loaded.
                if (mAdapter_Drag == null) {
                    break;
                }
                if (editor_button.getText().toString().equals("编辑")) {
                    grid_card_normal.setVisibility(View.VISIBLE);
                    text_card.setVisibility(View.VISIBLE);
                    editor_button.setText("完成");
                    mAdapter_Drag.setEdit(true);
                } else {
                    grid_card_normal.setVisibility(View.GONE);
                    text_card.setVisibility(View.GONE);
                    editor_button.setText("编辑");
                    mAdapter_Drag.setEdit(false);
                    grid_card_drag.stopEditMode();
                    mData_Drag.clear();
                    for (int i = 0; i < mAdapter_Drag.getCount(); i++) {
                        CircleTypeModel typeModel = (CircleTypeModel) mAdapter_Drag.getItem(i);
                        typeModel.setOrderBy(i);
                        typeModel.setIsShow(1);
                        mData_Drag.add(typeModel);
                    }
                    for (int i = 0; i < mData_Normal.size(); i++) {
                        mData_Normal.get(i).setOrderBy(-1);
                        mData_Normal.get(i).setIsShow(0);
                    }
                    mDataAll.clear();
                    mDataAll.addAll(mData_Drag);
                    mDataAll.addAll(mData_Normal);
                    DemoDBManager.getInstance().updateConvenientInfoList(mDataAll, tableName, type, false);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String editor = editor_button.getText().toString();
        switch (parent.getId()) {
            case R.id.grid_card_normal:
                // Tapping a hidden item moves it to the end of the shown grid and takes it out of
                // the hidden list. Only the hidden adapter is told to refresh here.
                mAdapter_Drag.add(mData_Normal.get(position));
                mData_Normal.remove(position);
                mAdapter_Normal.notifyDataSetChanged();
                break;
            case R.id.grid_card_drag:
                break;
            default:
                break;
        }
    }

    /**
     * 获取卡片数据
     */
    private void getCardItem(final String type) {
        // Stored in a field so onDestroy can cancel it.
        callCardItem = ServiceFactory.createServiceFrom(RequestApiService.class).getCircleCategoryList(type);
        callCardItem.enqueue(new MyCallBack<JsonResultBase<List<CircleTypeModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CircleTypeModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                if (listJsonResultBase.getCode() == 200) {
                    if (NotNull.isNotNull(listJsonResultBase.getData())) {
                        // On the first successful fetch, the list is saved as is and the type's
                        // first-run flag is cleared. Later fetches go through
                        // updateConvenientInfoList with the final flag true. An empty data field
                        // skips both.
                        if (is_first) {
                            DemoDBManager.getInstance().saveConvenientList(listJsonResultBase.getData(), tableName, type);
                            switch (type) {
                                case "1":
                                    SharedPrefUtils.saveBoolean(context, "is_first_card", false);
                                    break;
                                case "3":
                                    SharedPrefUtils.saveBoolean(context, "is_first_news", false);
                                    break;
                                case "4":
                                    SharedPrefUtils.saveBoolean(context, "is_first_circle", false);
                                    break;
                            }
                        }else {
                            DemoDBManager.getInstance().updateConvenientInfoList(listJsonResultBase.getData(), tableName, type, true);
                        }
                    }
                    // The table contents, which hold the user's saved order, take priority. The
                    // raw response is used only when the table read gives nothing.
                    if (NotNull.isNotNull(DemoDBManager.getInstance().getConvenientInfoList(tableName))) {
                        mDataAll = DemoDBManager.getInstance().getConvenientInfoList(tableName);
                    } else {
                        mDataAll = listJsonResultBase.getData();
                    }
                    if (NotNull.isNotNull(mDataAll)) {
                        requestCardData(mDataAll);
                    }
                } else {
                    ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                }
                // Runs for both the 200 and the error-code cases, so the dialog opened in
                // initValues always closes after a response.
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                ToastUtil.showShortToast(context, info);
                dismissProgressDialog();
                // After a network failure, any list already stored in the table is still shown.
                if (NotNull.isNotNull(DemoDBManager.getInstance().getConvenientInfoList(tableName))) {
                    mDataAll = DemoDBManager.getInstance().getConvenientInfoList(tableName);
                    requestCardData(mDataAll);
                }
            }
        });
    }

    /**
     * 将数据加入拖拽控件和普通控件
     */
    private void requestCardData(List<CircleTypeModel> mDataAll) {
        // Each item is sorted by isShow: 1 goes to the draggable grid, 0 to the hidden grid, and
        // any other value is dropped. For example, isShow values 1, 0, 1 put items 0 and 2 in the
        // shown grid and item 1 in the hidden grid.
        if (NotNull.isNotNull(mDataAll)) {
            for (int i = 0; i < mDataAll.size(); i++) {
                Logger.e("mData=====" + mDataAll.get(i).getCardName());
                if (mDataAll.get(i).getIsShow() == 1) {
                    mData_Drag.add(mDataAll.get(i));
                } else if (mDataAll.get(i).getIsShow() == 0) {
                    mData_Normal.add(mDataAll.get(i));
                }
            }
            mAdapter_Drag = new GridViewAdapter2(this, mData_Drag, 3);
            grid_card_drag.setAdapter(mAdapter_Drag);
            // Deleting from the shown grid is the reverse of onItemClick. The item is removed from
            // the drag adapter and appended to the hidden list, and the hidden grid refreshes with
            // animation on.
            mAdapter_Drag.setItemDeleteOnclick(new GridViewAdapter2.ItemDeleteOnclick() {
                @Override
                public void delete(CircleTypeModel typeModel) {
                    mAdapter_Drag.remove(typeModel);
                    mData_Normal.add(typeModel);
                    mAdapter_Normal.setAnimation(true);
                    mAdapter_Normal.notifyDataSetChanged();
                }
            });
            mAdapter_Normal.setmList(mData_Normal);
            grid_card_normal.setAdapter(mAdapter_Normal);
        }
    }

}
