/*
 * Lists the current user's collected items from collectAllList in pages of 20, with
 * pull-to-refresh, automatic load-more, swipe delete per row, and a batch-delete mode driven by
 * the host MyCollectionActivity. Paging state is page plus isPullRefresh: onRefresh resets page to
 * 1 and flags the next response to clear mList, onLoadMore increments page, and a failed request
 * decrements it. mList backs the adapter, so each change to it is followed by
 * notifyDataSetChanged. In checkbox mode a tap toggles isChoose; otherwise it opens a detail
 * screen picked by the item's type code.
 */
package dorvatra.xinchang.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.andview.refreshview.XRefreshView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import dorvatra.xinchang.R;
import dorvatra.xinchang.activity.page1.CountryNaturalDetailScrollActivity;
import dorvatra.xinchang.activity.page1.HouseDetailActivity;
import dorvatra.xinchang.activity.page1.JobDetailsActivity;
import dorvatra.xinchang.activity.page1.NewsDetailsScrollActivity;
import dorvatra.xinchang.activity.page1.OldCarDetailActivity;
import dorvatra.xinchang.activity.page1.OldGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleGoodsDetailActivity;
import dorvatra.xinchang.activity.page1.SaleSeckillDetailsActivity;
import dorvatra.xinchang.activity.page1.TravelDetailScrollActivity;
import dorvatra.xinchang.activity.page3.FriendCircleDetailScrollActivity;
import dorvatra.xinchang.activity.page4.MyCollectionActivity;
import dorvatra.xinchang.activity.page4.ResumeActivity;
import dorvatra.xinchang.activity.shop.newdetail.UI.ShopNewDetailsActivity;
import dorvatra.xinchang.activity.shop.packageSet.ShopProductDetailActivity;
import dorvatra.xinchang.base.BaseFragment;
import dorvatra.xinchang.base.CommonSwipeAdapter;
import dorvatra.xinchang.base.JsonResultBase;
import dorvatra.xinchang.customview.xrefreshview.XctRefreshViewHeader;
import dorvatra.xinchang.db.DemoHelper;
import dorvatra.xinchang.interfaces.MyCallBack;
import dorvatra.xinchang.model.CollectionModel;
import dorvatra.xinchang.service.RequestApiService;
import dorvatra.xinchang.service.ServiceFactory;
import dorvatra.xinchang.utils.NotNull;
import dorvatra.xinchang.utils.ToastUtil;
import dorvatra.xinchang.utils.Tools;

public class AllCollectionFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Page size sent to the server. It is also compared against the total list size to decide when
     * load-more turns off.
     */
    private static final int pageSize = 20;
    @Bind(R.id.collection_listView)
    ListView collectionListView;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.loading_layout)
    RelativeLayout loading_layout;

    /**
     * 1-based page index. It is incremented before a load-more request and reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * Holds the last list request so onDestroy can cancel it; delete requests are not stored here.
     */
    private Call<JsonResultBase<List<CollectionModel>>> call;
    /**
     * True while checkboxes are shown. convert reads it for every row, and onItemClick reads it to
     * choose between toggling a row and opening it.
     */
    private boolean isShow;
    private CommonSwipeAdapter<CollectionModel> mAdapter;
    /**
     * Set by onRefresh so the next successful response clears mList before adding page 1; that
     * response clears the flag again.
     */
    private boolean isPullRefresh = false;
    /**
     * Scratch flag for isAllCheck, true once any row is found unchosen; it is reset to false at
     * the end of each check.
     */
    private boolean isAllSelect = false;
    @Bind(R.id.xrefresh_view)
    XRefreshView mXRefreshView;
    private List<CollectionModel> mList;
    private boolean all;

    @Override
    protected View initView(LayoutInflater inflater) {
        // The list is created here, before initValues starts the first request, so the callbacks
        // always have a list to fill.
        mList = new ArrayList<>();
        return inflater.inflate(R.layout.fragment_all_collection, null);
    }

    /**
     * While checkboxes are shown, pull-to-refresh is off. Before the first response creates the
     * adapter, the flag is not stored at all, so a call at that point has no effect.
     */
    public void showCheckBox(boolean flag) {

        if (mAdapter != null) {
            isShow = flag;
            if (isShow) {
                mXRefreshView.setPullRefreshEnable(false);
            } else {
                mXRefreshView.setPullRefreshEnable(true);
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    public void update() {
        mXRefreshView.startRefresh();
    }

    /**
     * Sets isChoose on the rows loaded so far and redraws them.
     */
    public void chooseAllList(boolean isChoose) {
        if (NotNull.isNotNull(mList)) {
            all = isChoose;

            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setIsChoose(isChoose);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initValues() {
        // The refresh view is configured before the first request, because that request's
        // callbacks call stopRefresh and stopLoadMore on it.
        initXRefreshView();
        getFindList();
    }

    /**
     * Requests the page numbered page for the current user. The callback merges the result into
     * mList, updates the empty view and the refresh view's load state, and then builds or
     * refreshes the adapter.
     */
    public void getFindList() {
        call = ServiceFactory.createServiceFrom(RequestApiService.class).collectAllList(DemoHelper.getInstance().getCurrentUsernName(), page, pageSize);
        call.enqueue(new MyCallBack<JsonResultBase<List<CollectionModel>>>() {
            @Override
            public void onSuccessful(JsonResultBase<List<CollectionModel>> response) {

                // The response may arrive after the fragment is detached. getActivity() is then
                // null and the result is dropped.
                if (getActivity() != null) {
                    // A refresh replaces the old rows, and the host's restore() is called.
                    if (isPullRefresh) {
                        if (mList.size() > 0) {
                            mList.clear();
                        }
                        isPullRefresh = false;
                        ((MyCollectionActivity) getActivity()).restore();
                    }

                    // This checks the status code inside the body, not the HTTP status.
                    if (response.getCode() == 200) {
                        if (NotNull.isNotNull(response.getData())) {
                            mList.addAll(response.getData());
                            empty_layout.setVisibility(View.GONE);
                            // This compares the whole list, not the page. Example: page 1 returns
                            // 15 rows, 15 < 20, so load-more turns off. Page 2 adding 5 rows to 20
                            // makes 25, so load-more stays on.
                            if (mList.size() < pageSize) {
                                mXRefreshView.setPullLoadEnable(false);
                            }

                        } else {
                            // With no data and an empty list, nothing is collected, so both pull
                            // directions are disabled and the empty layout is shown. Otherwise a
                            // later page came back empty, which marks loading as complete.
                            if (mList.size() == 0) {
                                empty_layout.setVisibility(View.VISIBLE);
                                mXRefreshView.setPullLoadEnable(false);
                                mXRefreshView.setPullRefreshEnable(false);
                            } else {
                                mXRefreshView.setLoadComplete(true);
                                ToastUtil.showLong(getActivity(), "数据全部加载完毕!");
                            }
                        }
                        // This runs on every success with code 200, even when no rows were added,
                        // so the first response creates the adapter.
                        setAdapter();

                    } else {
                        // Any other server code disables load-more and shows the server's message;
                        // the list is left as it is.
                        mXRefreshView.setPullLoadEnable(false);
                        ToastUtil.showShortToast(getActivity(), response.getMessage());
                    }
                    // Both success branches reach this point, so the loading overlay, the refresh
                    // spinner and the load-more spinner all end.
                    loading_layout.setVisibility(View.GONE);
                    onRefreshComplete();
                    mXRefreshView.stopLoadMore(true);
                }
            }

            @Override
            public void onFailure(String info) {
                if (getActivity() != null) {
                    loading_layout.setVisibility(View.GONE);
                    ToastUtil.showShortToast(getActivity(), info);
                    // Undoes the increment from onLoadMore, so the next attempt asks for the same
                    // page again.
                    page--;
                    // With nothing loaded, load-more is disabled; otherwise only the load-more
                    // spinner is stopped.
                    if (mList.size() == 0) {
                        mXRefreshView.setPullLoadEnable(false);
                    } else {
                        mXRefreshView.stopLoadMore(true);
                    }
                    onRefreshComplete();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the last list request if it is still pending.
        if (call != null) {
            call.cancel();
        }
    }

    public void onRefreshComplete() {
        mXRefreshView.stopRefresh();
    }

    /**
     * The adapter is created once over mList. After that the same list object is changed in place,
     * so only a redraw is needed.
     */
    public void setAdapter() {
        if (mAdapter == null) {
            mAdapter = new CommonSwipeAdapter<CollectionModel>(mContext, mList, R.layout.listitem_collection) {
                @Override
                public void convert(View convertView, final CollectionModel item) {
                    if (NotNull.isNotNull(item.getTitle())) {
                        setText(R.id.text_collection_name, item.getTitle());
                    } else {
                        setText(R.id.text_collection_name, "[图片/视频]");
                    }
                    setText(R.id.text_collection_time, item.getCollectTime());

                    // getTypeName() returns a nested object, and that object's own getTypeName()
                    // supplies the label text.
                    setText(R.id.text_collection_typename, item.getTypeName().getTypeName());

                    // Both the visibility and the checked state are set on every bind, because row
                    // views are recycled.
                    if (isShow) {
                        getView(R.id.cbox_del_collection).setVisibility(View.VISIBLE);
                    } else {
                        getView(R.id.cbox_del_collection).setVisibility(View.GONE);
                    }

                    if (item.getIsChoose()) {
                        ((CheckBox) getView(R.id.cbox_del_collection)).setChecked(true);
                    } else {
                        ((CheckBox) getView(R.id.cbox_del_collection)).setChecked(false);
                    }
                }

                @Override
                public boolean deleteEnable(CollectionModel item) {
                    // Every row allows swipe delete.
                    return true;
                }

                @Override
                public void delete(final CollectionModel item) {
                    // Deletes a single item by its id. deleteList uses the same endpoint with a
                    // comma-joined list of ids.
                    Call<JsonResultBase> deleteCall = ServiceFactory.createServiceFrom(RequestApiService.class).collectAllListDelete(item.getId());
                    deleteCall.enqueue(new Callback<JsonResultBase>() {
                        @Override
                        public void onResponse(Call<JsonResultBase> call, Response<JsonResultBase> response) {
                            // The row is removed only when the HTTP status is 200, the fragment is
                            // attached, and the body's own code is also 200.
                            if (response.code() == 200 && getActivity() != null) {
                                if (response.body().getCode() == 200) {
                                    mList.remove(item);
                                    mAdapter.notifyDataSetChanged();
                                    // If the last row is gone, the empty layout is shown and the
                                    // host is restored; otherwise the select-all state is
                                    // recomputed for the remaining rows. isDelete runs in both
                                    // cases.
                                    if (mList.size() == 0) {
                                        empty_layout.setVisibility(View.VISIBLE);
                                        ((MyCollectionActivity) getActivity()).restore();
                                    } else {
                                        isAllCheck();
                                    }
                                    ((MyCollectionActivity) getActivity()).isDelete();
                                } else {
                                    ToastUtil.showShortToast(mContext, "删除失败");
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<JsonResultBase> call, Throwable t) {

                        }
                    });
                }

                @Override
                public void edit(CollectionModel item) {

                }
            };
            collectionListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void initXRefreshView() {

        // No automatic refresh on attach, because initValues already requests page 1. Load-more
        // fires on its own when the list is scrolled to the bottom.
        mXRefreshView.setAutoRefresh(false);
        mXRefreshView.setAutoLoadMore(true);
        mXRefreshView.setPinnedTime(1000);
        mXRefreshView.setMoveForHorizontal(true);
        mXRefreshView.setCustomHeaderView(new XctRefreshViewHeader(mContext));
        mXRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {

            @Override
            public void onLoadMore(boolean isSlience) {
                // The page is advanced before the request, and onFailure steps it back if the
                // request fails.
                page++;
                getFindList();
            }

            @Override
            public void onRefresh() {
                // With no network the refresh stops at once and no paging state is reset.
                if (Tools.CheckNetworkState(getActivity())) {
                    // Re-enables load-more and clears its completed flag, since an earlier short
                    // or empty page may have turned them off.
                    mXRefreshView.setPullLoadEnable(true);
                    mXRefreshView.setLoadComplete(false);
                    isPullRefresh = true;
                    page = 1;
                    getFindList();
                } else {
                    mXRefreshView.stopRefresh();
                    ToastUtil.showShortToast(getActivity(), "请检查网络连接!");
                }

            }

        });
    }

    @Override
    protected void initListener() {
        collectionListView.setOnItemClickListener(this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public boolean getListEmpty() {
        if (mList == null || mList.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * Tells the host whether every loaded row is chosen: any unchosen row sets isAllSelect, and
     * isCheck receives its negation. Example: rows chosen [true, false] give isAllSelect true, so
     * the host gets isCheck(false). An empty list reports true.
     */
    private void isAllCheck() {
        for (CollectionModel model : mList) {
            if (!model.getIsChoose()) {
                isAllSelect = true;
            }
        }
        if (!isAllSelect) {
            ((MyCollectionActivity) getActivity()).isCheck(true);
        } else {
            ((MyCollectionActivity) getActivity()).isCheck(false);
        }
        // isAllSelect is a field rather than a local, so it is reset here for the next call to
        // start clean.
        isAllSelect = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isShow) {
            // In checkbox mode a tap flips the row's choice instead of opening the row.
            mList.get(position).setIsChoose(!mList.get(position).getIsChoose());
            mAdapter.notifyDataSetChanged();
            isAllCheck();
        } else {
            Intent intent = null;
            // The type is a string code. A code with no case below, such as "12" or "13", leaves
            // intent null, and the tap does nothing.
            switch (mList.get(position).getType()) {
                case "1":
                    intent = new Intent(mContext, HouseDetailActivity.class);
                    intent.putExtra("houseId", mList.get(position).getLogoId());
                    break;
                case "2":
                    intent = new Intent(mContext, OldCarDetailActivity.class);
                    intent.putExtra("oldCarId", mList.get(position).getLogoId());
                    break;
                case "3":
                    intent = new Intent(mContext, OldGoodsDetailActivity.class);
                    intent.putExtra("oldClassId", mList.get(position).getLogoId());
                    break;
                case "4":
                    intent = new Intent(mContext, CountryNaturalDetailScrollActivity.class);
                    intent.putExtra("specialtyId", mList.get(position).getLogoId());
                    // Codes 4 and 5 open the same screen; the type extra (0 or 1) and the id key
                    // tell it which kind of item to show.
                    intent.putExtra("type", 0);
                    break;
                case "5":
                    intent = new Intent(mContext, CountryNaturalDetailScrollActivity.class);
                    intent.putExtra("manId", mList.get(position).getLogoId());
                    intent.putExtra("type", 1);
                    break;
                case "6"://招聘
                    intent = new Intent(mContext, JobDetailsActivity.class);
                    intent.putExtra("id", mList.get(position).getLogoId());
                    break;
                case "7":
                    intent = new Intent(mContext, NewsDetailsScrollActivity.class);
                    intent.putExtra("NewsId", mList.get(position).getLogoId());
                    break;
                case "8":
                    intent = new Intent(mContext, SaleGoodsDetailActivity.class);
                    intent.putExtra("goodsId", mList.get(position).getLogoId());
                    break;
                case "9":
                    intent = new Intent(mContext, ShopNewDetailsActivity.class);
                    intent.putExtra("pSd", mList.get(position).getLogoId());
                    break;
                case "10"://简历
                    intent = new Intent(mContext, ResumeActivity.class);
                    intent.putExtra("resumeId", mList.get(position).getLogoId());
                    break;
                case "11":
                    intent = new Intent(mContext, TravelDetailScrollActivity.class);
                    intent.putExtra("ravelId", mList.get(position).getLogoId());
                    break;
                case "14":
                    // Code 14 starts its screen through a helper and leaves intent null, so the
                    // check below does not start a second screen.
                    ShopProductDetailActivity.startProductPackageAction(mContext, mList.get(position).getLogoId(), 2);
                    break;
                case "15":
                    intent = new Intent(mContext, SaleSeckillDetailsActivity.class);
                    intent.putExtra("goodsId", mList.get(position).getLogoId());
                    break;
                case "16":
                    intent = new Intent(mContext, FriendCircleDetailScrollActivity.class);
                    intent.putExtra("category_type", 4);
                    intent.putExtra("DID", mList.get(position).getLogoId());
                    break;
            }
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    /**
     * Joins the ids of the chosen rows with commas (chosen ids 3 and 7 give "3,7"), passes the
     * result to deleteList and returns it. With nothing chosen it shows a toast and returns an
     * empty string. When this returns, the deletion has only been requested, not completed.
     */
    public String getSelectid() {
        String s;
        if (NotNull.isNotNull(mList)) {
            String pCd;
            StringBuilder sb = new StringBuilder();
            // Marks the first chosen id, so commas go only between ids.
            boolean isfrist = true;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getIsChoose()) {
                    if (isfrist) {
                        sb.append(mList.get(i).getId());
                        isfrist = false;
                    } else {
                        sb.append(",").append(mList.get(i).getId());
                    }

                }
            }
            pCd = sb.toString();

            if (NotNull.isNotNull(pCd)) {
                deleteList(pCd);
                s = sb.toString();
            } else {
                ToastUtil.showShortToast(getActivity(), "请至少选择一项");
                s = "";
            }
        } else {
            ToastUtil.showShortToast(getActivity(), "请至少选择一项");
            s = "";
        }

        return s;
    }

    public void deleteList(String pCd) {
        Call<JsonResultBase> call = ServiceFactory.createServiceFrom(RequestApiService.class).collectAllListDelete(pCd);
        call.enqueue(new MyCallBack<JsonResultBase>() {
            @Override
            public void onSuccessful(JsonResultBase jsonResultBase) {
                if (getActivity() == null) {
                    return;
                }
                if (jsonResultBase.getCode() == 200) {
                    // An iterator is used so rows can be removed during the traversal without a
                    // ConcurrentModificationException.
                    Iterator<CollectionModel> sListIterator = mList.iterator();
                    while (sListIterator.hasNext()) {
                        CollectionModel model = sListIterator.next();
                        // Rows are removed by their current isChoose flag, not by matching the ids
                        // that were sent to the server.
                        if (model.getIsChoose()) {
                            sListIterator.remove();
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                    // Same follow-up as swipe delete: an empty list shows the empty layout and
                    // restores the host, otherwise select-all is recomputed. isDelete is called
                    // either way.
                    if (mList.size() == 0) {
                        empty_layout.setVisibility(View.VISIBLE);
                        ((MyCollectionActivity) getActivity()).restore();
                    } else {
                        isAllCheck();
                    }
                    ((MyCollectionActivity) getActivity()).isDelete();
                    ToastUtil.showShortToast(mContext, "删除成功");
                } else {
                    ToastUtil.showShortToast(mContext, jsonResultBase.getMessage());
                }
            }

            @Override
            public void onFailure(String info) {
                ToastUtil.showShortToast(mContext, info);
            }
        });
    }
}
