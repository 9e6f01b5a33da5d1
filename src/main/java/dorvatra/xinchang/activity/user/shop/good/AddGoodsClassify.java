/*
 * Screen that adds a goods category to a shop, or renames or deletes an existing one, chosen by
 * the Type extra. A caller starts it through onStartActivityForResult, which packs shop id, order,
 * name and category id into the intent with request code 1000. initView reads those extras into
 * fields and sets up the title, and the OK button then sends either an add or an edit request.
 * Add, edit and delete each call RequestApiService and show a progress dialog while waiting. On
 * code 200 they set RESULT_OK and finish so the caller can react; any other code or a failure only
 * shows a toast.
 */
package dorvatra.xinchang.activity.user.shop.good;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.DialogFactory;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * ==========================类功能描述=============================
 * ==
 * 名称 AddGoodsClassify
 * ==
 * 功能描述:添加商品分类页面
 * ==
 * ================================================================
 */
public class AddGoodsClassify extends BaseActivity {

    /**
     * 页面类型 编辑模式
     */
    public final static int EDIT_MODEL = 1;

    /**
     * 页面类型 添加模式
     */
    public final static int ADD_MODEL = 2;

    @Bind(R.id.titleView)
    TitleView titleView;
    @Bind(R.id.ed_goods_classify)
    EditText ed_goods_classify;
    @Bind(R.id.btn_ok)
    Button btn_ok;
    private String shopID;  //店鋪ID
    /**
     * Sent as typeOrderBy when adding a category. It is -1 when the OrderBy extra is absent.
     */
    private int typeOrderBy;  //商品类别顺序
    /**
     * Holds ADD_MODEL or EDIT_MODEL. Any other value, such as the default 0 when the extra is
     * missing, leaves the title unset and makes the OK button do nothing.
     */
    private int Type;  //是添加界面还是编辑界面
    /**
     * Category id used by edit and delete. It is -1 if the id extra is missing.
     */
    private int TypeID;  // 编辑模式下的分类id
    private String TypeName;  // 编辑模式下的名字

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_goodsclassify;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        shopID = intent.getStringExtra("shopId");
        typeOrderBy = intent.getIntExtra("OrderBy", -1);
        Type = intent.getIntExtra("Type", 0);
        if (Type == ADD_MODEL) {
            // In add mode there is nothing to delete, so the title's right button is removed.
            titleView.removeRightBtn();
            titleView.setTitleText("新增商品分类");
        } else if (Type == EDIT_MODEL) {
            titleView.setTitleText("编辑商品分类");
            // The id and name extras are read only in edit mode. The old name is shown with the
            // cursor at its end; for a six-character name the selection index is 6.
            TypeID = intent.getIntExtra("id", -1);
            TypeName = intent.getStringExtra("TypeName");
            ed_goods_classify.setText(TypeName);
            ed_goods_classify.setSelection(TypeName.length());
            // In edit mode the title's right button deletes the category being edited.
            titleView.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delete();
                }
            });
        }
    }

    @Override
    protected void initValues() {
        //返回按钮
        titleView.setOnBackClickListener(new TitleView.onBackClickListener() {
            @Override
            public void onClick(View v) {
                DialogFactory.showEditBackDialog(AddGoodsClassify.this);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // Returning true consumes the back key, so the activity is not closed directly. Every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogFactory.showEditBackDialog(this);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    @Override
    protected void initListeners() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on the Type read in initView. When neither mode is set, the click is
                // ignored.
                if (Type == ADD_MODEL)  //添加分类
                    addClassify();
                else if (Type == EDIT_MODEL) //编辑分类
                    edit();
            }
        });
    }

    /**
     * 启动页面方法
     *
     * @param activity    作用对象上下文
     * @param type        进入页面类型 EDIT_MODEL:编辑页面    ADD_MODEL:添加页面
     * @param shopId      店铺id
     * @param typeOrderBy 商品列表位置
     * @param TypeName    编辑的分类名称
     * @param id          编辑的分类id
     */
    public static void onStartActivityForResult(Activity activity, int type, String shopId, int typeOrderBy, String TypeName, int id) {
        // All extras are put whatever the type. In add mode, name and id are still sent but
        // initView never reads them. The caller's onActivityResult sees request code 1000.
        Intent intent = new Intent(activity, AddGoodsClassify.class);
        intent.putExtra("Type", type);
        intent.putExtra("shopId", shopId);
        intent.putExtra("OrderBy", typeOrderBy);
        intent.putExtra("TypeName", TypeName);
        intent.putExtra("id", id);
        activity.startActivityForResult(intent, 1000);
    }

    /**
     * 方法功能描述：添加分类请求
     */
    public void addClassify() {
        // The name is trimmed before the check and before sending, so leading and trailing spaces
        // never reach the server.
        String goodsClassifyName = ed_goods_classify.getText().toString().trim();
        if (!NotNull.isNotNull(goodsClassifyName)) {
            ToastUtil.showShortToast(AddGoodsClassify.this, "请输入分类名称");
            return;
        }
        // The add body carries shop id, name, order and the current user id, and is passed to
        // addGoodsType as a JSON string.
        JSONObject js = new JSONObject();
        try {
            js.put("shopId", shopID);
            js.put("typeName", goodsClassifyName);
            js.put("typeOrderBy", typeOrderBy);
            js.put("createUserId", UserManager.getInstance().getUserId());
            // The loading dialog is created before the call. Both callbacks dismiss it.
            ProgressDialogUtil.createLoadingDialog(AddGoodsClassify.this, "添加中...", false);
            Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).addGoodsType(js.toString());
            call.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase result) {
                    ProgressDialogUtil.dismissProgressDialog();
                    // Only code 200 counts as success. Setting RESULT_OK before finish tells the
                    // launching screen that the category list changed.
                    if (result.getCode() == 200) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showShortToast(AddGoodsClassify.this, result.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    ProgressDialogUtil.dismissProgressDialog();
                    ToastUtil.showShortToast(AddGoodsClassify.this, info);
                }
            });
        } catch (JSONException e) {
            // put declares JSONException. Because enqueue sits inside the try, no request is sent
            // in that case and only the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * 方法功能描述:删除商品分类
     */
    private void delete() {
        // Delete sends only TypeID. It is reachable only from the title's right button, which
        // initView wires in edit mode.
        ProgressDialogUtil.showProgressDialog(AddGoodsClassify.this, "删除中...", false);
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).deleteGoodsType(TypeID);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase result) {
                ProgressDialogUtil.dismissProgressDialog();
                // On success a confirmation toast is shown before finishing with RESULT_OK, the
                // same result the add path returns.
                if (result.getCode() == 200) {
                    ToastUtil.showShortToast(AddGoodsClassify.this, "删除成功!");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.showShortToast(AddGoodsClassify.this, result.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ProgressDialogUtil.dismissProgressDialog();
                ToastUtil.showShortToast(AddGoodsClassify.this, info);
            }
        });
    }

    /**
     * 方法功能描述:编辑商品分类
     */
    private void edit() {
        String goodsClassifyName = ed_goods_classify.getText().toString().trim();
        if (!NotNull.isNotNull(goodsClassifyName)) {
            ToastUtil.showShortToast(AddGoodsClassify.this, "请输入分类名称");
            return;
        }
        // Unlike the add body, the edit body has no shop id or order. It holds the new name, the
        // user id and the category id.
        JSONObject js = new JSONObject();
        try {
            js.put("typeName", goodsClassifyName);
            js.put("createUserId", UserManager.getInstance().getUserId());
            js.put("id", TypeID);
            ProgressDialogUtil.showProgressDialog(AddGoodsClassify.this, "修改中...", false);
            Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).editGoodsType(js.toString());
            call.enqueue(new MyCallBack<JsonResultBase>() {
                @Override
                public void onSuccessful(JsonResultBase result) {
                    ProgressDialogUtil.dismissProgressDialog();
                    if (result.getCode() == 200) {
                        ToastUtil.showShortToast(AddGoodsClassify.this, "修改成功!");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtil.showShortToast(AddGoodsClassify.this, result.getMessage());
                    }
                }

                @Override
                public void onFailure(String info) {
                    ToastUtil.showShortToast(AddGoodsClassify.this, info);
                    ProgressDialogUtil.dismissProgressDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
