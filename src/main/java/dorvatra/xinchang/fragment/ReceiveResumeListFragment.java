/*
 * Lists the resumes sent to one job posting, given by the recruitId argument, and opens
 * CollectionResumeActivity with the tapped resume's id. initValues sends one request for page 1
 * with up to 100 entries. On success it fills list and installs an adapter; there is no refresh or
 * paging afterwards. onDestroyView cancels the request.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.CollectionResumeActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.ReceiveResumeData;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 职位收到的简历: 参数 recruitId, 点开看简历详情
 */
public class ReceiveResumeListFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView tvEmpty;

    private String recruitId;
    /**
     * page never changes, so only the first 100 resumes are requested.
     */
    private int page = 1;
    private int pageSize = 100;
    private List<ReceiveResumeData> list = new ArrayList<>();
    private Call<JsonResultBase<List<ReceiveResumeData>>> call;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_receive_resume_list, null);
        listView = (ListView) view.findViewById(R.id.list_receive_resume);
        tvEmpty = (TextView) view.findViewById(R.id.tv_receive_resume_empty);
        return view;
    }

    @Override
    protected void initValues() {
        recruitId = getArguments().getString("recruitId");
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getSendResumeList(page, pageSize, recruitId);
        call.enqueue(new MyCallBack<JsonResultBase<List<ReceiveResumeData>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<ReceiveResumeData>> result) {
                // A 200 with null data shows the empty text, the same as an error code; no message
                // is shown in either case.
                if (result.getCode() == 200 && NotNull.isNotNull(result.getData())) {
                    list.clear();
                    list.addAll(result.getData());
                    tvEmpty.setVisibility(View.GONE);
                    // The adapter is created here, not in advance; with one request this happens
                    // at most once.
                    listView.setAdapter(new CommonAdapter<ReceiveResumeData>(mContext, list, R.layout.listitem_release_resume) {
                        @Override
                        public void convert(ViewHolder helper, ReceiveResumeData item) {
                            helper.setText(R.id.text_resume_title, item.getName());
                            helper.setText(R.id.text_resume_work_time, item.getWorkExperience());
                            helper.setText(R.id.text_resume_salary, item.getSalary());
                            helper.setText(R.id.text_resume_release_time, item.getCreateTime());
                        }
                    });
                } else {
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String info) {
                // On failure only the message appears, and the list and empty text are left as
                // they were.
                ToastUtil.showShortToast(mContext, info);
            }
        });
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, CollectionResumeActivity.class);
        // position matches list because the adapter was built over the same list.
        intent.putExtra("id", list.get(position).getResumeId());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (call != null) {
            call.cancel();
        }
    }
}
