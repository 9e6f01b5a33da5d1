/*
 * Shows the current user's collection categories as a list and opens CollectionTypeDetailActivity
 * for the tapped one. initValues creates mList and starts getTypeList, whose callback refills
 * mList, builds or refreshes the adapter through setAdapter, and switches the empty and loading
 * layouts. update runs the same request again later, but only after initValues has created mList.
 * The latest Retrofit call is kept in call so onDestroy can cancel it.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page4.CollectionTypeDetailActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.base.ViewHolder;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.manage.UserManager;
import dorvatra.xinchang.model.TypeNameModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;

/**
 * 我的收藏 - 收藏类别
 * 列出用户收藏过的类别，点击进入该类别的收藏列表(CollectionTypeDetailActivity，"type" 和 "title")。
 */
public class CollectonTypeFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Only page 1 is ever requested, so at most 100 categories are asked for and there is no load
     * more.
     */
    private static final int pageSize = 100;
    private ListView listView;
    private RelativeLayout emptyLayout;
    private RelativeLayout loadingLayout;
    private List<TypeNameModel> mList;
    private CommonAdapter<TypeNameModel> mAdapter;
    /**
     * getTypeList overwrites this on every run, so onDestroy cancels only the newest request.
     */
    private Call<JsonResultBase<List<TypeNameModel>>> call;

    @Override
    protected View initView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_collection_type, null);
        listView = (ListView) view.findViewById(R.id.list_collection_type);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.layout_type_empty);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.layout_type_loading);
        return view;
    }

    @Override
    protected void initValues() {
        mList = new ArrayList<>();
        getTypeList();
    }

    @Override
    protected void initListener() {
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 收藏有删除时重新读取类别
     */
    public void update() {
        // mList is null until initValues runs, so an update that arrives before that is ignored
        // instead of failing later in the callback's mList.clear().
        if (mList != null) {
            getTypeList();
        }
    }

    private void getTypeList() {
        call = ServiceFactory.createServiceFrom(RequestApiService.class)
                .collectPersonalType(String.valueOf(UserManager.getInstance().getUserId()), 1, pageSize);
        call.enqueue(new MyCallBack<JsonResultBase<List<TypeNameModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<TypeNameModel>> response) {
                // The fragment may be detached when the answer arrives; without an activity the
                // views and toasts below would be used without a valid context.
                if (getActivity() == null) {
                    return;
                }
                if (response.getCode() == 200) {
                    // The list is replaced, not appended, because each request returns every
                    // category; a category with no collections left simply drops out.
                    mList.clear();
                    if (NotNull.isNotNull(response.getData())) {
                        mList.addAll(response.getData());
                    }
                    setAdapter();
                    emptyLayout.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showShortToast(getActivity(), response.getMessage());
                }
                // The loading layout hides on any answered request, code 200 or not; the failure
                // path hides it as well.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String info) {
                if (getActivity() == null) {
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                ToastUtil.showShortToast(getActivity(), info);
            }
        });
    }

    private void setAdapter() {
        // The adapter is created once around mList itself, so later loads only change mList and
        // call notifyDataSetChanged.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<TypeNameModel>(mContext, mList, R.layout.listitem_collection_type) {
                @Override
                public void convert(ViewHolder helper, TypeNameModel item) {
                    helper.setText(R.id.text_collection_type_name, item.getTypeName());
                }
            };
            listView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, CollectionTypeDetailActivity.class);
        // position indexes mList directly, the same list the adapter shows.
        intent.putExtra("type", mList.get(position).getType());
        intent.putExtra("title", mList.get(position).getTypeName());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (call != null) {
            call.cancel();
        }
    }
}
