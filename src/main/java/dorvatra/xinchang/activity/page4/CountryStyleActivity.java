/*
 * Loads the specialty list for the signed-in user's id in initValues and shows it in a list, or
 * reveals the empty text when the server answers with another code or no data. The callback
 * appends into mData, and both the adapter and the click listener read that same list, so a row's
 * position is also its index in mData. A tap opens the detail screen with the row's specialty id
 * and type 0. onDestroy cancels the request if it was made.
 */
package dorvatra.xinchang.activity.page4;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CountryNaturalDetailScrollActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.SpecialtyModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 乡村风采: 乡村管理员所管乡村的特产列表(地方列表), 点击打开特产详情.
 */
public class CountryStyleActivity extends BaseActivity {

    private ListView listCountryStyle;
    private TextView textEmpty;
    private List<SpecialtyModel> mData;
    /**
     * Kept as a field so onDestroy can cancel it.
     */
    private Call<JsonResultBase<List<SpecialtyModel>>> call;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_country_style;
    }

    @Override
    protected void initView() {
        listCountryStyle = (ListView) findViewById(R.id.list_country_style);
        textEmpty = (TextView) findViewById(R.id.text_country_style_empty);
    }

    @Override
    protected void initValues() {
        mData = new ArrayList<>();
        // Concatenating with an empty string turns the user id into the text the service method
        // takes.
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getCountrySpecialtyList("" + UserManager.getInstance().getUserId());
        call.enqueue(new MyCallBack<JsonResultBase<List<SpecialtyModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<SpecialtyModel>> listJsonResultBase) {
                super.onSuccessful(listJsonResultBase);
                // Both a 200 code and data that NotNull accepts are needed; otherwise the list
                // never gets an adapter and only the empty text shows.
                if (listJsonResultBase.getCode() == 200 && NotNull.isNotNull(listJsonResultBase.getData())) {
                    mData.addAll(listJsonResultBase.getData());
                    // The adapter is set only once data has arrived; until then the list has none.
                    setAdapter();
                } else {
                    textEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String info) {
                super.onFailure(info);
                // A network failure only shows a toast; the empty text stays hidden.
                ToastUtil.showShortToast(context, info);
            }
        });
    }

    private void setAdapter() {
        listCountryStyle.setAdapter(new CommonAdapter<SpecialtyModel>(context, mData, R.layout.fragment_country_natural_item) {
            @Override
            public void convert(ViewHolder helper, SpecialtyModel item) {
                helper.setText(R.id.tv_title_top, item.getTitle());
                helper.setText(R.id.text_famous_content, item.getBiref());
                helper.setImageFormUrl(R.id.image_famous_pic, item.getImagePath());
                // Counts are turned into strings; the view named text_famous_shard shows the
                // comment count.
                helper.setText(R.id.text_famous_zan, String.valueOf(item.getGreatNum()));
                helper.setText(R.id.text_famous_shard, String.valueOf(item.getCommentCount()));
                helper.setText(R.id.text_famous_count, String.valueOf(item.getReadNum()));
            }
        });
    }

    @Override
    protected void initListeners() {
        listCountryStyle.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, CountryNaturalDetailScrollActivity.class);
                // position indexes mData directly, which holds because the adapter was built over
                // mData with one row per element.
                intent.putExtra("specialtyId", mData.get(position).getSpecialtyId());
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // call is null only if initValues never ran.
        if (call != null) {
            call.cancel();
        }
    }
}
