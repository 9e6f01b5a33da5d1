/*
 * Collects feedback text and posts it with the user id, a type and, when given, a shop id. The
 * intent extra type "1" switches the title and hint to a shop report; a missing type is sent as
 * "2". The submit button is disabled and a loading dialog shown while the request runs, and both
 * callbacks undo this before acting on the result.
 */
package dorvatra.xinchang.activity.page4;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.TitleView;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ProgressDialogUtil;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 意见反馈
 * "type" 为 "2" 时是对应用的反馈(设置页)，为 "1" 时是对店铺的举报，店铺id放在 "shopId"。
 */
public class FeedBackActivity extends BaseActivity {

    private TitleView titleView;
    private EditText etFeedbackContent;
    private Button btnFeedbackCommit;

    private String type;
    private String shopId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        titleView = (TitleView) findViewById(R.id.title);
        etFeedbackContent = (EditText) findViewById(R.id.et_feedback_content);
        btnFeedbackCommit = (Button) findViewById(R.id.btn_feedback_commit);
    }

    @Override
    protected void initValues() {
        type = getIntent().getStringExtra("type");
        shopId = getIntent().getStringExtra("shopId");
        // Comparing from the literal avoids a null pointer when no type extra was passed; other
        // values keep the layout's title and hint.
        if ("1".equals(type)) {
            titleView.setTitleText("举报店铺");
            etFeedbackContent.setHint("请输入举报内容（不超过200字）");
        }
    }

    @Override
    protected void initListeners() {
        btnFeedbackCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback_commit:
                // Trimming turns whitespace-only input into an empty string before the check, and
                // surrounding spaces are not sent.
                String content = etFeedbackContent.getText().toString().trim();
                if (!NotNull.isNotNull(content)) {
                    ToastUtil.showShortToast(context, "请输入反馈内容");
                    etFeedbackContent.requestFocus();
                } else {
                    commitFeedBack(content);
                }
                break;
        }
    }

    /**
     * 提交反馈
     */
    private void commitFeedBack(String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pUi", String.valueOf(UserManager.getInstance().getUserId()));
        // For example, with no extras and content "abc", the map holds pUi, pTp "2" and pCt "abc",
        // with no pSd.
        map.put("pTp", NotNull.isNotNull(type) ? type : "2");
        map.put("pCt", content);
        if (NotNull.isNotNull(shopId)) {
            map.put("pSd", shopId);
        }
        // Disabling the button blocks a second submission while this one is pending.
        btnFeedbackCommit.setEnabled(false);
        ProgressDialogUtil.createLoadingDialog(this, "正在提交...");
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).commitFeedBack(map);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                ProgressDialogUtil.dismissProgressDialog();
                btnFeedbackCommit.setEnabled(true);
                if (jsonResultBase.getCode() == 200) {
                    ToastUtil.showShortToast(context, getResources().getString(R.string.commit_succeed_message_hit));
                    // The screen closes only on a 200 code; any other code shows the server's
                    // message and leaves the text in place for another try.
                    finish();
                } else {
                    ToastUtil.showShortToast(context, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                // The dialog and button must be reset here too, or a failed request would leave
                // the screen locked.
                ProgressDialogUtil.dismissProgressDialog();
                btnFeedbackCommit.setEnabled(true);
                ToastUtil.showShortToast(context, info);
            }
        });
    }
}
