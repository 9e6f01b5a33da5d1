/*
 * Lists job positions for letter-based lookup and opens a job search for the tapped position.
 * initValues registers for EventBus and requests the position list, copying each entry into a new
 * model for a SortListAdapter; the side bar jumps the list to a letter's section, and a tap passes
 * the position's ids and the user class to JobSearchActivity. onDestroyView unregisters from
 * EventBus and cancels the request, pairing with the registration in initValues.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.JobSearchActivity;
import dorvatra.xinchang.adapter.SortListAdapter;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.SideBar;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.EventMessage;
import dorvatra.xinchang.model.JobAllModel;
import dorvatra.xinchang.model.SortContentModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

public class JobAllTypeFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @Bind(R.id.sideBar)
    SideBar sideBar;
    @Bind(R.id.dialog)
    TextView dialog;
    @Bind(R.id.list_job_all)
    ListView listJobAll;
    private List<JobAllModel> mListJobAll;
    private SortListAdapter<JobAllModel> mAdapter;
    /**
     * Starts as the logged-in user's class id read when the fragment is created;
     * onEventUpdateUserInfo may later replace it with 1 or 2.
     */
    private int userClassId = UserManager.getInstance().getUserClassId();
    Call<JsonResultBase<List<JobAllModel>>> call;

    @Override
    protected View initView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_job_alltype, null);
    }

    @Override
    protected void initValues() {
        //注册订阅者（EventBus）
        EventBus.getDefault().register(this);
        call = ServiceFactory.createServiceFrom(RequestApiService.class).getJobAll();
        call.enqueue(new MyCallBack<JsonResultBase<List<JobAllModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<JobAllModel>> listJsonResultBase) {
                if (listJsonResultBase.getCode()==200) {
                    List<JobAllModel> mListJob = listJsonResultBase.getData();
                    if (mListJob != null) {
                        // Each server entry is copied into a fresh model: getId becomes sId and
                        // getPositionName becomes name, with letter, pid and isHot carried over; a
                        // null data list leaves the adapter unset.
                        mListJobAll = new ArrayList<>();
                        for (int i = 0; i < mListJob.size(); i++) {
                            JobAllModel model = new JobAllModel();
                            model.setSId(mListJob.get(i).getId());
                            model.setName(mListJob.get(i).getPositionName());
                            model.setLetter(mListJob.get(i).getLetter());
                            model.setPid(mListJob.get(i).getPid());
                            model.setIsHot(mListJob.get(i).getIsHot());
                            mListJobAll.add(model);
                        }
                        // The adapter is created only here, so it stays null until the first
                        // successful reply.
                        mAdapter = new SortListAdapter<JobAllModel>(mContext, mListJobAll, 1);
                        listJobAll.setAdapter(mAdapter);
                    }
                }

            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(mContext,info);
            }
        });


    }

    @Override
    protected void initListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Touching the side bar before the list has loaded does nothing, since mAdapter is
                // still null.
                if (mAdapter == null) {
                    return;
                }
                // Only the first character of the touched label is used; -1 means no section for
                // that letter, so the list stays where it is.
                int position = mAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    listJobAll.setSelection(position);
                }
            }
        });
        sideBar.setTextView(dialog);
        listJobAll.setOnItemClickListener(JobAllTypeFragment.this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    //事件订阅方法
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateUserInfo(EventMessage message){
        //判断此时登录的用户身份
        if (message.getType()==EventMessage.HOT_JOB_USERID_NORMAL){
            // HOT_JOB_USERID_NORMAL maps to class 1 and every other event type to class 2.
            userClassId = 1;
        }else {
            userClassId = 2;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row is matched back to mListJobAll by sId with equals; each model with that
        // sId starts JobSearchActivity carrying its id, name and pid, plus the current
        // userClassId.
        SortContentModel sortContentModel = ((SortContentModel) mAdapter.getItem(position));
        for (JobAllModel modle: mListJobAll) {
            if (modle.getSId().equals(sortContentModel.getSId())){
                Intent intent = new Intent(mContext, JobSearchActivity.class);
                intent.putExtra("positionId", modle.getSId());
                intent.putExtra("jobName", modle.getName());
                intent.putExtra("pId", modle.getPid());
                if (NotNull.isNotNull(userClassId)){
                    intent.putExtra("UserClassId", userClassId);
                }
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除订阅者（EventBus）
        EventBus.getDefault().unregister(this);
        // call is assigned only in initValues, so it is null here only if that never ran.
        if (call != null) {
            call.cancel();
        }
    }
}
