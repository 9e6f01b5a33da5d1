/*
 * Shows a server-supplied list of circle types and returns the one the user taps to the calling
 * screen. initValues opens a progress dialog and starts the request. On a 200 reply with data, the
 * list is bound through a CommonAdapter that shows each circle name. Tapping a row sets RESULT_OK
 * with that row's name and id as CircleType and CircleId, then closes the screen.
 */
package dorvatra.xinchang.activity.page1;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.InvitationTypeModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class CircleTypeActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private Call<JsonResultBase<List<InvitationTypeModel>>> callInvitationType;

    private ListView list_circle_type;//列表类型

    /**
     * Set only from a 200 reply; onItemClick indexes into it by row position, which lines up
     * because the adapter is built from this same list.
     */
    private List<InvitationTypeModel> mData;
    private CommonAdapter<InvitationTypeModel> mAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_circletype;
    }

    @Override
    protected void initView() {
        list_circle_type = (ListView) findViewById(R.id.list_circle_type);
    }

    @Override
    protected void initValues() {
        showProgressDialog(context, "正在加载数据中，请稍等……");
        getInvitation();
    }

    @Override
    protected void initListeners() {
        list_circle_type.setOnItemClickListener(this);
    }

    /**
     * Rows exist only after mData is set and the adapter attached, so position is always a valid
     * index; for example, tapping the third row returns the name and id of mData.get(2).
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("CircleType", mData.get(position).getCircleName());
        intent.putExtra("CircleId", mData.get(position).getId());
        setResult(RESULT_OK, intent);
        this.finish();
    }

    private void getInvitation() {
        callInvitationType = ServiceFactory.createServiceFrom(RequestApiService.class).getQueryCirde();
        callInvitationType.enqueue(new MyCallBack<JsonResultBase<List<InvitationTypeModel>>>() {
                                       @Override
                                       public void onSuccessful(JsonResultBase<List<InvitationTypeModel>> listJsonResultBase) {
                                           super.onSuccessful(listJsonResultBase);
                                           if (listJsonResultBase.getCode() == 200) {
                                               mData = listJsonResultBase.getData();
                                               // When NotNull.isNotNull rejects the data, no
                                               // adapter is set, the list stays blank and no toast
                                               // is shown.
                                               if (NotNull.isNotNull(mData)) {
                                                   mAdapter = new CommonAdapter<InvitationTypeModel>(context, mData, R.layout.activity_circletype_item) {
                                                       @Override
                                                       public void convert(ViewHolder helper, InvitationTypeModel item) {
                                                           helper.setText(R.id.text_invitation_type, item.getCircleName());
                                                       }
                                                   };
                                                   list_circle_type.setAdapter(mAdapter);
                                               }
                                           } else {
                                               // A non-200 reply shows the server's message, and
                                               // the returned data is used only for the check
                                               // above.
                                               ToastUtil.showShortToast(context, listJsonResultBase.getMessage());
                                           }
                                           // Reached on both branches above, so a 200 reply with
                                           // no rows still closes the dialog.
                                           dismissProgressDialog();
                                       }

                                       @Override
                                       public void onFailure(String info) {
                                           super.onFailure(info);
                                           // On failure the dialog is closed before the toast, so
                                           // the error is not left under an open dialog.
                                           dismissProgressDialog();
                                           ToastUtil.showShortToast(context, info);
                                       }
                                   }
        );
    }

}
