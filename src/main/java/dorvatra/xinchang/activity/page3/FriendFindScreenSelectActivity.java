/*
 * Fetches the list of friend-finding goals, shows their titles and returns the tapped goal to the
 * caller. initValues enqueues the request. When both the HTTP status and the body code are 200, it
 * stores the data in list and builds the adapter over it, or shows an empty view if the data fails
 * the not-null check. A tap reads the same list by position and finishes with RESULT_OK carrying
 * "findtag" and "goalId".
 */
package dorvatra.xinchang.activity.page3;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.user.edit.UserEditActivity;
import dorvatra.xinchang.base.BaseActivity;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.model.MeetFriendOrderModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;

public class FriendFindScreenSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.common_listView)
    ListView mListView;

    private CommonAdapter<MeetFriendOrderModel> mAdapter;

    /**
     * Set only by a successful response; item clicks index into it, and rows exist only once it is
     * filled.
     */
    private List<MeetFriendOrderModel> list;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_friend_find_screen_select;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initValues() {
        Call<JsonResultBase<List<MeetFriendOrderModel>>> call = ServiceFactory.createServiceFrom(RequestApiService.class).getFriendOrderInfo();
        call.enqueue(new Callback<JsonResultBase<List<MeetFriendOrderModel>>>() {
            @Override
            public void onResponse(Call<JsonResultBase<List<MeetFriendOrderModel>>> call, Response<JsonResultBase<List<MeetFriendOrderModel>>> response) {
                // Skips all UI work if the activity is already finishing when the response
                // arrives.
                if(!isFinishing()){
                    if(response.code()==200&&response.body().getCode()==200){
                        list = response.body().getData();
                        if(NotNull.isNotNull(list)){
                            // Uses the platform's one-line list item, so only text1 is filled,
                            // with the goal title at 14sp.
                            mAdapter = new CommonAdapter<MeetFriendOrderModel>(context,list, android.R.layout.simple_list_item_1) {
                                @Override
                                public void convert(ViewHolder helper, MeetFriendOrderModel item) {
                                    helper.setText(android.R.id.text1,item.getGoalTitle());
                                    ((TextView) helper.getView(android.R.id.text1)).setTextSize(14);
                                }
                            };
                            mListView.setAdapter(mAdapter);
                        }else {
                            setEmptyView(mListView,"没有查询到相关的数据",R.drawable.bg_no_collection);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonResultBase<List<MeetFriendOrderModel>>> call, Throwable t) {

            }
        });
    }

    @Override
    protected void initListeners() {
        mListView.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,UserEditActivity.class);
        // The position indexes list directly because the adapter was built over that same list.
        intent.putExtra("findtag",list.get(position).getGoalTitle());
        intent.putExtra("goalId",list.get(position).getId());
        // -1 is Activity.RESULT_OK, which FriendFindScreenActivity requires together with its
        // request code 300; the caller reads only the two extras.
        setResult(-1, intent);
        finish();
    }
}
